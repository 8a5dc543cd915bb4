/*
 * Shows the act_micro_site_list layout. StatusUtil colors the status bar white before
 * setContentView runs, and the screen holds no state and loads no data of its own.
 */
package com.syroto.shengyihui.main.fragment.website

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.syroto.shengyihui.R
import crossoverone.statuslib.StatusUtil

class MicroSiteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setUseStatusBarColor(this, resources.getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.act_micro_site_list)
    }
}
