/*
 * Reads a response of code, msg and data, where data holds a lastid, a totalCount and a list of
 * company entries with address, business, name and logo URL. All values are strings read through
 * getters, and none has a setter.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class MyAssociateCompanyBean {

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

        private String lastid;
        private List<ListBean> list;
        /**
         * totalCount is a string, so a caller must parse it before using it as a number.
         */
        private String totalCount;

        public String getLastid() {
            return lastid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public static class ListBean {

            private String address;
            private String business;
            private String companyname;
            private String logourl;

            public String getAddress() {
                return address;
            }

            public String getBusiness() {
                return business;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getLogourl() {
                return logourl;
            }
        }
    }
}
