/*
 * Shows one membership plan as a name, a description text and a three-column grid of privilege
 * items. The plan comes in through the one-argument constructor and is kept in dataBean.
 * onCreateView inflates the layout, binds the annotated views with ButterKnife, builds a fallback
 * list of six local items and then calls initView to fill everything in. initView uses the plan's
 * own item list when it holds more than one entry and the local list otherwise. The Unbinder
 * stored during onCreateView is released in onDestroyView.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.user.adapter.BusinessPrivilegeAdapter;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MoreSetMealFm extends Fragment {
    private MealTypeBean.DataBean dataBean;
    private List<MealTypeBean.DataBean.ArrayBean> localList;
    BusinessPrivilegeAdapter adapter;
    private RecyclerView business_meal_recyclerview;

    public MoreSetMealFm() {
    }

    /**
     * The plan is held only in a field, so an instance made through the no-argument constructor
     * has a null dataBean, and initView then leaves the texts and the grid unfilled.
     */
    @SuppressLint("ValidFragment")
    public MoreSetMealFm(MealTypeBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_more_set_meal_layout, container, false);
        business_meal_recyclerview = inflate.findViewById(R.id.business_meal_recyclerview);
        business_meal_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        BusinessPrivilegeAdapter adapter = new BusinessPrivilegeAdapter(getContext(), null);
        business_meal_recyclerview.setAdapter(adapter);
        // Binding must come before initView, which writes to tvMeal and tvAdView; the returned
        // Unbinder is what onDestroyView releases.
        unbinder = ButterKnife.bind(this, inflate);

        business_meal_recyclerview = inflate.findViewById(R.id.business_meal_recyclerview);
        business_meal_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // A new list on each view creation keeps initLocalData from adding the six items again on
        // top of earlier ones.
        localList = new ArrayList<>();
        initLocalData();
        initView();
        return inflate;
    }

    private void initView() {
        if (null != dataBean) {
            tvMeal.setText(dataBean.getMealName());
            String content = dataBean.getContent();
            tvAdView.setText(content);
            // A plan list of two or more items is shown as it is; with one item, zero items or a
            // null list, the six local items are shown instead.
            if (null != dataBean.getArray() && dataBean.getArray().size() > 1) {
                adapter = new BusinessPrivilegeAdapter(getContext(), dataBean.getArray());
            } else {
                adapter = new BusinessPrivilegeAdapter(getContext(), localList);
            }
            // When dataBean is null this line is skipped, and the adapter set earlier in
            // onCreateView stays on the grid.
            business_meal_recyclerview.setAdapter(adapter);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound view fields; the binding throws IllegalStateException if unbind
        // runs a second time.
        unbinder.unbind();
    }

    @BindView(R.id.tv_meal)
    TextView tvMeal;
    @BindView(R.id.tv_ad_view)
    TextView tvAdView;
    @BindView(R.id.business_set_meal)
    LinearLayout businessSetMeal;
    @BindView(R.id.business_meal_recyclerview)
    RecyclerView businessMealRecyclerview;
    Unbinder unbinder;

    /**
     * Appends six fixed items, each a gray icon resource with a label, in the order they appear in
     * the grid.
     */
    private void initLocalData() {
        MealTypeBean.DataBean.ArrayBean arrayBean1 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_01, "订单对接服务");
        MealTypeBean.DataBean.ArrayBean arrayBean2 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_02, "资源优先推荐");
        MealTypeBean.DataBean.ArrayBean arrayBean3 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_03, "形象优先展示");
        MealTypeBean.DataBean.ArrayBean arrayBean4 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_04, "VIP客服");
        MealTypeBean.DataBean.ArrayBean arrayBean5 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_05, "咨询优先处理");
        MealTypeBean.DataBean.ArrayBean arrayBean6 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_06, "神秘权益");
        localList.add(arrayBean1);
        localList.add(arrayBean2);
        localList.add(arrayBean3);
        localList.add(arrayBean4);
        localList.add(arrayBean5);
        localList.add(arrayBean6);
    }
}
