/*
 * Signs a user in by phone and password, starts a WeChat authorization, or sends a guest to the
 * main screen. Password login hashes the password and posts it with tag 0. On a success code,
 * resolveone stores the user, sets the token and login state, sends refresh broadcasts, connects
 * the chat and push services, and then finishes. Intent extras decide whether the back and guest
 * entries appear, and every destruction of this activity notifies the LoginListenerManager
 * listeners.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ForgetPwdActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.PhoneLoginBean;
import com.syroto.shengyihui.redpacket.util.StringUtil;
import com.syroto.shengyihui.utitls.CheckUpData;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.MD5Utils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LogoinActivity extends BaseActivity implements View.OnClickListener, ResolveData {

    private ImageView ivBackpresse;
    private TextView tvTourists;
    private EditText etPhone;
    private EditText etPassword;
    private Button btLogoin;
    private TextView tvRegistered;
    private TextView tvForget;
    private ImageView btLogoin2;
    private ImageView clearUsernaem;

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_login;
    }

    @Override
    protected void initEvent() {
        ivBackpresse.setOnClickListener(this);
        tvTourists.setOnClickListener(this);
        btLogoin.setOnClickListener(this);
        tvRegistered.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        btLogoin2.setOnClickListener(this);
        clearUsernaem.setOnClickListener(this);
    }

    public static final String MODEL = "model";//启动模式 为1不显示游客模式入口
    public static final String BACKMODEL = "backModel";//0不显示返回键 1显示返回键
    /**
     * Defaults used when the extras are missing: the guest entry is shown and the back arrow is
     * hidden.
     */
    private int model = 0;
    private int backModel = 0;

    @Override
    protected void initData() {
        // Registers in the application's activity list, then fills the phone field from
        // preferences, or leaves it empty when none is stored.
        GlobalApplication.app.listActivity.add(this);
        etPhone.setText(SPUtils.get(this, MyContains.PHONE, ""));
    }

    @Override
    protected void initView() {
        // The extras are read before the views they control: backModel 0 hides the back arrow, and
        // model 1 hides the guest entry.
        model = getIntent().getIntExtra(MODEL, model);
        backModel = getIntent().getIntExtra(BACKMODEL, backModel);
        ivBackpresse = (ImageView) findView(R.id.iv_backPresse);
        ivBackpresse.setVisibility(backModel == 0 ? View.GONE : View.VISIBLE);
        tvTourists = (TextView) findView(R.id.tv_tourists);
        tvTourists.setVisibility(model == 1 ? View.GONE : View.VISIBLE);
        etPhone = (EditText) findView(R.id.et_phone);
        etPassword = (EditText) findView(R.id.et_password);
        btLogoin = (Button) findView(R.id.bt_logoin);
        tvRegistered = (TextView) findView(R.id.tv_registered);
        tvForget = (TextView) findView(R.id.tv_forget);
        btLogoin2 = (ImageView) findView(R.id.bt_logoin2);
        clearUsernaem = (ImageView) findViewById(R.id.clear_usernaem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_logoin://登录
                // Runs before validation, so it still runs when the password is then rejected.
                CheckUpData.closeRedpake();
                if (!checkPassword(etPassword.getText().toString())) return;
                Map<String, String> map = new HashMap<>(0);
                // Only the MD5Utils form of the password is sent. The phone is sent exactly as
                // typed, with no check here.
                map.put("password", MD5Utils.getPwd(etPassword.getText().toString()));
                map.put("phone", etPhone.getText().toString());
                GlobalApplication.app.initdata(map, "https://www.app-service.example/user/login", this, this, 0);
                break;
            case R.id.iv_backPresse://返回键
                finish();
                break;
            case R.id.tv_tourists://游客模式
                // Guest mode opens the main screen without logging in and closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_forget://忘记密码
                Intent forget = new Intent(this, ForgetPwdActivity.class);
                startActivity(forget);
                break;
            case R.id.tv_registered://注册
                Intent registered = new Intent(this, RegisteredActivity.class);
                startActivity(registered);
                break;
            case R.id.bt_logoin2://微信授权登陆
                // Asks for authorization with the userinfo scope. When the WeChat app is not
                // installed, only a toast is shown.
                final IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalApplication.AppID);
                if (api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                break;
            case R.id.clear_usernaem:
                etPhone.setText("");
                break;
        }
    }

    /**
     * 校验密码
     */
    private boolean checkPassword(String password) {
        // A password is rejected when StringUtil.Password returns true or when password_length
        // returns false. Each case shows a toast, and no request is sent.
        if (StringUtil.Password(password)) {
            Toast.makeText(this, "密码不合法!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtil.password_length(password)) {
            Toast.makeText(this, "密码不合法", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void resolve(String Json, int tag) {
        Log.i("jods", "sss " + tag);
        // Tag 0 is the password login. Tag 1 goes to resolvetow, which finishes the screen on a
        // success code. Any other tag is ignored.
        switch (tag) {
            case 0:
                resolveone(Json);
                break;
            case 1:
                resolvetow(Json);
                break;
        }
    }

    private void resolvetow(String Json) {
        // Parse errors are only logged, so a malformed reply leaves the screen open with no
        // message shown.
        try {
            Gson gson = new Gson();
            AllMsgBean bean = gson.fromJson(Json, AllMsgBean.class);
            if ("000000".equals(bean.getCode())) {
                finish();
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * 登录请求
     */
    private void resolveone(String Json) {
        Gson gson = new Gson();
        PhoneLoginBean bean = gson.fromJson(Json, PhoneLoginBean.class);
        if ("000000".equals(bean.getCode())) {
            // The phone-login user is wrapped in a LoginBean, the form that gets saved, and its
            // red-packet flag is switched on before saving.
            LoginBean loginBean = new LoginBean();
            LoginBean.DataBean dataBean = new LoginBean.DataBean(bean.getData().getUser());
            loginBean.setData(dataBean);
            dataBean.getUser().setOpenRedPacket(true);
            // Saved twice: under the "loginmodel" key through DataKeeper, and through
            // saveLoginBean. The token is set only after saving, so later requests carry it.
            DataKeeper.put(this, "loginmodel", loginBean);
            LoginBean.saveLoginBean(this, loginBean);
            InterceptorUtil.setToken(this);
            //设置登陆状态 登陆
            SPUtils.set(this, MyContains.LOGIN_STATE, 0);
            GlobalApplication.homeLoadedRefresh = true;
            // RESULT_OK tells a caller that started this screen for a result that login succeeded.
            setResult(RESULT_OK);
            //发完广播获取首页用户信息
            Intent intent = new Intent();
            intent.setAction("mainaction");
            intent.putExtra("type", "initMsg");
            sendBroadcast(intent);
            //刷消息列表
            intent.setAction("conlistation");
            intent.putExtra("info", "3");
            sendBroadcast(intent);
            //刷新网页
            intent.setAction("webView");
            intent.putExtra("type", "webView");
            sendBroadcast(intent);
            //登录融云server
            GlobalApplication.app.connectRongServer(loginBean.getData().getUser().getImtoken(), loginBean.getData().getUser().getUsername(), loginBean.getData().getUser().getIconurl(), this);
            // The push alias is the user id with alias type "WEIXIN"; the callback only logs its
            // message.
            GlobalApplication.app.mPushAgent.addAlias(loginBean.getData().getUser().getUserid(), "WEIXIN", (isSuccess, message) -> {
                Log.i("添加友盟设备与ID绑定", message);
            });
            finish();
        } else {
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction, including leaving by the back arrow or guest mode without
        // logging in, so listeners are notified even when no login happened.
        LoginListenerManager.getInstance().sendBroadCast();
    }

    @Override
    protected String initCountName() {
        return "login";
    }
}
