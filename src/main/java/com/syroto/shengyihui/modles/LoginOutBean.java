/*
 * Maps a reply that carries only code and msg strings, with no data.
 */
package com.syroto.shengyihui.modles;

public class LoginOutBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
