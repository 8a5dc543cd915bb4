/*
 * Gives a transformer, applied with compose, that subscribes upstream on the IO scheduler and
 * delivers every event on the Android main thread.
 */
package com.syroto.shengyihui.httputils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxJavaUtils {
    public static <T> ObservableTransformer<T, T> setThread() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
