/*
 * Links a screen that loads and saves the child tables of a work item. The presenter sends a work
 * item id and a child type to the model to get a ChildTableBean. It sends a save address with its
 * body to get a raw ResponseBody. Each result comes back through its own view callback.
 */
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
         * Loads one child table of a work item by its type; the result comes back through
         * returnGetChildTable.
         */
        public abstract void getChildTableReq(String workItemId,String childType);

        /**
         * The model method takes the address as an argument, so the caller picks the endpoint and
         * must build a body that matches it.
         */
        public abstract void postSaveChildTableReq(String saveUrl, RequestBody requestBody);

    }

    interface Model extends BaseModel {

        Observable<ChildTableBean> getChildTable(String workItemId,String childType);

        /**
         * Takes any url, so the same model method also serves other screens' child-table posts
         * that pass their own address.
         */
        Observable<ResponseBody> postSaveAndDeChildTable(String url, RequestBody requestBody);
    }

    interface View extends BaseView {
        void returnGetChildTable(ChildTableBean childTableBean);

        /**
         * The reply stays an unparsed ResponseBody, so the view has to read and interpret its
         * content itself.
         */
        void returnSaveChildTable(ResponseBody responseBody);
    }



}
