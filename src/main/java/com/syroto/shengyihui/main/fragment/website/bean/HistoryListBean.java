/*
 * Holds one history entry made of a date node, a description and an id, all strings with getters
 * only. The entry is Serializable, so it can be passed in an Intent or a Bundle.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

import java.io.Serializable;

public class HistoryListBean {

    public static class DataBean implements Serializable {

        /**
         * The date is kept as text and not parsed here, so its format is whatever the data
         * supplied.
         */
        private String dateNode;
        private String describe;
        private String id;

        public String getDateNode() {
            return dateNode;
        }

        public String getDescribe() {
            return describe;
        }

        public String getId() {
            return id;
        }
    }
}
