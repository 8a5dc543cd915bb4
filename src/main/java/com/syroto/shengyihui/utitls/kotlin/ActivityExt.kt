/*
 * Extension helpers on Context for starting screens, logging Umeng events, building an empty-state
 * view and setting the launcher badge count. Every toActivityWithData overload funnels into the
 * first one. That overload can stop at a login check, lets a lambda fill the Intent, logs an event
 * through the map shared on GlobalApplication.app, and then starts the activity. addCount logs
 * through the same shared map.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.umeng.analytics.MobclickAgent

import java.util.Random

import me.leolin.shortcutbadger.ShortcutBadger

import notchtools.geek.com.notchtools.helper.DeviceBrandTools

//<editor-fold desc="activity" defaultstate="collapsed">
/**
 * 常用的跳转和统计Umeng,自动判断是否已登录
 */
fun <T> Context.toActivityWithData(clz: Class<T>, attach: ((Intent) -> Unit)?, umeng: Pair<String/*统计action*/, String/*枚举名*/>? = null, forceLogin: Boolean = false, syNeedLogin: Boolean = false, isPutExtra: Boolean = true) {
    //如果需要强制登录 activity,并且没有登录，跳转登录|退出
    if ((forceLogin || syNeedLogin) && 1 == GlobalApplication.app.tologin(this))
        // The login gate applies only when forceLogin or syNeedLogin is set; when tologin answers
        // 1, no Intent is built and nothing is logged.
        return
    val i = Intent(this, clz)
    // With isPutExtra false the fill lambda is skipped and the Intent carries no extras.
    if (isPutExtra) attach?.invoke(i)
    //统计
    if (umeng != null) {
        // 友盟统计 详情
        GlobalApplication.app.mapEvent.put("action", umeng.first)
        // The shared map keeps any other keys from earlier calls; only "action" is overwritten.
        // The event id is the pair's second value and the action is its first.
        MobclickAgent.onEvent(this, umeng.second, GlobalApplication.app.mapEvent)
    }
    // Starting the activity comes after logging, so the event is recorded even if the launch
    // itself throws.
    this.startActivity(i)
}


/** [addCount] with the context first. */
@JvmName("addCountOf")
fun addCount(context: Context, entry: String, action: String) = context.addCount(entry, action)

/**
 * The same, in the other call forms the screens use: named extras (`title` or `pair`, `extra`, `putExtra`,
 * `needLogin`, `action`) or a trailing lambda that fills the intent.
 */
fun <T> Context.toActivityWithData(clz: Class<T>, title: Pair<String, String>? = null, extra: (Intent.() -> Unit)? = null, putExtra: ((Intent) -> Unit)? = null, needLogin: Boolean = false, attach: ((Intent) -> Unit)? = null, pair: Pair<String, String>? = null, action: ((Intent) -> Unit)? = null) =
    toActivityWithData(clz, { i -> extra?.invoke(i); putExtra?.invoke(i); attach?.invoke(i); action?.invoke(i) }, title ?: pair, needLogin)

/** The same with the intent filled by [action]. */
@JvmName("toActivityWithAction")
fun <T> Context.toActivityWithData(clz: Class<T>, action: (Intent) -> Unit) = toActivityWithData(clz, action, null)

/** The same with the context as first argument. */
fun <T> toActivityWithData(context: Context, clz: Class<T>, data: ((Intent) -> Unit)? = null, textPair: Pair<String, String>? = null, hasTitle: Boolean = false) =
    context.toActivityWithData(clz, data, textPair, hasTitle)

//展位,友盟统计
fun Context.addCount(entry: String/*权益详情*/,action:String/*开通会员*/) {
    // Puts action into the same shared map used by toActivityWithData, then logs entry as the
    // event id.
    GlobalApplication.app.mapEvent.put("action", action)
    MobclickAgent.onEvent(this, entry, GlobalApplication.app.mapEvent)
}

/**
 * Opens CompanyMicroEditActivity with "url" and "title" extras, passing either one as null when
 * the argument is null.
 */
internal fun Context.toWebAct(url: String?, title: String?) {
    val intent = Intent(this, CompanyMicroEditActivity::class.java)
    intent.putExtra("url", url)
    intent.putExtra("title", title)
    startActivity(intent)
}

/** [loadEmptyView] with the context first. */
@JvmName("loadEmptyViewOf")
fun loadEmptyView(context: Context, iv_empty_res: Int, tv_empty: String): View = context.loadEmptyView(iv_empty_res, tv_empty)

fun Context.loadEmptyView(iv_empty_res: Int, tv_empty: String): View {
    // Inflating with a null parent means the layout's root layout_ attributes are not applied, so
    // the caller sets the size where the view is attached.
    val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_comment, null)
    emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(iv_empty_res)
    val tv_empty_msg: TextView = emptyView.findViewById(R.id.tv_empty)
    tv_empty_msg.text = tv_empty

    return emptyView
}

/* 右上角圆点*/
fun Context.showBadgerInShortCut(count: Int) {
    // Notification.Builder with a channel id needs API 26, so only Android O or later on MIUI goes
    // through a notification, built here with a random channel id on each call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceBrandTools.getInstance().isMiui()) {
        val builder = Notification.Builder(this.applicationContext, Random().nextInt().toString())
        val notification = builder.build()
        ShortcutBadger.applyNotification(this.applicationContext, notification, count)
    } else {
        // All other devices and versions set the count directly.
        ShortcutBadger.applyCount(this.applicationContext, count)
    }
}
//</editor-fold>
