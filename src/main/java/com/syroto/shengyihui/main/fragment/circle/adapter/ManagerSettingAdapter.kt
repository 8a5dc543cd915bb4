/*
 * Binds Person records into the contact row layout with the same profile fields as ContactAdapter,
 * but always replaces the follow button with cancel_follow, labelled by the person's isAdmin
 * value. No click handling is set up in this adapter.
 */
package com.syroto.shengyihui.main.fragment.circle.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes

class ManagerSettingAdapter(val context: Context) : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.find_item_contact) {

    // 白底蓝色文本样式
    val flowBg = context.resources.getDrawable(R.drawable.circle_blue)
    // 白底蓝色文本颜色
    val colorBlue = context.resources.getColor(R.color.find_blue)
    // 灰色文本颜色
    val colorGray = context.resources.getColor(R.color.text_grey)


    override fun convert(helper: BaseViewHolder, item: Person) {
        with(helper) {
            setText(R.id.contact_username, item.userName)
            setText(R.id.contact_industry, "影响力${item.impactTotal}")
            setText(R.id.contact_address, item.industry)
            setText(R.id.contact_company, item.companyName)
            setText(R.id.contact_position, item.job)

            val industry = item.industry
            if (industry.isNullOrEmpty()){
                getView<View>(R.id.contact_address).visibility = View.GONE
            } else {
                getView<View>(R.id.contact_address).visibility = View.VISIBLE
            }

            setImageFromUrl(R.id.contact_img, item.iconUrl)

            getView<ImageView>(R.id.contact_vip).setupVipRes(item.vipType)
            getView<ImageView>(R.id.contact_member).setupMemberRes(item.memberType)


            // Both visibilities are set on every bind, so recycled holders always show
            // cancel_follow and never contact_talk.
            setVisible(R.id.contact_talk, false)
            setVisible(R.id.cancel_follow, true)
            val cancelFollow = getView<TextView>(R.id.cancel_follow)
            cancelFollow.background = flowBg

            // isAdmin must be non-null or !! throws; 1 or more (e.g. 2) gives 取消, 0 or below gives
            // 设置.
            if (item.isAdmin!! >= 1) {
                cancelFollow.text = "取消"
            } else {
                cancelFollow.text = "设置"
            }
        }
    }

}
