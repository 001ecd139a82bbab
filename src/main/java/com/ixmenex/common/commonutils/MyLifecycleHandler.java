/*
 * Each lifecycle callback runs with the activity concerned. Only creation and destruction matter
 * here; the others do nothing.
 */
package com.ixmenex.common.commonutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixmenex.common.baseapp.AppManager;

/**
 * Keeps AppManager's stack in step with the activities that are created and destroyed.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // AppManager skips activities it already holds, so a repeated call adds no duplicate.
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing on destroy keeps finished activities out of the stack, so currentActivity and
        // finishAllActivity see only live ones.
        AppManager.getInstance().removeActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
