/*
 * Covers two separate login-screen calls. One signs in with phone, password and push id and yields
 * a UserInfo. The other checks a corporation code and yields a CorporationInfo. Each goes from
 * presenter to model to its own view callback, and neither takes the other's result as input.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.CorporationInfo;
import com.belralin.constructer2.bean.UserInfo;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface LoginContract {

    abstract class Presenter extends BasePresenter<LoginContract.View, LoginContract.Model> {

        /**
         * Sends the push id along with the phone and password.
         */
        public abstract void loginReq(String phone, String password, String pushId);

        /**
         * Takes only the code; the reply comes back through returnVetifyCode.
         */
        public abstract void vetifyCorperationCodeReq(String corporationCode);

    }

    interface Model extends BaseModel {

        Observable<UserInfo> login(String phone, String password, String pushId);

        /**
         * Both model calls return an Rx Observable of a single bean, with no raw body to parse.
         */
        Observable<CorporationInfo> vetifyCorperationCode(String corporationCode);
    }

    interface View extends BaseView {

        void returnLogin(UserInfo userInfo);

        void returnVetifyCode(CorporationInfo corporationInfo);
    }

}
