/*
 * Pages through patch card audits. The presenter passes page index and size to the model, which
 * returns a PatchCardAuditBean Observable. The view receives the bean with the refresh flag that
 * was given to the request.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.PatchCardAuditBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface PatchCardAuditListContract {

    abstract class Presenter extends BasePresenter<PatchCardAuditListContract.View, PatchCardAuditListContract.Model> {

        public abstract void getPatchCardAuditlistReq(int pageIndex, int pageSize, boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        Observable<PatchCardAuditBean> getPatchCardAuditlist(int pageIndex, int pageSize);
    }

    interface View extends BaseView {
        /**
         * The flag is never sent to the model; the presenter supplies it from
         * getPatchCardAuditlistReq.
         */
        void returnPatchCardAuditlist(PatchCardAuditBean patchCardAuditBean, boolean isPullToRefresh);
    }

}
