/*
 * Shows a pull-to-refresh list of users for one relationship kind chosen by `type` (friends,
 * follows or fans), loaded from the myfriends endpoint, and copies the three totals from each
 * response into counters owned by the host activity. onResume calls initData, whose response
 * (request code 0) replaces the list; pulling down sends code -1 to replace it and reaching the
 * last row sends code -2 to append the page after `startindex`. Every response comes back through
 * resolve, which routes it by request code. In fans mode each row's button sends a follow request
 * (code 1) whose success marks that row as followed. updata reopens the request gate and shows the
 * no-network layout when nothing is loaded.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.AttentionActivity;
import com.syroto.shengyihui.activity.OtherInfoActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.MyFriendsBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansFm extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, ResolveData {
    private Context context;
    private PullToRefreshListView collect_list;
    /**
     * The adapter is built with this same list object, so clear and addAll here change what the
     * list view shows once notifyDataSetChanged is called.
     */
    private ArrayList<MyFriendsBean.DataBean.ListBean> listdata = new ArrayList<>();
    /**
     * Paging cursor taken from the last list response and sent as "startindex" on a page load;
     * first loads and refreshes send an empty string instead.
     */
    private String startindex = "";
    /**
     * One parameter map is reused by every list request, and each sender rewrites all four keys
     * before sending, so no value from an earlier request leaks into the next.
     */
    HashMap<String, String> mapParam = new HashMap<>();
    /**
     * Gate that lets only one refresh or page load run at a time. It is cleared when a request is
     * sent and set back to true when a page response arrives in redfretow or in updata. initData
     * never reads or clears it.
     */
    boolean syncTag = true;
    TextView notifydata_bt, no_data_prompt, to_jiazai;
    View no_internet_layout, business_friend_btn, viewFollow;
    /**
     * Row count of the last page received; reLastdata asks for another page only when it is at
     * least 10, so a page of 7 rows ends paging.
     */
    int odatasize = 0;
    /**
     * Index of the row whose follow request is in flight; resolvetow marks followItem, the item
     * at that index when the request was sent, as followed.
     */
    int positionitem;
    MyFriendsBean.DataBean.ListBean followItem;
    int type = 1;//1好友，2关注，3粉丝
    /**
     * Static, so one Toast is shared across instances and repeated end-of-list hits show the same
     * toast again instead of making a new one each time.
     */
    static Toast result = null;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private FollowUserListAdapter adapter;
    private TextView followN, friedsN, fansN;

    /**
     * First load of the current type with an empty cursor; the response arrives as request code 0
     * and goes to resolvedataone. The stored user id and token are read through getContext(),
     * while the passed context goes only to the request.
     */
    public void initData(Context context) {
        mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("startindex", "");
        mapParam.put("type", "" + type);
        GlobalApplication.app.initdata(mapParam, "https://app.example/v1/connect/myfriends", context, this, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // These counters are looked up in the host activity's layout, not in the inflated fragment
        // view, so they exist only if the activity provides these ids.
        followN = (TextView) getActivity().findViewById(R.id.followN);
        friedsN = (TextView) getActivity().findViewById(R.id.friedsN);
        fansN = (TextView) getActivity().findViewById(R.id.fansN);
        View mView = inflater.inflate(R.layout.fm_friend_list, container, false);
        collect_list = (PullToRefreshListView) mView.findViewById(R.id.fm_lv_list);
        business_friend_btn = mView.findViewById(R.id.business_friend_btn);
        business_friend_btn.setVisibility(View.GONE);
        adapter = new FansFm.FollowUserListAdapter(listdata, getContext());
        collect_list.setAdapter(adapter);
        collect_list.setOnLastItemVisibleListener(FansFm.this);
        collect_list.setOnRefreshListener(FansFm.this);
        collect_list.setOnItemClickListener(FansFm.this);
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        //无网状态的布局
        no_internet_layout = mView.findViewById(R.id.no_internet_layout);
        //重新加载网络请求的按钮
        notifydata_bt = (TextView) mView.findViewById(R.id.notifydata_bt);
        //没有任何数据时候的提示信息
        no_data_prompt = (TextView) mView.findViewById(R.id.no_data_prompt);
        to_jiazai = (TextView) mView.findViewById(R.id.to_jiazai);
        notifydata_bt.setOnClickListener(this);
        to_jiazai.setOnClickListener(this);
        // setOnScrollListener keeps only the last listener, so this one takes effect and image
        // loading pauses during both scrolling and flinging.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, true, true));
        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), OtherInfoActivity.class);
        // The pull-to-refresh list reports positions with its header row counted, so position 1 is
        // the first entry of listdata.
        intent.putExtra("otheruserid", listdata.get(position - 1).getUserid());
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    /**
     * A refresh starts over from the first page: the cursor is sent empty and code -1 tells
     * redfretow to clear the list before adding the rows.
     */
    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
            mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
            mapParam.put("type", "" + type);
            mapParam.put("startindex", "");
            GlobalApplication.app.initdatas(mapParam, "https://app.example/v1/connect/myfriends", context, this, -1);
        }
    }

    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    /**
     * Example: after a first page of 10 rows, odatasize is 10, so reaching the bottom sends code
     * -2 with the saved cursor; after a page of 4 rows, the next bottom hit only shows the
     * end-of-data toast.
     */
    private void reLastdata() {
        if (syncTag) {
            if (odatasize >= 10) {
                syncTag = false;
                // The pull-to-refresh header's last-updated label is set to the current date and
                // time, abbreviated.
                String lastUpdate = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                collect_list.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdate);
                mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                mapParam.put("type", "" + type);
                mapParam.put("startindex", startindex);
                GlobalApplication.app.initdata(mapParam, "https://app.example/v1/connect/myfriends", context, this, -2);
            } else {
                if (result == null) {
                    // The toast is built once on the application context, so the shared instance
                    // does not hold on to this fragment's activity.
                    result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    @Override
    public void resolve(String json, int requestCode) {
        Log.i("jods", "sssss" + json);
        // Codes 0, -1 and -2 come from list requests and 1 from a follow request; code 2 from the
        // read-marking request in onResume matches no case and is ignored.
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notifydata_bt:
                initData(context);
                break;
            // The empty-state action opens the contacts screen for friends (type 1) and the
            // follow-recommendation screen for follows (type 2); in fans mode it does nothing, and
            // the resolve methods hide it for type 3.
            case R.id.to_jiazai:
                Intent intent = new Intent(getContext(), Contacts_Activity.class);
                if (type == 1)
                    startActivity(intent);
                if (type == 2) {
                    // The same intent is retargeted with setClass, so only one intent object is
                    // built whichever screen opens.
                    intent.setClass(getContext(), AttentionActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Handles the follow response. The clicked button is made clickable again before parsing, so
     * it is restored even when the code is not "000000" or parsing throws.
     */
    private void resolvetow(String json, int requestCode) {
        if (viewFollow != null)
            viewFollow.setClickable(true);
        try {
            FollowBean fb = new Gson().fromJson(json, FollowBean.class);
            if ("000000".equals(fb.getCode())) {
                // followItem is the row captured when the button was clicked, so the right entry
                // is marked even if the list was reloaded meanwhile; getView then draws it as a
                // grey mutual-follow label.
                followItem.setIsfocus("1");
                adapter.notifyDataSetChanged();
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    if (type == 3)
                        to_jiazai.setVisibility(View.GONE);
                    else {
                        if (type == 2)
                            to_jiazai.setText("推荐关注");
                        to_jiazai.setVisibility(View.VISIBLE);
                    }
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                    to_jiazai.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getContext(), fb.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }


    /**
     * Handles the first load: replaces the rows, totals and cursor. It neither reopens syncTag nor
     * stops the refresh animation, because initData does not start either.
     */
    private void resolvedataone(String json) {
        try {
            MyFriendsBean fb = new Gson().fromJson(json, MyFriendsBean.class);
            if ("000000".equals(fb.getCode())) {
                listdata.clear();
                followN.setText(fb.getData().getFollows());
                friedsN.setText(fb.getData().getFriends());
                fansN.setText(fb.getData().getFans());
                List<MyFriendsBean.DataBean.ListBean> list = fb.getData().getList();
                startindex = fb.getData().getStartindex();
                odatasize = list.size();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                // An empty result shows the no-data prompt; the follows tab relabels the action
                // button as recommendations, and the fans tab hides it.
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    if (type == 3)
                        to_jiazai.setVisibility(View.GONE);
                    else {
                        if (type == 2)
                            to_jiazai.setText("推荐关注");
                        to_jiazai.setVisibility(View.VISIBLE);
                    }
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                    to_jiazai.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getContext(), fb.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * Handles refresh (-1) and page load (-2). Only -1 clears the list, so a page load of 4 rows
     * onto 10 existing rows gives 14 rows and sets odatasize to 4.
     */
    private void redfretow(String json, int requestCode) {
        try {
            MyFriendsBean fb = new Gson().fromJson(json, MyFriendsBean.class);
            if ("000000".equals(fb.getCode())) {
                if (requestCode == -1)
                    listdata.clear();
                // The gate is reopened on every path out of this method, including a bad code and
                // a parse exception, so a failed response cannot block later refreshes or page
                // loads.
                syncTag = true;
                List<MyFriendsBean.DataBean.ListBean> list = fb.getData().getList();
                startindex = fb.getData().getStartindex();
                followN.setText(fb.getData().getFollows());
                friedsN.setText(fb.getData().getFriends());
                fansN.setText(fb.getData().getFans());
                odatasize = list.size();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                // Stops the pull-to-refresh spinner for both request codes.
                collect_list.onRefreshComplete();
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    // Only refresh and page-load responses set this prompt text; the other paths
                    // show whatever text the layout already holds.
                    no_data_prompt.setText("亲，暂时还没有相关的记录哟~");
                    if (type == 3)
                        to_jiazai.setVisibility(View.GONE);
                    else {
                        if (type == 2)
                            to_jiazai.setText("推荐关注");
                        to_jiazai.setVisibility(View.VISIBLE);
                    }
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                }
            } else {
                syncTag = true;
                collect_list.onRefreshComplete();
                Toast.makeText(getContext(), fb.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            syncTag = true;
            collect_list.onRefreshComplete();
            Log.i("jods", e.toString());
        }
    }

    /**
     * Row adapter drawing each user with a follow button. getItem returns null and getItemId
     * returns 0, so callers such as onItemClick read rows from listdata directly.
     */
    public class FollowUserListAdapter extends BaseAdapter implements View.OnClickListener {
        ArrayList<MyFriendsBean.DataBean.ListBean> listdata;
        Context context;

        public FollowUserListAdapter(ArrayList<MyFriendsBean.DataBean.ListBean> listdata, Context context) {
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
            Holder vh = null;
            // View-holder pattern: child views are looked up once per inflated row and kept in the
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                vh = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.friend_layout, parent, false);
                vh.friend_item_avar = (RoundImageView) convertView.findViewById(R.id.friend_item_avar);
                vh.friend_item_tvName = (TextView) convertView.findViewById(R.id.friend_item_tvName);
                vh.friend_item_job = (TextView) convertView.findViewById(R.id.friend_item_job);
                vh.friend_item_ImgisFollow = (TextView) convertView.findViewById(R.id.friend_item_ImgisFollow);
                vh.item_companyname = (TextView) convertView.findViewById(R.id.item_companyname);
                convertView.setTag(vh);
            } else {
                vh = (Holder) convertView.getTag();
            }
            // The default avatar is set first so a recycled row does not show the previous user's
            // picture while the new one loads.
            vh.friend_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(listdata.get(position).getIconurl(), vh.friend_item_avar, GlobalApplication.options);
            // An isfocus of "1" draws a grey label that reads "mutual follow" for friends and fans
            // and "followed" for follows; any other value draws the blue "+ follow" button.
            if ("1".equals(listdata.get(position).getIsfocus())) {
                if (type == 1)
                    vh.friend_item_ImgisFollow.setText("互相关注");
                if (type == 2)
                    vh.friend_item_ImgisFollow.setText("已关注");
                if (type == 3)
                    vh.friend_item_ImgisFollow.setText("互相关注");
                vh.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                vh.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
            } else {
                vh.friend_item_ImgisFollow.setText("+ 关注");
                vh.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_lan);
                vh.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_title));
            }
            if (type == 1)
                vh.friend_item_ImgisFollow.setVisibility(View.GONE);
            // Both branches store the row position as the tag, which the click handler reads to
            // find the row to follow.
            if (vh.friend_item_ImgisFollow.getText().toString().equals("互相关注"))
                vh.friend_item_ImgisFollow.setTag(position);
            else {
                vh.friend_item_ImgisFollow.setTag(position);
            }
            // A final copy of the button, because the anonymous listener below can only capture
            // final locals.
            final TextView friend_item_ImgisFollow2 = vh.friend_item_ImgisFollow;
            vh.friend_item_ImgisFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only fans mode sends a follow request, and only for rows not yet shown as
                    // mutual. The button is made unclickable until resolvetow or updata re-enables
                    // it, which blocks duplicate requests.
                    if (type == 3) {
                        if (!friend_item_ImgisFollow2.getText().toString().equals("互相关注")) {
                            viewFollow = v;
                            viewFollow.setClickable(false);
                            positionitem = (Integer) v.getTag();
                            followItem = listdata.get(positionitem);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("userid", SPUtils.get(context, MyContains.USER_ID, ""));
                            map.put("token", SPUtils.get(context, MyContains.TOKEN, ""));
                            map.put("followuserid", listdata.get(positionitem).getUserid());
                            // The response comes back with request code 1 and goes to resolvetow.
                            GlobalApplication.app.initdata(map, "https://app.example/user/followUser", context, FansFm.this, 1);
                        }
                    }
                }
            });
            vh.friend_item_tvName.setText(listdata.get(position).getUsername());
            vh.friend_item_job.setText(listdata.get(position).getJob());
            vh.item_companyname.setText(listdata.get(position).getCompanyname());
            return convertView;
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

        private class Holder {
            RoundImageView friend_item_avar;
            TextView friend_item_tvName, friend_item_job, item_companyname;
            TextView friend_item_ImgisFollow;
        }
    }

    /**
     * The list is reloaded each time the fragment resumes, so changes made on other screens show
     * up.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData(context);
        if (type == 1) {
            // On the friends tab, the friend message module is marked read on the server with the
            // last message id stored locally.
            GlobalApplication.app.savemsg("tab_mine", "friend");
            GlobalApplication.app.savemsg("connection", "friend");
            GlobalApplication.app.savemsg("my_friend", "friend");
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
            map.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
            map.put("modulekey", "friend");
            // The stored friend summary is kept as JSON under the key "friend"; Gson returns null
            // for the empty default, so lastid is then sent empty.
            AllMsgBean.DataBean.ConnectionBean connectionBean = new Gson().fromJson(SPUtils.get(getContext(), "friend", ""), AllMsgBean.DataBean.ConnectionBean.class);
            if (connectionBean == null) {
                map.put("lastid", "");
            } else {
                map.put("lastid", connectionBean.getLastid());
            }
            GlobalApplication.app.initdata(map, "https://app.example/v1/msg/setMsgRead", getContext(), this, 2);
            if (connectionBean != null) {
                // The unread count is cleared locally as soon as the request is sent, without
                // waiting for its response.
                connectionBean.setCount("0");
                SPUtils.set(getContext(), "friend", new Gson().toJson(connectionBean));
            }
        }
    }

    /**
     * Restores interactive state after a request: re-enables the follow button, reopens the gate
     * and stops the refresh spinner. With no rows loaded the no-network layout and its reload
     * button are shown; otherwise the existing rows stay visible.
     */
    @Override
    public void updata(int requestCode) {
        if (viewFollow != null)
            viewFollow.setClickable(true);
        syncTag = true;
        collect_list.onRefreshComplete();
        if (listdata.size() == 0) {
            collect_list.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
            to_jiazai.setVisibility(View.GONE);
        } else {
            collect_list.setVisibility(View.VISIBLE);
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
            to_jiazai.setVisibility(View.GONE);
        }
    }

}
