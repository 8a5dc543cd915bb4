/*
 * Keeps a static registry of open activities keyed by class, holding the most recently added
 * instance for each class in insertion order. Every method is synchronized on the class, so calls
 * from different threads work on one consistent map.
 */
package com.syroto.shengyihui.utitls;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录已打开的Activity：每个类保留最近一次加入的实例。
 */
public class ActivityCollector {

    private static final Map<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static synchronized void addActivity(Activity activity, Class<?> clz) {
        activities.put(clz, activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        // The loop iterates over a copy so entries can be removed while it runs; an activity
        // registered under several classes loses all of them.
        for (Map.Entry<Class<?>, Activity> entry : new ArrayList<>(activities.entrySet())) {
            if (entry.getValue() == activity) {
                activities.remove(entry.getKey());
            }
        }
    }

    /**
     * 该类的Activity是否还开着（未结束、未销毁）。
     */
    public static synchronized boolean isActivityExist(Class<?> clz) {
        Activity activity = activities.get(clz);
        if (activity == null) {
            return false;
        }
        // Stale entries are pruned here, so an activity finished without a removeActivity call
        // still reads as closed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            activities.remove(clz);
            return false;
        }
        return true;
    }

    public static synchronized void finishAll() {
        List<Activity> list = new ArrayList<>(activities.values());
        activities.clear();
        for (Activity activity : list) {
            // Skips activities already finishing, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
