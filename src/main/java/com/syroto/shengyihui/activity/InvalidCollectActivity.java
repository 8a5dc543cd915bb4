/*
 * Screen that, when closed by its finish button or by Back, returns result code 1001 (not
 * RESULT_OK) with a "count" extra holding count as text, which is "0" while count keeps its
 * initial value. Its init hooks do nothing.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.view.View;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;

public class InvalidCollectActivity extends BaseActivity {
	public int clickTag=1001;
	public int count=0;
	public void finishclick(View view) {
		Intent intent = new Intent();
		intent.putExtra("count",""+ count);  
		this.setResult(clickTag, intent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("count", ""+count);  
		this.setResult(clickTag, intent);
		super.onBackPressed();
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.invalid_collect_activity;
	}

	@Override
	protected String initCountName() {
		return "无效订单页面";
	}

}
