/*
 * Runs a combined search on the text in the host activity's search box and shows the response as a
 * list, or an empty-state layout when every result list is empty. search() may arrive before the
 * view exists, so it sets a pending flag that onViewCreated acts on once views are ready.
 * obtainData sends the key through api().searchAll and stops the refresh spinner when the call
 * ends. On success it adds one spacing decoration and installs a new adapter, whose item taps ask
 * the host SearchAllAct to switch tabs.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.serach.SearchAllAct
import com.syroto.shengyihui.main.fragment.home.serach.bean.SearchAllAdapter
import com.syroto.shengyihui.main.fragment.home.serach.bean.SearchAllBean
import com.syroto.shengyihui.main.fragment.home.serach.bean.SearchAllItem
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchAllFrag : Fragment(), FragmentSearch {
    /**
     * Reads the key from the activity's edit text, which onCreateView looks up before
     * onViewCreated sets isCreated.
     */
    override fun search() {
        if (isCreated) {
            searchKey = parent_search_edit.currentText() ?: ""
            // lastSearch starts null and never equals a String key, so the first call always
            // fetches, even for empty text.
            if (lastSearch == searchKey) return
            obtainData()
            // The key is recorded once the request is sent, not when it succeeds. Pull-to-refresh
            // calls obtainData directly and skips this check.
            lastSearch = searchKey
        } else hasATaskToDo = true
    }

    var lastSearch: String? = null
    /**
     * Set when search() comes before onViewCreated; the deferred fetch in onViewCreated clears it.
     */
    var hasATaskToDo = false
    var searchKey = ""
    var isCreated = false

    lateinit var refresh: SmartRefreshLayout
    lateinit var rv: RecyclerView
    var mContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_search_all, container, false)
        refresh = view.findViewById(R.id.refresh)
        rv = view.findViewById(R.id.rv)
        // The query box is in the activity's layout, not this fragment's, so it is looked up
        // through activity!!.
        parent_search_edit = activity!!.findViewById(R.id.search_edit)
        return view
    }

    lateinit var parent_search_edit: EditText

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onDetach() {
        mContext = null
        super.onDetach()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only pull-to-refresh is enabled, and it re-fetches the stored searchKey without
        // rereading the edit text.
        refresh.setEnableLoadmore(false)
        refresh.setOnRefreshListener {
            obtainData()
        }
        view!!.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.img_search_all)
        view.findViewById<TextView>(R.id.tv_empty).text = "未找到相关结果~"
        isCreated = true
        // A search requested before the view existed runs now
        if (hasATaskToDo) {
            // This deferred fetch leaves lastSearch unchanged, so a later search() with the same
            // key fetches again.
            searchKey = parent_search_edit.currentText() ?: ""
            obtainData()
            hasATaskToDo = false
        }
    }

    private fun obtainData() {
        // doOnTerminate stops the spinner on both completion and error.
        api().searchAll(searchKey).io2Ui().doOnTerminate { refresh.finishRefresh() }.subscribe(object : XBaseObserver<SearchAllBean>(mContext!!) {
            override fun onSuccess(t: XBaseEntity<SearchAllBean>) {
                val bean = t.data as SearchAllBean
                setEmptyLayout(bean)
                // Spacing is added only when the list has no decoration yet, so repeated results
                // don't stack gaps (getItemDecorationAt(0) throws on an empty list).
                if (rv.itemDecorationCount == 0)
                    rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun onDraw(c: Canvas, parent: RecyclerView) {
                            super.onDraw(c, parent)
                            // Fills the list's canvas with the app background colour, so the gaps
                            // between items show that colour.
                            c.drawColor(rv.context.resources.getColor(R.color.app_bg))
                        }

                        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                            super.getItemOffsets(outRect, itemPosition, parent)
                            // With 11dp, the first item gets 11dp above and below it and every
                            // later item only below, so each gap is 11dp.
                            val v = rv.context.dp2px(11)
                            if (itemPosition == 0) {
                                outRect.top = v
                            }
                            outRect.bottom = v
                        }

                    })
                val adapter = SearchAllAdapter(bean, searchKey)
                adapter.setOnItemChildClickListener { _, _, position ->
                    (rv.context as? SearchAllAct)?.changeTab(((adapter.data[position] as SearchAllItem).index))
                }
                rv.adapter = adapter
                refresh.finishRefresh()
            }
        })
    }

    private fun setEmptyLayout(data: SearchAllBean) {
        // If the view is gone before the response arrives, nothing is shown.
        val root = view ?: return
        val lay_data = root.findViewById<FrameLayout>(R.id.layout_data)
        val lay_empty = root.findViewById<LinearLayout>(R.id.layout_empty)
        // A null list and an empty list both count as no result; one non-empty list out of the
        // five is enough.
        val hasResult = !data.purchaseListModels.isNullOrEmpty()
                || !data.supplyListModels.isNullOrEmpty()
                || !data.enterpriseCardModels.isNullOrEmpty()
                || !data.userModels.isNullOrEmpty()
                || !data.findModels.isNullOrEmpty()
        // Exactly one of the data and empty layouts is visible.
        lay_data.setVisibleOrGone(hasResult)
        lay_empty.setVisibleOrGone(!hasResult)
    }

}
