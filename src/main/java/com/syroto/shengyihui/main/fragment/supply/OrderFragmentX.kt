/*
 * Runs a searchable, paged list of order entries with address, industry and sort filters and a
 * saved search history. Every filter listener and the search box write into params and set
 * startPage, then call obtainData, which sends startPage, the current search text and params in
 * one request. On success it either replaces or appends to the adapter's list and advances
 * startPage. The history lives in searchHistoryData, is mirrored as a JSON array in SPUtils under
 * SEARCH_ORDER_FRAGMENT, and is shown as tags. Focus and text changes in the search box switch
 * between the history and result layouts.
 */
package com.syroto.shengyihui.main.fragment.supply

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.google.gson.Gson
import com.syroto.shengyihui.R
import com.syroto.shengyihui.adapter.TagAdapter
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.modles.GetIndustryBean
import com.syroto.shengyihui.redpacket.api.SyhApi
import com.syroto.shengyihui.redpacket.retrofit.RxObserver
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers
import com.syroto.shengyihui.redpacket.widget.AlertDialog
import com.syroto.shengyihui.utitls.KeyBoardUtils
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.adapter.initDefaultClickListener
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.widget.FlowTagLayout
import com.torrerio.address.AddressContentSelector
import com.torrerio.header.HeaderToggle
import com.torrerio.industry.Industry
import com.torrerio.industry.IndustryConntentSelector
import com.torrerio.neworrecommend.CommonListSelector
import com.torrerio.neworrecommend.ListItemEntity

import kotlinx.android.synthetic.main.fragment_order_x.*

class OrderFragmentX : Fragment() {
    companion object {
        /**
         * SPUtils key for the history JSON array; showHistoryLayout treats a stored "[]" as no
         * history.
         */
        val SEARCH_ORDER_FRAGMENT = "search_order_fragment"
    }

    private lateinit var mAdapter: HomeCgAdapter
    private var searchKey: String? = null
    private lateinit var tagAdapter: TagAdapter
    // Filter query parameters merged into every request. The initial recommend=true matches the
    // first sort option, which initTab selects. search() clears the whole map, sort key included.
    val params = mutableMapOf<String, String>("recommend" to "true")
    // Page to request next. It is set to 1 to replace the list and incremented after each
    // successful load, so load-more asks for the following page.
    var startPage = 1
    // Newest entry first and never more than history_max entries, both on load and after each
    // search.
    private val searchHistoryData = arrayListOf<String>()
    private val history_max = 10

    // Read live on every request, so whatever text is in the box at that moment is sent as the
    // title, whether or not it was submitted.
    private fun getSearchKey(): String {
        return search_edit.text.toString().trim()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_x, null)
    }

    // The filter headers, list, listeners and history tags are set up in this order before any
    // data arrives.
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTab()
        initRecyclerView()
        initSomeView()
        initHistoryView()
    }

    private fun initHistoryView() {
        tagAdapter = TagAdapter(context)
        flowTagLayout.setTagCheckedMode(0)
        flowTagLayout.adapter = tagAdapter
        // An empty string means nothing has been stored yet. Stored data is cut to history_max
        // entries as it is read.
        val str = SPUtils.get(context, SEARCH_ORDER_FRAGMENT, "")
        if (str.isNotEmpty()) {
            // Gson parses into a raw ArrayList; the cast to List<String> is unchecked.
            searchHistoryData.addAll((Gson().fromJson(str, ArrayList::class.java) as List<String>).take(history_max))
            tagAdapter.clearAndAddAll(searchHistoryData)
        }
        flowTagLayout.setOnTagClickListener(object : FlowTagLayout.OnTagClickListener {
            override fun onItemClick(parent: FlowTagLayout?, view: View?, position: Int) {
                // Builds a fresh view from the adapter only to read its tag, which is cast to
                // String and used as the search text.
                val selectView = parent!!.adapter.getView(position, null, null)
                val tag = selectView.tag as String
                search_edit.setText(tag)
                search()
            }
        })
        iv_clean.setOnClickListener {
            clearHistory()
        }
        iv_back.setOnClickListener {
            (context as Activity).finish()
        }
        // Tapping the tag area outside a tag clears the search text and reloads page 1 with the
        // current filters kept.
        flowTagLayout.setOnClickListener {
            KeyBoardUtils.hideSoftInput(search_edit)
            search_edit.setText("")
            startPage = 1
            obtainData()
        }
    }

    // A search resets every header popup and empties params, so it runs with no address, industry
    // or sort filter.
    private fun search() {
        resetTab()
        params.clear()
        KeyBoardUtils.hideSoftInput(search_edit)
        val searchText = search_edit.text.toString().trim()
        startPage = 1
        if (searchText.isEmpty()) {
            obtainData()
        } else {
            // Repeated text is not moved to the front; only new text is inserted. Example: with 10
            // entries, searching "k" gives 11, and take(10) drops the oldest.
            if (!searchHistoryData.contains(searchText)) {
                searchHistoryData.add(0, searchText)
                if (searchHistoryData.size > history_max) {
                    val history = searchHistoryData.take(history_max)
                    searchHistoryData.clear()
                    searchHistoryData.addAll(history)
                }
                tagAdapter.clearAndAddAll(searchHistoryData)
                tagAdapter.notifyDataSetChanged()
                // Persist the capped list so initHistoryView restores it next time.
                SPUtils.set(context, SEARCH_ORDER_FRAGMENT, Gson().toJson(searchHistoryData))
            }
            startPage = 1
            obtainData()
        }
    }

    private fun initSomeView() {
        // Pull-to-refresh restarts at page 1 without the loading indicator. Load-more reuses the
        // current startPage, which the last success already advanced.
        refresh.setOnRefreshListener {
            startPage = 1
            obtainData(false)
        }
        refresh.setOnLoadmoreListener {
            obtainData(false)
        }
        // searchKey is stored here, but requests read the box through getSearchKey. Returning
        // false leaves the action unconsumed.
        search_edit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = search_edit.text.toString().trim()
                if (searchKey!!.isEmpty()) {
                    searchKey = ""
                }
                search()
            }
            return@setOnEditorActionListener false
        }
        // Focus shows the history; losing focus, which obtainData's success forces, shows the
        // results.
        search_edit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showHistoryLayout()
            } else {
                showResultLayout()
            }
        }
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the box brings the history back even while it still has focus.
                if (s.isEmpty()) {
                    showHistoryLayout()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    private fun showHistoryLayout() {
        // The history panel is only shown when stored history exists. The result layout becomes
        // INVISIBLE rather than GONE, so it keeps its space.
        if (SPUtils.get(context, SEARCH_ORDER_FRAGMENT, "[]") != "[]") {
            history_layout.visibility = View.VISIBLE
        }
        result_layout.visibility = View.INVISIBLE
    }

    private fun showResultLayout() {
        history_layout.visibility = View.INVISIBLE
        result_layout.visibility = View.VISIBLE
    }

    private fun initRecyclerView() {
        mAdapter = HomeCgAdapter(context)
        mAdapter.initDefaultClickListener()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
    }

    // Asks for confirmation before clearing. Confirming empties the memory list, the stored value
    // (to "[]", which showHistoryLayout reads as empty) and the tags, then hides the panel.
    private fun clearHistory() {
        val dialog = AlertDialog(context)
        dialog.setContent("搜索历史", "是否确认清除历史记录？")
        dialog.setButName("取消", "确定")
        dialog.setListener(object : AlertDialog.OnButtonListener {
            override fun onDismiss() {
            }

            override fun cancleOnClick(dialog: AlertDialog) {
                dialog.dismiss()
            }

            override fun determineOnClick(dialog: AlertDialog) {
                searchHistoryData.clear()
                SPUtils.set(context, SEARCH_ORDER_FRAGMENT, "[]")
                tagAdapter.clear()
                tagAdapter.notifyDataSetChanged()
                history_layout.visibility = View.GONE
                dialog.dismiss()
            }
        })
        val window = dialog.window
        val defaultDisplay = activity!!.windowManager.defaultDisplay
        assert(window != null)
        val layoutParams = window!!.attributes
        // The dialog is sized from the display. Example: a 1920×1080 display gives 480 px height
        // and 702 px width.
        layoutParams.height = (defaultDisplay.height * 0.25).toInt()
        layoutParams.width = (defaultDisplay.width * 0.65).toInt()
        window.attributes = layoutParams
        dialog.show()
    }

    // Clears the selections in all three header popups, if they exist, so the headers agree with
    // the emptied params in search().
    private fun resetTab() {
        recommend.contentPopup?.reset()
        addressHeader.contentPopup?.reset()
        industryHeader.contentPopup?.reset()
    }

    private fun initTab() {
        addressHeader.setupAddress()
        (addressHeader.contentPopup as AddressContentSelector).onSubmitListener =
                object : HeaderToggle.OnSubmitListener {
                    // The result holds province, city and country ids in that order; -1 removes
                    // that key. Example: [12, -1, -1] sets provinceId=12 and removes cityId and
                    // countryId. Indices above 2 are ignored.
                    override fun onSubmit(result: Any) {
                        (result as IntArray).forEachIndexed { index, i ->
                            when (index) {
                                0 -> if (i != -1) {
                                    params["provinceId"] = i.toString()
                                } else {
                                    params.remove("provinceId")
                                }
                                1 -> if (i != -1) {
                                    params["cityId"] = i.toString()
                                } else {
                                    params.remove("cityId")
                                }
                                2 -> if (i != -1) {
                                    params["countryId"] = i.toString()
                                } else {
                                    params.remove("countryId")
                                }
                            }
                        }
                        startPage = 1
                        obtainData()
                    }

                }
        // The industry header is filled asynchronously once the industry list arrives.
        initIndestryid()
        //推荐
        recommend.setupList("推荐",
                listOf(
                        ListItemEntity("1", "推荐", false),
                        ListItemEntity("2", "最新", false),
                        ListItemEntity("3", "热门", false)
                )
        )
        (recommend.contentPopup as CommonListSelector).apply {
            // The sort keys exclude each other: all three are removed before one is set, and an
            // unknown result leaves none.
            this.onSubmitListener = object : HeaderToggle.OnSubmitListener {
                override fun onSubmit(result: Any) {
                    resetSelectType()
                    when (result) {
                        "1" -> params["recommend"] = "true"
                        "2" -> params["isNew"] = "true"
                        "3" -> params["isHot"] = "true"
                    }
                    startPage = 1
                    obtainData() }
            }
        }.select(0)
    }

    private fun resetSelectType() {
        params.remove("recommend")
        params.remove("isNew")
        params.remove("isHot")
    }


    // Loads the industry list and adds "全部" with id 0 at the front, so choosing it sends
    // industryId "0". If the header view is gone when the reply arrives, setup is skipped. The
    // submitted result is cast to String.
    private fun initIndestryid() {
        SyhApi.getDefaultService().getIndestryid()
                .compose(RxSchedulers.io_main())
                .subscribe(object : RxObserver<List<GetIndustryBean.DataBean>>(context, "", false) {
                    override fun onSuccess(t: List<GetIndustryBean.DataBean>) {
                        val allIndustry = GetIndustryBean.DataBean()
                        allIndustry.name = "全部"
                        allIndustry.id = 0
                        val data = t.toMutableList()
                        data.add(0, allIndustry)
                        val conntentData = ArrayList<Industry>()

                        data.forEach {
                            conntentData.add(Industry(it.id.toString(), it.name, false))
                        }
                        if (industryHeader == null) {
                            return
                        }
                        industryHeader.setupIndustry(conntentData)
                        (industryHeader.contentPopup as IndustryConntentSelector).apply {
                            onSubmitListener = object : HeaderToggle.OnSubmitListener {
                                override fun onSubmit(result: Any) {
                                    params["industryId"] = result as String
                                    startPage = 1
                                    obtainData()
                                }
                            }
                        }
                    }

                    // Any failure only shows a short toast; the industry header is then left
                    // without content.
                    override fun onErrors(e: Int) {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show()
                    }


                })
    }

    // The map + params merge lets params entries override startPage or title on a key clash.
    // doOnError stops both refresh spinners so a failed request does not leave them running.
    private fun obtainData(showLoading: Boolean = true) {
        api().orderList(mapOf("startPage" to startPage.toString(), "title" to getSearchKey()) + params).io2Ui()
                .doOnError {
                    refresh?.finishRefresh()
                    refresh?.finishLoadmore()
                }
                .subscribe(object : XBaseObserver<Page<HomeCGBean.DataBeanX.DataBean>>(context, showLoading) {
                    override fun onSuccess(t: XBaseEntity<Page<HomeCGBean.DataBeanX.DataBean>>) {
                        search_edit?.clearFocus()
                        // The response can arrive after the fragment's view is gone; the list is
                        // then left untouched.
                        if (refresh == null) {
                            return
                        }
                        val page = t.data as Page<HomeCGBean.DataBeanX.DataBean>
                        // No more pages once the returned page reaches countPage. Example:
                        // startPage 3 of countPage 3 disables load-more, and a later page 1 reload
                        // re-enables it.
                        if (page.startPage >= page.countPage) {
                            refresh.finishLoadmoreWithNoMoreData()
                        } else {
                            refresh.resetNoMoreData()
                        }
                        // Page 1 replaces the list and shows the empty view when nothing came
                        // back. Later pages append.
                        if (startPage == 1) {
                            mAdapter.mData.clear()
                            mAdapter.mData.addAll(page.data)
                            mAdapter.notifyDataSetChanged()
                            empty_view.setVisibleOrGone(page.data == null || page.data.isEmpty())
                        } else {
                            mAdapter.mData.addAll(page.data)
                            mAdapter.notifyDataSetChanged()
                        }
                        // Only a success advances the page, so after a failure load-more requests
                        // the same page again.
                        startPage++

                        refresh.finishRefresh()
                        refresh.finishLoadmore()
                    }
                })

    }
}
