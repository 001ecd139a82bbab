/*
 * Loads the full clerk list with no arguments and passes the List<ClerkInfo> to mView unchanged.
 * There is no _onError override, so a failed request leaves the view without a callback.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.ClerkInfo;
import com.belralin.constructer2.mvp.contract.ContractMainContract;
import com.ixmenex.common.rx.RxSubscriber;

import java.util.List;

public class ContractMainPresenter extends ContractMainContract.Presenter {
    @Override
    public void getClerkList() {
        mRxManage.add(mModel.getClerkList().subscribe(new RxSubscriber<List<ClerkInfo>>(mContext, false) {
            @Override
            protected void _onNext(List<ClerkInfo> clerkInfos) {
                mView.returnClerkList(clerkInfos);
            }
        }));
    }
}
