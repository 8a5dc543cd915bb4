/*
 * Loads the coin top-up packages each time the screen resumes and shows them in a grid. Tapping a
 * package opens a payment popup. Confirming the popup sends a pay request with the package id and
 * the chosen method. resolve routes each reply by its request code: 0 goes to the package list and
 * 1 starts payment. On a good pay reply, a background thread either hands the WeChat parameters to
 * the WeChat SDK or runs the Alipay task, and results come back through mHandler so toasts show on
 * the main thread.
 */
package com.syroto.shengyihui.activity;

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
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import com.syroto.shengyihui.modles.CoinChoosseBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.modles.ZhiFuBaoPayBean;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.PayResult;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinessCoinActivity extends BaseActivity implements View.OnClickListener, ResolveData, AdapterView.OnItemClickListener {
    private ImageView wallet_breck;
    private NoScrollGridView coin_noScrollgridview;
    private GridAdapter_coin adapter_coin;
    /**
     * Shared with GridAdapter_coin. It is cleared and refilled in place, never replaced, so the
     * adapter always sees the current packages.
     */
    private ArrayList<CoinChoosseBean.DataBean.RateBean> listdata = new ArrayList<>();
    private String packageid="";
    PopupWindow pop;
    AutoRadioGroup pay_layout;
    String tag="-1";
    @Override
    protected void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);
        tag = getIntent().getStringExtra("tag");
        wallet_breck = (ImageView) findView(R.id.wallet_breck);
        coin_noScrollgridview = (NoScrollGridView) findView(R.id.coin_noScrollgridview);
        // The adapter is given listdata itself, which is why resolvedata changes that list's
        // contents and then calls notifyDataSetChanged.
        adapter_coin = new GridAdapter_coin(this, listdata);
        coin_noScrollgridview.setAdapter(adapter_coin);
    }

    @Override
    protected void initEvent() {
        wallet_breck.setOnClickListener(this);
        coin_noScrollgridview.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_coin;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume rather than once in initData, so coming back to this
        // screen reloads the packages and resets their choose flags.
        Map param = new HashMap();
        param.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        param.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        // The final 0 matches the first case in resolve, which sends the reply to resolvedata.
        GlobalApplication.app.initdata(param, "https://www.app.example/trade/queryCoinPackage", this, this, 0);
    }

    @Override
    public void updata(int what) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_breck:
                finish();
                break;
        }
    }

    @Override
    public void resolve(String text, int what) {
        // The cases match the request codes passed to initdata: 0 from onResume and 1 from the
        // popup's confirm button. Any other code is ignored.
        switch (what) {
            case 0:
                resolvedata(text);
                break;
            case 1:
                resolvePay(text);
                break;
        }
    }
    /**
     * Only a code of "000000" starts payment. Any other code shows the server's msg, and a parse
     * failure is only logged.
     */
    private void resolvePay(String text) {
        try {
            final ZhiFuBaoPayBean bean=new Gson().fromJson(text, ZhiFuBaoPayBean.class);

            if ("000000".equals(bean.getCode())){
                // payV2 blocks while the Alipay flow runs, so the work goes on a new thread
                // instead of the main thread. The popup is dismissed right after the thread
                // starts, without waiting for any result.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // paidWith is the payment value sent with the request. "2" means
                        // WeChat, whose param is a JSON string parsed into WxPayBean. "1" means
                        // Alipay, which takes param as the order string.
                        if ("2".equals(paidWith)) {
                            WxPayBean bean1 = new Gson().fromJson(bean.getData().getParam(), WxPayBean.class);
                            sendPayReq(bean1);
                        }
                        if ("1".equals(paidWith)) {
                            PayTask alipay = new PayTask(BusinessCoinActivity.this);
                            Map<String, String> result = alipay.payV2(bean.getData().getParam(), true);
                            Message msg = new Message();
                            // The raw result map is posted to mHandler so that PayResult parsing
                            // and the toast happen on the main thread.
                            msg.what = ALIPAY;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                pop.dismiss();
            }else {
                Toast.makeText(BusinessCoinActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }
    /**
     * Message codes for mHandler. sendPayReq also uses 998, posted when WeChat is missing or too
     * old for payment.
     */
    private static final int ALIPAY = 2;
    private static final int WEICHAT = 1;
    /**
     * Created during activity construction, so it is bound to the main looper and runs its toasts
     * there even when the pay thread sends the messages.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 998:
                    Toast.makeText(BusinessCoinActivity.this, "微信版本过低或未安装微信", Toast.LENGTH_SHORT).show();
                    break;

                case ALIPAY:
                    // PayResult splits the Alipay result map. Only resultStatus "9000" shows the
                    // success toast; every other status shows the failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BusinessCoinActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(BusinessCoinActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };
    /**
     * The method picked in the open popup: "1" is Alipay and "2" is WeChat. It is reset to "2"
     * each time a popup is built.
     */
    String payment = "2";
    /**
     * A copy of payment taken when confirm is pressed. The pay thread reads it to choose between
     * the WeChat and Alipay branches.
     */
    private String paidWith;

    /**
     * Fills a WeChat PayReq from the fields the server returned. packageValue is the fixed
     * "Sign=WXPay" value used by the WeChat pay API.
     */
    private void sendPayReq(WxPayBean bean) {
        PayReq request = new PayReq();
        request.appId = bean.getAppId();
        request.partnerId = bean.getPartnerId();
        request.prepayId = bean.getPrepayId();
        request.nonceStr = bean.getNonceStr();    //随机字符串
        request.timeStamp = bean.getTimeStamp();
        request.sign = bean.getSign();
        request.packageValue = "Sign=WXPay";
        // The API object is keyed by the app id from the reply, and registerApp below uses the
        // same id before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppId());
        // If WeChat is not installed or supports an API level below PAY_SUPPORTED_SDK_INT, message
        // 998 makes the main thread show a warning toast.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            mHandler.sendEmptyMessage(998);
        }
        api.registerApp(request.appId);
        api.sendReq(request);
        Message msg = new Message();
        msg.what = WEICHAT;
        mHandler.sendMessage(msg);
    }

    /**
     * On success, every package's choose flag is set to false before listdata's contents are
     * replaced and the grid is refreshed. A non-success code toasts the server msg, and any
     * exception, such as from malformed JSON or missing data, is only logged.
     */
    private void resolvedata(String text) {
        try {
            CoinChoosseBean bean = new Gson().fromJson(text, CoinChoosseBean.class);
            if ("000000".equals(bean.getCode())) {
                ArrayList<CoinChoosseBean.DataBean.RateBean> list = new ArrayList<>();
                list=bean.getData().getRate();
                for (CoinChoosseBean.DataBean.RateBean bean1:list
                ) {
                    bean1.setChoose(false);
                }
                listdata.clear();
                listdata.addAll(list);
                adapter_coin.notifyDataSetChanged();
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid position maps straight onto a listdata index, so the tapped package is passed to
        // the popup.
        initPopWindos(listdata.get(position));
    }

    /**
     * Builds a fresh full-screen popup for the tapped package each time and stores it in pop,
     * which resolvePay later dismisses. onItemClick ignores the returned popup.
     */
    private PopupWindow initPopWindos(final CoinChoosseBean.DataBean.RateBean bean) {
        pop = null;
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_popupwindow, null);
        final TextView pay_popupwindows_ok=(TextView) view.findViewById(R.id.pay_popupwindows_ok);
        ImageView dismiss=(ImageView)view.findViewById(R.id.dismiss);
        TextView menny=(TextView)view.findViewById(R.id.menny);
        pay_layout=(AutoRadioGroup)view.findViewById(R.id.pay_layout);
        // Each popup starts with WeChat ("2"). Only a check change to pay_ali or pay_wechat alters
        // it.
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

        pay_layout=(AutoRadioGroup)view.findViewById(R.id.pay_layout);
        menny.setText("￥"+bean.getMoney());
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A non-null background, together with focusable and outside-touchable, lets outside
        // touches and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // The package rides on the confirm button as its tag, and the click handler reads it back
        // from v.getTag().
        pay_popupwindows_ok.setTag(bean);
        pay_popupwindows_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinChoosseBean.DataBean.RateBean bean=(CoinChoosseBean.DataBean.RateBean)v.getTag();
                if(pop!=null){
                    // Records an analytics event carrying the package money in mapEvent, a map
                    // shared through GlobalApplication, before the pay request goes out.
                    GlobalApplication.app.mapEvent.put("action","生意币充值金额"+bean.getMoney());
                    MobclickAgent.onEvent(BusinessCoinActivity.this, CountUitls.PROFILE,GlobalApplication.app.mapEvent);
                    Map map=new HashMap();
                    // Copying payment here fixes the method for this request, because the reply
                    // handling reads paidWith, not payment.
                    paidWith=payment;
                    map.put("payment",paidWith);
                    map.put("userid",SPUtils.get(BusinessCoinActivity.this,MyContains.USER_ID,""));
                    map.put("token",SPUtils.get(BusinessCoinActivity.this,MyContains.TOKEN,""));
                    map.put("packageid",bean.getId());
                    map.put("money","0");
                    // Request code 1 routes the reply to resolvePay. The package is identified by
                    // packageid.
                    GlobalApplication.app.initdata(map, "https://www.app.example/trade/payCoin",
                            BusinessCoinActivity.this, BusinessCoinActivity.this, 1);
                }
            }
        });


        return pop;
    }
    @Override
    protected String initCountName() {
        return "businesscoin";
    }

}
