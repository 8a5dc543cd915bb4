/*
 * Lets the user pay an order amount by WeChat or Alipay, and closes with RESULT_OK when payment
 * succeeds. The order id and amount come from the starting Intent, the radio rows set mPayType,
 * and the pay button sends a JSON order to the server through CreateOrder. On success the server
 * data is handed to the chosen SDK on a worker thread. The Alipay result comes back through
 * mHandler on the main thread, while the WeChat result is read from GlobalApplication flags in
 * onResume when the user returns. A failed outcome shows the PayFailDialog, whose buttons either
 * close the screen or keep it open for another try.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.app.Activity;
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
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.utitls.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 支付界面
 */
public class NewPayList extends BaseActivity {
    @BindView(R.id.radio_wechart)
    RadioButton radioWechart;
    @BindView(R.id.btn_wechart)
    LinearLayout btnWechart;
    @BindView(R.id.radio_ail)
    RadioButton radioAil;
    @BindView(R.id.btn_ali)
    LinearLayout btnAli;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.textView21)
    TextView textCount;
    private String orderId;
    private String payCount;
    /**
     * Payment channel sent to the server and used to pick the SDK once the order is created. It
     * stays "wechatPay" until a row is tapped.
     */
    private String mPayType = "wechatPay";
    /**
     * Built on the thread that creates the activity, so handleMessage runs on the main thread even
     * though the Alipay result is posted from a worker thread. Only the status "9000" leads to
     * Success(); any other status shows the failure dialog.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == ALIPAY) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Success();
                } else {
                    dialog.show();
                }
            }
            return false;
        }
    });
    /**
     * Created once by dialog() in initView and reused for every failed payment.
     */
    private PayFailDialog dialog;
    private static final int ALIPAY = 2;
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy.
     */
    public static NewPayList instance =null;
    @Override
    protected int getLayoutId() {
        return R.layout.new_pay_list_activity;
    }

    @Override
    protected String initCountName() {
        return "NewPayList";
    }

    @Override
    protected void initView() {
        instance=this;
        Intent intent=getIntent();
        if (intent!=null){
            orderId=intent.getStringExtra("orderId");
            payCount=intent.getStringExtra("payCount");
        }
        textCount.setText("￥" + payCount + "");
        // Builds the failure dialog up front, so the payment callbacks and onResume only have to
        // show it.
        dialog();
    }


    @OnClick({R.id.btn_wechart
            , R.id.radio_wechart, R.id.btn_ali, R.id.radio_ail, R.id.btn_back, R.id.pay})
    public void onViewClicked(View view) {
        // Each row and its radio button share one case. Both radios are set by hand so that only
        // one stays checked.
        switch (view.getId()) {
            case R.id.btn_wechart:
            case R.id.radio_wechart:
                radioAil.setChecked(false);
                radioWechart.setChecked(true);
                mPayType = "wechatPay";
                break;
            case R.id.btn_ali:
            case R.id.radio_ail:
                radioAil.setChecked(true);
                radioWechart.setChecked(false);
                mPayType = "aliPay";
                break;
            case R.id.btn_back:
                setResultBack();
                break;
            case R.id.pay:
                CreateOrder();
                break;
            default:
                break;
        }
    }


    /**
     * Finishes without calling setResult, so the caller receives Android's default cancelled
     * result.
     */
    private void setResultBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through setResultBack, so leaving this way never reports success.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否从微信回来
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
        // Cleared only while it still points at this screen, so destroying an older instance does
        // not wipe a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The only exit that sets RESULT_OK; it is reached from the Alipay handler, onResume and
     * onCodeError.
     */
    private void Success() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Posts the order with the current mPayType as a JSON body. The server reply then decides
     * whether an SDK is started, the screen closes, or the dialog opens.
     */
    private void CreateOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessType", "reward");
        map.put("title", "打赏");
        map.put("money", payCount);
        map.put("orderId", orderId);
        map.put("payType", mPayType);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType jsong = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsong, json);
        RetrofitFactory.getInstance().API().authOrderPay(requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {

                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        switch (mPayType) {
                            case "wechatPay":
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(NewPayList.this, GlobalApplication.AppID);
                                boolean wxAppInstalled = wxapi.isWXAppInstalled();
                                // If the WeChat app is not installed, the user only gets a toast
                                // and no payment request is sent.
                                if (!wxAppInstalled) {
                                    Toast.makeText(NewPayList.this, R.string.ssdk_wechat_client_inavailable, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // On a worker thread, the reply data is turned to text and parsed
                                // as JSON into WxPayBean before the request goes out.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Gson gson = new Gson();
                                        WxPayBean wxPayBean = gson.fromJson(entity.getData().toString(), WxPayBean.class);
                                        sendPayReq(wxPayBean);
                                    }
                                }).start();
                                break;
                            case "aliPay":
                                // PayTask.payV2 blocks until the Alipay flow ends, so it runs off
                                // the main thread. The reply data is passed to it as a string.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String string = String.valueOf(entity.getData());
                                        sendailPay(string);
                                    }
                                }).start();
                                break;
                            case "earnestMoneyPay":
                                Success();
                                break;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // A transport failure only shows a toast, and the screen stays open for
                        // another try.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(BaseEntity entity) {
                        // 说明用户重复支付，直接关闭该界面
                        if (entity.getData()!=null && "rePay".equals(entity.getData() + "")) {
                            Success();
                        } else {
                            // Any other error code, including one with null data, shows the
                            // failure dialog.
                            dialog.show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext,"服务器连接失败请重试~",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs on a worker thread. It waits for the Alipay result map and posts it as an ALIPAY
     * message, so the map is read on the main thread.
     */
    private void sendailPay(String string) {
        PayTask task = new PayTask(this);
        Map<String, String> result = task.payV2(string, true);
        Message message = new Message();
        message.what = ALIPAY;
        message.obj = result;
        mHandler.sendMessage(message);
    }

    private void sendPayReq(WxPayBean wxPayBean) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wxPayBean.getAppId());
        // Set before sendReq so that onResume sees it when the user comes back from WeChat.
        GlobalApplication.weixin_pay_Tag = true;
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppId();
        request.partnerId = wxPayBean.getPartnerId();
        request.prepayId = wxPayBean.getPrepayId();
        request.nonceStr = wxPayBean.getNonceStr();
        request.timeStamp = wxPayBean.getTimeStamp();
        request.sign = wxPayBean.getSign();
        // Fixed package value; every other request field is copied from the server's WxPayBean.
        request.packageValue = "Sign=WXPay";
        msgApi.sendReq(request);
    }

    /**
     * The negative button dismisses the dialog and closes the screen without a result. The
     * positive button only dismisses it, so the user can pay again.
     */
    private void dialog() {
        PayFailDialog.Builder builder = new PayFailDialog.Builder(this);
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NewPayList.this.dialog.dismiss();
                setResultBack();
            }
        });
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NewPayList.this.dialog.dismiss();
            }
        });
        dialog = builder.create();

    }
}
