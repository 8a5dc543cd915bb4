/*
 * Checks whether the signed-in user is a VIP and runs one of two callbacks. The work runs only
 * inside CheckLogin's go() callback. There it reads the stored user id from SPUtils and requests
 * the user's info through api().userInfo on the io2Ui path. It then picks a callback from the
 * vipType and memberType fields of the reply.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo

import android.content.Context
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils

object CheckIsVip {

    fun check(context: Context, isVipAction: () -> Unit, isNotVipAction: () -> Unit) {
        CheckLogin.check(context, object : CheckLogin.LoginAction {
            override fun go() {
                val userId = SPUtils.get(context, MyContains.USER_ID, "")
                api().userInfo(userId)
                        .io2Ui()
                        .subscribe(object : XBaseObserver<Any>(context = context, showDialog = false) {
                            override fun onSuccess(t: XBaseEntity<*>) {
                                // The cast assumes the reply's data is an XUserInfo, and any other
                                // payload throws ClassCastException here before either callback
                                // runs.
                                val bean = t.data as XUserInfo
                                // Only a user with neither a VIP nor a member type counts as non-VIP
                                if (bean.vipType == "0" && bean.memberType == "0") {
                                    isNotVipAction()
                                } else {
                                    isVipAction()
                                }
                            }
                        })
            }
        })
    }
}
