/*
 * Holds six strings for starting a payment: app id, partner id, prepay id, nonce, timestamp and
 * signature. Unlike the envelope beans in this package it has no code or message, and timeStamp is
 * text, not a number.
 */
package com.syroto.shengyihui.modles;

public class WxPayBean {

    private String appId;
    private String nonceStr;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
