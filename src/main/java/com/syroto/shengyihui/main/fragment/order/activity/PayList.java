/*
 * Pays for one order, whose id comes from the "orderId" extra, using the deposit balance, Alipay
 * or WeChat Pay, with WeChat selected by default. The Pay button posts a JSON body to
 * authOrderPay, and the response starts the chosen SDK. The Alipay result returns from a worker
 * thread through mHandler, and the WeChat result is read from flags on GlobalApplication in
 * onResume. A successful payment opens OrderSuccessActivity and a failed one shows PayFailDialog.
 * The back button and the back key open the order detail screen and close this screen and the
 * create screen. When the screen opens, it also loads and shows the deposit balance.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.order.bean.MarginRemainBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.utitls.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class PayList extends BaseActivity {

    @BindView(R.id.text_margin)
    TextView textMargin;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.radio_wechart)
    RadioButton radioWechart;
    @BindView(R.id.btn_ali)
    LinearLayout btnAli;
    @BindView(R.id.btn_deposit)
    LinearLayout btnDeposit;
    @BindView(R.id.radio_ail)
    RadioButton radioAil;
    @BindView(R.id.btn_wechart)
    LinearLayout btnWechart;
    @BindView(R.id.radio_deposit)
    RadioButton radioDeposit;
    /**
     * Built once in initView through dialog() before any request starts. It is shown for an Alipay
     * status other than 9000, a non-zero WeChat code, and server code errors other than "rePay".
     */
    private PayFailDialog dialog;
    private String orderId;
    /**
     * One of "wechatPay", "aliPay" or "earnestMoneyPay". It is sent as payType and chosen again
     * from this field when the response arrives, and its starting value matches the WeChat radio
     * being the default.
     */
    private String mPayType = "wechatPay";
    private static final int ALIPAY = 2;
    /**
     * Set in initView and cleared in onDestroy only while it still points to this activity.
     */
    public static PayList instance = null;
    /**
     * The Handler is created during construction with the constructing thread's looper, so
     * handleMessage runs there rather than on the Alipay worker thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY:
                    //支付宝支付返回结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // Only the status string "9000" counts as paid. Every other status, including
                    // a null one, shows the failure dialog.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Success();
                    } else {
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; it does nothing here
            // because Handler is not subclassed.
            return false;
        }
    });

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    protected void initView() {
        instance = this;
        Intent intent = getIntent();
        // orderId stays null when the activity starts without an intent extra.
        if (intent != null)
            orderId = intent.getStringExtra("orderId");
        dialog();
        // The dialog is created first so that later callbacks can call dialog.show().
        queryMarginRemain();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_list_activity;
    }


    @OnClick({R.id.btn_back, R.id.btn_deposit, R.id.radio_deposit, R.id.btn_ali, R.id.radio_ail, R.id.btn_wechart, R.id.radio_wechart, R.id.pay})
    public void onViewClicked(View view) {
        // The row and its radio button lead to the same branch. The three radios are unchecked and
        // checked by hand here, so exactly one stays checked after any selection.
        switch (view.getId()) {
            case R.id.btn_back:
                setResultBack();
                break;
            case R.id.btn_deposit:
            case R.id.radio_deposit:
                radioDeposit.setChecked(true);
                radioAil.setChecked(false);
                radioWechart.setChecked(false);
                mPayType = "earnestMoneyPay";
                break;
            case R.id.btn_ali:
            case R.id.radio_ail:
                radioDeposit.setChecked(false);
                radioAil.setChecked(true);
                radioWechart.setChecked(false);
                mPayType = "aliPay";
                break;
            case R.id.btn_wechart:
            case R.id.radio_wechart:
                radioDeposit.setChecked(false);
                radioAil.setChecked(false);
                radioWechart.setChecked(true);
                mPayType = "wechatPay";
                break;
            case R.id.pay:
                CreateOrder();
                break;
        }
    }

    /**
     * Builds the payment body with businessType "deposit", a fixed money value of "0.01", the
     * order id and the selected payType. The body is serialised with Gson and sent as UTF-8 JSON.
     */
    private void CreateOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("businessType", "deposit");
        map.put("title", "创建认证订单");
        map.put("money", "0.01");
        map.put("orderId", orderId);
        map.put("payType", mPayType);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitFactory.getInstance().API()
                .authOrderPay(requestBody)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity o) {
                        switch (mPayType) {
                            case "wechatPay":
                                // The installed-app check uses the app id from GlobalApplication,
                                // while sendPayReq registers the app id taken from the response.
                                final IWXAPI msgApi = WXAPIFactory.createWXAPI(PayList.this, GlobalApplication.AppID);
                                boolean isPaySupported = msgApi
                                        .isWXAppInstalled();
                                if (isPaySupported) {
                                    // Parsing the response and calling sendReq happen on a new
                                    // thread, not on the main thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The string form of the response data is parsed by
                                            // Gson into WxPayBean, whose fields fill the PayReq.
                                            WxPayBean wxPayBean = new Gson().fromJson(o.getData().toString(), WxPayBean.class);
                                            sendPayReq(wxPayBean);
                                        }
                                    }).start();
                                } else {
                                    Toast.makeText(PayList.this, R.string.ssdk_wechat_client_inavailable,
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "aliPay":
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread and posts its result back through mHandler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String payJson = String.valueOf(o.getData());
                                        sendailPay(payJson);
                                    }
                                }).start();
                                break;
                            case "earnestMoneyPay":
                                // Paying from the deposit needs no SDK step: a server success goes
                                // straight to the success screen.
                                Success();
                                break;
                        }
                    }
                    @Override
                    protected void onCodeError(BaseEntity o) {
                        // A code error whose data reads "rePay" is treated as already paid and
                        // goes to success; any other code error shows the failure dialog.
                        if(o.getData()!=null&&"rePay".equals(String.valueOf(o.getData()))){
                            Success();
                        }else dialog.show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) {
                        Toast.makeText(mContext,mContext.getString(R.string.jianchawangluo),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error that reaches onError shows a generic retry toast instead of the
                        // network-check message.
                        Toast.makeText(mContext, "服务器连接失败请重试~", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Opens the success screen for this order and does not finish this activity.
     */
    private void Success() {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }

    /**
     * The negative button closes the dialog and leaves through setResultBack. The positive button
     * only closes it, so the user stays here and can pay again.
     */
    private void dialog() {
        PayFailDialog.Builder builder = new PayFailDialog.Builder(this);
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PayList.this.dialog.dismiss();
                setResultBack();
            }
        });
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PayList.this.dialog.dismiss();
            }
        });
        dialog = builder.create();
    }

    /**
     * Opens the detail screen for the order and finishes OrderCreateActivity when its static
     * instance is still set. It then finishes this activity, so leaving from here never returns to
     * the create screen.
     */
    private void setResultBack() {
        Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        if(OrderCreateActivity.instance!=null)OrderCreateActivity.instance.finish();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on a worker thread because payV2 blocks. Passing true asks the SDK to show its loading
     * view. The result map is handed to mHandler with what set to ALIPAY.
     */
    private void sendailPay(final String orderInfo) {
        PayTask alipay = new PayTask(PayList.this);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = ALIPAY;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    private void sendPayReq(WxPayBean wxPayBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayBean.getAppId());
        // The flag is set before sending the request, so onResume knows a WeChat payment was
        // launched when the user returns to this screen.
        GlobalApplication.weixin_pay_Tag = true;
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppId();
        request.partnerId = wxPayBean.getPartnerId();
        request.prepayId = wxPayBean.getPrepayId();
        request.nonceStr = wxPayBean.getNonceStr();
        request.timeStamp = wxPayBean.getTimeStamp();
        request.sign = wxPayBean.getSign();
        // WeChat app payment expects this fixed package value; the other PayReq fields come from
        // the server response.
        request.packageValue = "Sign=WXPay";
        api.sendReq(request);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before acting on it, so each launched payment is handled once. A
        // code of 0 means success; any other code, for example -2, shows the failure dialog.
        if (GlobalApplication.weixin_pay_Tag) {
            GlobalApplication.weixin_pay_Tag = false;
            if (GlobalApplication.weixin_pay_code == 0) {
                Success();
            } else {
                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still refers to this activity, so a newer
        // instance that has already replaced it is left alone.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 查询保证金余额
     */
    public void queryMarginRemain() {
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .queryMarginRemain()
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MarginRemainBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<MarginRemainBean.DataBean> o) throws Exception {
                        MarginRemainBean.DataBean data = o.getData();
                        // When the response has no data, the balance is shown as 0.00.
                        if (data== null) {
                            textMargin.setText("保证金余额0.00元");
                        } else {
                            // The deposit string is parsed as a double and formatted with two
                            // decimals, so "12.5" becomes 12.50. String.format uses the default
                            // locale.
                            String format = String.format("%.2f", Double.valueOf(data.getDeposit()));
                            textMargin.setText("保证金余额" + format + "元");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) {
                        // A failure leaves the balance text unchanged and shows the network-check
                        // toast.
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                });

    }
}
