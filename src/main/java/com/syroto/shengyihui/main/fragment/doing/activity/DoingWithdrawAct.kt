/*
 * Lets the user ask to withdraw an activity's funds to a bank account. The activity id, amount and
 * real name come as string extras. The screen shows the amount, the 6% service fee and the net
 * sum. On tap, checkValid must pass before the fields are posted. On success, a tip dialog closes
 * the screen when confirmed.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.utitls.kotlin.checkIsNotEmpty
import com.syroto.shengyihui.utitls.kotlin.currentText
import kotlinx.android.synthetic.main.act_doing_with_draw.*
import java.text.DecimalFormat

class DoingWithdrawAct : BaseAct() {

    var doingId = ""
    var cash = ""
    var realName = ""

    override fun initView() {
        initTopBar("活动金提现")
        doingId = intent.getStringExtra("doingId")
        cash = intent.getStringExtra("cash")
        realName = intent.getStringExtra("realName")
        tv_cash.text = "￥" + cash
        tv_cash_intro.text = "扣除服务费" + DecimalFormat("#0.00").format(cash.toDouble() * 0.06) + "（费率6%），实际到账￥" + DecimalFormat("#0.00").format(cash.toDouble() * 0.94)
        et_name.setText(realName)
    }

    override fun initDataAndEvent() {
        tv_go.setOnClickListener {
            if (checkValid()) {
                // The request sends the full cash amount, not the net sum, together with the four
                // trimmed-or-raw field texts given by currentText.
                api().doingCashWithdraw(mapOf("activityId" to doingId,
                        "cash" to cash,
                        "realName" to et_name.currentText(),
                        "bankName" to et_bank_name.currentText(),
                        "bankBranchName" to et_bank_branch_name.currentText(),
                        "bankAccount" to et_account.currentText()))
                        .io2Ui()
                        .subscribe(object : XBaseObserver<Any>(this) {
                            override fun onSuccess(t: XBaseEntity<Any>) {
                                // The dialog's sure action finishes the activity. cancelOut =
                                // false and cancelAble = true are passed as they stand.
                                showTipDialog("提示", "已提交提现申请，平台将在3个\n工作日内审核，如有任何疑问\n请联系易商通客服", "", cancelOut = false, cancelAble = true, sureClick = {
                                    finish()
                                })
                            }
                        })
            }
        }
    }

    /**
     * Fields are checked in form order, and the check stops at the first one that fails
     * checkIsNotEmpty, so only that field's check runs its side effects.
     */
    private fun checkValid(): Boolean {
        if (!et_name.checkIsNotEmpty()) return false
        if (!et_bank_name.checkIsNotEmpty()) return false
        if (!et_bank_branch_name.checkIsNotEmpty()) return false
        if (!et_account.checkIsNotEmpty()) return false
        return true
    }

    override fun layoutId(): Int {
        return R.layout.act_doing_with_draw
    }
}
