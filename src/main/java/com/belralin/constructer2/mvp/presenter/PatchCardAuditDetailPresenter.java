/*
 * Loads a patch card audit detail by id and submits the audit confirmation, forwarding each model
 * result to its own mView callback. Both subscriptions are registered with mRxManage. There is no
 * _onError override, so failed requests never call the view.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.PatchCardAuditDetailBean;
import com.belralin.constructer2.bean.PatchCardSuditDetailReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.PatchCardAuditDetailContract;
import com.ixmenex.common.rx.RxSubscriber;

public class PatchCardAuditDetailPresenter extends PatchCardAuditDetailContract.Presenter{
    @Override
    public void getPatchCardAuditDetailReq(String id) {
        mRxManage.add(mModel.getPatchCardAuditDetail(id).subscribe(new RxSubscriber<PatchCardAuditDetailBean>(mContext,true) {
            @Override
            protected void _onNext(PatchCardAuditDetailBean patchCardAuditDetailBean) {
                mView.returnPatchCardAuditDetail(patchCardAuditDetailBean);
            }
        }));
    }

    @Override
    public void postConfirmPatchCardAuditReq(PatchCardSuditDetailReqBean bean) {
        mRxManage.add(mModel.postConfirmPatchCardAudit(bean).subscribe(new RxSubscriber<SimpleBean>(mContext,true) {
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnConfirmPatchCardAudit(simpleBean);
            }
        }));
    }
}
