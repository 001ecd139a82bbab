/*
 * Serves the check-work model. One call fetches the check-work buttons. The other posts a
 * CheckWorkReqBean through checkByMobile and gets a SimpleBean back. Both use a new company-server
 * client and compose RxSchedulers.applySchedulers(), and the class keeps nothing between the two
 * calls.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.CheckButtonBean;
import com.belralin.constructer2.bean.CheckWorkReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.MyCheckWorkContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class MyCheckWorkModel implements MyCheckWorkContract.Model {

    @Override
    public Observable<CheckButtonBean> getCheckWorkButton() {
        // Takes no arguments, so which buttons come back is decided entirely by the server
        // response.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getCheckWorkButtons()
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<SimpleBean> postCheckWork(CheckWorkReqBean checkWorkReq) {
        // The request bean is sent exactly as the caller built it; no fields are filled or checked
        // here.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .checkByMobile(checkWorkReq)
                .compose(RxSchedulers.applySchedulers());
    }
}
