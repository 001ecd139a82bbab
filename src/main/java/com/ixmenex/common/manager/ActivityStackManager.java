package com.ixmenex.common.manager;

import android.app.Activity;

import com.ixmenex.common.baseapp.AppManager;

/**
 * Older name for the activity stack: it hands on to AppManager, so there is one stack.
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    /** Activities are kept by instance; the class is not needed. */
    public void push(Activity activity, Class<?> cls) {
        AppManager.getInstance().addActivity(activity);
    }

    /** Drops the top activity if it is finishing (a destroyed one has already left the stack). */
    public static void pop() {
        Activity top = AppManager.getInstance().currentActivity();
        if (top != null && top.isFinishing()) {
            AppManager.getInstance().removeActivity(top);
        }
    }
}
