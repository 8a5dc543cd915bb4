/*
 * Adds a chat extension panel entry that opens SearchOrderAct and sends each purchase record
 * picked there to the current conversation as an OrderMessage. onClick stores the conversation's
 * target id and type, and onActivityResult reads them when it builds each Message, so a result
 * only makes sense after a click on this same instance.
 */
package com.syroto.shengyihui.main.fragment.message.custom.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.main.fragment.home.serach.SearchOrderAct
import com.syroto.shengyihui.main.fragment.message.custom.msg.OrderMessage

import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * 功能　: 订单消息扩展项
 */
class OrderPlugin : IPluginModule {
    override fun obtainDrawable(context: Context): Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ic_purchase_gray)


    override fun obtainTitle(context: Context): String = "我的采购"

    /**
     * Set in onClick. Every message sent from onActivityResult is addressed with this and
     * conversationType, so each one goes to the conversation the picker was opened from.
     */
    var targetId = ""
    lateinit var conversationType: Conversation.ConversationType
    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        targetId = extension.targetId
        conversationType = extension.conversationType
        // Request code 196 is checked again in onActivityResult. Changing one without the other
        // means the result is never handled.
        extension.startActivityForPluginResult(Intent(currentFragment.context, SearchOrderAct::class.java), 196, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no returned Intent there is nothing to read, so the method returns before it checks
        // the codes.
        data ?: let { return }
        if (requestCode == 196 && resultCode == Activity.RESULT_OK) { //返回选中的采购数据
            // The picked records come back as a serializable list under "orderList" and are cast
            // to a list of HomeCGBean.DataBeanX.DataBean.
            data.getSerializableExtra("orderList").let { data ->
                val orderList = data as ArrayList<HomeCGBean.DataBeanX.DataBean>
                orderList.forEach {
                    val customMessage = OrderMessage().apply {
                        purchaseId = it.id
                        title = it.title
                        date = it.endTime
                        address = it.provinceName
                        // An empty image list falls back to the literal "default" instead of
                        // reading images[0], which would throw on an empty list.
                        imageUrl = if (it.images.isEmpty()) "default" else it.images[0]
                        // A null or blank number becomes an empty string.
                        count = if (it.number.isNullOrBlank()) "" else it.number
                        price = "${it.money}"
                        unit = it.unit.orEmpty()
                    }
                    // Each record is sent as its own message, with the tag string
                    // "SYH:PurchaseMessage".
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, customMessage), "SYH:PurchaseMessage", null, object : IRongCallback.ISendMessageCallback {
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
