/*
 * Shows a centred toast built from the custom layout_toast view, with the message put into its
 * text_content view. time is passed straight to setDuration, so it should be Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;

public class ToastUtil {

    public static void show(Context context, String message, int time) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView textView = (TextView) rootView.findViewById(R.id.text_content);
        textView.setText(message);
        toast.setView(rootView);
        toast.setDuration(time);
        toast.show();
    }
}
