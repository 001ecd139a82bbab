/*
 * Request body carrying only the signId passed to its constructor.
 */
package com.belralin.constructer2.bean;

public class DefaultSignReqBean {
    public String signId;

    public DefaultSignReqBean(String signId) {
        this.signId = signId;
    }
}
