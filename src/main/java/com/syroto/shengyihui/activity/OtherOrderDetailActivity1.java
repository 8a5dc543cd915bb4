/*
 * Shows another user's supply order and runs the viewer's actions on it: calling, messaging,
 * collecting, sharing, complaining and buying contact access with coins. Each visit to the screen
 * reloads the detail with tag 0, and resolvethree stores the reply in the bean field and fills the
 * views. Taps go through onClick and send requests through GlobalApplication.app.initdata with a
 * numeric tag, and resolve routes each reply by that tag. Fields such as bean, phone, payphone,
 * payim, imId and COLLECT_ORDER_TAG carry state between a request and its reply. Phone contact can
 * run from the coin popup to a package grid, then a payment dialog, then the Alipay or WeChat SDK.
 */
package com.syroto.shengyihui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.GridAdapter_coin;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.AddFreeImBean;
import com.syroto.shengyihui.modles.CallBean;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.modles.CoinChoosseBean;
import com.syroto.shengyihui.modles.MessageCollectOrder;
import com.syroto.shengyihui.modles.MyBusinessOrderDetailBean;
import com.syroto.shengyihui.modles.OtheOrderDetailBean;
import com.syroto.shengyihui.modles.UpOrderStateBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.modles.ZhiFuBaoPayBean;
import com.syroto.shengyihui.utitls.MyCustomDialog;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.OnekeyShare;

/**
 * 订单详情
 */
public class OtherOrderDetailActivity1 extends BaseActivity implements View.OnClickListener, ResolveData, AdapterView.OnItemClickListener {
    /**
     * Binds every view once. The grid adapter is attached to the empty listdata here, so the image
     * grid shows nothing until a detail reply fills that list. The title and region label are
     * fixed texts, and the order footer stays hidden for this screen.
     */
    @Override
    protected void initView() {
        othe_business_details_info = findView(R.id.othe_business_details_info);
        home_item_avar = (RoundImageView) findView(R.id.home_item_avar);
        tv_details_complaints = (TextView) findView(R.id.tv_details_complaints);
        home_tvName = (TextView) findView(R.id.home_tvName);
        home_companyName = (TextView) findView(R.id.home_companyName);
        mybusiness_details_breck = (ImageView) findView(R.id.mybusiness_details_breck);
        mybusiness_details_title = (TextView) findView(R.id.mybusiness_details_title);
        tv_footer_collection = (TextView) findViewById(R.id.tv_footer_collection);
        tv_footer_shares = (TextView) findViewById(R.id.tv_footer_shares);
        bt_phone = (TextView) findViewById(R.id.bt_phone);
        bt_massege = (TextView) findViewById(R.id.bt_massege);
        tv_wuzi_name = (TextView) findView(R.id.tv_wuzi_name);
        locatiom_tv_text = (TextView) findView(R.id.locatiom_tv_text);
        foot_tv_tips = (TextView) findView(R.id.foot_tv_tips);

        bt_layout1 = findView(R.id.bt_layout1);
        bt_layout2 = findView(R.id.bt_layout2);
        bt_layout3 = findView(R.id.bt_layout3);
        bt_layout4 = findView(R.id.bt_layout4);
        bt_layout5 = findView(R.id.bt_layout5);
        bt_layout6 = findView(R.id.bt_layout6);

        supplier_info_layout = findView(R.id.supplier_info_layout);
        bt_layout_bottom = findView(R.id.bt_layout_bottom);

        locatiom_tv = (TextView) findView(R.id.locatiom_tv);
        by_the_time_tv = (TextView) findView(R.id.by_the_time_tv);
        description_tv = (TextView) findView(R.id.description_tv);
        noScrollgridview_iv = (NoScrollGridView) findView(R.id.noScrollgridview_iv);
        // The adapter wraps the shared listdata list rather than a copy. initInfoImages later
        // swaps in a new adapter over the same list.
        adapter = new GridAdapter(this, listdata);
        noScrollgridview_iv.setAdapter(adapter);
        bt_layout3 = findView(R.id.bt_layout3);
        orderfoot_layout = findView(R.id.orderfoot_layout);
        order_detail_head_layout = findView(R.id.order_detail_head_layout);
        order_detail_head_layout.setVisibility(View.VISIBLE);
        tv_lianxi = (TextView) findView(R.id.tv_lianxi);
        tv_chakan = (TextView) findView(R.id.tv_chakan);
        tv_shenghe = (TextView) findView(R.id.tv_shenghe);
        status_iv = (ImageView) findView(R.id.status_iv);

        mybusiness_details_title.setText("供应订单");
        locatiom_tv_text.setText("所在地区：");
        orderfoot_layout.setVisibility(View.GONE);
    }

    /**
     * Hooks the header, footer and avatar controls to the shared onClick, and grid item taps to
     * onItemClick. Controls inside popups and dialogs register themselves when those are built.
     */
    @Override
    protected void initEvent() {
        tv_footer_shares.setOnClickListener(this);
        tv_footer_collection.setOnClickListener(this);
        mybusiness_details_breck.setOnClickListener(this);
        tv_details_complaints.setOnClickListener(this);
        bt_massege.setOnClickListener(this);
        bt_phone.setOnClickListener(this);
        home_item_avar.setOnClickListener(this);
        noScrollgridview_iv.setOnItemClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.actiivty_other_order_detail1;
    }

    @Override
    protected void initData() {
        // The order id from the launching intent. It is the key for the detail request, for
        // payOrder and for the complaint. A missing extra leaves null in those request maps.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected String initCountName() {
        return "other_OrderDetail";
    }

    View othe_business_details_info, supplier_info_layout;
    ImageView mybusiness_details_breck;
    TextView mybusiness_details_title, by_the_time_tv, description_tv, tv_wuzi_name, locatiom_tv_text,
            locatiom_tv, foot_tv_tips, home_tvName, home_companyName;
    RoundImageView home_item_avar;
    TextView tv_details_complaints, tv_footer_collection, tv_footer_shares, bt_phone, bt_massege;
    NoScrollGridView noScrollgridview_iv;
    GridAdapter adapter;
    List<MyBusinessOrderDetailBean.DataBean.ImageListBean> listdata = new ArrayList<>();
    View bt_layout1, bt_layout2, bt_layout3, bt_layout4, bt_layout_bottom, orderfoot_layout, order_detail_head_layout, bt_layout5, bt_layout6;
    /**
     * Per-order strings filled by resolvethree. payphone and payim hold "1" once contact by phone
     * or message is unlocked for this viewer, and the click handlers check that value before
     * sending anything.
     */
    String time = "", userid = "", id = "", imId = "", imicon = "", costamount = "", coinamount = "", payphone = "", payim = "", phone = "";
    /**
     * The last parsed detail reply. It stays null until the first tag 0 reply, so every handler
     * that calls bean.getData() assumes the detail has already arrived.
     */
    OtheOrderDetailBean bean;
    TextView tv_shenghe, tv_chakan, tv_lianxi;
    ImageView status_iv;
    CustomDialog dialog;
    /**
     * Tag of the next collect request: 5 means the order is not collected and a tap collects it, 7
     * means it is collected and a tap removes it. Detail replies and tag 5 or 7 success replies
     * switch it.
     */
    int COLLECT_ORDER_TAG = 5;
    /**
     * Sends the detail request with the stored user id and token, or empty strings when none are
     * stored, plus the order id. resolve handles the reply under tag 0.
     */
    void myinitdata() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
        map.put("id", id);
        GlobalApplication.app.initdata(map, "https://www.service-host.example/v143/order/orderDetail", this, this, 0);
    }

    /**
     * Reloading on every resume refreshes payphone, iscollect and the status bar after the user
     * returns from membership, chat or payment screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myinitdata();
    }

    @Override
    public void updata(int i) {

    }

    /**
     * One dispatcher for the screen's own views and for views inside the pay popup and the chat
     * dialogs, which register this activity as their listener when they are built. Wherever
     * GlobalApplication.app.tologin returns 1, the handler stops before doing anything else.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mybusiness_details_breck:
                finish();
                break;
            case R.id.tv_details_complaints://举报
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                showDialog();
                break;
            case R.id.bt_phone://电话
                if (1 == GlobalApplication.app.tologin(OtherOrderDetailActivity1.this)) {
                    return;
                }
                // An isPhoneContact of "2" means the poster hides their number, so the viewer is
                // sent to messaging and nothing is dialed.
                if ("2".equals(bean.getData().getIsPhoneContact())) {
                    Toast.makeText(this, "对方未公开电话，可通过消息联系对方。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A viewer who is neither VIP nor has payphone "1" gets the pay popup.
                // payPopWindows must run before startAnimation, because it creates pop and assigns
                // pay_tips_ll, which the next two lines use. Any earlier popup is dismissed first,
                // since a new one is built on every tap.
                if (!"1".equals(bean.getData().getIsvip()) && !"1".equals(payphone)) {
                    if (pop != null) {
                        pop.dismiss();
                    }
                    payPopWindows();
                    pay_tips_ll.startAnimation(AnimationUtils.loadAnimation(OtherOrderDetailActivity1.this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(OtherOrderDetailActivity1.this, bt_phone);
                    pop.showAtLocation(bt_phone, Gravity.BOTTOM, 0, 0);
                } else {
                    // Access is already granted, so the number from the detail reply is dialed at
                    // once and the contact is reported with tag 16. resolve has no case for tag
                    // 16.
                    GlobalApplication.app.mapEvent.put("action", "电话联系_立即");
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                    call();
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("fromuserid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                    map3.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                    map3.put("touserid", imId);
                    map3.put("orderid", bean.getData().getOrderid());
                    GlobalApplication.app.initdata(map3, "https://www.service-host.example/order/queryIMOrder", this, OtherOrderDetailActivity1.this, 16);
                }
                break;
            case R.id.bt_massege://消息
                // The analytics event is logged before the login check, so a tap by a logged-out
                // user still counts.
                GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
                MobclickAgent.onEvent(OtherOrderDetailActivity1.this, "order_detail", GlobalApplication.app.mapEvent);
                if (1 == GlobalApplication.app.tologin(OtherOrderDetailActivity1.this)) {
                    return;
                }
                if (TextUtils.isEmpty(imId)) {
                    return;
                }
                // The order id is stored in the global GlobalApplication.orderDetailToImTag before
                // any conversation opens on this path.
                GlobalApplication.orderDetailToImTag = bean.getData().getOrderid();
                if (1 == GlobalApplication.app.tologin(OtherOrderDetailActivity1.this)) {
                    return;
                }
                if (TextUtils.isEmpty(imId)) {
                    return;
                }
                // A VIP or payim "1" opens the chat straight away. Name and icon are cached in
                // SPUtils under imId and imId+"imicon", and RongIM's user cache is refreshed, with
                // a null Uri when there is no icon. Otherwise the free chat count is checked with
                // tag 8 and resolveeight decides.
                if ("1".equals(bean.getData().getIsvip()) || "1".equals(payim)) {
                    String name = bean.getData().getUsername();
                    SPUtils.set(OtherOrderDetailActivity1.this, imId, name);
                    SPUtils.set(OtherOrderDetailActivity1.this, imId + "imicon", imicon);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                    RongIM.getInstance().startConversation(OtherOrderDetailActivity1.this, Conversation.ConversationType.PRIVATE, imId, name);
                } else {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("userid", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.USER_ID, ""));
                    map2.put("token", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.TOKEN, ""));
                    map2.put("otheruserid", bean.getData().getUserid());
                    GlobalApplication.app.initdata(map2, "https://www.service-host.example/v1/info/checkFreeImCount", this, OtherOrderDetailActivity1.this, 8);
                }
                break;
            case R.id.tv_footer_shares://分享
                if (1 == GlobalApplication.app.tologin(OtherOrderDetailActivity1.this)) {
                    return;
                }
                // Shares with the title, text, icon and link that the detail reply supplied.
                String content = bean.getData().getSharedesc();
                showShare(bean.getData().getShareicon(), bean.getData().getSharetile(), content, bean.getData().getShareurl());
                break;
            case R.id.tv_footer_collection://收藏
                if (1 == GlobalApplication.app.tologin(OtherOrderDetailActivity1.this)) {
                    return;
                }
                // Disabled until the tag 5 or 7 reply. COLLECT_ORDER_TAG picks which endpoint is
                // called and which tag the reply carries.
                tv_footer_collection.setClickable(false);
                Map<String, String> map3 = new HashMap<>();
                map3.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                map3.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                map3.put("id", bean.getData().getOrderid());
                if (COLLECT_ORDER_TAG == 5) {//收藏
                    GlobalApplication.app.initdata(map3, "https://www.service-host.example/info/collectOrder", OtherOrderDetailActivity1.this, OtherOrderDetailActivity1.this, 5);
                } else {//取消收藏
                    GlobalApplication.app.initdata(map3, "https://www.service-host.example/order/removeCollectOrder", this, OtherOrderDetailActivity1.this, 7);
                }
                break;
            // The popup's backdrop and its close icon both just dismiss the pay popup.
            case R.id.parent:
            case R.id.pay_tips_cenel1:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            case R.id.to_vip_help:
                if (pop != null) {
                    pop.dismiss();
                }
                startActivity(new Intent(OtherOrderDetailActivity1.this, MembersActivity.class));
                break;
            // The pay popup shows this button only when the balance covers the cost. It spends
            // coins for phone contact with transtype "3" on this order, and resolvefour handles
            // the tag 3 reply.
            case R.id.pay_tips_bt:
                Map<String, String> map5 = new HashMap<>();
                map5.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                map5.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                map5.put("transtype", "3");
                map5.put("orderid", id);//订单id
                GlobalApplication.app.mapEvent.put("action", "购买后立即电话联系");
                MobclickAgent.onEvent(OtherOrderDetailActivity1.this, "order_detail", GlobalApplication.app.mapEvent);
                GlobalApplication.app.initdata(map5, "https://www.service-host.example/trade/payOrder", this, OtherOrderDetailActivity1.this, 3);
                break;
            case R.id.dismiss:
                // Closes the recharge payment dialog built by initPopWindos.
                if (dialog2 != null)
                    dialog2.dismiss();
                break;
            case R.id.dialog_bt://是
                // The confirm button of a dialog that registers this listener dials the stored
                // phone number.
                call();
                break;
            case R.id.dialog_bt1://开通
                // From the chat-limit dialog, goes to the membership screen.
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                startActivity(new Intent(this, MembersActivity.class));
                break;
            case R.id.dialog_bt2://加入聊天
                // Uses up one free chat: addFreeImCount is sent with tag 13 and the conversation
                // opens at once, without waiting for that reply.
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                Map<String, String> map2 = new HashMap<>();
                map2.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                map2.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                map2.put("otheruserid", bean.getData().getUserid());
                GlobalApplication.app.initdata(map2, "https://www.service-host.example/v1/info/addFreeImCount", this, OtherOrderDetailActivity1.this, 13);
                String name = bean.getData().getUsername();
                SPUtils.set(this, imId, name);
                SPUtils.set(this, imId + "imicon", imicon);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                RongIM.getInstance().startConversation(OtherOrderDetailActivity1.this, Conversation.ConversationType.PRIVATE, imId, name);
                break;
            case R.id.dialog_cenel1://取消
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;
            case R.id.home_item_avar:
                // Opens the poster's profile, keyed by the user id from the detail.
                Intent intent = new Intent(OtherOrderDetailActivity1.this, OtherInfoActivity.class);
                intent.putExtra("otheruserid", bean.getData().getUserid());
                startActivity(intent);
                break;
        }
    }

    /**
     * 打电话
     */
    private void call() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. The number comes from the detail reply or, after paying, from the tag 3 reply.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private PopupWindow mPopupWindow;

    /**
     * Builds a share and collect menu for the given detail. Which collect item shows follows
     * iscollect ("0" collect, "1" uncollect), and both are hidden when the viewer is the poster.
     * Its items send the same collect requests as the footer (tags 5 and 7), but they do not
     * disable the footer button first.
     */
    private PopupWindow initPopWindow(final OtheOrderDetailBean bean) {
        View contentView = View.inflate(this, R.layout.pop_share_title1, null);
        // 声明一个弹出框
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView item_share = (TextView) contentView.findViewById(R.id.item_share);
        TextView item_collection = (TextView) contentView.findViewById(R.id.item_collection);
        TextView cancel_collection = (TextView) contentView.findViewById(R.id.cancel_collection);
        if ("0".equals(bean.getData().getIscollect())) {
            cancel_collection.setVisibility(View.GONE);
            item_collection.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getData().getIscollect())) {
            cancel_collection.setVisibility(View.VISIBLE);
            item_collection.setVisibility(View.GONE);
        }
        if ((SPUtils.get(this, MyContains.USER_ID, "")).equals(bean.getData().getUserid())) {
            cancel_collection.setVisibility(View.GONE);
            item_collection.setVisibility(View.GONE);
        }
        item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map3 = new HashMap<>();
                map3.put("userid", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.USER_ID, ""));
                map3.put("token", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.TOKEN, ""));
                map3.put("id", bean.getData().getOrderid());
                GlobalApplication.app.initdata(map3, "https://www.service-host.example/info/collectOrder", OtherOrderDetailActivity1.this, OtherOrderDetailActivity1.this, 5);
            }
        });
        item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = bean.getData().getSharedesc();
                String ShareIcon = bean.getData().getShareicon();
                String Sharetile = bean.getData().getSharetile();
                String Shareurl = bean.getData().getShareurl();
                showShare(ShareIcon, Sharetile, content, Shareurl);
            }
        });
        cancel_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map3 = new HashMap<>();
                map3.put("userid", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.USER_ID, ""));
                map3.put("token", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.TOKEN, ""));
                map3.put("id", bean.getData().getOrderid());
                GlobalApplication.app.initdata(map3, "https://www.service-host.example/order/removeCollectOrder", OtherOrderDetailActivity1.this, OtherOrderDetailActivity1.this, 7);
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PPDialog);
        // Restores full window opacity when the menu closes, in case backgroundAlpha dimmed it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//隐藏后，恢复透明度
                mPopupWindow.dismiss();
            }
        });
        // Measuring with zero specs, which is MeasureSpec.UNSPECIFIED, gives contentView its
        // natural size before the window is shown.
        contentView.measure(0, 0);
        return mPopupWindow;
    }

    /**
     * Sets the whole activity window's alpha, from 0.0 (transparent) to 1.0 (opaque). Passing 1f
     * undoes any dimming.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the OnekeyShare sheet with single sign-on disabled. The same link is used as title
     * link, content link and site link, and the title doubles as the site name. Any open share
     * menu from initPopWindow is then dismissed.
     */
    private void showShare(String imageurl, String title, String content, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);
        oks.setUrl(url);
        oks.setImageUrl(imageurl);
        oks.setImagePath("");
        oks.setComment(content);
        oks.setSite(title);
        oks.setSiteUrl(url);
        oks.show(OtherOrderDetailActivity1.this);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // upurl is the global image URL list that onItemClick fills for the image viewer. Clearing
        // it here means a later screen does not inherit this order's images.
        GlobalApplication.upurl.clear();
    }
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void resolve(String data, int tag) {
        Log.i("jods", "ssssss "+data);
        switch (tag) {
            case 0://详情
                Log.i("jods", "ssssss11111111111111111111111 ");
                resolvethree(data);
                break;
            case 1://修改状态
                resolvetow(data);
                break;
            case 3://电话联系
                resolvefour(data, tag);
                break;
            case 4:
                finish();
                break;
            case 5://收藏订单
            case 6://收藏订单跳转
            case 7://取消收藏订单
                // Tag 5 and tag 7 swap COLLECT_ORDER_TAG on a success code and re-enable the
                // button that the collection tap disabled. Until one of these arrives the button
                // stays unclickable, which blocks double submits.
                if ((tag == 5 || tag == 7) && !isCollectOk(data)) {
                    tv_footer_collection.setClickable(true);
                    break;
                }
                // A successful collect marks the cached detail as collected and sets the next tap
                // to remove (tag 7), with the selected icon.
                if (tag == 5) {
                    bean.getData().setIscollect("1");
                    COLLECT_ORDER_TAG = 7;
                    tv_footer_collection.setText("已收藏");
                    tv_footer_collection.setClickable(true);
                    tv_footer_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_orderform_collection_pressed, 0, 0);
                }
                if (tag == 6) {
                    finish();
                }
                // A successful removal switches the next tap back to collect (tag 5).
                if (tag == 7) {
                    bean.getData().setIscollect("0");
                    COLLECT_ORDER_TAG = 5;
                    tv_footer_collection.setText("收藏");
                    tv_footer_collection.setClickable(true);
                    tv_footer_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_collection_normal, 0, 0);
                    // When the screen was opened from a list of collected orders, that list
                    // position arrives as an extra; -1 means it was absent. The position is posted
                    // on the event bus as a MessageCollectOrder.
                    int messagePosition = getIntent().getIntExtra("collect_orderlist_position", -1);
                    if (messagePosition != -1) {
                        MessageCollectOrder m = new MessageCollectOrder();
                        m.setMessagePosition(messagePosition);
                        EventBus.getDefault().post(m);
                    }
                }
                try {
                    ClloectOrderBean bean = new Gson().fromJson(data, ClloectOrderBean.class);
                } catch (Exception e) {
                    Log.i("jods", e.toString());
                }
                break;
            case 8://判断是否有聊天次数
                resolveeight(data);
                break;
            case 9://加入订单消息聊天
                // Opens a chat with the supplier fields of the detail rather than the poster
                // fields, caching name and icon under the supplier id the same way the other chat
                // paths do.
                String name = bean.getData().getSupusername();
                SPUtils.set(OtherOrderDetailActivity1.this, bean.getData().getSupuserid(), name);
                SPUtils.set(OtherOrderDetailActivity1.this, bean.getData().getSupuserid() + "imicon", bean.getData().getSupiconurl());
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getData().getSupuserid(), name, TextUtils.isEmpty(bean.getData().getSupiconurl()) ? null : Uri.parse(bean.getData().getSupiconurl())));
                RongIM.getInstance().startConversation(OtherOrderDetailActivity1.this, Conversation.ConversationType.PRIVATE, bean.getData().getSupuserid(), name);
                break;
            case 10://投诉
                // The confirmation toast is centered on screen instead of at the default bottom
                // position.
                Toast toast = Toast.makeText(getApplicationContext(), "您的投诉已成功提交", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case 11://查询生意币充值
                resolveCoin(data);
                break;
            case 12://充值
                resolvePay(data);
                break;
        }
    }

    /**
     * Tag 12 reply. The SDK calls run on a worker thread because Alipay's PayTask.payV2 blocks
     * until payment ends and must not run on the main thread. paidWith is the payment value sent
     * with the request: "1" is Alipay and "2" is WeChat, whose param is a JSON string parsed into
     * WxPayBean.
     */
    private void resolvePay(String data) {
        try {
            final ZhiFuBaoPayBean bean = new Gson().fromJson(data, ZhiFuBaoPayBean.class);
            if ("000000".equals(bean.getCode())) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // paidWith was fixed when payCoin was sent, so changing the radio choice
                        // in a later dialog does not change how this reply is paid.
                        if ("2".equals(paidWith)) {
                            WxPayBean bean1 = new Gson().fromJson(bean.getData().getParam(), WxPayBean.class);
                            sendPayReq(bean1);
                        }
                        if ("1".equals(paidWith)) {
                            PayTask alipay = new PayTask(OtherOrderDetailActivity1.this);
                            // The second argument asks the Alipay SDK to show its own loading view
                            // while the payment runs.
                            alipay.payV2(bean.getData().getParam(), true);
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * True only when the reply parses to a non-null bean whose code is "000000". A parse exception
     * is logged and counts as failure, so the caller re-enables the collect button.
     */
    private boolean isCollectOk(String data) {
        try {
            ClloectOrderBean b = new Gson().fromJson(data, ClloectOrderBean.class);
            return b != null && "000000".equals(b.getCode());
        } catch (Exception e) {
            Log.i("jods", e.toString());
            return false;
        }
    }

    /**
     * The payment method chosen in the open recharge dialog: "1" Alipay, "2" WeChat. initPopWindos
     * resets it to "2" each time the dialog is built.
     */
    String payment = "2";
    private String paidWith;
    /**
     * The coin packages shown in the pay popup grid. adapter_coin holds this same list, so it is
     * always changed in place, never replaced.
     */
    private ArrayList<CoinChoosseBean.DataBean.RateBean> coin_gvdata = new ArrayList<>();
    private GridAdapter_coin adapter_coin;

    /**
     * Handles tag 11. Every package's choose flag is cleared so none looks selected, and the list
     * contents are swapped in place. adapter_coin is created in payPopWindows before the tag 11
     * request is sent, so it exists when the reply arrives.
     */
    private void resolveCoin(String data) {
        try {
            final CoinChoosseBean bean = new Gson().fromJson(data, CoinChoosseBean.class);
            if ("000000".equals(bean.getCode())) {
                List<CoinChoosseBean.DataBean.RateBean> bean_list = new ArrayList<>();
                bean_list = bean.getData().getRate();
                for (CoinChoosseBean.DataBean.RateBean bean1 : bean_list) {
                    bean1.setChoose(false);
                }
                coin_gvdata.clear();
                coin_gvdata.addAll(bean_list);
                adapter_coin.notifyDataSetChanged();
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * Handles tag 8. If the poster's id is in the reply's userids list, payim becomes "1" so later
     * taps open chat without asking again, and the chat opens. Otherwise lasttimes decides. "3"
     * shows the limit dialog with the join button and maxtimes. A value of 0 or less shows the
     * used-up dialog without that button. Any other count, for example "2", opens the chat and
     * spends one free chat with tag 13.
     */
    private void resolveeight(String data) {
        final AddFreeImBean bean = new Gson().fromJson(data, AddFreeImBean.class);
        if ("000000".equals(bean.getCode())) {
            List<String> user_list = new ArrayList<>();
            boolean flag = false;

            user_list = bean.getData().getUserids();
            for (String str : user_list) {
                if (this.bean.getData().getUserid().equals(str)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                payim = "1";
                String name = this.bean.getData().getUsername();
                SPUtils.set(OtherOrderDetailActivity1.this, imId, name);
                SPUtils.set(OtherOrderDetailActivity1.this, imId + "imicon", imicon);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                RongIM.getInstance().startConversation(OtherOrderDetailActivity1.this, Conversation.ConversationType.PRIVATE, imId, name);
                return;
            } else {
                // Any earlier limit dialog is closed before a new one replaces dialog1.
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog1 = new CustomDialog(this, R.style.Dialog);
                View layout = inflater
                        .inflate(R.layout.message_menber_windos, null);
                ImageView dialog_cenel = (ImageView) layout.findViewById(R.id.dialog_cenel1);
                TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_tv1);
                TextView dialog_bt = (TextView) layout.findViewById(R.id.dialog_bt1);
                TextView dialog_bt2 = (TextView) layout.findViewById(R.id.dialog_bt2);

                dialog1.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog1.setContentView(layout);

                // The dialog buttons use the shared onClick, which handles dialog_bt1, dialog_bt2
                // and dialog_cenel1.
                dialog_bt.setOnClickListener(OtherOrderDetailActivity1.this);
                dialog_bt2.setOnClickListener(OtherOrderDetailActivity1.this);
                dialog_cenel.setOnClickListener(OtherOrderDetailActivity1.this);
                if ("3".equals(bean.getData().getLasttimes())) {
                    dialog_bt2.setVisibility(View.VISIBLE);
                    dialog_title.setText(Html.fromHtml("普通用户每日可对<font color='#FF0000'>" + bean.getData().getMaxtimes() + "个</font>客户发起对话，开通会员特权立享无限畅聊"));

                    dialog1.show();
                } else if ("3".equals(bean.getData().getLasttimes()) || Integer.parseInt(bean.getData().getLasttimes()) <= 0) {
                    dialog_bt2.setVisibility(View.GONE);
                    dialog_title.setText(Html.fromHtml("您已使用完当日<font color='#FF0000'>" + bean.getData().getMaxtimes() + "次</font>发送消息的机会，开通会员特权立享无限畅聊"));

                    dialog1.show();
                } else {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                    String name = this.bean.getData().getUsername();
                    SPUtils.set(OtherOrderDetailActivity1.this, imId, name);
                    SPUtils.set(OtherOrderDetailActivity1.this, imId + "imicon", imicon);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                    RongIM.getInstance().startConversation(OtherOrderDetailActivity1.this, Conversation.ConversationType.PRIVATE, imId, name);

                    //添加免费IM次数
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("userid", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.USER_ID, ""));
                    map2.put("token", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.TOKEN, ""));
                    map2.put("otheruserid", this.bean.getData().getUserid());
                    GlobalApplication.app.initdata(map2, "https://www.service-host.example/v1/info/addFreeImCount", this, OtherOrderDetailActivity1.this, 13);
                }
            }
        } else {
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles tag 3. The phone number from the paid reply replaces the one from the detail.
     * payphone "1" lets later taps dial directly without the popup, and the popup is closed before
     * dialing. On failure the toast shows the code followed by the message.
     */
    private void resolvefour(String data, int tag) {
        try {
            CallBean bean = new Gson().fromJson(data, CallBean.class);
            if ("000000".equals(bean.getCode())) {
                phone = bean.getData().getPhone();
                if (tag == 3) {
                    payphone = "1";
                    pop.dismiss();
                    call();
                }
                if (tag == 8) {
                    payim = "1";
                    String name = this.bean.getData().getUsername();
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                    RongIM.getInstance().startConversation(OtherOrderDetailActivity1.this, Conversation.ConversationType.PRIVATE, this.bean.getData().getUserid(), name);
                }
            } else {
                Toast.makeText(this, bean.getCode() + bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void resolvethree(String data) {
        try {
            bean = new Gson().fromJson(data, OtheOrderDetailBean.class);
            if ("000000".equals(bean.getCode())) {
                tv_wuzi_name.setText(bean.getData().getName());
                time = bean.getData().getLasttime();
                userid = bean.getData().getUserid();
                locatiom_tv.setText(bean.getData().getArea());
                by_the_time_tv.setText(bean.getData().getTitle());
                by_the_time_tv.setText(bean.getData().getValiddate());
                // Chat and profile actions use the poster's user id as the IM target.
                imId = bean.getData().getUserid();
                imicon = bean.getData().getUsericon();
                costamount = bean.getData().getCostamount();
                coinamount = bean.getData().getCoinamount();
                home_companyName.setText(bean.getData().getCompanyname() + getResources().getString(R.string.shu_fengge) + bean.getData().getJob());
                home_tvName.setText(bean.getData().getUsername());
                GlobalApplication.imageLoader.displayImage(bean.getData().getUsericon(), home_item_avar);
                phone = bean.getData().getPhone();

                payphone = bean.getData().getPayphone();
                if (TextUtils.isEmpty(bean.getData().getRemark())) {
                    description_tv.setVisibility(View.GONE);
                } else {
                    // The description label is prefixed to the remark and only the prefix is gray.
                    // For a three-character label the span covers characters 0 to 3.
                    SpannableStringBuilder spanStr = new SpannableStringBuilder(getResources().getString(R.string.description) + bean.getData().getRemark());
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_hui5)), 0, getResources().getString(R.string.description).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    description_tv.setText(spanStr);
                }
                bt_layout_bottom.setVisibility(View.VISIBLE);
                // Status "2" (published) shows bt_layout2 to the poster, with the complaint link
                // hidden, and bt_layout3 to everyone else. Status "3" shows bt_layout6 to the
                // poster and bt_layout5 to others. Statuses "4" and "5" hide all four bars, "6" to
                // "10" show bt_layout4 with the order message in the footer tip, and any other
                // value hides the whole bottom area.
                if ("2".equals(bean.getData().getStatus())) {//已发布
                    if ((SPUtils.get(this, MyContains.USER_ID, "")).equals(userid)) {
                        showOrHiddenLayout(bt_layout2);
                        tv_details_complaints.setVisibility(View.GONE);
                    } else {
                        showOrHiddenLayout(bt_layout3);
                        tv_details_complaints.setVisibility(View.VISIBLE);
                    }
                    status_iv.setImageResource(R.mipmap.ic_release_details);
                } else if ("3".equals(bean.getData().getStatus())) {//待确认
                    status_iv.setImageResource(R.mipmap.ic_confirm_details);
                    if ((SPUtils.get(this, MyContains.USER_ID, "")).equals(userid)) {
                        showOrHiddenLayout(bt_layout6);
                    } else if (!(SPUtils.get(this, MyContains.USER_ID, "")).equals(userid)) {
                        showOrHiddenLayout(bt_layout5);
                    }
                } else if ("4".equals(bean.getData().getStatus()) || "5".equals(bean.getData().getStatus())) {//已成交
                    status_iv.setImageResource(R.mipmap.ic_reach_details);
                    showOrHiddenLayout(null);
                } else if ("6".equals(bean.getData().getStatus())) {//6已取消
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_cancel_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else if ("7".equals(bean.getData().getStatus())) {//7已过期
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_overdue_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else if ("8".equals(bean.getData().getStatus())) {//8已下架
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_off_shelf_details);

                    final String otherOrderTips = bean.getData().getOrderMsg();
                    // Only the part from 《 to 》, both brackets included, becomes a link to the
                    // order rules page. If 《 is at index 4 and 》 at index 9, the span covers 4 to
                    // 10. The message is expected to contain both brackets.
                    final SpannableStringBuilder span = new SpannableStringBuilder(otherOrderTips);
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent i = new Intent(OtherOrderDetailActivity1.this, CompanyMicroEditActivity.class);
                            i.putExtra("url", "https://www.service-host.example/handle.jsp");
                            i.putExtra("title", "订单发布规则");
                            startActivity(i);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.app_title));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    }, otherOrderTips.indexOf("《"), otherOrderTips.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    foot_tv_tips.setText(span);
                    // A transparent highlight stops the tapped link from flashing, and
                    // LinkMovementMethod is what delivers taps to the ClickableSpan.
                    foot_tv_tips.setHighlightColor(Color.TRANSPARENT);
                    foot_tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                } else if ("9".equals(bean.getData().getStatus())) {//9失效
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_invalid_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else if ("10".equals(bean.getData().getStatus())) {//10终结
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_end_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else {
                    bt_layout_bottom.setVisibility(View.GONE);
                }
                // Only "0" and "1" update COLLECT_ORDER_TAG and the footer. Any other value leaves
                // the state from an earlier reply.
                if ("0".equals(bean.getData().getIscollect())) {
                    COLLECT_ORDER_TAG = 5;
                    tv_footer_collection.setText("收藏");
                    tv_footer_collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_collection_normal, 0, 0);
                } else if ("1".equals(bean.getData().getIscollect())) {
                    COLLECT_ORDER_TAG = 7;
                    tv_footer_collection.setText("已收藏");
                    tv_footer_collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_collection_selected, 0, 0);
                }
                tv_shenghe.setText(bean.getData().getStatusinfo());
                tv_chakan.setText(bean.getData().getBrowserinfo());
                tv_lianxi.setText(bean.getData().getConactinfo());
                List<MyBusinessOrderDetailBean.DataBean.ImageListBean> image_list = bean.getData().getImageList();

                // The images are copied into listdata in place, because the grid adapter and
                // onItemClick both read that list.
                listdata.clear();
                listdata.addAll(image_list);
                initInfoImages(noScrollgridview_iv);
                final ScrollView sv = (ScrollView) findViewById(R.id.my_scrollView);
                // Scrolling to the top is posted so it runs after the new content is laid out.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sv.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }
    Handler handler = new Handler();//解决跳转上来自动获取焦点实现移动顶部问题
    /**
     * Sizes the image grid by image count. The container is hidden when there are no images. One
     * image uses full width with 2 columns, so it fills half the row. Two or four images use 2
     * columns at two thirds of the container width, which gives a 2x2 block for four. Any other
     * count uses full width with 3 columns.
     */
    public void initInfoImages(final NoScrollGridView gv_images) {
        final ViewGroup.LayoutParams lp = gv_images.getLayoutParams();
        final View layout = findViewById(R.id.gv_layout);
        if (listdata.size() <= 0) layout.setVisibility(View.GONE);
        else layout.setVisibility(View.VISIBLE);
        switch (listdata.size()) {
            case 1:
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                lp.width = -1;
                gv_images.setLayoutParams(lp);
                gv_images.setNumColumns(2);
                break;
            case 2:
            case 4:
                // Posted because the container has width 0 until layout. For a 900 px container
                // the grid becomes 600 px, about 300 px per column.
                gv_images.post(new Runnable() {
                    @Override
                    public void run() {
                        gv_images.setNumColumns(2);
                        lp.width = (layout.getWidth() / 3) * 2;
                        gv_images.setLayoutParams(lp);
                    }
                });
                break;
            default:
                lp.width = -1;
                gv_images.setLayoutParams(lp);
                gv_images.setNumColumns(3);
                break;
        }
        // A fresh adapter over the same listdata makes the grid rebuild its cells after the column
        // count changes.
        adapter = new GridAdapter(this, listdata);
        gv_images.setAdapter(adapter);
    }

    /**
     * Hides bt_layout1 to bt_layout4 and then shows the given bar. Passing null leaves all four
     * hidden.
     */
    void showOrHiddenLayout(View v) {
        bt_layout1.setVisibility(View.GONE);
        bt_layout2.setVisibility(View.GONE);
        bt_layout3.setVisibility(View.GONE);
        bt_layout4.setVisibility(View.GONE);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 修改状态返回
     *
     * @param data
     */
    private void resolvetow(String data) {
        // Handles tag 1. The screen closes on success, and the server's message is toasted whether
        // or not the change succeeded.
        try {
            UpOrderStateBean bean = new Gson().fromJson(data, UpOrderStateBean.class);
            if ("000000".equals(bean.getCode())) {
                finish();
            }
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    /**
     * Adapter for the order's images. getItem returns null and every id is 0, so click handling
     * works only from the position. Cells show the scaled URL, while onItemClick passes the
     * full-size URL to the viewer.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        List<MyBusinessOrderDetailBean.DataBean.ImageListBean> list;

        public GridAdapter(Context context, List<MyBusinessOrderDetailBean.DataBean.ImageListBean> list2) {
            this.context = context;
            this.list = list2;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses inflated cells through the ViewHolder stored in the view tag, so findViewById
         * runs only once per cell.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GlobalApplication.imageLoader.displayImage(list.get(position).getScaleurl(), holder.image, GlobalApplication.options);
            return convertView;
        }
    }

    public class ViewHolder {
        public ImageView image;
    }

    /**
     * Builds the complaint dialog. The first reason is preselected, and the free-text box can take
     * focus only while the check_other reason is chosen, which also opens the keyboard. On submit,
     * the checked radio's text (empty when none is checked) and the typed remark are sent with the
     * order id, tag 10.
     */
    private void showDialog() {
        final MyCustomDialog.Builder builder = new MyCustomDialog.Builder(this);
        builder.setTitle("请选择投诉原因");
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = (EditText) builder.getVies().findViewById(R.id.editText);
                RadioGroup mRadioGroup = (RadioGroup) builder.getVies().findViewById(R.id.Rg);
                String desc = "";
                // This local id shadows the activity's field, which is why the order id below is
                // read as OtherOrderDetailActivity1.this.id.
                int id = mRadioGroup.getCheckedRadioButtonId();
                if (id != -1) {
                    //通过RadioButton的ID获取实例
                    RadioButton radioButton = (RadioButton) builder.getVies().findViewById(id);
                    //取得RadioButton中的文字
                    desc = radioButton.getText().toString().trim();
                }
                Map<String, String> complainmap = new HashMap<>();
                complainmap.put("content", desc);
                complainmap.put("orderid", OtherOrderDetailActivity1.this.id);
                complainmap.put("token", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.TOKEN, ""));
                complainmap.put("remark", editText.getText().toString().trim());
                complainmap.put("userid", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.USER_ID, ""));
                GlobalApplication.app.initdata(complainmap, "https://www.service-host.example/system/complainOrder", OtherOrderDetailActivity1.this, OtherOrderDetailActivity1.this, 10);
                dialog.dismiss();
            }
        }).setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final CustomDialog dialog = builder.create();
        TextView tv_dialog_context = (TextView) builder.getVies().findViewById(R.id.tv_dialog_context);
        final EditText editText = (EditText) builder.getVies().findViewById(R.id.editText);
        AutoRadioGroup mRadioGroup = (AutoRadioGroup) builder.getVies().findViewById(R.id.Rg);
        RadioButton defaul = (RadioButton) mRadioGroup.getChildAt(0);
        defaul.setChecked(true);
        // The text box starts without focus because the preselected reason is not check_other.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        tv_dialog_context.setVisibility(View.GONE);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    case R.id.check_other:
                        editText.setFocusableInTouchMode(true);
                        editText.setFocusable(true);
                        editText.requestFocus();
                        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                        break;
                    default:
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        GlobalApplication.upurl.clear();
        List<String> listurl = new ArrayList<>();
        for (MyBusinessOrderDetailBean.DataBean.ImageListBean bean : listdata) {
            listurl.add(bean.getImgurl());
        }
        GlobalApplication.upurl.addAll(listurl);
        startActivity(intent);
    }

    /**
     * The pay popup, rebuilt on every phone tap. onClick shows it and the pay callbacks dismiss
     * it.
     */
    PopupWindow pop;
    private CustomDialog dialog1;
    AutoLinearLayout pay_tips_ll;

    /**
     * 充值或立即电话
     */
    public void payPopWindows() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_tips_pop_windows, null);
        pay_tips_ll = (AutoLinearLayout) view.findViewById(R.id.pay_tips_ll);
        NoScrollGridView pay_tips_gv = (NoScrollGridView) view.findViewById(R.id.pay_tips_gv);
        ImageView pay_tips_cenel = (ImageView) view.findViewById(R.id.pay_tips_cenel1);
        TextView pay_tips_pay = (TextView) view.findViewById(R.id.pay_tips_pay);
        TextView to_vip_help = (TextView) view.findViewById(R.id.to_vip_help);
        TextView pay_tips_remain = (TextView) view.findViewById(R.id.pay_tips_remain);
        TextView pay_tips_bt = (TextView) view.findViewById(R.id.pay_tips_bt);
        View pay_tips_gv_layout = view.findViewById(R.id.pay_tips_gv_layout);
        // This local shadows the field of the same name. Both point to the same view, and the
        // field is the one the animation in onClick uses.
        View pay_tips_ll = view.findViewById(R.id.pay_tips_ll);
        View parent = view.findViewById(R.id.parent);
        pay_tips_pay.setText(costamount + " 生意币");
        pay_tips_remain.setText(coinamount + " 生意币");
        pay_tips_ll.setOnClickListener(this);
        parent.setOnClickListener(this);
        pay_tips_bt.setOnClickListener(this);
        to_vip_help.setOnClickListener(this);
        pay_tips_cenel.setOnClickListener(this);
        if (Integer.parseInt(coinamount) >= Integer.parseInt(costamount) && Integer.parseInt(coinamount) > 0) {
            pay_tips_bt.setVisibility(View.VISIBLE);
            pay_tips_gv_layout.setVisibility(View.GONE);
        } else {
            pay_tips_bt.setVisibility(View.GONE);
            pay_tips_gv_layout.setVisibility(View.VISIBLE);
            adapter_coin = new GridAdapter_coin(this, coin_gvdata);
            pay_tips_gv.setAdapter(adapter_coin);
            // Choosing a package clears every other flag so only one is selected, then opens the
            // payment dialog for it.
            pay_tips_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选择充值套餐
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (CoinChoosseBean.DataBean.RateBean bean : coin_gvdata) {
                        bean.setChoose(false);
                    }
                    coin_gvdata.get(position).setChoose(true);
                    Log.i("jods", "cleans "+coin_gvdata.get(position).isChoose());
                    adapter_coin.notifyDataSetChanged();
                    initPopWindos(coin_gvdata.get(position));
                }
            });
            /**
             * 查询充值列表
             */
            Map<String, String> map = new HashMap<>();
            map.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
            map.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
            GlobalApplication.app.initdata(map, "https://www.service-host.example/trade/queryCoinPackage", this, OtherOrderDetailActivity1.this, 11);
        }
        // The popup spans the screen width and is focusable and touchable outside, so a tap
        // outside closes it.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
    }

    CustomDialog dialog2;

    /**
     * 充值支付界面
     *
     * @param bean
     */
    private void initPopWindos(final CoinChoosseBean.DataBean.RateBean bean) {
        dialog2 = new CustomDialog(this, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater
                .inflate(R.layout.pay_popupwindow1, null);
        TextView pay_popupwindows_ok = (TextView) layout.findViewById(R.id.pay_popupwindows_ok);
        ImageView dismiss = (ImageView) layout.findViewById(R.id.dismiss);
        TextView menny = (TextView) layout.findViewById(R.id.menny);
        menny.setText("￥" + bean.getMoney());
        AutoRadioGroup pay_layout = (AutoRadioGroup) layout.findViewById(R.id.pay_layout);
        dismiss.setOnClickListener(OtherOrderDetailActivity1.this);
        payment = "2";
        pay_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pay_ali:
                        payment = "1";
                        break;
                    case R.id.pay_wechat:
                        payment = "2";
                        break;
                }
            }
        });
        pay_popupwindows_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("userid", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.USER_ID, ""));
                map.put("token", (String) SPUtils.get(OtherOrderDetailActivity1.this, MyContains.TOKEN, ""));
                map.put("packageid", bean.getId());
                map.put("money", "0");
                paidWith = payment;
                map.put("payment", paidWith);//1=支付宝 2=微信
                GlobalApplication.app.initdata(map, "https://www.service-host.example/trade/payCoin", OtherOrderDetailActivity1.this, OtherOrderDetailActivity1.this, 12);
            }
        });
        dialog2.setContentView(layout);
        dialog2.show();
        if (pop != null) {
            pop.dismiss();
        }
    }



    /**
     * Copies the server-signed fields from the payCoin reply into a WeChat PayReq. The app id in
     * that reply is also used to create the API handle. packageValue is the constant "Sign=WXPay"
     * that WeChat's app payment expects, and sendReq hands the request to the WeChat app.
     */
    private void sendPayReq(WxPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.sign = bean.getSign();
        req.packageValue = "Sign=WXPay";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, bean.getAppId());
        msgApi.sendReq(req);
    }

}
