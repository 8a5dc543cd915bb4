/*
 * Shows a full-screen payment popup for an order with the amount and a choice of Alipay or WeChat
 * Pay. The local `payment` string is shared by two handlers: the radio-group listener writes it,
 * and the confirm button reads it when clicked. So the server request and the SDK branch both use
 * the last selection. On confirm, payVip asks the server for a payment payload, and its data
 * string goes to the SDK chosen by `payment`.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.user.member.PayOrder
import com.syroto.shengyihui.modles.WxPayBean
import com.syroto.shengyihui.widget.AutoRadioGroup
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** [showPay] with the context first. */
@JvmName("showPayOf")
fun showPay(context: Context, money: String, businessType: String, orderId: String, viewContainer: View) =
    context.showPay(money, businessType, orderId, viewContainer)

/**
 * When Alipay is chosen, the receiver must be an Activity, because the success handler casts it
 * for PayTask; viewContainer only anchors the popup.
 */
fun Context.showPay(money: String, businessType: String, orderId: String, viewContainer: View) {
    // Defaults to WeChat, matching a confirm made without touching the radio group.
    var payment = "wechatPay"
    val popupWindow = PopupWindow(this)
    popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
    popupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
    // A background drawable is set so the focusable popup can be dismissed by outside touches and
    // the back key.
    popupWindow.setBackgroundDrawable(BitmapDrawable())
    popupWindow.isFocusable = true
    popupWindow.isOutsideTouchable = true
    val popView = LayoutInflater.from(this).inflate(R.layout.pay_popupwindow1, null)

    popView.findViewById<TextView>(R.id.menny).text = "￥$money"

    popView.findViewById<View>(R.id.dismiss).setOnClickListener { popupWindow.dismiss() }
    popView.findViewById<AutoRadioGroup>(R.id.pay_layout).setOnCheckedChangeListener { radioGroup, i ->
        when (i) {
            R.id.pay_ali -> payment = "aliPay"
            R.id.pay_wechat -> payment = "wechatPay"
            else -> {
            }
        }
    }
    popView.findViewById<View>(R.id.pay_popupwindows_ok).setOnClickListener {
        // The method sent here is the same value the success handler later branches on.
        val ob = api().payVip(PayOrder(businessType, orderId, payment))
        io2Ui(ob).subscribe(object : XBaseObserver<Any>(this@showPay) {
            override fun onCodeError(t: XBaseEntity<*>) {
                showToast(this@showPay, t.message)
            }

            override fun onSuccess(t: XBaseEntity<*>) {
                // Assumes the server puts a String in data; any other type throws
                // ClassCastException here.
                val string = t.data as String

                when (payment) {
                    "aliPay" -> {
                        val alipay = PayTask(this@showPay as Activity)
                        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread
                        // rather than the UI thread; its result is not read.
                        val runnable = Runnable {
                            // 调用支付接口
                            alipay.payV2(string, true)
                        }
                        val thread = Thread(runnable)
                        thread.start()
                    }
                    "wechatPay" -> {
                        val bean = Gson().fromJson(string, WxPayBean::class.java)
                        val req = PayReq()
                        req.appId = bean.appId
                        req.partnerId = bean.partnerId
                        req.prepayId = bean.prepayId
                        req.nonceStr = bean.nonceStr
                        req.timeStamp = bean.timeStamp
                        req.sign = bean.sign
                        // Fixed package value the WeChat SDK expects for app payments; the other
                        // fields come straight from the server JSON.
                        req.packageValue = "Sign=WXPay"
                        val msgApi = WXAPIFactory.createWXAPI(this@showPay, req.appId)

                        if (!msgApi.isWXAppInstalled || msgApi.wxAppSupportAPI < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                            showToast(this@showPay, "微信版本过低或未安装微信")
                        }

                        msgApi.registerApp(req.appId)
                        msgApi.sendReq(req)
                    }
                }
            }
        })
    }
    popupWindow.contentView = popView
    popupWindow.showAtLocation(viewContainer, Gravity.CENTER, 0, 0)
}
