/*
 * Declares an outer class and a nested DataBean, neither with any field or method.
 */
package com.syroto.shengyihui.modles;

public class MailTimeBean {

    public static class DataBean {
    }
}
