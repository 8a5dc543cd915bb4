/*
 * Shows a pull-to-refresh list of recommended contacts under two header views, with entries for
 * inviting phone contacts and opening an invite page. Requests go to the recommended endpoint
 * through GlobalApplication.app with an integer tag, and resolve routes each reply by that tag: 0
 * for the first load, -1 for a refresh, -2 for the next page. syncTag lets only one refresh or
 * load-more run at a time: it is cleared when such a request is sent and set back by redfretow or
 * updata. Follow changes made elsewhere arrive through FollowListenerManager in onFollowListener,
 * which rewrites matching beans and redraws the adapter.
 */
package com.syroto.shengyihui.main.fragment.message.contacts;

import android.Manifest;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.AddressBookActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.PhoneInfo;
import com.syroto.shengyihui.modles.RecommendedBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.GetPhoneNumberFromMobile;
import com.syroto.shengyihui.utitls.MPermissionActivity;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Contacts_Activity extends MPermissionActivity implements ResolveData
        , PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener
        , AdapterView.OnItemClickListener, View.OnClickListener, OnFollowListener {


    private PullToRefreshListView collect_list;
    ContactsAdapter adapter;
    private ArrayList<RecommendedBean.DataBean.ListBean> listdata = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    /**
     * Paging cursor copied from each successful reply; an empty value asks the server for the
     * first page.
     */
    private String startindex = "";
    //用于数据的同步处理
    boolean syncTag = true;
	
	 View no_internet_layout;
     TextView no_data_prompt;
     TextView notifydata_bt;
	 View headView;
     View business_friend_btn;
     View item1;
     View item2;
    /**
     * Copy of the adapter's last tapped row, refreshed from the adapter in resolvetow before that
     * row is updated.
     */
    int positionitem;

    @Override
    protected void initEvent() {
         // expand_contacts_breck and the other views used here are assigned in initView, so
         // initView has to run before this method.
         expand_contacts_breck.setOnClickListener(this);
         expand_contacts_item1.setOnClickListener(this);
         item1.setOnClickListener(this);
         item2.setOnClickListener(this);
         expand_contacts_item2.setOnClickListener(this);
        collect_list.setOnLastItemVisibleListener(this);
        collect_list.setOnRefreshListener(this);
        collect_list.setOnItemClickListener(this);
        // The image loader is paused while the list scrolls or flings; the inner listener still
        // receives scroll callbacks.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // business_friend_btn stays hidden while the first header row is at the top and
                // appears once the list scrolls past it.
                if (firstVisibleItem < 1) {
                    business_friend_btn.setVisibility(View.GONE);
                } else {
                    business_friend_btn.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Size of the last page received; reLastdata treats fewer than 10 entries as the end of the
     * data.
     */
    int odatasize = 0;
    /**
     * One map shared by every request; each caller rewrites userid, token, startindex and type
     * before sending, and the invite request reuses whatever values were put last.
     */
    HashMap<String, String> mapParam = new HashMap<>();

    @Override
    protected void initData() {
        // User id and token are read from SharedPreferences, defaulting to an empty string when
        // absent.
        mapParam.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        mapParam.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
        mapParam.put("startindex", "");
        mapParam.put("type","1");
        // Tag 0 routes the reply to resolvedataone.
        GlobalApplication.app.initdata(mapParam, "https://www.app.example/v1/connect/recommended", Contacts_Activity.this, Contacts_Activity.this, 0);

    }

    @Override
    protected String inittongjiname() {
        return "";
    }

    @Override
    protected void initView() {
	 collect_list = (PullToRefreshListView) this.findViewById(R.id.fm_lv_list);
     business_friend_btn = this.findViewById(R.id.business_friend_btn);
     // item1 and item2 sit inside business_friend_btn and carry the same ids as
     // expand_contacts_item1 and expand_contacts_item2, so onClick treats both copies alike.
     item1 = business_friend_btn.findViewById(R.id.expand_contacts_item1);
     item2 = business_friend_btn.findViewById(R.id.expand_contacts_item2);
        adapter = new ContactsAdapter(listdata, this);
        ListView refreshableView = collect_list.getRefreshableView();
        //这里添加占位布局
        headView = LayoutInflater.from(this).inflate(R.layout.expand_contacts_headview, null);
        View friend_headview2 = LayoutInflater.from(this).inflate(R.layout.business_friend_headview2, null);
        friend_headview2.setOnClickListener(this);
        // These two headers are added before setAdapter, and onItemClick offsets positions by the
        // header rows.
        refreshableView.addHeaderView(headView);
        refreshableView.addHeaderView(friend_headview2);
        ((TextView) friend_headview2.findViewById(R.id.title_item)).setText("可能认识的人");
        collect_list.setAdapter(adapter);

        no_internet_layout = this.findViewById(R.id.no_internet_layout);
         notifydata_bt = (TextView) this.findViewById(R.id.notifydata_bt);

         no_data_prompt = (TextView) this.findViewById(R.id.no_data_prompt);

        expand_contacts_breck=(ImageView)findViewById(R.id.expand_contacts_breck);
        // findViewById returns the first view with this id in the hierarchy, which may differ from
        // item1 found above.
        expand_contacts_item1=findViewById(R.id.expand_contacts_item1);
        expand_contacts_item2=findViewById(R.id.expand_contacts_item2);
        // Registration is undone in onDestroy.
        FollowListenerManager.getInstance().registerListtener(this);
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
    public void resolve(String data, int tag) {
        // Tags -1 and -2 share one parser that tells a refresh from a load-more by the tag value.
        switch (tag) {
            case -1:
                redfretow(data, tag);

                break;
            case -2:
                redfretow(data, tag);

                break;
            case 0:
                resolvedataone(data);
                break;
            case 1:
                resolvetow(data, tag);
                break;
            default:
                break;
        }
    }

    /**
     * On success the row last tapped in the adapter gets isfocus "1" and the list is redrawn;
     * otherwise the server message is shown.
     */
    private void resolvetow(String data, int tag) {
        FollowBean followBean = new Gson().fromJson(data, FollowBean.class);

        if ("000000".equals(followBean.getCode())) {
            positionitem = adapter.getPositionitem();
            listdata.get(positionitem).setIsfocus("1");
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, followBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One Toast is reused so repeated hits at the bottom re-show it instead of queuing new ones;
     * being static, it is shared by every instance of this screen.
     */
    static Toast result;

    private void reLastdata() {
        if (syncTag) {
            // For example, a last page of 7 entries only shows the end-of-data toast, while a page
            // of 10 triggers a request from startindex.
            if (odatasize < 10) {

                if (result == null) {
                    result = Toast.makeText(getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }

            } else {
                // Cleared here so further bottom hits are ignored until redfretow or updata sets
                // it again.
                syncTag = false;
                String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                collect_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                mapParam.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
                mapParam.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
                mapParam.put("startindex", startindex);
                mapParam.put("type","1");
                GlobalApplication.app.initdata(mapParam, "https://www.app.example/v1/connect/recommended", Contacts_Activity.this, Contacts_Activity.this, -2);

                Log.i("jods", "000000" + "-1 " + odatasize);

            }
        }
    }

    private void redfreshata() {
        if (syncTag) {
            // A refresh is dropped while another refresh or load-more is still pending.
            syncTag = false;
            //重新刷新数据-1
            mapParam.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
            mapParam.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
            mapParam.put("startindex", "");
            mapParam.put("type","1");
            // Sent with an empty startindex and tag -1, so the reply replaces the whole list.
            GlobalApplication.app.initdatas(mapParam, "https://www.app.example/v1/connect/recommended", Contacts_Activity.this, Contacts_Activity.this, -1);
        }
    }


    /**
     * Shared parser for refresh and load-more replies. syncTag is re-enabled here for every
     * reply, including failed ones.
     */
    private void redfretow(String data, int tag) {
        System.out.println("redfretow="+data);
        try {
            RecommendedBean followBean = new Gson().fromJson(data, RecommendedBean.class);

            if ("000000".equals(followBean.getCode())) {
                // A refresh reply replaces the list while a next-page reply (tag -2) appends to
                // it.
                if (tag == -1) {
                    listdata.clear();
                }
                syncTag = true;
                shareicon = followBean.getData().getShareicon();
                sharetile = followBean.getData().getSharetile();
                sharedesc = followBean.getData().getSharedesc();
                shareurl = followBean.getData().getShareurl();
                List<RecommendedBean.DataBean.ListBean> list = followBean.getData().getList();
                startindex = followBean.getData().getStartindex();
                odatasize = list.size();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                collect_list.onRefreshComplete();
                // An empty result hides the list and shows the no-data prompt with its text set
                // here.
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
                Toast.makeText(this, followBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            syncTag = true;
            collect_list.onRefreshComplete();
            Log.i("jods", e.toString());
        }

    }

    String shareicon;
    String sharetile;
    String sharedesc;
    String shareurl;


    /**
     * First-load parser: appends the page, shows the first header and switches between the list
     * and the no-data prompt. It leaves syncTag and the refresh state untouched.
     */
    private void resolvedataone(String data) {
        try {
            RecommendedBean followBean = new Gson().fromJson(data, RecommendedBean.class);

            if ("000000".equals(followBean.getCode())) {
                shareicon = followBean.getData().getShareicon();
                sharetile = followBean.getData().getSharetile();
                sharedesc = followBean.getData().getSharedesc();
                shareurl = followBean.getData().getShareurl();
                List<RecommendedBean.DataBean.ListBean> list = followBean.getData().getList();
                startindex = followBean.getData().getStartindex();
                odatasize = list.size();
                listdata.addAll(list);

                // headView is set visible only after the first successful load.
                headView.setVisibility(View.VISIBLE);


                adapter.notifyDataSetChanged();
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, followBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    @Override
    public void updata(int tag) {
        // Re-enables paging and stops the refresh indicator, then shows no_internet_layout only
        // when nothing has been loaded; existing rows stay visible otherwise.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list's header rows ahead of the data, so the first three are
        // skipped; position 5 opens listdata[2].
        if (position < 3) {
            return;
        }
        Intent intent = new Intent(this, OtherInfoActivity.class);
        Log.i("jods", "sdsdsdsdsdsd " + listdata.size());
        intent.putExtra("otheruserid", listdata.get(position - 3).getUserid());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops follow events from reaching this activity after it is destroyed.
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

   ImageView expand_contacts_breck;
   View expand_contacts_item1;
   View expand_contacts_item2;
    String[] pemison = {Manifest.permission.READ_CONTACTS};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.expand_contacts_breck:
                finish();
                break;
            case R.id.expand_contacts_item1:
                // The lambda is handed to checkPermission together with the READ_CONTACTS
                // permission and the R.string.tst1 message.
                checkPermission(() -> {
                    GlobalApplication.app.mapEvent.put("action", "邀请通讯录好友");
                    MobclickAgent.onEvent(Contacts_Activity.this, CountUitls.MESSAGE, GlobalApplication.app.mapEvent);
                    // The phone contacts are read, serialised to JSON and passed to
                    // AddressBookActivity under the key "addressbookjson".
                    List<PhoneInfo> phoneNumberFromMobile = new GetPhoneNumberFromMobile().getPhoneNumberFromMobile(Contacts_Activity.this);
                    Log.i("jods", "contacts: " + phoneNumberFromMobile.size());
                    Intent intent = new Intent(Contacts_Activity.this, AddressBookActivity.class);
                    intent.putExtra("addressbookjson", new Gson().toJson(phoneNumberFromMobile));
                    startActivity(intent);
                }, R.string.tst1, pemison);
                break;

            case R.id.expand_contacts_item2:
                // Requests the user record with the shared map and opens CompanyMicroEditActivity
                // on the returned invite URL; the anonymous handler acts only on tag 0.
                GlobalApplication.app.initdata(mapParam, "https://www.app.example/user/getUser", Contacts_Activity.this, new ResolveData() {
                    @Override
                    public void resolve(String data, int tag) {
                        if (tag == 0) {
                            UserBean1 userBean = new Gson().fromJson(data, UserBean1.class);
                            Intent intent = new Intent(Contacts_Activity.this, CompanyMicroEditActivity.class);
                            intent.putExtra("url", userBean.getData().getInviteUrl());
                            intent.putExtra("title", "邀请好友");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void updata(int tag) {

                    }
                }, 0);

                break;
            case R.layout.business_friend_headview2:
                break;
            default:
                break;
        }

    }

    @Override
    public void onFollowListener(String userId, int isFocus) {
        GlobalApplication.app.mapEvent.put("action", "关注");
        MobclickAgent.onEvent(this, CountUitls.MESSAGE, GlobalApplication.app.mapEvent);
        Toast.makeText(this,"关注成功",Toast.LENGTH_SHORT).show();
        // Every bean whose userid matches is updated, so duplicates in the list all change; for
        // example isFocus 2 becomes "2" and the adapter draws the "已关注" state.
        for (int i = 0; i < listdata.size(); i++) {
            RecommendedBean.DataBean.ListBean listBean = listdata.get(i);
            if (listBean.getUserid().equals(userId)) {
                listBean.setIsfocus(String.valueOf(isFocus));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void cincklayout(View view) {
    }
}
