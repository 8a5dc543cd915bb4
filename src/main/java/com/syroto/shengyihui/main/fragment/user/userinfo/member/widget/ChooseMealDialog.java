/*
 * A dialog that inflates its layout in onCreate and binds the tips text and the click on the
 * relative view through ButterKnife. Each show() stretches the window to full size and anchors it
 * to the bottom, with no decor padding and a transparent background. Tapping the relative view,
 * pressing back or touching outside closes it.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;

public class ChooseMealDialog  extends Dialog {
    /**
     * Kept so onCreate can inflate the layout with the same context the dialog was built with.
     */
    private Context mContext;
    @BindView(R.id.text_tips)
    TextView textTips;

    public ChooseMealDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ChooseMealDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public ChooseMealDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * textTips is assigned only when onCreate binds the views, which first happens during show(),
     * so call this after the dialog has been shown.
     */
    public void setTips(String str){
        this.textTips.setText(str);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_meal_dialog, null);
        setContentView(layout);
        // Binding uses the inflated layout as the source, so it has to follow setContentView of
        // that same view.
        ButterKnife.bind(this, layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void show() {
        super.show();
        // Full-width and full-height parameters, zero decor padding and a transparent background
        // let the layout's own content decide what is drawn, edge to edge.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
         getWindow().setAttributes(layoutParams);
getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }


    /**
     * A tap on the relative view closes the dialog, wired through the binding's debouncing
     * listener.
     */
    @OnClick(R.id.relative)
    public void onViewClicked() {
        dismiss();
    }
}
