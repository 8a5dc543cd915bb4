/*
 * Shows the detail screen of a sale-type activity. initView reads the activity id from the
 * launching intent. initDataAndEvent then requests the detail from the API, and setupData fills
 * the banner, marquee, price, status and the lower sections, most of them through extension
 * helpers. The fetched bean is kept in detail so that later activity results can be forwarded with
 * it. Event-bus events either re-run sharing or reload the same id.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.content.Intent
import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.activity.ext.date2LastTime
import com.syroto.shengyihui.main.fragment.doing.activity.ext.onResultSendDoing
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setComplaintEntryGoneIfDoingIsSelf
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupBottomForSale
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupComment
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupDoingSponsor
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupImageList
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupJoinBuy
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupShare
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.doing.bean.isZero
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.utitls.kotlin.event.DoingRefreshEvent
import com.syroto.shengyihui.utitls.kotlin.event.ShareDoingEvent
import com.syroto.shengyihui.utitls.kotlin.showComplaintDialog
import com.marquee.dingrui.marqueeviewlib.MarqueeView
import com.youth.banner.Banner
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 销售类活动详情
 */
class DoingSaleDetailAct : BaseAct() {
    /**
     * Holds 0 until initView copies the intent extra. The request and both top-bar actions all
     * read this field.
     */
    private var doingId: Int = 0
    /**
     * Assigned only after a successful fetch, so any read must be guarded by isInitialized.
     */
    lateinit var detail: DoingBean

    override fun layoutId(): Int {
        return R.layout.act_doing_sale_detail
    }

    override fun initView() {
        // The lambdas read doingId when tapped, not when created, so they see the value assigned
        // on the line below.
        initTopBar("活动详情", false, "投诉", {
            showComplaintDialog(this, 2, doingId.toString())
        }, "分享", {
            setupShare(this, doingId)
        })
        // If the intent carries no "id" extra, the screen loads activity 1.
        doingId = intent.getIntExtra("id", 1)
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    /**
     * Each ShareDoingEvent re-runs sharing for the current id on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShare(event: ShareDoingEvent) {
        setupShare(this, doingId)
    }

    /**
     * A refresh refetches the detail and re-renders the whole screen, replacing detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnRefreshData(event: DoingRefreshEvent) {
        obtainData()
    }

    private fun obtainData() {
        // The body is a single-entry map keyed "id". Only onSuccess is overridden, so failures are
        // left to XBaseObserver.
        api().doingDetail(mapOf("id" to doingId))
                .io2Ui()
                .subscribe(object : XBaseObserver<DoingBean>(this) {
                    override fun onSuccess(t: XBaseEntity<DoingBean>) {
                        val bean = t.data as DoingBean
                        // Stored before rendering so onActivityResult can use it even while
                        // setupData is still running.
                        detail = bean
                        setupData(bean)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before the first successful fetch are dropped.
        if (::detail.isInitialized) {
            onResultSendDoing(this, requestCode, resultCode, data, detail)
        }
    }

    private fun setupData(doing: DoingBean) {
        setComplaintEntryGoneIfDoingIsSelf(this, doing)
        val bannerView = findViewById<Banner>(R.id.banner)
        // A null images list is passed on as null rather than as an empty list.
        setupImageList(bannerView, doing.images?.map { it?.imgUrl!! })



        // A null or empty title hides the whole marquee container instead of showing blank text.
        if (doing.promotionTitle.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.layout_marquee).visibility = View.GONE
        } else {
            val marqueeView = findViewById<MarqueeView>(R.id.marquee_view)
            marqueeView.setContent(doing.promotionTitle)
        }
        // A zero price shows 免费 and hides the unit and original price. For example, 0 becomes "免费"
        // and 12.5 becomes "￥12.5".
        findViewById<TextView>(R.id.tv_price).text = if (isZero(doing.promotionPrice)) "免费" else "￥${doing.promotionPrice}"
        if (isZero(doing.promotionPrice)) {
            findViewById<TextView>(R.id.tv_price_unit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price_origin).visibility = View.GONE
        }
        // The unit and original price are still filled in even when they were hidden above.
        findViewById<TextView>(R.id.tv_price_unit).text = "/${doing.unit}"
        findViewById<TextView>(R.id.tv_price_origin).apply {
            // Assigning the flags replaces any existing ones, leaving anti-aliasing plus
            // strike-through for the crossed-out original price.
            paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            text = "￥${doing.originalPrice}"
        }
        // Status 1 gets the enabled backgrounds and a time-left label computed from endTime. Every
        // other status gets the disabled backgrounds and greyed status text.
        when (doing.status) {
            1 -> {
                findViewById<ConstraintLayout>(R.id.layout_doing_top_left)
                        .setBackgroundResource(R.drawable.bg_doing_top_left_enable)
                findViewById<LinearLayout>(R.id.layout_doing_top_right)
                        .setBackgroundResource(R.drawable.bg_doing_top_right_enable)
                findViewById<TextView>(R.id.tv_date_sign).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_date_sign).text = date2LastTime(doing.endTime)
            }
            else -> {
                findViewById<ConstraintLayout>(R.id.layout_doing_top_left)
                        .setBackgroundResource(R.drawable.bg_doing_top_left_disable)
                findViewById<LinearLayout>(R.id.layout_doing_top_right)
                        .setBackgroundResource(R.drawable.bg_doing_top_right_disable)
                findViewById<TextView>(R.id.tv_status).setTextColor(resources.getColor(R.color.find_text_normal))
            }
        }
        // Only status 1 pairs its label with the countdown shown in tv_date_sign. Any code not
        // listed here, such as 4 or 5, reads "未知".
        findViewById<TextView>(R.id.tv_status).text = when (doing.status) {
            0 -> "审核中"
            1 -> "距结束还剩"
            2 -> "审核失败"
            3 -> "活动已下架"
            6 -> "活动报名结束"
            7 -> "活动已结束"
            else -> "未知"
        }
        findViewById<TextView>(R.id.tv_doing_name).text = doing.name
        findViewById<TextView>(R.id.tv_min_buy).text = "最低采购${doing.minimumNumber}"
        // The per-person minimum is written only when group booking is allowed (value 1).
        if (doing.isAllowGroupBook == 1) {
            findViewById<TextView>(R.id.tv_min_buy_per_person).text = "单人最低采购${doing.singleMinimumNumber}"
        }
        findViewById<TextView>(R.id.tv_industry).text = doing.industryName.toString()
        findViewById<TextView>(R.id.tv_address).text = doing.address.toString()

        findViewById<TextView>(R.id.tv_doing_intro).text = doing.moreRequire
        // The sponsor, join-buy, comment and bottom-bar sections are each filled by their own
        // helper from the same bean.
        setupDoingSponsor(this, doing, findViewById(R.id.rv_sponsor))
        setupJoinBuy(this, doing)
        setupComment(this, doing, findViewById(R.id.layout_comment))
        setupBottomForSale(this, doing)
    }

    private fun toTalkTogether() {
        showToast(this, "to talk")
    }


}
