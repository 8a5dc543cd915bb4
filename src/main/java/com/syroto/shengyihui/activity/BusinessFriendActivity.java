/*
 * Shows the activity_my_friend layout as a static screen. The back icon, wired in initView,
 * finishes the activity, and no data is loaded because initEvent and initData are empty.
 */
package com.syroto.shengyihui.activity;

import android.view.View;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;

public class BusinessFriendActivity extends BaseActivity {

    @Override
    protected void initView() {
        ImageView friend_iv_backPresse= (ImageView) findView(R.id.friend_iv_backPresse);
        friend_iv_backPresse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected String initCountName() {
        return "businessfriend";
    }

}
