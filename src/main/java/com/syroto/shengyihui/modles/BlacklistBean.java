/*
 * Wraps a code, a message and a page of blocked-user entries together with a last id string. The
 * getters return the stored references themselves, so changing the returned list changes the bean.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class BlacklistBean {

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

        private List<BlacklistsBean> blacklists;
        /**
         * Stored as a string and never compared or parsed here, so any numeric meaning is left to
         * the caller.
         */
        private String lastid;

        public List<BlacklistsBean> getBlacklists() {
            return blacklists;
        }

        public String getLastid() {
            return lastid;
        }

        /**
         * One entry with five plain strings and no setters. Entries can be read after filling but
         * not edited.
         */
        public static class BlacklistsBean {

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
