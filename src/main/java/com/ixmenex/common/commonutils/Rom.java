/*
 * Identifies the vendor system from properties and the build display string.
 */
package com.ixmenex.common.commonutils;

import android.os.Build;
import android.text.TextUtils;

/**
 * Which vendor system the phone runs, read from its system properties.
 */
public class Rom {
    public static boolean isEmui() {
        // An unset property or a failed lookup reads as empty, which gives false.
        return !TextUtils.isEmpty(prop("ro.build.version.emui"));
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(prop("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        // The match ignores case, so "Flyme" and "flyme" both count.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String prop(String name) {
        try {
            // SystemProperties is hidden from apps, so it is reached by reflection. Any failure
            // returns "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return "";
        }
    }
}
