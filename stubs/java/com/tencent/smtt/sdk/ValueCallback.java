// Stand-in for Tencent X5's ValueCallback (the X5 engine is not served here; a plain stand-in).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
