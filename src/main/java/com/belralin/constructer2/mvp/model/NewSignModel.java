/*
 * Uploads a signature as a ready-made RequestBody to the company server and returns the SimpleBean
 * reply as a stream with RxSchedulers.applySchedulers() applied.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.NewSignContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

import okhttp3.RequestBody;

public class NewSignModel implements NewSignContract.Model {
    @Override
    public Observable<SimpleBean> postUploadSign(RequestBody body) {
        // The caller sets the body's content and media type; this method only forwards it to
        // uploadSign.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .uploadSign(body)
                .compose(RxSchedulers.applySchedulers());
    }
}
