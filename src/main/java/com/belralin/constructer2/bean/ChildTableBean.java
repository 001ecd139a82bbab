/*
 * Serializable holder tying myid and save and delete URL strings to a list of FieldBean entries.
 */
package com.belralin.constructer2.bean;

import java.io.Serializable;
import java.util.List;

public class ChildTableBean implements Serializable{

    public String myid;
    public String saveUrl;
    public String deleteUrl;
    public List<NewFlowButtonStatusBean.FieldBean> fields;
}
