/*
 * Holds no data: both the outer class and its nested DataBean are empty.
 */
package com.syroto.shengyihui.modles;

public class PositionBean {

    public static class DataBean {
    }
}
