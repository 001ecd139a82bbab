/*
 * Stores settings in the private "config" preferences file.
 */
package com.ixmenex.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixmenex.common.baseapp.BaseApplication;

/**
 * The app's settings store. Missing strings read as "", missing booleans as false.
 */
public class SPUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp() {
        // The store is looked up on each call through the application context, so
        // BaseApplication.onCreate must have run first.
        return BaseApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String getSharedStringData(String key) {
        return sp().getString(key, "");
    }

    public static void setSharedBooleanData(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedBooleanData(String key) {
        return sp().getBoolean(key, false);
    }
}
