/*
 * Keeps one shared list of OnGroupSettingListener callbacks and calls each registered one on
 * sendBroadCast, which GroupAddDialog does after a group is added.
 */
package com.syroto.shengyihui.main.fragment.business.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddGroupListenerManager {

    /**
     * Copy-on-write list: a broadcast walks a snapshot, so a listener may unregister
     * mid-broadcast. A listener added twice is called twice.
     */
    private List<OnGroupSettingListener> iListenerList = new CopyOnWriteArrayList<>();
    public static AddGroupListenerManager listenerManager;

    public static AddGroupListenerManager getInstance() {
        if (listenerManager == null) {
            listenerManager = new AddGroupListenerManager();
        }
        return listenerManager;
    }

    public void registerListtener(OnGroupSettingListener listener) {
        iListenerList.add(listener);
    }

    public void unRegisterListener(OnGroupSettingListener listener) {
        if (iListenerList.contains(listener)) {
            iListenerList.remove(listener);
            return;
        } else {
            return;
        }
    }

    public void sendBroadCast() {
        for (OnGroupSettingListener iListener : iListenerList) {
            iListener.onAddSuccessListener();
        }
    }
}
