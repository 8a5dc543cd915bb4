/*
 * Serializable holder for a string-to-string map set through setParams; the class has no getter
 * for it.
 */
package com.syroto.shengyihui.modles;

import java.io.Serializable;
import java.util.Map;

public class MessageItem implements Serializable {

    private Map<String, String> params;

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
