/*
 * Pages through the message list. The presenter request passes page index and size to the model,
 * which returns a MessageListBean Observable. The pull-to-refresh flag skips the model and reaches
 * the view with the bean.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.MessageListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface MessageMainContract {

    abstract class Presenter extends BasePresenter<MessageMainContract.View, MessageMainContract.Model> {

        /**
         * Takes pageIndex before pageSize, like the model.
         */
        public abstract void getMessageListReq(int pageIndex, int pageSize, boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        Observable<MessageListBean> getMessageList(int pageIndex, int pageSize);
    }

    interface View extends BaseView {
        /**
         * Follows the shape of the other list views, with the bean first and then the flag from
         * the request.
         */
        void returnMessageList(MessageListBean messageList, boolean isPullToRefresh);
    }


}
