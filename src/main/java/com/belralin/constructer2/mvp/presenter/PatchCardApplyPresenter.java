/*
 * Loads a patch card application by id and submits a filled request bean, sending each reply to
 * its own view callback. Both subscriptions go through mRxManage. Neither overrides _onError, so a
 * failure does not reach the view.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.PatchCardApplyBean;
import com.belralin.constructer2.bean.PatchCardApplyReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.PatchCardApplyContract;
import com.ixmenex.common.rx.RxSubscriber;

public class PatchCardApplyPresenter extends PatchCardApplyContract.Presenter{
    @Override
    public void getPatchCardApplyReq(String id) {
        mRxManage.add(mModel.getPatchCardApply(id).subscribe(new RxSubscriber<PatchCardApplyBean>(mContext,true) {
            @Override
            protected void _onNext(PatchCardApplyBean patchCardApplyBean) {
                mView.returnPatchCardApply(patchCardApplyBean);
            }
        }));
    }

    @Override
    public void postPatchCardApplyReq(PatchCardApplyReqBean reqBean) {
        mRxManage.add(mModel.postPatchCardApply(reqBean).subscribe(new RxSubscriber<SimpleBean>(mContext,true) {
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnPostPatchCardApply(simpleBean);
            }
        }));
    }
}
