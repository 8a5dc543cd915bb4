/*
 * Runs a membership center screen. Each time the screen resumes, it requests the member's center
 * data with the stored token and user id. resolve routes replies by request code: code 0 goes to
 * resolveone, which refills the package list, the privilege grid and the header. Tapping a
 * package's button opens a full-screen payment popup where the user picks Alipay or WeChat.
 * Confirming posts an order with request code 1, and resolvePay hands the returned parameter
 * string to the chosen SDK on a background thread, with Alipay's result toasted through mHandler
 * on the main thread. The fields payment, paidWith, isvip, url1 and url2 carry state between these
 * callbacks.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member;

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
import android.view.ViewGroup;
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
import com.syroto.shengyihui.activity.CustomerServiceActivity;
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

/**
 * Serves as the ResolveData callback for both server requests and as the click listener for the
 * back button, the footer buttons, the popup's controls and the privilege grid.
 */
public class MembersActivity extends BaseActivity implements ResolveData, View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView members_breck1;
    /**
     * Backs the package ListView. resolveone clears and refills this same instance, because the
     * adapter was built on it and convert reads it by position.
     */
    private final ArrayList<MenbersBean.DataBean.PacklistBean> listdata = new ArrayList<>();
    /**
     * Backs the privilege grid and is refilled in place by resolveone, just like listdata.
     */
    private final ArrayList<MenbersBean.DataBean.PrivliegelistBean> listdata1 = new ArrayList<>();
    private CommonAdapter<MenbersBean.DataBean.PacklistBean> adapter;
    private CommonAdapter<MenbersBean.DataBean.PrivliegelistBean> adapter1;
    private RoundImageView members_name_iv;
    private TextView members_name;
    private TextView members_state;
    private TextView members_time;
    private PopupWindow pop;
    private TextView xiieyi_bt;
    private TextView help_bt;
    /**
     * url1 is opened by the agreement button and url2 by any privilege item. Both stay empty until
     * the first successful center reply.
     */
    private String url1 = "";
    private String url2 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.members_activity;
    }

    @Override
    protected String initCountName() {
        return "MembersActivity";
    }

    @Override
    protected void initEvent() {
        xiieyi_bt.setOnClickListener(this);
        help_bt.setOnClickListener(this);
        members_breck1.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reply comes back to resolve with request code 0. Because the request is sent from
        // onResume, the VIP state is reloaded whenever the screen returns to the foreground, for
        // example after a payment.
        Map map = new HashMap<>();
        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        GlobalApplication.app.initdata(map, "https://www.dingdanchi.com/v1/vip/center", this, this, 0);

    }

    @Override
    protected void initData() {


    }

    /**
     * Set from the center reply; "1" marks a current member. Package rows read it to choose their
     * button label.
     */
    private String isvip = "";

    @Override
    protected void initView() {
        members_breck1 = findView(R.id.members_breck1);
        ListView listView = findView(R.id.members_list);

        adapter = new CommonAdapter<MenbersBean.DataBean.PacklistBean>(this, R.layout.members_item, listdata) {

            @Override
            protected void convert(ViewHolder holder, final MenbersBean.DataBean.PacklistBean bean, final int position) {
                holder.setText(R.id.members_item_time, listdata.get(position).getPackname());
                holder.setText(R.id.members_item_price, listdata.get(position).getSaleprice());
                holder.setText(R.id.members_item_older_price, listdata.get(position).getOriginalprice());
                TextView tv = holder.getView(R.id.members_item_older_price);
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                TextView recommended = holder.getView(R.id.members_item_recommended);
                // Rows are recycled, so the badge view must be hidden explicitly when a package
                // has no badge, or an old row's badge would stay visible.
                if (!TextUtils.isEmpty(listdata.get(position).getBadge())) {
                    recommended.setVisibility(View.VISIBLE);
                    holder.setText(R.id.members_item_recommended, listdata.get(position).getBadge());

                } else {
                    recommended.setVisibility(View.GONE);
                }
                TextView members_item_click = holder.getView(R.id.members_item_click);

                // Members see "续费" (renew) and everyone else sees "开通" (open), so a row's label
                // depends on the isvip value at the time it is bound.
                if ("1".equals(isvip)) {
                    members_item_click.setText("续费");
                } else {
                    members_item_click.setText("开通");
                }
                // The listener is replaced on every bind, so a recycled row opens the popup for
                // the package now at its position.
                members_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        adapter1 = new CommonAdapter<MenbersBean.DataBean.PrivliegelistBean>(this, R.layout.members_gv_item, listdata1) {


            @Override
            protected void convert(ViewHolder holder, MenbersBean.DataBean.PrivliegelistBean bean, int i) {
                holder.setText(R.id.members_gv_item_tv, listdata1.get(i).getPriname());
                ImageView img = holder.getView(R.id.members_gv_item_iv);
                // Privilege icons load asynchronously through the shared image loader, using each
                // item's icon URL.
                GlobalApplication.imageLoader.displayImage(listdata1.get(i).getIconurl(), img);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoUtils.autoSize(itemView);
            }
        };

        // Inflating with listView as parent but without attaching gives the header and footers the
        // list's layout params. The footers show in order: the privilege grid, then the agreement
        // and help buttons.
        View foot = LayoutInflater.from(this).inflate(R.layout.members_foot, listView, false);
        View foot1 = LayoutInflater.from(this).inflate(R.layout.members_foot1, listView, false);
        View head = LayoutInflater.from(this).inflate(R.layout.members_head, listView, false);
        // initEvent dereferences these buttons, so they must be found here before initEvent runs.
        xiieyi_bt = foot1.findViewById(R.id.xiieyi_bt);
        help_bt = foot1.findViewById(R.id.help_bt);

        members_name_iv = head.findViewById(R.id.members_name_iv);
        members_name = head.findViewById(R.id.members_name);
        members_state = head.findViewById(R.id.members_state);
        members_time = head.findViewById(R.id.members_time);

        NoScrollGridView gridView = foot.findViewById(R.id.members_gv);

        gridView.setAdapter(adapter1);
        gridView.setOnItemClickListener(this);
        // Headers and footers are added before setAdapter, which older platform versions require.
        listView.addFooterView(foot);
        listView.addFooterView(foot1);
        listView.addHeaderView(head);
        listView.setAdapter(adapter);

    }

    @Override
    public void resolve(String data, int postion) {
        switch (postion) {
            case 0:
                resolveone(data);
                break;
            case 1:
                resolvePay(data);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.members_breck1:
                finish();
                break;
            case R.id.xiieyi_bt:
                Intent i = new Intent(this, CompanyMicroEditActivity.class);
                i.putExtra("url", url1);
                startActivity(i);
                break;
            case R.id.help_bt:
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case R.id.dismiss:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            // The confirm button carries its package as a tag, set in initPopWindos. The request
            // goes out only while a popup exists.
            case R.id.pay_popupwindows_ok:
                MenbersBean.DataBean.PacklistBean bean = (MenbersBean.DataBean.PacklistBean) view.getTag();
                if (pop != null) {
                    // When WeChat is chosen and its app isn't installed, a toast is shown and no
                    // order is sent. Alipay has no such check.
                    if (payment.equals("2")) {    //微信支付
                        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalApplication.AppID);
                        boolean isPaySupported = api.isWXAppInstalled();
                        if (!isPaySupported) {
                            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    Map map = new HashMap<>();
                    // The method is copied into paidWith when the order is sent, so resolvePay
                    // uses the method this order was placed with.
                    paidWith = payment;
                    map.put("payment", paidWith);
                    map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                    map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                    map.put("packageid", bean.getPackid());
                    GlobalApplication.app.initdata(map, "https://www.dingdanchi.com/v1/vip/payVip", this, this, 1);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CompanyMicroEditActivity.class);
        intent.putExtra("url", url2);
        intent.putExtra("title", "会员特权");
        startActivity(intent);
    }

    /**
     * "1" means Alipay and "2" means WeChat. The value sent with the order request is kept in
     * paidWith, which picks the SDK when the reply arrives.
     */
    private String payment = "2";
    private String paidWith;

    /**
     * Builds a new popup on each call and resets payment to "2", so a choice made in an earlier
     * popup doesn't carry over. The package object rides on the confirm button's tag.
     */
    private void initPopWindos(MenbersBean.DataBean.PacklistBean bean) {


        pop = null;
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_popupwindow, null);
        TextView pay_popupwindows = view.findViewById(R.id.pay_popupwindows_ok);

        ImageView dismiss = view.findViewById(R.id.dismiss);
        TextView menny = view.findViewById(R.id.menny);

        AutoRadioGroup pay_layout = view.findViewById(R.id.pay_layout);
        payment = "2";
        pay_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Checks on any other id leave payment unchanged.
                switch (i) {
                    case R.id.pay_ali:
                        payment = "1";
                        break;
                    case R.id.pay_wechat:
                        payment = "2";
                        break;
                }
            }
        });
        menny.setText("￥" + bean.getSaleprice());
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a non-null background together with focusable and outside-touchable lets a back
        // press or an outside tap dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        dismiss.setOnClickListener(this);
        pay_popupwindows.setTag(bean);
        pay_popupwindows.setOnClickListener(this);


    }

    /**
     * A reply is applied only when its code is "000000"; otherwise the server's msg is toasted and
     * the screen stays as it was. On success it replaces both lists, stores the VIP flag and the
     * two URLs, and fills the header.
     */
    private void resolveone(String data) {
        Log.i("jods", "resolveone");
        MenbersBean bean = new Gson().fromJson(data, MenbersBean.class);
        if ("000000".equals(bean.getCode())) {
            Log.i("jods", "resolveone1");
            Log.i("jods", "resolveone=" + bean.getData().getPacklist().size());
            Log.i("jods", "resolveone=" + bean.getData().getPrivliegelist().size());
            List<MenbersBean.DataBean.PacklistBean> packlist = bean.getData().getPacklist();
            List<MenbersBean.DataBean.PrivliegelistBean> privliegelist = bean.getData().getPrivliegelist();
            // Clearing before addAll keeps the list instances the adapters hold while dropping old
            // entries, so repeated resumes don't pile up duplicates.
            listdata1.clear();
            listdata.clear();
            listdata1.addAll(privliegelist);
            listdata.addAll(packlist);

            adapter1.notifyDataSetChanged();
            adapter.notifyDataSetChanged();

            isvip = bean.getData().getVip().getIsvip();
            // Persisted through SPUtils so the flag can be read later without this reply.
            SPUtils.set(this, MyContains.IS_VIP, isvip);
            url1 = bean.getData().getVipserviceurl();
            url2 = bean.getData().getPrivilegeurl();

            GlobalApplication.imageLoader.displayImage(bean.getData().getVip().getIconurl(), members_name_iv);
            // An empty name or end date leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(bean.getData().getVip().getUsername())) {
                members_name.setText(bean.getData().getVip().getUsername());
            }
            // Members get only the VIP icon with empty text; others get the "您还不是会员" (not yet a
            // member) text with the default icon.
            if ("1".equals(bean.getData().getVip().getIsvip())) {
                members_state.setText("");
                members_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.my_vip_icon, 0, 0, 0);
            } else {
                members_state.setText("您还不是会员");
                members_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.my_vip_icon_default, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(bean.getData().getVip().getVipenddate()))
                members_time.setText(bean.getData().getVip().getVipenddate());


        } else {
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Being a static nested class, it keeps no implicit reference to the activity and toasts only
     * through the context it was given. For ALIPAY messages it wraps the SDK's result map in
     * PayResult; only the status string "9000" produces the success toast, and every other status
     * produces the failure toast.
     */
    private static class mHandler extends Handler {
        private final Context mContext;

        mHandler(Context context) {
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Values for Message.what when results are posted to mHandler.
     */
    private static final int WEICHAT = 1;
    private static final int ALIPAY = 2;

    /**
     * Created during field initialization on the main thread, so its messages are handled there,
     * where toasts may be shown.
     */
    private final mHandler mHandler = new mHandler(this);

    /**
     * Parses the order reply as ZhiFuBaoPayBean for both methods; getParam holds the SDK input for
     * whichever method paidWith names. Any exception, including a parse failure, is caught and
     * only logged, so a bad reply shows nothing to the user.
     */
    private void resolvePay(String data) {

        try {
            final ZhiFuBaoPayBean bean = new Gson().fromJson(data, ZhiFuBaoPayBean.class);
            if ("000000".equals(bean.getCode())) {

                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // For WeChat, param is itself JSON and is parsed into WxPayBean before the
                        // request is sent from this worker thread.
                        if ("2".equals(paidWith)) {
                            WxPayBean wxPayBean = new Gson().fromJson(bean.getData().getParam(), WxPayBean.class);
                            sendPayReq(wxPayBean);
                        }
                        if ("1".equals(paidWith)) {
                            PayTask alipay = new PayTask(MembersActivity.this);
                            // payV2 blocks until the user finishes in the Alipay flow, which is
                            // why it runs off the main thread. The result map is sent to mHandler
                            // because the toast must run on the main thread.
                            Map<String, String> result = alipay.payV2(bean.getData().getParam(), true);
                            Message msg = new Message();
                            msg.what = ALIPAY;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }

                    }
                };
                new Thread(payRunnable).start();
                // Runs on the main thread right after the worker starts, so the popup closes
                // before payment completes.
                pop.dismiss();

            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * Copies the server's signed fields into a PayReq, sets packageValue to the fixed "Sign=WXPay"
     * value the WeChat SDK expects for app payments, and sends it through an API instance created
     * with the reply's appId.
     */
    private void sendPayReq(WxPayBean data) {
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.sign = data.getSign();
        req.packageValue = "Sign=WXPay";
        IWXAPI api = WXAPIFactory.createWXAPI(this, data.getAppId());
        api.sendReq(req);
        Message message = new Message();
        message.what = WEICHAT;
        mHandler.sendMessage(message);
    }

    @Override
    public void updata(int i) {

    }

}
