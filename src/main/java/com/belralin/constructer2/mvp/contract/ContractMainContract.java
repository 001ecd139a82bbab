/*
 * Loads the clerk list with no arguments. The presenter's getClerkList asks the model for an
 * Observable of ClerkInfo, and the view receives the resulting list through returnClerkList.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.ClerkInfo;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface ContractMainContract {

    abstract class Presenter extends BasePresenter<ContractMainContract.View, ContractMainContract.Model> {

        public abstract void getClerkList();
    }

    interface Model extends BaseModel {
        Observable<List<ClerkInfo>> getClerkList();
    }

    interface View extends BaseView {
        /**
         * Receives the whole list at once, because this contract declares no paging.
         */
        void returnClerkList(List<ClerkInfo> list);
    }

}
