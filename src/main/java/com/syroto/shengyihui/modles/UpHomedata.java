/*
 * Reply holder with a code, a message and a data part. The data part carries a minorderid string
 * and a list whose entry type is MainBean's nested order-list class.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class UpHomedata {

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

        private String minorderid;
        /**
         * The entries reuse MainBean.DataBean.OrderListBean, so any change to that class also
         * changes what this list holds.
         */
        private List<MainBean.DataBean.OrderListBean> orderList;

        public String getMinorderid() {
            return minorderid;
        }

        public List<MainBean.DataBean.OrderListBean> getOrderList() {
            return orderList;
        }
    }
}
