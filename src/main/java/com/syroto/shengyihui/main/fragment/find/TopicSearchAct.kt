/*
 * Searches topics by title and keeps a local history of up to ten recent search words. The history
 * is read from shared preferences as a JSON string list when the view is built and shown as tags.
 * It is rewritten after each new word, or emptied from a confirmation dialog. A search starts from
 * the button or from a tag tap; it resets the page to 1, requests the first page, and binds a
 * load-more listener that requests further pages with the same word. The response handler switches
 * among three layouts (history, no result, result) and advances current_page each time it shows
 * results.
 */
package com.syroto.shengyihui.main.fragment.find

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.syroto.shengyihui.R
import com.syroto.shengyihui.adapter.TagAdapter
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.initDefault
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.TYPE_TOPIC_ALL
import com.syroto.shengyihui.main.fragment.find.ext.setup
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.redpacket.widget.AlertDialog
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.widget.ClearEditText

import kotlinx.android.synthetic.main.act_topic_search.*

/**
 * 话题搜索
 */
class TopicSearchAct : BaseAct() {


    // Created in initHistory, which initView calls first, so it is set before any click or clear
    // handler uses it.
    private lateinit var tagAdapter: TagAdapter
    // In-memory history, newest first, mirroring the JSON stored under the find_topic_search key.
    private val searchHistoryData = mutableListOf<String>()
    // Limit that search checks before trimming the list back to its first ten entries.
    private val history_max = 10
    // Next page to request: search resets it to 1 and getData's success handler increments it, so
    // load-more asks for the page after the last one shown.
    var current_page = 1


    override fun layoutId(): Int = R.layout.act_topic_search

    // Builds the history first and disables pull-to-refresh, leaving only load-more active on the
    // refresh layout.
    override fun initView() {
        initHistory()
        refresh.setEnableRefresh(false)
        back.setOnClickListener { finish() }
    }

    override fun initDataAndEvent() {
        search_action.setOnClickListener {
            search()
        }
        iv_clean.setOnClickListener {
            clearHistory()
        }
        no_result_publish.setOnClickListener {
            // When tologin returns 1, the handler stops here; otherwise the info check decides
            // whether the publish screen opens.
            if (1 == GlobalApplication.app.tologin(this)) {
                return@setOnClickListener
            }
            CheckInfoComplete.check(this, "您尚未完善个人信息\n请先完善信息后进行发布", object : CheckInfoComplete.InfoIsCompletedToDo {
                override fun go() {
                    startActivity(Intent(this@TopicSearchAct, PublishTopicAct::class.java))
                }
            })
        }
    }

    // Reads the edit box directly rather than taking a word, shows a toast when it is blank, and
    // returns true so the caller aborts.
    private fun inputIsBlank(): Boolean {
        val searchWord = search_edit.text.toString()
        if (searchWord.isBlank()) {
            showToast(this, "搜索内容不能为空")
            return true
        }
        return false
    }


    private fun initHistory() {
        tagAdapter = TagAdapter(this)
        flowTagLayout.setTagCheckedMode(0)
        flowTagLayout.adapter = tagAdapter

        //本地存储
        val localSearchJson = SPUtils.get(this, "find_topic_search", "")
        if (localSearchJson.isNotEmpty()) {
            searchHistoryData.addAll((Gson().fromJson(localSearchJson, java.util.ArrayList::class.java)
                    as List<String>).take(10))
            tagAdapter.clearAndAddAll(searchHistoryData)
        }

        // A tag tap copies its text into the edit box and runs the same search as the button;
        // because the word is already in history, the history order stays unchanged.
        flowTagLayout.setOnTagClickListener { parent, _, position ->
            val selectedTag = parent.adapter.getView(position, null, null).tag as String

            search_edit.setText(selectedTag)

            search()
        }
        search_edit.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                // Emptying the field, by typing or deleting, switches back to the history layout.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.toString().isBlank()) {
                        showHistory()
                    }
                }

            })
            // On focus the hint is cleared, and history is shown only when there is at least one
            // entry and the field is empty.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    search_edit.hint = ""
                    if (searchHistoryData.size > 0 && search_edit.text.isEmpty()) {
                        showHistory()
                    }
                }
            }
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_connection_search, 0, 0, 0)
            // Pressing the clear button of the edit box also returns to the history layout.
            setOnClearListener(object : ClearEditText.OnClearListener {
                override fun onClick() {
                    showHistory()
                }
            })
        }
    }

    // A new word goes to the front of the history only if it is absent, so repeated words keep
    // their old position; with ten stored words a new one makes eleven, the size exceeds
    // history_max, and the oldest entry is dropped.
    private fun search() {
        hideSoftInput(search_edit)

        val searchWord = search_edit.text.toString().trim()

        if (inputIsBlank()) {
            return
        }

        if (!searchHistoryData.contains(searchWord)) {
            searchHistoryData.apply {
                add(0, searchWord)
                if (size > history_max) {
                    val list = take(10).toList()
                    clear()
                    addAll(list)
                }
                tagAdapter.clearAndAddAll(searchHistoryData)
                SPUtils.set(this@TopicSearchAct, "find_topic_search", Gson().toJson(searchHistoryData))
            }
        }

        // Each search resets to page 1 and replaces the load-more listener, so the listener always
        // uses the latest word and reads current_page when it fires.
        current_page=1
        getData(searchWord,current_page)
        refresh.setOnLoadmoreListener {
            getData(searchWord, current_page)
            // The load-more indicator is finished after 1500 ms, independent of when the response
            // arrives.
            refresh.finishLoadmore(1500)
        }
    }

    // Sends title, isSearch and startPage to the topics request, and shows the outcome in
    // onSuccess.
    private fun getData(keyword: String,page:Int) {
        api().topics(mapOf("title" to keyword,"isSearch" to true, "startPage" to page))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this, true) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val data = (t.data as Page<Topic>).run {
                            data
                        }

                        // Only an empty first page shows the no-result layout; a later page, even
                        // an empty one, keeps the result layout.
                        if (data.isEmpty() && current_page == 1) {
                            showNoResult()
                        } else {
                            showResult()
                            // Page 1 sets the total-count text and builds a fresh adapter; later
                            // pages append to the adapter already on the recycler view, which must
                            // be a BaseQuickAdapter of Topic.
                            if (page == 1) {
                                val totalCount = (t.data as Page<Topic>).run { totalCount }
                                result_number.text = "共" + totalCount + "个相关话题"

                                recyclerView.initDefault {
                                    it.setup(data, TYPE_TOPIC_ALL)
                                }
                            }else{
                                //追加数据
                             recyclerView.adapter.run {
                                 (this as BaseQuickAdapter<Topic,BaseViewHolder>).run {
                                     addData(data)
                                 }
                             }
                            }

                            // After page 1 succeeds, for example, the next load-more requests page
                            // 2.
                            current_page++
                        }
                    }
                })
    }


    // Each of the three show methods makes exactly one of the history, no-result and result
    // layouts visible; INVISIBLE keeps the hidden layouts' space.
    private fun showHistory() {
        result_layout.visibility = View.INVISIBLE
        no_result_layout.visibility = View.INVISIBLE
        history_layout.visibility = View.VISIBLE
    }

    fun showNoResult() {
        result_layout.visibility = View.INVISIBLE
        history_layout.visibility = View.INVISIBLE
        no_result_layout.visibility = View.VISIBLE
    }

    fun showResult() {
        no_result_layout.visibility = View.INVISIBLE
        history_layout.visibility = View.INVISIBLE
        result_layout.visibility = View.VISIBLE
    }


    //清除
    private fun clearHistory() {
        // Confirming empties memory, stores an empty JSON array under the same key so the next
        // start parses no entries, and empties the tag view.
        AlertDialog(this).apply {
            setContent("搜索历史", "是否确认清除历史记录？")
            setButName("取消", "确定")
            setListener(object : AlertDialog.OnButtonListener {
                override fun onDismiss() {
                }

                override fun determineOnClick(dialog: AlertDialog) {
                    searchHistoryData.clear()
                    SPUtils.set(this@TopicSearchAct, "find_topic_search", "[]")
                    tagAdapter.clear()
                    tagAdapter.notifyDataSetChanged()

                    dialog.dismiss()
                }

                override fun cancleOnClick(dialog: AlertDialog) {
                    dialog.dismiss()
                }

            })

            assert(window != null)
            window!!.let {
                val params = it.attributes
                val windowManager = windowManager
                val display = windowManager.defaultDisplay
                // The dialog takes 25% of display height and 65% of width, so a 1920 by 1080
                // display gives 480 by 702.
                params.height = (display.height * 0.25).toInt()
                params.width = (display.width * 0.65).toInt()
                it.attributes = params
            }
            show()
        }
    }

}
