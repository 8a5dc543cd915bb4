package com.syroto.shengyihui.main.fragment.business.listener;

/**
 * Receives the tag and index that FollowListenerManager broadcasts.
 */
public interface OnFollowListener {
    void onFollowListener(String tag, int index);
}
