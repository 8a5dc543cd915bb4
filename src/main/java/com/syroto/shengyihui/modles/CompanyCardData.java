/*
 * Contains only DataBeanX, which pairs an int page count with a list of company card entries. Each
 * entry mixes strings, two int flags and a list of industry names. The outer class declares no
 * fields.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CompanyCardData {

    public static class DataBeanX {

        /**
         * An int that defaults to 0 when absent, unlike the string counters in sibling classes.
         */
        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * A list of single-name records kept next to the separate industryName string. Nothing
             * here keeps the two consistent.
             */
            private List<IndustryBean> industry;
            private String industryName;
            /**
             * This and isGoodSupplier are ints rather than booleans, so a flag left unset reads 0
             * and a caller cannot tell it from an explicit 0.
             */
            private int isApprove;
            private int isGoodSupplier;
            private String logoUrl;
            private String scaleId;
            private String versionType;
            private String websiteName;
            private String websiteUrl;

            public List<IndustryBean> getIndustry() {
                return industry;
            }

            public String getIndustryName() {
                return industryName;
            }

            public int getIsApprove() {
                return isApprove;
            }

            public int getIsGoodSupplier() {
                return isGoodSupplier;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getScaleId() {
                return scaleId;
            }

            public String getVersionType() {
                return versionType;
            }

            public String getWebsiteName() {
                return websiteName;
            }

            public String getWebsiteUrl() {
                return websiteUrl;
            }

            /**
             * Wraps one name string with no setter.
             */
            public static class IndustryBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
