/*
 * Shows a two-tab screen that pages between VipFrag and MemberFrag under a tab strip, with a top
 * bar whose right-hand "记录" button opens VipRecordAct. initView reads the "index" extra, sets up
 * the top bar and builds the pager adapter. It then attaches the tab strip and registers the page
 * listener, and only after that may it jump to tab 1. Because of this order, the listener sees the
 * jump and hides the record button.
 */
package com.syroto.shengyihui.main.fragment.user.member

import android.os.Build
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.utitls.StatusBarUtil
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone

import kotlinx.android.synthetic.main.act_vip_member.*

class VipMemberAct : BaseAct() {
    override fun layoutId(): Int {
        return R.layout.act_vip_member
    }

    // Tab to open first, read from the "index" extra; only the value 1 changes the page, and any
    // other value leaves tab 0 showing.
    var initTabIndex = 0

    override fun initView() {
        initTabIndex = intent.getIntExtra("index", 0)
        initTopBarView()
        val fragments = listOf(
                VipFrag(),
                MemberFrag()
        )

        val mTitles = listOf("套餐服务","会员服务")

        // getItem and getPageTitle index two parallel lists by the same position, so fragments and
        // mTitles must keep the same length and order.
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = fragments[position]
            override fun getCount() = fragments.size
            override fun getPageTitle(position: Int) = mTitles[position]
        }

        tab_layout.setViewPager(view_pager)

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // "记录" is only shown on the first tab
            override fun onPageSelected(position: Int) {
                top_bar_right.setVisibleOrGone(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Runs after the listener is registered, so switching to tab 1 fires onPageSelected(1) and
        // hides the record button.
        if (initTabIndex == 1) {
            view_pager.currentItem = 1
        }
    }

    private fun initTopBarView() {
        //设置跟布局状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 api level 是大于等于 23(Android 6.0) 时
            StatusBarUtil.darkMode(this, 0, 0f)
            // Adds the status-bar padding only when the bar has less than 10 px of top padding, so
            // a bar that is already padded is left unchanged.
            if (top_bar.paddingTop < 10) {
                StatusBarUtil.setPaddingSmart(this, top_bar)
            }
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        top_bar_right.text = "记录"
        top_bar_right.setOnClickListener {
            // The token is set before opening the record screen, and the pair is handed to
            // VipRecordAct as extra data.
            InterceptorUtil.setToken(this)
            toActivityWithData(VipRecordAct::class.java, pair = "服务记录" to "续费套餐服务")
        }
        top_bar_back.setOnClickListener {
            finish()
        }
    }

    override fun initDataAndEvent() {

    }

}
