/*
 * Shows a membership center: a list of purchasable packages under a header with the user's VIP
 * status, with footers holding a privilege grid and two link buttons. Each onResume posts the
 * token and user id to the VIP center endpoint with tag 0, which resolve routes to resolveone to
 * refill both lists, the header and the two link URLs. A package's button opens a payment popup
 * whose radio group sets payment, and confirming posts an order with tag 1. resolvePay then starts
 * WeChat or Alipay on a background thread, and mHandler toasts Alipay's result on the main thread.
 */
package com.syroto.shengyihui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.MenbersBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.modles.ZhiFuBaoPayBean;
import com.syroto.shengyihui.utitls.PayResult;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembersActivity extends BaseActivity implements  ResolveData, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Message.what codes posted to mHandler after a payment has been handed to a payment SDK.
     */
    private static final int WEICHAT =1 ;
    private static final int ALIPAY =2 ;

    /**
     * listdata backs the package ListView and listdata1 the privilege grid. Both are final and
     * refilled in place by resolveone, so each adapter keeps the same list reference for its whole
     * life.
     */
    private final ArrayList<MenbersBean.DataBean.PacklistBean> listdata = new ArrayList<>();
    private final ArrayList<MenbersBean.DataBean.PrivliegelistBean> listdata1 = new ArrayList<>();

    private CommonAdapter<MenbersBean.DataBean.PacklistBean> adapter;
    private CommonAdapter<MenbersBean.DataBean.PrivliegelistBean> adapter1;

    private ImageView members_breck1;
    private TextView help_bt;
    private TextView xiieyi_bt;

    private RoundImageView members_name_iv;
    private TextView members_name;
    private TextView members_state;
    private TextView members_time;

    /**
     * url1 is opened by the footer agreement button and url2 by any privilege tile; isvip is "1"
     * for a member. All three stay empty until the first center response arrives, so an early tap
     * opens an empty url.
     */
    private String url1 = "";
    private String url2 = "";
    private String isvip = "";
    /**
     * Popup of the most recent package tap, replaced on every initPopWindos call; it stays null
     * until the first tap, which is why the confirm and dismiss branches check it.
     */
    private PopupWindow pop;
    /**
     * Payment method sent to the server as-is: "2" is WeChat and "1" is Alipay. It is reset to "2"
     * whenever a popup opens, and it is copied to orderPayment when an order is requested.
     */
    private String payment = "2";
    /**
     * Payment method of the most recent order request, read by resolvePay.
     */
    private String orderPayment = "2";

    @Override
    protected void initView() {
        members_breck1 = (ImageView) findView(R.id.members_breck1);
        ListView members_lv = (ListView) findView(R.id.members_list);


        // convert reads each row from listdata at the given position, so it always shows the
        // backing list's current entry.
        adapter = new CommonAdapter<MenbersBean.DataBean.PacklistBean>(MembersActivity.this, R.layout.members_item, listdata) {

            @Override
            protected void convert(ViewHolder holder, MenbersBean.DataBean.PacklistBean item, final int position) {
                holder.setText(R.id.members_item_time, listdata.get(position).getPackname());
                holder.setText(R.id.members_item_price, listdata.get(position).getSaleprice());
                holder.setText(R.id.members_item_older_price, listdata.get(position).getOriginalprice());
                TextView priceOld = (TextView) holder.getView(R.id.members_item_older_price);
                // Draws the original price with a line through it, next to the sale price.
                priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                final TextView members_item_recommended = (TextView) holder.getView(R.id.members_item_recommended);
                // The badge shows only when the server sends non-empty text; GONE otherwise, so a
                // recycled row does not keep a previous row's badge.
                if (!TextUtils.isEmpty(listdata.get(position).getBadge())) {
                    members_item_recommended.setVisibility(View.VISIBLE);
                    holder.setText(R.id.members_item_recommended, listdata.get(position).getBadge());
                } else {
                    members_item_recommended.setVisibility(View.GONE);
                }
                TextView members_item_click = (TextView) holder.getView(R.id.members_item_click);
                // The button label depends on isvip at bind time: "1" gives one text, and anything
                // else, including the empty value before the first response, gives the other.
                if ("1".equals(isvip)) {
                    members_item_click.setText("续费");
                } else {
                    members_item_click.setText("开通");
                }

                // The listener is rebound on every bind so a recycled row opens the popup for its
                // current position, not the one it was first created for.
                members_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initPopWindos(listdata.get(position));
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoUtils.autoSize(itemView);

            }
        };

        adapter1 = new CommonAdapter<MenbersBean.DataBean.PrivliegelistBean>(MembersActivity.this, R.layout.members_gv_item, listdata1) {

            @Override
            protected void convert(ViewHolder holder, MenbersBean.DataBean.PrivliegelistBean item, final int position) {
                holder.setText(R.id.members_gv_item_tv, listdata1.get(position).getPriname());
                ImageView members_gv_item_iv = (ImageView) holder.getView(R.id.members_gv_item_iv);
                GlobalApplication.imageLoader.displayImage(listdata1.get(position).getIconurl(), members_gv_item_iv);

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

                AutoUtils.autoSize(itemView);
            }
        };
        // Header and footers are inflated against members_lv with attachToRoot false, so they get
        // list layout params but are only added by the addHeaderView and addFooterView calls
        // below.
        View footView = LayoutInflater.from(MembersActivity.this).inflate(R.layout.members_foot, members_lv, false);
        View footView1 = LayoutInflater.from(MembersActivity.this).inflate(R.layout.members_foot1, members_lv, false);
        View headView = LayoutInflater.from(MembersActivity.this).inflate(R.layout.members_head, members_lv, false);
//取得footView的控件，并实现点击事件

        xiieyi_bt = (TextView) footView1.findViewById(R.id.xiieyi_bt);
        help_bt = (TextView) footView1.findViewById(R.id.help_bt);

        members_name_iv = (RoundImageView) headView.findViewById(R.id.members_name_iv);
        members_name = (TextView) headView.findViewById(R.id.members_name);
        members_state = (TextView) headView.findViewById(R.id.members_state);
        members_time = (TextView) headView.findViewById(R.id.members_time);


        // The grid lives in the first footer; its item clicks reach onItemClick of this activity.
        NoScrollGridView members_gv = (NoScrollGridView) footView.findViewById(R.id.members_gv);
        members_gv.setAdapter(adapter1);

        members_gv.setOnItemClickListener(this);
        members_lv.addFooterView(footView);
        members_lv.addFooterView(footView1);
        members_lv.addHeaderView(headView);
        // setAdapter comes after every addHeaderView and addFooterView call; older Android
        // versions throw when these are added after the adapter is set.
        members_lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

        // These views are assigned in initView, so that method must have run before this one.
        xiieyi_bt.setOnClickListener(this);
        help_bt.setOnClickListener(this);
        members_breck1.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.members_activity;
    }

    @Override
    protected String initCountName() {
        return "MembersActivity";
    }


    @Override
    protected void onResume() {

        super.onResume();
        Map stringStringMap = new HashMap<>();
        stringStringMap.put("token", SPUtils.get(MembersActivity.this, MyContains.TOKEN, ""));
        stringStringMap.put("userid", SPUtils.get(MembersActivity.this, MyContains.USER_ID, ""));
        GlobalApplication.app.initdata(stringStringMap, "https://www.service.example/v1/vip/center", MembersActivity.this, MembersActivity.this, 0);
    }

    @Override
    public void resolve(String json, int tag) {

        switch (tag) {
            case 0:
                resolveone(json);
                break;

            case 1:
                resolvePay(json);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.members_breck1:
                finish();
                break;
            case R.id.pay_popupwindows_ok://支付
                // The package bean was stored in this button's tag by initPopWindos.
                MenbersBean.DataBean.PacklistBean bean = (MenbersBean.DataBean.PacklistBean) v.getTag();

                if (pop != null) {
                    //微信支付
                    if(payment.equals("2")){
                        IWXAPI api = WXAPIFactory.createWXAPI(MembersActivity.this, GlobalApplication.AppID);
                        if(!api.isWXAppInstalled()){
                            Toast.makeText(MembersActivity.this,"未安装微信",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    Map map = new HashMap<>();
                    map.put("payment", payment);
                    // Snapshot of the method used for this order, so resolvePay acts on it even if
                    // the radio selection changes before the reply arrives.
                    orderPayment = payment;
                    map.put("userid", SPUtils.get(MembersActivity.this, MyContains.USER_ID, ""));
                    map.put("token", SPUtils.get(MembersActivity.this, MyContains.TOKEN, ""));
                    map.put("packageid", bean.getPackid());
                    GlobalApplication.app.initdata(map, "https://www.service.example/v1/vip/payVip", MembersActivity.this, MembersActivity.this, 1);
                }

                break;


            case R.id.xiieyi_bt:
                Intent intent2 = new Intent(this, CompanyMicroEditActivity.class);
                intent2.putExtra("url", url1);
                startActivity(intent2);
                break;


            // The popup's close icon shares this listener.
            case R.id.dismiss:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            case R.id.help_bt:
                startActivity(new Intent(MembersActivity.this, CustomerServiceActivity.class));
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MembersActivity.this, CompanyMicroEditActivity.class);
        intent.putExtra("url", url2);
        intent.putExtra("title", "会员特权");
        startActivity(intent);
    }

    @Override
    public void updata(int tag) {

    }

    private void initPopWindos(final MenbersBean.DataBean.PacklistBean bean) {
        // Each tap builds a fresh popup and resets payment to "2", so a method chosen in an
        // earlier popup does not carry over.
        pop = null;
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_popupwindow, null);
        TextView pay_popupwindows_ok = (TextView) view.findViewById(R.id.pay_popupwindows_ok);
        ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
        TextView menny=(TextView) view.findViewById(R.id.menny);
        AutoRadioGroup pay_layout = (AutoRadioGroup) view.findViewById(R.id.pay_layout);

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
        // The popup shows the sale price of the tapped package with a currency sign.
        menny.setText("￥"+bean.getSaleprice());
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that touches outside and the back key can dismiss the
        // popup on older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);

        dismiss.setOnClickListener(this);
        // The tag carries the package to onClick, which has only the view to go on.
        pay_popupwindows_ok.setTag(bean);
        pay_popupwindows_ok.setOnClickListener(this);

    }

    private void resolveone(String json) {
        Log.i("jods", "resolveone");
        MenbersBean menbersBean = new Gson().fromJson(json, MenbersBean.class);
        // "000000" is the success code; on any other code only the server's message is toasted and
        // the screen keeps its previous data.
        if ("000000".equals(menbersBean.getCode())) {
            Log.i("jods", "resolveone1");
            Log.i("jods", "resolveone=" + menbersBean.getData().getPacklist().size());
            Log.i("jods", "resolveone=" + menbersBean.getData().getPrivliegelist().size());
            List<MenbersBean.DataBean.PacklistBean> packlist = menbersBean.getData().getPacklist();
            List<MenbersBean.DataBean.PrivliegelistBean> privliegelist = menbersBean.getData().getPrivliegelist();

            // Clearing before addAll keeps the refetch from onResume from appending duplicates.
            listdata1.clear();
            listdata.clear();
            listdata1.addAll(privliegelist);
            listdata.addAll(packlist);
            adapter1.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            // The status is kept for the list labels and also persisted under MyContains.IS_VIP.
            isvip = menbersBean.getData().getVip().getIsvip();
            SPUtils.set(this, MyContains.IS_VIP, menbersBean.getData().getVip().getIsvip());
            url1 = menbersBean.getData().getVipserviceurl();
            url2 = menbersBean.getData().getPrivilegeurl();
            GlobalApplication.imageLoader.displayImage(menbersBean.getData().getVip().getIconurl(), members_name_iv);
            // Name and end date are only overwritten when non-empty, otherwise the previous text
            // stays.
            if (!TextUtils.isEmpty(menbersBean.getData().getVip().getUsername())) {
                members_name.setText(menbersBean.getData().getVip().getUsername());
            }
            // A member gets only the VIP icon with no text; anyone else gets the default icon with
            // a not-a-member message.
            if ("1".equals(menbersBean.getData().getVip().getIsvip())) {
                members_state.setText("");
                members_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.my_vip_icon,0,0,0);

            } else {
                members_state.setText("您还不是会员");
                members_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.my_vip_icon_default,0,0,0);

            }
            if (!TextUtils.isEmpty(menbersBean.getData().getVip().getVipenddate())) {
                members_time.setText(menbersBean.getData().getVip().getVipenddate());
            }
        } else {
            Toast.makeText(this, menbersBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Created while the activity is constructed, on the main thread, so handleMessage and its
     * toasts run on the main thread.
     */
    private final HuaHandler mHandler = new HuaHandler(MembersActivity.this);

    /**
     * Static nested handler that reaches the screen only through the Context passed to its
     * constructor.
     */
    private static class HuaHandler extends Handler {
        private final Context mContext;

        HuaHandler(Context context) {
            mContext = context;

        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Only ALIPAY messages produce a toast; other what values pass through with no action.
            switch (msg.what) {
                case ALIPAY:
                    // msg.obj is the result map returned by payV2 in resolvePay, hence the
                    // unchecked cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    /**
     * Parses the order reply; on success it launches payment on a new thread and dismisses the
     * popup. Parse exceptions thrown here are only logged.
     */
    private void resolvePay(String json) {
        try {

            final ZhiFuBaoPayBean bean = new Gson().fromJson(json, ZhiFuBaoPayBean.class);
            // Copied to a final local so the Runnable sees the method that was current when the
            // reply arrived.
            final String method = orderPayment;
            if ("000000".equals(bean.getCode())) {
                // Runs off the main thread because payV2 blocks until the user leaves the Alipay
                // flow, and a blocking call here would freeze the UI.
                Runnable runnable = new Runnable() {



                    @Override
                    public void run() {

                        //微信支付
                        if ("2".equals(method)) {
                            // getParam holds a JSON string of WeChat parameters for method "2" and
                            // the order string passed to payV2 for method "1".
                            WxPayBean bean1 = new Gson().fromJson(bean.getData().getParam(), WxPayBean.class);
                            sendPayReq(bean1);
                        }
                        //支付宝支付
                        if ("1".equals(method)) {
                            PayTask alipay = new PayTask(MembersActivity.this);
                            Map<String, String> result = alipay.payV2(bean.getData().getParam(), true);

                            Message msg = new Message();
                            msg.what = ALIPAY;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }

                    }
                };

                Thread thread = new Thread(runnable);
                thread.start();
                // The popup is closed right after the thread starts, without waiting for the
                // payment to finish.
                pop.dismiss();
            } else {
                Toast.makeText(MembersActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }



    /**
     * 调起微信支付
     */
    private void sendPayReq(WxPayBean bean1) {
        // Copies the server-signed fields into a WeChat PayReq; the package value is the fixed
        // "Sign=WXPay" that WeChat app payment expects.
        PayReq payRequest = new PayReq();
        payRequest.appId = bean1.getAppId();
        payRequest.partnerId = bean1.getPartnerId();
        payRequest.prepayId = bean1.getPrepayId();
        payRequest.nonceStr = bean1.getNonceStr();
        payRequest.timeStamp = bean1.getTimeStamp();
        payRequest.sign = bean1.getSign();
        payRequest.packageValue = "Sign=WXPay";
        // The API is created with the appId from the server response, while the install check in
        // onClick uses GlobalApplication.AppID.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, bean1.getAppId());
        iwxapi.sendReq(payRequest);
        // sendReq only hands the request to WeChat, so this WEICHAT message is posted before any
        // payment outcome is known.
        Message message = new Message();
        message.what=WEICHAT;
        mHandler.sendMessage(message);
    }
}
