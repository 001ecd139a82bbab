/*
 * Drives the detail screen of an existing workflow item. It loads the item's detail by work item
 * id, deletes child-table rows through a given address, rejects or finishes the flow, confirms it,
 * and uploads files as multipart parts. Each presenter request pairs with one model call that
 * returns an Rx Observable, and with one view callback that takes its result. Rejecting and
 * confirming both send a list of NewFlowButtonStatusBean.FieldBean entries, the same type the
 * new-flow contract submits.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.FlowDetailBean;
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

public interface FlowDetailContract {
    abstract class Presenter extends BasePresenter<FlowDetailContract.View, FlowDetailContract.Model> {

        public abstract void getFlowDetailReq(String workItemId);

        /**
         * The model call takes only the address and the body, so the presenter itself carries the
         * row position and the child table (5 or 6) to returnDelChildTable.
         */
        public abstract void postDelChildTableReq(String deleteUrl, RequestBody body, int position, int type);

        /**
         * The model call takes only the field list; isFinished reaches the view only as the second
         * argument of returnFlowRejectAndFinish.
         */
        public abstract void postFlowRejectAndFinishReq(List<NewFlowButtonStatusBean.FieldBean> list, boolean isFinished);

        /**
         * Sends the same kind of field list as the reject path, but the reply is a
         * ConfirmFlowRspBean rather than a SimpleBean; it arrives in returnConfirmFlow.
         */
        public abstract void postConfirmFlowReq(List<NewFlowButtonStatusBean.FieldBean> list);

        /**
         * The caller builds each MultipartBody.Part; the UploadBean reply comes back through
         * returnUploadFile.
         */
        public abstract void uploadFilesWithPartsReq(List<MultipartBody.Part> partList);

    }

    interface Model extends BaseModel {
        Observable<FlowDetailBean> getFlowDetail(String workItemId);

        /**
         * Returns the raw body, which returnDelChildTable receives along with the row position and
         * the table type the presenter kept.
         */
        Observable<ResponseBody> postSaveAndDeChildTable(String url, RequestBody body);

        /**
         * This call has no isFinished parameter, so the view learns which action was taken only
         * from the flag the presenter passes on.
         */
        Observable<SimpleBean> postFlowRejectAndFinish(List<NewFlowButtonStatusBean.FieldBean> list);

        Observable<UploadBean> uploadFilesWithParts(List<MultipartBody.Part> partList);

        Observable<ConfirmFlowRspBean> postConfirmFlow(List<NewFlowButtonStatusBean.FieldBean> list);
    }

    interface View extends BaseView {

        /**
         * Receives the full detail for the work item id given to getFlowDetailReq.
         */
        void returnFlowDetail(FlowDetailBean detailBean);

        void returnDelChildTable(ResponseBody response, int position, int type);

        void returnFlowRejectAndFinish(SimpleBean simpleBean, boolean isFinished);

        void returnConfirmFlow(ConfirmFlowRspBean confirmFlowRspBean);

        void returnUploadFile(UploadBean uploadBean);
    }


}
