/*
 * Contains only a nested DataBean with two read-only strings for a company name and a user name.
 * The outer class declares no fields.
 */
package com.syroto.shengyihui.modles;

public class CompanyIsAuth {

    public static class DataBean {

        private String companyName;
        private String userName;

        public String getCompanyName() {
            return companyName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
