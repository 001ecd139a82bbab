/*
 * Provides two levels of workflow browsing: first the list of workflow packages, then the
 * workflows inside one package. Both are fetched from the company server with
 * RxSchedulers.applySchedulers() composed in.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.ChildFlowBean;
import com.belralin.constructer2.bean.FlowBean;
import com.belralin.constructer2.mvp.contract.NewFlowMainContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class NewFlowMainModel implements NewFlowMainContract.Model {

    @Override
    public Observable<FlowBean> getFlowCategoryList() {
        // No arguments are taken, and the whole package list comes back in one FlowBean.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getWorkFlowPackages()
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ChildFlowBean> getChildFlowList(String workFlowPackage) {
        // The package key is forwarded to getWorkFlowInfoList unchecked; this is the only link
        // between the two levels.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getWorkFlowInfoList(workFlowPackage)
                .compose(RxSchedulers.applySchedulers());
    }
}
