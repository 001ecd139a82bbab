/*
 * Shared-preference key names used with SPUtils for session, profile and navigation values, plus
 * plain integer state codes.
 */
package com.belralin.constructer2.b;

public class Constants {

    public static  final  String KEY_HOME_TAB_POSITION="HOME_CURRENT_TAB_POSITION";
    /**
     * Written at push registration with the device token, or with an empty string on failure.
     */
    public static final String KEY_PUSH_ID = "SP_PUSHID";
    /**
     * Read by the login check and appended to request URLs as the token parameter.
     */
    public static final String KEY_TOKEN = "BASE_SP_TOKEN";//用户token
    public static final String KEY_USER_ID = "SP_USERID";//用户id
    /**
     * Stored as a boolean, unlike the string keys around it.
     */
    public static final String KEY_IS_BIND = "SP_ISBIND";//是否已绑定

    public static final String KEY_USER_ICON = "SP_USER_ICON";//用户头像
    public static final String KEY_USER_NAME = "SP_USER_NAME";//用户昵称
    public static final String KEY_USER_GENDER = "SP_USER_GENDER";//用户性别
    public static final String KEY_USER_SIGN = "SP_USER_SIGN";//用户签名
    public static final String KEY_USER_MOBILE = "SP_USER_MOBILE";//手机号
    public static final String KEY_COMPANY_CODE = "SP_COMPANY_CODE";//公司注册码
    public static final String KEY_LOGIN_NAME = "SP_LOGIN_NAME";
    public static final String KEY_LOGIN_PASSWORD = "SP_LOGIN_PASSWORD";


    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final String KEY_START_MAIN_POSITION = "RB_START_MAIN_POSTION";
}
