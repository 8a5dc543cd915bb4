/*
 * Contains only an empty nested DataBean, so an instance carries no values at all.
 */
package com.syroto.shengyihui.modles;

public class EnterpriseIdBean {

    public static class DataBean {
    }
}
