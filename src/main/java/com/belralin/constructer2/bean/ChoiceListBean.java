/*
 * One page of choice entries: info holds the paging counters, and each entry pairs an id with
 * values and displayNames strings.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChoiceListBean {
    public InfoBean info;
    @SerializedName("Comment")
    public List<CommentBean> comment;

    public static class InfoBean {
        public int pageTotal;
        public int pageNo;
        public int pageSize;
    }

    public static class CommentBean {
        public String id;
        public String values;
        public String displayNames;
    }
}
