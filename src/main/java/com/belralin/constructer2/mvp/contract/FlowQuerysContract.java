/*
 * Serves a paged workflow query list that can be searched. The presenter request carries page
 * index, page size, refresh flag and search key. The model returns a FlowWaitBean Observable, and
 * the view gets that bean with the flag.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.FlowWaitBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface FlowQuerysContract {

    abstract class Presenter extends BasePresenter<FlowQuerysContract.View, FlowQuerysContract.Model> {

        public abstract void  getWorkQueryReq(int pageIndex, int pageSize, boolean isPullToRefresh, String key);

    }

    interface Model extends BaseModel {
        /**
         * Uses the same FlowWaitBean reply type as the list in FlowWaitContract.
         */
        Observable<FlowWaitBean> getWorkQuery(int pageIndex, int pageSize, String key);
    }

    interface View extends BaseView {
        void returnWorkQueryList(FlowWaitBean flowWaitBean, boolean isPullToRefresh);
    }


}
