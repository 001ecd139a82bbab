/*
 * Loads one page of messages for MessageMainContract.Model from the company server and returns a
 * MessageListBean stream with the shared scheduler transformer.
 */
package com.belralin.constructer2.mvp.model;

import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.bean.MessageListBean;
import com.belralin.constructer2.mvp.contract.MessageMainContract;
import com.ixmenex.common.http.ServerConfig;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.rx.RxSchedulers;

import rx.Observable;

public class MessageMainModel implements MessageMainContract.Model {
    @Override
    public Observable<MessageListBean> getMessageList(int page, int pageSize) {
        // The endpoint called is getPersonalNews, and page and pageSize pass to it unchanged
        // without range checks.
        return RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .getPersonalNews(page, pageSize)
                .compose(RxSchedulers.applySchedulers());
    }
}
