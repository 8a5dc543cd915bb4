/*
 * Lists the members blacklisted in one chat group and lets the user lift each one from the
 * blacklist. `initDataAndEvent` takes the group id from the launching intent, fetches the group
 * detail and passes its blacklist to `setupData`, which fills the recycler view. Tapping a row
 * opens a confirmation dialog. Confirming sends a delete request for that member, and on success
 * the row is dropped. The screen closes itself once no rows remain. `groupId` is shared by the
 * fetch and by every later removal, so it must be set before any row can be tapped.
 */
package com.syroto.shengyihui.main.fragment.message.group

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.initDefault
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes
import com.torrerio.Param
import com.torrerio.showAlertDialog

class ChatGroupBlackListAct : BaseAct() {
    /**
     * Assigned in `initDataAndEvent` and reused by each removal request from the click listener.
     */
    lateinit var groupId: String

    override fun layoutId(): Int = R.layout.act_chat_group_black_list

    override fun initView() {
        initTopBar("黑名单", true)
    }

    override fun initDataAndEvent() {
        // The intent that starts this screen is expected to carry a `"groupId"` string extra.
        groupId = intent.getStringExtra("groupId")
        api().chatGroupDetail(mapOf("groupId" to groupId)).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(t: XBaseEntity<*>) {
                // The response data is assumed to be a `ChatGroupDetail`, and a null
                // `blacklistMembers` throws at the `!!` rather than showing an empty list.
                val detail = t.data as ChatGroupDetail
                setupData(detail.blacklistMembers!!)

            }
        })
    }

    private fun setupData(personList: List<Person>) {
        findViewById<RecyclerView>(R.id.recyclerView).initDefault(false) {
            // The adapter holds the fetched list, and rows removed later are taken out of the
            // adapter's data.
            it.adapter = object : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.item_circle_with_follow, personList) {
                override fun convert(helper: BaseViewHolder, item: Person) {
                    helper.setText(R.id.tv_user_name, item.userName)
                    // The influence label is joined directly to the total, so an `impactTotal` of
                    // 12 shows as "影响力12".
                    helper.setText(R.id.tv_influence, "影响力" + item.impactTotal)
                    helper.setText(R.id.tv_industry, item.industry)
                    helper.setText(R.id.tv_company, item.companyName)
                    helper.setText(R.id.tv_position, item.job)
                    // Visibility is set in both branches because rows are recycled, so a row
                    // hidden for an earlier member must be shown again.
                    if (item.industry.isNullOrEmpty()) {
                        helper.getView<View>(R.id.tv_industry).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.tv_industry).visibility = View.VISIBLE
                    }
                    helper.setImageFromUrl(R.id.iv_user, item.iconUrl)
                    helper.getView<ImageView>(R.id.iv_vip).setupVipRes(item.vipType)
                    helper.getView<ImageView>(R.id.iv_member).setupMemberRes(item.memberType)

                    // The follow button is reused as the release action: it is always shown and
                    // labelled "解除".
                    helper.setVisible(R.id.tv_follow,true)
                    helper.setText(R.id.tv_follow,"解除")
                }
            }.apply {
                // The listener fires on a tap anywhere in the row, not only on the button.
                setOnItemClickListener { adapter, _, position ->
                    val person = adapter.data[position] as Person
                    // The server request runs only from the confirm button's callback, so
                    // dismissing the dialog leaves the list unchanged.
                    showAlertDialog("提示", "确定要将成员从黑名单中解除？", Param("", "确定") to { _: Param ->
                        api().deleteMemberInChatGroup(mapOf("groupId" to groupId, "userIds" to person.userId.toString(),"type" to "0")).io2Ui().subscribe(object : XBaseObserver<Any>(this@ChatGroupBlackListAct) {
                            override fun onSuccess(t: XBaseEntity<*>) {
                                // The row is removed only after the server reports success, using
                                // the member's current position in the list.
                                val index = adapter.data.indexOf(person)
                                // `indexOf` returns -1 when the member is no longer in the data,
                                // and then nothing is removed.
                                if (index >= 0) {
                                    adapter.remove(index)
                                }
                                if (adapter.data.isEmpty()) {
                                    // With one member left, removing them empties the data and the
                                    // screen closes.
                                    finish()
                                }
                            }
                        })
                    })
                }
            }
        }
    }


}
