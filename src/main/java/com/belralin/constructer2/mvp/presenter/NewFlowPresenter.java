/*
 * Drives the new-flow form: it loads the button and field state for a workflow package and name,
 * uploads attachments, deletes child table rows, saves a draft and confirms submission. Each
 * method makes one model call, registers it with mRxManage and passes the result to mView. Values
 * the model does not take, pos and type, are captured by the subscriber and handed back. No
 * _onError is overridden, so failures leave the view without a callback.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.belralin.constructer2.mvp.contract.NewFlowContract;
import com.ixmenex.common.rx.RxSubscriber;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class NewFlowPresenter extends NewFlowContract.Presenter {
    @Override
    public void getNewFlowButtonStatusReq(String workflowPackage, String workflowName) {
        // The two strings are passed to the model unchanged; the NewFlowButtonStatusBean supplies
        // the FieldBean type that the draft and confirm requests later send back.
        mRxManage.add(mModel.getNewFlowButtonStatus(workflowPackage, workflowName).subscribe(new RxSubscriber<NewFlowButtonStatusBean>(mContext, true) {
            @Override
            protected void _onNext(NewFlowButtonStatusBean newFlowButtonStatusBean) {
                mView.returnGetNewFlowButtonStatus(newFlowButtonStatusBean);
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
    public void postDelChildTableReq(String postUrl, RequestBody body, int pos,
                                     int type) {
        // Deletion shares the save-and-delete model call and is chosen by postUrl. pos and type
        // return with the raw ResponseBody so the view can update the matching row.
        mRxManage.add(mModel.postSaveAndDeChildTable(postUrl, body).subscribe(new RxSubscriber<ResponseBody>(mContext, true) {
            @Override
            protected void _onNext(ResponseBody responseBody) {
                mView.returnDelChildTable(responseBody, pos, type);
            }
        }));
    }

    @Override
    public void postSaveFlowDraftReq(List<NewFlowButtonStatusBean.FieldBean> fields) {
        mRxManage.add(mModel.postSaveFlowDraft(fields).subscribe(new RxSubscriber<SimpleBean>(mContext, true) {
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnSaveFlowDraft(simpleBean);
            }
        }));
    }

    @Override
    public void postConfirmFlowReq(List<NewFlowButtonStatusBean.FieldBean> fields) {
        mRxManage.add(mModel.postConfirmFlow(fields).subscribe(new RxSubscriber<ConfirmFlowRspBean>(mContext, true) {
            @Override
            protected void _onNext(ConfirmFlowRspBean confirmFlowRspBean) {
                mView.returnConfirmFlow(confirmFlowRspBean);
            }
        }));
    }
}
