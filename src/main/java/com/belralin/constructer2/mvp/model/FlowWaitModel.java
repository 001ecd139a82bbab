/*
 * Loads one page of to-do workflow items matching a keyword from the company server for
 * FlowWaitContract.Model, wrapped with the shared scheduler transformer.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.FlowWaitBean;
import com.belralin.constructer2.mvp.contract.FlowWaitContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class FlowWaitModel implements FlowWaitContract.Model {

    @Override
    public Observable<FlowWaitBean> getFlowWaitList(int pageIndex, int pageSize, String keyword) {
        // This takes the same arguments and returns the same FlowWaitBean as the query model, but
        // it calls getWorkToDo instead of getWorkQuery.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getWorkToDo(pageIndex, pageSize, keyword)
                .compose(RxSchedulers.applySchedulers());
    }
}
