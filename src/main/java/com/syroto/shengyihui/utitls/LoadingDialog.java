/*
 * Builds a modal progress dialog entirely in code: a vertical, centered layout with a spinner
 * above a text label on a rounded, mostly opaque black card. The window behind the card is made
 * transparent and the screen lightly dimmed. Because the user cannot cancel it, whoever shows it
 * must also dismiss it.
 */
package com.syroto.shengyihui.utitls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上传、提交时的加载框：圆角半透明黑底、转圈和“加载中...”，点外面和返回键不关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by density; e.g. at density 3 the 20 dp padding
        // becomes 60 px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xcc is 204 of 255, about 80 percent opaque black.
        background.setColor(Color.argb(0xcc, 0, 0, 0));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(textView);

        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded card visible; dim amount 0.2
            // darkens the screen behind it slightly.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.2f);
        }
    }
}
