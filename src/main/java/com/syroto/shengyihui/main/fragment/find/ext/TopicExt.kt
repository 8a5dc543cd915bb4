/*
 * Extension functions that show a list of Topic items in a RecyclerView through a BaseQuickAdapter
 * and add later pages to it. setup builds a new adapter inside initDefault, handles delete and
 * open taps on each row and, for the user's own list, sets an empty view with a publish button,
 * then assigns the adapter and runs the caller's action. addData casts the adapter that is already
 * set, so setup must run first on the same RecyclerView.
 */
package com.syroto.shengyihui.main.fragment.find.ext

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.fragment.find.PublishTopicAct
import com.syroto.shengyihui.main.fragment.find.TopicDetailAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

/**
 * setup compares type only with TYPE_TOPIC_MYSELF, so TYPE_TOPIC_ALL or any other value gets rows
 * that cannot be swiped and no empty view.
 */
const val TYPE_TOPIC_ALL = 1
const val TYPE_TOPIC_MYSELF = 2

/**
 * Each call builds a fresh adapter and replaces the current one, so calling it again resets the
 * list to topicList.
 */
fun RecyclerView.setup(
    topicList: List<Topic>,
    type: Int,
    action: RecyclerView.() -> Unit = {}
) {
    apply {
        initDefault {
            val topicAdapter = object :
                BaseQuickAdapter<Topic, BaseViewHolder>(R.layout.find_item_topic, topicList) {
                override fun convert(helper: BaseViewHolder, item: Topic) {
                    helper.setText(R.id.topic_name, item.title)
                        .setImageFromUrl(R.id.topic_publisher_avatar, item.iconUrl)

                    // Only the user's own topics can be swiped open to reveal the delete button
                    if (type == TYPE_TOPIC_MYSELF) {
                        (helper.itemView as SwipeMenuLayout)
                            .setIos(false)
                            .setLeftSwipe(true)
                            .setSwipeEnable(true)
                    } else {
                        (helper.itemView as SwipeMenuLayout)
                            .setIos(false)
                            .setLeftSwipe(false)
                            .setSwipeEnable(false)
                    }
                    // These registrations send taps on the delete button and on the row container
                    // to the onItemChildClickListener set below.
                    helper.addOnClickListener(R.id.item_delete)
                    helper.addOnClickListener(R.id.find_item_topic_container)
                }
            }
            topicAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.item_delete -> {
                        // The topic is read when the click happens, and its current index is
                        // looked up again on success.
                        val topic = topicAdapter.data[position]
                        api().deleteTopic(topic.id.toString())
                            .io2Ui()
                            .subscribe(object : XBaseObserver<Any>(context) {
                                override fun onSuccess(t: XBaseEntity<*>) {
                                    showToast(context, t.message)
                                    val index = topicAdapter.data.indexOf(topic)
                                    // indexOf gives -1 when the topic is no longer in the data,
                                    // for example after the list was rebuilt, and then nothing is
                                    // removed.
                                    if (index >= 0) adapter.remove(index)
                                }
                            })
                    }
                    R.id.find_item_topic_container -> {
                        // The topic's id goes to TopicDetailAct under the extra key "topicId".
                        context.startActivity(
                            Intent(context, TopicDetailAct::class.java)
                                .putExtra("topicId", topicAdapter.data[position].id)
                        )
                    }
                }
            }
            if (type == TYPE_TOPIC_MYSELF) {
                val view = LayoutInflater.from(context).inflate(R.layout.topic_empty_view, null)
                view.findViewById<View>(R.id.publish_topic).setOnClickListener {
                    // When tologin returns 1 the handler stops here and nothing is published.
                    if (1 == GlobalApplication.app.tologin(view.context)) {
                        return@setOnClickListener
                    }

                    // PublishTopicAct starts only from the go callback passed to
                    // CheckInfoComplete.check.
                    CheckInfoComplete.check(view.context, "您尚未完善个人信息\n请先完善信息后进行发布", object : CheckInfoComplete.InfoIsCompletedToDo{
                        override fun go() {
                            view.context.startActivity(Intent(view.context, PublishTopicAct::class.java))
                        }
                    })
                }
                // BaseQuickAdapter shows this view in place of rows while the data list is empty.
                topicAdapter.emptyView = view
            }

            this.adapter = topicAdapter
        }
        // action runs after the new adapter is assigned, so it can already use that adapter.
        action()
    }
}

/**
 * BaseQuickAdapter.addData appends the items after the current ones and notifies the inserted
 * range.
 */
fun RecyclerView.addData(list: List<Topic>){
    (this.adapter as BaseQuickAdapter<Topic, BaseViewHolder>).addData(list)
}
