/*
 * Shows a paged, searchable list of industry chat groups and routes a tap either into the group
 * conversation or to a preview screen. initView wires pull-to-refresh, load-more, the empty view,
 * the list and the search box, and initDataAndEvent triggers the first load. Every load goes
 * through obtainData, which reads the shared searchKey and page fields and advances page after
 * each successful response. Refresh, search and clearing the search text reset page to 1 first, so
 * the next response replaces the list instead of appending to it. A "chatGroupJoinStatus" event
 * marks a single group as joined without reloading.
 */
package com.syroto.shengyihui.main.fragment.circle.group

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroup
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toGroupConversation
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.EventMsg
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import kotlinx.android.synthetic.main.act_all_chat_group.*

/**
 * 行业群聊房间
 */


class AllChatGroupAct : BaseAct() {
    override fun initView() {
        initTopBar("行业群组", true)
        // Refresh restarts at page 1, while load-more keeps the page that the last successful load
        // left behind.
        refresh.setOnRefreshListener {
            page = 1
            obtainData()
        }
        refresh.setOnLoadmoreListener {
            obtainData()
        }
        // This must be inflated before setupRv, which passes it to the adapter; the lateinit field
        // would throw if it were read earlier.
        emptyChatGroupView = LayoutInflater.from(this).inflate(R.layout.empty_supply, null)
        emptyChatGroupView.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_group)
        emptyChatGroupView.findViewById<TextView>(R.id.empty_text).text = "暂无数据"
        setupRv()
        setupSearch()
    }

    // The event payload is cast to String and compared with each group id as text; if no group
    // matches, nothing changes but the list is still redrawn.
    override fun onEventChange(msg: EventMsg) {
        when (msg.name) {
            "chatGroupJoinStatus" -> {
                val data = mAdapter.data
                val group = data.firstOrNull {
                    it.id.toString() == msg.data as String
                }
                group?.joined = 1
                mAdapter.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    private fun setupRv() {
        mAdapter = object : BaseQuickAdapter<ChatGroup, BaseViewHolder>(R.layout.item_chat_group) {
            override fun convert(helper: BaseViewHolder, item: ChatGroup) {
                helper.setImageFromUrl(R.id.img, item.icon, radius = 3, defaultResId = R.mipmap.ic_business_group)
                // Zero width with weight 1 lets the name take the row space left over beside the
                // member count and join button.
                helper.getView<TextView>(R.id.tv_name).layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                helper.setText(R.id.tv_name, "${item.name}")
                helper.setText(R.id.tv_number, "(${item.membersCount})")
                // Registering the container is what routes row taps to the child-click listener
                // set in setupRv.
                helper.addOnClickListener(io.rong.imkit.R.id.container)
                val joinView = helper.getView<TextView>(R.id.join)
                joinView.visibility = View.VISIBLE
                val i = item.joined
                // Only joined == 1 counts as joined; null or any other value shows the enabled
                // join button.
                if (i != null && 1 == i) {
                    joinView.text = "已加入"
                    joinView.isEnabled = false
                } else {
                    joinView.isEnabled = true
                    joinView.text = "+加入"
                }
            }
        }
        mAdapter.setEmptyView(emptyChatGroupView)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val chatGroup = adapter.data[position] as ChatGroup
            SPUtils.get(this, MyContains.USER_ID, "")
            // Joined groups open the conversation directly; any other group opens
            // GroupInfoPreviewAct with the id passed as "group_id".
            if (view.id == io.rong.imkit.R.id.container) {
                val i = (adapter.data[position] as ChatGroup).joined
                if (i != null && 1 == i) {
                    toGroupConversation(this, "${chatGroup.id}", chatGroup.name, chatGroup.icon ?: "")
                } else {
                    toActivityWithData(GroupInfoPreviewAct::class.java, {
                        it.putExtra("group_id", "${chatGroup.id}")
                    }, isPutExtra = true)
                }
            }

        }
        rv_chat_group.layoutManager = LinearLayoutManager(this)
        rv_chat_group.adapter = mAdapter
    }

    private fun setupSearch() {
        search_edit.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = search_edit.text.toString().trim()
                if (key.isEmpty()) {
                    searchKey = ""
                    showToast(this, "搜索内容不能为空")
                    return@OnEditorActionListener true
                }
                searchKey = key
                page = 1
                obtainData()
            }
            false
        })

        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the box reloads the unfiltered list from page 1, so the user does not
                // have to submit an empty search.
                if (s == null || s.isEmpty()) {
                    searchKey = ""
                    page = 1
                    obtainData()
                }
            }
        })
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    // Both fields are shared by every trigger; page always holds the next page to request.
    private var searchKey = ""
    private var page = 1

    private fun obtainData() {
        // "myself" is sent as false on every request, alongside the current key and page.
        api().chatGroups(mapOf("key" to searchKey, "startPage" to page, "myself" to false))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val pageData = t.data as Page<ChatGroup>
                        val emptyTextView = emptyChatGroupView.findViewById<TextView>(R.id.empty_text)
                        // The empty message depends on whether a search key is active when the
                        // response arrives.
                        emptyTextView.text = if (searchKey == "") "暂无公开群组信息~" else "暂无搜索结果~"
                        // Page 1 replaces the data and clears the no-more-data flag; later pages
                        // append. For example, with countPage 3, loading page 3 leaves page at 4,
                        // so the next load-more sees 4 > 3 and reports no more data.
                        when (page) {
                            1 -> {
                                mAdapter.setNewData(pageData.data)
                                refresh.finishRefresh()
                                refresh.resetNoMoreData()
                            }
                            else -> {
                                if (page > pageData.countPage) {
                                    refresh.finishLoadmoreWithNoMoreData()
                                } else {
                                    mAdapter.addData(pageData.data)
                                    refresh.finishLoadmore()
                                }
                            }
                        }
                        // The counter advances even when no more data was reported, so each
                        // further load-more asks for a higher page.
                        page++
                    }
                })
    }

    override fun layoutId() = R.layout.act_all_chat_group

    private lateinit var mAdapter: BaseQuickAdapter<ChatGroup, BaseViewHolder>
    lateinit var emptyChatGroupView: View
}
