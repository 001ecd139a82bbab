/*
 * Detail of one flow step: activity name, work item id, status string and its field list.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class FlowDetailBean {

    public String activityName;
    public String workItemId;
    public String workFlowStatue;
    public List<NewFlowButtonStatusBean.FieldBean> fields;

}
