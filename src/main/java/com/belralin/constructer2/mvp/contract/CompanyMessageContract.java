/*
 * Declares the company message list flow. A request with a keyword and a page goes from the
 * presenter to the model, which returns one page as a CompanyMessageListBean Observable. The view
 * receives that page together with the refresh flag.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.CompanyMessageListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

/**
 * @Description: 公司消息列表
 */
public interface CompanyMessageContract {

    abstract class Presenter extends BasePresenter<CompanyMessageContract.View, CompanyMessageContract.Model> {

        /**
         * pageIndex comes before pageSize, as in the other list presenters.
         */
        public abstract void getCompanyMessageListReq( String keyword,int pageIndex, int pageSize, boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        /**
         * Unlike the presenter request, this has no refresh flag; keyword leads the argument list
         * in both.
         */
        Observable<CompanyMessageListBean> getCompanyMessageList(String keyword,int pageIndex, int pageSize);
    }

    interface View extends BaseView {
        /**
         * isPullToRefresh mirrors the request's last argument, since the model reply does not
         * include it.
         */
        void returnCompanyMessageList(CompanyMessageListBean companyMessageList, boolean isPullToRefresh);
    }


}
