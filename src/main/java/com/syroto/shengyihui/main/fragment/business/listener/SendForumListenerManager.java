/*
 * Keeps a single shared list of SendForumOnListener callbacks. Listeners register through
 * getInstance, and sendBroadCast calls onSendForumOnListener on each one present when the
 * broadcast starts.
 */
package com.syroto.shengyihui.main.fragment.business.listener;

import com.syroto.shengyihui.activity.SendForumOnListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SendForumListenerManager {

    private List<SendForumOnListener> iListenerList = new CopyOnWriteArrayList<>();
    public static SendForumListenerManager listenerManager;

    /**
     * Creates the instance on first use. Later calls return the same object, so all callers share
     * one listener list.
     */
    public static SendForumListenerManager getInstance() {
        if (listenerManager == null) {
            listenerManager = new SendForumListenerManager();
        }
        return listenerManager;
    }

    public void registerListtener(SendForumOnListener listener) {
        iListenerList.add(listener);
    }

    public void unRegisterListener(SendForumOnListener listener) {
        if (iListenerList.contains(listener)) {
            iListenerList.remove(listener);
            return;
        } else {
            return;
        }
    }

    public void sendBroadCast() {
        for (SendForumOnListener iListener : iListenerList) {
            iListener.onSendForumOnListener();
        }
    }
}
