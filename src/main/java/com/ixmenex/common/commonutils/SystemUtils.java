/*
 * Reads the app's version code and the device's ANDROID_ID.
 */
package com.ixmenex.common.commonutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class SystemUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the package manager does not know this package.
            return 0;
        }
    }

    /** The device id (ANDROID_ID). */
    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
