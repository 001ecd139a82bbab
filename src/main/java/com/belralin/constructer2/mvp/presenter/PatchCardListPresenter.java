/*
 * Fetches the patch card list from the model and hands it to the view, registering the
 * subscription with mRxManage; the view is called on success and on failure.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.PatchCardBean;
import com.belralin.constructer2.mvp.contract.PatchCardListContract;
import com.ixmenex.common.rx.RxSubscriber;

public class PatchCardListPresenter extends PatchCardListContract.Presenter{

    @Override
    public void getPatchCardListReq() {
        mRxManage.add(mModel.getPatchCardList()
        .subscribe(new RxSubscriber<PatchCardBean>(mContext, false) {
            @Override
            protected void _onNext(PatchCardBean patchCardBean) {
                mView.returnPatchCardList(patchCardBean);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // A null bean marks failure, so returnPatchCardList must handle null.
                mView.returnPatchCardList(null);
            }
        }));
    }
}
