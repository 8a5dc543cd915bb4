/*
 * Groups RxJava subscriptions by a string tag inside one lazily created shared instance, so they
 * can be cancelled together. add puts a Disposable into the tag's CompositeDisposable, creating
 * that group the first time the tag is seen. clear disposes the group and forgets the tag, and
 * does nothing for an unknown tag.
 */
package com.syroto.shengyihui.redpacket.retrofit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RxManager {
    private static RxManager rxManager = null;
    private Map<String, CompositeDisposable> map = new HashMap<>();

    private RxManager() {

    }

    public static RxManager getInstance() {
        if (rxManager == null) {
            rxManager = new RxManager();
        }
        return rxManager;
    }

    /**
     * 添加请求
     *
     * @param tag
     * @param disposable
     */
    public void add(String tag, Disposable disposable) {
        if (map.keySet().contains(tag)) {
            map.get(tag).add(disposable);
        } else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            map.put(tag, compositeDisposable);
        }
    }

    /**
     * 取消请求
     *
     * @param tag
     */
    public void clear(String tag) {
        if (map.keySet().contains(tag)) {
            // CompositeDisposable.clear disposes each member, and removing the key means the next
            // add for this tag builds a fresh composite.
            map.get(tag).clear();
            map.remove(tag);
        }
    }
}
