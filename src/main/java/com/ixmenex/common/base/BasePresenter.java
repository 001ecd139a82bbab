package com.ixmenex.common.base;

import android.content.Context;

import com.ixmenex.common.rx.RxManager;

/**
 * Created by the base activity or fragment from its type arguments (hence the no-argument
 * constructor), which sets mContext; the screen then calls setVM.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    /** Drops the requests still running. */
    public void onDestroy() {
        mRxManage.clear();
    }
}
