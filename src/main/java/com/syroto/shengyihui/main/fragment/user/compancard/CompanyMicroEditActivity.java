/*
 * Hosts a JavaScript-enabled WebView page that edits or shows a company micro site, and bridges
 * that page to native features. initView configures the WebView, syncs login cookies and loads
 * either the given url or an editor address built from the stored user id and token; initEvent
 * wires the back control, the commit button and link routing. Page scripts call the JSInterface
 * methods on a WebView thread. Those methods hand view work to the mHandler handler, and results
 * go back into the page through the sendJs handler as script calls such as getPhoto, resUserInfo,
 * AlertRest and setPayResult. Photo picks, payments and shares start activities, threads or SDK
 * requests, and their results come back through onResume, onActivityResult, mHandler or the WeChat
 * response callback.
 */
package com.syroto.shengyihui.main.fragment.user.compancard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.test.espresso.core.deps.guava.base.Splitter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ImgFileListActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.articles.ArticlesBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.modles.JsSendbean;
import com.syroto.shengyihui.modles.JsShareBean;
import com.syroto.shengyihui.modles.UserAgmentBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.IntenetUtil;
import com.syroto.shengyihui.utitls.MPermissionActivity;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.PayResult;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.kotlin.ShareExtKt;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import crossoverone.statuslib.StatusUtil;

import hei.permission.PermissionActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import onekeyshare.OnekeyShare;

/**
 * 微官网页
 */

public class CompanyMicroEditActivity extends MPermissionActivity implements ResolveData, View.OnClickListener, WXPayEntryActivity.onResp {
    /**
     * The WebView is set to null in onDestroy, so sendJs and setPayResult check it before running
     * any script.
     */
    private WebView company_micro_edit_web;
    private TextView company_micro_edit_back;
    private String url = "";
    private TextView web_title;
    private TextView web_commit;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    /**
     * Request code for a detail screen; an OK result reloads the page in onActivityResult.
     */
    private static final int INTENT_DETAIL = 13;//进入详情
    /**
     * mHandler message code for the Alipay result map that sendailPay posts.
     */
    private static final int ALIPAY = 3;
    /**
     * mHandler message code that relabels the back control and sets webCloseAction. It shares the
     * value 4 with FILECHOOSER_RESULTCODE, but one is read as a handler code and the other as a
     * request code.
     */
    private static final int ClOSE_BUTTON = 4;
    /**
     * Once true, the back control and the back key run closeAction() in the page instead of
     * finishing the activity.
     */
    private Boolean webCloseAction = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_micro_edit;
    }

    @Override
    protected String inittongjiname() {
        return null;
    }

    /**
     * Overlay that initEvent shows in place of the WebView when no network is connected at start.
     */
    private View network_error;
    /**
     * Read from the "isAd" extra. When true, the back control, the back key and closeWeb start
     * MainActivity before finishing.
     */
    private boolean isAd;
    /**
     * Launch extra; the value "web_invite" picks which analytics event share() logs.
     */
    private String from;
    /**
     * When this is present, the commit button becomes a share button for this article and does not
     * call saveAction().
     */
    private ArticlesBean.DataBeanX.DataBean share;

    /**
     * Reads the launch extras, configures the WebView and its JavaScript bridge, loads the page
     * and registers the reload receiver. A non-empty url is loaded with the passed title shown.
     * Otherwise an editor address carrying the stored user id and token as query parameters is
     * loaded. The address that is loaded also receives the cookies and sets startHost.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "ResourceAsColor"})
    @Override
    public void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        company_micro_edit_back = (TextView) findViewById(R.id.company_micro_edit_back);
        company_micro_edit_web = (WebView) findViewById(R.id.company_micro_edit_web);
        web_commit = (TextView) findViewById(R.id.web_commit);
        network_error = (View) findView(R.id.network_error);
        web_title = (TextView) findViewById(R.id.web_title);
        container = findViewById(io.rong.imkit.R.id.container);
        url = getIntent().getStringExtra("url");
        // Only this exact editor address turns the back and commit labels blue; every other url
        // keeps the layout colours.
        if ("https://www.example-site.example/H5/editor/editor.html".equals(url)) {
            company_micro_edit_back.setTextColor(getResources().getColor(R.color.find_blue));
            web_commit.setTextColor(getResources().getColor(R.color.find_blue));
        }
        from = getIntent().getStringExtra("from");
        isAd = getIntent().getBooleanExtra("isAd", false);
        share = (ArticlesBean.DataBeanX.DataBean) getIntent().getSerializableExtra("share");
        if (share != null) {
            web_commit.setVisibility(View.VISIBLE);
            web_commit.setText("分享");
        }

        // The page title fills the header, and page file inputs open an image chooser.
        company_micro_edit_web.setWebChromeClient(new WebChromeClient() {

            public boolean onJsAlert(WebView webView, String url2, String message, JsResult result) {
                return super.onJsAlert(webView, url2, message, result);
            }

            @Override
            public void onReceivedTitle(WebView webview, String s) {
                super.onReceivedTitle(webview, s);
                web_title.setText(s);
            }

            // For Android 5.0+
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback left by an earlier chooser is answered with null first. Each callback
                // must be answered once, and the new one would otherwise replace it unanswered.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                // Kept until onActivityResult passes the chosen URIs, or null on cancel, through
                // onActivityResultAboveL.
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILECHOOSER_RESULTCODE);
                // Returning true tells the WebView that this code handles the request, so the
                // callback has to be answered later.
                return true;
            }

        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = company_micro_edit_web.getSettings();
        // Publishes the app version, device and network details for the user agent before the page
        // loads.
        setLoadUtils();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Page scripts reach JSInterface as window.Android. Its methods run on a WebView thread,
        // not the main thread.
        company_micro_edit_web.addJavascriptInterface(new JSInterface(), "Android");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0版本以上
            // Lets pages loaded over https also fetch http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true); // 关键点
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);// 启用缓存
        // With this cache mode, page content is fetched from the network each time, even though
        // the app cache is switched on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);


        String cookieUrl = url;
        if (TextUtils.isEmpty(url)) {
            cookieUrl = "https://www.example-site.example/app/enterpriseWebsit/editorWebsit.html?userId=" + SPUtils.get(this, MyContains.USER_ID, "") + "&token=" + SPUtils.get(CompanyMicroEditActivity.this, MyContains.TOKEN, "");
            company_micro_edit_web.loadUrl(cookieUrl);
        } else {
            web_title.setText(getIntent().getStringExtra("title"));
            company_micro_edit_web.loadUrl(url);
        }
        // The cookies are set for the same address that was loaded, so a later reload from the
        // Receiver also sends them.
        syncCookie(this, cookieUrl);
        // If cookieUrl parses without a host, startHost is null and every http or https link opens
        // outside this screen.
        startHost = Uri.parse(cookieUrl).getHost();

        // Only broadcasts with action "webView" reach the Receiver, and it acts only when their
        // "type" extra is also "webView".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("webView");
        mainReceiver = new Receiver();
        registerReceiver(mainReceiver, intentFilter);
        // Builds the photo popup ahead of time; openPhotos only shows it.
        initPopWindow();
    }

    private View container;
    // 打开的页面所在站点，只有它的页面在带 JS 接口的 WebView 里打开
    private String startHost;

    /**
     * Checks connectivity once and shows either the WebView or the error overlay; a later change
     * of connection does not switch them. Then wires the commit button, the back control and link
     * routing.
     */
    @Override
    public void initEvent() {
        ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (mConnectivity.getActiveNetworkInfo() != null && mConnectivity.getActiveNetworkInfo().isConnected()) {
            network_error.setVisibility(View.GONE);
            company_micro_edit_web.setVisibility(View.VISIBLE);
        } else {
            //没有网络
            network_error.setVisibility(View.VISIBLE);
            company_micro_edit_web.setVisibility(View.GONE);
        }
        // With a share article, the button shares its image, title and url. Without one it asks
        // the page to save by calling saveAction(), through evaluateJavascript from API 19 and a
        // javascript: URL on older versions.
        web_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share != null) {
                    GlobalApplication.app.showShare(CompanyMicroEditActivity.this, share.getImageUrl(), share.getTitle(), "上生意汇APP，了解更多行业资讯，结识更多生意人！", url);
                } else {
                    if (Build.VERSION.SDK_INT >= 19) {
                        company_micro_edit_web.evaluateJavascript("javascript:saveAction()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    } else {
                        company_micro_edit_web.loadUrl("javascript:saveAction()");
                    }
                }
            }
        });

        // When the page has claimed closing through setCloseButton, closeAction() runs in the page
        // and the activity stays open. Otherwise the activity finishes, opening MainActivity first
        // when it was launched as an ad.
        company_micro_edit_back.setOnClickListener(v -> {
            if (webCloseAction) {
                if (Build.VERSION.SDK_INT >= 19) {
                    company_micro_edit_web.evaluateJavascript("javascript:closeAction()", s -> {
                    });
                } else {
                    company_micro_edit_web.loadUrl("javascript:closeAction()");
                }
            } else {
                if (isAd) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else
                    finish();
            }
        });
        company_micro_edit_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // The host match ignores case, so a host written as Shop and one written as
                    // shop count as the same site.
                    if (startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Registers this activity as the WeChat payment listener. resolve(BaseResp) turns each
        // response into setPayResult, and onDestroy clears the listener.
        WXPayEntryActivity.setResp(this);
    }

    @Override
    public void resolve(String data, int tag) {

    }

    @Override
    public void onResume() {
        //网页编辑器上传图片后返回上一层执行

        if (GlobalApplication.upurlTag == true) {
            // Imagelist is a field reused across resumes, so it is emptied before the new paths
            // are copied in.
            Imagelist.clear();

            List<String> newImagelist = new ArrayList<>();
            Imagelist.addAll(GlobalApplication.upurl);
            // The shared list and its flag are cleared before processing, so the same pick is not
            // sent to the page again on the next resume.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurlTag = false;
            // Resets the sendImgTag value that openPhotos set to "2".
            SPUtils.set(CompanyMicroEditActivity.this, "sendImgTag", "");
            for (String imagePath : Imagelist) {
                try {
                    //返回一个经过处理小图片
                    Bitmap smallBitmap = PictureUtil.getSmallBitmap(imagePath, 480, 480);


                    File file = new File(imagePath);
                    String albumMsgImgPath = PictureUtil.getAlbumDir() + "/" + "upload_" + file.getName();
                    file = new File(albumMsgImgPath);
                    FileOutputStream out = new FileOutputStream(file);
                    smallBitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                    out.close();
                    Uri uri = Uri.fromFile(file);
                    Bitmap bm;
                    // The small saved file is decoded back, so the Base64 text carries the
                    // quality-30 version, not the original image.
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bm = BitmapFactory.decodeStream(in);
                    }
                    newImagelist.add(Bitmap2StrByBase64(bm));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Two images give a two-item JSON array and none give [], which getPhoto still
            // receives.
            String imstr = listToJsonString(newImagelist);
            Message message = new Message();
            message.what = 1;
            // Base64 text contains no quotes or backslashes, so it can sit inside this
            // single-quoted script literal without escaping.
            message.obj = "getPhoto('" + imstr + "')";
            // sendJs ignores what and runs obj as script in the page.
            sendJs.sendMessage(message);
        }
        super.onResume();
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and encodes it with Base64 DEFAULT flags, which
     * break the output into lines. checkString removes those breaks so the result is one line that
     * fits in a script string.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        String base64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        return checkString(base64);
    }

    /**
     * Wraps each item in double quotes and joins them with commas inside brackets; a null or empty
     * list gives "[]". Items are not escaped, so they must not contain quotes or backslashes. For
     * example, the items ab and cd give the text ["ab","cd"].
     */
    public static String listToJsonString(List<String> list) {
        StringBuilder result = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // A comma is added only after items before the last, so no trailing comma appears.
                if (i < list.size() - 1) {
                    result.append("\"").append(list.get(i)).append("\"").append(",");
                } else {
                    result.append("\"").append(list.get(i)).append("\"");
                }
            }

        }
        return "[" + result.toString() + "]";
    }

    /**
     * Removes spaces, tabs and newlines by copying each kept character forward in the same array,
     * with i counting the characters kept. For example, "ab\ncd" becomes "abcd". Null or empty
     * input returns "", and carriage returns are kept.
     */
    public String checkString(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return "";
        }
        int len = sign.length();
        char[] cs = sign.toCharArray();

        int i = 0;
        for (int j = 0; j < len; j++) {
            if (' ' == cs[j] ||
                    '\t' == cs[j] ||
                    '\n' == cs[j])
                continue;

            if (j != i) {
                cs[i] = cs[j];
            }

            i++;
        }

        cs[i] = '\0';

        // Only the first i compacted characters are copied out, which drops the leftover tail of
        // the array.
        return new String(Arrays.copyOf(cs, i));
    }

    /**
     * The back key first walks back through the WebView history. With no history left, it follows
     * the same close rules as the back control and consumes the key. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && company_micro_edit_web.canGoBack()) {
            company_micro_edit_web.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webCloseAction) {
                if (Build.VERSION.SDK_INT >= 19) {
                    company_micro_edit_web.evaluateJavascript("javascript:closeAction()", s -> {

                    });
                } else {
                    company_micro_edit_web.loadUrl("javascript:closeAction()");
                }
            } else {
                if (isAd) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initView has to be unregistered here; otherwise the
        // registration outlives the activity.
        unregisterReceiver(mainReceiver);
        if (mHandler != null) {
            // Drops pending title, button, payment and share messages so they cannot touch views
            // after teardown. sendJs checks the WebView for null instead.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (company_micro_edit_web != null) {
            ((ViewGroup) company_micro_edit_web.getParent()).removeView(company_micro_edit_web);
            company_micro_edit_web.destroy();
            company_micro_edit_web = null;
        }
        // Clears the shared upload list and the WeChat listener, so a later screen does not
        // receive this page's images or payment results.
        GlobalApplication.upurl.clear();
        WXPayEntryActivity.onResp = null;
    }

    //设置WebView的UserAgent参数
    private void setLoadUtils() {
        // Collects the version name, brand, model, OS release, network state and the UMENG_CHANNEL
        // meta-data value into one bean and stores it on the global utils. A failed package lookup
        // leaves the version empty, or sets the source to "release". The Receiver calls this
        // again, so the network state is read again before each reload.
        UserAgmentBean userAgmentBean = new UserAgmentBean();
        PackageManager manager = this.getPackageManager();
        String version = "";
        try {
            version = manager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        userAgmentBean.setAppversioncode(version);
        userAgmentBean.setBrand(Build.BRAND);
        userAgmentBean.setModel(Build.MODEL);
        userAgmentBean.setOsversion(Build.VERSION.RELEASE);
        userAgmentBean.setPlatform("1");
        userAgmentBean.setAndroid("Android");
        userAgmentBean.setNetmode(IntenetUtil.getNetworkState(this));
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            userAgmentBean.setSource(appInfo.metaData.getString("UMENG_CHANNEL"));
        } else {
            userAgmentBean.setSource("release");
        }
        GlobalApplication.getUtils().setUserAgmentBean(userAgmentBean);
    }


    @Override
    public void updata(int s) {
    }

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private Receiver mainReceiver;

    //自定义消息广播接收者
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The switch needs a "type" extra, and only the value "webView" triggers any work.
            String type = intent.getStringExtra("type");
            switch (type) {
                case "webView":
                    // Cookies are reset for the launch url before the reload, so the page sees the
                    // current stored user id and token.
                    syncCookie(CompanyMicroEditActivity.this, url);
                    setLoadUtils();
                    company_micro_edit_web.reload();
                    break;
                default:
            }
        }
    }

    /**
     * Pending file-chooser callback from the page; it is null when no chooser is open.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for CameraActivity; its result comes back in onActivityResult.
     */
    private static final int PHOTO_REQUEST_TELEPHOTO = 1;
    //待上传的图片
    private final ArrayList<String> Imagelist = new ArrayList<String>();
    /**
     * Request code for the page's image chooser.
     */
    private final static int FILECHOOSER_RESULTCODE = 4;

    /**
     * Turns a chooser result into the URI array the page expects, then answers and clears the
     * callback. Several picks come from ClipData, but when the intent also carries a data string
     * only that single URI is kept. A cancel or an empty intent passes null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Methods that page script calls as Android.<name>. They run off the main thread, so view
     * changes go through mHandler, runOnUiThread or sendJs.
     */
    private class JSInterface {

        /**
         * Empty titles are ignored, so the current header stays.
         */
        @JavascriptInterface
        public void setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                final String text = title;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        web_title.setText(text);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setButton(String title) {
            // A non-empty title shows the commit button with that text (code 1); an empty one
            // hides it (code 2).
            if (!TextUtils.isEmpty(title)) {
                Message message = new Message();
                message.what = 1;
                message.obj = title;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }

        @JavascriptInterface
        public void setCloseButton(String title) {
            // A non-empty title relabels the back control and makes back run closeAction() in the
            // page.
            if (!TextUtils.isEmpty(title)) {
                Message message = new Message();
                message.what = ClOSE_BUTTON;
                message.obj = title;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }

        /**
         * Takes the maximum image count as text; a value that is not a number does nothing. It
         * stores the limit for the picker and in the preferences, clears any earlier upload list,
         * and shows the camera or gallery popup on the main thread. The picked images reach the
         * page as getPhoto through onResume or onActivityResult.
         */
        @JavascriptInterface
        public void openPhotos(String max) {
            int maxi;
            try {
                maxi = Integer.valueOf(max);
            } catch (NumberFormatException e) {
                return;
            }
            ChooseFileUtils.getInstance().setMaxSize(maxi);
            SPUtils.set(CompanyMicroEditActivity.this, "sendImgTag", "2");
            SPUtils.set(CompanyMicroEditActivity.this, "choseImg", maxi);
            GlobalApplication.upurl.clear();
            runOnUiThread(() -> pop.showAtLocation(company_micro_edit_web, Gravity.BOTTOM, 0, 0));
        }

        /**
         * Opens the login screen with model and backModel both set to 1.
         */
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(CompanyMicroEditActivity.this, LogoinActivity.class);
            intent.putExtra("model", 1);
            intent.putExtra("backModel", 1);
            startActivity(intent);
        }

        /**
         * Without a payment type nothing happens. Otherwise pay creates the order on the server,
         * and the outcome later reaches the page as setPayResult.
         */
        @JavascriptInterface
        public void goPay(String payType, String businessType, String title, String orderId) {
            if (TextUtils.isEmpty(payType)) {
                return;
            }
            pay(payType, businessType, title, orderId);
        }

        /**
         * Parses the page's JSON and builds the chat title from the username, company name, job
         * and order id joined by a middle dot. It caches the title and icon under the target id,
         * then opens a private chat with that target. An empty icon is passed on as a null URI.
         */
        @JavascriptInterface
        public void sendmesager(String data) {
            JsSendbean bean = new Gson().fromJson(data, JsSendbean.class);
            String title = bean.getUsername() + "·" + bean.getCompanyname() + "·" + bean.getJob() + "·" + bean.getOrderid();
            SPUtils.set(CompanyMicroEditActivity.this, bean.getTargetid(), title);
            SPUtils.set(CompanyMicroEditActivity.this, bean.getTargetid() + "imicon", bean.getUsericon());
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getTargetid(), title, TextUtils.isEmpty(bean.getUsericon()) ? null : Uri.parse(bean.getUsericon())));
            RongIM.getInstance().startConversation(CompanyMicroEditActivity.this, Conversation.ConversationType.PRIVATE, bean.getTargetid(), title);

        }

        @JavascriptInterface
        public void Toast(String content) {
            Toast.makeText(CompanyMicroEditActivity.this, content, Toast.LENGTH_SHORT).show();
        }

        /**
         * Routes to a native screen by title and id; the one-argument form passes a null id.
         */
        @JavascriptInterface
        public void openAppView(String title, String id) {
            RouteUtil.openActivity(CompanyMicroEditActivity.this, title, id);
        }

        @JavascriptInterface
        public void openAppView(String title) {
            RouteUtil.openActivity(CompanyMicroEditActivity.this, title, null);
        }

        /**
         * Close requested by the page, with the same ad rule as the back control.
         */
        @JavascriptInterface
        public void closeWeb() {
            if (isAd) {
                startActivity(new Intent(CompanyMicroEditActivity.this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }

        /**
         * When the stored login state is 1, the login screen opens. Otherwise the page receives
         * resUserInfo with the user id, name and token.
         */
        @JavascriptInterface
        public void getUserInfo() {
            if (SPUtils.get(CompanyMicroEditActivity.this, MyContains.LOGIN_STATE, 1) == 1) {
                //未登录
                Intent intent = new Intent(CompanyMicroEditActivity.this, LogoinActivity.class);
                intent.putExtra("model", 1);
                intent.putExtra("backModel", 1);
                startActivity(intent);
            } else {
                String userId = SPUtils.get(CompanyMicroEditActivity.this, MyContains.USER_ID, "");
                // Backslashes are doubled before quotes are escaped, so the name stays a single
                // quoted literal. The reverse order would double the backslashes added for quotes.
                // For example, O'Neil becomes O\'Neil.
                String userName = SPUtils.get(CompanyMicroEditActivity.this, MyContains.USER_NAME, "").replace("\\", "\\\\").replace("'", "\\'");
                String token = SPUtils.get(CompanyMicroEditActivity.this, MyContains.TOKEN, "");
                Message message = new Message();
                message.what = 1;
                message.obj = "resUserInfo('" + userId + "','" + userName + "','" + token + "')";
                sendJs.sendMessage(message);
            }
        }

        /**
         * Shows a native dialog. The positive button answers AlertRest(1). The negative button is
         * added only when its label is non-empty and answers AlertRest(2).
         */
        @JavascriptInterface
        public void Alert(String title, String msg, String positive, String negative) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(CompanyMicroEditActivity.this);
            customBuilder.setTitle(title);
            customBuilder.setMessage(msg);
            customBuilder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = "AlertRest(1)";
                    sendJs.sendMessage(message);
                    dialog.dismiss();
                }
            });
            if (!TextUtils.isEmpty(negative)) {
                customBuilder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = "AlertRest(2)";
                        sendJs.sendMessage(message);
                        dialog.dismiss();
                    }
                });
            }
            customBuilder.create().show();

        }

        /**
         * Logs an analytics event chosen by from, then parses the share JSON. A launch url
         * containing "/gw/" uses the custom site share; any other url uses the one-key share
         * sheet.
         */
        @JavascriptInterface
        public void share(String data) {
            if ("web_invite".equals(from)) {
                GlobalApplication.app.mapEvent.put("action", "邀请建站的分享");
                MobclickAgent.onEvent(CompanyMicroEditActivity.this, CountUitls.PROFILE, GlobalApplication.app.mapEvent);
            } else {
                GlobalApplication.app.mapEvent.put("action", "分享");
                MobclickAgent.onEvent(CompanyMicroEditActivity.this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
            }
            sharebean = new Gson().fromJson(data, JsShareBean.class);
            if (url != null && url.contains("/gw/")) {
                // sharebean is assigned before this message, so the handler reads the parsed data.
                // websiteUrl is later passed to onActivityResultSendWebsite.
                mHandler.sendEmptyMessage(999);
                websiteUrl = sharebean.getWebsiteContent().getWebsiteUrl();
            } else {
                showShare(sharebean.getSharetitle(), sharebean.getSharedesc(), sharebean.getShareicon(), sharebean.getShareurl(), sharebean.getSharetype());
            }

        }

    }

    /**
     * Created on the main thread together with the activity, so its messages run there. Code 1
     * shows the commit button with text, 2 hides it, ClOSE_BUTTON relabels back and enables
     * closeAction, ALIPAY checks a payment result, and 999 opens the site share.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    web_commit.setVisibility(View.VISIBLE);
                    web_commit.setText(msg.obj.toString());
                    break;
                case ClOSE_BUTTON:
                    company_micro_edit_back.setText(msg.obj.toString());
                    webCloseAction = true;
                    break;
                case 2:
                    web_commit.setVisibility(View.GONE);
                    break;
                case ALIPAY:
                    // obj is the result map that payV2 returned in sendailPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a success is reported for Alipay; any other status sends nothing to
                        // the page.
                        setPayResult(true);
                    }
                    break;
                case 999:
                    showMicroWebsiteShare(sharebean);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // here.
            return false;
        }
    });


    /**
     * Last parsed share data, read when the 999 message arrives.
     */
    private JsShareBean sharebean;
    /**
     * Site address from the last "/gw/" share, handed to ShareExtKt after every activity result.
     */
    String websiteUrl;

    /**
     * Runs msg.obj as page script on the main thread, through evaluateJavascript from API 19 and a
     * javascript: URL on older versions. msg.what is ignored, and nothing runs once the WebView is
     * gone.
     */
    private Handler sendJs = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (company_micro_edit_web == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                company_micro_edit_web.evaluateJavascript("javascript:" + msg.obj, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } else {
                company_micro_edit_web.loadUrl("javascript:" + msg.obj);
            }
            return false;
        }
    });

    @Override
    public void resolve(BaseResp resp) {
        int code = resp.errCode;
        switch (code) {
            case 0:
                setPayResult(true);
                break;
            case -1:
            case -4:
            case -2:
                setPayResult(false);
                break;
            default:
                setPayResult(false);
                break;
        }
    }

    private void showMicroWebsiteShare(JsShareBean shareBean) {
        ShareExtKt.showCustomShare(this, shareBean.getShareicon(), shareBean.getSharetitle(), shareBean.getSharedesc(), shareBean.getShareurl(), true);
    }


    /**
     * webview中支付下单
     *
     * @param payType      支付类型
     * @param businessType 业务类型（订单类型）
     * @param title        方案名称
     * @param orderId      方案编码
     */
    private void pay(String payType, String businessType, String title, String orderId) {
        // Runs on the main thread because goPay arrives on a WebView thread. Posts businessType,
        // title, orderId and payType as JSON to authOrderPay. On success, wechatPay or aliPay
        // starts the matching SDK from a new thread, and any other type does nothing.
        runOnUiThread(() -> {
            Map<String, Object> params = new HashMap<>(0);
            params.put("businessType", businessType);
            params.put("title", title);
            params.put("orderId", orderId);
            params.put("payType", payType);//"wechatPay" 微信支付  "aliPay"  支付宝支付
            String json = new Gson().toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    json);
            BaseObserver observer = new BaseObserver(this, true) {

                @Override
                protected void onSuccess(BaseEntity entity) {
                    switch (payType) {
                        case "wechatPay":
                            final IWXAPI msgApi = WXAPIFactory.createWXAPI(CompanyMicroEditActivity.this, GlobalApplication.AppID);
                            boolean isPaySupported = msgApi.isWXAppInstalled();
                            // Without the WeChat app installed, a toast is shown and no request is
                            // sent, so the page gets no setPayResult.
                            if (!isPaySupported) {
                                Toast.makeText(CompanyMicroEditActivity.this, R.string.ssdk_wechat_client_inavailable,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Thread payThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The response data text is parsed into WxPayBean on the new
                                    // thread.
                                    WxPayBean bean = new Gson().fromJson(entity.getData().toString(), WxPayBean.class);
                                    sendPayReq(bean);
                                }
                            });
                            payThread.start();
                            break;
                        case "aliPay":
                            Thread checkThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The Alipay order string is the response data as text. payV2
                                    // blocks, so it runs on its own thread.
                                    String s = String.valueOf(entity.getData());

                                    sendailPay(s);
                                }
                            });
                            checkThread.start();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                protected void onCodeError(BaseEntity entity) {

                }

                @Override
                protected void onFailure(Throwable e, boolean netWork) {
                    Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void
                onError(Throwable e) {
                    Toast.makeText(mContext, "服务器连接失败请重试~", Toast.LENGTH_SHORT).show();
                }
            };
            InterceptorUtil.setToken(this);
            RetrofitFactory.getInstance()
                    .API()
                    .authOrderPay(body)
                    .compose(setThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        });

    }

    /**
     * Builds a WeChat PayReq from the server's fields with a fixed package value and sends it
     * through an API created for the returned app id. The global weixin_pay_Tag flag is set first.
     * The outcome arrives in resolve(BaseResp).
     */
    final void sendPayReq(WxPayBean payBean) {
        Log.d("PayDebug", "start wechat pay ");
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, payBean.getAppId());
        GlobalApplication.weixin_pay_Tag = true;
        PayReq req = new PayReq();
        req.appId = payBean.getAppId();
        req.partnerId = payBean.getPartnerId();
        req.prepayId = payBean.getPrepayId();
        req.nonceStr = payBean.getNonceStr();
        req.timeStamp = payBean.getTimeStamp();
        req.sign = payBean.getSign();
        req.packageValue = "Sign=WXPay";
        msgApi.sendReq(req);
    }

    /**
     * Runs the blocking payV2 call with its loading screen, then posts the result map to mHandler
     * as ALIPAY so the status check happens on the main thread.
     */
    final void sendailPay(String info) {
        Log.d("PayDebug", "start ali pay ");
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(info, true);
        Message msg = new Message();
        msg.what = ALIPAY;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * js 回调支付结果
     *
     * @param res 是否支付成功
     */
    private void setPayResult(boolean res) {
        Log.d("PayDebug", "set pay result:" + res);
        // The boolean becomes the literal true or false in the script call.
        if (company_micro_edit_web == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            company_micro_edit_web.evaluateJavascript("javascript:setPayResult(" + res + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } else {
            company_micro_edit_web.loadUrl("javascript:setPayResult(" + res + ")");
        }
    }

    /**
     * Opens the one-key share sheet with the title, text and links all taken from the page; an
     * empty image URL falls back to a fixed logo. For type "3", the normal WeChat friends entry is
     * hidden and replaced by a custom one that sends a mini program card through xiaoChengxu.
     */
    private void showShare(final String title, final String mDescription, String imageUrl, String link, String type) {
        final String finalTitle = title;
        final String description = mDescription;
        final String finalUrl = link;
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://logo-bucket.example/logo%20copy%402x.png";
        }
        final String finalShareicon = imageUrl;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if ("3".equals(type)) {
            // 去除平台
            oks.addHiddenPlatform(Wechat.NAME);
            oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.ssdk_oks_classic_wechat), "微信好友", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xiaoChengxu(finalTitle, description, finalShareicon, finalUrl);
                }
            });
        }
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(finalTitle);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(finalUrl);
        // text是分享文本
        oks.setText(description);
        oks.setUrl(finalUrl);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imageUrl);
        oks.setImagePath("");
        // comment是我对这条分享的评论
        oks.setComment(description);
        // site是分享此内容的网站名称
        oks.setSite(finalTitle);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(finalUrl);
        // 启动分享GUI
        oks.show(CompanyMicroEditActivity.this);
    }

    /**
     * Runs on a new thread because bmpToByteArray downloads the icon over the network. Builds a
     * mini program object whose path and transaction carry the share url, picks type 2 in debug
     * builds and 0 otherwise, and sends it to a WeChat chat. If the icon download fails, the
     * thumbnail is null.
     */
    private void xiaoChengxu(String title, String description, String iconurl, String url) {
        final String finalDescription = description;
        final String finalTitle = title;
        final String finalUrl = url;

        new Thread(() -> {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getApplication(), GlobalApplication.AppID);

            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = url;// 兼容低版本的网页链接
            if (NetworkUtil.isApkInDebug(CompanyMicroEditActivity.this)) {
                miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
            } else {
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            }
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
            miniProgramObj.path = "/pages/index/index?path=" + finalUrl;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = finalTitle;
            msg.description = finalDescription;

            msg.thumbData = bmpToByteArray(iconurl);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "/pages/index/index?path=" + finalUrl;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 会话
            api.sendReq(req);
        }).start();
    }


    /**
     * Downloads the image and re-encodes it as PNG bytes; a failed download returns null. It must
     * not be called on the main thread, because returnBitmap opens a network connection.
     */
    public byte[] bmpToByteArray(final String imgUrl) {
        Bitmap bmp = returnBitmap(imgUrl);
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // 将字节数组输出流转化为字节数组byte[]
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Opens a blocking HTTP connection and decodes the response body. A malformed URL, an I/O
     * error or data that cannot be decoded all give null.
     */
    private Bitmap returnBitmap(final String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Sets userid, token and version-code cookies for url from the stored values, then syncs the
     * cookie store. Any exception is only logged, so the page then loads without those cookies.
     */
    private void syncCookie(Context context, String url) {
        try {
            Log.d("jods", url);
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            cookieManager.setCookie(url, "userid=" + SPUtils.get(context, MyContains.USER_ID, ""));
            cookieManager.setCookie(url, "token=" + SPUtils.get(context, MyContains.TOKEN, ""));
            PackageManager manager = this.getPackageManager();
            String version = "";
            try {
                version = manager.getPackageInfo(this.getPackageName(), 0).versionCode + "";  //版本号
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            cookieManager.setCookie(url, "version=" + version);

            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
        } catch (Exception e) {
            Log.e("jods", e.toString());
        }
    }

    /**
     * Handles the photo popup buttons. The gallery button opens ImgFileListActivity and the camera
     * button calls takePhoto, each only after the storage permissions, plus camera for the camera
     * button, are granted. Clicks on the popup background match no case and leave it open.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_Photo:// 选择文件
                String perms[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Intent intent = new Intent(CompanyMicroEditActivity.this, ImgFileListActivity.class);
                        startActivity(intent);
                    }
                }, R.string.tst1, perms);
                // The popup closes at once, even while the permission request is still pending.
                pop.dismiss();
                ll_popup.clearAnimation();
                break;

            case R.id.item_popupwindows_camera://拍照
                String perms2[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        takePhoto();
                    }
                }, R.string.tst1, perms2);
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel://取消
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            default:
                break;
        }
    }

    //选择图片的弹窗
    private void initPopWindow() {
        // Full-screen, focusable popup that outside touches can close; its three buttons and its
        // background all report to onClick.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        AutoRelativeLayout parent = (AutoRelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    /**
     * Creates a file name, records the full path in mCurrentPhotoPath, and asks CameraActivity to
     * write the photo there. The result returns with PHOTO_REQUEST_TELEPHOTO.
     */
    private void takePhoto() {
        Intent intent = new Intent(CompanyMicroEditActivity.this, CameraActivity.class);
        String fileName = createImage();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, PHOTO_REQUEST_TELEPHOTO);
    }

    /**
     * Full path of the last requested camera photo, read when its result arrives.
     */
    private String mCurrentPhotoPath;

    /**
     * The name is the current time in yyyyMMdd_HHmmss form in the default locale plus .jpg, so two
     * photos taken in the same second get the same name.
     */
    private String createImage() {
        //创建系统时间的照片文件
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imagePath = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imagePath;
        return imagePath;
    }

    /**
     * Chooser results answer the page's file input, and detail results reload the page on OK.
     * Camera results go through the same shrink and Base64 steps as onResume and are sent as
     * getPhoto. After the switch, every result is also passed to onActivityResultSendWebsite with
     * websiteUrl.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case FILECHOOSER_RESULTCODE:
                // Without a pending callback the method returns here, so
                // onActivityResultSendWebsite is skipped for this request code.
                if (uploadMessageAboveL == null) {
                    return;
                }
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                }
                break;
            case INTENT_DETAIL:
                if (resultCode == RESULT_OK) {
                    company_micro_edit_web.reload();
                }
                break;

            case PHOTO_REQUEST_TELEPHOTO:// 拍照
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        List<String> newImglist = new ArrayList<>();
                        try {
                            //返回一个经过处理小图片
                            Bitmap smallBitmap = PictureUtil.getSmallBitmap(mCurrentPhotoPath, 480, 480);


                            File file = new File(mCurrentPhotoPath);
                            String albumMsgImgPath = PictureUtil.getAlbumDir() + "/" + "upload_" + file.getName();
                            file = new File(albumMsgImgPath);
                            FileOutputStream out = new FileOutputStream(file);
                            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                            out.close();
                            Uri uri = Uri.fromFile(file);
                            Bitmap bm;
                            try (InputStream in = getContentResolver().openInputStream(uri)) {
                                bm = BitmapFactory.decodeStream(in);
                            }
                            newImglist.add(Bitmap2StrByBase64(bm));

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        String imstr = listToJsonString(newImglist);
                        Log.d("CompanyMicroEditActivit", imstr);

                        Message message = new Message();
                        message.what = 1;
                        message.obj = "getPhoto('" + imstr + "')";
                        sendJs.sendMessage(message);
                    } else {
                        //手动删除缓存
                        PictureUtil.deleteTempFile(mCurrentPhotoPath);
                    }
                } catch (Exception e) {
                    // Other exceptions are logged here, so the website share forwarding below
                    // still runs.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        ShareExtKt.onActivityResultSendWebsite(this, requestCode, resultCode, data, "", websiteUrl);
    }

    /**
     * Takes everything after the first "?" (the whole string when there is none), splits it into
     * pairs on "&" and "=", and returns the value for name, or null. For example, the query
     * x=1&y=2 with name y gives "2". Guava's splitter throws for a pair without "=".
     */
    public static String getParam(String url, String name) {
        url = url.substring(url.indexOf("?") + 1, url.length());
        return Splitter.on("&").withKeyValueSeparator("=").split(url).get(name);
    }


}
