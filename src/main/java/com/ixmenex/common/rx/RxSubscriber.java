/*
 * Runs one request for a screen. onStart shows a cancelable loading dialog, but only when asked to
 * and only on an Activity that isn't finishing, and it adds a teardown that dismisses the dialog.
 * Completing, failing or unsubscribing therefore each take the dialog down. onNext passes values
 * straight to _onNext. onError turns the throwable into a short message by its type and hands it
 * to _onError, which toasts it by default when a context exists.
 */
package com.ixmenex.common.rx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Subscriber for one request: with showDialog a loading dialog stays up until the request ends or
 * is dropped; a failure is turned into a message that is toasted unless _onError is overridden.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private boolean showDialog;
    private ProgressDialog dialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // The dialog is cancelable, so a back press cancels it; that unsubscribes, which stops
            // the request and, through the teardown added next, dismisses the dialog.
            dialog = ProgressDialog.show(mContext, null, "加载中...", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    unsubscribe();
                }
            });
            // Because this teardown belongs to the subscriber itself, an unsubscribe from outside,
            // such as RxManager.clear when the screen goes, also takes the dialog down.
            add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    dismissDialog();
                }
            }));
        }
    }

    private void dismissDialog() {
        // dialog stays null when none was shown, and isShowing keeps a second call from dismissing
        // again, e.g. onCompleted followed by the unsubscribe teardown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        String message;
        // Checked from most to least specific: a refused connection or unknown host gives the
        // network text, and an HTTP 404 gives the server-error text ending in (404).
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            message = "网络不可用，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            message = "请求超时，请稍后再试";
        } else if (e instanceof HttpException) {
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else {
            message = e.getMessage() == null ? "请求失败" : e.getMessage();
        }
        _onError(message);
    }

    protected abstract void _onNext(T t);

    protected void _onError(String message) {
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
