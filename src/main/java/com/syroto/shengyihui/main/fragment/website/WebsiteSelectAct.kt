/*
 * Lets the user pick one of their micro-sites and send it to a chat receiver. initView reads the
 * receiver details from the intent and wires the list adapter, then initDataAndEvent loads the
 * sites with status "0" into that adapter. Tapping a row opens a confirm dialog whose send button
 * passes the row position to setResult. setResult builds a MicroSiteMessage, posts it as a
 * SendWebsiteEvent on EventBus and closes the screen. The adapter's mListData is the shared state
 * that both the click handler and setResult index by that position.
 */
package com.syroto.shengyihui.main.fragment.website

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.message.custom.msg.MicroSiteMessage
import com.syroto.shengyihui.main.fragment.website.adapter.WebsiteListAdapter
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean
import com.syroto.shengyihui.utitls.Util
import com.syroto.shengyihui.utitls.kotlin.event.SendWebsiteEvent
import com.torrerio.Param
import com.torrerio.showAlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus

class WebsiteSelectAct : BaseAct() {

    override fun layoutId(): Int {
        return R.layout.act_website_select
    }

    private lateinit var mAdapter: WebsiteListAdapter
    /**
     * Nullable here but asserted with !! in setResult, so the starting intent must supply
     * receiver_id or sending throws.
     */
    var receiver_id: String? = null
    /**
     * Raw conversation type code that setResult turns into a Conversation.ConversationType, and it
     * is 0 when the extra is absent.
     */
    var receiver_type: Int = 0
    var is_from_share: Boolean = false;
    override fun initView() {
        initTopBar("选择微官网")
        val receive_name = intent.getStringExtra("receiver_name")
        receiver_id = intent.getStringExtra("receiver_id")
        receiver_type = intent.getIntExtra("receiver_type", 0)
        is_from_share = intent.getBooleanExtra("is_from_share", false)
        mAdapter = WebsiteListAdapter(this)
        mAdapter.setHideArrowRight(true)
        mAdapter.setItemClickListener(object : WebsiteListAdapter.OnAdapterItemClickListener {
            override fun onItemClick(position: Int) {
                val data = mAdapter.mListData[position]
                // The Param carries the row position, so the dialog's send action can look up the
                // same row again in setResult.
                showAlertDialog(this@WebsiteSelectAct, "提示", "确认发送【${data.websiteName}】到【${receive_name}】",
                        Pair(Param(position, "发送"), ::setResult))
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@WebsiteSelectAct)
            adapter = mAdapter
        }
    }

    private fun setResult(param:Param){
       // The cast matches the Int position that was stored in Param when the dialog was built.
       val position = param.param as Int;
        val data = mAdapter.mListData[position]
        val websiteMessage = MicroSiteMessage()
        websiteMessage.websiteUrl = data.websiteUrl
        websiteMessage.websiteName = data.websiteName
        websiteMessage.iconUrl = data.logoUrl
        websiteMessage.scaleName = Util.getScaleValue(data.scaleId)
        // Only the first industry is sent, and a null or empty industry list falls back to the
        // label 其他.
        val industryName = if (data.industry == null || data.industry.isEmpty()) {
            "其他"
        } else {
            data.industry[0].name
        }
        websiteMessage.industryName = industryName
        websiteMessage.isGoodSupplier = "" + data.isGoodSupplier
        websiteMessage.versionType = data.versionType.toString()
        // The EventBus post is the only way the message leaves this screen, and finish() closes
        // the picker right after it.
        EventBus.getDefault().post(SendWebsiteEvent(receiver_id!!, Conversation.ConversationType.setValue(receiver_type), false, websiteMessage))
        finish()
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    private fun obtainData() {
        // Fetches on the I/O scheduler and delivers on the main thread, because onSuccess updates
        // the adapter and views.
        api().getSiteList(false, mapOf(Pair("status", "0"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<List<SiteListBean.DataBeanX.DataBean>>(this, true) {
                    override fun onSuccess(t: BaseEntity<List<SiteListBean.DataBeanX.DataBean>>) {
                        mAdapter.setAdapterData(t.data)
                        // The empty view is toggled after the adapter is filled, and a null data
                        // list throws here because of the !! assertion.
                        if (t.data!!.isEmpty()) {
                            findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                        } else findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {

                    }
                })
    }
}
