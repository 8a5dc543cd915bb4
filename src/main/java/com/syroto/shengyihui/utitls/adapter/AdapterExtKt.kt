/*
 * Installs default item click handlers on the two home list adapters. A tap opens the matching
 * detail screen with the tapped row's id as an extra, and a delete tap does nothing. The JvmName
 * annotations give Java callers the names AdapterExtKt and initDefaultClickListenerOf.
 */
@file:JvmName("AdapterExtKt")

package com.syroto.shengyihui.utitls.adapter

import android.view.View

import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData

fun HomeCgAdapter.initDefaultClickListener() {
    setOnCgItemClickListener(object : HomeCgAdapter.OnCgItemClickListener {
        override fun onCgItemClick(view: View?, position: Int) {
            // A null view or context skips navigation. The row is read from mData when the tap
            // happens, so position must still be in range.
            view?.context?.toActivityWithData(NewOrderDetailActivity::class.java, {
                it.putExtra("orderId", mData[position].id)
            })

        }

        // Left empty, so delete taps are ignored.
        override fun onCgDeleteClick(view: View?, position: Int) {

        }

    })

}

/** [initDefaultClickListener] with the adapter first. */
@JvmName("initDefaultClickListenerOf")
fun initDefaultClickListener(adapter: HomeGyAdapter) = adapter.initDefaultClickListener()

fun HomeGyAdapter.initDefaultClickListener() {
    setOnGyItemClickListener(object : HomeGyAdapter.OnGyItemClickListener {
        override fun onGyItemClick(view: View?, position: Int) {
            // Works the same as the HomeCgAdapter handler, but opens SupplyDetailActivity.
            view?.context?.toActivityWithData(SupplyDetailActivity::class.java, {
                it.putExtra("supplyId", mData[position].id)
            })
        }

        override fun onGyDeleteClick(view: View?, position: Int) {

        }
    })

}
