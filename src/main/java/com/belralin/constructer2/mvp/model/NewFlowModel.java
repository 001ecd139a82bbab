/*
 * Carries the network calls for starting a new workflow. It gets the initial button and field
 * state from startWorkFlow, uploads attachment parts and posts raw child-table bodies. It then
 * saves the field list as a draft or confirms it. Each method builds its own company-server
 * ApiService client and composes RxSchedulers.applySchedulers(). No state is shared, so call order
 * is left to the caller. The draft and confirm methods take the FieldBean list type nested in
 * NewFlowButtonStatusBean, which lets fields loaded at start be sent back after editing.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.belralin.constructer2.mvp.contract.NewFlowContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class NewFlowModel implements NewFlowContract.Model {

    @Override
    public Observable<NewFlowButtonStatusBean> getNewFlowButtonStatus(String workflowPackage, String workflowName) {
        // The endpoint actually called is startWorkFlow, which receives the package and workflow
        // name unchanged.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .startWorkFlow(workflowPackage, workflowName)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UploadBean> uploadFilesWithParts(List<MultipartBody.Part> part) {
        // This is the same multipart upload as in FlowDetailModel, sent as one request.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .uploadFile(part)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ResponseBody> postSaveAndDeChildTable(String url, RequestBody raw) {
        // The caller chooses the url, and the reply comes back as an unparsed ResponseBody.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .postRawBody(url, raw)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<SimpleBean> postSaveFlowDraft(List<NewFlowButtonStatusBean.FieldBean> requestBody) {
        // Drafts go to saveWorkFlowDrafts and are answered with a SimpleBean, unlike the confirm
        // call below.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .saveWorkFlowDrafts(requestBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ConfirmFlowRspBean> postConfirmFlow(List<NewFlowButtonStatusBean.FieldBean> requestBody) {
        // Confirm uses finishWorkItemConfirm, the same endpoint as the detail model's confirm, and
        // returns ConfirmFlowRspBean.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .finishWorkItemConfirm(requestBody)
                .compose(RxSchedulers.applySchedulers());
    }
}
