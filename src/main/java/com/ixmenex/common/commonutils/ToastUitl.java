package com.ixmenex.common.commonutils;

import android.widget.Toast;

import com.ixmenex.common.baseapp.BaseApplication;

/**
 * Shows a short toast with the application context, so callers need no activity.
 */
public class ToastUitl {
    public static void showShort(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
