package com.syroto.shengyihui.main.fragment.user.userinfo.member.bean;

import java.util.List;

public class MealTypeBean {

    public static class DataBean {

        private List<ArrayBean> array;
        private String content;
        private String id;
        private String mealName;

        public List<ArrayBean> getArray() {
            return array;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getMealName() {
            return mealName;
        }

        public static class ArrayBean {

            private String iconUrl;
            private int localIcon;
            private String text;
            private String textDesc;

            public String getIconUrl() {
                return iconUrl;
            }

            public int getLocalIcon() {
                return localIcon;
            }

            public String getText() {
                return text;
            }

            public String getTextDesc() {
                return textDesc;
            }
        }
    }
}
