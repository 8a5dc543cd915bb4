/*
 * A dialog for a successful meal payment, assembled through its nested Builder. The Builder's
 * constructor creates the dialog with the pay_fail_dialog theme, inflates its layout and sizes the
 * window to 80% of the screen. The setters only store values and return the builder for chaining.
 * create() then copies each stored value onto the views, keeps the layout's defaults where a text
 * is empty or a color or image id is zero, attaches the listeners and returns the builder's one
 * dialog instance.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;

public class PaySuccessDialog extends Dialog {

    public PaySuccessDialog(@NonNull Context context) {
        super(context);
    }

    public PaySuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so outside this package and its subclasses only the other two constructors are
     * available.
     */
    protected PaySuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public   static class Builder {
        private View layout;
        private int imageId;
        private String textCenter;
        private String textLft;
        private String textRight;
        private String textDesc;
        private View.OnClickListener singleButtonClickListener;
        private View.OnClickListener imageDeleteClickListener;
        private PaySuccessDialog paySuccessDialog;
        /**
         * Field initializers run before the constructor body, so this theme is already set when
         * the constructor creates the dialog.
         */
        private int theme = R.style.pay_fail_dialog;
        private String textButton;
        private int textButtonColor;
        /**
         * Both visibilities default to VISIBLE until a setter changes them.
         */
        private int textCenterVisible=View.VISIBLE;

        private int imageDeleteVisible=View.VISIBLE;
        private String num;
        private int numColor;

        public Builder(Context context) {
            paySuccessDialog = new PaySuccessDialog(context,theme);
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            layout = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_meal_pay_success_dialog, null);
            // The inflated view is set as content right away with MATCH_PARENT params; create()
            // sets the same view again later.
            paySuccessDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = paySuccessDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // The cast truncates: a 1920 by 1080 pixel screen gives a height of 1536 and a width
            // of 864.
            lp.height = (int) (d.heightPixels * 0.8); // 高度设置为屏幕的0.8
            lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
            window.setAttributes(lp);
        }



        /**
         * Like the setters below it, this stores the value and applies nothing until create()
         * runs.
         */
        public Builder setCoinNum(String num) {
            this.num = num;
            return this;
        }
        public Builder setCoinNumColor(int numColor) {
            this.numColor = numColor;
            return this;
        }

        public Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setButton(String text, View.OnClickListener listener) {
            this.textButton = text;
            this.singleButtonClickListener = listener;
            return this;
        }

        /**
         * The visibility passed here is applied only when the listener is not null; with a null
         * listener the delete image keeps the visibility the layout gives it.
         */
        public Builder setImageDelete(int visible,View.OnClickListener listener) {
            this.imageDeleteVisible=visible;
            this.imageDeleteClickListener = listener;
            return this;
        }
        public Builder setButtonColor(int textButtonColor) {
            this.textButtonColor = textButtonColor;
            return this;
        }

        /**
         * The visibility is applied in create() even when the text is empty, so a view can be
         * hidden without supplying text.
         */
        public Builder setTextCenter(String textCenter,int visible) {
            this.textCenter = textCenter;
            this.textCenterVisible=visible;
            return this;
        }


        public Builder setTextLeft(String textLft) {
            this.textLft = textLft;
            return this;
        }

        public Builder setTextRight(String textRight) {
            this.textRight = textRight;
            return this;
        }

        public Builder setTextDesc(String textDesc) {
            this.textDesc = textDesc;
            return this;
        }


        public PaySuccessDialog create() {
            paySuccessDialog.setContentView(layout);
            TextView btnButton = (TextView) layout.findViewById(R.id.btn_button);
            TextView tvNum = (TextView) layout.findViewById(R.id.tv_num);
            TextView tvCenter = (TextView) layout.findViewById(R.id.tv_center);
            TextView tvLeft = (TextView) layout.findViewById(R.id.tv_left);
            TextView tvRight = (TextView) layout.findViewById(R.id.tv_right);
            TextView tvDesc = (TextView) layout.findViewById(R.id.tv_desc);
            ImageView imageIcon = (ImageView) layout.findViewById(R.id.image_icon);
            ImageView imageDelete = (ImageView) layout.findViewById(R.id.image_delete);
            // Null or empty strings leave the text that is already in the layout.
            if (!TextUtils.isEmpty(textButton)){
                btnButton.setText(textButton);
            }
            if (!TextUtils.isEmpty(textCenter)){
                tvCenter.setText(textCenter);
            }
            tvCenter.setVisibility(textCenterVisible);
            if (!TextUtils.isEmpty(textLft)){
                tvLeft.setText(textLft);
            }
            if (!TextUtils.isEmpty(textRight)){
                tvRight.setText(textRight);
            }
            if (!TextUtils.isEmpty(textDesc)){
                tvDesc.setText(textDesc);
            }
            // Zero means no color was set, so a fully transparent color value of 0 cannot be
            // applied through this builder.
            if (textButtonColor!=0){
                btnButton.setTextColor(textButtonColor);
            }
            if (!TextUtils.isEmpty(num)){
                tvNum.setText(num);
            }
            if (numColor!=0){
                tvNum.setTextColor(numColor);
            }
            // An image id of 0 keeps the icon that the layout already declares.
            if (imageId!=0){
                imageIcon.setImageResource(imageId);
            }

            if (singleButtonClickListener != null) {
                btnButton.setOnClickListener(singleButtonClickListener);
            }
            if (imageDeleteClickListener != null) {
                imageDelete.setVisibility(imageDeleteVisible);
                imageDelete.setOnClickListener(imageDeleteClickListener);
            }
            // Back cancels the dialog, but a touch outside it does not.
            paySuccessDialog.setCancelable(true);
            paySuccessDialog.setCanceledOnTouchOutside(false);
            // The same instance is returned on every call, so calling create() again reapplies the
            // values to the same dialog.
            return paySuccessDialog;
        }
    }
}
