/*
 * Retrieves a keyword-filtered page of knowledge entries for KnowledgeMainContract.Model, using a
 * fresh company-server ApiService client on each call.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.KnowledgeListBean;
import com.belralin.constructer2.mvp.contract.KnowledgeMainContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class KnowledgeMainModel implements KnowledgeMainContract.Model {
    @Override
    public Observable<KnowledgeListBean> getKnowledgeList(String keyword, int pageIndex, int pageSize) {
        // The order is keyword, then pageIndex, then pageSize. Swapping the two ints would still
        // compile, so keep the order when editing either side.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getKnowledgeList(keyword, pageIndex, pageSize)
                .compose(RxSchedulers.applySchedulers());
    }
}
