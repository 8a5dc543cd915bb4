/*
 * Wraps a nested DataBean that declares no fields, so it carries no values.
 */
package com.syroto.shengyihui.main.fragment.user.bean;

public class CheckUnLockBean {

    public static class DataBean {
    }
}
