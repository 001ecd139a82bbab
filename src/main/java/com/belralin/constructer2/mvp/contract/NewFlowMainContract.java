package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.ChildFlowBean;
import com.belralin.constructer2.bean.FlowBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface NewFlowMainContract {

    abstract class Presenter extends BasePresenter<NewFlowMainContract.View, NewFlowMainContract.Model> {

        public abstract void getFlowCategoryListReq();

        /**
         * The model gets only the package, so the presenter carries its position back to
         * returnChildFlowList.
         */
        public abstract void getChildFlowListReq(String workFlowPackage, int position);

    }

    interface Model extends BaseModel {
        Observable<FlowBean> getFlowCategoryList();

        Observable<ChildFlowBean> getChildFlowList(String workFlowPackage);
    }

    interface View extends BaseView {
        void returnFlowCategoryList(FlowBean flowBean);

        /**
         * position lets the view match the result to the package it requested it for.
         */
        void returnChildFlowList(ChildFlowBean childFlowBean, int position);
    }


}
