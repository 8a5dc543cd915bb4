/*
 * Builds the home screen: onViewCreated first wires the static top area and then requests the home
 * data. initTopLayout sets up pull-to-refresh, sizes the banner from the screen width, and
 * attaches the search bar and menu clicks. It also adds a scroll listener that switches status-bar
 * flags and grows a header as the banner scrolls. obtainData loads the home data off the UI thread
 * and passes it to setupData, which fills the banner, notice and list. Pull-to-refresh calls
 * obtainData again without a loading indicator, and both callbacks tolerate the view already being
 * gone.
 */
package com.syroto.shengyihui.main.fragment.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.amar.library.ui.StickyScrollView
import com.amar.library.ui.interfaces.IScrollViewListener
import com.google.android.flexbox.FlexboxLayout
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.business.BusinessActivity
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupCommon
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.adapter.HomeWrapperAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeBean
import com.syroto.shengyihui.main.fragment.home.serach.SearchAllAct
import com.syroto.shengyihui.main.fragment.home.serach.SearchSomeAct
import com.syroto.shengyihui.main.fragment.home.widget.NoticeView
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import kotlin.Pair

class HomeFragment : Fragment() {
    /** The support library's Fragment lacks requireView; same contract. */
    private fun requireView(): View = view ?: throw IllegalStateException("$this has no view")

    /**
     * The click handler reads this list by menu child position, so entry i must stay in step with
     * branch i of the when below.
     */
    private val menuUmeng: List<Pair<String, String>> = listOf(
        "订单池" to "首页",
        "供应池" to "首页",
        "资讯" to "首页",
        "微官网" to "首页",
        "生意圈" to "首页"
    )

    /**
     * Inflating with a null parent means the root's layout_ attributes from the XML are not
     * applied against the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.frag_home, null)

    /**
     * initTopLayout must run first because obtainData's callbacks expect the refresh layout and
     * banner sizing to be in place.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopLayout()
        obtainData()
    }

    /**
     * showLoading goes to XBaseObserver; it is true for the first load and false on
     * pull-to-refresh, where the refresh header already shows progress.
     */
    private fun obtainData(showLoading: Boolean=true){
        api().homeData().io2Ui().subscribe(object:XBaseObserver<HomeBean.DataBean>(requireContext(),showLoading){
            override fun onSuccess(t: XBaseEntity<HomeBean.DataBean>) {
                    // The response can arrive after the view is destroyed, and requireView would
                    // then throw, so return early.
                    if (this@HomeFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh)==null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    // A response with null data throws a NullPointerException here, before
                    // setupData runs.
                    val data=t.data!!
                    setupData(data)
            }

            // Stops the refresh spinner on failure too, and the safe calls make this a no-op when
            // the view is gone.
            override fun onError(e: Throwable) {
                super.onError(e)
                this@HomeFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
            }
        })
    }

    private fun setupData(data:HomeBean.DataBean){
        //banner 图
        if (requireView().findViewById<Banner>(R.id.banner)!=null){
            // Banner entries whose bannertype is "3" are left out of the carousel.
            requireView().findViewById<Banner>(R.id.banner).setupCommon(data.banner.filter { it.bannertype!="3" })
        }

        if (data.hostMessage!=null){
            if (requireView().findViewById<NoticeView>(R.id.notice_view)!=null) {
                requireView().findViewById<NoticeView>(R.id.notice_view).setupNotice(data.hostMessage)
            }
            // Flipping starts 3000 ms later, and the lambda looks the view up again so it does
            // nothing if the view was destroyed meanwhile.
            requireView().findViewById<NoticeView>(R.id.notice_view)?.postDelayed({
                this@HomeFragment.view?.findViewById<NoticeView>(R.id.notice_view)?.startFlipping()
            },3000L)
        }
        if (requireView().findViewById<RecyclerView>(R.id.rv)!=null) {
            requireView().findViewById<RecyclerView>(R.id.rv).apply {
                // Each load builds a new HomeWrapperAdapter, replacing the old one rather than
                // merging data.
                setNestedScrollingEnabled(false)
                adapter = HomeWrapperAdapter(data)
            }
        }

    }

    // 搜索
    private fun initTopLayout() {
        // Only pull-down refresh is used; load-more is off.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadmore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            obtainData(false)
        }
        // banner高度
        val bannerHeight = requireContext().let {
            val manager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Integer math multiplies before dividing, so a 1080 px wide display gives a 378 px
            // banner.
            val point = manager.defaultDisplay.width * 7 / 20
            val banner = requireView().findViewById<Banner>(R.id.banner)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, point)
            banner.layoutParams = params
            point
        }

        requireView().findViewById<LinearLayout>(R.id.layout_search).setOnClickListener {
            requireContext().toActivityWithData(SearchAllAct::class.java, title = "搜索" to "首页")
        }

        val rate = requireContext().dp2px(25).toFloat() / bannerHeight
        val basic = requireContext().dp2px(10)
        val up60 = requireContext().dp2px(25)
        requireView().findViewById<StickyScrollView>(R.id.scroll_view).setScrollViewListener(object: IScrollViewListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Above the banner height on API 23+, the light status bar flag asks for dark
                // status icons; otherwise only fullscreen is kept.
                if (t > bannerHeight) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val decorView = requireActivity().window.decorView
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                } else {
                    requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

                    val view = requireView().findViewById<View>(R.id.layout_sugar)
                    // The cast requires layout_sugar's parent to be a LinearLayout, or a
                    // ClassCastException is thrown.
                    val params = requireView().findViewById<View>(R.id.layout_sugar).layoutParams as LinearLayout.LayoutParams
                    Log.d("wolf", "change t: $t , rate:$rate")
                    // Height grows linearly from basic at t=0 to basic+up60 at t=bannerHeight;
                    // e.g. with basic 30, up60 75, bannerHeight 378 and t 189, it is 30+75*189/378
                    // = 67 px. Past the banner this branch is skipped, so the height stays at its
                    // last value.
                    params.height = basic+up60*t/ bannerHeight
                    view.layoutParams = params
                }
            }

            override fun onScrollStopped(isStoped: Boolean) {

            }
        })


        // 菜单
        requireView().findViewById<FlexboxLayout>(R.id.menu_layout).run {
            // Each child gets its own listener, and i is captured per iteration to choose the
            // target screen.
            for (i in 0 until childCount) {
                getChildAt(i).setOnClickListener {
                    // Children 0, 1, 2 and 4 open SearchSomeAct with search_type 0, 3, 4 and 1.
                    // Child 3 opens BusinessActivity, and any further children do nothing.
                    when (i) {
                        0 -> requireContext().toActivityWithData(
                            SearchSomeAct::class.java,
                            extra = { putExtra("search_type", 0) },
                            title =  menuUmeng[i]
                        )
                        1 -> requireContext().toActivityWithData(
                            SearchSomeAct::class.java,
                            extra = { putExtra("search_type", 3) },
                            title =  menuUmeng[i]
                        )
                        2 -> requireContext().toActivityWithData(
                            SearchSomeAct::class.java,
                            extra = { putExtra("search_type", 4) },
                            title =  menuUmeng[i]
                        )
                        3 -> requireContext().toActivityWithData(BusinessActivity::class.java, title =  menuUmeng[i])
                        4 -> requireContext().toActivityWithData(
                            SearchSomeAct::class.java,
                            extra = { putExtra("search_type", 1) },
                            title =  menuUmeng[i]
                        )
                        else -> {

                        }
                    }
                }
            }
        }
    }
}
