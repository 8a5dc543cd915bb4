/*
 * Shows the member page: a horizontally snapping row of membership cards, the rights and promise
 * of the card in focus, and the signed-in user's portrait, name and membership badge. Two requests
 * start together in onViewCreated: the card list and the user info. The card list is stored in
 * memberCardList, and resolveData parses its JSON fields before any list is built. The card row's
 * scroll listener then redraws the rights area whenever the snapped card changes.
 */
package com.syroto.shengyihui.main.fragment.user.member

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.syroto.shengyihui.main.fragment.find.ext.log
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.main.fragment.user.member.bean.MemberCard
import com.syroto.shengyihui.main.fragment.user.member.bean.Right
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONArray

class MemberFrag : Fragment() {

    /**
     * Set only in the card request's success callback. The card row and its scroll listener are
     * built after that, so neither reads it before it is set.
     */
    lateinit var memberCardList: List<MemberCard>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout root's own layout params are not applied
        // against the container.
        return inflater.inflate(R.layout.frag_member, null)
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dials the number shown in text_customer. The dial intent opens the dialer only after the
        // dialog is confirmed, and it never places the call itself.
        getView()!!.findViewById<RelativeLayout>(R.id.customer_layout).setOnClickListener {
            val phone = getView()!!.findViewById<TextView>(R.id.text_customer)
            val number = phone.text.toString()
            (context as Activity).showTipDialog("拨打电话", number, onConfirmClick = {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                startActivity(intent)
            })
        }

        // The two requests run in parallel and may finish in either order. Each callback touches
        // only its own views, so neither depends on the other.
        api().memberCardInfo().io2Ui().subscribe(object : XBaseObserver<Any>(context) {
            override fun onSuccess(t: XBaseEntity<Any>) {
                // The response data is cast without a check. It must be parsed and in place before
                // setupMemberInfo reads the per-card right lists.
                memberCardList = t.data as List<MemberCard>
                resolveData()
                setupMemberInfo()
            }
        })

        // The stored user id defaults to an empty string when none has been saved, and that value
        // is still sent.
        val id: String = SPUtils.get(context, MyContains.USER_ID, "")
        api().userInfo(id).io2Ui().subscribe(object : XBaseObserver<Any>(context) {
            override fun onSuccess(t: XBaseEntity<Any>) {
                val user = t.data as XUserInfo
                setUserInfo(user)
            }
        })

    }

    /**
     * Fills each card's derived fields in place: offlineRightList, onlineRightList and desc. The
     * list returned by map is not used.
     */
    private fun resolveData() {
        memberCardList.map {
            val offlineRight = it.offlineRight
            // A blank offlineRight gives an empty list. Otherwise it must hold JSON array text or
            // JSONArray throws.
            val array = if (offlineRight.isNullOrBlank()) JSONArray() else JSONArray(offlineRight)
            val list = mutableListOf<Right>()
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                // getString throws a JSONException when an element lacks iconUrl or text, and that
                // aborts parsing for all later cards too.
                val img = obj.getString("iconUrl")
                val text = obj.getString("text")
                list.add(Right(img, "", text))
            }
            val newList = ArrayList<Right>()
            newList.addAll(list)
            // Always assigned, even if only as an empty list, because
            // setupOfflineAndOnlineRightRecyclerView reads it for whichever card is in focus.
            it.offlineRightList = newList

            // Unlike the offline field, a blank value here leaves onlineRightList untouched rather
            // than setting it to empty.
            if (it.onlineRight.isNotBlank()) {
                val onlineRight = it.onlineRight
                val onlineRightArray = JSONArray(onlineRight)
                val onlineRightList = mutableListOf<Right>()
                for (i in 0 until onlineRightArray.length()) {
                    val obj = onlineRightArray.getJSONObject(i)
                    val img = obj.getString("iconUrl")
                    val text = obj.getString("text")
                    onlineRightList.add(Right(img, "", text))
                }
                val newOnlineRightList = ArrayList<Right>()
                newOnlineRightList.addAll(onlineRightList)
                it.onlineRightList = newOnlineRightList
            }

            // Only the card with this exact name gets a non-empty desc.
            it.desc = if (it.name == "项目合作") "可退" else ""
        }
    }

    private fun setupMemberInfo() {
        // The view can be gone by the time the response arrives, for example if the fragment was
        // destroyed meanwhile, so the update is skipped.
        if (getView() == null) return
        setupCardRecyclerView()
        // Position 0 matches the scroll listener's initial lastPos, so the first card's rights
        // stay on screen until the user snaps to a different card.
        setupOfflineAndOnlineRightRecyclerView(0)
    }

    /**
     * Any name other than the two literals falls back to the same background as the second.
     */
    fun toMemberCardBg(name: String): Int {
        return when (name) {
            "至尊会员" -> R.drawable.bg_member_card_golden
            "钻石会员" -> R.drawable.bg_member_card_diamond
            else -> R.drawable.bg_member_card_diamond
        }
    }

    private fun setUserInfo(user: XUserInfo) {
        if (getView() == null) return
        val portrait = getView()!!.findViewById<CircleImageView>(R.id.portrait)
        portrait.setImageFromUrl(user.portrait)

        val username = getView()!!.findViewById<TextView>(R.id.username)
        username.text = user.userName

        // Passes the badge and end-date views to the setupMember extension on the context,
        // together with the member type and end date.
        context!!.setupMember(user.memberType, getView()!!.findViewById(R.id.member_badge), user.memberEndDate, getView()!!.findViewById(R.id.member_end_date), true)
    }


    private fun setupCardRecyclerView() {
        val cardRv = getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Nested scrolling is turned off so this horizontal row does not take part in the parent's
        // vertical nested scrolling.
        cardRv.isNestedScrollingEnabled = false
        val context = cardRv.context
        cardRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        cardRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The inset is 8 dp on the left and right of every card, so neighbouring cards end up
            // 16 dp apart.
            val dp12 = context.dp2px(8)
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView?) {
                outRect.set(dp12, 0, dp12, 0)
            }
        })

        cardRv.adapter = object : BaseQuickAdapter<MemberCard, BaseViewHolder>(R.layout.item_member_card, memberCardList) {
            override fun convert(helper: BaseViewHolder, item: MemberCard) {
                helper.setBackgroundRes(R.id.container, toMemberCardBg(item.name))
                helper.setText(R.id.member_name, item.name)
                val textView = helper.getView<TextView>(R.id.member_name)
                // The card whose background is golden gets white text. Every other card uses the
                // grey #646464 for both its name and its price.
                if (item.name == "至尊会员") textView.setTextColor(Color.parseColor("#ffffff"))
                else textView.setTextColor(Color.parseColor("#646464"))

                val member_price = helper.getView<TextView>(R.id.member_price)
                if (item.name == "至尊会员") member_price.setTextColor(Color.parseColor("#ffffff"))
                else member_price.setTextColor(Color.parseColor("#646464"))

                helper.setText(R.id.member_price, "￥${item.price}")
                helper.setImageResource(R.id.iv_tag, toMemberTag(item.name))
            }
        }

        // Snapping settles one card in place after a fling, and the idle-state check below relies
        // on that.
        val helper = LinearSnapHelper()
        helper.attachToRecyclerView(cardRv)


        cardRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var lastPos = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Returns -1 when no card is fully visible. In that case the rights area keeps
                    // showing the previous card.
                    val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    log("onScrollStateChanged pos:$pos newState:$newState")
                    if (pos != -1) {
                        // Example: snapping from card 0 to card 1 gives pos 1, which differs from
                        // lastPos 0, so the rights are rebuilt and lastPos becomes 1. Settling
                        // back on card 1 changes nothing.
                        if (pos != lastPos) {
                            setupOfflineAndOnlineRightRecyclerView(pos)
                            lastPos = pos
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })


    }

    /**
     * Maps a numeric award type to a year or month tag image. Any other value, including null,
     * gives 0.
     */
    private fun toMemberTag(awardType: Int?): Int {
        return when (awardType) {
            1 -> R.mipmap.img_vip_year
            2 -> R.mipmap.img_vip_month
            else -> 0
        }
    }

    /**
     * Both named tiers get the year tag. For any other name it returns 0, and setImageResource
     * with 0 leaves the tag without a drawable.
     */
    private fun toMemberTag(name: String?): Int {
        return when (name) {
            "至尊会员" -> R.mipmap.img_vip_year
            "钻石会员" -> R.mipmap.img_vip_year
            else -> 0
        }
    }


    /**
     * Rebuilds the rights area for the card at pos: the offline right list, the promise line and
     * the booking button. pos must be a valid index into memberCardList.
     */
    private fun setupOfflineAndOnlineRightRecyclerView(pos: Int) {
        val rightRvOffline = getView()!!.findViewById<RecyclerView>(R.id.offline_rv)

        setupRvWithData(rightRvOffline, memberCardList[pos].offlineRightList)

        if (memberCardList[pos].promise.isNullOrBlank()) {
            getView()!!.findViewById<LinearLayout>(R.id.promise_layout).visibility = View.GONE
        } else if (memberCardList[pos].promise == "null") {
            getView()!!.findViewById<LinearLayout>(R.id.promise_layout).visibility = View.GONE
        } else {
            val layout = getView()!!.findViewById<LinearLayout>(R.id.promise_layout)
            layout.visibility = View.VISIBLE
            val tv = getView()!!.findViewById<TextView>(R.id.promise)
            // The label is prefixed in a fixed dark colour, and the promise text itself is also
            // parsed as HTML.
            tv.text = Html.fromHtml("<font color='#323232'>承诺：</font>${memberCardList[pos].promise}")
        }


        val bookNow = getView()!!.findViewById<TextView>(R.id.book_now)
        val cur = memberCardList[pos]
        // The listener is replaced on every call. It captures cur, so a booking always refers to
        // the card in focus when the listener was set.
        bookNow.setOnClickListener {
            CheckInfoComplete.check(bookNow.context, "您尚未完善个人信息\n请先完善信息后进行预约", object : CheckInfoComplete.InfoIsCompletedToDo {
                override fun go() {
                     // Opens BookAct with the card id as the vipType extra and a pair of title
                     // strings built from the card name.
                     bookNow.context.toActivityWithData(BookAct::class.java, { it.putExtra("vipType", cur.id) }, "${cur.name}预约提交" to "会员服务")
                }
            })
        }

    }

    /**
     * A new adapter is set on every call, replacing the previous card's list. initDefault handles
     * the rest of the RecyclerView setup.
     */
    private fun setupRvWithData(recyclerView: RecyclerView, rightList: List<Right>) {
        recyclerView.initDefault {
            it.adapter = object : BaseQuickAdapter<Right, BaseViewHolder>(R.layout.item_member, rightList) {
                override fun convert(helper: BaseViewHolder, item: Right) {
                    helper.setText(R.id.text, item.text)
                    helper.setImageFromUrl(R.id.img, item.img)
                }
            }
        }
    }


}
