/*
 * The outer class is empty; only the nested DataBean holds data, a single companyManager string.
 */
package com.syroto.shengyihui.modles;

public class UserAtuhBean {

    public static class DataBean {

        private String companyManager;

        public String getCompanyManager() {
            return companyManager;
        }
    }
}
