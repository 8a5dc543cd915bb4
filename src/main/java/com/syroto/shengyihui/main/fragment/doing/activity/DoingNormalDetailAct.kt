/*
 * Shows one event's detail screen for a regular user. The event id comes from the launching
 * intent, the detail is requested from the API, and the returned DoingBean is stored in detail and
 * rendered by setupData. The top bar's complaint and share actions and the ShareDoingEvent handler
 * all act on doingId, while DoingRefreshEvent reruns the same request so every view is filled
 * again. Activity results are forwarded with detail only after a request has succeeded, because
 * detail stays unassigned until then.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupImageList
import com.syroto.shengyihui.main.fragment.doing.activity.ext.date2LastTime
import com.syroto.shengyihui.main.fragment.doing.activity.ext.dateRangFormat
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupShare
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setComplaintEntryGoneIfDoingIsSelf
import com.syroto.shengyihui.main.fragment.doing.activity.ext.onResultSendDoing
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupComment
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupBottomForNormal
import com.syroto.shengyihui.main.fragment.doing.adapter.setupDoingContact
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.doing.bean.isZero
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.utitls.kotlin.showComplaintDialog
import com.syroto.shengyihui.utitls.kotlin.event.DoingRefreshEvent
import com.syroto.shengyihui.utitls.kotlin.event.ShareDoingEvent
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.act_doing_normal_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description：活动普通用户界面
 */
class DoingNormalDetailAct : BaseAct() {

    /**
     * Set from the intent in initView. The request, complaint and share actions all use it, so it
     * must be set before initDataAndEvent runs the request.
     */
    private var doingId = 0
    /**
     * Assigned in onSuccess just before setupData is called. setupData reads scale from this
     * field, so that order must stay.
     */
    lateinit var detail: DoingBean

    override fun layoutId(): Int {
        return R.layout.act_doing_normal_detail

    }

    override fun initView() {
        // The lambdas read doingId when tapped, not now, so they see the id read on the next line.
        initTopBar("活动详情", false, "投诉", { showComplaintDialog(this,type = 2,id = doingId.toString()) }, "分享", {setupShare(this,doingId)})

        // A missing "id" extra falls back to 1.
        doingId = intent.getIntExtra("id", 1)
        // 动态计算Banner的高度
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // Integer math multiplies before dividing so no precision is lost early. For example, a
        // 1080 px wide display gives 1080 * 7 / 20 = 378 px of banner height.
        val height = display.width * 7 / 20
        val banner = findViewById<Banner>(R.id.banner)
        // Replaces the banner's layout params with full width and the computed height.
        banner.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }


    override fun initDataAndEvent() {
        obtainData()
    }

    private fun obtainData() {
        // Each call issues a fresh request. A later success assigns detail again and rerenders
        // every view from the new bean.
        api().doingDetail(mapOf("id" to doingId))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        t.data.let {
                            // The cast throws if data is not a DoingBean, so setupData only ever
                            // receives a bean of that type.
                            val bean = t.data as DoingBean
                            detail = bean
                            setupData(bean)
                        }
                    }
                })
    }

    /**
     * Runs on the main thread and uses doingId rather than detail, so sharing works even before
     * the detail has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShare(event: ShareDoingEvent) {
        setupShare(this,doingId)
    }

    /**
     * Fetches the detail again and rerenders the whole screen. setupData sets each field again, so
     * repeated calls replace the earlier values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnRefreshData(event: DoingRefreshEvent) {
        obtainData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // detail is lateinit and only assigned after the detail request succeeds; a result
        // arriving before that is skipped.
        if (::detail.isInitialized) onResultSendDoing(this,requestCode, resultCode, data, detail)
    }


    /**
     * 根据状态切换顶部样式
     */
    @SuppressLint("SetTextI18n")
    private fun setupData(doing: DoingBean) {
        setComplaintEntryGoneIfDoingIsSelf(this,doing)
        //banner
        banner.setupImageList(doing.images?.map { it?.imgUrl!! })


        // For example, a fee of 50 shows "￥50", and a zero fee shows "免费".
        tv_price.text = if (doing.fee.isZero()) "免费" else "￥${doing.fee}"
        // Checks fee, as the price above does; the unit text is still set below either way.
        if (doing.fee.isZero()) {
            // 免费时隐藏单位
            tv_price_unit.visibility = View.GONE
        }
        tv_price_unit.text = "/人"
        // Reads the field detail rather than the doing parameter. Both hold the same bean because
        // obtainData assigns detail just before calling setupData.
        tv_scale.text = "规模${this.detail.scale}人"
        tv_join_number.text = "累计报名${doing.joinNumber}人"
        // Only status 1 gets the enabled backgrounds and the countdown text built from
        // joinEndTime. Every other status, including unknown ones, gets the disabled backgrounds
        // and the normal text color on tv_status.
        when (doing.status) {
            1 -> {
                findViewById<ConstraintLayout>(R.id.layout_doing_top_left).setBackgroundResource(R.drawable.bg_doing_top_left_enable)
                findViewById<LinearLayout>(R.id.layout_doing_top_right).setBackgroundResource(R.drawable.bg_doing_top_right_enable)
                findViewById<TextView>(R.id.tv_date_sign).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_date_sign).text = date2LastTime(doing.joinEndTime)
            }
            else -> {
                findViewById<ConstraintLayout>(R.id.layout_doing_top_left).setBackgroundResource(R.drawable.bg_doing_top_left_disable)
                findViewById<LinearLayout>(R.id.layout_doing_top_right).setBackgroundResource(R.drawable.bg_doing_top_right_disable)
                findViewById<TextView>(R.id.tv_status).setTextColor(resources.getColor(R.color.find_text_normal))
            }
        }

        // The label for status 1 introduces the countdown shown in tv_date_sign. Codes 0, 2, 3, 6
        // and 7 map to fixed labels, and any other value shows "未知".
        tv_status.text = when (doing.status) {
            1 -> "距报名结束还剩"
            0 -> "审核中"
            2 -> "审核失败"
            7 -> "活动已结束"
            6 -> "活动报名结束"
            3 -> "活动已下架"
            else -> "未知"
        }

        tv_doing_name.text = doing.name
        // dateRangFormat combines the start and end times into a single range text.
        tv_doing_date_range.text = "活动时间：${dateRangFormat(doing.startTime, doing.endTime)}"
        tv_doing_address.text = "活动地址：${doing.address}"
        tv_doing_intro.text = doing.intro

        //联系人
        rv_contact.setupDoingContact(doing.activityLinkmanModels?.toMutableList())
        // Contacts, comments and the bottom bar are filled by helpers that take this activity and
        // the bean. The comment helper also receives this container to fill.
        val layoutComment = findViewById<LinearLayout>(R.id.layout_comment)
        //评论
        setupComment(this,doing,layoutComment)

        //底部样式
        setupBottomForNormal(this,doing)
    }

}
