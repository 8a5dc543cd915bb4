/*
 * Shows one purchase order fetched from the server and lets the viewer act on it: call or message
 * the publisher, favorite, share, complain, confirm cooperation, remind the supplier, and buy
 * coins when a paid call needs them. onResume calls myinitdata, which sends the detail request
 * with tag 0. Every server reply comes back through resolve(json, tag), which picks a handler by
 * that tag. resolvethree stores the parsed reply in bean and in fields such as imId, phone and
 * payphone, and fills the views. Most click handlers then read those fields, so they depend on a
 * detail reply having been parsed first.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.LinearLayout;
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
import com.syroto.shengyihui.modles.CallBean;
import com.syroto.shengyihui.modles.CheckFreeImCountBean;
import com.syroto.shengyihui.modles.CoinChoosseBean;
import com.syroto.shengyihui.modles.MessageCollectOrder;
import com.syroto.shengyihui.modles.MyBusinessOrderDetailBean;
import com.syroto.shengyihui.modles.OtheOrderDetailBean;
import com.syroto.shengyihui.modles.UpOrderStateBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.modles.ZhiFuBaoPayBean;
import com.syroto.shengyihui.utitls.DateUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import onekeyshare.OnekeyShare;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherOrderDetailActivity extends BaseActivity implements View.OnClickListener, ResolveData, AdapterView.OnItemClickListener {
    /**
     * Parsed detail reply, set only by resolvethree. It is null until the first tag 0 reply
     * arrives, and the click handlers read it without checking.
     */
    OtheOrderDetailBean bean;
    View othe_business_details_info;
    RoundImageView home_item_avar;
    TextView home_tvName, home_companyName;
    ImageView mybusiness_details_breck;
    TextView mybusiness_details_title;
    TextView bt_phone, bt_massege;
    View bt_layout_bottom;
    /**
     * Six footer variants. showOrHiddenLayout keeps at most one visible, picked from the order
     * status and from whether the viewer is the publisher.
     */
    View bt_layout1, bt_layout2, bt_layout3, bt_layout4, bt_layout5, bt_layout6;
    TextView foot_tv_tips;
    TextView tv_wuzi_name;
    TextView locatiom_tv_text;
    TextView tv_amount, tv_amount_unit;
    TextView tv_details_complaints;
    TextView money_tv;
    /**
     * Adapter for the coin-package grid. It is created only in the low-balance branch of
     * payPopWindows, which is also the only place that sends the tag 11 request whose reply
     * resolveCoin uses to refresh it.
     */
    private GridAdapter_coin adapter_coin;
    TextView locatiom_tv;
    TextView ok_time_tv;
    TextView by_the_time_tv;
    TextView description_tv;
    ImageView status_iv;
    CustomDialog mCustomDialog;
    NoScrollGridView noScrollgridview_iv;
    GridAdapter adapter;
    View supplier_info_layout;
    View gv_layout;
    View orderfoot_layout;
    View order_detail_head_layout;
    /**
     * Coin packages shown in the pay popup. resolveCoin refills this same list in place, so the
     * adapter built on it sees the new items after notifyDataSetChanged.
     */
    private ArrayList<CoinChoosseBean.DataBean.RateBean> coin_gvdata = new ArrayList<>();
    private PopupWindow mPopupWindow;
    View mViewPopupWindow;
    TextView tv_lianxi;
    TextView tv_chakan;
    TextView tv_shenghe;
    TextView tv_footer_collection;
    TextView tv_footer_shares;
    /**
     * Order images for the grid. resolvethree refills it in place, and GridAdapter and onItemClick
     * both read this same instance.
     */
    List<MyBusinessOrderDetailBean.DataBean.ImageListBean> listdata = new ArrayList<>();
    /**
     * Invalid-time string from the detail reply. For status "3" it is replaced by the
     * DateUtils.getDatePoor result before it is shown in time1 or time2.
     */
    String time = "";
    /**
     * Publisher's user id from the detail reply. It is compared with the stored USER_ID to tell
     * whether the viewer owns the order.
     */
    String userid = "";
    String id = "";
    /**
     * IM target for the message button, taken from the publisher's user id. While it is empty, the
     * message click returns without doing anything.
     */
    String imId = "";
    /**
     * Publisher's avatar URL. It is cached in SPUtils under imId + "imicon" and passed to the
     * RongIM user cache, as a null Uri when empty.
     */
    String imicon = "";
    /**
     * Coin price of unlocking the phone number and the viewer's coin balance, both as server
     * strings. payPopWindows parses them with Integer.parseInt, so they must hold integers when
     * the phone button reaches the pay branch.
     */
    String costamount = "";
    String coinamount = "";
    /**
     * "1" means the viewer has already unlocked the phone number or the chat. payphone comes from
     * the detail reply and is set again after a successful tag 3 payment; payim is set locally
     * once a chat is allowed.
     */
    String payphone = "";
    String payim = "";
    /**
     * Number dialled by call(). It is set from the detail reply and overwritten by the number
     * returned in a successful tag 3 payment reply.
     */
    String phone = "";
    /**
     * Value of the "type" intent extra. When the publisher views a status "2" order, "1" selects
     * bt_layout1 and anything else selects bt_layout2.
     */
    String oedertype = "";
    /**
     * Favorite state, which doubles as the request tag for the next footer click. 5 means not yet
     * favorited, so the click sends the collect request with tag 5. 7 means favorited, so the
     * click sends the remove request with tag 7. resolve and resolvethree flip it.
     */
    int COLLECT_ORDER_TAG = 5;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onRestart() {
        super.onRestart();
        showOrHiddenLayout(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myinitdata();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApplication.upurl.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actiivty_other_order_detail;
    }

    @Override
    protected void initView() {
        othe_business_details_info = findView(R.id.othe_business_details_info);
        home_item_avar = (RoundImageView) findView(R.id.home_item_avar);
        home_tvName = (TextView) findView(R.id.home_tvName);
        home_companyName = (TextView) findView(R.id.home_companyName);
        mybusiness_details_breck = (ImageView) findView(R.id.mybusiness_details_breck);
        mybusiness_details_title = (TextView) findView(R.id.mybusiness_details_title);
        bt_phone = (TextView) findViewById(R.id.bt_phone);
        bt_massege = (TextView) findViewById(R.id.bt_massege);
        bt_layout_bottom = findView(R.id.bt_layout_bottom);
        bt_layout1 = findView(R.id.bt_layout1);
        bt_layout2 = findView(R.id.bt_layout2);
        bt_layout3 = findView(R.id.bt_layout3);
        bt_layout4 = findView(R.id.bt_layout4);
        bt_layout5 = findView(R.id.bt_layout5);
        bt_layout6 = findView(R.id.bt_layout6);
        foot_tv_tips = (TextView) findView(R.id.foot_tv_tips);
        tv_wuzi_name = (TextView) findView(R.id.tv_wuzi_name);
        locatiom_tv_text = (TextView) findView(R.id.locatiom_tv_text);
        tv_amount = (TextView) findView(R.id.tv_amount);
        tv_amount_unit = (TextView) findView(R.id.tv_amount_unit);
        tv_details_complaints = (TextView) findView(R.id.tv_details_complaints);
        money_tv = (TextView) findView(R.id.money_tv);
        locatiom_tv = (TextView) findView(R.id.locatiom_tv);
        ok_time_tv = (TextView) findView(R.id.ok_time_tv);
        by_the_time_tv = (TextView) findView(R.id.by_the_time_tv);
        description_tv = (TextView) findView(R.id.description_tv);
        noScrollgridview_iv = (NoScrollGridView) findView(R.id.noScrollgridview_iv);
        supplier_info_layout = findView(R.id.supplier_info_layout);
        gv_layout = findView(R.id.gv_layout);
        orderfoot_layout = findView(R.id.orderfoot_layout);
        orderfoot_layout.setVisibility(View.GONE);
        order_detail_head_layout = findView(R.id.order_detail_head_layout);
        order_detail_head_layout.setVisibility(View.VISIBLE);
        tv_lianxi = (TextView) findView(R.id.tv_lianxi);
        tv_chakan = (TextView) findView(R.id.tv_chakan);
        tv_shenghe = (TextView) findView(R.id.tv_shenghe);
        status_iv = (ImageView) findView(R.id.status_iv);
        tv_footer_collection = (TextView) findViewById(R.id.tv_footer_collection);
        tv_footer_shares = (TextView) findViewById(R.id.tv_footer_shares);
    }

    @Override
    protected void initEvent() {
        tv_footer_shares.setOnClickListener(this);
        tv_footer_collection.setOnClickListener(this);
        mybusiness_details_breck.setOnClickListener(this);
        bt_massege.setOnClickListener(this);
        bt_phone.setOnClickListener(this);
        tv_details_complaints.setOnClickListener(this);
        home_item_avar.setOnClickListener(this);
        noScrollgridview_iv.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        oedertype = getIntent().getStringExtra("type");
        mybusiness_details_title.setText("采购订单");
        id = getIntent().getStringExtra("id");

    }

    /**
     * Sends the stored user id and token with the order id as tag 0. resolve routes that reply to
     * resolvethree, which rebuilds the whole screen.
     */
    void myinitdata() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
        map.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
        map.put("id", id);
        GlobalApplication.app.initdata(map, "https://www.app.example/v143/order/orderDetail", this, this, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mybusiness_details_breck:
                finish();
                break;
            case R.id.tv_details_complaints:
                // When tologin returns 1, the click stops here without sending anything.
                if (1 == GlobalApplication.app.tologin(this))
                    return;
                showDialog();
                break;
            // Confirm-cooperation button in bt_layout5, wired only when status is "3" and the
            // viewer is not the publisher. It sends status "4" with tag 14, and resolve answers
            // tag 14 by reloading the details.
            case R.id.bt1:
                GlobalApplication.app.mapEvent.put("action", getString(R.string.confirm_cooperation));
                MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);

                if (1 == GlobalApplication.app.tologin(this))
                    return;
                Map<String, String> map1 = new HashMap<>();
                map1.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                map1.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                map1.put("status", "4");
                map1.put("id", id);

                GlobalApplication.app.initdata(map1, "https://www.app.example/order/updateOrderStatus", this, this, 14);
                break;
            // Remind button in bt_layout6, shown to the publisher when status is "3". Its tag 15
            // reply message is shown in a centred custom toast.
            case R.id.bt2:
                GlobalApplication.app.mapEvent.put("action", getString(R.string.remind));
                MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);

                Map<String, String> map2 = new HashMap<>();
                map2.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                map2.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                map2.put("id", getIntent().getStringExtra("id"));
                map2.put("supuserid", bean.getData().getSupuserid());
                GlobalApplication.app.initdata(map2, "https://www.app.example/v143/order/remindConfirmOrder", this, this, 15);
                break;
            case R.id.bt_phone:

                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                if ("2".equals(bean.getData().getIsPhoneContact())) {
                    Toast.makeText(this, "对方未公开电话，可通过消息联系对方。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("1".equals(bean.getData().getIsvip()) || "1".equals(payphone)) {
                    GlobalApplication.app.mapEvent.put("action", "电话联系_立即");
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                    call();
                    Map<String, String> map4 = new HashMap<>();
                    map4.put("fromuserid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                    map4.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                    map4.put("touserid", imId);
                    map4.put("orderid", bean.getData().getOrderid());

                    GlobalApplication.app.initdata(map4, "https://www.app.example/order/queryIMOrder", this, this, 16);
                } else {
                    // The previous popup is dismissed first, because payPopWindows replaces the
                    // pop field with a new window.
                    if (pop != null)
                        pop.dismiss();
                    payPopWindows();
                    // This must follow payPopWindows, which is what assigns pay_tips_ll inside the
                    // new popup's view.
                    pay_tips_ll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(this, bt_phone);
                    pop.showAtLocation(bt_phone, Gravity.BOTTOM, 0, 0);

                }
                break;
            case R.id.bt_massege:
                // The empty-imId check runs before the analytics event and again after the login
                // check, so a click before the details load records nothing.
                if (TextUtils.isEmpty(imId))
                    return;
                GlobalApplication.orderDetailToImTag = bean.getData().getOrderid();
                GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
                MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);

                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                if (TextUtils.isEmpty(imId))
                    return;

                // Members, or viewers whose chat was already unlocked, go straight to a private
                // conversation. Others trigger the free-chat quota check with tag 8, which
                // resolveeight handles.
                if ("1".equals(bean.getData().getIsvip()) || "1".equals(payim)) {
                    String name = bean.getData().getUsername();
                    // Caches the name and avatar under imId in SPUtils and in the RongIM user
                    // cache, so the conversation screen can show them for this id.
                    SPUtils.set(this, imId, name);
                    SPUtils.set(this, imId + "imicon", imicon);
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, imId, name);
                } else {
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                    map3.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                    map3.put("otheruserid", bean.getData().getUserid());

                    GlobalApplication.app.initdata(map3, "https://www.app.example/v1/info/checkFreeImCount", this, this, 8);
                }
                break;
            case R.id.dialog_cenel1:
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;
            // Membership button in the quota dialog. It closes the dialog and opens
            // MembersActivity.
            case R.id.dialog_bt1:
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                Intent intent_dialog = new Intent(this, MembersActivity.class);
                startActivity(intent_dialog);
                break;
            case R.id.dialog_bt2:
                // Free-chat button, visible only when resolveeight shows the dialog for lasttimes
                // "3". It opens the chat, then records the use with tag 13. resolve has no case
                // for 13, so that reply is dropped.
                String name = bean.getData().getUsername();
                SPUtils.set(this, imId, name);
                SPUtils.set(this, imId + "imicon", imicon);
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, imId, name);
                Map<String, String> map_dialog = new HashMap<>();
                map_dialog.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                map_dialog.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                map_dialog.put("otheruserid", bean.getData().getUserid());

                GlobalApplication.app.initdata(map_dialog, "https://www.app.example/v1/info/addFreeImCount", this, this, 13);
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;
            // A tap on the popup's outer parent view, or on its close icon, dismisses the payment
            // popup.
            case R.id.parent:
            case R.id.pay_tips_cenel1:
                if (pop != null)
                    pop.dismiss();
                break;
            // Spends coins to unlock the number, using transtype "1" and tag 3. resolvefour then
            // stores the returned phone, sets payphone, closes the popup and dials.
            case R.id.pay_tips_bt:
                Map<String, String> map_pay = new HashMap<>();
                map_pay.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                map_pay.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                map_pay.put("transtype", "1");
                map_pay.put("orderid", id);

                GlobalApplication.app.mapEvent.put("action", "购买后立即电话联系");
                MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                GlobalApplication.app.initdata(map_pay, "https://www.app.example/trade/payOrder", this, this, 3);
                break;
            case R.id.to_vip_help:
                if (pop != null)
                    pop.dismiss();
                Intent intent_pay = new Intent(this, MembersActivity.class);
                startActivity(intent_pay);
                break;
            case R.id.dismiss:
                if (dialog2 != null)
                    dialog2.dismiss();
                break;
            case R.id.tv_footer_collection:
                if (1 == GlobalApplication.app.tologin(this))
                    return;
                // The footer stays unclickable until the tag 5 or 7 reply re-enables it, in both
                // the success and the failure paths, so repeated taps cannot send duplicate
                // requests.
                tv_footer_collection.setClickable(false);
                Map<String, String> map_sc = new HashMap<>();
                map_sc.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                map_sc.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                map_sc.put("id", bean.getData().getOrderid());
                // COLLECT_ORDER_TAG picks both the endpoint and the tag. 5 favorites the order,
                // and any other value removes the favorite with tag 7.
                if (COLLECT_ORDER_TAG == 5) {
                    GlobalApplication.app.initdata(map_sc, "https://www.app.example/info/collectOrder", this, this, 5);
                } else {
                    GlobalApplication.app.initdata(map_sc, "https://www.app.example/order/removeCollectOrder", this, this, 7);
                }
                break;
            case R.id.tv_footer_shares:
                if (1 == GlobalApplication.app.tologin(this))
                    return;
                String desc = bean.getData().getSharedesc();
                showShare(bean.getData().getShareicon(), bean.getData().getSharetile(), desc, bean.getData().getShareurl());
                break;
            // Opens the publisher's profile, passing the publisher's user id as "otheruserid".
            case R.id.home_item_avar:
                Intent infoIntent = new Intent(this, OtherInfoActivity.class);
                infoIntent.putExtra("otheruserid", bean.getData().getUserid());
                startActivity(infoIntent);
                break;
        }
    }

    private void call() {
        // ACTION_DIAL only opens the dialler with the number filled in. The user still places the
        // call, so the CALL_PHONE permission is not needed. An empty phone gives a bare "tel:"
        // URI.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
    }

    /**
     * @param bean 设置弹出框内容
     */
    private PopupWindow initPopWindow(final OtheOrderDetailBean bean) {
        View view = View.inflate(this, R.layout.pop_share_title1, null);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView item_share = (TextView) view.findViewById(R.id.item_share);
        TextView item_collection = (TextView) view.findViewById(R.id.item_collection);
        TextView cancel_collection = (TextView) view.findViewById(R.id.cancel_collection);
        if ("0".equals(bean.getData().getIscollect())) {
            cancel_collection.setVisibility(View.GONE);
            item_collection.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getData().getIscollect())) {
            cancel_collection.setVisibility(View.VISIBLE);
            item_collection.setVisibility(View.GONE);
        }
        if (((String) (SPUtils.get(this, MyContains.USER_ID, ""))).equals(bean.getData().getUserid())) {
            cancel_collection.setVisibility(View.GONE);
            item_collection.setVisibility(View.GONE);
        }
        item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map_sc = new HashMap<>();
                map_sc.put("userid", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.USER_ID, "")));
                map_sc.put("token", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.TOKEN, "")));
                map_sc.put("id", bean.getData().getOrderid());
                GlobalApplication.app.initdata(map_sc, "https://www.app.example/info/collectOrder", OtherOrderDetailActivity.this, OtherOrderDetailActivity.this, 5);

            }
        });
        item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = bean.getData().getSharedesc();
                String shareicon = bean.getData().getShareicon();
                String sharetile = bean.getData().getSharetile();
                String shareurl = bean.getData().getShareurl();
                showShare(shareicon, sharetile, desc, shareurl);
            }
        });
        cancel_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map_quxiao = new HashMap<>();
                map_quxiao.put("userid", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.USER_ID, "")));
                map_quxiao.put("token", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.TOKEN, "")));
                map_quxiao.put("id", bean.getData().getOrderid());
                GlobalApplication.app.initdata(map_quxiao, "https://www.app.example/order/removeCollectOrder", OtherOrderDetailActivity.this, OtherOrderDetailActivity.this, 7);
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());  //不设置,以上属性设置就不会产生作用了
        mPopupWindow.setFocusable(true);   //touch为true，即popwindow点击外部可以消失,back不会跳转到桌面
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PPDialog);
        //弹出框销毁时触发
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, which is the undo of the dimming that
                // backgroundAlpha applies while the popup is shown.
                backgroundAlpha(1f);
                mPopupWindow.dismiss();
            }
        });
        // Measuring with zero specs, meaning unspecified mode, gives the content its natural size
        // before the popup is positioned.
        view.measure(0, 0);

        return mPopupWindow;

    }

    /**
     * 显示popwindow时背景变暗
     *
     * @param alpha 透明度
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * JELLY_BEAN_MR1 is API 17, the level that added
     * setCompoundDrawablesRelativeWithIntrinsicBounds, which both this method and resolvethree
     * call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void resolve(String json, int tag) {
        // Each tag matches the number passed with one request in this class: 0 detail, 3 phone
        // purchase, 5 and 7 favorite, 8 chat quota, 10 complaint, 11 coin packages, 12 coin
        // payment, 14 status change, 15 remind, 16 IM order query. Tag 13 has no case, so its
        // reply is ignored.
        switch (tag) {
            case 0:
                resolvethree(json);
                break;
            case 1:
                resolvetow(json);
                break;
            case 3: // 支付
                resolvefour(json, tag);
                break;
            case 4:
                finish();
                break;
            case 5: // 订单收藏
            case 6:
            case 7:
                // Tag 6 skips the response-code check and only finishes. Tags 5 and 7 must carry
                // code "000000", or the footer is re-enabled, the server message is toasted and
                // the switch is left.
                if (tag != 6) {
                    try {
                        JSONObject res = new JSONObject(json);
                        if (!"000000".equals(res.optString("code"))) {
                            tv_footer_collection.setClickable(true);
                            Toast.makeText(this, res.optString("msg"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } catch (JSONException e) {
                        tv_footer_collection.setClickable(true);
                        Log.i("jods", e.toString());
                        break;
                    }
                }
                // After a successful favorite, the bean, COLLECT_ORDER_TAG, the label and the icon
                // are all flipped, so the next footer click sends the remove request.
                if (tag == 5) {//收藏成功
                    bean.getData().setIscollect("1");
                    COLLECT_ORDER_TAG = 7;
                    tv_footer_collection.setText("已收藏");
                    tv_footer_collection.setClickable(true);
                    tv_footer_collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_collection_selected, 0, 0);
                }
                if (tag == 6) {
                    finish();
                }
                if (tag == 7) {//取消收藏成功
                    bean.getData().setIscollect("0");
                    COLLECT_ORDER_TAG = 5;
                    tv_footer_collection.setText("收藏");
                    tv_footer_collection.setClickable(true);
                    tv_footer_collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_collection_normal, 0, 0);
                    // When the screen was opened with a "collect_orderlist_position" extra, the
                    // removal posts a MessageCollectOrder carrying that position on EventBus.
                    // Without the extra, the default -1 means nothing is posted.
                    int collect_orderlist_position = getIntent().getIntExtra("collect_orderlist_position", -1);
                    if (collect_orderlist_position != -1) {
                        MessageCollectOrder messageCollectOrder = new MessageCollectOrder();
                        messageCollectOrder.setMessagePosition(collect_orderlist_position);
                        EventBus.getDefault().post(messageCollectOrder);
                    }
                }
                break;
            case 8:
                resolveeight(json);
                break;
            case 9:
                // Opens a chat with the supplier rather than the publisher. It caches the
                // supplier's name and icon the same way the publisher's are cached.
                String name = bean.getData().getSupusername();
                SPUtils.set(this, bean.getData().getSupuserid(), name);
                SPUtils.set(this, bean.getData().getSupuserid() + "imicon", bean.getData().getSupiconurl());
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(bean.getData().getSupuserid(), name, TextUtils.isEmpty(bean.getData().getSupiconurl()) ? null : Uri.parse(bean.getData().getSupiconurl())));
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, bean.getData().getSupuserid(), name);
                break;
            case 10:
                // Application context and centre gravity let the confirmation show in the middle
                // of the screen, independent of this activity.
                final Toast t = Toast.makeText(getApplicationContext(), "您的投诉已成功提交", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                break;
            case 11:
                resolveCoin(json);
                break;
            case 12:
                resolvePay(json);
                break;
            case 14:
                myinitdata();
                break;
            case 15:
                // Shows the reply's "msg" in the custom toast layout. A reply without "msg" throws
                // JSONException, which is only printed.
                try {
                    JSONObject obj = new JSONObject(json);
                    Toast toast = new Toast(getApplicationContext());
                    View v1 = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
                    TextView textView = (TextView) v1.findViewById(R.id.toast_tv);
                    textView.setText(obj.getString("msg"));
                    toast.setView(v1);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 16:
                Log.i("jods", ">>>>>>>>>>>>>>16 " + json);
                break;
        }
    }

    /**
     * Starts the payment when the code is "000000" and toasts the server message otherwise. Any
     * parsing or null error is caught and logged, so a bad reply starts no payment.
     */
    private void resolvePay(String json) {
        try {
            Gson gson = new Gson();
            final ZhiFuBaoPayBean bean = gson.fromJson(json, ZhiFuBaoPayBean.class);
            if ("000000".equals(bean.getCode())) {
                // The payment runs on a new thread because Alipay's PayTask.payV2 blocks until the
                // user finishes and must stay off the UI thread. It reads paidWith, the payment
                // value sent with the request.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        if ("2".equals(paidWith)) {
                            // For WeChat, the reply's param field holds a JSON object that is
                            // parsed again into WxPayBean.
                            WxPayBean beans = gson.fromJson(bean.getData().getParam(), WxPayBean.class);
                            sendPayReq(beans);
                        }
                        if ("1".equals(paidWith)) {
                            PayTask alipay = new PayTask(OtherOrderDetailActivity.this);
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
     * Clears every package's choose flag so none looks selected, then replaces coin_gvdata's
     * contents. The list instance the grid adapter holds stays the same.
     */
    private void resolveCoin(String json) {
        try {
            Gson gson = new Gson();
            final CoinChoosseBean bean = gson.fromJson(json, CoinChoosseBean.class);
            if ("000000".equals(bean.getCode())) {
                List<CoinChoosseBean.DataBean.RateBean> rate = new ArrayList<>();
                rate = bean.getData().getRate();
                for (CoinChoosseBean.DataBean.RateBean r : rate) {
                    r.setChoose(false);
                }
                coin_gvdata.clear();
                coin_gvdata.addAll(rate);
                adapter_coin.notifyDataSetChanged();
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    /**
     * Decides whether a non-member may open a chat. If the other user's id is among the userids
     * already contacted, the chat opens at once. Otherwise lasttimes decides: "3" shows the dialog
     * with the free-chat button, a positive number opens the chat and records the use with tag 13,
     * and zero or less shows the used-up dialog. For example, "2" opens the chat, while "0" shows
     * the used-up dialog with maxtimes in red.
     */
    private void resolveeight(String json) {
        Gson gson = new Gson();
        CheckFreeImCountBean b = gson.fromJson(json, CheckFreeImCountBean.class);
        if ("000000".equals(b.getCode())) {
            boolean issave = false;
            // Linear scan, stopped early once the publisher's id is found.
            Iterator<String> i = b.getData().getUserids().iterator();
            while (i.hasNext()) {
                String userid = i.next();
                if (bean.getData().getUserid().equals(userid)) {
                    issave = true;
                    break;
                }
            }
            if (issave) {
                payim = "1";
                String name = bean.getData().getUsername();
                SPUtils.set(this, imId, name);
                SPUtils.set(this, imId + "imicon", imicon);
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, imId, name);

            } else {
                // A dialog left over from an earlier check is closed before dialog1 is replaced by
                // a new one.
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                LayoutInflater mLayoutInflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View mView1 = mLayoutInflater1.inflate(R.layout.message_menber_windos, null);
                dialog1 = new CustomDialog(this, R.style.Dialog);
                ImageView cenel = (ImageView) mView1.findViewById(R.id.dialog_cenel1);
                TextView tv_dialog_content = (TextView) mView1.findViewById(R.id.dialog_tv1);
                TextView bt1 = (TextView) mView1.findViewById(R.id.dialog_bt1);
                TextView bt2 = (TextView) mView1.findViewById(R.id.dialog_bt2);
                dialog1.addContentView(mView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog1.setContentView(mView1);
                // The dialog buttons report to this activity's onClick as dialog_bt1, dialog_bt2
                // and dialog_cenel1.
                bt1.setOnClickListener(this);
                bt2.setOnClickListener(this);
                cenel.setOnClickListener(this);
                if ("3".equals(b.getData().getLasttimes())) {
                    bt2.setVisibility(View.VISIBLE);
                    tv_dialog_content.setText(Html.fromHtml("普通用户每日可对<font color='#FF0000'>" + b.getData().getMaxtimes() + "个</font>客户发起对话，开通会员特权立享无限畅聊"));
                    dialog1.show();
                    return;
                }
                if (!"3".equals(b.getData().getLasttimes())) {
                    // Integer.parseInt throws on a non-numeric lasttimes. This method has no
                    // catch, so the exception leaves resolve.
                    int i1 = Integer.parseInt(b.getData().getLasttimes());
                    if (i1 > 0) {
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                        String name1 = bean.getData().getUsername();
                        SPUtils.set(this, imId, name1);
                        SPUtils.set(this, imId + "imicon", imicon);
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(imId, name1, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, imId, name1);

                        Map<String, String> map3 = new HashMap<>();
                        map3.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
                        map3.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));
                        map3.put("otheruserid", bean.getData().getUserid());

                        GlobalApplication.app.initdata(map3, "https://www.app.example/v1/info/addFreeImCount", this, this, 13);
                        return;
                    }
                }
                // Reached when lasttimes is zero or negative. The free-chat button is hidden,
                // leaving only the membership and close controls.
                bt2.setVisibility(View.GONE);
                tv_dialog_content.setText(Html.fromHtml("您已使用完当日<font color='#FF0000'>" + b.getData().getMaxtimes() + "次</font>发送消息的机会，开通会员特权立享无限畅聊"));
                dialog1.show();
            }
        } else {
            Toast.makeText(this, b.getMsg(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Handles a phone purchase reply. On success, the returned number replaces phone, and for tag
     * 3 payphone becomes "1", the popup closes and the dialler opens. On failure, the code and
     * message are shown together in one toast.
     */
    private void resolvefour(String json, int tag) {
        try {
            Gson gson = new Gson();
            CallBean bean = gson.fromJson(json, CallBean.class);
            if ("000000".equals(bean.getCode())) {
                this.phone = bean.getData().getPhone();

                if (tag == 3) {
                    payphone = "1";
                    if (pop != null) {
                        pop.dismiss();
                    }
                    call();
                }
                if (tag == 8) {
                    payim = "1";
                    String name = this.bean.getData().getUsername();
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, this.bean.getData().getUserid(), name);

                }

            } else {
                Toast.makeText(this, bean.getCode() + bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void resolvethree(String json) {
        Log.i("jods", ">>>>> " + json);
        try {
            Gson gson = new Gson();
            // The parsed reply replaces the bean field even when its code is not "000000". Later
            // clicks read whatever this last reply held.
            bean = gson.fromJson(json, OtheOrderDetailBean.class);
            if ("000000".equals(bean.getCode())) {
                tv_wuzi_name.setText(bean.getData().getName());
                tv_amount_unit.setText(bean.getData().getAmount() + bean.getData().getUnit());
                money_tv.setText(bean.getData().getMoney());
                time = bean.getData().getInvalidTime();
                userid = bean.getData().getUserid();
                locatiom_tv.setText(bean.getData().getArea());
                by_the_time_tv.setText(bean.getData().getTitle());
                ok_time_tv.setText(bean.getData().getCycle());
                by_the_time_tv.setText(bean.getData().getValiddate());
                //发布者IM_id
                imId = bean.getData().getUserid();
                imicon = bean.getData().getUsericon();
                costamount = bean.getData().getCostamount();
                coinamount = bean.getData().getCoinamount();


                // Company name and job are joined with the separator string resource.
                home_companyName.setText(bean.getData().getCompanyname() + getResources().getString(R.string.shu_fengge) + bean.getData().getJob());
                home_tvName.setText(bean.getData().getUsername());
                GlobalApplication.imageLoader.displayImage(bean.getData().getUsericon(), home_item_avar);
                //获取数据控制拨号
                phone = bean.getData().getPhone();
                payphone = bean.getData().getPayphone();

                //获取详细描述
                if (TextUtils.isEmpty(bean.getData().getRemark())) {
                    description_tv.setVisibility(View.GONE);
                } else {
                    // The description label and the remark form one string, and only the label's
                    // characters get the grey span. For example, a label of length 3 colours
                    // indices 0 to 3, exclusive.
                    SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.description) + bean.getData().getRemark());
                    style.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.app_hui5)), 0, getResources().getString(R.string.description).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    description_tv.setText(style);
                }

                // The bottom bar is shown first, and only an unknown status hides it again at the
                // end of the chain.
                bt_layout_bottom.setVisibility(View.VISIBLE);
                // Status "2": the publisher sees bt_layout1 or bt_layout2 depending on type, and
                // complaints are hidden. Everyone else sees bt_layout3 with complaints shown.
                if ("2".equals(bean.getData().getStatus())) {
                    if (((String) (SPUtils.get(this, MyContains.USER_ID, ""))).equals(userid)) {
                        if ("1".equals(oedertype)) {
                            showOrHiddenLayout(bt_layout1);
                        } else {
                            showOrHiddenLayout(bt_layout2);
                        }
                        tv_details_complaints.setVisibility(View.GONE);
                    } else {
                        showOrHiddenLayout(bt_layout3);
                        tv_details_complaints.setVisibility(View.VISIBLE);

                    }
                    status_iv.setImageResource(R.mipmap.ic_release_details);
                } else if ("3".equals(bean.getData().getStatus())) {
                    status_iv.setImageResource(R.mipmap.ic_confirm_details);
                    time = DateUtils.getDatePoor(DateUtils.parse(time));
                    if (((String) (SPUtils.get(this, MyContains.USER_ID, ""))).equals(userid)) {
                        showOrHiddenLayout(bt_layout6);
                        TextView time2 = (TextView) findView(R.id.time2);
                        TextView bt2 = (TextView) findView(R.id.bt2);
                        bt2.setOnClickListener(this);
                        time2.setText(time);
                    } else {
                        TextView time1 = (TextView) findView(R.id.time1);
                        TextView bt1 = (TextView) findView(R.id.bt1);
                        bt1.setOnClickListener(this);
                        time1.setText(time);
                        showOrHiddenLayout(bt_layout5);
                    }
                } else if ("4".equals(bean.getData().getStatus()) || "5".equals(bean.getData().getStatus())) {
                    status_iv.setImageResource(R.mipmap.ic_reach_details);
                    showOrHiddenLayout(null);
                    supplier_info_layout.setVisibility(View.VISIBLE);
                    TextView supplier_info_title = (TextView) findView(R.id.supplier_info_title);
                    TextView supplier_info_company = (TextView) findView(R.id.supplier_info_company);
                    TextView supplier_info_name = (TextView) findView(R.id.supplier_info_name);
                    TextView supplier_info_phone = (TextView) findView(R.id.supplier_info_phone);
                    supplier_info_title.setText(bean.getData().getCooperationTitle());
                    supplier_info_company.setText(bean.getData().getCooperationCompanyName());
                    supplier_info_name.setText(bean.getData().getCooperationUserName());
                    supplier_info_phone.setText(bean.getData().getCooperationPhoneNo());

                } else if ("6".equals(bean.getData().getStatus())) {
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_cancel_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else if ("7".equals(bean.getData().getStatus())) {
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_overdue_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else if ("8".equals(bean.getData().getStatus())) {
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_off_shelf_details);
                    String msgs = bean.getData().getOrderMsg();
                    SpannableStringBuilder builder = new SpannableStringBuilder(msgs);
                    //获取到点击事件。
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(OtherOrderDetailActivity.this, CompanyMicroEditActivity.class);
                            intent.putExtra("url", "https://www.app.example/handle.jsp");
                            intent.putExtra("title", "订单发布规则");
                            startActivity(intent);

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.app_title));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    };
                    builder.setSpan(span, msgs.indexOf("《"), msgs.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //此处文本分段赋值显示。
                    foot_tv_tips.setText(builder);
                    // LinkMovementMethod lets the TextView pass taps to the ClickableSpan. The
                    // transparent highlight stops the tapped text from flashing a colour.
                    foot_tv_tips.setHighlightColor(Color.TRANSPARENT);//设置点击后的颜色为透明
                    foot_tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                } else if ("9".equals(bean.getData().getStatus())) {
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_invalid_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else if ("10".equals(bean.getData().getStatus())) {
                    showOrHiddenLayout(bt_layout4);
                    status_iv.setImageResource(R.mipmap.ic_end_details);
                    foot_tv_tips.setText(bean.getData().getOrderMsg());
                } else {
                    bt_layout_bottom.setVisibility(View.GONE);
                }

                // Syncs the footer and COLLECT_ORDER_TAG with the server's iscollect. Any value
                // other than "0" or "1" leaves them as they were.
                if ("0".equals(bean.getData().getIscollect())) {// 收藏订单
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

                // A null image list makes addAll throw, which the outer catch logs.
                final List<MyBusinessOrderDetailBean.DataBean.ImageListBean> imageList = bean.getData().getImageList();
                listdata.clear();
                listdata.addAll(imageList);
                if (listdata.size() <= 0) {
                    gv_layout.setVisibility(View.GONE);
                } else {
                    gv_layout.setVisibility(View.VISIBLE);
                }
                // Rebuilds the grid adapter and column layout from the refreshed listdata.
                initInfoImages(noScrollgridview_iv);
                final ScrollView sv = (ScrollView) findViewById(R.id.my_scrollView);
                // The posted Runnable runs after the current main-thread work, by which time the
                // new content is in the layout, so the jump to the top is not undone by later
                // layout changes.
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

    /**
     * Created when the activity object is constructed, on the main thread, so runnables posted to
     * it run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Hides all six footer variants, then shows the one passed. Passing null leaves all of them
     * hidden.
     */
    void showOrHiddenLayout(View view) {
        bt_layout1.setVisibility(View.GONE);
        bt_layout2.setVisibility(View.GONE);
        bt_layout3.setVisibility(View.GONE);
        bt_layout4.setVisibility(View.GONE);
        bt_layout5.setVisibility(View.GONE);
        bt_layout6.setVisibility(View.GONE);
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    //设置GirdView参数，绑定数据
    public void initInfoImages(NoScrollGridView gv_images) {
        final ViewGroup.LayoutParams lp = gv_images.getLayoutParams();
        final View view = findViewById(R.id.gv_layout);
        if (listdata.size() <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        int size = listdata.size();

        switch (size) {
            case 1:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gv_images.setLayoutParams(lp);
                gv_images.setNumColumns(2);
                break;
            case 2:
            case 4:
                // The width is read inside post because the container reports 0 before it has been
                // laid out. The integer division runs first, so 1000px gives 333 * 2 = 666px.
                gv_images.post(new Runnable() {
                    @Override
                    public void run() {
                        gv_images.setNumColumns(2);
                        lp.width = view.getWidth() / 3 * 2;
                        gv_images.setLayoutParams(lp);
                    }
                });
                break;
            default:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gv_images.setLayoutParams(lp);
                gv_images.setNumColumns(3);
                break;
        }
        adapter = new GridAdapter(this, listdata);
        gv_images.setAdapter(adapter);
    }

    /**
     * Handles an order-status update reply. The server message is toasted in every case, and the
     * screen closes only on "000000".
     */
    private void resolvetow(String json) {
        try {
            Gson gson = new Gson();
            UpOrderStateBean bean = gson.fromJson(json, UpOrderStateBean.class);
            if ("000000".equals(bean.getCode())) {
                finish();
            }
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    @Override
    public void updata(int tag) {
        Log.i("jods", ">>>>>>>>>>>>>>16 ");
    }

    /**
     * Image grid adapter over listdata. getItem returns null and getItemId returns 0, so click
     * handling works by position instead of item, as onItemClick does.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        List<MyBusinessOrderDetailBean.DataBean.ImageListBean> list;

        public GridAdapter(Context context, List<MyBusinessOrderDetailBean.DataBean.ImageListBean> list) {
            super();
            this.context = context;
            this.list = list;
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

    private CustomDialog dialog1;
    private CustomDialog dialog2;

    /**
     * Shows the complaint dialog. The first reason starts checked, and the remark box accepts
     * input only while the "other" option is checked. Submit sends the checked reason's text,
     * which is empty if none is checked, together with the trimmed remark, as tag 10.
     */
    private void showDialog() {
        MyCustomDialog.Builder builder = new MyCustomDialog.Builder(this);
        builder.setTitle("请选择投诉原因");
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The submit listener looks up the views through the builder again, so it reads
                // the current state of the dialog that is shown.
                EditText editText = (EditText) builder.getVies().findViewById(R.id.editText);
                AutoRadioGroup rg = (AutoRadioGroup) builder.getVies().findViewById(R.id.Rg);
                int radioButtonId = rg.getCheckedRadioButtonId();
                String content = "";
                if (radioButtonId != -1)
                    content = ((RadioButton) builder.getVies().findViewById(radioButtonId)).getText().toString().trim();
                HashMap<String, String> map = new HashMap<>();
                map.put("content", content);
                map.put("orderid", id);
                map.put("token", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.TOKEN, "")));
                map.put("remark", editText.getText().toString().trim());
                map.put("userid", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.USER_ID, "")));

                GlobalApplication.app.initdata(map, "https://www.app.example/system/complainOrder", OtherOrderDetailActivity.this, OtherOrderDetailActivity.this, 10);
                dialog.dismiss();
            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog mCustomDialog = builder.create();
        TextView tv_dialog_context = (TextView) builder.getVies().findViewById(R.id.tv_dialog_context);
        final EditText editText = (EditText) builder.getVies().findViewById(R.id.editText);
        AutoRadioGroup rg = (AutoRadioGroup) builder.getVies().findViewById(R.id.Rg);
        // The first child of the radio group must be a RadioButton, because the cast and
        // setChecked run unconditionally.
        RadioButton button = (RadioButton) rg.getChildAt(0);
        button.setChecked(true);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        tv_dialog_context.setVisibility(View.GONE);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any option other than check_other makes the remark box unfocusable again.
                // Choosing check_other focuses it and asks for the soft keyboard.
                switch (checkedId) {
                    default:
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        break;
                    case R.id.check_other:
                        editText.setFocusableInTouchMode(true);
                        editText.setFocusable(true);
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                        break;


                }
            }
        });
        mCustomDialog.show();

    }

    // 分享
    private void showShare(String shareicon, String sharetitel, String desc, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(sharetitel);
        oks.setTitleUrl(url);
        //定义分享的常见字段
        oks.setText(desc);
        oks.setUrl(url);
        oks.setImageUrl(shareicon);//网络地址
        oks.setImagePath("");//本地地址
        oks.setComment(desc);
        oks.setSite(sharetitel);
        oks.setSiteUrl(url);
        oks.show(this);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        GlobalApplication.upurl.clear();
        List<String> list = new ArrayList<>();
        for (MyBusinessOrderDetailBean.DataBean.ImageListBean ilb : listdata) {
            String m = ilb.getImgurl();
            list.add(m);
        }
        GlobalApplication.upurl.addAll(list);
        startActivity(intent);
    }

    /**
     * Root of the payment popup's content and the popup itself. Both are replaced each time
     * payPopWindows runs and are read by the phone click and by the dismiss cases in onClick.
     */
    AutoLinearLayout pay_tips_ll;
    PopupWindow pop;

    /**
     * Builds the phone-purchase popup but does not show it; the caller does that. A balance at
     * least equal to the price and above zero shows the pay button. Otherwise the coin-package
     * grid is shown and the packages are requested with tag 11. For example, balance 5 and price 3
     * shows the button, while balance 2 and price 3 shows the grid.
     */
    public void payPopWindows() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_tips_pop_windows, null);
        pay_tips_ll = (AutoLinearLayout) view.findViewById(R.id.pay_tips_ll);
        NoScrollGridView gv = (NoScrollGridView) view.findViewById(R.id.pay_tips_gv);
        ImageView cenel1 = (ImageView) view.findViewById(R.id.pay_tips_cenel1);
        // 需要生意币数
        TextView pay = (TextView) view.findViewById(R.id.pay_tips_pay);
        // 帮助
        TextView tohelp = (TextView) view.findViewById(R.id.to_vip_help);
        // 剩余生意币数量
        TextView remin = (TextView) view.findViewById(R.id.pay_tips_remain);

        TextView pay_tips_bt = (TextView) view.findViewById(R.id.pay_tips_bt);
        View pay_tips_gv_layout = (View) view.findViewById(R.id.pay_tips_gv_layout);
        View parent_ll = (View) view.findViewById(R.id.pay_tips_ll);
        View parent = (View) view.findViewById(R.id.parent);

        pay.setText(costamount + " 生意币");
        remin.setText(coinamount + " 生意币");

        // The inner layout, the outer parent, the pay button, the help link and the close icon all
        // report to this activity's onClick.
        parent_ll.setOnClickListener(this);
        parent.setOnClickListener(this);
        pay_tips_bt.setOnClickListener(this);
        tohelp.setOnClickListener(this);
        cenel1.setOnClickListener(this);
        // Both values go through Integer.parseInt, so a non-numeric costamount or coinamount
        // throws NumberFormatException here.
        if (Integer.parseInt(coinamount) >= Integer.parseInt(costamount) && Integer.parseInt(coinamount) > 0) {
            // 生意币充足
            pay_tips_bt.setVisibility(View.VISIBLE);
            pay_tips_gv_layout.setVisibility(View.GONE);
        } else {
            pay_tips_bt.setVisibility(View.GONE);
            pay_tips_gv_layout.setVisibility(View.VISIBLE);
            adapter_coin = new GridAdapter_coin(this, coin_gvdata);
            gv.setAdapter(adapter_coin);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single choice: every package is cleared before the tapped one is marked,
                    // then the payment dialog opens for it.
                    for (CoinChoosseBean.DataBean.RateBean bean : coin_gvdata) {
                        bean.setChoose(false);
                    }
                    coin_gvdata.get(position).setChoose(true);
                    Log.i("jods", "cleans " + coin_gvdata.get(position).isChoose());
                    adapter_coin.notifyDataSetChanged();
                    // 充值生意币
                    // 弹出对话框
                    initPopWindos(coin_gvdata.get(position));
                }
            });

            // 查询生意币套餐
            Map<String, String> map = new HashMap<>();
            map.put("userid", ((String) SPUtils.get(this, MyContains.USER_ID, "")));
            map.put("token", ((String) SPUtils.get(this, MyContains.TOKEN, "")));

            GlobalApplication.app.initdata(map, "https://www.app.example/trade/queryCoinPackage", this, this, 11);
        }

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
    }

    /**
     * "1" pays through Alipay's PayTask and "2" through WeChat's sendPayReq; resolvePay reads
     * paidWith, the value sent with the tag 12 request.
     */
    String payment = "2";
    private String paidWith;

    /**
     * Opens the payment dialog for one coin package. payment is reset to "2" on every open, so
     * WeChat is the default until the radio group changes it. On OK, the choice is copied into
     * paidWith and sent with the package id as tag 12. The popup behind it is closed once the
     * dialog shows.
     */
    private void initPopWindos(final CoinChoosseBean.DataBean.RateBean bean) {
        dialog2 = new CustomDialog(this, R.style.Dialog);
        LayoutInflater mLayoutInflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView1 = mLayoutInflater1.inflate(R.layout.pay_popupwindow1, null);
        TextView ok = (TextView) mView1.findViewById(R.id.pay_popupwindows_ok);
        ImageView dismiss = (ImageView) mView1.findViewById(R.id.dismiss);
        TextView money = (TextView) mView1.findViewById(R.id.menny);
        AutoRadioGroup layout = (AutoRadioGroup) mView1.findViewById(R.id.pay_layout);
        money.setText("￥" + bean.getMoney());
        dismiss.setOnClickListener(this);
        payment = "2";
        layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog2.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("userid", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.USER_ID, "")));
                map.put("token", ((String) SPUtils.get(OtherOrderDetailActivity.this, MyContains.TOKEN, "")));
                map.put("packageid", bean.getId());
                // The amount is sent as "0" along with packageid; the package id identifies what
                // is bought.
                map.put("money", "0");
                // Copying payment at send time means a radio change after the request does not
                // alter which SDK resolvePay uses for the reply.
                paidWith = payment;
                map.put("payment", paidWith);

                GlobalApplication.app.initdata(map, "https://www.app.example/trade/payCoin", OtherOrderDetailActivity.this, OtherOrderDetailActivity.this, 12);
            }
        });
        dialog2.setContentView(mView1);
        dialog2.show();

        if (pop != null)
            pop.dismiss();
    }

    /**
     * Turns the server-signed WeChat parameters into a PayReq and sends it through an IWXAPI
     * created for that app id. "Sign=WXPay" is the fixed package value the WeChat SDK uses for app
     * payments.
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
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, bean.getAppId());
        wxapi.sendReq(req);

    }

    @Override
    protected String initCountName() {
        return "other_OrderDetail";
    }
}
