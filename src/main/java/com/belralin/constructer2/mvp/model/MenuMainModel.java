/*
 * Fetches the menu list for MenuMainContract.Model from the company server as a MenuListBean
 * stream; it takes no arguments and keeps no state.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.MenuListBean;
import com.belralin.constructer2.mvp.contract.MenuMainContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class MenuMainModel implements MenuMainContract.Model {

    @Override
    public Observable<MenuListBean> getMenus() {
        // ServerConfig.getCompanyServer() is read afresh on every call, because a new client is
        // built each time.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getMenus()
                .compose(RxSchedulers.applySchedulers());
    }
}
