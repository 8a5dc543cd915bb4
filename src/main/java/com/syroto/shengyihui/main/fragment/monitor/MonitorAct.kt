/*
 * Shows orders that match the user's monitored keywords. Each time the screen resumes, it fetches
 * the keyword list. Depending on whether any keywords exist and whether they are still effective,
 * it either shows an empty-state message or loads pages of orders into a recycler under a header
 * view. Pages build up in listData, keyed by startPage: pull-to-refresh restarts at page 1 and
 * load-more continues from the current page. initRecyclerData must run before getOrderData,
 * because it assigns the lateinit adapter.
 */
package com.syroto.shengyihui.main.fragment.monitor

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.home.adapter.HomeBjUserAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity
import com.syroto.shengyihui.main.fragment.monitor.bean.KeyWordData
import com.syroto.shengyihui.utitls.LockUtils
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.io.Serializable

class MonitorAct : BaseAct() {
    /**
     * Assigned in initRecyclerData; getOrderData calls it after each page arrives, so any fetch
     * before setup would fail.
     */
    private lateinit var adapter: BaseQuickAdapter<HomeCGBean.DataBeanX.DataBean, BaseViewHolder>
    /**
     * Set only when an order detail is opened, so the next onResume keeps the current list instead
     * of reloading; the other navigations clear it.
     */
    var returnForDetail = false
    /**
     * Rows the adapter displays; the click handler indexes into it by position, so it must stay in
     * the same order as the adapter.
     */
    private val listData = mutableListOf<HomeCGBean.DataBeanX.DataBean>()

    /**
     * Comma-joined names of the effective keywords, shown in the message when the first order page
     * comes back empty.
     */
    var keywords = ""
    /**
     * Page to request next; it goes up by one after each successful page and is reset to 1 by
     * onResume and by pull-to-refresh.
     */
    private var startPage = 1


    override fun layoutId() = R.layout.act_monitor

    override fun initView() {
        initTopBar("我的监控", false, "设置", {
            returnForDetail = false
            toAct(this, MonitorManagerAct::class.java)
        })
    }

    override fun initDataAndEvent() {
        initRecyclerData()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from a detail screen uses up the flag and skips the reload.
        if (returnForDetail) { returnForDetail = false; return }
        startPage = 1
        getData()
    }

    private fun getData() {
        io2Ui(api().keywordList()).subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(result: XBaseEntity<*>) {
                val data = result.data as KeyWordData
                when {
                    // The joined list is empty only when there are no effective and no expired
                    // keywords, meaning none were ever set.
                    data.effectiveList.plus(data.overTimeList).isEmpty() -> {
                        showNoDataView("小汇还没有收到您的监控指令哦~\n赶快监听您感兴趣的行业吧")
                        Glide.with(this@MonitorAct).load(R.mipmap.ic_monitor).into(findViewById<ImageView>(R.id.label))
                    }
                    // Keywords exist but all have expired, so their names are listed instead of
                    // loading orders.
                    data.effectiveList.isEmpty() -> {
                        showNoDataView("小汇留意到您所设的关键词已全部过期：\n\n${data.overTimeList.map { it.name }.joinToString()}\n\n")
                        Glide.with(this@MonitorAct).load(R.mipmap.ic_monitor).into(findViewById<ImageView>(R.id.label))
                    }
                    else -> {
                        // For example, effective names "A" and "B" become "A, B", using the
                        // default separator of joinToString.
                        keywords = data.effectiveList.map { it.name }.joinToString()
                        getOrderData()
                    }
                }
                // Rebound on every successful fetch so the setup button always passes the latest
                // keyword data, as Serializable, to the edit screen.
                findViewById<TextView>(R.id.setup_monitor).setOnClickListener {
                    returnForDetail = false
                    startActivity(Intent(this@MonitorAct, KeywordAddOrUpdateAct::class.java)
                            .putExtra("keywordData", data as Serializable))
                }
            }
        })

    }

    private fun getOrderData() {
        io2Ui(api().orderList(mapOf("startPage" to startPage, "myListen" to true))).subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(result: XBaseEntity<*>) {
                val data = result.data as Page<HomeCGBean.DataBeanX.DataBean>
                val tempData = data.data
                // Page 1 starts a fresh list: the adapter is rebound to listData, old rows are
                // cleared before the append below, and the no-more-data state is reset.
                if (startPage == 1) {
                    adapter.setNewData(listData)
                    listData.clear()
                    findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                    if (tempData.isNotEmpty()) {
                        showDataView()
                    } else {
                        // An empty first page means the keywords are set but nothing matches yet,
                        // so a waiting message and an animated gif are shown.
                        showNoDataView("小汇将24小时不间断监听以下相关订单：\n\n${keywords}\n\n请注意查收短信推送~")
                        Glide.with(this@MonitorAct).asGif().load(R.drawable.ic_monitor_loading).into(findViewById<ImageView>(R.id.label))
                    }

                }
                listData.addAll(tempData)
                // Once the page just loaded equals countPage, further load-more is disabled; with
                // countPage 3, this happens after page 3 arrives.
                if (data.countPage == startPage) {
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                }
                // Both are finished because either a refresh or a load-more may have started this
                // request.
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore(true)
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(true)
                adapter.notifyDataSetChanged()
                // Advanced after the append, so the next load-more asks for the following page.
                startPage++
            }
        })

    }


    private fun initRecyclerData() {
        adapter = object : BaseQuickAdapter<HomeCGBean.DataBeanX.DataBean, BaseViewHolder>
        (R.layout.layout_home_caigou_item) {
            override fun convert(helper: BaseViewHolder, item: HomeCGBean.DataBeanX.DataBean) {
                // The row uses a swipe-menu layout, but swiping is turned off, so it behaves as a
                // plain row.
                val menuLayout = (helper.itemView as SwipeMenuLayout).setIos(false).setLeftSwipe(true)
                menuLayout.setSwipeEnable(false)
                val previewImage = helper.getView<ImageView>(R.id.item_preview)
                if (item.images.isNotEmpty()) {
                    previewImage.visibility = View.VISIBLE
                    previewImage.setImageFromUrl(item.images[0], 3)
                } else {
                    previewImage.visibility = View.GONE
                }
                helper.setText(R.id.caigou_title, item.title)
                helper.setText(R.id.caigou_time, "截止报价 ${item.endTime}")
                helper.setText(R.id.caigou_industry, item.industry)
                helper.setText(R.id.caigou_area, item.provinceName)
                // A null or non-numeric money value counts as 0.0.
                val money = item.money?.toDoubleOrNull() ?: 0.0
                val number = item.number
                // For example, money "12.5" shows the formatted yen amount; money absent with
                // number empty or "0" shows 面议; money absent with number "3" shows "3".
                val moneyStr = if (money <= 0 && TextUtils.isEmpty(number)) "面议" else
                    if (money > 0) "￥${LockUtils.object2Str(money)}" else if (number == "0") "面议" else number
                helper.setText(R.id.caigou_money, moneyStr)
                // Icon URLs of the non-null bidders; its size gives the 已有N人报价 count.
                val userList = arrayListOf<String?>()
                if (item.userBeanList != null)
                    item.userBeanList.filterNotNull().mapTo(userList) { it.iconUrl }
                val line = helper.getView<View>(R.id.line_baojia)
                // The nested horizontal list and the divider line appear only when at least one
                // bidder exists; otherwise both are hidden.
                if (userList.isNotEmpty()) {
                    line.visibility = View.VISIBLE
                    val userRecycler = helper.getView<RecyclerView>(R.id.caigou_recy_user)
                    userRecycler.isFocusableInTouchMode = false
                    userRecycler.layoutManager = LinearLayoutManager(userRecycler.context, LinearLayoutManager.HORIZONTAL, false)
                    val homeHjUserAdapter = HomeBjUserAdapter(userRecycler.context)
                    homeHjUserAdapter.setAdapterData(userList)
                    userRecycler.adapter = homeHjUserAdapter
                    helper.setText(R.id.baojia_num, "已有${userList.size}人报价")
                } else {
                    line.visibility = View.GONE
                }

                // Registers this child so its taps reach onItemChildClickListener below.
                helper.addOnClickListener(R.id.linear_item)
            }
        }
        // The position is used directly as an index into listData to find the order id.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            if (view.id == R.id.linear_item) {
                // Marks the trip so that onResume keeps the list on return.
                returnForDetail = true
                startActivity(Intent(this, NewOrderDetailActivity::class.java)
                        .putExtra("orderId", listData[position].id))
            }
        }
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.monitor_header, null))
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@MonitorAct, LinearLayoutManager.VERTICAL, false)
            hasFixedSize()
            isNestedScrollingEnabled = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView, state: RecyclerView.State?) {
                    super.getItemOffsets(outRect, view, parent, state)
                    parent.getChildAdapterPosition(view)
                }
            })
            adapter = this@MonitorAct.adapter
        }

        // Load-more continues from the current startPage, while refresh restarts from page 1.
        findViewById<SmartRefreshLayout>(R.id.refresh).run {
            setOnLoadmoreListener(object : OnLoadmoreListener {
                override fun onLoadmore(refreshlayout: RefreshLayout) {
                    getOrderData()
                }
            })
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    startPage = 1
                    getOrderData()
                }
            })
        }
    }

    /**
     * The data layout and the no-data layout are mutually exclusive; each of these helpers shows
     * one and hides the other.
     */
    private fun showNoDataView(str: String) {
        findViewById<RelativeLayout>(R.id.no_data_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.data_layout).visibility = View.GONE
        findViewById<TextView>(R.id.no_data_text).text = str
    }

    private fun showDataView() {
        findViewById<RelativeLayout>(R.id.no_data_layout).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.data_layout).visibility = View.VISIBLE
    }


}
