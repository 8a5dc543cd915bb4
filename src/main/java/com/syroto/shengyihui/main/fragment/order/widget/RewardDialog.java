/*
 * A reward popup whose image, description, button labels and click handlers are all set from
 * outside. The constructor inflates the layout and looks up each view once. After that, every
 * setter only updates one of those views, so callers can configure the dialog before or after
 * showing it.
 */
package com.syroto.shengyihui.main.fragment.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;

public class RewardDialog extends Dialog {

    /**
     * The view is inflated once in the constructor and reused for the dialog's whole life.
     */
    private View view;
    ImageView dialogCancel;
    ImageView dialogRewardImage;
    TextView dialogRewardDesc;
    Button dialogButtonLeft;
    Button dialogButtonRight;

    public RewardDialog(@NonNull Context context) {
        // The layout is set in the constructor rather than in onCreate, so the setters below can
        // be used right after construction.
        super(context, R.style.pay_fail_dialog);
        // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        view = LayoutInflater.from(context).inflate(R.layout.layout_reward_dialog, null);
        // 设置我们自己定义的布局文件作为弹出框的Content
        setContentView(view);
        dialogCancel = (ImageView) view.findViewById(R.id.dialog_cancel);
        dialogRewardImage = (ImageView) view.findViewById(R.id.dialog_reward_image);
        dialogRewardDesc = (TextView) view.findViewById(R.id.dialog_reward_desc);
        dialogButtonLeft = (Button) view.findViewById(R.id.dialog_button_left);
        dialogButtonRight = (Button) view.findViewById(R.id.dialog_button_right);
    }

    public void setDescText(String desc) {
        dialogRewardDesc.setText(desc);
    }

    /**
     * resId must be a drawable resource ID, because it goes straight to setImageResource.
     */
    public void setDescImage(int resId) {
        dialogRewardImage.setImageResource(resId);
    }

    public void setLeftButtonText(String left) {
        dialogButtonLeft.setText(left);
    }

    public void setRightButtonText(String right) {
        dialogButtonRight.setText(right);
    }

    /**
     * No button has a listener by default, so a click does nothing, and does not close the dialog,
     * until a listener is set. The listener must call dismiss itself if the dialog should close.
     */
    public void setLeftButtonClick(View.OnClickListener l) {
        dialogButtonLeft.setOnClickListener(l);
    }

    public void setRightButtonClick(View.OnClickListener l) {
        dialogButtonRight.setOnClickListener(l);
    }

    public void setCancelClick(View.OnClickListener l) {
        dialogCancel.setOnClickListener(l);
    }
}
