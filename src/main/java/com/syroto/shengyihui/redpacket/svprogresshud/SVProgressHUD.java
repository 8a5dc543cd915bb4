/*
 * Builds its dialog lazily on the first show and reuses it afterwards: a dark rounded box with a
 * spinner above one line of text. Both show methods cancel any pending auto-dismiss before
 * showing, and only the info form schedules a new one, so a later call overrides an earlier timer.
 * The mask type is turned into window flags on every show.
 */
package com.syroto.shengyihui.redpacket.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 屏幕中间的小提示框：showWithStatus 显示转圈和文字直到 dismiss；showInfoWithStatus 只显示文字，
 * 约1.5秒后自动消失。遮罩类型决定背景是否变暗、能否点穿。
 */
public class SVProgressHUD {
    private static final long INFO_DURATION = 1500;

    public enum SVProgressHUDMaskType {
        /** 无遮罩，可操作后面的界面 */
        None,
        /** 透明遮罩，不可操作后面的界面 */
        Clear,
        /** 黑色半透明遮罩 */
        Black
    }

    private final Context context;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * created this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView textView;
    /**
     * A single shared Runnable, so removeCallbacks can find and cancel the pending auto-dismiss.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    /**
     * Builds the views once. progressBar and textView are null until this runs, which is why every
     * show path calls it first.
     */
    private void ensureDialog() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is 16 dp, which is 48 px at density 3.
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xcc (204 of 255) makes the box about 80% opaque black.
        background.setColor(Color.argb(0xcc, 0, 0, 0));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(textView);
        dialog.setContentView(layout);
        // The back key cannot close the box; only dismiss or the info timer removes it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background shows only the rounded box, without the dialog's
            // default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void applyMask(SVProgressHUDMaskType maskType) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        switch (maskType) {
            case None:
                // None: nothing is dimmed, and touches outside the box reach the screen behind it.
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                break;
            case Black:
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
                break;
            case Clear:
            default:
                // Clear: nothing is dimmed, but the window stays touch-modal, so taps behind it
                // are blocked. Both flags are cleared because the reused dialog may still carry
                // flags from an earlier mask.
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                break;
        }
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        ensureDialog();
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(status);
        // A null or empty status hides the text, so only the spinner shows.
        textView.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        applyMask(maskType);
        show();
    }

    public void showInfoWithStatus(String status) {
        ensureDialog();
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(View.GONE);
        textView.setText(status);
        textView.setVisibility(View.VISIBLE);
        // Info messages always use None, so the screen behind stays usable during the 1.5 s
        // display.
        applyMask(SVProgressHUDMaskType.None);
        show();
        handler.postDelayed(dismissRunnable, INFO_DURATION);
    }

    private void show() {
        // If the dialog is already showing, show is skipped, but the text and mask were still
        // updated above.
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException e) {
                // 所在的Activity已关闭
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Cancels the timer first, so a pending auto-dismiss cannot fire later and close a box
        // shown afterwards.
        handler.removeCallbacks(dismissRunnable);
        // Called before any show, this does nothing, because dialog is still null.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
