/*
 * Shows the act_supply_pool layout in an activity whose status bar is styled white before the
 * layout is set.
 */
package com.syroto.shengyihui.main.fragment.supply

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.syroto.shengyihui.R

import crossoverone.statuslib.StatusUtil

class SupplyPoolActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status styling runs before setContentView, so the window settings are applied before the
        // layout is inflated.
        StatusUtil.setUseStatusBarColor(this, resources.getColor(R.color.white), Color.WHITE)
        StatusUtil.setSystemStatus(this, false, true)
        setContentView(R.layout.act_supply_pool)
    }

}
