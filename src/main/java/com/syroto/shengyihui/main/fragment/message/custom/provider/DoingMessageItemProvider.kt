/*
 * Shows a custom activity message as a chat bubble in the RongIM conversation list and opens that
 * activity's detail screen on tap. newView inflates the layout once and caches its child views in
 * a ViewHolder kept in the view's tag. bindView reads that tag back, so it only works on views
 * made by newView. It picks a product layout or a banner layout from activitySort and iconType,
 * then fills the second line and the prices. onItemClick chooses the detail screen from
 * activitySort alone.
 */
package com.syroto.shengyihui.main.fragment.message.custom.provider

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.fragment.doing.activity.DoingNormalDetailAct
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSaleDetailAct
import com.syroto.shengyihui.main.fragment.doing.adapter.typ2TagResource
import com.syroto.shengyihui.main.fragment.doing.bean.isZero
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.message.custom.msg.DoingMessage
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/**
 * Registers this provider for DoingMessage content, with read state shown on the bubble.
 */
@ProviderTag(messageContent = DoingMessage::class, showReadState = true)
class DoingMessageItemProvider : IContainerItemProvider.MessageProvider<DoingMessage>() {

    /**
     * Holds every child view found in newView, so bindView does no view lookups when a row is
     * reused.
     */
    data class ViewHolder(
        val container: View,
        val layout_banner: View,
        val iv_banner: ImageView,
        val iv_banner_tag: ImageView,
        val tv_name: TextView,
        val iv_type_product: ImageView,
        val tv_second_line: TextView,
        val tv_price_sale: TextView,
        val tv_price_sale_unit: TextView,
        val tv_price_origin: TextView,
        val iv_icon_product: ImageView
    )

    override fun newView(context: Context, group: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_msg_doing, null)
        /**
         * This id comes from the IM kit's resources, not the app's own R, and bindView sets the
         * bubble background on it.
         */
        val container = view.findViewById<View>(io.rong.imkit.R.id.container)
        val layout_banner = view.findViewById<View>(R.id.layout_banner)
        val iv_banner = view.findViewById<ImageView>(R.id.iv_banner)
        val iv_banner_tag = view.findViewById<ImageView>(R.id.iv_banner_tag)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val iv_type_product = view.findViewById<ImageView>(R.id.iv_type_product)
        val tv_second_line = view.findViewById<TextView>(R.id.tv_second_line)
        val tv_price_sale = view.findViewById<TextView>(R.id.tv_price_sale)
        val tv_price_sale_unit = view.findViewById<TextView>(R.id.tv_price_sale_unit)
        val tv_price_origin = view.findViewById<TextView>(R.id.tv_price_origin)
        val iv_icon_product = view.findViewById<ImageView>(R.id.iv_icon_product)

        val holder = ViewHolder(
            container,
            layout_banner,
            iv_banner,
            iv_banner_tag,
            tv_name,
            iv_type_product,
            tv_second_line,
            tv_price_sale,
            tv_price_sale_unit,
            tv_price_origin,
            iv_icon_product
        )
        /**
         * bindView casts this tag back to ViewHolder, so it throws for any item view that newView
         * did not create.
         */
        view.tag = holder

        return view
    }

    override fun bindView(itemView: View, pos: Int, item: DoingMessage, uiMessage: UIMessage) {
        val holder = itemView.tag as ViewHolder
        holder.tv_name.text = item.activityName
        // Sale activity with product icon: plain bubble without banner
        if (item.activitySort == "1" && item.iconType == "2") {
            // Sent messages get the right-side bubble; received ones get the left-side bubble.
            holder.container.setBackgroundResource(
                if (uiMessage.messageDirection == Message.MessageDirection.SEND)
                    R.drawable.rc_ic_bubble_right_white
                else R.drawable.rc_ic_bubble_left
            )

            holder.layout_banner.setVisibleOrGone(false)
            holder.iv_type_product.setVisibleOrGone(true)
            holder.iv_icon_product.setVisibleOrGone(true)
            holder.iv_icon_product.setImageFromUrl(item.activityIcon, cropCircle = false)
            holder.iv_banner_tag.setVisibleOrGone(false)
            // Width is capped at 164dp here and at 224dp in the banner layout.
            holder.tv_name.maxWidth = itemView.context.dp2px(164)
        } else {
            holder.container.setBackgroundResource(
                if (uiMessage.messageDirection == Message.MessageDirection.SEND)
                    R.drawable.rc_ic_bubble_right_white_no
                else R.drawable.rc_ic_bubble_left_no
            )
            holder.layout_banner.setVisibleOrGone(true)
            // Loads the icon into the banner with 6dp corners, using ic_default_activity as the
            // default image.
            GlobalApplication.setRoundedImage(
                item.activityIcon,
                itemView.context.dp2px(6), 2,
                R.mipmap.ic_default_activity,
                holder.iv_banner
            )
            holder.iv_type_product.setVisibleOrGone(false)
            holder.iv_icon_product.setVisibleOrGone(false)
            // Every case except sort "1" with iconType "2" lands here. For example, sort "1" with
            // iconType "1" gets the banner and the tag for sort 1. toInt throws if activitySort is
            // not numeric.
            holder.iv_banner_tag.setImageResource(typ2TagResource(item.activitySort.toInt(), true))
            holder.iv_banner_tag.setVisibleOrGone(true)
            holder.tv_name.maxWidth = itemView.context.dp2px(224)
        }

        // Sale activities show the minimum purchase amount and clear the origin text. Other
        // activities show the date range and address.
        if (item.activitySort == "1") {
            holder.tv_second_line.text = "最低采购${item.buyMin}"
            holder.tv_price_origin.text = ""
        } else {
            holder.tv_second_line.text = item.dateRange.toString()
            // Sets the paint flags to anti-alias only, which drops any other flag left on a reused
            // view.
            holder.tv_price_origin.paint.flags = Paint.ANTI_ALIAS_FLAG
            holder.tv_price_origin.text = item.address

        }
        // A zero price shows "免费" and no unit. Otherwise price 99 with unit "箱" shows "￥99" and
        // "/箱" for sales, and non-sale prices show "/人".
        if (item.priceSale.isZero) {
            holder.tv_price_sale.text = "免费"
            holder.tv_price_sale_unit.text = ""
        } else {
            holder.tv_price_sale.text = "￥" + item.priceSale
            holder.tv_price_sale_unit.text = if (item.activitySort == "1") "/${item.priceUnit}" else "/人"
        }


    }

    override fun onItemClick(itemView: View, pos: Int, item: DoingMessage, uiMessage: UIMessage) {

        // Sort "1" opens the sale detail screen, and any other sort opens the normal one.
        // activityId must parse as an Int to go in the "id" extra.
        itemView.context.toActivityWithData(
            if (item.activitySort == "1") DoingSaleDetailAct::class.java else DoingNormalDetailAct::class.java,
            action = { it.putExtra("id", item.activityId.toInt()) }
        )

    }

    /**
     * Long press does nothing for this message type.
     */
    override fun onItemLongClick(view: View?, position: Int, message: DoingMessage?, uiMessage: UIMessage?) {

    }

    override fun getContentSummary(message: DoingMessage?): Spannable {
        // Every message, null included, gets the same fixed summary text.
        return SpannableString("[活动]")
    }
}
