/*
 * Lists the current user's own topics in a paged list with refresh and load-more. The list shows
 * an empty view whose button leads to an editor. initView wires the refresh layout, item spacing
 * and adapter, then requests the first page. The page field holds the next page to send:
 * obtainData sends it and advances it after each success, so load-more never changes it and
 * refresh sets it back to 1. On the first non-empty page-1 load, a hint dialog is shown until it
 * has once been dismissed. A handler closes the dialog after three seconds, and onDestroy drops
 * pending messages and the dialog.
 */
package com.syroto.shengyihui.main.fragment.find

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.find.adapter.TopicAdapter
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.ChooseMealDialog
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlin.Pair
import kotlin.collections.mapOf

class MyTopicAct : BaseAct() {
    lateinit var mAdapter: TopicAdapter
    /**
     * Next page to request; it is advanced only inside obtainData's success callback.
     */
    var page: Int = 1
    override fun layoutId() = R.layout.act_find_all_topic

    override fun initView() {
        initTopBar("我的话题")

        val layout: SmartRefreshLayout = findViewById(R.id.refresh)
        layout.run {
            setOnRefreshListener {
                page = 1
                obtainData(false)
            }
            setOnLoadmoreListener {
                // Page was already advanced by the last success; after page 1 loads it is 2, so
                // this asks for page 2.
                obtainData(false)
            }
        }

        val rv: RecyclerView = findViewById(R.id.rv)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 10 dp gap below every item, converted to pixels by dp2px.
                outRect.bottom = dp2px(10)
            }
        })
        mAdapter = TopicAdapter(true).apply {
            bindToRecyclerView(rv)
            // Inflated without a parent, so the adapter's empty-view handling decides where it
            // sits.
            val emptyView = LayoutInflater.from(this@MyTopicAct).inflate(R.layout.topic_empty_view, null)
            emptyView.findViewById<View>(R.id.btn_to_write).setOnClickListener {
                // The callback opens CompanyMicroEditActivity with a url extra and needLogin set
                // to true.
                CheckInfoComplete.check(emptyView.context, "您尚未完善个人信息\n请先完善信息后进行发布", object : CheckInfoComplete.InfoIsCompletedToDo {
                    override fun go() {
                        emptyView.context.toActivityWithData(CompanyMicroEditActivity::class.java,
                                putExtra = { it.putExtra("url", "https://www.shop-portal.example/H5/editor/editor.html") },
                                needLogin = true)

                    }
                })
            }
            // The adapter shows this view whenever its data list is empty.
            setEmptyView(emptyView)
        }

        obtainData()
    }

    @SuppressLint("CheckResult")
    private fun obtainData(isShow: Boolean = true) {
        // Called before every request, including refresh and load-more.
        InterceptorUtil.setToken(this)

        api().topics(mapOf(Pair("startPage", page), Pair("myself", true)))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this, isShow) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val page = t.data as Page<Topic>
                        // Branches on the startPage the server returns, not on the field that was
                        // sent.
                        if (page.startPage == 1) {
                            if (page.data.isNotEmpty()) {
                                // The preference defaults to true and becomes false only in the
                                // dismiss listener, so the hint keeps appearing until it has been
                                // dismissed once.
                                if (SPUtils.get(this@MyTopicAct, "isFirstMyTopic", true)) {
                                    chooseMealDialog = ChooseMealDialog(this@MyTopicAct)
                                    chooseMealDialog!!.show()
                                    chooseMealDialog!!.setTips("左滑可删除我的话题")
                                    // Message 1 reaches the handler after 3000 ms and dismisses
                                    // the dialog, which also fires the dismiss listener that
                                    // clears the flag.
                                    handler.sendEmptyMessageDelayed(1, 3000)
                                    chooseMealDialog!!.setOnDismissListener {
                                        SPUtils.set(this@MyTopicAct, "isFirstMyTopic", false)
                                    }
                                }
                            }
                            mAdapter.setNewData(page.data)
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                            // Re-enables load-more after an earlier no-more-data state, so
                            // refreshing after the last page lets paging resume.
                            findViewById<SmartRefreshLayout>(R.id.refresh).setLoadmoreFinished(false)
                        } else {
                            // Compares the field with countPage. With countPage 3, the field is 4
                            // once page 3 has loaded, so the next load-more asks for 4 and ends
                            // with no more data.
                            if (this@MyTopicAct.page > page.countPage) {
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                            } else {
                                mAdapter.addData(page.data)
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                            }
                        }
                        // Runs on both the refresh and load-more paths, including the no-more-data
                        // case.
                        this@MyTopicAct.page++
                    }
                })
    }

    var chooseMealDialog: ChooseMealDialog? = null
    // Closes the swipe-to-delete hint dialog after its delay
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message 1, the one queued after the hint dialog is shown, is handled.
            if (msg.what == 1) {
                if (chooseMealDialog != null) {
                    chooseMealDialog!!.dismiss()
                }
            }
        }
    }

    override fun initDataAndEvent() {
    }

    override fun onDestroy() {
        // Clearing queued messages stops a delayed dismiss from reaching the handler after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        // Closing the dialog here keeps it from outliving its activity's window.
        chooseMealDialog?.dismiss()
        chooseMealDialog = null
        super.onDestroy()
    }
}
