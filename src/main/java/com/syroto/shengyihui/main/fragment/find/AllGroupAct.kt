/*
 * Shows a paged list of groups from api().groups, with pull-to-refresh and load-more on a
 * SmartRefreshLayout. initView reads the "from" extra before initDataAndEvent starts the first
 * load. After that, the two listeners call getData with the shared page field: refresh resets it
 * to 1 and load-more increments it. The observer checks the requested page to decide what to do
 * with the reply. Page 1 finishes the refresh and passes the list to setup; any later page
 * finishes the load-more and goes to addData.
 */
package com.syroto.shengyihui.main.fragment.find

import android.support.v7.widget.RecyclerView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Group
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.addData
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class AllGroupAct : BaseAct() {
    /**
     * Taken from the "from" intent extra, falling back to TYPE_GROUP_ALL when absent. It picks the
     * title and is handed to setup on every first-page load.
     */
    var from = TYPE_GROUP_ALL
    override fun initView() {
        from = intent.getIntExtra("from",TYPE_GROUP_ALL)
        initTopBar(if(from==TYPE_GROUP_ALL) "讨论组" else "选择讨论组")
    }

    override fun initDataAndEvent() {
        // Only this first load passes true for the loading display; the refresh and load-more
        // listeners pass false.
        getData(page,true)
        var refresh = findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.setOnRefreshListener(OnRefreshListener { _: RefreshLayout ->
            page=1
            getData(page,false)
        })
        refresh.setOnLoadmoreListener(OnLoadmoreListener { _: RefreshLayout ->
            page++
            getData(page,false)
        })
    }

    var page=1
    private fun getData(page:Int,isShowloading:Boolean){
        api().groups(mapOf("startPage" to page))
                .io2Ui()
                .subscribe(object :XBaseObserver<Page<Group>>(this,isShowloading){
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val data = (t.data as Page<Group>).data
                        if(page==1 ){
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                            findViewById<RecyclerView>(R.id.recyclerView).setup(data,from)
                        }else{
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                            findViewById<RecyclerView>(R.id.recyclerView).addData(data)
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed load-more gives its page back, so the next load-more asks for it
                        // again.
                        if (page == 1) {
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        } else {
                            this@AllGroupAct.page = page - 1
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                        }
                    }
                })
    }
    override fun layoutId(): Int = R.layout.act_find_all_group


}
