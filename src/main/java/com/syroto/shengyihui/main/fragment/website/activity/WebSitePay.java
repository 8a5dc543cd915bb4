/*
 * Runs the payment screen for either a website plan or a fixed-price decoration service, and leads
 * it to a success screen. initData reads the plan, form fields and files from the launching Intent
 * and fills in the price texts. onViewClicked switches the payment method, opens the
 * invitation-code dialog or starts payment. When there is no websiteId yet, createWebsite first
 * uploads the form, stores the returned id and then calls pay. pay asks the server for an order
 * and hands it to the WeChat or Alipay SDK; both paths end in successActivity, through mHandler
 * for Alipay or through GlobalApplication flags read in onResume for WeChat.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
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
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.order.activity.OrderSuccessActivity;
import com.syroto.shengyihui.main.fragment.website.bean.InvitationCodeBean;
import com.syroto.shengyihui.main.fragment.website.bean.WebPayListBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.redpacket.util.log.Log;
import com.syroto.shengyihui.utitls.PayResult;
import com.syroto.shengyihui.utitls.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WebSitePay extends BaseActivity {

    @BindView(R.id.radio_wechart)
    RadioButton radioWechart;
    @BindView(R.id.radio_ail)
    RadioButton radioAil;
    @BindView(R.id.moeny)
    TextView moeny;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.invitation)
    TextView invitation;
    @BindView(R.id.input_img)
    ImageView inputImg;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.input_invitation_code)
    LinearLayout inputInvitationCode;
    @BindView(R.id.btn_wechart)
    LinearLayout btnWechart;
    @BindView(R.id.btn_ali)
    LinearLayout btnAli;
    @BindView(R.id.pay_tips)
    TextView payTips;
    @BindView(R.id.pay_unit)
    TextView payUnit;
    /**
     * Form fields from the launching Intent. createWebsite adds the invitation codes to them and
     * sends them, together with mapFiles, as the create request body.
     */
    private Map<String, String> params;
    private Map<String, List<File>> mapFiles;

    /**
     * The message.what tag that links the message posted in sendailPay to the check in mHandler.
     */
    private static final int ALIPAY = 2;

    /**
     * Set when an existing order is being paid. Its version, websiteId, discount and actual amount
     * override the defaults chosen in initData.
     */
    private WebPayListBean.DataBeanX.DataBean payBean;
    /**
     * "fix" selects the decoration flow. Any other value, null included, takes the website-plan
     * branch in initData, onViewClicked and successActivity.
     */
    private String payType;
    /**
     * Set only by a successful checkCode. createWebsite sends codeAfter and codeBefore only when
     * codeAfter is non-empty.
     */
    private String codeAfter;
    private String codeBefore;
    /**
     * Becomes true once a site has been created from this screen, so that exit opens
     * WebsiteRecordActivity instead of just closing.
     */
    private boolean createStatus;
    private InputInvitationCode dialogFragment;
    /**
     * Used only to label the pay button. The pay request itself carries no amount.
     */
    private double actualPrice;
    /**
     * Empty means no site exists yet. pay returns early while it is empty, so onViewClicked routes
     * to createWebsite first.
     */
    private String websiteId;
    private String mPayType = "wechatPay";

    /**
     * The handler is created with the activity, so its callbacks run on the main thread.
     * sendailPay posts the Alipay result here from a worker thread, and successActivity posts its
     * delayed navigation here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.i("WebSitePay", "message.what--" + message.what);
            if (message.what == ALIPAY) {
                // message.obj is the result map returned by payV2 in sendailPay.
                PayResult payResult = new PayResult((Map<String, String>) message.obj);
                String resultStatus = payResult.getResultStatus();
                Log.i("WebSitePay", "resultStatus--" + resultStatus);
                Log.i("WebSitePay", "result--" + TextUtils.equals(resultStatus, "9000"));
                // Only resultStatus "9000" leads to successActivity. Any other status is logged
                // and the screen stays open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    successActivity();
                }
            }
            return false;
        }
    });
    /**
     * "0" matches no case in the initData switch, so the layout's own texts stay unless payBean or
     * params supply "1" to "4". checkCode and successActivity also read this field.
     */
    private String versionType = "0";
    /**
     * Busy flag shared by createWebsite and pay. It is cleared before a request and set again in
     * every callback, so a second tap during a request does nothing.
     */
    private boolean sennd = true;
    /**
     * Becomes false once a discount applies. From then on, taps on the invitation row are ignored.
     */
    private boolean inputInvitation = true;

    @Override
    protected int getLayoutId() {
        return R.layout.web_site_pay_activity;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are read as Serializable. The casts rely on the launcher having put
            // exactly these types.
            payBean = (WebPayListBean.DataBeanX.DataBean) intent.getSerializableExtra("payBean");
            params = (Map<String, String>) intent.getSerializableExtra("params");
            mapFiles = (Map<String, List<File>>) intent.getSerializableExtra("mapFiles");
            payType = intent.getStringExtra("payType");
            websiteId = intent.getStringExtra("websiteId");
        }
        // The decoration flow shows a fixed 199 price and hides the invitation row, so no code can
        // be entered there.
        if ("fix".equals(payType)) {
            payTips.setVisibility(View.GONE);
            payUnit.setText("/元");
            text.setText("委托装修费用");
            inputInvitationCode.setVisibility(View.GONE);
            pay.setText("确定支付199元");
            moeny.setText("199");
            if (payBean != null) {
                websiteId = String.valueOf(payBean.getWebsiteId());
            }
        } else {
            // payBean's version takes priority over params. If both are null, versionType stays
            // "0".
            if (payBean != null) {
                versionType = payBean.getVersion();
            } else if (params != null) {
                versionType = params.get("versionType");
            }
            // versionType must be non-null here, because a switch on a null String throws
            // NullPointerException, for example when params has no "versionType" entry. For
            // example, "2" shows 299 as the price and 99 as the price with a code.
            switch (versionType) {
                case "1"://通用版
                    moeny.setText("89");
                    invitation.setText(MessageFormat.format("输入邀请码仅需{0}元", "39"));
                    pay.setText(MessageFormat.format("确定支付{0}" + "元", "89"));
                    text.setText(MessageFormat.format("开通{0}微官网1年", "通用版"));
                    break;
                case "2"://豪华版
                    moeny.setText("299");
                    invitation.setText(MessageFormat.format("输入邀请码仅需{0}元", "99"));
                    pay.setText(MessageFormat.format("确定支付{0}" + "元", "299"));
                    text.setText(MessageFormat.format("开通{0}微官网1年", "豪华版"));
                    break;
                case "3"://微商版
                    moeny.setText("199");
                    invitation.setText(MessageFormat.format("输入邀请码仅需{0}元", "89"));
                    pay.setText(MessageFormat.format("确定支付{0}" + "元", "199"));
                    text.setText(MessageFormat.format("开通{0}微官网1年", "微商版"));
                    break;
                case "4"://装饰版
                    moeny.setText("569");
                    invitation.setText(MessageFormat.format("输入邀请码仅需{0}元", "369"));
                    pay.setText(MessageFormat.format("确定支付{0}" + "元", "569"));
                    text.setText(MessageFormat.format("开通{0}微官网1年", "装饰版"));
                    break;
                default:
                    break;
            }
            if (payBean != null) {
                websiteId = String.valueOf(payBean.getWebsiteId());
                // A discount other than "0" means a code was already applied to this order, so the
                // dialog is disabled and the discount is shown.
                if (!"0".equals(payBean.getDiscount())) {
                    inputInvitation = false;
                    invitation.setText(MessageFormat.format("已输入邀请码，已优惠{0}元", payBean.getDiscount()));
                }
                // The server's actual amount replaces the price text that the switch set on the
                // button.
                pay.setText(MessageFormat.format("确定支付{0}" + "元", payBean.getActualPay()));
                inputImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //用于微信充值支付
        getWechartResult();
    }

    private void getWechartResult() {
        // sendPayReq sets the tag. It is cleared here so that each result is handled only once,
        // and only code 0 counts as success.
        if (GlobalApplication.weixin_pay_Tag) {
            GlobalApplication.weixin_pay_Tag = false;
            if (GlobalApplication.weixin_pay_code == 0) {
                successActivity();
            }
        }
    }

    /**
     * payV2 blocks until the payment flow returns a result map, which is why pay calls this from a
     * new Thread. The map reaches the main thread through mHandler after 500 ms.
     */
    private void sendailPay(final String result) {
        //构造PayTask 对象
        PayTask alipay = new PayTask(WebSitePay.this);
        //调用支付接口，获取支付结果
        Map<String, String> result2 = alipay.payV2(result, true);

        Message msg = new Message();
        msg.what = ALIPAY;
        msg.obj = result2;
        mHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending Alipay message and the delayed success Runnables, so no activity is
        // started after this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Copies the server-signed fields into a PayReq. The tag is set before the request is sent, so
     * onResume treats the next return as a payment result.
     */
    private void sendPayReq(WxPayBean payBean) {
        IWXAPI weChart = WXAPIFactory.createWXAPI(this, payBean.getAppId());
        GlobalApplication.weixin_pay_Tag = true;
        PayReq pay = new PayReq();
        pay.appId = payBean.getAppId();
        pay.partnerId = payBean.getPartnerId();
        pay.prepayId = payBean.getPrepayId();
        pay.nonceStr = payBean.getNonceStr();
        pay.timeStamp = payBean.getTimeStamp();
        pay.sign = payBean.getSign();
        pay.packageValue = "Sign=WXPay";
        weChart.sendReq(pay);
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @OnClick({R.id.btn_back, R.id.input_invitation_code, R.id.radio_wechart, R.id.radio_ail, R.id.btn_wechart, R.id.btn_ali, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exit();
                break;
            case R.id.input_invitation_code:
                // The dialog passes the entered code to checkCode with type 1 and the current
                // versionType.
                if (inputInvitation) {
                    FragmentManager fm = getSupportFragmentManager();
                    dialogFragment = new InputInvitationCode(new InputInvitationCode.EventListener() {

                        @Override
                        public void customDialogEvent(String eventData) {
                            checkCode(1, versionType, eventData);
                        }
                    });
                    dialogFragment.show(fm, "");
                }
                break;
            case R.id.btn_wechart:
            // The row and the radio button are handled the same way. Both radios are set
            // explicitly so that exactly one of them stays checked.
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
            case R.id.pay://支付方式: wechatPay 微信支付 | aliPay 支付宝支付
                if ("fix".equals(payType)) {
                    pay("decorate", "官网装饰服务");
                } else {
                    // A new plan has no id yet, so it is created first; createWebsite then calls
                    // pay itself on success.
                    if (TextUtils.isEmpty(websiteId)) {
                        createWebsite();
                    } else {
                        pay("website", "创建官网");
                    }
                }
                break;
        }
    }

    private void successActivity() {
        Log.i("WebSitePay", "payType--" + payType);
        Log.i("WebSitePay", "versionType--" + versionType);
        Log.i("WebSitePay", "websiteId--" + websiteId);
        // Decoration and version "4" go to FixSuccessActivity, and this screen stays open. Every
        // other case goes to OrderSuccessActivity with websiteId and versionType and finishes this
        // screen. Both paths wait 500 ms on mHandler.
        if ("fix".equals(payType) || "4".equals(versionType)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(WebSitePay.this, FixSuccessActivity.class));
                }
            }, 500);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebSitePay.this, OrderSuccessActivity.class);
                    intent.putExtra("websiteId", websiteId);
                    intent.putExtra("versionType", versionType);//当前订单版本号
                    startActivity(intent);
                    Log.i("WebSitePay", "intent--" + intent.getStringExtra("websiteId"));
                    finish();
                }
            }, 500);
        }
    }

    /**
     * After a successful create, the record list is opened, so that backing out does not return to
     * the finished creation form.
     */
    private void exit() {
        if (createStatus)
            startActivity(new Intent(WebSitePay.this, WebsiteRecordActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exit, the same as the back button. Returning true stops the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An empty code shows a toast and sends no request. For a site that is not created yet,
     * websiteId may be null in the request.
     */
    private void checkCode(int type, String versionType, String siteCode) {
        if (TextUtils.isEmpty(siteCode)) {
            ToastUtil.show(this, "请输入邀请码", Toast.LENGTH_SHORT);
            return;
        }
        //设置token
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .checkInvitationCode(type, versionType, siteCode, websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InvitationCodeBean.DataBean>(this, true) {

                    @Override
                    protected void onSuccess(BaseEntity<InvitationCodeBean.DataBean> t) {
                        // Only a positive actualPrice is accepted. A response with zero or less
                        // changes nothing, and the dialog stays open.
                        if (t.getData().getActualPrice() > 0) {
                            codeAfter = t.getData().getInviteCode();
                            codeBefore = t.getData().getSiteCode();
                            actualPrice = t.getData().getActualPrice();
                            invitation.setText(MessageFormat.format("已输入邀请码，已优惠{0}元", t.getData().getDiscount()));
                            pay.setText(MessageFormat.format("确定支付{0}" + "元", String.valueOf(actualPrice)));
                            inputImg.setVisibility(View.GONE);
                            // dialogFragment was assigned in onViewClicked before the dialog could
                            // call back, so it is set here.
                            dialogFragment.dismiss();
                            ToastUtil.show(mContext, "邀请码已通过验证", Toast.LENGTH_SHORT);
                            inputInvitation = false;
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<InvitationCodeBean.DataBean> t) {
                        ToastUtil.show(mContext, "请输入正确邀请码", Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        ToastUtil.show(mContext, "网络连接失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 创建网站
     */
    private void createWebsite() {
        if (!sennd)
            return;
        sennd = false;
        if (!TextUtils.isEmpty(codeAfter)) {
            // params must be non-null here. The codes go into the same map that came from the
            // Intent.
            params.put("codeAfter", codeAfter);//邀请码
            params.put("codeBefore", codeBefore);
        }
        RequestBody requestBody = RequestBodyUtils.getRequestBody(params, mapFiles);
        InterceptorUtil.setToken(WebSitePay.this); //设置token
        BaseObserver createWebsiteObserver = new BaseObserver(this, true) {

            @Override
            protected void onSuccess(BaseEntity t) {
                createStatus = true;
                // Closes the creation form through its static instance, since the site now exists.
                WebSiteCreateActivity.instance.finish();
                // The response data is the new site's id. It is kept as a String so that pay and
                // successActivity can use it.
                websiteId = String.valueOf(t.getData());
                // The flag is cleared before pay is called, because pay returns at once while the
                // flag is false.
                sennd = true;
                pay("website", "创建官网");
            }

            @Override
            protected void onCodeError(BaseEntity t) throws Exception {
                sennd = true;
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                sennd = true;
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        RetrofitFactory.getInstance()
                .API()
                .addCompanyCardInfo("add", requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createWebsiteObserver);
    }

    /**
     * Does nothing while a request is in flight or while there is no websiteId. Otherwise it posts
     * a JSON order request, and the success callback hands the returned data to the chosen SDK.
     */
    private void pay(String businessType, String title) {
        if (!sennd)
            return;
        if (TextUtils.isEmpty(websiteId)) {
            return;
        } else {
            sennd = false;
            Map<String, String> map = new HashMap<>(0);
            map.put("businessType", businessType);
            map.put("title", title);
            // orderId carries the websiteId for both business types.
            map.put("orderId", String.valueOf(websiteId));
            map.put("payType", mPayType);//支付方式
            Gson gson = new Gson();
            String bean2Json = gson.toJson(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bean2Json);
            BaseObserver payObserver = new BaseObserver(this, true) {
                @Override
                public void onError(Throwable e) {
                    sennd = true;
                    Toast.makeText(mContext, "服务器连接失败请重试~", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(final BaseEntity t) {
                    sennd = true;
                    switch (mPayType) {
                        case "wechatPay":
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(WebSitePay.this, GlobalApplication.AppID);
                            // When WeChat is not installed, a toast is shown and nothing is sent.
                            // The busy flag is already cleared.
                            if (msgApi.isWXAppInstalled()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toString output of the response data is parsed as
                                        // WxPayBean JSON on a worker thread.
                                        WxPayBean wxPayBean = new Gson().fromJson(t.getData().toString(), WxPayBean.class);
                                        sendPayReq(wxPayBean);
                                    }
                                }).start();
                            } else Toast.makeText(WebSitePay.this, R.string.ssdk_wechat_client_inavailable, Toast.LENGTH_SHORT).show();
                            break;
                        case "aliPay":
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The response data is passed as the order string to payV2.
                                    String orderString = String.valueOf(t.getData());
                                    sendailPay(orderString);
                                }
                            }).start();
                            break;
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                    sennd = true;
                    Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onCodeError(BaseEntity t) {
                    sennd = true;
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            };
            RetrofitFactory.getInstance()
                    .API()
                    .authOrderPay(requestBody)
                    .compose(setThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(payObserver);
        }
    }
}
