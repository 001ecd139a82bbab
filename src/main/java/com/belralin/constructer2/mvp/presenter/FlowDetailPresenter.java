/*
 * Serves the flow detail screen: it loads a work item's detail, uploads files as multipart parts,
 * deletes child table rows, and confirms, rejects or finishes the flow. Each method starts one
 * model call, registers the subscription with mRxManage and forwards the result to mView. Extra
 * arguments that the model never sees, such as pos, type and isFinish, are captured by the
 * subscriber and passed back with the result. No method overrides _onError, so every failure
 * leaves the view without a callback.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.FlowDetailBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.belralin.constructer2.mvp.contract.FlowDetailContract;
import com.ixmenex.common.rx.RxSubscriber;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class FlowDetailPresenter extends FlowDetailContract.Presenter {

    @Override
    public void getFlowDetailReq(String workItemId) {
        mRxManage.add(mModel.getFlowDetail(workItemId).subscribe(new RxSubscriber<FlowDetailBean>(mContext, true) {
            @Override
            protected void _onNext(FlowDetailBean flowDetailBean) {
                mView.returnFlowDetail(flowDetailBean);
            }
        }));
    }

    @Override
    public void uploadFilesWithPartsReq(List<MultipartBody.Part> parts) {
        mRxManage.add(mModel.uploadFilesWithParts(parts).subscribe(new RxSubscriber<UploadBean>(mContext, true) {
            @Override
            protected void _onNext(UploadBean uploadBean) {
                mView.returnUploadFile(uploadBean);
            }
        }));
    }

    @Override
    public void postDelChildTableReq(String postUrl, RequestBody body, int pos, int type) {
        mRxManage.add(mModel.postSaveAndDeChildTable(postUrl,body).subscribe(new RxSubscriber<ResponseBody>(mContext, true) {
            @Override
            protected void _onNext(ResponseBody responseBody) {
                mView.returnDelChildTable(responseBody,pos,type);
            }
        }));
    }

    @Override
    public void postConfirmFlowReq(List<NewFlowButtonStatusBean.FieldBean> fields) {
        mRxManage.add(mModel.postConfirmFlow(fields).subscribe(new RxSubscriber<ConfirmFlowRspBean>(mContext,true){
            @Override
            protected void _onNext(ConfirmFlowRspBean confirmFlowRspBean) {
                mView.returnConfirmFlow(confirmFlowRspBean);
            }
        }));
    }

    @Override
    public void postFlowRejectAndFinishReq(List<NewFlowButtonStatusBean.FieldBean> fields,final boolean isFinish) {
        mRxManage.add(mModel.postFlowRejectAndFinish(fields).subscribe(new RxSubscriber<SimpleBean>(mContext,true){
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnFlowRejectAndFinish(simpleBean,isFinish);
            }
        }));
    }
}
