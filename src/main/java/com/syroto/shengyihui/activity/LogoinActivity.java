/*
 * Logs a user in by phone number and password, or starts WeChat authorization, then stores the
 * resulting session and notifies the rest of the app. The password is checked locally, passed
 * through MD5Utils.getPwd and posted with the phone number as request type 0. resolve sends type 0
 * replies to resolveone and type 1 replies to resolvetow. On success, resolveone saves the user in
 * DataKeeper, LoginBean and SPUtils, sends three broadcasts, connects to the Rong server and
 * registers a push alias before finishing. The MODEL and BACKMODEL extras read in initView decide
 * which navigation controls appear.
 */
package com.syroto.shengyihui.activity;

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
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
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
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

public class LogoinActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private ImageView ivBackpresse;
    private TextView tvTourists;
    private EditText etPhone;
    private EditText etPassword;
    private Button btLogoin;
    private TextView tvRegistered;
    private TextView tvForget;
    private ImageView btLogoin2;
    /**
     * Intent extra keys read in initView: a MODEL of 1 hides the tourist entry, and a BACKMODEL of
     * 0, the default, hides the back button.
     */
    public static final String MODEL = "model";
    public static final String BACKMODEL = "backModel";
    private int model = 0;
    private int backModel = 0;
    private ImageView clearUsernaem;
    private String isVip;

    /**
     * 密码验证
     */
    private boolean checkPassword(String str) {
        // A password fails when StringUtil.Password returns true or password_length returns false;
        // each failure shows a toast, and the caller then sends no request.
        boolean flag = true;
        if (StringUtil.Password(str)) {
            Toast.makeText(LogoinActivity.this, "密码不合法!", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (!StringUtil.password_length(str)) {
            Toast.makeText(LogoinActivity.this, "密码不合法", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_login;
    }

    @Override
    protected String initCountName() {
        return "login";
    }

    @Override
    protected void initData() {
        // Registers this screen in the application's activity list and fills the phone field with
        // the phone number saved by the last successful login.
        GlobalApplication.app.listActivity.add(this);
        etPhone.setText(SPUtils.get(this, MyContains.PHONE, ""));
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

    @Override
    protected void initView() {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_usernaem:
                etPhone.setText("");
                break;
            case R.id.bt_logoin:
                CheckUpData.closeRedpake();//关闭红包模块的功能
                if (checkPassword(etPassword.getText().toString())) {
                    Map<String, String> params = new HashMap<String, String>(0);
                    // The server receives the getPwd result of the typed password, not the plain
                    // text.
                    params.put("password", MD5Utils.getPwd(etPassword.getText().toString()));
                    params.put("phone", etPhone.getText().toString());
                    GlobalApplication.app.initdata(params, "https://api.service.example/user/login", this, this, 0);
                }
                break;
            case R.id.bt_logoin2:
                // 微信登录
                IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalApplication.AppID);
                // Without WeChat installed only a toast is shown; otherwise a SendAuth request
                // asks for the snsapi_userinfo scope, and WeChat returns the state string with its
                // reply.
                boolean insweixin = api.isWXAppInstalled();
                if (insweixin) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else {
                    Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_backPresse:
                finish();
                break;
            case R.id.tv_tourists:
                startActivity(new Intent(this, MainActivity.class));
                // Finishing takes the login screen off the back stack, so backing out of the main
                // screen does not return here.
                finish();
                break;
            case R.id.tv_registered:
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    public void resolve(String json, int type) {
        Log.i("jods", "sss " + type);
        switch (type) {
            case 0:
                resolveone(json);
                break;
            case 1:
                resolvetow(json);
                break;
        }
    }

    private void resolveone(String json) {
        PhoneLoginBean phoneLoginBean = new Gson().fromJson(json, PhoneLoginBean.class);
        if ("000000".equals(phoneLoginBean.getCode())) {
            LoginBean loginBean = new LoginBean();
            // Wraps the phone-login user in a LoginBean so it is saved in the same shape as other
            // logins, with the red-packet flag switched on.
            loginBean.setData(new LoginBean.DataBean(phoneLoginBean.getData().getUser()));
            loginBean.getData().getUser().setOpenRedPacket(true);
            DataKeeper.put(this, "loginmodel", loginBean);
            LoginBean.saveLoginBean(this, loginBean);
            // The IM token comes from previously saved preferences, not from this response, and is
            // used for the Rong connection below.
            String imToken = SPUtils.get(this, MyContains.IM_TOKEN, "");
            SPUtils.set(this, MyContains.PHONE, loginBean.getData().getUser().getPhone());
            SPUtils.set(this, MyContains.LOGIN_STATE, 0);
            isVip = loginBean.getData().getUser().getIsvip();
            SPUtils.set(this, MyContains.IS_VIP, isVip);
            GlobalApplication.app.isvip = isVip;
            GlobalApplication.homeLoadedRefresh = true;
            // The result is set before finish, so a caller that started this screen for a result
            // receives RESULT_OK.
            setResult(RESULT_OK);
            // One Intent is reused for all three broadcasts, so extras pile up: the "conlistation"
            // broadcast also carries type "initMsg", and the "webView" broadcast carries info "3"
            // with type overwritten to "webView".
            Intent intent = new Intent();
            intent.setAction("mainaction");
            intent.putExtra("type", "initMsg");
            sendBroadcast(intent);
            intent.setAction("conlistation");
            intent.putExtra("info", "3");
            sendBroadcast(intent);
            intent.setAction("webView");
            intent.putExtra("type", "webView");
            sendBroadcast(intent);
            GlobalApplication.app.connectRongServer(imToken, loginBean.getData().getUser().getUsername(), loginBean.getData().getUser().getIconurl(), LogoinActivity.this);

            //添加别名
            GlobalApplication.app.mPushAgent.addAlias(loginBean.getData().getUser().getUserid(), "WEIXIN", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    // The bind result is only logged; a failed bind does not stop the login from
                    // finishing.
                    Log.i("添加友盟设备与ID绑定", message);
                }
            });
            finish();
        } else {
            Toast.makeText(LogoinActivity.this, phoneLoginBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void resolvetow(String json) {
        // Parse errors are caught and logged, which leaves the screen open with no message to the
        // user.
        try {
            AllMsgBean allMsgBean = new Gson().fromJson(json, AllMsgBean.class);
            if ("000000".equals(allMsgBean.getCode())) {
                finish();
            } else {
                Toast.makeText(LogoinActivity.this, allMsgBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    @Override
    public void updata(int tag) {

    }

}
