/*
 * Reads a response of code, msg and one data block describing one order: amount, createtime, name,
 * orderid, ordertype, title, tousername and unit. Unlike the list responses, data is a single
 * object, not a page.
 */
package com.syroto.shengyihui.modles;

public class QueryImOrderBean {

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
         * amount is an int and reads 0 if not filled, while unit is a separate string read through
         * getUnit.
         */
        private int amount;
        private String createtime;
        private String name;
        private String orderid;
        private String ordertype;
        private String title;
        private String tousername;
        private String unit;

        public int getAmount() {
            return amount;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getName() {
            return name;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public String getTitle() {
            return title;
        }

        public String getTousername() {
            return tousername;
        }

        public String getUnit() {
            return unit;
        }
    }
}
