/*
 * Pairs a title with a type string, both supplied through the single constructor.
 */
package com.belralin.constructer2.bean;

public class CheckWorkMenuBean {
    public String title;
    public String type;

    public CheckWorkMenuBean(String title, String type) {
        this.title = title;
        this.type = type;
    }
}
