/*
 * Builds the payment-failure dialog through the nested Builder. Callers first set optional confirm
 * and cancel listeners and then call create(). create() inflates the dialog layout, attaches it
 * with full width and wrapped height, and wires the confirm and cancel views to the listeners. The
 * returned dialog is not shown yet; the caller must show it.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syroto.shengyihui.R;

public class PayFailDialog extends Dialog {
    /**
     * Package-private, so code outside this package obtains the dialog through Builder.create().
     */
    PayFailDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener
                positiveButtonClickListener,
                negativeButtonClickListener;
        /**
         * Fixed style; the Builder has no setter for it.
         */
        private int theme = R.style.pay_fail_dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(
                DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(
                DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public PayFailDialog create() {
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PayFailDialog dialog = new PayFailDialog(context, theme);
            // Inflated with a null parent; the layout params are supplied on the next line
            // instead.
            View layout = inflater.inflate(R.layout.pay_fail_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // With no listener the view gets no click handler, so tapping it does nothing and the
            // dialog stays open.
            if (positiveButtonClickListener != null) {
                layout.findViewById(R.id.confirm).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener receives the dialog and BUTTON_POSITIVE; dismissing
                                // the dialog is left to the listener.
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }
            if (negativeButtonClickListener != null) {
                layout.findViewById(R.id.cancel).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Same as confirm, but reports BUTTON_NEGATIVE.
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
            // Sets the inflated layout as the window content; the listeners attached above stay,
            // since they belong to that view.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
