/*
 * Confirmation dialog with a title, a message, and either a cancel/confirm button pair or a single
 * confirm button. Callers set it up through chained setters that each return this. The constructor
 * inflates the layout and runs init, which finds the views and makes this object the click and
 * dismiss listener. Those views must be found before any setter runs. Clicks and dismissal are
 * passed to one OnButtonListener, and both confirm buttons call determineOnClick. setListener must
 * be called before the user can click a button or dismiss the dialog, because both handlers call
 * the listener directly.
 */
package com.syroto.shengyihui.redpacket.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroto.shengyihui.R;

public class AlertDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final static int TWO_BUTTON = 1;
    public final static int ONE_BUTTON = 2;
    private View mView;
    private TextView mTitle,mMsg;
    private LinearLayout mTwoButLayout;
    private Button mOneButDetermine;
    private Button mCancleBut,mDetermineBut;
    /**
     * This default is not applied to the views until setDialogMode runs, so until then the layout
     * file decides which buttons are visible.
     */
    private int  mode = TWO_BUTTON;
    private OnButtonListener listener;
    private Context mContext;

    public AlertDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        mView =  LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        mContext = context;
        init();
    }

    public static AlertDialog builder(Context context){
        return new AlertDialog(context);
    }

    /**
     *  dialog 按钮模式 两个按钮/一个按钮
     * @param mode
     * @return
     */
    public AlertDialog setDialogMode(int mode){
        this.mode = mode;
        // Stores the mode and applies it to the button visibility at once, so it can be called
        // before or after the text setters.
        setButLayout(mode);
        return this;
    }

    public AlertDialog setDialogCancelable(boolean isbl){
        setCancelable(isbl);
        return this;
    }

    /**
     * Sets the text of the single button only. It has no effect on what is shown in two-button
     * mode.
     */
    public AlertDialog setButName(String name){
        mOneButDetermine.setText(name);
        return this;
    }

    public AlertDialog setButName(String cancle,String determine){
        mCancleBut.setText(cancle);
        mDetermineBut.setText(determine);
        return this;
    }

    public AlertDialog setContent(String title,String msg){
        mTitle.setText(title);
        mMsg.setText(msg);
        return this;
    }

     public AlertDialog setContent(String title,Spanned msg){
        mTitle.setText(title);
        mMsg.setText(msg);
        return this;
    }

    public AlertDialog setListener(OnButtonListener listener){
      this.listener = listener;
        return this;
    }

    private void init() {
        setContentView(mView);
        // The dialog is cancelable by default. setDialogCancelable can change this later in the
        // chain.
        setCancelable(true);
        findViewByIds();
        setListener();
        setOnDismissListener(this);
    }

    private void findViewByIds() {
        mTitle = mView.findViewById(R.id.title);
        mMsg = mView.findViewById(R.id.msg);
        mTwoButLayout = mView.findViewById(R.id.twoButLayout);
        mCancleBut = mView.findViewById(R.id.cancleBut);
        mDetermineBut = mView.findViewById(R.id.determineBut);
        mOneButDetermine = mView.findViewById(R.id.oneButDetermine);

    }

    private void setListener() {
        mCancleBut.setOnClickListener(this);
        mDetermineBut.setOnClickListener(this);
        mOneButDetermine.setOnClickListener(this);
    }

    private void setButLayout(int mode){  //隐藏设置布局
        // ONE_BUTTON shows the single button and hides the pair, and TWO_BUTTON does the reverse.
        // Any other value, such as 3, fails both tests and leaves both visible.
        mOneButDetermine.setVisibility(mode == TWO_BUTTON ? View.GONE : View.VISIBLE);
        mTwoButLayout.setVisibility(mode == ONE_BUTTON ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The single button and the confirm button of the pair share determineOnClick, so the
        // listener cannot tell which layout was active.
        switch (view.getId()){
            case R.id.cancleBut :
                listener.cancleOnClick(this);
                break;
            case R.id.determineBut :
                listener.determineOnClick(this);
                break;
            case R.id.oneButDetermine :
                listener.determineOnClick(this);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // This fires for every dismissal: back press, outside touch when cancelable, or a dismiss
        // call made from a listener callback.
        listener.onDismiss();
    }

    public interface OnButtonListener {
        void cancleOnClick(AlertDialog dialog); //取消按钮监听
        void determineOnClick(AlertDialog dialog); //确定按钮监听
        void onDismiss();
    }
}
