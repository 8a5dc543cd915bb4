/*
 * Two-button confirmation dialog. The cancel button dismisses it; the confirm button and message
 * have no behaviour here, so callers take them from the getters and set their text and click
 * handling, including the dismiss. Touches outside the dialog do not close it.
 */
package com.syroto.shengyihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syroto.shengyihui.R;

/**
 * 两个按钮的确认框。调用方取出按钮和文字框自行设置文字与点击（按钮不自动关闭对话框）。
 * 布局 dialog_alert_res：msg、cancleBut、determineBut。
 */
public class AlertRes extends Dialog {
    private final TextView mMsg;
    private final TextView mCancleBut;
    private final TextView mDetermineBut;

    public AlertRes(Context context) {
        super(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_res, null);
        setContentView(view);
        mMsg = view.findViewById(R.id.msg);
        mCancleBut = view.findViewById(R.id.cancleBut);
        mDetermineBut = view.findViewById(R.id.determineBut);
        // Dismisses only; a caller that sets its own click listener on this button replaces this
        // one.
        mCancleBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    public TextView getMsgTextView() {
        return mMsg;
    }

    public TextView getCancleBut() {
        return mCancleBut;
    }

    public TextView getDetermineBut() {
        return mDetermineBut;
    }
}
