/*
 * Searches the knowledge list by keyword, one page at a time, and delivers each result to mView
 * with the caller's isRefresh flag. The model receives the keyword before the paging values. A
 * failure runs the base error handling and then reports null to the view.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.KnowledgeListBean;
import com.belralin.constructer2.mvp.contract.KnowledgeMainContract;
import com.ixmenex.common.rx.RxSubscriber;

public class KnowledgeMainPresenter extends KnowledgeMainContract.Presenter {
    @Override
    public void getKnowledgeListReq(String keyWord, int page, int pageSize, final boolean isRefresh) {
        mRxManage.add(mModel.getKnowledgeList(keyWord, page, pageSize).subscribe(new RxSubscriber<KnowledgeListBean>(mContext, false) {
            @Override
            protected void _onNext(KnowledgeListBean knowledgeListBean) {
                mView.returnKnowledgeList(knowledgeListBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // returnKnowledgeList is called on every outcome, with a bean on success and null
                // on failure.
                mView.returnKnowledgeList(null, isRefresh);
            }
        }));
    }
}
