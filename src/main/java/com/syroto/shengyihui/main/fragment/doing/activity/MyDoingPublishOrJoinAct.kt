/*
 * Shows a paged list of activities, either the ones the user published or the ones they joined,
 * chosen by the "type" intent extra. Pull-to-refresh resets page to 1, while load-more keeps the
 * current page. Both call obtainData, which sends page as "startPage" together with either a
 * "myself" or a "myJoin" flag. The success handler replaces the list on page 1, stops load-more
 * once page exceeds countPage, and otherwise appends. It then advances page after every successful
 * response.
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
import kotlinx.android.synthetic.main.act_my_dong_publish.*

class MyDoingPublishOrJoinAct : BaseAct() {
    override fun layoutId() = R.layout.act_my_dong_publish

    var type: Int = 0
    // This is the next page to request. It starts at 1, and obtainData increments it after each
    // success, so it is 2 after the first load.
    var page = 1

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        //0 我的发布，1 我的参与

        initTopBar(if (type == 0) "我的发布" else "我的参与")
        refresh.setOnRefreshListener {
            page = 1
            obtainData()
        }
        // No reset here, because page already points one past the last loaded page.
        refresh.setOnLoadmoreListener {
            obtainData()
        }


        mAdapter = DoingAdapter(emptyList(), true)
        mAdapter.setEmptyView(
                loadEmptyView(
                        this,
                        R.mipmap.ic_default_activity,
                        if (type == 0) "暂无活动信息~" else "您还没有参加活动，去活动中心看看吧"
                )
        )

        // Adds 12dp below every item and 12dp above the first one only, so the gaps stay even and
        // the first item is offset from the top.
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)
                val dp = rv.context.dp2px(12)
                if (itemPosition == 0) {
                    outRect.top = dp
                }
                outRect.bottom = dp
            }
        })
        rv.adapter = mAdapter
    }

    override fun initDataAndEvent() {
        // Only this first load shows the loading indicator; refresh and load-more use the default
        // false.
        obtainData(true)
    }

    private fun obtainData(showLoading: Boolean = false) {
        // The map has two entries: startPage, plus one flag whose key depends on type.
        api().doingList(mapOf("startPage" to page,
                if (type == 0) "myself" to true else "myJoin" to true))
                .io2Ui()
                .subscribe(object : XBaseObserver<Page<DoingBean>>(this, isShowLoading = showLoading) {

                    override fun onSuccess(t: XBaseEntity<Page<DoingBean>>) {
                        val page = t.data!!
                        // The activity's page is qualified because the local page above shadows
                        // it.
                        if (this@MyDoingPublishOrJoinAct.page == 1) {
                            mAdapter.setNewData(page.data)
                            refresh.finishRefresh()
                            // Re-enables load-more in case an earlier load ended with no more
                            // data.
                            refresh.setLoadmoreFinished(false)

                        } else if (this@MyDoingPublishOrJoinAct.page > page.countPage) {
                            refresh.finishLoadmoreWithNoMoreData()
                        } else {
                            mAdapter.addData(page.data)
                            refresh.finishLoadmore()
                        }
                        this@MyDoingPublishOrJoinAct.page++
                    }

                })

    }


    // Assigned in initView before the first request, which is started from initDataAndEvent.
    lateinit var mAdapter: DoingAdapter
}
