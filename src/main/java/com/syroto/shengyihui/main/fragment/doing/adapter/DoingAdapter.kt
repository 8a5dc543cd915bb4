package com.syroto.shengyihui.main.fragment.doing.adapter

import android.content.Context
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
import com.syroto.shengyihui.main.fragment.doing.activity.ext.dateRangFormat
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData

class DoingAdapter(data: List<DoingBean>,
                   private val isMyPublish: Boolean = false,
                   val justForJoinBuy: Boolean = false,
                   val isForSelect: Boolean = false,
                   val forSelectCallback: (DoingBean) -> Unit = {}) :
    BaseMultiItemQuickAdapter<DoingBean, BaseViewHolder>(data) {

    init {
        // View types are 0 normal, 1 sale and 2 sale with banner. The layout for each depends on
        // whether this list shows the user's own publications.
        addItemType(1, if (isMyPublish) R.layout.item_doing_sale_my else R.layout.item_doing_sale)

        addItemType(2, if (isMyPublish) R.layout.item_doing_sale_with_banner_my else R.layout.item_doing_sale_with_banner)

        addItemType(0, if (isMyPublish) R.layout.item_doing_normal_my else R.layout.item_doing_normal)

    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val onCreateDefViewHolder = super.onCreateDefViewHolder(parent, viewType)
        // This runs for every new view holder, but it always installs the same adapter-wide
        // listener. The order of checks matters: join-buy lists ignore clicks, selection lists
        // hand back the item, and only then do clicks navigate.
        setOnItemClickListener { adapter, _, position ->

            if (justForJoinBuy) {
                return@setOnItemClickListener
            }

            if (isForSelect) {
                forSelectCallback.invoke(data[position])
                return@setOnItemClickListener
            }

            val id = data[position].id
            when (adapter.getItemViewType(position)) {
                0 -> mContext.toActivityWithData(DoingNormalDetailAct::class.java) {
                    putExtra("id", id)
                }
                // Types 1 and 2 both open the sale detail screen. Only the list layout differs.
                1 -> mContext.toActivityWithData(DoingSaleDetailAct::class.java) {
                    putExtra("id", id)
                }
                2 -> mContext.toActivityWithData(DoingSaleDetailAct::class.java) {
                    putExtra("id", id)
                }
            }
        }
        return onCreateDefViewHolder
    }

    private fun setImageRatio(imageView: ImageView, isMyPublish: Boolean) {
        imageView.context.apply {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width

            val ratio = width - dp2px(if (isMyPublish) 0 else 30)

            // The height is 35% of the usable width, multiplied before dividing so integer math
            // keeps precision. For example, 1080 px minus 90 px is 990, and 990 * 7 / 20 = 346.
            val height = ratio * 7 / 20
            (imageView.parent as View).layoutParams = LinearLayout.LayoutParams(-1, height)
        }
    }


    override fun convert(helper: BaseViewHolder, item: DoingBean) {
        // Only layouts that have a banner view get resized.
        helper.getView<ImageView>(R.id.iv_banner)?.apply {
            setImageRatio(this, isMyPublish)
        }

        helper.setText(R.id.tv_title, item.name)

        helper.setText(R.id.tv_header_date, headerDateString(item))

        when (helper.itemViewType) {

            //普通活动
            0 -> {

                if (!isMyPublish) {
                    helper.setImageResource(R.id.iv_header, item.activitySort.type2HeaderResource())
                }

                helper.setImageResource(R.id.iv_doing_type, typ2TagResource(item.activitySort))

                // Normal items must carry a non-null image list. An empty list just loads no URL.
                helper.setImageFromUrl(R.id.iv_banner, item.images!!.firstOrNull()?.imgUrl)

                val browseTextView = helper.getView<TextView>(R.id.tv_number_browser)

                // A zero count hides the label instead of showing "浏览0".
                browseTextView.setVisibleOrGone(item.browseNumber != 0)

                browseTextView.text = "浏览" + item.browseNumber

                helper.setText(R.id.tv_content, item.fee.fee2Text())
                helper.setText(R.id.tv_location, item.address)
                helper.setText(R.id.tv_date, dateRangFormat(item.startTime, item.endTime))

                //是否已报名
                val userId = SPUtils.get(mContext, MyContains.USER_ID, "")

                val joinTV = helper.getView<TextView>(R.id.tv_join_doing)

                // The join button is never shown on the user's own activities.
                if (isMyPublish || item.userId.toString() == userId) {
                    joinTV.setVisibleOrGone(false)
                } else {
                    when (item.myselfIsJoin) {
                        1 -> {
                            joinTV.setVisibleOrGone(true)
                            // The enabled state and text are set on every visible branch because
                            // row views are recycled.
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

                // The banner uses the first image of type 1, not simply the first image.
                helper.setImageFromUrl(R.id.iv_banner, item.images?.firstOrNull { it?.type == 1 }?.imgUrl, 3)

                helper.setupSale(item, isMyPublish, justForJoinBuy)

            }
        }

    }

    //0 普通 1 出售 2 出售带Banner


}
