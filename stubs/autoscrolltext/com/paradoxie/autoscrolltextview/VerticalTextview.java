// Stand-in for AutoScrollTextView (com.paradoxie): a one-line ticker that shows a list of texts in
// turn, each sliding up into place and staying for textStillTime ms.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float mTextSize = 14;
    private int mPadding;
    private int mTextColor = Color.BLACK;
    private final ArrayList<String> mTexts = new ArrayList<>();
    private int mIndex = -1;
    private long mStillTime = 3000;
    private boolean mRunning;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // In this stub an empty list ends the cycle and a single text is set only once.
            // AutoScrollTextView keeps stepping every textStillTime ms regardless, so texts given
            // later to setTextList appear there without calling startAutoScroll again.
            if (!mRunning || mTexts.isEmpty()) return;
            mIndex = (mIndex + 1) % mTexts.size();
            VerticalTextview.super.setText(mTexts.get(mIndex));
            if (mTexts.size() > 1) postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimTime(300);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        style(t);
        return t;
    }

    private void style(TextView t) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        t.setTextColor(mTextColor);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
    }

    /** Text size in sp, padding in px and colour of the shown text. */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) style((TextView) getChildAt(i));
        }
    }

    public void setTextList(ArrayList<String> titles) {
        mTexts.clear();
        if (titles != null) mTexts.addAll(titles);
        mIndex = -1;
    }

    /** Duration of the slide between two texts. */
    public void setAnimTime(long animDuration) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** How long each text stays before the next one slides in. */
    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    public void startAutoScroll() {
        mRunning = true;
        removeCallbacks(mNext);
        post(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mNext);
            postDelayed(mNext, mStillTime);
        }
    }
}
