// Stand-in for Umeng's UMConfigure (the push SDK is not served here; a plain stand-in): nothing
// to set up.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
