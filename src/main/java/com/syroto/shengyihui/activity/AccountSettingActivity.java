/*
 * Shows the account settings screen with a back button, rows for changing the phone number and
 * password, and a row for binding WeChat. initView fills the view fields and initEvent then makes
 * this activity their click listener, so initEvent needs initView to have run first. onResume
 * reloads the stored phone number and the stored "appopenid" every time the screen returns to the
 * front, so a change made on a child screen shows up on return. Binding sends a WeChat SendAuth
 * request only when no "appopenid" is stored.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.utitls.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 账号设置页面
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View fields stay null until initView assigns them; onClick and onResume rely on them being
     * set.
     */
    private ImageView seting2_breck;
    private View seting2_item1, seting2_item2, seting2_item3;
    private TextView seting2_phone, seting2_weichat_state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected String initCountName() {
        return "accountsetting";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // These calls would fail on null fields if initView had not run yet.
        seting2_breck.setOnClickListener(this);
        seting2_item1.setOnClickListener(this);
        seting2_item2.setOnClickListener(this);
        seting2_item3.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        seting2_breck = (ImageView) findView(R.id.seting2_breck);

        seting2_item1 = findView(R.id.seting2_item1);
        seting2_item2 = findView(R.id.seting2_item2);
        seting2_item3 = findView(R.id.seting2_item3);

        seting2_phone = (TextView) findView(R.id.seting2_phone);
        seting2_weichat_state = (TextView) findView(R.id.seting2_weichat_state);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seting2_breck:
                finish();
                break;
            case R.id.seting2_item1:
                // Both child screens get a "tag" extra that names the action the row started.
                Intent intent = new Intent(this, SetPhone.class);
                intent.putExtra("tag", "setphone");
                startActivity(intent);
                break;
            case R.id.seting2_item2:
                Intent intent1 = new Intent(this, SetPwd.class);
                intent1.putExtra("tag", "setpwd");
                startActivity(intent1);
                break;
            case R.id.seting2_item3:
                // An empty default means no openid has been saved; only then is an auth request
                // sent, so tapping the row while bound does nothing.
                String id = SPUtils.get(this, "appopenid", "");
                // 已绑定时不能取消绑定
                if (TextUtils.isEmpty(id)) {
                    //去设置微信
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(this, GlobalApplication.AppID);
                    if (wxapi.isWXAppInstalled()) {
                        //第一步获取code
                        SPUtils.set(this, "LINK_WX", "1");
                        SendAuth.Req req = new SendAuth.Req();
                        // The "snsapi_userinfo" scope asks WeChat for a code that can also read
                        // the user's profile, not just the openid.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        wxapi.sendReq(req);
                    } else {
                        Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here rather than in initData so the values are current after returning from
        // SetPhone or from WeChat.
        TextView view = seting2_phone;
        String phone = SPUtils.get(this, MyContains.PHONE, "");
        view.setText(phone);
        if (TextUtils.isEmpty(SPUtils.get(getApplicationContext(), "appopenid", ""))) {
            seting2_weichat_state.setText("未绑定");
        } else {
            seting2_weichat_state.setText("已绑定");
        }
    }
}
