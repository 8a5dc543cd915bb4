/*
 * Shows either a signed-in panel filled from the server's user record or a signed-out prompt, and
 * sends taps on its rows to other screens. onResume picks the panel from the stored login state,
 * then requests the user record and the company-certification record. Both answers come back
 * through resolve, which parses them, fills views, writes shared preferences and updates
 * renzhengStatetag. onViewClicked reads that state and the cached user response in bean to choose
 * a destination, so the certification row does nothing useful until the user record has loaded.
 */
package com.syroto.shengyihui.main.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CertificationKoActivity;
import com.syroto.shengyihui.activity.CertificationUserKoActivity;
import com.syroto.shengyihui.activity.CustomerServiceActivity;
import com.syroto.shengyihui.activity.WalletActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.neworder.MyBaoJiaRecordActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.MyOrderListActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyChainActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyCollectionActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.user.bean.CardShareBean;
import com.syroto.shengyihui.main.fragment.user.collect.CollectActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.companyworkers.CompanyWorkers;
import com.syroto.shengyihui.main.fragment.user.userinfo.CertificationActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.ContactRecordActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.ImpressionActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.RegisteredActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.SettingActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.VisitorActivity;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.modles.CompabyUserInfo;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.ShareUtils;
import com.syroto.shengyihui.utitls.kotlin.ExtKt;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import static com.syroto.shengyihui.app.MyContains.COMPANY_AUTH;
import static com.syroto.shengyihui.app.MyContains.IM_TOKEN;
import static com.syroto.shengyihui.app.MyContains.IS_VIP;
import static com.syroto.shengyihui.app.MyContains.LOGIN_STATE;
import static com.syroto.shengyihui.app.MyContains.TOKEN;
import static com.syroto.shengyihui.app.MyContains.USER_ICON;
import static com.syroto.shengyihui.app.MyContains.USER_ID;

/**
 * Serves as the ResolveData callback for GlobalApplication requests: each request passes this
 * fragment plus one of the int ids declared below, and resolve switches on that id.
 */
public class FragmentMe extends Fragment implements ResolveData{

    @BindView(R.id.me_image_icon)
    RoundImageView meImageIcon;
    @BindView(R.id.text_login)
    TextView textLogin;
    @BindView(R.id.text_register)
    TextView textRegister;

    @BindView(R.id.me_info_con)
    ConstraintLayout meInfoCon;
    @BindView(R.id.me_info_rl)
    RelativeLayout meInfoRl;
    @BindView(R.id.me_text_name)
    TextView meTextName;
    @BindView(R.id.me_share)
    TextView meShare;
    @BindView(R.id.me_text_portrayal)
    TextView meTextPortrayal;
    @BindView(R.id.me_text_walet)
    TextView meTextWalet;
    @BindView(R.id.me_text_web)
    TextView meTextWeb;
    @BindView(R.id.me_text_website)
    TextView meTextWebsite;

    @BindView(R.id.me_visitor_text)
    TextView meVisitorText;
    @BindView(R.id.me_collection_text)
    TextView meCollectionText;
    @BindView(R.id.me_pression_text)
    TextView mePressionText;
    @BindView(R.id.me_publish_text)
    TextView mePublishText;
    @BindView(R.id.me_publish_no_text)
    TextView mePublishNoText;
    @BindView(R.id.me_website_tip_text)
    TextView meWebsiteTipText;
    @BindView(R.id.me_website_text)
    TextView meWebsiteText;
    @BindView(R.id.me_service_text)
    TextView meServiceText;
    @BindView(R.id.me_setting_text)
    TextView meSettingText;

    @BindView(R.id.me_pression)
    ImageView mePression;
    @BindView(R.id.me_pression_con)
    ConstraintLayout mePressionCon;
    @BindView(R.id.me_pression_next)
    ImageView mePressionNext;

    @BindView(R.id.me_visitor)
    ImageView meVisitor;
    @BindView(R.id.me_visitor_con)
    ConstraintLayout meVisitorCon;
    @BindView(R.id.me_visitor_next)
    ImageView meVisitorNext;

    @BindView(R.id.me_collection)
    ImageView meCollection;
    @BindView(R.id.me_collection_con)
    ConstraintLayout meCollectionCon;
    @BindView(R.id.me_collection_next)
    ImageView meCollectionNext;

    @BindView(R.id.me_publish)
    ImageView mePublish;
    @BindView(R.id.me_publish_con)
    ConstraintLayout mePublishCon;
    @BindView(R.id.me_publish_next)
    ImageView mePublishNext;

    @BindView(R.id.me_website)
    ImageView meWebsite;
    @BindView(R.id.me_website_con)
    ConstraintLayout meWebsiteCon;
    @BindView(R.id.me_website_next)
    ImageView meWebsiteNext;

    @BindView(R.id.me_service)
    ImageView meService;
    @BindView(R.id.me_service_con)
    ConstraintLayout meServiceCon;
    @BindView(R.id.me_service_next)
    ImageView meServiceNext;

    @BindView(R.id.me_setting)
    ImageView meSetting;
    @BindView(R.id.me_setting_con)
    ConstraintLayout meSettingCon;
    @BindView(R.id.me_setting_next)
    ImageView meSettingNext;

    @BindView(R.id.me_member)
    ImageView meMember;
    @BindView(R.id.me_member_con)
    ConstraintLayout meMemberCon;
    @BindView(R.id.me_member_next)
    ImageView meMemberNext;
    @BindView(R.id.me_member_text)
    TextView meMemberText;
    @BindView(R.id.me_member_open_text)
    TextView meMemberOpenText;
    @BindView(R.id.me_badge_web)
    BGABadgeImageView meBadgeWeb;
    @BindView(R.id.me_badge_portrayal)
    BGABadgeImageView meBadgePortrayal;
    @BindView(R.id.me_badge_website)
    BGABadgeImageView meBadgeWebsite;
    @BindView(R.id.me_badge_walet)
    BGABadgeImageView meBadgeWalet;
    @BindView(R.id.me_setting_version_text)
    TextView meSettingVersionText;
    @BindView(R.id.me_member_layout)
    ViewGroup member_layout;
    @BindView(R.id.me_member_renewal_layout)
    ViewGroup member_renewal_layout;
    @BindView(R.id.me_title)
    TextView meTitle;
    @BindView(R.id.me_hongbao)
    ImageView meHongbao;
    @BindView(R.id.me_center_gray)
    View meCenterGray;
    @BindView(R.id.me_center_item)
    ConstraintLayout meCenterItem;
    @BindView(R.id.me_unlogin_con)
    ViewGroup meUnloginCon;
    @BindView(R.id.me_login_con)
    ViewGroup meLoginCon;
    @BindView(R.id.me_friend_con)
    ConstraintLayout meFriendCon;
    @BindView(R.id.me_friend_hongbao)
    ImageView meFriendHongbao;
    @BindView(R.id.me_friend_text)
    TextView meFriendText;
    @BindView(R.id.me_friend)
    ImageView meFriend;
    @BindView(R.id.me_friend_next)
    ImageView meFriendNext;

    @BindView(R.id.me_about)
    ImageView meAbout;
    @BindView(R.id.me_about_con)
    ConstraintLayout meAboutCon;
    @BindView(R.id.me_about_next)
    ImageView meAboutNext;
    @BindView(R.id.me_about_text)
    TextView meAboutText;

    @BindView(R.id.me_auth)
    ImageView meAuth;
    @BindView(R.id.me_auth_next)
    ImageView meAuthNext;
    @BindView(R.id.me_auth_open_text)
    TextView meAuthOpenText;

    @BindView(R.id.me_auth_con)
    ConstraintLayout meAuthCon;
    @BindView(R.id.me_auth_text)
    TextView meAuthText;
    @BindView(R.id.me_unlogin_tips)
    TextView meUnloginTips;
    @BindView(R.id.me_unlogin_tips_black)
    TextView meUnloginTipsBlack;

    @BindView(2131297891)
    LinearLayout mePortrayalLine;

    @BindView(R.id.me_baojia_text)
    TextView meBaojiaText;

    @BindView(R.id.me_baojia_con)
    ConstraintLayout meBaojiaCon;
    @BindView(R.id.me_baojia_next)
    ImageView meBaojiaNext;

    @BindView(2131297911)
    LinearLayout meTaocanLine;

    @BindView(2131297927)
    LinearLayout meWaletLine;

    @BindView(2131297930)
    LinearLayout meWebsiteLine;

    /**
     * onDestroy removes runnable from this handler so nothing queued through it runs after the
     * fragment is destroyed.
     */
    private Handler handler = new Handler();
    Runnable runnable;
    /**
     * Last parsed user response, replaced on every GET_USER_INFO answer; it stays null until the
     * first one arrives, which is why the friend and certification rows check it before use.
     */
    private UserBean1 bean;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    private Unbinder bind;
    /**
     * Refreshed from the USER_ID preference at the end of onResume and again by some click
     * handlers; the share flow passes it as the card owner id.
     */
    private String userId;
    /**
     * Gender code from the last user response; "M" picks the male default avatar, anything else
     * the female one, and it is forwarded to the impression screen.
     */
    private String sex;
    /**
     * Request ids handed to GlobalApplication with this fragment as callback and switched on in
     * resolve; only GET_USER_INFO and GET_USER_COMPANY have cases there, so a MSG_SET_READ answer
     * falls to default and is ignored.
     */
    private final int GET_USER_INFO = 0;
    private final int GET_USER_COMPANY = 1;
    private final int OUT_LOGIN = 2;
    private final int MSG_SET_READ = 3;
    /**
     * Certification state string. userInfo copies it from the user's status, resolve may then
     * remap it from the company record, and the certification row picks its destination from it.
     * The initial "-1" matches no case there, so the row does nothing until a status arrives.
     */
    private String renzhengStatetag = "-1";
    /**
     * Company legal person and company name from the user response, sent as extras to
     * CertificationActivity; they start empty so the extras are empty strings, not null, before
     * the first response.
     */
    private String corporate = "";
    private String company = "";
    private String job;
    private String companyName;
    private boolean result;
    /**
     * True only after onResume found a signed-in state; the profile-header tap acts only then.
     */
    private boolean isLogin = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.layout_fragment_me, container,false);
        // Binds every @BindView field and @OnClick method to this view; the returned Unbinder is
        // released in onDestroyView.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, since it writes into a bound TextView.
        initData();
    }


    private void initData() {
        try {
            // Looks up this app's own package; if NameNotFoundException is thrown, the version
            // label keeps its layout text.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            meSettingVersionText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myfm");
        // LOGIN_STATE 1 means signed out, and 1 is also the fallback, so a missing preference
        // counts as signed out; userInfo writes 1 when it forces a local sign-out.
        if (1 == SPUtils.get(getContext(), LOGIN_STATE, 1)) {
            isLogin = false;
            meUnloginCon.setVisibility(View.VISIBLE);
            meLoginCon.setVisibility(View.GONE);
            meImageIcon.setImageResource(R.mipmap.ic_wode_touxiang_nan);
        } else {
            isLogin = true;
            meUnloginCon.setVisibility(View.GONE);
            meLoginCon.setVisibility(View.VISIBLE);
            // The user request carries the stored id and token; its answer arrives in resolve as
            // GET_USER_INFO.
            Map<String, String> map = new HashMap<>();
            map.put("userid", SPUtils.get(getContext(), USER_ID, ""));
            map.put("token", SPUtils.get(getContext(), TOKEN, ""));
            GlobalApplication.app.getdata(map, "https://www.app-service.example/user/getUser", getContext(), this, GET_USER_INFO, false);
            // Cleared before the company answer arrives; resolve writes it back from the company
            // record, or empty when there is none.
            SPUtils.set(getContext(), "CompanyManager", "");
        }
        // Called in both branches; getUserCompany itself skips the request when USER_ID is empty,
        // as it is after a sign-out.
        getUserCompany();
        // Read last, so the share flow uses the id stored at this resume.
        userId = SPUtils.get(getContext(), USER_ID, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started under the same name in onResume; the two names must
        // match for the pair to be counted.
        MobclickAgent.onPageEnd("myfm");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != bind) {
            // ButterKnife's unbind clears the bound view fields, so bound views must not be
            // touched after this until onCreateView binds again.
            bind.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing callbacks here keeps a queued runnable from running against a destroyed
        // fragment.
        handler.removeCallbacks(runnable);
    }

    /**
     * The raw integers must match the case labels below; a listed id without a case does nothing,
     * and a case whose view is not listed here never fires.
     */
    @OnClick({2131297872, 2131297877, 2131297911, 2131297891, 2131297927, 2131297916, 2131297865, 2131297897,
            2131297879, 2131297843, 2131297857, 2131297924, 2131297838, 2131297902, 2131297906, 2131297929, 2131297921,
            2131299011, 2131299029, 2131297910, 2131297890, 2131297893, 2131297930, 2131297851, 2131297860, 2131297882,
            2131297886})
    public void onViewClicked(View view) {
        // Signed-out gate: every listed view except the settings row and the register button opens
        // the login screen and stops, so the switch below runs for other views only when
        // LOGIN_STATE is not 1.
        if (1 == SPUtils.get(getContext(), LOGIN_STATE, 1)) {
            if (view.getId() != R.id.me_setting_con && view.getId() != R.id.text_register) {
                Intent intent = new Intent(getActivity(), LogoinActivity.class);
                intent.putExtra("model", 1);
                intent.putExtra("backModel", 1);
                startActivity(intent);
                return;
            }
        }
        // Every case requires LockUtils.isFastClick() to return true before acting, and most log
        // an analytics event by overwriting the "action" key of the shared GlobalApplication event
        // map before sending it under CountUitls.PROFILE.
        switch (view.getId()) {

            // 供应管理
            case 2131297891:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "供应管理");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    Intent mySupplyIntent = new Intent(getActivity(), MySupplyChainActivity.class);
                    startActivity(mySupplyIntent);
                }
                break;
            // 采购管理
            case 2131297930:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "采购管理");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    Intent orderIntent = new Intent(getContext(), MyOrderListActivity.class);
                    startActivity(orderIntent);
                }
                break;

            case R.id.me_contact_con:

                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "联系记录");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    Intent contactRecordIntent = new Intent(getActivity(), ContactRecordActivity.class);
                    startActivity(contactRecordIntent);
                }

                break;

            case R.id.me_phone:
                if (LockUtils.isFastClick()) {
                    // Takes the number from the last user response and opens the dialer
                    // pre-filled; ACTION_DIAL does not place the call itself.
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getData().getUser().getPhone())));
                }
                break;
            case R.id.text_register:
                if (LockUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), RegisteredActivity.class));
                }
                break;
            case R.id.me_pression_con:
                if (LockUtils.isFastClick()) {
                    Intent intent1 = new Intent(getActivity(), ImpressionActivity.class);
                    // The impression screen is opened for the user's own id, read fresh from
                    // preferences, with the gender from the last user response.
                    userId = SPUtils.get(getContext(), USER_ID, "");
                    intent1.putExtra("otheruserid", userId);
                    intent1.putExtra("sex", sex);
                    startActivity(intent1);
                }
                break;
            case R.id.me_visitor_con:
                if (LockUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), VisitorActivity.class));
                    // Marking visitor messages read happens after the screen starts and clears the
                    // stored visitor marker, so only the first tap after new visits sends a
                    // request.
                    msgSetRead();
                }
                break;
            case R.id.me_collection_con:
                if (LockUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                }
                break;
            case R.id.me_publish_con:
                if (LockUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), SupplyDetailActivity.class));
                }
                break;
            case R.id.me_baojia_con:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "报价记录");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    startActivity(new Intent(getActivity(), MyBaoJiaRecordActivity.class));
                }
                break;
            case R.id.me_service_con:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "客服中心");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    startActivity(new Intent(getActivity(), CustomerServiceActivity.class));

                }
                break;
            case R.id.me_about_con:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "关于我们");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    Intent webIntent = new Intent(getActivity(), CompanyMicroEditActivity.class);
                    webIntent.putExtra("url", "https://www.app-service.example/about_us.html");
                    webIntent.putExtra("title", "关于生意汇");
                    startActivity(webIntent);
                }
                break;
            case R.id.me_setting_con:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "系统设置");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.me_share:
                if (LockUtils.isFastClick()) {
                    // The share request starts only from the callback handed to
                    // CheckInfoComplete.check, whose prompt asks the user to complete their card
                    // before sharing; the userId field is read when the callback runs.
                    CheckInfoComplete.check(getContext(), "请先完善名片信息后再进行分享", () -> {
                        getShareCardInfo(userId);
                    });
                }
                break;
            case R.id.me_website_con:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "邀请建站");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    // Id, name and phone are read fresh from preferences for the invitation link.
                    userId = SPUtils.get(getContext(), USER_ID, "");
                    String username = SPUtils.get(getContext(), MyContains.USER_NAME, "");
                    String phone = SPUtils.get(getContext(), MyContains.PHONE, "");
                    Intent intent = new Intent(getActivity(), CompanyMicroEditActivity.class);
                    // Each value goes through Uri.encode so characters such as & or spaces cannot
                    // split the query; a username of "A&B" is sent as A%26B.
                    intent.putExtra("url", "https://www.app-service.example/invitation/index.html?userId=" + Uri.encode(userId) + "&username=" + Uri.encode(username) + "&phone=" + Uri.encode(phone));
                    intent.putExtra("title", "微官网邀请");
                    intent.putExtra("from", "web_invite");
                    startActivity(intent);
                }
                break;
            // 我的收藏
            case 2131297911:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "我的收藏");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    startActivity(new Intent(getContext(), MySupplyCollectionActivity.class));
                }
                break;
            // 钱包
            case 2131297927:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "钱包");
                    MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                }
                break;
            case R.id.me_friend_con:
                // Returns before the click check when no user response has loaded yet.
                if (bean == null) {
                    return;
                }
                if (LockUtils.isFastClick()) {
                    ExtKt.toInviteFriend(getContext());
                }
                break;
            case R.id.me_login_con:
                if (isLogin) {
                    if (LockUtils.isFastClick()) {
                        // Re-requests the company record before opening the profile editor, so its
                        // answer refreshes renzhengStatetag.
                        getUserCompany();
                        GlobalApplication.app.mapEvent.put("action", "完善个人资料");
                        MobclickAgent.onEvent(getContext(), CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                        startActivity(new Intent(getActivity(), UpdateUserInfoActivity.class));
                    }
                }
                break;
            case R.id.me_auth_con:
                // Needs a loaded user response because the username check below reads it.
                if (LockUtils.isFastClick() && bean != null) {
                    // patterns matches only when the whole username is digits: "12345" matches and
                    // leads to the prompt below, "Li5" does not, and an empty name never matches
                    // since the pattern needs at least one digit.
                    boolean matches = patterns.matcher(bean.getData().getUser().getUsername()).matches();
                    if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(job) && !matches) {
                        // "3" shares the "0" branch, while "4" opens the same form with isQiye
                        // "false"; corporate and company from the last user response go along as
                        // extras.
                        switch (renzhengStatetag) {
                            case "0":
                            case "3":
                                Intent intent = new Intent(getActivity(), CertificationActivity.class);
                                intent.putExtra("corporate", corporate);
                                intent.putExtra("company", company);
                                intent.putExtra("isQiye", "true");
                                startActivity(intent);
                                break;
                            case "1":
                                startActivity(new Intent(getActivity(), CertificationKoActivity.class));
                                break;
                            case "2":
                                startActivity(new Intent(getActivity(), CompanyWorkers.class));
                                break;
                            case "4":
                                Intent intent2 = new Intent(getActivity(), CertificationActivity.class);
                                intent2.putExtra("corporate", corporate);
                                intent2.putExtra("company", company);
                                intent2.putExtra("isQiye", "false");
                                startActivity(intent2);
                                break;
                            case "5":
                                startActivity(new Intent(getActivity(), CertificationUserKoActivity.class));
                                break;
                            // Any other value, including the initial "-1", makes the tap do
                            // nothing.
                            default:
                                break;
                        }
                    } else {
                        // Reached when company name or job is empty or the username is all digits.
                        showDialogUser("您尚未完善个人信息\n请先完善信息后进行企业认证");
                    }
                }
                break;
            default:
                break;
        }
    }

    //获取分享卡片信息
    private void getShareCardInfo(String userId) {
        // Sets the token on the HTTP interceptor before the call is built, so the share request
        // carries the current login.
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API()
                .getShareCardInfo(userId)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CardShareBean.DataBean>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<CardShareBean.DataBean> value) {
                        // The share link addresses the user's card page by the id passed in.
                        String url = "https://www.app-service.example/page/personalCard/index.html?userid=" + userId;
                        String content = value.getData().getContent();
                        String imgUrl = value.getData().getIconUrl();
                        String title = value.getData().getTitle();
                        // Server-supplied icon, title and description become the share card's
                        // content.
                        ShareUtils.showShare(FragmentMe.this.getContext(),imgUrl,title,content,url);
                    }


                    /**
                     *   错误回调
                     *   throwable  错误信息
                     *   isNetWorkError  是否是网络错误
                     */
                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // Every failure shows the same R.string.jianchawangluo toast, whether or
                        // not isNetWorkError is set.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }



                });

    }


    /**
     * Reads the visitor marker stored as JSON under the "visitor" preference and, when it holds a
     * last id, posts that lastid with modulekey "visitor" to the message-read endpoint.
     */
    private void msgSetRead() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtils.get(getContext(), USER_ID, ""));
        map.put("token", SPUtils.get(getContext(), TOKEN, ""));
        map.put("modulekey", "visitor");
        Gson gson = new Gson();
        // Gson returns null for an empty string, which is what an absent preference yields here,
        // so the null check covers a missing marker.
        AllMsgBean.DataBean.ConnectionBean bean = gson.fromJson(SPUtils.get(getContext(), "visitor", ""), AllMsgBean.DataBean.ConnectionBean.class);
        if (null != bean && bean.getLastid().length() > 0) {
            map.put("lastid", bean.getLastid());
            GlobalApplication.app.initdata(map, "https://www.app-service.example/v1/msg/setMsgRead", getContext(), this, MSG_SET_READ);
        }
        // Cleared whether or not a request was sent, so the same marker is not resent on the next
        // tap.
        SPUtils.set(getContext(), "visitor", "");
    }

    /**
     * Prompts for company certification; the confirm button opens CertificationActivity with
     * corporate and company but, unlike the certification row, without an isQiye extra.
     */
    private void showDialogCompany() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("认证企业用户");
        builder.setMessage("企业微站为认证用户专属权益\n请先完成企业认证后编辑");
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), CertificationActivity.class);
                intent.putExtra("corporate", corporate);
                intent.putExtra("company", company);
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        // The builder's inflated view is styled after create(): the title image is hidden, the
        // message centred and the title pushed down 35 pixels, then the dialog is shown.
        View vies = builder.getVies();
        TextView context = vies.findViewById(R.id.tv_dialog_context);
        TextView title = vies.findViewById(R.id.tv_dialog_title);
        ImageView image = vies.findViewById(R.id.iv_dialog_title);
        image.setVisibility(View.GONE);
        context.setGravity(Gravity.CENTER);
        title.setPadding(0, 35, 0, 0);
        dialog.show();
    }

    /***********
     * 显示提示界面，去完善公司资料
     **********/
    private void showDialogCompanyUser() {
        // Prompts the user to fill in the company name; confirm opens CreateInFoActivity, cancel
        // only dismisses. Styling matches showDialogCompany.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("公司资料未完善");
        builder.setMessage("您未完善所在公司名称信息\n请先完善信息后创建企业微站");
        builder.setPositiveButton("完善资料", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getContext(), CreateInFoActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        View vies = builder.getVies();
        TextView context = vies.findViewById(R.id.tv_dialog_context);
        TextView title = vies.findViewById(R.id.tv_dialog_title);
        ImageView image = vies.findViewById(R.id.iv_dialog_title);
        image.setVisibility(View.GONE);
        context.setGravity(Gravity.CENTER);
        title.setPadding(0, 35, 0, 0);
        dialog.show();
    }

    /***********
     * 显示提示界面，去完成个人信息
     **********/
    private void showDialogUser(String message) {
        // Prompt with a caller-supplied message; confirm opens the same profile editor as the
        // header row. Styling matches the other two dialogs.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("完善信息");
        builder.setMessage(message);
        builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getContext(), UpdateUserInfoActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        View vies = builder.getVies();
        TextView context = vies.findViewById(R.id.tv_dialog_context);
        TextView title = vies.findViewById(R.id.tv_dialog_title);
        ImageView image = vies.findViewById(R.id.iv_dialog_title);
        image.setVisibility(View.GONE);
        context.setGravity(Gravity.CENTER);
        title.setPadding(0, 35, 0, 0);
        dialog.show();
    }

    private void getUserCompany() {
        // Skips the request when no user id is stored, since the id is the last path segment of
        // the URL.
        if (!TextUtils.isEmpty(SPUtils.get(getContext(), USER_ID, ""))) {
            // No parameter map: the only input is the id in the path.
            Map<String, String> map = null;
            String url = "https://www.app-service.example/companyManager/getUser/" + SPUtils.get(getContext(), USER_ID, "");
            GlobalApplication.app.getdata(map, url, getContext(), this, GET_USER_COMPANY, false);
        }
    }

    /**
     * updata callbacks are accepted and ignored.
     */
    @Override
    public void updata(int update) {
    }

    /**
     * Called with the raw response body and the id the request was made with.
     */
    @Override
    public void resolve(String data, int resolveID) {
        switch (resolveID) {
            case GET_USER_INFO:
                userInfo(data);
                break;
            case GET_USER_COMPANY:
                CompabyUserInfo companyBean = null;
                Gson gson2 = new Gson();
                // Parsed without a code check; a null data field means no company record and is
                // handled below.
                companyBean = gson2.fromJson(data, CompabyUserInfo.class);
                // Without a company record, status "1" becomes "3" and "2" becomes "4", the same
                // mapping as a refusal; the two ifs cannot chain because "3" is not "2".
                if (null == companyBean.getData()) {
                    if ("1".equals(renzhengStatetag)) {
                        renzhengStatetag = "3";
                    }
                    if ("2".equals(renzhengStatetag)) {
                        renzhengStatetag = "4";
                    }
                    meAuthOpenText.setText("马上认证，解锁更多权限");
                } else {
                    // Distinguish "N": a "Default" manager state sets "5" and a refusal sets "4",
                    // replacing whatever userInfo stored.
                    if ("N".equals(companyBean.getData().getDistinguish())) {
                        if ("Default".equals(companyBean.getData().getCompanyManager())) {
                            renzhengStatetag = "5";
                            meAuthOpenText.setText("审核中");
                        }
                        if ("Refuse".equals(companyBean.getData().getCompanyManager())) {
                            renzhengStatetag = "4";
                            meAuthOpenText.setText("重新提交申请");
                        }
                    } else {
                        // 查询，拒绝认证过审核
                        if ("Refuse".equals(companyBean.getData().getCompanyManager())) {
                            if ("1".equals(renzhengStatetag)) {
                                renzhengStatetag = "3";
                            }
                            if ("2".equals(renzhengStatetag)) {
                                renzhengStatetag = "4";
                            }
                            meAuthOpenText.setText("重新提交申请");
                        }
                        // A "Default" manager state under any other distinguish value sets "1",
                        // whatever the state was before.
                        if ("Default".equals(companyBean.getData().getCompanyManager())) {
                            renzhengStatetag = "1";
                            meAuthOpenText.setText("审核中");
                        }
                    }
                }
                // Persisted after every company answer, including when nothing was remapped, so
                // COMPANY_AUTH mirrors the field.
                SPUtils.set(getContext(), COMPANY_AUTH, renzhengStatetag);
                // CompanyManager receives the record's manager state or empty, refilling the value
                // onResume cleared.
                if (null != companyBean.getData()) {
                    SPUtils.set(getContext(), "CompanyManager", companyBean.getData().getCompanyManager());
                } else {
                    SPUtils.set(getContext(), "CompanyManager", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Whole-string digit check used by the certification row; compiled once per fragment instance.
     */
    private final Pattern patterns = Pattern.compile("[0-9]+");
    private String address = "";
    private String industryname = "";

    private void userInfo(String data) {

        bean = null;

        Gson gson = new Gson();

        bean = gson.fromJson(data, UserBean1.class);


        // "000000" is the success code; any other code shows the server's message and changes
        // nothing else.
        if ("000000".equals(bean.getCode())) {

            // A missing cached login object is treated as a dead session even though the server
            // answered: the branch below signs the user out locally.
            final LoginBean model = (LoginBean) DataKeeper.get(getActivity(), "loginmodel");
            if (model == null) {
                // Removes the push alias registered under the current id with type "WEIXIN"; the
                // result is only logged.
                GlobalApplication.app.mPushAgent.deleteAlias(SPUtils.get(getContext(), USER_ID, ""), "WEIXIN", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.i("移除友盟设备与ID绑定", message);
                    }
                });
                // Saved before USER_ID is cleared on the next line; reversing the two would store
                // an empty lastID.
                SPUtils.set(getContext(), "lastID", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                SPUtils.set(getContext(), USER_ID, "");
                SPUtils.set(getContext(), TOKEN, "");
                // LOGIN_STATE 1 makes the next onResume show the signed-out panel.
                SPUtils.set(getContext(), LOGIN_STATE, 1);
                SPUtils.set(getContext(), IM_TOKEN, "");
                SPUtils.set(getContext(), USER_ICON, "");
                SPUtils.set(getContext(), "userIdentity", "");
                SPUtils.set(getContext(), MyContains.INDUSTRY_ID, "");
                SPUtils.set(getContext(), MyContains.INDUSTRY_NAME, "");

                //清除缓存，跳转登录页
                int versionCodeSa = DataKeeper.get(getContext(), "versionCodes", 0);
                // versionCodes was read just above so it survives the wipe: removeAll clears every
                // DataKeeper entry and the saved value is put back.
                DataKeeper.removeAll(getContext());
                DataKeeper.put(getContext(), "versionCodes", versionCodeSa);
                GlobalApplication.app.isvip = "";
                // Also drops the chat connection and flags the home screen to reload before
                // opening login with model 0, where the click gate uses model 1.
                RongIM.getInstance().disconnect();
                GlobalApplication.homeLoadedRefresh = true;
                Intent intent = new Intent(getContext(), LogoinActivity.class);
                intent.putExtra("model", 0);
                startActivity(intent);
            } else {
                // Copies the fresh red-packet value into the cached login object and stores it
                // back, keeping the cache in step with the server.
                model.getData().getUser().setRedPacket(bean.getData().getUser().getRedPacket());
                DataKeeper.put(getActivity(), "loginmodel", model);
                sex = bean.getData().getUser().getSex();
                String icon = bean.getData().getUser().getIconurl();
                // An empty icon URL falls back to a bundled avatar chosen by sex: "M" male,
                // anything else female.
                if (TextUtils.isEmpty(icon)) {
                    if ("M".equals(sex)) {
                        meImageIcon.setImageResource(R.mipmap.ic_wode_touxiang_nan);
                    } else {
                        meImageIcon.setImageResource(R.mipmap.ic_wode_touxiang_nv);
                    }
                } else {
                    GlobalApplication.imageLoader.displayImage(icon, meImageIcon);
                }

                String userName = bean.getData().getUser().getUsername();

                String isvip = bean.getData().getUser().getIsvip();
                // "1" empties the open-membership label and "0" shows it; any other value leaves
                // the text as it was.
                if ("1".equals(isvip)) {
                    meMemberOpenText.setText("");
                } else if ("0".equals(isvip)) {
                    meMemberOpenText.setText("开通会员");
                }
                SPUtils.set(getContext(), MyContains.USER_NAME, userName);
                // The icon is stored even when empty, which clears a previous one.
                SPUtils.set(getContext(), MyContains.USER_ICON, icon);
                SPUtils.set(getContext(), MyContains.USER_INVITE_URL, bean.getData().getInviteUrl());
                GlobalApplication.app.servicePhone = bean.getData().getService_phone();

                // Taken from the user's status, overwriting any remap from an earlier company
                // answer; the switch below re-requests the company record for "1" and "2" so that
                // remap is applied again on top.
                renzhengStatetag = bean.getData().getUser().getStatus();

                SPUtils.set(getContext(), COMPANY_AUTH, renzhengStatetag);

                SPUtils.set(getContext(), IS_VIP, isvip);

                // "0" and "3" set their labels directly, "1" and "2" blank the label until the
                // company answer fills it, and other values keep the old text.
                switch (renzhengStatetag) {
                    case "0":
                        meAuthOpenText.setText("马上认证，解锁更多权限");
                        break;
                    case "1":
                    case "2":
                        meAuthOpenText.setText("");
                        getUserCompany();
                        break;
                    case "3":
                        meAuthOpenText.setText("未通过");
                        break;
                    default:
                        break;
                }

                // corporate and company come from the company block, while companyName and job
                // below come from the user block; the certification row checks only the latter
                // pair.
                corporate = bean.getData().getCompany().getCorporate();
                company = bean.getData().getCompany().getName();
                // Read by the auth row, which asks for both before certification.
                companyName = bean.getData().getUser().getCompanyname();
                job = bean.getData().getUser().getJob();

                // Always rewritten: the server value when present, otherwise empty, so a previous
                // account's value does not linger.
                if (!TextUtils.isEmpty(bean.getData().getUser().getAppopenid())) {
                    SPUtils.set(getContext(), "appopenid", bean.getData().getUser().getAppopenid());
                }else{
                    SPUtils.set(getContext(), "appopenid", "");
                }

            }
        } else {
            // The return leaves the views and fields from the last successful response in place.
            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
