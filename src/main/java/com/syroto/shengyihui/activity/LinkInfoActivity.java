/*
 * Lets the user view their phone number and choose a contact type, 1 to 4, that is saved to the
 * server. initView shows the stored phone and requests the user info (request type 0), whose
 * contactType preselects the matching radio button in resolveone. The phone row opens SetPhone for
 * a result and rereads the stored phone on RESULT_OK. The confirm button posts the chosen type
 * with userid and token (request type 1), and resolve closes the screen when that reply arrives.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class LinkInfoActivity extends BaseActivity implements View.OnClickListener,
		ResolveData {
	View contact_information_layouts;
	ImageView contact_information_back;
	TextView contact_information_phone;
	TextView contact_information_ok;
	RadioGroup rg_set;
	private String contactType="";
	/**
	 * Request code for SetPhone, matched again in onActivityResult.
	 */
	private final int CHANGE_PHONE = 1;

	@Override
	protected void initEvent() {
		contact_information_layouts.setOnClickListener(this);
		contact_information_back.setOnClickListener(this);
		contact_information_ok.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		contact_information_layouts = findView(R.id.contact_information_layouts);
		contact_information_phone = (TextView) findView(R.id.contact_information_phone);
		contact_information_ok = (TextView) findView(R.id.contact_information_ok);
		contact_information_back = (ImageView) findView(R.id.contact_information_back);
		rg_set = (RadioGroup) findView(R.id.rg_set);
		// Shows the phone saved through SPUtils at once, before the server reply arrives.
		String phone = SPUtils.get(this, MyContains.PHONE, "");
		contact_information_phone.setText(phone);
		Map<String,String>  map= new HashMap<>();
		map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
		map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
		 GlobalApplication.app.initdata(map,"https://www.app-backend.example/v1/user/getUserInfo",this,this,0); 
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_link_info;
	}

	@Override
	protected String initCountName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_information_layouts:
			Intent mIntent = new Intent(this, SetPhone.class);
			mIntent.putExtra("tag", "setphone");
			startActivityForResult(mIntent, CHANGE_PHONE);
			break;
		case R.id.contact_information_back:
			finish();
			break;
		case R.id.contact_information_ok:
			// getCheckedRadioButtonId returns -1 when nothing is checked. In that case no
			// contactType is put, and the request carries only userid and token.
			int rd=rg_set.getCheckedRadioButtonId();
			 Map<String,String>  map= new HashMap<>();
			 map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
			 map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
			if(rd==R.id.rd_me){//1
				 map.put("contactType",1+"");
				 Log.i("jods", ">>>>>>>>>1111111 ");
			}
			if(rd==R.id.rd_frien){//2
				map.put("contactType",2+"");
				Log.i("jods", ">>>>>>>>>22222222 ");
			}
			if(rd==R.id.rd_enterprise){//3
				Log.i("jods", ">>>>>>>>>3333333 ");
				map.put("contactType",3+"");
			}
			if(rd==R.id.rd_all){//4
				Log.i("jods", ">>>>>>>>>444444444 ");
				map.put("contactType",4+"");
			}
			GlobalApplication.app.initdata(map,
					"https://www.app-backend.example/user/updateUser",this,this,1);
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK refreshes the number; any other result leaves the shown phone as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHANGE_PHONE:
				String phone = SPUtils.get(this, MyContains.PHONE, "");
				contact_information_phone.setText(phone);
				break;
			}
		}
	}

	@Override
	public void resolve(String result, int requestType) {
		switch (requestType) {
		case 0:
			resolveone(result);
			break;
		case 1:
			// The screen closes on any reply to the update request; the reply's content is not
			// read.
			finish();
			break;
		}
	}

	private void resolveone(String result) {
		UserBean1 userBean1 = new Gson().fromJson(result, UserBean1.class);
		// Only the codes "1" to "4" check a button; any other contactType leaves the group as laid
		// out.
		if("000000".equals(userBean1.getCode())){
			contactType=userBean1.getData().getUser().getContactType();
			switch(contactType){//联系人类型：1是本人，2是朋友，3是企业，4是全部
			case "1":
				rg_set.check(R.id.rd_me);
				break;
			case "2":
				rg_set.check(R.id.rd_frien);
				break;
			case "3":
				rg_set.check(R.id.rd_enterprise);
				break;
			case "4":
				rg_set.check(R.id.rd_all);
				break;
			}
		}else{
			Toast.makeText(this, userBean1.getMsg(), Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void updata(int msgType) {

	}

}
