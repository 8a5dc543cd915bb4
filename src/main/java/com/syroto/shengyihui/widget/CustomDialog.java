/*
 * Builds the app's general prompt dialog. The Builder collects a title, a message, two button
 * texts and their listeners. create then either puts a caller's own view in a dialog of the chosen
 * theme, or inflates a layout, fills or hides its title, message and buttons, and sets it as the
 * content of a dialog from newDialog. Subclasses can pass another layout id and override newDialog
 * to get their own dialog type; getVies returns whichever view create used.
 */
package com.syroto.shengyihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syroto.shengyihui.R;

/**
 * 通用提示框。用 Builder 设标题、内容和两个按钮，create() 之后 getVies() 返回内容视图
 * （布局 dialog_custom：tv_dialog_title、iv_dialog_title、tv_dialog_context、tv_cancel、tv_confirm）。
 * 也可 new CustomDialog(context, R.style.Dialog) 后自行 setContentView。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        protected final Context context;
        private final int layoutId;
        private CharSequence title;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Set by create, and null before it.
         */
        private View layout;

        public Builder(Context context) {
            this(context, R.layout.dialog_custom);
        }

        /**
         * Lets subclasses inflate their own layout; create looks up the same view ids in it and
         * skips any that are missing.
         */
        protected Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        /**
         * Field initializers run before any constructor body, whatever their place in the class,
         * so the values set by the three-argument constructor are not overwritten. Theme and
         * cancelable are read only when a custom view is set.
         */
        private int theme = R.style.Dialog;
        private boolean cancelable = true;
        private View contentView;

        /** A dialog of the given theme showing a view of the caller's (see setContentView). */
        public Builder(Context context, int theme, boolean cancelable) {
            this(context, R.layout.dialog_custom);
            this.theme = theme;
            this.cancelable = cancelable;
        }

        /** The dialog shows this view instead of the title, message and buttons. */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * create() 之后的内容视图
         */
        public View getVies() {
            return layout;
        }

        /**
         * 新建对话框实例，子类的 Builder 可换成自己的类型。
         */
        protected CustomDialog newDialog(Context context) {
            // Uses R.style.Dialog, not the builder's theme field.
            return new CustomDialog(context, R.style.Dialog);
        }

        public CustomDialog create() {
            // In this branch the builder's layout id is not inflated, and getVies returns the
            // caller's view.
            if (contentView != null) {
                final CustomDialog own = new CustomDialog(context, theme);
                layout = contentView;
                own.setContentView(contentView);
                own.setCancelable(cancelable);
                return own;
            }
            final CustomDialog dialog = newDialog(context);
            layout = LayoutInflater.from(context).inflate(layoutId, null);
            TextView titleView = layout.findViewById(R.id.tv_dialog_title);
            if (titleView != null) {
                // An empty or null title hides the title view.
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setText(title);
                }
            }
            TextView messageView = layout.findViewById(R.id.tv_dialog_context);
            if (messageView != null) {
                if (message != null) {
                    messageView.setText(message);
                } else if (layoutId == R.layout.dialog_custom) {
                    messageView.setVisibility(View.GONE);
                }
            }
            bindButton(dialog, (TextView) layout.findViewById(R.id.tv_confirm), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.tv_cancel), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(final Dialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (button == null) {
                return;
            }
            // A null text hides the button, but an empty string still shows it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open unless the listener dismisses it;
                    // without one, the click just dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
