/*
 * Gson target for a list of workflow entries, each naming a workflow, its package, display names
 * for both and a default version number.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChildFlowBean {

    /**
     * This field has no SerializedName, so the JSON key must match WorkFlowInfos exactly.
     */
    public List<WorkFlowInfoBean> WorkFlowInfos;

    public static class WorkFlowInfoBean {
        @SerializedName("WorkFlowName")
        public String workFlowName;
        @SerializedName("WorkFlowPackage")
        public String workFlowPackage;
        @SerializedName("PackageDisplayName")
        public String packageDisplayName;
        @SerializedName("DisplayName")
        public String displayName;
        @SerializedName("DefaultVersion")
        public int defaultVersion;
    }
}
