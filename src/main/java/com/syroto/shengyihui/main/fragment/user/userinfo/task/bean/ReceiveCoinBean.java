/*
 * Holds four int values, chatMonth, chatWeek, enterpriseCertification and perfectInformation, read
 * through plain getters; any value the data lacks reads as 0.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.task.bean;

public class ReceiveCoinBean {

    public static class DataBean {

        private int chatMonth;
        private int chatWeek;
        private int enterpriseCertification;
        private int perfectInformation;

        public int getChatMonth() {
            return chatMonth;
        }

        public int getChatWeek() {
            return chatWeek;
        }

        public int getEnterpriseCertification() {
            return enterpriseCertification;
        }

        public int getPerfectInformation() {
            return perfectInformation;
        }
    }
}
