/*
 * A GridView that measures with a huge AT_MOST height, so it grows to show every row rather than
 * limiting itself to the height its parent offers.
 */
package com.syroto.shengyihui.main.fragment.email.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SendEmailGridView extends GridView {
    public SendEmailGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendEmailGridView(Context context) {
        super(context);
    }

    public SendEmailGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size inside the bits a MeasureSpec allows, because the
        // top two bits hold the mode.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
