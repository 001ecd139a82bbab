package com.belralin.constructer2.mvp.contract;

import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface LauncherContract {

    abstract class Presenter extends BasePresenter<LauncherContract.View, LauncherContract.Model> {

        /**
         * Logs in again with the stored token and the push id, unlike the login screen.
         */
        public abstract void autologinReq(String token,String pushId);

    }

    interface Model extends BaseModel {

        /**
         * Emits only a Boolean, so the view learns success or failure but gets no user details.
         */
        Observable<Boolean> autologin(String token,String pushId);
    }

    interface View extends BaseView {
        void returnAutoLogin(boolean success);
    }

}
