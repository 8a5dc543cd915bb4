/*
 * Offers report, share and blacklist actions for a profile. The blacklist switch starts from the
 * "isblacklist" extra. Tapping it locks the switch and asks for confirmation, and confirming posts
 * a request with tag 1 to add or tag 2 to remove. That tag comes back to resolve or updata, which
 * unlock the switch; updata also undoes the toggle. Sharing fetches the card text through the
 * Retrofit API and passes it to ShareUtils.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ReportActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.bean.CardShareBean;
import com.syroto.shengyihui.modles.MessageEvent;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.ShareUtils;
import com.syroto.shengyihui.widget.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉黑，举报
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener, ResolveData {


    ImageView more_backPresse;
    View more_item2;
    Switch more_item_switch;
    View more_share;
    /**
     * Target profile id from the "blacklistuserid" extra, used when sharing.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initEvent() {
        more_backPresse.setOnClickListener(this);
        more_item2.setOnClickListener(this);
        more_share.setOnClickListener(this);
        more_item_switch.setOnClickListener(this);
    }

    /**
     * "1" starts the switch on and "2" starts it off; any other value keeps the layout's default
     * state.
     */
    String isblacklist = "";

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        more_item2 = (View) findView(R.id.more_item2);
        more_share = (View) findView(R.id.more_share);
        more_item_switch = (Switch) findView(R.id.more_item_switch);
        more_backPresse = (ImageView) findView(R.id.more_backPresse);
        isblacklist = getIntent().getStringExtra("isblacklist");
        userId = getIntent().getStringExtra("blacklistuserid");
        // A null extra is mapped to "" because a switch on a null String throws a
        // NullPointerException.
        switch (isblacklist == null ? "" : isblacklist) {
            case "1":
                more_item_switch.setChecked(true);
                break;
            case "2":
                more_item_switch.setChecked(false);
                break;
        }
    }

    @Override
    protected String initCountName() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_item2://举报
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("blacklistuserid", getIntent().getStringExtra("blacklistuserid"));
                startActivity(intent);
                break;
            case R.id.more_share://分享
                getShareCardInfo(userId);
                break;
            case R.id.more_backPresse://返回
                finish();
                break;
            case R.id.more_item_switch://拉黑
                // The switch has already toggled when the click arrives. Checked means the user is
                // adding to the blacklist (tag 1); unchecked means removing (tag 2). The switch
                // stays unclickable until the dialog is cancelled or a reply arrives.
                more_item_switch.setClickable(false);
                if (more_item_switch.isChecked()) {
                    showblacklistuser("加入黑名单，你将不会再接收到对方的信息", 1);
                } else showblacklistuser("确认将此人解除黑名单？", 2);
                break;
        }
    }

    /**
     * 获取分享卡片内容
     **/
    private void getShareCardInfo(String userId) {
        // Sets the token before the request is built.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .getShareCardInfo(userId)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CardShareBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<CardShareBean.DataBean> model) {
                        // The shared link points at the card page for this userId; the title,
                        // content and icon come from the server.
                        String likeUrl = "https://www.app-service.example/page/personalCard/index.html?userid=" + userId;
                        String content = model.getData().getContent();
                        String iconUrl = model.getData().getIconUrl();
                        String title = model.getData().getTitle();
                        ShareUtils.showShare(MoreActivity.this, iconUrl, title, content, likeUrl);

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Every failure, whether or not it is a network error, shows the same
                        // check-network message.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showblacklistuser(String message, final int blacklistag) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        // The tag serves as both the request's selectType and its callback tag, so resolve and
        // updata can tell which action this was.
        builder.setPositiveButton(blacklistag == 1 ? "拉黑" : "确认", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<>();
                map.put("blacklistuserid", getIntent().getStringExtra("blacklistuserid"));
                map.put("selectType", "" + blacklistag);
                map.put("userid", SPUtils.get(MoreActivity.this, MyContains.USER_ID, ""));
                map.put("token", SPUtils.get(MoreActivity.this, MyContains.TOKEN, ""));
                GlobalApplication.app.initdata(map, "https://www.app-service.example/userBlacklist/userBlacklistManage", MoreActivity.this, MoreActivity.this, blacklistag);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                more_item_switch.setClickable(true);
                // Cancelling undoes the toggle made by the tap, restoring the earlier state.
                more_item_switch.setChecked(!more_item_switch.isChecked());
                dialog.dismiss();
            }
        });

        CustomDialog dialog = builder.create();
        // The message view is looked up through the builder after create and centred before the
        // dialog is shown.
        TextView tv_message = (TextView) builder.getVies().findViewById(R.id.tv_dialog_context);
        tv_message.setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void resolve(String Json, int tag) {
        // Posts the switch's current checked state as an event for other screens. This happens for
        // every tag, before the switch is unlocked.
        EventBus.getDefault().post(new MessageEvent("swicthCheakState", more_item_switch.isChecked()));
        switch (tag) {
            case 1:
                more_item_switch.setClickable(true);
                break;
            case 2:
                more_item_switch.setClickable(true);
                break;
        }
    }

    @Override
    public void updata(int tag) {
        // For tags 1 and 2 the switch is unlocked and its toggle undone, returning it to the state
        // it had before the tap.
        if (tag == 1 || tag == 2) {
            more_item_switch.setClickable(true);
            more_item_switch.setChecked(!more_item_switch.isChecked());
        }
    }
}
