/*
 * Fetches one page of check-work records for CheckWorkListContract.Model from the company server
 * and returns the Observable with RxSchedulers.applySchedulers() composed in; no state is kept, so
 * calls may come in any order.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.CheckWorkListBean;
import com.belralin.constructer2.mvp.contract.CheckWorkListContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class CheckWorkListModel implements CheckWorkListContract.Model {

    @Override
    public Observable<CheckWorkListBean> getCheckWorklist(int pageIndex, int pageSize) {
        // pageIndex and pageSize go to getCheckWorkRecord unchanged with no range check, and a new
        // client is built on every call.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getCheckWorkRecord(pageIndex, pageSize)
                .compose(RxSchedulers.applySchedulers());
    }
}
