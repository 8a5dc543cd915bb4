package com.syroto.shengyihui.httputils.bean;

/**
 * Envelope of every APIFunction reply: {status, code, message, data}. status is the success flag.
 */
public class BaseEntity<T> {
    private boolean status;
    private String code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
