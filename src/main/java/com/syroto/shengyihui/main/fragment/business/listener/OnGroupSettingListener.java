package com.syroto.shengyihui.main.fragment.business.listener;

/**
 * Called by AddGroupListenerManager after GroupAddDialog's add request succeeds.
 */
public interface OnGroupSettingListener {
    void onAddSuccessListener();
}
