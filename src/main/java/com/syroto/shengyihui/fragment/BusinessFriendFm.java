/*
 * Shows a pull-to-refresh list of recommended users, with two header rows (a search entry and
 * shortcut items) and a floating copy of the search bar that appears once the list scrolls. The
 * first load goes out with request code 0, a pull-down with -1 and reaching the last row with -2.
 * A follow tap in the adapter goes out with code 1. Replies come back through resolve, which
 * dispatches on the code, while updata resets the pending-request flags and picks the empty or
 * no-network layout. syncTag allows one refresh or page request at a time, and
 * followItem/viewFollow allow one follow request at a time. onResume reads a stored count to set
 * the badge on both shortcut copies.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.MyFriendActivity;
import com.syroto.shengyihui.activity.OtherInfoActivity;
import com.syroto.shengyihui.activity.SerachUserActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.RecommendedBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFriendFm extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, ResolveData, View.OnClickListener {
    private PullToRefreshListView collect_list;
    private FollowListAdapter adapter;
    private ArrayList<RecommendedBean.DataBean.ListBean> listdata = new ArrayList<>();
    private Context context;
    /**
     * Paging cursor taken from each successful list reply and sent with the next page request;
     * first load and pull-down refresh send an empty value instead.
     */
    private String startindex = "";
    /**
     * Shared by every list request and overwritten field by field before each send; follow
     * requests build their own map.
     */
    HashMap<String, String> mapParam = new HashMap<>();
    boolean syncTag = true;
    /**
     * Size of the most recently received page; reLastdata asks for another page only when it is at
     * least 10, so a short page is treated as the end of the list.
     */
    int odatasize = 0;
    /**
     * Kept after first use so repeated end-of-list hits show the same toast instead of creating a
     * new one each time.
     */
    Toast result = null;
    int positionitem;
    /**
     * The follow button being waited on; it is disabled while the request runs and re-enabled in
     * resolvetow or updata.
     */
    View viewFollow;
    RecommendedBean.DataBean.ListBean followItem;

    View headView, no_internet_layout;
    TextView no_data_prompt, notifydata_bt;
    //头部
    TextView search_edit, search_edit0;
    View my_friend_item1, my_friend_item2, centre_sousuo;
    BGABadgeImageView my_friend_item1_iv, item1_iv;
    View business_friend_btn, sousuo, item1, item2;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fm_friend_list, container, false);
        // Search label inside the floating bar, distinct from search_edit in the list header; both
        // get the same text below.
        search_edit0 = (TextView) view.findViewById(R.id.business_friend_btn).findViewById(R.id.search_edit);
        collect_list = (PullToRefreshListView) view.findViewById(R.id.fm_lv_list);
        business_friend_btn = view.findViewById(R.id.business_friend_btn);
        sousuo = business_friend_btn.findViewById(R.id.centre_sousuo);
        item1 = business_friend_btn.findViewById(R.id.my_friend_item1);
        item2 = business_friend_btn.findViewById(R.id.my_friend_item2);
        item1_iv = (BGABadgeImageView) business_friend_btn.findViewById(R.id.my_friend_item1_iv);
        business_friend_btn.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        // The adapter holds this same listdata object, so the reply handlers only need to change
        // listdata and call notifyDataSetChanged.
        adapter = new FollowListAdapter(listdata, getContext());
        ListView listView = collect_list.getRefreshableView();
        headView = LayoutInflater.from(context).inflate(R.layout.business_friend_headview, container, false);
        search_edit = (TextView) headView.findViewById(R.id.search_edit);
        search_edit.setText(getContext().getString(R.string.i19_friend_search));
        search_edit0.setText(getContext().getString(R.string.i19_friend_search));

        my_friend_item1 = headView.findViewById(R.id.my_friend_item1);
        my_friend_item2 = headView.findViewById(R.id.my_friend_item2);
        my_friend_item1_iv = (BGABadgeImageView) headView.findViewById(R.id.my_friend_item1_iv);
        centre_sousuo = headView.findViewById(R.id.centre_sousuo);
        headView.setOnClickListener(this);
        my_friend_item1.setOnClickListener(this);
        my_friend_item2.setOnClickListener(this);
        centre_sousuo.setOnClickListener(this);

        View headView3 = LayoutInflater.from(context).inflate(R.layout.business_friend_headview2, container, false);
        headView3.setOnClickListener(this);
        // Headers are added before the adapter is set, since older ListView versions reject
        // addHeaderView after setAdapter; these header rows shift every data row's position.
        listView.addHeaderView(headView);
        listView.addHeaderView(headView3);
        collect_list.setAdapter(adapter);
        collect_list.setOnLastItemVisibleListener(this);
        collect_list.setOnRefreshListener(this);
        collect_list.setOnItemClickListener(this);
        initData(context);
        no_internet_layout = view.findViewById(R.id.no_internet_layout);
        notifydata_bt = (TextView) view.findViewById(R.id.notifydata_bt);
        no_data_prompt = (TextView) view.findViewById(R.id.no_data_prompt);
        // Retry reruns the first-load request, whose reply goes to resolvedataone, which appends
        // to listdata without clearing it.
        notifydata_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(context);
            }
        });
        // PauseOnScrollListener pauses image loading while scrolling and flinging (the two true
        // flags) and forwards scroll events to the inner listener.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //列表头部滚出后显示悬浮的搜索栏
                if (firstVisibleItem < 1) {
                    business_friend_btn.setVisibility(View.GONE);
                } else if (firstVisibleItem >= 1) {
                    business_friend_btn.setVisibility(View.VISIBLE);
                }
            }
        }));
        return view;
    }

    public void cincklayout(View view) {

    }

    /**
     * First-load request with code 0 and an empty cursor; unlike redfreshata it neither checks nor
     * clears syncTag, and it goes through initdata rather than initdatas.
     */
    public void initData(Context context) {
        mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("startindex", "");
        mapParam.put("type", "0");
        GlobalApplication.app.initdata(mapParam, "https://ios.app.example/v1/connect/recommended", context, this, 0);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    /**
     * 列表数据加载
     */
    private void reLastdata() {
        // syncTag allows one list request in flight at a time. It is cleared when a refresh or
        // page request goes out, and set again in redfretow when the reply arrives or in updata.
        if (syncTag) {
            // Example: a 10-item page leaves odatasize at 10 and another page is requested; a
            // 7-item page leaves 7 and only the end-of-list toast is shown.
            if (odatasize >= 10) {
                syncTag = false;
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                collect_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                mapParam.put("startindex", startindex);
                mapParam.put("type", "0");
                // Code -2 routes the reply to redfretow in append mode, with the cursor from the
                // previous reply.
                GlobalApplication.app.initdata(mapParam, "https://ios.app.example/v1/connect/recommended", context, this, -2);
                Log.i("jods", "000000-1 " + odatasize);
            } else {
                if (result == null) {
                    result = Toast.makeText(getContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
                Log.i("jods", "0000000 " + odatasize);
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    /**
     * Caches a row's subviews in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class Holder {
        RoundImageView friend_item_avar;
        TextView friend_item_tvName;
        //职业
        TextView friend_item_job;
        //是关注
        TextView friend_item_ImgisFollow;
        TextView item_companyname;
    }

    /**
     * 关注商意人
     */
    public class FollowListAdapter extends BaseAdapter implements View.OnClickListener {
        ArrayList<RecommendedBean.DataBean.ListBean> listdata;
        Context context;

        public FollowListAdapter(ArrayList<RecommendedBean.DataBean.ListBean> listdata, Context context) {
            this.listdata = listdata;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.friend_layout, parent, false);
                holder.friend_item_avar = (RoundImageView) convertView.findViewById(R.id.friend_item_avar);
                holder.friend_item_tvName = (TextView) convertView.findViewById(R.id.friend_item_tvName);
                holder.friend_item_job = (TextView) convertView.findViewById(R.id.friend_item_job);
                holder.friend_item_ImgisFollow = (TextView) convertView.findViewById(R.id.friend_item_ImgisFollow);
                holder.item_companyname = (TextView) convertView.findViewById(R.id.item_companyname);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Reset to the default avatar before the asynchronous load, so a recycled row does not
            // keep showing the previous user's image while the new one loads.
            holder.friend_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(listdata.get(position).getIconurl(), holder.friend_item_avar, GlobalApplication.options);
            // Only "1" shows the followed style; any other value, null included, shows the follow
            // button, yet onClick sends a request only when the value is exactly "0".
            if ("1".equals(listdata.get(position).getIsfocus())) {
                holder.friend_item_ImgisFollow.setText("已关注");
                holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
            } else {
                holder.friend_item_ImgisFollow.setText("+关注");
                holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_lan);
                holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_title));
            }
            // The tag holds the adapter position, which has no header offset, so onClick can index
            // listdata with it directly.
            holder.friend_item_ImgisFollow.setTag(position);
            holder.friend_item_ImgisFollow.setOnClickListener(this);
            holder.friend_item_tvName.setText(listdata.get(position).getUsername());
            holder.friend_item_job.setText(listdata.get(position).getJob());
            holder.item_companyname.setText(listdata.get(position).getCompanyname());
            return convertView;
        }

        @Override
        public void onClick(View view) {
            Map<String, String> map;
            switch (view.getId()) {
                case R.id.friend_item_ImgisFollow:
                    positionitem = (int) view.getTag();
                    // The request goes out only when no follow is pending and this user is not yet
                    // followed; otherwise the tap does nothing.
                    if (followItem == null && "0".equals(listdata.get(positionitem).getIsfocus())) {
                        // followItem and viewFollow hold a single pending follow. A tap on
                        // another row is ignored until the reply arrives.
                        followItem = listdata.get(positionitem);
                        viewFollow = view;
                        viewFollow.setClickable(false);
                        map = new HashMap<String, String>();
                        map.put("userid", SPUtils.get(context, MyContains.USER_ID, ""));
                        map.put("token", SPUtils.get(context, MyContains.TOKEN, ""));
                        map.put("followuserid", listdata.get(positionitem).getUserid());
                        // Code 1 sends the reply to resolvetow, with the fragment itself as the
                        // callback.
                        GlobalApplication.app.initdata(map, "https://ios.app.example/user/followUser", context, BusinessFriendFm.this, 1);
                    }
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 点击关注人列表
     */


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intentinfo = new Intent(getContext(), OtherInfoActivity.class);
        // Position counts the rows ahead of the data, so subtracting 3 maps it back to a listdata
        // index; tapping one of those rows gives a negative index.
        intentinfo.putExtra("otheruserid", listdata.get(position - 3).getUserid());
        startActivity(intentinfo);
    }

    @Override
    public void resolve(String json, int requestCode) {
        Log.i("jods", "sssss" + json);
        // 0 is first load, -1 and -2 are refresh and next page, and 1 is a follow request; other
        // codes are ignored.
        switch (requestCode) {
            case 0:
                resolvedataone(json);
                break;
            case -1:
            case -2:
                redfretow(json, requestCode);
                break;
            case 1:
                resolvetow(json, requestCode);
                break;
            default:
                break;
        }

    }

    /**
     * 下拉刷新和加载更多的数据处理
     *
     * @param json
     * @param requestCode -1下拉刷新，清空原有数据
     *                    -2加载更多
     */
    private void redfretow(String json, int requestCode) {
        try {
            RecommendedBean fllowBean = new Gson().fromJson(json, RecommendedBean.class);
            if ("000000".equals(fllowBean.getCode())) {
                if (requestCode == -1) {
                    // A refresh replaces the whole list, so the old rows are cleared only after a
                    // successful code and before the new page is appended.
                    listdata.clear();
                }
                // syncTag is set back and onRefreshComplete called on the success, error-code and
                // exception paths alike, so the next request is unblocked and the pull indicator
                // is dismissed.
                syncTag = true;
                List<RecommendedBean.DataBean.ListBean> fdataTmp;
                fdataTmp = fllowBean.getData().getList();
                startindex = fllowBean.getData().getStartindex();
                // Recorded for reLastdata's end-of-list check.
                odatasize = fdataTmp.size();
                listdata.addAll(fdataTmp);
                adapter.notifyDataSetChanged();
                collect_list.onRefreshComplete();
                // An empty list after a successful reply shows the no-data prompt with its text
                // and hides the list.
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    no_data_prompt.setText("亲，暂时还没有相关的记录哟~");
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                }
            } else {
                syncTag = true;
                collect_list.onRefreshComplete();
                Toast.makeText(getContext(), fllowBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parse errors and null data or list fields land here; the list is left as it was.
            syncTag = true;
            collect_list.onRefreshComplete();
            Log.i("jods", e.toString());
        }
    }

    /**
     * 第一次进入页面加载
     *
     * @param json 所有数据
     */
    private void resolvedataone(String json) {
        // Unlike redfretow, this touches neither syncTag nor the pull indicator, and it makes the
        // first header visible.
        try {
            RecommendedBean fllowBean = new Gson().fromJson(json, RecommendedBean.class);
            if ("000000".equals(fllowBean.getCode())) {
                List<RecommendedBean.DataBean.ListBean> fdataTmp;
                fdataTmp = fllowBean.getData().getList();
                startindex = fllowBean.getData().getStartindex();
                odatasize = fdataTmp.size();
                listdata.addAll(fdataTmp);
                headView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    // The no-data prompt is shown without setting its text here, and the message
                    // goes out as a toast instead.
                    Toast.makeText(getContext(), "亲，暂时还没有相关的记录哟~", Toast.LENGTH_SHORT).show();
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getContext(), fllowBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    private void resolvetow(String json, int requestCode) {
        // The button is re-enabled and followItem cleared before parsing, so the guard is lifted
        // even when the reply fails or cannot be parsed.
        if (viewFollow != null) {
            viewFollow.setClickable(true);
        }
        // The pending row is captured locally so followItem can be cleared at once, while the
        // captured row still gets its new follow state.
        RecommendedBean.DataBean.ListBean item = followItem;
        followItem = null;
        FollowBean fllowBean = new Gson().fromJson(json, FollowBean.class);
        if ("000000".equals(fllowBean.getCode())) {
            //变化为关注状态
            if (item != null) {
                // Changes the row object in place; if a refresh has replaced listdata meanwhile,
                // the object is no longer shown and the change has no visible effect.
                item.setIsfocus("1");
            }
            adapter.notifyDataSetChanged();
            if (listdata.size() == 0) {
                collect_list.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
                no_data_prompt.setText("亲，暂时还没有相关的记录哟~");
            } else {
                collect_list.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getContext(), fllowBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int requestCode) {
        if (viewFollow != null) {
            viewFollow.setClickable(true);
        }
        if (requestCode == 1) {
            followItem = null;
        }
        syncTag = true;
        collect_list.onRefreshComplete();
        // With no rows at all, the no-network layout is shown; otherwise the existing rows stay
        // visible.
        if (listdata.size() == 0) {
            collect_list.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
        } else {
            collect_list.setVisibility(View.VISIBLE);
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * Sent only when no list request is pending; a pull made while a page request runs sends
     * nothing, and the indicator stays until that reply's handler calls onRefreshComplete.
     */
    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
            mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
            mapParam.put("startindex", "");
            mapParam.put("type", "0");
            // Unlike the other list requests, this goes through initdatas, with code -1 so
            // redfretow clears the list first.
            GlobalApplication.app.initdatas(mapParam, "https://ios.app.example/v1/connect/recommended", context, this, -1);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case overwrites the target class with setClass; clicks on the headers or the
        // floating bar itself fall to default and start nothing.
        Intent intent = new Intent(getContext(), Contacts_Activity.class);
        switch (v.getId()) {
            case R.id.centre_sousuo:
                intent.setClass(getContext(), SerachUserActivity.class);
                startActivity(intent);
                break;
            case R.id.my_friend_item1:
                intent.setClass(getContext(), MyFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.my_friend_item2:
                intent.setClass(getContext(), Contacts_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gson returns null for the empty default string, so a missing entry is treated as a count
        // of "0".
        AllMsgBean.DataBean.ConnectionBean msgBean = new Gson().fromJson(SPUtils.get(getContext(), "my_friend", ""), AllMsgBean.DataBean.ConnectionBean.class);
        String count = msgBean == null ? "0" : msgBean.getCount();
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            String msg;
            Integer arg = Integer.parseInt(count);
            // Example: a stored count of "150" shows "...", while "7" shows "7"; parseInt throws
            // on a count that is not a number.
            if (arg > 99) {
                msg = "...";
            } else {
                msg = arg + "";
            }
            //小红点数据
            item1_iv.showTextBadge(msg);
            my_friend_item1_iv.showTextBadge(msg);
        } else {
            // Both badge copies are cleared and hidden together so the header and the floating bar
            // stay in step.
            item1_iv.showTextBadge("");
            my_friend_item1_iv.showTextBadge("");
            my_friend_item1_iv.hiddenBadge();
            item1_iv.hiddenBadge();
        }
    }
}
