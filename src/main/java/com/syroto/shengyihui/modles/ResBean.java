/*
 * Read-only reply holder with a code, a message and a data part. The data part carries a lastid
 * string and a list of user entries: name, company, job, icon and badge URLs, and status flags.
 * All fields are private with getters only, so any value missing from what fills them by
 * reflection stays null.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class ResBean {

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
         * lastid is kept as a String, and nothing in this class parses it or ties it to the list.
         */
        private String lastid;
        private List<ListBean> list;

        public String getLastid() {
            return lastid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String badgeurl;
            /**
             * companycount is text, not a number, so callers must parse it before doing any
             * arithmetic.
             */
            private String companycount;
            private String companyname;
            private String iconurl;
            /**
             * isvip and status are Strings rather than booleans or ints, so callers compare them
             * as text.
             */
            private String isvip;
            private String job;
            private String status;
            private String userid;
            private String username;

            public String getBadgeurl() {
                return badgeurl;
            }

            public String getCompanycount() {
                return companycount;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getIconurl() {
                return iconurl;
            }

            public String getIsvip() {
                return isvip;
            }

            public String getJob() {
                return job;
            }

            public String getStatus() {
                return status;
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
