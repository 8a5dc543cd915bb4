/*
 * Shows the account settings screen: the stored phone number, whether a WeChat account is linked,
 * and entries to change the phone, change the password or start WeChat linking. Views are looked
 * up in initView and given click handlers in initEvent. onResume rereads the phone and link status
 * from SPUtils every time the screen comes back, so changes made in SetPhone, SetPwd or the WeChat
 * flow show up on return.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SetPhone;
import com.syroto.shengyihui.activity.SetPwd;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.utitls.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView seting2_breck;
    private View seting2_item1;
    private View seting2_item2;
    private View seting2_item3;
    private TextView seting2_phone;
    private TextView seting2_weichat_state;


    @Override
    protected void initData() {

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
    protected void onResume() {
        super.onResume();
        // A missing phone falls back to "", which leaves the label blank.
        String phone = (String) SPUtils.get(this, MyContains.PHONE, "");
        seting2_phone.setText(phone);

        // A stored non-empty unionid is taken as meaning WeChat is linked; an empty or missing
        // value shows the unbound text.
        String unionid = (String) SPUtils.get(getApplicationContext(), "unionid", "");
        if (TextUtils.isEmpty(unionid))
            seting2_weichat_state.setText("未绑定");
        else
            seting2_weichat_state.setText("已绑定");
    }

    @Override
    protected void initEvent() {
        seting2_breck.setOnClickListener(this);
        seting2_item1.setOnClickListener(this);
        seting2_item2.setOnClickListener(this);
        seting2_item3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seting2_breck:
                finish();
                break;

            case R.id.seting2_item1:
                Intent intent1 = new Intent(this, SetPhone.class);
                // Each target screen receives a "tag" extra that names the action it was opened
                // for.
                intent1.putExtra("tag", "setphone");
                startActivity(intent1);
                break;
            case R.id.seting2_item2:
                Intent intent2 = new Intent(this, SetPwd.class);
                intent2.putExtra("tag", "setpwd");
                startActivity(intent2);
                break;
            case R.id.seting2_item3:
                // Linking starts only when no unionid is stored, so a tap on an already-linked
                // account does nothing.
                String unionid = (String) SPUtils.get(this, "unionid", "");
                if (!TextUtils.isEmpty(unionid)) {
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalApplication.AppID);
                if (api.isWXAppInstalled()) {
                    // Saves LINK_WX = "1" before sending the auth request; it is the only record
                    // this method leaves of the attempt. The result comes back through the SDK's
                    // response handling rather than to this activity, and onResume then shows the
                    // new state.
                    SPUtils.set(this, "LINK_WX", "1");
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks the user to grant access to profile info; the state
                    // value is echoed back with the response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else {
                    Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected String initCountName() {
        return "accountsetting";
    }
}
