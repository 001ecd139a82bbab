/*
 * Requests a keyword-filtered page of company news for CompanyMessageContract.Model from the
 * company server and returns the stream with RxSchedulers.applySchedulers() composed in.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.CompanyMessageListBean;
import com.belralin.constructer2.mvp.contract.CompanyMessageContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class CompanyMessageModel implements CompanyMessageContract.Model {
    @Override
    public Observable<CompanyMessageListBean> getCompanyMessageList(String keyword, int page, int pageSize) {
        // keyword comes first here, unlike the page-first order of the flow list models, and it is
        // forwarded in that position to getCompanyNews.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getCompanyNews(keyword, page, pageSize)
                .compose(RxSchedulers.applySchedulers());
    }
}
