/*
 * Loads the patch card list in one call with no input. The presenter asks the model for a
 * PatchCardBean Observable and hands that bean to the view through returnPatchCardList.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.PatchCardBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface PatchCardListContract {
    abstract class Presenter extends BasePresenter<PatchCardListContract.View, PatchCardListContract.Model> {

        public abstract void getPatchCardListReq();

    }

    interface Model extends BaseModel {

        /**
         * Takes no paging arguments, unlike the audit list contract.
         */
        Observable<PatchCardBean> getPatchCardList();
    }

    interface View extends BaseView {

        void returnPatchCardList(PatchCardBean patchCardBean);
    }

}
