/*
 * Uploads a signature as a prebuilt RequestBody and passes the SimpleBean reply to mView. No error
 * override, so a failure gives the view no callback.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.NewSignContract;
import com.ixmenex.common.rx.RxSubscriber;

import okhttp3.RequestBody;

public class NewSignPresenter extends NewSignContract.Presenter {
    @Override
    public void postUploadSignReq(RequestBody body) {
        mRxManage.add(mModel.postUploadSign(body).subscribe(new RxSubscriber<SimpleBean>(mContext,true) {
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnUploadSign(simpleBean);
            }
        }));
    }
}
