/*
 * A RadioGroup subclass that adds nothing of its own; both constructors pass straight to
 * RadioGroup.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 布局里使用的单选组。
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
