/*
 * Shows a bottom popup for choosing what kind of activity to publish. Each choice opens the
 * matching publishing screen or the rules web page, then dismisses the popup. The option taps pass
 * a label pair to toActivityWithData, and the two promotion-type course/business/other entries
 * also add an integer "type_doing" extra. The private helpers form a separate flow. forumIsSend
 * asks the server whether a forum post may be sent. On success it opens SendForumActivity, and on
 * failure it shows the dialog built by showBusinessDialog.
 */
package com.syroto.shengyihui.main.fragment.doing.widget

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.syroto.shengyihui.R
import com.syroto.shengyihui.activity.SendForumActivity
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.httputils.RetrofitFactory
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.main.fragment.doing.activity.PublishNormalDongingAct
import com.syroto.shengyihui.main.fragment.doing.activity.PublishSaleDoingAct
import com.syroto.shengyihui.main.fragment.order.widget.PublishPopup
import com.syroto.shengyihui.main.fragment.website.activity.SelectTemplateActivity
import com.syroto.shengyihui.utitls.CountUitls
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.syroto.shengyihui.utitls.kotlin.toWebAct
import com.syroto.shengyihui.widget.ForumBusinessDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** [showPublishActivityPopup] with the activity first. */
@JvmName("showPublishActivityPopupOf")
fun showPublishActivityPopup(activity: Activity, anchor: View) = activity.showPublishActivityPopup(anchor)

/**
 * Builds a new PublishPopup on every call and inflates its layout without a parent. Every option
 * dismisses the popup after starting its screen. The popup is shown at the bottom of the window
 * that holds anchor.
 */
fun Activity.showPublishActivityPopup(anchor: View) {
    val popup = PublishPopup(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    popup.width = ViewGroup.LayoutParams.MATCH_PARENT
    popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
    val view = LayoutInflater.from(this).inflate(R.layout.layout_publish_activity_dialog, null, false)
    popup.contentView = view
    view.findViewById<View>(R.id.tv_close).setOnClickListener { popup.dismiss() }
    view.findViewById<View>(R.id.tv_product_sale).setOnClickListener {
        // Product promotion has its own screen, so it sends no type_doing extra. The other three
        // options share PublishNormalDongingAct and use type_doing 2, 3 and 4 to tell it which
        // kind is being published.
        toActivityWithData(PublishSaleDoingAct::class.java, null, "发布活动" to "产品促销")
        popup.dismiss()
    }
    view.findViewById<View>(R.id.tv_train_course).setOnClickListener {
        toActivityWithData(PublishNormalDongingAct::class.java, { it.putExtra("type_doing", 2) }, "发布活动" to "培训课程")
        popup.dismiss()

    }
    view.findViewById<View>(R.id.tv_business_activity).setOnClickListener {
        toActivityWithData(PublishNormalDongingAct::class.java, { it.putExtra("type_doing", 3) }, "发布活动" to "商业活动")
        popup.dismiss()
    }
    view.findViewById<View>(R.id.tv_other_activity).setOnClickListener {
        toActivityWithData(PublishNormalDongingAct::class.java, { it.putExtra("type_doing", 4) }, "发布活动" to "其他活动")
        popup.dismiss()
    }
    view.findViewById<View>(R.id.tv_doing_publish_rule).setOnClickListener { toWebAct("https://www.publisher.example/H5/activityShare/activityRule.html", "活动发布须知");popup.dismiss() }
    view.findViewById<View>(R.id.view_empty).setOnClickListener { popup.dismiss() }
    // Outside touch and focus let taps outside the popup and the back key close it. On older
    // Android versions a PopupWindow also needs a non-null background drawable for outside taps to
    // dismiss it.
    popup.isOutsideTouchable = true
    popup.isFocusable = true
    popup.setBackgroundDrawable(BitmapDrawable())
    popup.setOnDismissListener {
        window.attributes = window.attributes
    }
    window.attributes = window.attributes
    popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    // Both ids must exist in the inflated layout, or findViewById returns null and starting the
    // animation throws. The outer container plays its show animation while the content slides up.
    popup.contentView.findViewById<View>(io.rong.imkit.R.id.container).startAnimation(AnimationUtils.loadAnimation(this, R.anim.bg_transplate_show))
    popup.contentView.findViewById<View>(R.id.content).startAnimation(AnimationUtils.loadAnimation(this, R.anim.content_translate_up_show))


}


private fun forumIsSend(context: Context) {
    InterceptorUtil.setToken(context)
    // The request runs on the IO scheduler and its result is observed on the main thread, so
    // starting an activity or showing a dialog happens on the UI thread.
    RetrofitFactory.getInstance().API().forumIsSend()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Any>(context) {
                override fun onSuccess(entity: BaseEntity<Any>?) {
                    // mapEvent is one shared global map. Putting "action" overwrites any earlier
                    // value before the map is sent with the business-circle analytics event.
                    GlobalApplication.app.mapEvent.put("action", "发布动态")
                    MobclickAgent.onEvent(context, CountUitls.BUSINESSCIRCLE, GlobalApplication.app.mapEvent)
                    val intent = Intent(context, SendForumActivity::class.java)
                    context.startActivity(intent)
                }

                // Every failure, whether a network error or not, shows the same open-website
                // dialog.
                override fun onFailure(error: Throwable?, isNetWorkError: Boolean) {
                    showBusinessDialog(context).show()
                }

            })
}

/**
 * Returns the dialog without showing it, so the caller must call show. The positive button
 * dismisses the dialog and opens template selection. The negative button only dismisses it.
 * Tapping outside or pressing back also cancels it.
 */
private fun showBusinessDialog(context: Context): ForumBusinessDialog {
    // 创建对话框构建器
    val builder = ForumBusinessDialog.Builder(context)
    // 设置参数
    builder.setMessage("普通用户每日仅可发布1条动态\n开通官网后则无限发布")
    builder.setPositiveButton("马上开通",
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                context.startActivity(Intent(context, SelectTemplateActivity::class.java))
            })
    builder.setNegativeButton("取消",
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
    val alertDialog = builder.create()
    alertDialog.setCanceledOnTouchOutside(true)
    alertDialog.setCancelable(true)
    return alertDialog
}
