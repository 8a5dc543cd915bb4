/*
 * Routes a task action string to a MainActivity screen or popup by the text after its first slash.
 * It also maps the text before the slash to a tab name stored in an Intent extra. Publishing
 * routes first read the login state from SPUtils. They then pass a profile check through
 * CheckInfoComplete and open the popup only from that check's go callback. An unmatched key starts
 * nothing.
 */
package com.syroto.shengyihui.main.fragment.effect

import android.content.Context
import android.content.Intent
import android.view.View

import com.syroto.shengyihui.activity.BusinessCoinActivity
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.MainActivity
import com.syroto.shengyihui.main.fragment.business.BusinessActivity
import com.syroto.shengyihui.main.fragment.doing.widget.showPublishActivityPopup
import com.syroto.shengyihui.main.fragment.find.ContactAct
import com.syroto.shengyihui.main.fragment.find.FindActivity
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.monitor.MonitorAct
import com.syroto.shengyihui.main.fragment.order.widget.showPublishPopup
import com.syroto.shengyihui.main.fragment.order.activity.OrderPoolActivity
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteListActivity
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.syroto.shengyihui.utitls.kotlin.toInviteFriend

import io.rong.imkit.R

fun MainActivity.goToTaskTarget(action: String?) {
    action ?: return
    // A slash is required, so a bare "release" does nothing.
    if (!action.contains("/")) {
        return
    }
    // Only the first slash splits, so "home/release" gives "release", but "a/b/c" gives "b/c" and
    // matches no branch.
    when (action.substringAfter("/")) {
        "release" -> if (SPUtils.get(
                this,
                MyContains.LOGIN_STATE,
                1
            ) == 1
        ) {
            // Reached when LOGIN_STATE is 1, which is also the default when nothing is stored. Any
            // other value goes to isPerfect.
            val intent = Intent(this, LogoinActivity::class.java)
            intent.putExtra("model", 1)
            intent.putExtra("backModel", 1)
            startActivity(intent)
        } else isPerfect()
        "infoComplete" -> toAct(UpdateUserInfoAct::class.java)
        "releaseActivity" -> {
            CheckInfoComplete.check(this, "您尚未完善个人信息\n请先完善信息后进行发布", object : CheckInfoComplete.InfoIsCompletedToDo {
                override fun go() {
                    // R is the imported io.rong.imkit.R, so container is that library's id. The !!
                    // throws if the activity has no such view.
                    showPublishActivityPopup(this@goToTaskTarget, this@goToTaskTarget.findViewById(R.id.container)!!)
                }
            })
        }
        "monitor" -> toAct(MonitorAct::class.java)
        "impact" -> toAct(MyEffectAct::class.java)
        "businessCircle" -> toAct(BusinessActivity::class.java)
        "myMicroWeb" -> toAct(WebsiteListActivity::class.java)
        "chargeCoin" -> toActivityWithData(BusinessCoinActivity::class.java) { it.putExtra("tag", "0") }
        "friendExtend" -> toAct(ContactAct::class.java)
        "orderPool" -> toAct(OrderPoolActivity::class.java)
        "discovery" -> toAct(FindActivity::class.java)
        "inviteFriend" -> toInviteFriend()
        "memberService" -> toActivityWithData(VipMemberAct::class.java) { it.putExtra("index", 1) }
        "vipService" -> toAct(VipMemberAct::class.java)

    }
}

/** The publish menu, reached once the profile check passes. */
private fun MainActivity.isPerfect() {
    CheckInfoComplete.check(this, "您尚未完善个人信息\n请先完善信息后进行发布", object : CheckInfoComplete.InfoIsCompletedToDo {
        override fun go() {
            // The anchor view is passed on as looked up, without the null check used for the
            // activity popup.
            showPublishPopup(findViewById<View>(R.id.container))
        }
    })
}

fun Context.addChaneData(action: String?, intent: Intent) {
    action ?: return
    // When no slash is present, the whole action is the key, so "home" gives "tabRbHome",
    // "profile/vipService" gives "wode", and "x/y" gives "".
    val result: String = when (action.substringBefore("/", action)) {
        //首页
        "home" -> {
            "tabRbHome"
        }
        //动态、活动
        "activity" -> {
            "order"
        }
        //个人
        "profile" -> {
            "wode"
        }
        //消息
        "message" -> {
            "tabRbAssortmentPager"
        }
        else -> {
            ""
        }
    }
    // The extra is written on every non-null action, so an unmatched prefix stores an empty name
    // over any earlier value.
    intent.putExtra("checkedTabName", result)
}
