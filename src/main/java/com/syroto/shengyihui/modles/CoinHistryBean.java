/*
 * Contains only DataBeanX, which pairs an int page count with a list of history entries. The outer
 * class has no fields.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CoinHistryBean {

    public static class DataBeanX {

        /**
         * A primitive int, so it reads 0 if never written, which cannot be told apart from a real
         * count of 0.
         */
        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Four read-only strings per entry. amount and forward stay text, so their meaning and
         * sign are left to the caller.
         */
        public static class DataBean {

            private String amount;
            private String createTime;
            private String forward;
            private String remark;

            public String getAmount() {
                return amount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getForward() {
                return forward;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
