/*
 * Base for portrait, title-less fragment activities with a white status bar. onCreate fixes the
 * setup order: the window feature, the layout from getLayoutId, push start-up and status bar
 * styling, then initView, initData and initEvent. It also registers the activity with
 * ActivityCollector until onDestroy. The requestPermission helpers store success and denial
 * callbacks in maps keyed by request code. They run the success callback at once when the
 * permission is already held or the API level is below 23; otherwise onRequestPermissionsResult
 * picks the callback.
 */
package com.syroto.shengyihui.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.syroto.shengyihui.utitls.ActivityCollector;
import com.syroto.shengyihui.widget.PermissionDialog;
import com.umeng.message.PushAgent;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity1 extends FragmentActivity {

    private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
    private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();
        StatusUtil.setUseStatusBarColor(this,0, Color.WHITE);
        StatusUtil.setSystemStatus(this,false,true);
        // The layout is already set, so subclasses can find views in initView and use them in
        // initData and initEvent.
        initView();
        initData(savedInstanceState);
        initEvent();
        ActivityCollector.addActivity(this, this.getClass());
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initEvent();

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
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
        // Callbacks are stored before asking, so onRequestPermissionsResult can find them by code.
        // Reusing a code replaces its success callback, and a null denial callback leaves any
        // earlier one for that code in place.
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

    /**
     * 请求权限的兼容类
     *
     * @param permissionCode    请求码
     * @param permissionID      所请求的权限ID
     * @param allowableRunnable 允许时执行的内容
     */
    public void requestPermission(int permissionCode, String permissionID, Runnable allowableRunnable) {

        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        allowablePermissionRunnables.put(permissionCode, allowableRunnable);
        // Default denial action: a PermissionDialog showing the permission's label from
        // permissionId2String.
        disallowablePermissionRunnables.put(permissionCode, () -> PermissionDialog.show(permissionId2String(permissionID), BaseActivity1.this));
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

    /**
     * Gives labels for camera and storage; any other permission gets an empty label.
     */
    private String permissionId2String(String permission) {
        String str = "";
        switch (permission) {
            case Manifest.permission.CAMERA:
                str = "相机";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                str = "存储";
                break;
        }
        return str;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since each helper asks for a single permission. An empty
        // result array counts as a denial.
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
