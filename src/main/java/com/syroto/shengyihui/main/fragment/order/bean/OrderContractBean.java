/*
 * Holds the contact of an order: company, user id and user name. All are Strings with getters
 * only, so each reads null when absent.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

public class OrderContractBean {

    public static class DataBean {

        private String companyName;
        private String userId;
        private String userName;

        public String getCompanyName() {
            return companyName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
