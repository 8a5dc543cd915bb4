/*
 * Collects an amount, an Alipay account and a real name, checks them in submit(), then sends one
 * request through SyhApi with the stored user id and token. initView reads the balance text once
 * from the "jinge" extra, and submit compares the amount with it. The request runs through
 * RxSchedulers.io_main. On success the screen returns RESULT_OK and closes. The submit button is
 * disabled before sending, and onSuccess and onErrors each enable it again.
 */
package com.syroto.shengyihui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.model.UserWithdrawCashModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestBodyModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestModel;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;

import java.math.BigDecimal;

/**
 * Withdrawal request from the cash log (CashAmountActivity passes the balance it showed as
 * "jinge"). The user enters the amount and the Alipay account with its real name; the request goes
 * to vwallet/user/userWithdrawCash, the same withdrawal the red-packet wallet uses. The amount is
 * only checked for being a positive number not above the balance shown; the server decides whether
 * the withdrawal is allowed (balance, real-name verification) and its message is shown when not.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView balanceText;
    private EditText amountEdit;
    private EditText accountEdit;
    private EditText nameEdit;
    private Button submit;
    /**
     * Raw "jinge" extra, which may be null or empty. It is kept as text and only parsed when
     * submit compares the amount with it.
     */
    private String balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected String initCountName() {
        return "withdrawal";
    }

    @Override
    protected void initView() {
        back = findView(R.id.withdrawal_back);
        balanceText = findView(R.id.withdrawal_balance);
        amountEdit = findView(R.id.withdrawal_amount);
        accountEdit = findView(R.id.withdrawal_account);
        nameEdit = findView(R.id.withdrawal_name);
        submit = findView(R.id.withdrawal_submit);
        balance = getIntent().getStringExtra("jinge");
        // A missing or empty balance is displayed as "0". submit then skips the upper-limit check
        // instead of treating the balance as zero.
        balanceText.setText(getString(R.string.withdrawal_balance, TextUtils.isEmpty(balance) ? "0" : balance));
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.withdrawal_back) {
            finish();
        } else if (v.getId() == R.id.withdrawal_submit) {
            submit();
        }
    }

    private void submit() {
        String amount = amountEdit.getText().toString().trim();
        String account = accountEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        BigDecimal value;
        // BigDecimal keeps the exact decimal the user typed. An empty field or text such as "abc"
        // throws NumberFormatException and leads to the same prompt as a zero or negative amount.
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            value = null;
        }
        // signum() <= 0 rejects "0", "0.00" and negatives such as "-5".
        if (value == null || value.signum() <= 0) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(balance)) {
            try {
                // compareTo ignores scale. Against a balance of "10", an amount of "10.00" counts
                // as equal and passes, while "10.01" is refused.
                if (value.compareTo(new BigDecimal(balance)) > 0) {
                    Toast.makeText(this, "提现金额不能大于可提现余额", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (NumberFormatException ignored) {
                // An unreadable balance is left to the server.
            }
        }
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入支付宝实名信息", Toast.LENGTH_SHORT).show();
            return;
        }
        Integer userId;
        try {
            // A stored id that does not parse as an int, such as the empty default, throws
            // NumberFormatException and is handled as not logged in.
            userId = Integer.valueOf(SPUtils.get(this, MyContains.USER_ID, ""));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled until the reply, so a double tap cannot send two requests.
        submit.setEnabled(false);
        // toPlainString sends the amount without exponent notation, so a typed "1E+2" goes out as
        // "100". The token comes from the same preferences as the user id.
        SyhApi.getDefaultService().userWithdrawCash(RequestBodyModel.getRequestBody(
                RequestModel.UserWithdrawCash.getUserWithdrawCash(userId,
                        SPUtils.get(this, MyContains.TOKEN, ""), value.toPlainString(), account, name)))
                .compose(RxSchedulers.<com.syroto.shengyihui.redpacket.retrofit.ApiModel<UserWithdrawCashModel.Data>>io_main())
                .subscribe(new RxObserver<UserWithdrawCashModel.Data>(this, TAG, true) {
                    @Override
                    public void onSuccess(UserWithdrawCashModel.Data data) {
                        submit.setEnabled(true);
                        Toast.makeText(WithdrawalActivity.this, "提现申请已提交", Toast.LENGTH_SHORT).show();
                        // RESULT_OK is only set on success. On error the screen stays open with
                        // the form still filled in.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onErrors(int errorCode) {
                        // Only the button is restored, and the entered values stay in place for
                        // another try.
                        submit.setEnabled(true);
                    }
                });
    }
}
