/*
 * Reads a response of code, msg and data, where data holds a minorderid and a List of order
 * entries with createtime, imgurl, name, orderid, status and title. The entry fields match
 * MyBusinessBean's order entries, but here the list is declared as List and no entry field has a
 * setter, so status cannot be changed through this class.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class QueryOtherOrderBean {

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
         * getOrderList returns the stored list itself, or null if none was filled.
         */
        private List<OrderListBean> orderList;

        public String getMinorderid() {
            return minorderid;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {

            private String createtime;
            private String imgurl;
            private String name;
            private String orderid;
            private String status;
            private String title;

            public String getCreatetime() {
                return createtime;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getName() {
                return name;
            }

            public String getOrderid() {
                return orderid;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
