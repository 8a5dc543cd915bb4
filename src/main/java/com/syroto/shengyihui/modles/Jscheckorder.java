/*
 * Flat carrier of three Strings, an order id, an order type and a user id, readable through
 * getters only.
 */
package com.syroto.shengyihui.modles;

public class Jscheckorder {

    private String orderid;
    private String ordertype;
    private String userid;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getUserid() {
        return userid;
    }
}
