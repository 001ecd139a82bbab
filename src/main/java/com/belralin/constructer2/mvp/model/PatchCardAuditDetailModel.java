/*
 * Loads one patch-card approval record by id through getRepairCheckWorkApproval. It posts a
 * PatchCardSuditDetailReqBean through saveRepairCheckWorkApproval. Both calls run against the
 * company server with the shared scheduler transformer.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.PatchCardAuditDetailBean;
import com.belralin.constructer2.bean.PatchCardSuditDetailReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.PatchCardAuditDetailContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class PatchCardAuditDetailModel implements PatchCardAuditDetailContract.Model {

    @Override
    public Observable<PatchCardAuditDetailBean> getPatchCardAuditDetail(String id) {
        // The id is passed unchanged, and this class does not check it against the audit list.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getRepairCheckWorkApproval(id)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<SimpleBean> postConfirmPatchCardAudit(PatchCardSuditDetailReqBean reqBean) {
        // The approval reply is a SimpleBean; the detail is not reloaded here after posting.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .saveRepairCheckWorkApproval(reqBean)
                .compose(RxSchedulers.applySchedulers());
    }
}
