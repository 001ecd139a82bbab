/*
 * Reply with three lists: to-do work items with id, title, type and launch time; message titles;
 * and menu entries, each giving an icon URL, title, type and data string.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class MenuListBean {

    public List<WorkTodoBean> workTodos;
    public List<MessageBean> messages;
    public List<MenuBean> menus;

    public static class WorkTodoBean {
        public String workId;
        public String workTitle;
        public String workType;
        public String workLaunchTime;
    }

    public static class MessageBean {
        public String title;
    }

    public static class MenuBean {
        public String icon_url;
        public String title;
        public String type;
        public String data;
    }
}
