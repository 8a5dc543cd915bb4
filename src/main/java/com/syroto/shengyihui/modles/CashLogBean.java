/*
 * Wraps a code, a message and a DataBean holding a coin count string and a list of log entries.
 * Each entry keeps its amount, time and state as text.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CashLogBean {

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
         * A string that is not derived from the log entries. Summing the entries is not guaranteed
         * to equal it.
         */
        private String coinnum;
        private List<LogBean> log;

        public String getCoinnum() {
            return coinnum;
        }

        public List<LogBean> getLog() {
            return log;
        }

        /**
         * Has no setters, and money and state are plain strings. Callers must parse money before
         * doing arithmetic and must compare state as text.
         */
        public static class LogBean {

            private String money;
            private String createtime;
            private String state;

            public String getMoney() {
                return money;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getState() {
                return state;
            }
        }
    }
}
