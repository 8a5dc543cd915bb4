/*
 * Defers a fragment's data loading until the page is first shown. onCreateView marks the view as
 * ready. onResume, and setUserVisibleHint once the fragment is resumed, both call isCanLoadData,
 * which runs lazyLoad a single time while a view exists, the hint is true and nothing is loaded
 * yet. onDestroyView resets both flags, so a recreated view loads again. Subclasses also get a
 * thread transformer and a toast helper.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 懒加载Fragment：视图由 setContentView() 的布局创建；页面第一次对用户可见时
 * （视图已创建、已resume）调用 lazyLoad()，之后 isLoad 为true，直到视图销毁。
 */
public abstract class LazyLoadFragment extends Fragment {
    /**
     * Set in onAttach and not cleared by this class.
     */
    protected Context mcontext;
    /** 数据是否已加载 */
    protected boolean isLoad = false;
    /**
     * True only between onCreateView and onDestroyView; it keeps lazyLoad from running before a
     * view exists.
     */
    private boolean isInit = false;

    /**
     * 页面布局
     */
    protected abstract int setContentView();

    /**
     * 第一次可见时加载数据
     */
    public abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        isInit = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the fragment is resumed. That case is left to onResume,
        // which reads the hint itself.
        if (isResumed()) {
            isCanLoadData();
        }
    }

    private void isCanLoadData() {
        if (!isInit || isLoad) {
            return;
        }
        if (getUserVisibleHint()) {
            // The flag is set before the call, so a check that runs again during lazyLoad does not
            // load a second time.
            isLoad = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**
     * 在io线程订阅、主线程回调。
     */
    protected <T> ObservableTransformer<T, T> setThread() {
        // Used as compose(setThread()): the work subscribes on the io scheduler and results are
        // observed on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 短提示；页面已脱离Activity时不提示。
     */
    protected void showToast(String msg) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
