/*
 * Adds a micro-website button to a RongIM conversation's extension panel. onClick fetches the
 * receiver's portrait, name and id, then opens WebsiteSelectAct. onActivityResult turns the chosen
 * site into a MicroSiteMessage and sends it into the same conversation. targetId and
 * conversationType are saved on click and read when the result comes back, so a click must come
 * before any result. Request code 199 links the two steps.
 */
package com.syroto.shengyihui.main.fragment.message.custom.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.message.custom.msg.MicroSiteMessage
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.main.fragment.website.WebsiteSelectAct
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean
import com.syroto.shengyihui.utitls.Util

import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class MicroSitePlugin : IPluginModule{

    override fun obtainDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.mipmap.ic_send_website)
    }

    /**
     * Only PRIVATE and GROUP conversations start a lookup. The user lookup uses targetId directly,
     * while the group lookup sends it as groupId; other types only update the fields.
     */
    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        val context = currentFragment.context
        targetId = extension.targetId
        conversationType = extension.conversationType
        if (conversationType == Conversation.ConversationType.PRIVATE){
            api().userInfo(targetId).io2Ui().subscribe(object : XBaseObserver<XUserInfo>(context) {
                override fun onSuccess(t: XBaseEntity<XUserInfo>) {
                    val info = t.data as XUserInfo
                    // Besides image and name, the picker gets the receiver's id and the numeric
                    // value of the conversation type, read from conversationType when the response
                    // arrives.
                    extension.startActivityForPluginResult(Intent(context, WebsiteSelectAct::class.java)
                            .putExtra("receiver_img", info.portrait)
                            .putExtra("receiver_name", info.userName)
                            .putExtra("receiver_id", info.userId)
                            .putExtra("receiver_type", conversationType.value),199,this@MicroSitePlugin)
                }
            })
        }else if(conversationType == Conversation.ConversationType.GROUP){
            api().chatGroupDetail(mapOf(Pair("groupId",targetId))).io2Ui().subscribe(object : XBaseObserver<ChatGroupDetail>(context) {
                override fun onSuccess(t: XBaseEntity<ChatGroupDetail>) {
                    // As in the private branch, a response with null data makes this cast throw
                    // and no picker opens.
                    val detail = t.data as ChatGroupDetail
                    extension.startActivityForPluginResult(Intent(context, WebsiteSelectAct::class.java)
                            .putExtra("receiver_img", detail.icon)
                            .putExtra("receiver_name", detail.name)
                            .putExtra("receiver_id", detail.id)
                            .putExtra("receiver_type", conversationType.value),199,this@MicroSitePlugin)

                }
            })
        }
    }

    /**
     * Set only by onClick, so onActivityResult before any click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationType: Conversation.ConversationType

    var targetId:String = ""

    override fun obtainTitle(context: Context): String{
        return "微官网"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Anything but an OK result with an intent for request code 199 is dropped, so cancelling
        // the picker sends nothing.
        data ?: return
        if (requestCode == 199 && resultCode == Activity.RESULT_OK){
            // The picker returns the site as a Serializable under "data"; a missing extra makes
            // this cast throw.
            val super_bean = data.getSerializableExtra("data") as SiteListBean.DataBeanX.DataBean
            val customMsg = MicroSiteMessage()
            customMsg.websiteUrl = super_bean.websiteUrl
            customMsg.iconUrl = super_bean.logoUrl
            customMsg.websiteName = super_bean.websiteName
            // The scale name is derived from the numeric scaleId by Util.getScaleValue.
            customMsg.scaleName = Util.getScaleValue(super_bean.scaleId)
            // Only the first industry is used. A null or empty list yields the fixed fallback
            // label, while a list [A, B] yields A's name.
            customMsg.industryName = if (super_bean.industry != null)
                if (super_bean.industry.isNotEmpty()) super_bean.industry[0].name  else "其他"
            else "其他"
            // Both values are carried in the message as their toString() text.
            customMsg.isGoodSupplier = super_bean.isGoodSupplier.toString()
            customMsg.versionType = super_bean.versionType.toString()
            // Goes to the targetId and conversationType captured at the latest click, so a later
            // click before the result changes the destination.
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, customMsg), "SYH:MicroWebsite", null, null, object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(message: Message?) {
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                }
            })
        }
    }


}
