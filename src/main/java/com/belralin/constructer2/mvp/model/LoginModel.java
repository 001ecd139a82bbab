/*
 * Covers the two login steps of LoginContract.Model. The first checks an enterprise code and
 * yields CorporationInfo. The second logs in by mobile number, password and push id and yields
 * UserInfo. Both return Observables with RxSchedulers.applySchedulers() composed in.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.CorporationInfo;
import com.belralin.constructer2.bean.UserInfo;
import com.belralin.constructer2.mvp.contract.LoginContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<CorporationInfo> vetifyCorperationCode(String enterpriseCode) {
        // the company code is checked against the platform server, not the company one
        return RetrofitClient.create(ServerConfig.getPlatformServer(), ApiService.class)
                .verifyCompany(enterpriseCode)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserInfo> login(String phone, String password, String pushId) {
        // Login uses whatever address ServerConfig.getCompanyServer() returns at call time, and
        // phone, password and pushId are forwarded unchanged.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .loginByMobile(phone, password, pushId)
                .compose(RxSchedulers.applySchedulers());
    }
}
