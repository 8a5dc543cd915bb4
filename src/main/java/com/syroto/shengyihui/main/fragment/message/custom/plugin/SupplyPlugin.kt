/*
 * Adds a chat extension panel entry that opens BaoJiaListActivity and sends every supply record it
 * returns to the current conversation as a SupplyMessage. onClick saves the conversation's target
 * id and type before it launches the screen, and onActivityResult reads them when it builds each
 * Message. The result is matched to this launch by request code 198.
 */
package com.syroto.shengyihui.main.fragment.message.custom.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean
import com.syroto.shengyihui.main.fragment.home.neworder.BaoJiaListActivity
import com.syroto.shengyihui.main.fragment.message.custom.msg.SupplyMessage

import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * 功能　: 供应消息扩展项
 */
class SupplyPlugin : IPluginModule {
    override fun obtainDrawable(context: Context): Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ic_provision_gray)


    override fun obtainTitle(context: Context): String = "我的供应"

    /**
     * Set in onClick and read when each returned record is wrapped in a Message.
     */
    var targetId = ""
    lateinit var conversationType: Conversation.ConversationType
    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        targetId = extension.targetId
        conversationType = extension.conversationType
        extension.startActivityForPluginResult(Intent(currentFragment.context, BaoJiaListActivity::class.java)
                .putExtra("choose_from_msg_send", true), 198, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no returned Intent there is nothing to read, so the method returns at once.
        data ?: run { return }
        if (requestCode == 198 && resultCode == Activity.RESULT_OK) { //返回选中的供应数据
            // The selection arrives as a serializable list under "baojiaData" and is cast to a
            // list of HomeGyBean.DataBeanX.DataBean.
            data.getSerializableExtra("baojiaData").let { data ->
                val orderList = data as ArrayList<HomeGyBean.DataBeanX.DataBean>
                orderList.forEach {
                    // Fields are copied as they are, with no fallback for an empty image or price,
                    // unlike OrderPlugin.
                    val customMessage = SupplyMessage().apply {
                        supplyId = it.id
                        title = it.title
                        address = it.provinceName
                        company = it.companyName
                        imageUrl = it.image
                        price = it.money
                    }
                    // Each record becomes its own message, sent with the tag string
                    // "SYH:SupplyMessage".
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, customMessage), "SYH:SupplyMessage", null, object : IRongCallback.ISendMessageCallback {
                        override fun onAttached(message: Message?) {

                        }

                        override fun onSuccess(message: Message?) {

                        }

                        override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {

                        }
                    })
                }
            }
        }
    }
}
