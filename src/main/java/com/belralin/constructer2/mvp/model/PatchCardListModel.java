/*
 * Fetches the patch-card list through getRepairCheckWorkList on the company server; it takes no
 * arguments and keeps no state.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.PatchCardBean;
import com.belralin.constructer2.mvp.contract.PatchCardListContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class PatchCardListModel implements PatchCardListContract.Model {
    @Override
    public Observable<PatchCardBean> getPatchCardList() {
        // Unlike the audit list, this call is not paged, so the whole list arrives in one
        // PatchCardBean.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getRepairCheckWorkList()
                .compose(RxSchedulers.applySchedulers());
    }
}
