/*
 * Displays a custom group-invite chat message and handles taps on it. newView inflates the layout
 * and stores its child views in a ViewHolder as the view's tag. bindView reads that tag back, so
 * it relies on newView having run for the same view. A tap fetches the group's details: if the
 * stored user id is among the group's counted members, the group conversation opens; otherwise a
 * group preview screen opens. Every invite shows the same fixed conversation-list summary.
 */
package com.syroto.shengyihui.main.fragment.message.custom.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.circle.group.GroupInfoPreviewAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toGroupConversation
import com.syroto.shengyihui.main.fragment.message.custom.msg.GroupInviteMsg
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

@ProviderTag(messageContent = GroupInviteMsg::class, showReadState = true)
class GroupInviteMessageItemProvider : IContainerItemProvider.MessageProvider<GroupInviteMsg>() {

    override fun newView(context: Context, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_msg_group_invite, null)
        val container = view.findViewById<ViewGroup>(io.rong.imkit.R.id.container)
        val inviterName = view.findViewById<TextView>(R.id.inviter_name)
        val groupName = view.findViewById<TextView>(R.id.group_name)
        val groupNotice = view.findViewById<TextView>(R.id.group_notice)
        val img = view.findViewById<ImageView>(R.id.img)
        // bindView casts this tag straight back to ViewHolder, so a view without it would make
        // that cast throw.
        view.tag = ViewHolder(
            container,
            inviterName,
            groupName,
            groupNotice,
            img
        )
        return view
    }

    override fun bindView(itemView: View, pos: Int, item: GroupInviteMsg, uiMessage: UIMessage) {
        val holder: ViewHolder = itemView.tag as ViewHolder
        var background: Int
        // Sent messages use the right-hand white bubble; any other direction falls through to the
        // left bubble.
        if (uiMessage.messageDirection == Message.MessageDirection.SEND) {
            // 消息对象为消息发送方，设置相应的背景资源
            background = R.drawable.rc_ic_bubble_right_white
        } else {
            // 消息对象为消息接收方，设置相应的背景资源
            background = R.drawable.rc_ic_bubble_left
        }
        holder.apply {
            container.setBackgroundResource(background)
            // The prompt follows the inviter's name: an inviter named "A" shows "A邀请您加入".
            inviterName.text = "${item.inviterName}邀请您加入"
            groupName.text = item.groupName
            groupNotice.text = item.groupNotice
            // The notice is hidden when it is null, empty or whitespace only, so no blank line
            // takes up space.
            groupNotice.visibility = if (item.groupNotice.isNullOrBlank()) View.GONE else View.VISIBLE
            img.setImageFromUrl(item.groupIcon, 6)
        }
    }

    override fun getContentSummary(msg: GroupInviteMsg?): Spannable {
        // The summary ignores msg, so it is the same for every invite, even a null one.
        return SpannableString("[群邀请]")
    }

    override fun onItemClick(itemView: View, pos: Int, card: GroupInviteMsg, uiMessage: UIMessage) {
        itemView.context.apply {
            // Falls back to "" when no user id has been stored.
            val curUserId = SPUtils.get(this, MyContains.USER_ID, "")
            // The request is keyed only by the invite's groupId and is sent again on every tap.
            val observable =
                api().chatGroupDetail(
                    mapOf(
                        "groupId" to card.groupId
                    )
                ).io2Ui()
            val groupInviteClickObserver: XBaseObserver<Any> =
                object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<Any>) {
                        // Assumes the response data is a ChatGroupDetail; any other type makes
                        // this cast throw.
                        val detail: ChatGroupDetail = t.data as ChatGroupDetail
                        // keep members whose status is missing or not 0
                        val ids = detail.members.filter {
                            // Members are kept if their status is null or anything other than 0.
                            // For statuses [null, 0, 1], the first and third are kept.
                            it.status == null || it.status != 0
                        }.map {
                            // The ids are turned into strings so they can be compared with the
                            // stored string id.
                            it.userId.toString()
                        }
                        if (ids.contains(curUserId)) {
                            // The !! throws if the group detail has no icon.
                            toGroupConversation(detail.id, detail.name, detail.icon!!)
                        } else this@apply.toActivityWithData(GroupInfoPreviewAct::class.java, {
                            it.putExtra("group_id", card.groupId)
                        })
                    }
                }
            // Nothing is requested until this subscribe call.
            observable.subscribe(groupInviteClickObserver)
        }
    }

    /**
     * Long press is left empty, so it does nothing for this message type.
     */
    override fun onItemLongClick(itemView: View?, pos: Int, item: GroupInviteMsg?, uiMessage: UIMessage?) {
    }

    /**
     * Caches the views found in newView so bindView doesn't repeat the findViewById lookups.
     */
    data class ViewHolder(
        val container: ViewGroup,
        val inviterName: TextView,
        val groupName: TextView,
        val groupNotice: TextView,
        val img: ImageView
    )
}
