/*
 * Base activity that locks portrait orientation, inflates and binds the subclass layout, then
 * hands off to the subclass hooks. Each instance is registered with ActivityCollector when created
 * and removed when destroyed. Page and session events go to Umeng analytics in onResume and
 * onPause. It also offers a casting findView and an Rx transformer that moves work off the main
 * thread.
 */
package com.syroto.shengyihui.utitls;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

import hei.permission.PermissionActivity;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 需要运行时权限的页面的基类：权限由 PermissionActivity.checkPermission(listener, 说明文字, 权限...)
 * 申请，全部授予后回调 listener.superPermission()。
 * 页面流程：setContentView(getLayoutId()) → ButterKnife.bind(this) → initView() → initData() → initEvent()；
 * inittongjiname() 为统计用的页面名，null 时不统计页面。
 */
public abstract class MPermissionActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout; the init hooks run afterwards so bound fields are ready.
        ButterKnife.bind(this);
        // Registered before the init hooks and removed in onDestroy before super, so the collector
        // entry covers the whole activity lifetime.
        ActivityCollector.addActivity(this, getClass());
        initView();
        initData();
        initEvent();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * 统计页面名
     */
    protected abstract String inittongjiname();

    @Override
    protected void onResume() {
        super.onResume();
        String name = inittongjiname();
        if (name != null) {
            MobclickAgent.onPageStart(name);
        }
        // Session tracking through onResume/onPause runs even when the page name is null;
        // onPageStart and onPageEnd are paired on the same name.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String name = inittongjiname();
        if (name != null) {
            MobclickAgent.onPageEnd(name);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // result is assigned, and an id not in the layout returns null.
        return (T) findViewById(id);
    }

    /**
     * 在io线程订阅、主线程回调。
     */
    public <T> ObservableTransformer<T, T> setThread() {
        // Apply with compose(setThread()); subscription work then runs on the io scheduler and
        // downstream observers on the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
