/*
 * Loads the main menu with no input. The presenter's getMenusReq asks the model for a MenuListBean
 * Observable, and the view receives that bean through returnMenuList.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.MenuListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface MenuMainContract {

    abstract class Presenter extends BasePresenter<MenuMainContract.View, MenuMainContract.Model> {

        public abstract void getMenusReq();

    }

    interface Model extends BaseModel {

        /**
         * Takes no arguments, so the whole menu arrives in one reply.
         */
        Observable<MenuListBean> getMenus();
    }

    interface View extends BaseView {

        void returnMenuList(MenuListBean menuListBean);
    }

}
