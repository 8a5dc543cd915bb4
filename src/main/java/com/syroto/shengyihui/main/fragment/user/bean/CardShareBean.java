/*
 * Carries what a card share needs: a title, content, a description, an icon address and a url, all
 * strings read through getters.
 */
package com.syroto.shengyihui.main.fragment.user.bean;

public class CardShareBean {

    public static class DataBean {

        private String content;
        private String desc;
        private String iconUrl;
        private String title;
        /**
         * Null when absent, like every field here; no setters exist.
         */
        private String url;

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
