/*
 * Describes a plan type by its id, mealName and content, plus an array list of ArrayBean tiles.
 * Each tile has an iconUrl, a localIcon int, a text and a textDesc. Both filled constructors set
 * only localIcon, text and optionally textDesc, so tiles built that way always have a null
 * iconUrl.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member.bean;

import java.util.List;

public class MealTypeBean {

    public static class DataBean {

        /**
         * Null when absent, so callers check before iterating the tiles.
         */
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
            /**
             * An int that reads 0 when unset, the value any tile left without a local icon keeps.
             */
            private int localIcon;
            private String text;
            private String textDesc;

            /**
             * Leaves every field null or 0.
             */
            public ArrayBean() {
            }

            /** A tile with a local icon and a text only. */
            public ArrayBean(int localIcon, String text) {
                // textDesc stays null here, so any display of it must cope with null.
                this.localIcon = localIcon;
                this.text = text;
            }

            /** A tile shown from a local icon, as the screens build their fixed lists. */
            public ArrayBean(int localIcon, String text, String textDesc) {
                this.localIcon = localIcon;
                this.text = text;
                this.textDesc = textDesc;
            }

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
