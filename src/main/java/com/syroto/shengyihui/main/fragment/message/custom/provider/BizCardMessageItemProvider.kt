/*
 * Renders business-card chat messages in the RongCloud message list and opens the card owner's
 * profile on tap. newView inflates the card layout and caches its child views in a ViewHolder
 * stored as the view's tag. bindView reads that tag back, so it only works on views built by
 * newView. The conversation-list summary is a fixed label, and long presses do nothing.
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
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.main.fragment.message.custom.msg.BizCardMessage

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/*
* 名片消息提供
 */
@ProviderTag(messageContent = BizCardMessage::class, showReadState = true)
class BizCardMessageItemProvider : IContainerItemProvider.MessageProvider<BizCardMessage>() {

    override fun newView(context: Context, parent: ViewGroup?): View {
        // Inflating with a null parent means the root's layout_* attributes are not applied here.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_msg_biz_card, null)
        // The container id comes from the imkit library's resources, while the other ids come from
        // the app's own layout.
        view.tag = ViewHolder(
            view.findViewById(io.rong.imkit.R.id.container),
            view.findViewById(R.id.name),
            view.findViewById(R.id.position),
            view.findViewById(R.id.industry),
            view.findViewById(R.id.company),
            view.findViewById(R.id.img)
        )
        return view
    }

    override fun bindView(
        itemView: View,
        pos: Int,
        card: BizCardMessage,
        uiMessage: UIMessage
    ) {
        // This cast fails if the view was not created by newView.
        val viewHolder = itemView.tag as ViewHolder
        // Sent messages get the right-hand white bubble, and received ones get the left bubble.
        viewHolder.container.setBackgroundResource(
            if (uiMessage.messageDirection == Message.MessageDirection.SEND) {
                R.drawable.rc_ic_bubble_right_white
            } else R.drawable.rc_ic_bubble_left
        )
        viewHolder.name.text = card.userName
        viewHolder.position.text = card.position
        viewHolder.industry.text = card.industry
        viewHolder.company.text = card.company

        // Both branches are needed because a recycled view keeps its last visibility. A null or
        // empty industry hides that row.
        if (card.industry.isNullOrEmpty()) {
            viewHolder.industry.visibility = View.GONE
        } else {
            viewHolder.industry.visibility = View.VISIBLE
        }

        viewHolder.img.setImageFromUrl(card.iconUrl, 6)
    }

    override fun getContentSummary(card: BizCardMessage?): Spannable {
        // Every card gets the same label, and the card argument, which may be null, is not read.
        return SpannableString("[个人名片]")
    }

    override fun onItemClick(
        itemView: View,
        pos: Int,
        card: BizCardMessage,
        uiMessage: UIMessage
    ) {
        // Opens the profile screen keyed by the card's userId.
        itemView.context.toInfoAct(card.userId)
    }

    override fun onItemLongClick(
        itemView: View?,
        pos: Int,
        card: BizCardMessage?,
        uiMessage: UIMessage?
    ) {
    }

    data class ViewHolder(
        val container: ViewGroup,
        val name: TextView,
        val position: TextView,
        val industry: TextView,
        val company: TextView,
        val img: ImageView,
    )
}
