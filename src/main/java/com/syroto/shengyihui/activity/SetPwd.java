/*
 * Changes the account password after confirming a verification code sent to the phone number
 * stored under MyContains.PHONE. The code request (state 0, action "3") and the password update
 * (state 2) go through GlobalApplication.app.initdata, and resolve sends each reply on by that
 * state. The resend countdown starts only in resolveCode, once the code request has answered, so
 * the button stays clickable until then. Two check boxes switch the new-password fields between
 * masked and plain text. The new password is passed through MD5Utils.getPwd before it is sent.
 */
package com.syroto.shengyihui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.syroto.shengyihui.modles.GetCodeBean;
import com.syroto.shengyihui.modles.SetPwdBean;
import com.syroto.shengyihui.utitls.MD5Utils;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.HashMap;

public class SetPwd extends BaseActivity implements View.OnClickListener, ResolveData {

    private ImageView set_pwd_phone_breck;
    private TextView set_pwd_phone_title;
    /**
     * seting3_edt1 holds the verification code, seting3_edt2 the new password and seting3_edt3 its
     * repeat.
     */
    private EditText seting3_edt1, seting3_edt2, seting3_edt3;
    private TextView seting_get_code;
    private TextView seting3_tvshow;
    private TextView seting3_bt;
    String stag = "";
    private CheckBox bt_check_code1;
    private CheckBox bt_check_code2;

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        set_pwd_phone_breck.setOnClickListener(this);
        seting_get_code.setOnClickListener(this);
        seting3_bt.setOnClickListener(this);
        // When checked, the first password field shows plain text through
        // HideReturnsTransformationMethod; when unchecked, it is masked again with
        // PasswordTransformationMethod.
        bt_check_code1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seting3_edt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    seting3_edt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Same toggle for the repeat field.
        bt_check_code2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seting3_edt3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    seting3_edt3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initView() {
        stag = getIntent().getStringExtra("tag");
        set_pwd_phone_title = (TextView) findView(R.id.set_pwd_phone_title);
        set_pwd_phone_breck = (ImageView) findView(R.id.set_pwd_phone_breck);
        seting3_edt1 = (EditText) findView(R.id.seting3_edt1);
        seting3_edt2 = (EditText) findView(R.id.seting3_edt2);
        seting3_edt3 = (EditText) findView(R.id.seting3_edt3);
        seting_get_code = (TextView) findView(R.id.seting_get_code);
        seting3_tvshow = (TextView) findView(R.id.seting3_tvshow);
        seting3_bt = (TextView) findView(R.id.seting3_bt);
        bt_check_code1 = (CheckBox) findView(R.id.bt_check_code1);
        bt_check_code2 = (CheckBox) findView(R.id.bt_check_code2);
    }

    @Override
    public void updata(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_pwd_phone_breck:
                finish();
                break;
            case R.id.seting_get_code:
                HashMap<String, String> map = new HashMap<>();
                // The number comes from stored preferences, not from a field on this screen. It is
                // empty if nothing was ever stored, and SetPhone overwrites it after a successful
                // change.
                map.put("phone", SPUtils.get(this, MyContains.PHONE, ""));
                map.put("action", "3");
                // The countdown is not started here but in resolveCode, so the button accepts
                // further taps until a reply arrives.
                GlobalApplication.app.initdata(map, "https://api.orders.example/system/getVerifyCode", this, this, 0);
                break;
            case R.id.seting3_bt:
                HashMap<String, String> map1 = new HashMap<>();
                String phone = seting3_edt1.getText().toString().trim(); //验证码
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(seting3_edt2.getText().toString().trim())) {
                    Toast.makeText(this, getResources().getString(R.string.pwshine), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed password must be 6 to 20 ASCII letters or digits. For example,
                // "abc123" passes, while "abc12" (five characters) and "abc 12!" fail.
                if (!seting3_edt2.getText().toString().trim().matches("^[0-9a-zA-Z]{6,20}$")) {
                    Toast.makeText(this, getResources().getString(R.string.pwshine), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(seting3_edt3.getText().toString().trim())) {
                    Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The repeat gets the same format check, so a mismatch message appears only when
                // both entries are well-formed.
                if (!seting3_edt3.getText().toString().trim().matches("^[0-9a-zA-Z]{6,20}$")) {
                    Toast.makeText(this, getResources().getString(R.string.pwshine), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!seting3_edt2.getText().toString().trim().equals(seting3_edt3.getText().toString().trim())) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                map1.put("code", phone);
                // Only the result of MD5Utils.getPwd on the trimmed password goes into the
                // request; the typed text is not added to the map.
                map1.put("password", MD5Utils.getPwd(seting3_edt2.getText().toString().trim()));
                map1.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                map1.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                // Uses the same stored number as the code request, so the code is checked against
                // the phone it was sent to.
                map1.put("phone", SPUtils.get(this, MyContains.PHONE, ""));
                // State 2 comes back through resolve and selects resolveTow.
                GlobalApplication.app.initdata(map1, "https://api.orders.example/user/updatePassword", this, this, 2);
                break;
        }
    }

    /**
     * Greys the label and disables the button. It keeps the current text, so the label stays
     * unchanged until the first tick a second later.
     */
    private void setStyle() {

        seting_get_code.setTextColor(Color.parseColor("#C8C8C8"));
        seting_get_code.setClickable(false);
        //下面是倒计时,不用看
        mHandler.removeCallbacksAndMessages(null);
        setText(59);
    }

    @Override
    public void resolve(String data, int state) {
        // Only states 0 and 2 are handled; any other state is ignored.
        switch (state) {
            case 0:
                resolveCode(data);
                break;
            case 2:
                resolveTow(data);
                break;

        }
    }

    private void resolveTow(String data) {
        SetPwdBean setPwdBean = new Gson().fromJson(data, SetPwdBean.class);
        // Success closes the screen. Any other code leaves it open, and the server message is
        // toasted in both cases.
        if ("000000".equals(setPwdBean.getCode())) {
            finish();
        }

        Toast.makeText(this, setPwdBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    private void resolveCode(String data) {
        // The countdown starts on every reply, whatever its content.
        setStyle();
        GetCodeBean getCodeBean = new Gson().fromJson(data, GetCodeBean.class);
        Toast.makeText(this, getCodeBean.getMsg(), Toast.LENGTH_SHORT).show();

    }


    private Handler mHandler = new Handler();

    /**
     * Ticks show the bare number of seconds: "59s" at one second, down to "0s" at sixty seconds.
     * In that same callback, setText(-1) restores the blue label and makes the button clickable
     * again.
     */
    private void setText(final int time) {
        if (time >= 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seting_get_code.setText(time + "s");
                    setText(time - 1);
                }
            }, 1000);
        } else {
            seting_get_code.setTextColor(Color.parseColor("#2290FF"));
            seting_get_code.setText(getResources().getString(R.string.get_check_code));
            seting_get_code.setClickable(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected String initCountName() {
        return "setpwd";
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks, so no countdown runnable touches the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
