/*
 * Shows one company's details, looked up by the name passed in the intent, and lets a logged-in
 * user associate or unassociate that company. initView reads the name and sets the footer
 * visibility, and initData sends the detail request (code 0). resolvedataone fills the views and
 * stores companyid and isassociate, which the button then reads. A button tap sends code 1 when
 * isassociate is "0", or opens a confirm dialog whose confirm sends code 2 when it is "1"; on
 * success, resolve flips isassociate and the button text. The button is made unclickable while a
 * request or dialog is pending, and the reply, updata or the dialog's cancel makes it clickable
 * again.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.modles.BusinessCompany;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AlertRes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业详情
 */

public class ResCompanyDetailsActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    ImageView company_detail_breck;
    ImageView company_iv;
    TextView company_name_tv;
    TextView company_createtime_tv;
    TextView company_regist_menny;
    TextView company_size_tv;
    TextView company_outputvalue_tv;
    TextView company_addres_tv;
    TextView company_profile_tv;
    TextView management_server_tv;
    View gv_layout;
    CheckBox info_click_seeAll_text;
    CheckBox staff_click_seeAll_text;
    TextView company_employees_num;
    View companydetails_foot1;
    View companydetails_foot2;
    Button bt_cancel2;
    /**
     * Last parsed detail reply; it is set even when the reply's code is not success.
     */
    BusinessCompany businessCompanyBean;
    /**
     * Overwritten from the intent in initView (null if the extra is missing) and sent by initData
     * as companyName, so initView must run before initData for the name to be sent.
     */
    String companyname = "";
    /**
     * Built on each association tap and reused by the dialog's confirm.
     */
    private HashMap mapParam;
    /**
     * Filled from the detail reply; empty until that reply arrives.
     */
    String companyid = "";
    /**
     * "0" or "1" from the detail reply, then updated by successful association replies; any other
     * value, including the initial "", makes the button send nothing.
     */
    String isassociate = "";
    private AlertRes alertRes;

    @Override
    protected void initEvent() {
        company_detail_breck.setOnClickListener(this);
        info_click_seeAll_text.setOnClickListener(this);
        staff_click_seeAll_text.setOnClickListener(this);
        bt_cancel2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        map.put("companyName", companyname);
        Log.i("jods", ">>>>>>>>companyName " + companyname);
        GlobalApplication.app.initdata(map, "https://www.tradehub.example/v1/business/associate/companyDetail", this, this, 0);
    }

    @Override
    protected void initView() {
        companyname = getIntent().getStringExtra("companyname");
        company_detail_breck = findView(R.id.company_detail_breck);
        company_iv = findView(R.id.company_iv);
        company_name_tv = findView(R.id.company_name_tv);
        company_createtime_tv = findView(R.id.company_createtime_tv);
        company_regist_menny = findView(R.id.company_regist_menny);
        company_size_tv = findView(R.id.company_size_tv);
        company_outputvalue_tv = findView(R.id.company_outputvalue_tv);
        company_addres_tv = findView(R.id.company_addres_tv);
        company_profile_tv = findView(R.id.company_profile_tv);
        management_server_tv = findView(R.id.management_server_tv);
        info_click_seeAll_text = findView(R.id.info_click_seeAll_text);
        staff_click_seeAll_text = findView(R.id.staff_click_seeAll_text);
        company_employees_num = findView(R.id.company_employees_num);
        companydetails_foot1 = findView(R.id.companydetails_foot1);
        companydetails_foot2 = findView(R.id.companydetails_foot2);
        bt_cancel2 = findView(R.id.bt_cancel2);
        gv_layout = findView(R.id.gv_layout);


        // Only the first footer is shown and the grid area is hidden; nothing in this class
        // changes them later.
        companydetails_foot1.setVisibility(View.VISIBLE);
        companydetails_foot2.setVisibility(View.GONE);
        gv_layout.setVisibility(View.GONE);


    }

    private void resolvedataone(String result, int requestCode) {
        Log.i("jods", "000000333333333 " + result);
        // Any exception while parsing or binding, such as one from a missing data or company
        // object, is logged and leaves the views as they were at that point.
        try {
            BusinessCompany businessCompanyBean = new Gson().fromJson(result, BusinessCompany.class);
            this.businessCompanyBean = businessCompanyBean;
            if ("000000".equals(businessCompanyBean.getCode())) {
                GlobalApplication.imageLoader.displayImage(businessCompanyBean.getData().getCompany().getLogourl(), company_iv);
                // Stored for the button: "0" shows the add text, "1" shows the cancel text, and
                // any other value keeps the layout's text.
                isassociate = businessCompanyBean.getData().getIsassociate();
                if ("0".equals(businessCompanyBean.getData().getIsassociate())) {
                    bt_cancel2.setText(getResources().getString(R.string.add_associated));
                }
                if ("1".equals(businessCompanyBean.getData().getIsassociate())) {
                    bt_cancel2.setText(getResources().getString(R.string.cancel_associated));
                }
                // Each field is set only when non-empty, so an empty or missing value leaves the
                // layout's default text in place.
                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getCompanyname())) {
                    company_name_tv.setText(businessCompanyBean.getData().getCompany().getCompanyname());
                }

                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getFounddate())) {
                    company_createtime_tv.setText(businessCompanyBean.getData().getCompany().getFounddate());
                }

                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getRegmoney())) {
                    company_regist_menny.setText(businessCompanyBean.getData().getCompany().getRegmoney());
                }
                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getStaff())) {
                    company_size_tv.setText(businessCompanyBean.getData().getCompany().getStaff());
                }
                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getAnnualoutput())) {
                    company_outputvalue_tv.setText(businessCompanyBean.getData().getCompany().getAnnualoutput());
                }
                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getAddress())) {
                    company_addres_tv.setText(businessCompanyBean.getData().getCompany().getAddress());
                }
                if (!TextUtils.isEmpty(businessCompanyBean.getData().getEmployeecount())) {
                    // Example: an employee count of "12" shows the employees label followed by
                    // "（12位）".
                    company_employees_num.setText(getResources().getString(R.string.company_employees) + "（" + businessCompanyBean.getData().getEmployeecount() + "位）");
                }
                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getInfo())) {
                    company_profile_tv.setText(businessCompanyBean.getData().getCompany().getInfo());
                }
                // Posted so the check runs after layout; before that, getLineCount returns 0 and
                // the see-all toggle would always be hidden.
                company_profile_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        // The toggle is shown for 3 or more lines, matching the 3-line collapsed
                        // height it sets.
                        if (company_profile_tv.getLineCount() >= 3) {
                            info_click_seeAll_text.setVisibility(View.VISIBLE);
                        } else {
                            info_click_seeAll_text.setVisibility(View.GONE);
                        }
                    }
                });
                if (!TextUtils.isEmpty(businessCompanyBean.getData().getCompany().getBusiness())) {
                    management_server_tv.setText(businessCompanyBean.getData().getCompany().getBusiness());
                }

                management_server_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (management_server_tv.getLineCount() >= 3) {
                            staff_click_seeAll_text.setVisibility(View.VISIBLE);
                        } else {
                            staff_click_seeAll_text.setVisibility(View.GONE);
                        }
                    }
                });

                ArrayList<BusinessCompany.DataBean.EmployeeBean> employeelist = (ArrayList<BusinessCompany.DataBean.EmployeeBean>) businessCompanyBean.getData().getEmployee();
                // Kept for the associate and unassociate requests, which send it from this field.
                companyid = businessCompanyBean.getData().getCompany().getCompanyid();

            } else {
                // A failed detail load only shows the message: the button keeps its layout text
                // and isassociate stays "", so taps send nothing.
                Toast.makeText(this, businessCompanyBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }


    @Override
    public void resolve(String result, int requestCode) {
        // Associate (1) and unassociate (2): a reply without the success code shows the server's
        // message and re-enables the button; the association state and button text stay.
        if (requestCode == 1 || requestCode == 2) {
            ClloectOrderBean reply = new Gson().fromJson(result, ClloectOrderBean.class);
            if (!"000000".equals(reply.getCode())) {
                Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
                bt_cancel2.setClickable(true);
                return;
            }
        }
        // Code 0 is the detail load, whose own parse handles an error code; codes 1 and 2 reach
        // this point only on success.
        switch (requestCode) {
            case 0:
                resolvedataone(result, requestCode);
                break;
            case 1:
                Toast.makeText(this, "关联成功，该公司已成为您的企业资源", Toast.LENGTH_SHORT).show();
                bt_cancel2.setClickable(true);
                bt_cancel2.setText(getResources().getString(R.string.cancel_associated));
                // Flipped so the next tap takes the confirm-and-unassociate path.
                isassociate = "1";
                break;
            case 2:
                // No toast on unassociate success; the next tap takes the associate path again.
                isassociate = "0";
                bt_cancel2.setClickable(true);
                bt_cancel2.setText(getResources().getString(R.string.add_associated));
                break;
        }
    }

    @Override
    public void updata(int requestCode) {
        // Called for any request code, including the detail load; it only makes the button
        // clickable and leaves isassociate and the text unchanged.
        bt_cancel2.setClickable(true);
        Log.i("jods", "0000001111111111111");

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.company_detail_breck:
                finish();
                break;
            case R.id.info_click_seeAll_text:
                // The checkbox has already toggled when this runs: checked collapses the text to 3
                // lines, and unchecked shows every line.
                if (info_click_seeAll_text.isChecked()) {
                    company_profile_tv.setMaxLines(3);
                } else {
                    company_profile_tv.setMaxLines(Integer.MAX_VALUE);
                    company_profile_tv.setMaxLines(Integer.MAX_VALUE);
                }
                company_profile_tv.requestLayout();
                break;
            case R.id.staff_click_seeAll_text:
                if (staff_click_seeAll_text.isChecked()) {
                    management_server_tv.setMaxLines(3);
                } else {
                    management_server_tv.setMaxLines(Integer.MAX_VALUE);
                    management_server_tv.setMaxLines(Integer.MAX_VALUE);
                }
                management_server_tv.requestLayout();

                break;

            case R.id.bt_cancel2:


                // 未登录时跳转到登录页
                if (SPUtils.get(this, MyContains.LOGIN_STATE, 1) == 1) {
                    // LOGIN_STATE defaults to 1 when it was never stored, so a missing value also
                    // counts as logged out.
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                    return;

                }
                // Rebuilt on every tap with the companyid from the detail reply; that id is empty
                // until the reply arrives.
                mapParam = new HashMap();
                mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                mapParam.put("companyid", companyid);
                if ("0".equals(isassociate)) {
                    GlobalApplication.app.initdata(mapParam, "https://www.tradehub.example/v1/business/associate/associateCompany", this, this, 1);
                }


                if ("1".equals(isassociate)) {
                    alertRes = new AlertRes(this);
                    alertRes.getCancleBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel sends nothing, so it must make clickable again the button
                            // that the code below makes unclickable.
                            bt_cancel2.setClickable(true);
                            alertRes.dismiss();
                        }
                    });
                    alertRes.getDetermineBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the map built for this tap with code 2; the reply or updata
                            // then makes the button clickable again.
                            GlobalApplication.app.initdata(mapParam, "https://www.tradehub.example/v1/business/associate/unAssociate", ResCompanyDetailsActivity.this, ResCompanyDetailsActivity.this, 2);
                            alertRes.dismiss();
                        }
                    });
                    alertRes.show();
                }

                // Disabled for the two paths above to block repeat taps. It is enabled again by the
                // response, by updata or by the dialog's cancel. Before the details load, no request
                // is sent and the button stays enabled.
                if ("0".equals(isassociate) || "1".equals(isassociate)) {
                    bt_cancel2.setClickable(false);
                }


                break;


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    protected String initCountName() {
        return "CompanyDetailsActivity";
    }

}
