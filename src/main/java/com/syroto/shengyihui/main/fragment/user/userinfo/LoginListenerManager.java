/*
 * Holds one lazily created registry of callbacks for a finished login; sendBroadCast calls each
 * registered listener in the order it was added.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录成功后的监听管理
 */

public class LoginListenerManager {
    /**
     * A copy-on-write list lets a listener unregister during sendBroadCast without breaking the
     * loop.
     */
    private List<LoginListener> iListenerList = new CopyOnWriteArrayList<>();
    public static LoginListenerManager listenerManager;

    public static LoginListenerManager getInstance() {
        if (listenerManager == null)
            listenerManager = new LoginListenerManager();
        return listenerManager;
    }

    public void registerListtener(LoginListener iListener) {
        iListenerList.add(iListener);
    }

    public void unRegisterListener(LoginListener iListener) {
        // Only one equal entry is removed per call, so a listener registered twice is called twice
        // until it is removed twice.
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    public void sendBroadCast() {
        for (LoginListener iListener :
                iListenerList) {
            iListener.LoginFinisListener();
        }
    }

    public interface LoginListener {
        void LoginFinisListener();
    }
}
