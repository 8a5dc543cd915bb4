/*
 * Shows an authentication notice: the close icon and the re-send text both just finish the screen,
 * while the help text opens CustomerServiceActivity on top of it.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CustomerServiceActivity;
import com.syroto.shengyihui.basemvp.BaseActivity;

/**
 * 认证提示界面
 */

public class AuthSuccessActivity extends BaseActivity {
    @BindView(R.id.certificationOK_breck)
    ImageView certificationOKBreck;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.re_send)
    TextView reSend;
    @BindView(R.id.help_bt)
    TextView helpBt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_success;
    }

    @Override
    protected String initCountName() {
        return "AuthSuccessActivity";
    }

    @OnClick({R.id.certificationOK_breck, R.id.help_bt, R.id.re_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.certificationOK_breck:
                // No result is set, so a caller that started this screen for a result sees
                // RESULT_CANCELED.
                finish();
                break;
            case R.id.help_bt:
                Intent intent_help_bt = new Intent(this, CustomerServiceActivity.class);
                // This screen stays on the back stack, so leaving customer service comes back
                // here.
                startActivity(intent_help_bt);
                break;
            case R.id.re_send:
                // Behaves exactly like the close icon; nothing is sent from this screen.
                finish();
                break;
        }
    }
}
