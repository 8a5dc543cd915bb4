/*
 * Wraps a nested DataBean that declares no fields, so it carries no values.
 */
package com.syroto.shengyihui.main.fragment.supply.bean;

public class UserBaseInfoBean {

    public static class DataBean {
    }
}
