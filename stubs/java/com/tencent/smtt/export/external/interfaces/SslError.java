// Stand-in for Tencent X5's SslError (the X5 engine is not served here; a plain stand-in: pages
// run in Android's own WebView). Passed to onReceivedSslError; the app reads nothing from it.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
