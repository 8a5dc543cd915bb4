/*
 * Keeps a shared, lazily created list of OnFollowListener callbacks and passes a tag and index to
 * each registered one, in registration order, on sendBroadCast.
 */
package com.syroto.shengyihui.main.fragment.business.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FollowListenerManager {
    private List<OnFollowListener> iListenerList = new CopyOnWriteArrayList<>();
    public static FollowListenerManager listenerManager;

    public static FollowListenerManager getInstance() {
        if (listenerManager == null) {
            listenerManager = new FollowListenerManager();
        }
        return listenerManager;
    }

    public void registerListtener(OnFollowListener listener) {
        iListenerList.add(listener);
    }

    /**
     * Removes only the first matching entry, so a listener registered twice still gets one call
     * per broadcast after one removal.
     */
    public void unRegisterListener(OnFollowListener listener) {
        if (iListenerList.contains(listener)) {
            iListenerList.remove(listener);
            return;
        } else {
            return;
        }
    }

    public void sendBroadCast(String tag, int index) {
        for (OnFollowListener iListener : iListenerList) {
            iListener.onFollowListener(tag, index);
        }
    }
}
