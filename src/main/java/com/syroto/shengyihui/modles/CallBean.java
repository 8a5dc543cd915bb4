package com.syroto.shengyihui.modles;

public class CallBean {

    private int code;
    private DataBean data;
    private int msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getMsg() {
        return msg;
    }

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
