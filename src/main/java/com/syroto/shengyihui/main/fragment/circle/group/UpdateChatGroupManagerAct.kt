/*
 * Shows a chat group's administrators and ordinary members in two lists and lets the user promote
 * or demote them. initDataAndEvent fetches the group's members, drops the current user and anyone
 * with status 0, and fills the two adapters. Tapping a row opens a confirmation dialog. Once
 * confirmed, setAdminInChatGroup is sent for that user. On success, the same Person object moves
 * to the other adapter and updateHeader hides or shows each section title.
 */
package com.syroto.shengyihui.main.fragment.circle.group

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.circle.adapter.ManagerSettingAdapter
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroupMemberWrapper
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.utitls.SPUtils
import com.torrerio.Param
import com.torrerio.showAlertDialog

class UpdateChatGroupManagerAct : BaseAct() {
    /**
     * Read from the intent in initDataAndEvent and sent with every admin request, so it must be
     * assigned before any row can be clicked.
     */
    lateinit var groupId: String
    /**
     * Each Person sits in one adapter at a time; the success callbacks move the same object
     * between the two, so these lists together stand for the filtered group.
     */
    private lateinit var managerAdapter: ManagerSettingAdapter
    private lateinit var memberAdapter: ManagerSettingAdapter
    override fun initView() {
        initTopBar("管理员设置")
        initAdapter()
    }

    private fun initAdapter() {
        managerAdapter = ManagerSettingAdapter(this).run {
            // Tapping a current manager asks to revoke admin rights; the Person is read only after
            // the user confirms.
            setOnItemClickListener { _, _, position ->
                showAlertDialog("提示",
                    "取消管理员后，对方将不再拥有踢人、编辑群资料等管理权",
                    Param("", "确认") to { param: Param ->

                        val bean = (managerAdapter.data[position] as Person)
                        // isAdmin "0" demotes the chosen user in this group.
                        io2Ui(
                            api()
                                .setAdminInChatGroup(
                                    mapOf(
                                        "groupId" to groupId,
                                        "userId" to bean.userId,
                                        "isAdmin" to "0"
                                    )
                                )
                        )
                            .subscribe(object : XBaseObserver<Any>(this@UpdateChatGroupManagerAct) {
                                override fun onSuccess(t: XBaseEntity<Any>) {
                                    bean.isAdmin = 0
                                    memberAdapter.addData(bean)
                                    // The row is found again by indexOf rather than by the tapped
                                    // position, because earlier moves may have shifted the rows
                                    // since the dialog opened.
                                    managerAdapter.remove(managerAdapter.data.indexOf(bean))
                                    updateHeader()
                                }
                            })

                    })


            }
            // run returns the adapter itself, so the configured listener stays attached to the
            // assigned field.
            this
        }

        // Tapping an ordinary member offers promotion, but only while the manager list holds fewer
        // than 5 entries.
        memberAdapter = ManagerSettingAdapter(this).run {
            setOnItemClickListener { _, _, position ->
                if (managerAdapter.data.size >= 5) {
                    // The count excludes the current user, who is filtered out on load. With 4
                    // managers listed the promotion goes ahead and fills the list to 5; with 5 the
                    // dialog never opens.
                    showToast("管理员数量已达上限")
                    return@setOnItemClickListener

                }
                showAlertDialog("提示",
                    "设为管理员后，对方将拥有踢人、编辑群资料等管理权",
                    Param("", "设为管理员") to { param: Param ->

                        val bean = (memberAdapter.data[position] as Person)
                        // isAdmin "1" promotes the chosen user.
                        io2Ui(
                            api()
                                .setAdminInChatGroup(
                                    mapOf(
                                        "groupId" to groupId,
                                        "userId" to bean.userId,
                                        "isAdmin" to "1"
                                    )
                                )
                        )
                            .subscribe(object : XBaseObserver<Any>(this@UpdateChatGroupManagerAct) {
                                override fun onSuccess(t: XBaseEntity<Any>) {
                                    // isAdmin is updated locally so the moved Person reflects its
                                    // new role without reloading the group.
                                    bean.isAdmin = 1
                                    managerAdapter.addData(bean)
                                    memberAdapter.remove(memberAdapter.data.indexOf(bean))
                                    updateHeader()
                                }
                            })


                    })

            }
            this
        }
        findViewById<RecyclerView>(R.id.rv_manager).run {
            layoutManager = LinearLayoutManager(this@UpdateChatGroupManagerAct)
            adapter = managerAdapter
        }


        findViewById<RecyclerView>(R.id.rv_member).run {
            layoutManager = LinearLayoutManager(this@UpdateChatGroupManagerAct)
            adapter = memberAdapter
        }


    }

    /**
     * Called after the initial load and after every successful move, since either list can become
     * empty or non-empty at those points.
     */
    fun updateHeader() {
        if (managerAdapter.data.size == 0) {
            findViewById<TextView>(R.id.tv_manager_header).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_manager_header).visibility = View.VISIBLE
        }
        if (memberAdapter.data.size == 0) {
            findViewById<TextView>(R.id.tv_member_header).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_member_header).visibility = View.VISIBLE
        }
    }

    override fun initDataAndEvent() {
        // Assigned here before the first request, which reads it as the group key.
        groupId = intent.getStringExtra("groupId")
        io2Ui(
            api().membersInChatGroup(
                mapOf(
                    "groupId" to groupId
                )
            )
        ).subscribe(object : XBaseObserver<Any>(this@UpdateChatGroupManagerAct) {

            override fun onSuccess(t: XBaseEntity<Any>) {
                val data = t.data as ChatGroupMemberWrapper

                // Falls back to "" when no user id is stored, and is compared against each userId
                // converted with toString.
                val selfId = SPUtils.get(
                    this@UpdateChatGroupManagerAct,
                    MyContains.USER_ID,
                    ""
                )

                // Skip the current user and anyone whose status is 0
                var members = ArrayList<Person>()
                // map is used only to iterate; return@map skips a person and the mapped result is
                // discarded.
                data.membersUserModels.map {
                    if (it.userId.toString() == selfId) {
                        return@map
                    }
                    if (it.status == 0) {
                        return@map
                    }
                    members.add(it)
                }

                var managers = ArrayList<Person>()

                // Administrators pass the same two filters as members, so the current user never
                // appears in either list.
                data.adminUserModels.map {
                    if (it.userId.toString() == selfId) {
                        return@map
                    }
                    if (it.status == 0) {
                        return@map
                    }
                    managers.add(it)
                }

                // Replaces both lists in full, and updateHeader then matches the section titles to
                // the new contents.
                managerAdapter.setNewData(managers)
                memberAdapter.setNewData(members)
                updateHeader()
            }


        })

    }

    /**
     * The layout must contain rv_manager, rv_member, tv_manager_header and tv_member_header, which
     * are looked up above.
     */
    override fun layoutId() = R.layout.act_update_chat_group_manager
}
