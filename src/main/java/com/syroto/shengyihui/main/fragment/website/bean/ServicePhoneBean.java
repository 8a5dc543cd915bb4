/*
 * Holds a single pair of a name and a phone number, with getters only.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

public class ServicePhoneBean {

    public static class DataBean {

        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
