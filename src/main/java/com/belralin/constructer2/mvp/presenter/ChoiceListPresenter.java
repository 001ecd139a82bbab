/*
 * Requests a keyword-filtered page of choices from the endpoint named by choiceUrl and returns it
 * to mView with isRefresh echoed back. A failure runs the base error handling first and then hands
 * the view null.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.ChoiceListBean;
import com.belralin.constructer2.mvp.contract.ChoiceListContract;
import com.ixmenex.common.rx.RxSubscriber;

public class ChoiceListPresenter extends ChoiceListContract.Presenter {
    @Override
    public void getChoiceListReq(String choiceUrl, int page, int pageSize, String keyword, final boolean isRefresh) {
        mRxManage.add(mModel.getChoiceList(choiceUrl, page, pageSize, keyword).subscribe(new RxSubscriber<ChoiceListBean>(mContext, false) {
            @Override
            protected void _onNext(ChoiceListBean choiceListBean) {
                mView.returnChoiceList(choiceListBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.returnChoiceList(null, isRefresh);
            }
        }));
    }
}
