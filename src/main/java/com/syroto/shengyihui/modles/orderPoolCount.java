/*
 * The outer class is empty; the nested DataBean holds the totals. cumulativeMoney is a double, 0.0
 * when absent, while the order count and the real-time money are Strings.
 */
package com.syroto.shengyihui.modles;

public class orderPoolCount {

    public static class DataBean {

        private double cumulativeMoney;
        private String cumulativeOrders;
        private String realTimeOrderMoney;

        public double getCumulativeMoney() {
            return cumulativeMoney;
        }

        public String getCumulativeOrders() {
            return cumulativeOrders;
        }

        public String getRealTimeOrderMoney() {
            return realTimeOrderMoney;
        }
    }
}
