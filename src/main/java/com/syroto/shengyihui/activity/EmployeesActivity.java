/*
 * Shows a company's employees in a pull-to-refresh list and pages through them from the
 * employee-list endpoint. initData sends the first page with request code 0. Pulling down asks for
 * the start again with code -1. Reaching the last row asks for the next page with code -2, passing
 * the lastid from the previous reply. Every reply goes through resolve into resolvedataone, which
 * replaces listdate for codes 0 and -1, appends to it for -2, and notifies the adapter. syncTag is
 * the shared lock: refresh and load-more set it false before sending, and a parsed reply or updata
 * sets it true again, so a second request cannot start while one is pending.
 */
package com.syroto.shengyihui.activity;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.BusinessCompany;
import com.syroto.shengyihui.modles.EmployeesListBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加载更多員工
 */
public class EmployeesActivity extends BaseActivity implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    ImageView company_employees_breck;
    PullToRefreshListView company_employees_list;
    CommonAdapter adapter;
    /**
     * Backing list shared by the adapter and the row click handler; rows are looked up in it by
     * their list position.
     */
    ArrayList<BusinessCompany.DataBean.EmployeeBean> listdate = new ArrayList<>();
    /**
     * Reused by both refresh and load-more requests; each of them puts every key again, so lastid
     * is always overwritten rather than carried over from the previous call.
     */
    HashMap mapParam1 = new HashMap();
    /**
     * Paging cursor returned with each page and sent back as lastid to fetch the rows that follow
     * it.
     */
    String lastid = "";
    String companyid = "";
    TextView more_list;
    TextView emp_list;


    /**
     * Static so that repeated end-of-list hits reuse one Toast instead of creating a new one each
     * time.
     */
    static Toast result;
    /**
     * Size of the most recently received page; a value below 10 is read as the server having no
     * further rows.
     */
    int datasize = 0;
    boolean syncTag = true;

    @Override
    protected void initEvent() {
        company_employees_breck.setOnClickListener(this);
        company_employees_list.setOnLastItemVisibleListener(this);
        company_employees_list.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        companyid = getIntent().getStringExtra("companyid");
        HashMap map = new HashMap();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        map.put("lastid", "");
        map.put("companyid", companyid);
        // This first load uses request code 0, so resolvedataone clears listdate before adding the
        // rows; syncTag stays true here, so a pull or scroll can still send a request before this
        // reply arrives.
        GlobalApplication.app.initdata(map, "https://www.api-host.example/v1/businesscompany/employeeList", this, this, 0);
    }

    @Override
    protected void initView() {
        company_employees_breck = (ImageView) findView(R.id.company_employees_breck);
        company_employees_list = (PullToRefreshListView) findView(R.id.company_employees_list);
        emp_list=(TextView)findViewById(R.id.emp_list);
        adapter = new CommonAdapter<BusinessCompany.DataBean.EmployeeBean>(this, R.layout.employees_item, listdate) {
            @Override
            protected void convert(ViewHolder holder, BusinessCompany.DataBean.EmployeeBean item, int position) {
                RoundImageView employees_avar = holder.getView(R.id.employees_avar);
                GlobalApplication.imageLoader.displayImage(listdate.get(position).getIconurl(), employees_avar);
                holder.setText(R.id.employees_name, listdate.get(position).getUsername());
                holder.setText(R.id.employees_job, listdate.get(position).getJob());
                // The row position is stored as the view's tag so onClick can read it back and
                // index listdate.
                holder.setTag(R.id.employees_layout, position);
                holder.setOnClickListener(R.id.employees_layout, EmployeesActivity.this);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View convertView) {
                super.onViewHolderCreated(holder, convertView);
                AutoUtils.autoSize(convertView);
            }
        };
        company_employees_list.setAdapter(adapter);
        // emp_list is displayed in place of the list while the adapter has no rows.
        company_employees_list.setEmptyView(emp_list);


    }

    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_employees_breck:
                finish();
                break;
            case R.id.employees_layout:
                // Reads back the position stored by convert and unboxes it from Integer.
                int index = (int) v.getTag();
                ExtKt.toInfoAct(this, listdate.get(index).getUserid());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employees_list;
    }

    @Override
    protected String initCountName() {
        return "EmployeesActivity";
    }

    private void reLastdata() {
        if (syncTag) {
            // A full page counts as at least 10 rows. For example, after a 10-row page the next
            // scroll loads more; if that page has 4 rows, datasize becomes 4 and the following
            // scroll only shows the end toast.
            if (datasize >= 10) {
                syncTag = false;
                //设置更新时的时间显示
                String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                company_employees_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam1.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                mapParam1.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                mapParam1.put("lastid", lastid);
                mapParam1.put("companyid", companyid);
                GlobalApplication.app.initdata(mapParam1, "https://www.api-host.example/v1/businesscompany/employeeList", this, this, -2);
            } else {
                if (result == null) {
                    result = Toast.makeText(getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    private void redfreshata() {
        if (syncTag) {
            //更新数据
            syncTag = false;
            mapParam1.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            mapParam1.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
            mapParam1.put("companyid", companyid);
            // An empty lastid asks for the first page, and request code -1 makes resolvedataone
            // clear the list before adding it.
            mapParam1.put("lastid", "");
            GlobalApplication.app.initdatas(mapParam1, "https://www.api-host.example/v1/businesscompany/employeeList", this, this, -1);
        }
    }

    private void resolvedataone(String content, int requestCode) {
        Log.i("jods", "000000vvvvvv " + content);
        // Reset before parsing, so a reply that fails to parse (and is only logged by the catch
        // below) still unlocks further requests.
        syncTag = true;
        try {
            Gson gson = new Gson();
            EmployeesListBean bean = gson.fromJson(content, EmployeesListBean.class);
            if ("000000".equals(bean.getCode())) {
                List<BusinessCompany.DataBean.EmployeeBean> listcom = bean.getData().getEmployee();
                lastid = bean.getData().getLastid();
                datasize = listcom.size();
                // Codes 0 and -1 replace the list; -2 skips the clear and appends the new page
                // after the existing rows.
                if (requestCode == -1 || requestCode == 0) {
                    if (requestCode == -1) {
                        // Only the pull-to-refresh path puts the list into its refreshing state,
                        // so only it needs the header closed here.
                        company_employees_list.onRefreshComplete();
                    }
                    listdate.clear();
                }
                listdate.addAll(listcom);
                adapter.notifyDataSetChanged();
            } else {
                // Any other reply code leaves listdate, lastid and datasize unchanged and shows
                // the server's message.
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void resolve(String content, int requestCode) {
        // Only the three codes this screen sends are handled; any other code is ignored.
        switch (requestCode) {
            case -2:
            case -1:
            case 0:
                resolvedataone(content, requestCode);
                break;
        }
    }

    @Override
    public void updata(int requestCode) {
        // Receives no content, only the request code; it releases the lock and closes the refresh
        // header so the user can pull or scroll again.
        syncTag = true;
        company_employees_list.onRefreshComplete();
    }



}
