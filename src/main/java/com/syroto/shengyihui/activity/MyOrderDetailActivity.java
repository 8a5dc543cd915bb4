/*
 * Shows the detail of one purchase or supply order and lets the viewer act on it according to its
 * status. On every resume it requests the order detail with request code 0 or 2, depending on
 * whether the "homeTag" extra was passed, and resolve later routes each server reply by that code
 * to a parser. The parser fills the views and stores contact and balance fields that the click
 * handlers read later, then calls stateShows to pick one bottom button layout for the status.
 * Buttons send further requests (pay for contact, cancel, confirm, remind, collect) whose replies
 * come back through resolve by their own codes. Some replies post a MessageMyBusiness event on
 * EventBus, and tapping an image hands the URL list to SeeGridActivity through
 * GlobalApplication.upurl.
 */
package com.syroto.shengyihui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.order.activity.SureOrderActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.CallBean;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.modles.MessageMyBusiness;
import com.syroto.shengyihui.modles.MyBusinessOrderDetailBean;
import com.syroto.shengyihui.modles.OtheOrderDetailBean;
import com.syroto.shengyihui.modles.UpOrderStateBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.rd.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.OnekeyShare;

import org.json.JSONException;
import org.json.JSONObject;

/**我的订单详情页
 */

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener, ResolveData , AdapterView.OnItemClickListener {
    /**
     * Order type from the "type" extra, read again on each resume and after a confirmation. "1" or
     * "3" give the purchase labels and fields; any other value, null included, gives the supply
     * labels. It also picks the call dialog caption and, for status "2", which owner layout is
     * shown.
     */
    private String oedertype = "";
    private View bt_layout1;
    private View bt_layout2;
    private View bt_layout3;
    private View bt_layout4;
    private View bt_layout5;
    private View bt_layout6;
    private Button bt_cancel;
    private Button bt_cancel2;
    private Button bt_submit;
    private TextView tv_details_share;
    private TextView tv_amount;
    private TextView tv_meney_tips;
    private TextView tv_amount_unit;//数量和单位
    private TextView wuzi_simple_tv;//采购周期
    private TextView tv_wuzi_name_title;
    private TextView locatiom_tv;//所在地区
    private TextView by_the_time_tv;//有效期
    private View supplier_info_layout;//合作方信息
    private View bt_layout_bottom;//按钮背景
    private View locatiom_layout;
    private View the_time_layout;
    private View tv_simple_layout;

    private TextView home_tvName;//姓名
    private TextView home_companyName;//公司和职位
    private RoundImageView home_item_avar;//头像id

    private ImageView mybusiness_details_breck;
    private TextView mybusiness_details_title;
    /**
     * Created by initPopWindow each time the share popup is opened, so it stays null until then;
     * showShare checks for null before dismissing it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Last parsed detail reply, replaced by each detail response even when its code is not the
     * success value. It is null until the first reply arrives, which is why the share and avatar
     * handlers check it first.
     */
    private OtheOrderDetailBean bean;
    /**
     * Holds the invalid time from the detail reply. For status "3", stateShows overwrites it with
     * the difference text from DateUtils.getDatePoor and shows that text.
     */
    private String time = "";
    private ImageView status_iv;
    /**
     * User id of the order owner from the reply. It is compared with the logged-in user id so the
     * owner and other viewers get different button layouts.
     */
    private String userid = "";
    private TextView wuzi_meney_tv;//单价
    private TextView tv_wuzi_name;//物资名称
    /**
     * Order id taken from the "id" extra on every resume. It is sent with the detail, pay, cancel
     * and confirm requests.
     */
    private String id = "";
    private NoScrollGridView noScrollgridview_iv;
    /**
     * Shared by reference with the GridAdapter. It is cleared and refilled in place on each detail
     * reply, so the adapter and onItemClick always read the same current image list.
     */
    private final List<MyBusinessOrderDetailBean.DataBean.ImageListBean> listdata = new ArrayList<>();
    /**
     * When equal to "homeTag", the detail is requested with code 0 and parsed by resolvethree; any
     * other value, null included, uses code 2 and resolveone.
     */
    private String tag = "";
    private TextView description_tv;//描述
    /**
     * Cancel confirmation dialog built in clickCancel. Its button listeners dismiss it through
     * this field, which is assigned by builder.create before the dialog is shown.
     */
    private CustomDialog mCustomDialog;
    /**
     * Phone payment dialog built in the bt_phone branch. dialog_bt dismisses it when the user goes
     * to recharge, and resolvefour dismisses it after a successful code 3 payment.
     */
    private CustomDialog dialog;
    private TextView bt_massege;
    /**
     * Owner's user id used as the chat target and as the SPUtils key under which the owner's name
     * and icon are stored.
     */
    private String imId = "";
    private String imicon = "";
    private TextView bt_phone;
    /**
     * Contact cost and current coin balance as strings. The call dialog parses both with
     * Integer.parseInt to choose its button text and action.
     */
    private String costamount = "";
    private String coinamount = "";
    /**
     * "1" means the phone contact (payphone) or the chat contact (payim) is already paid, so the
     * tap acts at once without the payment step; resolvefour sets them to "1" after a successful
     * payment.
     */
    private String payphone = "";
    private String payim = "";
    /**
     * Number passed to call(). It is filled from the detail reply and replaced by the number in a
     * successful payment reply.
     */
    private String phone = "";
    private TextView tv_chakan;//查看
    private TextView tv_shenghe;//审核
    private TextView tv_lianxi;//联系
    private TextView foot_tv_tips;//提示展示
    /**
     * Intent extra key for the fragment index that is echoed back in every MessageMyBusiness event
     * this screen posts.
     */
    public static final String FRAGMENTINDEX = "fragmentindex";
    /**
     * Stays -1 when the starting intent carries no fragment index.
     */
    private int fragmentIndex = -1;
    /**
     * Created when the activity is constructed and used to post the scroll-to-top until after the
     * new content has been laid out.
     */
    private final Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.actiivty_my_order_detail;
    }

    @Override
    protected void initView() {
        // Extras that never change for this screen are read once here; type and id are read again
        // in onResume.
        fragmentIndex = getIntent().getIntExtra(FRAGMENTINDEX, fragmentIndex);
        // May be null when the extra is absent; every comparison puts the literal first, so null
        // simply counts as "not homeTag".
        tag = getIntent().getStringExtra("homeTag");
        tv_details_share = (TextView) findView(R.id.tv_details_share);
        //个人信息
        home_item_avar = (RoundImageView) findView(R.id.home_item_avar);
        home_tvName= (TextView) findView(R.id.home_tvName);//姓名
        home_companyName= (TextView) findView(R.id.home_companyName);//公司和职位

        mybusiness_details_breck = (ImageView) findView(R.id.mybusiness_details_breck);
        mybusiness_details_title = (TextView) findView(R.id.mybusiness_details_title);

        bt_layout1 = findView(R.id.bt_layout1);
        bt_layout2 = findView(R.id.bt_layout2);
        bt_layout3 = findView(R.id.bt_layout3);
        bt_layout4 = findView(R.id.bt_layout4);
        bt_layout5 = findView(R.id.bt_layout5);
        bt_layout6 = findView(R.id.bt_layout6);
        supplier_info_layout = findView(R.id.supplier_info_layout);

        bt_phone = (TextView) findViewById(R.id.bt_phone);
        bt_massege = (TextView) findViewById(R.id.bt_massege);
        tv_wuzi_name_title = (TextView) findViewById(R.id.tv_wuzi_name_title);
        wuzi_meney_tv = (TextView) findViewById(R.id.wuzi_meney_tv);
        tv_wuzi_name = (TextView) findView(R.id.tv_wuzi_name);
        foot_tv_tips = (TextView) findView(R.id.foot_tv_tips);
        bt_layout_bottom = findView(R.id.bt_layout_bottom);
        status_iv = (ImageView) findView(R.id.status_iv);
        locatiom_layout = findView(R.id.locatiom_layout);
        the_time_layout = findView(R.id.the_time_layout);
        tv_amount = (TextView) findView(R.id.tv_amount);
        tv_meney_tips = (TextView) findView(R.id.tv_meney_tips);
        tv_amount_unit = (TextView) findView(R.id.tv_amount_unit);
        wuzi_simple_tv = (TextView) findView(R.id.wuzi_simple_tv);
        locatiom_tv = (TextView) findView(R.id.locatiom_tv);
        by_the_time_tv = (TextView) findView(R.id.by_the_time_tv);
        description_tv = (TextView) findView(R.id.description_tv);
        noScrollgridview_iv = (NoScrollGridView) findView(R.id.noScrollgridview_iv);
        bt_submit = (Button) findView(R.id.bt_submit);
        bt_cancel = (Button) findView(R.id.bt_cancel);
        bt_cancel2 = (Button) findView(R.id.bt_cancel2);
        tv_simple_layout = findView(R.id.tv_simple_layout);
        tv_lianxi = (TextView) findView(R.id.tv_lianxi);
        tv_chakan = (TextView) findView(R.id.tv_chakan);
        tv_shenghe = (TextView) findView(R.id.tv_shenghe);
        // The order header block is forced visible whatever its visibility in the layout.
        View messagedetail_aboutUs_title = findView(R.id.order_detail_head_layout);
        messagedetail_aboutUs_title.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing loads here; the detail request lives in onResume so the screen refreshes whenever it
     * returns to the foreground, for example after a recharge or the trade screen.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected String initCountName() {
        // The name returned depends on the same tag that decides which detail parser runs.
        if ("homeTag".equals(tag)) {
            return "other_OrderDetail";
        } else {
            return "my_OrderDetail";
        }

    }

    @Override
    protected void initEvent() {
        // Only views that exist in every state are wired here. The footer share views and bt1/bt2
        // get their listeners in stateShows, when their layout is chosen.
        mybusiness_details_breck.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_cancel2.setOnClickListener(this);
        bt_massege.setOnClickListener(this);
        bt_phone.setOnClickListener(this);
        home_item_avar.setOnClickListener(this);
        noScrollgridview_iv.setOnItemClickListener(this);
        tv_details_share.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        oedertype = getIntent().getStringExtra("type");
        String from;
        // The string code is parsed to an int below and comes back as the from argument of
        // resolve, selecting resolvethree for "0" and resolveone for "2".
        if ("homeTag".equals(tag)) {
            from = "0";
        } else {
            from = "2";
        }

        // In the supply branch, the two label views are renamed to validity and region and three
        // rows are hidden. The parsers match this by writing the area into wuzi_meney_tv and the
        // validity into tv_amount_unit for non-purchase types.
        if ("1".equals(oedertype) || "3".equals(oedertype)) {
            mybusiness_details_title.setText("采购订单");
            tv_wuzi_name_title.setText("采购物资：");
        } else {
            mybusiness_details_title.setText("供应订单");
            tv_wuzi_name_title.setText("供应物资：");
            tv_amount.setText("有效期至：");
            tv_meney_tips.setText("所在地区：");
            the_time_layout.setVisibility(View.GONE);
            locatiom_layout.setVisibility(View.GONE);
            tv_simple_layout.setVisibility(View.GONE);

        }

        id = getIntent().getStringExtra("id");
        //采购订单信息
        String url = "https://www.orders.example/v143/order/orderDetail";
        Map<String, String> map_params = new HashMap<>();
        // User id and token come from SPUtils and are sent with every request on this screen; an
        // empty string is sent when nothing is stored.
        map_params.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        map_params.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
        map_params.put("id", id);


        // The reply is delivered to resolve with this request code, where the view filling and
        // stateShows happen.
        GlobalApplication.app.initdata(map_params, url, this, this, Integer.parseInt(from));
    }


    /**
     * 状态显示
     *
     * @param status
     */
    private void stateShows(String status) {
        // The bottom bar is shown first for every status; only the default branch hides it again.
        bt_layout_bottom.setVisibility(View.VISIBLE);
        // status must be non-null, since a switch on a String dereferences it; the resulting
        // exception would be caught by the calling parser's try block.
        switch (status) {
            case "2"://待确认：2 已确认：3
                // Owner check: the stored login id is compared with the owner id saved by the
                // parser just before this call, so the parser must set userid first.
                if (SPUtils.get(this, MyContains.USER_ID, "").equals(userid)) {
                    // The owner of a type "1" order gets layout 1 and any other owner gets layout
                    // 2, each with its own share view wired to onClick.
                    if ("1".equals(oedertype)) {
                        showOrHiddenLayout(bt_layout1);
                        TextView tv_footer_shares0 = (TextView) findView(R.id.tv_footer_shares0);
                        tv_footer_shares0.setOnClickListener(this);
                    } else {
                        showOrHiddenLayout(bt_layout2);
                        TextView tv_footer_shares1 = (TextView) findView(R.id.tv_footer_shares1);
                        tv_footer_shares1.setOnClickListener(this);
                    }


                } else {
                    // A viewer who is not the owner sees layout 3, which holds the trade and
                    // contact buttons.
                    showOrHiddenLayout(bt_layout3);
                }

                status_iv.setImageResource(R.mipmap.ic_release_details);

                break;
            case "3"://待确认：2 已确认：3
                status_iv.setImageResource(R.mipmap.ic_confirm_details);
                // The raw invalid time is parsed and turned into difference text, which both the
                // owner and the viewer branches display.
                time = DateUtils.getDatePoor(DateUtils.parse(time));
                if (SPUtils.get(this, MyContains.USER_ID, "").equals(userid)) {

                    // The owner sees layout 6, where bt2 sends a reminder; any other viewer sees
                    // layout 5, where bt1 confirms cooperation.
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

                break;
            case "4"://  已达成
            case "5":
                status_iv.setImageResource(R.mipmap.ic_reach_details);
                // Passing null hides all six button layouts while the bottom bar stays visible, so
                // the partner info block below becomes the only footer content.
                showOrHiddenLayout(null);
                supplier_info_layout.setVisibility(View.VISIBLE);
                TextView supplier_info_title = (TextView) findView(R.id.supplier_info_title);
                TextView supplier_info_company = (TextView) findView(R.id.supplier_info_company);
                TextView supplier_info_name = (TextView) findView(R.id.supplier_info_name);
                TextView supplier_info_phone = (TextView) findView(R.id.supplier_info_phone);

                // The partner fields come from the last detail reply, so bean must already be set,
                // as it is when a parser calls this method.
                supplier_info_title.setText(bean.getData().getCooperationTitle());
                supplier_info_company.setText(bean.getData().getCooperationCompanyName());
                supplier_info_name.setText(bean.getData().getCooperationUserName());
                supplier_info_phone.setText(bean.getData().getCooperationPhoneNo());


                break;
            case "6"://已取消
                // Statuses 6, 7, 9 and 10 share layout 4 and differ only in the status icon; the
                // server's order message fills the footer.
                showOrHiddenLayout(bt_layout4);
                status_iv.setImageResource(R.mipmap.ic_cancel_details);
                foot_tv_tips.setText(bean.getData().getOrderMsg());
                break;
            case "7"://有效期满
                showOrHiddenLayout(bt_layout4);
                status_iv.setImageResource(R.mipmap.ic_overdue_details);
                foot_tv_tips.setText(bean.getData().getOrderMsg());
                break;
            case "8"://违规下架
                showOrHiddenLayout(bt_layout4);
                status_iv.setImageResource(R.mipmap.ic_off_shelf_details);
                String orderMsg = bean.getData().getOrderMsg();

                // Status 8 turns part of the message into a link that opens the order rules page
                // in CompanyMicroEditActivity.
                SpannableStringBuilder mBuilder = new SpannableStringBuilder(orderMsg);
                //设置部分文字点击事件
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(MyOrderDetailActivity.this, CompanyMicroEditActivity.class);
                        intent.putExtra("url", "https://www.orders.example/handle.jsp");
                        intent.putExtra("title", "订单发布规则");
                        startActivity(intent);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link is drawn in the app title colour without underline or shadow
                        // instead of the default link style.
                        ds.setColor(getResources().getColor(R.color.app_title));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };

                // The span starts at the first 《 and ends one past the first 》, so both brackets
                // are included. For example, with 《 at index 4 and 》 at index 9 it covers 4 to 10.
                // If either bracket is missing, indexOf returns -1 and setSpan throws, and the
                // parser's catch only logs it.
                mBuilder.setSpan(clickableSpan, orderMsg.indexOf("《"),
                        orderMsg.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                foot_tv_tips.setText(mBuilder);
                // A transparent highlight keeps the tapped link from flashing a background.
                // LinkMovementMethod is needed or the ClickableSpan never receives clicks.
                foot_tv_tips.setHighlightColor(Color.parseColor("#00000000"));
                foot_tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case "9"://已失效
                showOrHiddenLayout(bt_layout4);
                status_iv.setImageResource(R.mipmap.ic_invalid_details);
                foot_tv_tips.setText(bean.getData().getOrderMsg());
                break;
            case "10"://已终止
                showOrHiddenLayout(bt_layout4);
                status_iv.setImageResource(R.mipmap.ic_end_details);
                foot_tv_tips.setText(bean.getData().getOrderMsg());
                break;
            default:
                // Any status outside 2 to 10 hides the whole bottom bar.
                bt_layout_bottom.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 显示或者隐藏layout
     *
     * @param layout
     */
    private void showOrHiddenLayout(View layout) {
        // Every layout is hidden before one is shown, so at most one of the six is visible at any
        // time.
        bt_layout1.setVisibility(View.GONE);
        bt_layout2.setVisibility(View.GONE);
        bt_layout3.setVisibility(View.GONE);
        bt_layout4.setVisibility(View.GONE);
        bt_layout5.setVisibility(View.GONE);
        bt_layout6.setVisibility(View.GONE);

        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        String url;
        Map<String, String> map_params;
        switch (v.getId()) {
            case R.id.bt_phone:
                //判断是否已经登录没登录跳转登录界面
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                // Contact already paid: the dialer opens at once with the stored number and a
                // query request is sent with code 16.
                if ("1".equals(payphone)) {
                    GlobalApplication.app.mapEvent.put("action", "电话联系_立即");
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                    call();
                    url = "https://www.orders.example/order/queryIMOrder";
                    map_params = new HashMap<>();
                    map_params.put("fromuserid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                    map_params.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                    map_params.put("touserid", imId);
                    GlobalApplication.app.initdata(map_params, url, this, this, 16);
                } else {
                    // Contact not paid yet: a dialog shows the cost and the remaining balance, and
                    // its button's text and action depend on whether the balance covers the cost.
                    LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    dialog = new CustomDialog(this, R.style.Dialog);
                    View call_window = layoutInflater
                            .inflate(R.layout.call_window, null);
                    TextView dialog_tv1 = (TextView) call_window.findViewById(R.id.dialog_tv1);
                    TextView dialog_tv2 = (TextView) call_window.findViewById(R.id.dialog_tv2);
                    TextView dialog_tv3 = (TextView) call_window.findViewById(R.id.dialog_tv3);
                    final Button bt = (Button) call_window.findViewById(R.id.dialog_bt);
                    bt.setOnClickListener(this);
                    dialog.addContentView(call_window, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    dialog.setContentView(call_window);
                    dialog_tv2.setText("支付" + costamount + "枚生意币");
                    dialog_tv3.setText("剩余生意币：" + coinamount + "枚");

                    bt.setOnClickListener(this);

                    if ("1".equals(oedertype)) {
                        dialog_tv1.setText("电话联系采购商");
                    } else {
                        dialog_tv1.setText("电话联系供应商");
                    }
                    // The balance must cover the cost and be positive. For example, balance 5 and
                    // cost 3 gives "contact now"; balance 0 and cost 0 fails the second test and
                    // offers recharge. Non-numeric strings make parseInt throw.
                    if (Integer.parseInt(coinamount) >= Integer.parseInt(costamount) && Integer.parseInt(coinamount) > 0) {
                        bt.setText("立即联系");
                    } else {
                        bt.setText("生意币不足，立即充值");
                    }

                    dialog.show();
                }


                break;
            case R.id.dialog_bt:
                // The dialog button repeats the same test. If it passes, it pays with transtype
                // "1" under code 3 and resolvefour dials on success; otherwise it opens the
                // recharge screen, and onResume later refetches the balance.
                if (Integer.parseInt(coinamount) >= Integer.parseInt(costamount) && Integer.parseInt(coinamount) > 0) {
                    url = "https://www.orders.example/trade/payOrder";
                    map_params = new HashMap<>();
                    map_params.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                    map_params.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                    map_params.put("transtype", "1");
                    map_params.put("orderid", id);
                    GlobalApplication.app.mapEvent.put("action", "购买后立即电话联系");
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                    GlobalApplication.app.initdata(map_params, url, this, this, 3);

                } else {
                    Intent intent = new Intent(this, BusinessCoinActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    GlobalApplication.app.mapEvent.put("action", "去充值");
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                }


                break;
            case R.id.bt_massege:
                GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
                MobclickAgent.onEvent(MyOrderDetailActivity.this, "order_detail", GlobalApplication.app.mapEvent);
                //判断是否已经登录没登录跳转登录界面
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                // Before the first detail reply imId is empty, so the chat button does nothing.
                if (TextUtils.isEmpty(imId)) {
                    return;
                }
                String name = bean.getData().getUsername();
                // The owner's name and icon are cached under keys derived from imId.
                SPUtils.set(MyOrderDetailActivity.this, imId, name);
                SPUtils.set(MyOrderDetailActivity.this, imId + "imicon", imicon);

                // Chat already paid: the chat library's user cache is refreshed so the
                // conversation shows the name and avatar. Otherwise it pays with transtype "2"
                // under code 8, and resolvefour opens the chat on success.
                if ("1".equals(payim)) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(imId, name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                    RongIM.getInstance().startConversation(MyOrderDetailActivity.this, Conversation.ConversationType.PRIVATE, imId, name);
                } else {
                    url = "https://www.orders.example/trade/payOrder";
                    map_params = new HashMap<>();
                    map_params.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                    map_params.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                    map_params.put("transtype", "2");
                    map_params.put("orderid", id);
                    GlobalApplication.app.initdata(map_params, url, this, this, 8);
                }


                break;
            case R.id.tv_footer_shares1:
            case R.id.tv_footer_shares0:
            case R.id.tv_details_share://分享
                //判断是否已经登录没登录跳转登录界面
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                // Sharing needs the share fields of a loaded reply; before one arrives the tap is
                // ignored.
                if (bean == null) {
                    break;
                }
                String terms1 = bean.getData().getSharedesc();
                String termsImgurl1 = bean.getData().getShareicon();
                String title1 = bean.getData().getSharetile();
                String url1 = bean.getData().getShareurl();

                showShare(termsImgurl1, title1, terms1, url1);

                break;
            case R.id.mybusiness_details_breck://返回
                MyOrderDetailActivity.this.finish();
                break;

            case R.id.mybusiness_details_share://分享弹窗
                //判断是否已经登录没登录跳转登录界面
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                if (bean != null) {
                    initPopWindow(bean);
                    // The popup opens below the anchor, shifted 90dp to the left, and the window
                    // is dimmed to half alpha. The popup's dismiss listener restores full opacity.
                    mPopupWindow.showAsDropDown(v, -DensityUtils.dpToPx(90), 0);
                    backgroundAlpha(0.5f);//0.0-1.0

                }
                break;

            case R.id.bt_submit: //去交易
                GlobalApplication.app.mapEvent.put("action", getString(R.string.order_submit));
                MobclickAgent.onEvent(MyOrderDetailActivity.this, "order_detail", GlobalApplication.app.mapEvent);
                Intent intent = new Intent(MyOrderDetailActivity.this, SureOrderActivity.class);
                // The message position extra is passed through so the trade screen can also report
                // back to the originating list.
                int position = getIntent().getIntExtra("messagePosition", -1);
                intent.putExtra("orderid", id);
                intent.putExtra("messagePosition", position);
                startActivity(intent);

                break;
            case R.id.bt_cancel:
            case R.id.bt_cancel2://取消发布
                //判断是否已经登录没登录跳转登录界面
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                GlobalApplication.app.mapEvent.put("action", getString(R.string.order_cancel));
                MobclickAgent.onEvent(MyOrderDetailActivity.this, "order_detail", GlobalApplication.app.mapEvent);
                // The button id is passed on so the confirmation text differs between cancel and
                // cancel2.
                clickCancel(v.getId());
                break;
            case R.id.bt2://提醒对方确认订单
                GlobalApplication.app.mapEvent.put("action", getString(R.string.remind));
                MobclickAgent.onEvent(MyOrderDetailActivity.this, "order_detail", GlobalApplication.app.mapEvent);
                String urlbt2 = "https://www.orders.example/v143/order/remindConfirmOrder";
                Map<String, String> mapbt2 = new HashMap<>();
                mapbt2.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                mapbt2.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                // The reminder uses the id straight from the intent and the counterpart id from
                // the loaded bean, and its reply is shown as a toast by resolve code 9.
                mapbt2.put("id", getIntent().getStringExtra("id"));
                mapbt2.put("supuserid", bean.getData().getSupuserid());
                GlobalApplication.app.initdata(mapbt2, urlbt2, this, this, 9);

                break;
            case R.id.bt1://确认合作

                GlobalApplication.app.mapEvent.put("action", getString(R.string.confirm_cooperation));
                MobclickAgent.onEvent(MyOrderDetailActivity.this, "order_detail", GlobalApplication.app.mapEvent);
                //判断是否已经登录没登录跳转登录界面
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                url = "https://www.orders.example/order/updateOrderStatus";
                map_params = new HashMap<>();
                map_params.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                map_params.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                // Status "4" is sent under code 4. On success resolve reloads the detail and posts
                // status "4" to the message list.
                map_params.put("status", "4");
                map_params.put("id", id);
                GlobalApplication.app.initdata(map_params, url, this, this, 4);

                break;
            case R.id.home_item_avar://点击头像
                if (bean != null) {
                    // The owner id from the loaded reply is passed to ExtKt.toInfoAct; nothing
                    // happens before a reply arrives.
                    ExtKt.toInfoAct(this, bean.getData().getUserid());
                }
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void call() {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is required.
        startActivity(intent);
    }

    /**
     * 取消,下架 dialog
     */
    private void clickCancel(int actionId) {
        // 自定义dialog
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // bt_cancel gets the purchase wording and bt_cancel2 the supply wording; the request sent
        // is the same.
        if (actionId == R.id.bt_cancel) {
            builder.setMessage("您还未完成订单采购，\n是否确定取消该订单的发布？？");
        } else {
            builder.setMessage("供应信息给您带来生意机会，\n确定取消该供应的发布？");
        }

        // 设置dialog按钮
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends status "6" under code 1, and resolvetow then notifies
                        // the message list and closes the screen.
                        mCustomDialog.dismiss();
                        String url = "https://www.orders.example/order/updateOrderStatus";
                        //采购订单信息
                        Map<String, String> map_params = new HashMap<>();
                        map_params.put("userid", (String) SPUtils.get(MyOrderDetailActivity.this, MyContains.USER_ID, ""));
                        map_params.put("token", (String) SPUtils.get(MyOrderDetailActivity.this, MyContains.TOKEN, ""));
                        map_params.put("id", id);
                        map_params.put("status", "6");
                        GlobalApplication.app.initdata(map_params, url, MyOrderDetailActivity.this, MyOrderDetailActivity.this, 1);

                    }
                });
        builder.setNegativeButton("暂不",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCustomDialog.dismiss();
                    }
                });
        // 创建并显示
        mCustomDialog = builder.create();
        // The dialog must be created before its message view can be looked up; the text is then
        // centred because the message contains a line break.
        TextView viewById = (TextView) mCustomDialog.findViewById(R.id.tv_dialog_context);
        viewById.setGravity(Gravity.CENTER);
        mCustomDialog.show();
    }

    /**
     * 初始化弹窗
     */

    private void initPopWindow(final OtheOrderDetailBean bean) {
        View contentView = View.inflate(this, R.layout.pop_share_title1, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView item_share = (TextView) contentView.findViewById(R.id.item_share);
        TextView item_collection = (TextView) contentView.findViewById(R.id.item_collection);
        TextView cancel_collection = (TextView) contentView.findViewById(R.id.cancel_collection);
        // Iscollect "0" shows collect and "1" shows uncollect; any other value leaves both views
        // as the layout defines them.
        if ("0".equals(bean.getData().getIscollect())) {
            cancel_collection.setVisibility(View.GONE);
            item_collection.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getData().getIscollect())) {
            cancel_collection.setVisibility(View.VISIBLE);
            item_collection.setVisibility(View.GONE);
        }
        // The owner cannot collect their own order, so both collect views are hidden for them
        // whatever iscollect says.
        if (SPUtils.get(this, MyContains.USER_ID, "").equals(bean.getData().getUserid())) {
            cancel_collection.setVisibility(View.GONE);
            item_collection.setVisibility(View.GONE);
        }
        item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏
                String url = "https://www.orders.example/info/collectOrder";
                Map<String, String> map_params = new HashMap<>();
                map_params.put("userid", (String) SPUtils.get(MyOrderDetailActivity.this, MyContains.USER_ID, ""));
                map_params.put("token", (String) SPUtils.get(MyOrderDetailActivity.this, MyContains.TOKEN, ""));
                map_params.put("id", bean.getData().getOrderid());
                // Collect is sent under code 5. Resolve then sets iscollect to "1", so the next
                // popup built shows the uncollect entry.
                GlobalApplication.app.initdata(map_params, url, MyOrderDetailActivity.this, MyOrderDetailActivity.this, 5);

            }
        });
        item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String terms = bean.getData().getSharedesc();
                String termsImgurl = bean.getData().getShareicon();
                String title = bean.getData().getSharetile();
                String url = bean.getData().getShareurl();

                showShare(termsImgurl, title, terms, url);

            }
        });
        cancel_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消收藏
                String url = "https://www.orders.example/order/removeCollectOrder";
                Map<String, String> map_params = new HashMap<>();
                map_params.put("userid", (String) SPUtils.get(MyOrderDetailActivity.this, MyContains.USER_ID, ""));
                map_params.put("token", (String) SPUtils.get(MyOrderDetailActivity.this, MyContains.TOKEN, ""));
                map_params.put("id", bean.getData().getOrderid());
                // Uncollect is sent under code 7, and resolve sets iscollect back to "0".
                GlobalApplication.app.initdata(map_params, url, MyOrderDetailActivity.this, MyOrderDetailActivity.this, 7);

            }
        });
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置popWindow弹出窗体动画效果
        mPopupWindow.setAnimationStyle(R.style.PPDialog);
        // 消失时恢复背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing by any route restores full window opacity that was lowered when the
                // popup opened.
                backgroundAlpha(1.0f);
                mPopupWindow.dismiss();
            }
        });
        contentView.measure(0, 0);
    }

    /**
     * @param bgAlpha 1.0表示不透明
     */
    private void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The alpha applies to the whole activity window, so 0.5 dims everything behind the popup.
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);

    }

    @Override
    public void resolve(String result, int from) {
        // Routes each reply by the request code given to initdata: 0 and 2 are detail replies, 1
        // is cancel, 3 and 8 are paid contact, 9 is reminder, 4 is confirm, and 5 to 7 are collect
        // actions; other codes are ignored.
        switch (from) {
            case 0://其他人查看采供订单详情

                resolvethree(result);

                break;
            case 1://更改订单状态

                resolvetow(result);

                break;
            case 2://查看自己的采购供应订单详情

                resolveone(result);

                break;
            case 3://订单电话联系
            case 8://订单im
                resolvefour(result, from);

                break;
            case 9://提醒确认订单
                try {
                    // The reminder reply's msg field is shown in a centred custom toast. A missing
                    // msg or invalid JSON throws JSONException, which is only printed.
                    JSONObject jsonObject = new JSONObject(result);
                    Toast toast = new Toast(getApplicationContext());
                    View view = LayoutInflater.from(this).inflate(
                            R.layout.toast_layout, null);
                    TextView toast_tv = (TextView) view
                            .findViewById(R.id.toast_tv);
                    toast_tv.setText(jsonObject.getString("msg"));
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(
                            Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4: // 确认合作成功
                try {
                    UpOrderStateBean upState = new Gson().fromJson(result, UpOrderStateBean.class);
                    // A non-success code shows the server message and stops. A parse failure is
                    // logged and also stops, so the reload below runs only after a successful
                    // confirmation.
                    if (!"000000".equals(upState.getCode())) {
                        Toast.makeText(this, upState.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                } catch (Exception e) {
                    Log.i("jods", e.toString());
                    break;
                }
                // Repeats the onResume steps so the screen reloads in its new status under the
                // same detail request code.
                oedertype = getIntent().getStringExtra("type");
                String detailFrom;
                if ("homeTag".equals(tag)) {
                    detailFrom = "0";
                } else {
                    detailFrom = "2";
                }

                if ("1".equals(oedertype) || "3".equals(oedertype)) {
                    mybusiness_details_title.setText("采购订单");
                    tv_wuzi_name_title.setText("采购物资：");
                } else {
                    mybusiness_details_title.setText("供应订单");
                    tv_wuzi_name_title.setText("供应物资：");
                    tv_amount.setText("有效期至：");
                    tv_meney_tips.setText("所在地区：");
                    the_time_layout.setVisibility(View.GONE);
                    locatiom_layout.setVisibility(View.GONE);
                    tv_simple_layout.setVisibility(View.GONE);

                }


                id = getIntent().getStringExtra("id");
                //采购订单信息
                String url = "https://www.orders.example/v143/order/orderDetail";
                Map<String, String> map_params = new HashMap<>();
                map_params.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                map_params.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                map_params.put("id", id);


                GlobalApplication.app.initdata(map_params, url, this, this, Integer.parseInt(detailFrom));
                //如果是从系统消息界面跳转过来的那么返回系统消息界面更新对应的数据
                int messagePosition = getIntent().getIntExtra("messagePosition", -1);
                // Only when the screen was opened from a message list (position not -1) is that
                // list told the item moved to status "4".
                if (messagePosition != -1) {
                    MessageMyBusiness mBusniess = new MessageMyBusiness();
                    mBusniess.setMessagePosition(messagePosition);
                    mBusniess.setMessageStatus("4");
                    mBusniess.setOrdertype(oedertype);
                    mBusniess.setFragmentIndex(fragmentIndex);
                    EventBus.getDefault().post(mBusniess);
                }
                break;
            case 5://收藏信息
            case 6://下架
            case 7://收藏取消
                // Code 5 marks the loaded order collected, code 7 uncollected, and code 6 closes
                // the screen. The server message is then toasted whatever the code.
                if (from == 5) {
                    bean.getData().setIscollect("1");
                    mPopupWindow.dismiss();

                }
                if (from == 6) {
                    MyOrderDetailActivity.this.finish();
                    mPopupWindow.dismiss();

                }
                if (from == 7) {
                    bean.getData().setIscollect("0");
                    mPopupWindow.dismiss();

                }
                try {
                    Gson gson = new Gson();
                    ClloectOrderBean impessBean = gson.fromJson(result, ClloectOrderBean.class);


                    Toast.makeText(this, impessBean.getMsg() + " ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.i("jods", e.toString());
                }
                break;

            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // upurl is an application-wide list filled by onItemClick, so it is emptied when this
        // screen goes away.
        GlobalApplication.upurl.clear();

    }

    /**
     * 拨打电话或者发送消息的返回结果
     *
     * @param result
     */
    private void resolvefour(final String result, int from) {
        try {
            Gson gson = new Gson();
            CallBean calldatabean = gson.fromJson(result, CallBean.class);
            // On success the phone number is taken from the payment reply.
            if ("000000".equals(calldatabean.getCode())) {
                phone = calldatabean.getData().getPhone();
                // Code 3 marks the phone contact as paid so later taps dial directly, closes the
                // payment dialog and dials.
                if (from == 3) {
                    payphone = "1";
                    dialog.dismiss();
                    call();
                }
                // Code 8 marks chat as paid and opens a private conversation with the owner's id
                // from the loaded bean.
                if (from == 8) {
                    payim = "1";
                    String name = bean.getData().getUsername();
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getData().getUserid(), name, TextUtils.isEmpty(imicon) ? null : Uri.parse(imicon)));
                    RongIM.getInstance().startConversation(MyOrderDetailActivity.this, Conversation.ConversationType.PRIVATE, bean.getData().getUserid(), name);
                }
            } else {

                // On failure the code and message are joined in one toast; parse errors are only
                // logged.
                Toast.makeText(this, calldatabean.getCode() + calldatabean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * 其他人查看采供订单详情
     *
     * @param result
     */
    @SuppressLint("SetTextI18n")
    private void resolvethree(final String result) {
        try {
            Gson gson = new Gson();
            // The bean is replaced before the code is checked, so a failed reply still becomes the
            // current bean.
            bean = gson.fromJson(result, OtheOrderDetailBean.class);
            if ("000000".equals(bean.getCode())) {
                tv_wuzi_name.setText(bean.getData().getName());
                // Amount and unit are joined with no space; for example "100" and "吨" show "100吨".
                tv_amount_unit.setText(bean.getData().getAmount() + bean.getData().getUnit());
                if (!TextUtils.isEmpty(bean.getData().getMoney())) {
                    wuzi_meney_tv.setText(bean.getData().getMoney());
                }
                if ("1".equals(oedertype) || "3".equals(oedertype)) {
                    wuzi_simple_tv.setText(bean.getData().getCycle());
                    locatiom_tv.setText(bean.getData().getArea());
                    by_the_time_tv.setText(bean.getData().getValiddate());
                } else {
                    // For supply orders the two fields relabelled in onResume take the area and
                    // the validity date instead.
                    wuzi_meney_tv.setText(bean.getData().getArea());
                    tv_amount_unit.setText(bean.getData().getValiddate());
                }
                // Time and owner id must be stored before stateShows, which reads both.
                time = bean.getData().getInvalidTime();
                userid = bean.getData().getUserid();

                stateShows(bean.getData().getStatus());
                // The area and validity are written again after stateShows, whatever the order
                // type.
                locatiom_tv.setText(bean.getData().getArea());
                by_the_time_tv.setText(bean.getData().getValiddate());

                // These fields feed the contact handlers: the chat target and icon, the dialog's
                // cost and balance, and the paid flags.
                imId = bean.getData().getUserid();
                imicon = bean.getData().getUsericon();
                costamount = bean.getData().getCostamount();
                coinamount = bean.getData().getCoinamount();
                String companyname = bean.getData().getCompanyname();
                String job = bean.getData().getJob();
                // Company and job are joined with a separator string resource between them.
                home_companyName.setText(companyname + getResources().getString(R.string.shu_fengge) + job);

                home_tvName.setText(bean.getData().getUsername());
                GlobalApplication.imageLoader.displayImage(bean.getData().getUsericon(), home_item_avar);
                phone = bean.getData().getPhone();
                payphone = bean.getData().getPayphone();
                payim = bean.getData().getPayim();
                if (TextUtils.isEmpty(bean.getData().getRemark())) {
                    description_tv.setVisibility(View.GONE);
                } else {
                    //设置问题描述前面的颜色
                    SpannableStringBuilder mBuilder = new SpannableStringBuilder(getResources().getString(R.string.description) + bean.getData().getRemark());
                    // Only the prefix label is coloured; the span ends at the label's length, so
                    // the remark text keeps the default colour.
                    mBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_hui5)), 0, getResources().getString(R.string.description).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    description_tv.setText(mBuilder);
                }

                tv_shenghe.setText(bean.getData().getStatusinfo());
                tv_chakan.setText(bean.getData().getBrowserinfo());
                tv_lianxi.setText(bean.getData().getConactinfo());
                List<MyBusinessOrderDetailBean.DataBean.ImageListBean> imageList = bean.getData().getImageList();

                // The shared list is refilled in place rather than replaced, because the adapter
                // and onItemClick hold this same list.
                listdata.clear();
                listdata.addAll(imageList);

                initInfoImages(noScrollgridview_iv);
                final ScrollView sv = (ScrollView) findViewById(R.id.my_scrollView);
                // Scrolling is posted so it runs after the new content has been laid out;
                // otherwise the content could keep an offset.
                handler.post(new Runnable() {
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
     * 更改订单状态
     *
     * @param result
     */
    private void resolvetow(final String result) {
        try {
            Gson gson = new Gson();

            UpOrderStateBean upBean = gson.fromJson(result, UpOrderStateBean.class);


            // On success the message list, if the screen came from one, learns the order is now
            // status "6", and the screen closes; otherwise the server message is shown.
            if ("000000".equals(upBean.getCode())) {

                int messagePosition = getIntent().getIntExtra("messagePosition", -1);
                if (messagePosition != -1) {
                    MessageMyBusiness mBusniess = new MessageMyBusiness();
                    mBusniess.setMessagePosition(messagePosition);
                    mBusniess.setMessageStatus("6");
                    mBusniess.setOrdertype(oedertype);
                    mBusniess.setFragmentIndex(fragmentIndex);
                    EventBus.getDefault().post(mBusniess);
                }

                MyOrderDetailActivity.this.finish();
            } else {
                Toast.makeText(this, upBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @SuppressLint("SetTextI18n")
    private void resolveone(final String result) {
        try {
            Gson gson = new Gson();

            // Parses the viewer's own order. It matches resolvethree except that the header shows
            // the stored profile of the logged-in user instead of the reply's owner fields.
            bean = gson.fromJson(result, OtheOrderDetailBean.class);


            if ("000000".equals(bean.getCode())) {
                tv_wuzi_name.setText(bean.getData().getName());
                tv_amount_unit.setText(bean.getData().getAmount() + bean.getData().getUnit());
                if (!TextUtils.isEmpty(bean.getData().getMoney())) {
                    wuzi_meney_tv.setText(bean.getData().getMoney());//单价
                }
                if ("1".equals(oedertype) || "3".equals(oedertype)) {
                    wuzi_simple_tv.setText(bean.getData().getCycle());//采购周期
                    locatiom_tv.setText(bean.getData().getArea());//所在地区
                    by_the_time_tv.setText(bean.getData().getValiddate());
                } else {
                    wuzi_meney_tv.setText(bean.getData().getArea());//区域
                    // Multi-line is allowed so a long area can wrap in the field that holds the
                    // price for purchase orders.
                    wuzi_meney_tv.setSingleLine(false);
                    tv_amount_unit.setText(bean.getData().getValiddate());//有效期
                }
                time = bean.getData().getInvalidTime();
                userid = bean.getData().getUserid();

                stateShows(bean.getData().getStatus());
                imId = bean.getData().getUserid();
                imicon = bean.getData().getUsericon();
                coinamount = bean.getData().getCoinamount();
                if (TextUtils.isEmpty(bean.getData().getRemark())) {
                    description_tv.setVisibility(View.GONE);
                } else {
                    //设置问题描述前面的颜色
                    SpannableStringBuilder mBuilder = new SpannableStringBuilder(getResources().getString(R.string.description) + bean.getData().getRemark());
                    mBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_hui5)), 0, getResources().getString(R.string.description).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    description_tv.setText(mBuilder);
                }

                tv_shenghe.setText(bean.getData().getStatusinfo());
                tv_chakan.setText(bean.getData().getBrowserinfo());
                tv_lianxi.setText(bean.getData().getConactinfo());
                // The company, job, name and icon come from SPUtils, so the header shows the
                // logged-in user rather than data from the reply.
                String companyname = SPUtils.get(this, MyContains.COMPANY, "");
                String job = SPUtils.get(this, MyContains.USER_JOB, "");
                home_companyName.setText(companyname + getResources().getString(R.string.shu_fengge) + job);
                home_tvName.setText((String) SPUtils.get(this, MyContains.USER_NAME, ""));

                GlobalApplication.imageLoader.displayImage((String) SPUtils.get(this, MyContains.USER_ICON, ""), home_item_avar);
                List<MyBusinessOrderDetailBean.DataBean.ImageListBean> imageList = bean.getData().getImageList();

                listdata.clear();
                listdata.addAll(imageList);

                initInfoImages(noScrollgridview_iv);
                final ScrollView sv = (ScrollView) findViewById(R.id.my_scrollView);
                // A 200 ms delay gives the grid, which may resize in its own posted task, time to
                // lay out before the scroll to top.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sv.smoothScrollTo(0, 0);  //将ScrollView滚动到顶部
                        sv.scrollTo(0, 0);  //将ScrollView滚动到顶部
                        sv.fullScroll(ScrollView.FOCUS_UP);
                    }
                }, 200);


            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    /**
     * 动态加载图片时需要获取对应的数据
     *
     * @param gridview
     */
    private void initInfoImages(NoScrollGridView gridview) {
        ViewGroup.LayoutParams lp = gridview.getLayoutParams();
        final View gv_layout = findViewById(R.id.gv_layout);
        // The image block is hidden when the list is empty and shown otherwise.
        if (listdata.size() <= 0) {
            gv_layout.setVisibility(View.GONE);
        } else {
            gv_layout.setVisibility(View.VISIBLE);
        }

        // A single image uses full width with 2 columns. Two or four images use 2 columns at two
        // thirds of the container width. Every other count, zero included, uses full width with 3
        // columns.
        switch (listdata.size()) {
            // 根据不用数目动态设置宽高
            case 1:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gridview.setLayoutParams(lp);
                gridview.setNumColumns(2);

                break;
            case 2:
            case 4:
                // 二,四个图片排列方式一样,所以合并执行
                gridview.post(new Runnable() {
                    @Override
                    public void run() {
                        gridview.setNumColumns(2);
                        lp.width = gv_layout.getWidth() / 3 * 2;
                        gridview.setLayoutParams(lp);
                    }
                });
                break;
            default:    // 其余的按照3份处理
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gridview.setLayoutParams(lp);
                gridview.setNumColumns(3);
                break;
        }
        // A new adapter over the shared list is set on each call, so the grid redraws with the new
        // images.
        gridview.setAdapter(new GridAdapter(this, listdata));

    }

    /**
     * 分享弹窗
     */
    private void showShare(String termsImgurl, String title, String terms, String url) {
        // All share fields are taken from the values sent in the detail reply; the local image
        // path is left empty so the image URL is used.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(terms);
        oks.setUrl(url);
        oks.setImageUrl(termsImgurl);
        oks.setImagePath("");
        oks.setComment(terms);
        oks.setSite(title);
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
        // Called from both the popup and the footer share views, so the popup may not exist; it is
        // closed only when present.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        // The global list is cleared and refilled with the full-size URLs, while the grid shows
        // the scaled ones; only the tapped position travels in the intent.
        GlobalApplication.upurl.clear();
        List<String> list = new ArrayList<>();
        for (MyBusinessOrderDetailBean.DataBean.ImageListBean bean : listdata) {
            list.add(bean.getImgurl());
        }
        GlobalApplication.upurl.addAll(list);

        startActivity(intent);
    }

    @Override
    public void updata(int from) {

    }

    /**
     * Adapter over the activity's shared image list that shows each item's scaled image URL in a
     * reused cell.
     */
    class GridAdapter extends BaseAdapter {
        private final Context context;
        private final List<MyBusinessOrderDetailBean.DataBean.ImageListBean> list;

        GridAdapter(Context context, List<MyBusinessOrderDetailBean.DataBean.ImageListBean> list) {
            this.context = context;
            this.list = list;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated once and their image view is cached in a ViewHolder tag;
            // recycled cells reuse the holder so findViewById is not repeated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //自己加载显示图片的方式
            GlobalApplication.imageLoader.displayImage(list.get(position).getScaleurl(), holder.image, GlobalApplication.options);
            return convertView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Item lookups are not used; onItemClick works from the position and the shared list
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    /**
     * Holds the single image view of a grid cell so a recycled cell does not search for it again.
     */
    class ViewHolder {
        ImageView image;
    }
}
