/*
 * Shows a paged, searchable list of people in one of two modes, where type 2 goes with the cb_fans
 * tab and type 1 with the cb_followers tab, and it supports pull-to-refresh and load-more. Every
 * request goes through obtainData. That method reads three pieces of shared state: page, type and
 * the current search field text. Callers reset page to 1 when they want a fresh list, and each
 * successful response advances page by one. A response for the first page replaces the adapter
 * rows, while later pages are appended until page passes the server's countPage.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.circle.adapter.ContactAdapter
import com.syroto.shengyihui.main.fragment.circle.adapter.initEmptyView
import com.syroto.shengyihui.main.fragment.circle.group.MyChatGroupAct
import com.syroto.shengyihui.main.fragment.find.ContactAct
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.widget.ClearEditText
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import crossoverone.statuslib.StatusUtil

class CircleAct : BaseAct() {


    lateinit var mAdapter: ContactAdapter
    private var searchKey: String? = null
    /**
     * Sent to the server as a string; 2 matches the default cb_fans tab and 1 the cb_followers
     * tab.
     */
    var type = 2

    /**
     * Requests and the empty-view text read the field through this trimmed getter rather than
     * through searchKey.
     */
    fun getSearchKey(): String = findViewById<ClearEditText>(R.id.search_edit).text.toString().trim()

    override fun layoutId(): Int = R.layout.act_circle
    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, resources.getColor(R.color.white), Color.WHITE)
        StatusUtil.setSystemStatus(this, false, true)
        initTopBar("我的圈子", false, "我的群组", {
            toAct(MyChatGroupAct::class.java)
        })

        // Reloads only when the checked id differs from lastCb, so re-checking the same tab does
        // nothing; a switch moves the underline drawable, sets type, resets page and reloads with
        // the loading indicator.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            if (lastCb != checkedId) {
                type = if (checkedId == R.id.cb_fans) {
                    findViewById<RadioButton>(R.id.cb_fans).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null,
                            resources.getDrawable(R.drawable.check_blue_line)
                    )

                    findViewById<RadioButton>(R.id.cb_followers).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null
                    )
                    2
                } else {
                    findViewById<RadioButton>(R.id.cb_followers).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null,
                            resources.getDrawable(R.drawable.check_blue_line)
                    )
                    findViewById<RadioButton>(R.id.cb_fans).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null
                    )
                    1
                }
                page = 1
                obtainData()
            }
            lastCb = checkedId
        }
        findViewById<ClearEditText>(R.id.search_edit).apply {
            // A blank query shows a toast and consumes the action; a real query resets to page 1
            // and reloads, returning false so the action is not consumed.
            this.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getSearchKey().isBlank()) {
                        searchKey = ""
                        showToast("搜索内容不能为空")
                        return@setOnEditorActionListener true
                    }
                    searchKey = getSearchKey()
                    page = 1
                    obtainData()
                    return@setOnEditorActionListener false
                }
                false
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Emptying the field reloads the unfiltered first page; edits that leave text
                    // behind send no request until the search action.
                    if (charSequence == null || charSequence.isEmpty()) {
                        searchKey = ""
                        page = 1
                        obtainData()
                    }
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            })
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).apply {
            // Refresh restarts at page 1, while load-more reuses page as already advanced by the
            // last response; neither shows the loading dialog.
            setOnRefreshListener {
                page = 1
                obtainData(false)
            }
            setOnLoadmoreListener {
                obtainData(false)
            }
        }
        mAdapter = ContactAdapter()
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))

        // This read comes after the radio listener is installed, so check() fires it: lastCb is
        // still cb_fans, the ids differ, and page 1 loads with type 1.
        type = intent.getIntExtra("type", 2)
        if (type == 1){
            findViewById<RadioGroup>(R.id.radio_group).check(R.id.cb_followers)
        }
    }

    override fun initDataAndEvent() {
        // Checking followers in initView has already requested the first page.
        if (type != 1) obtainData()
    }

    /**
     * Next page to request. It starts at 1 and is incremented after every successful response,
     * including the no-more-data case.
     */
    var page = 1
    private fun obtainData(
            showLoading: Boolean = true
    ) {
        api().followOrFansV340(
                mapOf(
                        "startPage" to page,
                        "type" to type.toString(),
                        "search" to getSearchKey()
                )
        ).io2Ui().subscribe(object : XBaseObserver<Any>(this, showLoading) {
            override fun onSuccess(t: XBaseEntity<Any>) {
                // The empty-view text prefers the search message whenever the field has text, and
                // otherwise depends on type.
                mAdapter.initEmptyView(if (getSearchKey().isNotBlank()) "暂无相关搜索~" else if (type == 1)"还没有关注的人\n赶快去关注吧~" else "还没有粉丝")
                val data = t.data as Page<Person>
                // A startPage of 1 means a fresh list, so the rows are replaced and load-more is
                // re-enabled after a refresh; the keyboard is hidden only when results came back.
                if (data.startPage == 1) {
                    if (data.data.isNotEmpty()) this@CircleAct.hideSoftInput(findViewById<ClearEditText>(R.id.search_edit))
                    mAdapter.setNewData(data.data)
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).setLoadmoreFinished(false)
                } else {
                    // Example: with countPage 3, loading page 3 leaves page at 4; the next
                    // load-more asks for 4, and since 4 > 3 the list ends without appending those
                    // rows.
                    if (page > data.countPage) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                    } else {
                        mAdapter.addData(data.data)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                    }
                }
                page++
            }
        })
    }


    /**
     * Created once with the activity and reused; showPopupWindow sets its content, background and
     * outside-touch behaviour but does not show it.
     */
    private var popupWindow = PopupWindow(WRAP_CONTENT, WRAP_CONTENT)
    private fun showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        val contentView: View =
                LayoutInflater.from(this).inflate(R.layout.popup_memu_circle, null)
        popupWindow.contentView = contentView
        popupWindow.setBackgroundDrawable(
                ColorDrawable(android.graphics.Color.TRANSPARENT)
        );
        // 设置外部可点击
        popupWindow.isOutsideTouchable = true
        // 限制在屏幕范围内显示
        popupWindow.isClippingEnabled = true;


        // Each menu entry starts its screen and then dismisses the popup.
        contentView.findViewById<TextView>(R.id.people_explore).setOnClickListener {
            startActivity(Intent(this, ContactAct::class.java))
            popupWindow.dismiss()
        }
        contentView.findViewById<TextView>(R.id.start_chat_group).setOnClickListener {
            // Opens the contact picker for a result under REQUEST_START_CHAT_GROUP, passing an
            // empty exclusion list so no contact is blocked from selection.
            startActivityForResult(
                    Intent(this, ContactSelectAct::class.java).apply {
                        putExtra("request", ContactSelectAct.REQUEST_START_CHAT_GROUP)
                        putExtra("unable_select_list", arrayListOf<String>())
                    },
                    ContactSelectAct.REQUEST_START_CHAT_GROUP
            )
            popupWindow.dismiss()
        }
    }

    /**
     * Starts as cb_fans to match the default type 2, and is overwritten after every checked
     * change, whether or not it triggered a reload.
     */
    private var lastCb = R.id.cb_fans
}
