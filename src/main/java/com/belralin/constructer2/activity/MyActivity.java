package com.belralin.constructer2.activity;

import android.os.Bundle;

import com.belralin.constructer2.b.UserSession;
import com.ixmenex.common.base.BaseActivity;
import com.ixmenex.common.base.BaseModel;
import com.ixmenex.common.base.BasePresenter;
import com.ixmenex.common.baseapp.AppManager;

import event.callback.EventCallback;

/**
 * Every subclass subscribes to "notify_exit_login" in onCreate. The method is private, so a
 * subclass's own registerExitEvent adds a second subscription instead of replacing this one.
 * Every live instance gets the event; only the one on top logs out, so Login opens once.
 */
public abstract class MyActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerExitEvent();
    }

    /**
     * 订阅退出登录事件
     */
    private void registerExitEvent() {
        eventBus.subscribe("notify_exit_login", new EventCallback<Object>() {
            @Override
            public void call(Object o) {
                if (AppManager.getInstance().currentActivity() == MyActivity.this) UserSession.logout(MyActivity.this);
            }
        });
    }
}
