/*
 * Backs the screen for starting a new workflow. It loads the button status and fields for a
 * workflow package and name, deletes child-table rows through a given address, saves the fields as
 * a draft, uploads files as multipart parts, and confirms the flow. Each presenter request maps to
 * one model call that returns an Rx Observable, and to one view callback. The draft and confirm
 * calls both take a list of the FieldBean type nested in NewFlowButtonStatusBean.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Observable;

public interface NewFlowContract {
    abstract class Presenter extends BasePresenter<NewFlowContract.View, NewFlowContract.Model> {

        /**
         * Both package and name go to the model; the NewFlowButtonStatusBean reply lands in
         * returnGetNewFlowButtonStatus.
         */
        public abstract void getNewFlowButtonStatusReq(String workflowPackage, String workflowName);

        /**
         * The model call takes only the address and the body, so the presenter itself carries the
         * row position and the child table (5 or 6) to returnDelChildTable.
         */
        public abstract void postDelChildTableReq(String deleteUrl, RequestBody body, int position, int type);

        /**
         * Saving a draft and confirming send the same field list but differ in reply type: this
         * one returns a SimpleBean, and postConfirmFlowReq returns a ConfirmFlowRspBean.
         */
        public abstract void postSaveFlowDraftReq(List<NewFlowButtonStatusBean.FieldBean> list);

        /**
         * The caller builds each part; the UploadBean reply goes to returnUploadFile.
         */
        public abstract void uploadFilesWithPartsReq(List<MultipartBody.Part> partList);

        public abstract void postConfirmFlowReq(List<NewFlowButtonStatusBean.FieldBean> list);

    }

    interface Model extends BaseModel {

        Observable<NewFlowButtonStatusBean> getNewFlowButtonStatus(String workflowPackage, String workflowName);

        /**
         * Returns the raw body, which the view gets with the position and type the presenter kept
         * from postDelChildTableReq.
         */
        Observable<ResponseBody> postSaveAndDeChildTable(String url, RequestBody body);

        Observable<SimpleBean> postSaveFlowDraft(List<NewFlowButtonStatusBean.FieldBean> list);

        Observable<UploadBean> uploadFilesWithParts(List<MultipartBody.Part> partList);

        Observable<ConfirmFlowRspBean> postConfirmFlow(List<NewFlowButtonStatusBean.FieldBean> list);

    }

    interface View extends BaseView {

        void returnGetNewFlowButtonStatus(NewFlowButtonStatusBean newFlowButtonStatusBean);

        void returnDelChildTable(ResponseBody response, int position, int type);

        void returnSaveFlowDraft(SimpleBean simpleBean);

        void returnUploadFile(UploadBean uploadBean);

        void returnConfirmFlow(ConfirmFlowRspBean confirmFlowRspBean);
    }

}
