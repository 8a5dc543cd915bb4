/*
 * An Android screen that shows an influence ranking in one of two modes: total ranking or fastest
 * growth today. The radio group changes the shared type field and fetches again. Each successful
 * response goes through setupData. setupData fills the header through setupHeader, builds a new
 * list adapter and reconnects the top-bar share button. The first fetch happens in
 * initDataAndEvent with type 1.
 */
package com.syroto.shengyihui.main.fragment.effect

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.effect.bean.EffectRank
import com.syroto.shengyihui.main.fragment.effect.bean.EffectRankWrapper
import com.syroto.shengyihui.main.fragment.effect.bean.ShareData
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.ShareUtils
import com.syroto.shengyihui.utitls.kotlin.addCount
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Fills the ranking header from one response. Type 1 shows the total impact and keeps the rank
 * line visible. Any other type shows only today's gain, for example myImpactAdd 12 gives "影响力
 * 今日+12", and hides the rank line.
 */
fun setupHeader(rankWrapper: EffectRankWrapper, type: Int, avatar: ImageView, title: TextView, content: TextView) {
    avatar.setImageFromUrl(rankWrapper.iconUrl)
    if (type == 1) {
        content.visibility = View.VISIBLE
        title.text = "影响力 ${rankWrapper.myImpact}"
    } else {
        content.visibility = View.GONE
        title.text = "影响力 今日+${rankWrapper.myImpactAdd}"
    }


    // The rank text is set in both modes, so it is already current when a later switch back to
    // type 1 makes the line visible.
    content.text = rankWrapper.rank
}

class EffectRankAct : BaseAct() {
    /**
     * This is only assigned inside setupData, so it must not be read before the first successful
     * response.
     */
    private lateinit var mAdapter: BaseQuickAdapter<EffectRank, BaseViewHolder>

    /**
     * The same value drives the request parameter, the header text and each row's number, and rows
     * read it when they are bound.
     */
    private var type = 1 // 1: 当前用户总排行  2：--- 增长最快
    override fun initView() {
        // This share action does nothing. setupData calls initTopBar again with a working handler,
        // so sharing only works after data has loaded.
        initTopBar("排行榜", true, "分享", {

        })
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            Log.d("EffectRank", "on ")
            // A fetch happens only when the checked id differs from the last one. For example,
            // from the starting state, tapping the fastest-growth button sets type 2, moves the
            // underline and reloads.
            if (lastCb != checkedId) {
                type = if (checkedId == R.id.cb_current_rank) {
                    // The fourth drawable argument is the bottom one, so the checked button gets a
                    // blue underline and the other button's underline is cleared.
                    findViewById<RadioButton>(R.id.cb_current_rank).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        resources.getDrawable(R.drawable.check_blue_line)
                    )
                    findViewById<RadioButton>(R.id.cb_up_fastest).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                    1
                } else {
                    findViewById<RadioButton>(R.id.cb_up_fastest).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        resources.getDrawable(R.drawable.check_blue_line)
                    )
                    findViewById<RadioButton>(R.id.cb_current_rank).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                    2
                }
                // This runs after type is assigned, so the request carries the newly selected
                // mode.
                obtainData()
            }

            lastCb = checkedId
        }
    }


    /**
     * It starts on the current-rank button to match the default type 1, so tapping that button
     * first does not reload.
     */
    private var lastCb = R.id.cb_current_rank

    override fun initDataAndEvent() {
        obtainData()
    }

    private fun obtainData() {
        // The request sends a single "type" entry, either 1 or 2, taken from the current mode.
        api().effectRank(mapOf("type" to type)).io2Ui()
            .subscribe(
                object : XBaseObserver<EffectRankWrapper>(this) {
                    override fun onSuccess(t: XBaseEntity<EffectRankWrapper>) {
                        setupData(t.data as EffectRankWrapper)
                    }
                }
            )
    }

    /**
     * 下半部分列表
     */
    private fun setupData(rankWrapper: EffectRankWrapper) {
        setupHeader(rankWrapper, type, findViewById<CircleImageView>(R.id.iv_avatar), findViewById(R.id.header_title), findViewById(R.id.header_text))


        // A new adapter is built for every response and replaces the old one, so the click
        // listener and the RecyclerView binding below are set up again each time.
        mAdapter = object : BaseQuickAdapter<EffectRank, BaseViewHolder>(R.layout.item_effect_rank) {
            override fun convert(helper: BaseViewHolder, item: EffectRank) {
                val index = helper.adapterPosition
                // Positions start at zero and the shown rank starts at one, so position 0 shows
                // "1".
                helper.setText(R.id.tv_index, "${index + 1}")

                helper.setImageFromUrl(R.id.iv_header, item.iconUrl)
                helper.setText(R.id.tv_name, item.userName)
                        .setText(R.id.tv_job, item.job)
                helper.getView<ImageView>(R.id.iv_vip).setupVipRes(item.isVip)
                helper.getView<ImageView>(R.id.iv_member).setupMemberRes(item.vipType)
                helper.setText(R.id.tv_industry, item.industryName)
                        .setText(R.id.tv_company_name, item.companyName)

                        .setText(
                            R.id.tv_effect_num,
                            if (type == 1) "${item.impactTotal}" else "+${item.increment}"
                        )

                // The industry label is hidden when the value is null or empty and shown again
                // otherwise, because row views are reused.
                if (item.industryName.isNullOrEmpty()) {
                    helper.getView<TextView>(R.id.tv_industry).visibility = View.GONE
                } else {
                    helper.getView<TextView>(R.id.tv_industry).visibility = View.VISIBLE
                }
                // Positions 0 and 1 get the first and second medals, and position 2 falls into the
                // else branch for the third.
                if (helper.adapterPosition <= 2) {
                    helper.setImageResource(
                        R.id.iv_index,
                        when (helper.adapterPosition) {
                            0 -> R.mipmap.ic_first
                            1 -> R.mipmap.ic_second
                            else -> R.mipmap.ic_third
                        }
                    )
                } else {
                    // Lower rows clear the icon so that a reused view does not keep a medal from
                    // an earlier top-three row.
                    helper.getView<ImageView>(R.id.iv_index).setImageDrawable(null)
                }
            }
        }


        // A tap opens the profile of that row's user, with the user id passed as a string.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val rank = adapter.data[position] as EffectRank
            toInfoAct(this, "${rank.userId}")
        }

        findViewById<RecyclerView>(R.id.rv_list).run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@EffectRankAct)
            adapter = mAdapter
        }

        // This replaces the whole row list with the users from this response.
        mAdapter.setNewData(rankWrapper.users)


        // This replaces the earlier empty share action. Each tap is counted under ENTRY, then the
        // share content is fetched and the share dialog opens with its icon, title, description
        // and url.
        initTopBar("排行榜", true, "分享", {
            addCount(this, ENTRY, "分享")
            api().effectRankShare().io2Ui()
                .subscribe(object : XBaseObserver<ShareData>(this) {
                    override fun onSuccess(t: XBaseEntity<ShareData>) {
                        val data = t.data as ShareData
                        ShareUtils.showShare(this@EffectRankAct, data.iconUrl, data.title, data.desc, data.url)
                    }
                })
        })
    }

    override fun layoutId(): Int = R.layout.act_effect_rank

    companion object {
        /**
         * The label under which share taps on this screen are counted.
         */
        const val ENTRY = "影响力排行榜"

    }
}
