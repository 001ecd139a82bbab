package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.CheckWorkListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

/**
 * Binds the check-work list screen, its presenter and its model.
 */
public interface CheckWorkListContract {

    abstract class Presenter extends BasePresenter<CheckWorkListContract.View, CheckWorkListContract.Model> {

        /**
         * Takes pageSize before pageIndex, but the model takes pageIndex first; both are ints, so
         * swapped arguments still compile.
         */
        public abstract void getCheckWorklistReq(int pageSize,int pageIndex,boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        Observable<CheckWorkListBean> getCheckWorklist(int pageIndex,int pageSize);
    }

    interface View extends BaseView {
        void returnCheckWorkList(CheckWorkListBean model, boolean isPullToRefreshFinished);
    }



}
