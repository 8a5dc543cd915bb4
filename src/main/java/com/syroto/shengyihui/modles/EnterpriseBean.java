/*
 * Wraps a code, a message and a DataBean with a last id string and a list of company entries. Each
 * entry adds a list of people that carry only an icon, alongside a separate count string. All
 * values are read-only.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class EnterpriseBean {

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
         * A string that is never used inside this class.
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

            private String address;
            private String badgeurl;
            private String business;
            private String companyid;
            private String companyname;
            private String logourl;
            /**
             * Entries here expose only an icon. A list can be shorter than mencount, so show
             * mencount for the total and use the list for the icons actually present.
             */
            private List<MenBean> men;
            private String mencount;

            public String getAddress() {
                return address;
            }

            public String getBadgeurl() {
                return badgeurl;
            }

            public String getBusiness() {
                return business;
            }

            public String getCompanyid() {
                return companyid;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getLogourl() {
                return logourl;
            }

            public List<MenBean> getMen() {
                return men;
            }

            public String getMencount() {
                return mencount;
            }

            /**
             * The only field is iconurl. Any other person data must come from another type, such
             * as BusinessCompany's MenBean.
             */
            public static class MenBean {

                private String iconurl;

                public String getIconurl() {
                    return iconurl;
                }
            }
        }
    }
}
