/*
 * Binds a mutable list of Group into a RecyclerView through a BaseQuickAdapter whose behaviour
 * depends on a mode flag. In TYPE_GROUP_ALL mode each row shows a join button and a row tap opens
 * GroupDetailAct; in TYPE_GROUP_CHOOSE mode the button is hidden and a row tap returns the chosen
 * Group to the calling Activity. A successful join request changes only the local item and redraws
 * its row. The adapter is shared state: setup must run before addData, which reads it back from
 * the RecyclerView.
 */
package com.syroto.shengyihui.main.fragment.find.ext

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.find.GroupDetailAct
import com.syroto.shengyihui.main.fragment.find.TYPE_GROUP_ALL
import com.syroto.shengyihui.main.fragment.find.TYPE_GROUP_CHOOSE
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Group
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete

fun RecyclerView.setup(groupList: MutableList<Group>, type: Int) {


    initDefault {
        val groupAdapter = object :
            BaseQuickAdapter<Group, BaseViewHolder>(R.layout.find_item_group, groupList) {
            override fun convert(helper: BaseViewHolder, item: Group) {
                helper.setText(R.id.group_name, item.name)
                helper.setImageFromUrl(R.id.group_avatar, item.img)
                helper.setText(
                    R.id.group_number_member,
                    "${item.collectionCount.toString()}人加入"
                )
                helper.setText(R.id.group_number_topic, "${item.topicCount.toString()}个话题")


                // Any other type value leaves the group_add view as the layout defines it.
                when (type) {
                    TYPE_GROUP_ALL -> {
                        // Only 0 counts as not joined; any other value takes the joined branch.
                        if (item.isCollection == 0) {
                            helper.setText(R.id.group_add, "加入")
                            helper.addOnClickListener(R.id.group_add)

                        } else {
                            // Strips click handling and background so a joined group shows the
                            // button as plain grey text that does nothing.
                            helper.setVisible(R.id.group_add, true)
                            helper.getView<TextView>(R.id.group_add).setOnClickListener(null)
                            helper.getView<TextView>(R.id.group_add).isClickable = false
                            helper.getView<TextView>(R.id.group_add).background = null
                            helper.setText(R.id.group_add, "已加入")
                            helper.setTextColor(
                                R.id.group_add,
                                context.resources.getColor(R.color.find_text_grey)
                            )
                        }

                    }
                    TYPE_GROUP_CHOOSE -> {
                        helper.setText(R.id.group_add, "选择")
                        helper.setVisible(R.id.group_add, false)
                    }
                }

            }
        }
        groupAdapter.run {

            // The join request runs only when CheckInfoComplete calls go(); the message asks the
            // user to complete their profile first.
            setOnItemChildClickListener { adapter, view, position ->
                CheckInfoComplete.check(
                    context,
                    "您尚未完善个人信息\n请先完善信息后进行加入",
                    object : CheckInfoComplete.InfoIsCompletedToDo {
                        override fun go() {
                            InterceptorUtil.setToken(this@setup.context)
                            // The position is captured at tap time and must still index the same
                            // item when the response arrives.
                            api().joinGroup(data[position].id)
                                .io2Ui()
                                .subscribe(object :
                                    XBaseObserver<Any>(this@setup.context) {
                                    override fun onSuccess(t: XBaseEntity<Any>) {

                                        showToast(context, t.message.toString())
                                        // The list is not reloaded: setting isCollection to 1 and
                                        // rebinding this one row makes convert show the joined
                                        // state.
                                        val group = adapter.data[position] as Group
                                        group.isCollection = 1
                                        adapter.notifyItemChanged(position)
                                    }
                                })
                        }
                    })
            }

            setOnItemClickListener { adapter, view, position ->

                when (type) {
                    TYPE_GROUP_ALL -> context.startActivity(
                        Intent(context, GroupDetailAct::class.java)
                            .putExtra("group_id", data[position].id).putExtra("group_name",data[position].name)
                    )
                    TYPE_GROUP_CHOOSE -> {

                        // Precondition: the RecyclerView's context must be an Activity, or this
                        // cast throws.
                        val act = context as Activity
                        act.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("choose_group", data[position])
                        )
                        // Finishing delivers RESULT_OK with the chosen group under "choose_group"
                        // to whoever started this Activity for a result.
                        act.finish()
                    }
                }

            }
        }

        adapter = groupAdapter
    }
}

fun RecyclerView.addData(list: MutableList<Group>) {
    // Precondition: setup must already have installed its adapter; otherwise the adapter is null
    // or of another type and this cast throws.
    val adapter = adapter as BaseQuickAdapter<Group, BaseViewHolder>
    val size = adapter.data.size
    adapter.addData(list)

}
