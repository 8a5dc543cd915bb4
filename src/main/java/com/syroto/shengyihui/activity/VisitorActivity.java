/*
 * Shows a visitor list screen whose heading depends on the "otheruserid" extra, with a back icon
 * that closes the screen.
 */
package com.syroto.shengyihui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;

public class VisitorActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    protected String initCountName() {
        return "businessfriend";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        TextView name = (TextView) findViewById(R.id.name);
        String otheruserid = getIntent().getStringExtra("otheruserid");
        // A missing extra is treated as "0", which shows the recent-visitors heading; any other id
        // shows the other user's heading.
        if ("0".equals(otheruserid == null ? "0" : otheruserid)) {
            name.setText("最近访客");
        } else {
            name.setText("他的访客");
        }
    }

    @Override
    protected void initView() {
        //返回上一界面
        ImageView find_iv_backPresse = (ImageView) findView(R.id.friend_iv_backPresse);
        find_iv_backPresse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
