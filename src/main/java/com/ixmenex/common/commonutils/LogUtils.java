/*
 * Writes debug and error logs behind one static switch, which is on until logInit turns it off.
 */
package com.ixmenex.common.commonutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean isDebug = true;

    /** Turns the log on or off for the whole app. */
    public static void logInit(boolean debug) {
        isDebug = debug;
    }

    public static void logd(String message) {
        if (isDebug) Log.d(TAG, message);
    }

    public static void loge(String message) {
        // Untagged error lines go under the shared tag.
        loge(TAG, message);
    }

    public static void loge(String tag, String message) {
        if (isDebug) Log.e(tag, message);
    }
}
