/*
 * Receives a list of strings on success, or a bare failure notice.
 */
package com.syroto.shengyihui.presenters;

import java.util.List;

public interface OnRequestListener {
    void onSuccess(List<String> list);

    void onFailed();
}
