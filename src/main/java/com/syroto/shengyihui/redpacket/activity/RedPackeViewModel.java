/*
 * Drives the wallet screen: it loads the balance, shows it with a reminder web page, and decides
 * what a withdraw tap does. initView reads the saved login and starts the balance requests in
 * queryBalance and the real-name check in getIsUserCheck. Three fields fill in asynchronously:
 * orderData from queryBalance, mData from the wallet request and mUserCheckModel from the check.
 * openWithdraw goes on only once all three are present. A withdrawal then prompts for
 * verification, rejects balances under 50, or opens RedPackDetailedActivity with the amount and
 * tax details.
 */
package com.syroto.shengyihui.redpacket.activity;

import android.content.Intent;

import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.databinding.RockActivityRedpackeBinding;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.base.BaseActivityViewModel;
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager;
import com.syroto.shengyihui.redpacket.model.QueryBalanceModel;
import com.syroto.shengyihui.redpacket.model.UserCheckModel;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.widget.AlertDialog;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;

import java.text.MessageFormat;

public class RedPackeViewModel extends BaseActivityViewModel<RedPackeActivity, RockActivityRedpackeBinding> {

    private LoginBean mLoginBean;
    /**
     * Real-name check result; it stays null until a check reply arrives, and openWithdraw treats
     * null as the cue to fetch it.
     */
    private UserCheckModel.Data mUserCheckModel;
    /**
     * Wallet data from getWallet; its cash is displayed, checked against the minimum and passed on
     * as the withdrawal amount.
     */
    private QueryBalanceModel.Data mData;
    /**
     * Reply from queryBalance, used only for the notice, tax rate and tax policy link handed to
     * the detail screen.
     */
    private QueryBalanceModel.Data orderData;

    public RedPackeViewModel(RedPackeActivity activity, RockActivityRedpackeBinding binding) {
        super(activity, binding);
    }

    @Override
    protected void initView() {
        mLoginBean = (LoginBean) DataKeeper.get(getActivity(), "loginmodel");
        queryBalance();
        // 0 fetches the status without opening the withdrawal flow afterwards.
        getIsUserCheck(0);
    }

    /**
     * 获取钱包余额
     */
    public void queryBalance() {
        // Unlike the other requests, this one takes the user id and token from SPUtils, not the
        // LoginBean; an empty or non-numeric stored id makes parseInt throw NumberFormatException.
        int userId = Integer.parseInt(SPUtils.get(getActivity(), MyContains.USER_ID, ""));
        String token = SPUtils.get(getActivity(), MyContains.TOKEN, "");
        SyhApi.getDefaultService().queryBalance(userId, token)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<QueryBalanceModel.Data>(getActivity(), getActivity().TAG, true) {
                    @Override
                    public void onSuccess(QueryBalanceModel.Data data) {
                        orderData = data;
                    }
                });
        InterceptorUtil.setToken(getActivity());
        RetrofitFactory.getInstance().API()
                .getWallet()
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<QueryBalanceModel.Data>(getActivity(), true) {
                    @Override
                    protected void onSuccess(BaseEntity<QueryBalanceModel.Data> t) throws Exception {
                        initData(t.getData());
                    }

                    // Wallet failures are ignored, so mData stays null and openWithdraw returns
                    // without doing anything.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 初始化钱包数据
     *
     * @param data 钱包数据
     */
    private void initData(QueryBalanceModel.Data data) {
        // The wallet data is cached under the key QueryBalanceModel before the views are updated.
        DataKeeper.put(getActivity(), "QueryBalanceModel", data);
        mData = data;
        getBinding().coinamount.setText(MessageFormat.format("{0}元", data.cash));
        // The pending amount is formatted to two decimals, so 3.5 shows as 即将到账 3.50 元, while cash
        // is shown as received.
        getBinding().putForward.setText(MessageFormat.format("即将到账 {0} 元", String.format("%.2f", data.noAccountCash)));

        UIConfigurationManager.initWebview(getBinding().webview);
        getBinding().webview.loadUrl(data.kindlyReminderUrl);
    }

    /**
     * 获取实名认证状态
     *
     * @param bool 为 1 时获取后继续提现
     */
    public void getIsUserCheck(final int bool) {
        SyhApi.getDefaultService().getIsUserCheck(Integer.parseInt(mLoginBean.getData().getUser().getUserid()), mLoginBean.getData().getUser().getToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<UserCheckModel.Data>(getActivity(), getActivity().TAG, false) {
                    @Override
                    public void onSuccess(UserCheckModel.Data data) {
                        mUserCheckModel = data;
                        // bool 1 means openWithdraw started this fetch, so the flow resumes now
                        // that the status is set.
                        if (bool == 1) {
                            openWithdraw();
                        }
                    }
                });
    }

    /**
     * 点击提现
     */
    public void openWithdraw() {
        // On a tap before the status is known, the status is fetched with bool 1 and openWithdraw
        // runs again from the success callback; if that fetch fails, the tap has no effect.
        if (mUserCheckModel == null) {
            getIsUserCheck(1);
            return;
        }

        // Status 2 leads to the verification prompt; any other value goes on to the withdrawal
        // checks.
        if (Integer.parseInt(mUserCheckModel.isUserCheck) == 2) {
            AlertDialog.builder(getActivity())
                    .setDialogMode(1)
                    .setContent("实名认证", "根据央行监管规定，对个人进行的资金提现业务需做个人实名认证")
                    .setListener(new AlertDialog.OnButtonListener() {
                        @Override
                        public void cancleOnClick(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void determineOnClick(AlertDialog alertDialog) {
                            // Confirming opens the verification form, and the dialog is dismissed
                            // after it starts.
                            getActivity().startActivity(new Intent(getActivity(), VerifiedActivity.class));
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).show();
        } else {

            // Both the wallet reply and the balance reply are needed before a withdrawal can start.
            if (mData == null || orderData == null) {
                return;
            }

            // cash is a string parsed here: 49.99 shows the minimum-amount dialog and stops, while
            // 50 or more goes on.
            if (Double.parseDouble(mData.cash) < 50) {
                AlertDialog.builder(getActivity())
                        .setDialogMode(2)
                        .setContent("未达到最低提现标准", "提现金额需满足50元以上")
                        .setButName("我知道了")
                        .setListener(new AlertDialog.OnButtonListener() {
                            @Override
                            public void cancleOnClick(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }

                            @Override
                            public void determineOnClick(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).show();
                return;
            }
            // The amount comes from the wallet reply; the notice and tax details come from the
            // balance reply.
            Intent intent = new Intent(getActivity(), RedPackDetailedActivity.class);
            intent.putExtra(RedPackDetailedActivity.CASH, mData.cash);
            intent.putExtra(RedPackDetailedActivity.WITHDRAWCASHNOTICE, orderData.withdrawCashNotice);
            intent.putExtra(RedPackDetailedActivity.TAXRATE, orderData.taxRate);
            intent.putExtra(RedPackDetailedActivity.TAXPOLICYURL, orderData.taxPolicyUrl);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 点击查看未领取得红包
     */
    public void openRedPacke() {
        getActivity().startActivity(new Intent(getActivity(), RedPackUnaccalimedActivity.class));
    }

    /**
     * 更新实名认证状态
     * @param isUserCheck 实名认证状态
     */
    public void updateLoginModel(String isUserCheck) {
        // Overwrites the cached status so the next openWithdraw uses it without a new request;
        // mUserCheckModel must already be set when this is called.
        mUserCheckModel.isUserCheck = isUserCheck;

    }

}
