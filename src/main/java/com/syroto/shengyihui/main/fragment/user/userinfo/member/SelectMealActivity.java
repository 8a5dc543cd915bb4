/*
 * Shows a pager of meal packages, one page per meal type fetched from the server. initView finds
 * the pager and the two buttons, opens a ChooseMealDialog and posts a message that closes it 3000
 * ms later. initData creates the fragment list and starts the request. On success, the response
 * fills that list and puts the pager's adapter in place, so it relies on vp_select_meal already
 * being found in initView. The handler, onDestroy and initView share chooseMealDialog.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.adapter.SelectMealAdapter;
import com.syroto.shengyihui.main.fragment.user.userinfo.fragment.BusinessSetMealFargment;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealTypeBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.ChooseMealDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMealActivity extends BaseActivity {

    View tv_purchase_history;
    private ViewPager vp_select_meal;
    private View go_back_page;
    Fragment[] fragments;
    List<Fragment> listFragment;
    private ChooseMealDialog chooseMealDialog;
    /**
     * Handles only messages whose what is 1, which close the choose-meal dialog if it exists;
     * initView posts that message with a 3000 ms delay, and other what values are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (chooseMealDialog != null) {
                    chooseMealDialog.dismiss();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping every pending message keeps the delayed dismiss from running against a
            // destroyed activity, and dismissing here keeps the dialog window from outliving it.
            handler.removeCallbacksAndMessages(null);
        }
        if (chooseMealDialog != null) {
            chooseMealDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        vp_select_meal = findViewById(R.id.vp_select_meal);
        go_back_page = findViewById(R.id.go_back_page);
        tv_purchase_history = findViewById(R.id.tv_purchase_history);
        tv_purchase_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectMealActivity.this, MemberRecordActivity.class));
            }
        });
        go_back_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The dialog opens as soon as the views are set up and closes either on a user tap or when
        // the delayed message sent below reaches the handler.
        chooseMealDialog = new ChooseMealDialog(this);
        chooseMealDialog.show();
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    protected void initData() {
        super.initData();

        // The list must exist before the request starts, because onSuccess appends one fragment
        // per meal type to it.
        listFragment=new ArrayList<>();
        findAllSetTypeMeal();
    }

    private void findAllSetTypeMeal() {
        InterceptorUtil.setToken(this);
        // The map stays empty, so the request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();

        RetrofitFactory.getInstance().API().findAllSetTypeMeal(map)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MealTypeBean.DataBean>>(this) {

                    @Override
                    protected void onSuccess(BaseEntity<List<MealTypeBean.DataBean>> baseEntity) {
                        List<MealTypeBean.DataBean> data = baseEntity.getData();
                        // A null or empty list leaves the pager without an adapter. Null entries
                        // are skipped, so data [a, null, b] gives two pages.
                        if (data != null&&data.size()>0){
                            for (int i=0;i<data.size();i++){
                                if (data.get(i)!=null){
                                    listFragment.add(new BusinessSetMealFargment(data.get(i)));
                                }
                            }
                            // The adapter is built only after every fragment has been added, and
                            // the pager then opens on the first page.
                            vp_select_meal.setAdapter(new SelectMealAdapter(getSupportFragmentManager(),listFragment));
                            vp_select_meal.setCurrentItem(0);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_meal;
    }

    @Override
    protected String initCountName() {
        // Returns a fixed name that is handed back to BaseActivity.
        return "SelectMealActivity";
    }

}
