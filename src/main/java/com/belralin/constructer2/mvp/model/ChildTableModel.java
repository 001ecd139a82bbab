/*
 * Supplies the child-table calls of ChildTableContract.Model. One call reads a child table by work
 * item id and type, and the other posts a raw body to a url the caller gives. Both build a fresh
 * company-server ApiService client and compose RxSchedulers.applySchedulers() before returning.
 * Neither keeps state between calls.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.ChildTableBean;
import com.belralin.constructer2.mvp.contract.ChildTableContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ChildTableModel implements ChildTableContract.Model {

    @Override
    public Observable<ChildTableBean> getChildTable(String workItemId, String childType) {
        // workItemId and childType are forwarded unchanged; null or empty values are left to
        // ApiService and the server.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getChildTable(workItemId, childType)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ResponseBody> postSaveAndDeChildTable(String url, RequestBody raw) {
        // The target path comes from the caller rather than being fixed here, and the reply is
        // handed back as an unparsed ResponseBody for the caller to read.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .postRawBody(url, raw)
                .compose(RxSchedulers.applySchedulers());
    }
}
