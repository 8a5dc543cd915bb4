/*
 * Holds a single string id, read through getId; DataBean has no other fields.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

public class FixPayBean {

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
