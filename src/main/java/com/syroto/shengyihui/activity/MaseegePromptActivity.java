/*
 * Message-prompt setting screen whose three rows act as a single choice. Tapping a row shows its
 * own checkbox and hides the other two, and the back image closes the screen. The choice is kept
 * only as view visibility inside this screen.
 */
package com.syroto.shengyihui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;

public class MaseegePromptActivity extends BaseActivity  implements View.OnClickListener{
	 private View r_cb1;
	 private View r_cb2;
	 private View r_cb3;
	 
	 private CheckBox cb1,cb2,cb3;
	 
	 private ImageView message_prompt_breck;

	@Override
	protected void initEvent() {
      message_prompt_breck.setOnClickListener(this);
      r_cb1.setOnClickListener(this);
      r_cb2.setOnClickListener(this);
      r_cb3.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		message_prompt_breck=(ImageView) findView(R.id.message_prompt_breck);
		r_cb1=findView(R.id.r_cb1);
		r_cb2=findView(R.id.r_cb2);
		r_cb3=findView(R.id.r_cb3);
		
		cb1=findView(R.id.cb1);
		cb2=findView(R.id.cb2);
		cb3=findView(R.id.cb3);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_massege_prompt;
	}

	@Override
	protected String initCountName() {
		return "maseegeprompt";
	}
	@Override
	public void onClick(View v) {
	     switch(v.getId()){
		case R.id.message_prompt_breck:
			finish();
			break;
		// INVISIBLE rather than GONE keeps each hidden checkbox's space, so the rows do not shift
		// when the choice changes.
		case R.id.r_cb1:
			cb1.setVisibility(View.VISIBLE);
			cb2.setVisibility(View.INVISIBLE);
			cb3.setVisibility(View.INVISIBLE);
			break;
		case R.id.r_cb2:
			cb2.setVisibility(View.VISIBLE);
			cb1.setVisibility(View.INVISIBLE);
			cb3.setVisibility(View.INVISIBLE);
			break;
		case R.id.r_cb3:
			cb3.setVisibility(View.VISIBLE);
			cb1.setVisibility(View.INVISIBLE);
			cb2.setVisibility(View.INVISIBLE);
			break;
	     }
		
	}

}
