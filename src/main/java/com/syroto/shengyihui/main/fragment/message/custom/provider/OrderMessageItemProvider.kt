/*
 * Renders a purchase-order card message in a RongCloud IMKit chat, bound to OrderMessage by
 * ProviderTag. newView inflates the card and caches its child views in a ViewHolder tag, and
 * bindView fills them from the message. A tap opens NewOrderDetailActivity for the order's
 * purchaseId.
 */
package com.syroto.shengyihui.main.fragment.message.custom.provider

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.doing.bean.isNullOrZero
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity
import com.syroto.shengyihui.main.fragment.message.custom.msg.OrderMessage
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

@ProviderTag(messageContent = OrderMessage::class, showReadState = true)
class OrderMessageItemProvider :IContainerItemProvider.MessageProvider<OrderMessage>() {
    /**
     * Views are found once here and stored in the tag that bindView casts back, so only views
     * created by this method can be bound.
     */
    override fun newView(context: Context, group: ViewGroup?): View {
        val v= LayoutInflater.from(context).inflate(R.layout.item_msg_order, null)
        val container = v.findViewById<ViewGroup>(R.id.container)
        val title = v.findViewById<TextView>(R.id.title)
        val date = v.findViewById<TextView>(R.id.date)
        val address = v.findViewById<TextView>(R.id.address)
        val count = v.findViewById<TextView>(R.id.count)
        val img = v.findViewById<ImageView>(R.id.image)
        v.tag = ViewHolder(container,title,date,address,count,img)
        return v
    }

    /**
     * Constructed positionally in newView, so the field order must match that call. Swapping the
     * same-typed TextViews would put text in the wrong places.
     */
    data class ViewHolder(
        val container: ViewGroup,
        val title: TextView,
        val date: TextView,
        val address: TextView,
        val count: TextView,
        val img:ImageView
    )


    override fun bindView(itemView: View, pos: Int, orderMessage: OrderMessage, uiMessage: UIMessage) {
        val holder = itemView.tag as ViewHolder
        if (uiMessage.messageDirection == Message.MessageDirection.SEND) {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_right_white)
        } else {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_left)
        }

        holder.title.text = orderMessage.title
        /**
         * The deadline label 截止时间 and a space are put before the raw date value.
         */
        holder.date.text = "截止时间 ${orderMessage.date}"
        holder.address.text = orderMessage.address
        /**
         * When isNullOrZero accepts count, the line reads 采购数量:面议 (quantity negotiable). Otherwise
         * count and unit are joined with no space between them: for example, count 100 with unit 件
         * gives 采购数量:100件.
         */
        holder.count.text = if(isNullOrZero(orderMessage.count)) "采购数量:面议" else "采购数量:${orderMessage.count}${orderMessage.unit}"

        holder.img.setImageFromUrl(orderMessage.imageUrl, 6)
    }

    /**
     * Ignores the message and always returns the purchase-info label [采购信息].
     */
    override fun getContentSummary(data: OrderMessage?): Spannable {
        return SpannableString("[采购信息]")
    }


    /**
     * The detail screen receives the order only through purchaseId, sent under the extra key
     * "orderId".
     */
    override fun onItemClick(itemView: View, pos: Int, orderMessage: OrderMessage, uiMessage: UIMessage) {
        itemView.context.startActivity(Intent(itemView.context, NewOrderDetailActivity::class.java)
            .putExtra("orderId", orderMessage.purchaseId))
    }


    /**
     * Left empty, so a long press on an order card does nothing here.
     */
    override fun onItemLongClick(v: View?, position: Int, data: OrderMessage?, message: UIMessage?) {

    }

}
