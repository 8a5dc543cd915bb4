/*
 * Wraps a code, a message and a DataBean pairing an invalid count string with a list of order
 * records borrowed from HomeBean2.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CllectOrderListBean {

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
         * Kept apart from orderList and not computed from it, so the two can disagree.
         */
        private String invalidCount;
        private List<HomeBean2.DataBean.OrderListBean> orderList;

        public String getInvalidCount() {
            return invalidCount;
        }

        public List<HomeBean2.DataBean.OrderListBean> getOrderList() {
            return orderList;
        }
    }
}
