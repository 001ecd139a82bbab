// Stand-in for Umeng's IUmengRegisterCallback (the push SDK is not served here; a plain stand-in).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
