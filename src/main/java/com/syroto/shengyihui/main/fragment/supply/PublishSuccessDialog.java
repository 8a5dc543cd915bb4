/*
 * Shows a dialog that is put together through its Builder. The Builder inflates the layout and
 * creates the dialog with R.style.pay_fail_dialog when it is constructed, the setters record the
 * title, content and button text plus a click listener, and create() copies each non-empty text
 * into the layout and returns that same dialog. The dialog is set non-cancelable, but onKeyDown
 * still dismisses it on back.
 */
package com.syroto.shengyihui.main.fragment.supply;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.shengyihui.R;

public class PublishSuccessDialog extends Dialog {

    public PublishSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public PublishSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PublishSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Back closes the dialog through dismiss(), so it closes even though create() makes it
     * non-cancelable; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static class Builder {

        private final PublishSuccessDialog publishSuccessDialog;
        /**
         * Read once in the constructor and never changed by any setter, so every dialog from this
         * Builder uses this style.
         */
        private int theme = R.style.pay_fail_dialog;
        private final View layout;

        private String textContent;
        private String textTitle;

        private String textButton;
        private View.OnClickListener singleButtonClickListener;

        public Builder(Context context) {
            // The dialog and its layout are created here, so every create() call on one Builder
            // returns the same instance.
            publishSuccessDialog = new PublishSuccessDialog(context, theme);

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            layout = layoutInflater.inflate(R.layout.layout_publish_success_dialog, null);

            publishSuccessDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setTextContent(String content) {
            this.textContent = content;
            return this;
        }

        public Builder setTextTitle(String title) {
            this.textTitle = title;
            return this;
        }

        /**
         * Both the text and the listener go to the dialog_icon_tv view; nothing here dismisses the
         * dialog, so the listener has to close it if that is needed.
         */
        public Builder setSingleButtonClick(String buttonText, View.OnClickListener onClickListener) {
            this.textButton = buttonText;
            this.singleButtonClickListener = onClickListener;
            return this;
        }

        /**
         * Null or empty texts leave the layout's own text in place, and a null listener leaves the
         * view without one; setter calls made after create() take effect only when create() is
         * called again.
         */
        public PublishSuccessDialog create() {
            publishSuccessDialog.setContentView(layout);

            TextView iconTv = layout.findViewById(R.id.dialog_icon_tv);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            TextView tvTitle = layout.findViewById(R.id.tv_title);

            if (!TextUtils.isEmpty(textButton)) {
                iconTv.setText(textButton);
            }
            if (!TextUtils.isEmpty(textContent)) {
                tvContent.setText(textContent);
            }
            if (!TextUtils.isEmpty(textTitle)) {
                tvTitle.setText(textTitle);
            }
            if (singleButtonClickListener != null) {
                iconTv.setOnClickListener(singleButtonClickListener);
            }
            // Neither the back key nor an outside touch cancels the dialog by default; back is
            // handled separately in onKeyDown.
            publishSuccessDialog.setCancelable(false);
            publishSuccessDialog.setCanceledOnTouchOutside(false);
            return publishSuccessDialog;
        }

    }
}
