/*
 * Wraps a code, a message and a list of company entries. Each entry has four read-only strings and
 * one boolean that can be set.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CllectCompanyBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * The field is named companyList although its element type is called ListBean. Code
         * reading it by name must use companyList.
         */
        private List<ListBean> companyList;

        public List<ListBean> getCompanyList() {
            return companyList;
        }

        public static class ListBean {

            private String address;
            private String companyid;
            private String companyname;
            /**
             * A primitive boolean, so it starts false. Because it has a setter, it can hold a
             * per-item selection that can change after the other fields are filled.
             */
            private boolean itemischeck;
            private String logourl;

            public String getAddress() {
                return address;
            }

            public String getCompanyid() {
                return companyid;
            }

            public String getCompanyname() {
                return companyname;
            }

            public boolean isItemischeck() {
                return itemischeck;
            }

            /**
             * Writes to this entry only. Other entries in the same list keep their own values.
             */
            public void setItemischeck(boolean itemischeck) {
                this.itemischeck = itemischeck;
            }

            public String getLogourl() {
                return logourl;
            }
        }
    }
}
