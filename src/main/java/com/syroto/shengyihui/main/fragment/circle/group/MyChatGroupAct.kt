/*
 * Shows a paged list of the user's chat groups. A single page counter is shared by the
 * pull-to-refresh and load-more listeners, the join-status event and obtainData. Every path that
 * wants a fresh list sets it to 1 first, and obtainData moves it on by one after each successful
 * response. obtainData decides from that counter whether to replace the rows, append them or close
 * paging.
 */
package com.syroto.shengyihui.main.fragment.circle.group

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroup
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toGroupConversation
import com.syroto.shengyihui.utitls.kotlin.EventMsg

/**
 * 我的群组: the group chats the user belongs to (chat/group list with myself = true), page by
 * page. A tap opens the group's conversation; the top bar leads to the public industry groups
 * (AllChatGroupAct) to join more.
 */
class MyChatGroupAct : BaseAct() {

    /**
     * All three lateinit fields are set in initView. obtainData touches mAdapter and refresh, so
     * calling it before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaseQuickAdapter<ChatGroup, BaseViewHolder>
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var emptyView: View
    /**
     * The page obtainData asks for next, starting at 1.
     */
    private var page = 1

    override fun layoutId() = R.layout.act_my_chat_group

    override fun initView() {
        initTopBar("我的群组", true, "行业群组", {
            startActivity(Intent(this, AllChatGroupAct::class.java))
        })
        refresh = findViewById(R.id.my_chat_group_refresh)
        refresh.setOnRefreshListener {
            page = 1
            obtainData()
        }
        refresh.setOnLoadmoreListener {
            // No reset here: the counter already points past the last page loaded.
            obtainData()
        }
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_supply, null)
        emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_group)
        emptyView.findViewById<TextView>(R.id.empty_text).text = "还没有加入群组~"

        mAdapter = object : BaseQuickAdapter<ChatGroup, BaseViewHolder>(R.layout.item_chat_group) {
            override fun convert(helper: BaseViewHolder, item: ChatGroup) {
                helper.setImageFromUrl(R.id.img, item.icon, roundConner = 3, placeHolder = R.mipmap.ic_business_group)
                helper.setText(R.id.tv_name, item.name)
                // A missing member count shows as (0); 12 members show as (12).
                helper.setText(R.id.tv_number, "(${item.membersCount ?: 0})")
                // Every row here is a group the user is already in, so the row layout's join
                // button is hidden.
                helper.getView<View>(R.id.join).visibility = View.GONE
            }
        }
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemClickListener { _, _, position ->
            val group = mAdapter.getItem(position) ?: return@setOnItemClickListener
            // The id goes over as text, and a missing icon as an empty string.
            toGroupConversation("${group.id}", group.name, group.icon ?: "")
        }
        val rv = findViewById<RecyclerView>(R.id.my_chat_group_list)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    /**
     * A group joined or left elsewhere changes this list.
     */
    override fun onEventChange(msg: EventMsg) {
        if (msg.name == "chatGroupJoinStatus") {
            page = 1
            obtainData()
        }
    }

    private fun obtainData() {
        api().chatGroups(mapOf("startPage" to page, "myself" to true))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val pageData = t.data as Page<ChatGroup>
                        // Worked example with countPage 2: page 1 replaces the rows and page
                        // becomes 2. Load-more then appends page 2 and page becomes 3. The next
                        // load-more asks for page 3, finds 3 > 2 and only marks no more data.
                        if (page == 1) {
                            mAdapter.setNewData(pageData.data)
                            refresh.finishRefresh()
                            // A refresh after the end was reached turns load-more back on.
                            refresh.resetNoMoreData()
                        } else if (page > pageData.countPage) {
                            refresh.finishLoadmoreWithNoMoreData()
                        } else {
                            mAdapter.addData(pageData.data)
                            refresh.finishLoadmore()
                        }
                        // Runs on every success, the no-more branch included; a failed request
                        // leaves the counter as it was.
                        page++
                    }
                })
    }
}
