/*
 * User record with id, name, sign, gender, icon, token, mobile and a binded flag.
 */
package com.belralin.constructer2.bean;

public class UserInfo {
    public String id;
    public String userName;
    public String userSign;
    public String userGender;
    public String userIcon;
    public String token;
    public String userMobile;
    public boolean binded;
}
