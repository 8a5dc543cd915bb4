/*
 * Binds Person records into contact rows showing name, impact, industry, company, job, avatar, vip
 * and member marks, last activity, a follow-state button and a new-friend badge. Clicking a row
 * clears its new flag and calls toInfoAct; clicking the "+关注" button opens a GroupChooseDialog for
 * that user. A followListener is handed to FollowListenerManager while the RecyclerView is
 * attached to a window, and it updates friendType on matching rows and rebinds them. Colors and
 * the follow background are loaded in onCreateDefViewHolder, so binding relies on a holder having
 * been created first.
 */
package com.syroto.shengyihui.main.fragment.circle.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains.USER_ID
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.ext.dateFormat
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes

class ContactAdapter : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.find_item_contact) {
    // 白底蓝色文本样式
    lateinit var flowBg: Drawable
    // 白底蓝色文本颜色
    var colorBlue = 0
    // 灰色文本颜色
    var colorGray = 0

    /**
     * Assigned in onAttachedToRecyclerView before windowListener is added, because both
     * windowListener callbacks and onDetachedFromRecyclerView read it.
     */
    private lateinit var followListener: OnFollowListener
    /**
     * Ties registration to the window: attaching registers followListener and detaching
     * unregisters it, so updates only arrive while the list is attached to a window.
     */
    private val windowListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = FollowListenerManager.getInstance().registerListtener(followListener)
        override fun onViewDetachedFromWindow(v: View) = FollowListenerManager.getInstance().unRegisterListener(followListener)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        super.onAttachedToRecyclerView(recyclerView)

        // A row with fresh == 1 is set to 0 and rebound, which makes convert hide its new badge;
        // then toInfoAct is called with the context and the userId as a string.
        setOnItemClickListener { adapter, _, position ->
            if (data[position].fresh != null && data[position].fresh == 1) {
                data[position].fresh = 0
                notifyItemChanged(position)
            }
            val bean = adapter.data[position] as Person
            val id = bean.userId.toString()
            toInfoAct(mContext, id)
        }


        // 关注
        setOnItemChildClickListener { adapter, _, position ->
            val bean = adapter.data[position] as Person
            // 分组点击关注
            val groupChooseDialog = GroupChooseDialog(mContext)
            // A new dialog is built on every click and given the clicked user's id; this fires
            // only from contact_talk on rows bound with friendType 1, the only case that calls
            // addOnClickListener.
            groupChooseDialog.setFollowUserId(bean.userId.toString())
            if (!groupChooseDialog.isShowing) groupChooseDialog.show()
        }

        // Keeps friendType in step with follow changes made elsewhere; every row whose userId
        // matches uId is updated and rebound. It is registered only while the list is in a
        // window (windowListener), so a closed screen or a swapped adapter releases it.
        followListener = object : OnFollowListener {
            override fun onFollowListener(uId: String, friendType: Int) {
                data.forEachIndexed { index, person ->
                    if (person.userId.toString() == uId) {
                        data[index].friendType = friendType
                        notifyItemChanged(index)
                    }
                }
            }
        }
        // Registers at once when the view is already in a window, because onViewAttachedToWindow
        // only fires for later attachments and would miss the current one.
        recyclerView?.addOnAttachStateChangeListener(windowListener)
        if (recyclerView?.isAttachedToWindow == true) FollowListenerManager.getInstance().registerListtener(followListener)
    }

    /**
     * Undoes both steps of attachment, so a detached adapter neither keeps windowListener on the
     * RecyclerView nor receives follow updates.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        FollowListenerManager.getInstance().unRegisterListener(followListener)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val vh = super.onCreateDefViewHolder(parent, viewType)
        // Loaded here because convert reads them and flowBg is lateinit; each holder creation
        // reloads them, and one flowBg instance is shared by the "+关注" buttons.
        colorBlue = mContext.resources.getColor(R.color.find_blue)
        colorGray = mContext.resources.getColor(R.color.text_grey)
        flowBg = mContext.resources.getDrawable(R.drawable.circle_blue)
        return vh
    }


    override fun convert(helper: BaseViewHolder, item: Person) {
        with(helper) {
            setText(R.id.contact_username, item.userName)
            // The impact total goes into contact_industry with a prefix, e.g. impactTotal 120
            // shows 影响力120, while the industry text goes into contact_address.
            setText(R.id.contact_industry, "影响力${item.impactTotal}")
            setText(R.id.contact_address, item.industry)
            setText(R.id.contact_company, item.companyName)
            setText(R.id.contact_position, item.job)
            setImageFromUrl(R.id.contact_img, item.iconUrl)

            val industry = item.industry
            // GONE rather than INVISIBLE, so a missing industry leaves no empty gap in the row.
            if (industry.isNullOrEmpty()) {
                getView<View>(R.id.contact_address).visibility = View.GONE
            } else {
                getView<View>(R.id.contact_address).visibility = View.VISIBLE
            }

            getView<ImageView>(R.id.contact_vip).setupVipRes(item.vipType)
            getView<ImageView>(R.id.contact_member).setupMemberRes(item.memberType)

            val cancelFollow = getView<TextView>(R.id.cancel_follow)
            val talk = getView<TextView>(R.id.contact_talk)
            // cancel_follow is part of the shared find_item_contact layout and is used by
            // ManagerSettingAdapter, not here.
            cancelFollow.visibility = View.GONE

            // Reset on every bind because holders are recycled: clearing the listener and
            // clickability keeps a row that once showed "+关注" from still opening the dialog after
            // it becomes 2 or 3.
            talk.visibility = View.VISIBLE
            talk.setOnClickListener(null)
            talk.isClickable = false

            when (item.friendType) {
                1 -> {
                    talk.text = "+关注"
                    talk.setTextColor(colorBlue)
                    talk.background = flowBg
                    // Only this branch registers the child click, so only unfollowed rows open
                    // GroupChooseDialog.
                    addOnClickListener(R.id.contact_talk)
                }
                2 -> {
                    talk.text = "已关注"
                    talk.setTextColor(colorGray)
                    talk.background = null
                }
                3 -> {
                    talk.text = "互相关注"
                    talk.setTextColor(colorGray)
                    talk.background = null
                }
                else -> {
                }
            }

            // 上次活跃
            val time = item.lastLoginTime
            // A null lastLoginTime becomes an empty string, so a recycled row does not keep the
            // previous person's time.
            val activeTime = time?.dateFormat() ?: ""
            setText(R.id.contact_active_time, activeTime)

            // 判断是否是自己，如果是自己，不显示关注按钮
            if (SPUtils.get(mContext, USER_ID, "") == item.userId.toString()) {
                // Runs after the friendType branch and overrides talk's visibility: the row whose
                // userId string equals the stored USER_ID gets no follow button.
                setVisible(R.id.contact_talk, false)
            } else {
                setVisible(R.id.contact_talk, true)
            }

            //标记为新朋友
            getView<BGABadgeFrameLayout>(R.id.container_img).apply {
                // The badge shows only when fresh is exactly 1; null, 0 or any other value hides
                // it, and the row click resets it to 0.
                if (item.fresh == null || item.fresh != 1) {
                    hiddenBadge()
                } else {
                    showDrawableBadge(BitmapFactory.decodeResource(resources, R.mipmap.tag_new_en))
                }
            }

        }
    }

}
