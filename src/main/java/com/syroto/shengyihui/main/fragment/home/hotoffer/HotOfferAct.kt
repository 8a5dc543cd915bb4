/*
 * Shows a paged, searchable list of hot orders. getOrderList asks for ten orders on page
 * startPage, filtered by searchKey; on success it adds them to listData, gives the whole list to
 * HomeCgAdapter and moves startPage forward. Load-more asks for the next page, while a keyboard
 * search sets startPage back to 1, so the next reply replaces the list. Replies whose page or key
 * no longer match the current state are ignored. Tapping a row opens NewOrderDetailActivity with
 * that order's id, and onDestroy disposes the latest subscription.
 */
package com.syroto.shengyihui.main.fragment.home.hotoffer

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity
import com.syroto.shengyihui.widget.ClearEditText
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import crossoverone.statuslib.StatusUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HotOfferAct : BaseAct() {
    /**
     * Created in initDataAndEvent before the first request, because the response callbacks use it.
     */
    private lateinit var adapter : HomeCgAdapter

    /**
     * Only the most recent subscription is kept here, so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * The page the next request will ask for. A value of 1 makes the reply clear the old rows, and
     * it only goes up after a successful reply.
     */
    public var startPage = 1

    // 关键字
    private var searchKey: String = ""

    private fun getOrderList(showLoading: Boolean = false) {
        // Snapshots used to spot stale replies. Say page 3 is loading and the user searches:
        // startPage becomes 1, so when page 3 comes back, 3 != 1 and it is thrown away.
        val requestPage = startPage
        val requestKey = searchKey
        api().getOrderList(mapOf("startPage" to startPage,
                "total" to 10,
                "title" to searchKey,
                "isHot" to true
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable = it }
                .subscribe(object : BaseObserver<HomeCGBean.DataBeanX>(this, showLoading) {
                    override fun onSuccess(t: BaseEntity<HomeCGBean.DataBeanX>?) {
                        if (requestPage != startPage || requestKey != searchKey) return
                        // Smart-casts the entity to non-null; a null entity would make this cast
                        // throw.
                        t as BaseEntity<HomeCGBean.DataBeanX>
                        if (t.isSuccess) {
                            val resultData = t.data.data
                            // A first page clears the old rows and resets the no-more-data state,
                            // so load-more works again after a new search.
                            if (startPage == 1) {
                                listData.clear()
                                findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()

                                // The empty view only changes on the first page: it shows when
                                // nothing came back, and otherwise hides along with the keyboard.
                                if (resultData.size > 0)  {
                                    findViewById<LinearLayout>(R.id.empty_view).visibility =View.GONE
                                    hideSoftInput(this@HotOfferAct, findViewById<LinearLayout>(R.id.container))
                                } else {
                                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                                }
                            }
                            listData.addAll(resultData)
                            // The last page has been reached when countPage equals the page just
                            // loaded, for example countPage 3 and startPage 3, so further
                            // load-more is turned off.
                            if (t.data.countPage == startPage) {
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                            }
                            // Both indicators are finished here, whichever one started the
                            // request.
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore(true)
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(true)

                            adapter.setAdapterData(listData)
                            // The page only moves forward on success, so after a failure the next
                            // load-more asks for the same page again.
                            startPage++
                        } else {
                            showToast(this@HotOfferAct, "网络异常")
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        if (requestPage != startPage || requestKey != searchKey) return
                        // On failure both indicators stop in the failed state and startPage stays
                        // the same.
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore(false)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(false)
                    }
                })
    }

    /**
     * Holds the rows of every page loaded so far. The click handler looks rows up here by adapter
     * position, so its order must match what the adapter shows.
     */
    val listData: MutableList<HomeCGBean.DataBeanX.DataBean> = mutableListOf()

    override fun initDataAndEvent() {
        adapter = HomeCgAdapter(this)
        adapter.showInHotOffer = true

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@HotOfferAct, LinearLayoutManager.VERTICAL, false)
            hasFixedSize()
            isNestedScrollingEnabled = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            })
            adapter = this@HotOfferAct.adapter
        }

        adapter.setOnCgItemClickListener(object : HomeCgAdapter.OnCgItemClickListener {
            override fun onCgItemClick(view: View?, position: Int) {
                // The position indexes into listData to get the order id sent to the detail
                // screen.
                startActivity(Intent(this@HotOfferAct, NewOrderDetailActivity::class.java)
                        .putExtra("orderId", listData[position].id)
                )
            }

            override fun onCgDeleteClick(view: View?, position: Int) {
            }
        })

        // 关闭刷新
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)

        // Asks for startPage, which already points past the last page loaded.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener {
            getOrderList()
        }

        findViewById<ClearEditText>(R.id.search_edit).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = findViewById<ClearEditText>(R.id.search_edit).text.toString().trim()
                // With an empty key the hint comes back, and the request sends an empty title.
                if (searchKey.isEmpty()) {
                    searchKey = ""
                    findViewById<ClearEditText>(R.id.search_edit).setHint("搜索订单")
                }
                //重新初始化 初始值(新列表都是第一页)
                startPage = 1
                getOrderList(showLoading = true)
            }
            // Returning false lets the editor carry on with its default handling of the action.
            false
        }

        findViewById<ClearEditText>(R.id.search_edit).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Clears the hint while the field has focus; an empty search puts it back.
                findViewById<ClearEditText>(R.id.search_edit).setHint("")
            }
        }

        // The first load shows the loading state and asks for page 1 with an empty key.
        getOrderList(showLoading = true)

    }

    override fun initView() {
        // On API 21 and above the content is laid out under a transparent status bar before
        // StatusUtil applies its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
        StatusUtil.setSystemStatus(this, true, false)

        findViewById<ImageView>(R.id.top_bar_back).setOnClickListener {
            finish()
        }
    }

    override fun layoutId(): Int {
        return R.layout.act_hot_offer
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is disposed only if it is still active, so a reply cannot arrive after
        // the screen is destroyed.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }


}
