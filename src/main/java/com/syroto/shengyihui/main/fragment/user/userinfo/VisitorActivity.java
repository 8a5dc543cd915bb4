/*
 * Visitor screen whose title says whose visitors are shown. It shows another user's name when the
 * intent carries an otheruserid that differs from the stored user id, and a fixed own-visitors
 * title otherwise. The back image finishes the activity.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.utitls.SPUtils;

public class VisitorActivity extends BaseActivity {

    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mUserId = SPUtils.get(this, MyContains.USER_ID, "");
        TextView name = (TextView) findViewById(R.id.name);
        String  otheruserid = getIntent().getStringExtra("otheruserid");
        String userName = getIntent().getStringExtra("userName");

        // A missing otheruserid or one equal to the stored id falls through to the own-visitors
        // title. For example, otheruserid 42 with stored id 7 shows userName followed by 的访客.
        if(!mUserId.equals(otheruserid )&&otheruserid != null){
            name.setText(userName + "的访客" );
            return;
        }
        name.setText("我的访客");
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findView(R.id.friend_iv_backPresse);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String initCountName() {
        return "businessfriend";
    }
}
