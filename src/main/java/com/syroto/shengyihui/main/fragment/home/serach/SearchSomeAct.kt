/*
 * Runs a search screen whose mode comes from the search_type extra and an optional search_key
 * extra, both read in initView before the edit box, tabs and history are set up. For every type
 * but 2, the tabs are industries loaded from a bundled JSON asset. The user's chosen subset of
 * tabs is stored in SPUtils under a per-type key and read back on the next launch. Each tab owns a
 * SearchSomeFrag built from that industry id. A search hides the keyboard, records the trimmed key
 * in history_view, swaps the default layout for the results layout and asks the fragment on the
 * current page to search, and changing page asks the newly shown fragment to search as well.
 */
package com.syroto.shengyihui.main.fragment.home.serach

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.main.fragment.business.adapter.MyIndustryPagerAdapter
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.showSoftInput
import com.syroto.shengyihui.main.fragment.home.serach.fragment.FragmentSearch
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SearchSomeFrag
import com.syroto.shengyihui.main.fragment.home.serach.util.TabLayoutUtil
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteListActivity
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.dialog.Industry
import com.syroto.shengyihui.utitls.dialog.OnChangeListener
import com.syroto.shengyihui.utitls.dialog.showIndustryEditDialog
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.act_search_some.*

import java.util.Collections

class SearchSomeAct : BaseAct() {

    private val params = mutableMapOf<String, String>()
    /**
     * Reset to 1 at the start of every search.
     */
    private var startPage = 1

    /**
     * 订单0 供应1 人脉2 公司3 新闻4
     */
    var search_type = 0
    private var searchKey: String? = null

    /**
     * Null when the screen was opened without a search_key extra. Any non-null value, even an
     * empty one, disables the exit animation, hides the extra buttons for types 3 and 4, and makes
     * the edit box request focus.
     */
    var param_search_key: String? = null


    override fun layoutId() = R.layout.act_search_some

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, resources.getColor(R.color.white), -1)
        StatusUtil.setSystemStatus(this, false, true)
        // Falls back to 0 when the extra is absent.
        search_type = intent.getIntExtra("search_type", 0)
        param_search_key = intent.getStringExtra("search_key")

        iv_back.setOnClickListener {
            finish()
            param_search_key?.let {
                overridePendingTransition(0, 0)
            }
        }
        // Must run after search_type and param_search_key are read, because the hint, history
        // storage key and extra buttons depend on both.
        search_edit.setupSearchEdit()
        initTab()
        setupHistory()
    }

    private fun searchType2Paramemter(): Int =
        when (search_type) {
            0 -> 2
            3 -> 4
            4 -> 3
            else -> 1
        }

    /**
     * 当前显示的行业
     */
    lateinit var industryList: ArrayList<Industry>

    /**
     * 显示的fragment
     */
    lateinit var fmList: ArrayList<Fragment>

    /**
     * Stores industryList as JSON under "tab_layout_" plus the type, for example "tab_layout_1"
     * for type 1, which initTab reads back on the next launch.
     */
    fun saveCurrentTab() {
        val gson = Gson()
        val json = gson.toJson(industryList)
        SPUtils.set(this, "tab_layout_$search_type", json)
    }

    private fun initTab() {
        // Type 2 has no industry tabs: the tab strip is hidden and a single page holds one
        // fragment built with id 0.
        if (search_type == 2) {
            layout_tab.setVisibleOrGone(false)
            industryList = arrayListOf(Industry(0, ""))
            fmList = arrayListOf(
                (SearchSomeFrag.newInstance(2, 0))
            )
            view_pager.adapter = object : MyIndustryPagerAdapter(supportFragmentManager, industryList, fmList) {
                override fun getItem(position: Int): Fragment {
                    return fmList[0]
                }

                override fun getCount(): Int {
                    return 1
                }
            }
            return
        }
        val token = object : TypeToken<List<Industry>>() {}.type
        // use closes the reader once Gson has parsed the asset.
        fun readIndustries(file: String) = JsonReader(assets.open(file).reader()).use {
            Gson().fromJson<ArrayList<Industry>>(it, token)
        }
        // Each branch marks the loaded industries editable and puts a fixed non-editable entry
        // with id 0 at index 0, so that entry always comes first. The else branch only catches
        // values outside 0 to 4, since type 2 has already returned.
        val all = when (search_type) {
            0 -> {
                val list = readIndustries("json/order.json")
                list.forEach { it.canEdit = true }
                list.add(0, Industry(0, "全部行业", false))
                list
            }
            1 -> {
                val list = readIndustries("json/supply.json")
                list.forEach { it.canEdit = true }
                list.add(0, Industry(0, "全部行业", false))
                list
            }
            3 -> {
                val list = readIndustries("json/site.json")
                list.forEach { it.canEdit = true }
                list.add(0, Industry(0, "全部行业", false))
                list
            }
            4 -> {
                val list = readIndustries("json/news.json")
                list.forEach { it.canEdit = true }
                list.add(0, Industry(0, "全部", false))
                list
            }
            else -> {
                val list = readIndustries("json/order.json")
                list.forEach { it.canEdit = true }
                list.add(0, Industry(0, "全部行业", false))
                list
            }
        }
        ALL_INDUSTRY = all

        // The default "[]" parses to an empty list, so on first launch the tabs are the first six
        // entries of the full list: the leading id 0 entry plus the first five from the asset.
        val tab = SPUtils.get(this, "tab_layout_$search_type", "[]")
        val gson = Gson()
        val tabList: ArrayList<Industry> = gson.fromJson<ArrayList<Industry>>(tab, token)
        industryList =
            if (tabList.isNullOrEmpty()) {
                ArrayList(ALL_INDUSTRY.subList(0, 6))
            } else {
                tabList
            }
        val idList = industryList.map {
            it.id
        }
        // One fragment per tab in the same order, so fmList[i] always pairs with industryList[i].
        fmList = ArrayList(idList.map {
            (SearchSomeFrag.newInstance(search_type, it))
        })
        // Count and titles are read from industryList on every call, so a change to the list
        // followed by notifyDataSetChanged shows up in the tabs.
        view_pager.adapter = object : MyIndustryPagerAdapter(supportFragmentManager, industryList, fmList) {
            override fun getItem(position: Int): Fragment {
                return fmList[position]
            }

            override fun getCount() = industryList.size
            override fun getPageTitle(position: Int) = industryList[position].name
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The cast holds because every page on this path is a SearchSomeFrag.
            override fun onPageSelected(position: Int) {
                Log.e("wolf", "onPageSelected pos:$position")
                val fragment = fmList[position] as SearchSomeFrag
                fragment.search()
            }

        })
        // Tab labels come from getPageTitle, which gives each industry's name.
        tab_layout.setupWithViewPager(view_pager)
        TabLayoutUtil.setTabWidth(tab_layout, dp2px(this, 10).toInt())

        // Each dialog callback changes fmList to match the edited tabs, refreshes the pager and
        // persists industryList so the layout survives restarts.
        info_pop_click.setOnClickListener {
            showIndustryEditDialog(this, industryList, object : OnChangeListener {
                override fun onAddIndustry(industry: Industry) {
                    fmList.add(SearchSomeFrag.newInstance(search_type, industry.id))
                    view_pager.adapter.notifyDataSetChanged()
                    saveCurrentTab()
                }

                override fun onRemove(position: Int) {
                    fmList.removeAt(position)
                    view_pager.adapter.notifyDataSetChanged()
                    saveCurrentTab()
                }

                // Moves the fragment at from to to by adjacent swaps. For example, from 1 to 3
                // swaps (1,2) then (2,3), so the old item 1 ends at index 3 and the old items 2
                // and 3 shift down to 1 and 2.
                override fun onSwap(from: Int, to: Int) {
                    if (from < to) {
                        for (i in from until to) {
                            Collections.swap(fmList, i, i + 1)
                        }
                    } else {
                        for (i in from downTo to + 1) {
                            Collections.swap(fmList, i, i - 1)
                        }
                    }
                    view_pager.adapter.notifyDataSetChanged()
                    saveCurrentTab()
                }
            }) {
                // Jumps to the page the user picked in the dialog.
                view_pager.currentItem = it
            }
        }
    }

    /**
     * A non-null but empty key opens the history view and shows the keyboard after 200 ms. A
     * non-empty key is filled in and searched at once. With no key extra, a search runs on the
     * empty edit box.
     */
    override fun initDataAndEvent() {
        param_search_key?.let {
            if (it.isNullOrEmpty()) {
                layout_default.setVisibleOrGone(true)
                layout_data.setVisibleOrGone(false)
                search_edit.postDelayed({
                    showSoftInput(this, search_edit)
                }, 200)
            } else {
                search_edit.clearFocus()
                search_edit.setText(it)
                searchData()
            }
            return
        }

        searchData()
    }

    /**
     * Same transition rule as the back icon.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        param_search_key?.let {
            overridePendingTransition(0, 0)
        }
    }

    private fun setupHistory() {
        // Tapping a history tag fills the edit box and searches for it.
        history_view.setMTagClickListener(object : HistoryView.OnTagClickListener {
            override fun onTagClick(tag: String) {
                search_edit.setText(tag)
                searchData()
            }
        })
    }

    /**
     * Clearing focus fires the focus listener, which already swaps the layouts; the explicit calls
     * below then settle the final visibility.
     */
    private fun searchData() {
        params.clear()
        hideSoftInput(this, search_edit)
        search_edit.clearFocus()
        startPage = 1
        // The key is trimmed, so whitespace-only input is never added to history.
        getSearchKey().let {
            if (it.isNotEmpty()) {
                history_view.addTag(it)
            }
        }
        layout_default.setVisibleOrGone(false)
        layout_data.setVisibleOrGone(true)
        //刷新Fragment

        (view_pager.adapter as MyIndustryPagerAdapter).let {
            (it.getItem(view_pager.currentItem) as FragmentSearch).search()
        }
    }

    /**
     * Sets up search, focus and hint behaviour for the edit box according to search_type.
     */
    private fun EditText.setupSearchEdit() {
        this.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_connection_search, 0, 0, 0)
        // Returning false lets the keyboard's default action run after the search starts.
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchData()
            }
            false
        }
        // While the box has focus the history layout shows; once focus is lost the results layout
        // shows.
        setOnFocusChangeListener { v, hasFocus ->
            layout_default.setVisibleOrGone(hasFocus)
            layout_data.setVisibleOrGone(!hasFocus)
        }
        // Each type gets its own hint and its own history storage key, so the histories stay
        // separate.
        when (search_type) {
            0 -> {
                setHint("搜索订单")
                history_view.setupSearchKey("key_search_order")
            }
            3 -> {
                setHint("搜索官网名或行业")
                history_view.setupSearchKey("key_search_company")
                // The extra button appears only when the screen was opened without a search_key
                // extra.
                if (param_search_key == null) {
                    right_web.setVisibleOrGone(true)
                    right_web.setOnClickListener {
                        // A return value of 1 stops the navigation to the website list.
                        if (GlobalApplication.app.tologin(it.context) == 1) {
                            return@setOnClickListener
                        }
                        val intent = Intent(it.context, WebsiteListActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            2 -> {
                setHint("搜索人脉")
                history_view.setupSearchKey("key_search_people")
            }
            4 -> {
                setHint("搜索资讯")
                history_view.setupSearchKey("key_search_news")
                if (param_search_key == null) {
                    right_topic.setVisibleOrGone(true)
                    right_topic.setOnClickListener {
                        // The editor page opens only through the callback that CheckInfoComplete
                        // runs once the user's info is complete.
                        CheckInfoComplete.check(
                            it.context,
                            "您尚未完善个人信息\n请先完善信息后进行发布",
                            CheckInfoComplete.InfoIsCompletedToDo {
                                it.context.toActivityWithData(CompanyMicroEditActivity::class.java, {
                                    it.putExtra(
                                        "url",
                                        "https://www.app-portal.example/H5/editor/editor.html"
                                    )
                                }, null, true)
                            })
                    }
                }
            }
            1 -> {
                setHint("搜索供应")
                history_view.setupSearchKey("key_search_supply")
            }
        }
        // Gives the box focus, which shows the history layout; initDataAndEvent clears focus again
        // when the passed key is non-empty.
        if (param_search_key != null) {
            this.requestFocus()
        }
    }

    private fun getSearchKey(): String {
        return search_edit.text.toString().trim()
    }
}
