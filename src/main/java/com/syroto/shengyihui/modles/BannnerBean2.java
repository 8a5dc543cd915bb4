/*
 * Wraps a code, a message and a DataBean with a list of order records and a start index. The
 * record type is borrowed from HomeBean2, so changes to that class change this one too.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class BannnerBean2 {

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

        private List<HomeBean2.DataBean.OrderListBean> orderList;
        /**
         * Kept as a string, so it must be parsed before any numeric use.
         */
        private String startindex;

        public List<HomeBean2.DataBean.OrderListBean> getOrderList() {
            return orderList;
        }

        public String getStartindex() {
            return startindex;
        }
    }
}
