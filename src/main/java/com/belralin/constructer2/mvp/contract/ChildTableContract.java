package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.ChildTableBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Observable;

public interface ChildTableContract {

    abstract class Presenter extends BasePresenter<ChildTableContract.View, ChildTableContract.Model> {

        /**
         * Loads one child table by type and flow id; the result comes back through
         * returnGetChildTable.
         */
        public abstract void getChildTableReq(String type,String flowId);

        public abstract void postSaveChildTableReq(String flowId, RequestBody requestBody);

    }

    interface Model extends BaseModel {

        Observable<ChildTableBean> getChildTable(String type,String flowId);

        /**
         * Returns the raw ResponseBody, so callers read and parse the body themselves.
         */
        Observable<ResponseBody> postSaveAndDeChildTable(String flowId, RequestBody requestBody);
    }

    interface View extends BaseView {
        void returnGetChildTable(ChildTableBean model);

        /**
         * Gets the same raw body the model returned for the save.
         */
        void returnSaveChildTable(ResponseBody model);
    }



}
