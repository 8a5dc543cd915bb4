package com.syroto.shengyihui.redpacket.retrofit;

/**
 * Envelope of the red-packet service's replies: {code, msg, data}; code "000000" is success.
 */
public class ApiModel<T> {
    public String code;
    public String msg;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return HttpConstants.DEFAULT_RESPONSE_SUCCESS_CODE.equals(code);
    }
}
