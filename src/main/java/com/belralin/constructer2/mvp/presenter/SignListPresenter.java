/*
 * Sends three requests to the model: load the sign list, set a default sign, and delete a sign.
 * Each subscription is registered with mRxManage, and its result goes to the matching view
 * callback. None overrides _onError, so on failure the view gets no callback and failure handling
 * is left to the RxSubscriber base class.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.DefaultSignReqBean;
import com.belralin.constructer2.bean.SignListBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.SignListContract;
import com.ixmenex.common.rx.RxSubscriber;

public class SignListPresenter extends SignListContract.Presenter {

    @Override
    public void getSignListReq() {
        mRxManage.add(mModel.getSignList()
        .subscribe(new RxSubscriber<SignListBean>(mContext, true) {
            @Override
            protected void _onNext(SignListBean signListBean) {
                mView.returnSignList(signListBean);

            }
        }));
    }

    @Override
    public void postSetDefaultSignReq(DefaultSignReqBean defaultSignReqBean) {
        mRxManage.add(mModel.postSetDefaultSign(defaultSignReqBean)
        .subscribe(new RxSubscriber<SimpleBean>(mContext, true) {
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnSetDefaultSign(simpleBean);
            }
        }));
    }

    /**
     * The position is not sent to the model. It is returned unchanged with the delete result, so
     * the view can match the response to the list item.
     */
    @Override
    public void deleteSignReq(DefaultSignReqBean defaultSignReqBean, int pos) {
        mRxManage.add(mModel.deleteSign(defaultSignReqBean)
        .subscribe(new RxSubscriber<SimpleBean>(mContext, true) {
            @Override
            protected void _onNext(SimpleBean simpleBean) {
                mView.returnDeleteSign(simpleBean, pos);
            }
        }));
    }
}
