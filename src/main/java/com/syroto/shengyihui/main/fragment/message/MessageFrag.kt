package com.syroto.shengyihui.main.fragment.message

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.circle.CircleAct
import com.syroto.shengyihui.main.fragment.circle.ContactSelectAct
import com.syroto.shengyihui.main.fragment.circle.VisitorAct
import com.syroto.shengyihui.main.fragment.circle.bean.CircleSomeData
import com.syroto.shengyihui.main.fragment.circle.bean.GroupCreate
import com.syroto.shengyihui.main.fragment.circle.group.AllChatGroupAct
import com.syroto.shengyihui.main.fragment.effect.MyEffectAct
import com.syroto.shengyihui.main.fragment.find.ContactAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.find.ext.toGroupConversation
import com.syroto.shengyihui.main.fragment.message.assistan.AssistantAcivity
import com.syroto.shengyihui.modles.AllMsgBean
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.toInviteFriend

import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imlib.model.Conversation

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class MessageFrag : ConversationListFragment() {
    /** The support library's Fragment lacks requireView; same contract. */
    private fun requireView(): View = view ?: throw IllegalStateException("$this has no view")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The list header is injected into the parent's view, so super's view is asserted
        // non-null. Index 0 puts the header above the other entries in the top bar. The layout
        // params are given here because it was inflated without a parent.
        val view= super.onCreateView(inflater, container, savedInstanceState)!!
        val infalte: View = inflater.inflate(R.layout.frag_message, null, false)
        val top_bar_container = view.findViewById<LinearLayout>(R.id.top_bar_container)
        top_bar_container.addView(infalte, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            // Both conversation types are passed as query parameters with the value "false"; the
            // list is driven by this URI, so a type left out of it is not shown.
            val uri = Uri.parse("rong://" + applicationContext.applicationInfo.packageName).buildUpon()
                    .appendPath("conversationList")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .build()

            setUri(uri)
        }
        // This runs after super.onViewCreated so that requireView() is valid. It also assigns the
        // lateinit badges, which onResume reads next.
        setupTopBar()
    }

    /** 初始化顶部view  */
    private fun setupTopBar() {
        requireView().findViewById<TextView>(R.id.tv_invite_friend).setOnClickListener {
            context?.apply { toInviteFriend() }
        }

        requireView().findViewById<LinearLayout>(R.id.layout_create_group).setOnClickListener {
            val intent = Intent(context, ContactSelectAct::class.java)
            intent.putExtra("request", ContactSelectAct.REQUEST_START_CHAT_GROUP)
            // An empty list is passed, so no contact is excluded from selection.
            intent.putExtra("unable_select_list",ArrayList<String>())
            startActivityForResult(intent, ContactSelectAct.REQUEST_START_CHAT_GROUP)
        }

        requireView().findViewById<LinearLayout>(R.id.layout_industry_group).setOnClickListener {
            context?.apply { toAct(AllChatGroupAct::class.java) }
        }
        requireView().findViewById<LinearLayout>(R.id.layout_people_explore).setOnClickListener {
            context?.apply { toAct(ContactAct::class.java) }
        }
        requireView().findViewById<LinearLayout>(R.id.layout_system_message).setOnClickListener {
            // This key has the same form as the one addlistHead reads: user id followed by
            // "bus_assistant".
            val key=SPUtils.get(context, MyContains.USER_ID, "")as String+"bus_assistant"

            // The local count is cleared, and navigation happens, only after the server accepts
            // the read. On failure the badge stays and nothing opens.
            setMsgRead("bus_assistant"){
                SPUtils.set(context, key, "")
                context?.apply { toAct(AssistantAcivity::class.java) }
            }


        }
        requireView().findViewById<FrameLayout>(R.id.layout_my_circle).setOnClickListener {
            setMsgRead("fans"){
                SPUtils.set(context, "fans", "")
                context?.apply { toAct(CircleAct::class.java) }
            }
        }
        requireView().findViewById<FrameLayout>(R.id.layout_influence).setOnClickListener {
            context?.apply { toAct(MyEffectAct::class.java) }
        }
        //访客
        requireView().findViewById<FrameLayout>(R.id.layout_visitor).setOnClickListener {
            setMsgRead("visitor"){
                SPUtils.set(context, "visitor", "")
                context?.apply { toAct(VisitorAct::class.java) }
            }
        }

        //消息气泡
        bd_system_msg = QBadgeView(context).bindTarget(requireView().findViewById<LinearLayout>(R.id.layout_system_message))
        bd_my_circle = QBadgeView(context).bindTarget(requireView().findViewById(R.id.tv_circle))
        bd_visitor = QBadgeView(context).bindTarget(requireView().findViewById(R.id.tv_visitor))

    }

    /**
     * The action runs only in onSuccess, so an error or a null context skips it entirely.
     */
    private fun setMsgRead(module:String,action:()->Unit){
        context?.apply {
            io2Ui(api().setMsgRead(module)).subscribe(object :XBaseObserver<Any>(this,false){
                override fun onSuccess(data: XBaseEntity<Any>) {
                    action()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so badges cleared by a click are redrawn at zero when the user
        // comes back.
        addlistHead()
        getSomeData()
    }

    lateinit var bd_system_msg: Badge
    lateinit var bd_my_circle: Badge
    lateinit var bd_visitor: Badge

    private fun getSomeData() {
        // Without a stored token the request is not made, and the counters keep their current
        // text.
        if ((SPUtils.get(context, MyContains.TOKEN, "") as String?).isNullOrEmpty()) {
            return
        }
        InterceptorUtil.setToken(context)
        context?.also {
            io2Ui(api().circleEntryData())
                    .subscribe(object : XBaseObserver<CircleSomeData>(it) {
                        override fun onSuccess(data: XBaseEntity<CircleSomeData>) {
                            val circleData = data.data as CircleSomeData
                            (bd_my_circle.targetView as TextView).text = "${circleData.fanFollowNumber}"
                            requireView().findViewById<TextView>(R.id.tv_influence).text = "${circleData.impactTotal}"
                            (bd_visitor.targetView as TextView).text = "${circleData.visitors}"

                            // A null impactTotal is stored as 0.
                            SPUtils.set(it, MyContains.EFFECT_CURRENT_NUM, circleData.impactTotal ?: 0)
                            SPUtils.set(it, MyContains.EFFECT_IS_SIGN, circleData.isSign)
                        }
                    })

        }
    }

    /** 给融云头布局赋值  */
    fun addlistHead() {
        //系统消息
        var tempStr:String?= SPUtils.get(context,SPUtils.get(context, MyContains.USER_ID, "")+"bus_assistant",
                "") as String
        // A cleared value "" makes Gson return null, which yields a count of 0 below.
        val tempBean= Gson().fromJson(tempStr, AllMsgBean.DataBean.ConnectionBean::class.java)
        val intValue = if (tempBean?.count != null) tempBean.count!!.toInt() else 0
        bd_system_msg.setBadgeNumber(intValue)
        // The horizontal offset shrinks as the badge gets wider: 3+ digits, 2 digits, 1 digit.
        if (intValue > 99) {
            bd_system_msg.setGravityOffset(7f, 6f, true)
        } else if (intValue > 9) {
            bd_system_msg.setGravityOffset(12f, 6f, true)
        } else {
            bd_system_msg.setGravityOffset(14f, 6f, true)
        }

        //我的圈子
        tempStr = SPUtils.get(context, "fans", "") as String
        val tempBean1= Gson().fromJson(tempStr, AllMsgBean.DataBean.FansBean::class.java)

        val intValue1 = if (tempBean1?.count != null) tempBean1.count!!.toInt() else 0
        bd_my_circle.setBadgeNumber(intValue1)
        when {
            intValue1 > 99 -> {
                bd_my_circle.setGravityOffset(2f, -2f, true)
            }
            intValue1 > 9 -> {
                bd_my_circle.setGravityOffset(7f, -2f, true)
            }
            else -> {
                bd_my_circle.setGravityOffset(9f, -2f, true)
            }
        }
        //访客
        tempStr = SPUtils.get(context, "visitor", "") as String
        val tempBean2= Gson().fromJson(tempStr, AllMsgBean.DataBean.VisitorBean::class.java)

        val intValue2:Int = tempBean2?.count?.toInt() ?: 0
        bd_visitor.setBadgeNumber(intValue2)
        if (intValue2 > 99) {
            bd_visitor.setGravityOffset(2f, -2f, true)
        } else if (intValue2 > 9) {
            bd_visitor.setGravityOffset(6f, -2f, true)
        } else {
            bd_visitor.setGravityOffset(9f, -2f, true)
        }
    }

    //选择会员 发起聊天 回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == ContactSelectAct.REQUEST_START_CHAT_GROUP && resultCode== Activity.RESULT_OK){
            // The extra is asserted; an OK result without "result_data" throws here.
            val str = data?.getStringExtra("result_data")!!
            createGroupChat(str)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    //创建群
    private fun createGroupChat(memberIds:String){
        // Checked once, before the request; the observer then uses context!!.
        if(context==null)
            return
        io2Ui(api().createGroupChat(mapOf("membersList" to memberIds)))
                .subscribe(object :XBaseObserver<GroupCreate>(context!!){
                    override fun onSuccess(data: XBaseEntity<GroupCreate>) {
                        val groupCreate = data.data as GroupCreate
                        toGroupConversation(context,groupCreate.id,groupCreate.name,groupCreate.icon)
                    }
                })
    }

}
