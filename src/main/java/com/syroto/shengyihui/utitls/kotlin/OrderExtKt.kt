/*
 * Fills a vertical order list inside rvContainer and hides the container when the server returns
 * no orders. setupOrderRv first attaches a HomeCgAdapter with its default click listener to the
 * container's recyclerView. It then requests orderList with recommend and orderId and pushes the
 * returned page's items into that same adapter.
 */
@file:JvmName("OrderExtKt")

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
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.utitls.adapter.initDefaultClickListener
import com.luck.picture.lib.R

fun Context.setupOrderRv(rvContainer: View, recommend: String?, orderId: String) {
    val tempAdapter = HomeCgAdapter(this)
    tempAdapter.initDefaultClickListener()
    rvContainer.findViewById<RecyclerView>(R.id.recyclerView).let {
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        it.isNestedScrollingEnabled = false
        it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        it.hasFixedSize()
        it.adapter = tempAdapter
    }

    // recommend may be null and goes into the map as is.
    api().orderList(mapOf("recommended" to recommend, "recommendedId" to orderId))
            .io2Ui()
            .subscribe(object : XBaseObserver<Any>(this,false) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    // The generic type is erased, so this cast checks only for Page, and wrong
                    // item types fail later where the items are read.
                    val tmpData = t.data as Page<HomeCGBean.DataBeanX.DataBean>
                    val originOrders= tmpData.data
                    tempAdapter.setAdapterData(originOrders)

                    // Only an empty result changes visibility, and a non-empty one leaves the
                    // container as it was.
                    if(originOrders .isEmpty()){
                        rvContainer.visibility=View.GONE
                    }
                }
            })
}
