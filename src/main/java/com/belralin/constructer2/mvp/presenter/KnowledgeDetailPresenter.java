/*
 * Fetches a single knowledge entry by id and passes the resulting bean to mView. Without an
 * _onError override, a failure results in no view call.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.KnowLedgeDetailBean;
import com.belralin.constructer2.mvp.contract.KnowledgeDetailContract;
import com.ixmenex.common.rx.RxSubscriber;

public class KnowledgeDetailPresenter extends KnowledgeDetailContract.Presenter {
    @Override
    public void getKnowledgeDetailReq(String id) {
        mRxManage.add(mModel.getKnowledgeDetail(id).subscribe(new RxSubscriber<KnowLedgeDetailBean>(mContext, true) {
            @Override
            protected void _onNext(KnowLedgeDetailBean knowLedgeDetailBean) {
                mView.returnKnowledgeDetail(knowLedgeDetailBean);
            }
        }));
    }
}
