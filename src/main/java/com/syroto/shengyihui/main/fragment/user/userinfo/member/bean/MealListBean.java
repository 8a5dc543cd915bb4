/*
 * Describes one plan with its id, setMealName, money, message, content and remake text, all held
 * as strings.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member.bean;

public class MealListBean {

    public static class DataBean {

        private String content;
        private String id;
        private String message;
        /**
         * Text, not a number, so any arithmetic on the price must parse it first and handle null.
         */
        private String money;
        private String remake;
        private String setMealName;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getMoney() {
            return money;
        }

        public String getRemake() {
            return remake;
        }

        public String getSetMealName() {
            return setMealName;
        }
    }
}
