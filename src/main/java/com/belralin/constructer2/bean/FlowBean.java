/*
 * Gson target listing workflow packages, each pairing a package key with its display name.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlowBean {

    /**
     * This field is unannotated, so the JSON key must be WorkFlowPackages exactly.
     */
    public List<WorkFlowPackageBean> WorkFlowPackages;

    public static class WorkFlowPackageBean {
        @SerializedName("WorkFlowPackage")
        public String workFlowPackage;
        @SerializedName("PackageDisplayName")
        public String packageDisplayName;
    }
}
