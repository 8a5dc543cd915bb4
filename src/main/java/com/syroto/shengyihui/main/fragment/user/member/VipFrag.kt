/*
 * Shows a membership screen that loads a list of VIP cards and the user's profile as two
 * independent requests once the view exists. On card success, each card's JSON rights string is
 * parsed into Right objects, then a horizontal card list and a rights list with a price and buy
 * button are built. The index lastPos ties them together: it picks the highlighted card and the
 * card whose rights, price and purchase the lower part shows. A successful payment stores a VIP
 * flag in preferences and re-fetches the profile so the header refreshes.
 */
package com.syroto.shengyihui.main.fragment.user.member

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.initDefault
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.user.member.bean.Right
import com.syroto.shengyihui.main.fragment.user.member.bean.VipCard
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.pay.showPay
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONArray

/**
 * 会员页面
 */
class VipFrag : Fragment() {
    /**
     * Set only in the card callback; reading it earlier throws, which is why all card setup runs
     * from that callback after it is assigned.
     */
    lateinit var vipCardList: List<VipCard>
    /**
     * Starts at 0 so the first highlighted card matches the setupRightRecyclerView(0) call in
     * setupInfo.
     */
    var lastPos = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_vip, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        api().vipCardInfo()
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(context!!) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        // The response can arrive after the view is destroyed; returning here
                        // keeps the later view!! calls from throwing.
                        if (getView() == null) return
                        // Order matters: resolveData must fill every card's rightList before
                        // setupInfo reads it for position 0.
                        vipCardList = t.data as List<VipCard>
                        resolveData()
                        setupInfo()
                    }
                })

        // Runs alongside the card request; neither depends on the other, so header and cards may
        // fill in either order.
        obtainUserInfo()
    }

    /**
     * 获取用户信息 主要结果是是否显示会员图标
     */
    fun obtainUserInfo() {
        // The user id comes from SPUtils, falling back to an empty string when none is stored.
        api().userInfo(SPUtils.get(context, MyContains.USER_ID, ""))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(context!!) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        // Same destroyed-view guard as the card callback, since setUserInfo
                        // dereferences view!!.
                        if (view == null) return
                        setUserInfo(t.data as XUserInfo)
                    }
                })
    }

    private fun setUserInfo(user: XUserInfo) {
        view!!.findViewById<CircleImageView>(R.id.portrait).setImageFromUrl(user.portrait)
        view!!.findViewById<TextView>(R.id.username).text = user.userName
        context!!.setupVip(
                user.vipType,
                view!!.findViewById(R.id.vip_badge),
                user.vipEndDate,
                view!!.findViewById(R.id.vip_end_date),
                true
        )
    }

    private fun setupInfo() {
        setupCardRecyclerView()
        setupRightRecyclerView(0)
    }

    private fun setupRightRecyclerView(pos: Int) {
        // Builds a fresh rights adapter for card pos; it is called again on every selection
        // change.
        setupRvWithData(view!!.findViewById(R.id.right_rv), vipCardList[pos].rightList)

        // 立即购买
        view!!.findViewById<TextView>(R.id.pay_now).apply {
            val vipCard = vipCardList[pos]
            // 设置支付金额
            view!!.findViewById<TextView>(R.id.pay_price).text = "￥" + vipCard.price
            // 设置监听
            setOnClickListener {
                // The listener captures pos, and each selection installs a new listener, so the
                // button always pays for the last selected card.
                val card = vipCardList[pos]
                val act = context as Activity
                // On success, the flag is saved first and the profile is then re-fetched so the
                // header reflects the new status.
                showPay(act, card.id, "setMeal", card.price) {
                    setPayResultSuccess()
                    obtainUserInfo()
                }
            }
        }
    }

    /**
     * 设置支付成功结果
     */
    fun setPayResultSuccess() {
        SPUtils.set(context, MyContains.USER_HAS_VIP, true)
    }

    /**
     * 会员卡片列表
     */
    private fun setupCardRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.card_rv).apply {
            // 去除动画, 避免刷新时闪烁
            val ani = itemAnimator as SimpleItemAnimator
            ani.supportsChangeAnimations = false
            // Keeps this list from dispatching nested scroll events to its parent.
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Despite the name this holds 6dp in pixels; ends get double, so with 6dp the
                // first card has 12dp on the left and 6dp on the right, making edge margins equal
                // to the 12dp gap between two cards.
                val dp12 = context.dp2px(6)
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView?) {
                    when (itemPosition) {
                        0 -> outRect.set(dp12 * 2, 0, dp12, 0)
                        // With a single card, position 0 matches the first branch, so it gets 12dp
                        // left and 6dp right.
                        adapter!!.itemCount - 1 -> outRect.set(dp12, 0, dp12 * 2, 0)
                        else -> outRect.set(dp12, 0, dp12, 0)
                    }
                }
            })

            // adapter
            object : BaseQuickAdapter<VipCard, BaseViewHolder>(R.layout.item_vip_card, vipCardList) {
                override fun convert(helper: BaseViewHolder, item: VipCard) {
                    helper.apply {
                        setText(R.id.name, item.name)
                        setText(R.id.price, "￥" + item.price)
                        setText(R.id.origin_price, "￥" + item.originPrice)

                        (getView<View>(R.id.origin_price) as TextView).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)

                        val container = helper.getView<ViewGroup>(R.id.container)
                        // A card is drawn as selected only when its layout position equals
                        // lastPos; every other card gets the grey style, so exactly one card is
                        // highlighted while lastPos is in range.
                        if (lastPos == helper.layoutPosition) {
                            container.setBackgroundResource(R.drawable.bg_vip_card_selected)
                            // 设置文字颜色
                            helper.getView<TextView>(R.id.name).setTextColor(Color.parseColor("#B3FFFFFF"))
                            helper.getView<TextView>(R.id.price).setTextColor(Color.parseColor("#FFFFFF"))
                            helper.getView<TextView>(R.id.origin_price).setTextColor(Color.parseColor("#B3FFFFFF"))
                        } else {
                            container.setBackgroundResource(R.drawable.bg_vip_card_un_selected)
                            // 设置文字颜色
                            helper.getView<TextView>(R.id.name).setTextColor(Color.parseColor("#B3646464"))
                            helper.getView<TextView>(R.id.price).setTextColor(Color.parseColor("#646464"))
                            helper.getView<TextView>(R.id.origin_price).setTextColor(Color.parseColor("#B3646464"))
                        }
                    }
                }
            }.also {
                // 设置item点击事件
                it.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                        // Tapping the card that is already selected does nothing.
                        if (position != lastPos) {
                            setupRightRecyclerView(position)
                            // Only the old and new cards are redrawn; the rebind happens on a
                            // later layout pass, so convert already sees lastPos set to the new
                            // position.
                            adapter.notifyItemChanged(lastPos)
                            adapter.notifyItemChanged(position)
                            lastPos = position
                        }
                    }
                }

                // 设置adapter
                adapter = it
            }
        }
    }

    /**
     * 设置recyclerView数据
     */
    private fun setupRvWithData(recyclerView: RecyclerView, rightList: MutableList<Right>) {
        recyclerView.initDefault {
            // Each call attaches a new adapter built on the given list.
            it.adapter = object : BaseQuickAdapter<Right, BaseViewHolder>(R.layout.item_member, rightList) {
                override fun convert(helper: BaseViewHolder, item: Right) {
                    helper.setText(R.id.text, item.text)
                    helper.setImageFromUrl(R.id.img, item.img)
                }

            }
        }
    }

    /**
     * 解析数据
     */
    private fun resolveData() = vipCardList.forEach { vipCard ->
        val jsonArray = JSONArray(vipCard.right)
        mutableListOf<Right>().also {
            // Each entry is parsed on its own, so one bad entry does not stop the rest.
            for (index in 0 until jsonArray.length()) {
                // An entry lacking iconUrl, title or text throws inside the try and is skipped
                // after printing the trace; for example three entries with one missing text yield
                // a two-item list.
                try {
                    val jsonObject = jsonArray.getJSONObject(index)
                    val iconUrl = jsonObject.getString("iconUrl")
                    val title = jsonObject.getString("title")
                    val text = jsonObject.getString("text")
                    it.add(Right(iconUrl, title, text))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.also {
            // The parsed items are copied into a new ArrayList that replaces the card's rightList.
            vipCard.rightList = ArrayList<Right>().apply { addAll(it) }
        }
    }
}
