/*
 * Upload reply with a msg, plus fileIds and fileNames each kept as a single string.
 */
package com.belralin.constructer2.bean;

public class UploadBean {

    public String msg;
    public String fileIds;
    public String fileNames;
}
