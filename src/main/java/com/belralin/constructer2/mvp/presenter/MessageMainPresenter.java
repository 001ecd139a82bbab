/*
 * Pages through the message list and forwards each page to mView with isRefresh. A failure still
 * produces a callback, carrying null, after the base error handling runs.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.MessageListBean;
import com.belralin.constructer2.mvp.contract.MessageMainContract;
import com.ixmenex.common.rx.RxSubscriber;

public class MessageMainPresenter extends MessageMainContract.Presenter {
    @Override
    public void getMessageListReq(int page, int pageSize, final boolean isRefresh) {
        mRxManage.add(mModel.getMessageList(page, pageSize).subscribe(new RxSubscriber<MessageListBean>(mContext, false) {
            @Override
            protected void _onNext(MessageListBean messageListBean) {
                mView.returnMessageList(messageListBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // The null callback keeps the view's refresh and load-more handling on one method
                // for both success and failure.
                mView.returnMessageList(null, isRefresh);
            }
        }));
    }
}
