/*
 * Same screen as CompanyDetailsActivity, but after the parent's initView it hides the footer
 * layout and the gv_layout section.
 */
package com.syroto.shengyihui.activity;

import android.view.View;

import com.syroto.shengyihui.R;

public class CompanyDetailsActivity2 extends CompanyDetailsActivity {
	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.companydetails_foot_layout).setVisibility(View.GONE);
		findViewById(R.id.gv_layout).setVisibility(View.GONE);
	}
}
