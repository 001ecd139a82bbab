/*
 * Loads a paged workflow list filtered by a key. The presenter passes index, size and key to the
 * model and gets a FlowWaitBean Observable. It returns the bean to the view with the refresh flag.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.FlowWaitBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface FlowWaitContract {

    abstract class Presenter extends BasePresenter<FlowWaitContract.View, FlowWaitContract.Model> {

        public abstract void  getFlowWaitListReq(int pageIndex, int pageSize, boolean isPullToRefresh,String key);

    }

    interface Model extends BaseModel {
        /**
         * Here key follows the page arguments directly, while in the presenter request the refresh
         * flag sits between size and key.
         */
        Observable<FlowWaitBean> getFlowWaitList(int pageIndex, int pageSize, String key);
    }

    interface View extends BaseView {
        void returnFlowWaitList(FlowWaitBean flowWaitBean, boolean isPullToRefresh);
    }


}
