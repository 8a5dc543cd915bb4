/*
 * Shows paged search results for one of five categories chosen by search_type, taking the query
 * from an EditText that lives in the host activity. search() reads that text and loads page 1, or,
 * if the view does not exist yet, sets hasATaskToDo so onResume runs the same load later.
 * setupDataLayout picks the adapter, the empty-state image and text, and the refresh and load-more
 * listeners for the category. obtainData sends the matching request, and each success handler
 * either replaces the list (page 1) or appends to it, then moves startPage on. startPage,
 * searchKey, topic_is_hot and mAdapter are shared by the listeners, click handlers and request
 * callbacks.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.circle.adapter.ContactAdapter
import com.syroto.shengyihui.main.fragment.find.adapter.TopicAdapter
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean
import com.syroto.shengyihui.main.fragment.home.resource.ResourceAdapterX
import com.syroto.shengyihui.main.fragment.home.resource.initDefaultClickListener
import com.syroto.shengyihui.modles.CompanyCardData
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.adapter.initDefaultClickListener
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SearchSomeFrag : Fragment(), FragmentSearch {
    companion object {
        /**
         * Both values go into the arguments bundle, which onCreate reads back. industry defaults
         * to 0 and is sent as industryId for types 0, 1 and 3 and as pid for type 4.
         */
        fun newInstance(search_type: Int, industry: Int = 0): SearchSomeFrag {
            val frag = SearchSomeFrag()
            val bundle = Bundle()
            bundle.putInt("search_type", search_type)
            bundle.putInt("industry", industry)
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Selects the adapter, empty-state content and endpoint. Only 0..4 are handled: for any other
     * value mAdapter stays unassigned and obtainData only logs.
     */
    var search_type = 0
    var industry = 0
    /**
     * Set to true at the end of onViewCreated's setup. search() checks it so that it touches views
     * and starts requests only once the layout exists.
     */
    var isCreated = false
    /**
     * Records a search() call made before the view existed. onResume replays it once and then
     * clears the flag.
     */
    var hasATaskToDo = false
    var lastSearch: String? = null
    /**
     * Assigned in onCreateView from the activity's view tree, so it is the host's search box, not
     * a view of this fragment. Reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var search_edit: EditText

    /**
     * Each search starts again from page 1 with the box's current text, so results from an earlier
     * query are replaced rather than appended to.
     */
    override fun search() {
        if (isCreated) {
            val currentText = search_edit!!.currentText()
            // A null text becomes an empty string, so searchKey is never null when it goes into a
            // request map.
            searchKey = currentText ?: ""
            startPage = 1
            obtainData()
        } else {
            hasATaskToDo = true
        }
    }

    var searchKey: String = ""
    /**
     * Next page to request. Each successful response adds one, so after page 1 loads it is 2 and a
     * load-more asks for page 2. Search, refresh and tab clicks set it back to 1.
     */
    var startPage = 1
    /**
     * Extra request fields merged into the maps for types 0, 1 and 3 with the map + operator. If a
     * key appears in both, the value from params replaces the base value. init starts it as an
     * empty map.
     */
    private val params: MutableMap<String, String>

    /**
     * Typed Any because each category uses a different adapter class. The success handlers in
     * obtainData cast it back by the same search_type, so the branches here and there must stay
     * paired.
     */
    lateinit var mAdapter: Any
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first refresh listener calls obtainData without resetting startPage.
        // setupDataLayout, called below, installs another refresh listener on the same layout that
        // does reset it to 1.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        obtainData()
                    }

                })
        // Set before setupDataLayout runs, so a search() arriving from now on loads at once
        // instead of being deferred.
        isCreated = true
        setupDataLayout()
    }

    /**
     * Runs at construction, before any lifecycle callback, so params is ready before the first
     * request.
     */
    init {
        startPage = 1
        params = mutableMapOf()
    }

    var mContext: Context? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the bundle from newInstance. A fragment created without arguments throws a
        // NullPointerException here.
        search_type = arguments!!.getInt("search_type")
        industry = arguments!!.getInt("industry")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.frag_search_some, container, false)
        // Requires the host activity to be attached and its layout to contain R.id.search_edit as
        // an EditText; otherwise the !! or the cast throws.
        search_edit = activity!!.findViewById<View>(R.id.search_edit) as EditText
        return inflate
    }

    @SuppressLint("SetTextI18n")
    private fun setupDataLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        // Pull-to-refresh reloads from page 1 and passes showLoading = false to
                        // the observer. Search and tab clicks use the default true.
                        startPage = 1
                        obtainData(false)
                    }

                })
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
                .setOnLoadmoreListener(object : OnLoadmoreListener {
                    override fun onLoadmore(refreshLayout: RefreshLayout) {
                        // Load-more keeps startPage as the last success left it, so it requests
                        // the next page. For example, after pages 1 and 2 it is 3.
                        obtainData(false)
                    }

                })
        // Each branch sets the RecyclerView adapter and stores it in mAdapter. Only type 3 sets a
        // layout manager here.
        when (search_type) {
            0 -> {
                val adapter = HomeCgAdapter(context)
                adapter.initDefaultClickListener()
                view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
                mAdapter = adapter
            }
            1 -> {
                val adapter = HomeGyAdapter(context)
                adapter.initDefaultClickListener()
                view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
                mAdapter = adapter
            }
            2 -> {
                val adapter = ContactAdapter()
                view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
                mAdapter = adapter
            }
            3 -> {
                val adapter = ResourceAdapterX()
                val recyclerView = view!!.findViewById<RecyclerView>(R.id.rv)
                // Companies are laid out in two columns, with a 15 dp end margin and a 6 dp start
                // margin converted to pixels by dp2px.
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.marginEnd = dp2px(recyclerView.context, 15)
                params.marginStart = dp2px(recyclerView.context, 6)
                recyclerView.layoutParams = params
                adapter.initDefaultClickListener()
                view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
                mAdapter = adapter
            }
            4 -> {
                val adapter = TopicAdapter()
                view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
                mAdapter = adapter
                // For topics, the header with the hot/new toggle is shown. Each check view
                // unchecks the other, stores the choice in topic_is_hot and reloads from page 1 so
                // the isHot flag is sent.
                setVisibleOrGone(view!!.findViewById(R.id.layout_topic_header), true)
                view!!.findViewById<CheckedTextView>(R.id.ct_hot).setOnClickListener {
                    view!!.findViewById<CheckedTextView>(R.id.ct_hot).isChecked = true
                    view!!.findViewById<CheckedTextView>(R.id.ct_new).isChecked = false
                    topic_is_hot = true
                    startPage = 1
                    obtainData()
                }
                view!!.findViewById<CheckedTextView>(R.id.ct_new).setOnClickListener {
                    view!!.findViewById<CheckedTextView>(R.id.ct_hot).isChecked = false
                    view!!.findViewById<CheckedTextView>(R.id.ct_new).isChecked = true
                    topic_is_hot = false
                    startPage = 1
                    obtainData()
                }
            }
        }
        // Type 0, and any unhandled type, falls through to the generic no-record image.
        view!!.findViewById<ImageView>(R.id.iv_empty).setImageResource(when (search_type) {
            1 -> R.mipmap.icon_qsy_gyl
            2 -> R.mipmap.img_personal
            3 -> R.mipmap.icon_qsy_fl
            4 -> R.mipmap.search_no_result
            else -> R.mipmap.icon_no_record
        })
        // Builds the empty message by placing the category word between a fixed prefix and suffix.
        // Any other type gets an empty middle part.
        view!!.findViewById<TextView>(R.id.tv_empty).text = "暂无相关" + when (search_type) {
            0 -> "采购"
            1 -> "供应"
            2 -> "人脉"
            3 -> "企业"
            4 -> "资讯"
            else -> ""
        } + "信息"

    }

    /**
     * Only delegates to the superclass. Visibility is not used to trigger loading, which is driven
     * by search() and onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        // Replays a deferred search with the same steps as search(), then clears the flag so later
        // resumes do not reload.
        if (hasATaskToDo ) {
            val currentText = search_edit.currentText()
            searchKey = currentText ?: ""
            startPage = 1
            obtainData()
            hasATaskToDo = false
        }
    }

    /**
     * Sent as isHot in topic requests. It starts false and is changed only by the ct_hot/ct_new
     * clicks.
     */
    private var topic_is_hot = false
    @SuppressLint("CheckResult")
    private fun obtainData(showLoading: Boolean = true) {
        // A null context means the fragment is not attached. Returning here keeps requireContext
        // below from throwing.
        if (context == null) return
        when (search_type) {
            // Purchase search: startPage goes as a string, industryId as an Int, and then params
            // is merged in.
            0 -> api().orderList(mapOf(
                    "startPage" to startPage.toString(),
                    "title" to searchKey,
                    "industryId" to industry
            ) + params).io2Ui()
                    .subscribe(object : XBaseObserver<Any>(requireContext(), showLoading) {
                        override fun onSuccess(entity: XBaseEntity<*>) {
                            // The response can arrive after the view is destroyed. If the view or
                            // its empty layout is gone, the result is dropped so the !! calls
                            // below cannot throw.
                            if (view?.findViewById<LinearLayout>(R.id.layout_empty) == null) {
                                return
                            }
                            val data = entity.data as Page<HomeCGBean.DataBeanX.DataBean>
                            // Uses the server's paging. For example, startPage 3 with countPage 3
                            // stops further load-more, while 2 of 3 re-enables it after an earlier
                            // stop.
                            if (data.startPage >= data.countPage) {
                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                            } else {
                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                            }
                            // The fragment's own startPage, the page just requested, decides
                            // between replacing and appending, not data.startPage.
                            if (startPage == 1) {
                                val adapter = mAdapter as HomeCgAdapter
                                adapter.mData.clear()
                                adapter.mData.addAll(data.data)
                                adapter.notifyDataSetChanged()
                                // The empty state is updated only on first-page loads. Appending
                                // pages leaves it as it was.
                                setVisibleOrGone(view!!.findViewById<LinearLayout>(R.id.layout_empty), data.data == null || data.data.isEmpty())
                            } else {
                                val adapter = mAdapter as HomeCgAdapter
                                adapter.mData.addAll(data.data)
                                adapter.notifyDataSetChanged()
                            }
                            // Only this success path advances the page. A request that does not
                            // reach onSuccess leaves startPage unchanged, so the next refresh or
                            // load-more asks for the same page.
                            startPage += 1

                            // Both are finished because the same handler serves pull-to-refresh,
                            // load-more and plain searches, and only one of the two gestures may
                            // be active.
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                        }
                    })
            // Supply search: same request shape and handling as the purchase branch, but with
            // supplyList and HomeGyAdapter.
            1 -> api().supplyList(mapOf(
                    "startPage" to startPage.toString(),
                    "title" to searchKey,
                    "industryId" to industry
            ) + params).io2Ui()
                    .subscribe(object : XBaseObserver<Any>(requireContext(), showLoading) {
                        override fun onSuccess(entity: XBaseEntity<*>) {
                            if (view?.findViewById<LinearLayout>(R.id.layout_empty) == null) {
                                return
                            }
                            val data = entity.data as Page<HomeGyBean.DataBeanX.DataBean>
                            if (data.startPage >= data.countPage) {
                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                            } else {
                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                            }
                            if (startPage == 1) {
                                val adapter = mAdapter as HomeGyAdapter
                                adapter.mData.clear()
                                adapter.mData.addAll(data.data)
                                adapter.notifyDataSetChanged()
                                setVisibleOrGone(view!!.findViewById<LinearLayout>(R.id.layout_empty), data.data == null || data.data.isEmpty())
                            } else {
                                val adapter = mAdapter as HomeGyAdapter
                                adapter.mData.addAll(data.data)
                                adapter.notifyDataSetChanged()
                            }
                            startPage += 1

                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                        }
                    })
            2 -> {
                // People search sends startPage as an Int and the key as userName, without
                // industry or params.
                api().searchPeople(mapOf(
                        "startPage" to startPage,
                        "userName" to searchKey
                )).io2Ui()
                        .subscribe(object : XBaseObserver<Any>(requireContext(), showLoading) {
                            override fun onSuccess(entity: XBaseEntity<*>) {
                                if (view?.findViewById<LinearLayout>(R.id.layout_empty) == null) {
                                    return
                                }
                                val data = entity.data as Page<Person>
                                if (data.startPage >= data.countPage) {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                                } else {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                                }
                                if (startPage == 1) {
                                    val adapter = mAdapter as ContactAdapter
                                    // This adapter is filled through its own setNewData and
                                    // addData methods instead of having its mData edited directly.
                                    adapter.setNewData(data.data)
                                    setVisibleOrGone(view!!.findViewById<LinearLayout>(R.id.layout_empty), data.data == null || data.data.isEmpty())
                                } else {
                                    val adapter = mAdapter as ContactAdapter
                                    adapter.addData(data.data)
                                }
                                startPage += 1

                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                            }
                        })

            }
            3 -> {
                // Company search sends the key as companyName with a literal false first argument,
                // then merges params like types 0 and 1.
                api().websiteListInfo(false, mapOf(
                        "startPage" to startPage.toString(),
                        "companyName" to searchKey,
                        "industryId" to industry
                ) + params).io2Ui()
                        .subscribe(object : XBaseObserver<Any>(requireContext(), showLoading) {
                            override fun onSuccess(entity: XBaseEntity<*>) {
                                if (view?.findViewById<LinearLayout>(R.id.layout_empty) == null) {
                                    return
                                }
                                val data = entity.data as Page<CompanyCardData.DataBeanX.DataBean>
                                if (data.startPage >= data.countPage) {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                                } else {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                                }
                                if (startPage == 1) {
                                    val adapter = mAdapter as ResourceAdapterX
                                    adapter.setNewData(data.data)
                                    setVisibleOrGone(view!!.findViewById<LinearLayout>(R.id.layout_empty), data.data == null || data.data.isEmpty())
                                } else {
                                    val adapter = mAdapter as ResourceAdapterX
                                    adapter.addData(data.data)
                                }
                                startPage += 1

                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                            }
                        })
            }
            4 -> {
                // Topic search sends isSearch as true, industry as pid and the hot/new choice as
                // isHot, with startPage as an Int.
                api().topics(mapOf(
                        "title" to searchKey,
                        "isSearch" to true,
                        "pid" to industry,
                        "isHot" to topic_is_hot,
                        "startPage" to startPage
                )).io2Ui()
                        .subscribe(object : XBaseObserver<Any>(requireContext(), showLoading) {
                            override fun onSuccess(entity: XBaseEntity<*>) {
                                if (view?.findViewById<LinearLayout>(R.id.layout_empty) == null) {
                                    return
                                }
                                val data = entity.data as Page<Topic>
                                if (data.startPage >= data.countPage) {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                                } else {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                                }
                                if (startPage == 1) {
                                    val adapter = mAdapter as TopicAdapter
                                    adapter.setNewData(data.data)
                                    adapter.notifyDataSetChanged()
                                    setVisibleOrGone(view!!.findViewById<LinearLayout>(R.id.layout_empty), data.data == null || data.data.isEmpty())
                                    // The hot/new header is visible only when the first page has
                                    // results, so an empty search hides the toggle along with the
                                    // list.
                                    setVisibleOrGone(view!!.findViewById<LinearLayout>(R.id.layout_topic_header), data.data != null && data.data.isNotEmpty())
                                } else {
                                    val adapter = mAdapter as TopicAdapter
                                    adapter.addData(data.data)
                                }
                                startPage += 1

                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                                view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                            }
                        })
            }
            else -> Log.e("current search_type:$search_type")
        }
    }
}
