/*
 * Uploads a new sign. The presenter's request hands a prepared RequestBody to the model, which
 * returns a SimpleBean Observable, and the view receives that bean through returnUploadSign.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.SimpleBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import okhttp3.RequestBody;
import rx.Observable;

public interface NewSignContract {
    abstract class Presenter extends BasePresenter<NewSignContract.View, NewSignContract.Model> {

        /**
         * The caller builds the body, including its media type, because this contract fixes no
         * format.
         */
        public abstract void postUploadSignReq(RequestBody body);

    }

    interface Model extends BaseModel {

        Observable<SimpleBean> postUploadSign(RequestBody body);

    }

    interface View extends BaseView {

        void returnUploadSign(SimpleBean simpleBean);

    }

}
