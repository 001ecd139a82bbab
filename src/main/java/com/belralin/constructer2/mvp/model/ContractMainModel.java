/*
 * Fetches the clerk list for ContractMainContract.Model as a List of ClerkInfo from the company
 * server. It takes no paging or filter arguments and caches nothing.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.ClerkInfo;
import com.belralin.constructer2.mvp.contract.ContractMainContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

import java.util.List;

public class ContractMainModel implements ContractMainContract.Model {

    @Override
    public Observable<List<ClerkInfo>> getClerkList() {
        // A new client and request are made on each call, and nothing here keeps the list between
        // calls.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getClerkList()
                .compose(RxSchedulers.applySchedulers());
    }
}
