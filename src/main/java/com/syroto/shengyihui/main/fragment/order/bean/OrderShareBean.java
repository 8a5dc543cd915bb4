/*
 * Holds a share's title, text and image address in a nested DataBean, which only exposes getters
 * and has no setters.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

public class OrderShareBean {

    public static class DataBean {

        private String content;
        private String imageUrl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
