/*
 * Shows the current user's recent visitors as a list loaded page by page from the visitors API.
 * Non-VIP users get only the first page and an upgrade footer, and VIP users also get load-more.
 * initView reads the stored user id and VIP flag, then sets up the refresh layout, the footer and
 * the adapter. initDataAndEvent makes the first request, and obtainData either replaces or appends
 * rows depending on page, then advances page. onResume re-reads the VIP flag to add or remove the
 * footer, and a follow listener keeps each row's button in step until onDestroy removes it.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.dateFormat
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setupVipRes
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import kotlinx.android.synthetic.main.act_visitor.*

class VisitorAct : BaseAct() {

    private lateinit var mAdapter: BaseQuickAdapter<Person, BaseViewHolder>
    lateinit var userId: String
    private var hasVip = false//是否是会员
    // Holds the next page to request. It starts at 1, is set back to 1 by pull-to-refresh or by
    // becoming VIP, and goes up by one after every successful response.
    private var page = 1
    private var count = 0
    private lateinit var footerView: View
    private lateinit var followListener: OnFollowListener

    override fun layoutId() = R.layout.act_visitor

    override fun initView() {
        userId = SPUtils.get(this, MyContains.USER_ID, "")
        hasVip = SPUtils.get(this, MyContains.USER_HAS_VIP, false)
        initTopBar("最近访客", false)

        // Load-more is available only to VIP users. Everyone else sees a single page of six rows,
        // followed by the footer.
        refresh.setEnableLoadmore(hasVip)
        refresh.setOnRefreshListener {
            page = 1
            obtainData()
        }
        refresh.setOnLoadmoreListener { obtainData() }

        // This footer links to the membership screen. onResume attaches it only while the user is
        // not VIP.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_visitor, null)
        footerView.findViewById<TextView>(R.id.tv_check_more).setOnClickListener {
            toAct(VipMemberAct::class.java)
        }
        setupRv()
    }

    override fun onResume() {
        super.onResume()
        // The flag is read again here so that a purchase made on VipMemberAct takes effect on
        // return. This relies on setupRv having already created mAdapter.
        hasVip = SPUtils.get(this, MyContains.USER_HAS_VIP, false)
        if (hasVip) {
            // The footer check limits the reload to the change from non-VIP to VIP. If the user is
            // VIP from the start, no footer was ever added, so no extra request is made on top of
            // initDataAndEvent's.
            if (mAdapter.footerLayoutCount > 0) {
                mAdapter.removeFooterView(footerView)
                page = 1
                obtainData()
            }
        } else {
            if (mAdapter.footerLayoutCount == 0) {
                mAdapter.addFooterView(footerView)
            }
        }
    }

    private fun setupRv() {
        mAdapter = object : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.find_item_contact) {
            // The colours and drawable are resolved once for the adapter rather than on every
            // bind.
            val colorBlue = resources.getColor(R.color.find_blue)
            val colorGray = resources.getColor(R.color.text_grey)
            val flowBg = resources.getDrawable(R.drawable.circle_blue)

            override fun convert(helper: BaseViewHolder, item: Person) {
                helper.setText(R.id.contact_username, item.userName)
                helper.setText(R.id.contact_industry, "影响力" + item.impactTotal)
                helper.setText(R.id.contact_address, item.industry)
                helper.setText(R.id.contact_company, item.companyName)
                helper.setText(R.id.contact_position, item.job)

                helper.setImageFromUrl(R.id.contact_img, item.iconUrl)

                // The industry line is hidden when the field is null or empty, so no blank row is
                // left.
                if (item.industry.isNullOrEmpty()) {
                    helper.getView<View>(R.id.contact_address).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.contact_address).visibility = View.VISIBLE
                }
                helper.getView<ImageView>(R.id.contact_vip).setupVipRes(item.vipType)
                helper.getView<ImageView>(R.id.contact_member).setupMemberRes(item.memberType)

                val cancelTV = helper.getView<TextView>(R.id.cancel_follow)
                val talkTV = helper.getView<TextView>(R.id.contact_talk)
                // Visibility is reset on every bind because view holders are recycled between
                // rows.
                cancelTV.visibility = View.GONE
                talkTV.visibility = View.VISIBLE
                // friendType chooses the button label. With 1 it shows "+关注" and becomes
                // clickable, with 2 it shows "已关注", and with 3 it shows "互相关注".
                when (item.friendType) {
                    1 -> {
                        talkTV.text = "+关注"
                        talkTV.setTextColor(colorBlue)
                        talkTV.background = flowBg
                        // Only rows of type 1 register the button as a child view. That makes
                        // tapping it reach the child-click listener below.
                        helper.addOnClickListener(R.id.contact_talk)
                    }
                    2 -> {
                        talkTV.text = "已关注"
                        talkTV.setTextColor(colorGray)
                        talkTV.background = null
                    }
                    3 -> {
                        talkTV.text = "互相关注"
                        talkTV.setTextColor(colorGray)
                        talkTV.background = null
                    }
                }

                helper.setText(R.id.contact_active_time, item.updateTime?.dateFormat() ?: "")

                // This hides the button on the viewer's own row, even though visibility was set
                // just above. It compares the stored id with item.userId as strings.
                if (SPUtils.get(this@VisitorAct, MyContains.USER_ID, "") == item.userId.toString()) {
                    helper.setVisible(R.id.contact_talk, false)
                } else {
                    helper.setVisible(R.id.contact_talk, true)
                }
            }
        }
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_supply, null)
        emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_personal)
        emptyView.findViewById<TextView>(R.id.empty_text).text = "暂无访客"
        mAdapter.setEmptyView(emptyView)

        // Tapping anywhere else on the row opens that visitor's info screen.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as Person
            toInfoAct(item.userId.toString())
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as Person
            // This check is repeated because a recycled holder can keep a click registration left
            // over from an earlier type-1 bind.
            if (item.friendType != 1) return@setOnItemChildClickListener
            // A new dialog is built on every tap, so the isShowing check tests that new instance.
            val follow = GroupChooseDialog(this)
            follow.setFollowUserId(item.userId.toString())
            if (!follow.isShowing) {
                follow.show()
            }
        }

        // Any follow change reported through FollowListenerManager updates every row with that
        // userId and rebinds it, so the button text stays in step. onDestroy unregisters it.
        followListener = OnFollowListener { followUserId, friendType ->
            //遍历所有人 对符合条件的进行UI上的处理
            mAdapter.data.withIndex().forEach { (i, value) ->
                if ((value as Person).userId.toString() == followUserId) {
                    (mAdapter.data[i] as Person).friendType = friendType
                    // Only the changed position is rebound, which reapplies the button styling in
                    // convert.
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
        // The listener is registered once per activity and paired with the unregister in
        // onDestroy.
        FollowListenerManager.getInstance().registerListtener(followListener)

        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
    }


    // The first load uses page 1.
    override fun initDataAndEvent() {
        obtainData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the listener from the manager so it no longer refers to a destroyed
        // activity.
        FollowListenerManager.getInstance().unRegisterListener(followListener)
    }


    //----------------------------------统-一-的-数-据-请-求-------------------------------------//

    private fun obtainData() {
        // total is the page size, 10 for VIP users and 6 for everyone else. startPage sends the
        // current value of page.
        api().visitors(
                mapOf(
                        "startPage" to page,
                        "userId" to userId,
                        "total" to if (hasVip) "10" else "6"
                )
        )
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this@VisitorAct) {

                    override fun onSuccess(t: XBaseEntity<*>) {
                        // The payload is treated as a Page of Person, which carries both the rows
                        // and countPage.
                        val result = t.data as Page<Person>
                        Log.d("devuser", "result: ${refresh == null}")
                        // Page 1 replaces all data. For VIP users resetNoMoreData clears an
                        // earlier end-of-list state, so load-more works again after a refresh.
                        if (page == 1) {
                            mAdapter.setNewData(result.data)
                            refresh.finishRefresh()
                            if (hasVip) {
                                refresh.resetNoMoreData()
                                refresh.setEnableLoadmore(true)
                            } else {
                                refresh.setEnableLoadmore(false)
                            }
                        } else {
                            // For example, with countPage 3, loading page 3 moves page to 4. The
                            // next load-more asks for page 4, and since 4 > 3 it ends with no more
                            // data and adds nothing.
                            if (page > result.countPage) {
                                refresh.finishLoadmoreWithNoMoreData()
                            } else {
                                mAdapter.addData(result.data)
                                refresh.finishLoadmore()
                            }
                        }
                        // page advances only on success, so a failed load-more leaves it unchanged
                        // and a retry asks for the same page.
                        page++
                    }

                })
    }

}
