/*
 * First step of sign-up: the user enters a phone number, requests a verification code, then
 * submits the phone and code for checking before moving on to PasswordActivity. Both requests go
 * through GlobalApplication.app.initdata with this activity as the callback. The code request uses
 * request id 0 and the check uses id 1, and resolve dispatches on that id. A successful code
 * request starts a 60-second countdown on the send button, driven by mHandler, which onDestroy
 * clears. A successful check saves the phone both on the application object and in SPUtils, where
 * PasswordActivity reads it back.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.browser.AboutUsWebActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.GetCodeBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private Handler mHandler = new Handler();
    private TextView bt_check_code;
    private TextView rgs_tv_clinck;
    private ImageView rgs_iv_backPresse;
    private EditText rgs_et_phone;
    private EditText rgs_et_code;
    private TextView rgs_bt_next;
    private CheckBox rgs_check;

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_registered;
    }

    @Override
    protected String initCountName() {
        return "registered";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        rgs_iv_backPresse.setOnClickListener(this);
        rgs_tv_clinck.setOnClickListener(this);
        rgs_bt_next.setOnClickListener(this);
        bt_check_code.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        rgs_iv_backPresse = (ImageView) findView(R.id.rgs_iv_backPresse);
        rgs_et_phone = (EditText) findView(R.id.rgs_et_phone);
        rgs_et_code = (EditText) findView(R.id.rgs_et_code);
        bt_check_code = (TextView) findView(R.id.bt_check_code);
        rgs_tv_clinck = (TextView) findView(R.id.rgs_tv_clinck);
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.xieyi_text2));
        // Wraps the agreement text in an anchor and a font tag so it renders in blue; the click
        // itself is handled in onClick, not by the link.
        rgs_tv_clinck.setText(Html.fromHtml("<a><font color=\"#46a0f0\">" + builder + "</font></a>"));
        rgs_bt_next = (TextView) findView(R.id.rgs_bt_next);
        rgs_check = (CheckBox) findView(R.id.rgs_check);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_check_code:
                // Only the length of the untrimmed text is checked: ten characters are rejected,
                // eleven or more pass, and the value actually sent is trimmed.
                if (rgs_et_phone.getText().toString().length() < 11) {
                    Toast.makeText(RegisteredActivity.this,"请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> map = new HashMap();
                map.put("phone", rgs_et_phone.getText().toString().trim());
                map.put("action", "1");
                GlobalApplication.app.initdata(map, "https://ios.backend.example/system/getVerifyCode", this, this, 0);
                break;
            case R.id.rgs_iv_backPresse:
                finish();
                break;
            case R.id.rgs_tv_clinck:
                Intent intent = new Intent(RegisteredActivity.this, AboutUsWebActivity.class);
                intent.putExtra("url", "https://ios.backend.example/system/serviceProtocl");
                intent.putExtra("title", "生意汇服务协议");
                startActivity(intent);
                break;
            case R.id.rgs_bt_next:
                // Both fields must be non-empty and the agreement box ticked before the code check
                // is sent with request id 1.
                if (TextUtils.isEmpty(rgs_et_code.getText().toString()) || TextUtils.isEmpty(rgs_et_phone.getText().toString())) {
                    Toast.makeText(RegisteredActivity.this,"手机号码或者验证码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!rgs_check.isChecked()) {
                    Toast.makeText(RegisteredActivity.this,"请先勾选App注册协议完成下一步操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> map1 = new HashMap();
                map1.put("phone", rgs_et_phone.getText().toString().trim());
                map1.put("code", rgs_et_code.getText().toString().trim());
                GlobalApplication.app.initdata(map1, "https://ios.backend.example/user/checkCode", this, this, 1);
                break;
        }
    }

    @Override
    public void resolve(String s, int what) {
        switch (what) {
            case 0:
                resolveCode(s);
                break;
            case 1:
                resolveCheckCode(s);
                break;
        }
    }

    private void resolveCheckCode(String s) {
        Log.i("jods", "0000000  " + s);
        LoginBean loginbean = new Gson().fromJson(s, LoginBean.class);
        if ("000000".equals(loginbean.getCode())) {
            Log.i("jods", "00000001");
            // Sets RESULT_OK for whichever screen started this one, before it finishes.
            RegisteredActivity.this.setResult(RESULT_OK);
            Intent intent = new Intent(RegisteredActivity.this, PasswordActivity.class);
            // Module 2 tells PasswordActivity which registration mode to send with its request.
            intent.putExtra(PasswordActivity.MODULE_KEY, 2);
            GlobalApplication.app.phone = rgs_et_phone.getText().toString().trim();
            // PasswordActivity.register reads the phone back from this preference, so it must be
            // stored before that screen submits.
            SPUtils.set(RegisteredActivity.this, MyContains.PHONE, rgs_et_phone.getText().toString().trim());
            startActivity(intent);
            // Finishes, so going back from the password screen skips this step.
            RegisteredActivity.this.finish();
        } else {
            Toast.makeText(RegisteredActivity.this,loginbean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int what) {

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown runnables so none of them updates the button after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void resolveCode(String s) {
        GetCodeBean getcodebean = new Gson().fromJson(s, GetCodeBean.class);
        // The server message is shown for every reply; only code "000000" starts the countdown.
        Toast.makeText(RegisteredActivity.this,getcodebean.getMsg(), Toast.LENGTH_SHORT).show();
        if (getcodebean.getCode().equals("000000")) {
            setStyle();
        }
    }

    private void setStyle() {
        RegisteredActivity.this.bt_check_code.setTextColor(Color.parseColor("#C8C8C8"));
        // Disabling the click stops a second code request until the countdown ends.
        RegisteredActivity.this.bt_check_code.setClickable(false);
        setText(59);
    }

    // 每秒刷新一次倒计时，结束后恢复按钮
    private void setText(final int number) {
        if (number >= 0) {
            // Each step waits one second, then shows its number and schedules the next. Starting
            // from 59, the label reads "59s" after one second and counts down. The run for 0
            // writes "0s" and at once calls setText(-1), which restores the button about 60
            // seconds after the start.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RegisteredActivity.this.bt_check_code.setText(number + "s");
                    setText(number - 1);
                }
            }, 1000);
        } else {
            RegisteredActivity.this.bt_check_code.setTextColor(Color.parseColor("#2290FF"));
            RegisteredActivity.this.bt_check_code.setText("重新发送");
            RegisteredActivity.this.bt_check_code.setClickable(true);
        }
    }
}
