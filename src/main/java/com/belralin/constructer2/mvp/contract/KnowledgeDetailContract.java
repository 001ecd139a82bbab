/*
 * Fetches one knowledge entry by id. The presenter's request hands the id to the model, which
 * returns a KnowLedgeDetailBean Observable, and the view receives that bean.
 */
package com.belralin.constructer2.mvp.contract;

import com.belralin.constructer2.bean.KnowLedgeDetailBean;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.base.BaseView;

import rx.Observable;

public interface KnowledgeDetailContract {
    abstract class Presenter extends BasePresenter<KnowledgeDetailContract.View, KnowledgeDetailContract.Model> {
        public abstract void getKnowledgeDetailReq(String id);
    }

    interface Model extends BaseModel {
        /**
         * The id is the only input; this contract has no paging or refresh flag.
         */
        Observable<KnowLedgeDetailBean> getKnowledgeDetail(String id);
    }

    interface View extends BaseView {
        void returnKnowledgeDetail(KnowLedgeDetailBean knowledgeDetailBean);
    }

}
