/*
 * Minimal reply holding only an int code and a msg string.
 */
package com.belralin.constructer2.bean;

public class SimpleBean {

    public int code;
    public String msg;
}
