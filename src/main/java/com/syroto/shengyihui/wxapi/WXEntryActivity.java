/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the intent to IWXAPI.handleIntent,
 * which calls onResp. An authorization response with a code sends that code through
 * GlobalApplication.initdata, adding the user id and token when binding. The reply comes back in
 * resolve, or in updata on a network failure. The LINK_WX preference tells binding from login, and
 * each failure path sets it back to "0".
 */
package com.syroto.shengyihui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.activity.WXRegisteredActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's callback for SendAuth (log in with WeChat from LogoinActivity, or bind WeChat to the
 * signed-in account from AccountSettingActivity, which sets the preference "LINK_WX" to "1").
 * The authorization code goes to the app's server (/wechat/weixinLogin), which exchanges it for
 * the WeChat ids:
 * <ul>
 * <li>"000000": the WeChat account belongs to a user: binding is recorded ("unionid",
 * "appopenid"), or the user is signed in as in WXRegisteredActivity and the main screen opens;</li>
 * <li>"100005": no user has it yet: the ids are kept in GlobalApplication and
 * WXRegisteredActivity asks for the phone number to bind;</li>
 * <li>anything else: the server's message.</li>
 * </ul>
 * Share results (SendMessageToWX) only close this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ResolveData {

    private static final String TAG = "WXEntryActivity";
    /**
     * Request tag passed to initdata and handed back to resolve and updata; only this one request
     * kind exists here.
     */
    private static final int TAG_LOGIN = 0;
    /**
     * Created per activity instance with the app id, and used again in onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, GlobalApplication.AppID);
        // An intent the SDK cannot handle produces no callback, so the screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the newly delivered intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // A success result without an auth code is treated as a failure as well.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "已取消微信授权", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
            }
            // Resetting the flag means the next authorization counts as a login unless binding is
            // set up again.
            SPUtils.set(this, "LINK_WX", "0");
            finish();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", ((SendAuth.Resp) resp).code);
        // When binding, the stored user id and token go with the code; each defaults to an empty
        // string if not stored.
        if (isBinding()) {
            params.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            params.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        }
        // The activity is finished in resolve or updata, not here.
        GlobalApplication.app.initdata(params, MyContains.LOGOIN_wechat, this, this, TAG_LOGIN);
    }

    private boolean isBinding() {
        // Binding mode means exactly the stored string "1"; any other or missing value means
        // login.
        return "1".equals(SPUtils.get(this, "LINK_WX", ""));
    }

    @Override
    public void resolve(String data, int tag) {
        try {
            JSONObject json = new JSONObject(data);
            String code = json.optString("code");
            // The ids are copied before the code is checked, so any reply carrying a data object
            // updates them, and missing fields become empty strings.
            JSONObject user = findUser(json.optJSONObject("data"));
            if (user != null) {
                GlobalApplication.app.appopenid = user.optString("appopenid", "");
                GlobalApplication.app.unionid = user.optString("unionid", "");
                GlobalApplication.app.jsopenid = user.optString("jsopenid", "");
            }
            // Example: code "000000" with LINK_WX "1" stores unionid and appopenid and shows the
            // success toast. With any other LINK_WX value, the full reply is parsed into LoginBean
            // and the user is signed in.
            if ("000000".equals(code)) {
                if (isBinding()) {
                    SPUtils.set(this, "LINK_WX", "0");
                    SPUtils.set(this, "unionid", GlobalApplication.app.unionid);
                    SPUtils.set(this, "appopenid", GlobalApplication.app.appopenid);
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                } else {
                    signIn(new Gson().fromJson(data, LoginBean.class));
                }
            } else if ("100005".equals(code) && !isBinding()) {
                startActivity(new Intent(this, WXRegisteredActivity.class));
            } else {
                SPUtils.set(this, "LINK_WX", "0");
                String msg = json.optString("msg");
                Toast.makeText(this, TextUtils.isEmpty(msg) ? "微信登录失败" : msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.w(TAG, "bad reply: " + e);
            SPUtils.set(this, "LINK_WX", "0");
            Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
        }
        // Reached on every path, including after startActivity, so this screen closes once the
        // reply is handled.
        finish();
    }

    /**
     * The WeChat ids sit either in data.user or directly in data.
     */
    private static JSONObject findUser(JSONObject data) {
        // Without a data object there are no ids to copy.
        if (data == null) {
            return null;
        }
        JSONObject user = data.optJSONObject("user");
        return user != null ? user : data;
    }

    /**
     * The same sign-in as WXRegisteredActivity's after binding a phone.
     */
    private void signIn(LoginBean bean) {
        LoginBean.saveLoginBean(this, bean);
        // The red packet flag is set on the bean after saveLoginBean and before the bean is stored
        // in DataKeeper.
        bean.getData().getUser().setOpenRedPacket(true);
        DataKeeper.put(this, "loginmodel", bean);
        InterceptorUtil.setToken(this);
        SPUtils.set(getApplicationContext(), "appopenid", GlobalApplication.app.appopenid);
        SPUtils.set(this, MyContains.LOGIN_STATE, 0);
        GlobalApplication.homeLoadedRefresh = true;
        MobclickAgent.onProfileSignIn(bean.getData().getUser().getUserid());
        // Called with the user's imtoken, username and iconurl from the login reply.
        GlobalApplication.app.connectRongServer(bean.getData().getUser().getImtoken(),
                bean.getData().getUser().getUsername(), bean.getData().getUser().getIconurl(), this);
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void updata(int tag) {
        SPUtils.set(this, "LINK_WX", "0");
        Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        finish();
    }
}
