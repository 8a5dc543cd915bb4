/*
 * Reads a response of code, msg and data. The data block holds a startindex, four share strings
 * and a list of user entries with company, icon, job, id, name and isfocus. isfocus is the one
 * value a caller can change, which lets a single entry be updated in place.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class RecommendedBean {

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
         * The list getter returns the stored list itself, so an entry changed through setIsfocus
         * stays changed for every later read of it.
         */
        private List<ListBean> list;
        private String sharedesc;
        private String shareicon;
        private String sharetile;
        private String shareurl;
        /**
         * startindex is a string, so a caller must parse it before doing arithmetic with it.
         */
        private String startindex;

        public List<ListBean> getList() {
            return list;
        }

        public String getSharedesc() {
            return sharedesc;
        }

        public String getShareicon() {
            return shareicon;
        }

        public String getSharetile() {
            return sharetile;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getStartindex() {
            return startindex;
        }

        public static class ListBean {

            private String companyname;
            private String iconurl;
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

            public String getIsfocus() {
                return isfocus;
            }

            /**
             * Changes only this entry's isfocus text; other entries and the share strings are
             * untouched.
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
