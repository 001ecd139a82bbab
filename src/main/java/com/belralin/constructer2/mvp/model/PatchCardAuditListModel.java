/*
 * Fetches one page of patch-card approval records for PatchCardAuditListContract.Model from the
 * company server as a PatchCardAuditBean stream.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.PatchCardAuditBean;
import com.belralin.constructer2.mvp.contract.PatchCardAuditListContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class PatchCardAuditListModel implements PatchCardAuditListContract.Model {
    @Override
    public Observable<PatchCardAuditBean> getPatchCardAuditlist(int page, int pageSize) {
        // page and pageSize are forwarded to getRepairCheckWorkApprovalList without range checks.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getRepairCheckWorkApprovalList(page, pageSize)
                .compose(RxSchedulers.applySchedulers());
    }
}
