package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.fragment.FansFm;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Connections screen with two FansFm pages (types 2 and 3) for userId. That is either the user
 * passed in the intent or the signed-in user.
 */
public class MyFriendActivity extends FragmentActivity implements View.OnClickListener, ResolveData {
    private ViewPager my_frieds_car_vp;
    private ImageView my_frieds_breck;
    private View my_frieds_car1, my_frieds_car2, my_frieds_car3;
    private TextView follow_text;
    TextView back_main, title;
    BGABadgeTextView fansN_text, friend_text;
    private ArrayList<Fragment> fragmentList;
    private String userId;
    private String myUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_friend_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initView resolves userId, which initViewPager then hands to both
        // fragments.
        initView();
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Gson gson = new Gson();
        // "fans" holds a JSON ConnectionBean. An empty stored string makes Gson return null, which
        // is treated as count "0".
        AllMsgBean.DataBean.ConnectionBean fansMsg = gson.fromJson(SPUtils.get(this, "fans", ""), AllMsgBean.DataBean.ConnectionBean.class);
        String fansN;
        if (fansMsg == null) {
            fansN = "0";
        } else {
            fansN = fansMsg.getCount();
        }
        if (TextUtils.isEmpty(fansN) || "0".equals(fansN)) {
            fansN_text.showTextBadge("");
            fansN_text.hiddenBadge();
        } else {
            // parseInt throws NumberFormatException if the stored count is not numeric.
            Integer fansNi = Integer.parseInt(fansN);
            // Keeps the badge short: a count of 150 shows "..", while 99 shows "99".
            if (fansNi > 99) {
                fansN_text.showTextBadge("..");
            } else {
                String s = fansNi + "";
                fansN_text.showTextBadge(s);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        my_frieds_breck = (ImageView) findViewById(R.id.my_frieds_breck);
        my_frieds_car_vp = (ViewPager) findViewById(R.id.my_frieds_car_vp);
        my_frieds_car1 = findViewById(R.id.my_frieds_car1);
        my_frieds_car2 = findViewById(R.id.my_frieds_car2);
        my_frieds_car3 = findViewById(R.id.my_frieds_car3);
        title = (TextView) findViewById(R.id.titles);
        friend_text = (BGABadgeTextView) findViewById(R.id.friend_text);
        fansN_text = (BGABadgeTextView) findViewById(R.id.fansN_text);
        follow_text = (TextView) findViewById(R.id.follow_text);
        back_main = (TextView) findViewById(R.id.back_main);

        my_frieds_breck.setOnClickListener(this);
        my_frieds_car1.setOnClickListener(this);
        my_frieds_car2.setOnClickListener(this);
        my_frieds_car3.setOnClickListener(this);
        back_main.setOnClickListener(this);
        myUserId = SPUtils.get(this, MyContains.USER_ID, "");
        if (getIntent() != null) {
            String userName = getIntent().getStringExtra("userName");
            userId = getIntent().getStringExtra("userId");
            // Labels switch to "TA" only when a name was passed and the id differs from the
            // signed-in one. A null userId also counts as different.
            if (!TextUtils.isEmpty(userName) && !myUserId.equals(userId)) {
                title.setText(userName + "的人脉资源");
                friend_text.setText("TA的好友");
                follow_text.setText("TA的关注");
                fansN_text.setText("TA的粉丝");
                back_main.setVisibility(View.VISIBLE);
            }

        }
        // Without a userId extra the screen shows the signed-in user's own connections.
        if (TextUtils.isEmpty(userId)) {
            userId = SPUtils.get(this, MyContains.USER_ID, "");
        }
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        FansFm fansFragment = new FansFm();
        fansFragment.setType(2);
        fansFragment.setUserId(userId);
        FansFm fansAndConcernFragment1 = new FansFm();
        fansAndConcernFragment1.setType(3);
        fansAndConcernFragment1.setUserId(userId);
        // 将要分页显示的Fragment装入列表中
        fragmentList.add(fansFragment);
        fragmentList.add(fansAndConcernFragment1);
        // Set data adapter
        my_frieds_car_vp.setAdapter(new myFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        my_frieds_car_vp.setCurrentItem(0);// 初始显示
        // set listener
        my_frieds_car_vp.setOnPageChangeListener(new myOnPageChangeListener());
        // A limit of 2 keeps both pages in memory, so switching tabs does not recreate them.
        my_frieds_car_vp.setOffscreenPageLimit(2);
    }

    /**
     * 定义适配器
     */
    class myFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public myFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * 定义一个监听类
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 highlights car2 and page 1 highlights car3. car1 always gets the plain
            // background.
            switch (position) {
                case 0:
                    my_frieds_car1.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    my_frieds_car2.setBackgroundResource(R.mipmap.my_friend_head_indicate);
                    my_frieds_car3.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    break;
                case 1:
                    my_frieds_car1.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    my_frieds_car2.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    my_frieds_car3.setBackgroundResource(R.mipmap.my_friend_head_indicate);
                    // Opening page 1 marks fans as read everywhere: app flags, the badge, the
                    // stored count and the server.
                    GlobalApplication.app.savemsg("tab_mine", "fans");
                    GlobalApplication.app.savemsg("connection", "fans");
                    GlobalApplication.app.savemsg("my_friend", "fans");
                    fansN_text.showTextBadge("");
                    fansN_text.hiddenBadge();
                    Map<String, String> param = new HashMap<>();
                    param.put("userid", myUserId);
                    param.put("token", SPUtils.get(MyFriendActivity.this, MyContains.TOKEN, ""));
                    param.put("modulekey", "fans");
                    Gson gson = new Gson();
                    AllMsgBean.DataBean.ConnectionBean fansMsg = gson.fromJson(SPUtils.get(MyFriendActivity.this, "fans", ""), AllMsgBean.DataBean.ConnectionBean.class);
                    if (fansMsg == null) {
                        // With no stored message the server gets an empty lastid.
                        param.put("lastid", "");
                    } else {
                        // The stored count is reset to "0" so onResume hides the badge next time.
                        // The stored lastid is still sent.
                        param.put("lastid", fansMsg.getLastid());
                        fansMsg.setCount("0");
                        SPUtils.set(MyFriendActivity.this, "fans", gson.toJson(fansMsg));
                    }

                    String url = "https://www.app-server.example/v1/msg/setMsgRead";

                    // Request code 1. The reply reaches resolve().
                    GlobalApplication.app.initdata(param, url, MyFriendActivity.this, MyFriendActivity.this, 1);
                    break;
            }
        }

    }




    @Override
    public void updata(int m) {

    }

    @Override
    public void resolve(String s, int requestCode) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_frieds_breck:
                finish();
                break;
            // Tab views map to pages in order: car2 opens page 0 and car3 opens page 1. car1 has a
            // listener but no case here.
            case R.id.my_frieds_car2:
                my_frieds_car_vp.setCurrentItem(0, true);
                break;
            case R.id.my_frieds_car3:
                my_frieds_car_vp.setCurrentItem(1, true);
                break;
            case R.id.back_main:
                Intent intent = new Intent(this, MainActivity.class);
                // Asks MainActivity to open on the home tab.
                intent.putExtra("checkedTabName", "tabRbHome");
                startActivity(intent);
                break;
        }
    }
}
