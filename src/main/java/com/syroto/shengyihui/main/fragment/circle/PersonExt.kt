/*
 * Turns a RecyclerView into a vertical list of people, where each row shows profile details, VIP
 * and member badges, last active time and a follow button styled by friendType. Tapping a row
 * opens that person's info screen. Tapping the button on a not-yet-followed row opens a group
 * choice dialog. A listener registered with the shared follow manager writes the new friendType
 * into the adapter's data and redraws matching rows, so follow changes made through the dialog or
 * elsewhere show up here. The adapter is attached before the list is handed to setNewData.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.ext.dateFormat
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes

fun RecyclerView.setupMember(list: List<Person>) {
    apply {
        val context = this.context
        val mAdapter = object : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.find_item_contact) {

            // Colors and background are read once per adapter and reused in every bind, so the
            // same drawable object is set on each follow-state button.
            val colorBlue = context.resources.getColor(R.color.find_blue)
            val colorGray = context.resources.getColor(R.color.text_grey)
            val flowBg = context.resources.getDrawable(R.drawable.circle_blue)
            override fun convert(helper: BaseViewHolder, item: Person) {
                helper.setText(R.id.contact_username, item.userName)
                helper.setText(R.id.contact_industry, "影响力${item.impactTotal}")
                helper.setText(R.id.contact_address, item.industry)
                helper.setText(R.id.contact_company, item.companyName)
                helper.setText(R.id.contact_position, item.job)
                helper.setImageFromUrl(R.id.contact_img, item.iconUrl)
                // The industry view is set to hidden or shown on every bind, because a recycled
                // row may still carry the other state.
                if (item.industry.isNullOrEmpty())
                    helper.getView<View>(R.id.contact_address).visibility = View.GONE
                else
                    helper.getView<View>(R.id.contact_address).visibility = View.VISIBLE
                //设置vip 和 会员 图标
                val vipView = helper.getView<ImageView>(R.id.contact_vip)
                vipView.setupVipRes(item.vipType)

                val memberView = helper.getView<ImageView>(R.id.contact_member)
                memberView.setupMemberRes(item.memberType)


                val cancelFollow = helper.getView<TextView>(R.id.cancel_follow)
                val contactTalk = helper.getView<TextView>(R.id.contact_talk)
                // Each bind first resets the button to visible, with no listener and not
                // clickable, so a recycled row that was in follow state does not keep its click
                // handling.
                cancelFollow.visibility = View.GONE
                contactTalk.visibility = View.VISIBLE
                contactTalk.setOnClickListener(null)
                contactTalk.isClickable = false
                when (item.friendType) {
                    1 -> {
                        contactTalk.text = "关注"
                        contactTalk.setTextColor(colorBlue)
                        contactTalk.background = flowBg
                        // Only this state registers the button for child clicks, so the dialog
                        // handler below fires only for rows with friendType 1.
                        helper.addOnClickListener(R.id.contact_talk)
                    }
                // 2 已关注
                    2 -> {
                        contactTalk.text = "已关注"
                        contactTalk.setTextColor(colorGray)
                        contactTalk.background = null
                    }
                // 3 互相关注
                    3 -> {
                        contactTalk.text = "互相关注"
                        contactTalk.setTextColor(colorGray)
                        contactTalk.background = null
                    }
                }
                // A null update time gives an empty string.
                helper.setText(R.id.contact_active_time, item.updateTime?.dateFormat()?.toString() ?: "")
                // Hides the button on the current user's own row by comparing the stored USER_ID
                // text with userId as text, so a stored "42" matches userId 42.
                if (SPUtils.get(context, MyContains.USER_ID, "") == item.userId.toString()) {
                    helper.setVisible(R.id.contact_talk, false)
                } else {
                    helper.setVisible(R.id.contact_talk, true)
                }
            }
        }

        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_supply, null)
        emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_personal)
        emptyView.findViewById<TextView>(R.id.empty_text).text = "暂无访客"
        mAdapter.emptyView = emptyView
        // Row taps open the info screen, passing the person's id as a string.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val person = adapter.data[position] as Person
            context.toInfoAct(person.userId.toString())
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val person = adapter.data[position] as Person
            //弹出分组选择dialog
            val dialog = GroupChooseDialog(context)
            // The dialog is given the id to follow, and this handler changes no friendType itself,
            // so the row changes once the follow manager calls the listener below.
            dialog.setFollowUserId(person.userId.toString())
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        // Keeps rows in sync when a follow changes elsewhere: userId is the user id as a string and
        // type is the new friendType.
        FollowListenerManager.getInstance().registerListtener(object : OnFollowListener {
            override fun onFollowListener(userId: String, type: Int) {

                // Every row whose id matches is updated and redrawn, so repeated entries for one
                // person stay consistent; with no match, nothing changes.
                for ((index, person) in mAdapter.data.withIndex()) {
                    if (person.userId.toString() == userId) {
                        mAdapter.data[index].friendType = type
                        mAdapter.notifyItemChanged(index)
                    }
                }

            }
        })

        layoutManager = LinearLayoutManager(context)
        adapter = mAdapter
        // Data is set after the layout manager and adapter are attached, and an empty list shows
        // the empty view built above.
        mAdapter.setNewData(list)

    }
}
