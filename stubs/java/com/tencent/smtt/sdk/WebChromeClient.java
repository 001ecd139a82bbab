// Stand-in for Tencent X5's WebChromeClient (the X5 engine is not served here; a plain
// stand-in): X5's WebView feeds it from Android's own WebChromeClient.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** The file input of old engines; Android's WebView no longer calls it. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }

    /** A page's file input; returning true promises an answer through filePathCallback. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    /** The file input's attributes; the app reads none. */
    public static class FileChooserParams {
    }
}
