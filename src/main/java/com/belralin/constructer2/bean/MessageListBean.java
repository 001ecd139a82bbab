/*
 * One page of personal messages: info holds the paging counters, and each message carries a type,
 * send time, title and content.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class MessageListBean {

    public InfoBean info;
    public List<PersonalNewBean> personalNews;

    public static class InfoBean {
        public int pageTotal;
        public int pageNo;
        public int pageSize;
    }

    public static class PersonalNewBean {
        public String type;
        public String sendTime;
        public String title;
        public String content;
    }
}
