/*
 * Backs the workflow-item detail model. It loads a work item by id, uploads attachment parts and
 * posts raw child-table bodies. It also submits the item's field list either to a confirm call or
 * to a finish call. Every method builds its own company-server ApiService client and composes
 * RxSchedulers.applySchedulers() before returning. The class therefore holds no state, and this
 * code imposes no call order.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.FlowDetailBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.belralin.constructer2.mvp.contract.FlowDetailContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class FlowDetailModel implements FlowDetailContract.Model {

    @Override
    public Observable<FlowDetailBean> getFlowDetail(String workItemId) {
        // workItemId is forwarded to getWorkItem as is.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getWorkItem(workItemId)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UploadBean> uploadFilesWithParts(List<MultipartBody.Part> parts) {
        // The whole list of multipart parts goes to uploadFile in one request; building each part
        // is up to the caller.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .uploadFile(parts)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ResponseBody> postSaveAndDeChildTable(String url, RequestBody raw) {
        // This is the same raw-body pass-through as in the child-table and new-flow models: the
        // caller picks the url, and the ResponseBody comes back unparsed.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .postRawBody(url, raw)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ConfirmFlowRspBean> postConfirmFlow(List<NewFlowButtonStatusBean.FieldBean> requestBody) {
        // Confirm takes the same FieldBean list as the finish call below, but it answers with
        // ConfirmFlowRspBean rather than SimpleBean.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .finishWorkItemConfirm(requestBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<SimpleBean> postFlowRejectAndFinish(List<NewFlowButtonStatusBean.FieldBean> requestBody) {
        // Reject and finish share one endpoint, finishWorkItem. This method adds nothing to tell
        // them apart, so any distinction has to travel inside the FieldBean list.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .finishWorkItem(requestBody)
                .compose(RxSchedulers.applySchedulers());
    }

}
