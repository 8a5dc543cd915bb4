/*
 * Shows the user's influence score history as a paged list, under a header panel with the current
 * score, a daily sign-in button and links to ranking and tasks. initView styles the status bar,
 * builds the list and header, ties the top bar's look to scroll offset, wires pull-to-refresh and
 * load-more, and may fetch a banner dialog once per calendar day. initDataAndEvent then loads the
 * first page. The shared `page` counter drives obtainData: refresh and sign-in reset it to 1, and
 * each successful response advances it. Score and sign-in state are cached in SPUtils and read
 * when the header is built.
 */
package com.syroto.shengyihui.main.fragment.effect

import android.graphics.Color
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.main.fragment.effect.Ext.showImageDialog
import com.syroto.shengyihui.main.fragment.effect.bean.EffectRecord
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.home.bean.HomeBean
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.addCount
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.Calendar

class MyEffectAct : BaseAct() {

    /**
     * Next page number to request; set back to 1 to replace the list, incremented after every
     * successful response in obtainData.
     */
    var page = 1

    /**
     * Day of year (1–366) when the banner dialog last appeared; the default 0 never matches a real
     * day, so a fresh install always qualifies.
     */
    var lastDayDialogShow = 0
    private lateinit var mAdapter: BaseQuickAdapter<EffectRecord, BaseViewHolder>

    override fun layoutId() = R.layout.act_my_effect

    override fun initView() {
        steepStatusBar()
        findViewById<ImageView>(R.id.top_bar_back).setOnClickListener { finish() }
        // initRv creates the adapter and header before setupOnTopBar attaches its scroll listener
        // to the same RecyclerView.
        initRv()
        setupOnTopBar()

        findViewById<SmartRefreshLayout>(R.id.refresh).apply {
            setOnRefreshListener {
                // Resetting to page 1 makes obtainData replace the list instead of appending to
                // it.
                page = 1
                obtainData()
            }
            setOnLoadmoreListener { obtainData() }
        }

        val userId = SPUtils.get(this, MyContains.USER_ID, "")

        lastDayDialogShow  = SPUtils.get(this, "last_day_effect_dialog", 0)

        val calendar = Calendar.getInstance()
        // Only the day-of-year number is compared: stored 37 and today 37 skips the request, while
        // today 38 fetches it.
        val today = calendar.get(Calendar.DAY_OF_YEAR)

        // the banner dialog is shown at most once a day
        if (today != lastDayDialogShow) {
            api().effectDialogData().io2Ui().subscribe(
                object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val data = t.data as List<HomeBean.DataBean.BannerBean?>
                        if (data.isEmpty()) {
                            return
                        }
                        // Only the last entry is used; if it is null, nothing is shown and the day
                        // is not recorded.
                        val bean = data.last() ?: return
                        showImageDialog(
                            bean.imgurl,
                            bean.linkurl + "?userId=" + userId,
                            bean.title
                        )
                        // The day is saved only after the dialog is shown, so a failed request or
                        // an empty list leaves it eligible again on the next open.
                        SPUtils.set(this@MyEffectAct, "last_day_effect_dialog", today)
                    }

                }
            )
        }

    }

    private fun setupOnTopBar() {
        // Running total of vertical scroll, since each callback reports only the change; scrolling
        // 300px down then 100px up leaves 200.
        var currentY = 0
        findViewById<RecyclerView>(R.id.rv_effect).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentY += dy
                // At or past 240dp the bar turns white with dark text, a gray back icon and a
                // divider; below it, the bar is transparent with white text. Both styles are
                // reapplied on every scroll event.
                if (currentY >= dp2px(240)) {
                    findViewById<RelativeLayout>(R.id.top_bar).setBackgroundColor(Color.parseColor("#ffffff"))
                    (findViewById<View>(R.id.top_bar_title) as TextView).setTextColor(Color.parseColor("#323232"))
                    findViewById<ImageView>(R.id.top_bar_back).setImageResource(R.mipmap.icon_xq_back_gray)
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23; it gives dark status-bar icons
                    // over the white bar, while LAYOUT_FULLSCREEN keeps content drawn under the
                    // status bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val decor = window.decorView
                        decor.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    findViewById<View>(R.id.top_bar_line).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.top_bar_back).setImageResource(R.mipmap.ic_arrow_back_white)
                    (findViewById<View>(R.id.top_bar_title) as TextView).setTextColor((Color.parseColor("#ffffff")))
                    findViewById<RelativeLayout>(R.id.top_bar).setBackgroundColor(Color.parseColor("#00000000"))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val decor = window.decorView
                        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    findViewById<View>(R.id.top_bar_line).visibility = View.GONE
                }
            }
        })
    }

    private fun initTopPanel(header: View) {

        // Cached score shown until a sign-in updates it; sign-in adds to this value as read here.
        val effectNum = SPUtils.get(this, MyContains.EFFECT_CURRENT_NUM, 0)
        val effectNumView = header.findViewById<TextView>(R.id.effect_num)
        val rankLayout = header.findViewById<View>(R.id.layout_effect_rank)
        val earnLayout = header.findViewById<View>(R.id.layout_effect_earn)
        val effectSignView = header.findViewById<TextView>(R.id.effect_sign)
        effectNumView.text = effectNum.toString()

        rankLayout.setOnClickListener {
            addCount("我的行业影响力","排行榜")
            toAct(EffectRankAct::class.java)
        }
        earnLayout.setOnClickListener {
            addCount("我的行业影响力","获取影响力")
            toAct(EffectTaskAct::class.java)
        }

        // Cached sign-in flag decides whether the button starts enabled.
        val effectIsSign = SPUtils.get(this, MyContains.EFFECT_IS_SIGN, 0)
        setupSignStatus(effectIsSign, effectSignView)

        effectSignView.setOnClickListener {
            addCount("我的行业影响力","签到")
            api().effectSign().io2Ui().subscribe(
                object : XBaseObserver<Any>(this@MyEffectAct) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val data = t.data as EffectRecord
                        // New total is the score read when the header was built plus the reward,
                        // e.g. 120 + 5 shows 125, and that total is written back to the cache.
                        val current = effectNum + data.score
                        effectNumView.text = current.toString()
                        SPUtils.set(this@MyEffectAct, MyContains.EFFECT_CURRENT_NUM, current)
                        SPUtils.set(this@MyEffectAct, MyContains.EFFECT_IS_SIGN, 1)
                        // Disabling the button here blocks a second sign-in tap on this screen.
                        setupSignStatus(1, effectSignView)
                        // Reload from the first page so the new sign-in record appears at the top.
                        page = 1
                        obtainData()
                    }
                }
            )
        }
    }

    /**
     * Only status 1 counts as signed in; any other value, including the default 0, leaves the
     * button enabled.
     */
    private fun setupSignStatus(status: Int, effect_sign: TextView) {
        if (status == 1) {
            effect_sign.isEnabled = false
            effect_sign.text = "已签到"
        } else {
            effect_sign.isEnabled = true
            effect_sign.text = "签到"
        }
    }

    private fun initRv() {
        mAdapter = object : BaseQuickAdapter<EffectRecord, BaseViewHolder>(R.layout.effect_record_item) {
            override fun convert(helper: BaseViewHolder, item: EffectRecord) {
                helper.setText(R.id.msg, item.describe)
                // Keeps the first 16 characters of createTime; a null time stays null.
                helper.setText(R.id.time, item.createTime?.substring(0, 16))

                helper.getView<TextView>(R.id.effect_num).apply {
                    // Type 1 is shown as a gain in orange and every other type as a deduction in
                    // gray: score 5 shows "+5" or "-5".
                    if (item.type != 1) {
                        setTextColor(Color.parseColor("#323232"))
                        text = "-" + item.score
                    } else {
                        setTextColor(Color.parseColor("#F86824"))
                        text = "+" + item.score
                    }
                }

                helper.getView<ImageView>(R.id.icon).setImageFromUrl(item.iconUrl)
            }
        }
        // Inflated without a parent so the adapter can own it; initTopPanel binds it before it is
        // attached.
        val header = LayoutInflater.from(this).inflate(R.layout.header_act_my_effect, null)
        initTopPanel(header)
        with(mAdapter) {
            addHeaderView(header)
            val emptyView = LayoutInflater.from(this@MyEffectAct).inflate(R.layout.empty_effect_record, null)
            emptyView.findViewById<View>(R.id.btn_earn_effect).setOnClickListener {
                toAct(EffectTaskAct::class.java)
            }
            setEmptyView(emptyView)
            // Keeps the header visible together with the empty view when there are no records.
            setHeaderAndEmpty(true)
        }


        findViewById<RecyclerView>(R.id.rv_effect).apply {
            layoutManager = LinearLayoutManager(this@MyEffectAct)
            adapter = mAdapter
        }
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    private fun obtainData() {
        api().effectRecord(mapOf(
            "startPage" to page
        )).io2Ui().subscribe(
            object : XBaseObserver<Any>(this@MyEffectAct) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    val page = t.data as Page<EffectRecord>
                    if (this@MyEffectAct.page == 1) {
                        // An empty first page hides the header's all-records label and turns off
                        // load-more; a non-empty one shows the label and turns load-more back on.
                        if (page.data.isEmpty()) {
                            mAdapter.setNewData(page.data)
                            mAdapter.headerLayout.findViewById<View>(R.id.tv_all_record).visibility =
                                View.GONE
                            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadmore(false)
                        } else {
                            mAdapter.headerLayout.findViewById<View>(R.id.tv_all_record).visibility =
                                View.VISIBLE
                            mAdapter.setNewData(page.data)
                            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadmore(true)
                        }
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()

                    } else if (this@MyEffectAct.page > page.countPage) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                    } else {
                        mAdapter.addData(page.data)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                    }
                    // Advanced in every branch, so the next load-more asks for the following page.
                    this@MyEffectAct.page += 1
                }

            }
        )
    }

    /**
     * Lets the top bar draw under a transparent status bar: from Lollipop, a transparent
     * status-bar color plus LAYOUT_FULLSCREEN; on KitKat, translucent status and navigation flags.
     * Models whose name contains "HUAWEI" also get the translucent status flag.
     */
    fun steepStatusBar() {
        val mBuild = Build.MODEL
        val mTextView = findViewById<View>(R.id.top_bar_title) as TextView
        if (mBuild != null && mBuild.contains("HUAWEI")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                val flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                attributes.flags = attributes.flags or flagTranslucentStatus
                attributes.flags = attributes.flags or flagTranslucentNavigation
                window.attributes = attributes
            }
        }
    }

    companion object {

        /**
         * Same category text that the panel's addCount calls use.
         */
        const val ENTRY = "我的行业影响力"
    }
}
