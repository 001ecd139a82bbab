// Stand-in for Tencent X5's SslErrorHandler (the X5 engine is not served here; a plain stand-in:
// it hands on to Android's own handler).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
