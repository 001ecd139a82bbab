package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.ChoiceListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface ChoiceListContract {
    abstract class Presenter extends BasePresenter<ChoiceListContract.View, ChoiceListContract.Model> {

        /**
         * The model takes searchKey first and a type where this takes companyId, so match
         * arguments by name, not position.
         */
        public abstract void getChoiceListReq(String companyId, int pageIndex, int pageSize, String searchKey, boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        Observable<ChoiceListBean> getChoiceList(String searchKey, int pageIndex, int pageSize, String type);
    }

    interface View extends BaseView {
        /**
         * The refresh flag rides along so the view can tell a refresh from a further page.
         */
        void returnChoiceList(ChoiceListBean messageList, boolean isPullToRefresh);
    }

}
