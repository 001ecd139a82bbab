/*
 * Handles the login screen's two requests: checking a corporation code and logging in with phone
 * and password. Both register their subscription with mRxManage and pass the model's bean to
 * mView. Neither overrides _onError, so failures do not call the view.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.CorporationInfo;
import com.belralin.constructer2.bean.UserInfo;
import com.belralin.constructer2.mvp.contract.LoginContract;
import com.ixmenex.common.rx.RxSubscriber;

public class LoginPresenter extends LoginContract.Presenter{
    @Override
    public void vetifyCorperationCodeReq(String pCorpCode) {
        mRxManage.add(mModel.vetifyCorperationCode(pCorpCode).subscribe(new RxSubscriber<CorporationInfo>(mContext,true) {
            @Override
            protected void _onNext(CorporationInfo corporationInfo) {
                mView.returnVetifyCode(corporationInfo);
            }
        }));
    }

    @Override
    public void loginReq(String phone, String password, String pushId) {
        // pushId is sent along with the credentials. With no _onError override, a failed
        // login gives the view no call.
        mRxManage.add(mModel.login(phone,password,pushId).subscribe(new RxSubscriber<UserInfo>(mContext,true){
            @Override
            protected void _onNext(UserInfo userInfo) {
                mView.returnLogin(userInfo);
            }
        }));
    }
}
