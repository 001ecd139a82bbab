/*
 * Connects a paged knowledge list that can be searched. The presenter forwards search key, page
 * index and page size to the model, which returns a KnowledgeListBean Observable. The view
 * receives the bean along with the refresh flag.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.KnowledgeListBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface KnowledgeMainContract {

    abstract class Presenter extends BasePresenter<KnowledgeMainContract.View, KnowledgeMainContract.Model> {


        public abstract void getKnowledgeListReq(String searchKey, int pageIndex, int pageSize, boolean isPullToRefresh);

    }

    interface Model extends BaseModel {
        Observable<KnowledgeListBean> getKnowledgeList(String searchKey, int pageIndex, int pageSize);
    }

    interface View extends BaseView {
        /**
         * The flag is not part of the model call, so it comes from the last argument of
         * getKnowledgeListReq.
         */
        void returnKnowledgeList(KnowledgeListBean knowledgeList, boolean isPullToRefresh);
    }

}
