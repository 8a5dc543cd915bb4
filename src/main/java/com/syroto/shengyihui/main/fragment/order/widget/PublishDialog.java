/*
 * Shows a full-screen bottom sheet with three publish choices: supply, purchase and a forum
 * update. The supply and purchase buttons log an analytics event and open their publishing
 * screens. The forum button first asks the server, through forumIsSend, whether the user may post.
 * If the server allows it, SendForumActivity opens; if it returns a code error, an upgrade prompt
 * appears instead. Each choice puts its own "action" value into the shared
 * GlobalApplication.app.mapEvent map before reporting it.
 */
package com.syroto.shengyihui.main.fragment.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SendForumActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.neworder.PublishOrderActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.PublishGyActivity;
import com.syroto.shengyihui.main.fragment.website.activity.SelectTemplateActivity;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.widget.ForumBusinessDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PublishDialog extends Dialog {

    /**
     * This context inflates the layout, starts every activity, reports analytics and is given to
     * the network observer, so it must be able to start activities.
     */
    private Context mContext;

    public PublishDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root layout params are not used. show()
        // sets the window size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_publish_dialog, null);
        setContentView(view);
        // Binding needs the inflated view to hold all five clickable IDs listed on onViewClicked.
        ButterKnife.bind(this, view);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show(), so they apply to the window that is
        // already showing. Bottom gravity with MATCH_PARENT width and height fills the screen.
        android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Clearing the decor padding and making the window background transparent leaves only the
        // layout's own content visible, from edge to edge.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.publish_gy, R.id.publish_cg, R.id.publish_dt, R.id.publish_cancel, R.id.view_empty})
    public void onViewClicked(View view) {
        // publish_cancel and view_empty only dismiss. The other three cases start their work first
        // and then dismiss.
        switch (view.getId()) {
            case R.id.publish_gy:
                //发布供应-统计
                GlobalApplication.app.mapEvent.put("action", "发布供应");
                MobclickAgent.onEvent(mContext, CountUitls.RELEASE, GlobalApplication.app.mapEvent);
                // The activity is started before dismiss. mContext stays valid after the dialog
                // closes, so the order is not a problem.
                mContext.startActivity(new Intent(mContext, PublishGyActivity.class));
                dismiss();
                break;
            case R.id.publish_cg:
                //发布采购-统计
                GlobalApplication.app.mapEvent.put("action", "发布采购");
                MobclickAgent.onEvent(mContext, CountUitls.RELEASE, GlobalApplication.app.mapEvent);
                mContext.startActivity(new Intent(mContext, PublishOrderActivity.class));
                dismiss();
                break;
            case R.id.publish_dt:
                // The dialog closes at once while the request is still running. The reply is
                // handled later by the observer, which uses mContext and not this dialog.
                forumIsSend();
                dismiss();
                break;
            case R.id.publish_cancel:
                dismiss();
                break;
            case R.id.view_empty:
                dismiss();
                break;
        }
    }

    private void forumIsSend(){
        InterceptorUtil.setToken(mContext);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the callbacks start activities and show a dialog.
        RetrofitFactory.getInstance().API()
                .forumIsSend()
                .compose(RxJavaUtils.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        //发布动态-统计
                        GlobalApplication.app.mapEvent.put("action", "发布动态");
                        MobclickAgent.onEvent(mContext, CountUitls.BUSINESSCIRCLE, GlobalApplication.app.mapEvent);
                        mContext.startActivity(new Intent(mContext, SendForumActivity.class));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {

                    }

                    @Override
                    protected void onCodeError(BaseEntity baseEntity) throws Exception {
                        // A code error is treated as the server refusing the post, so the user
                        // sees the upgrade prompt instead of the posting screen.
                        showBusinessDialog().show();
                    }
                });
    }

    /**
     * Builds the prompt but does not show it; the caller calls show(). The message says ordinary
     * users may post one update a day and that opening a website removes the limit.
     */
    private ForumBusinessDialog showBusinessDialog() {
        ForumBusinessDialog.Builder builder = new ForumBusinessDialog.Builder(mContext);
        builder.setMessage("普通用户每日仅可发布1条动态\n开通官网后则无限发布");
        builder.setPositiveButton("马上开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The prompt is dismissed before SelectTemplateActivity starts, so it does not
                // stay on screen behind the new activity.
                dialog.dismiss();

                mContext.startActivity(new Intent(mContext, SelectTemplateActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ForumBusinessDialog dialog = builder.create();
        // Unlike PublishDialog, this prompt can be closed with the back button or by tapping
        // outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }
}
