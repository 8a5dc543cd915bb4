/*
 * Shows a bottom-sheet dialog to choose Alipay or WeChat Pay for an order. On submit, it asks the
 * server for a payment order string through payVip, then passes that string to the matching
 * payment SDK. paySuccessAction runs with the activity as receiver only after the SDK reports
 * success.
 */
package com.syroto.shengyihui.utitls.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.user.member.PayOrder
import com.syroto.shengyihui.utitls.pay.ali.Alipay
import com.syroto.shengyihui.utitls.pay.wechat.WXPay

/** [showPay] with the activity first. */
@JvmName("showPayOf")
fun showPay(activity: Activity, orderId: String, businessType: String, money: String, paySuccessAction: Activity.() -> Unit = {}) =
    activity.showPay(orderId, businessType, money, paySuccessAction)

/**
 * The dialog is local, so each call creates and shows a new sheet.
 */
@SuppressLint("SetTextI18n")
fun Activity.showPay(orderId: String, businessType: String, money: String, paySuccessAction:Activity.()->Unit = {}) {
    val dialog = BottomSheetDialog(this)
    val view = dialog.layoutInflater.inflate(R.layout.layout_pay_select, null)
    val title = view.findViewById<TextView>(R.id.tv_title)
    title.text = "支付金额：￥$money"

    // The radio group is read when submit is tapped, not when the dialog is built, so the choice
    // made last is the one sent.
    view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
        val rg = view.findViewById<RadioGroup>(R.id.pay_type_radio_group)
        // If neither button is checked, payType stays empty and is still sent to the server.
        var payType = ""
        when (rg.checkedRadioButtonId) {
            R.id.pay_ali -> {
                payType = "aliPay"
            }
            R.id.pay_wechat -> {
                payType = "wechatPay"
            }
        }
        // The order is built from businessType, orderId and payType. The observer is tied to this
        // activity.
        api().payVip(PayOrder(businessType, orderId, payType)).io2Ui().subscribe(object : XBaseObserver<Any>(this@showPay) {
            override fun onSuccess(t: XBaseEntity<*>) {
                // The response data must be a String, the order string the SDK takes. The cast
                // throws if it is null or of another type. The dialog is dismissed after the SDK
                // call starts.
                involveAliPayOrWechatPay(payType, t.data as String)
                dialog.dismiss()
            }

            override fun onCodeError(t: XBaseEntity<*>) {
                (t.data as String?)?.let { showToast(this@showPay, it) }
                dialog.dismiss()
            }

            /**
             * 调用支付服务对接
             */
            private fun involveAliPayOrWechatPay(payType: String, orderStr: String) {
                // An empty payType matches neither branch, so nothing is launched.
                when (payType) {
                    "wechatPay" -> {
                        // Unlike the Alipay branch, WeChat success shows no toast and only runs
                        // paySuccessAction.
                        WXPay.init(this@showPay, GlobalApplication.AppID).doPay(orderStr, object : WXPay.WXPayResultCallBack {
                            override fun onSuccess() {
                                paySuccessAction.invoke(this@showPay)
                            }

                            override fun onError(error_code: Int) {
                                // Only error code 1 gets a message, and any other code is ignored.
                                when (error_code) {
                                    1 -> {
                                        showToast(this@showPay, "微信版本过低或未安装微信")
                                    }
                                }
                            }

                            // Cancelling WeChat Pay does nothing.
                            override fun onCancel() {

                            }
                        })
                    }
                    "aliPay" -> {
                        // The callback is passed in before doPay starts the payment.
                        Alipay(this@showPay, orderStr, object : Alipay.AlipayResultCallBack {
                            override fun onSuccess() {
                                showToast(this@showPay, "支付成功")
                                paySuccessAction.invoke(this@showPay)
                            }

                            override fun onDealing() {
                                showToast(this@showPay, "支付处理中...")
                            }

                            override fun onError(error_code: Int) {
                                // Codes 1–3 get specific messages, and any other code gets a
                                // generic one.
                                when (error_code) {
                                    1 -> {
                                        showToast(this@showPay, "支付失败:支付结果解析错误")
                                    }
                                    2 -> {
                                        showToast(this@showPay, "支付错误:支付码支付失败")
                                    }
                                    3 -> {
                                        showToast(this@showPay, "支付失败:网络连接错误")
                                    }
                                    else -> {
                                        showToast(this@showPay, "支付错误")
                                    }

                                }
                            }

                            override fun onCancel() {
                                showToast(this@showPay, "支付取消")

                            }
                        }).doPay()
                    }
                }
            }
        })


    }
    // setContentView must come before the next line, because the view only gets a parent once it
    // is inside the dialog, and that parent's background is then replaced.
    dialog.setContentView(view)
    (view.getParent() as View).setBackgroundResource(R.drawable.user_info_header)
    dialog.show()

}
