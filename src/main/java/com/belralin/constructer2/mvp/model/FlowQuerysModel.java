/*
 * Fetches a keyword-filtered page of workflow query results from the company server. The results
 * are typed as FlowWaitBean, the same bean the to-do list model uses.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.FlowWaitBean;
import com.belralin.constructer2.mvp.contract.FlowQuerysContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class FlowQuerysModel implements FlowQuerysContract.Model {

    @Override
    public Observable<FlowWaitBean> getWorkQuery(int pageIndex, int pageSize, String keyword) {
        // The paging and keyword values are forwarded unchanged to getWorkQuery, with no checks
        // here.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getWorkQuery(pageIndex, pageSize, keyword)
                .compose(RxSchedulers.applySchedulers());

    }
}
