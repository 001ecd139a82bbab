/*
 * One page of file entries: info holds the paging counters, and each entry carries only an id and
 * a file name.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class KnowledgeListBean {

    public InfoBean info;
    public List<KnowledgesBean> knowledges;

    public static class InfoBean {

        public int pageTotal;
        public int pageNo;
        public int pageSize;
    }

    public static class KnowledgesBean {

        public String id;
        public String fileName;
    }
}
