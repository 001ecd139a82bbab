/*
 * Shows and settles one patch card audit. The presenter loads its detail by audit id as a
 * PatchCardAuditDetailBean. It then posts a PatchCardSuditDetailReqBean to confirm the audit and
 * gets a SimpleBean back. Each result returns to the view through its own callback.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.PatchCardAuditDetailBean;
import com.belralin.constructer2.bean.PatchCardSuditDetailReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface PatchCardAuditDetailContract {
    abstract class Presenter extends BasePresenter<PatchCardAuditDetailContract.View, PatchCardAuditDetailContract.Model> {

        public abstract void getPatchCardAuditDetailReq(String auditId);

        /**
         * Confirmation takes no audit id parameter, so the request bean has to carry whatever
         * identifies the audit.
         */
        public abstract void postConfirmPatchCardAuditReq(PatchCardSuditDetailReqBean reqBean);


    }

    interface Model extends BaseModel {

        Observable<PatchCardAuditDetailBean> getPatchCardAuditDetail(String auditId);

        Observable<SimpleBean> postConfirmPatchCardAudit(PatchCardSuditDetailReqBean reqBean);

    }

    interface View extends BaseView {

        void returnPatchCardAuditDetail(PatchCardAuditDetailBean detailBean);

        /**
         * Receives the confirm reply, separate from returnPatchCardAuditDetail, which receives the
         * loaded detail.
         */
        void returnConfirmPatchCardAudit(SimpleBean simpleBean);

    }

}
