/*
 * Reply with a code and a message, plus a result giving an operation URL and an isExist flag.
 */
package com.belralin.constructer2.bean;

public class CorporationInfo {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String operationUrl;
        public boolean isExist;
    }
}
