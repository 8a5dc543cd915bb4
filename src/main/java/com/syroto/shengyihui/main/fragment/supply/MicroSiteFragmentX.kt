/*
 * Shows a searchable, paged list of company micro-sites with a keyword box, industry and scale
 * filter headers, pull-to-refresh and load-more. Every query goes through obtainData, which sends
 * the current page number, the typed keyword and the filter map, then replaces or appends the
 * adapter's data and advances startPage. Any path that starts a new query sets startPage back to 1
 * first, so the result replaces the list instead of being appended to it. Past keywords are stored
 * as a JSON array in shared preferences, at most ten, newest first, and shown as tappable tags.
 */
package com.syroto.shengyihui.main.fragment.supply

import android.app.Activity
import android.content.Intent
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
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.resource.ResourceAdapter
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteListActivity
import com.syroto.shengyihui.modles.CompanyCardData
import com.syroto.shengyihui.modles.GetIndustryBean
import com.syroto.shengyihui.redpacket.api.SyhApi
import com.syroto.shengyihui.redpacket.retrofit.RxObserver
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.redpacket.widget.AlertDialog
import com.syroto.shengyihui.utitls.CountUitls
import com.syroto.shengyihui.utitls.KeyBoardUtils
import com.syroto.shengyihui.utitls.NetworkUtil
import com.syroto.shengyihui.utitls.SPUtils
import com.umeng.analytics.MobclickAgent
import com.torrerio.header.HeaderToggle
import com.torrerio.industry.Industry
import com.torrerio.industry.IndustryConntentSelector
import com.torrerio.industry.ScaleConntentSelector

import kotlinx.android.synthetic.main.fragment_micro_site_x.*

class MicroSiteFragmentX : Fragment() {
    companion object {
        /**
         * Preference key for the history JSON; the stored value "[]" is treated as "no history" in
         * several places.
         */
        val SEARCH_SITE_FRAGMENT = "search_micro_site_fragment"
    }

    // Read live on every request, so refresh and load-more reuse whatever text the box holds at
    // that moment.
    private fun getSearchKey(): String{
        return search_edit.text.toString().trim()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_micro_site_x, null)

    }

    // The synthetic view accessors only resolve once the layout is inflated, so all listener
    // wiring happens here rather than in onCreateView.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTab()
        initRecyclerView()
        initSomeView()
        initHistoryView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // First load runs with startPage 1 and no filters.
        obtainData()
    }

    private fun initHistoryView() {
        tagAdapter = com.syroto.shengyihui.adapter.TagAdapter(context)
        flowTagLayout.setTagCheckedMode(0)
        flowTagLayout.adapter = tagAdapter
        // Parsing is skipped when nothing has been saved yet.
        val searchMicroSiteFragmentJson = SPUtils.get(context, SEARCH_SITE_FRAGMENT, "[]") as String
        if ("[]" != searchMicroSiteFragmentJson) {
             val data = Gson().fromJson(searchMicroSiteFragmentJson, ArrayList::class.java)
             // Caps the loaded history at history_max entries even if more were stored.
             searchHistoryData.addAll((data as List<String>).take(history_max)) //取前10个
             tagAdapter.clearAndAddAll(searchHistoryData)
        }
        flowTagLayout.setOnTagClickListener { parent, view, position ->
            val str = (parent.adapter.getView(position, null, null).tag as String)
            search_edit.setText(str)
            search()
        }

        iv_clean.setOnClickListener { clearHistory() }
        left_back.setOnClickListener {
            (context as Activity).finish()
        }
        flowTagLayout.setOnClickListener {
            search_edit.setText("")
            search()
        }

        right_search.setOnClickListener {
            // When tologin returns 1, the click stops here and the site list is not opened.
            if (1 == GlobalApplication.app.tologin(context))
                return@setOnClickListener
            // mapEvent is a shared map, so its "action" entry is overwritten on each event before
            // it is sent.
            val event = GlobalApplication.app.mapEvent
            event["action"] = "我的微官网"
            MobclickAgent.onEvent(context, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent)
            startActivity(Intent(context, WebsiteListActivity::class.java))
        }


    }

    private val searchHistoryData = ArrayList<String>()
    private lateinit var tagAdapter: com.syroto.shengyihui.adapter.TagAdapter
    private val history_max = 10

    private fun search() {
        // A keyword search clears both filter popups and the filter map, so it starts with no
        // filters.
        resetTab()
        params.clear()
        KeyBoardUtils.hideSoftInput(search_edit)
        val searchKey = search_edit.text.toString().trim()


        startPage = 1
        if (searchKey.isEmpty()) {
            obtainData()
        } else {
            // A repeated keyword keeps its current position and nothing is saved again. A new one
            // goes to the front. For example, with ten entries a..j, searching "k" gives k,a..j
            // (eleven), and trimming drops j.
            if (!searchHistoryData.contains(searchKey)) {
//                添加历史数据
                searchHistoryData.add(0,searchKey) //默认存在最近的一条
                if (searchHistoryData.size > history_max) { //如果记录大于 history_max 条，则只保留前 history_max 条
                    val take = searchHistoryData.take(history_max).toList()
                    searchHistoryData.clear()
                    searchHistoryData.addAll(take)
                }
                tagAdapter.clearAndAddAll(searchHistoryData)
                tagAdapter.notifyDataSetChanged()

                // Persisted on every change so the history survives restarts.
                SPUtils.set(context,SEARCH_SITE_FRAGMENT,Gson().toJson(searchHistoryData))
            }
            obtainData()
        }
    }

    private fun initSomeView() {
        refresh.setOnRefreshListener {
            // Refresh restarts at page 1. Load-more leaves startPage alone, because obtainData
            // already advanced it after the last success.
            startPage = 1
            obtainData(false)
        }
        refresh.setOnLoadmoreListener {
            obtainData(false)
        }
        // Returning false leaves the editor action unconsumed.
        search_edit.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val key = search_edit.text.toString().trim()
                    searchKey = if (key.isEmpty()) "" else key
                    search()
                }
            }
            false
        }
        // Focus decides which pane shows. obtainData clears focus on success, and that switches
        // back to results.
        search_edit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showHistoryLayout()
            } else {
                showResultLayout()
            }
        }
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Emptying the box brings the history pane back while focus stays in the field.
                if (s.isEmpty()) {
                    showHistoryLayout()
                }
            }
        })
    }

    private fun showHistoryLayout() {
        // The history pane is only made visible when stored history exists. Results become
        // INVISIBLE, so they keep their layout space.
        if (SPUtils.get(context, SEARCH_SITE_FRAGMENT, "[]") as String != "[]") {
            history_layout.visibility = View.VISIBLE
        }
        result_layout.visibility = View.INVISIBLE
    }

    private fun showResultLayout() {
        history_layout.visibility = View.INVISIBLE
        result_layout.visibility = View.VISIBLE
    }

    private var startPage = 1
    private lateinit var mAdapter: ResourceAdapter
    private var searchKey: String? = null
    // Holds only the "scaleId" and "industryId" filters. It is merged after the base keys in
    // obtainData, so an entry here would win on a shared key.
    val params = mutableMapOf<String, String>()

    private fun initRecyclerView() {

        mAdapter = ResourceAdapter(context)
        mAdapter.setOnItemOnClick(object : ResourceAdapter.OnItemOnclick {
            override fun onItemOnclick(position: Int) {
                val event = GlobalApplication.app.mapEvent
                event["action"] = "微官网详情"
                MobclickAgent.onEvent(context, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent)
                val intent = Intent(context, CompanyMicroEditActivity::class.java)
                // The page to open is built from the tapped item's websiteUrl appended to a fixed
                // prefix.
                val url = mAdapter.dataList[position].websiteUrl
                intent.putExtra("url", if (NetworkUtil.isApkInDebug(context)) "https://www.micro-site.example/gw/" + url else "https://www.micro-site.example/gw/" + url)
                intent.putExtra("title", "微官网")
                context.startActivity(intent)
            }
        })

        recyclerView.apply {
            // Nested scrolling is turned off so the refresh layout handles the scrolling.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            hasFixedSize()
            adapter = mAdapter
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

            // Clears the history in memory, in preferences and in the tags, and hides the pane
            // with GONE so it takes no space.
            override fun determineOnClick(dialog: AlertDialog) {
                searchHistoryData.clear()
                SPUtils.set(context, SEARCH_SITE_FRAGMENT, "[]")
                tagAdapter.clear()
                tagAdapter.notifyDataSetChanged()
                history_layout.visibility = View.GONE
                dialog.dismiss()
            }

            override fun onDismiss() {
            }
        })
        val window = dialog.window
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        assert(window != null)
        val lp = window!!.attributes
        // Sized from the display. For example, on a 1080x1920 display the dialog is 702 wide and
        // 480 high.
        lp.height = (0.25 * display.height).toInt()
        lp.width = (0.65 * display.width).toInt()
        window.attributes = lp
        dialog.show()
    }

    private fun resetTab() {
        // Safe calls: either popup may not exist yet, for example before the industry list has
        // loaded.
        industryHeader.contentPopup?.reset()
        scaleHeader.contentPopup?.reset()
    }

    private fun initTab() {
        initIndustryId()

        val scaleData = mutableListOf<Industry>()
        // Six scale options whose ids are their indexes "0" to "5". The submitted result string
        // becomes "scaleId".
        val s = listOf("全部", "50人以下", "50-100人", "100-200人", "200-500人", "500人以上")
        for (i in 0..5) {
            scaleData.add(Industry(i.toString(), s[i], false))
        }

        scaleHeader.setupScale(scaleData)
        (scaleHeader.contentPopup as ScaleConntentSelector)
            .setOnSubmitListener(object : HeaderToggle.OnSubmitListener {
                override fun onSubmit(result: Any) {
                    // Any filter change restarts paging so the new result replaces the list.
                    params["scaleId"] = result as String
                    startPage = 1
                    obtainData()
                }
            })
    }


    private fun initIndustryId() {
        // The industry options arrive asynchronously, so this header is set up later than the
        // scale header and may never be set up if the request fails.
        SyhApi.getDefaultService().indestryid
            .compose(RxSchedulers.io_main())
            .subscribe(object : RxObserver<List<GetIndustryBean.DataBean>>(context, "", true) {
                override fun onSuccess(dataBeans: List<GetIndustryBean.DataBean>) {
                    val bean = GetIndustryBean.DataBean()
                    bean.name = "全部"
                    bean.id = 0
                    val data = dataBeans.toMutableList()
                    // An "all" entry with id 0 is prepended, so it becomes the first option.
                    data.add(0, bean)

                    val industryData = mutableListOf<Industry>()
                    data.forEach {
                        industryData.add(
                            Industry(
                                it.id.toString(),
                                it.name,
                                false
                            )
                        )
                    }

                    Log.d("torrerio", "industryHeader is null: ${industryHeader == null}")
                    // The response can arrive after the view is gone, and then the header must not
                    // be touched.
                    if (industryHeader == null) {
                        return
                    }
                    industryHeader?.setupIndustry(industryData)

                    (industryHeader.contentPopup as IndustryConntentSelector)
                        .setOnSubmitListener(object : HeaderToggle.OnSubmitListener {
                            override fun onSubmit(result: Any) {
                                // Same paging reset as the scale filter, using "industryId".
                                params["industryId"] = result as String
                                startPage = 1
                                obtainData()
                            }
                        })

                }

                override fun onErrors(msg: Int) {
                    Toast.makeText(this@MicroSiteFragmentX.context, "操作失败", Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun obtainData(isShow: Boolean = true) {
        // The request map holds the page number and the keyword, followed by the filter entries.
        // isShow is passed to the observer, and refresh and load-more pass false.
        api().websiteListInfo(
            false, mapOf(
                "startPage" to startPage.toString(),
                "companyName" to getSearchKey()
            ) + params
        )
            .io2Ui()
            .doOnError {
                // On error both spinners are stopped and startPage is not advanced, so the next
                // load-more asks for the same page again.
                refresh?.finishRefresh()
                refresh?.finishLoadmore()
            }
            .subscribe(object : XBaseObserver<Any?>(context, isShow) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    // Guards against a response arriving after the view was destroyed.
                    if (search_edit == null) return
                    search_edit.clearFocus()
                    val page = t.data as Page<CompanyCardData.DataBeanX.DataBean>
                    // Load-more is disabled once the returned page reaches countPage. For example,
                    // with countPage 3, a response with startPage 3 marks the list finished.
                    if (page.startPage >= page.countPage) {
                        refresh.setLoadmoreFinished(true)
                    } else {
                        refresh.resetNoMoreData()
                    }
                    // Page 1 replaces the list and toggles the empty view. Later pages only
                    // append.
                    if (startPage == 1) {
                        mAdapter.dataList.clear()
                        mAdapter.dataList.addAll(page.data)
                        mAdapter.notifyDataSetChanged()
                        if (page.data.isEmpty()) {
                            showEmptyView()
                        } else {
                            hideEmptyView()
                        }
                    } else {
                        mAdapter.dataList.addAll(page.data)
                        mAdapter.notifyDataSetChanged()

                    }
                    // Advanced only on success, so the next load-more asks for the following page.
                    startPage++
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }
            })
    }

    private fun hideEmptyView() {
        empty_view.visibility = View.GONE
    }

    private fun showEmptyView() {
        empty_view.visibility = View.VISIBLE
    }
}
