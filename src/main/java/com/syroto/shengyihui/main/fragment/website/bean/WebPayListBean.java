/*
 * Describes one page of website payment records. DataBeanX holds the page count and the list. Each
 * Serializable DataBean holds the actual pay amount, creation time, discount, status, type,
 * version, website id and name, and years, all private with getters only.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

import java.io.Serializable;
import java.util.List;

public class WebPayListBean {

    public static class DataBeanX {

        /**
         * An int, so it is 0 when not set.
         */
        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            /**
             * A primitive double, so a missing amount reads 0.0; discount beside it is text and
             * stays null when absent.
             */
            private double actualPay;
            private String createTime;
            private String discount;
            /**
             * A numeric status code, not decoded here, that reads 0 when not set.
             */
            private int status;
            private String type;
            private String version;
            private String websiteId;
            private String websiteName;
            /**
             * The years value is held as text, so it has to be parsed before any arithmetic.
             */
            private String years;

            public double getActualPay() {
                return actualPay;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDiscount() {
                return discount;
            }

            public int getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getVersion() {
                return version;
            }

            public String getWebsiteId() {
                return websiteId;
            }

            public String getWebsiteName() {
                return websiteName;
            }

            public String getYears() {
                return years;
            }
        }
    }
}
