package com.syroto.shengyihui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.fragment.FansFm;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFriendActivity extends FragmentActivity implements View
        .OnClickListener, ResolveData {
    private ImageView my_frieds_breck;
    private ViewPager my_frieds_car_vp;
    private View my_frieds_car1;
    private View my_frieds_car2;
    private View my_frieds_car3;
    BGABadgeTextView friend_text;
    @Override
    public void updata(int tag) {

    }

    @Override
    public void resolve(String result ,int type) {
    }
    BGABadgeTextView fansN_text;

    private void initView() {
        my_frieds_breck= (ImageView) findViewById(R.id.my_frieds_breck);
        my_frieds_car_vp= (ViewPager) findViewById(R.id.my_frieds_car_vp);
        my_frieds_car1=findViewById(R.id.my_frieds_car1);
        my_frieds_car2=findViewById (R.id.my_frieds_car2);
        my_frieds_car3=findViewById (R.id.my_frieds_car3);
        friend_text= (BGABadgeTextView) findViewById(R.id.friend_text);
        fansN_text= (BGABadgeTextView) findViewById(R.id.fansN_text);

        my_frieds_breck.setOnClickListener(this);
        my_frieds_car1.setOnClickListener(this);
        my_frieds_car2.setOnClickListener(this);
        my_frieds_car3.setOnClickListener(this);

    }

    private ArrayList<Fragment> fragmentList;
    private void initViewPager() {
        fragmentList=new ArrayList<>();
        FansFm fm = new FansFm();
        fm.setType(1);
        FansFm fm1 = new FansFm();
        fm1.setType(2);
        FansFm fm2 = new FansFm();
        fm2.setType(3);
        fragmentList.add(fm);
        fragmentList.add(fm1);
        fragmentList.add(fm2);

        my_frieds_car_vp.setAdapter(new myFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        my_frieds_car_vp.setCurrentItem( 0 );
        my_frieds_car_vp.setOnPageChangeListener(
                new MyGuidePageChangeListener());
        my_frieds_car_vp.setOffscreenPageLimit(2);
    }


    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.my_frieds_breck:
                finish();
                break;
            case R.id.my_frieds_car1:
                my_frieds_car_vp.setCurrentItem(0 ,true );
                break;
            case R.id.my_frieds_car2:
                my_frieds_car_vp.setCurrentItem(1 ,true );
                break;
            case R.id.my_frieds_car3:
                my_frieds_car_vp.setCurrentItem(2 ,true );
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.my_friend_activity );
        initView();
        initViewPager();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        String friendNums = SPUtils.get(this, "fans", "");
        Gson gson =new Gson();
        AllMsgBean.DataBean.ConnectionBean friend= gson.fromJson(friendNums , AllMsgBean.DataBean
                .ConnectionBean.class );
        String count = "0";
        if (friend==null){
            count = "0";
        }else {
            count = friend.getCount();
        }
        if (!TextUtils.isEmpty(count)&&!"0".equals(count)){
            Integer sim = Integer.parseInt(count);
            if (sim>99){
                fansN_text.showTextBadge("..");
            }else {
                String countc = sim + "";
                fansN_text.showTextBadge(countc);
            }
        }else {
            fansN_text.showTextBadge("");
            fansN_text.hiddenBadge();
        }

    }

    private class MyGuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    my_frieds_car1.setBackgroundResource(R.mipmap.my_friend_head_indicate);
                    my_frieds_car2.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    my_frieds_car3.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    break;
                case 1:
                    my_frieds_car1.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    my_frieds_car2.setBackgroundResource(R.mipmap.my_friend_head_indicate);
                    my_frieds_car3.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    break;
                case 2: {
                    my_frieds_car1.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    my_frieds_car2.setBackgroundResource(R.mipmap.my_friend_head_bg);
                    my_frieds_car3.setBackgroundResource(R.mipmap.my_friend_head_indicate);
                    GlobalApplication.app.savemsg("tab_mine","fans");
                    GlobalApplication.app.savemsg("connection","fans");
                    GlobalApplication.app.savemsg("my_friend","fans");
                    fansN_text.showTextBadge("");
                    fansN_text.hiddenBadge();


                    HashMap<String,String> map =new HashMap<String,String>();
                    map.put("userid", SPUtils.get(MyFriendActivity.this, MyContains.USER_ID,
                            ""));
                    map.put("token", SPUtils.get(MyFriendActivity.this, MyContains.TOKEN,
                            ""));
                    map.put("modulekey","fans");
                    Gson gson = new Gson();
                    AllMsgBean.DataBean.ConnectionBean connectionBean = gson.fromJson(
                            SPUtils
                                            .get(MyFriendActivity.this, "fans",
                            "") , AllMsgBean.DataBean
                            .ConnectionBean.class);
                    if (connectionBean==null){
                        map.put("lastid","");
                    }else {
                        map.put("lastid",connectionBean.getLastid ());

                        connectionBean.setCount("0");
                        SPUtils.set(MyFriendActivity.this, "fans",
                                new Gson().toJson(connectionBean));
                    }
                    String mainUrl = "https://ios.forum-app.example/v1/msg/setMsgRead";
                    GlobalApplication.app.initdata(map,
                            mainUrl,MyFriendActivity.this, MyFriendActivity.this ,1);
                }
                break;
                default:
                    break;
            }
        }
    }
    class myFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;
        public myFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();// 返回页卡的数量
        }
        @Override
        public Fragment getItem(int position) {
            return list.get(position);// 返回Fragment
        }
    }
}
