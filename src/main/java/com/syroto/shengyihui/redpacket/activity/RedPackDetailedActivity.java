/*
 * Reads four values from the launching intent, builds the data-bound layout and a view model
 * around it, then sends clicks and text edits to that view model. The two back buttons close the
 * screen, and the deduction hint and submit buttons call into the view model. Each button ignores
 * repeat taps for three seconds. Every edit of the amount field passes its full text to the view
 * model, and the getters expose the intent values.
 */
package com.syroto.shengyihui.redpacket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockActivityRedpackeDetailedBinding;
import com.syroto.shengyihui.redpacket.base.BaseActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 提现
 *
 */
public class RedPackDetailedActivity extends BaseActivity implements TextWatcher {

    /**
     * Intent extra keys that the launching code must use for the four values read in
     * initIntentData.
     */
    public static String CASH = "cash";
    public static String TAXRATE = "taxRate";
    public static String TAXPOLICYURL = "taxPolicyUrl";
    public static String WITHDRAWCASHNOTICE = "withdrawCashNotice";

    private RockActivityRedpackeDetailedBinding mBinding;
    private RedPackDetailedViewModel mViewModel;

    private String cash;
    private String withdrawCashNotice;
    private double taxRate;
    private String taxPolicyUrl;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.rock_activity_redpacke_detailed);
        // mBinding and mViewModel are set only here, so setListener and afterTextChanged depend on
        // this having run first.
        mViewModel = new RedPackDetailedViewModel(this, mBinding);
    }

    @Override
    protected void initIntentData() {
        Intent intent = getIntent();
        cash = intent.getStringExtra(CASH);
        taxPolicyUrl = intent.getStringExtra(TAXPOLICYURL);
        withdrawCashNotice = intent.getStringExtra(WITHDRAWCASHNOTICE);
        // A missing string extra yields null, and a missing tax rate falls back to 0.0.
        taxRate = intent.getDoubleExtra(TAXRATE, 0.0);
    }

    @Override
    protected void setListener() {
        setListener(mBinding.barBackBut);
        setListener(mBinding.barBackBut2);
        setListener(mBinding.submit);
        setListener(mBinding.deductionAmountTost);
        mBinding.vaildcashEdit.addTextChangedListener(this);
    }

    @SuppressLint("CheckResult")
    protected void setListener(final View view) {
        // throttleFirst lets the first click through and drops any others within three seconds:
        // taps at 0 s and 1 s give one action, and a tap at 3.5 s gives another. The
        // subscription's Disposable is not kept, and the annotation silences the lint check about
        // that.
        RxView.clicks(view).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) {
                switch (view.getId()) {
                    case R.id.bar_backBut:
                    case R.id.bar_backBut2:
                        finish();
                        break;
                    case R.id.deductionAmountTost:
                        mViewModel.deductionAmountTost();
                        break;
                    case R.id.submit:
                        mViewModel.submit();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Forwards the whole current text after every change, including when the field becomes
        // empty.
        mViewModel.afterTextChanged(editable.toString());
    }

    public String getCash() {
        return cash;
    }

    public String getWithdrawCashNotice() {
        return withdrawCashNotice;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getTaxPolicyUrl() {
        return taxPolicyUrl;
    }
}
