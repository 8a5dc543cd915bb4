/*
 * Shows one user's profile card, looked up by the "otheruserid" intent extra, and lets the viewer
 * message, share, follow or unfollow that user. initView compares that id with the stored own id
 * to pick own-card or other-card mode, then getUserInfo fills the views and the userInfoBean field
 * that the message, share and follow actions all read. The follow button's label and click handler
 * are kept in step by setupBtFollow, which is called from the profile response, from the "addFlow"
 * broadcast receiver and after an unfollow. onFollowListener changes only the label and colour.
 * Leaving through result() reports RESULT_OK when an unfollow succeeded during the visit.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete;
import com.syroto.shengyihui.main.fragment.user.bean.CardShareBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.bean.UserInfoBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.ShareUtils;
import com.syroto.shengyihui.widget.AlertRes;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 他的资料-card
 */
public class OtherInfoActivity1 extends BaseActivity implements OnFollowListener {

    @BindView(R.id.user_info_breck)
    ImageView userInfoBreck;
    @BindView(R.id.user_info_title)
    TextView userInfoTitle;
    @BindView(R.id.iv_more)
    TextView ivMore;
    @BindView(R.id.title_rlayout)
    AutoRelativeLayout titleRlayout;
    @BindView(R.id.me_text_name)
    TextView meTextName;
    @BindView(R.id.me_text_job)
    TextView meTextJob;
    @BindView(R.id.me_text_company)
    TextView meTextCompany;
    @BindView(R.id.me_industry)
    TextView meIndustry;
    @BindView(R.id.me_address)
    TextView meAddress;
    @BindView(R.id.button_send_message)
    Button buttonSendMessage;
    @BindView(R.id.button_share)
    Button buttonShare;

    @BindView(R.id.user_icon)
    RoundImageView userIcon;


    //关注/取消关注按钮
    @BindView(R.id.button_follow)
    TextView btFollow;
    //popup创建的高度
    private int popupHeight;
    //popup创建的宽度
    private int popupWidth;
    //PopupWindow
    private PopupWindow popupWindow;

    private AlertRes alertRes;

    /**
     * Profile from the last successful getUserInfo call, null until then; the message and share
     * handlers skip their work while it is null.
     */
    private UserInfoBean.DataBean userInfoBean;

    //好友id
    private String otheruserid = "";
    //我的userid
    private String myUserID;
    // 信息是否是自己的
    private boolean infoIsSelf = false;
    //取消或添加好友
    private boolean cancelFollow;
    //关注广播接收者
    private FlowReceiver flowReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_info_es;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected String initCountName() {
        // The name handed back to BaseActivity lacks the trailing 1 of the class name.
        return "OtherInfoActivity";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        StatusUtil.setUseStatusBarColor(this, 0x00000000, Color.WHITE);//设置状态栏颜色
        StatusUtil.setSystemStatus(this, true, false);//设置系统状态栏

        // The equals call below requires the caller to put this extra in the intent.
        otheruserid = getIntent().getStringExtra("otheruserid");
        myUserID = SPUtils.get(this, MyContains.USER_ID, "");
        // The stored USER_ID (default "") decides the mode. On the own card, infoIsSelf sends
        // shareInfo to the completeness check. Message and follow are made INVISIBLE rather than
        // GONE, so they still hold their layout space.
        if (otheruserid.equals(myUserID)) {//查看自己的资料
            infoIsSelf = true;
            userInfoTitle.setText("我的资料");
            buttonSendMessage.setVisibility(View.INVISIBLE);
            btFollow.setVisibility(View.INVISIBLE);
        } else {//查看他人的资料
            userInfoTitle.setText("他的资料");
            buttonSendMessage.setVisibility(View.VISIBLE);
        }

        // false means only fill the views; true is used after the completeness check so the own
        // card is shared once reloaded.
        getUserInfo(false);

        //关注广播接收者
        flowReceiver = new FlowReceiver();
        // Any "addFlow" broadcast switches the button to unfollow mode; this registration is
        // paired with the unregister call in onDestroy.
        registerReceiver(flowReceiver, new IntentFilter("addFlow"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must stay paired with registerReceiver in initView; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(flowReceiver);
    }

    /**
     * 获取名片信息
     */
    private void getShareCardInfo(final String otheruserid) {
        // The token is put on the HTTP interceptor before each request this class makes.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .getShareCardInfo(otheruserid)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CardShareBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<CardShareBean.DataBean> baseEntity) {
                        // The link is built from the id passed in, while the icon, title and
                        // description come from the response; all four go to ShareUtils.showShare.
                        String shareUrl = "https://www.cardhost.example/page/personalCard/index.html?userid=" + otheruserid;
                        String content = baseEntity.getData().getContent(); // 描述
                        String iconUrl = baseEntity.getData().getIconUrl(); // 头像url
                        String title = baseEntity.getData().getTitle(); // 标题
                        ShareUtils.showShare(OtherInfoActivity1.this, iconUrl, title, content, shareUrl);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Every failure, network-related or not, shows the same check-network
                        // toast.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * button_follow is bound here but has no case in the switch. Its real handling comes from the
     * listener that setupBtFollow installs, which replaces this one, so before the profile loads a
     * tap on it does nothing.
     */
    @OnClick({R.id.user_info_breck, R.id.button_send_message, R.id.button_share, R.id.button_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_breck://返回
                result();
                break;
            case R.id.button_send_message://发送私信
                // The message action runs only when LockUtils.isFastClick() returns true;
                // otherwise the handler returns.
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                    // A result of 1 from tologin ends the handler here and leaves the login step
                    // to it.
                    int toLogin = GlobalApplication.app.tologin(this);
                    if (1 == toLogin) {
                        return;
                    }
                    //对方的名字·公司名字·职位组成
                    String userName = null;
                    String iconUrl = null;
                    if (userInfoBean == null) {
                        return;
                    }
                    // The chat display name joins name, company and job with "·", for example
                    // "Li·Acme·Manager". It is stored under the user id, and the icon under the id
                    // plus "imicon", so later refreshes can reuse both.
                    userName = (userInfoBean.getUserName() + "·" + userInfoBean.getCompanyName() + "·" + userInfoBean.getJob());
                    iconUrl = userInfoBean.getIconUrl();

                    SPUtils.set(this, "" + userInfoBean.getUserId(), userName);
                    //保存头像信息，供刷新用
                    SPUtils.set(this, userInfoBean.getUserId() + "imicon", iconUrl);

                    //刷新个人对外的信息
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfoBean.getUserId() + "", userName, Uri.parse(iconUrl)));
                    // The other user's entry was put into the RongIM cache just above. Here the
                    // own identity is rebuilt from stored preferences and attached to outgoing
                    // messages before the private conversation opens, so both sides show a name
                    // and avatar.
                    UserInfo user = new UserInfo(SPUtils.get(this, MyContains.USER_ID, ""), SPUtils.get(this, MyContains.USER_NAME, ""), Uri.parse(SPUtils.get(this, MyContains.USER_ICON, "")));
                    RongIM.getInstance().setCurrentUserInfo(user);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startConversation(OtherInfoActivity1.this, Conversation.ConversationType.PRIVATE, userInfoBean.getUserId() + "", userInfoBean.getUserName());

                } else {
                    return;
                }
                break;
            case R.id.button_share://名片分享
                // Sharing is gated by the same isFastClick check as messaging.
                if (LockUtils.isFastClick()) {
                    shareInfo();
                }
                break;
        }
    }

    //分享信息
    private void shareInfo() {
        // On the own card, CheckInfoComplete decides whether to show the prompt. Its callback
        // reloads the profile with fromUpdateInfo set, and the reload then shares the card for
        // myUserID.
        if (infoIsSelf) {//是自己的信息
            final OtherInfoActivity1 activity = this;
            CheckInfoComplete.check(this, "您尚未完善个人信息\n 请先完善信息后进行分享",
                    () -> activity.getUserInfo(true));
        } else {//看的是他人的信息
            if (null != userInfoBean) {
                // An industry of "其他" or an empty address counts as an incomplete profile, so the
                // user is asked before sharing. A complete profile is shared straight away.
                if ("其他".equals(userInfoBean.getIndustry()) || userInfoBean.getAddress().length() <= 0) {
                    //弹对话框，询问是否分享
                    askShareEmptyInfo(this);
                } else {
                    getShareCardInfo(otheruserid);
                }
            }
        }
    }

    //对话框询问是否发分享信息
    private void askShareEmptyInfo(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("该用户尚未完善个人信息，确认进行分享？");
        final OtherInfoActivity1 activity = this;
        // The positive button shares the other user's card; the negative button only closes the
        // dialog.
        builder.setPositiveButton("继续分享",
                (dialog, which) -> activity.getShareCardInfo(activity.otheruserid)).setNegativeButton("取消",
                (dialog, which) -> dialog.dismiss());
        CustomDialog dialog = builder.create();

        // The builder's content view is adjusted before show(): the title image is hidden, the
        // message is centred and the title gets 35 px of top padding.
        View vies = builder.getVies();
        TextView tv = (TextView) vies.findViewById(R.id.tv_dialog_context);
        TextView textTitle = (TextView) vies.findViewById(R.id.tv_dialog_title);
        ImageView imageTitle = (ImageView) vies.findViewById(R.id.iv_dialog_title);
        imageTitle.setVisibility(View.GONE);
        tv.setGravity(Gravity.CENTER);
        textTitle.setPadding(0, 35, 0, 0);

        dialog.show();
    }

    /**
     * 设置btFollow文字及点击事件
     */
    public void setupBtFollow(String type) {
        // "1" means not yet followed, so the label reads 关注 and a tap adds a follow. Any other
        // value, null included, shows 取消关注 and a tap unfollows. Each call replaces the previous
        // click listener.
        if ("1".equals(type)) {//加关注
            btFollow.setText("关注");
            final OtherInfoActivity1 activity = this;
            btFollow.setOnClickListener(view -> activity.addFollow());
        } else {
            btFollow.setText("取消关注");
            final OtherInfoActivity1 activity = this;
            btFollow.setOnClickListener(view -> activity.delFollow());
        }
    }

    /**
     * 添加好友请求
     */
    private void addFollow() {
        // Adding a follow requires a login, checked the same way as messaging.
        int toLogin = GlobalApplication.app.tologin(this);
        if (1 == toLogin) {
            return;
        }
        //第一步：添加到通信录的群组
        initFollowPop();
        // The chooser is given the followed user's id and is shown only if it is not already
        // showing.
        GroupChooseDialog dialog = new GroupChooseDialog(OtherInfoActivity1.this);
        dialog.setFollowUserId(userInfoBean.getUserId() + "");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消关注
     */
    private void delFollow() {
        // Unfollowing sends the request straight away, with no confirmation dialog.
        RetrofitFactory.getInstance()
                .API()
                .delFollow(userInfoBean.getUserId() + "")
                .compose(RxJavaUtils.setThread())
                .subscribe(new BaseObserver(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        // Setting cancelFollow makes result() return RESULT_OK, and the button
                        // goes back to follow mode. A later follow does not clear the flag.
                        cancelFollow = true;
                        setupBtFollow("1");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Any failure shows a generic network-error toast and leaves the button as
                        // it was.
                        Toast.makeText(OtherInfoActivity1.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 广播接收者
     */
    class FlowReceiver extends BroadcastReceiver {
        /**
         * The intent's contents are ignored; any matching broadcast sets unfollow mode, with the
         * same effect as setupBtFollow("2").
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新关注按钮
            setupBtFollow("2");
        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key runs the same result() path as the title back icon and returns
        // true so the default finish does not also run.
        if (keyCode == event.KEYCODE_BACK) {
            result();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回
    private void result() {
        // RESULT_OK is set only after a successful unfollow in this visit; otherwise the activity
        // finishes without setting a result.
        if (cancelFollow) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(final boolean fromUpdateInfo) {
        // A null or empty id skips the request, because TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(otheruserid)) {
            return;
        }
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .getUserInfo(otheruserid)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<UserInfoBean.DataBean> baseEntity) {
                        // The profile is stored before the views are filled, so the click handlers
                        // can use it from this point on. Its friendType drives the follow button's
                        // mode.
                        userInfoBean = baseEntity.getData();
                        GlobalApplication.imageLoader.displayImage(userInfoBean.getIconUrl(), userIcon);
                        meTextName.setText(userInfoBean.getUserName());
                        meTextJob.setText(userInfoBean.getJob());
                        meTextCompany.setText(userInfoBean.getCompanyName());
                        meIndustry.setText(userInfoBean.getIndustry());
                        meAddress.setText(userInfoBean.getAddress());

                        //根据关注情况设置关注按钮的属性
                        setupBtFollow(userInfoBean.getFriendType());
                        // Only the reload started from the completeness check chains on to
                        // sharing, and it shares the card for myUserID.
                        if (fromUpdateInfo) {
                            getShareCardInfo(myUserID);
                        }
                    }

                    // Failures are ignored: the views stay empty and userInfoBean stays null.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {

                    }
                });
    }

    //创建popup
    private void initFollowPop() {
        // Builds a wrap-content popup from the follow layout, with a transparent background and
        // outside touches enabled.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_other_info_follow, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        TextView textView = (TextView) view.findViewById(R.id.setting_group);
        // Tapping setting_group opens the group chooser with a 取消 cancel label and then dismisses
        // the popup.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupChooseDialog dialog = new GroupChooseDialog(OtherInfoActivity1.this);
                dialog.setFollowUserId(userInfoBean.getUserId() + "");
                if (!dialog.isShowing()) {
                    dialog.setCancelText("取消");
                    dialog.show();
                }
                popupWindow.dismiss();
            }
        });
        // Measuring with an unspecified spec gives the content's natural size, which is stored in
        // popupHeight and popupWidth.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    @Override
    public void onFollowListener(String followid, int followType) {
        // Only events for the displayed user are handled. The type is stored as a string, for
        // example 2 becomes "2". Type 1 shows 关注 in blue, 2 shows 取消关注 in grey and 3 shows 互相关注 in
        // grey; other values change only the stored type. The click listener is not changed here.
        if (otheruserid.equals(followid)) {
            userInfoBean.setFriendType(followType + "");
            switch (followType) {
                case 1:
                    btFollow.setText("关注");
                    btFollow.setTextColor(getResources().getColor(R.color.color_email_blue));
                    break;
                case 2:
                    btFollow.setText("取消关注");
                    btFollow.setTextColor(getResources().getColor(R.color.color_text_gray));
                    break;
                case 3:
                    btFollow.setText("互相关注");
                    btFollow.setTextColor(getResources().getColor(R.color.color_text_gray));
                    break;
            }
        }
    }

}
