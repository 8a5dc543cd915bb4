/*
 * Renders a micro-site card message in a RongCloud IMKit chat, bound to MicroSiteMessage by
 * ProviderTag. newView inflates the card once and caches its child views in a ViewHolder tag.
 * bindView casts that tag back and fills the card, and a tap opens websiteUrl through toMicroSite.
 * Conversation summaries always show a fixed label.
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
import com.syroto.shengyihui.main.fragment.message.custom.msg.MicroSiteMessage
import com.syroto.shengyihui.utitls.kotlin.getVersionTypeRes
import com.syroto.shengyihui.utitls.kotlin.toMicroSite
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/**
 *@Desc: 微官网消息
 */
@ProviderTag(messageContent = MicroSiteMessage::class, showReadState = true)
class MicroSiteMessageItemProvider :IContainerItemProvider.MessageProvider<MicroSiteMessage>(){
    /**
     * Child views are looked up once and kept in the view's tag, so bindView can cast the tag back
     * only on views created by this method.
     */
    override fun newView(context: Context, group: ViewGroup?): View {
        val v= LayoutInflater.from(context).inflate(R.layout.item_msg_micro_site, null)
        val container = v.findViewById<ViewGroup>(R.id.container)
        val name = v.findViewById<TextView>(R.id.name)
        val img = v.findViewById<ImageView>(R.id.img)
        val tvLogo = v.findViewById<TextView>(R.id.tv_logo)
        val scale = v.findViewById<TextView>(R.id.scale)
        val industry = v.findViewById<TextView>(R.id.industry)
        val ivGoodSupplier = v.findViewById<ImageView>(R.id.iv_is_good_supplier)
        val ivVersionType = v.findViewById<ImageView>(R.id.iv_version_type)
        v.tag = ViewHolder(container,name,img,tvLogo,scale,industry,ivGoodSupplier,ivVersionType)
        return v
    }

    override fun bindView(
        itemView: View,
        pos: Int,
        card: MicroSiteMessage,
        uiMessage: UIMessage
    ) {
        val holder = itemView.tag as ViewHolder
        // Outgoing messages get the right-side white bubble and every other direction gets the
        // left bubble. Setting a background in both branches stops a reused view from keeping its
        // old bubble.
        if (uiMessage.messageDirection == Message.MessageDirection.SEND) {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_right_white)
        } else {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_left)
        }

        // 没有图标时显示网站名的第一个字
        if(card.iconUrl.isNullOrBlank()){
            // Exactly one of the icon image and the letter logo is visible. Without an icon, the
            // logo shows the first character of websiteName: for example, "ABC" shows "A". The !!
            // and substring require a non-null, non-empty name here.
            holder.img.visibility = View.GONE
            holder.tvLogo.visibility =  View.VISIBLE
            holder.tvLogo.text = card.websiteName!!.substring(0,1)
        }else{
            holder.img.visibility = View.VISIBLE
            holder.tvLogo.visibility =  View.GONE
            holder.img.setImageFromUrl(card.iconUrl, 3)
        }

        holder.name.text = card.websiteName
        holder.scale.text = card.scaleName
        holder.industry.text = card.industryName
        // The good-supplier badge shows only when isGoodSupplier equals the string "1". Any other
        // value hides it.
        holder.ivGoodSupplier.visibility = if(card.isGoodSupplier.equals("1")) View.VISIBLE else View.GONE
        holder.ivVersionType.setImageResource(itemView.context.getVersionTypeRes(card.versionType.toInt()))
    }

    /**
     * Ignores the message and always returns the micro-site label [微官网].
     */
    override fun getContentSummary(data: MicroSiteMessage?): Spannable {
        return SpannableString("[微官网]")
    }

    override fun onItemClick(
        itemView: View,
        pos: Int,
        card: MicroSiteMessage,
        uiMessage: UIMessage
    ) {
        itemView.context.toMicroSite(card.websiteUrl)
    }

    /**
     * Left empty, so a long press on this card does nothing here.
     */
    override fun onItemLongClick(
        v: View?,
        position: Int,
        data: MicroSiteMessage?,
        message: UIMessage?
    ) {

    }

    /**
     * Built positionally in newView, so the field order must match that constructor call. Swapping
     * same-typed fields would silently mis-bind views.
     */
    data class ViewHolder(
        val container: ViewGroup,
        val name: TextView,
        val img:ImageView,
        val tvLogo:TextView,
        val scale: TextView,
        val industry: TextView,
        val ivGoodSupplier:ImageView,
        val ivVersionType:ImageView
    )
}
