/*
 * Holds an invite code with its site code, discount and actual price, all with getters only.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

public class InvitationCodeBean {

    public static class DataBean {

        /**
         * A primitive double, so it reads 0.0 when never set, and a zero price looks the same as a
         * missing one; discount, by contrast, is a String and stays null when absent.
         */
        private double actualPrice;
        private String discount;
        private String inviteCode;
        private String siteCode;

        public double getActualPrice() {
            return actualPrice;
        }

        public String getDiscount() {
            return discount;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getSiteCode() {
            return siteCode;
        }
    }
}
