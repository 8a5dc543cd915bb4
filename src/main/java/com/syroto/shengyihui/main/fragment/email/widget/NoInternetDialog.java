/*
 * Shows a dialog with a single text view and closes it by itself three seconds after each start. A
 * handler owned by the dialog carries the delayed dismiss. setText works before or after showing,
 * since the text view is found in the constructor.
 */
package com.syroto.shengyihui.main.fragment.email.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syroto.shengyihui.R;

import io.reactivex.annotations.NonNull;

public class NoInternetDialog extends Dialog {

    private View view;

    private TextView mText;

    private final Handler handler = new Handler();

    public NoInternetDialog(@NonNull Context context) {
        super(context, R.style.no_internet_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.layout_no_internet_dialog, null);
        setContentView(view);
        mText = (TextView) findViewById(R.id.text_content);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (handler != null) {
            // Pending callbacks are cleared first, so showing the dialog again restarts the
            // three-second countdown. Without this, an earlier dismiss would still fire on time
            // and close the dialog early.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 3000);
        }
    }
}
