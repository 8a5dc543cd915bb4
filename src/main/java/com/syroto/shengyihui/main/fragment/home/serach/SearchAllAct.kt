/*
 * Hosts a search screen with six result tabs and a history of tags. Pressing the keyboard search
 * action or tapping a history tag hides the keyboard, swaps the default layout for the results
 * layout, and calls search() on the fragment under the selected tab. fmList is filled in
 * initDataLayout, which runs at the end of initView, so searchData works only after initView has
 * run. Moving to another page also calls search() on that page's fragment. Tapping a child of
 * flex_layout opens SearchSomeAct with the trimmed key and that child's index.
 */
package com.syroto.shengyihui.main.fragment.home.serach

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.inputmethod.EditorInfo

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.showSoftInput
import com.syroto.shengyihui.main.fragment.home.serach.fragment.FragmentSearch
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SearchAllFrag
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SearchSomeFrag
import com.syroto.shengyihui.main.fragment.home.serach.util.TabLayoutUtil
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.act_search_all.*

class SearchAllAct : BaseAct() {
    private var searchKey: String? = null
    // Position in this list is both the tab index and the page index. Every entry is cast to
    // FragmentSearch when searched, so each fragment added here must implement it.
    lateinit var fmList: List<Fragment>
    override fun initDataAndEvent() {
        search_edit.requestFocus()
        search_edit.postDelayed({showSoftInput(search_edit)}, 200)

    }

    override fun layoutId(): Int {
        return R.layout.act_search_all
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, resources.getColor(R.color.white), -1)
        StatusUtil.setSystemStatus(this, false, true)

        iv_back.setOnClickListener { finish() }
        search_edit.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_connection_search, 0, 0, 0)
        // The trimmed text is added as a history tag before the search runs. Returning false
        // leaves the action unconsumed.
        search_edit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                history_view.addTag(getSearchKey())
                searchData()
            }
            false
        }
        // Only gaining focus switches layouts. Losing focus changes nothing, which is why
        // searchData sets both layouts itself.
        search_edit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                layout_default.setVisibleOrGone(hasFocus)
                layout_data.setVisibleOrGone(!hasFocus)
            }
        }
        history_view.setMTagClickListener(object : HistoryView.OnTagClickListener {
            override fun onTagClick(tag: String) {
                search_edit.setText(tag)
                searchData()
            }
        })
        setupToSomeActListener()
        initDataLayout()
    }

    private fun searchData() {
        // Clearing focus does not bring the default layout back, because the focus listener acts
        // only when focus is gained.
        search_edit.clearFocus()
        hideSoftInput(search_edit)
        layout_default.setVisibleOrGone(false)
        layout_data.setVisibleOrGone(true)

        // For example, with tab 3 selected this reaches SearchSomeFrag.newInstance(2).
        val fmFind = fmList[tab_layout.selectedTabPosition]
        (fmFind as FragmentSearch).search()
    }

    private fun initDataLayout() {
        val textList = listOf<String>("全部", "采购", "供应", "人脉", "企业", "资讯")
        fmList = listOf(
            SearchAllFrag(),
            SearchSomeFrag.newInstance(0),
            SearchSomeFrag.newInstance(1),
            SearchSomeFrag.newInstance(2),
            SearchSomeFrag.newInstance(3),
            SearchSomeFrag.newInstance(4)
        )
        // 10 is more than the six pages, so no created page is dropped when the user swipes away.
        view_pager.offscreenPageLimit = 10
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fmList[position]
            }

            override fun getCount(): Int {
                return fmList.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return textList[position]
            }
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // This also fires for changeTab and for tab taps, because setupWithViewPager links the
            // tabs to this pager.
            override fun onPageSelected(position: Int) {
                (fmList[position] as FragmentSearch).search()

            }

        })

        tab_layout.setupWithViewPager(view_pager)
        // The 10 dp value is converted to pixels before it is applied.
        TabLayoutUtil.setTabWidth(tab_layout, dp2px(this, 10))
    }

    // Page 0 is the "all" tab, so the specific tabs start at index 1
    fun changeTab(pos: Int) {
        // For example, pos 2 selects page 3, which holds SearchSomeFrag.newInstance(2).
        view_pager.setCurrentItem(pos + 1, true)
    }

    private fun setupToSomeActListener() {
        flex_layout.apply {
            // Each child's index becomes the searchType. Only children present when initView runs
            // get a listener.
            for (index in 0 until childCount) {
                getChildAt(index).setOnClickListener {
                    toActivityNoAnimation(SearchSomeAct::class.java, getSearchKey(), index)
                }
            }
        }
    }

    private fun getSearchKey(): String {
        return search_edit.text.toString().trim()
    }

}
