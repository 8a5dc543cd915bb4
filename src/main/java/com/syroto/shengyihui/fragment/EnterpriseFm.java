/*
 * Shows a pull-to-refresh list of companies fetched page by page from a company-list endpoint,
 * filtered by an industry keyword. Every request goes through GlobalApplication.app with a code
 * that resolve uses to route the JSON: 0 for a first load, -1 for a pull refresh and -2 for the
 * next page. lastid carries the paging cursor between requests. resolvedataone rebuilds or extends
 * listdata, which backs the adapter, and toggles the empty, no-data and no-network views, while
 * updata, the other callback, settles the same views. syncTag blocks a new refresh or next-page
 * request until a callback for the previous one arrives.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CompanyDetailsActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.EnterpriseBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterpriseFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    /**
     * Renders listdata and is created in initView, so initView must run before any response
     * reaches notifyDataSetChanged.
     */
    CommonAdapter adapter;
    PullToRefreshListView enterprise_list;
    /**
     * Rows shown by the adapter; results with code 0 or -1 replace them and results with -2 append
     * to them, and the row click position indexes into this list.
     */
    ArrayList<EnterpriseBean.DataBean.ListBean> listdata = new ArrayList<>();
    /**
     * Shared parameter map that reLastdata and redfreshata overwrite key by key before each
     * request; initdata builds its own local map instead.
     */
    HashMap mapParam1 = new HashMap();
    /**
     * Paging cursor taken from each successful response and sent back as lastid; an empty string
     * asks for the first page.
     */
    String lastid = "";
    String keyword = "";
    /**
     * Entry count of the latest successful response; reLastdata asks for another page only when it
     * was 10 or more, so a page of 7 ends paging.
     */
    int datasize = 0;
    View no_internet_layout;
    TextView no_data_prompt, notifydata_bt;
    View no_data_layout;
    /**
     * True when no refresh or next-page request is in flight; cleared before such a request and
     * set again in resolvedataone or updata.
     */
    boolean syncTag = true;
    /**
     * Static, so the end-of-list toast is built once with the application context and reused by
     * every instance on later calls.
     */
    static Toast result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView assigns notifydata_bt and the list fields, so it has to run before the listener
        // line below and before any response arrives.
        View view = initView(inflater, container);

        // Loads the first page with code 0, whose result replaces listdata.
        initdata();
        notifydata_bt.setOnClickListener(this);
        return view;
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.enterprise_fm_layout, container, false);
        enterprise_list = (PullToRefreshListView) view.findViewById(R.id.enterprise_list);
        adapter = new CommonAdapter<EnterpriseBean.DataBean.ListBean>(getContext(), R.layout.enterprise_fm_item, listdata) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder helper, EnterpriseBean.DataBean.ListBean item, int position) {
                helper.setText(R.id.enterprise_companyname, item.getCompanyname());
                // Address and business lines are the string resource label followed by the item's
                // raw value.
                helper.setText(R.id.enterprise_addres, getContext().getResources().getString(R.string.addres) + item.getAddress());
                helper.setText(R.id.enterprise_server, getContext().getResources().getString(R.string.management_server1) + item.getBusiness());
                ImageView res_iv = helper.getView(R.id.res_iv);
                // A missing badge URL hides the badge with INVISIBLE, which keeps its space in the
                // row layout.
                if (TextUtils.isEmpty(item.getBadgeurl())) {
                    res_iv.setVisibility(View.INVISIBLE);
                } else {
                    res_iv.setVisibility(View.VISIBLE);
                    GlobalApplication.imageLoader.displayImage(item.getBadgeurl(), res_iv);
                }
                ImageView enterprise_iv_avar = helper.getView(R.id.enterprise_iv_avar);
                GlobalApplication.imageLoader.displayImage(item.getLogourl(), enterprise_iv_avar);
                TextView company_coumt = helper.getView(R.id.company_coumt);
                String mencountText = item.getMencount() + "位资源商";
                SpannableStringBuilder textSpanned = new SpannableStringBuilder(mencountText);
                // Colours the count plus the one character after it: for a count of 12 the text
                // starts with the two digits, and the span runs from 0 to 3, covering them and the
                // next character.
                textSpanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_cheng2)), 0, item.getMencount().toString().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                company_coumt.setText(textSpanned);
                List<EnterpriseBean.DataBean.ListBean.MenBean> men = item.getMen();
                // Shows at most three member avatars; subList is a view over the first three
                // entries of the item's list.
                if (men.size() > 3) {
                    men = men.subList(0, 3);
                }
                AutoLinearLayout enterprise_iv_list = helper.getView(R.id.enterprise_iv_list);
                // Rows are recycled, so avatars added for an earlier item are removed before this
                // item's are added.
                enterprise_iv_list.removeAllViews();
                if (men.size() > 0) {
                    for (int i = 0; i < men.size(); i++) {
                        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.enterprise_fm_item_gv_item, null);
                        RoundImageView gv_iv_avar = (RoundImageView) view1.findViewById(R.id.gv_iv_avar);
                        GlobalApplication.imageLoader.displayImage(men.get(i).getIconurl(), gv_iv_avar);
                        enterprise_iv_list.addView(view1);
                    }
                } else {
                    // With no members a single default portrait is added, so the strip is not left
                    // empty.
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.enterprise_fm_item_gv_item, null);
                    RoundImageView enterprise_iv_avar1 = (RoundImageView) view1.findViewById(R.id.gv_iv_avar);
                    enterprise_iv_avar1.setImageResource(R.mipmap.resource_headportrait_default);
                    enterprise_iv_list.addView(view1);
                }

                // The adapter position is stored as the view's tag and read back in onClick to
                // find the company in listdata.
                helper.setTag(R.id.members_head, position);
                helper.setOnClickListener(R.id.members_head, EnterpriseFm.this);
            }

            @Override
            public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                // Scales each newly inflated row for the screen through the autolayout library,
                // once per holder.
                AutoUtils.autoSize(itemView);
            }
        };
        no_internet_layout = view.findViewById(R.id.no_internet_layout);
        no_data_prompt = (TextView) view.findViewById(R.id.no_data_prompt);
        notifydata_bt = (TextView) view.findViewById(R.id.notifydata_bt);
        no_data_layout = view.findViewById(R.id.no_data_layout);
        // The list reports reaching its last item, which leads to the next page, and
        // pull-to-refresh, which leads to the first page again.
        enterprise_list.setOnLastItemVisibleListener(this);
        enterprise_list.setOnRefreshListener(this);
        enterprise_list.setAdapter(adapter);
        // The shared empty layout gets the company-specific prompt text and top icon.
        no_data_prompt.setText("未有相关企业信息");
        no_data_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.resource_enterprise_lack, 0, 0);

        return view;
    }

    private void initdata() {
        // A fresh local map with an empty lastid requests the first page; the field of the same
        // name is left unchanged.
        HashMap mapParam1 = new HashMap();
        mapParam1.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam1.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam1.put("lastid", "");
        mapParam1.put("keyword", keyword);
        GlobalApplication.app.initdata(mapParam1, "https://www.app-server.example/v1/businesscompany/list", getContext(), this, 0);
    }

    /**
     * Stores the chosen industry name and reloads from the first page, so the old results are
     * replaced once the response arrives; later refresh and page requests send the same keyword.
     */
    public void industryScreening(String keyword) {
        this.keyword = keyword;
        Log.i("jods", ">>>>>>>>>MMMMMMMMM " + keyword);
       initdata();
    }

    @Override
    public void resolve(String json, int CODE) {
        switch (CODE) {//根据返回码选择数据解析方式
            // All three list request codes share one parser, which uses the code to choose between
            // replacing and appending; other codes are ignored.
            case -2:
            case -1:
            case 0:
                resolvedataone(json, CODE);
                break;
        }
    }

    @Override
    public void updata(int code) {
        // Releases the request guard and stops the refresh indicator, so a later pull or scroll
        // can request again.
        syncTag = true;
        enterprise_list.onRefreshComplete();
        enterprise_list.setEmptyView(no_data_layout);
        // With rows already shown both overlays are hidden; with none, the no-network layout is
        // shown rather than the no-data prompt.
        if (listdata.size() > 0) {
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
        }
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
            case R.id.members_head:
                // The tag set in convert indexes listdata, the same list the adapter draws, so the
                // clicked row maps to its company.
                int position = (int) v.getTag();
                Intent intent = new Intent(getContext(), CompanyDetailsActivity.class);
                intent.putExtra("companyid", listdata.get(position).getCompanyid());
                intent.putExtra("companyname", listdata.get(position).getCompanyname());
                startActivity(intent);
                break;
            // The retry button reloads the first page.
            case R.id.notifydata_bt:
                initdata();
                break;

        }

    }

    private void reLastdata() {
        // Ignored while another refresh or page request is outstanding.
        if (syncTag) {
            if (datasize >= 10) {
                // The guard is cleared before the request, so repeated last-item events send no
                // duplicate request.
                syncTag = false;
                // Stamps the loading layout with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                enterprise_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam1.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam1.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                // Sends the cursor from the last response to continue after it; code -2 makes
                // resolvedataone append.
                mapParam1.put("lastid", lastid);
                mapParam1.put("keyword", keyword);
                GlobalApplication.app.initdata(mapParam1, "https://www.app-server.example/v1/businesscompany/list", getContext(), this, -2);
            } else {
                // The last page held fewer than 10 entries, so no request is sent and only the
                // shared toast is shown, created on first use.
                if (result == null) {
                    result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }

        }
    }

    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            // Resetting the cursor asks for the first page again; code -1 makes resolvedataone
            // clear the list and stop the refresh indicator.
            lastid = "";
            mapParam1.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
            mapParam1.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
            mapParam1.put("lastid", lastid);
            mapParam1.put("keyword", keyword);
            GlobalApplication.app.initdatas(mapParam1, "https://www.app-server.example/v1/businesscompany/list", getContext(), this, -1);
        }
    }

    private void resolvedataone(String json, int code) {
        Log.i("jods", "000000vvvvvv " + json);
        // The guard is re-enabled before parsing, so a parse failure still leaves requests open.
        syncTag = true;
        // Only the pull-refresh code stops the refresh indicator here.
        if (code == -1) {
            enterprise_list.onRefreshComplete();
        }
        try {
            EnterpriseBean enterpriseBean = new Gson().fromJson(json, EnterpriseBean.class);
            if ("000000".equals(enterpriseBean.getCode())) {
                List<EnterpriseBean.DataBean.ListBean> list = enterpriseBean.getData().getList();
                // Cursor and count update on every successful response, empty ones included: an
                // empty page sets datasize to 0, which stops further paging.
                lastid = enterpriseBean.getData().getLastid();
                datasize = list.size();
                // Codes 0 and -1 replace the list and -2 appends to it, so 10 rows plus a next
                // page of 10 gives 20.
                if (code == -1 || code == 0) {
                    listdata.clear();
                }
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // A non-success code leaves the list untouched and shows the server message.
                Toast.makeText(getContext(), enterpriseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Unlike updata, an empty list here shows the no-data prompt and hides the no-network
            // layout.
            enterprise_list.setEmptyView(no_data_layout);
            if (listdata.size() > 0) {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Malformed JSON or a missing data block is only logged, and the list and overlays
            // stay as they were.
            Log.i("jods", e.toString());
        }
    }
}
