/*
 * Shows one membership package as a styled card with a three-column grid of privileges and a buy
 * button. The package arrives through the one-argument constructor, which also saves it as JSON in
 * the fragment arguments. After ButterKnife binds the views in onCreateView, onViewCreated calls
 * initView. initView restores the package if needed, fills localList with six built-in privileges
 * and styles the card when the package id is "1" or "3". The buy button opens PayForMealActivity
 * with that id, and the views are unbound again in onDestroyView.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.user.adapter.BusinessPrivilegeAdapter;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.PayForMealActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealTypeBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.widget.LazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class BusinessSetMealFargment extends LazyLoadFragment {
    @BindView(R.id.tv_meal)
    TextView tvMeal;
    @BindView(R.id.tv_ad_view)
    TextView tvAdView;
    @BindView(R.id.tv_presentation)
    TextView tvPresentation;
    @BindView(R.id.business_set_meal)
    LinearLayout businessSetMeal;
    @BindView(R.id.business_meal_recyclerview)
    RecyclerView business_meal_recyclerview;
    @BindView(R.id.center_tips)
    TextView centerTips;
    @BindView(R.id.right_tips)
    TextView rightTips;
    @BindView(R.id.buy_now)
    TextView buyNow;
    private Unbinder unbinder;
    private BusinessPrivilegeAdapter adapter;
    /**
     * Stays null when the no-argument constructor is used, until initView reads it back from the
     * arguments.
     */
    MealTypeBean.DataBean dataBean;
    /**
     * Copied from dataBean in initView. It stays null when no package could be found, and then the
     * buy button does nothing.
     */
    private String id;
    /**
     * Holds the built-in privileges shown when the server list is too short. It is replaced by a
     * new empty list on each initView, so a recreated view does not get the six items twice.
     */
    private List<MealTypeBean.DataBean.ArrayBean> localList;

    public BusinessSetMealFargment() {
    }

    /**
     * The package data is kept in a field and, as JSON, in the fragment arguments, from which a
     * fragment recreated through the no-argument constructor reads it back.
     */
    @SuppressLint("ValidFragment")
    public BusinessSetMealFargment(MealTypeBean.DataBean dataBean) {
        this.dataBean = dataBean;
        Bundle args = new Bundle();
        args.putString("dataBean", new Gson().toJson(dataBean));
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here sets every view field before onViewCreated runs initView, and the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listener. A second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    private void initView() {
        business_meal_recyclerview.setLayoutManager(new GridLayoutManager(getContext(),3,OrientationHelper.VERTICAL,false));
        localList = new ArrayList<>();
        // Covers a fragment rebuilt through the no-argument constructor, where only the JSON saved
        // in the arguments remains.
        if(dataBean==null && getArguments()!=null){
            dataBean = new Gson().fromJson(getArguments().getString("dataBean"), MealTypeBean.DataBean.class);
        }
        if(dataBean!=null){
            id = dataBean.getId();
            // Any id other than "1" or "3" sets no adapter and no styling, so the card keeps its
            // layout defaults.
            switch (id){
                case "1":
                    // The built-in list is filled before the info method runs, so the fallback
                    // adapter already has its six entries.
                    initShangwuLocal();
                    setShangWuInfo();
                    break;
                case "3":
                    initChangliaoLocal();
                        setChangLiaoInfo();
                    break;
                default:
                    break;

            }
        }

    }


    private void setShangWuInfo(){
        businessSetMeal.setBackgroundResource(R.mipmap.icon_img_swkp);
        tvMeal.setText(dataBean.getMealName());
         String content = dataBean.getContent();
          centerTips.setTextColor(Color.parseColor("#F76B1C"));
         rightTips.setBackgroundResource(R.mipmap.recommend);
         // The content is split on a literal '$', escaped because split takes a regex. For
         // example, "A$B" gives ["A", "B"], so A goes to tvAdView and B to tvPresentation. Content
         // with no '$' fills only tvAdView.
         String[] split = content.split("\\$");
          tvAdView.setText(split[0]);
          if(split.length > 1){
              tvPresentation.setText(split[1]);
          }
          // The server list is used only when it has two or more entries. A list with zero or one
          // entry falls back to the six built-in items.
          if(dataBean.getArray() != null && dataBean.getArray().size()>1){
              adapter = new BusinessPrivilegeAdapter(getContext(),dataBean.getArray());
          }else{
              adapter = new BusinessPrivilegeAdapter(getContext(),localList);
          }
          business_meal_recyclerview.setAdapter(adapter);
          buyNow.setBackgroundResource(R.drawable.shape_meal_yellow);


    }

    private void setChangLiaoInfo(){
        businessSetMeal.setBackgroundResource(R.mipmap.icon_img_cltc);
        tvMeal.setText(dataBean.getMealName());
        // Unlike the "1" package, the whole content goes to tvAdView without splitting, and
        // tvPresentation is left unchanged.
        tvAdView.setText(dataBean.getContent());
        centerTips.setTextColor(Color.parseColor("#4A4A4A"));
        rightTips.setBackgroundResource(R.mipmap.chaozhi);
        if(dataBean.getArray() != null && dataBean.getArray().size()>1){
            adapter = new BusinessPrivilegeAdapter(getContext(),dataBean.getArray());
        }else{
            adapter = new BusinessPrivilegeAdapter(getContext(),localList);
        }
      business_meal_recyclerview.setAdapter(adapter);
        buyNow.setBackgroundResource(R.drawable.shape_meal_black);

    }

    /**
     * Each ArrayBean holds an icon resource, a title and a subtitle. The order of the adds is the
     * grid order, so the three-column grid shows them in two rows.
     */
    private void initShangwuLocal(){
        MealTypeBean.DataBean.ArrayBean arrayBean1 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_01,"全网广告展示","APP/小程序/PC推广");
        MealTypeBean.DataBean.ArrayBean arrayBean2 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_02,"订单对接服务","海量订单随时对接");
        MealTypeBean.DataBean.ArrayBean arrayBean3 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_03,"资源优先推荐","第一时间获取资源");
        MealTypeBean.DataBean.ArrayBean arrayBean4 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_04,"形象优先展示","全网排名更靠前");
        MealTypeBean.DataBean.ArrayBean arrayBean5 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_05,"VIP客服","个人专属客服");
        MealTypeBean.DataBean.ArrayBean arrayBean6 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_06,"咨询优先处理","极速处理咨询");


        localList.add(arrayBean1);
        localList.add(arrayBean2);
        localList.add(arrayBean3);
        localList.add(arrayBean4);
        localList.add(arrayBean5);
        localList.add(arrayBean6);

    }

    /**
     * Same six-item shape as the "1" list, but with gray icons and a different last item.
     */
    private void initChangliaoLocal(){
        MealTypeBean.DataBean.ArrayBean arrayBean1 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_01,"订单对接服务","海量订单随时对接");
        MealTypeBean.DataBean.ArrayBean arrayBean2 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_02,"资源优先推荐","第一时间获取资源");
        MealTypeBean.DataBean.ArrayBean arrayBean3 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_03,"形象优先展示","全网排名更靠前");
        MealTypeBean.DataBean.ArrayBean arrayBean4 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_04,"VIP客服","个人专属客服");
        MealTypeBean.DataBean.ArrayBean arrayBean5 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_05,"咨询优先处理","极速处理咨询");
        MealTypeBean.DataBean.ArrayBean arrayBean6 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_06,"每天签到领币","签到赠送生意币");


        localList.add(arrayBean1);
        localList.add(arrayBean2);
        localList.add(arrayBean3);
        localList.add(arrayBean4);
        localList.add(arrayBean5);
        localList.add(arrayBean6);
    }

    /**
     * Left empty because all setup runs from onViewCreated.
     */
    @Override
    public void lazyLoad() {

    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_business_set_meal_layout;
    }


    @OnClick(R.id.buy_now)
    public void onViewClicked() {
         // A click is ignored when no package id was read. Otherwise the activity starts only when
         // LockUtils.isFastClick returns true.
         if(id !=null){
             if(LockUtils.isFastClick()){
                 Intent intent = new Intent(getContext(), PayForMealActivity.class);
                 intent.putExtra("typeId",id);
                 startActivity(intent);
             }
         }
    }
}
