/*
 * Shows and edits the settings of one chat group, identified by the "groupId" intent extra. Each
 * onResume fetches the group detail from the server; setupData then fills the views, the title
 * bar's exit action, the admin-dependent visibility and the click handlers. Member add and remove
 * go through picker screens, return in onActivityResult, and are sent to the server, which then
 * triggers a fresh fetch. The notification switch is stored through RongIM, while the invite and
 * public switches are sent to the server.
 */
package com.syroto.shengyihui.main.fragment.message.group

import android.app.Activity
import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.MainActivity
import com.syroto.shengyihui.main.fragment.circle.ContactMultiSelectNoTabAct
import com.syroto.shengyihui.main.fragment.circle.ContactSelectAct
import com.syroto.shengyihui.main.fragment.circle.group.UpdateChatGroupManagerAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.setupCirclePersonWithoutFollow
import com.syroto.shengyihui.main.fragment.effect.bean.ShareData
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.ShareUtils
import com.syroto.shengyihui.utitls.kotlin.addCount
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.kyleduo.switchbutton.SwitchButton
import com.torrerio.Param
import com.torrerio.showAlertDialog

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.act_group_setting.*

import java.io.Serializable

class GroupSetting : BaseAct() {

    /**
     * Every request and RongIM call uses this value, so initDataAndEvent must assign it before
     * obtainData reads it; reading a lateinit property before assignment throws.
     */
    lateinit var groupId: String

    override fun initView() {
        // The title bar starts with no exit action; setupData sets it up again once the detail has
        // loaded.
        initTopBar("群信息")

        //成员
        rv_member.setupCirclePersonWithoutFollow(null, false, 1)
    }

    override fun initDataAndEvent() {
        groupId = intent.getStringExtra("groupId")
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once at creation means that returning from the edit, manager
        // or blacklist screens shows the data as it now is.
        obtainData()
    }

    private fun obtainData() {
        // The response data is cast straight to ChatGroupDetail, so the endpoint must return that
        // type for this screen to render.
        api().chatGroupDetail(mapOf("groupId" to groupId)).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(t: XBaseEntity<*>) {
                val detail = t.data as ChatGroupDetail
                setupData(detail)
            }
        })
    }

    /**
     * Runs after every successful fetch, so views and click listeners are set again each time;
     * setOnClickListener replaces the earlier listener instead of adding another.
     */
    private fun setupData(detail: ChatGroupDetail) {
        //退出按钮
        initTopBar("群信息", true, if (detail.joined == 1) "退出群聊" else "", {

            //退出群聊
            showAlertDialog("提示", "确认退出该群聊吗",
                    Param("", "确认") to {
                        // The current user's id from SPUtils is sent as the member to delete, so
                        // leaving the group goes through the same delete endpoint as removing
                        // others.
                        exitGroup(SPUtils.get(this@GroupSetting, MyContains.USER_ID, "") as String)
                    }
            )
        })

        //基本信息

        setupCommonData(detail)


        //权限控制
        setupAdminLevel(detail)
    }

    /**
     * isAdmin works as a level: 0 hides all admin controls, 1 can edit the info and notice but not
     * manager or public settings, 2 keeps everything and is passed on as "isMaster".
     */
    private fun setupAdminLevel(detail: ChatGroupDetail) {
        val adminLevel = detail.isAdmin
        if (adminLevel >= 1) {
            //群头像、群公告

            layout_info.setOnClickListener {
                toUpdateAct(detail)
            }

            layout_notice.setOnClickListener {
                toUpdateAct(detail)
            }
        }


        if (adminLevel == 0) {
            layout_manger_setting.visibility = View.GONE

            layout_allow_invite.visibility = View.GONE
            layout_show_industry.visibility = View.GONE

            tv_edit.visibility = View.GONE
            tv_notice_right.visibility = View.GONE
            iv_notice_right.visibility = View.GONE
        }


        if (adminLevel == 1) {
            layout_manger_setting.visibility = View.GONE
            layout_show_industry.visibility = View.GONE
        }


        //移出群成员
        btn_member_del.isEnabled = adminLevel != 0

        //查看黑名单
        layout_black_list.visibility = if (adminLevel != 0 && !detail.blacklistMembers.isNullOrEmpty()) View.VISIBLE else View.GONE

        //添加群成员
        if (adminLevel == 0) {
            // At level 0 adding is enabled only when allowMembersAdd is 1; the assignment below
            // sets the same value for every level, so levels 1 and 2 end up enabled.
            btn_member_add.isEnabled = detail.allowMembersAdd == 1
        }


        //列表
        val userId = SPUtils.get(this, MyContains.USER_ID, "") as String
        btn_member_del.setOnClickListener {
            startActivityForResult(Intent(this, ContactMultiSelectNoTabAct::class.java)
                    .apply {
                        // Only level 2 is sent as master to the picker, which receives the
                        // caller's id and the group id.
                        putExtra("isMaster", adminLevel == 2)
                        putExtra("userId", userId)
                        putExtra("groupId", groupId)
                    }, REQUEST_DEL_MEMBER)
        }

        //允许邀请他人
        btn_member_add.isEnabled = !(adminLevel == 0 && detail.allowMembersAdd != 1)


        // Type 3 groups hide the public switch whatever the admin level, even after the level
        // rules above.
        if (detail.type == 3) {
            layout_show_industry.setVisibleOrGone(false)
        }

        //添加群成员

        btn_member_add.setOnClickListener {

            // Current member ids go in as unselectable and blacklisted ids go in as a separate
            // list; blacklistMembers may be null, in which case that list is sent empty.
            val ignoreList = ArrayList<Int>()
            val blackList = ArrayList<Int>()
            detail.members.forEach { p ->
                ignoreList.add(p.userId)
            }
            detail.blacklistMembers?.forEach { p ->
                blackList.add(p.userId)
            }
            val intent = Intent(this, ContactSelectAct::class.java)
            intent.putExtra("current_user_is_admin", detail.isAdmin != 0)
            intent.putExtra("request", ContactSelectAct.REQUEST_GROUP_ADD_MEMMBER)
            intent.putExtra("unable_select_list", ignoreList as Serializable)
            intent.putExtra("black_list", blackList as Serializable)
            startActivityForResult(intent, ContactSelectAct.REQUEST_GROUP_ADD_MEMMBER)
        }
        layout_manger_setting.setOnClickListener {
            startActivity(Intent(this, UpdateChatGroupManagerAct::class.java).apply { putExtra("groupId", groupId) })
        }


        //黑名单
        layout_black_list.setOnClickListener {

            // putExtra returns the Intent itself, so run yields the configured Intent for
            // startActivity.
            startActivity(Intent(this, ChatGroupBlackListAct::class.java).run {
                putExtra("groupId", detail.id)
            })

        }


    }

    /**
     * Results are handled only on RESULT_OK; a missing "result_data" extra becomes an empty id
     * string sent to the server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_DEL_MEMBER) {
                val result = data?.getStringExtra("result_data") ?: ""
                val b = data?.getBooleanExtra("add_to_black_list", false) ?: false
                removeMember(result, b)
            } else if (requestCode == ContactSelectAct.REQUEST_GROUP_ADD_MEMMBER) {
                val result = data?.getStringExtra("result_data") ?: ""
                addMember(result)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * memberIds is passed on as the picker returned it; on success the detail is fetched again so
     * the list and counts update.
     */
    private fun addMember(memberIds: String) {
        api().addMemberInChatGroup(mapOf("groupId" to groupId, "userIds" to memberIds)).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(t: XBaseEntity<*>) {
                obtainData()
            }
        })
    }

    /**
     * After success the local RongIM group conversation is removed and MainActivity is opened; on
     * failure nothing changes here.
     */
    fun exitGroup(removeIds: String) {
        api().deleteMemberInChatGroup(mapOf("groupId" to groupId, "userIds" to removeIds)).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(t: XBaseEntity<*>) {
                //清空会话
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId)

                startActivity(Intent(this@GroupSetting, MainActivity::class.java))
            }
        })
    }

    private fun removeMember(removeIds: String, addToBlacklist: Boolean) {
        // type is 1 when the picker asked to blacklist the removed members, otherwise 0.
        api().deleteMemberInChatGroup(mapOf("groupId" to groupId, "userIds" to removeIds, "type" to if (addToBlacklist) 1 else 0)).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(t: XBaseEntity<*>) {
                obtainData()
            }
        })
    }

    /**
     * The current icon, name and notice go along so the edit screen can start prefilled.
     */
    private fun toUpdateAct(detail: ChatGroupDetail) {
        startActivity(Intent(this, UpdateChatGroupAct::class.java).apply {
            putExtra("groupId", detail.id)
            putExtra("avatar", detail.icon)
            putExtra("name", detail.name)
            putExtra("notice", detail.notice)
        })
    }

    private fun setupCommonData(detail: ChatGroupDetail) {
        group_avatar.setImageFromUrl(detail.icon)
        group_name.text = detail.name
        group_id.text = "群ID:${detail.id}"
        tv_notice_right.text = if (detail.notice.isNullOrBlank()) "未设置" else "设置"
        group_notice_content.text = detail.notice
        group_notice_content.visibility = if (detail.notice.isNullOrBlank()) View.GONE else View.VISIBLE
        // The admin count is checked against 5 and the member count against 300; for example 7
        // members with 2 at isAdmin 1 give "2/5" and a header showing 7/300.
        manager_size.text = "${detail.members.filter { i -> i.isAdmin!! == 1 }.size}/5"
        group_member_header.text = "群成员列表(${detail.members.size}/300)"


        // The notification switch comes from RongIM's stored status for this group, not from the
        // server detail; the switch is checked only when the status value is 1.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            override fun onSuccess(status: Conversation.ConversationNotificationStatus?) {
                new_msg_sb.setCheckedImmediatelyNoEvent(status?.value == 1)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Log.d("")
            }

        })



        // These calls set the switch state without firing a change event, so filling the view
        // sends no update.
        allow_invite_sb.setCheckedImmediatelyNoEvent(detail.allowMembersAdd == 1)
        show_industry_sb.setCheckedImmediatelyNoEvent(detail.isPublic == 1)


        //成员

        rv_member.isNestedScrollingEnabled = false
        (rv_member.adapter as BaseQuickAdapter<Person, BaseViewHolder>).setNewData(detail.members)

        // setupSB is wired only after the switches hold their loaded state, since its handler
        // reads that state when clicked.
        setupSB(new_msg_sb)
        setupSB(allow_invite_sb)
        setupSB(show_industry_sb)

        setupShare(detail)
    }

    private fun setupShare(detail: ChatGroupDetail) {
        layout_share.setOnClickListener {
            addCount("圈子", "群分享")
            api().chatGroupShare(mapOf("groupId" to groupId)).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    val shareData = t.data as ShareData

                    ShareUtils.showShare(this@GroupSetting, shareData.iconUrl, shareData.title, shareData.desc, shareData.url)

                }
            })
        }
    }

    /**
     * Clicks go to the switch's parent row, and the switch changes only after the write succeeds,
     * so a failed request leaves it as it was.
     */
    private fun setupSB(sb: SwitchButton) {

        (sb.parent as View).setOnClickListener {
            // checked holds the state before the click; for example, with the switch on, checked
            // is 1, the request is sent, and on success the switch turns off.
            val checked = if (sb.isChecked) 1 else 0

            // An on switch that is clicked sends DO_NOT_DISTURB, and an off switch sends NOTIFY,
            // which matches loading the switch as on when the status value is 1.
            val newMsgStatus = if (checked != 0)
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
            else
                Conversation.ConversationNotificationStatus.NOTIFY

            if (sb.id == R.id.new_msg_sb) {
                //消息免打扰
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, newMsgStatus, object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                        Log.d("GroupSetting", "error")
                    }

                    override fun onSuccess(status: Conversation.ConversationNotificationStatus?) {
                        // checked == 0 turns the switch to the opposite of its state before the
                        // click.
                        sb.isChecked = checked == 0
                    }
                })
            } else {
                //其余
                val param = when (sb.id) {
                    R.id.show_industry_sb -> "isPublic"
                    R.id.allow_invite_sb -> "allowMembersAdd"
                    else -> ""
                }
                // checked xor 1 sends the opposite flag; for example, an on allow-invite switch
                // sends allowMembersAdd 0.
                api().updateChatGroup(mapOf(param to checked.xor(1), "id" to groupId)).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        sb.isChecked = checked == 0
                    }
                })
            }
        }
    }

    override fun layoutId(): Int = R.layout.act_group_setting

    companion object {
        /**
         * Request code for the member-removal picker; its result is matched against this value in
         * onActivityResult.
         */
        var REQUEST_DEL_MEMBER = 110
            private set
    }
}
