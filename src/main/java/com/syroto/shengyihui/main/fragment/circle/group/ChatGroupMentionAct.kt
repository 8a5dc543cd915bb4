/*
 * Shows the members of a group chat so the user can pick one to @-mention. obtainData asks the API
 * for the group's members, optionally filtered by name. It drops the current user, sorts the rest
 * and puts them into the list that the adapter and the letter side bar share. Tapping a row hands
 * that person to RongMentionManager and closes the screen. obtainData needs currentAdapter and its
 * empty view from initView, and groupId and userId from initDataAndEvent.
 */
package com.syroto.shengyihui.main.fragment.circle.group

import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroupMemberWrapper
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes

import io.rong.imkit.mention.RongMentionManager
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.act_chat_group_mention.*

class ChatGroupMentionAct : BaseAct() {

    // Backing list for the adapter, the side-bar lookup and the header-letter check; obtainData
    // refills it in place so the adapter keeps the same reference.
    private val  currentRvList = ArrayList<Person>()

    private lateinit var currentAdapter: BaseQuickAdapter<Person, BaseViewHolder>

    // Sent as the "name" filter; an empty string asks for all members and also selects the "no
    // members" empty text over the "no search results" one.
    var searchKey: String = ""

    lateinit var userId: String

    lateinit var groupId: String

    override fun layoutId(): Int = R.layout.act_chat_group_mention

    override fun initView() {
        initTopBar("选择提醒的人")
        search_edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank query only clears the key without reloading; a non-blank one stores the
                // key and reloads.
                val tempKey = search_edit.text.toString().trim()
                if (tempKey.isEmpty()) {
                    searchKey = ""
                    return@setOnEditorActionListener true
                } else {
                    searchKey = tempKey
                    obtainData()
                }
            }
            // Returning false after a search lets the editor's default action handling still run,
            // while the blank case above consumes the event.
            false
        }

        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only clearing the field reloads the full list; typing text does not search until the
            // search action is pressed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    searchKey = ""
                    obtainData()
                }
            }
        })

        // Scrolls the first person whose letter matches to the top; this works because the list is
        // sorted, so equal letters sit together, and nothing happens when no one has that letter.
        side_bar.setOnSelectIndexItemListener { firstLetter ->
            for ((index, person) in currentRvList.withIndex()) {
                if (person.firstLetterOfName == firstLetter) {
                    val layoutManager = rv_contacts.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(index, 0)
                    break
                }
            }
        }

        currentAdapter = object : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.item_circle_with_no_follow, currentRvList) {
            override fun convert(helper: BaseViewHolder, item: Person) {
                helper.setText(R.id.tv_name, item.userName)
                helper.setText(R.id.tv_influence, "影响力${item.impactTotal}")
                helper.setText(R.id.tv_industry, item.industry)
                helper.setText(R.id.tv_company, item.companyName)
                helper.setText(R.id.tv_position, item.job)

                if (item.industry.isNullOrEmpty()) {
                    helper.getView<View>(R.id.tv_industry).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.tv_industry).visibility = View.VISIBLE
                }

                // 头像
                helper.setImageFromUrl(R.id.circle_iv_header, item.iconUrl)

                // Gives the role label and the divider a 10dp end margin in this shared item
                // layout.
                val layoutParams_1 = helper.getView<View>(R.id.tv_role_or_active_time).layoutParams as RelativeLayout.LayoutParams
                layoutParams_1.marginEnd = this@ChatGroupMentionAct.dp2px(10)

                val layoutParams_2 = helper.getView<View>(R.id.line2).layoutParams as RelativeLayout.LayoutParams
                layoutParams_2.marginEnd = this@ChatGroupMentionAct.dp2px(10)

                val isAdmin = item.isAdmin
                // isAdmin 2 shows group owner, 1 shows admin, and any other value shows member.
                val role = when (isAdmin) {
                    2 -> "群主"
                    1 -> "管理员"
                    else -> "成员"
                }
                helper.setText(R.id.tv_role_or_active_time,role)

                // 待确认状态
                val status = item.status
                // Status 0 replaces the role text set just above with the pending-confirmation
                // label.
                if (status == 0) helper.setText(R.id.tv_role_or_active_time, "待确认")

                // 设置vip图标，会员图标
                helper.getView<ImageView>(R.id.iv_vip).setupVipRes(item.vipType)
                helper.getView<ImageView>(R.id.iv_member).setupMemberRes(item.memberType)

                val firstLetterTv = helper.getView<TextView>(R.id.tv_header_letter)
                // A letter header appears on the first row or when the letter differs from the
                // previous row; for rows with letters A, A, B the header shows on rows 0 and 2
                // only.
                if (helper.layoutPosition == 0 || item.firstLetterOfName != currentRvList[helper.adapterPosition - 1].firstLetterOfName) {
                    firstLetterTv.visibility = View.VISIBLE
                    item.firstLetterOfName?.let {
                        firstLetterTv.text = it
                    }
                } else {
                    firstLetterTv.visibility = View.GONE
                }

                val checkBox = helper.getView<CheckBox>(R.id.check_box)
                // Hidden because picking is a single tap, not a multi-select.
                checkBox.visibility = View.GONE
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val person = data[position]
                val userName = person.userName
                val userId = person.userId.toString()
                val portraitUri = person.iconUrl
                // Builds a Rong UserInfo from the id as a string, the name and the icon URL parsed
                // as a Uri, then finish returns to the chat.
                RongMentionManager.getInstance().mentionMember(UserInfo(userId, userName, Uri.parse(portraitUri)))
                finish()
            }
        }

        val view = LayoutInflater.from(this).inflate(R.layout.empty_supply, null)
        view.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_personal)
        // searchKey is still empty here, so the initial text is "暂无成员"; obtainData resets this
        // text after each load.
        view.findViewById<TextView>(R.id.empty_text).text = if (searchKey != "") "暂无搜索结果~" else "暂无成员"
        currentAdapter.emptyView = view

        rv_contacts.layoutManager = LinearLayoutManager(this)
        rv_contacts.adapter = currentAdapter
    }

    override fun initDataAndEvent() {
        // Falls back to an empty string when no user id is stored, which the filter in obtainData
        // then compares against.
        userId = SPUtils.get(this, MyContains.USER_ID, "")
        // The group to load comes from the launching intent's "groupId" extra.
        groupId = intent.getStringExtra("groupId")
        obtainData()
     }


    // 获取群成员数据
    private fun obtainData() {
        api().membersInChatGroup(mapOf("groupId" to groupId, "name" to searchKey))
                .io2Ui()
                .subscribe(object : XBaseObserver<ChatGroupMemberWrapper>(this){
                    override fun onSuccess(t: XBaseEntity<ChatGroupMemberWrapper>) {
                        val data = t.data as ChatGroupMemberWrapper
                        // 所有成员的数据
                        val portionData = data.membersUserModels
                        // Joins the members list and the admins list, then removes any entry whose
                        // userId string equals the current user's id.
                        val allData = (portionData + data.adminUserModels)
                                // 过滤掉自己的数据
                                .filter { it.userId.toString() != userId }

                        if (allData.isNotEmpty()) {
                            // The keyboard is hidden only when results came back, so an empty
                            // search leaves it open for a retry.
                            hideSoftInput(search_edit)
                        }

                        allData.forEach {
                            // Each person is prepared before sorting, and sorted() then orders
                            // them by Person's own comparison.
                            it.setupFirstCapictal()
                        }

                        val mapAll = allData.sorted()

                        val view = currentAdapter.emptyView
                        view.findViewById<TextView>(R.id.empty_text).text = if (searchKey != "") "暂无搜索结果~" else "暂无成员"

                        // Clearing and refilling the shared list, not assigning a new one, keeps
                        // the adapter and the side-bar listener on the same data.
                        currentRvList.clear()
                        currentRvList.addAll(mapAll)
                        currentAdapter.notifyDataSetChanged()
                    }

                })
    }
}
