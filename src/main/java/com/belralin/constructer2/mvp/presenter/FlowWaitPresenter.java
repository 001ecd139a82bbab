/*
 * Loads the waiting-flow list page by page with a keyword and hands each FlowWaitBean to mView
 * with isRefresh. The same bean type is used by the work query presenter. On error the base
 * handling runs first, then the view receives null.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.FlowWaitBean;
import com.belralin.constructer2.mvp.contract.FlowWaitContract;
import com.ixmenex.common.rx.RxSubscriber;

public class FlowWaitPresenter extends FlowWaitContract.Presenter {
    @Override
    public void getFlowWaitListReq(int page, int pageSize, final boolean isRefresh, String keyWord) {
        mRxManage.add(mModel.getFlowWaitList(page, pageSize, keyWord).subscribe(new RxSubscriber<FlowWaitBean>(mContext, false) {
            @Override
            protected void _onNext(FlowWaitBean flowWaitBean) {
                mView.returnFlowWaitList(flowWaitBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // A null result with the original isRefresh lets the view pair the failure with
                // the request that caused it.
                mView.returnFlowWaitList(null, isRefresh);
            }
        }));
    }
}
