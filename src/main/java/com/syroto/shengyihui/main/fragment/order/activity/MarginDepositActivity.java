/*
 * Lets the user withdraw a margin deposit to a payout account given by number and real name.
 * initData asks the server for the withdrawable balance, keeps it in depositAmount and shows it,
 * switching to 万 units from 100000 up. Three text watchers recolour the submit button as the
 * amount, account and name fields fill. submit() copies the field text into cashNum, zfbNumText
 * and zfbNameText, checks it against depositAmount, and opens either an over-limit dialog or a
 * confirm dialog. Confirming sends those copied values, and on success the page swaps to the
 * completion layout.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.order.bean.MarginRemainBean;
import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD;
import com.syroto.shengyihui.redpacket.util.StringUtil;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MarginDepositActivity extends BaseActivity {
    @BindView(R.id.bar_backBut)
    ImageView barBackBut;
    @BindView(R.id.bar_backBut2)
    ImageView barBackBut2;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.redpackLayout)
    LinearLayout redpackLayout;
    @BindView(R.id.withdrawLayout)
    LinearLayout withdrawLayout;

    /**
     * Starts at 0.0 and is replaced only when the balance query succeeds, so until then any
     * positive amount counts as over the limit; for example, typing 50 before the reply arrives
     * opens showTooMuchDialog.
     */
    private Double depositAmount;
    /**
     * cashNum and the two zfb strings are the values captured by the last submit(); the confirm
     * dialog and userWithdrawCash read these instead of the live fields, and each submit()
     * captures them again.
     */
    private String cashNum;
    private String zfbNumText;
    private String zfbNameText;
    /**
     * Created in initView; submit() uses it to show validation messages.
     */
    protected SVProgressHUD mDialog;

    @BindView(R.id.vaildcash)
    TextView vaildcash;
    @BindView(R.id.vaildcashEdit)
    EditText vaildcashEdit;
    @BindView(R.id.zfbNum)
    EditText zfbNum;
    @BindView(R.id.zfbName)
    EditText zfbName;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tostText)
    TextView tostText;


    /**
     * A non-null start value is needed because submit() unboxes depositAmount in its comparison,
     * and a null would throw there.
     */
    public MarginDepositActivity() {
        depositAmount = 0.0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_margin_deposit;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), 0xffffffff);
        StatusUtil.setSystemStatus(this, false, true);
        // Must exist before the first submit(), which reports empty or invalid fields through it.
        mDialog = new SVProgressHUD(this);
        // Installs the decimal input type and the two-decimal filter on the amount field.
        setCashEditType();
    }

    public void queryMarginRemain() {
        // Called before building the request, as it is again in userWithdrawCash.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .queryMarginRemain()
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                //在主线程中处理UI
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MarginRemainBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<MarginRemainBean.DataBean> t) throws Exception {
                        MarginRemainBean.DataBean data = t.getData();
                        // The same 100000 threshold is used in the if below and in changeCash, so
                        // the scaled number and the unit label always agree.
                        depositAmount = Double.valueOf(data.getDeposit());
                        if (depositAmount >= 100000) {
                            // Example: a deposit of 123456 becomes 123456 / 10000 = 12.3456 and
                            // shows as "12.35万元", while 99999.5 stays unscaled and shows as
                            // "99999.50元".
                            vaildcash.setText("可提现金额：" + String.format("%.2f", changeCash(depositAmount)) + "万元");
                        } else {
                            vaildcash.setText("可提现金额：" + String.format("%.2f", changeCash(depositAmount)) + "元");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, MarginDepositActivity.this.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    @Override
    protected void initData() {
        // The balance is fetched once when the screen's data loads, not on each submit.
        queryMarginRemain();
    }


    // 十万及以上按"万"为单位显示
    private Double changeCash(Double aDouble) {
        // Values below 100000 are returned unchanged, and values from 100000 up are divided by
        // 10000. Only NaN misses both tests and reaches the last return, and a null argument would
        // throw when it is unboxed.
        if (aDouble < 100000) {
            return aDouble;
        } else if (aDouble >= 100000) {
            return aDouble / 10000;
        }
        return aDouble;
    }


    @Override
    protected void initEvent() {
        super.initEvent();

        // Each of the three watchers tests the other two fields after trimming, plus the length of
        // its own untrimmed text. Only then is the button shown active. The gray branch changes
        // just the background, so submit() still has to check every field itself.
        vaildcashEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because s is not trimmed, spaces alone count as filled here, but submit() trims
                // and rejects them.
                if (!TextUtils.isEmpty(zfbNum.getText().toString().trim())
                        && !TextUtils.isEmpty(zfbName.getText().toString().trim())
                        && s.length() != 0) {
                    submit.setBackground(getResources().getDrawable(R.drawable.login_but));
                    submit.setClickable(true);
                } else {
                    submit.setBackground(getResources().getDrawable(R.drawable.login_but_gray));
                }
            }
        });

        zfbNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(vaildcashEdit.getText().toString().trim())
                        && !TextUtils.isEmpty(zfbName.getText().toString().trim())
                        && s.length() != 0) {
                    submit.setBackground(getResources().getDrawable(R.drawable.login_but));
                    submit.setClickable(true);
                } else {
                    submit.setBackground(getResources().getDrawable(R.drawable.login_but_gray));
                }
            }
        });
        zfbName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(vaildcashEdit.getText().toString().trim())
                        && !TextUtils.isEmpty(zfbNum.getText().toString().trim())
                        && s.length() != 0) {
                    submit.setBackground(getResources().getDrawable(R.drawable.login_but));
                    submit.setClickable(true);
                } else {
                    submit.setBackground(getResources().getDrawable(R.drawable.login_but_gray));
                }
            }
        });
    }

    /**
     * Both back buttons close the screen; bar_backBut2 is the one shown after a successful
     * withdrawal.
     */
    @OnClick({R.id.bar_backBut, R.id.submit, R.id.bar_backBut2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_backBut:
            case R.id.bar_backBut2:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * The confirm dialog lists the values captured by submit(). Only its confirm button calls
     * userWithdrawCash, and cancel closes it without sending anything.
     */
    private void showConfirmDialog() {
        // 创建dialog
        final Dialog tipsDialog = new Dialog(MarginDepositActivity.this);
        // 得到布局
        View view = LayoutInflater.from(MarginDepositActivity.this).inflate(R.layout.layout_margin_confirm, null);
        // 把布局添加到dialog,并显示dialog
        tipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipsDialog.setContentView(view);

        Window window = tipsDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is sized from the display: on a 1080x1920 screen it is 918 wide and 960 high.
        params.height = (int) (display.getHeight() * 0.5);
        params.width = (int) (display.getWidth() * 0.85);
        window.setAttributes(params);

        // The dialog cannot be dismissed by tapping outside, so the user has to press cancel or
        // confirm.
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
        // The text views are looked up in the inflated view, so setting their text after show()
        // works.
        TextView num = (TextView) view.findViewById(R.id.margin_confirm_num);
        TextView account = (TextView) view.findViewById(R.id.margin_confirm_account);
        TextView name = (TextView) view.findViewById(R.id.margin_confirm_name);
        num.setText("提现金额: " + cashNum + "元");
        account.setText("支付宝账号: " + zfbNumText);
        name.setText("支付宝实名: " + zfbNameText);

        view.findViewById(R.id.margin_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });

        view.findViewById(R.id.margin_confirm_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userWithdrawCash();
                tipsDialog.dismiss();
            }
        });
    }

    /**
     * Shown when the amount exceeds depositAmount. Its only button just dismisses the dialog, and
     * no request is sent.
     */
    private void showTooMuchDialog() {
        // 创建自定义样式dialog
        final Dialog tipsDialog = new Dialog(MarginDepositActivity.this, R.style.pay_fail_dialog);
        // 得到布局
        View view = LayoutInflater.from(MarginDepositActivity.this).inflate(R.layout.layout_margin_confirm2, null);
        // 把布局添加到dialog,并显示dialog
        tipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipsDialog.setContentView(view);

        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();

        view.findViewById(R.id.margin_confirm_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });
    }


    /**
     * Sets a numeric keyboard that accepts decimals, and a filter that caps the amount at two
     * decimal places.
     */
    private void setCashEditType() {
        vaildcashEdit.setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 首位输入"."时补成"0.", 已有两位小数时不再接受输入
        vaildcashEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // The check measures the text from the dot onward. For "12.5" that is ".5" (length
                // 2), so input is allowed; for "12.50" it is ".50" (length 3), so typing is
                // rejected anywhere in the field, even before the dot.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        // Returning "" also handles deletions, since a delete's replacement is
                        // already empty, so backspace still works.
                        return "";
                    }
                }
                // null keeps the typed text as it is.
                return null;
            }
        }});
    }

    /**
     * The checks run in order: amount, account, name, then balance. Only the first one that fails
     * is reported.
     */
    public void submit() {
        cashNum = vaildcashEdit.getText().toString().trim();
        zfbNumText = zfbNum.getText().toString().trim();
        zfbNameText = zfbName.getText().toString().trim();
        // The short-circuit order means Double.valueOf never sees an empty string or a lone ".",
        // which would not parse. Amounts such as "0" or "0.00" fail the <= 0 test.
        if (StringUtil.isEmpty(cashNum) || ".".equals(cashNum) || Double.valueOf(cashNum) <= 0) {
            mDialog.showInfoWithStatus("请填写提现金额");
        } else if (StringUtil.isEmpty(zfbNumText)) {
            mDialog.showInfoWithStatus("请输入支付宝账号");
        } else if (StringUtil.isEmpty(zfbNameText)) {
            mDialog.showInfoWithStatus("请输入支付宝实名信息");
        } else if (Double.valueOf(cashNum) > depositAmount) {
            showTooMuchDialog();
        } else {
            showConfirmDialog();
        }
    }

    private void userWithdrawCash() {
        Map map = new HashMap<>();
        InterceptorUtil.setToken(this);
        // The amount is sent as the trimmed text the user typed, not as the parsed double.
        map.put("money", cashNum);
        map.put("account", zfbNumText);
        map.put("userName", zfbNameText);
        map.put("title", "保证金提现");
        RequestBody body1 = RequestBodyUtils.getRequestBody(map);
        RetrofitFactory.getInstance().API()
                .marginDeposit(body1)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                //在主线程中处理UI
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity t) {
                        // On success the form layout is hidden, the completion layout is shown,
                        // and the visible back button switches to bar_backBut2.
                        redpackLayout.setVisibility(View.GONE);
                        withdrawLayout.setVisibility(View.VISIBLE);
                        barTitle.setText("提现完成");
                        barBackBut.setVisibility(View.GONE);
                        barBackBut2.setVisibility(View.VISIBLE);
                        submit.setClickable(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Every failure shows the same network-check toast, and the form stays as
                        // it was.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    @Override
    protected String initCountName() {
        return "MarginDepositActivity";
    }

}
