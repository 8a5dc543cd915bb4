/*
 * Fills the sale-activity detail screen from a DoingBean: the sponsor card, the join-buy
 * participant list and the bottom action bar. Each screen part branches on whether the logged-in
 * user id read from SPUtils as a string equals detail.userId.toString(), and then on
 * detail.status, detail.myselfIsJoin and detail.isAllowGroupBook. Cancel actions call
 * joinBuyCancel and, on success, only post a DoingRefreshEvent on EventBus, so reloading the
 * detail is left to that event's subscriber. Each plain function takes the Activity first and
 * renames its JVM name with @JvmName, because it would otherwise compile to the same static
 * signature as the extension it forwards to.
 */
package com.syroto.shengyihui.main.fragment.doing.activity.ext

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.doing.activity.JoinBuyAct
import com.syroto.shengyihui.main.fragment.doing.bean.ActivityPromotionRecordModel
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.setupCirclePersonWithFollow
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toConversation
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.main.fragment.find.ext.toTel
import com.syroto.shengyihui.main.fragment.user.userinfo.CheckLogin
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.event.DoingRefreshEvent
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.torrerio.Param
import com.torrerio.showAlertDialog

import org.greenrobot.eventbus.EventBus

/** [setupDoingSponsor] with the activity first. */
@JvmName("setupDoingSponsorOf")
fun setupDoingSponsor(activity: Activity, detail: DoingBean, recyclerView: RecyclerView) = activity.setupDoingSponsor(detail, recyclerView)

/**
 * 采购工作详情 页面，发起人信息
 */
fun Activity.setupDoingSponsor(detail: DoingBean, recyclerView: RecyclerView) {

    // Wraps the sponsor as a one-element Person list; detail.userId!! throws if the id is null,
    // missing texts become "", and a null relationType counts as 0.
    recyclerView.setupCirclePersonWithFollow(
        listOf(
            Person(
                userId = detail.userId!!,
                name = detail.userName ?: "",
                companyName = detail.companyName ?: "",
                iconUrl = detail.iconUrl ?: "",
                job = detail.job ?: "",
                address = detail.address ?: "",
                industryName = detail.industryName ?: "",
                isFollow = detail.relationType ?: 0,
                isVip = detail.isVip,
                vipType = detail.vipType,
                impact = detail.impactTotal.toString()
            )
        ), false
    )
}

/** [setupJoinBuy] with the activity first. */
@JvmName("setupJoinBuyOf")
fun setupJoinBuy(activity: Activity, detail: DoingBean) = activity.setupJoinBuy(detail)

/**
 * 实物售卖 参与拼单
 */
fun Activity.setupJoinBuy(detail: DoingBean) {

    val decorView = window.decorView
    // The stored id defaults to "", so a logged-out user never equals a sponsor id and falls into
    // the visitor branch.
    val userId = SPUtils.get(this, MyContains.USER_ID, "")

    // A null or empty record list hides the whole join-buy section, so both adapters below always
    // get a non-empty list.
    if (detail.activityPromotionRecordModels.isNullOrEmpty()) {
        decorView.findViewById<View>(R.id.layout_join_buy).visibility = View.GONE
    } else {

        decorView.findViewById<View>(R.id.layout_join_buy).visibility = View.VISIBLE

        // The sponsor branch uses the self layout with delete and phone actions; the other branch
        // shows names only.
        if (userId == detail.userId.toString()) {

            // 此采购是我的
            decorView.findViewById<TextView>(R.id.tv_have_join_buy).setVisibleOrGone(
                detail.myselfIsJoin == 1
            )

            // The count is the number of records, e.g. 3 records render as 已有3人参与拼单 with the 3
            // bold and red.
            decorView.findViewById<TextView>(R.id.tv_join_buy_title).text =
                Html.fromHtml("已有<strong><font color='#FE2A28'>${detail.activityPromotionRecordModels.size}</font></strong>人参与拼单")
            decorView.findViewById<RecyclerView>(R.id.rv_join_buy).let {
                // Turned off so the list scrolls with the enclosing page instead of on its own.
                it.isNestedScrollingEnabled = false
                val adapter = object : BaseQuickAdapter<ActivityPromotionRecordModel, BaseViewHolder>(
                    R.layout.item_sale_join_buy_self,
                    detail.activityPromotionRecordModels
                ) {

                    override fun convert(helper: BaseViewHolder, item: ActivityPromotionRecordModel) {
                        // The divider is hidden under the last row only: with 3 items, positions 0
                        // and 1 show it and position 2 does not.
                        helper.setVisible(R.id.divider, helper.layoutPosition != data.size - 1)
                        helper.setImageFromUrl(R.id.iv_head, item.iconUrl)
                        helper.setText(R.id.tv_name, item.userName)
                        // Quantity and unit are joined directly, e.g. minimumNumber 5 and unit 箱
                        // give 采购数量5箱.
                        helper.setText(R.id.tv_buy_number, "采购数量${item.minimumNumber}${detail.unit}")
                        helper.setText(R.id.tv_phone, item.phone)
                        helper.addOnClickListener(R.id.iv_head)
                        helper.addOnClickListener(R.id.tv_delete)
                        helper.addOnClickListener(R.id.tv_phone)
                        // Status 3 is the same for every row, so the delete button is hidden on
                        // all rows or on none.
                        if (detail.status == 3) {
                            helper.setVisible(R.id.tv_delete, false)
                        }
                    }

                }
                // Clicks from the child views registered in convert arrive here; position indexes
                // adapter.data, which is the same list as detail.activityPromotionRecordModels.
                adapter.setOnItemChildClickListener { _, view, position ->
                    when (view.id) {

                        R.id.iv_head -> {
                            toInfoAct(adapter.data[position].userId.toString())
                        }

                        R.id.tv_phone -> {
                            toTel(adapter.data[position].phone)
                        }

                        R.id.tv_delete ->
                            showAlertDialog(
                                "提示", "客户来之不易，\n您确定取消TA的拼团资格？",
                                Param("", "确认") to {
                                    // Cancels one participant by the record id; the list is not
                                    // edited locally and changes only when the refresh event leads
                                    // to a reload.
                                    api().joinBuyCancel(adapter.data[position].id.toString()).io2Ui()
                                        .subscribe(object : XBaseObserver<Any>(this) {
                                            override fun onSuccess(t: XBaseEntity<Any>) {
                                                EventBus.getDefault().post(DoingRefreshEvent())
                                            }
                                        })
                                }
                            )
                    }
                }
                it.adapter = adapter
            }

        } else {

            // 别人的采购
            decorView.findViewById<TextView>(R.id.tv_join_buy_title).text =
                Html.fromHtml("已有<strong><font color='#FE2A28'>${detail.activityPromotionRecordModels.size}</font></strong>人参与拼单")
            decorView.findViewById<RecyclerView>(R.id.rv_join_buy).let {
                it.isNestedScrollingEnabled = false
                // Same stored id as userId above, read again from the RecyclerView's context; used
                // to show the quantity only on the viewer's own row.
                val mUserId = SPUtils.get(it.context, MyContains.USER_ID, "")
                val adapter = object : BaseQuickAdapter<ActivityPromotionRecordModel, BaseViewHolder>(
                    R.layout.item_sale_join_buy_other,
                    detail.activityPromotionRecordModels
                ) {
                    override fun convert(helper: BaseViewHolder, item: ActivityPromotionRecordModel) {
                        helper.setVisible(R.id.divider, helper.layoutPosition != data.size - 1)
                        helper.setImageFromUrl(R.id.iv_head, item.iconUrl)
                        helper.setText(R.id.tv_name, item.userName)
                        // Other participants' rows get an empty quantity, e.g. a visitor with id
                        // 42 sees 采购数量 only on the row whose userId is 42.
                        helper.setText(
                            R.id.tv_buy_number,
                            if (mUserId == item.userId.toString()) "采购数量${item.minimumNumber}${detail.unit}" else ""
                        )
                        helper.addOnClickListener(R.id.iv_head)
                    }
                }
                adapter.setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.iv_head -> {
                            toInfoAct(adapter.data[position].userId.toString())
                        }
                    }
                }
                it.adapter = adapter
            }
        }
    }
}

/** [setupBottomForSale] with the activity first. */
@JvmName("setupBottomForSaleOf")
fun setupBottomForSale(activity: Activity, detail: DoingBean) = activity.setupBottomForSale(detail)

fun Activity.setupBottomForSale(detail: DoingBean) {
    // The sponsor gets group-chat and top actions; everyone else gets call, message and
    // status-dependent actions.
    if (SPUtils.get(this, MyContains.USER_ID, "") == detail.userId.toString()) {

        // 是我的采购
        if ((detail.joinNumber ?: 0) > 0) {// 大于0 有用户参与
            // The group-chat entry appears only with at least one participant and status not 3;
            // otherwise its visibility is left as the layout sets it.
            if (detail.status != 3) {
                findViewById<ConstraintLayout>(R.id.layout_talk_together).let {
                    it.setVisibleOrGone(visible = true)
                    it.setOnClickListener { toTalkTogether(detail) }
                }
            }
        }

        // 我是采购发起人
        if (detail.status != 1) {
            // For the sponsor, any status other than 1 removes the whole bottom bar.
            findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
        } else {
            // 采购中
            findViewById<TextView>(R.id.tv_bottom_call).setVisibleOrGone(false)
            // While status is 1, the sponsor's call and message buttons are hidden and only
            // tv_bottom_go remains.
            findViewById<TextView>(R.id.tv_bottom_msg).setVisibleOrGone(false)
            setupTop(
                findViewById<TextView>(R.id.tv_bottom_go),
                findViewById<LinearLayout>(R.id.container),
                detail
            )
        }

    } else {

        // 我不是采购发起人
        findViewById<TextView>(R.id.tv_bottom_call).setOnClickListener {
            // Dialling runs only through CheckLogin.check; ACTION_DIAL opens the dialer with the
            // first linkman's phone, or an empty tel: URI when there is no linkman.
            CheckLogin.check(this) {
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${detail.activityLinkmanModels?.firstOrNull()?.phone ?: ""}")
                    )
                )
            }
        }
        findViewById<TextView>(R.id.tv_bottom_msg).setOnClickListener {
            // Opens a conversation with the sponsor using their id, name and icon, with a null
            // icon passed as "".
            detail.apply { toConversation(userId.toString(), userName, iconUrl ?: "") }
        }

        // Status 1 offers joining or contact, 3 removes the bar, 7 allows a comment only for
        // participants, and every other status removes the bar.
        when (detail.status) {
            // 采购中
            1 -> {
                // The join or quit button is set up only when group buying is allowed, with the
                // value 1.
                if (detail.isAllowGroupBook == 1) { // 采购允许拼团
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        setupJoinBuyForVisitor(this, detail)
                    }
                } else { // 采购不允许拼团
                    // Without group buying, tv_bottom_go itself opens the conversation, so the
                    // separate message button is hidden to avoid a duplicate.
                    findViewById<TextView>(R.id.tv_bottom_msg).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        text = "联系发起人"
                        setOnClickListener { detail.apply { toConversation(userId.toString(), userName, iconUrl ?: "") } }
                    }
                }
            }
            3 -> {
                findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
            }
            7 -> {
                if (detail.myselfIsJoin == 1) {
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        // The button is explicitly enabled before it is turned into the comment
                        // action for participants.
                        isEnabled = true
                        text = "评论"
                        setOnClickListener { showDoingComment(detail.id.toString()) }
                    }
                } else {
                    findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
                }
            }
            else ->
                findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
        }
    }
}

/**
 * 《拼单 or 退出拼单》
 */
private fun Activity.setupJoinBuyForVisitor(tv: TextView, detail: DoingBean) {
    // Used to find the current user's own record when quitting.
    val userId = SPUtils.get(this, MyContains.USER_ID, "")
    // myselfIsJoin 1 means the user already joined, so the button quits; any other value,
    // including null, offers joining.
    when (detail.myselfIsJoin) {
        1 -> {
            tv.apply {
                text = "退出拼团"
                setOnClickListener {
                    showAlertDialog(
                        "提示", "机不可失，失不再来！\n您确定取消此次采购拼团？",
                        Param("", "退出拼团") to {
                            // first needs a record whose userId string equals the stored id and
                            // throws NoSuchElementException otherwise; a null list or id reaches
                            // the API as "null".
                            detail.activityPromotionRecordModels?.first { it?.userId?.toString() == userId }?.id
                                .let {
                                    api().joinBuyCancel(it.toString()).io2Ui()
                                        .subscribe(object : XBaseObserver<Any>(this@setupJoinBuyForVisitor) {
                                            override fun onSuccess(t: XBaseEntity<Any>) {
                                                showToast(t.message)
                                                EventBus.getDefault().post(DoingRefreshEvent())
                                            }
                                        })
                                }
                        }
                    )
                }
            }

            // Participants also get the group-chat entry, the same as a sponsor with participants.
            findViewById<ConstraintLayout>(R.id.layout_talk_together).let {
                it.setVisibleOrGone(visible = true)
                it.setOnClickListener { toTalkTogether(detail) }
            }
        }
        else -> {
            tv.apply {
                text = "参与拼团"
                setOnClickListener {
                    // Joining happens in JoinBuyAct, which receives the activity id under the
                    // extra key id.
                    toActivityWithData(JoinBuyAct::class.java, {
                        it.putExtra("id", detail.id)
                    })
                }
            }

            // Non-participants have no group-chat entry.
            findViewById<ConstraintLayout>(R.id.layout_talk_together).setVisibleOrGone(false)
        }
    }
}
