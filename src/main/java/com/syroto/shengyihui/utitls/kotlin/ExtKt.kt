/*
 * Extension helpers that start dialing a contact's phone number through a coin payment flow, and
 * that open a share sheet for inviting friends. tryDialog checks the stored login state, then the
 * profile check, then calls tryDial. The TryDialBean it returns decides whether to open the
 * dialer, show the server message, or show a popup that leads to paying coins, buying coins or
 * buying a membership. Paying sends tryDial again with userCoin set to true. Both entry points
 * call InterceptorUtil.setToken before their request, and each response is handled after io2Ui by
 * an XBaseObserver.
 */
@file:JvmName("ExtKt")

package com.syroto.shengyihui.utitls.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.syroto.shengyihui.activity.BusinessCoinActivity
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.effect.bean.ShareData
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity
import com.syroto.shengyihui.modles.TryDialBean
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.ShareUtils
import com.torrerio.Param
import com.torrerio.showAlertDialog
import com.torrerio.showPopup

/**
 * popupParent anchors the coin popup, and type and id go unchanged into every tryDial call, while
 * userCoin is used only by the first call because the paid retry always sends true.
 */
fun Activity.tryDialog(popupParent: ViewGroup, type: String, id: String, userCoin: Boolean) {
    // A stored LOGIN_STATE of 1, or no stored value since the default is 1, only opens the login
    // screen and nothing else happens.
    if (SPUtils.get(this, MyContains.LOGIN_STATE, 1) == 1) {
        startActivity(Intent(this, LogoinActivity::class.java))
    } else {
        InterceptorUtil.setToken(this)
        // The request is made only inside go(), and the message text is handed to
        // CheckInfoComplete along with it.
        CheckInfoComplete.check(this,"您尚未完善个人信息\n请先完善信息后进行联系",
            object : CheckInfoComplete.InfoIsCompletedToDo {
                override fun go() {
                    api().tryDial(type, id, userCoin).io2Ui()
                        .subscribe(object : XBaseObserver<Any>(this@tryDialog) {
                            override fun onSuccess(t: XBaseEntity<*>) {
                                // The cast expects tryDial's data to be a TryDialBean, and any
                                // other type throws ClassCastException here.
                                val data = t.data as TryDialBean
                                // A returned number means the call is already unlocked
                                if (!data.phone. isNullOrBlank()) {
                                    // ACTION_DIAL opens the dialer with the number filled in, and
                                    // the user still places the call.
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_DIAL,
                                            Uri.parse("tel:${data.phone}")
                                        )
                                    )
                                } else {
                                    // With no number and phoneExist false, only the server message
                                    // is shown and no purchase options appear.
                                    if (!data.phoneExist) {
                                        showToast(this@tryDialog, t.message)
                                    } else {
                                        // Each option pairs a Param built from the bean and the
                                        // option label with a lambda, and the first lambda reads
                                        // the bean back out of its Param's param.
                                        this@tryDialog.showPopup(
                                            popupParent, "拨打电话", null, "取消",
                                            Pair(Param(data, "消耗生意币拨打"), { data: Param ->
                                                val tdData = data.param as TryDialBean
                                                // An equal balance counts as enough: with phoneCost
                                                // 5, a coinCount of 5 goes to payment and a
                                                // coinCount of 4 goes to the insufficient-coins
                                                // dialog.
                                                if (tdData.coinCount < tdData.phoneCost) {
                                                    // The only action here opens BusinessCoinActivity to
                                                    // buy coins, and no request is made.
                                                    this@tryDialog.showAlertDialog(
                                                        "生意币不足",
                                                        decorateContent(tdData.phoneCost, tdData.coinCount),
                                                        Pair(Param(tdData.phoneCost, "去购买"), { param: Param ->
                                                            toAct(this@tryDialog, BusinessCoinActivity::class.java)
                                                        })
                                                    )
                                                } else {
                                                    // Confirming sends tryDial again with userCoin true,
                                                    // whatever value was passed to tryDialog.
                                                    this@tryDialog.showAlertDialog(
                                                        "支付生意币",
                                                        decorateContent(tdData.phoneCost, tdData.coinCount),
                                                        Pair(Param(tdData.phoneCost, "支付"), { param: Param ->
                                                            // Pay with coins to unlock the number
                                                            api().tryDial(type, id, true).io2Ui()
                                                                .subscribe(object : XBaseObserver<Any>(this@tryDialog) {
                                                                    override fun onSuccess(t: XBaseEntity<*>) {
                                                                        // This data shadows the outer bean and holds the
                                                                        // paid response.
                                                                        val data = t.data as TryDialBean
                                                                        if (!data.phone.isNullOrBlank()) {
                                                                            startActivity(
                                                                                Intent(
                                                                                    Intent.ACTION_DIAL,
                                                                                    Uri.parse("tel:${data.phone}")
                                                                                )
                                                                            )
                                                                        } else {
                                                                            // This request overrides only onSuccess, unlike the
                                                                            // first one, so its error codes are left to
                                                                            // XBaseObserver.
                                                                            showToast(this@tryDialog, t.message)
                                                                        }
                                                                    }
                                                                })
                                                        })
                                                    )


                                                }
                                            }),
                                            Pair(Param(data, "购买套餐服务免费拨打"), { (param): Param ->
                                                toAct(
                                                    this@tryDialog,
                                                    VipMemberAct::class.java
                                                )
                                            })
                                        )
                                    }
                                }
                            }

                            // Shows the server message for error codes on the first request only.
                            override fun onCodeError(t: XBaseEntity<*>) {
                                showToast(this@tryDialog, t.message)
                            }
                        })
                }
            })
    }

}

/**
 * Builds the two-line dialog body, so cost 5 and total 3 give 支付：5枚生意币 then 剩余：3枚生意币, where the
 * second figure is the balance passed in, not reduced by the cost.
 */
private fun decorateContent(cost: Int, total: Int) = "支付：${cost}枚生意币\n剩余：${total}枚生意币"

/** [toInviteFriend] with the context first; a null context does nothing. */
@JvmName("toInviteFriendOf")
fun toInviteFriend(context: Context?) {
    context?.toInviteFriend()
}

/**
 * Sets the token, fetches ShareData from inviteFriend and passes its icon URL, title, description
 * and link to ShareUtils.showShare, handling only the success case here.
 */
fun Context.toInviteFriend() {
    InterceptorUtil.setToken(this)
    api().inviteFriend().io2Ui().subscribe(object : XBaseObserver<Any>(this){
        override fun onSuccess(t: XBaseEntity<*>) {
            val data=t.data as ShareData
            ShareUtils.showShare(this@toInviteFriend,data.iconUrl,data.title,data.desc,data.url)
        }
    })
}
