/*
 * Shows a WebView that loads either a default page or the "url" passed in the launching intent,
 * and lets page script call into the app through a bridge named "Android". The bridge is added
 * only when that URL is empty or passes isOwnSite. initView finds the views, configures the
 * WebView, loads the page, sets cookies and registers a broadcast receiver. initEvent uses those
 * views, so it must run after initView; it then wires the back arrow, the network-error layout and
 * link handling. Payments flow from the bridge's pay or payPen to GlobalApplication.app.initdata,
 * whose reply reaches resolve, where pay_tag selects Alipay or WeChat Pay.
 */
package com.syroto.shengyihui.activity.browser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.LogoinActivity;
import com.syroto.shengyihui.activity.MyOrderDetailActivity;
import com.syroto.shengyihui.activity.OtherOrderDetailActivity;
import com.syroto.shengyihui.activity.OtherOrderDetailActivity1;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.home.articles.ArticlesBean;
import com.syroto.shengyihui.modles.JsPay;
import com.syroto.shengyihui.modles.JsSendbean;
import com.syroto.shengyihui.modles.JsShareBean;
import com.syroto.shengyihui.modles.Jscheckorder;
import com.syroto.shengyihui.modles.UserAgmentBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.modles.ZhiFuBaoPayBean;
import com.syroto.shengyihui.utitls.CheckUpData;
import com.syroto.shengyihui.utitls.IntenetUtil;
import com.syroto.shengyihui.utitls.PayResult;
import com.syroto.shengyihui.utitls.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import onekeyshare.ShareContentCustomizeCallback;

/**
 * Implements ResolveData so that this activity can be passed to GlobalApplication.app.initdata and
 * receive the payment-order reply in resolve.
 */
public class AboutUsWebActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private WebView about_us_web;
    private View network_error;
    private TextView web_title;
    private ImageView about_us_breck;
    private TextView testweb_share;
    /**
     * Article passed as the "share" extra; when present the share button is shown at startup and
     * onClick shares it in preference to sharebean.
     */
    private ArticlesBean.DataBeanX.DataBean share;
    /**
     * Holds the intent's "url" extra. Empty or null selects the default page, and
     * shouldOverrideUrlLoading and syncCookie both consult it.
     */
    private String url = "";
    /**
     * Read from the "titlefrom" extra only when a URL was supplied, so it stays false for the
     * default page.
     */
    private boolean titlefrom;
    private Receiver mainReceiver;
    /**
     * Last share request parsed from page script; onClick falls back to it when no article was
     * passed in.
     */
    private JsShareBean sharebean;
    /**
     * Payment type from the latest pay or payPen call. In resolve, "1" runs Alipay and "2" runs
     * WeChat Pay; the initial "-1" matches neither, so the worker thread then does nothing.
     */
    private String pay_tag = "-1";
    private static final int ALIPAY = 2;
    /**
     * Created while the activity is constructed, so it posts to the main thread; bridge methods
     * run off the UI thread and use it to touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Brings the Alipay result from the pay worker thread back to the main thread, where Toast and
     * finish can run. The result map is wrapped in PayResult; status "9000" shows success and
     * closes the activity, any other status shows failure. Returning false leaves further handling
     * to the Handler's own handleMessage.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY:
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(map);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AboutUsWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AboutUsWebActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Builds a WeChat Pay request from the signed fields returned by the server, with the fixed
     * package value "Sign=WXPay", and hands it to the WeChat API created for that app id. sendReq
     * only reports whether the request was dispatched; that flag is logged and not acted on here.
     */
    private void sendPayReq(WxPayBean wxPayBean) {
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppId();
        req.partnerId = wxPayBean.getPartnerId();
        req.prepayId = wxPayBean.getPrepayId();
        req.nonceStr = wxPayBean.getNonceStr();
        req.timeStamp = wxPayBean.getTimeStamp();
        req.sign = wxPayBean.getSign();
        req.packageValue = "Sign=WXPay";
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(AboutUsWebActivity.this, wxPayBean.getAppId());
        Log.i("jods", "appid0 " + wxPayBean.getAppId());
        boolean b = iwxapi.sendReq(req);
        Log.i("jods", "vvvvvv  " + b);
    }

    // 用js传给web的信息
    private void setLoadUtils() {
        // Collects the app version name, device brand and model, OS release, current network state
        // and distribution channel into a UserAgmentBean and stores it in GlobalApplication's
        // utils. It runs on startup and again on every "webView" broadcast, so the network mode is
        // refreshed each time.
        UserAgmentBean userAgmentBean = new UserAgmentBean();
        PackageManager manager = this.getPackageManager();
        // Stays empty if the package lookup fails, so the bean then carries an empty version.
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        userAgmentBean.setAppversioncode(versionName);
        userAgmentBean.setBrand(android.os.Build.BRAND);
        userAgmentBean.setModel(android.os.Build.MODEL);
        userAgmentBean.setOsversion(Build.VERSION.RELEASE);
        userAgmentBean.setPlatform("1");
        userAgmentBean.setAndroid("Android");
        userAgmentBean.setNetmode(IntenetUtil.getNetworkState(this));
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Takes the channel from the manifest meta-data key "UMENG_CHANNEL" when the application
        // info was found, and falls back to "release" when the lookup threw.
        if (appInfo != null) {
            userAgmentBean.setSource(appInfo.metaData.getString("UMENG_CHANNEL"));
        } else {
            userAgmentBean.setSource("release");
        }
        GlobalApplication.getUtils().setUserAgmentBean(userAgmentBean);
    }

    // 分享图片
    private void showShare(final JsShareBean shareBean) {
        // Opens the one-key share panel for an image share. The callback rewrites parameters per
        // platform: QQ gets empty text fields and share type 2, QZone gets null text fields, and
        // both WeChat targets get empty text and share type 2. Each of these uses shareImage as
        // the image URL, and other platforms keep the panel's defaults.
        onekeyshare.OnekeyShare oks = new onekeyshare.OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    params.setUrl("");
                    params.setText("");
                    params.setTitle("");
                    params.setTitleUrl("");
                    params.setSite("");
                    params.setSiteUrl("");
                    params.setShareType(2);
                    params.setImageUrl(shareBean.getShareImage());
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    params.setText(null);
                    params.setTitle(null);
                    params.setTitleUrl(null);
                    params.setImageUrl(shareBean.getShareImage());
                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)
                        || platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    params.setText("");
                    params.setTitle("");
                    params.setShareType(2);
                    params.setImageUrl(shareBean.getShareImage());
                }
            }
        });
        oks.show(this);
    }


    // js调用
    private class JSInterface {
        /**
         * 分享
         */
        @JavascriptInterface
        public void share(String shareBean) {
            // Parses the page's JSON share request and keeps it in sharebean for onClick. A fixed
            // invitation title also logs an "Invitation" analytics event. imgType "2" opens the
            // image share. Otherwise sharetype "1" only reveals the share button, and any other
            // value hides the button and shares the link at once.
            sharebean = new Gson().fromJson(shareBean, JsShareBean.class);
            if ("和我一起加入生意汇，注册即领现金红包！".equals(sharebean.getSharetitle())) {
                // mapEvent is a shared map on the application object, so this put overwrites any
                // earlier "action" value.
                GlobalApplication.app.mapEvent.put("action", "马上邀请");
                MobclickAgent.onEvent(AboutUsWebActivity.this, "Invitation", GlobalApplication.app.mapEvent);
            }
            if ("2".equals(sharebean.getImgType())) {
                showShare(sharebean);
            } else if ("1".equals(sharebean.getSharetype())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        testweb_share.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        testweb_share.setVisibility(View.GONE);
                    }
                });
                GlobalApplication.app.showShare(AboutUsWebActivity.this, sharebean.getShareicon(), sharebean.getSharetitle(),
                        sharebean.getSharedesc(), sharebean.getShareurl());
            }
        }

        /**
         * 开启聊天
         */
        @JavascriptInterface
        public void sendmesager(String sendbean) {
            // Builds the chat display name by joining username, company name, job and order id
            // with "·"; for example "A", "B", "C", "7" gives "A·B·C·7". The name is saved under
            // the target id and the icon under the target id plus "imicon". The RongIM user cache
            // is refreshed before the private conversation opens so the chat shows this name, and
            // an empty icon is passed as a null Uri.
            JsSendbean sendbean_to = new Gson().fromJson(sendbean, JsSendbean.class);
            String info = sendbean_to.getUsername() + "·" + sendbean_to.getCompanyname() + "·" + sendbean_to.getJob() + "·" + sendbean_to.getOrderid();
            SPUtils.set(AboutUsWebActivity.this, sendbean_to.getTargetid(), info);
            SPUtils.set(AboutUsWebActivity.this, sendbean_to.getTargetid() + "imicon", sendbean_to.getUsericon());
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(sendbean_to.getTargetid(),
                    info, TextUtils.isEmpty(sendbean_to.getUsericon()) ? null : Uri.parse(sendbean_to.getUsericon())));
            RongIM.getInstance().startConversation(AboutUsWebActivity.this, Conversation.ConversationType.PRIVATE, sendbean_to.getTargetid()
                    , info);
        }

        /**
         * 查看详情
         */
        @JavascriptInterface
        public void checkorder(String checkorder) {
            // Starts with MyOrderDetailActivity. If the order's user id equals the stored USER_ID,
            // it adds homeTag "homeTagthis". Otherwise order type "1" switches to
            // OtherOrderDetailActivity and "2" to OtherOrderDetailActivity1, while any other type
            // keeps MyOrderDetailActivity without homeTag.
            Jscheckorder checkorder_bean = new Gson().fromJson(checkorder, Jscheckorder.class);
            Intent intent = new Intent(AboutUsWebActivity.this, MyOrderDetailActivity.class);
            intent.putExtra("id", checkorder_bean.getOrderid());
            intent.putExtra("type", checkorder_bean.getOrdertype());
            if (checkorder_bean.getUserid().equals(SPUtils.get(AboutUsWebActivity.this, MyContains.USER_ID, ""))) {
                intent.putExtra("homeTag", "homeTagthis");
            } else {
                if ("1".equals(checkorder_bean.getOrdertype())) {
                    intent.setClass(AboutUsWebActivity.this, OtherOrderDetailActivity.class);
                }
                if ("2".equals(checkorder_bean.getOrdertype())) {
                    intent.setClass(AboutUsWebActivity.this, OtherOrderDetailActivity1.class);
                }
            }

            startActivity(intent);
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void callpahone(String callpahone) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callpahone));
            startActivity(intent);
        }

        @JavascriptInterface
        public String jstoanndroidpahone(String pahone) {
            // Shows the value as a long toast and returns it unchanged to the calling script.
            Toast.makeText(AboutUsWebActivity.this, pahone, Toast.LENGTH_LONG).show();
            return pahone;
        }

        /**
         * 添加调用Android登录的方法
         */
        @JavascriptInterface
        public void login() {
            // Opens the login screen with "model" and "backModel" both set to 1.
            Intent intent = new Intent(AboutUsWebActivity.this, LogoinActivity.class);
            intent.putExtra("model", 1);
            intent.putExtra("backModel", 1);
            startActivity(intent);
        }

        /**
         * 商品下订单
         */
        @JavascriptInterface
        public void pay(String jsPay) {
            // Parses the order, records its payment type in pay_tag for resolve and builds the
            // form from the stored user id and token plus the order fields. Missing stored values
            // are sent as empty strings. The form is posted to the base URL joined with the
            // page-supplied path, with this activity as both context and ResolveData, so the reply
            // arrives in resolve with flag 0.
            JsPay jsPay1 = new Gson().fromJson(jsPay, JsPay.class);
            pay_tag = jsPay1.getParam().getPayment();
            Map<String, String> map = new HashMap<>();
            map.put("userid", (String) SPUtils.get(AboutUsWebActivity.this, MyContains.USER_ID, ""));
            map.put("token", (String) SPUtils.get(AboutUsWebActivity.this, MyContains.TOKEN, ""));
            map.put("payment", jsPay1.getParam().getPayment());
            map.put("money", jsPay1.getParam().getMoney());
            map.put("realName", jsPay1.getParam().getRealName());
            map.put("phoneNo", jsPay1.getParam().getPhoneNo());
            map.put("address", jsPay1.getParam().getAddress());
            map.put("productNum", jsPay1.getParam().getProductNum());
            map.put("productId", jsPay1.getParam().getProductId());
            GlobalApplication.app.initdata(map, "https://app.example/" + jsPay1.getUrl(), AboutUsWebActivity.this,
                    AboutUsWebActivity.this, 0);
        }

        @JavascriptInterface
        public void payPen(String jsPay) {
            // Builds and posts exactly the same form as pay, with pay_tag set the same way, so
            // both calls end in resolve.
            JsPay jsPay1 = new Gson().fromJson(jsPay, JsPay.class);
            pay_tag = jsPay1.getParam().getPayment();
            Map<String, String> map = new HashMap<>();
            map.put("userid", (String) SPUtils.get(AboutUsWebActivity.this, MyContains.USER_ID, ""));
            map.put("token", (String) SPUtils.get(AboutUsWebActivity.this, MyContains.TOKEN, ""));
            map.put("payment", jsPay1.getParam().getPayment());
            map.put("money", jsPay1.getParam().getMoney());
            map.put("realName", jsPay1.getParam().getRealName());
            map.put("phoneNo", jsPay1.getParam().getPhoneNo());
            map.put("address", jsPay1.getParam().getAddress());
            map.put("productNum", jsPay1.getParam().getProductNum());
            map.put("productId", jsPay1.getParam().getProductId());
            GlobalApplication.app.initdata(map, "https://app.example/" + jsPay1.getUrl(), AboutUsWebActivity.this,
                    AboutUsWebActivity.this, 0);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            // Ignores null or empty titles so the page cannot blank the header; the change is
            // posted to the main thread because bridge calls arrive on another thread.
            if (!TextUtils.isEmpty(title)) {
                final String text = title;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        web_title.setText(text);
                    }
                });
            }
        }

        /**
         * 更新
         */
        @JavascriptInterface
        public void updata() {
            // Runs the version check with the html tag set, marking that the request came from
            // page script.
            CheckUpData checkUpData = new CheckUpData(AboutUsWebActivity.this);
            checkUpData.setHtmltag(true);
            checkUpData.checkversionCode();
        }


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_uswebview;
    }

    @Override
    protected String initCountName() {
        // Uses the intent's "title" extra as this screen's name when it is non-empty, otherwise
        // "aboutUs".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            return getIntent().getStringExtra("title");
        }
        return "aboutUs";
    }

    @Override
    public void initEvent() {
        // Checks connectivity once during setup: with no connected active network, the error
        // layout replaces the WebView. The page was already requested in initView and is only
        // hidden.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            network_error.setVisibility(View.GONE);
            about_us_web.setVisibility(View.VISIBLE);
        } else { // 网络异常的布局
            network_error.setVisibility(View.VISIBLE);
            about_us_web.setVisibility(View.GONE);
        }
        testweb_share.setOnClickListener(this);
        // Walks back through the WebView history first and closes the activity only at the first
        // page, matching onKeyDown.
        about_us_breck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (about_us_web.canGoBack()) {
                    about_us_web.goBack();
                } else {
                    finish();
                }
            }
        });
        // Reads the same extra as initView, so the value is unchanged.
        url = getIntent().getStringExtra("url");
        about_us_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!titlefrom) {
                }
            }
        });
        // tel: links open through ACTION_VIEW. For http or https, a target that fails isOwnSite
        // opens in an external browser when the starting url is empty or itself passes isOwnSite;
        // otherwise the link loads in this WebView.
        about_us_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    String start = AboutUsWebActivity.this.url;
                    // Started on the default page (url empty) and clicking a foreign host, both
                    // conditions hold and the browser opens. Started on a foreign URL, the second
                    // condition fails and the link stays in the WebView.
                    if (!isOwnSite(url) && (TextUtils.isEmpty(start) || isOwnSite(start))) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
                // Every other scheme is consumed without loading anything.
                return true;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        about_us_breck = (ImageView) findViewById(R.id.about_us_breck);
        about_us_web = (WebView) findViewById(R.id.about_us_web);
        testweb_share = (TextView) findViewById(R.id.web_commit);
        network_error = findView(R.id.network_error);
        web_title = (TextView) findViewById(R.id.web_title);
        url = getIntent().getStringExtra("url");
        WebSettings webSettings = about_us_web.getSettings();
        // Builds the user-agent bean before the first load so it is ready when the page starts.
        setLoadUtils();
        // 设置样式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 与js交互
        if (TextUtils.isEmpty(url) || isOwnSite(url)) {
            // The bridge is added before loadUrl so it is present for the first page, and only
            // when url is empty or passes isOwnSite.
            about_us_web.addJavascriptInterface(new JSInterface(), "Android");
        }
        // 设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 设置是否允许执行js,默认为false
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With no URL the default page loads and the header title is left as the layout sets it.
        // With a URL, the title and titlefrom extras are applied first.
        if (TextUtils.isEmpty(url)) {
            about_us_web.loadUrl("https://app.example/about_us.jsp");
        } else {
            titlefrom = getIntent().getBooleanExtra("titlefrom", false);

            String title = getIntent().getStringExtra("title");
            web_title.setText(title);
            about_us_web.loadUrl(url);

        }
        // A non-null article makes the share button visible right away, independent of any page
        // request.
        share = ((ArticlesBean.DataBeanX.DataBean) getIntent().getSerializableExtra("share"));
        if (share != null) {
            testweb_share.setVisibility(View.VISIBLE);
        }
        // An empty url makes syncCookie fall back to the default page's address.
        syncCookie(this, url);
        // Listens for the "webView" action; the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("webView");
        mainReceiver = new Receiver();
        registerReceiver(mainReceiver, intentFilter);
    }


    @Override
    public void onClick(View view) {
        // Prefers the passed-in article, shared with a fixed description and the current url.
        // Otherwise it shares the page's last request when its icon is non-empty.
        if (share != null) {
                    GlobalApplication.app.showShare(AboutUsWebActivity.this, share.getImageUrl(), share.getTitle(), "上生意汇APP，了解更多行业资讯，结识更多生意人！", url);

        } else if (!TextUtils.isEmpty(sharebean.getShareicon())) {
            GlobalApplication.app.showShare(AboutUsWebActivity.this, sharebean.getShareicon(), sharebean.getSharetitle(), sharebean.getSharedesc(),
                    sharebean.getShareurl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView, which must have run for this call to succeed.
        unregisterReceiver(mainReceiver);
        if (about_us_web != null) {
            ((ViewGroup) about_us_web.getParent()).removeView(about_us_web);
            about_us_web.destroy();
            about_us_web = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while possible and otherwise falls through to the
        // default handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && about_us_web.canGoBack()) {
            about_us_web.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void resolve(String jsonStr, int flag) {
        try {
            final ZhiFuBaoPayBean bean = new Gson().fromJson(jsonStr, ZhiFuBaoPayBean.class);
            if ("000000".equals(bean.getCode())) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(pay_tag)) {
                            PayTask alipay = new PayTask(AboutUsWebActivity.this);
                            // The true argument asks Alipay to show its loading indicator; the
                            // result map is then handed to mHandler.
                            Map<String, String> result = alipay.payV2(bean.getData().getParam(), true);
                            Message msg = new Message();
                            msg.what = ALIPAY;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                        if ("2".equals(pay_tag)) {
                            // The WeChat parameters arrive as a JSON string inside the reply and
                            // are parsed again here; sendPayReq runs on this worker thread.
                            WxPayBean wxPayBean = new Gson().fromJson(bean.getData().getParam(), WxPayBean.class);
                            sendPayReq(wxPayBean);
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("jods", e.toString());
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isOwnSite(String u) {
        // Returns false for null and compares the parsed host exactly, so a subdomain, other
        // letter case or a hostless URL such as "tel:" all fail.
        return u != null && "app.example".equals(Uri.parse(u).getHost());
    }

    @Override
    public void updata(int flag) {

    }

    /**
     * Reacts only to a "type" extra of "webView"; any other value is ignored.
     */
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-syncs cookies, rebuilds the user-agent bean and reloads, so a page loaded before
            // login picks up the new user id and token.
            switch (intent.getStringExtra("type")) {
                case "webView":
                    //重新同步cookie
                    syncCookie(AboutUsWebActivity.this, url);
                    //更新js传过来的信息
                    setLoadUtils();
                    //重新刷新web
                    about_us_web.reload();
                    break;
            }
        }
    }

    // 同步webview的coockie
    private void syncCookie(Context context, String url) {
        // Writes the user id, token and version cookies for the page URL, using the default page
        // when url is empty. It returns without writing when the URL fails isOwnSite. With a
        // stored user id of "42" the first cookie is "userid=42", and missing values give empty
        // cookie values. Any exception is only logged.
        try {
            if (TextUtils.isEmpty(url)) {
                url = "https://app.example/about_us.jsp";
            }
            if (!isOwnSite(url)) {
                return;
            }
            Log.d("jods", url);
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String userId = (String) SPUtils.get(context, MyContains.USER_ID, "");
            cookieManager.setCookie(url, "userid=" + userId);
            String token = (String) SPUtils.get(context, MyContains.TOKEN, "");
            cookieManager.setCookie(url, "token=" + token);
            String versionName = "";
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(this.getPackageName(), 0);
                // The cookie carries versionCode, while setLoadUtils reports versionName, so the
                // two values can differ.
                versionName = info.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            cookieManager.setCookie(url, "version=" + versionName);
            // Flushes the cookies through CookieSyncManager, which createInstance above set up.
            CookieSyncManager.getInstance().sync();
            cookieManager.getCookie(url);
        } catch (Exception e) {
            Log.e("jods", e.toString());
        }

    }

}
