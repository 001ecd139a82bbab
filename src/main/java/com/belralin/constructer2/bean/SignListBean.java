/*
 * Reply with a message and a list of signs, each holding a URL, an id and a defaultSign flag.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class SignListBean {

    public String message;
    public List<SignBean> signs;

    public static class SignBean {

        public String url;
        public String id;
        public boolean defaultSign;
    }
}
