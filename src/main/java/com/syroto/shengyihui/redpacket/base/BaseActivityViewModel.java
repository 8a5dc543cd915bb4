/*
 * Base for view models tied to an activity. The constructor stores the activity and binding,
 * creates a progress HUD for that activity, then calls initView, so subclasses can already use
 * getBinding, getActivity and mDialog there.
 */
package com.syroto.shengyihui.redpacket.base;

import android.databinding.ViewDataBinding;

import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD;

public abstract class BaseActivityViewModel<ACT extends BaseActivity, DB extends ViewDataBinding> {

    private ViewDataBinding mBinding;

    private BaseActivity mActivity;
    protected SVProgressHUD mDialog;

    /**
     * initView runs inside this constructor, before any subclass field initialisers, so subclass
     * fields given values in their declarations are still unset while initView runs.
     */
    public BaseActivityViewModel(BaseActivity activity, ViewDataBinding bind) {
        init(activity, bind);
        initView();
    }

    private void init(BaseActivity activity, ViewDataBinding bind) {
        mActivity = activity;
        mBinding = bind;
        mDialog = new SVProgressHUD(activity);
    }

    protected abstract void initView();

    @SuppressWarnings("unchecked")
    protected DB getBinding() {
        return (DB) mBinding;
    }

    @SuppressWarnings("unchecked")
    protected ACT getActivity() {
        return (ACT) mActivity;
    }
}
