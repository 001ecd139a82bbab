/*
 * Fetches one page of the check-work list through mModel and delivers it to mView along with the
 * caller's isRefresh flag, so the view can tell a fresh load from an appended page. The
 * subscription is registered with mRxManage, and a failure still reaches the view, with a null
 * bean.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.CheckWorkListBean;
import com.belralin.constructer2.mvp.contract.CheckWorkListContract;
import com.ixmenex.common.rx.RxSubscriber;

public class CheckWorkListPresenter extends CheckWorkListContract.Presenter {
    @Override
    public void getCheckWorklistReq(final int page, int pageSize, final boolean isRefresh) {
        mRxManage.add(mModel.getCheckWorklist(page, pageSize).subscribe(new RxSubscriber<CheckWorkListBean>(mContext, false) {
            @Override
            protected void _onNext(CheckWorkListBean checkWorkListBean) {
                mView.returnCheckWorkList(checkWorkListBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Null marks the failure, so returnCheckWorkList must accept a null bean for
                // either isRefresh value.
                mView.returnCheckWorkList(null, isRefresh);
            }
        }));
    }
}
