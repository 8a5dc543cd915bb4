/*
 * setTabWidth defers its work to the view's message queue. It then treats the TabLayout's first
 * child as the tab strip and rewrites each tab's LayoutParams. findTextView supplies the label
 * text to measure.
 */
package com.syroto.shengyihui.main.fragment.home.serach.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TabLayout 的下划线与文字同宽：每个 tab 的宽度设为其文字宽度，左右各留 margin。
 */
public class TabLayoutUtil {

    /**
     * @param margin 每个 tab 左右的外边距 px
     */
    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        // Posting lets a layout pass already queued run first, so the tabs have a width for the
        // fallback below.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
                    return;
                }
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    int width = 0;
                    TextView textView = findTextView(tabView);
                    if (textView != null) {
                        // Rounds up, so a label measuring 41.2 px gets 42 and the text is not
                        // clipped by a fractional width.
                        width = (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
                    }
                    // An empty label, or a tab without a TextView, keeps its current width instead
                    // of collapsing to 0.
                    if (width <= 0) {
                        width = tabView.getWidth();
                    }
                    // The cast expects the tab strip to be a LinearLayout. Weight 0 stops the
                    // strip from stretching tabs to share its width.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.weight = 0;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Depth-first search that returns the first TextView found, or null when the tree has none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
