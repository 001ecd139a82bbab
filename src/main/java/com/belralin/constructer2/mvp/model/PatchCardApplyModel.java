/*
 * Backs the patch-card apply model. It loads an existing application by id through
 * getRepairCheckWorkApply and saves a PatchCardApplyReqBean through saveRepairCheckWork. Both
 * calls go to the company server with RxSchedulers.applySchedulers() composed in, and they share
 * no state.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.PatchCardApplyBean;
import com.belralin.constructer2.bean.PatchCardApplyReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.PatchCardApplyContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class PatchCardApplyModel implements PatchCardApplyContract.Model {
    @Override
    public Observable<PatchCardApplyBean> getPatchCardApply(String id) {
        // The id is forwarded without checks.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getRepairCheckWorkApply(id)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<SimpleBean> postPatchCardApply(PatchCardApplyReqBean reqBody) {
        // The save returns only a SimpleBean, and nothing here reloads the application afterwards.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .saveRepairCheckWork(reqBody)
                .compose(RxSchedulers.applySchedulers());
    }
}
