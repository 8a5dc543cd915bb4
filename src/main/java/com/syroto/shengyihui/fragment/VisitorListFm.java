/*
 * Shows a pull-to-refresh list of the users who visited a profile, either the signed-in user's own
 * profile or the one named by the "otheruserid" intent extra. Requests go through
 * GlobalApplication.app.getdata with a request type: 0 for the first load, -1 for a refresh and -2
 * for loading more. Responses come back in resolve, which routes them by that type, and failures
 * come back in updata. The syncTag flag keeps a second refresh or load-more from starting while
 * one is running. The show counter adds one trailing membership row to the adapter. Follow changes
 * broadcast through FollowListenerManager update the rows in place.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.MembersActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.VisitorBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own list callbacks, network result receiver and follow-change listener, so all of
 * these paths share the fields below.
 */
public class VisitorListFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, AdaperNodataListener, OnFollowListener {
    /**
     * Reads listdata directly and adds the trailing row counted by show.
     */
    private VisitorFmAdapter adapter;
    private PullToRefreshListView collect_list;
    /**
     * The same ArrayList instance is handed to the adapter, so mutating it and then calling
     * notifyDataSetChanged is how rows change on screen.
     */
    private ArrayList<VisitorBean.DataBean.UserlistBean> listdata;
    private Context context;
    /**
     * Signed-in user's id from SPUtils, defaulting to "" when none is stored.
     */
    private String mUserId;
    private TextView no_data_haed_prompt;
    private View no_internet_haed_layout;
    private View emp_list;
    /**
     * Paging cursor returned by the server on every successful response; only load-more sends it
     * back, while first load and refresh always send "0".
     */
    private String startindex = "0";
    /**
     * One map reused for every request; each call overwrites all four keys before sending, so no
     * stale value leaks between requests.
     */
    private final HashMap<String, String> mapParam = new HashMap<>();
    /**
     * Static, so a single end-of-list toast is created once with the application context and shown
     * again on later hits, across fragment instances.
     */
    private static Toast result;
    /**
     * False while a refresh or load-more is running. It is set true again by every refresh or
     * load-more response and by updata on a failed request.
     */
    private boolean syncTag = true;
    /**
     * Number of users in the most recent page; load-more only fires when this is at least 10.
     */
    private int odatasize = 0;
    /**
     * Either 0 or 1, the count of extra rows added after the users; 1 makes the adapter append the
     * membership row.
     */
    private int show = 0;
    /**
     * Total visit count from the first load only; it is null until then, and null counts as not
     * "0" in the show checks.
     */
    private String VisitTotalCount;
    /**
     * Refreshed from SPUtils on every onResume with a default of "0", before that resume's refresh
     * computes show.
     */
    private String isVip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.visitor_list, container, false);
        // Missing extra yields null, which the branch below treats the same as viewing one's own
        // profile.
        otheruserid = getActivity().getIntent().getStringExtra("otheruserid");
        mUserId = SPUtils.get(context, MyContains.USER_ID, "");
        View view1 = view.findViewById(R.id.visitor_head);
        // Viewing one's own visitors shows the header with today and total counts and replaces
        // otheruserid with the own id, so requests always carry a concrete id.
        if (mUserId.equals(otheruserid) || otheruserid == null) {
            view1.setVisibility(View.VISIBLE);
            otheruserid = mUserId;
        } else {
            view1.setVisibility(View.GONE);
        }
        collect_list = (PullToRefreshListView) view.findViewById(R.id.history_list);
        if (listdata == null) {
            listdata = new ArrayList<VisitorBean.DataBean.UserlistBean>();
        }
        // The fragment object can outlive its view, so the list is emptied here to avoid showing
        // rows from an earlier view while the new adapter is built.
        listdata.clear();
        adapter = new VisitorFmAdapter(getContext(), listdata);
        no_data_haed_prompt = (TextView) view.findViewById(R.id.no_data_haed_prompt);
        TextView view2 = (TextView) view.findViewById(R.id.notifydata_haed_bt);
        no_internet_haed_layout = view.findViewById(R.id.no_internet_haed_layout);
        emp_list = view.findViewById(R.id.emp_list);
        collect_list.setAdapter(adapter);
        collect_list.setOnLastItemVisibleListener(this);
        // This anonymous listener is the one installed, but it does the same as the fragment's own
        // onRefresh.
        collect_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                redfreshata();
            }

        });
        collect_list.setOnItemClickListener(this);
        // Universal Image Loader keeps loading avatars during normal scrolling and pauses only
        // during a fling.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        // Retry button on the no-network header repeats the first load, which also refreshes the
        // count header.
        view2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // Registers for follow changes; unregistered again in onDestroyView and onDestroy.
        FollowListenerManager.getInstance().registerListtener(this);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        // Each resume, including the first, starts a refresh, so the first display issues both a
        // type 0 load and a type -1 refresh.
        super.onResume();
        MobclickAgent.onPageStart("visitorlist");
        isVip = SPUtils.get(getContext(), MyContains.IS_VIP, "0");
        redfreshata();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("visitorlist");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    private String otheruserid;

    /**
     * 初始化数据
     */
    private void initData() {
        // Type 0 does not touch syncTag, so a refresh can run at the same time as the first load.
        getVisitorData(0);
    }

    /**
     * 获取访客列表
     *
     * @param requestType 请求类型
     */
    private void getVisitorData(int requestType) {
        // Own user id and token are read from SPUtils on every call, so a changed login is picked
        // up by the next request.
        mapParam.put("otheruserid", otheruserid);
        mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("startindex", "0");
        // Passing this and requestType makes the response arrive in resolve, or in updata on
        // failure, with the same type.
        GlobalApplication.app.getdata(mapParam, "https://www.visitorapp.example/info/visitorList", context, this, requestType, true);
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
    public void resolve(String string, int requestType) {
        // Refresh and load-more share one parser; other unknown types are ignored.
        switch (requestType) {
            case -1:
            case -2:
                redfretow(string, requestType);
                break;
            case 0:
                resolvedataone(string);
                break;
        }
    }

    /**
     * 上拉加载更多
     */
    private void reLastdata() {
        // Skips entirely while another refresh or load-more holds syncTag false.
        if (syncTag) {
            // A full page means more may exist. Example: if the last page held 7 users, no request
            // is made and only the trailing row is decided.
            if (odatasize >= 10) {
                syncTag = false;
                String label = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Stamps the loading layout with the current date and time, abbreviated.
                collect_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam.put("otheruserid", otheruserid);
                mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                mapParam.put("startindex", startindex);
                GlobalApplication.app.getdata(mapParam, "https://www.visitorapp.example/info/visitorList", context, this, -2, true);

            } else {
                // When isVip is not "0" and either otheruserid is "0" or the list is empty, the
                // end toast is shown and no trailing row is added; otherwise the membership row is
                // appended.
                if (!"0".equals(isVip) && ("0".equals(otheruserid) || listdata.size() <= 0)) {
                    show = 0;
                    if (result == null) {
                        result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                        result.show();
                    } else {
                        result.show();
                    }
                } else {
                    show = 1;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新数据
     */
    private void redfreshata() {
        if (syncTag) {
            // Flag is cleared before the request so pulls and resumes arriving meanwhile are
            // dropped; show is reset so the trailing row disappears until the response decides
            // again.
            syncTag = false;
            getVisitorData(-1);
            show = 0;
        }
    }

    /**
     * 解析刷新
     */
    private void redfretow(String string, int requestType) {
        // Any parse or null-data exception still restores syncTag and stops the refresh spinner,
        // so later requests are not blocked.
        try {
            Gson gson = new Gson();
            VisitorBean visitorBean = gson.fromJson(string, VisitorBean.class);
            String code = visitorBean.getCode();
            if ("000000".equals(code)) {
                // Refresh replaces the list while load-more (-2) appends the new page after
                // existing rows.
                if (requestType == -1) {
                    listdata.clear();
                }
                syncTag = true;
                List<VisitorBean.DataBean.UserlistBean> userList = visitorBean.getData().getUserList();
                startindex = visitorBean.getData().getStartindex();
                odatasize = userList.size();
                listdata.addAll(userList);
                // && binds tighter than ||: the row rule runs for 1 to 9 users or when
                // VisitTotalCount is not "0". Example: 0 users with total "0" leaves show
                // unchanged, which a refresh has already set to 0.
                if (listdata.size() > 0 && listdata.size() < 10 || !"0".equals(VisitTotalCount)) {
                    if (!"0".equals(isVip) && ("0".equals(otheruserid) || listdata.size() <= 0)) {
                        show = 0;
                    } else {
                        show = 1;
                    }
                }
                adapter.notifyDataSetChanged();
                collect_list.onRefreshComplete();
                nulldataShow();
            } else {
                syncTag = true;
                collect_list.onRefreshComplete();
                Toast.makeText(getContext(), visitorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            syncTag = true;
            collect_list.onRefreshComplete();
            Log.i("jods", e.toString());
        }
    }

    /**
     * 第一次加载
     */
    private void resolvedataone(String string) {
        // Unlike the refresh parser, this one does not touch syncTag and does not call
        // onRefreshComplete.
        try {
            Gson gson = new Gson();
            VisitorBean visitorBean = gson.fromJson(string, VisitorBean.class);
            String code = visitorBean.getCode();
            if ("000000".equals(code)) {
                List<VisitorBean.DataBean.UserlistBean> userList = visitorBean.getData().getUserList();
                startindex = visitorBean.getData().getStartindex();
                // Only the first load stores the total count, which later refreshes reuse in their
                // show check.
                VisitTotalCount = visitorBean.getData().getVisitTotalCount();
                odatasize = userList.size();
                listdata.clear();
                listdata.addAll(userList);
                if (listdata.size() > 0 && listdata.size() < 10 || !"0".equals(VisitTotalCount)) {
                    if (!"0".equals(isVip) && ("0".equals(otheruserid) || listdata.size() <= 0)) {
                        show = 0;
                    } else {
                        show = 1;
                    }
                }
                adapter.notifyDataSetChanged();
                nulldataShow();

                // Both count views are looked up in the host activity's layout rather than this
                // fragment's view; any exception here is caught below and only logged, after the
                // list has already been updated.
                TextView today_visitors_count = (TextView) getActivity().findViewById(R.id.today_visitors_count);
                TextView total_visitors_count = (TextView) getActivity().findViewById(R.id.total_visitors_count);
                today_visitors_count.setText(visitorBean.getData().getVisitDayCount());
                total_visitors_count.setText(VisitTotalCount);
                // Empty view is attached only after the first load succeeds, so it does not appear
                // before any data has arrived.
                collect_list.setEmptyView(emp_list);

            } else {
                Toast.makeText(getContext(), visitorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * 没有网络
     */
    @Override
    public void updata(int requestType) {
        // Restores the request gate and stops the spinner so the user can retry; the no-network
        // header appears only when there are no rows to keep showing.
        syncTag = true;
        collect_list.onRefreshComplete();
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * 设置没有数据显示
     */
    private void nulldataShow() {
        // Called after each successful parse; an empty list shows the no-visitor image and text
        // and always hides the no-network header.
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.no_visitor_data, 0, 0);
            no_data_haed_prompt.setText("暂无访客记录");
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes the pull-to-refresh header; the trailing member row has no user
        int index = position - 1;
        if (index < 0 || index >= listdata.size()) {
            return;
        }
        Intent intent = new Intent(getContext(), OtherInfoActivity.class);
        intent.putExtra("otheruserid", listdata.get(index).getUserid());
        startActivity(intent);
    }

    @Override
    public void nodataListener() {

    }

    /**
     * 关注对象时回调函数
     */
    @Override
    public void onFollowListener(String userId, int isFollow) {
        // Every entry with a matching id is updated, not just the first, and the int is stored as
        // the string the adapter's switch compares against.
        for (int i = 0; i < listdata.size(); i++) {
            VisitorBean.DataBean.UserlistBean userlistBean = listdata.get(i);
            if (userlistBean.getUserid().equals(userId)) {
                userlistBean.setIsfollow(String.valueOf(isFollow));
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Holds a reference to the fragment's listdata and reads the outer show and otheruserid fields
     * directly.
     */
    private class VisitorFmAdapter extends BaseAdapter {
        private final ArrayList<VisitorBean.DataBean.UserlistBean> list;
        private final Context context;

        VisitorFmAdapter(Context context, ArrayList<VisitorBean.DataBean.UserlistBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Example: 12 users with show 1 gives 13 rows, the last one being the membership row.
            return list.size() + show;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Positions inside the list are user rows; any position past it is the trailing row
            // that show adds.
            if (position < list.size()) {
                // Each call inflates a fresh row and ignores convertView, so nothing from an
                // earlier row carries over and the holder only groups the lookups.
                VisitorFmAdapter.Holder mHolder = new VisitorFmAdapter.Holder();
                view = LayoutInflater.from(context).inflate(R.layout.visitor_list_fm, parent, false);
                mHolder.c_lines2 = view.findViewById(R.id.c_lines2);
                mHolder.tv_companyname = (TextView) view.findViewById(R.id.tv_companyname);
                mHolder.item_iv = (RoundImageView) view.findViewById(R.id.rc_left);
                mHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                mHolder.image_qiye = (ImageView) view.findViewById(R.id.image_qiye);
                mHolder.image_gw = (ImageView) view.findViewById(R.id.image_gw);
                mHolder.friend_item_ImgisFollow = (TextView) view.findViewById(R.id.friend_item_ImgisFollow);
                // The first row hides its top divider.
                if (position == 0) {
                    mHolder.c_lines2.setVisibility(View.GONE);
                } else {
                    mHolder.c_lines2.setVisibility(View.VISIBLE);
                }

                final VisitorBean.DataBean.UserlistBean userlistBean = list.get(position);
                // Default avatar is set before the remote image loads; an empty icon url hides the
                // avatar instead.
                mHolder.item_iv.setImageResource(R.mipmap.ic_wode_touxiang_moren);
                if (TextUtils.isEmpty(userlistBean.getIconurl())) {
                    mHolder.item_iv.setVisibility(View.GONE);
                } else {
                    mHolder.item_iv.setVisibility(View.VISIBLE);
                    GlobalApplication.imageLoader.displayImage(userlistBean.getIconurl(), mHolder.item_iv, GlobalApplication.options);
                }
                // No follow button is shown on one's own visit entry.
                if (mUserId.equals(userlistBean.getUserid())) {
                    mHolder.friend_item_ImgisFollow.setVisibility(View.GONE);
                } else {
                    mHolder.friend_item_ImgisFollow.setVisibility(View.VISIBLE);
                }
                mHolder.tv_companyname.setText(userlistBean.getCompanyname());
                mHolder.tv_name.setText(MessageFormat.format("{0}({1})", userlistBean.getUsername(), userlistBean.getJob()));
                mHolder.tv_time.setText(MessageFormat.format("采访时间: {0}", userlistBean.getCreatetime()));
                // "1", "2" and "3" select the follow button's text, colors and background; other
                // values leave the inflated layout's defaults.
                switch (userlistBean.getIsfollow()) {
                    case "1"://关注
                        mHolder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mHolder.friend_item_ImgisFollow.setText("+ 关注");
                        mHolder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_lan);
                        mHolder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_title));
                        break;
                    case "2"://已关注
                        mHolder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mHolder.friend_item_ImgisFollow.setText("已关注");
                        mHolder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                        mHolder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                        break;
                    case "3"://互相关注
                        mHolder.friend_item_ImgisFollow.setText("互相关注");
                        mHolder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xhgz, 0, 0, 0);
                        mHolder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                        mHolder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                        break;
                    default:
                        break;
                }
                if ("Y".equals(userlistBean.getIsAuth())) {//企业认证Y--是
                    mHolder.image_qiye.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image_qiye.setVisibility(View.GONE);
                }
                if ("Y".equals(userlistBean.getIsWebsite())) {//官网验证
                    mHolder.image_gw.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image_gw.setVisibility(View.GONE);
                }
                mHolder.friend_item_ImgisFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only status "1" reacts to a click, opening a new GroupChooseDialog for
                        // that user; the resulting follow change reaches onFollowListener through
                        // FollowListenerManager.
                        if ("1".equals(userlistBean.getIsfollow())) {
                            GroupChooseDialog dialog = new GroupChooseDialog(context);
                            dialog.setFollowUserId(userlistBean.getUserid());
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }
                    }
                });
            } else {
                // Trailing membership row, present only while show is 1.
                view = LayoutInflater.from(context).inflate(R.layout.visitor_list_ont_vip, parent, false);
                View btn_box = view.findViewById(R.id.btn_box);
                if ("0".equals(otheruserid)) {
                    btn_box.setVisibility(View.GONE);
                } else {
                    btn_box.setVisibility(View.GONE);
                }
                view.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens MembersActivity from the membership row's open button.
                        Intent intent = new Intent(getContext(), MembersActivity.class);
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

        /**
         * Groups the view references of one user row while getView fills it.
         */
        private class Holder {
            View c_lines2;
            TextView tv_companyname;
            RoundImageView item_iv;
            TextView tv_name;
            TextView friend_item_ImgisFollow;
            TextView tv_time;
            ImageView image_qiye;
            ImageView image_gw;
        }
    }
}
