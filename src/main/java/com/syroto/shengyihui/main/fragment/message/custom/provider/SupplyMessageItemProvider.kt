/*
 * Shows a supply-information chat message as a card in the Rong IMKit conversation list and opens
 * that supply's detail screen when tapped. The annotation registers the provider for
 * `SupplyMessage` content. `newView` inflates the card once and caches its child views in a
 * `ViewHolder` stored as the view's tag. `bindView` depends on that tag, so it only works on views
 * that `newView` created. The conversation summary is a fixed label, and long presses do nothing.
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
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.message.custom.msg.SupplyMessage
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/**
 * Read state is shown for these messages, as the annotation enables it.
 */
@ProviderTag(messageContent = SupplyMessage::class, showReadState = true)
class SupplyMessageItemProvider : IContainerItemProvider.MessageProvider<SupplyMessage>() {
    data class ViewHolder(
            val container: ViewGroup,
            val title: TextView,
            val company: TextView,
            val address: TextView,
            val img: ImageView
    )

    override fun bindView(itemView: View, pos: Int, supply: SupplyMessage, uiMessage: UIMessage) {
        /**
         * Throws a `ClassCastException` if the view's tag is not the holder set in `newView`.
         */
        val holder = itemView.tag as ViewHolder
        /**
         * Sent messages get the right-hand white bubble, and every other direction gets the left
         * bubble.
         */
        holder.container.setBackgroundResource(if (uiMessage.messageDirection == Message.MessageDirection.SEND) R.drawable.rc_ic_bubble_right_white else R.drawable.rc_ic_bubble_left)
        holder.title.text = supply.title
        /**
         * A company that is empty or only whitespace hides its row; otherwise the row is made
         * visible again, which matters when a reused view hid it before.
         */
        holder.company.text = supply.company;holder.company.visibility = if (supply.company.isBlank()) View.GONE else View.VISIBLE
        holder.address.text = supply.address
        holder.img.setImageFromUrl(supply.imageUrl, 6)
    }

    /**
     * The same label is returned for every message, including a null one.
     */
    override fun getContentSummary(supply: SupplyMessage?): Spannable = SpannableString("[供应信息]")

    override fun onItemClick(itemView: View, pos: Int, supply: SupplyMessage, uiMessage: UIMessage) {
        val context = itemView.context
        // The detail screen receives the supply's id under the `"supplyId"` extra.
        context.startActivity(Intent(context, SupplyDetailActivity::class.java).putExtra("supplyId", supply.supplyId))
    }

    override fun onItemLongClick(itemView: View?, pos: Int, supply: SupplyMessage?, uiMessage: UIMessage?) {}

    override fun newView(context: Context, parent: ViewGroup?): View {
        val v = LayoutInflater.from(context).inflate(R.layout.item_msg_supply, null)
        // This id comes from IMKit's resources, not the app's, so `item_msg_supply` must declare a
        // view with that IMKit id.
        val container: ViewGroup = v.findViewById(io.rong.imkit.R.id.container)
        val title: TextView = v.findViewById(R.id.title)
        val company: TextView = v.findViewById(R.id.company)
        val address: TextView = v.findViewById(R.id.address)
        val image: ImageView = v.findViewById(R.id.image)
        // Caching the lookups here lets each `bindView` skip the `findViewById` calls.
        v.tag = ViewHolder(container, title, company, address, image)
        return v
    }
}
