/*
 * Reads a response of code, msg and data, where data holds a minorderid and a list of user entries
 * with companyname, iconurl, job, userid and username. Every value is a string with a getter only.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class QueryUserBean {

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
         * Entries here carry no isfocus field, unlike the user entries in MyFriendsBean and
         * RecommendedBean.
         */
        private List<ListBean> list;
        /**
         * The value beside this list is named minorderid, the same name the order responses use.
         */
        private String minorderid;

        public List<ListBean> getList() {
            return list;
        }

        public String getMinorderid() {
            return minorderid;
        }

        public static class ListBean {

            private String companyname;
            private String iconurl;
            private String job;
            private String userid;
            private String username;

            public String getCompanyname() {
                return companyname;
            }

            public String getIconurl() {
                return iconurl;
            }

            public String getJob() {
                return job;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
