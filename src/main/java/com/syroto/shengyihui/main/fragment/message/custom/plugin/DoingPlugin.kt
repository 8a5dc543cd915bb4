/*
 * Adds an activity-sending button to a RongIM conversation's extension panel. onClick looks up the
 * receiver's portrait and name, then opens DoingSelectAct with them. onActivityResult sends the
 * chosen DoingMessage into the same conversation. onClick stores targetId and conversationType so
 * the later result knows where to send, so a click must come before any result because
 * conversationType is lateinit. Request code 199 ties the opened screen to its result.
 */
package com.syroto.shengyihui.main.fragment.message.custom.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSelectAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.message.custom.msg.DoingMessage
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo

import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class DoingPlugin : IPluginModule{


    override fun obtainDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.mipmap.ic_activity_send)
    }

    /**
     * Only PRIVATE and GROUP conversations open the picker; for any other type the fields are
     * still updated but nothing is fetched or opened. Private chats load the other user's info by
     * targetId, while group chats load the group detail with targetId passed as groupId.
     */
    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        val context = currentFragment.context
        targetId = extension.targetId
        conversationType = extension.conversationType
        if (conversationType == Conversation.ConversationType.PRIVATE){
            api().userInfo(targetId).io2Ui().subscribe(object : XBaseObserver<XUserInfo>(context) {
                override fun onSuccess(t: XBaseEntity<XUserInfo>) {
                    // If the response carries null data this cast throws, so the picker does not
                    // open.
                    val info = t.data as XUserInfo
                    // Passing this plugin as the result target routes the picker's result back to
                    // onActivityResult below under request code 199.
                    extension.startActivityForPluginResult(Intent(context, DoingSelectAct::class.java)
                                            .putExtra("receiverImage", info.portrait)
                                            .putExtra("receiverName", info.userName), 199, this@DoingPlugin)
                }
            })
        }else if (conversationType == Conversation.ConversationType.GROUP){
            api().chatGroupDetail(mapOf(Pair("groupId",targetId))).io2Ui().subscribe(object : XBaseObserver<ChatGroupDetail>(context) {
                override fun onSuccess(t: XBaseEntity<ChatGroupDetail>) {
                    val detail = t.data as ChatGroupDetail
                    extension.startActivityForPluginResult(Intent(context, DoingSelectAct::class.java)
                                            .putExtra("receiverImage", detail.icon)
                                            .putExtra("receiverName", detail.name), 199, this@DoingPlugin)
                }
            })
        }
    }

    /**
     * Set in onClick and read in onActivityResult; reading it before any click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationType: Conversation.ConversationType

    /**
     * Holds the conversation id from the most recent click and stays empty until one happens.
     */
    var targetId:String = ""

    override fun obtainTitle(context: Context): String{
        return "活动"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with no intent, another request code or a non-OK result code is ignored, so a
        // cancelled picker sends nothing.
        data ?: return
        if (requestCode == 199 && resultCode == Activity.RESULT_OK){
            // The picker must put a DoingMessage under "data"; a missing extra makes this cast
            // throw.
            val super_bean = data.getParcelableExtra<Parcelable>("data") as DoingMessage
            // Sends to the targetId and conversationType from the latest click, so a second click
            // before this result arrives changes where it goes.
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, super_bean), "SYH:Activity", null, null, object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(message: Message?) {
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                }
            })
        }
    }


}
