/*
 * Checked exception that carries nothing but a message string.
 */
package com.syroto.shengyihui.redpacket.retrofit;

public class ApiException extends Exception {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
