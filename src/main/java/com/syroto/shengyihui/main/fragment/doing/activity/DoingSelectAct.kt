/*
 * Lets the user pick one of their own activities from a paged list and, after a confirmation
 * dialog, returns it as the activity result. initView reads the recipient name from the launching
 * intent. initDataAndEvent wires pull-to-refresh and load-more, builds the adapter whose item
 * click opens the dialog, and starts the first load. Every load goes through obtainData, which
 * requests the shared `page` counter and advances it after each success.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Parcelable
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
import com.syroto.shengyihui.main.fragment.message.custom.msg.toDoingMessage
import com.syroto.shengyihui.utitls.kotlin.loadEmptyView
import com.torrerio.Param
import com.torrerio.showAlertDialog

import kotlinx.android.synthetic.main.act_doing_select.*

class DoingSelectAct : BaseAct() {
    override fun layoutId(): Int = R.layout.act_doing_select
    // Next page to request; starts at 1 and is incremented in onSuccess.
    var page = 1

    override fun initView() {
        initTopBar("选择活动")
        receiverName = intent.getStringExtra("receiverName")
    }

    override fun initDataAndEvent() {
        refresh.setOnRefreshListener {
            // Resetting to 1 makes onSuccess replace the list instead of appending to it.
            page = 1;obtainData()
        }
        refresh.setOnLoadmoreListener {
            // No reset here, so this requests whatever page the last success advanced to.
            obtainData()
        }
        mAdapter = DoingAdapter(emptyList(),
                showTimeYear = true,
                showShareBtn = false,
                isDarkMode = true){ doingBean ->
            showAlertDialog("提示","确认发送【${doingBean.name}】到【$receiverName】",
                Param("", "发送") to { _: Param ->
                setResult(Activity.RESULT_OK,Intent().putExtra("data",doingBean.toDoingMessage() as Parcelable))
                finish()
            })
        }
        mAdapter.setEmptyView(loadEmptyView(this@DoingSelectAct,R.mipmap.ic_default_activity,"暂无活动信息~"))
        rv.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // Only the first item gets a top offset, so there is 12dp above the list and 12dp
                // below every item, including between neighbours.
                val offset = rv.context.dp2px(12)
                if (itemPosition == 0){
                    outRect.top = offset
                }
                outRect.bottom = offset
            }
        })
        rv.adapter = mAdapter
        // Only this first load shows the loading indicator; refresh and load-more use the default
        // false.
        obtainData(true)
    }

    private fun obtainData(showLoading:Boolean = false){
        api().doingList(mapOf("startPage" to page,"myself" to true,"chatGroup" to true)).io2Ui()
                .subscribe(object : XBaseObserver<Any>(this,showLoading){
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val pageBean = t.data as Page<DoingBean>
                        if (page == 1){
                            mAdapter.setNewData(pageBean.data)
                            refresh.finishRefresh()
                            // Re-enables load-more in case an earlier load had marked the list as
                            // finished.
                            refresh.setLoadmoreFinished(false)
                        }else{
                            // For example, with countPage 3, a request for page 4 lands here; its
                            // data is not added.
                            if (page > pageBean.countPage){
                                refresh.finishLoadmoreWithNoMoreData()
                            }else{
                                mAdapter.addData(pageBean.data)
                                refresh.finishLoadmore()
                            }
                        }
                        // This runs on every success, including the no-more-data case.
                        page++
                    }
                })
    }

    lateinit var mAdapter: DoingAdapter
    private lateinit var receiverName: String
}
