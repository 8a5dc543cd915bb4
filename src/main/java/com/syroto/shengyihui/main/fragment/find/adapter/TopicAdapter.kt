/*
 * Binds Topic items into swipeable list rows: a styled "label | title" heading, capped read and
 * comment counts, time, avatar, an optional image and, with enableDelete, a status icon and
 * description. convert registers clicks on the delete button and the row container, and the
 * listener set in onAttachedToRecyclerView handles them. A delete click calls the API and removes
 * the row on success; a container click opens TopicDetailAct with the topic id.
 */
package com.syroto.shengyihui.main.fragment.find.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.TopicDetailAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dateFormat
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

class TopicAdapter(val enableDelete: Boolean = false) : BaseQuickAdapter<Topic, BaseViewHolder>(R.layout.find_item_topic) {


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        super.onAttachedToRecyclerView(recyclerView)
        // These child ids reach this listener only because convert registers them with
        // addOnClickListener. position is the one at click time and indexes data for the topic id.
        setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            when (view.id) {
                R.id.item_delete -> {
                    api().deleteTopic(data[position].id.toString())
                            .io2Ui()
                            .subscribe(object : XBaseObserver<Any>(mContext) {
                                // XBaseObserver calls this only for a reply whose status is true,
                                // so the row is removed only after the server accepts the
                                // deletion.
                                override fun onSuccess(t: XBaseEntity<*>) {
                                    context.showToast(t.message)
                                    adapter.remove(position)
                                }
                            })
                }
                R.id.find_item_topic_container -> {
                    mContext.startActivity(Intent(mContext, TopicDetailAct::class.java)
                            .putExtra("topicId", data[position].id))
                }
            }
        }
    }

    //sp转px
    fun sp2px(context: Context, spValue: Float): Float {
        // Scales by the font scale density, so 14sp at a scaledDensity of 2.0 gives 28f pixels.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return spValue * fontScale
    }

    override fun convert(helper: BaseViewHolder, item: Topic) {
        val topicTitle = helper.getView<TextView>(R.id.topic_name)
        // A missing label is written back into the item as a fallback, so the !! lengths below and
        // later binds of the same item see a non-null value.
        if (item.labelName == null) {
            item.labelName = "其他"
        }
        val str = item.labelName + " | " + item.title
        val spanableInfo = SpannableString(str)

        var span = ForegroundColorSpan(Color.parseColor("#2290FF"))
        // For label "AB" and title "T" the text is "AB | T". Chars 0 to 2 get the blue, normal and
        // 0.8 size spans, and chars 2 to 4, the space and bar, turn grey.
        spanableInfo.setSpan(span, 0, item.labelName!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val span3 = StyleSpan(Typeface.NORMAL)
        spanableInfo.setSpan(span3, 0, item.labelName!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val span1 = RelativeSizeSpan(.8f)
        spanableInfo.setSpan(span1, 0, item.labelName!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span = ForegroundColorSpan(Color.parseColor("#B4B4B4"))
        spanableInfo.setSpan(span, item.labelName!!.length, item.labelName!!.length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        topicTitle.text = spanableInfo


        helper.setText(R.id.tv_author, item.userName)

        // Counts above 9999 show as 9999+ and a zero count drops its part. The separator appears
        // only when both parts are present, so 5 reads and 0 comments give just the read part.
        val browserCount = when {
            item.browseCount > 9999 -> "阅读9999+"
            item.browseCount == 0 -> ""
            else -> "阅读" + item.browseCount.toString()
        }
        val commentCount = when {
            item.commentCount > 9999 -> "评论9999+"
            item.commentCount == 0 -> ""
            else -> "评论" + item.commentCount.toString()
        }
        val interval = if (browserCount.isNotEmpty() && commentCount.isNotEmpty()) " · " else ""
        helper.setText(R.id.tv_number_browser_and_comment, browserCount + interval + commentCount)

        helper.setText(R.id.tv_publish_time, item.createTime?.dateFormat())
        helper.setImageFromUrl(R.id.topic_publisher_avatar, item.iconUrl)


        val iv_img: ImageView = helper.getView(R.id.iv_img)
        if (item.images.isNullOrEmpty()) {
            iv_img.setVisibleOrGone(false)
        } else {
            iv_img.setVisibleOrGone(true)
            iv_img.setImageFromUrl(item.images)
        }

        // The row's root view must be a SwipeMenuLayout, or this cast throws.
        val swipeLayout = (helper.itemView as SwipeMenuLayout)
                .setIos(false) // 设置是否是IOS类型的阻塞式，左滑可以滑动
                .setLeftSwipe(true) // 设置是否是左滑

        swipeLayout.setSwipeEnable(enableDelete)

        if (enableDelete) {
            helper.setImageResource(R.id.iv_status, statusId2Resource(item.status))
            // Status 0 still gets an icon set, but it stays hidden; any other status shows its
            // icon.
            helper.setVisible(R.id.iv_status, item.status != 0)
            val tv_desc: TextView = helper.getView(R.id.tv_desc)
            if (item.describe.isNullOrEmpty()) {
                tv_desc.setVisibleOrGone(false)
            } else {
                tv_desc.setVisibleOrGone(true)
                tv_desc.text = item.describe
            }
            val emptyView: View = helper.getView(R.id.divider)
            emptyView.setVisibleOrGone(false)

        }


        helper.addOnClickListener(R.id.item_delete)
        helper.addOnClickListener(R.id.find_item_topic_container)
    }

}

/**
 * Codes 0, 1, 2 and 4 have their own icons; any other value, including 3 or a negative one, falls
 * back to the last icon.
 */
fun statusId2Resource(id: Int) = when (id) {
    0 -> R.mipmap.icon_yitongguo
    1 -> R.mipmap.icon_yiquxiao
    2 -> R.mipmap.icon_weitongguo
    4 -> R.mipmap.icon_beixiajia
    else -> R.mipmap.icon_shenhezhong
}
