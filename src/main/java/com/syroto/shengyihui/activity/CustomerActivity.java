/*
 * A BaseActivity subclass whose hooks set nothing up: it returns layout id 0 and a null count
 * name, and its init methods are empty.
 */
package com.syroto.shengyihui.activity;

import com.syroto.shengyihui.basemvp.BaseActivity;

public class CustomerActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
