/*
 * A fragment that lists the topics of one group, optionally only the hot ones, page by page with
 * pull-to-refresh and load-more. onViewCreated reads the arguments set by newInstance, loads page
 * 1 with a loading indicator and wires the refresh layout. The page field tracks the last
 * requested page, while the callbacks use the page value passed to getData. A page-1 result
 * rebuilds the list through setup, and a later page is appended through addData.
 */
package com.syroto.shengyihui.main.fragment.find.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.TYPE_TOPIC_ALL
import com.syroto.shengyihui.main.fragment.find.ext.addData
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setup
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TopicFrag : Fragment() {
    /** The support library's Fragment lacks requireView; same contract. */
    private fun requireView(): View = view ?: throw IllegalStateException("$this has no view")

    var groupId = 0
    var isHot = false
    /**
     * Refresh sets this back to 1, and load-more raises it before it asks for data.
     */
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_find_group_topic, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // isHot is true only when the argument is exactly 1. A missing key or a null arguments
        // bundle gives false.
        isHot = arguments?.getInt("isHot") == 1
        // getInt with a default never returns null, so the !! throws only when arguments is null.
        groupId = arguments?.getInt("group_id", 0)!!
        page = 1
        // Only this first load passes true, so refreshes and load-more run without the loading
        // indicator.
        getData(page, true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).apply {
            setOnRefreshListener {
                page = 1
                getData(page, false)
            }
            setOnLoadmoreListener {
                // The pre-increment makes the field and the request match. From page 1 this asks
                // for page 2.
                getData(++page, false)
            }
        }
    }

    /**
     * The parameter page shadows the field, so the callbacks below see the requested page even if
     * the field changes in the meantime.
     */
    private fun getData(page: Int, showLoading: Boolean){
        context?.let { con ->
            api().topics(mapOf(
                Pair("startPage", page),
                Pair("isHot", isHot),
                Pair("pid", groupId)
            ))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(con, showLoading){
                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(t: XBaseEntity<*>) {
                        // This assumes the response data is a Page of Topic and throws otherwise.
                        val data = (t.data as Page<Topic>).data
                        // The view can be gone by the time the response arrives, and requireView
                        // would then throw.
                        if (view == null) return
                        if(page == 1){
                            // TYPE_TOPIC_ALL gives rows without swipe-to-delete and no empty view.
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).setup(data, TYPE_TOPIC_ALL)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        }else{
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).addData(data)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (view == null) return
                        // A failed load-more gives its page back, so the next load-more asks for it
                        // again.
                        if(page == 1){
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        }else{
                            // For example, a failed load-more of page 3 sets the field to 2, so
                            // the next load-more asks for 3 again.
                            this@TopicFrag.page = page - 1
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * isHot is passed as an Int, and only 1 is read back as true in onViewCreated.
         */
        fun newInstance(isHot: Int, groupId: Int) : TopicFrag{
            val frag = TopicFrag()
            val arg = Bundle()
            arg.putInt("isHot", isHot)
            arg.putInt("group_id", groupId)
            frag.arguments = arg
            return frag
        }
    }
}
