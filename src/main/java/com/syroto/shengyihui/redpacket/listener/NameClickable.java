/*
 * Pairs a ClickableSpan with a fixed position index, so one ISpanClick can serve several spans in
 * the same text and tell them apart by that index.
 */
package com.syroto.shengyihui.redpacket.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字段：点击交给 ISpanClick，不加下划线，保留文字原有颜色。
 */
public class NameClickable extends ClickableSpan {
    private final ISpanClick mListener;
    private final int mPosition;

    public NameClickable(ISpanClick listener, int position) {
        mListener = listener;
        mPosition = position;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a tap does nothing.
        if (mListener != null) {
            mListener.onClick(mPosition);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so no link colour is applied and the text keeps its
        // own colour.
        ds.setUnderlineText(false);
    }
}
