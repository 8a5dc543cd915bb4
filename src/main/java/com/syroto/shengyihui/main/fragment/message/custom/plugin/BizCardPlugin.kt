/*
 * Adds a business-card button to the RongIM chat extension bar and sends the chosen contact's card
 * into the current conversation. onClick records the conversation target and type, fetches the
 * recipient's name and image, and opens a contact picker under request code 199. When the picker
 * returns, onActivityResult copies the selected Person into a BizCardMessage and sends it to the
 * recorded target. The targetId and conversationType fields carry state between these two steps,
 * so onActivityResult relies on onClick having run first.
 */
package com.syroto.shengyihui.main.fragment.message.custom.plugin

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.circle.ContactSingleSelectAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.message.custom.msg.BizCardMessage
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class BizCardPlugin : IPluginModule {

    /**
     * Both fields are set in onClick and read in onActivityResult; conversationType is lateinit
     * and throws if it is read before onClick.
     */
    var targetId = ""
    lateinit var conversationType: Conversation.ConversationType

    override fun obtainDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.mipmap.ic_card_gray)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null Intent, for example when the picker closes without a result, ends here without
        // sending anything.
        if (data == null) return
        // 199 is the request code passed to startActivityForPluginResult in onClick, so results
        // from other requests are ignored.
        if (requestCode == 199 && resultCode == RESULT_OK) {
            // The picker is expected to return a Person under the "data" extra, and the cast fails
            // if anything else is there.
            val person = data.getSerializableExtra("data") as Person
            val bizCardMessage = BizCardMessage()
            bizCardMessage.userId = person.userId.toString()
            bizCardMessage.userName = person.userName
            bizCardMessage.iconUrl = person.iconUrl
            bizCardMessage.position = person.job
            // A null industry is stored as an empty string; the other fields are copied as they
            // are.
            bizCardMessage.industry = person.industry ?: ""
            bizCardMessage.company = person.companyName
            // "SYH:BizCard" is passed as push content. Both callbacks are empty, so neither a
            // successful send nor a failure causes any further action here.
            RongIM.getInstance().sendMessage(
                    Message.obtain(targetId, conversationType, bizCardMessage),
                    "SYH:BizCard", null, null,
                    object : RongIMClient.ResultCallback<Message>() {
                        override fun onSuccess(message: Message?) {}
                        override fun onError(errorCode: RongIMClient.ErrorCode?) {}
                    })

        }
    }

    override fun obtainTitle(context: Context): String {
        return "名片"
    }

    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        val context = currentFragment.context
        targetId = extension.getTargetId()
        conversationType = extension.getConversationType()

        // Only private and group conversations open the picker; any other conversation type makes
        // the click do nothing.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            api().userInfo(targetId)
                    .io2Ui()
                    .subscribe(object : XBaseObserver<XUserInfo>(context) {
                        override fun onSuccess(t: XBaseEntity<XUserInfo>) {
                            // The returned user's portrait and name are handed to the picker as
                            // the receiver's image and name.
                            val xUserInfo = t.data as XUserInfo
                            val intent =
                                    Intent(context, ContactSingleSelectAct::class.java)
                            intent.putExtra("receiverImage", xUserInfo.portrait)
                            intent.putExtra("receiverName", xUserInfo.userName)
                            // Passing this plugin routes the picker's result back to this
                            // instance's onActivityResult.
                            extension.startActivityForPluginResult(intent, 199, this@BizCardPlugin)
                        }
                    })

        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // For groups, the group detail is looked up under the "groupId" key using targetId,
            // and its icon and name stand in for the receiver.
            api().chatGroupDetail(mapOf(Pair("groupId", targetId)))
                    .io2Ui()
                    .subscribe(object : XBaseObserver<ChatGroupDetail>(context) {
                        override fun onSuccess(t: XBaseEntity<ChatGroupDetail>) {
                            val chatGroupDetail = t.data as ChatGroupDetail
                            val intent =
                                    Intent(context, ContactSingleSelectAct::class.java)
                            intent.putExtra("receiverImage", chatGroupDetail.icon)
                            intent.putExtra("receiverName", chatGroupDetail.name)
                            extension.startActivityForPluginResult(intent, 199, this@BizCardPlugin)
                        }
                    })
        }

    }


}
