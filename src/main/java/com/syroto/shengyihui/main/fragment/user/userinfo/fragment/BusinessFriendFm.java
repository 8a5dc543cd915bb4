/*
 * Shows a paged, pull-to-refresh list of recommended users fetched from the connect/recommended
 * endpoint, with two header rows above it and a floating copy of the search bar and shortcuts.
 * Requests go out through GlobalApplication.app with a type code, and replies come back through
 * resolve, which routes them by that code to the first-load, refresh/append or follow handlers.
 * The syncTag flag, the startindex cursor and the odatasize page size together decide whether a
 * pull or bottom-of-list event sends a new request. Follow buttons in rows open a
 * GroupChooseDialog, and onFollowListener updates matching rows when a follow event arrives
 * through FollowListenerManager.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SerachUserActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity;
import com.syroto.shengyihui.main.fragment.user.userinfo.MyFriendActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.RecommendedBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//生意关注
public class BusinessFriendFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener, OnFollowListener {
    private PullToRefreshListView collect_list;

    /**
     * Backing list for the rows; the adapter holds this same ArrayList, so every change here must
     * be followed by notifyDataSetChanged.
     */
    private ArrayList<RecommendedBean.DataBean.ListBean> listdata = new ArrayList<>();
    private Context context;
    private FollowListAdapter adapter;
    /**
     * Cursor taken from each successful reply and sent only by bottom-of-list loads; the first
     * load and pull-to-refresh send an empty value to start from the top.
     */
    private String startindex = "";//分页的标志
    /**
     * One map reused by every request; each request path overwrites all four keys (userid, token,
     * startindex, type) before sending, so no value leaks from an earlier call.
     */
    HashMap<String, String> mapParam = new HashMap<>();

    View business_friend_btn, centre_sousuo;
    View headView;
    View my_friend_item1, my_friend_item2;
    TextView search_edit, search_edit0;
    BGABadgeImageView my_friend_item1_iv, item1_iv;
    boolean syncTag = true;//与服务器同步的标志
    /**
     * Row count of the last page received. reLastdata asks for another page only when this is at
     * least 10, so a last page of 7 rows shows the end-of-data toast instead.
     */
    int odatasize = 0;//控制加载出的数据大小
    /**
     * Single end-of-data toast, created once and re-shown, so repeated bottom hits don't stack new
     * toasts.
     */
    Toast result = null;
    View item1, item2, sousuo;
    View no_internet_layout;
    TextView no_data_prompt;
    TextView notifydata_bt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fm_friend_list, container, false);
        business_friend_btn = view.findViewById(R.id.business_friend_btn);
        // Two search labels share the id search_edit: this one is in the floating bar, and
        // search_edit later in the method is in the header row.
        search_edit0 = (TextView) business_friend_btn.findViewById(R.id.search_edit);
        collect_list = (PullToRefreshListView) view.findViewById(R.id.fm_lv_list);
        sousuo = business_friend_btn.findViewById(R.id.centre_sousuo);
        item1 = business_friend_btn.findViewById(R.id.my_friend_item1);
        item2 = business_friend_btn.findViewById(R.id.my_friend_item2);
        item1_iv = (BGABadgeImageView) business_friend_btn.findViewById(R.id.my_friend_item1_iv);
        business_friend_btn.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        sousuo.setOnClickListener(this);

        // The adapter gets a reference to listdata itself rather than a copy, which is why the
        // resolve handlers only mutate listdata and then notify.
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
        View headView2 = LayoutInflater.from(context).inflate(R.layout.business_friend_headview2, container, false);
        headView2.setOnClickListener(this);
        // Both headers are added before setAdapter, which older ListView versions require. With
        // the loading header that PullToRefreshListView adds itself, three rows precede the data,
        // which onItemClick and onScroll depend on.
        listView.addHeaderView(headView);
        listView.addHeaderView(headView2);
        collect_list.setAdapter(adapter);
        collect_list.setOnLastItemVisibleListener(this);
        collect_list.setOnRefreshListener(this);
        collect_list.setOnItemClickListener(this);
        // The first page is requested right away; its reply goes through resolve with type 0.
        initData(context);
        no_internet_layout = view.findViewById(R.id.no_internet_layout);
        notifydata_bt = (TextView) view.findViewById(R.id.notifydata_bt);
        no_data_prompt = (TextView) view.findViewById(R.id.no_data_prompt);
        // Retry button on the empty/no-network layout, which repeats the first-page load.
        notifydata_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initData(context);
            }
        });

        // PauseOnScrollListener pauses image loading during both touch scrolling and flinging, and
        // forwards scroll events to the inner listener that toggles the floating bar.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // business_friend_btn is a floating copy of the header's search bar and shortcuts.
                // It stays hidden while the header row holding the search bar is on screen and appears
                // once that row scrolls away, so only one of the two bars is visible at a time.
                if (firstVisibleItem < 2) {
                    business_friend_btn.setVisibility(View.GONE);
                } else if (firstVisibleItem >= 2) {
                    business_friend_btn.setVisibility(View.VISIBLE);
                }
            }
        }));
        // Registers for follow events so rows can update when another screen follows a user;
        // unregistered in both onDestroyView and onDestroy.
        FollowListenerManager.getInstance().registerListtener(this);

        return view;
    }

    /**
     * 第一次初始化界面
     *
     * @param context
     */
    public void initData(Context context) {
        mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("startindex", "");
        mapParam.put("type", "0");
        // The trailing 0 is the type code; resolve sends case 0 to resolvedataone, which replaces
        // the list.
        GlobalApplication.app.initdata(mapParam, "https://www.shop.example/v1/connect/recommended", context, this, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //好友数量角标
        Gson gson = new Gson();
        // The friend badge count comes from JSON stored under the "my_friend" preference. When
        // nothing is stored, Gson returns null for the empty string, and the count is treated as
        // "0".
        AllMsgBean.DataBean.ConnectionBean temp = gson.fromJson(SPUtils.get(getContext(), "my_friend", ""), AllMsgBean.DataBean.ConnectionBean.class);
        String tempText;
        if (temp == null)
            tempText = "0";
        else
            tempText = temp.getCount();
        // An empty or zero count hides the badge on both the header and floating-bar icons.
        if (TextUtils.isEmpty(tempText) || "0".equals(tempText)) {
            item1_iv.showTextBadge("");
            my_friend_item1_iv.showTextBadge("");
            my_friend_item1_iv.hiddenBadge();
            item1_iv.hiddenBadge();
        } else {
            // Counts above 99 show as an ellipsis badge, so "150" shows "···" while "42" shows
            // "42"; both icons always get the same text.
            Integer temp_int = Integer.parseInt(tempText);
            String push_text = "";
            if (temp_int > 99) {
                push_text = "···";
            } else {
                push_text = temp_int + "";
            }
            item1_iv.showTextBadge(push_text);
            my_friend_item1_iv.showTextBadge(push_text);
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
    public void resolve(String data, int type) {
        Log.i("jods", "sssss" + data);
        //        0、默认加载，-1、下拉刷新，-2、滑动到底部，1、关注结果
        switch (type) {
            case 0:
                resolvedataone(data);
                break;
            case -1:
            case -2:
                redfretow(data, type);
                break;
            case 1:
                resolvetow(data, type);
        }
    }

    /**
     * Handles the reply for callback type 1. On "000000" the tapped item's isfocus is set to "2";
     * any other code shows the server message.
     */
    private void resolvetow(String data, int type) {
        // Re-enables the follow button that the adapter disabled when it was tapped, whatever the
        // reply code.
        if (viewFollow != null) viewFollow.setClickable(true);
        FollowBean userBean = new Gson().fromJson(data, FollowBean.class);
        String code = userBean.getCode();
        if ("000000".equals(code)) {
            // positionitem is the listdata index the adapter stored when the follow button was
            // tapped; "2" makes getView draw the row as followed.
            listdata.get(positionitem).setIsfocus("2");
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
            Toast.makeText(getContext(), userBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 滑动到底部
     */
    private void reLastdata() {
        // While a request is outstanding, syncTag is false and bottom-of-list events are dropped
        // without a request or toast.
        if (syncTag) {
            if (odatasize >= 10) {
                // Cleared before the request so further bottom or pull events are ignored until
                // the reply arrives. redfretow sets it back when the reply arrives, and updata
                // always sets it back.
                syncTag = false;
                // Stamps the pull-to-refresh loading label with the current date and time just
                // before the page request.
                CharSequence now = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                collect_list.getLoadingLayoutProxy().setLastUpdatedLabel(now);
                mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                // Sends the cursor saved from the previous reply so the server returns the next
                // page.
                mapParam.put("startindex", startindex);
                mapParam.put("type", "0");
                // Type -2 makes redfretow append the page rather than replace the list.
                GlobalApplication.app.initdata(mapParam, "https://www.shop.example/v1/connect/recommended", context, this, -2);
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

    /**
     * Handles pull-to-refresh: reloads from an empty cursor with type -1 so redfretow replaces the
     * list. It is skipped while syncTag shows another request is still outstanding.
     */
    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
            mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
            mapParam.put("startindex", "");
            mapParam.put("type", "0");
            GlobalApplication.app.initdatas(mapParam, "https://www.shop.example/v1/connect/recommended", context, this, -1);
        }
    }

    /**
     * 下拉刷新和上拉加载
     *
     * @param data
     * @param type
     */
    private void redfretow(String data, int type) {
        try {
            RecommendedBean userBean = new Gson().fromJson(data, RecommendedBean.class);
            String code = userBean.getCode();
            if ("000000".equals(code)) {
                // Only a refresh (-1) clears the list; a bottom load (-2) keeps the existing rows
                // and appends the new page after them.
                if (type == -1) listdata.clear();
                // Reopens the gate so the next pull or bottom event can send a request.
                syncTag = true;
                List<RecommendedBean.DataBean.ListBean> list = userBean.getData().getList();
                startindex = userBean.getData().getStartindex();
                // The new page size decides whether a later bottom hit fetches more; the cursor is
                // replaced even on a refresh.
                odatasize = list.size();

                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                // Stops the refresh spinner in both the refresh and bottom-load cases.
                collect_list.onRefreshComplete();

                // With no rows the list is hidden and the empty prompt shown; otherwise the list
                // is shown and both placeholders hidden.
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
                Toast.makeText(getContext(), userBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            syncTag = true;
            collect_list.onRefreshComplete();
            Log.i("jods", e.toString());
        }
    }

    /**
     * 获取数据成功的处理
     *
     * @param data
     */
    private void resolvedataone(String data) {
        try {
            RecommendedBean userBean = new Gson().fromJson(data, RecommendedBean.class);
            String code = userBean.getCode();
            if ("000000".equals(code)) {
                List<RecommendedBean.DataBean.ListBean> list = userBean.getData().getList();
                startindex = userBean.getData().getStartindex();
                // Stores the cursor and page size from the first page so bottom loads can continue
                // from it.
                odatasize = list.size();

                // The initial load replaces whatever listdata held before this reply arrived.
                listdata.clear();
                listdata.addAll(list);

                // The header row holding the search bar and shortcuts is made visible once the
                // first page has been parsed.
                headView.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();

                // On an empty first page the prompt view is shown as is and the message goes out
                // as a toast; the refresh path sets the prompt's text instead.
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "亲，暂时还没有相关的记录哟~", Toast.LENGTH_SHORT).show();
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                }
            } else {
                // A non-success code leaves the current list and the views as they were, and only
                // shows the server message.
                Toast.makeText(getContext(), userBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void updata(int mag) {
        if (viewFollow != null) viewFollow.setClickable(true);
        syncTag = true;
        collect_list.onRefreshComplete();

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

    public void cincklayout(View v) {
    }

    /**
     * listdata index of the row whose follow button was tapped last, set in the adapter's onClick
     * and read in resolvetow.
     */
    int positionitem;
    /**
     * The follow button last disabled by the adapter; resolvetow and updata re-enable it.
     */
    View viewFollow;

    @Override
    public void onClick(View v) {
        // The intent starts with a default class that each case replaces. The header and the
        // floating bar use the same child ids, so both copies of the search and shortcut buttons
        // reach the same case; clicks on the containers match no case and do nothing.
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
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getContext(), OtherInfoActivity.class);
        // ListView positions count the pull-to-refresh loading header and the two added headers,
        // so position 3 is listdata index 0.
        intent.putExtra("otheruserid", listdata.get(position - 3).getUserid());
        startActivity(intent);
    }

    @Override
    public void onFollowListener(String userId, int isFocus) {
        // Every row with the given user id gets the new focus state, then the list is redrawn once
        // after the loop.
        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
        for (int i = 0; i < listdata.size(); i++) {
            RecommendedBean.DataBean.ListBean listBean = listdata.get(i);
            if (listBean.getUserid().equals(userId)) {
                listBean.setIsfocus(String.valueOf(isFocus));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Draws one row per listdata entry and handles taps on each row's follow button; getItem and
     * getItemId are not used by this fragment, which reads listdata by position.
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
            // Rows are recycled: a new view gets a Holder stored as its tag, and a reused view
            // takes its Holder back from the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.friend_layout, parent, false);
                holder.friend_item_avar = ((RoundImageView) convertView.findViewById(R.id.friend_item_avar));
                holder.friend_item_tvName = ((TextView) convertView.findViewById(R.id.friend_item_tvName));
                holder.imageQiye = ((ImageView) convertView.findViewById(R.id.image_qiye));
                holder.imageGW = ((ImageView) convertView.findViewById(R.id.image_gw));
                holder.friend_item_ImgisFollow = ((TextView) convertView.findViewById(R.id.friend_item_ImgisFollow));//友人关系
                holder.item_companyname = ((TextView) convertView.findViewById(R.id.item_companyname));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            RecommendedBean.DataBean.ListBean item = listdata.get(position);
            // The default avatar is set before the asynchronous load, so a recycled row never
            // shows the previous user's picture while the new one loads.
            holder.friend_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(item.getIconurl(), holder.friend_item_avar, GlobalApplication.options);
            // isfocus "1" draws the blue follow prompt, "2" the grey followed label, and "3" the
            // grey mutual label with an extra left icon.
            switch (item.getIsfocus()) {
                case "1":
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.friend_item_ImgisFollow.setText("+关注");
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_lan);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_title));
                    break;
                case "2":
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.friend_item_ImgisFollow.setText("已关注");
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                    break;
                case "3":
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xhgz, 0, 0, 0);
                    holder.friend_item_ImgisFollow.setText("互相关注");
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                    break;
            }

            // The button's tag carries the row position, which equals the listdata index because
            // adapter positions don't count headers.
            holder.friend_item_ImgisFollow.setTag(position);
            holder.friend_item_ImgisFollow.setOnClickListener(this);


            // Formats the name line as name followed by the job in parentheses, for example
            // "Li(Manager)".
            holder.friend_item_tvName.setText(MessageFormat.format("{0}({1})", item.getUsername(), item.getJob()));
            holder.item_companyname.setText(item.getCompanyname());
            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.friend_item_ImgisFollow:
                    positionitem = (int) v.getTag();
                    // Only rows not yet followed ("1") react; other states ignore the tap. The
                    // button stays disabled until resolvetow or updata re-enables it, which blocks
                    // double taps.
                    if ("1".equals(listdata.get(positionitem).getIsfocus())) {
                        viewFollow = v;
                        viewFollow.setClickable(false);
                        // A new dialog is built on every tap and given the tapped user's id; the
                        // isShowing check guards the show call.
                        GroupChooseDialog groupChooseDialog = new GroupChooseDialog(context);
                        groupChooseDialog.setFollowUserId(listdata.get(positionitem).getUserid());
                        if (!groupChooseDialog.isShowing()) {
                            groupChooseDialog.show();
                        }
                    }
                    break;
            }
        }

        /**
         * Caches the row's child views so getView does not search the view tree again for a
         * recycled row.
         */
        private class Holder {
            RoundImageView friend_item_avar;
            TextView friend_item_tvName;
            ImageView imageQiye, imageGW;
            TextView friend_item_ImgisFollow, item_companyname;
        }
    }

}
