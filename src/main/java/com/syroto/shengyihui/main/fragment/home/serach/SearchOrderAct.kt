/*
 * Lists the user's own orders with status 1, filtered by title, ten per page, and returns the rows
 * the user chooses. getOrderList sends the current startPage and searchKey. Its reply is applied
 * only if both are unchanged when it arrives. Page 1 replaces the list, and any later page appends
 * to it. A successful reply advances startPage by one. Clearing the box, tapping clean and pulling
 * to refresh in initView reset to page 1. Load more asks for whatever page startPage holds.
 * text_publish hands the chosen rows back as RESULT_OK under "orderList".
 */
package com.syroto.shengyihui.main.fragment.home.serach

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.httputils.RetrofitFactory
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.utitls.LockUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlinx.android.synthetic.main.act_serach_purchase.*

class SearchOrderAct : BaseAct() {
    private lateinit var adapter: HomeCgAdapter
    private val listData = mutableListOf<HomeCGBean.DataBeanX.DataBean>()
    // This is the next page to request. Page 1 means the list will be replaced rather than
    // appended to.
    var startPage = 1
    var searchKey = ""

    override fun initView() {
        adapter = HomeCgAdapter(this@SearchOrderAct)
        adapter.setShowChoose(true)
        recyclerview.layoutManager = LinearLayoutManager(this@SearchOrderAct,RecyclerView.VERTICAL,false)
        recyclerview.adapter=adapter

        search_edit.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Only an empty box triggers a reload, with no filter. Typing text alone does not
            // search.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(s.isEmpty()){
                    this@SearchOrderAct.startPage=1
                    searchKey=""
                    getOrderList()
                }
            }

        })
        text_publish.setOnClickListener {
            setResult()



        }
        clean.setOnClickListener {
            // The key is read only when the click is let through, so a throttled click leaves
            // searchKey and the pending reply alone.
            if(LockUtils.isFastClick()){
                // The click reads the trimmed text as the new filter and restarts from page 1.
                searchKey=search_edit.text.toString().trim()
            startPage=1
                getOrderList()
            }
        }
        search_ic_tag.setOnClickListener {
            finish()
        }
        refresh.apply {
            setOnRefreshListener(object:OnRefreshListener{
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    startPage=1
                    getOrderList()
                }

            })
            // Load more does not touch startPage, so it asks for the page after the last
            // successful one.
            setOnLoadmoreListener(object : OnLoadmoreListener {
                override fun onLoadmore(refreshlayout: RefreshLayout) {
                    getOrderList()
                }

            })
        }
    }

    override fun initDataAndEvent() {
      getOrderList()
        refresh.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getOrderList()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        hideSoftInput(search_edit)

    }
    private fun getOrderList() {
        // These captured values are compared on reply. For example, if the key changes from "a" to
        // "b" while page 1 for "a" is in flight, that reply is discarded.
        val requestPage = startPage
        val requestKey = searchKey
        val paramMap = mutableMapOf<String, Any>()
        paramMap["startPage"] = startPage
        paramMap["total"] = 10
        paramMap["status"] = 1
        paramMap["type"] = "myself"
        paramMap["title"] = searchKey
        InterceptorUtil.setToken(this@SearchOrderAct)
        RetrofitFactory.getInstance().API().getOrderList(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<HomeCGBean.DataBeanX>(this@SearchOrderAct) {
                override fun onSuccess(t: BaseEntity<HomeCGBean.DataBeanX>) {
                    if (requestPage != startPage || requestKey != searchKey) return
                    val dataBeanX = t.data
                    val data = dataBeanX.data
                    // A first page clears the old rows and the no-more-data state. It then shows
                    // the empty view only when the page has no rows.
                    if (startPage == 1) {
                        listData.clear()
                        refresh.resetNoMoreData()
                        if (data.size > 0) {
                            empty_view.visibility = View.GONE
                        } else {
                            empty_view.visibility = View.VISIBLE
                        }
                    }
                    listData.addAll(data)
                    // For example, countPage 3 with startPage 3 marks the end of the data before
                    // startPage becomes 4.
                    if (dataBeanX.countPage == startPage) {
                        refresh.finishLoadmoreWithNoMoreData()
                    }
                    refresh.finishLoadmore(true)
                    refresh.finishRefresh(true)
                    adapter.setAdapterData(listData)
                    startPage++
                }

                // Failure leaves startPage unchanged, so the next load retries the same page.
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    if (requestPage != startPage || requestKey != searchKey) return
                    refresh.finishLoadmore(false)
                    refresh.finishRefresh(false)
                }
            })
    }

    override fun layoutId(): Int {
        return R.layout.act_serach_purchase
    }
    // The two-argument call resolves to Activity.setResult. The chosen list must be castable to
    // Serializable, or the cast throws.
    private fun setResult() {
        val intent = Intent()
        intent.putExtra("orderList", adapter.getChooseDataList() as Serializable)
        this.setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
