/*
 * Resets a forgotten password in two server calls: one fetches a verification code for the entered
 * phone, and the other submits the phone, code and new password. The code button validates the
 * phone, disables itself through setStyle and a one-second Handler countdown, and sends request
 * code 0. The submit button checks each field in turn and sends request code 1. resolve closes the
 * screen when that reply's code is "000000" and otherwise shows the reply's message. The two check
 * boxes switch the new-password and confirmation fields between masked and plain text.
 */
package com.syroto.shengyihui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.SetPwdBean;
import com.syroto.shengyihui.utitls.MD5Utils;
import com.syroto.shengyihui.utitls.PhoneUtils;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    ImageView forget_break;
    /**
     * As read in onClick, edt1 holds the phone number, edt2 the verification code, edt3 the new
     * password and edt4 its confirmation.
     */
    EditText forget_edt1, forget_edt2, forget_edt3, forget_edt4;
    TextView forget_get_code;
    Button forget_bt;
    /**
     * code0 controls the masking of forget_edt3, and code1 controls that of forget_edt4.
     */
    private CheckBox bt_check_code0, bt_check_code1;

    @Override
    protected void initEvent() {
        forget_break.setOnClickListener(this);
        forget_get_code.setOnClickListener(this);
        forget_bt.setOnClickListener(this);

        bt_check_code0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//如果选中，显示密码
                    forget_edt3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//否则隐藏密码
                    forget_edt3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        bt_check_code1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//如果选中，显示密码
                    forget_edt4.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//否则隐藏密码
                    forget_edt4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        forget_break = (ImageView) findView(R.id.forget_break);
        forget_edt1 = (EditText) findView(R.id.forget_edt1);
        forget_edt2 = (EditText) findView(R.id.forget_edt2);
        forget_edt3 = (EditText) findView(R.id.forget_edt3);
        forget_edt4 = (EditText) findView(R.id.forget_edt4);
        forget_get_code = (TextView) findView(R.id.forget_get_code);
        forget_bt = (Button) findView(R.id.forget_bt);
        bt_check_code0 = (CheckBox) findView(R.id.bt_check_code0);
        bt_check_code1 = (CheckBox) findView(R.id.bt_check_code1);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_forget_pwd;
    }

    @Override
    protected String initCountName() {
        return "forgetPwd";
    }

    @Override
    public void updata(int requestCode) {

    }

    @Override
    public void resolve(String content, int requestCode) {
        // Only code 1, the reset request, is handled; the reply to the code request (0) is not
        // parsed.
        switch (requestCode) {
            case 1:
                resolveone(content);
                break;
        }

    }

    private void resolveone(String content) {
        try {
            Gson gson = new Gson();
            SetPwdBean bean = gson.fromJson(content, SetPwdBean.class);
            if ("000000".equals(bean.getCode())) {
                finish();
            } else {
                // A failed reset leaves the screen open with the server's message so the fields
                // can be corrected.
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A reply that cannot be parsed is only logged, and the screen stays as it was.
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // A new map is made for each click, so keys from a code request never appear in a reset
        // request.
        HashMap map = new HashMap();
        switch (v.getId()) {
            case R.id.forget_break:
                finish();
                break;
            case R.id.forget_get_code:
                String phone1 = forget_edt1.getText().toString().trim();
                if (!PhoneUtils.isPhoneNumber(phone1)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts as soon as the phone passes validation, before the reply to
                // the request is known.
                setStyle();
                map.put("phone", phone1);
                map.put("action", "2");
                GlobalApplication.app.initdata(map, "https://www.api-host.example/system/getVerifyCode", this, this, 0);
                break;
            case R.id.forget_bt://请求接口更新密码
                String phone = forget_edt1.getText().toString().trim();
                String code = forget_edt2.getText().toString().trim();
                String pw1 = forget_edt3.getText().toString().trim();
                String pw2 = forget_edt4.getText().toString().trim();
                // The checks run in this order, and only the first failure is shown; nothing is
                // sent until all of them pass.
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pw1)) {
                    Toast.makeText(ForgetPwdActivity.this, getResources().getString(R.string.pwshine), Toast.LENGTH_SHORT).show();
                } else if (!pw1.matches("^[0-9a-zA-Z]{6,20}$")) {
                    Toast.makeText(ForgetPwdActivity.this, getResources().getString(R.string.pwshine), Toast.LENGTH_SHORT).show();
                } else if (!pw1.equals(pw2)) {
                    Toast.makeText(ForgetPwdActivity.this, "请确认密码一致", Toast.LENGTH_SHORT).show();
                } else {
                    map.put("code", code);
                    // pw2 equals pw1 at this point; it is passed through MD5Utils.getPwd, so the
                    // typed text itself is not put into the request map.
                    map.put("password", MD5Utils.getPwd(pw2));
                    map.put("phone", phone);
                    GlobalApplication.app.initdata(map, "https://www.api-host.example/user/resetPassword", this, this, 1);
                }
                break;

        }
    }

    private void setStyle() {
        forget_get_code.setTextColor(Color.parseColor("#C8C8C8"));
        // Blocks further taps until setText reaches -1 and makes the label clickable again.
        forget_get_code.setClickable(false);
        setText(59);
    }

    private Handler mHandler = new Handler();

    /**
     * Each call with i >= 0 posts one step that, a second later, writes i + "s" and calls itself
     * with i - 1. Starting from 59, the label reads 59s, 58s and so on. The step that writes 0s
     * calls setText(-1) at once, which restores the color, the original text and clickability,
     * about 60 seconds after the tap.
     */
    private void setText(final int i) {
        if (i >= 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    forget_get_code.setText(i + "s");
                    setText(i - 1);
                }
            }, 1000);
        } else {
            forget_get_code.setTextColor(Color.parseColor("#2290FF"));
            forget_get_code.setText(getResources().getString(R.string.get_check_code));
            forget_get_code.setClickable(true);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown step so it does not touch this screen's views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
