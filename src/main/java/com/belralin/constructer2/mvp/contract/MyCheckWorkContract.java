/*
 * Supports a check-work screen with two calls. One loads the button state as a CheckButtonBean and
 * needs no input. The other posts a CheckWorkReqBean and gets back a SimpleBean. Each result
 * returns to the view through its own callback.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.CheckButtonBean;
import com.belralin.constructer2.bean.CheckWorkReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface MyCheckWorkContract {
    abstract class Presenter extends BasePresenter<MyCheckWorkContract.View, MyCheckWorkContract.Model> {

        public abstract void getCheckWorkButtonReq();

        /**
         * The caller builds the CheckWorkReqBean; the result arrives in returnCheckWork.
         */
        public abstract void postCheckWorkReq(CheckWorkReqBean checkWorkReqBean);

    }

    interface Model extends BaseModel {

        Observable<CheckButtonBean> getCheckWorkButton();

        /**
         * The reply is a SimpleBean, not the button bean, so the view has to load the button state
         * again through getCheckWorkButtonReq to see any change.
         */
        Observable<SimpleBean> postCheckWork(CheckWorkReqBean checkWorkReqBean);

    }

    interface View extends BaseView {

        void returnCheckWorkButton(CheckButtonBean checkButtonBean);

        void returnCheckWork(SimpleBean simpleBean);

    }

}
