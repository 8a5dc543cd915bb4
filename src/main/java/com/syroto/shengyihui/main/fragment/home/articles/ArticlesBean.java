package com.syroto.shengyihui.main.fragment.home.articles;

import java.io.Serializable;

public class ArticlesBean {

    public static class DataBeanX {

        public static class DataBean implements Serializable {

            private String imageUrl;
            private String title;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
