/*
 * A multi-type RecyclerView adapter that draws activity items as normal (type 0), sale (type 1) or
 * sale-with-banner (type 2) rows, with a separate layout set for the user's own items. convert
 * fills the title and header date for every row, then branches on the view type; the sale rows
 * share setupSale. Both paths end with setupIsPublish and then setupPreView, in that order, so
 * preview mode has the last word on what stays visible. A tap does nothing in join-buy preview
 * mode, hands the item back in select mode, and otherwise opens a detail screen chosen by type
 * with the item id as the "id" extra. Top-level helpers turn status, type and fee values into text
 * or drawable resources.
 */
package com.syroto.shengyihui.main.fragment.doing.adapter

import android.content.Context
import android.graphics.Paint
import android.support.annotation.DrawableRes
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.doing.activity.DoingNormalDetailAct
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSaleDetailAct
import com.syroto.shengyihui.main.fragment.doing.activity.ext.date2LastTime
import com.syroto.shengyihui.main.fragment.doing.activity.ext.dateRangFormat
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.doing.bean.isZero
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData

/**
 * isMyPublish picks the "_my" layouts and the owner view of counts and descriptions;
 * justForJoinBuy turns the list into a passive preview; isForSelect sends taps to
 * forSelectCallback instead of opening details.
 */
class DoingAdapter(data: List<DoingBean>,
                   private val isMyPublish: Boolean = false,
                   val justForJoinBuy: Boolean = false,
                   val isForSelect: Boolean = false,
                   val forSelectCallback: (DoingBean) -> Unit = {}) :
    BaseMultiItemQuickAdapter<DoingBean, BaseViewHolder>(data) {

    /**
     * A list to pick from: a tap hands the item to [forSelectCallback]. The year in the date, the
     * share button and the dark look are not drawn by this adapter.
     */
    constructor(data: List<DoingBean>, showTimeYear: Boolean?, showShareBtn: Boolean?, isDarkMode: Boolean?,
                forSelectCallback: (DoingBean) -> Unit) :
            this(data, isForSelect = true, forSelectCallback = forSelectCallback)

    init {
        // The keys 0, 1 and 2 must match the item's itemType, which convert and setupSale also
        // branch on; each key gets the owner layout only when isMyPublish is set.
        addItemType(1, if (isMyPublish) R.layout.item_doing_sale_my else R.layout.item_doing_sale)

        addItemType(2, if (isMyPublish) R.layout.item_doing_sale_with_banner_my else R.layout.item_doing_sale_with_banner)

        addItemType(0, if (isMyPublish) R.layout.item_doing_normal_my else R.layout.item_doing_normal)

    }

    // The listener is adapter-wide, so setting it again for each new holder only replaces it with
    // an identical one. It also replaces any listener installed earlier through initClickEvent.
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val onCreateDefViewHolder = super.onCreateDefViewHolder(parent, viewType)
        setOnItemClickListener { adapter, _, position ->

            if (justForJoinBuy) {
                // justForJoinBuy is checked before isForSelect, so a preview list ignores taps
                // even when it is also a select list.
                return@setOnItemClickListener
            }

            if (isForSelect) {
                forSelectCallback.invoke(data[position])
                return@setOnItemClickListener
            }

            val id = data[position].id
            // Types 1 and 2 both open the sale detail screen; any other view type opens nothing.
            when (adapter.getItemViewType(position)) {
                0 -> mContext.toActivityWithData(DoingNormalDetailAct::class.java) {
                    it.putExtra("id", id)
                }
                1 -> mContext.toActivityWithData(DoingSaleDetailAct::class.java) {
                    it.putExtra("id", id)
                }
                2 -> mContext.toActivityWithData(DoingSaleDetailAct::class.java) {
                    it.putExtra("id", id)
                }
            }
        }
        return onCreateDefViewHolder
    }

    // Sizes the image's parent rather than the image, and the parent must sit in a LinearLayout
    // because LinearLayout params are assigned.
    private fun setImageRatio(imageView: ImageView, isMyPublish: Boolean) {
        imageView.context.apply {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width

            // Owner layouts span the full screen width; other layouts leave 30dp of horizontal
            // margin.
            val ratio = width - dp2px(if (isMyPublish) 0 else 30)

            // Integer math at a 7:20 aspect: on a 1080px screen, if dp2px(30) returns 90, the
            // height is 990 * 7 / 20 = 346.
            val height = ratio * 7 / 20
            (imageView.parent as View).layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }


    override fun convert(helper: BaseViewHolder, item: DoingBean) {
        // Only layouts that contain iv_banner get resized.
        helper.getView<ImageView>(R.id.iv_banner)?.apply {
            setImageRatio(this, isMyPublish)
        }

        helper.setText(R.id.tv_title, item.name)

        helper.setText(R.id.tv_header_date, headerDateString(item))

        when (helper.itemViewType) {

            //普通活动
            0 -> {

                // Only the non-owner normal layout has a coloured header strip, picked by activity
                // category.
                if (!isMyPublish) {
                    helper.setImageResource(R.id.iv_header, item.activitySort.type2HeaderResource())
                }

                helper.setImageResource(R.id.iv_doing_type, typ2TagResource(item.activitySort))

                helper.setImageFromUrl(R.id.iv_banner, item.images!!.firstOrNull()?.imgUrl)

                val browseTextView = helper.getView<TextView>(R.id.tv_number_browser)

                // A count of 0 hides the view, but its text is still set.
                browseTextView.setVisibleOrGone(item.browseNumber != 0)

                browseTextView.text = "浏览" + item.browseNumber

                helper.setText(R.id.tv_content, item.fee.fee2Text())
                helper.setText(R.id.tv_location, item.address)
                helper.setText(R.id.tv_date, dateRangFormat(item.startTime, item.endTime))

                //是否已报名
                val userId = SPUtils.get(mContext, MyContains.USER_ID, "")

                val joinTV = helper.getView<TextView>(R.id.tv_join_doing)

                // Items the current user published show no join button; the ids are compared as
                // strings against the stored user id.
                if (isMyPublish || item.userId.toString() == userId) {
                    joinTV.setVisibleOrGone(false)
                } else {
                    // Already joined shows an enabled "已报名". Otherwise the row shows "去报名" only
                    // while status is 1, and the button is hidden in every other case.
                    when (item.myselfIsJoin) {
                        1 -> {
                            joinTV.setVisibleOrGone(true)
                            joinTV.isEnabled = true
                            joinTV.text = "已报名"
                        }
                        else -> {
                            if (item.status == 1) {
                                joinTV.setVisibleOrGone(true)
                                joinTV.isEnabled = true
                                joinTV.text = "去报名"
                            } else {
                                joinTV.setVisibleOrGone(false)
                            }
                        }
                    }
                }

                // Runs before setupPreView so the preview hiding cannot be undone by the owner
                // view.
                helper.setupIsPublish(item, isMyPublish)

                helper.setupPreView(item, justForJoinBuy)

            }

            //出售
            1 -> {

                helper.setImageFromUrl(R.id.iv_product, item.images?.firstOrNull()?.imgUrl, 3)

                helper.setupSale(item, isMyPublish, justForJoinBuy)

            }

            //出售带banner
            2 -> {

                // The banner shows the first image whose type is 1, not simply the first image.
                helper.setImageFromUrl(R.id.iv_banner, item.images?.firstOrNull { it?.type == 1 }?.imgUrl, 3)

                helper.setupSale(item, isMyPublish, justForJoinBuy)

            }
        }

    }

    //0 普通 1 出售 2 出售带Banner


}

/**
 * Fills the price, minimum quantity, browse count and group-buy button shared by both sale
 * layouts, then applies the owner and preview rules.
 */
internal fun BaseViewHolder.setupSale(item: DoingBean, isMyPublish: Boolean, justForJoinBuy: Boolean) {
    val saleMoney = getView<TextView>(R.id.tv_price_sale)
    // For example, a price of "12.5" and a unit of "箱" render "￥12.5/箱", with the "/箱" part shrunk
    // twice and grey. A null field prints as "null" through the string template.
    saleMoney.text = Html.fromHtml("￥${item.promotionPrice}" + "<small><small><font color='#969696'>/${item.unit}</font></small></small>")

    val activityMoney = getView<TextView>(R.id.tv_price_activity)
    // Assigning flags replaces the paint's existing flags, leaving only strike-through and
    // anti-aliasing.
    activityMoney.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    activityMoney.text = "￥${item.originalPrice}"

    setText(R.id.tv_number_min_mount, "最低采购${item.minimumNumber}")

    val tvNumberBrowser = getView<TextView>(R.id.tv_number_browser)
    tvNumberBrowser.setVisibleOrGone(item.browseNumber != 0)
    tvNumberBrowser.text = "浏览${item.browseNumber}"
    // For sale items, a long price moves the browse count to the backup view. The backup view is
    // hidden when the count is 0.
    if (item.itemType == 1) {
        if (item.browseNumber != 0) {
            setText(R.id.tv_number_browser_back_up, "浏览${item.browseNumber}")
            if (isTextEllipse(item)) {
                tvNumberBrowser.setVisibleOrGone(false)
                getView<View>(R.id.tv_number_browser_back_up).setVisibleOrGone(true)
            } else {
                tvNumberBrowser.setVisibleOrGone(true)
                getView<View>(R.id.tv_number_browser_back_up).setVisibleOrGone(false)
            }
        } else {
            getView<View>(R.id.tv_number_browser_back_up).setVisibleOrGone(false)
        }

    }
    // Falls back to an empty string when no user id is stored.
    val currentUserId = SPUtils.get(itemView.context, MyContains.USER_ID, "")
    //去拼单
    val tvNumberBuy = getView<TextView>(R.id.tv_join_buy)

    //非本人发布时：已参与显示不可点的“已拼单”，进行中且允许拼单时显示“去拼单”，其余情况隐藏
    if (!isMyPublish && currentUserId != item.userId.toString()) {
        if (item.myselfIsJoin != 1) {
            if (item.status == 1) {
                if (item.isAllowGroupBook == 1) {
                    tvNumberBuy.setVisibleOrGone(true)
                    tvNumberBuy.isEnabled = true
                    tvNumberBuy.text = "去拼单"
                } else {
                    tvNumberBuy.setVisibleOrGone(false)
                }
            } else {
                tvNumberBuy.setVisibleOrGone(false)
            }
        } else {
            tvNumberBuy.setVisibleOrGone(true)
            tvNumberBuy.isEnabled = false
            tvNumberBuy.text = "已拼单"
        }
    } else {
        tvNumberBuy.setVisibleOrGone(false)
    }
    // Same order as the normal branch, so the preview hiding always runs last.
    setupIsPublish(item, isMyPublish)
    setupPreView(item, justForJoinBuy)
}

/**
 * Only hides views and never shows them again, and item is not read. setVisible makes views
 * INVISIBLE so they keep their space, while tv_desc collapses to GONE.
 */
fun BaseViewHolder.setupPreView(item: DoingBean, justForJoinBuy: Boolean) {
    if (justForJoinBuy) {
        setVisible(R.id.tv_header_date, false)
        setVisible(R.id.tv_number_browser, false)
        setVisible(R.id.tv_join_buy, false)
        getView<View>(R.id.tv_desc).setVisibleOrGone(false)
    }
}

/**
 * Applies only to owner lists. A normal item's browse view is reused to show the join count,
 * hidden at 0. Sale items hide that view, and the description shows only when it is non-empty.
 */
internal fun BaseViewHolder.setupIsPublish(item: DoingBean, isMyPublish: Boolean) {
    if (isMyPublish) {
        val tvNumberBrowser = getView<TextView>(R.id.tv_number_browser)
        if (item.itemType == 0) {
            tvNumberBrowser.setVisibleOrGone(item.joinNumber != 0)
            tvNumberBrowser.text = "已报名人数${item.joinNumber}"
        } else {
            tvNumberBrowser.setVisibleOrGone(false)
        }
        if (item.describe.isNullOrEmpty()) {
            getView<View>(R.id.tv_desc).setVisibleOrGone(false)
        } else {

            getView<View>(R.id.tv_desc).let {
                it.setVisibleOrGone(true)
                (it as TextView).text = item.describe
            }
        }
    }
}

/**
 * Installs the same tap routing as onCreateDefViewHolder, but starts activities from the given
 * context instead of mContext.
 */
fun DoingAdapter.initClickEvent(context: Context) {
    setOnItemClickListener { adapter, view, position ->
        if (justForJoinBuy) {
            return@setOnItemClickListener
        }
        if (isForSelect) {
            forSelectCallback(data[position])
            return@setOnItemClickListener
        }

        val id = data[position].id
        when (adapter.getItemViewType(position)) {
            0 -> context.toActivityWithData(DoingNormalDetailAct::class.java) {
                it.putExtra("id", id)
            }
            1 -> context.toActivityWithData(DoingSaleDetailAct::class.java) {
                it.putExtra("id", id)
            }
            2 -> context.toActivityWithData(DoingSaleDetailAct::class.java) {
                it.putExtra("id", id)
            }
        }

    }
}

//文本省略检测
fun isTextEllipse(detail: DoingBean): Boolean {
    // Price characters count double against a budget of 14. "12.50" with unit "件" gives 5 * 2 + 1
    // = 11, so the price is not shortened. "1234.50" with "件" gives 15, so the browse count moves
    // to its backup view. Null fields count as 0.
    return (detail.promotionPrice?.length ?: 0) * 2 + (detail.unit?.length ?: 0) > 14
}


//根据活动状态，返回状态描述，确保返回内容不为空
@Suppress("unused")
private fun status2String(status: Int?, isNormal: Boolean = true): String {
    // Status 5, other unlisted values and null all fall to "未知状态". isNormal only changes the label
    // for status 1.
    return when (status) {
        0 -> "审核中"
        1 -> {
            if (isNormal) "去报名" else "去拼单"
        }
        2 -> "审核失败"
        3 -> "被下架"
        4 -> "已删除"
        6 -> "报名已结束"
        7 -> "活动已结束"
        else -> "未知状态"
    }
}

//活动进行中时返回剩余时间，否则返回状态描述
@Suppress("unused")
internal fun headerDateString(detail: DoingBean): Spanned {
    // While status is 1, normal items count down to joinEndTime and sale items to endTime. Other
    // statuses show plain status text, wrapped by Html.fromHtml only to match the Spanned return
    // type.
    return if (detail.status == 1) {
        date2LastTime(if (detail.itemType == 0) detail.joinEndTime else detail.endTime)
    } else {
        Html.fromHtml(status2String(detail.status))
    }
}

/**
 * An extension on Int? compiles to the same JVM signature as the top-level function below, so the
 * distinct JvmName keeps the two from clashing.
 */
@DrawableRes
@JvmName("type2HeaderResourceOf")
internal fun Int?.type2HeaderResource(): Int = type2HeaderResource(this)

/**
 * Null and unknown categories fall back to red, the same as category 1.
 */
internal fun type2HeaderResource(type: Int?): Int {
    return when (type) {
        1 -> R.mipmap.img_title_red
        2 -> R.mipmap.img_title_orange
        3 -> R.mipmap.img_title_blue
        4 -> R.mipmap.img_title_green
        else -> R.mipmap.img_title_red
    }
}

@DrawableRes
fun typ2TagResource(type: Int?, isForMessage: Boolean = false): Int {
    return when (type) {
        1 -> if (isForMessage) R.mipmap.tag_activity_promotion_for_msg else R.mipmap.tag_activity_promotion
        2 -> R.mipmap.tag_activity_course
        3 -> R.mipmap.tag_activity_business
        4 -> R.mipmap.tag_activity_other
        else -> R.mipmap.tag_activity_promotion
    }
}

/**
 * Shows "免费" when isZero reports the fee as zero; otherwise the raw fee gets a ￥ prefix.
 */
internal fun fee2Text(fee: String): String = if (isZero(fee)) "免费" else "￥$fee"

/**
 * A null fee becomes an empty string before the zero check; the JvmName avoids the same signature
 * clash as type2HeaderResource.
 */
@JvmName("fee2TextOf")
internal fun String?.fee2Text(): String = fee2Text(this.orEmpty())
