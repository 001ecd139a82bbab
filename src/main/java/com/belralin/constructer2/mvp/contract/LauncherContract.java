package com.belralin.constructer2.mvp.contract;

import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface LauncherContract {

    abstract class Presenter extends BasePresenter<LauncherContract.View, LauncherContract.Model> {

        /**
         * Logs in with stored credentials and no corporation code, unlike the login screen.
         */
        public abstract void autologinReq(String username,String password);

    }

    interface Model extends BaseModel {

        /**
         * Emits only a Boolean, so the view learns success or failure but gets no user details.
         */
        Observable<Boolean> autologin(String username,String password);
    }

    interface View extends BaseView {
        void returnAutoLogin(boolean name);
    }

}
