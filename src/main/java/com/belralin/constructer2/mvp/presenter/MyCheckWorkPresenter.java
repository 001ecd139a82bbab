/*
 * Backs the check-work screen: one call loads the button state and the other posts a filled
 * CheckWorkReqBean. Each result goes straight to mView. Neither subscriber overrides _onError, so
 * failures bring no view callback.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.CheckButtonBean;
import com.belralin.constructer2.bean.CheckWorkReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.MyCheckWorkContract;
import com.ixmenex.common.rx.RxSubscriber;

public class MyCheckWorkPresenter extends MyCheckWorkContract.Presenter {
    @Override
    public void getCheckWorkButtonReq() {
        mRxManage.add(mModel.getCheckWorkButton().subscribe(new RxSubscriber<CheckButtonBean>(mContext, true) {
            @Override
            protected void _onNext(CheckButtonBean checkButtonBean) {
                mView.returnCheckWorkButton(checkButtonBean);
            }
        }));
    }

    @Override
    public void postCheckWorkReq(CheckWorkReqBean checkWorkReqBean) {
        mRxManage.add(mModel.postCheckWork(checkWorkReqBean).subscribe(new RxSubscriber<SimpleBean>(mContext,true){
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnCheckWork(simpleBean);
            }
        }));
    }
}
