/*
 * Holds a status code, a message and a nested DataBean with two strings. Every field is private
 * and has only a getter, so no shown code ever writes them.
 */
package com.syroto.shengyihui.modles;

public class BalanceBean {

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

        private String coinamount;
        private String showurl;

        public String getCoinamount() {
            return coinamount;
        }

        public String getShowurl() {
            return showurl;
        }
    }
}
