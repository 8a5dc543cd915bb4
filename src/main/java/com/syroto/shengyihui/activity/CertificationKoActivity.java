/*
 * Shows the certification result screen. The help button opens CustomerServiceActivity, and the
 * back icon starts MainActivity instead of finishing this one. initData loads nothing.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.MainActivity;

public class CertificationKoActivity extends BaseActivity {
    ImageView  breacktv;
    @Override
    protected void initEvent() {
        // The help button is wired in initEvent, while the back icon is set up in initView.
        final TextView helpClick = (TextView) findView(R.id.help_bt);
        helpClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificationKoActivity.this, CustomerServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiity_certificationok;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        breacktv=(ImageView) findView(R.id.certificationOK_breck);
        breacktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with a plain Intent and no flags. This activity does not call
                // finish here.
                Intent rereshIntent = new Intent(CertificationKoActivity.this, MainActivity.class);
                startActivity(rereshIntent);
            }
        });
    }

    @Override
    protected String initCountName() {
        return "Certification_ok";
    }

}
