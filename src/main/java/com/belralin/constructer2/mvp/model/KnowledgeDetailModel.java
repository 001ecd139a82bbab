/*
 * Fetches a single knowledge entry by its id from the company server and returns it as a
 * KnowLedgeDetailBean stream with RxSchedulers.applySchedulers() applied.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.KnowLedgeDetailBean;
import com.belralin.constructer2.mvp.contract.KnowledgeDetailContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class KnowledgeDetailModel implements KnowledgeDetailContract.Model {
    @Override
    public Observable<KnowLedgeDetailBean> getKnowledgeDetail(String id) {
        // The id is passed through unchecked; a null or unknown id is left for the request layer
        // to handle.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getKnowledgeDetail(id)
                .compose(RxSchedulers.applySchedulers());
    }
}
