/*
 * Loads one page of choice-list entries from an endpoint whose url the caller supplies, filtered
 * by a keyword. It uses a new company-server ApiService client with the shared scheduler
 * transformer applied.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.ChoiceListBean;
import com.belralin.constructer2.mvp.contract.ChoiceListContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class ChoiceListModel implements ChoiceListContract.Model {
    @Override
    public Observable<ChoiceListBean> getChoiceList(String url, int pageIndex, int pageSize, String keyword) {
        // All four arguments pass straight to getChoiceList in the same order; the paging values
        // are not checked here.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getChoiceList(url, pageIndex, pageSize, keyword)
                .compose(RxSchedulers.applySchedulers());
    }
}
