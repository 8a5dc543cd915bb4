/*
 * One page of a paged list. DataBeanX carries the entries plus countPage and totalCount, and each
 * DataBean holds one entry's time, money, title and type, all as Strings. Getters only, so values
 * arrive through reflection-based parsing.
 */
package com.syroto.shengyihui.activity.order.bean;

import java.util.List;

public class MarginDepositDetailBean {

    public static class DataBeanX {

        private int countPage;
        private List<DataBean> data;
        private int totalCount;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class DataBean {

            private String createTime;
            private String money;
            private String title;
            private String type;

            public String getCreateTime() {
                return createTime;
            }

            public String getMoney() {
                return money;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}
