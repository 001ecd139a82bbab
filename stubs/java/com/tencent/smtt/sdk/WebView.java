// Stand-in for Tencent X5's WebView (the X5 engine is not served here; a plain stand-in): it is
// Android's own WebView, and the X5 clients are fed from Android's clients, so pages load and
// titles, progress, history, SSL errors and file inputs reach them.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * Unlike X5's WebView, a FrameLayout wrapping its own engine, this stub is Android's WebView
 * itself, with each X5 client wrapped in an Android one.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                                           android.net.http.SslError error) {
                // X5's SslError exposes the certificate and primary error; the one passed here is
                // empty, and the handler offers only cancel.
                client.onReceivedSslError(WebView.this, handler::cancel,
                        new com.tencent.smtt.export.external.interfaces.SslError() {});
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            /** The file input as Android 4.1-4.4's engine asked for it (a hidden method it called). */
            public void openFileChooser(android.webkit.ValueCallback<Uri> callback, String acceptType, String capture) {
                client.openFileChooser(callback::onReceiveValue, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // Android's file chooser params are dropped for an empty object.
                return client.onShowFileChooser(WebView.this, callback::onReceiveValue,
                        new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams());
            }
        });
    }
}
