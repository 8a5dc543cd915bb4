/*
 * Fills the RecyclerView inside rvContainer with recommended supplies fetched from the server,
 * shown through HomeGyAdapter with the default click handling. The whole container is hidden when
 * the server returns no items.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean
import com.syroto.shengyihui.utitls.adapter.initDefaultClickListener
import com.luck.picture.lib.R

fun Context.setupSupplyrRv(rvContainer: View, recommend: String?, supplyId: String) {
    val tempAdapter = HomeGyAdapter(this)
    initDefaultClickListener(tempAdapter)
    // The RecyclerView id is resolved through the imported picture library R class, so the layout
    // must use that id.
    rvContainer.findViewById<RecyclerView>(R.id.recyclerView).run {
        // Nested scrolling is off so the list scrolls together with its enclosing scroll view.
        isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(this@setupSupplyrRv)
        hasFixedSize()
        adapter = tempAdapter
    }
    val ob = api().supplyList(mapOf("recommended" to recommend, "recommendedId" to supplyId))
    io2Ui(ob).subscribe(object : XBaseObserver<Any>(this@setupSupplyrRv, false) {
        override fun onSuccess(t: XBaseEntity<*>) {
            // Unchecked cast: data must be a Page of DataBean items, or this throws.
            val supplies = (t.data as Page<HomeGyBean.DataBeanX.DataBean>).data
            tempAdapter.setAdapterData(supplies)
            if (supplies.isEmpty()) {
                rvContainer.visibility = View.GONE
            }
        }
    })
}
