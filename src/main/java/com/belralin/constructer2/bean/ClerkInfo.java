/*
 * Serializable record of a person: name, organisation, department and profession names with their
 * ids, gender, icon and several contact fields.
 */
package com.belralin.constructer2.bean;

import java.io.Serializable;

public class ClerkInfo implements Serializable{
    public String id;
    public String name;
    public String orgname;
    public String profession;
    public String deptname;
    public String professionid;
    public String userGender;
    public String userIcon;
    public String qq;
    public String phone;
    public String mail;
    public String weixin;
    public String deptid;
}
