/*
 * Binds a phone number to the current account after a third-party login. The user enters a phone,
 * requests a verification code, accepts the service agreement and submits. Both requests go
 * through GlobalApplication.app with this activity as the ResolveData callback, and resolve uses
 * the request code to route each reply: 0 for the code request, 1 for the binding. Requesting a
 * code starts a countdown on mHandler that keeps the code button disabled until it ends. A
 * successful binding stores the login data, registers the user with analytics, push and messaging,
 * and then finishes, opening MainActivity unless the LINK_WX flag is set.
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
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.PasswordActivity;
import com.syroto.shengyihui.modles.GetCodeBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.retrofit.RequestBodyModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestModel;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.PhoneUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 注册界面
 */
public class WXRegisteredActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private ImageView rgs_iv_backPresse;
    private EditText rgs_et_phone;
    private EditText rgs_et_code;
    private TextView rgs_bt_next;
    private CheckBox rgs_check;
    private TextView rgs_tv_clinck;
    private TextView bt_check_code;
    private TextView rgs_title;
    /**
     * Runs the one-second countdown ticks on the main thread. onDestroy clears it so no tick
     * touches the views after the activity is gone.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_registered;
    }

    @Override
    public void updata(int state) {
    }

    @Override
    protected void initEvent() {
        rgs_iv_backPresse.setOnClickListener(this);
        rgs_tv_clinck.setOnClickListener(this);
        rgs_bt_next.setOnClickListener(this);
        bt_check_code.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        GlobalApplication.app.listActivity.add(this);
    }

    @Override
    protected String initCountName() {
        return "registered";
    }


    @Override
    protected void initView() {
        rgs_iv_backPresse = (ImageView) findView(R.id.rgs_iv_backPresse);
        rgs_et_phone = (EditText) findView(R.id.rgs_et_phone);
        rgs_et_code = (EditText) findView(R.id.rgs_et_code);
        bt_check_code = (TextView) findView(R.id.bt_check_code);
        rgs_tv_clinck = (TextView) findView(R.id.rgs_tv_clinck);
        rgs_title = (TextView) findView(R.id.rgs_title);
        rgs_title.setText("手机号码绑定");

        // A stored login state of 0 is written on a successful binding below, and the default is 1
        // when the key is absent. A value of 0 locks the phone field and fills it with the saved
        // number, so only that number can be submitted.
        if (SPUtils.get(this, MyContains.LOGIN_STATE, 1) == 0) {
            rgs_et_phone.setFocusable(false);
            rgs_et_phone.setFocusableInTouchMode(false);
            rgs_et_phone.setText(SPUtils.get(this, MyContains.PHONE, ""));

        } else {
            rgs_et_phone.setFocusable(true);
            rgs_et_phone.setFocusableInTouchMode(true);
        }
        rgs_et_phone.requestFocus();
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.xieyi_text2));
        // The agreement text is wrapped in coloured HTML so it looks like a link, but the click
        // itself is handled in onClick, not by the markup.
        rgs_tv_clinck.setText(Html.fromHtml("<a><font color=\"#46a0f0\">"+builder+"</font></a>"));
        // rgs_bt_next is looked up only here, and initEvent dereferences it, so initEvent relies
        // on initView having run first.
        rgs_bt_next = (TextView) findView(R.id.rgs_bt_next);
        rgs_check = (CheckBox) findView(R.id.rgs_check);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rgs_tv_clinck://生意汇协议
                Intent intent = new Intent(this, CompanyMicroEditActivity.class);
                intent.putExtra("url", "https://www.app-host.example/system/serviceProtocl");
                intent.putExtra("title", "生意汇服务协议");
                startActivity(intent);
                break;
            case R.id.rgs_iv_backPresse:
                finish();
                break;
            case R.id.bt_check_code://获取验证码
                // The button is disabled only after the number passes validation, so a rejected
                // number leaves it clickable.
                if (!PhoneUtils.isPhoneNumber(rgs_et_phone.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    setStyle();
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", rgs_et_phone.getText().toString());
                    map.put("action", "5");
                    // Request code 0 sends the reply through resolve to resolveCode.
                    GlobalApplication.app.initdata(map, "https://www.app-host.example/system/getVerifyCode", this, this, 0);
                }
                break;
            case R.id.rgs_bt_next://绑定手机号
                // The checks run in order: both fields must be non-empty, then the agreement box
                // must be checked, and only then is the binding sent.
                if (TextUtils.isEmpty(rgs_et_code.getText().toString()) || TextUtils.isEmpty(rgs_et_phone.getText().toString())) {
                    Toast.makeText(this, "手机号码或者验证码为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!rgs_check.isChecked()) {
                        Toast.makeText(this, "请同意生意汇协议", Toast.LENGTH_SHORT).show();
                    } else {
                        // The body carries the code, the phone and the three ids held on
                        // GlobalApplication.app.
                        RequestBody body = RequestBodyModel.getRequestBody(RequestModel.WechatBindingPhone.getWechatBindingPhone(rgs_et_code.getText().toString(),
                                rgs_et_phone.getText().toString(), GlobalApplication.app.jsopenid,GlobalApplication.app.appopenid,GlobalApplication.app.unionid));
                        // The phone is saved before any reply arrives, so it stays stored even
                        // when the binding later fails.
                        SPUtils.set(this,MyContains.PHONE,rgs_et_phone.getText().toString());
                        // Request code 1 routes the reply to resolveCheckCode.
                        GlobalApplication.app.initdatas(body,"https://www.app-host.example/vwallet/user/wechat_binding_phone",this,this,1);

                    }
                }
                break;
        }
    }

    /**
     * 设置倒计时的样式
     */
    private void setStyle() {
        // Greys the button and blocks clicks. setText restores both when the countdown runs out.
        bt_check_code.setTextColor(Color.parseColor("#C8C8C8"));
        bt_check_code.setClickable(false);
        setText(59);
    }

    @Override
    public void resolve(String data, int code) {
        // Request codes other than 0 and 1 are ignored.
        switch (code) {
            case 0:
                resolveCode(data);
                break;
            case 1:
                resolveCheckCode(data);
                break;
        }
    }

    private void resolveCheckCode(String data) {
        Log.i("jods", "0000000  " + data);
        LoginBean bean = new Gson().fromJson(data, LoginBean.class);
        Log.i("jods", "bean.getCode()=  " + bean.getCode());
        // There are three outcomes. 000000 logs the user in, 100005 opens PasswordActivity, and
        // any other code shows the server message.
        if ("000000".equals(bean.getCode())) {
            LoginBean.saveLoginBean(this, bean);

            // The red-packet flag is set before the bean is saved under loginmodel, so the stored
            // copy carries it. WalletActivity reads that same key back.
            bean.getData().getUser().setOpenRedPacket(true);
            DataKeeper.put(this, "loginmodel", bean);
            SPUtils.set(getApplicationContext(), "appopenid", GlobalApplication.app.appopenid);

            // Marks the user as logged in, which initView checks on a later visit to lock the
            // phone field.
            SPUtils.set(this, MyContains.LOGIN_STATE, 0);
            GlobalApplication.homeLoadedRefresh=true;
            MobclickAgent.onProfileSignIn(bean.getData().getUser().getUserid());//友盟

            GlobalApplication.app.connectRongServer(bean.getData().getUser().getImtoken(), bean.getData().getUser().getUsername(), bean.getData().getUser().getIconurl(),this);
            // finish only schedules the close, so the alias registration and the MainActivity
            // launch below still run.
            finish();
            GlobalApplication.app.mPushAgent.addAlias(bean.getData().getUser().getUserid(), "WEIXIN", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });

            //判断是否量新老用户关联
            if ("1".equals(SPUtils.get(this, "LINK_WX", ""))) {
                // A LINK_WX value of 1 is consumed by resetting it to 0, and no MainActivity is
                // started. Any other value opens MainActivity.
                SPUtils.set(this, "LINK_WX", "0");
            } else {
                DataKeeper.put(this, "loginmodel", bean);
                bean.getData().getUser().setOpenRedPacket(true);
                startActivity(new Intent(this, MainActivity.class));
            }
        } else if ("100005".equals(bean.getCode())){
            Intent intent = new Intent(this,PasswordActivity.class);
            // The phone is handed over through GlobalApplication.app.phone rather than through the
            // intent.
            intent.putExtra("module_key",1);
            GlobalApplication.app.phone=rgs_et_phone.getText().toString();
            startActivity(intent);
        }else {
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void resolveCode(String data) {
        // Only the server message is shown, whether or not the code was sent.
        GetCodeBean bean = new Gson().fromJson(data, GetCodeBean.class);
        Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 倒计时方法
     *
     * @param num
     */
    private void setText(final int num) {
        // Each call posts one tick a second later, which shows num and then recurses with num - 1.
        // Starting from setStyle's 59, the label reads 59s after one second and 0s after sixty.
        // The call with -1 inside that last tick restores the blue colour, the default text and
        // clickability.
        if (num >= 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int new_num = num;
                    bt_check_code.setText(num + "s");
                    setText(new_num - 1);
                }
            }, 1000);
        } else {
            bt_check_code.setTextColor(Color.parseColor("#2290FF"));
            bt_check_code.setText(getResources().getString(R.string.get_check_code));
            bt_check_code.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the countdown chain, so no tick runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
