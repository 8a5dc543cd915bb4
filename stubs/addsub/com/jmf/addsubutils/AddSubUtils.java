// Stand-in for AddSubUtils (com.jmf): a quantity stepper "-  n  +" kept between a minimum and a
// maximum, reporting each change.
package com.jmf.addsubutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the stepper in code from three TextViews; a step past the minimum or maximum is dropped
 * without any warning callback, and only the maximum, the minimum and the change listener can be
 * set.
 */
public class AddSubUtils extends LinearLayout {

    public interface OnChangeValueListener {
        void onChangeValue(int value, int position);
    }

    private final TextView mSub;
    private final TextView mCount;
    private final TextView mAdd;
    private int mMin = 1;
    private int mMax = Integer.MAX_VALUE;
    private int mValue = 1;
    private OnChangeValueListener mListener;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int side = (int) (30 * context.getResources().getDisplayMetrics().density);
        mSub = cell(context, "-", side);
        mCount = cell(context, "", side * 3 / 2);
        mAdd = cell(context, "+", side);
        addView(mSub);
        addView(mCount);
        addView(mAdd);
        mSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(mValue - 1);
            }
        });
        mAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(mValue + 1);
            }
        });
        show();
    }

    private static TextView cell(Context context, String text, int width) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.LTGRAY);
        tv.setBackground(border);
        int height = (int) (30 * context.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LayoutParams(width, height));
        return tv;
    }

    public AddSubUtils setBuyMax(int max) {
        mMax = max;
        mValue = Math.min(mValue, max);
        show();
        return this;
    }

    public AddSubUtils setBuyMin(int min) {
        mMin = min;
        mValue = Math.max(mValue, min);
        show();
        return this;
    }

    public AddSubUtils setOnChangeValueListener(OnChangeValueListener listener) {
        mListener = listener;
        return this;
    }

    private void change(int value) {
        if (value < mMin || value > mMax || value == mValue) return;
        mValue = value;
        show();
        // The position argument is always 0 in this stub; the library passes the position set with
        // its setPosition, which this stub lacks.
        if (mListener != null) mListener.onChangeValue(mValue, 0);
    }

    private void show() {
        mCount.setText(String.valueOf(mValue));
        mSub.setEnabled(mValue > mMin);
        mAdd.setEnabled(mValue < mMax);
        mSub.setTextColor(mValue > mMin ? Color.DKGRAY : Color.LTGRAY);
        mAdd.setTextColor(mValue < mMax ? Color.DKGRAY : Color.LTGRAY);
    }
}
