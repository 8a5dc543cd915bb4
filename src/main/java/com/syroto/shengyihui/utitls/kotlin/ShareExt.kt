/*
 * Shares a piece of content out of the app, and delivers chosen content into chat. showCustomShare
 * opens a bottom sheet whose buttons push a title, text, image and link to WeChat, Moments, QQ or
 * QZone, or start a group or contact picker with startActivityForResult. The picked ids come back
 * through the three onResult functions, so the calling Activity must forward its onActivityResult
 * to them. Those functions build an order, supply or micro-site message for each id and send it
 * through RongIM; the micro-site one goes through an EventBus event that SendWebsiteSubscriber
 * handles. The WeChat mini-program path runs on a worker thread because it downloads its cover
 * image.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.fragment.circle.ContactSelectAct
import com.syroto.shengyihui.main.fragment.circle.group.MultiSelectGroupAct
import com.syroto.shengyihui.main.fragment.message.custom.msg.OrderMessage
import com.syroto.shengyihui.main.fragment.message.custom.msg.SupplyMessage
import com.syroto.shengyihui.main.fragment.order.bean.NewOrderDetailBean
import com.syroto.shengyihui.main.fragment.supply.bean.SupplyDetailBean
import com.syroto.shengyihui.main.fragment.user.userinfo.CheckLogin
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.main.fragment.message.custom.msg.MicroSiteMessage
import com.syroto.shengyihui.modles.CompanyCardData
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.NetworkUtil
import com.syroto.shengyihui.utitls.Util
import com.syroto.shengyihui.utitls.kotlin.event.SendWebsiteEvent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import onekeyshare.OnekeyShare

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fallback cover for an order message when the order has no images.
 */
const val default_order_image = "https://files.example/order_share/icon_cg_fx.png"

/**
 * Fallback cover for a supply message when the supply has no images.
 */
const val default_supply_image =
    "https://files.example/order_share/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20190618145009.png"

/**
 * Opens the share sheet. The receiver must be an Activity, because the group and friend buttons
 * call startActivityForResult on it; any other Context fails at the cast below before the sheet
 * appears. With isShareToXiaoChengXu set, the WeChat button sends a mini-program card instead of a
 * web page, and the other buttons ignore the flag.
 */
fun Context.showCustomShare(
    icon: String,
    title: String,
    desc: String,
    url: String,
    isShareToXiaoChengXu: Boolean = false
) {
    //分享逻辑
    val oks = OnekeyShare()
    //关闭sso授权
    oks.disableSSOWhenAuthorize()

    //设置标题
    oks.setTitle(title)
    // titleUrl是标题的网络链接
    oks.setTitleUrl(url)

    // text是分享文本
    oks.setText(desc)

    // 设置分享链接
    oks.setUrl(url)

    //设置分享图片
    oks.setImageUrl(icon)
    // 清空本地图片路径
    oks.setImagePath("")

    //设置评论
    oks.setComment(desc)

    // site是分享此内容的网站名称
    oks.setSite(title)

    // siteUrl是分享此内容的网站地址
    oks.setSiteUrl(url);

    val activity = this as Activity
    val dialog = BottomSheetDialog(this)
    val view = LayoutInflater.from(this).inflate(R.layout.share_panel, null)
    // Each button builds its own ShareParams from the same four arguments and dismisses the sheet
    // after handing them off.
    view.findViewById<View>(R.id.layout_wechat).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (isShareToXiaoChengXu) {
                xiaoChengxu(this@showCustomShare, title, desc, icon, url)
            } else {
                val wechat = Wechat.ShareParams()
                wechat.setTitle(title)
                wechat.setImageUrl(icon)
                wechat.setText(desc)
                wechat.setUrl(url)
                // SHARE_WEBPAGE makes WeChat show a link card whose target is url.
                wechat.setShareType(Platform.SHARE_WEBPAGE);
                ShareSDK.getPlatform(Wechat.NAME).share(wechat);
            }
            dialog.dismiss()
        }
    })

    view.findViewById<View>(R.id.layout_wechat_circle)
        .setOnClickListener(object : View.OnClickListener {
            // Moments gets the same fields as the WeChat button, but it has no mini-program
            // branch.
            override fun onClick(v: View?) {

                val wechatMoments = WechatMoments.ShareParams()
                wechatMoments.setTitle(title)
                wechatMoments.setUrl(url);
                wechatMoments.setImageUrl(icon);
                wechatMoments.setText(desc);
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                ShareSDK.getPlatform(WechatMoments.NAME).share(wechatMoments);
                dialog.dismiss()
            }
        })

    // QQ receives the link only through setTitleUrl; setUrl is not called for QQ.
    view.findViewById<View>(R.id.layout_qq).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val qq = QQ.ShareParams()
            qq.setTitle(title);
            qq.setImageUrl(icon);
            qq.setText(desc)
            qq.setTitleUrl(url);
            ShareSDK.getPlatform(QQ.NAME).share(qq);
            dialog.dismiss()
        }
    })

    view.findViewById<View>(R.id.layout_qq_zone)
        .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val zone = QQ.ShareParams()
                zone.setTitle(title);
                zone.setImageUrl(icon);
                zone.setText(desc)
                zone.setTitleUrl(url);
                ShareSDK.getPlatform(QZone.NAME).share(zone);
                dialog.dismiss()
            }
        })

    // The group picker is launched with request code 999, and the onResult functions below treat
    // 999 as a group send and REQUEST_GROUP_SEND_SHARE as a private send.
    view.findViewById<View>(R.id.layout_group).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            CheckLogin.check(this@showCustomShare, object : CheckLogin.LoginAction {
                override fun go() {
                    activity.startActivityForResult(
                        Intent(activity, MultiSelectGroupAct::class.java),
                        999
                    )
                }
            })
            // The sheet closes as soon as CheckLogin.check returns, without waiting on go().
            dialog.dismiss()
        }
    })

    view.findViewById<View>(R.id.layout_friend).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {

            CheckLogin.check(this@showCustomShare, object : CheckLogin.LoginAction {
                override fun go() {

                    val intent = Intent(activity, ContactSelectAct::class.java)
                    // The same constant serves as the request extra and the request code, so this
                    // result arrives as a private-conversation send.
                    intent.putExtra(
                        "request",
                        ContactSelectAct.REQUEST_GROUP_SEND_SHARE
                    )
                    intent.putExtra("unable_select_list", ArrayList<String>())

                    activity.startActivityForResult(
                        intent,
                        ContactSelectAct.REQUEST_GROUP_SEND_SHARE
                    )

                }
            })

            dialog.dismiss()
        }
    })

    view.findViewById<View>(R.id.layout_cancel).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    })

    // setContentView must come first, because the inflated view only gets a parent inside the
    // dialog after it, and the next line styles that parent.
    dialog.setContentView(view)
    (view.parent as View).setBackgroundResource(R.drawable.user_info_header)
    dialog.show()
}

/**
 * Turns a picker result into one order card per picked id. Only the two picker request codes are
 * handled, and only on RESULT_OK. The ids arrive as one comma-separated string: "g1, g2" becomes
 * g1 and g2 after trimming, while a missing extra becomes "" and splits into a single empty id.
 */
fun Activity.onResultSendOrder(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
    order: NewOrderDetailBean.DataBean
) {
    if (requestCode == ContactSelectAct.REQUEST_GROUP_SEND_SHARE || requestCode == 999) {
        val isGroup = requestCode == 999
        if (resultCode == Activity.RESULT_OK) {

            val selectIds = data?.getStringExtra(
                "result_data") ?: ""
            val idList = selectIds.split(",").map {
                it.trim()
            }

            idList.forEach {
                val orderMessage = OrderMessage()
                orderMessage.purchaseId = order.id
                orderMessage.title = order.title
                orderMessage.date = order.endTime
                orderMessage.address = order.provinceName
                // Uses the first image of the order, or default_order_image when the list is null
                // or empty.
                orderMessage.imageUrl =
                    if (order.images.isNullOrEmpty()) default_order_image else order.images[0]
                // A blank or null quantity and a null unit are sent as empty strings rather than
                // null.
                orderMessage.count = if (order.number.isNullOrBlank()) "" else order.number
                orderMessage.price = order.money.toString()
                orderMessage.unit = order.unit?.toString() ?: ""

                val purchaseMessage = Message.obtain(
                    it,
                    if (isGroup) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE,
                    orderMessage
                )
                // The second argument is RongIM's push content. The callbacks do nothing, so the
                // loop moves on to the next id without waiting for delivery.
                RongIM.getInstance().sendMessage(purchaseMessage, "SYH:PurchaseMessage", null, object :
                    IRongCallback.ISendMessageCallback {
                    override fun onAttached(message: Message?) {
                    }

                    override fun onSuccess(message: Message?) {
                    }

                    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                    }

                })
            }
            // Shown once per result, not once per id, and regardless of what the send callbacks
            // later receive.
            showFakeSuccessTip()
        }
    }
}

/**
 * Same flow as onResultSendOrder, but for a supply card: the supply id is turned into text and the
 * company name defaults to an empty string.
 */
fun Activity.onResultSendSupply(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
    supply: SupplyDetailBean.DataBean
) {
    if (requestCode == ContactSelectAct.REQUEST_GROUP_SEND_SHARE || requestCode == 999) {
        val isGroup = requestCode == 999
        if (resultCode == Activity.RESULT_OK) {

            val selectIds = data?.getStringExtra(
                "result_data") ?: ""
            val idList = selectIds.split(",").map {
                it.trim()
            }

            idList.forEach {
                val supplyMessage = SupplyMessage()
                supplyMessage.supplyId = supply.id.toString()
                supplyMessage.title = supply.title
                supplyMessage.address = supply.provinceName
                supplyMessage.company = supply.companyName ?: ""
                // Uses the first supply image, or default_supply_image when there is none.
                supplyMessage.imageUrl =
                    if (supply.images.isNullOrEmpty()) default_supply_image else supply.images[0]
                supplyMessage.price = supply.money

                val supplyInfoMessage = Message.obtain(
                    it,
                    if (isGroup) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE,
                    supplyMessage
                )
                RongIM.getInstance().sendMessage(supplyInfoMessage, "SYH:SupplyMessage", null, object :
                    IRongCallback.ISendMessageCallback {
                    override fun onAttached(message: Message?) {}

                    override fun onSuccess(message: Message?) {}

                    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {}
                })

            }
            showFakeSuccessTip()
        }
    }
}

/**
 * 处理微站中的Activity的转发跳转
 */
fun Activity.onActivityResultSendWebsite(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
    websiteId: String,
    websiteUrl: String?
) {
    // The ids are parsed before the request so that the observer can post one event per id once
    // the site details arrive.
    if (requestCode == ContactSelectAct.REQUEST_GROUP_SEND_SHARE || requestCode == 999) {
        val isGroup = requestCode == 999
        if (resultCode == Activity.RESULT_OK) {

            val selectIds = data?.getStringExtra(
                "result_data") ?: ""
            val idList = selectIds.split(",").map {
                it.trim()
            }

            // An empty websiteId switches the lookup key. With websiteId "" the map holds
            // websiteUrl mapped to websiteUrl; otherwise it holds websiteId alone, and the other
            // value is not sent.
            api().getWebSiteInfo(
                false, mapOf(if (websiteId.isEmpty()) "websiteUrl" to websiteUrl else "websiteId" to websiteId)
            )
                .subscribeOn(Schedulers.io()) // 在子线程进行http请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理请求结果
                .subscribe(object : BaseObserver<CompanyCardData.DataBeanX>(this, true) {

                    override fun onSuccess(t: BaseEntity<CompanyCardData.DataBeanX>?) {
                        // If the response has no data, the !! throws a NullPointerException, and
                        // an empty list throws at get(0); no message is posted in either case. Asked
                        // by websiteId, the server answers that site, opened or not.
                        val websiteInfo = t?.data?.data?.get(0)!!

                        // Fields are copied from the first site returned; isGoodSupplier and
                        // versionType are sent as strings.
                        val websiteMessage = MicroSiteMessage()
                        websiteMessage.websiteUrl = websiteInfo.websiteUrl
                        websiteMessage.websiteName = websiteInfo.websiteName
                        websiteMessage.iconUrl = websiteInfo.logoUrl
                        websiteMessage.scaleName = Util.getScaleValue(websiteInfo.scaleId)
                        // Only the first industry is named, and a null or empty list gives "其他".
                        websiteMessage.industryName =
                            if (websiteInfo.industry != null && websiteInfo.industry.isNotEmpty()) websiteInfo.industry[0].name else "其他"
                        websiteMessage.isGoodSupplier = websiteInfo.isGoodSupplier.toString()
                        websiteMessage.versionType = websiteInfo.versionType.toString()

                        // Sending is left to SendWebsiteSubscriber. This loop only posts one event
                        // per id, with the conversation type chosen by the request code.
                        idList.forEach {
                            val value = SendWebsiteEvent(
                                it,
                                if (isGroup) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE,
                                true,
                                websiteMessage
                            )
                            EventBus.getDefault().post(
                                value
                            )
                        }

                    }

                    // On failure no event is posted for any id.
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {

                    }
                })


            // Runs right after subscribing, before the site lookup returns, because the request
            // itself runs on an io thread.
            showFakeSuccessTip()
        }
    }
}

/**
 * The subscriber of [SendWebsiteEvent] (registered once by GlobalApplication): sends each event's
 * MicroSiteMessage to its receiver through RongIM, for WebsiteSelectAct (the chat's 微官网 plugin)
 * and [onActivityResultSendWebsite] (分享 from a site).
 */
object SendWebsiteSubscriber {
    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendWebsite(event: SendWebsiteEvent) {
        // Each event becomes one message to its receiverId with its conversation type, with
        // "SYH:MicroWebsite" as push content; the callbacks do nothing.
        RongIM.getInstance().sendMessage(Message.obtain(event.receiverId, event.type, event.msg), "SYH:MicroWebsite", null, object :
            IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message?) {}

            override fun onSuccess(message: Message?) {}

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {}
        })
    }
}

/** [showFakeSuccessTip] with the context first. */
@JvmName("showFakeSuccessTipOf")
fun showFakeSuccessTip(context: Context) = context.showFakeSuccessTip()

/**
 * Every caller gets the same "已发送" toast; nothing here checks whether a send succeeded.
 */
fun Context.showFakeSuccessTip() {
    showToast(this, "已发送")
}

/**
 * Shares url as a WeChat mini-program card to a single chat. The work runs on a new thread because
 * bmpToByteArray opens a network connection, which Android does not allow on the main thread.
 */
internal fun xiaoChengxu(
    context: Context,
    title: String,
    description: String,
    shareicon: String,
    url: String
) {
    Thread {
        val msgapi = WXAPIFactory.createWXAPI(context, GlobalApplication.AppID)
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = url// 兼容低版本的网页链接
        // Debug builds open the preview build of the mini program; release builds use 0, which the
        // comment names as the release type.
        if (NetworkUtil.isApkInDebug(context)) {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW// 正式版:0，测试版:1，体验版:2
        } else {
            miniProgram.miniprogramType = 0
        }

        miniProgram.userName = "YOUR_MINI_PROGRAM_ID"// 小程序原始id
        // The whole url is appended without encoding as the path query, and the same string is
        // reused as the request transaction below.
        miniProgram.path = "/pages/index/index?path=" + url//小程序页面路径
        Log.i("url====1111" + url)

        val msg = WXMediaMessage(miniProgram)
        msg.title = title// 小程序消息title
        msg.description = description// 小程序消息desc
        // The cover is downloaded synchronously on this worker thread. If the download fails,
        // bmpToByteArray throws, which ends the thread before sendReq runs.
        msg.thumbData =
            bmpToByteArray("https://www.app.example/H5/img/wx.png")// 小程序消息封面图片

        val req = SendMessageToWX.Req()
        req.transaction = "/pages/index/index?path=" + url
        req.message = msg
        // WXSceneSession sends to one chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession// 发送到好友会话

        msgapi.sendReq(req)//调用api接口，发送数据到微信
    }.start()
}

/**
 * Downloads the image at url and encodes it as PNG; PNG is lossless, so the quality value 100 does
 * not change the output. Needs returnBitmap to give a non-null bitmap.
 */
private fun bmpToByteArray(url: String): ByteArray {
    val bmp = returnBitmap(url)
    val output = ByteArrayOutputStream()
    bmp!!.compress(Bitmap.CompressFormat.PNG, 100, output)
    val result = output.toByteArray()
    try {
        output.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

/**
 * Returns null when the connection or read throws IOException, or when BitmapFactory cannot decode
 * the stream.
 */
private fun returnBitmap(url: String): Bitmap? {
    var imageUrl: URL? = null
    var bitmap: Bitmap? = null
    try {
        imageUrl = URL(url)
    } catch (e: MalformedURLException) {
        e.printStackTrace()
    }

    try {
        val conn = imageUrl!!.openConnection() as HttpURLConnection
        conn.setDoInput(true)
        conn.connect()
        val `is` = conn.getInputStream()
        bitmap = BitmapFactory.decodeStream(`is`)
        `is`.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return bitmap
}
