/*
 * Builds a bottom publish menu as a PublishPopup over the calling Activity and shows it. Its
 * buttons log an analytics event through MobclickAgent and open a publish screen. The supply and
 * purchase buttons start their activities directly. The forum button first asks the server through
 * forumIsSend: success opens SendForumActivity, and failure shows the dialog from
 * showBusinessDialog, which offers to open SelectTemplateActivity. Each action dismisses the
 * popup, which slides the content down before closing. All actions write the same "action" key of
 * the shared GlobalApplication.app.mapEvent map before sending it.
 */
package com.syroto.shengyihui.main.fragment.order.widget

import android.app.Activity
import android.content.Context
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
import com.syroto.shengyihui.main.fragment.home.neworder.PublishOrderActivity
import com.syroto.shengyihui.main.fragment.supply.activity.PublishGyActivity
import com.syroto.shengyihui.main.fragment.website.activity.SelectTemplateActivity
import com.syroto.shengyihui.utitls.CountUitls
import com.syroto.shengyihui.widget.ForumBusinessDialog
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * parent only gives showAtLocation its window token and anchor; the popup spans the full width at
 * the bottom of the screen.
 */
fun Activity.showPublishPopup(parent: View) {
    val mPopupWindow = PublishPopup(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
    mPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
    mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

    // The view is inflated with a null root, so its root layout params are ignored. The layout
    // must contain every id looked up below, or findViewById returns null and the call fails.
    mPopupWindow.contentView = LayoutInflater.from(this).inflate(R.layout.layout_publish_dialog, null, false)
    mPopupWindow.contentView.findViewById<View>(R.id.publish_cancel).setOnClickListener { v ->
        mPopupWindow.dismiss()
    }
    val content = mPopupWindow.contentView

    content.findViewById<View>(R.id.publish_gy).setOnClickListener { v ->
        GlobalApplication.app.mapEvent.put("action", "发布供应")
        MobclickAgent.onEvent(this, CountUitls.RELEASE, GlobalApplication.app.mapEvent)
        val intent = Intent(this, PublishGyActivity::class.java)
        startActivity(intent)

        mPopupWindow.dismiss()
    }
    content.findViewById<View>(R.id.publish_cg).setOnClickListener { v ->

        GlobalApplication.app.mapEvent.put("action", "发布采购")
        MobclickAgent.onEvent(this, CountUitls.RELEASE, GlobalApplication.app.mapEvent)
        val intent = Intent(this, PublishOrderActivity::class.java)
        startActivity(intent)

        mPopupWindow.dismiss()
    }
    content.findViewById<View>(R.id.publish_dt).setOnClickListener { v ->
        // 判断下发帖的条件
        forumIsSend(this)
        mPopupWindow.dismiss()
    }

    // A tap on view_empty closes the menu the same way cancel does.
    content.findViewById<View>(R.id.view_empty).setOnClickListener { v -> mPopupWindow.dismiss() }
    mPopupWindow.isOutsideTouchable = true
    mPopupWindow.isFocusable = true
    // PopupWindow needs a non-null background drawable to handle outside touches and the back key
    // on older platform versions.
    mPopupWindow.setBackgroundDrawable(BitmapDrawable())
    mPopupWindow.setOnDismissListener {
        window.attributes = window.attributes
    }

    // Setting the attributes back onto the window makes it apply them again; no value is changed.
    window.attributes = window.attributes
    mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    // The container id comes from the io.rong.imkit R class and must also exist in
    // layout_publish_dialog. The container and content get separate show animations, but dismiss
    // only animates content.
    mPopupWindow.contentView.findViewById<View>(io.rong.imkit.R.id.container)
            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.bg_transplate_show))
    mPopupWindow.contentView.findViewById<View>(R.id.content)
            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.content_translate_up_show))
}

/**
 * onFailure does not check isNetWorkError, so a network error and a server refusal both show the
 * upgrade dialog.
 */
private fun forumIsSend(context: Context){
    InterceptorUtil.setToken(context)
    RetrofitFactory.getInstance().API().forumIsSend()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Any>(context){
                override fun onSuccess(t: BaseEntity<Any>?) {
                    GlobalApplication.app.mapEvent.put("action", "发布动态")
                    MobclickAgent.onEvent(context, CountUitls.BUSINESSCIRCLE, GlobalApplication.app.mapEvent)
                    // context is the Activity passed in from showPublishPopup, so startActivity
                    // works without FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(Intent(context, SendForumActivity::class.java))
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    showBusinessDialog(context).show()

                }

            })
}

/**
 * Returns the dialog without showing it, and the caller shows it. The positive button closes it
 * and opens SelectTemplateActivity, and the negative button only closes it. Back or a tap outside
 * cancels it.
 */
private fun showBusinessDialog(context: Context):ForumBusinessDialog {
    val builder = ForumBusinessDialog.Builder(context)
    builder.setMessage("普通用户每日仅可发布1条动态\n开通官网后则无限发布")
    builder.setPositiveButton("马上开通") { dialog, _ ->
        dialog.dismiss()
        val intent1 = Intent(context, SelectTemplateActivity::class.java)
        context.startActivity(intent1)
    }
    builder.setNegativeButton("取消") { dialog, _ ->
        dialog.dismiss()
    }
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(true)
    dialog.setCancelable(true)
    return dialog
}
