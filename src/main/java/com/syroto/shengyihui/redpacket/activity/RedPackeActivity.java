/*
 * Hosts the red-packet home screen. The view model handles the withdraw and open-packet actions
 * and the balance, while the activity wires clicks, a drop-down menu and EventBus updates. Each
 * watched view goes through its own RxView click stream, which lets one click through per 3-second
 * window and dispatches by view id. The view model is created in initViews and re-queries the
 * balance whenever the activity restarts, and login model changes reach it through EventBus
 * between initViews and onDestroy.
 */
package com.syroto.shengyihui.redpacket.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockActivityRedpackeBinding;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.redpacket.base.BaseActivity;
import com.syroto.shengyihui.redpacket.event.SyhEvent;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.rong.imkit.utilities.RongUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPackeActivity extends BaseActivity {

    private RockActivityRedpackeBinding mBinding;
    private RedPackeViewModel mViewModel;
    /**
     * Built once in showPopupWindow during initViews and reused each time the menu button is
     * tapped.
     */
    private PopupWindow popupWindow;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guards against a restart before initViews has created the view model; returning from
        // another screen refreshes the balance.
        if (mViewModel != null) {
            mViewModel.queryBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), 0xFFFFFFFF);
        StatusUtil.setSystemStatus(this, false, true);
        mBinding = DataBindingUtil.setContentView(this, R.layout.rock_activity_redpacke);
        mViewModel = new RedPackeViewModel(this, mBinding);
        // Registered so updateLoginModel receives UpdateLoginModel events on the main thread.
        EventBus.getDefault().register(this);
        showPopupWindow();
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
    }

    @Override
    protected void setListener() {
        setListener(mBinding.barBackBut);
        setListener(mBinding.withdrawBut);
        setListener(mBinding.openRedpackeLayout);
        setListener(mBinding.menu);
    }

    private void setListener(View view) {
        // throttleFirst passes the first click and drops the rest for 3 seconds, so a double tap
        // on withdraw opens it once; the click handler reads mViewModel at click time.
        RxView.clicks(view).throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        switch (view.getId()) {
                            case R.id.bar_backBut:
                                finish();
                                break;
                            case R.id.withdrawBut:
                                mViewModel.openWithdraw();
                                break;
                            case R.id.openRedpackeLayout:
                                mViewModel.openRedPacke();
                                break;
                            case R.id.menu:
                                // Any open instance is dismissed first, then the window is shown
                                // anchored below the menu button.
                                popupWindow.dismiss();
                                popupWindow.showAsDropDown(mBinding.menu);
                                break;
                        }
                    }
                });
    }

    /**
     * 如果用户的真实信息有改变就立即生效
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLoginModel(SyhEvent.UpdateLoginModel updateLoginModel) {
        // Only the isUserCheck flag is forwarded to the view model.
        mViewModel.updateLoginModel(updateLoginModel.isUserCheck);
    }

    private void showPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.wmail_menu_layout, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        // The transparent background together with outside touch lets a tap outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);

        TextView tv1 = (TextView) popupView.findViewById(R.id.collection);
        tv1.setText("红包记录");
        tv1.setCompoundDrawablePadding(RongUtils.dip2px(5));
        tv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_cggl, 0, 0, 0);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedPackeActivity.this, RedPackeRecordingActivity.class);
                // The record screen receives type "Purchase", and the window closes after the
                // screen starts.
                intent.putExtra("type", "Purchase");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        TextView tv2 = (TextView) popupView.findViewById(R.id.br);
        tv2.setText("规则说明");
        tv2.setCompoundDrawablePadding(RongUtils.dip2px(5));
        tv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hbmx, 0, 0, 0);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules page is a web address handed to the editing activity under the "url"
                // extra; the window closes afterwards.
                Intent intent = new Intent(RedPackeActivity.this, CompanyMicroEditActivity.class);
                intent.putExtra("url", "https://www.app.example/redPacket/kindReminder.jsp");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

}
