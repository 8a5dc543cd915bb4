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
import com.syroto.shengyihui.fragment.MyCommentList;
import com.syroto.shengyihui.fragment.MyTieFm;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTieActivity extends FragmentActivity implements View
        .OnClickListener, ResolveData {

    private ImageView mytie_breck;
    private ViewPager mytie_vp;
    private ArrayList<Fragment> fragmentList=new ArrayList<>();
    private View mytie_bt1;
    private View mytie_bt2;
    private BGABadgeTextView badgeview_discuss;
    private BGABadgeTextView badgeview_send;
    private void initView() {
        mytie_breck= (ImageView) findViewById(R.id.mytie_breck);
        mytie_vp= (ViewPager) findViewById(R.id.mytie_vp);
        mytie_bt2=findViewById(R.id.mytie_bt2);
        mytie_bt1=findViewById(R.id.mytie_bt1);
        badgeview_discuss= (BGABadgeTextView) findViewById(R.id.badgeview_discuss);
        badgeview_send= (BGABadgeTextView) findViewById(R.id.badgeview_send);

        mytie_breck.setOnClickListener(this);
        mytie_bt1.setOnClickListener(this);
        mytie_bt2.setOnClickListener(this);
    }
    private void initViewPager() {
        MyTieFm fmSend = new MyTieFm();
        MyCommentList commentById = new MyCommentList();
        fragmentList.add(fmSend);
        fragmentList.add(commentById);
        mytie_vp.setAdapter(new myFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        mytie_vp.setCurrentItem( 0 );
        mytie_vp.setOnPageChangeListener(
                new MyGuidePageChangeListener());
        mytie_vp.setOffscreenPageLimit(2);
    }
    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.mytie_breck:
                finish();
                break;
            case R.id.mytie_bt1:
                mytie_vp.setCurrentItem(0 ,true );
                break;
            case R.id.mytie_bt2:
                mytie_vp.setCurrentItem(1 ,true );
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_my_tie);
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
        String discuss = SPUtils.get(this, "discuss", "");
        Gson gson = new Gson();
        AllMsgBean.DataBean.ConnectionBean connectionBean = gson.fromJson(
                discuss, AllMsgBean.DataBean.ConnectionBean.class );
        String count="0";
        if (connectionBean!=null){
            count = connectionBean.getCount();
        }

        if (!TextUtils.isEmpty(count)&&!"0".equals(count)){
            Integer integer = Integer.valueOf(count);
            if (integer> 0 ){
                badgeview_discuss.showCirclePointBadge();
            }else {
                badgeview_discuss.hiddenBadge();
            }
        }else {
            badgeview_discuss.hiddenBadge();
        }
    }

    private class MyGuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {}
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    badgeview_send.setBackgroundResource(R.drawable.zhishiqi);
                    badgeview_send.setTextColor(getResources().getColor(R.color
                            .liu_bttext_dise));
                    badgeview_discuss.setBackgroundResource(R.color
                            .bai);
                    badgeview_discuss.setTextColor(getResources().getColor(R.color
                            .app_hui5));
                    break;
                case 1:
                    badgeview_discuss.setBackgroundResource(R.drawable.zhishiqi);
                    badgeview_discuss.setTextColor(getResources().getColor(R.color
                            .liu_bttext_dise));
                    badgeview_send.setBackgroundResource(R.color
                            .bai);
                    badgeview_send.setTextColor(getResources().getColor(R.color
                            .app_hui5));

                    GlobalApplication.app.savemsg("social_update","discuss");
                    GlobalApplication.app.savemsg("tab_social","discuss");

                    String mainUrl = "https://ios.forum-app.example/v1/msg/setMsgRead";
                    HashMap<String,String> map =new HashMap<String,String>();
                    map.put("userid", SPUtils.get(MyTieActivity.this, MyContains
                            .USER_ID, ""));
                    map.put("token", SPUtils.get(MyTieActivity.this, MyContains
                            .TOKEN, ""));
                    map.put("modulekey","discuss");
                    Gson gson1 = new Gson();
                    AllMsgBean.DataBean.ConnectionBean connectionBean = gson1.fromJson(

                            SPUtils.get(MyTieActivity.this, "discuss", ""), AllMsgBean.DataBean
                            .ConnectionBean.class);
                    if (connectionBean==null){
                        map.put("lastid","");
                    }else {
                        map.put("lastid",connectionBean.getLastid ());
                        connectionBean.setCount("0");
                    }
                    GlobalApplication.app.initdata(map,
                           mainUrl,MyTieActivity.this, MyTieActivity.this ,1);
                    SPUtils.set(MyTieActivity.this, "discuss", gson1.toJson(connectionBean));

                    badgeview_discuss.hiddenBadge();
                    break;
                default:
                    break;
            }
        }
    }
    class myFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;// 用来保存Fragment页面
        public myFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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

    @Override
    public void updata(int tag) {

    }

    @Override
    public void resolve(String result, int type) {

    }
}
