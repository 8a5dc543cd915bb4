package com.syroto.shengyihui.main.fragment.business.listener;

/**
 * Implemented by view holders. GroupSettingCallBack calls these when a drag starts and ends.
 */
public interface OnStateChangedListener {
    void onSelectedChanged();
    void clearView();
}
