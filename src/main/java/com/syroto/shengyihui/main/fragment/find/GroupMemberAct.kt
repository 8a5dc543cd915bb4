/*
 * Shows a group's members in a paged list with pull-to-refresh and load-more, and lets a member
 * leave the group from the top bar. initDataAndEvent reads the group id, join flag and name from
 * the intent, then builds the top bar. It loads page 1 with a progress indicator and wires the
 * refresh and load-more handlers. getData fetches one page: page 1 replaces the list and later
 * pages are appended. The page field is shared state: refresh resets it to 1, load-more increments
 * it before the request, and a failed load-more decrements it again.
 */
package com.syroto.shengyihui.main.fragment.find

import android.support.v7.widget.RecyclerView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.addData
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setup
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlin.Pair
import kotlin.collections.mapOf

class GroupMemberAct : BaseAct() {

    /**
     * Falls back to 1 when the intent carries no group_id; the same default is used in the exit
     * request and in every member query.
     */
    var groupId = 1
    var isJoin = 0
    /**
     * The page most recently requested, not the next one to request.
     */
    var page = 1
    override fun initDataAndEvent() {
        groupId = intent.getIntExtra("group_id", 1)
        isJoin = intent.getIntExtra("is_join", 0)
        val str = intent.getStringExtra("group_name")
        // The right-side label is non-empty only when is_join is 1, and its click asks for
        // confirmation before calling exitGroup.
        initTopBar("小组成员", false,
                if (isJoin == 1) "退出小组" else "",
                onRightClick = {
                    showTipDialog("温馨提示", "您确认要退出$str",
                            onConfirmClick = {
                                api().exitGroup(groupId)
                                        .io2Ui()
                                        .subscribe(object : XBaseObserver<Any>(this, true) {
                                            override fun onSuccess(t: XBaseEntity<*>) {
                                                // The activity closes only on a true status; a false
                                                // status leaves the screen open with no toast from
                                                // this code.
                                                if (t.status) {
                                                    showToast(t.message)
                                                    finish()
                                                }
                                            }
                                        })
                            })
                }
        )
        // Only this first load passes true for isShow; refresh and load-more load silently.
        getData(page, true)
        val refresh: SmartRefreshLayout = findViewById(R.id.refresh)
        refresh.setOnRefreshListener {
            page = 1
            getData(page, false)
        }
        refresh.setOnLoadmoreListener {
            // Increments before fetching, so with page 2 loaded the next request asks for page 3.
            page++
            getData(page, false)
        }
    }

    /**
     * The parameter shadows the field, so the observer branches on the page this call requested
     * even if the field changes meanwhile.
     */
    private fun getData(page: Int, isShow: Boolean) {
        api().groupMember(mapOf(Pair("startPage", page), Pair("pid", groupId)))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this, isShow) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val data =
                                (t.data as Page<Person>).data
                        // Page 1 replaces the adapter contents through setup; any other page is
                        // appended through addData.
                        if (page == 1) {
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                            findViewById<RecyclerView>(R.id.recyclerView).setup(data)
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                            findViewById<RecyclerView>(R.id.recyclerView).addData(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed load-more gives its page back, so the next load-more asks for it
                        // again.
                        if (page == 1) {
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        } else {
                            // The captured parameter is used, so if page 3 fails the field becomes
                            // 2.
                            this@GroupMemberAct.page = page - 1
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                        }
                    }
                })
    }

    override fun layoutId(): Int = R.layout.act_group_member

    override fun initView() {

    }
}
