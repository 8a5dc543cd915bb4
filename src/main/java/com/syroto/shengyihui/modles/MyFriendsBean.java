/*
 * Reads a response of code, msg and data. The data block has three counts (fans, follows,
 * friends), a startindex and a list of user entries with company, icon, job, id, name and three
 * flags. Each count is a string, and isfocus is the only value an entry lets a caller change.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class MyFriendsBean {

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
         * The three counts are strings, so showing them needs no conversion, but arithmetic on
         * them needs parsing first.
         */
        private String fans;
        private String follows;
        private String friends;
        private List<ListBean> list;
        private String startindex;

        public String getFans() {
            return fans;
        }

        public String getFollows() {
            return follows;
        }

        public String getFriends() {
            return friends;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getStartindex() {
            return startindex;
        }

        public static class ListBean {

            private String companyname;
            private String iconurl;
            private String isAuth;
            private String isWebsite;
            private String isfocus;
            private String job;
            private String userid;
            private String username;

            public String getCompanyname() {
                return companyname;
            }

            public String getIconurl() {
                return iconurl;
            }

            public String getIsAuth() {
                return isAuth;
            }

            public String getIsWebsite() {
                return isWebsite;
            }

            public String getIsfocus() {
                return isfocus;
            }

            /**
             * Changes isfocus on this entry in place. The list holds this same object, so later
             * reads through getList see the new value.
             */
            public void setIsfocus(String isfocus) {
                this.isfocus = isfocus;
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
