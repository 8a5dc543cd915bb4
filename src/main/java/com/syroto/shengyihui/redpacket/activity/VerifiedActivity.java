/*
 * Collects a name and ID card number and submits them as a real-name verification request. Submit
 * clicks are throttled, hide the keyboard and check both fields before verifiedActivity builds the
 * request body with the saved user id and token. On success the returned status is posted on
 * EventBus as SyhEvent.UpdateLoginModel and the screen closes.
 */
package com.syroto.shengyihui.redpacket.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockActivityVerifiedBinding;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.base.BaseActivity;
import com.syroto.shengyihui.redpacket.event.SyhEvent;
import com.syroto.shengyihui.redpacket.model.UserCheckModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestBodyModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestModel;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD;
import com.syroto.shengyihui.redpacket.util.ImeUtil;
import com.syroto.shengyihui.utitls.DataKeeper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 *
 */
public class VerifiedActivity extends BaseActivity {

    private RockActivityVerifiedBinding mBinding;
    private SVProgressHUD mDialog;
    /**
     * Saved login, read once at start; its user id and token go into the request.
     */
    private LoginBean mLoginBean;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.rock_activity_verified);
        mDialog = new SVProgressHUD(this);
        mLoginBean = (LoginBean) DataKeeper.get(this, "loginmodel");
    }

    @Override
    protected void setListener() {
        mBinding.barBackBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // throttleFirst passes the first tap and drops further taps for 3 seconds, so rapid
        // repeated taps send one request.
        RxView.clicks(mBinding.submit)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        ImeUtil.hideSoftKeyboard(mBinding.userNameEdit);
                        ImeUtil.hideSoftKeyboard(mBinding.userCardEdit);
                        // The name is checked before the ID number, so with both empty only the
                        // name prompt shows; only exactly empty text fails, and text of spaces
                        // passes.
                        if (mBinding.userNameEdit.getText().toString().equals("")) {
                            mDialog.showInfoWithStatus("请填写姓名");
                        } else if (mBinding.userCardEdit.getText().toString().equals("")) {
                            mDialog.showInfoWithStatus("请填写身份证号码");
                        } else {
                            verifiedActivity();
                        }
                    }
                });
    }

    private void verifiedActivity() {
        // The arguments go in the order user id, token, ID number, then name.
        RequestBody requestBody = RequestBodyModel.getRequestBody(RequestModel.UserCheck.getUserCheck(Integer.parseInt(mLoginBean.getData().getUser().getUserid()),
                mLoginBean.getData().getUser().getToken(), mBinding.userCardEdit.getText().toString(), mBinding.userNameEdit.getText().toString()));
        SyhApi.getDefaultService().userCheck(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<UserCheckModel.Data>(this, TAG, true) {
                    @Override
                    public void onSuccess(UserCheckModel.Data data) {
                        mDialog.showInfoWithStatus("认证成功");
                        // The status from the reply is posted, not a fixed value, so subscribers
                        // can update their copy before this screen finishes.
                        EventBus.getDefault().post(new SyhEvent.UpdateLoginModel(data.isUserCheck));
                        finish();
                    }
                });

    }
}
