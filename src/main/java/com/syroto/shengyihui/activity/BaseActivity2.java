/*
 * Base for title-less fragment activities with page analytics and a permission helper. onCreate
 * runs getLayoutId, initView, initData and initEvent in that order. Before that, it finishes the
 * activity when its intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT. onResume and onPause report the
 * page under the name from initCountName. requestPermission stores callbacks by request code for
 * onRequestPermissionsResult, or runs the success callback directly when no prompt is needed.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity2 extends FragmentActivity {

    private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
    private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing and returning here means no layout is set and none of the init methods run for
        // this instance.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();
        initView();
        initData();
        initEvent();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(initCountName()); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(initCountName()); // 统计页面
    }

    /**
     * Page name that onResume and onPause report for this activity.
     */
    protected abstract String initCountName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {

        return (T) findViewById(id);
    }

    /**
     * 请求权限的兼容类
     *
     * @param permissionCode       请求码
     * @param permissionID         所请求的权限ID
     * @param allowableRunnable    允许时执行的内容
     * @param disallowableRunnable 不允许时执行的内容
     */
    public void requestPermission(int permissionCode, String permissionID, Runnable allowableRunnable, Runnable disallowableRunnable) {

        if (allowableRunnable == null) {

            throw new IllegalArgumentException("allowableRunnable == null");
        }
        // Callbacks are stored before asking, so the result callback can find them by code. A null
        // denial callback keeps any earlier one registered for the same code.
        allowablePermissionRunnables.put(permissionCode, allowableRunnable);
        if (disallowableRunnable != null) {
            disallowablePermissionRunnables.put(permissionCode, disallowableRunnable);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //当前版本大于等于23
            if (checkSelfPermission(permissionID) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permissionID}, permissionCode);
            } else {
                allowableRunnable.run();
            }
        } else {
            //当前版本小于23
            allowableRunnable.run();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array or a denied first result runs the denial callback, if one was
        // registered for this code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Runnable runnable = allowablePermissionRunnables.get(requestCode);
            if (runnable != null) {
                runnable.run();
            }
        } else {
            Runnable runnable = disallowablePermissionRunnables.get(requestCode);
            if (runnable != null) {
                runnable.run();
            }
        }

    }
}
