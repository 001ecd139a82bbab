/*
 * One page of company news: info holds the paging counters, and each item carries an open URL,
 * title, dept, release time and type.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class CompanyMessageListBean {

    public InfoBean info;
    public List<CompanyNewBean> companyNews;

    public static class InfoBean {
        public int pageTotal;
        public int pageNo;
        public int pageSize;
    }

    public static class CompanyNewBean {
        public String openUrl;
        public String title;
        public String dept;
        public String releaseTime;
        public String type;
    }
}
