/*
 * Contains only the nested DataBean, which holds a list of entries and a last id string. The outer
 * class declares no fields of its own.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CcpitBean {

    public static class DataBean {

        private List<AbutmentlistBean> abutmentlist;
        /**
         * Kept as a string and never used inside this class.
         */
        private String lastid;

        public List<AbutmentlistBean> getAbutmentlist() {
            return abutmentlist;
        }

        public String getLastid() {
            return lastid;
        }

        /**
         * Six read-only strings per entry. status is text rather than an enum, so nothing here
         * limits which values it may hold.
         */
        public static class AbutmentlistBean {

            private String abuname;
            private String address;
            private String coverimg;
            private String detailurl;
            private String holdtime;
            private String status;

            public String getAbuname() {
                return abuname;
            }

            public String getAddress() {
                return address;
            }

            public String getCoverimg() {
                return coverimg;
            }

            public String getDetailurl() {
                return detailurl;
            }

            public String getHoldtime() {
                return holdtime;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
