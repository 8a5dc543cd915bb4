/*
 * Complaint dialog built on CustomDialog: its Builder supplies the dialog_complain layout to the
 * parent builder and creates instances of this subclass.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.CustomDialog;

/**
 * 投诉框：标题、投诉原因单选（AutoRadioGroup Rg）、补充说明（editText）和两个按钮
 * （布局 dialog_complain，其余ID同 CustomDialog）。
 */
public class MyCustomDialog extends CustomDialog {

    public MyCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context, R.layout.dialog_complain);
        }

        @Override
        protected CustomDialog newDialog(Context context) {
            // Overrides the parent builder's factory so the built dialog is a MyCustomDialog using
            // the Dialog style.
            return new MyCustomDialog(context, R.style.Dialog);
        }
    }
}
