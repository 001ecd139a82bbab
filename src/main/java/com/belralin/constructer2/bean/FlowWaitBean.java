/*
 * One page of to-do workflow items: info holds the paging counters, and each item carries an id,
 * launch time, type and title.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class FlowWaitBean {

    public InfoBean info;
    public List<WorkFlowToDoBean> workFlowToDos;

    public static class InfoBean {

        public int pageTotal;
        public int pageNo;
        public int pageSize;
    }

    public static class WorkFlowToDoBean {
        public String workId;
        public String workLaunchTime;
        public String workType;
        public String workTitle;
    }
}
