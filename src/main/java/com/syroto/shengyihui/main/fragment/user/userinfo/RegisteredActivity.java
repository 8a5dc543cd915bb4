/*
 * Handles the first sign-up step: the user enters a phone number, gets an SMS code and checks it.
 * The code button sends a request with tag 0, and on success it is disabled while mHandler runs a
 * once-a-second countdown. The next button needs both fields filled and the agreement box ticked,
 * then sends a check request with tag 1. resolve sends each reply to its handler by tag; on
 * success the phone is stored and PasswordActivity opens with module 2. onDestroy clears any
 * pending countdown step.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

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
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.GetCodeBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private ImageView rgs_iv_backPresse;
    private EditText rgs_et_phone, rgs_et_code;
    private TextView bt_check_code;
    private TextView rgs_tv_clinck;
    private CheckBox rgs_check;
    private TextView rgs_bt_next;

    @Override
    protected void initEvent() {
        rgs_iv_backPresse.setOnClickListener(this);
        rgs_tv_clinck.setOnClickListener(this);
        rgs_bt_next.setOnClickListener(this);
        bt_check_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rgs_iv_backPresse = (ImageView) findView(R.id.rgs_iv_backPresse);
        rgs_et_phone = (EditText) findView(R.id.rgs_et_phone);
        rgs_et_code = (EditText) findView(R.id.rgs_et_code);
        bt_check_code = (TextView) findView(R.id.bt_check_code);
        rgs_tv_clinck = (TextView) findView(R.id.rgs_tv_clinck);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.xieyi_text2));
        // Wraps the agreement text in HTML font markup only to color it. The tap is handled in
        // onClick, not by a link.
        rgs_tv_clinck.setText(Html.fromHtml("<a><font color=\"#46a0f0\">" + spannableStringBuilder + "</font></a>"));
        rgs_bt_next = (TextView) findView(R.id.rgs_bt_next);
        rgs_check = (CheckBox) findView(R.id.rgs_check);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rgs_iv_backPresse:
                finish();
                break;
            case R.id.rgs_tv_clinck:
                // Opens the web-page activity with the agreement address and a title as extras.
                Intent intent = new Intent(RegisteredActivity.this, CompanyMicroEditActivity.class);
                intent.putExtra("url", "https://www.app-host.example/system/serviceProtocl");
                intent.putExtra("title", "生意汇服务协议");
                startActivity(intent);
                break;
            case R.id.rgs_bt_next:
                // The empty check uses the untrimmed text but the values sent are trimmed, so a
                // field of only spaces passes here and is sent as "".
                if (TextUtils.isEmpty(rgs_et_code.getText().toString()) || TextUtils.isEmpty(rgs_et_phone.getText().toString())) {
                    Toast.makeText(this, "手机号码或者验证码为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Checked only after both fields are non-empty, so the empty-field toast comes
                    // first.
                    if (rgs_check.isChecked()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", rgs_et_phone.getText().toString().trim());
                        map.put("code", rgs_et_code.getText().toString().trim());
                        // Tag 1 sends the reply to resolveCheckCode.
                        GlobalApplication.app.initdata(map, "https://www.app-host.example/user/checkCode", RegisteredActivity.this, RegisteredActivity.this, 1);
                    } else {
                        Toast.makeText(this, "请先勾选App注册协议完成下一步操作", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_check_code:
                // Only the length is checked, at least 11 characters, untrimmed and not limited to
                // digits, so "123 4567 89" passes.
                if (rgs_et_phone.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", rgs_et_phone.getText().toString().trim());
                    map.put("action","1");
                    // Tag 0 sends the reply to resolveCode.
                    GlobalApplication.app.initdata(map, "https://www.app-host.example/system/getVerifyCode", RegisteredActivity.this, RegisteredActivity.this, 0);
                }
                break;
        }
    }

    /**
     * Carries the countdown runnables; onDestroy clears them.
     */
    private Handler mHandler = new Handler();

    private void setStyle() {
        bt_check_code.setTextColor(Color.parseColor("#C8C8C8"));
        bt_check_code.setClickable(false);
        // setText(59) shows "59s" after 1 s and "1s" after 59 s. At 60 s the step shows "0s" and
        // then calls setText(-1) in the same run, which at once restores the resend label.
        setText(59);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_registered;
    }

    @Override
    protected String initCountName() {
        return "registered";
    }

    @Override
    public void updata(int value) {

    }

    @Override
    public void resolve(String result, int tag) {
        switch (tag) {
            case 0:
                resolveCode(result);
                break;
            case 1:
                resolveCheckCode(result);
                break;
        }
    }

    private void resolveCheckCode(String result) {
        Log.i("jods", "0000000  " + result);
        LoginBean bean = new Gson().fromJson(result, LoginBean.class);
        if ("000000".equals(bean.getCode())) {
            Log.i("jods", "00000001");
            // Set before finishing, so a caller that started this screen for a result gets
            // RESULT_OK.
            setResult(RESULT_OK);
            Intent intent = new Intent(RegisteredActivity.this, PasswordActivity.class);
            intent.putExtra(PasswordActivity.MODULE_KEY, 2);
            // The phone is stored in both places; PasswordActivity.register reads the SPUtils
            // copy.
            GlobalApplication.app.phone = rgs_et_phone.getText().toString().trim();
            SPUtils.set(RegisteredActivity.this, MyContains.PHONE, rgs_et_phone.getText().toString().trim());
            startActivity(intent);
            // Finishing means that going back from the password screen skips this one.
            finish();
        } else {
           // On failure the server's message is the only feedback, and both fields keep their
           // text.
           Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops queued countdown steps so they don't touch the views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void resolveCode(String result) {
        GetCodeBean bean = new Gson().fromJson(result, GetCodeBean.class);
        // The server message is shown whatever the code.
        Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        // Only a "000000" reply starts the countdown, so after a failed request the button stays
        // clickable.
        if (bean.getCode().equals("000000")) {
            setStyle();
        }
    }

    private void setText(final int number) {
        if (number >= 0) { //大于等于0时刷新倒计时TextView
            mHandler.postDelayed(new Runnable() { //不停地调用方法
                @Override
                public void run() {
                    bt_check_code.setText(number + "s");
                    setText(number - 1);
                }
            }, 1000); //延迟1000毫秒 = 1秒
        } else {
            bt_check_code.setTextColor(Color.parseColor("#2290FF"));
            bt_check_code.setText("重新发送");
            bt_check_code.setClickable(true);
        }
    }
}
