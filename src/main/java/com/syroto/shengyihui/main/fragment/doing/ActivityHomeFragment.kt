/*
 * Builds the activity-centre home screen: a banner, menu shortcuts and a list, all filled from one
 * home-data request. onCreateView inflates the layout, wires the clicks and the pull-to-refresh in
 * initView, then starts the first request through initData. Each successful response goes to
 * setupData, which binds the banner and sets a fresh list adapter. Pull-to-refresh sends the same
 * request again.
 */
package com.syroto.shengyihui.main.fragment.doing

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.doing.activity.MyDoingPublishOrJoinAct
import com.syroto.shengyihui.main.fragment.doing.adapter.DoingHomeAdapter
import com.syroto.shengyihui.main.fragment.doing.bean.HomeDoingBean
import com.syroto.shengyihui.main.fragment.doing.activity.toDoingListActWithIndex
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupCommon
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setInitHeight
import com.syroto.shengyihui.main.fragment.doing.activity.ext.toMyDoingPublishAct
import com.syroto.shengyihui.main.fragment.doing.widget.showPublishActivityPopup
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.utitls.kotlin.addCount
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner

class ActivityHomeFragment : Fragment() {

    /**
     * Assigned only in initView. Both request callbacks call finishRefresh on it, so initView must
     * run before any request is started.
     */
    lateinit var refreshLayout: SmartRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root layout params from the XML are not resolved
        // against container.
        val parent = inflater.inflate(R.layout.frag_activity_home, null)
        initView(parent)
        initData()
        return parent
    }

    private fun initData() {
        obtainData()
    }

    /**
     * showDialog is passed on to XBaseObserver. The first load uses the default true, and the
     * refresh listener passes false.
     */
    private fun obtainData(showDialog: Boolean = true) {
        api().doingHome()
                .io2Ui()
                .subscribe(object : XBaseObserver<HomeDoingBean>(context!!, showDialog) {
                    override fun onSuccess(t: XBaseEntity<HomeDoingBean>) {
                        // This non-null cast throws if data is null.
                        val bean = t.data as HomeDoingBean
                        // The refresh indicator is finished before binding, so it stops even if
                        // setupData fails.
                        refreshLayout.finishRefresh()

                        // set data
                        setupData(bean)
                    }

                    override fun onError(e: Throwable) {
                        // The base error handling runs first. Load-more is then switched off
                        // again, as initView already does.
                        super.onError(e)
                        refreshLayout.finishRefresh()
                        refreshLayout.setEnableLoadmore(false)
                    }
                })
    }

    private fun setupData(data: HomeDoingBean) {
        // the fragment's view may already be gone when the response arrives
        view?.findViewById<Banner>(R.id.banner)?.apply {
            setupCommon(data.bannerModels)
        }
        view?.findViewById<RecyclerView>(R.id.rv)?.apply {
            isNestedScrollingEnabled = false
            // A new adapter is created on every success, so a refresh replaces the whole list
            // rather than appending to it.
            adapter = DoingHomeAdapter(data)
        }
    }

    private fun initView(view: View) {
        val banner = view.findViewById<Banner>(R.id.banner)
        banner.setInitHeight()

        //产品促销
        view.findViewById<View>(R.id.menu_product_sale).setOnClickListener {
            // Each category menu records a count under the same "活动中心" group with its own label.
            // It then opens the list screen at an index from 1 to 4, in menu order.
            addCount(activity!!, "活动中心", "产品促销")
            activity!!.toDoingListActWithIndex(1)
        }
        //培训课程
        view.findViewById<View>(R.id.menu_train_course).setOnClickListener {
            addCount(activity!!, "活动中心", "培训课程")
            activity!!.toDoingListActWithIndex(2)
        }
        //商业活动
        view.findViewById<View>(R.id.menu_business_activity).setOnClickListener {
            addCount(activity!!, "活动中心", "商业活动")
            activity!!.toDoingListActWithIndex(3)
        }
        //其他活动
        view.findViewById<View>(R.id.menu_other_activity).setOnClickListener {
            addCount(activity!!, "活动中心", "其他活动")
            activity!!.toDoingListActWithIndex(4)
        }
        //发布活动
        view.findViewById<View>(R.id.menu_release_activity).setOnClickListener {
            // The popup opens from go(), the callback handed to CheckInfoComplete, and not
            // directly from the click.
            CheckInfoComplete.check(context, "您尚未完善个人信息\n请先完善信息后进行发布", object : CheckInfoComplete.InfoIsCompletedToDo {
                override fun go() {
                    val host = activity!!
                    // The anchor is looked up in the host activity with an id from the
                    // io.rong.imkit R class, not the app's own R.
                    val anchor = host.findViewById<View>(io.rong.imkit.R.id.container)
                    host.showPublishActivityPopup(anchor)
                }
            })
        }
        //我发布的
        view.findViewById<View>(R.id.menu_my_release).setOnClickListener {
            context!!.toMyDoingPublishAct()
        }
        //我参与的
        view.findViewById<View>(R.id.menu_my_participate).setOnClickListener {
            // Opens MyDoingPublishOrJoinAct with the extra type = 1 and the pair "我的参与" to "活动".
            // The "我发布的" menu uses toMyDoingPublishAct instead.
            context!!.toActivityWithData(MyDoingPublishOrJoinAct::class.java, { it.putExtra("type", 1) }, "我的参与" to "活动", true)
        }
        refreshLayout = view.findViewById(R.id.refresh)
        refreshLayout.setEnableLoadmore(false)
        refreshLayout.setOnRefreshListener { obtainData(false) }
    }

}
