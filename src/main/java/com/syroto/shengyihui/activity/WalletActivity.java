/*
 * Shows a wallet screen with a coin balance and a web prompt, a cash total and a margin deposit
 * balance, plus links to top-up, red-packet, history and margin pages. The coin balance comes
 * through GlobalApplication.app with this activity as the ResolveData callback. The cash and
 * margin balances come from RetrofitFactory observers that write straight into the views. initView
 * loads the margin balance and the user's verification status, and onResume reloads the coin,
 * margin and cash figures on every return. mDeposit keeps the formatted margin amount passed to
 * MarginDepositActivity, and mUserCheckModel caches the verification status that openWithdraw
 * needs.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingCashAct;
import com.syroto.shengyihui.main.fragment.order.activity.MarginDepositActivity;
import com.syroto.shengyihui.main.fragment.order.bean.MarginRemainBean;
import com.syroto.shengyihui.modles.BalanceBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.activity.RedPackUnaccalimedActivity;
import com.syroto.shengyihui.redpacket.activity.RedPackeActivity;
import com.syroto.shengyihui.redpacket.activity.RedPackeRecordingActivity;
import com.syroto.shengyihui.redpacket.activity.VerifiedActivity;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.model.QueryBalanceModel;
import com.syroto.shengyihui.redpacket.model.UserCheckModel;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.widget.AlertDialog;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：钱包
 */
public class WalletActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    private ImageView walletBreck;
    private View walletItem1;
    private View walletItem2;
    private View walletItemHb;
    private TextView walletShengyibi;
    private TextView walletXianjin;
    private WebView walletPrompt;
    /**
     * Read from the loginmodel entry in DataKeeper. getIsUserCheck needs it to be non-null and to
     * hold a numeric user id.
     */
    private LoginBean mLoginBean;
    /**
     * Stays null until the verification request succeeds, and openWithdraw requests the status
     * again while it is null.
     */
    private UserCheckModel.Data mUserCheckModel;
    private Button mButtonMargin;
    /**
     * 保证金余额
     */
    private TextView mTextNum;
    private TextView mTextYuan;
    private View sybDetails;
    /**
     * Holds the margin amount as shown on screen, with two decimals and possibly in units of ten
     * thousand. It stays at 0 until the query answers or when it returns no data.
     */
    private String mDeposit = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_wallet;
    }

    @Override
    public void updata(int state) {

    }

    @Override
    protected void initEvent() {
        walletBreck.setOnClickListener(this);
        walletItem1.setOnClickListener(this);
        walletItem2.setOnClickListener(this);
        walletItemHb.setOnClickListener(this);
        mButtonMargin.setOnClickListener(this);
        sybDetails.setOnClickListener(this);
        // These three views are not kept in fields, so they are looked up directly here.
        findViewById(R.id.openRedpackeLayout).setOnClickListener(this);
        findViewById(R.id.openRedpackeRecordingLayout).setOnClickListener(this);
        findViewById(R.id.wallet_margin_detail).setOnClickListener(this);
    }

    @Override
    protected String initCountName() {
        return "wallet";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);
        walletBreck = (ImageView) findView(R.id.wallet_breck);
        walletItem1 = findView(R.id.wallet_item1);
        walletItem2 = findView(R.id.wallet_item2);
        walletItemHb = findView(R.id.wallet_item_hb);
        walletShengyibi = (TextView) findView(R.id.wallet_shengyibi);
        walletXianjin = (TextView) findView(R.id.wallet_xianjin);
        walletPrompt = (WebView) findView(R.id.wallet_prompt);
        mButtonMargin = (Button) findView(R.id.wallet_margin_button);
        mTextNum = (TextView) findView(R.id.wallet_margin_num);
        mTextYuan = (TextView) findView(R.id.wallet_margin_yuan);
        sybDetails = findView(R.id.sybDetails);

        // Must run before getIsUserCheck below, which reads the user id and token from this bean.
        mLoginBean = (LoginBean) DataKeeper.get(this, "loginmodel");

        queryMarginRemain();
        // Passing 0 only caches the status, while 1 also continues into openWithdraw.
        getIsUserCheck(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id and token come from shared preferences and are empty strings when absent.
        Map<String, String> map = new HashMap<>();
        map.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
        // Request code 0 is the only one sent to resolve, so resolve does not branch on it.
        GlobalApplication.app.initdata(map, "https://www.app-host.example/trade/queryBalance", WalletActivity.this, this, 0);

        //保证金余额
        queryMarginRemain();

        //货款钱包
        queryBalance();
    }

    @Override
    public void resolve(String data, int code) {
        // Any parse or null error is logged and swallowed, which leaves the previous values on
        // screen.
        try {
            BalanceBean bean = new Gson().fromJson(data, BalanceBean.class);
            if ("000000".equals(bean.getCode())) {
                walletShengyibi.setText(bean.getData().getCoinamount());
                // Links clicked in the prompt page load inside the same WebView because the
                // override loads the URL itself and returns true.
                walletPrompt.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                WebSettings mWebSettings = walletPrompt.getSettings();
                // JavaScript is enabled, and the page is laid out in a single column with a wide
                // viewport and zoom support.
                mWebSettings.setJavaScriptEnabled(true);
                mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                mWebSettings.setSupportZoom(true);
                mWebSettings.setUseWideViewPort(true);
                walletPrompt.loadUrl(bean.getData().getShowurl());
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_breck:
                finish();
                break;
            case R.id.wallet_item1://生意币充值
                GlobalApplication.app.mapEvent.put("action", "生意币充值");
                MobclickAgent.onEvent(this, CountUitls.PROFILE, GlobalApplication.app.mapEvent);
                Intent intent = new Intent(this, BusinessCoinActivity.class);
                intent.putExtra("tag", "0");
                startActivity(intent);
                break;
            case R.id.wallet_item_hb:
            // The red-packet item and wallet_item2 open the same page.
            case R.id.wallet_item2:
                startActivity(new Intent(this, RedPackeActivity.class));
                break;
            case R.id.sybDetails:
                startActivity(new Intent(this, CoinHistryActivity.class));
                break;
            case R.id.openRedpackeLayout://收到红包
                startActivity(new Intent(this, RedPackUnaccalimedActivity.class));
                break;
            case R.id.openRedpackeRecordingLayout://红包记录
                startActivity(new Intent(this, RedPackeRecordingActivity.class));
                break;
            case R.id.wallet_margin_button:
                Intent intent1 = new Intent(this, MarginDepositActivity.class);
                // Passes the formatted margin figure, which may be in units of ten thousand.
                intent1.putExtra("cash", mDeposit);
                startActivity(intent1);
                break;
            case R.id.wallet_margin_detail:
                startActivity(new Intent(this, DoingCashAct.class));
                break;
        }
    }

    /**
     * 查询用户认证状态
     */
    public void getIsUserCheck(int isCheck) {
        // Integer.parseInt throws on a non-numeric user id, and a missing login bean throws before
        // any request is made.
        SyhApi.getDefaultService()
                .getIsUserCheck(Integer.parseInt(mLoginBean.getData().getUser().getUserid()), mLoginBean.getData().getUser().getToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<UserCheckModel.Data>(WalletActivity.this, "WalletActivity", false) {
                    @Override
                    public void onSuccess(UserCheckModel.Data data) {
                        mUserCheckModel = data;
                        // The observer captures isCheck, so a reply to a request made with 1
                        // continues straight into openWithdraw.
                        if (isCheck == 1) {
                            openWithdraw();
                        }
                    }

                    @Override
                    public void onErrors(int code) {
                        super.onErrors(code);

                    }
                });
    }

    public void openWithdraw() {
        // 如果为空，继续查询
        if (mUserCheckModel == null) {
            getIsUserCheck(1);
            return;
        }
        // isUserCheck arrives as a string, and a non-numeric value throws here.
        final int check = Integer.parseInt(mUserCheckModel.isUserCheck);
        // Status 2 blocks the withdrawal and offers real-name verification instead. Every other
        // value goes on to MarginDepositActivity.
        if (check == 2) {
            AlertDialog.builder(this)
                    .setDialogMode(1)
                    .setContent("实名认证", "根据央行监管规定，对个人进行的资金提现业务需做个人实名认证")
                    .setListener(new AlertDialog.OnButtonListener() {
                        @Override
                        public void cancleOnClick(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void determineOnClick(AlertDialog alertDialog) {
                            startActivity(new Intent(WalletActivity.this, VerifiedActivity.class));
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
                    .show();

            return;
        }

        Intent intent = new Intent(this, MarginDepositActivity.class);
        intent.putExtra("cash", mDeposit);
        startActivity(intent);


    }

    private void queryBalance() {
        // Runs before the request is built, as it does for each RetrofitFactory call in this
        // class.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .getWallet()
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<QueryBalanceModel.Data>(WalletActivity.this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<QueryBalanceModel.Data> t) throws Exception {
                        // allCash is shown with two decimals, so 1234.5 becomes 1234.50. A
                        // non-numeric value throws out of onSuccess.
                        walletXianjin.setText(String.format("%.2f", Double.valueOf(t.getData().allCash)));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {

                    }
                });
    }

    /**
     * 查询保证金余额
     */
    public void queryMarginRemain() {

        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .queryMarginRemain()
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MarginRemainBean.DataBean>(WalletActivity.this) {
                    @Override
                    protected void onSuccess(BaseEntity<MarginRemainBean.DataBean> marginRemainBeanBaseEntity) throws Exception {
                        MarginRemainBean.DataBean data = marginRemainBeanBaseEntity.getData();
                        // Without data the number, mDeposit and the unit label are reset.
                        if (null == data) {
                            mDeposit = "0";
                            mTextNum.setText("0.00");
                            mTextYuan.setText("元");
                            return;
                        }

                        // The raw deposit chooses the unit label, while the displayed number comes
                        // from changeCash. For example, 250000 shows 25.00 with 万元, and 99999.5
                        // shows 99999.50 with 元.
                        Double deposit = Double.valueOf(data.getDeposit());
                        Double money = changeCash(deposit);

                        mDeposit = String.format("%.2f", money);
                        mTextNum.setText("" + mDeposit);
                        if(deposit>=100000){
                            mTextYuan.setText("万元");
                        }else{
                            mTextYuan.setText("元");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) {
                        // Every failure, network or not, shows the same check-network message.
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Amounts of 100000 or more are divided by 10000 so they read in units of ten thousand,
     * matching the 万元 label the caller sets. Smaller amounts pass through unchanged, and a null
     * argument throws on unboxing.
     */
    private Double changeCash(Double cash) {
        if(cash < 100000) {
            return  cash;
        } else if(cash >= 100000){
            return cash / 10000;
        }
        return cash;
    }
    
}
