/*
 * Loads one child table by work item id and child type, and posts save requests to a URL the
 * caller supplies, passing each result straight to mView. Neither subscriber overrides _onError,
 * so a failed request never calls the view.
 */
package com.belralin.constructer2.mvp.presenter;

import com.belralin.constructer2.bean.ChildTableBean;
import com.belralin.constructer2.mvp.contract.ChildTableContract;
import com.ixmenex.common.rx.RxSubscriber;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ChildTablePresenter extends ChildTableContract.Presenter {
    @Override
    public void getChildTableReq(String workItemId, String childType) {
        mRxManage.add(mModel.getChildTable(workItemId, childType).subscribe(new RxSubscriber<ChildTableBean>(mContext, true) {
            @Override
            protected void _onNext(ChildTableBean childTableBean) {
                mView.returnGetChildTable(childTableBean);
            }
        }));
    }

    @Override
    public void postSaveChildTableReq(String postUrl, RequestBody body) {
        mRxManage.add(mModel.postSaveAndDeChildTable(postUrl, body).subscribe(new RxSubscriber<ResponseBody>(mContext, true) {
            @Override
            protected void _onNext(ResponseBody responseBody) {
                mView.returnSaveChildTable(responseBody);
            }
        }));
    }
}
