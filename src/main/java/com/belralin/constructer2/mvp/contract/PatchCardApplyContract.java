/*
 * Handles a patch card apply form. The presenter loads the form by record id as a
 * PatchCardApplyBean, then posts the filled PatchCardApplyReqBean and gets a SimpleBean back. The
 * load result and the submit result reach the view through two separate callbacks.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.PatchCardApplyBean;
import com.belralin.constructer2.bean.PatchCardApplyReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface PatchCardApplyContract {
    abstract class Presenter extends BasePresenter<PatchCardApplyContract.View, PatchCardApplyContract.Model> {

        /**
         * Loads the apply form for one missed clock-in record.
         */
        public abstract void getPatchCardApplyReq(String id);

        /**
         * Submitting takes no id argument, so anything the server needs to find the record has to
         * be inside the request bean.
         */
        public abstract void postPatchCardApplyReq(PatchCardApplyReqBean patchCardApplyReqBean);


    }

    interface Model extends BaseModel {

        Observable<PatchCardApplyBean> getPatchCardApply(String id);

        Observable<SimpleBean> postPatchCardApply(PatchCardApplyReqBean reqBean);

    }

    interface View extends BaseView {
        void returnPatchCardApply(PatchCardApplyBean patchCardApplyBean);

        /**
         * Receives the submit reply, unlike returnPatchCardApply, which receives the loaded form.
         */
        void returnPostPatchCardApply(SimpleBean simpleBean);
    }

}
