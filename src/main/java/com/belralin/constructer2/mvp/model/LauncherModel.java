/*
 * Attempts an automatic login by sending a token and push id to the company server, and returns
 * the answer as a Boolean stream.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.mvp.contract.LauncherContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class LauncherModel implements LauncherContract.Model {
    @Override
    public Observable<Boolean> autologin(String token, String pushId) {
        // Whatever autoLogin yields is passed on as the Boolean; no mapping or fallback happens
        // here.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .autoLogin(token, pushId)
                .compose(RxSchedulers.applySchedulers());
    }
}
