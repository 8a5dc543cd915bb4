/*
 * Contains only the nested record type for one company listing: five read-only strings. The two
 * outer classes declare no fields and serve only to enclose it.
 */
package com.syroto.shengyihui.modles;

public class BusinessmenBean {

    public static class DataBean {

        /**
         * Has no setters and no constructor that takes values. Its fields stay null until they are
         * written from outside the shown code.
         */
        public static class CompanylistBean {

            private String address;
            private String business;
            private String companyid;
            private String companyname;
            private String logourl;

            public String getAddress() {
                return address;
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
        }
    }
}
