/*
 * Extension helpers for an activity-detail screen that fetch data through api(), switch it to the
 * UI thread with io2Ui(), and then update views, open dialogs or navigate. The functions fall into
 * groups: sharing, forwarding the activity as a chat message to picked contacts or groups, showing
 * or hiding top-bar actions, joining the activity's group chat, listing and posting comments, and
 * paid or free topping. setupComment must run before showDoingComment, because posting a comment
 * looks up and casts the RecyclerView adapter that setupComment installs. Topping refreshes other
 * screens by posting a DoingRefreshEvent on EventBus.
 */
package com.syroto.shengyihui.main.fragment.doing.activity.ext

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.activity.BusinessCoinActivity
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.circle.ContactSelectAct
import com.syroto.shengyihui.main.fragment.doing.activity.MyDoingPublishOrJoinAct
import com.syroto.shengyihui.main.fragment.doing.bean.ActivityCommentModel
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.effect.bean.ShareData
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dateFormat
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.find.ext.toGroupConversation
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.main.fragment.message.custom.msg.DoingMessage
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.event.DoingRefreshEvent
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.showCustomShare
import com.syroto.shengyihui.utitls.kotlin.showFakeSuccessTip
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.torrerio.Param
import com.torrerio.showAlertDialog
import com.torrerio.showPopup
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus

/** [setupShare] with the activity first. */
@JvmName("setupShareOf")
fun setupShare(activity: Activity, doingId: Int) = activity.setupShare(doingId)

/**
 * Fetches share data for the given id and opens the custom share sheet with it. The response must
 * carry non-null data because of the !! on it, and any null field is passed to the sheet as the
 * text "null".
 */
fun Activity.setupShare(doingId: Int) {
    api().doingShare(doingId)
        .io2Ui()
        .subscribe(object : XBaseObserver<ShareData>(this) {
            override fun onSuccess(bean: XBaseEntity<ShareData>) {
                with(bean.data!!) {
                    showCustomShare(
                        iconUrl.toString(),
                        title.toString(),
                        desc.toString(),
                        url.toString(),
                        false
                    )

                }
            }
        })
}

/** [onResultSendDoing] with the activity first. */
@JvmName("onResultSendDoingOf")
fun onResultSendDoing(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, item: DoingBean) =
    activity.onResultSendDoing(requestCode, resultCode, data, item)

/**
 * Handles the contact or group picker result. Request code 999 sends to groups, and
 * ContactSelectAct.REQUEST_GROUP_SEND_SHARE sends to private chats. Nothing happens for other
 * codes or for a result other than RESULT_OK.
 */
fun Activity.onResultSendDoing(requestCode: Int, resultCode: Int, data: Intent?, item: DoingBean) {
    if (requestCode == ContactSelectAct.REQUEST_GROUP_SEND_SHARE || requestCode == 999) {
        val isGroup = requestCode == 999
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra becomes "". Splitting "" on commas yields one empty element, so one
            // message with an empty target id is still built and sent.
            val groupIds = data?.getStringExtra("result_data") ?: ""
            val idList = groupIds.split(",").map { it.trim() }
            idList.forEach {
                val message = DoingMessage()
                with(message) {
                    activityId = item.id.toString()
                    activityName = item.name ?: ""
                    activitySort = item.activitySort.toString()
                    address = item.simpleAddress ?: ""
                    buyMin = item.minimumNumber.toString()
                    // Sort 1 gets no date range. Other sorts format start and end times, and a
                    // null result becomes "".
                    dateRange = when {
                        item.activitySort == 1 -> {
                            ""
                        }
                        else -> {
                            dateRangFormat(item.startTime, item.endTime) ?: ""
                        }
                    }
                    activityIcon = item.images?.firstOrNull()?.imgUrl ?: ""
                    // When there are no images, the null type becomes the string "null", unlike
                    // the icon URL on the line above, which falls back to "".
                    iconType = item.images?.firstOrNull()?.type.toString()
                    priceOrigin = item.originalPrice.toString()
                    // Sort 1 takes promotionPrice and the item's own unit. Every other sort takes
                    // fee and the fixed per-person unit text.
                    priceSale = when {
                        item.activitySort == 1 -> {
                            item.promotionPrice
                        }
                        else -> {
                            item.fee
                        }
                    }.toString()
                    priceUnit = when {
                        item.activitySort == 1 -> {
                            item.unit ?: ""
                        }
                        else -> {
                            "人"
                        }
                    }

                }
                // Each id gets its own Message using the same DoingMessage content. The callbacks
                // are empty, so send outcomes are not reported back.
                RongIM.getInstance().sendMessage(
                    Message.obtain(
                        it,
                        if (isGroup) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE,
                        message
                    ),
                    "SYH:SupplyMessage", null, object : IRongCallback.ISendMessageCallback {
                        override fun onSuccess(message: Message?) {
                        }

                        override fun onAttached(message: Message?) {
                        }

                        override fun onError(
                            message: Message?,
                            errorCode: RongIMClient.ErrorCode?
                        ) {
                        }

                    }
                )
            }
            // Shown once after all sends are queued, without waiting for any callback.
            showFakeSuccessTip(this)
        }
    }
}

/** [setComplaintEntryGoneIfDoingIsSelf] with the activity first. */
@JvmName("setComplaintEntryGoneIfDoingIsSelfOf")
fun setComplaintEntryGoneIfDoingIsSelf(activity: Activity, detail: DoingBean) = activity.setComplaintEntryGoneIfDoingIsSelf(detail)

/**
 * Hides the complaint entry when the activity belongs to the stored user. A null userId turns into
 * "null", which never matches a stored id.
 */
fun Activity.setComplaintEntryGoneIfDoingIsSelf(detail: DoingBean) {
    if (detail.userId.toString() == SPUtils.get(this, MyContains.USER_ID, "")) {
        window.decorView.findViewById<View>(R.id.top_bar_right).visibility = View.GONE
    }
    // The second right-hand top-bar action shows only for status 1, 6 or 7 and is hidden for any
    // other status, including null.
    when (detail.status) {
        1, 6, 7 -> {
            setVisibleOrGone(window.decorView.findViewById(R.id.top_bar_right_2), true)
        }
        else -> {
            setVisibleOrGone(window.decorView.findViewById(R.id.top_bar_right_2), false)
        }
    }
}

/**
 * A null or zero join count means no one has joined. Any other value, negative included, counts as
 * joined.
 */
fun isHasSomeOneJoin(detail: DoingBean): Boolean {
    if (detail.joinNumber == null || detail.joinNumber == 0) {
        return false
    }
    return true
}

/**
 * The talk-together button is shown and made clickable only when someone has joined. Otherwise it
 * is hidden and no listener is attached.
 */
fun Activity.setupTalkTogetherForNormal(tv: TextView, detail: DoingBean) {
    if (isHasSomeOneJoin(detail)) {
        setVisibleOrGone(tv, true)
        tv.setOnClickListener {
            toTalkTogether(detail)
        }
    } else {
        setVisibleOrGone(tv, false)
    }
}

/**
 * Opens the activity's group conversation. If isAddGroupChat is anything other than 1 (null
 * included), the user is first added to the group on the server, and the chat opens only after
 * that call succeeds.
 */
fun Activity.toTalkTogether(detail: DoingBean) {
    val mine = SPUtils.get(this, MyContains.USER_ID, "")

    if (detail.isAddGroupChat != 1) {
        api().addMemberInChatGroup(
            mapOf(
                "groupId" to detail.groupId,
                "userIds" to mine,
                "activityId" to detail.id
            )
        )
            .io2Ui()
            .subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(bean: XBaseEntity<Any>) {
                    toGroupConversation(
                        this@toTalkTogether,
                        detail.groupId.toString(),
                        detail.groupName ?: "",
                        detail.groupIcon ?: ""
                    )
                }
            })
    } else {
        toGroupConversation(
            this,
            detail.groupId.toString(),
            detail.groupName ?: "",
            detail.groupIcon ?: ""
        )
    }
}

/**
 * 评论
 */

/** [setupComment] with the activity first. */
@JvmName("setupCommentOf")
fun setupComment(activity: Activity, detail: DoingBean, commentLayout: View) = activity.setupComment(detail, commentLayout)

/**
 * The comment section is visible only when the comment list is non-null and non-empty, but the
 * adapter is installed either way so that showDoingComment can later find and append to it.
 */
fun Activity.setupComment(detail: DoingBean, commentLayout: View) {
    if (detail.activityCommentModels?.isNotEmpty() == true) {
        setVisibleOrGone(commentLayout, true)
    } else {
        setVisibleOrGone(commentLayout, false)
    }
    val rvComment = commentLayout.findViewById<RecyclerView>(R.id.rv_comment)
    // Turning off nested scrolling lets the list scroll together with the enclosing scroll view
    // instead of on its own.
    rvComment.isNestedScrollingEnabled = false
    val commentAdapter =
        object : BaseQuickAdapter<ActivityCommentModel, BaseViewHolder>(
            R.layout.item_doing_comment,
            detail.activityCommentModels
        ) {
            override fun convert(helper: BaseViewHolder, item: ActivityCommentModel) {
                helper.setImageFromUrl(R.id.iv_head_icon, item.iconUrl)
                helper.setText(R.id.tv_name, item.userName)
                helper.setText(R.id.tv_comment, item.comment)
                helper.setText(R.id.tv_time, item.createTime?.dateFormat())
                // Every row except the last shows a divider. With 3 comments, rows 0 and 1 show
                // one and row 2 does not.
                helper.setVisible(R.id.divider, helper.layoutPosition != data.size - 1)
                helper.addOnClickListener(R.id.iv_head_icon)
            }
        }

    commentAdapter.setOnItemChildClickListener { adapter, view, position ->
        if (view.id == R.id.iv_head_icon) {
            // The clicked row's user id opens that user's profile screen.
            toInfoAct(this, commentAdapter.data[position].userId.toString())
        }
    }
    rvComment.adapter = commentAdapter
}

/**
 * Shows a dialog for writing a comment. The comment is posted with type 1, and on success it is
 * appended to the comment list already on screen.
 */
fun Activity.showDoingComment(id: String?) {
    val alertDialog = AlertDialog.Builder(this).create()
    val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_doing_comment, null)
    dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
        alertDialog.dismiss()
    }
    dialogView.findViewById<View>(R.id.tv_commit).setOnClickListener {
        val view = dialogView.findViewById<TextView>(R.id.et_comment)

        // Blank input shows a toast and sends nothing, and the dialog stays open.
        if (view.currentText().isNullOrEmpty()) {
            showToast(this, "评论内容不能为空")
            return@setOnClickListener
        }
        api().doingCommentOrComplaint(
            mapOf(
                "type" to 1,
                "activityId" to id,
                "comment" to view.currentText()
            )
        )
            .io2Ui()
            .subscribe(object : XBaseObserver<ActivityCommentModel>(this) {
                override fun onSuccess(bean: XBaseEntity<ActivityCommentModel>) {
                    showToast(this@showDoingComment, bean.message)
                    val item = bean.data!!
                    // Reveals the comment section in case it was hidden because the list started
                    // out empty.
                    val llLayout = findViewById<View>(R.id.layout_comment)
                    if (llLayout.visibility == View.GONE) {
                        llLayout.visibility = View.VISIBLE
                    }
                    val rvComment = findViewById<RecyclerView>(R.id.rv_comment)

                    val commentAdapter =
                        rvComment.adapter as BaseQuickAdapter<ActivityCommentModel, BaseViewHolder>
                    if (commentAdapter.data.isEmpty()) {
                        commentAdapter.setNewData(mutableListOf(item))
                    } else {
                        commentAdapter.addData(item)
                        // After adding, the former last row sits at size - 2. Rebinding it makes
                        // its divider show. With 3 comments, adding one gives size 4, and row 2 is
                        // rebound.
                        commentAdapter.notifyItemChanged(commentAdapter.data.size - 2)
                    }
                    // Int.MAX_VALUE is clamped to the bottom of the content, so the new comment
                    // scrolls into view.
                    findViewById<NestedScrollView>(R.id.nestedScrollView).smoothScrollTo(
                        0,
                        Int.MAX_VALUE
                    )

                    // The dialog closes only on success, so after a failed post the typed text is
                    // still there.
                    alertDialog.dismiss()
                }
            })
    }
    // The view is set before show() so it is part of the dialog when it is displayed.
    alertDialog.setView(dialogView)
    alertDialog.show()
    // The dialog width is scaled to 70% of the screen width, so 1000 becomes 700. This is
    // set after the view is attached and the dialog is shown.
    alertDialog.window.attributes.apply {
        val w = (resources.displayMetrics.widthPixels * 0.7).toInt()
        width = w
    }.let {
        // Assigning the attributes back is what makes the window apply the new width.
        alertDialog.window.attributes = it
    }
}

/**
 * Sets up the topping button. While the top end time lies in the future, the button is disabled
 * with status text and no listener is added. Otherwise clicking re-fetches the activity so that
 * the balance, cost and membership used below are current.
 */
fun Activity.setupTop(tvGo: TextView, container: ViewGroup, detail: DoingBean) {
    if (detail.topEndTime.isTop()) {
        tvGo.isEnabled = false
        tvGo.text = "已开启活动推荐"
    } else {
        tvGo.isEnabled = true
        tvGo.text = "顶一下"
        tvGo.setOnClickListener { _ ->
            api().doingDetail(mapOf("id" to detail.id))
                .io2Ui()
                .subscribe(object : XBaseObserver<DoingBean>(this) {
                    override fun onSuccess(bean: XBaseEntity<DoingBean>) {
                        bean.data!!.apply {
                            val total = coinAmount ?: 0
                            val cost = cost ?: 0

                            // A user counts as a member when either isVip or vipType is non-zero.
                            // Null values are not compared to 0 here.
                            val canJump = isVip != 0 || vipType != 0

                            // Members get a popup with a single action that tops the activity for
                            // free. Non-members get the same popup plus a second action that pays
                            // with coins.
                            if (canJump) {
                                showPopup(
                                    container, "提示",
                                    "开启活动置顶，将此活动置于活动\n中心精选活动位置，为期一天\n会员免费置顶,非会员需消耗${cost}枚生意币",
                                    Param(
                                        "",
                                        if (canJump) "套餐服务免费置顶" else "购买套餐服务免费置顶",
                                        true
                                    ) to {
                                        if (canJump) {
                                            toptop(id)
                                        } else {
                                            toAct(this@setupTop, VipMemberAct::class.java)
                                        }
                                    }
                                )
                            } else {
                                showPopup(
                                    container, "提示",
                                    "开启活动置顶，将此活动置于活动\n中心精选活动位置，为期一天\n会员免费置顶,非会员需消耗${cost}枚生意币",
                                    Param(
                                        "",
                                        if (canJump) "套餐服务免费置顶" else "购买套餐服务免费置顶",
                                        true
                                    ) to {
                                        if (canJump) {
                                            toptop(id)
                                        } else {
                                            toAct(this@setupTop, VipMemberAct::class.java)
                                        }
                                    },
                                    Param("", "消耗生意币置顶", true) to {
                                        // Missing amounts default to 0. With a balance of 5 and a
                                        // cost of 3, the payment dialog appears. With a balance of
                                        // 2, the insufficient-coins dialog appears and leads to
                                        // the coin purchase screen. If both are null, 0 >= 0 picks
                                        // the payment dialog.
                                        if (total >= cost) {

                                            showAlertDialog(
                                                "支付生意币", decorateContent(cost, total),
                                                Param("", "支付") to {
                                                    toptop(detail.id)

                                                }
                                            )
                                        } else {
                                            showAlertDialog(
                                                "生意币不足",
                                                decorateContent(cost, total),
                                                Param("", "去购买") to {
                                                    toAct(this@setupTop, BusinessCoinActivity::class.java)

                                                }
                                            )
                                        }
                                    }
                                )
                            }

                        }
                    }
                })
        }
    }
}

/**
 * Builds the two-line dialog body from the cost and the balance exactly as passed in. With cost 3
 * and total 10, it shows 3 and 10.
 */
private fun decorateContent(cost: Int, total: Int): String {
    return "支付：${cost}枚生意币\n剩余：${total}枚生意币"
}

/**
 * Tops the activity on the server. On success it posts a DoingRefreshEvent so subscribers reload,
 * then shows the server's message. A null id is sent as the text "null".
 */
private fun Activity.toptop(id: Int?) {
    api().topForDoing(id.toString())
        .io2Ui()
        .subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(bean: XBaseEntity<Any>) {
                EventBus.getDefault().post(DoingRefreshEvent())
                showToast(this@toptop, bean.message)
            }
        })
}

/**
 * True only when the string parses in the given pattern and that moment is strictly after now.
 * Null or unparsable input gives false. Parsing uses the default locale and SimpleDateFormat's
 * default lenient mode.
 */
fun String?.isTop(): Boolean {
    val dateFormat = this ?: return false
    val now = Date()
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val topTime = try {
        simpleDateFormat.parse(dateFormat)
    } catch (e: ParseException) {
        return false
    }
    return if (now.before(topTime)) {
        true
    } else {
        false
    }
}

/** The same, as the publish screens call it: their [title] is the entry, a null target the default one. */
@JvmName("toMyDoingPublishActFrom")
fun Context.toMyDoingPublishAct(target: String? = null, title: String) =
    toMyDoingPublishAct(target ?: "我的发布", title)

/**
 * Opens the publish or join list with the extra type 0, passing target and entry together as the
 * title pair. Calling with no arguments uses both defaults.
 */
fun Context.toMyDoingPublishAct(target: String = "我的发布", entry: String = "活动") {
    toActivityWithData(
        this,
        MyDoingPublishOrJoinAct::class.java,
        data = {
            it.putExtra("type", 0)
        },
        textPair = target to entry,
        hasTitle = true
    )
}
