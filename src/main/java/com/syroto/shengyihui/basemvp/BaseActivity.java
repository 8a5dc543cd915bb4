package com.syroto.shengyihui.basemvp;

import android.support.annotation.LayoutRes;

import com.syroto.shengyihui.activity.BaseActivity2;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.utitls.ActivityCollector;
import com.syroto.shengyihui.widget.PermissionDialog;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;

/**
 * Base of the app's screens: BaseActivity2's layout and analytics, plus ButterKnife bindings,
 * the activity register, the request threading and the permission helper with its default
 * refusal dialog.
 */
public abstract class BaseActivity extends BaseActivity2 {

    protected String TAG = getClass().getSimpleName();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this, getClass());
    }

    /** Nothing by default; screens that override it call super.initView() first. */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected String initCountName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public <T> ObservableTransformer<T, T> setThread() {
        return RxJavaUtils.setThread();
    }

    /**
     * Runs the action once the permission is granted; a refusal shows why it is needed.
     */
    public void requestPermission(int permissionCode, String permissionID, Runnable allowableRunnable) {
        requestPermission(permissionCode, permissionID, allowableRunnable,
                () -> PermissionDialog.show(permissionID, BaseActivity.this));
    }
}
