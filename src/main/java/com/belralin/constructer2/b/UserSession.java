/*
 * Reads and writes the logged-in user's session and profile in shared preferences through SPUtils,
 * using the keys in Constants. saveUser and clearUser touch the same eight keys, so clearing
 * undoes a save. logout clears the user, asks the app manager to finish all activities and opens
 * the login screen.
 */
package com.belralin.constructer2.b;

import android.content.Context;

import com.belralin.constructer2.activity.LoginActivity;
import com.belralin.constructer2.bean.UserInfo;
import com.ixmenex.common.commonutils.SPUtils;

/**
 * 用户会话管理工具
 */
public class UserSession {

    /**
     * 是否已登录
     */
    public static boolean isLoggedIn() {
        String token = SPUtils.getSharedStringData(Constants.KEY_TOKEN);
        String userId = SPUtils.getSharedStringData(Constants.KEY_USER_ID);
        // Both the token and the user id must be non-empty. clearUser writes empty strings, so
        // after it this returns false.
        return !token.isEmpty() && !userId.isEmpty();
    }

    public static boolean isBound() {
        boolean bound = SPUtils.getSharedBooleanData(Constants.KEY_IS_BIND);
        return bound;
    }

    /**
     * 保存用户数据
     */
    public static void saveUser(UserInfo userInfo) {
        SPUtils.setSharedStringData(Constants.KEY_TOKEN, userInfo.token);
        SPUtils.setSharedStringData(Constants.KEY_USER_ID, userInfo.id);
        // Stored as a boolean and read back by isBound.
        SPUtils.setSharedBooleanData(Constants.KEY_IS_BIND, userInfo.binded);
        SPUtils.setSharedStringData(Constants.KEY_USER_ICON, userInfo.userIcon);
        SPUtils.setSharedStringData(Constants.KEY_USER_NAME, userInfo.userName);
        SPUtils.setSharedStringData(Constants.KEY_USER_GENDER, userInfo.userGender);
        SPUtils.setSharedStringData(Constants.KEY_USER_SIGN, userInfo.userSign);
        SPUtils.setSharedStringData(Constants.KEY_USER_MOBILE, userInfo.userMobile);
    }


    /**
     * 清除用户数据
     */
    public static void clearUser() {
        SPUtils.setSharedStringData(Constants.KEY_TOKEN, "");
        SPUtils.setSharedStringData(Constants.KEY_USER_ID, "");
        SPUtils.setSharedBooleanData(Constants.KEY_IS_BIND, false);
        SPUtils.setSharedStringData(Constants.KEY_USER_ICON, "");
        SPUtils.setSharedStringData(Constants.KEY_USER_NAME, "");
        SPUtils.setSharedStringData(Constants.KEY_USER_GENDER, "");
        SPUtils.setSharedStringData(Constants.KEY_USER_SIGN, "");
        SPUtils.setSharedStringData(Constants.KEY_USER_MOBILE, "");

    }

    //    for logout only
    public static void logout(Context context) {
        // Clearing runs first, so the stored session is already empty when the login screen
        // starts.
        clearUser();
        com.ixmenex.common.baseapp.AppManager.getInstance().finishAllActivity();
        LoginActivity.launch(context);
    }

}
