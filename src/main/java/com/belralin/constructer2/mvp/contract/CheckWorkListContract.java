/*
 * Ties a paged check-work list screen together. The presenter request takes a page index, a page
 * size and a pull-to-refresh flag. The model fetches one page as an Rx Observable of
 * CheckWorkListBean, and the view receives that bean back with the flag.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.CheckWorkListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface CheckWorkListContract {

    abstract class Presenter extends BasePresenter<CheckWorkListContract.View, CheckWorkListContract.Model> {

        /**
         * Takes pageIndex before pageSize, like the model.
         */
        public abstract void getCheckWorklistReq(int pageIndex,int pageSize,boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        Observable<CheckWorkListBean> getCheckWorklist(int pageIndex,int pageSize);
    }

    interface View extends BaseView {
        /**
         * isPullToRefresh is never sent to the model, so this is the value the presenter was given
         * in getCheckWorklistReq and handed on itself.
         */
        void returnCheckWorkList(CheckWorkListBean checkWorkListBean, boolean isPullToRefresh);
    }



}
