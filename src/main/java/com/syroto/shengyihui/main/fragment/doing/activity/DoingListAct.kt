/*
 * Shows a paged list of activities that can be narrowed by one of three header filters: type, time
 * range or recommendation. Each filter submit clears the shared params map, resets the other two
 * headers, writes its own keys and reloads from page 1. Pull-to-refresh and load-more go through
 * the same obtainData, which adds startPage to params on every request. A success either replaces
 * the list or appends to it, then advances startPage. setupIndex reads the "index" extra after
 * initHeader has built the selector lists, so it can pre-select one of them.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.graphics.Rect
import android.support.v7.widget.RecyclerView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.adapter.DoingAdapter
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.utitls.kotlin.loadEmptyView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.torrerio.header.HeaderToggle
import com.torrerio.neworrecommend.CommonListSelector
import com.torrerio.neworrecommend.ListItemEntity
import kotlinx.android.synthetic.main.act_doing_list.*

class DoingListAct : BaseAct() {

    // Holds the filter keys from whichever header was last submitted, plus startPage; every
    // request is built from it.
    private val params = mutableMapOf<String, String>()

    lateinit var mAdapter: DoingAdapter
    // The next page to request; it is set back to 1 on each refresh or filter change and goes up
    // by one after each successful response.
    var startPage = 1

    override fun layoutId() = R.layout.act_doing_list

    // initHeader must run before setupIndex, because select works on the lists that setupList
    // fills in.
    override fun initView(){
        initTopBar("活动", false)
        initHeader()
        setupIndex(intent.getIntExtra("index", -1))
    }

    // 0-4 select a type, 5-9 a time range, 10-12 a recommendation
    private fun setupIndex(index:Int) {
        // The default extra of -1 also falls into the first branch; values above 12 match no
        // branch. For example, index 7 selects item 2 of header_date.
        when {
            index <= 4 -> {
                (header_type.contentPopup as CommonListSelector).select(index)
            }
            index <=9 -> {
                (header_date.contentPopup as CommonListSelector).select(index -5)
            }
            index <=12 -> {
                (header_select.contentPopup as CommonListSelector).select(index -10)
            }
        }
    }

    private fun initHeader() {
        header_type.setupList(
                "类型",
                listOf(
                        ListItemEntity("0", "全部", false),
                        ListItemEntity("1", "产品促销", false),
                        ListItemEntity("2", "培训课程", false),
                        ListItemEntity("3", "商业活动", false),
                        ListItemEntity("4", "其他活动", false)
                )
        )
        (header_type.contentPopup as CommonListSelector).setOnSubmitListener(object: HeaderToggle.OnSubmitListener {
            // Only the type filter stays active, because resetParams clears the map and the other
            // two headers first.
            override fun onSubmit(result: Any) {
                resetParams(0)
                params["activitySort"] = result as String
                startPage = 1
                obtainData()
            }

        })

        header_date.setupList(
                "时间",
                listOf(
                        ListItemEntity("0", "全部", false),
                        ListItemEntity("1", "最近一个月", false),
                        ListItemEntity("2", "最近三个月", false),
                        ListItemEntity("3", "三个月以上", false),
                        ListItemEntity("4", "过期", false)
                )
        )
        (header_date.contentPopup as CommonListSelector).setOnSubmitListener(object: HeaderToggle.OnSubmitListener {
            override fun onSubmit(result: Any) {
                resetParams(1)
                params["activityTime"] = result as String
                startPage = 1
                obtainData()
            }

        })

        header_select.setupList(
                "活动推荐",
                listOf(
                        ListItemEntity("0", "精选活动", false),
                        ListItemEntity("1", "精选促销", false),
                        ListItemEntity("2", "官方推荐", false)
                )
        )
        (header_select.contentPopup as CommonListSelector).setOnSubmitListener(object: HeaderToggle.OnSubmitListener {
            // Items "0" and "1" both set selection, differing only in type ("2" vs "1"), while "2"
            // sends official instead.
            override fun onSubmit(result: Any) {
                resetParams(2)
                when(result as String) {
                    "0" -> {
                        params["selection"] = "true"
                        params["type"]="2"
                    }
                    "1" -> {
                        params["selection"] = "true"
                        params["type"]="1"
                    }
                    "2" -> {
                        params["official"]="1"
                    }
                }
                startPage = 1
                obtainData()
            }

        })
    }

    // Clears every filter key and resets the two headers other than resetIndex; the submitted
    // header keeps the text it shows.
    private fun resetParams(resetIndex: Int) {
        params.clear()
        when (resetIndex) {
            0 -> {
                reset(1)
                reset(2)
            }
            1 -> {
                reset(0)
                reset(2)
            }
            2 -> {
                reset(0)
                reset(1)
            }
        }
    }

    private fun reset(title: Int) {
        when (title) {
            0 -> {
                header_type.setTextList("类型", "类型")
                header_type.contentPopup?.reset()
            }
            1 -> {
                header_date.setTextList("时间", "时间")
                header_date.contentPopup?.reset()
            }
            2 -> {
                header_select.setTextList("活动推荐", "活动推荐")
                header_select.contentPopup?.reset()
            }
        }
    }

    override fun initDataAndEvent() {
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refresh: RefreshLayout) {
                startPage = 1
                obtainData()
            }

        })

        // Load-more leaves startPage as it is, so it requests whichever page follows the last
        // successful response.
        refresh.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refresh: RefreshLayout) {
                obtainData()
            }
        })

        mAdapter = DoingAdapter(emptyList())
        mAdapter.setEmptyView(loadEmptyView(this, R.mipmap.ic_default_activity, "暂无活动信息~"))
        // The first item gets 12dp on top and every item gets 12dp below, so the gap between
        // neighbours is 12dp rather than 24dp.
        rv_doing.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
            ) {
                super.getItemOffsets(outRect, itemPosition, parent)
                val spacing = rv_doing.context.dp2px(12)
                if (itemPosition == 0) outRect.top = spacing
                outRect.bottom = spacing
            }
        })
        rv_doing.adapter = mAdapter
    }

    // apply writes startPage into the shared map, and toMap then passes a separate copy to the
    // request.
    private fun obtainData(shouldShowLoading: Boolean = false) {
        api()
                .doingList(
                        params.apply {
                            put("startPage", startPage.toString())
                        }.toMap()
                )
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this, shouldShowLoading) {
                    override fun onSuccess(result: XBaseEntity<*>) {
                        val data = result.data as Page<DoingBean>
                        // The page number comes from the response, so a page-1 reply always
                        // replaces the list and turns load-more back on.
                        if (data.startPage == 1) {
                            mAdapter.setNewData(data.data)
                            refresh.finishRefresh()
                            refresh.setLoadmoreFinished(false)
                        } else {
                            // startPage still holds the page just requested here. With countPage
                            // 3, page 3 is appended and startPage becomes 4; the next load-more
                            // asks for 4, and since 4 > 3 the data is not added and no-more-data
                            // is shown.
                            if (startPage > data.countPage) {
                                refresh.finishLoadmoreWithNoMoreData()
                            } else {
                                mAdapter.addData(data.data)
                                refresh.finishLoadmore()
                            }
                        }
                        // This runs on every success, including the no-more-data case.
                        startPage++
                    }
                })
    }
}
