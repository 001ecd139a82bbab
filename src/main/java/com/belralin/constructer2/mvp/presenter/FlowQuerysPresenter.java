/*
 * Runs the work query search one page at a time, with an optional keyword, and returns each page
 * to mView with isRefresh. The request method takes the keyword last and passes it to the model
 * after page and pageSize. A failure sends null to the view after the base error handling.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.FlowWaitBean;
import com.belralin.constructer2.mvp.contract.FlowQuerysContract;
import com.ixmenex.common.rx.RxSubscriber;

public class FlowQuerysPresenter extends FlowQuerysContract.Presenter {
    @Override
    public void getWorkQueryReq(int page, int pageSize, final boolean isRefresh, String keyWord) {
        mRxManage.add(mModel.getWorkQuery(page, pageSize, keyWord).subscribe(new RxSubscriber<FlowWaitBean>(mContext, false) {
            @Override
            protected void _onNext(FlowWaitBean flowWaitBean) {
                mView.returnWorkQueryList(flowWaitBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // The view gets null here, so returnWorkQueryList must handle a missing
                // FlowWaitBean.
                mView.returnWorkQueryList(null, isRefresh);
            }
        }));
    }
}
