/*
 * Declares one no-argument callback that implementers provide.
 */
package com.syroto.shengyihui.activity;

public interface SendForumOnListener {
    void onSendForumOnListener();
}
