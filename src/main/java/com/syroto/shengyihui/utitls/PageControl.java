/*
 * Draws page-indicator dots into a caller's LinearLayout and recolors them when the page changes.
 * The constructor replaces the layout's children with one ImageView per page and highlights page
 * 0. Callers then pass each new page index to selectPage.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 翻页指示的小圆点：当前页白色，其他半透明。
 */
public class PageControl {
    private final LinearLayout layout;
    private final ImageView[] dots;

    public PageControl(Context context, LinearLayout layout, int pageSize) {
        this.layout = layout;
        // A negative page count becomes zero dots, so selectPage has nothing to loop over.
        this.dots = new ImageView[Math.max(0, pageSize)];
        // Clearing first lets the same layout be reused without stacking old dots.
        layout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // dp to px with rounding: at density 2.5, 7 dp gives 18 px and 4 dp gives 10 px.
        int size = (int) (7 * density + 0.5f);
        int margin = (int) (4 * density + 0.5f);
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            dots[i] = dot;
            layout.addView(dot);
        }
        selectPage(0);
    }

    public void selectPage(int current) {
        for (int i = 0; i < dots.length; i++) {
            // A new drawable is made for every dot on each call; an index outside 0 to pageSize-1
            // leaves every dot dim.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? Color.WHITE : Color.argb(0x66, 0xff, 0xff, 0xff));
            dots[i].setImageDrawable(circle);
        }
    }
}
