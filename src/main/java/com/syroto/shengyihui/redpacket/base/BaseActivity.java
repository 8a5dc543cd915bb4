package com.syroto.shengyihui.redpacket.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the red-packet screens. onCreate reads the intent first (initIntentData), then builds
 * the views (initViews) and then wires the clicks (setListener), so each step can use what the
 * one before it set up. TAG names the screen in requests and logs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        initViews(savedInstanceState);
        setListener();
    }

    /** Reads the extras of the starting intent; nothing by default. */
    protected void initIntentData() {
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void setListener();
}
