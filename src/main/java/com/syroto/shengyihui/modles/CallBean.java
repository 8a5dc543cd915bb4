/*
 * Holds a code, a message and a DataBean with a single phone string. All values are read-only
 * through getters.
 */
package com.syroto.shengyihui.modles;

public class CallBean {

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

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
