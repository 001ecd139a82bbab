/*
 * Loads the menu list with no arguments and hands it to mView. It has no error override, so a
 * failed load gives no view callback.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.MenuListBean;
import com.belralin.constructer2.mvp.contract.MenuMainContract;
import com.ixmenex.common.rx.RxSubscriber;

public class MenuMainPresenter extends MenuMainContract.Presenter {
    @Override
    public void getMenusReq() {
        mRxManage.add(mModel.getMenus().subscribe(new RxSubscriber<MenuListBean>(mContext,false) {
            @Override
            protected void _onNext(MenuListBean menuListBean) {
                mView.returnMenuList(menuListBean);
            }
        }));
    }
}
