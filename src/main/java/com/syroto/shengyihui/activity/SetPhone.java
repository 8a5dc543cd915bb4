/*
 * Lets the user change the account's phone number in two steps: request a verification code for
 * the new number, then submit that number with the code, the stored token and the user id. Both
 * requests go through GlobalApplication.app.initdata with this activity as the callback. The
 * trailing integer passed there (0 for the code, 1 for the update) comes back as the state in
 * resolve, which routes the reply. A successful update stores the new number, returns RESULT_OK
 * and closes. The get-code button is locked for a 60-second countdown driven by mHandler, whose
 * pending posts are cleared in onDestroy.
 */
package com.syroto.shengyihui.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.SetPwdBean;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.PhoneUtils;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.HashMap;

public class SetPhone extends BaseActivity implements View.OnClickListener, ResolveData {



    private ImageView set_pwd_phone_breck;
    private TextView set_pwd_phone_title;
    private EditText seting3_edt1, seting3_edt2;
    private TextView seting_get_code;
    private TextView seting3_tvshow;
    private TextView seting3_bt;
    String stag = "";
    /**
     * Holds the number sent with the last update request, so resolveTow stores exactly that number
     * even if the field is edited before the reply arrives.
     */
    String newPhone = "";

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        set_pwd_phone_breck.setOnClickListener(this);
        seting_get_code.setOnClickListener(this);
        seting3_bt.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        stag = getIntent().getStringExtra("tag");
        set_pwd_phone_title = (TextView) findView(R.id.set_pwd_phone_title);
        set_pwd_phone_breck = (ImageView) findView(R.id.set_pwd_phone_breck);
        seting3_edt1 = (EditText) findView(R.id.seting3_edt1);
        seting3_edt2 = (EditText) findView(R.id.seting3_edt2);
        seting_get_code = (TextView) findView(R.id.seting_get_code);
        seting3_tvshow = (TextView) findView(R.id.seting3_tvshow);
        seting3_bt = (TextView) findView(R.id.seting3_bt);

        // Fixed text for this screen: seting3_edt1 takes the new number and seting3_edt2 the
        // verification code.
        set_pwd_phone_title.setText("更换手机号码");
        seting3_edt1.setHint("请输入新的手机号码");
        seting3_edt2.setHint(getString(R.string.check_nuber));
        seting3_tvshow.setText("更换手机号码后可使用新号码及当前密码登录");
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
                // The number is not trimmed here, unlike on the submit path, so surrounding spaces
                // reach PhoneUtils.isPhoneNumber as typed.
                String et = seting3_edt1.getText().toString();

                if (!PhoneUtils.isPhoneNumber(et)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts and the button is disabled once the number has passed the check.
                setStyle();

                map.put("phone", et);
                // This screen sends action "4" with the code request, while SetPwd sends "3" for
                // its own code request.
                map.put("action", "4");
                // State 0 comes back through resolve and selects resolveCode.
                GlobalApplication.app.initdata(map, "https://api.orders.example/system/getVerifyCode", this, this, 0);
                break;
            case R.id.seting3_bt:
                HashMap<String, String> map1 = new HashMap<>();
                String phone = seting3_edt1.getText().toString().trim(); //手机号码
                String code = seting3_edt2.getText().toString().trim();//验证码
                // The code is checked before the phone, so when both fields are empty the user is
                // asked for the code first.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入新的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                map1.put("code", code);
                // Token and user id default to an empty string, so missing values are still sent
                // as empty parameters.
                map1.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                map1.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                map1.put("phone", phone);
                // Set before the request goes out, because resolveTow reads it when the reply
                // comes back.
                newPhone = phone;
                // State 1 comes back through resolve and selects resolveTow.
                GlobalApplication.app.initdata(map1, "https://api.orders.example/user/updatePhone", this, this, 1);
                break;
        }
    }

    /**
     * Greys and disables the button and shows 60s right away; setText(59) then posts one tick per
     * second. For example, 59s shows at 1s, 1s shows at 59s, and 0s shows at 60s. In that same
     * callback, setText(-1) restores the label, so the 0s text never stays on screen and the
     * button is clickable again after about 60 seconds.
     */
    private void setStyle() {
        seting_get_code.setBackgroundResource(R.mipmap.ic_zhuce_huoquyanzheng_hui);
        seting_get_code.setClickable(false);
        seting_get_code.setText("重新发送(60s)");
        //下面是倒计时,不用看
        setText(59);
    }

    @Override
    public void resolve(String data, int state) {
        // The state is the last argument given to initdata in onClick, so a new request type needs
        // a matching case here.
        switch (state) {
            case 0:
                resolveCode(data);
                break;
            case 1:
                resolveTow(data);
                break;

        }
    }

    private void resolveTow(String data) {
        SetPwdBean setPwdBean = new Gson().fromJson(data, SetPwdBean.class);
        // Any code other than "000000" leaves the screen open. The server message is toasted in
        // both cases.
        if ("000000".equals(setPwdBean.getCode())) {
            // Saves the phone sent with the update as PHONE and in the cached loginmodel. SetPwd
            // reads this stored value for both of its requests.
            SPUtils.set(SetPhone.this, MyContains.PHONE, newPhone);
            // The cached login object is changed and written back, so screens that read loginmodel
            // see the new number.
            LoginBean loginmodel = (LoginBean) DataKeeper.get(this, "loginmodel");
            loginmodel.getData().getUser().setPhone(newPhone);
            DataKeeper.put(this, "loginmodel", loginmodel);
            // Lets a caller that started this screen for a result know the number changed.
            setResult(RESULT_OK);
            finish();
        }
        // finish() does not return early, so this toast also runs on success.
        Toast.makeText(this, setPwdBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    private void resolveCode(String data) {
        GetCodeBean getCodeBean = new Gson().fromJson(data, GetCodeBean.class);
        // A null parse result is reported with a fixed try-again-later message instead of a server
        // message.
        if (getCodeBean == null) {
            Toast.makeText(this, "操作过于频繁，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getCodeBean.getMsg(), Toast.LENGTH_SHORT).show();

    }



    /**
     * Created when the activity is constructed on the main thread, so the countdown runnables can
     * update the button directly.
     */
    private Handler mHandler = new Handler();

    /**
     * Each tick shows the current value and schedules the next one a second later. When time drops
     * below zero, the button's look, label and click handling are restored.
     */
    private void setText(final int time) {
        if (time >= 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seting_get_code.setText("重新发送(" + time + "s)");
                    setText(time - 1);
                }
            }, 1000);
        } else {
            seting_get_code.setBackgroundResource(R.mipmap.ic_zhuce_huoquyanzheng_hui_f);
            seting_get_code.setText(getResources().getString(R.string.get_check_code));
            seting_get_code.setClickable(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd_phone;
    }

    @Override
    protected String initCountName() {
        return "setphone";
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks, so none of them runs against the views after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
