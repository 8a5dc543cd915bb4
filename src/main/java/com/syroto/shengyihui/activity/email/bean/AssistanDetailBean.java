/*
 * Holds the title and content of one assistant detail entry. It has getters only, so values arrive
 * only through reflection such as JSON parsing.
 */
package com.syroto.shengyihui.activity.email.bean;

public class AssistanDetailBean {

    public static class DataBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
