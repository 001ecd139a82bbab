/*
 * Wires a paged picker list filtered by keyword. The presenter request passes url, page index,
 * page size and keyword to the model, which returns a ChoiceListBean Observable. The view gets the
 * bean plus the pull-to-refresh flag, which the model never sees.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.ChoiceListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface ChoiceListContract {
    abstract class Presenter extends BasePresenter<ChoiceListContract.View, ChoiceListContract.Model> {

        /**
         * url is the server-given address of the list; keyword filters it by name.
         */
        public abstract void getChoiceListReq(String url, int pageIndex, int pageSize, String keyword, boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        Observable<ChoiceListBean> getChoiceList(String url, int pageIndex, int pageSize, String keyword);
    }

    interface View extends BaseView {
        /**
         * isPullToRefresh is the last argument of getChoiceListReq, carried past the model call by
         * the presenter.
         */
        void returnChoiceList(ChoiceListBean choiceListBean, boolean isPullToRefresh);
    }

}
