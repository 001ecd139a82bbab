/*
 * Loads the flow category list and then, for one chosen package, its child flows. Results go to
 * mView through separate callbacks. A category failure reports null after the base error handling,
 * while a child flow failure makes no view call.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.ChildFlowBean;
import com.belralin.constructer2.bean.FlowBean;
import com.belralin.constructer2.mvp.contract.NewFlowMainContract;
import com.ixmenex.common.rx.RxSubscriber;

public class NewFlowMainPresenter extends NewFlowMainContract.Presenter {
    @Override
    public void getFlowCategoryListReq() {
        mRxManage.add(mModel.getFlowCategoryList().subscribe(new RxSubscriber<FlowBean>(mContext, false) {
            @Override
            protected void _onNext(FlowBean flowBean) {
                mView.returnFlowCategoryList(flowBean);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Null here is the only sign of a category load failure, so returnFlowCategoryList
                // must accept it.
                mView.returnFlowCategoryList(null);
            }
        }));
    }

    @Override
    public void getChildFlowListReq(String workFlowPackage, final int position) {
        // position is echoed back so the view can match the child flows to that package. No
        // call is made on failure.
        mRxManage.add(mModel.getChildFlowList(workFlowPackage).subscribe(new RxSubscriber<ChildFlowBean>(mContext, false) {
            @Override
            protected void _onNext(ChildFlowBean childFlowBean) {
                mView.returnChildFlowList(childFlowBean, position);
            }
        }));
    }
}
