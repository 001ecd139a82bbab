/*
 * Fetches a page of company messages filtered by keyword and forwards it, with isRefresh, to
 * mView. The model takes the keyword first, unlike the page-first order of the other list
 * presenters. A failure ends in a null result to the view.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.CompanyMessageListBean;
import com.belralin.constructer2.mvp.contract.CompanyMessageContract;
import com.ixmenex.common.rx.RxSubscriber;

public class CompanyMessagePresenter extends CompanyMessageContract.Presenter {
    @Override
    public void getCompanyMessageListReq(String keyword, int page, int pageSize, final boolean isRefresh) {
        mRxManage.add(mModel.getCompanyMessageList(keyword, page, pageSize).subscribe(new RxSubscriber<CompanyMessageListBean>(mContext, false) {
            @Override
            protected void _onNext(CompanyMessageListBean companyMessageListBean) {
                mView.returnCompanyMessageList(companyMessageListBean, isRefresh);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.returnCompanyMessageList(null, isRefresh);
            }
        }));
    }
}
