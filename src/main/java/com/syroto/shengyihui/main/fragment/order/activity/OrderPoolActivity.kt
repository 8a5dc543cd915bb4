/*
 * Shows a screen with the act_order_pool layout after giving it a white status bar through
 * StatusUtil; both status-bar calls run before setContentView inflates the layout.
 */
package com.syroto.shengyihui.main.fragment.order.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.syroto.shengyihui.R

import crossoverone.statuslib.StatusUtil

/**
 * 订单池详情
 */
class OrderPoolActivity:AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setUseStatusBarColor(this, resources.getColor(R.color.white), -1)
        StatusUtil.setSystemStatus(this, false, true)
        setContentView(R.layout.act_order_pool)
    }
}
