/*
 * Reads a response made of a code, a msg and a data block. The data block groups a list of packs,
 * a list of privilege entries, one VIP record and two URL strings. Every field is private with a
 * getter and no setter, so callers only read values, and any field never filled stays null.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class MenbersBean {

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

    /**
     * The nested types below are reached from a response through this block's getPacklist,
     * getPrivliegelist and getVip.
     */
    public static class DataBean {

        /**
         * Each list getter returns the field itself, so a caller that changes the returned list
         * changes this bean's list.
         */
        private List<PacklistBean> packlist;
        private String privilegeurl;
        private List<PrivliegelistBean> privliegelist;
        private VipBean vip;
        private String vipserviceurl;

        public List<PacklistBean> getPacklist() {
            return packlist;
        }

        public String getPrivilegeurl() {
            return privilegeurl;
        }

        public List<PrivliegelistBean> getPrivliegelist() {
            return privliegelist;
        }

        public VipBean getVip() {
            return vip;
        }

        public String getVipserviceurl() {
            return vipserviceurl;
        }

        public static class PacklistBean {

            private String badge;
            /**
             * Both prices are kept as strings, so any arithmetic or comparison needs the caller to
             * parse them first.
             */
            private String originalprice;
            private String packid;
            private String packname;
            private String saleprice;

            public String getBadge() {
                return badge;
            }

            public String getOriginalprice() {
                return originalprice;
            }

            public String getPackid() {
                return packid;
            }

            public String getPackname() {
                return packname;
            }

            public String getSaleprice() {
                return saleprice;
            }
        }

        public static class PrivliegelistBean {

            private String iconurl;
            private String priname;

            public String getIconurl() {
                return iconurl;
            }

            public String getPriname() {
                return priname;
            }
        }

        public static class VipBean {

            private String iconurl;
            /**
             * isvip is a string, not a boolean, so callers must compare its text themselves.
             */
            private String isvip;
            private String username;
            private String vipenddate;

            public String getIconurl() {
                return iconurl;
            }

            public String getIsvip() {
                return isvip;
            }

            public String getUsername() {
                return username;
            }

            public String getVipenddate() {
                return vipenddate;
            }
        }
    }
}
