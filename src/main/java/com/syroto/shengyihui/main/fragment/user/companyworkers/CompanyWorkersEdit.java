/*
 * Lists applicants who have asked to join the company and lets a manager accept or refuse each
 * one. It fetches all company members, keeps only users with role Default, and shows them through
 * CompanyWorkersEditAdapter. Each accept or refuse comes back as code 99, which triggers a fresh
 * fetch. The screen closes once a reply contains members but none are still pending.
 */
package com.syroto.shengyihui.main.fragment.user.companyworkers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.CompanyUser;
import com.syroto.shengyihui.utitls.MPermissionActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请加入企业，管理申请人员审核。
 */
public class CompanyWorkersEdit extends MPermissionActivity implements View.OnClickListener, ResolveData {

    private CompanyWorkersEditAdapter adapter;
    /**
     * Shared by reference with the adapter; resolve refills it in place.
     */
    private final List<Map> mDefaultList = new ArrayList<>();
    //获取团队人员列表
    private final int GET_USER_LIST = 0;

    @Override
    protected void initEvent() {
        ListView listView = (ListView)findViewById(R.id.worders_list);
        ImageView back = (ImageView)findViewById(R.id.btn_breck);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter has to exist before any reply reaches resolve, because resolve calls
        // notifyDataSetChanged on it.
        adapter = new CompanyWorkersEditAdapter(this,mDefaultList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getUserList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_workers_edit;
    }

    @Override
    protected String inittongjiname() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void resolve(String s, int i) {
        switch (i){
            // Both accept and refuse reply with 99, so each decision reloads the applicant list.
            case 99:
                getUserList();
                break;
            case GET_USER_LIST:
                CompanyUser companyUser = new Gson().fromJson(s, CompanyUser.class);
                // An unsuccessful code or an empty data list leaves the screen unchanged and does
                // not close it.
                if ("000000".equals(companyUser.getCode()) && companyUser.getData().size() > 0) {
                    mDefaultList.clear();
                    for (CompanyUser.Data data : companyUser.getData()) {
                        Map map = new HashMap();
                        map.put("userId", data.getUserId());
                        map.put("userName", data.getUserName());
                        map.put("position", data.getPosition());
                        map.put("phone", data.getPhone());
                        map.put("iconUrl", data.getIconUrl());
                        map.put("companyManager", data.getCompanyManager());
                        // Only role Default is kept; accepted members and admins are skipped.
                        switch (data.getCompanyManager()) {
                            case "Default":
                                mDefaultList.add(map);
                                break;
                        }
                    }
                    // For example, if 3 members come back and all are Member, the list ends up
                    // empty and the screen finishes.
                    if (mDefaultList.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }else {
                        finish();
                    }
                }
                break;
        }
    }

    private void getUserList(){
        String url = "https://www.tradeapp.example/companyManager/getCompanyUser/" + SPUtils.get(this, MyContains.COMPANY_ID, "");
        GlobalApplication.app.getdata(null, url, this, this, GET_USER_LIST, false);
    }

    @Override
    public void updata(int which) {

    }

    @Override
    public void onClick(View v) {

    }
}
