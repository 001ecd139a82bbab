/*
 * Tries an automatic login with a stored token and push id, and reduces the outcome to one boolean
 * for mView. Any error is reported as false.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.mvp.contract.LauncherContract;
import com.ixmenex.common.rx.RxSubscriber;

public class LauncherPresenter extends LauncherContract.Presenter {
    @Override
    public void autologinReq(String token, String pushId) {
        mRxManage.add(mModel.autologin(token, pushId).subscribe(new RxSubscriber<Boolean>(mContext, false) {
            @Override
            protected void _onNext(Boolean success) {
                mView.returnAutoLogin(success);
            }

            @Override
            protected void _onError(String pMessage) {
                mView.returnAutoLogin(false);
            }
        }));
    }
}
