/*
 * Holds one deposit value as a String, readable through its getter only.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

public class MarginRemainBean {

    public static class DataBean {

        private String deposit;

        public String getDeposit() {
            return deposit;
        }
    }
}
