/*
 * Holds one named phone entry with an id, a name and a number, with getters only. The entry is
 * Serializable, so it can be passed in an Intent or a Bundle.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

import java.io.Serializable;

public class PhoneListBean {

    public static class DataBean implements Serializable {

        /**
         * Unlike the String ids in the other beans here, this id is an int, so it reads 0 when not
         * set.
         */
        private int id;
        private String name;
        private String phone;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
