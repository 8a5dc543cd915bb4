/*
 * Shows a preview of a chat group and lets the current user join it. initView reads the group id
 * from the launching intent, then initDataAndEvent fetches the group detail and hands it to
 * setupData, which fills the views and wires the join button. A successful join opens the group
 * conversation, posts a join-status event carrying the group id over EventBus and closes the
 * screen. A failed join either offers a dialog leading to VipMemberAct or shows the server message
 * as a toast. groupId must be set in initView before initDataAndEvent runs, since both requests
 * send it.
 */
package com.syroto.shengyihui.main.fragment.circle.group

import android.view.View
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.find.ext.toGroupConversation
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.EventMsg
import com.torrerio.Param
import com.torrerio.showAlertDialog
import kotlinx.android.synthetic.main.act_chat_group_info_preview.*
import org.greenrobot.eventbus.EventBus

class GroupInfoPreviewAct : BaseAct() {
    /**
     * Set from the "group_id" intent extra; as a lateinit property, reading it before initView
     * assigns it throws.
     */
    lateinit var groupId: String

    override fun initView() {
        initTopBar("群资料")
        groupId = intent.getStringExtra("group_id")
    }

    override fun initDataAndEvent() {
        api().chatGroupDetail(mapOf("groupId" to groupId))
            .io2Ui()
            .subscribe(object : XBaseObserver<ChatGroupDetail>(this) {
                override fun onSuccess(wrapper: XBaseEntity<ChatGroupDetail>) {
                    // The payload is cast to ChatGroupDetail before the views are filled.
                    setupData(wrapper.data as ChatGroupDetail)
                }
            })
    }

    private fun setupData(detail: ChatGroupDetail) {
        iv_avatar.setImageFromUrl(detail.icon)
        tv_group_name.text = detail.name
        tv_group_id.text = detail.id
        // The count is the size of the members list, so a group with three members shows 3
        // followed by the unit suffix.
        tv_group_number.text = "${detail.members.size}人"
        // A null or blank notice shows a placeholder label and hides the notice text; otherwise
        // the placeholder is hidden and the notice is shown.
        if (detail.notice.isNullOrBlank()) {
            tv_group_notice_has_set.text = "未设置"
            tv_group_notice.visibility = View.GONE
        } else {
            tv_group_notice_has_set.visibility = View.GONE
            tv_group_notice.visibility = View.VISIBLE
            tv_group_notice.text = detail.notice
        }

        // The stored user id, or an empty string if none is stored, is sent as userIds when
        // joining.
        val s = SPUtils.get(this, MyContains.USER_ID, "")
        tv_join.setOnClickListener {
            api().addMemberInChatGroup(mapOf("groupId" to groupId, "userIds" to s))
                .io2Ui()
                .subscribe(object : XBaseObserver<Boolean>(this) {
                    override fun onSuccess(wrapper: XBaseEntity<Boolean>) {
                        toGroupConversation(detail.id, detail.name, detail.icon!!)
                        // Listeners subscribed to this event learn which group was just joined.
                        EventBus.getDefault().post(EventMsg("chatGroupJoinStatus", groupId))
                        finish()
                    }

                    override fun onCodeError(wrapper: XBaseEntity<Boolean>) {
                        // code 30: membership required, offer to open the VIP page
                        if ("30" == wrapper.code) {
                            showAlertDialog("提示",
                                wrapper.message, Param("", "去开通", true) to { _: Param ->
                                    toAct(context, VipMemberAct::class.java)
                                })
                        } else {
                            // Any error code other than 30 only shows the server message.
                            showToast(wrapper.message)
                        }
                    }
                })
        }
    }

    override fun layoutId(): Int = R.layout.act_chat_group_info_preview
}
