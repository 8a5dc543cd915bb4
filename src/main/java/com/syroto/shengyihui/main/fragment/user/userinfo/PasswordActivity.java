/*
 * Handles the last step of sign-up, where the user sets a password. Text typed in the first field
 * is checked against a pattern 800 ms after the last keystroke, and the result goes into
 * et_passwordTag, which onClick reads before it accepts the form. When the form passes, register
 * sends the module, the stored phone, the password and the application's id fields, and the reply
 * comes back through resolve with tag 0. On a success code, resolveCode stores the login, binds a
 * push alias, connects IM, sets the token and opens either the profile screen or the main screen.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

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
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.retrofit.RequestBodyModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestModel;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.message.UTrack;

import okhttp3.RequestBody;

public class PasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ResolveData {
    /**
     * Intent extra key that initView reads into module; RegisteredActivity passes 2 under this
     * key.
     */
    public static final String MODULE_KEY = "module_key";
    private Button bt;
    private CheckBox bt_check_code, bt_check_code2;
    private EditText et_password, et_password1;
    private ImageView rgs_iv_backPresse;

    /**
     * Defaults to 1 when the extra is missing. It is sent in the register request and forwarded as
     * the "module" extra on success.
     */
    private int module = 1;

    @Override
    protected void initEvent() {
        bt.setOnClickListener(this);
        rgs_iv_backPresse.setOnClickListener(this);
        // Each checkbox controls only its own field: checked shows the text in plain form,
        // unchecked masks it again.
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
    protected void initData() {

        // Adds this activity to the application's shared list. The null checks skip this when the
        // app or its list is not yet set.
        if (GlobalApplication.app != null && GlobalApplication.app.listActivity != null)
            GlobalApplication.app.listActivity.add(this);
    }

    @Override
    protected void initView() {

        // A missing extra gives 1, the same as the field's default.
        module = getIntent().getIntExtra(MODULE_KEY, 1);

        bt = (Button) findView(R.id.rgsp_bt_next);
        bt_check_code = (CheckBox) findView(R.id.bt_check_code);
        bt_check_code2 = (CheckBox) findView(R.id.bt_check_code2);
        et_password = (EditText) findView(R.id.rgsp_et_password);
        rgs_iv_backPresse = (ImageView) findView(R.id.rgs_iv_backPresse);
        et_password1 = (EditText) findView(R.id.rgsp_et_password1);
        // Only the first field is watched, so only it is pattern-checked; the confirm field is
        // checked only for equality in checkIsoK.
        et_password.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rgsp_bt_next:
                // The flag starts true, so tapping before any check has finished is rejected. Any
                // edit sets it true again until the next 800 ms check passes.
                if (et_passwordTag) {
                    Toast.makeText(this, "请您输入正确格式的密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // checkIsoK returns true when it rejects the input and has already shown a toast,
                // so true means stop here.
                if (checkIsoK(et_password.getText().toString(), et_password1.getText().toString()))
                    return;
                register(et_password.getText().toString());
                break;
            case R.id.rgs_iv_backPresse:
                finish();
                break;
        }
    }

    /**
     * Checks emptiness first, then exact equality with no trimming, so "abc123" against "abc123 "
     * is rejected as a mismatch.
     */
    private boolean checkIsoK(String string, String et_password1) {
        if (TextUtils.isEmpty(string)) {
            Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!string.equals(et_password1)) {
            Toast.makeText(this, "请确认您的密码一致", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * true means not yet checked or failed the pattern; only the debounced runnable sets it false.
     */
    private boolean et_passwordTag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_registered_password;
    }

    @Override
    protected String initCountName() {
        return "password";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Created with the activity on the main thread, so the runnable updates the flag on the same
     * thread that onClick reads it from.
     */
    Handler handler = new Handler();
    String passwordText = "";

    @Override
    public void afterTextChanged(Editable s) {
        if (runnable != null) {
            // Dropping the pending check restarts the 800 ms wait. Typing "abc" and then "abc123"
            // within 800 ms runs a single check, on "abc123".
            handler.removeCallbacks(runnable);
        }
        passwordText = s.toString();
        // Set true at once, so a tap during the wait is rejected even if the last check passed.
        et_passwordTag = true;
        handler.postDelayed(runnable, 800);

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Allows 6 to 20 ASCII letters or digits only. "abc12" fails on length, "abc 123"
            // fails on the space, and "abc123" passes.
            if (passwordText.matches("^[0-9a-zA-Z]{6,20}$")) {
                et_passwordTag = false;
            } else {
                et_passwordTag = true;
            }
        }
    };

    @Override
    public void updata(int value) {

    }

    @Override
    public void resolve(String result, int tag) {
        // Only tag 0 is handled, which matches the tag that register passes.
        switch (tag) {
            case 0:
                resolveCode(result);
                break;
        }
    }

    public void register(String password) {
        // The phone comes from SPUtils under PHONE, which RegisteredActivity writes before it
        // opens this screen; it is an empty string if nothing is stored.
        RequestBody requestBody = RequestBodyModel.getRequestBody(RequestModel.Register.getRegister(module, SPUtils.get(this, MyContains.PHONE, ""), password, GlobalApplication.app.jsopenid, GlobalApplication.app.appopenid, GlobalApplication.app.unionid));
        // The response is routed back to resolve with tag 0.
        GlobalApplication.app.initdatas(requestBody, "https://www.app-host.example/vwallet/user/register", this, this, 0);
    }

    public void resolveCode(String result) {
        LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
        // Only "000000" goes on; any other code leaves the screen as it is and shows no message.
        if ("000000".equals(loginBean.getCode())) {
            // LOGIN_STATE 0 marks the user as logged in. SettingActivity treats 1, its default, as
            // logged out.
            SPUtils.set(this, MyContains.LOGIN_STATE, 0);
            // Binds the user id as an alias of type "WEIXIN"; SettingActivity removes the same
            // alias on logout. The callback only logs the result.
            GlobalApplication.app.mPushAgent.addAlias(loginBean.getData().getUser().getUserid(), "WEIXIN", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    Log.i("添加友盟设备与ID绑定", s);
                }
            });
            SPUtils.set(this, MyContains.USER_ID, loginBean.getData().getUser().getUserid());
            GlobalApplication.app.connectRongServer(loginBean.getData().getUser().getImtoken(), loginBean.getData().getUser().getUsername(), loginBean.getData().getUser().getIconurl(), PasswordActivity.this);
            // The red packet is cleared on the bean before both saves below, so neither stored
            // copy carries it.
            loginBean.getData().getUser().setRedPacket(null);
            DataKeeper.put(this, "loginmodel", loginBean);
            LoginBean.saveLoginBean(this, loginBean);
            InterceptorUtil.setToken(this);
            Intent intent;
            // An isPerfect value of 2 sends the user to UpdateUserInfoAct; any other value goes to
            // MainActivity.
            if (loginBean.getData().getUser().getIsPerfect() == 2) {
                intent = new Intent(this, UpdateUserInfoAct.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putString("value", "");
            // Only the module extra is attached, and this activity stays on the back stack.
            intent.putExtra("module", module);
            startActivity(intent);
        }
    }

}
