/*
 * Shows a pull-to-refresh list of users tied to a user id and a list type, and writes the follow,
 * friends and fans counters into the host activity. Each resume sends a first-page request with
 * tag 0, pulling down sends tag -1, and reaching the last row sends tag -2 with the server's
 * startindex cursor; resolve routes every reply by tag into handlers that fill listdata, which the
 * inner adapter shares by reference. The syncTag flag lets only one refresh or load-more run at a
 * time. Tapping a row's follow button opens a group dialog, and follow changes reported through
 * FollowListenerManager update the matching rows.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.MyFriendsBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own network callback, pull-to-refresh listener, row and button click handler, and
 * follow-change listener, so all of these share the fields below.
 */
public class FansFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener,OnFollowListener {
    private Context context;
    private PullToRefreshListView collect_list;
    /**
     * Rows in display order; the adapter holds this same list object, so it is changed in place
     * with clear and addAll, followed by notifyDataSetChanged, never replaced.
     */
    private ArrayList<MyFriendsBean.DataBean.ListBean> listdata = new ArrayList<>();
    private FollowUserListAdapter adapter;
    /**
     * Paging cursor taken from each successful list reply and sent back on load-more; an empty
     * string asks for the first page.
     */
    private String startindex = "";
    /**
     * Reused by every list request; each caller rewrites all four keys, so no value from the
     * previous request leaks into the next.
     */
    HashMap<String, String> mapParam = new HashMap<>();
    /**
     * False while a refresh or load-more request is in flight, so a second one cannot start. A
     * page response in redfretow or updata() sets it back to true.
     */
    boolean syncTag = true;

    TextView no_data_prompt;
    View no_internet_layout;
    TextView notifydata_bt;
    TextView to_jiazai;
    View business_friend_btn;
    /**
     * Row count of the most recent page; reLastdata asks for more only when it was at least 10.
     */
    int odatasize = 0;
    private TextView fansN, followN, friedsN;
    /**
     * User whose list is shown; set from outside through setUserId, or filled with the signed-in
     * user's id by initData when empty.
     */
    private String userId;
    /**
     * Signed-in user's id, compared in the adapter to hide follow buttons.
     */
    private String myUserId;
    /**
     * Sent as the type parameter; 1 also clears the friend badge in onResume and hides follow
     * buttons on one's own list, 2 relabels the empty-state button, 3 hides that button.
     */
    int type = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // These counters belong to the host activity's layout, not this fragment's, so the host
        // must contain these ids or the later setText calls fail.
        followN = (TextView) getActivity().findViewById(R.id.followN);
        friedsN = (TextView) getActivity().findViewById(R.id.friedsN);
        fansN = (TextView) getActivity().findViewById(R.id.fansN);
        View view = inflater.inflate(R.layout.fm_friend_list, container, false);
        collect_list = (PullToRefreshListView) view.findViewById(R.id.fm_lv_list);

        business_friend_btn = view.findViewById(R.id.business_friend_btn);
        business_friend_btn.setVisibility(View.GONE);

        adapter = new FollowUserListAdapter(listdata, getContext());
        collect_list.setAdapter(adapter);

        collect_list.setOnLastItemVisibleListener(this);
        collect_list.setOnRefreshListener(this);
        collect_list.setOnItemClickListener(this);
        // Replaced by the setOnScrollListener call below, since only the last listener set is
        // kept.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        no_internet_layout = view.findViewById(R.id.no_internet_layout);
        notifydata_bt = (TextView) view.findViewById(R.id.notifydata_bt);
        no_data_prompt = (TextView) view.findViewById(R.id.no_data_prompt);
        to_jiazai = (TextView) view.findViewById(R.id.to_jiazai);
        notifydata_bt.setOnClickListener(this);
        to_jiazai.setOnClickListener(this);
        // This listener is the one kept: image loading pauses during both scrolling and flinging.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader,true,true));

        // Registers for onFollowListener; onDestroyView unregisters it, so a recreated view
        // registers once again here.
        FollowListenerManager.getInstance().registerListtener(this);
        myUserId = SPUtils.get(context,MyContains.USER_ID,"");
        return view;
    }

    /**
     * Must be called before the fragment resumes to show another user's list; otherwise initData
     * uses the signed-in user.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 初始化数据
     */
    public void initData(Context context) {
        // An empty userId falls back to the signed-in user, while a set one means another user's
        // list, so the empty prompt gets a neutral text.
        if (TextUtils.isEmpty(userId)) {
            userId = SPUtils.get(getContext(), MyContains.USER_ID, "");
        } else {
            no_data_prompt.setText("暂无数据");
        }
        // startindex empty requests the first page; tag 0 routes the reply to resolvedataone.
        mapParam.put("userid", userId);
        mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("startindex", "");
        mapParam.put("type", type + "");
        GlobalApplication.app.initdata(mapParam, "https://www.app-server.example/v1/connect/myfriends", context, this, 0);
    }

    /**
     * Reloads the first page on every resume, so follow states changed on other screens show up
     * when returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData(context);
        // Only type 1 clears the friend badges: savemsg is called for three badge keys, then the
        // server is told which messages were read.
        if (type == 1) {
//        友情提示（红点：这里是主页红点+个人中心+我的好友的红点啊）
            GlobalApplication.app.savemsg("tab_mine", "friend");
            GlobalApplication.app.savemsg("connection", "friend");
            GlobalApplication.app.savemsg("my_friend", "friend");
            //友情提示（点击：这里也需要走接口，主页+个人中心+我的好友，都需要减1）
            Map param = new HashMap();
            param.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
            param.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
            param.put("modulekey", "friend");
            // The JSON stored under key friend holds the last unread id; for example, stored
            // lastid 57 with count 5 sends lastid 57, then saves the same object with count 0.
            // With nothing stored, lastid goes out empty and nothing is saved.
            AllMsgBean.DataBean.ConnectionBean FriendReadcount = new Gson().fromJson(SPUtils.get(getContext(), "friend", ""), AllMsgBean.DataBean.ConnectionBean.class);
            if (FriendReadcount == null) {
                param.put("lastid", "");
            } else {
                param.put("lastid", FriendReadcount.getLastid());
            }
            // Tag 2 has no case in resolve, so this reply is dropped.
            GlobalApplication.app.initdata(param, "https://www.app-server.example/v1/msg/setMsgRead", getContext(), this, 2);

            if (FriendReadcount != null) {
                FriendReadcount.setCount("0");
                SPUtils.set(getContext(), "friend", new Gson().toJson(FriendReadcount));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the unregistration already done in onDestroyView.
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view holds one
        // registration.
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onLastItemVisible() {
        //滚动到最后一行
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        redfreshata();

    }

    /**
     * Dispatches by the tag passed with each request: 0 first page, -1 refresh, -2 load-more, 1
     * follow result; any other tag, such as 2, falls to default and is ignored.
     */
    @Override
    public void resolve(String result, int tag) {
        Log.i("jods", "sssss" + result);
        switch (tag) {
            case 0:
//                解析首页
                resolvedataone(result);

                break;
            case -1:
//                下拉刷新
            case -2:
//                上拉加载更多
                redfretow(result, tag);
                break;
            case 1:
                resolvetow(result, tag);
                break;
            default:
                break;
        }
    }

    private void resolvetow(String result, int tag) {
        // Re-enables the follow button that the adapter's click handler disabled.
        if (viewFollow!=null){
            viewFollow.setClickable(true);
        }
        FollowBean followBean = new Gson().fromJson(result, FollowBean.class);
        if ("000000".equals(followBean.getCode())) {
            // Marks the row recorded in positionitem with isfocus 1; that index was read from the
            // tapped button's tag and must still point at a row.
            listdata.get(positionitem).setIsfocus("1");
            adapter.notifyDataSetChanged();
            // Same empty-state rule as the list handlers: the contacts button shows only on one's
            // own list and never for type 3.
            if (listdata.size() == 0) {
                collect_list.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
                if (type == 3) {
                    to_jiazai.setVisibility(View.GONE);
                } else {
                    if (type == 2) {
                        to_jiazai.setText("推荐关注");
                    }
                    if (userId.equals(SPUtils.get(getContext(), MyContains.USER_ID, ""))) {
                        to_jiazai.setVisibility(View.VISIBLE);
                    } else {
                        to_jiazai.setVisibility(View.GONE);
                    }
                }
            } else {
                collect_list.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
                to_jiazai.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getContext(), followBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One Toast shared by every instance of this fragment, created lazily in reLastdata with the
     * application context.
     */
    static Toast result;

    /**
     * 请求下一页
     */
    private void reLastdata() {
        // Ignored while another refresh or load-more request is in flight.
        if (syncTag) {
            // A page of fewer than 10 rows is taken as the last one; for example, odatasize 10
            // loads the next page, while 7 shows the end-of-data toast.
            if (odatasize >= 10) {
                syncTag = false;
                String lable = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Stamps the loading layout with the current date and time as its last-updated
                // label.
                collect_list.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(lable);
                mapParam.put("userid", userId);
                mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                mapParam.put("type", type + "");
                // Sends the cursor from the previous reply; tag -2 makes redfretow append rather
                // than replace.
                mapParam.put("startindex", startindex);
                GlobalApplication.app.initdata(mapParam, "https://www.app-server.example/v1/connect/myfriends", context, this, -2);
            } else if (result == null) {
                result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                result.show();
            } else {
                result.show();
            }
        }
    }

    /**
     * 刷新
     */
    private void redfreshata() {
        // Same gate as load-more; this call goes through initdatas rather than initdata, and tag
        // -1 makes redfretow clear the list first.
        if (syncTag) {
            syncTag = false;
            mapParam.put("userid", userId);
            mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
            mapParam.put("type", type + "");
            mapParam.put("startindex", "");
            GlobalApplication.app.initdatas(mapParam, "https://www.app-server.example/v1/connect/myfriends", context, this, -1);
        }
    }

    private void redfretow(String result, int tag) {
        try {
            MyFriendsBean myFriendsBean = new Gson().fromJson(result, MyFriendsBean.class);
            if ("000000".equals(myFriendsBean.getCode())) {
                // Refresh replaces all rows; load-more keeps them and appends the new page.
                if (tag == -1) {
                    listdata.clear();
                }
                // Reopens the request gate. Other codes and parse errors reopen it below.
                syncTag = true;
                List<MyFriendsBean.DataBean.ListBean> list = myFriendsBean.getData().getList();
                // The cursor is replaced by every successful page, even an empty one.
                startindex = myFriendsBean.getData().getStartindex();
                followN.setText(myFriendsBean.getData().getFollows());
                friedsN.setText(myFriendsBean.getData().getFriends());
                fansN.setText(myFriendsBean.getData().getFans());
                // Only this page's size counts for the next load-more decision, not the total row
                // count.
                odatasize = list.size();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation.
                collect_list.onRefreshComplete();
                // With no rows at all, the list hides and the empty prompt shows; the contacts
                // button appears only when viewing the signed-in user's own list.
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    no_data_prompt.setText("亲，暂时还没有相关的记录哟~");
                    if (type == 3) {
                        to_jiazai.setVisibility(View.GONE);
                    } else {
                        if (type == 2) {
                            to_jiazai.setText("推荐关注");
                        }
                        if (userId.equals(SPUtils.get(getContext(), MyContains.USER_ID, ""))) {
                            to_jiazai.setVisibility(View.VISIBLE);
                        } else {
                            to_jiazai.setVisibility(View.GONE);
                        }
                    }
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                }
            } else {
                // Failure codes and parse errors also reopen syncTag and stop the spinner;
                // otherwise no further refresh or load-more could start.
                syncTag = true;
                collect_list.onRefreshComplete();
                Toast.makeText(getContext(), myFriendsBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            syncTag = true;
            collect_list.onRefreshComplete();
            Log.i("jods", e.toString());
        }
    }

    /**
     * 解析首页数据
     */
    private void resolvedataone(String result) {
        // Unlike redfretow, this first-page handler always replaces the list and neither touches
        // syncTag nor calls onRefreshComplete.
        try {
            MyFriendsBean myFriendsBean = new Gson().fromJson(result, MyFriendsBean.class);
            if ("000000".equals(myFriendsBean.getCode())) {
                listdata.clear();
                followN.setText(myFriendsBean.getData().getFollows());

                friedsN.setText(myFriendsBean.getData().getFriends());
                fansN.setText(myFriendsBean.getData().getFans());
                List<MyFriendsBean.DataBean.ListBean> list = myFriendsBean.getData().getList();
                startindex = myFriendsBean.getData().getStartindex();
                odatasize = list.size();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    if (type == 3) {
                        to_jiazai.setVisibility(View.GONE);
                    } else {
                        if (type == 2) {
                            to_jiazai.setText("推荐关注");
                        }
                        if (userId.equals(SPUtils.get(getContext(), MyContains.USER_ID, ""))) {
                            to_jiazai.setVisibility(View.VISIBLE);
                        } else {
                            to_jiazai.setVisibility(View.GONE);
                        }
                    }
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                    // A non-empty first page also hides the contacts button, which redfretow
                    // leaves as it was.
                    to_jiazai.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getContext(), myFriendsBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void updata(int tag) {
        // Resets the same state the reply handlers reset: follow button, syncTag and refresh
        // spinner.
        if (viewFollow!=null){
            viewFollow.setClickable(true);
        }
        syncTag = true;
        collect_list.onRefreshComplete();
        // no_internet_layout appears only when no rows are held; existing rows stay visible
        // otherwise.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), OtherInfoActivity.class);
        // The position is shifted by one to skip the pull-to-refresh header row, so position 1
        // opens listdata[0].
        intent.putExtra("otheruserid", listdata.get(position - 1).getUserid());
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry button of the no-internet layout reloads the first page.
            case R.id.notifydata_bt:
                initData(context);
                break;
            case R.id.to_jiazai:
                // Empty-state button opens the contacts screen.
                startActivity(new Intent(getContext(), Contacts_Activity.class));
                break;
        }
    }


    /**
     * Reads the fragment's listdata by reference plus its type, userId and myUserId fields;
     * getItem and getItemId return placeholders, so row data is always looked up through listdata.
     */
    public class FollowUserListAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the Holder
            // stored in the view's tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.friend_layout, parent, false);
                holder.friend_item_avar = (RoundImageView) convertView.findViewById(R.id.friend_item_avar);
                holder.friend_item_tvName = (TextView) convertView.findViewById(R.id.friend_item_tvName);
                holder.imageQiye = (ImageView) convertView.findViewById(R.id.image_qiye);
                holder.imageGW = (ImageView) convertView.findViewById(R.id.image_gw);
                holder.friend_item_ImgisFollow = (TextView) convertView.findViewById(R.id.friend_item_ImgisFollow);
                holder.item_companyname = (TextView) convertView.findViewById(R.id.item_companyname);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final MyFriendsBean.DataBean.ListBean listBean = listdata.get(position);
            // Resets the avatar to the default image before the async load, so a recycled row does
            // not briefly show the previous user's picture.
            holder.friend_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(listBean.getIconurl(), holder.friend_item_avar, GlobalApplication.options);

            // isfocus selects the button style: 1 shows the follow action, 2 already followed, 3
            // mutual follow with an extra left icon.
            switch (listBean.getIsfocus()) {
                case "1":
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    holder.friend_item_ImgisFollow.setText("+ 关注");
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_lan);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_title));
                    break;
                case "2":
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    holder.friend_item_ImgisFollow.setText("已关注");
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                    break;
                case "3":
                    holder.friend_item_ImgisFollow.setText("互相关注");
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xhgz,0,0,0);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                    break;
                // Any other value leaves the button exactly as the recycled row last showed it.
                default:
                    break;
            }

            if ("Y".equals(listBean.getIsAuth())) {
                holder.imageQiye.setVisibility(View.VISIBLE);
            } else {
                holder.imageQiye.setVisibility(View.GONE);
            }
            if ("Y".equals(listBean.getIsWebsite())) {
                holder.imageGW.setVisibility(View.VISIBLE);
            } else {
                holder.imageGW.setVisibility(View.GONE);
            }
            // A user never gets a follow button on their own row.
            if (listBean.getUserid().equals(myUserId)){
                holder.friend_item_ImgisFollow.setVisibility(View.GONE);
            }else {
                holder.friend_item_ImgisFollow.setVisibility(View.VISIBLE);
            }
            // On the signed-in user's own type 1 list, every follow button is hidden, overriding
            // the check above.
            if (type==1 && myUserId.equals(userId)){
                holder.friend_item_ImgisFollow.setVisibility(View.GONE);
            }
            // Both branches store the row position; the click handler reads it back into
            // positionitem.
            if (holder.friend_item_ImgisFollow.getText().toString().equals("互相关注")) {
                holder.friend_item_ImgisFollow.setTag(position);
            } else {
                holder.friend_item_ImgisFollow.setTag(position);
            }
            holder.friend_item_ImgisFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Only rows in state 1 react to taps; the button then stays unclickable until
                    // resolvetow or updata re-enables it.
                    if ("1".equals(listBean.getIsfocus())){
                        viewFollow = v;
                        viewFollow.setClickable(false);

                        // Remembered on the fragment so resolvetow knows which row to update; a
                        // newer tap overwrites it.
                        positionitem = (int) v.getTag();

                        final GroupChooseDialog dialog = new GroupChooseDialog(context);
                        dialog.setFollowUserId(listBean.getUserid());

                        if (!dialog.isShowing()) {//弹框
                            dialog.show();
                        }
                    }
                }
            });
            // Formats the title as name(job), for example a user with job Sales reads as their
            // name followed by (Sales).
            holder.friend_item_tvName.setText(MessageFormat.format("{0}({1})", listBean.getUsername(), listBean.getJob()));
            holder.item_companyname.setText(listBean.getCompanyname());
            return convertView;
        }

        /**
         * Child views of one row, cached in the row's tag to avoid repeated lookups.
         */
        private class Holder {
            RoundImageView friend_item_avar;
            private ImageView imageQiye, imageGW;
            TextView friend_item_ImgisFollow;
            TextView friend_item_tvName;
            TextView item_companyname;
        }
    }

    /**
     * Follow button and row index of the latest follow tap, shared between the adapter's click
     * handler and the reply handlers.
     */
    View viewFollow;
    int positionitem;

    public int getType() {
        return type;
    }

    /**
     * Read by every request and by the adapter, so it takes effect from the next request and
     * redraw.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onFollowListener(String targetUserId,int status) {
        // Updates every row with that user id, not just the first; the status becomes its decimal
        // string, so 3 becomes "3", which getView shows as mutual follow.
        for (int i = 0; i < listdata.size(); i++) {
            MyFriendsBean.DataBean.ListBean l = listdata.get(i);
            if (l.getUserid().equals(targetUserId)){
                l.setIsfocus(String.valueOf(status));
            }
        }
        adapter.notifyDataSetChanged();
    }

}
