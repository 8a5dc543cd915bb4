/*
 * Shows a pull-to-refresh list of resource providers filtered by an industry keyword, and opens a
 * user's profile when a row is tapped. Three request codes share one callback: initdata sends 0
 * for a first-page load, redfreshata sends -1 for pull-to-refresh, and reLastdata sends -2 for
 * load-more. resolve routes all three to resolvedataone, which parses the reply, replaces or
 * appends rows and switches the empty and no-network views. syncTag keeps refresh and load-more
 * from overlapping, lastid carries the paging cursor, and listVersion lets a stale load-more reply
 * be dropped.
 */
package com.syroto.shengyihui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.ResBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row taps arrive through onClick, because each row's item_layout gets this fragment as its click
 * listener; onItemClick has an empty body.
 */
public class ResourcesFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    PullToRefreshListView enterprise_list;
    /**
     * Binds listdata directly, so every change to listdata must be followed by
     * notifyDataSetChanged.
     */
    CommonAdapter adapter;
    ArrayList<ResBean.DataBean.ListBean> listdata = new ArrayList<>();
    /**
     * Request map reused by refresh and load-more, each of which overwrites its four keys;
     * initdata builds a fresh map instead.
     */
    HashMap mapParam1 = new HashMap();
    /**
     * Paging cursor read from each successful reply and sent by load-more; first-page and refresh
     * requests send an empty lastid.
     */
    String lastid = "";
    /**
     * Keyword sent with every request; it starts empty and is replaced by industryScreening.
     */
    String industry = "";
    // Bumped on each first-page load so a load-more sent for an older list can be dropped.
    int listVersion = 0;
    /**
     * Copy of listVersion taken when a load-more is sent; a -2 reply is applied only while the two
     * still match.
     */
    int loadMoreVersion = 0;
    /**
     * Row count of the latest successful reply; load-more is sent only while it is at least 10, so
     * a reply of 7 rows makes the next bottom-reach show the end toast instead.
     */
    int datasize = 0;
    /**
     * True when no refresh or load-more is pending; cleared when one is sent, set again in
     * resolvedataone and updata. initdata neither checks nor clears it.
     */
    boolean syncTag = true;
    TextView no_data_prompt, notifydata_bt;
    View no_data_layout,no_internet_layout;
    /**
     * Static, so all instances share one end-of-list toast, built once from the application
     * context and reshown on later bottom hits.
     */
    static Toast result = null;

    public ResourcesFm() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs first so the list, adapter and status views exist before a request is
        // sent.
        View view = initView(inflater, container);
        initdata();
        notifydata_bt.setOnClickListener(this);
        return view;
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.enterprise_fm_layout, container, false);
        enterprise_list = (PullToRefreshListView) view.findViewById(R.id.enterprise_list);
        adapter = new CommonAdapter<ResBean.DataBean.ListBean>(getContext(), R.layout.resources_fm_item, listdata) {
            @Override
            protected void convert(ViewHolder holder, ResBean.DataBean.ListBean bean, final int position) {
                holder.setText(R.id.res_name, listdata.get(position).getUsername());
                holder.setText(R.id.res_job, listdata.get(position).getJob());
                holder.setText(R.id.res_company, listdata.get(position).getCompanyname());
                TextView res_name = holder.getView(R.id.res_name);
                // An isvip of "1" puts the VIP icon right of the name; the else branch clears it
                // because recycled row views would otherwise keep an earlier row's icon.
                if ("1".equals(bean.getIsvip())) {
                    res_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.my_vip_icon, 0);
                } else {
                    res_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                TextView res_company = holder.getView(R.id.res_company);
                // A status of "2" puts the authentication icon left of the company name, cleared
                // otherwise for the same recycling reason.
                if ("2".equals(bean.getStatus())) {
                    res_company.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.resource_ico_authentication, 0, 0, 0);
                } else {
                    res_company.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                ImageView res_iv = holder.getView(R.id.res_iv);
                // INVISIBLE rather than GONE keeps the badge's space in the row layout.
                if (TextUtils.isEmpty(bean.getBadgeurl())) {
                    res_iv.setVisibility(View.INVISIBLE);
                }else{
                    res_iv.setVisibility(View.VISIBLE);
                    GlobalApplication.imageLoader.displayImage(bean.getBadgeurl(), res_iv);
                }

                RoundImageView res_iv_avar = holder.getView(R.id.res_iv_avar);
                GlobalApplication.imageLoader.displayImage(listdata.get(position).getIconurl(), res_iv_avar);

                TextView company_tv = holder.getView(R.id.company_coumt);
                String company = listdata.get(position).getCompanycount() + "家企业资源";
                //SpannableStringBuilder：Spannable接口的实现类
                SpannableStringBuilder builder = new SpannableStringBuilder(company);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.tv_cheng2));
                // The span covers the count's digits plus one more character: for a count of 25
                // the text "25家企业资源" is colored over indices 0 to 3, that is "25家".
                builder.setSpan(foregroundColorSpan, 0, listdata.get(position).getCompanycount().toString().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                company_tv.setText(builder);
                // The tag is set on every bind, so a recycled view carries its current position;
                // onClick reads it back to find the row in listdata.
                holder.setTag(R.id.item_layout, position);
                holder.setOnClickListener(R.id.item_layout, ResourcesFm.this);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View view) {
                super.onViewHolderCreated(holder, view);
                // Scales each newly inflated row once, not on every bind.
                AutoUtils.autoSize(view);
            }
        };
        enterprise_list.setAdapter(adapter);
        // Reaching the last item triggers load-more; pulling down triggers refresh.
        enterprise_list.setOnLastItemVisibleListener(this);
        enterprise_list.setOnRefreshListener(this);
        enterprise_list.setOnItemClickListener(this);

        no_internet_layout = view.findViewById(R.id.no_internet_layout);
        no_data_prompt = (TextView) view.findViewById(R.id.no_data_prompt);
        no_data_prompt.setText("未有相关资源商信息");
        no_data_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.my_fans_default, 0, 0);
        notifydata_bt = (TextView) view.findViewById(R.id.notifydata_bt);
        no_data_layout = view.findViewById(R.id.no_data_layout);
        return view;
    }

    private void initdata() {
        // Uses a new map with an empty lastid so the first page is requested; user id and token
        // are reread from SPUtils on each call.
        HashMap map = new HashMap();
        map.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
        map.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
        map.put("keyword", industry);
        map.put("lastid", "");
        listVersion++;
        // Code 0 makes resolvedataone replace the whole list. Because syncTag is not checked here,
        // this can run while a refresh or load-more is pending.
        GlobalApplication.app.initdata(map, "https://www.orders.example/v1/businessmen/list", getContext(), this, 0);
    }

    @Override
    public void resolve(String data, int code) {
        // Any other code is ignored.
        switch (code) {
            case -2:
            case -1:
            case 0:
                resolvedataone(data, code);
                break;
        }
    }

    @Override
    public void updata(int code) {
        syncTag = true;
        enterprise_list.onRefreshComplete();
        enterprise_list.setEmptyView(no_data_layout);
        if (listdata.size() > 0) {
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
            case R.id.notifydata_bt:
                initdata();
                break;
            case R.id.item_layout:
                // Position comes from the tag set in convert.
                final int position = (Integer) v.getTag();
                Log.i("jods", position + "-------- " + listdata.get(position).getUserid());
                Intent intent = new Intent(getContext(), OtherInfoActivity.class);
                intent.putExtra("otheruserid", listdata.get(position).getUserid());
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载更多
     */
    private void reLastdata() {
        if (syncTag) {
            // Fewer than 10 rows in the last reply is treated as the end of the list.
            if (datasize >= 10) {
                syncTag = false;
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                enterprise_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam1.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam1.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
                mapParam1.put("lastid", lastid);
                mapParam1.put("keyword", industry);
                // Snapshot of the list generation this load-more belongs to.
                loadMoreVersion = listVersion;
                GlobalApplication.app.initdata(mapParam1, "https://www.orders.example/v1/businessmen/list", getContext(), this, -2);
            } else {
                if (result == null) {
                    result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            mapParam1.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
            mapParam1.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
            mapParam1.put("keyword", industry);
            mapParam1.put("lastid", "");
            // Refresh reuses mapParam1 with an empty lastid and sends code -1.
            GlobalApplication.app.initdatas(mapParam1, "https://www.orders.example/v1/businessmen/list", getContext(), this, -1);
        }
    }

    private void resolvedataone(String data, int code) {
        Log.i("jods", "000000vvvvvv " + data);
        // syncTag is freed before the version check, so even a dropped stale reply unlocks later
        // refresh and load-more.
        syncTag = true;
        // Example: initdata sets listVersion to 1, a load-more is sent with loadMoreVersion 1,
        // then industryScreening runs initdata and listVersion becomes 2; the late -2 reply sees 1
        // != 2 and is discarded.
        if (code == -2 && loadMoreVersion != listVersion) {
            return;
        }
        try {
            ResBean bena = new Gson().fromJson(data, ResBean.class);
            // Rows are taken only when the reply code is "000000"; any other code shows the
            // reply's message and keeps the current rows.
            if ("000000".equals(bena.getCode())) {
                List<ResBean.DataBean.ListBean> list = bena.getData().getList();
                // lastid and datasize drive the next reLastdata call.
                lastid = bena.getData().getLastid();
                datasize = list.size();
                // Codes -1 and 0 replace the list while -2 appends; the pull animation is ended
                // here only for a refresh.
                if (code == -1 || code == 0) {
                    if (code == -1) {
                        enterprise_list.onRefreshComplete();
                    }
                    listdata.clear();
                }
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                if (code == -1) {
                    enterprise_list.onRefreshComplete();
                }
                Toast.makeText(getContext(), bena.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // After a parsed reply, an empty list shows the no-data prompt and hides the
            // no-network layout.
            enterprise_list.setEmptyView(no_data_layout);
            if (listdata.size() > 0) {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
            updata(code);
        }
    }

    /**
     * 资源商筛选
     */
    public void industryScreening(String industry) {
        // The new keyword is used by every later request; the first page is reloaded at once.
        this.industry = industry;
        Log.i("jods", ">>>>>>>>>MMMMMMMMM " + industry);
        initdata();
    }
}
