/*
 * Requests one page of patch card audit records from the model and passes the result to the view
 * together with the unchanged isRefresh flag. The subscription is registered with mRxManage, and
 * the view gets a callback on both success and failure.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.PatchCardAuditBean;
import com.belralin.constructer2.mvp.contract.PatchCardAuditListContract;
import com.ixmenex.common.rx.RxSubscriber;

public class PatchCardAuditListPresenter extends PatchCardAuditListContract.Presenter{

    @Override
    public void getPatchCardAuditlistReq(int page, int reqCount, boolean isRefresh) {
        mRxManage.add(mModel.getPatchCardAuditlist(page, reqCount)
        .subscribe(new RxSubscriber<PatchCardAuditBean>(mContext, false) {
            @Override
            protected void _onNext(PatchCardAuditBean patchCardAuditBean) {
                mView.returnPatchCardAuditlist(patchCardAuditBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // On failure the view receives null instead of no call, so
                // returnPatchCardAuditlist must accept a null bean.
                mView.returnPatchCardAuditlist(null, isRefresh);
            }
        }));
    }
}
