/*
 * Final step of sign-up: it collects a password twice, checks its format and that both entries
 * match, then posts a register request. On a "000000" response code it stores the returned login
 * and opens the next screen. Typing in the first field restarts an 800 ms timer whose runnable
 * sets et_passwordTag from a format test, and onClick refuses to submit while that flag is true,
 * so the flag, passwordInput, handler and runnable share one debounce state. register sends
 * through GlobalApplication.app.initdatas with request id 0, and resolve routes that id to
 * resolveCode. The module extra read in initView goes into both the request and the next screen's
 * intent.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.retrofit.RequestBodyModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestModel;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.message.UTrack;

import okhttp3.RequestBody;

public class PasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ResolveData {
    public static final String MODULE_KEY = "module_key";
    private EditText et_password;
    private EditText et_password1;
    private Button bt;
    private ImageView rgs_iv_backPresse;
    /**
     * Registration mode sent with the request and passed on to the next screen; it stays 1 unless
     * the MODULE_KEY extra says otherwise, and RegisteredActivity sends 2.
     */
    private int module = 1;
    private CheckBox bt_check_code;
    private CheckBox bt_check_code2;
    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_registered_password;
    }

    @Override
    protected String initCountName() {
        return "password";
    }

    @Override
    protected void initData() {
        // Adds this screen to the application-wide activity list; the two null checks turn the
        // step into a no-op when the application or its list is not set.
        if (GlobalApplication.app != null) {
            if (GlobalApplication.app.listActivity != null) {
                GlobalApplication.app.listActivity.add(this);
            }
        }
    }

    @Override
    protected void initEvent() {
        bt.setOnClickListener(this);
        rgs_iv_backPresse.setOnClickListener(this);
        // Each checkbox toggles only its own field between plain text and masked dots.
        bt_check_code.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        bt_check_code2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initView() {
        module = getIntent().getIntExtra(MODULE_KEY, 1);
        bt = (Button) findView(R.id.rgsp_bt_next);
        bt_check_code= (CheckBox) findView(R.id.bt_check_code);
        bt_check_code2= (CheckBox) findView(R.id.bt_check_code2);
        et_password = (EditText) findView(R.id.rgsp_et_password);
        rgs_iv_backPresse = (ImageView) findView(R.id.rgs_iv_backPresse);
        et_password1 = (EditText) findView(R.id.rgsp_et_password1);
        et_password.addTextChangedListener(this);
    }

    /**
     * Returns true, after a toast, when submission must stop: an empty first entry, or two entries
     * that differ, such as "abc123" and "abc124". Returns false only when the first entry is
     * non-empty and equal to the second.
     */
    private boolean checkIsoK(String s, String s1) {
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(PasswordActivity.this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return true;
        } else if (!s.equals(s1)) {
            Toast.makeText(PasswordActivity.this, "请确认您的密码一致", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rgsp_bt_next:
                //注册请求
                if (et_passwordTag) {
                    Toast.makeText(PasswordActivity.this, "请您输入正确格式的密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkIsoK(et_password.getText().toString(), et_password1.getText().toString())) {
                    register(et_password.getText().toString());
                }
                break;
            case R.id.rgs_iv_backPresse:
                finish();
                break;
        }
    }

    /**
     * True means the first password is not yet known to be valid; it starts true, so an untouched
     * field cannot be submitted.
     */
    private boolean et_passwordTag = true;
    String passwordInput = "";
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Accepts 6 to 20 ASCII letters or digits only: "abc123" clears the flag, while
            // "abc12" (five characters) or "abc 123" (a space) keeps it set.
            et_passwordTag = !passwordInput.matches("^[0-9a-zA-Z]{6,20}$");
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (runnable != null) {
            // Cancels any pending check, so only the last edit within an 800 ms window is tested.
            handler.removeCallbacks(runnable);
        }
        passwordInput = editable.toString();
        et_passwordTag = true;
        //延时验证密码格式是否合法
        handler.postDelayed(runnable, 800);

    }

    public void register(String password) {
        // The phone comes from the value RegisteredActivity stored under MyContains.PHONE, with an
        // empty default; the openid and unionid values are read from the application object as
        // they stand.
        RequestBody body = RequestBodyModel.getRequestBody(RequestModel.Register.getRegister(module, SPUtils.get(this, MyContains.PHONE, ""), password, GlobalApplication.app.jsopenid, GlobalApplication.app.appopenid, GlobalApplication.app.unionid));
        // Request id 0 is what resolve uses to route the reply to resolveCode.
        GlobalApplication.app.initdatas(body, "https://ios.backend.example/vwallet/user/register", this, this, 0);
    }

    @Override
    public void resolve(String s, int i) {
        switch (i) {
            case 0:
                resolveCode(s);
                break;
        }
    }

    public void resolveCode(String s) {
        // Parses the reply as a LoginBean; nothing happens unless its code is "000000".
        LoginBean loginbean = new Gson().fromJson(s, LoginBean.class);
        if ("000000".equals(loginbean.getCode())) {
            // 0 is the logged-in state; SettingActivity treats 1, also its default, as logged out.
            SPUtils.set(PasswordActivity.this, MyContains.LOGIN_STATE, 0);
            //添加友盟别名
            GlobalApplication.app.mPushAgent.addAlias(loginbean.getData().getUser().getUserid(), "WEIXIN", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.i("添加友盟设备与ID绑定", message);
                }
            });
            // SettingActivity later reads this stored user id for logout and for removing the push
            // alias.
            SPUtils.set(PasswordActivity.this, MyContains.USER_ID, loginbean.getData().getUser().getUserid());
            GlobalApplication.app.connectRongServer(loginbean.getData().getUser().getImtoken(), loginbean.getData().getUser().getUsername(), loginbean.getData().getUser().getIconurl(),this);
            DataKeeper.put(this, "loginmodel", loginbean);
            LoginBean.saveLoginBean(PasswordActivity.this, loginbean);//保存
            // An isPerfect value of 2 sends the user to CreateInFoActivity to fill in a profile;
            // any other value goes straight to MainActivity.
            Intent intent = new Intent(PasswordActivity.this, loginbean.getData().getUser().getIsPerfect().intValue() == 2 ? CreateInFoActivity.class : MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("value", "");
            intent.putExtra(MODULE_KEY, module);
            PasswordActivity.this.startActivity(intent);
        }
    }

    @Override
    public void updata(int what) {

    }
}
