/*
 * Holds the event id strings passed to MobclickAgent.onEvent, one constant for each tracked screen
 * or entry point.
 */
package com.syroto.shengyihui.utitls;

/**
 * 统计事件ID（MobclickAgent.onEvent 的 eventId）。
 */
public class CountUitls {
    public static final String HOME = "home";
    public static final String MESSAGE = "message";
    public static final String PROFILE = "profile";
    public static final String RELEASE = "release";
    public static final String BUSINESSCIRCLE = "business_circle";
    public static final String MICRO_WEB = "micro_web";
    public static final String ORDER_POOL = "order_pool";
    public static final String ORDER_DETAIL = "order_detail";
    /**
     * This is a separate id from ORDER_DETAIL, so the two are counted as different events; the
     * same holds for SUPPLY_DETAIL_FROM.
     */
    public static final String ORDER_DETAIL_FROM = "order_detail_from";
    public static final String SUPPLY_POOL = "supply_pool";
    public static final String SUPPLY_DETAIL = "supply_detail";
    public static final String SUPPLY_DETAIL_FROM = "supply_detail_from";
}
