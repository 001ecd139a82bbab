/*
 * Manages the list of signs: it loads the list, sets one sign as the default and deletes one.
 * Setting the default and deleting both take a DefaultSignReqBean and get a SimpleBean back. Only
 * the delete call also carries a list position.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.DefaultSignReqBean;
import com.belralin.constructer2.bean.SignListBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface SignListContract {
    abstract class Presenter extends BasePresenter<SignListContract.View, SignListContract.Model> {

        public abstract void getSignListReq();

        public abstract void postSetDefaultSignReq(DefaultSignReqBean defaultSignReqBean);

        /**
         * The model's deleteSign gets only the bean, so the presenter keeps position and passes it
         * to returnDeleteSign, which lets the view find the row it asked about.
         */
        public abstract void deleteSignReq(DefaultSignReqBean defaultSignReqBean,int position);


    }

    interface Model extends BaseModel {

        Observable<SignListBean> getSignList();

        Observable<SimpleBean> postSetDefaultSign(DefaultSignReqBean defaultSignReqBean);

        /**
         * Has the same argument and reply types as postSetDefaultSign, so only the method chosen
         * tells the two operations apart.
         */
        Observable<SimpleBean> deleteSign(DefaultSignReqBean defaultSignReqBean);
    }

    interface View extends BaseView {

        void returnSignList(SignListBean signListBean);

        void returnSetDefaultSign(SimpleBean simpleBean);

        /**
         * position is the value given to deleteSignReq, returned unchanged alongside the reply.
         */
        void returnDeleteSign(SimpleBean simpleBean,int position);

    }

}
