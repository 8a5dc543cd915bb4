/*
 * Shows a searchable, filterable, paged list of supply entries with a saved history of search
 * keywords. Setup runs in onViewCreated, and the first request is sent from onActivityCreated.
 * Header filters for address, price, industry and newest-or-recommended each write into the shared
 * params map, reset startPage to 1 and reload. Typed searches first clear those filters. Every
 * load goes through obtainData, which sends startPage, the current search text and params, then
 * replaces or appends adapter rows. The keyword history is a JSON string array in SPUtils, and an
 * array with no items is stored as "[]".
 */
package com.syroto.shengyihui.main.fragment.supply

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.syroto.shengyihui.R
import com.syroto.shengyihui.adapter.TagAdapter
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean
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
import com.torrerio.neworrecommend.ListContentSelector

import kotlinx.android.synthetic.main.fragment_supply_x.*

class SupplyFragmentX : Fragment() {

    companion object {
        /**
         * Preference key under which the history JSON array is stored, read and cleared.
         */
        val SEARCH_SUPPLY_FRAGMENT = "search_supply_fragment"
    }

    private lateinit var mAdapter: HomeGyAdapter

    // Filter values merged into every list request. They start with recommend=true, are cleared by
    // search(), and are rebuilt one key at a time by the header filters.
    val params: MutableMap<String, String> = mutableMapOf("recommend" to "true")

    // Page number for the next request. It is set to 1 before a fresh load and incremented after
    // each successful response, so load-more asks for the following page.
    var startPage = 1

    // The getter always reads the trimmed edit text, so the title sent with a request is whatever
    // the field holds when obtainData runs.
    private var searchKey: String? = null
        get() = search_edit.text.toString().trim()

    private lateinit var tagAdapter: TagAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_supply_x, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTab()
        initRecyclerView()
        initSomeView()
        initHistoryView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The initial load runs here, after onViewCreated has built mAdapter and the refresh
        // layout that obtainData uses.
        obtainData()
    }

    private val searchHistoryData = ArrayList<String>()

    private val history_max = 10

    private fun initHistoryView() {
        tagAdapter = TagAdapter(context)

        flowTagLayout.setTagCheckedMode(0)
        flowTagLayout.adapter = tagAdapter

        val history = SPUtils.get(context, SEARCH_SUPPLY_FRAGMENT, "[]")

        // "[]" marks an empty history, so parsing is skipped. Only the first 10 stored keywords
        // are loaded, with the newest first.
        if (history != "[]") {
            val h = Gson().fromJson(history, ArrayList::class.java) as List<String>
            searchHistoryData.addAll(h.take(10))
            tagAdapter.clearAndAddAll(searchHistoryData)
        }

        flowTagLayout.setOnTagClickListener(object :
            FlowTagLayout.OnTagClickListener {
            override fun onItemClick(parent: FlowTagLayout, view: View, position: Int) {

                // The tapped keyword is read back from the tag of a view built by the adapter for
                // that position. The tag must be a String, or the cast throws.
                val item: View = parent.adapter.getView(position, null, null)
                val tag = item.tag as String

                search_edit.setText(tag)
                search()
            }
        })

        iv_clean.setOnClickListener {
            clearHistory()
        }
        left_back.setOnClickListener { activity.finish() }

        // Tapping the layout outside a tag clears the search text and reloads page 1. Because
        // searchKey reads the field, the request then carries an empty title.
        flowTagLayout.setOnClickListener {
            KeyBoardUtils.hideSoftInput(search_edit)
            search_edit.setText("")
            startPage = 1
            obtainData()
        }
    }

    // Any typed search drops all header filters and resets their popups. The request therefore
    // uses only the page and the title, without the initial recommend flag.
    private fun search() {
        resetTab()
        params.clear()

        KeyBoardUtils.hideSoftInput(search_edit)

        val exeKey = search_edit.text.toString().trim()
        if (exeKey.isEmpty()) {
            startPage = 1
            obtainData()
        } else {

            // Duplicates are neither added again nor moved to the front. A new keyword is
            // prepended, and when the list grows past 10 only the first 10 are kept. For example,
            // 10 stored plus 1 new gives 11, and take(10) drops the oldest, last entry.
            if (!searchHistoryData.contains(exeKey)) {
                searchHistoryData.add(0, exeKey)
                if (searchHistoryData.size > history_max) {
                    val take =
                        searchHistoryData.take(if (searchHistoryData.size > history_max) history_max else searchHistoryData.size)
                    searchHistoryData.clear()
                    searchHistoryData.addAll(take)
                }
                tagAdapter.clearAndAddAll(searchHistoryData)
                tagAdapter.notifyDataSetChanged()
                // The whole list is rewritten to preferences after every change, so it survives
                // the next time initHistoryView runs.
                SPUtils.set(context, SEARCH_SUPPLY_FRAGMENT, Gson().toJson(searchHistoryData))
            }
            startPage = 1
            obtainData()
        }
    }


    private fun initSomeView() {
        // Pull-to-refresh restarts at page 1, while load-more keeps the current startPage. Both
        // skip the loading dialog.
        refresh.setOnRefreshListener {
            startPage = 1
            obtainData(showLoading = false)
        }
        refresh.setOnLoadmoreListener {
            obtainData(showLoading = false)
        }

        search_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                // Only the keyboard search action triggers search(). Returning false leaves the
                // event for any default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val exeKey = search_edit.text.toString().trim()
                    if (exeKey.isEmpty()) {
                        searchKey = ""
                    } else {
                        searchKey = exeKey
                    }
                    search()
                }
                return false
            }
        })


        // Focus shows the history and hides the results. Losing focus, which happens on every
        // successful load through clearFocus, shows the results again.
        search_edit.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    showHistoryLayout()
                } else
                    showResultLayout()
            }
        }

        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field to zero length brings the history back without waiting for a
                // focus change.
                if (s.length == 0) {
                    showHistoryLayout()
                }
            }
        })
    }

    private fun showHistoryLayout() {
        // The history panel is shown only when stored history is non-empty. The results panel is
        // hidden either way, so an empty history leaves both panels hidden.
        if (SPUtils.get(context, SEARCH_SUPPLY_FRAGMENT, "[]") != "[]") history_layout.visibility =
            View.VISIBLE
        result_layout.visibility = View.INVISIBLE
    }

    private fun showResultLayout() {
        history_layout.visibility =
            View.INVISIBLE
        result_layout.visibility = View.VISIBLE
    }


    // Must run before obtainData, because onSuccess writes into mAdapter.mData.
    private fun initRecyclerView() {
        context.dp2px(120)
        mAdapter = HomeGyAdapter(context)
        initDefaultClickListener(mAdapter)
        recyclerView.let {
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
    }

    private fun clearHistory() {
        val dialog = AlertDialog(context)
        dialog.setContent("搜索历史", "是否确认清除历史记录？")
        dialog.setButName("取消", "确定")
        dialog.setListener(object : AlertDialog.OnButtonListener {
            override fun cancleOnClick(dialog: AlertDialog) {
                dialog.dismiss()
            }

            override fun onDismiss() {
            }

            // Confirming empties memory, preferences and the tag view. It also hides the history
            // panel with GONE, while the other paths use INVISIBLE.
            override fun determineOnClick(dialog: AlertDialog) {
                searchHistoryData.clear()
                SPUtils.set(context, SEARCH_SUPPLY_FRAGMENT, "[]")
                tagAdapter.clear()
                tagAdapter.notifyDataSetChanged()
                history_layout.visibility = View.GONE
                dialog.dismiss()
            }
        })

        val window = dialog.window

        //通过获取得到屏幕尺寸
        val m = activity.windowManager
        val d = m.defaultDisplay

        assert(window != null)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        // The dialog is sized from the display. For example, a 1080×1920 screen gives a dialog 480
        // px high and 702 px wide.
        layoutParams.height = (d.height * 0.25).toInt()
        layoutParams.width = (d.width * 0.65).toInt()

        window.attributes = layoutParams
        dialog.show()
    }

    // Resets the popup state of all four header toggles so the UI matches the params that search()
    // has just cleared.
    private fun resetTab() {
        recommend.contentPopup?.reset()
        price.reset()
        addressHeader.contentPopup?.reset()
        industryHeader.contentPopup?.reset()
    }

    private fun initTab() {
        addressHeader.setupAddress()
        (addressHeader.contentPopup as AddressContentSelector).setOnSubmitListener(object :
            HeaderToggle.OnSubmitListener {
            override fun onSubmit(what: Any) {
                val values = what as IntArray

                // Positions 0, 1 and 2 map to provinceId, cityId and countryId, and -1 removes
                // that key. For example, [5, -1, -1] sets provinceId=5 and removes cityId and
                // countryId, so no stale city remains from an earlier choice.
                for ((index, v) in values.withIndex()) {
                    when (index) {
                        0 -> {
                            if (v != -1) {
                                params["provinceId"] = v.toString()
                            } else {
                                params.remove("provinceId")
                            }
                        }
                        1 -> if (v != -1) {
                            params["cityId"] = v.toString()
                        } else {
                            params.remove("cityId")
                        }

                        2 -> if (v != -1) {
                            params["countryId"] = v.toString()
                        } else {
                            params.remove("countryId")
                        }
                    }
                }

                startPage = 1
                obtainData()
            }
        })

        price.setOnSubmitListener(object : HeaderToggle.OnSubmitListener {
            override fun onSubmit(what: Any) {
                // true sends price=A and false sends price=D. The price key is then kept until
                // search() clears params.
                if (what as Boolean) {
                    params["price"] = "A"
                } else {
                    params["price"] = "D"
                }
                startPage = 1
                obtainData()

            }
        })

        initIndestryid()

        recommend.setupRecommendOrLatest()
        (recommend.contentPopup as ListContentSelector).setOnSubmitListener(object :
            HeaderToggle.OnSubmitListener {
            override fun onSubmit(what: Any) {
                // Choosing "最新" sets isNew=true and recommend=false. Any other choice sets the
                // opposite, so both keys are always sent together.
                if ((what as String) == "最新") {
                    params["isNew"] = true.toString()
                    params["recommend"] = false.toString()


                } else {
                    params["isNew"] = false.toString()
                    params["recommend"] = true.toString()
                }

                startPage = 1
                obtainData()
            }
        })
    }


    // Fetches the industry list asynchronously and sets up the industry header only when it
    // arrives. Until then, that header has no options or submit listener.
    private fun initIndestryid() {
        SyhApi.getDefaultService()
            .indestryid
            .compose(RxSchedulers.io_main())
            .subscribe(object : RxObserver<List<GetIndustryBean.DataBean>>(
                context,
                "",
                false
            ) {
                override fun onErrors(eCode: Int) {

                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(t: List<GetIndustryBean.DataBean>) {

                    // A "全部" entry with id 0 is put first, so choosing it sends industryId=0
                    // instead of removing the key.
                    val ll = GetIndustryBean.DataBean().apply {
                        name = "全部"
                        id = 0
                    }

                    val mutableList: MutableList<GetIndustryBean.DataBean> = t.toMutableList()

                    mutableList.add(0, ll)
                    val names = mutableListOf<Industry>()

                    mutableList.forEach {
                        names.add(Industry(it.id.toString(), it.name, false))
                    }

                    // If the synthetic view lookup returns null, setup is skipped. This happens
                    // when the response arrives after the view is gone.
                    if (industryHeader == null)
                        return
                    industryHeader.setupIndustry(names)


                    (industryHeader.contentPopup as IndustryConntentSelector).setOnSubmitListener(
                        object : HeaderToggle.OnSubmitListener {
                            override fun onSubmit(what: Any) {
                                val industryId = what as String


                                params["industryId"] = industryId

                                startPage = 1

                                obtainData()

                            }
                        }
                    )


                }
            })
    }

    private fun obtainData(showLoading: Boolean = true) {
        // Request parameters are startPage and title first, then params. Map + lets params
        // override a key with the same name.
        api()
            .supplyList(mapOf("startPage" to startPage.toString(), "title" to searchKey) + params)
            .io2Ui()
            .doOnError {
                // Failures stop both the refresh and load-more spinners. The safe calls tolerate a
                // missing view, and startPage stays unchanged, so a retry asks for the same page.
                refresh?.finishRefresh()
                refresh?.finishLoadmore()
            }
            .subscribe(object : XBaseObserver<Any>(context, showLoading) {
                override fun onSuccess(t: XBaseEntity<Any>) {
                    search_edit.clearFocus()
                    val page = t.data as Page<HomeGyBean.DataBeanX.DataBean>
                    // When the returned page is at or past countPage, load-more is disabled.
                    // Otherwise it is re-enabled, because a refresh may follow an earlier last
                    // page.
                    if (page.startPage >= page.countPage) {
                        refresh.setLoadmoreFinished(true)
                    } else {
                        refresh.resetNoMoreData()
                    }

                    // Page 1 replaces the rows and updates the empty view. Later pages append to
                    // the rows and leave the empty view as it is.
                    if (startPage == 1) {
                        mAdapter.mData.clear()
                        mAdapter.mData.addAll(page.data)
                        mAdapter.notifyDataSetChanged()
                        empty_view.setVisibleOrGone(page.data == null || page.data.isEmpty())

                    } else {
                        mAdapter.mData.addAll(page.data)
                        mAdapter.notifyDataSetChanged()
                    }

                    // Only a successful load advances the page. For example, after page 1 loads,
                    // startPage becomes 2, which the next load-more requests.
                    startPage++

                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }
            })
    }
}
