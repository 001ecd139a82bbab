/*
 * Wraps one file's details in result, with its id, name, size, type, uploader, upload time and URL
 * all kept as strings.
 */
package com.belralin.constructer2.bean;

public class KnowLedgeDetailBean {

    public ResultBean result;

    public static class ResultBean {

        public String id;
        public String fileName;
        public String fileSize;
        public String fileType;
        public String uploadUser;
        public String uploadTime;
        public String fileUrl;
    }
}
