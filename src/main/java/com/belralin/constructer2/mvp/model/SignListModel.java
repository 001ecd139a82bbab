/*
 * Manages the signature list. It loads signatures through getMySignature, marks one as default
 * through setDefaultSign, and removes one through disableSign. All three use a fresh
 * company-server client with RxSchedulers.applySchedulers() composed in. No local copy of the list
 * is kept, so after changing the default or deleting, only getSignList shows the new state.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.DefaultSignReqBean;
import com.belralin.constructer2.bean.SignListBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.SignListContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class SignListModel implements SignListContract.Model {
    @Override
    public Observable<SignListBean> getSignList() {
        // No arguments are taken; the list returned is whatever getMySignature yields.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getMySignature()
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<SimpleBean> postSetDefaultSign(DefaultSignReqBean reqBody) {
        // Setting the default and deleting take the same DefaultSignReqBean type, so one bean
        // built for a chosen signature can serve both calls.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .setDefaultSign(reqBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<SimpleBean> deleteSign(DefaultSignReqBean reqBody) {
        // The endpoint called for deletion is disableSign, and it answers with a SimpleBean.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .disableSign(reqBody)
                .compose(RxSchedulers.applySchedulers());
    }


}
