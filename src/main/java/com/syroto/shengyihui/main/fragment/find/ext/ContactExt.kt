/*
 * Binds lists of Person records to RecyclerViews through BaseQuickAdapter, using one of three row
 * layouts that show the name, company, job, influence total, industry, avatar and VIP and member
 * badges. Each setup function passes the view to initDefault, builds an anonymous adapter whose
 * convert decides for each row which optional parts appear: a letter header, a follow button
 * state, or a role or last-active label. It then wires row clicks and child-view clicks, and can
 * register a FollowListenerManager callback that writes friendType back into the adapter data and
 * redraws the changed row. The caller's action lambda runs last. addData only works after one of
 * these setups has installed its adapter.
 */
package com.syroto.shengyihui.main.fragment.find.ext

import android.support.v7.widget.RecyclerView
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
import com.syroto.shengyihui.main.fragment.user.userinfo.CheckLogin
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes

/**
 * 以下内容适用于所有的 human item

 **/

fun RecyclerView.setup(personList: List<Person>,
                       showAsChoose: Boolean = false, showLetter: Boolean = false,
                       showFlow: Boolean = false, showInGroupDetail: Boolean = false,
                       action: RecyclerView.() -> Unit = {}) {
    // Binds personList to the find_item_contact layout. showFlow swaps the talk button for a
    // follow button, showInGroupDetail writes a role label where the last-active time would go,
    // and showLetter turns on alphabetical headers. action runs on this RecyclerView after the
    // adapter is set.
    run {
        initDefault(this, false) {
            adapter = object : BaseQuickAdapter<Person, BaseViewHolder>(
                R.layout.find_item_contact, personList) {
                // These colours and the drawable are resolved once per adapter, not on each bind,
                // and every convert call shares them. The single flowBg instance becomes the
                // background of every row in the not-followed state.
                val colorBlue = context.resources.getColor(R.color.find_blue)
                val colorGray = context.resources.getColor(R.color.text_grey)
                val flowBg = context.resources.getDrawable(R.drawable.circle_blue)

                // BaseQuickAdapter calls convert each time a recycled holder is bound to a new
                // person. Every optional view must therefore be set on both sides of each
                // condition, or a row keeps state from the person it showed before.
                override fun convert(helper: BaseViewHolder, item: Person) {
                    helper.setText(R.id.contact_username, item.userName)
                    helper.setText(R.id.contact_address, item.industry)
                    // This layout puts the influence label in contact_industry and the industry in
                    // contact_address. An impactTotal of 120 shows the label followed by 120.
                    helper.setText(R.id.contact_industry, "影响力" + item.impactTotal.toString())
                    helper.setText(R.id.contact_company, item.companyName)
                    helper.setText(R.id.contact_position, item.job)
                    // The industry view is hidden when there is no industry and shown otherwise.
                    if (item.industry.isNullOrEmpty()) {
                        helper.getView<View>(R.id.contact_address).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.contact_address).visibility = View.VISIBLE
                    }
                    if (showInGroupDetail) {
                        // In group detail the role label is written on every row.
                        run {
                            // isAdmin 2 and 1 pick the two admin labels. Any other value,
                            // including 0, falls through to the plain member label.
                            val roleStr = when (item.isAdmin) {
                                2 -> {
                                    "群主"
                                }
                                1 -> {
                                    "管理员"
                                }
                                else -> {
                                    "成员"
                                }
                            }
                            helper.setText(R.id.contact_active_time, roleStr)
                        }
                    } else {
                        // setText returns the holder and never returns null, so the elvis branch
                        // runs only when lastLoginTime is null. That branch clears the text so a
                        // recycled row does not show an earlier person's time.
                        item.lastLoginTime?.let {
                            helper.setText(R.id.contact_active_time,

                                    dateFormat(it) + "活跃")
                        } ?: helper.setText(R.id.contact_active_time, "")
                    }

                    helper.setImageFromUrl(R.id.contact_img, item.iconUrl)
                    // Registering contact_talk as a child click sends its taps to the
                    // setOnItemChildClickListener below, not to the row click.
                    helper.addOnClickListener(R.id.contact_talk)
                    // The logged-in user's own row hides the talk button. It is found by comparing
                    // the USER_ID string in SPUtils with userId.toString().
                    if (SPUtils.get(context, MyContains.USER_ID, "") == item.userId.toString()) {
                        helper.setVisible(R.id.contact_talk, false)
                    } else {
                        helper.setVisible(R.id.contact_talk, true)
                    }

                    // The badge images are set on every bind from vipType and memberType by the
                    // shared setupVipRes and setupMemberRes helpers.
                    val vipLogo = helper.getView<ImageView>(R.id.contact_vip)
                    vipLogo.setupVipRes(item.vipType)
                    val memberLogo = helper.getView<ImageView>(R.id.contact_member)
                    memberLogo.setupMemberRes(item.memberType)
                    // 处理字母头部
                    if (showLetter) {
                        val letter = helper.getView<TextView>(R.id.first_letter)
                        // A header shows on the first row and on any row whose firstLetterOfName
                        // differs from the row above. For letters A, A, B, rows 0 and 2 get
                        // headers and row 1 does not. The layoutPosition check keeps row 0 from
                        // reading index -1 of personList.
                        if (helper.layoutPosition != 0 &&
                                item.firstLetterOfName == personList[helper.adapterPosition - 1].firstLetterOfName) {
                            letter.visibility = View.GONE
                        } else {
                            letter.visibility = View.VISIBLE
                            item.firstLetterOfName?.let {
                                letter.text = it
                            }

                        }
                    }

                    // 处理关注按钮
                    val followBtn = helper.getView<TextView>(R.id.cancel_follow)
                    // Both buttons share the row, so exactly one is made visible in each branch
                    // below.
                    val talkBtn = helper.getView<TextView>(R.id.contact_talk)
                    if (showFlow) {
                        followBtn.visibility = View.VISIBLE
                        talkBtn.visibility = View.GONE
                        // The click listener is cleared before the state switch because the holder
                        // may come from a not-followed row where addOnClickListener attached one.
                        // Only friendType 1 re-registers it, so followed and mutual rows stay
                        // inert.
                        followBtn.setOnClickListener(null)
                        followBtn.isClickable = false
                        // 判断当前的关注状态 种类 1  未关注    2 已关注   3 互相关注
                        when (item.friendType) {
                            1 -> {    // 未关注
                                followBtn.text = "关注"
                                followBtn.setTextColor(colorBlue)
                                followBtn.background = flowBg
                                // Only the not-followed state routes taps to the cancel_follow
                                // case of the child click listener, which opens the group dialog.
                                helper.addOnClickListener(R.id.cancel_follow)
                            }
                            2 -> {    // 已关注
                                followBtn.text = "已关注"
                                followBtn.setTextColor(colorGray)
                                followBtn.background = null
                            }
                            3 -> {    // 互相关注
                                followBtn.text = "互相关注"
                                followBtn.setTextColor(colorGray)
                                followBtn.background = null
                            }
                        }
                    } else {  // 如果不显示关注
                        followBtn.visibility = View.GONE
                        talkBtn.visibility = View.VISIBLE
                    }

                }
            }.apply {

                // A tap anywhere on the row passes the tapped person's userId, as a string, to
                // toInfoAct.
                setOnItemClickListener { adapter, view, position ->
                    context.toInfoAct(data[position].userId.toString())
                }

                // position indexes the adapter's data. A cancel_follow tap opens a new
                // GroupChooseDialog tied to that userId. A contact_talk tap passes the id, name
                // and icon URL to toConversation.
                setOnItemChildClickListener { adapter, view, position ->
                    val item = data[position]
                    when (view.id) {
                        R.id.cancel_follow -> {
                            val groupChooseDialog = GroupChooseDialog(context)
                            groupChooseDialog.setFollowUserId(item.userId.toString())
                            if (!groupChooseDialog.isShowing) {
                                groupChooseDialog.show()
                            }

                        }
                        R.id.contact_talk -> {
                            context.toConversation(item.userId.toString(), item.userName, item.iconUrl)
                        }
                    }
                }

                // The follow listener is registered only when follow buttons are shown. On each
                // event it scans all rows, sets friendType on every row whose userId matches and
                // notifies that index, so convert redraws the button. An event ("42", 2) moves the
                // row with userId 42 to the followed state.
                if (showFlow) {
                    FollowListenerManager.getInstance().registerListtener(object : OnFollowListener {
                        override fun onFollowListener(userId: String, type: Int) {
                            data.forEachIndexed { index, person ->
                                if (person.userId.toString() == userId) {  // 找到对应的人，则修改数据， 并更新列表
                                    data[index].friendType = type
                                    this@setup.adapter.notifyItemChanged(index)
                                }
                            }
                        }
                    })
                }
            }
        }
        // action runs after initDefault returns, so it sees the new adapter and its listeners.
        action()
    }
}

/**
 * Appends a page of people to an adapter installed by one of the setup functions. The cast fails
 * with an exception when no adapter is set or the adapter is of another class. Its type arguments
 * are not checked at runtime.
 */
fun RecyclerView.addData(list: List<Person>) {
    val adapter = this.adapter as BaseQuickAdapter<Person, BaseViewHolder>
    // BaseQuickAdapter.addData appends to the adapter's data list and notifies the inserted range,
    // so the new rows go through convert like the rest.
    adapter.addData(list)
}

/**
 * 以下内容适用于所有的 circle item
 */
/**
 * 显示 头像 昵称  公司 职位 影响力 行业 关注 普通 vip logo
 * 圈子个人展示用这个
 *
 */
fun RecyclerView.setupCirclePersonWithFollow(personList: List<Person>,
                                             showLetter: Boolean = false,
                                             action: RecyclerView.() -> Unit = {}) {
    // Binds personList to the item_circle_with_follow layout. The follow button is always part of
    // the row and is hidden only on the logged-in user's row. Follow taps go through CheckLogin
    // before the dialog opens. The follow listener is registered on every call.
    run {
        initDefault(this, false) {
            adapter = object : BaseQuickAdapter<Person, BaseViewHolder>(
                    R.layout.item_circle_with_follow, personList) {
                // These values are resolved once and shared by all rows, as in setup.
                val colorBlue = context.resources.getColor(R.color.find_blue)
                val colorGray = context.resources.getColor(R.color.text_grey)
                val flowBg = context.resources.getDrawable(R.drawable.circle_blue)

                override fun convert(helper: BaseViewHolder, item: Person) {
                    helper.setText(R.id.tv_user_name, item.userName)
                    // Unlike find_item_contact, this layout has separate views for influence and
                    // industry, so each value goes to the view named for it.
                    helper.setText(R.id.tv_influence, "影响力" + item.impactTotal.toString())
                    helper.setText(R.id.tv_industry, item.industry)
                    helper.setText(R.id.tv_company, item.companyName)
                    helper.setText(R.id.tv_position, item.job)
                    // The industry view is set to GONE or VISIBLE on every bind, so an empty
                    // industry on a recycled row leaves no blank gap from an earlier person.
                    if (item.industry.isNullOrEmpty()) {
                        helper.getView<View>(R.id.tv_industry).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.tv_industry).visibility = View.VISIBLE
                    }

                    helper.setImageFromUrl(R.id.iv_user, item.iconUrl)
                    // The follow button is hidden on the logged-in user's row by comparing the
                    // stored USER_ID string with userId.toString(). It is shown on every other
                    // row.
                    if (SPUtils.get(context, MyContains.USER_ID, "") == item.userId.toString()) {
                        helper.getView<View>(R.id.tv_follow).setVisibleOrGone(false)
                    } else {
                        helper.getView<View>(R.id.tv_follow).setVisibleOrGone(true)
                    }

                    val vipLogo = helper.getView<ImageView>(R.id.iv_vip)
                    vipLogo.setupVipRes(item.vipType)
                    val memberLogo = helper.getView<ImageView>(R.id.iv_member)
                    memberLogo.setupMemberRes(item.memberType)
                    // 处理字母头部
                    if (showLetter) {
                        val letter = helper.getView<TextView>(R.id.tv_header_letter)
                        // The header rule matches setup's: a row shows a header only at position 0
                        // or when its letter differs from the previous entry in personList.
                        if (helper.layoutPosition != 0 &&
                                item.firstLetterOfName == personList[helper.adapterPosition - 1].firstLetterOfName) {
                            letter.visibility = View.GONE
                        } else {
                            letter.visibility = View.VISIBLE
                            item.firstLetterOfName?.let {
                                letter.text = it
                            }

                        }
                    }

                    // 处理关注按钮
                    val followBtn = helper.getView<TextView>(R.id.tv_follow)
                    // The reset comes before the switch so a holder recycled from a not-followed
                    // row loses the listener that addOnClickListener gave it.
                    followBtn.setOnClickListener(null)
                    followBtn.isClickable = false

                    // 判断当前的关注状态 种类 1  未关注    2 已关注   3 互相关注
                    when (item.friendType) {
                        1 -> {    // 未关注
                            followBtn.text = "+关注"
                            followBtn.setTextColor(colorBlue)
                            followBtn.background = flowBg
                            // Only the not-followed state feeds taps to the tv_follow case of the
                            // child click listener.
                            helper.addOnClickListener(R.id.tv_follow)
                        }
                        2 -> {    // 已关注
                            followBtn.text = "已关注"
                            followBtn.setTextColor(colorGray)
                            followBtn.background = null
                        }
                        3 -> {    // 互相关注
                            followBtn.text = "互相关注"
                            followBtn.setTextColor(colorGray)
                            followBtn.background = null
                        }
                    }
                }
            }.apply {

                // A row tap passes the person's userId string to toInfoAct, as in the other
                // setups.
                setOnItemClickListener { adapter, view, position ->
                    context.toInfoAct(data[position].userId.toString())
                }

                setOnItemChildClickListener { adapter, view, position ->
                    val item = data[position]
                    when (view.id) {
                        R.id.tv_follow -> {
                            // Opening the dialog is wrapped in a CheckLogin.LoginAction and handed
                            // to CheckLogin.check with the adapter's context. The dialog is built
                            // inside go(), bound to the tapped person's userId.
                            CheckLogin.check(context, object : CheckLogin.LoginAction {
                                override fun go() {
                                    val groupChooseDialog = GroupChooseDialog(context)
                                    groupChooseDialog.setFollowUserId(item.userId.toString())
                                    if (!groupChooseDialog.isShowing) {
                                        groupChooseDialog.show()
                                    }

                                }
                            })
                        }
                    }
                }

                // This listener is registered without a showFlow-style condition, so each call to
                // this function adds one more listener to the FollowListenerManager singleton.
                // Each listener patches friendType in this adapter's data and notifies the
                // matching index.
                FollowListenerManager.getInstance().registerListtener(object : OnFollowListener {
                    override fun onFollowListener(userId: String, type: Int) {
                        data.forEachIndexed { index, person ->
                            if (person.userId.toString() == userId) {  // 找到对应的人，则修改数据， 并更新列表
                                data[index].friendType = type
                                this@setupCirclePersonWithFollow.adapter.notifyItemChanged(index)
                            }
                        }
                    }
                })

            }
        }
        // action runs with this RecyclerView as receiver after the adapter and listeners are in
        // place.
        action()
    }
}




/**
 * 圈子中 普通个人的展示, 不需要关注  显示 头像 昵称  公司 职位 影响力 行业 普通 vip logo
 * 如果为群组 可显示 群主标识 或 待确认状态
 */
fun RecyclerView.setupCirclePersonWithoutFollow(personList: List<Person>?,
                                                showLetter: Boolean = false,
                                                typeRightTopTv: Int = 0,
                                                action: RecyclerView.() -> Unit = {}) {
    // Binds a list that may be null to the item_circle_with_no_follow layout, which has no follow
    // button. typeRightTopTv chooses the top-right text: 1 for role, 2 for last-active time, and
    // any other value leaves that view as the layout or an earlier bind set it.
    run {
        initDefault(this, false) {

            adapter = object : BaseQuickAdapter<Person, BaseViewHolder>(
                    R.layout.item_circle_with_no_follow, personList) {

                // The row fields, industry visibility and badges are filled the same way as in
                // setupCirclePersonWithFollow.
                override fun convert(helper: BaseViewHolder, item: Person) {
                    helper.setText(R.id.tv_user_name, item.userName)
                    helper.setText(R.id.tv_influence, "影响力" + item.impactTotal.toString())
                    helper.setText(R.id.tv_industry, item.industry)
                    helper.setText(R.id.tv_company, item.companyName)
                    helper.setText(R.id.tv_position, item.job)
                    if (item.industry.isNullOrEmpty()) {
                        helper.getView<View>(R.id.tv_industry).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.tv_industry).visibility = View.VISIBLE
                    }

                    helper.setImageFromUrl(R.id.iv_user, item.iconUrl)
                    val vipLogo = helper.getView<ImageView>(R.id.iv_vip)
                    vipLogo.setupVipRes(item.vipType)
                    val memberLogo = helper.getView<ImageView>(R.id.iv_member)
                    memberLogo.setupMemberRes(item.memberType)
                    // 处理字母头部
                    if (showLetter) {
                        val letter = helper.getView<TextView>(R.id.tv_header_letter)
                        // Here the previous row's letter is read from the adapter's data, not from
                        // the personList argument, which may be null in this function.
                        if (helper.layoutPosition != 0 &&
                                item.firstLetterOfName == data[helper.adapterPosition - 1].firstLetterOfName) {
                            letter.visibility = View.GONE
                        } else {
                            letter.visibility = View.VISIBLE
                            item.firstLetterOfName?.let {
                                letter.text = it
                            }

                        }
                    }
                    // No else branch exists, so with the default typeRightTopTv of 0,
                    // tv_role_or_active_time is never written.
                    when (typeRightTopTv) {
                        1 -> { // 群组成员  显示角色

                            val roleStr = when (item.isAdmin) {
                                2 -> {
                                    "群主"
                                }
                                1 -> {
                                    "管理员"
                                }
                                else -> {
                                    "成员"
                                }
                            }
                            helper.setText(R.id.tv_role_or_active_time, roleStr)

                            // The pending check runs after the role text is set, so it overrides
                            // it. A person with isAdmin 1 and status 0 shows the pending label,
                            // not the admin label.
                            if (item.status == 0) {
                                helper.setText(R.id.tv_role_or_active_time, "待确认")
                            }
                        }
                        2 -> {  // 显示最近活跃时间
                            // As in setup, the elvis branch runs only for a null lastLoginTime and
                            // clears the text.
                            item.lastLoginTime?.let { helper.setText(R.id.tv_role_or_active_time,
                                    dateFormat(it) + "活跃") } ?: helper.setText(R.id.tv_role_or_active_time, "")
                        }
                    }

                }
            }.apply {

                // A row tap passes the person's userId string to toInfoAct.
                setOnItemClickListener { adapter, view, position ->
                    context.toInfoAct(data[position].userId.toString())
                }

                setOnItemChildClickListener { adapter, view, position ->
                    val item = data[position]
                    when (view.id) {
                        R.id.cancel_follow -> {
                            val groupChooseDialog = GroupChooseDialog(context)
                            groupChooseDialog.setFollowUserId(item.userId.toString())
                            if (!groupChooseDialog.isShowing) {
                                groupChooseDialog.show()
                            }

                        }
                        R.id.contact_talk -> {
                            context.toConversation(item.userId.toString(), item.userName, item.iconUrl)
                        }
                    }
                }

                FollowListenerManager.getInstance().registerListtener(object : OnFollowListener {
                    override fun onFollowListener(userId: String, type: Int) {
                        data.forEachIndexed { index, person ->
                            if (person.userId.toString() == userId) {  // 找到对应的人，则修改数据， 并更新列表
                                data[index].friendType = type
                                this@setupCirclePersonWithoutFollow.adapter.notifyItemChanged(index)
                            }
                        }
                    }
                })
            }
        }
        action()
    }
}

/**
 * Uses the same find_item_contact layout and flags as setup. It differs in three ways: the
 * industry view's visibility is not toggled, the follow label carries a plus sign, and in group
 * detail the talk button is hidden on every row after the follow handling.
 */
fun RecyclerView.setupCirclePerson(personList: List<Person>,
                                   showAsChoose: Boolean = false, showLetter: Boolean = false,
                                   showFlow: Boolean = false, showInGroupDetail: Boolean = false,
                                   action: RecyclerView.() -> Unit = {}) {
    run {
        initDefault(this, false) {
            adapter = object : BaseQuickAdapter<Person, BaseViewHolder>(
                    R.layout.find_item_contact, personList) {
                // These resources are resolved once per adapter and shared across rows.
                val colorBlue = context.resources.getColor(R.color.find_blue)
                val colorGray = context.resources.getColor(R.color.text_grey)
                val flowBg = context.resources.getDrawable(R.drawable.circle_blue)

                override fun convert(helper: BaseViewHolder, item: Person) {
                    helper.setText(R.id.contact_username, item.userName)
                    // The influence label goes to contact_industry and the industry to
                    // contact_address, the same placement as in setup.
                    helper.setText(R.id.contact_industry, "影响力" + item.impactTotal.toString())
                    helper.setText(R.id.contact_address, item.industry)
                    helper.setText(R.id.contact_company, item.companyName)
                    helper.setText(R.id.contact_position, item.job)

                    helper.setImageFromUrl(R.id.contact_img, item.iconUrl)
                    // contact_talk is registered for child clicks on every row, even when a later
                    // branch hides it.
                    helper.addOnClickListener(R.id.contact_talk)
                    // The logged-in user's row hides the talk button, found by comparing the
                    // stored USER_ID string with userId.toString().
                    if (SPUtils.get(context, MyContains.USER_ID, "") == item.userId.toString()) {
                        helper.setVisible(R.id.contact_talk, false)
                    } else {
                        helper.setVisible(R.id.contact_talk, true)
                    }

                    val vipLogo = helper.getView<ImageView>(R.id.contact_vip)
                    vipLogo.setupVipRes(item.vipType)
                    val memberLogo = helper.getView<ImageView>(R.id.contact_member)
                    memberLogo.setupMemberRes(item.memberType)
                    // 处理字母头部
                    if (showLetter) {
                        val letter = helper.getView<TextView>(R.id.first_letter)
                        // The header shows only at row 0 or when the letter differs from the
                        // previous entry in personList.
                        if (helper.layoutPosition != 0 &&
                                item.firstLetterOfName == personList[helper.adapterPosition - 1].firstLetterOfName) {
                            letter.visibility = View.GONE
                        } else {
                            letter.visibility = View.VISIBLE
                            item.firstLetterOfName?.let {
                                letter.text = it
                            }

                        }
                    }

                    // 处理关注按钮
                    val followBtn = helper.getView<TextView>(R.id.cancel_follow)
                    val talkBtn = helper.getView<TextView>(R.id.contact_talk)
                    if (showFlow) {
                        followBtn.visibility = View.VISIBLE
                        talkBtn.visibility = View.GONE
                        // The listener is cleared so a recycled holder from a not-followed row
                        // does not keep its follow click. Only friendType 1 adds it back.
                        followBtn.setOnClickListener(null)
                        followBtn.isClickable = false
                        // 判断当前的关注状态 种类 1  未关注    2 已关注   3 互相关注
                        when (item.friendType) {
                            1 -> {    // 未关注
                                followBtn.text = "+关注"
                                followBtn.setTextColor(colorBlue)
                                followBtn.background = flowBg
                                helper.addOnClickListener(R.id.cancel_follow)
                            }
                            2 -> {    // 已关注
                                followBtn.text = "已关注"
                                followBtn.setTextColor(colorGray)
                                followBtn.background = null
                            }
                            3 -> {    // 互相关注
                                followBtn.text = "互相关注"
                                followBtn.setTextColor(colorGray)
                                followBtn.background = null
                            }
                        }
                    } else {  // 如果不显示关注
                        followBtn.visibility = View.GONE
                        talkBtn.visibility = View.VISIBLE
                    }
                    // This block runs after the follow block on purpose. When showFlow is false,
                    // the else branch above made talkBtn VISIBLE, and this later setVisible call
                    // is what keeps it hidden in group detail.
                    if (showInGroupDetail) {
                        helper.setVisible(R.id.contact_talk, false)
                        // isAdmin 2 or 1 picks an admin label. Every other value shows the member
                        // label.
                        val roleStr = when (item.isAdmin) {
                            2 -> {
                                "群主"
                            }
                            1 -> {
                                "管理员"
                            }
                            else -> {
                                "成员"
                            }
                        }
                        helper.setText(R.id.contact_active_time, roleStr)
                    } else {
                        // Outside group detail the active time is written from lastLoginTime and
                        // cleared when it is absent.
                        item.lastLoginTime?.let {
                            helper.setText(R.id.contact_active_time,

                                    dateFormat(it) + "活跃")
                        } ?: helper.setText(R.id.contact_active_time, "")
                    }

                }
            }.apply {

                // A row tap passes the person's userId string to toInfoAct.
                setOnItemClickListener { adapter, view, position ->
                    context.toInfoAct(data[position].userId.toString())
                }

                // position indexes adapter data. A follow tap opens a GroupChooseDialog for that
                // userId, and a talk tap passes the id, name and icon to toConversation.
                setOnItemChildClickListener { adapter, view, position ->
                    val item = data[position]
                    when (view.id) {
                        R.id.cancel_follow -> {
                            val groupChooseDialog = GroupChooseDialog(context)
                            groupChooseDialog.setFollowUserId(item.userId.toString())
                            if (!groupChooseDialog.isShowing) {
                                groupChooseDialog.show()
                            }

                        }
                        R.id.contact_talk -> {
                            context.toConversation(item.userId.toString(), item.userName, item.iconUrl)
                        }
                    }
                }

                // The listener is added only when follow buttons are shown. For each event it
                // updates friendType on matching rows and notifies each one, so convert redraws
                // its button state.
                if (showFlow) {
                    FollowListenerManager.getInstance().registerListtener(object : OnFollowListener {
                        override fun onFollowListener(userId: String, type: Int) {
                            data.forEachIndexed { index, person ->
                                if (person.userId.toString() == userId) {  // 找到对应的人，则修改数据， 并更新列表
                                    data[index].friendType = type
                                    this@setupCirclePerson.adapter.notifyItemChanged(index)
                                }
                            }
                        }
                    })
                }
            }
        }
        // action runs last, with the adapter already attached.
        action()
    }
}
