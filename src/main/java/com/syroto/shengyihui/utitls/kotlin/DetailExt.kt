/*
 * Helpers for detail screens. They show or hide micro-site entry views and send taps to the
 * web-page activity, fill a website card, map a version type to an icon, and switch toolbar and
 * status-bar styling as the page scrolls. They also build a complaint bottom sheet that posts the
 * chosen reason to one of two endpoints. In that sheet, the adapter, the item-click listener and
 * the submit button all share one local selected position.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.CheckLogin
import com.syroto.shengyihui.main.fragment.website.bean.DetailWebsiteCard
import com.syroto.shengyihui.utitls.CountUitls
import com.syroto.shengyihui.utitls.NetworkUtil
import com.syroto.shengyihui.utitls.Util
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun Context.setupMicroSite(targetView: View,webSiteId:String?){
    // A null, blank or "0" id means there is no site, so the view is hidden. Otherwise only the
    // click listener is attached, and visibility stays as it was.
    if (webSiteId.isNullOrBlank() || webSiteId=="0"){
        targetView.visibility = View.GONE
    }else{
        targetView.setOnClickListener {
            toMicroSite(webSiteId)
        }
    }
}

/** [toMicroSite] with the context first; a null context does nothing. */
@JvmName("toMicroSiteOf")
fun toMicroSite(context: Context?, webSiteId: String) {
    context?.toMicroSite(webSiteId)
}

fun Context.toMicroSite(webSiteId:String){
    // The event map is a shared application-wide object. The "action" key is overwritten on every
    // call, and the same map instance is passed to the analytics call.
    val mapEvent = GlobalApplication.app.mapEvent
    mapEvent["action"] = "微官网详情"
    MobclickAgent.onEvent(this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent)
    val intent = Intent(this, CompanyMicroEditActivity::class.java)
    // The url extra is the fixed site address followed by the id, so id "42" ends in "/gw/42".
    intent.putExtra("url", if (NetworkUtil.isApkInDebug(this)) "https://www.microsite.example/gw/" + webSiteId else "https://www.microsite.example/gw/" + webSiteId)
    intent.putExtra("title", "微官网")
    startActivity(intent)
}

/**
 * Without a card the whole view is hidden. The tap target comes from webSiteUrl, not from the
 * card, so a null url leaves the card showing but doing nothing when tapped.
 */
fun Context.setupMicroSiteCard(targetView: View,webSiteUrl:String?,websiteCard: DetailWebsiteCard?){

    if (websiteCard==null){
        targetView.visibility = View.GONE
        return
    }
    targetView.visibility = View.VISIBLE
    targetView.findViewById<ImageView>(R.id.arrow_right).visibility = View.VISIBLE
    // With no logo URL, the first character of the name stands in for the image, so "Acme" shows
    // "A". A null name leaves the text null.
    if (websiteCard.logoUrl.isNullOrBlank()){
        targetView.findViewById<TextView>(R.id.logo_text).also {
            it.text = websiteCard.websiteName?.take(1)
            it.visibility = View.VISIBLE
        }
        targetView.findViewById<ImageView>(R.id.logo_img).visibility = View.GONE
    }else{
        targetView.findViewById<ImageView>(R.id.logo_img).also {
            it.setImageFromUrl(websiteCard.logoUrl,3)
            it.visibility = View.VISIBLE
        }
        targetView.findViewById<TextView>(R.id.logo_text).also {
            it.visibility = View.GONE
        }

    }
    targetView.findViewById<TextView>(R.id.title).also { it.text = websiteCard.websiteName }
    // Scale and industry are written only when present. When they are missing, the views keep
    // whatever text they already held, which matters if the view is reused.
    websiteCard.scaleId?.let { targetView.findViewById<TextView>(R.id.scale).also { it.text = Util.getScaleValue(websiteCard.scaleId!!) } }
    websiteCard.industry?.firstOrNull()?.name?.let { targetView.findViewById<TextView>(R.id.industry).also { it.text = websiteCard.industry?.firstOrNull()?.name } }
    targetView.findViewById<ImageView>(R.id.is_good_supplier).also { it.visibility = if (websiteCard.isGoodSupplier==1) View.VISIBLE else View.GONE }
    // Unknown or missing version types get the same icon as type 1.
    targetView.findViewById<ImageView>(R.id.version_type).also { it.setImageResource(getVersionTypeRes(websiteCard.versionType)) }
    // isApprove is compared as the string "1", while isGoodSupplier is compared as the int 1.
    targetView.findViewById<View>(R.id.status).also { it.visibility = if (websiteCard.isApprove=="1") View.VISIBLE else View.GONE }

    targetView.setOnClickListener { webSiteUrl?.let { toMicroSite(it) } }
}

/**
 * The parent is hidden, not the TextView, so a label sharing that parent disappears too. The view
 * must have a View parent for the cast to succeed.
 */
fun TextView.setParentGoneIfNullEmpty(str: String?){
    if (str.isNullOrBlank()){
        (parent as View).visibility = View.GONE
    }else{
        text = str
    }
}

/**
 * Only 1 to 4 are distinct. Null and any other number fall back to the type 1 icon.
 */
fun Context.getVersionTypeRes(type:Int?):Int{
    return when(type){
        1-> R.mipmap.ic_web_tongyong
        2-> R.mipmap.ic_web_haohua
        3-> R.mipmap.ic_web_weishang
        4-> R.mipmap.ic_web_zhuangshi
        else->R.mipmap.ic_web_tongyong
    }
}

/** [getVersionTypeRes] for a type sent as text; null or non-numeric text counts as unknown. */
fun Context.getVersionTypeRes(type: String?): Int = getVersionTypeRes(type?.trim()?.toIntOrNull())

/**
 * The banner height is converted from 170 dp to pixels. Nothing happens below API 23, which the
 * light-status-bar flag requires.
 */
fun Activity.setupAutoFixScrollView(scrollView: NestedScrollView,toolbar:View,hasPic:Boolean){
    val bannerHeight = dp2px(this, 170)
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        if (hasPic){
            // Toolbar turns opaque once the banner has been scrolled past
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, _, _, _, _ ->
                if (v.scrollY > bannerHeight) {
                    // Once scrolled past the banner, the toolbar becomes opaque white and the
                    // light-status-bar flag gives dark status icons. Scrolling back reverts to a
                    // transparent toolbar.
                    toolbar.setBackgroundColor(Color.parseColor("#ffffffff"))
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    toolbar.setBackgroundColor(Color.parseColor("#00000000"))
                }
            })
        }else{
            // Without a banner picture, the toolbar is made white straight away and stays that
            // way.
            toolbar.setBackgroundColor(Color.parseColor("#ffffffff"))
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

    }
}

fun Activity.setTopWhite(){
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        // Assigning rather than OR-ing replaces every UI flag, which clears any light-status-bar
        // flag set earlier.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

fun Activity.unSetTopWhite() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        // Restores the light-status-bar flag (dark icons) while keeping the layout fullscreen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/** [showComplaintDialog] with the activity first. */
@JvmName("showComplaintDialogOf")
fun showComplaintDialog(activity: Activity, type: Int = 0, id: String?) = activity.showComplaintDialog(type, id)

/**
 * 投诉弹框
 */
fun Activity.showComplaintDialog(type: Int= 0,id:String?) {
    // The sheet is built only inside go(), so it appears only when CheckLogin invokes that
    // callback.
    CheckLogin.check(this, object : CheckLogin.LoginAction {
        override fun go() {
            // There is one reason list per type, so type must be 0, 1 or 2, or list[type] throws.
            // Type 2 has three reasons, and the others have four.
            val list = listOf(
                    listOf("信息虚假违法", "联系不上对方（号码是空号或多次联系拒绝）", "订单需求不存在或重复发布", "其他"),
                    listOf("信息虚假违法", "联系不上对方（号码是空号或多次联系拒绝）", "供应信息不存在或重复发布", "其他"),
                    listOf("信息虚假违法", "联系不上对方（号码是空号或多次联系拒绝）", "其他")
            )
            // Gives the orderSpecies value for the first endpoint. Type 2 never calls it.
            val speciesOf = fun(type: Int) = when (type) {
                0 -> "common_approve_order"
                1 -> "supply_product"
                else -> ""
            }
            // The selected reason index is read by the adapter, the item click and submit. Its
            // default of 0 preselects the first reason.
            var lastCheckedPos = 0
            val dialog = BottomSheetDialog(this@showComplaintDialog)
            val dialogView = LayoutInflater.from(this@showComplaintDialog).inflate(R.layout.dialog_sheet_complaint, null)
            val listView = dialogView.findViewById<ListView>(R.id.list_view)
            listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE

            // Resource id 0 is passed because getView inflates the row layout itself.
            listView.adapter = object: ArrayAdapter<String>(listView.context,0,list[type]){
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    var view = convertView
                    if (view == null){
                        view = LayoutInflater.from(context).inflate(R.layout.item_complaint, parent, false)
                    }
                    val ctv = view?.findViewById<CheckedTextView>(R.id.ctv)!!
                    ctv.text = getItem(position)
                    // The check mark comes from lastCheckedPos on every bind, so exactly one row
                    // appears checked even when rows are recycled.
                    ctv.isChecked = position == lastCheckedPos
                    return view
                }
            }

            // The list is redrawn only when the selection actually changes.
            listView.setOnItemClickListener { _, _, position, _ ->
                if (position!=lastCheckedPos){
                    lastCheckedPos = position
                    (listView.adapter as BaseAdapter).notifyDataSetChanged()
                }
            }
            dialogView.findViewById<View>(R.id.submit).setOnClickListener {
                val etMore = dialogView.findViewById<TextView>(R.id.et_more)
                // Types 0 and 1 share one complaint endpoint and type 2 uses another, each with
                // its own field names.
                when(type){
                    1,0->{
                        // The content is the selected reason text, for example list[1][2] for the
                        // third supply reason. A null id becomes the string "null" through
                        // toString().
                        val map = mapOf("orderId" to id.toString(),"orderSpecies" to speciesOf(type),"content" to list[type][lastCheckedPos],"remark" to etMore.currentText())
                        // The request runs on the IO scheduler and its callbacks run on the main
                        // thread, so the toast and dismiss touch the UI safely.
                        api().complain(RequestBodyUtils.getRequestBody(map))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : BaseObserver<Any>(dialogView.context) {
                                    override fun onSuccess(t: BaseEntity<Any>) {
                                        showToast(t.data as String)
                                        dialog.dismiss()
                                    }
                                    // Any failure shows the same message and leaves the sheet
                                    // open, so the user can submit again.
                                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                                        showToast("网络异常")
                                    }
                                })
                    }
                    2->{
                        // The map mixes an Int with Strings, and the remark is sent under "detail"
                        // instead of "remark".
                        val map = mapOf("type" to 2,"activityId" to id.toString(),"comment" to list[type][lastCheckedPos],"detail" to etMore.currentText())
                        api().doingCommentOrComplaint(map)
                                .io2Ui()
                                .subscribe(object : XBaseObserver<Any>(this@showComplaintDialog){
                                    // Success shows a fixed message. Failure handling is left to
                                    // XBaseObserver.
                                    override fun onSuccess(t: XBaseEntity<*>) {
                                        showToast("投诉成功")
                                        dialog.dismiss()
                                    }
                                })
                    }
                }

            }
            // This must come before the next line, since dialogView has no parent until the sheet
            // hosts it.
            dialog.setContentView(dialogView)
            (dialogView.parent as View).setBackgroundResource(R.drawable.user_info_header)
            dialog.show()
        }
    })

}
