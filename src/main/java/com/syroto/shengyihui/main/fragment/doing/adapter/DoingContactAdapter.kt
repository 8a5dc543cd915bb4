/*
 * Shows a list of activity contacts in a RecyclerView, each row labelled with name, phone, job and
 * company. The showDelete flag picks the behaviour: when true, each row's delete button removes
 * that item; when false, the button is hidden and tapping a row opens the phone dialer with that
 * contact's number. setupDoingContact wires a vertical linear layout and this adapter onto a list,
 * defaulting to dial mode.
 */
package com.syroto.shengyihui.main.fragment.doing.adapter

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.doing.bean.ActivityLinkmanModel
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone

class DoingContactAdapter(val showDelete: Boolean = true) : BaseQuickAdapter<ActivityLinkmanModel, BaseViewHolder>(R.layout.item_publish_orther_contact) {

    init {
        if (showDelete) {
            // Child clicks are registered in convert only for tv_delete, so any child click
            // removes the row at that position.
            setOnItemChildClickListener { adapter, _, position ->
                adapter.remove(position)
            }
        } else {
            setOnItemClickListener { _, _, position ->
                mContext.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${data[position].phone}")))
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: ActivityLinkmanModel) {
        helper.setText(R.id.tv_name, "联系人：${item.userName}")
        helper.setText(R.id.tv_phone, "电话：${item.phone}")
        helper.setText(R.id.tv_job, "职位：${item.job}")
        helper.setText(R.id.tv_company_name, "公司名称：${item.companyName}")
        helper.addOnClickListener(R.id.tv_delete)
        helper.getView<View>(R.id.tv_delete).setVisibleOrGone(showDelete)
    }
}

fun RecyclerView.setupDoingContact(data: MutableList<ActivityLinkmanModel>?, showDelete: Boolean = false) {
    isNestedScrollingEnabled = false
    layoutManager = LinearLayoutManager(context)
    val adapter = DoingContactAdapter(showDelete)
    adapter.setNewData(data)
    this.adapter = adapter

}
