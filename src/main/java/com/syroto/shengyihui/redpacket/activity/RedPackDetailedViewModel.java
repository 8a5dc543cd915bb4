/*
 * Drives the red-packet withdrawal form. It limits the cash field to at most two decimals, and
 * recomputes the tax deduction and net amount as the text changes. It also shows a dialog that
 * spells out the tax sum. The activity supplies the balance, tax rate, notice text and policy
 * address. The login bean read in initView supplies the user id and token that userWithdrawCash
 * sends with the amount and the two Alipay fields. submit checks the three fields before any
 * request, the submit button stays unclickable while a request is in flight, and a successful
 * reply swaps the form for the withdrawal result layout.
 */
package com.syroto.shengyihui.redpacket.activity;

import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockActivityRedpackeDetailedBinding;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.base.BaseActivityViewModel;
import com.syroto.shengyihui.redpacket.listener.NameClickListener;
import com.syroto.shengyihui.redpacket.listener.NameClickable;
import com.syroto.shengyihui.redpacket.model.UserWithdrawCashModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestBodyModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestModel;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.util.StringUtil;
import com.syroto.shengyihui.redpacket.widget.AlertDialog;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.widget.TextViewMovementMethod;

import java.text.DecimalFormat;

import okhttp3.RequestBody;

public class RedPackDetailedViewModel extends BaseActivityViewModel<RedPackDetailedActivity, RockActivityRedpackeDetailedBinding> {
    /**
     * Built in setTextViewListener and set as the notice text's movement method, through which
     * taps on the policy span are handled.
     */
    private TextViewMovementMethod circleMovementMethod;
    /**
     * Shared two-decimal formatter for every displayed amount, using DecimalFormat's default
     * half-even rounding; for example 3.5 becomes "3.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Read from DataKeeper in initView; userWithdrawCash dereferences it, so it must be set before
     * a submit reaches the request.
     */
    private LoginBean mLoginBean;

    public RedPackDetailedViewModel(RedPackDetailedActivity activity, RockActivityRedpackeDetailedBinding binding) {
        super(activity, binding);
    }

    @Override
    protected void initView() {
        setCashEditType();
        getBinding().barBackBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mLoginBean = (LoginBean) DataKeeper.get(getActivity(), "loginmodel");
        // Shows the balance the activity passed in; for example a cash value of 12.5 reads
        // 可提现金额12.5元.
        getBinding().vaildcash.setText("可提现金额" + getActivity().getCash() + "元");
        setTextViewListener();
    }

    /**
     * 添加申请提现须知点击劲头
     */
    private void setTextViewListener() {
        //为了点击能以点击变色
        circleMovementMethod = new TextViewMovementMethod(R.color.blue, R.color.blue);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getActivity().getWithdrawCashNotice());
        // Html.fromHtml(...).toString() keeps only the plain characters, so the span added by
        // setClickableSpan is the only styling on this tail.
        spannableStringBuilder.append(setClickableSpan(Html.fromHtml("<FONT color=#2290FF>点击查看税务政策详情 >></FONT> ").toString()));
        getBinding().tostText.setText(spannableStringBuilder);
        // Taps on the span go through this movement method, which the comment above says makes the
        // text change colour when clicked.
        getBinding().tostText.setMovementMethod(circleMovementMethod);
        getBinding().tostText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 生成可点击的税务政策详情文本
     */
    private SpannableString setClickableSpan(String msg) {
        SpannableString spannableString = new SpannableString(msg);
        // The listener gets the span itself, the activity, the tax policy address from the
        // activity and a page title; the trailing 0 is passed through as it stands.
        NameClickable nameClickable = new NameClickable(new NameClickListener(spannableString, getActivity(), getActivity().getTaxPolicyUrl(), "税务政策详情"), 0);
        // The span covers the whole string, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside it.
        spannableString.setSpan(nameClickable, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 只能输入只能输入数字和小数点
     */
    private void setCashEditType() {
        getBinding().vaildcashEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        getBinding().vaildcashEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A point typed into an empty field becomes "0.", so the text parsed later never
                // starts with a bare point.
                if (".".contentEquals(source) && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once the current text has a point followed by two characters (the substring from
                // the point has length 3, e.g. ".34" in "12.34"), every further input is replaced
                // by an empty string and dropped.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String str = dest.toString().substring(index);
                    if (str.length() == 3) {
                        return "";
                    }
                }
                // Returning null tells Android to accept the typed characters unchanged.
                return null;
            }
        }});
    }

    /**
     * 计算抵扣额
     */
    public void afterTextChanged(String s) {

        // Empty text resets both figures to zero instead of parsing.
        if ("".equals(s)) {
            getBinding().deductionAmount.setText("0.00元");
            getBinding().actualAmount.setText("0.00元");
        } else {
            // The deduction is rounded to two decimals first, and the net amount is taken from
            // that rounded text so the two shown figures add up to the input; for example, 100 at
            // rate 0.2 gives 20.00元 and 80.00元.
            String deductionAmount = df.format(Double.parseDouble(s) * getActivity().getTaxRate());
            getBinding().deductionAmount.setText(deductionAmount + "元");
            getBinding().actualAmount.setText(df.format(Double.parseDouble(s) - Double.parseDouble(deductionAmount)) + "元");
        }
    }

    /**
     * 减除申请提现金额的个人所得
     */
    public void deductionAmountTost() {
        // Nothing is shown for an empty field.
        if ("".equals(getBinding().vaildcashEdit.getText().toString())) return;
        // This pattern has only optional digits, so it drops trailing zeros and a rate of 0.2
        // prints as "20" rather than "20.00".
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

        String inputCash = getBinding().vaildcashEdit.getText().toString();
        String taxRate = decimalFormat.format(getActivity().getTaxRate() * 100d);
        String deductionAmount = decimalFormat.format(Double.parseDouble(inputCash) * getActivity().getTaxRate());
        // With input 100 and rate 0.2 the message reads 100元x20%=20.00元; only the final figure
        // goes through the two-decimal formatter.
        String msg = inputCash + "元" + "x" + taxRate + "%" + "=" + df.format(Double.parseDouble(deductionAmount)) + "元";
        String title = "扣除申请提现金额的" + taxRate + "%个人所得税:";
        AlertDialog.builder((RedPackDetailedActivity) getActivity())
                .setDialogMode(2)
                .setContent("税费扣除详情", title + msg)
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
    }

    /**
     * 校验输入后提交提现申请
     */
    public void submit() {
        // Fields are checked in the order amount, account, real name, and whitespace-only counts
        // as empty; the first empty one shows its prompt and stops the submit.
        if (StringUtil.isEmpty(getBinding().vaildcashEdit.getText().toString().trim())) {
            mDialog.showInfoWithStatus("请填写提现金额");
            return;
        }
        if (StringUtil.isEmpty(getBinding().zfbNum.getText().toString().trim())) {
            mDialog.showInfoWithStatus("请输入支付宝账号");
            return;
        }
        if (StringUtil.isEmpty(getBinding().zfbName.getText().toString().trim())) {
            mDialog.showInfoWithStatus("请输入支付宝实名信息");
            return;
        }
        userWithdrawCash();
    }

    /**
     * 用户提交提现请求
     */
    private void userWithdrawCash() {
        // Made unclickable so repeated taps cannot send a second request; each of the three
        // callbacks below turns it back on.
        getBinding().submit.setClickable(false);
        // The user id goes through Integer.parseInt, which throws NumberFormatException for a
        // non-numeric id; the amount and the two account fields are sent untrimmed, as typed.
        RequestBody requestBody = RequestBodyModel.getRequestBody(RequestModel.UserWithdrawCash.getUserWithdrawCash(Integer.parseInt(mLoginBean.getData().getUser().getUserid()),
                mLoginBean.getData().getUser().getToken(),
                getBinding().vaildcashEdit.getText().toString(),
                getBinding().zfbNum.getText().toString(),
                getBinding().zfbName.getText().toString()
        ));
        SyhApi.getDefaultService().userWithdrawCash(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<UserWithdrawCashModel.Data>(getActivity(), ((RedPackDetailedActivity) getActivity()).TAG, true) {
                    @Override
                    public void onSuccess(UserWithdrawCashModel.Data data) {
                        // On success the screen switches to the withdrawal result: the title
                        // becomes 提现, the form hides, the result layout shows and the second back
                        // button replaces the first.
                        getBinding().barTitle.setText("提现");
                        getBinding().redpackLayout.setVisibility(View.GONE);
                        getBinding().withdrawLayout.setVisibility(View.VISIBLE);
                        getBinding().barBackBut.setVisibility(View.GONE);
                        getBinding().barBackBut2.setVisibility(View.VISIBLE);
                        getBinding().submit.setClickable(true);
                    }

                    @Override
                    public void onErrors(int errorCode) {
                        getBinding().submit.setClickable(true);
                    }

                    @Override
                    public void onOther(String error) {
                        getBinding().submit.setClickable(true);
                    }
                });
    }
}
