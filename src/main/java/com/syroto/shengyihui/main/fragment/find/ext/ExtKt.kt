/*
 * Helpers used across screens: building the Retrofit API, moving Rx streams between threads,
 * loading images with Glide into holder views or ImageViews with rounded or circular cropping,
 * giving RecyclerViews a default layout and dividers, dp/px conversion, soft keyboard control, and
 * starting activities, including RongIM private and group chats. Many extensions have a twin that
 * takes the context or view as its first argument, with its own @JvmName so both compile to static
 * methods of ExtKt without a signature clash. The profile and chat helpers first call
 * GlobalApplication.app.tologin and stop when it returns 1. Before opening a chat, the chat
 * helpers write the peer's or group's name and avatar into RongIM's cache.
 */
@file:JvmName("ExtKt")

package com.syroto.shengyihui.main.fragment.find.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.httputils.APIFunction
import com.syroto.shengyihui.httputils.RetrofitFactory
import com.syroto.shengyihui.httputils.config.HttpConfig
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.ImageUtil
import com.syroto.shengyihui.utitls.SPUtils
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Sets the base URL to HttpConfig.BASE_URL on the object from RetrofitFactory.getInstance() on
 * every call, and only then asks it for the API interface.
 */
fun api(): APIFunction {
    val retrofitFactory = RetrofitFactory.getInstance()
    retrofitFactory.setBaseUrl(HttpConfig.BASE_URL)
    return retrofitFactory.API()
}

/**
 * subscribeOn puts the upstream work on the io scheduler. observeOn delivers results on the main
 * thread, so subscribers may touch views. The result is typed Observable<*>, so callers must cast
 * to get the element type back.
 */
fun Observable<*>.io2Ui(): Observable<*> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * The same as [io2Ui] on the receiver, for callers that pass the observable as an argument:
 * `io2Ui(api().keywordList())`. Its JVM name differs so that it does not clash with the extension.
 */
@JvmName("io2UiOf")
fun io2Ui(observable: Observable<*>): Observable<*> = observable.io2Ui()

/** [showToast] with the context first; a null context or message shows nothing. */
@JvmName("showToastOf")
fun showToast(context: Context?, msg: String?) {
    // Either null skips the toast without an error.
    if (context != null && msg != null) context.showToast(msg)
}

fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun BaseViewHolder.setImageFromUrl(viewId: Int, uri: String?, roundConner: Int = 0, placeHolder: Int = 0, errorRes:Int = 0,
        // The other call forms: the corner as radius or cornerSize; placeholder, the image shown
        // while loading; defaultResId, the image shown while loading and when loading fails.
        radius: Int = 0, cornerSize: Int = 0, placeholder: Int = 0, defaultResId: Int = 0) {
    // The first non-zero of the three corner parameters wins. For example, roundConner 0, radius 8
    // and cornerSize 4 give 8. cornerSize is used only when both of the others are 0.
    val roundConner = if (roundConner != 0) roundConner else if (radius != 0) radius else cornerSize
    val img: ImageView = this.getView(viewId)
    val builder: RequestBuilder<Drawable> = Glide.with(this.itemView.context).load(uri)
    // An explicit placeholder wins over defaultResId.
    if (placeholder != 0 || defaultResId != 0) {
        builder.apply(RequestOptions().placeholder(if (placeholder != 0) placeholder else defaultResId))
    }
    // defaultResId also serves as the error image, so a failed load shows the same picture as the
    // loading state.
    if (defaultResId != 0) {
        builder.apply(RequestOptions().error(defaultResId))
    }
    // The corner radius is given in dp and converted to px. The margin is 0 and all four corners
    // are rounded.
    if (roundConner != 0) {
        builder.apply(
            bitmapTransform(
                RoundedCornersTransformation(
                    itemView.context.dp2px(
                        roundConner
                    ), 0, RoundedCornersTransformation.CornerType.ALL
                )
            )
        )
    }
    // placeHolder works only as a switch: any non-zero value shows the fixed loading mipmap.
    // Because it is applied later, it replaces a placeholder set above.
    if (placeHolder != 0) {
        builder.apply(RequestOptions().placeholder(R.mipmap.ic_svstatus_loading))
    }
    // Unlike the error option above, this falls back to a separate Glide request for the local
    // resource when the main load fails.
    if (errorRes != 0) {
        // 本地的错误图片
        builder.error(Glide.with(this.itemView.context).load(errorRes))
    }
    // The load starts here, with every option gathered above.
    builder.into(img)
}

/**
 * The same in the named forms other screens use: [placeholder] or [defaultResId] as the
 * placeholder ([defaultResId] also on failure), [cornerSize] or [radius] as the corner radius.
 */
@JvmName("setImageFromUrlNamed")
fun BaseViewHolder.setImageFromUrl(viewId: Int, uri: String?, placeholder: Int? = null, cornerSize: Int? = null,
                                   radius: Int? = null, defaultResId: Int? = null) =
    setImageFromUrl(viewId, uri, roundConner = cornerSize ?: radius ?: 0,
        placeholder = placeholder ?: defaultResId ?: 0, errorRes = defaultResId ?: 0)

/**
 * @param uri 加载的url地址
 * @param roundConner 是否开启倒圆角效果
 * @param adaptiveUrlEnable 是否使用自适应尺寸
 */
fun ImageView.setImageFromUrl(uri: String?, roundConner: Int = 0,adaptiveUrlEnable: Boolean = true, cropCircle: Boolean = false) {
    // The thumbnail URL is built from the view's measured size. Called before the view has been
    // laid out, both sizes are 0.
    val url = ImageUtil.getNetworkImageThumbnail(
        uri, 1,
        measuredWidth, measuredHeight, 70
    )
    // adaptiveUrlEnable chooses between the sized thumbnail URL and the raw uri.
    val builder: RequestBuilder<Drawable> = Glide.with(this.context).load(if (adaptiveUrlEnable) url else uri)
    if (roundConner != 0) {
        builder.apply(
            bitmapTransform(
                RoundedCornersTransformation(
                    context.dp2px(
                        roundConner
                    ), 0, RoundedCornersTransformation.CornerType.ALL
                )
            )
        )
    }
    // cropCircle: the image cut to a circle.
    if (cropCircle) {
        // The circle crop is applied after any rounded-corner transform.
        builder.apply(RequestOptions.circleCropTransform())
    }
    builder.into(this)
}

/** With [cropCircle] the image is cut to a circle; otherwise as above, with square corners. */
@JvmName("setImageFromUrlCropCircle")
fun ImageView.setImageFromUrl(uri: String?, cropCircle: Boolean?) {
    if (cropCircle == true) {
        // The circle path loads the raw uri, not the thumbnail URL.
        Glide.with(this.context).load(uri).apply(RequestOptions.circleCropTransform()).into(this)
    } else {
        // Otherwise the image loads through the thumbnail URL with square corners.
        setImageFromUrl(uri)
    }
}

/**
 * @param uri 加载的本地地址
 * @param roundConner 是否开启倒圆角效果
 */
fun ImageView.setImageFromLocalUri(uri: String?, roundConner: Int = 0) {
    // Local paths go to Glide unchanged, with no thumbnail rewriting.
    val builder: RequestBuilder<Drawable> = Glide.with(this.context).load(uri)
    if (roundConner != 0) {
        builder.apply(
            bitmapTransform(
                RoundedCornersTransformation(
                    context.dp2px(
                        roundConner
                    ), 0, RoundedCornersTransformation.CornerType.ALL
                )
            )
        )
    }
    builder.into(this)
}


fun TextView.setTextViewBackgroundFromFilePath(uri: String?) {
    try {
        // Any exception from decoding or building the drawable is printed and swallowed.
        var d = BitmapDrawable(resources, BitmapFactory.decodeFile(uri))
        this.background = d
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** [initDefault] with the RecyclerView first. */
@JvmName("initDefaultOf")
fun initDefault(recyclerView: RecyclerView, setDivider: Boolean = true, action: (RecyclerView) -> Unit = {}) =
    recyclerView.initDefault(setDivider, action)

fun RecyclerView.initDefault(
    setDivider: Boolean = true,
    action: (RecyclerView) -> Unit = {}
) {
    // A layout manager and divider are added only when none is set yet. The action below runs in
    // both cases.
    if (layoutManager == null) {
        layoutManager = LinearLayoutManager(context)
        if (setDivider) {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    super.getItemOffsets(outRect, itemPosition, parent)
                    // The first item gets a 1dp gap above it, and every item gets 1dp below it.
                    // The items are therefore separated by 1dp, with 1dp at the top and bottom of
                    // the list.
                    val dp1 = context.dp2px(1)
                    if (itemPosition == 0) {
                        outRect.top = dp1
                    }
                    outRect.bottom = dp1
                }

                override fun onDraw(c: Canvas, parent: RecyclerView) {
                    super.onDraw(c, parent)
                    // Fills the whole canvas with the back_ground colour before the items are
                    // drawn, so the 1dp gaps show that colour.
                    c.drawColor(context.resources.getColor(R.color.back_ground))
                }
            })
        }
    }
    // Runs the caller's extra setup after the defaults, so it can override them.
    action.invoke(this)
}

/** [dp2px] with the context first. */
@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Int): Int = context.dp2px(dp)

fun Context.dp2px(dp: Int): Int {
    // Scales by density and adds 0.5 before truncating, which rounds to the nearest pixel. For
    // example, density 3.0 and 5dp give 15.5, which becomes 15.
    return (resources.displayMetrics.density * dp + 0.5f).toInt()
}

fun Context.px2dp(px: Int): Int {
    // The reverse conversion with the same rounding. For example, 10px at density 3.0 gives 3.33
    // plus 0.5, which becomes 3.
    return (px / resources.displayMetrics.density + 0.5f).toInt()
}

/** [keyboardToggle] with the context first. */
@JvmName("keyboardToggleOf")
fun keyboardToggle(context: Context) = context.keyboardToggle()

fun Context.keyboardToggle() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Shows the keyboard if it is hidden and hides it if it is shown. HIDE_NOT_ALWAYS applies to
    // the hiding case.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun Context.keyboarHide() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token is taken from the activity's decor view. A context that is not an Activity
    // returns here without hiding anything.
    val token = (this as? Activity)?.window?.decorView?.windowToken ?: return
    imm.hideSoftInputFromWindow(token, 0)
}

fun log(msg: String) {
    // Every message goes out under this one fixed tag.
    Log.d("-----------wolf-----------", msg)
}

/** [toAct] with the context first; a null context does nothing. */
@JvmName("toActOf")
fun <T> toAct(context: Context?, clz: Class<T>) {
    context?.toAct(clz)
}

fun <T> Context.toAct(clz: Class<T>) {
    startActivity(Intent(this, clz))
}

fun Context.toTel(phone: String?) {
    // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone}")))
}

/** [toInfoAct] with the context first; a null context does nothing. */
@JvmName("toInfoActOf")
fun toInfoAct(context: Context?, userId: String) {
    context?.toInfoAct(userId)
}

fun Context.toInfoAct(userId: String) {
    // When tologin returns 1, the profile screen is not opened.
    if (1 == GlobalApplication.app.tologin(this)) {
        return
    }
    // OtherInfoActivity receives the user id under the extra key "otheruserid".
    startActivity(
        Intent(this, OtherInfoActivity::class.java)
            .putExtra("otheruserid", userId)
    )
}

fun Context.checkLogin(){
    // Only calls tologin; nothing follows, so its result changes nothing for the caller.
    if( 1==GlobalApplication.app.tologin(this)){
        return
    }
}

fun Context.toConversation(userId:String?,userName:String?,userAvatar:String?){
    // Puts "action" into the shared mapEvent map and sends the analytics event before the login
    // check. The event is recorded even when the chat does not open, and the key stays in the
    // shared map afterwards.
    var map = GlobalApplication.app.mapEvent
    map.put("action", getString(R.string.send_im_messesge))
    MobclickAgent.onEvent(this,"order_detail", GlobalApplication.app.mapEvent)
    if( 1== GlobalApplication.app.tologin(this)){
        return
    }
    // Stores the peer's name under the user id and the avatar under the user id plus "imicon".
    SPUtils.set(this, "$userId", userName)
    SPUtils.set(this, "${userId}imicon", userAvatar);
    // Refreshes RongIM's cached info for the peer. A null avatar gives a null portrait Uri.
    RongIM.getInstance().refreshUserInfoCache(io.rong.imlib.model.UserInfo("$userId", userName,userAvatar?.let { Uri.parse(it) }))
    // Builds the current user from the id, name and icon saved in SPUtils, with "" as the default
    // for each.
    val userInfo = UserInfo(SPUtils.get(this,MyContains.USER_ID,""), SPUtils.get(this,MyContains.USER_NAME,""), Uri.parse(SPUtils.get(this,MyContains.USER_ICON,"")))
    RongIM.getInstance().setCurrentUserInfo(userInfo)
    // Makes RongIM attach the sender's name and avatar to outgoing messages.
    RongIM.getInstance().setMessageAttachedUserInfo(true)
    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "$userId", userName)
}

fun Context.showSoftInput(view:View,flag:Int = 0) {
    val manager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first because the input method is shown only for the focused view.
    view.requestFocus()
    manager.showSoftInput(view, flag)
}

/** [hideSoftInput] with the context first. */
@JvmName("hideSoftInputOf")
fun hideSoftInput(context: Context, view: View, flag: Int = 0) = context.hideSoftInput(view, flag)

fun Context.hideSoftInput(view: View,flag: Int = 0) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard through the window token of the given view.
    imm.hideSoftInputFromWindow(view.windowToken,flag)
}

/** [showSoftInput] with the context first. */
@JvmName("showSoftInputOf")
fun showSoftInput(context: Context, view: View) = context.showSoftInput(view)

/** [hideSoftInput] with the context first. */
@JvmName("hideSoftInputOf")
fun hideSoftInput(context: Context, view: View) = context.hideSoftInput(view)

/** [toGroupConversation] with the context first; a null context does nothing. */
@JvmName("toGroupConversationOf")
fun toGroupConversation(context: Context?, groupId: String, title: String, icon: String) {
    context?.toGroupConversation(groupId, title, icon)
}

/**
 * 启动群聊会话界面。
 *
 * @param groupId 目标群组 ID
 * @param title  群组显示的标题
 * @param icon 群组显示的icon
 */
fun Context.toGroupConversation(groupId:String,title:String,icon:String) {
    // Caches the group's title and icon before opening the chat, so the conversation screen can
    // show them.
    RongIM.getInstance().refreshGroupInfoCache(Group("$groupId",title, Uri.parse(icon)))
    // Opens a GROUP conversation keyed by groupId, with title as the screen title.
    RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, groupId, title);
}
