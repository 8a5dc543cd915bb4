/*
 * Shows a company's team as one list, with administrators first and then members, and lets a
 * manager promote, remove or approve people. getUserList sends two requests: one for every company
 * member and one for the current user's own record. resolve sorts the members into the lists that
 * the adapter reads by reference, then refreshes it. The second reply decides whether management
 * controls appear. The 完成/管理 toggle switches edit mode, which shows the bottom bar and the
 * adapter's check boxes. Every update request replies with code 99 or 98, which reloads the list
 * and leaves edit mode.
 */
package com.syroto.shengyihui.main.fragment.user.companyworkers;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.CompabyUserInfo;
import com.syroto.shengyihui.modles.CompanyUser;
import com.syroto.shengyihui.utitls.MPermissionActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 企业团队
 */
public class CompanyWorkers extends MPermissionActivity implements View.OnClickListener, ResolveData {

    /**
     * Bottom bar holding the set-admin and remove buttons; it is visible only in edit mode.
     */
    private View mLayoutBottom;
    private ListView mWordersList;
    private TextView mSuccess;
    /**
     * List header that opens the applicant review screen; it is inflated once and then added or
     * removed as the pending list and the user's role change.
     */
    private View newWorker;
    private CompanyWorkersAdapter adapter;
    //获取团队人员列表
    private final int GET_USER_LIST = 0;
    /**
     * Request code for the current user's own record, whose role decides whether management
     * controls are shown.
     */
    private final int GET_USER_COMPANY = 1;
    /**
     * Working buckets for one reply: super admins and admins are collected apart so they can be
     * put into mAdminList in that order.
     */
    private final List<Map> SuperAdmin = new ArrayList<>();//超级管理员
    private final List<Map> Admin = new ArrayList<>();//管理员
    /**
     * Shared by reference with the adapter, which shows these rows first; it is only cleared and
     * refilled, never replaced.
     */
    private final List<Map> mAdminList = new ArrayList<>();//管理员
    private final List<Map> mUserList = new ArrayList<>();//用户
    /**
     * Users with role Default are pending applicants; this list only decides whether the review
     * header is shown.
     */
    private final List<Map> mDefaultList = new ArrayList<>();//申请人员
    /**
     * Starts true, so the review header can appear if the member list arrives before the role
     * reply; a non-manager role reply removes it again.
     */
    private boolean mIsManager = true;

    @Override
    public void initView() {
        mWordersList = (ListView) findViewById(R.id.worders_list);
        mLayoutBottom = findViewById(R.id.bt_layout_bottom);
        // The screen opens in browsing mode, so the bar starts hidden to match the 管理 label.
        mLayoutBottom.setVisibility(View.GONE);
        mSuccess = (TextView) findViewById(R.id.success);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_breck);
        TextView setAdmin = (TextView) findViewById(R.id.set_admin);
        TextView remove = (TextView) findViewById(R.id.remove);
        mSuccess.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        setAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置管理员
                if (adapter.getCheckList().size() > 0) {
                    // The cap counts super admins too, because mAdminList holds both roles: 4
                    // current plus 2 checked gives 6 and is sent, while 4 plus 3 gives 7 and shows
                    // the toast.
                    if ((mAdminList.size() + adapter.getCheckList().size()) <= 6) {
                        // The body is a JSON array of the checked user ids.
                        String s = new Gson().toJson(adapter.getCheckList());
                        RequestBody fileBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                        // Code 99 sends the reply to resolve, which reloads the list and leaves
                        // edit mode.
                        GlobalApplication.app.initdatas(fileBody, "https://www.tradeapp.example/companyManager/updateCompanyUser/Admin", CompanyWorkers.this, CompanyWorkers.this, 99);
                        // Clearing right after sending keeps promoted ids from staying ticked when
                        // rows are rebuilt.
                        adapter.clearCheckList();
                    } else {
                        Toast.makeText(CompanyWorkers.this, "最多设置5个管理员，您已达到上限了～", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CompanyWorkers.this, "请勾选成员对象", Toast.LENGTH_SHORT).show();
                }
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移除成员
                if (adapter.getCheckList().size() > 0) {
                    String s = new Gson().toJson(adapter.getCheckList());
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                    // Code 98 shares the reload path with 99 in resolve, but never shows the
                    // reply's message.
                    GlobalApplication.app.initdatas(fileBody, "https://www.tradeapp.example/companyManager/updateCompanyUser/Refuse", CompanyWorkers.this, CompanyWorkers.this, 98);
                } else {
                    Toast.makeText(CompanyWorkers.this, "请勾选成员对象", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The adapter and header are set up here; the data arrives later from onResume.
        setListView();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_workers;
    }

    private void getUserList() {
        // The company id and user id come from shared preferences, so both must be stored before
        // this screen opens.
        String url = "https://www.tradeapp.example/companyManager/getCompanyUser/" + SPUtils.get(this, MyContains.COMPANY_ID, "");
        GlobalApplication.app.getdata(null, url, this, this, GET_USER_LIST, true);
        String userUrl = "https://www.tradeapp.example/companyManager/getUser/" + SPUtils.get(this, MyContains.USER_ID, "");
        GlobalApplication.app.getdata(null, userUrl, this, this, GET_USER_COMPANY, false);
    }

    private void setListView() {
        // The adapter keeps these two list references, so resolve must change the lists in place
        // for the rows to update.
        adapter = new CompanyWorkersAdapter(this, mAdminList, mUserList);
        View item = LayoutInflater.from(this).inflate(R.layout.activity_company_workers_com_name_item, mWordersList, false);
        TextView companyName = (TextView) item.findViewById(R.id.company_name);
        companyName.setText(SPUtils.get(this, MyContains.COMPANY,""));
        // The header is added before setAdapter, which older ListView versions require.
        mWordersList.addHeaderView(item);
        // Inflated with the list as parent for layout params but not attached; resolve decides
        // when to add it.
        newWorker = LayoutInflater.from(this).inflate(R.layout.activity_company_workers_add_item, mWordersList, false);
        newWorker.findViewById(R.id.new_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyWorkers.this, CompanyWorkersEdit.class);
                startActivity(intent);
            }
        });
        // Adapter positions start after the header views, so the adapter's own indices stay
        // zero-based over its two lists.
        mWordersList.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_breck:
                finish();
                break;
            case R.id.success:
                showEdit();
                break;
        }
    }

    /**
     * Toggles edit mode, with the button label as the state: 完成 means editing is on. Each call
     * flips it and passes the result to the adapter's check flag.
     */
    private void showEdit() {
        boolean isChecked = false;
        if ("完成".equals(mSuccess.getText().toString())) {
            mSuccess.setText("管理");
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mSuccess.setText("完成");
            mLayoutBottom.setVisibility(View.VISIBLE);
            isChecked = true;
        }
        if (adapter != null) {
            adapter.setChecked(isChecked);
            // Invalidating instead of just notifying forces every visible row to rebind with the
            // new check-box and cancel visibility.
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void resolve(String s, int i) {
        switch (i) {
            case GET_USER_LIST:
                // Nothing changes unless the code is 000000 and data is present, so a failed reply
                // leaves the current list as it is.
                CompanyUser companyUser = new Gson().fromJson(s, CompanyUser.class);
                if ("000000".equals(companyUser.getCode())) {
                    if (companyUser.getData() != null) {
                        // All lists are emptied first, so a repeated reload never shows a person
                        // twice.
                        SuperAdmin.clear();
                        Admin.clear();
                        mAdminList.clear();
                        mUserList.clear();
                        mDefaultList.clear();
                        // The header is removed before it may be added again below, which keeps it
                        // from being added twice.
                        mWordersList.removeHeaderView(newWorker);
                        for (CompanyUser.Data data : companyUser.getData()) {
                            Map map = new HashMap();
                            map.put("userId", data.getUserId());
                            map.put("userName", data.getUserName());
                            map.put("position", data.getPosition());
                            map.put("hone", data.getPhone());
                            map.put("iconUrl", data.getIconUrl());
                            map.put("companyManager", data.getCompanyManager());
                            // Roles outside these four strings are dropped, so such users appear
                            // in no list.
                            switch (data.getCompanyManager()) {
                                case "SuperAdmin":
                                    SuperAdmin.add(map);
                                    break;
                                case "Admin":
                                    Admin.add(map);
                                    break;
                                case "Member":
                                    mUserList.add(map);
                                    break;
                                case "Default":
                                    mDefaultList.add(map);
                                    break;
                            }
                        }
                        // Super admins go in before admins, so they take the top rows under the
                        // 管理员 title.
                        mAdminList.addAll(SuperAdmin);
                        mAdminList.addAll(Admin);
                        adapter.notifyDataSetChanged();
                        // The review entry appears only when someone is waiting and the viewer may
                        // act on it.
                        if (!mDefaultList.isEmpty() && mIsManager) {
                            mWordersList.addHeaderView(newWorker);
                        } else {
                            mWordersList.removeHeaderView(newWorker);
                        }
                    }
                }
                break;
            case GET_USER_COMPANY:
                CompabyUserInfo companabyUser = new Gson().fromJson(s, CompabyUserInfo.class);
                // Both SuperAdmin and Admin count as managers; any other role hides the manage
                // button and turns check boxes off.
                if ("SuperAdmin".equals(companabyUser.getData().getCompanyManager()) || "Admin".equals(companabyUser.getData().getCompanyManager())) {
                    mIsManager = true;
                    mSuccess.setVisibility(View.VISIBLE);
                } else {
                    mIsManager = false;
                    mWordersList.removeHeaderView(newWorker);
                    mSuccess.setVisibility(View.GONE);
                    adapter.setChecked(false);
                }
                break;
            // Code 99 comes from set-admin and from the adapter's demote button, and 98 from
            // remove. Only 99 shows a message, and only when the code is 999999.
            case 99:
            case 98:
                resolveData data = new Gson().fromJson(s, resolveData.class);
                if ("999999".equals(data.getCode()) && i == 99) {
                    Toast.makeText(CompanyWorkers.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Every update path is reachable only in edit mode, so showEdit here returns the
                // screen to browsing while the list reloads.
                getUserList();
                showEdit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen always leaves edit mode before reloading, so stale ticks are
        // not shown against fresh data.
        if ("完成".equals(mSuccess.getText().toString())) {
            showEdit();
        }
        getUserList();
    }

    @Override
    public void updata(int which) {

    }

    @Override
    protected String inittongjiname() {
        return null;
    }

    /**
     * Holds the code and message of an update reply; Gson fills the fields from JSON keys of the
     * same names.
     */
    private class resolveData {
        private String code;
        private String msg;

        private resolveData(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
