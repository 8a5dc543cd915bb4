/*
 * Shows a forum list for one category, chosen by the "forumtype" intent extra ("2", "3" or "4").
 * It requests pages from getForumList through GlobalApplication.app and gets the replies back
 * through the ResolveData callbacks resolve and updata. Request type 0 is a first load that
 * replaces the list, -1 is a pull-to-refresh that clears it and resets the no-more-data state, and
 * -2 is a load-more that appends the page after minid. The shared maphome holds the request
 * parameters, dataList is the same list StarsVoicAdapter draws, and syncTag stops a second refresh
 * or load-more while a paged request is pending.
 */
package com.syroto.shengyihui.main.fragment.home.starsvoic;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ApplyListActivity;
import com.syroto.shengyihui.activity.StarsVoicDetail;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.ForumListBeanM;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarsVoicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,ResolveData{

    private ImageView stars_breck;
    private TextView stars_voic_title;
    private ListView stars_list;
    private StarsVoicAdapter adapter;
    private List<ForumListBeanM.DataBean.ForumListBean> dataList = new ArrayList<>();
    private SmartRefreshLayout refresh;
    private View no_internet_layout;
    private HashMap<String, String> maphome = new HashMap<String, String>();
    /**
     * True when no paged request (-1 or -2) is pending; cleared when one is sent and set back by
     * resolvedatatow or updata.
     */
    private boolean syncTag=true;
    /**
     * Paging cursor returned with each page; sent as "minid" on load-more, while refresh and first
     * load send it empty.
     */
    private String minid;
    /**
     * Size of the last page received; 10 or more is taken to mean another page may follow.
     */
    private int datasize = 0;
    /**
     * One Toast shared by all instances, created at the first end-of-list and shown again after
     * that.
     */
    static Toast result=null;
    private TextView no_data_prompt;
    private String forumtype="";
    private TextView apply_for_list;
    /**
     * Count sent by the server with type 0 replies; empty or "0" lets the apply button open
     * ApplyListActivity.
     */
    private String applyListCount="";

    /**
     * Load-more handler. If the last page had 10 items, it sends request -2 with the stored minid;
     * with 7 items it ends load-more with no more data and shows the end-of-data toast instead.
     * While syncTag is false it does nothing.
     */
    private void reLastdata() {
        if (syncTag){
            if (datasize >= 10){
                syncTag=false;
                maphome.put("minid",minid);
                GlobalApplication.app.initdata(maphome, "https://ios.shop.example/bbs/getForumList",this,this,-2);
            }else{
                if (result==null){
                    refresh.finishLoadmoreWithNoMoreData();
                    result =  Toast.makeText(getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                }else{
                    refresh.finishLoadmoreWithNoMoreData();
                    result.show();
                }
            }
        }
    }

    /**
     * Pull-to-refresh handler; an empty minid asks for the first page again, sent through
     * initdatas as type -1.
     */
    private void redfreshata() {
        if (syncTag){
            syncTag=false;
            maphome.put("minid","");
            GlobalApplication.app.initdatas(maphome, "https://ios.shop.example/bbs/getForumList",this,this,-1);
        }
    }
    /**
     * Handles type 0 replies: it replaces dataList with the page, stores minid and datasize, and
     * for type "4" sets the apply button's text and colour from applyListCount. It does not change
     * syncTag, and any exception is only logged.
     */
    private void resolvedataone(String json){
        try {
            ForumListBeanM forumListBeanM = new Gson().fromJson(json, ForumListBeanM.class);
            if ("000000".equals(forumListBeanM.getCode())) {
                dataList.clear();
                List<ForumListBeanM.DataBean.ForumListBean> requs = forumListBeanM.getData().getForumList();
                minid = forumListBeanM.getData().getMinid();
                datasize = requs.size();
                dataList.addAll(requs);
                adapter.notifyDataSetChanged();
                nulldataShow();
                refresh.finishRefresh(true);
                refresh.finishLoadmore(true);
                applyListCount = forumListBeanM.getData().getApplyListCount();
                // apply_for_list is only looked up for type "4", so it stays null for the other
                // types.
                if ("4".equals(forumtype)){
                    if ("0".equals(applyListCount)){
                        apply_for_list.setText("申请上榜");
                        apply_for_list.setBackgroundResource(R.color.tv_cheng3);
                    }else{
                        apply_for_list.setBackgroundResource(R.color.app_hui4);
                        apply_for_list.setText("已申请");
                    }
                }
            }else{
                refresh.finishRefresh(false);
                refresh.finishLoadmore(false);
                Toast.makeText(this, forumListBeanM.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }


    /**
     * Handles refresh (-1) and load-more (-2) replies. On success, on an error code and on an
     * exception it ends both indicators and sets syncTag back to true, so the next paged request
     * can go out. Refresh clears dataList first; load-more appends to it.
     */
    private void resolvedatatow(String json,int requestType) {
        try {
            ForumListBeanM forumListBeanM = new Gson().fromJson(json, ForumListBeanM.class);
            if ("000000".equals(forumListBeanM.getCode())) {
                if (requestType==-1){
                    dataList.clear();
                    // Allows load-more again after an earlier finishLoadmoreWithNoMoreData.
                    refresh.resetNoMoreData();
                }
                refresh.finishRefresh(true);
                refresh.finishLoadmore(true);
                List<ForumListBeanM.DataBean.ForumListBean> requs = forumListBeanM.getData().getForumList();
                syncTag=true;
                minid = forumListBeanM.getData().getMinid();
                datasize = requs.size();
                dataList.addAll(requs);
                adapter.notifyDataSetChanged();
                nulldataShow();
            }else{
                syncTag=true;
                refresh.finishRefresh(false);
                refresh.finishLoadmore(false);
                Toast.makeText(this, forumListBeanM.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.i("jods", e.toString());
            syncTag=true;
            refresh.finishRefresh(false);
            refresh.finishLoadmore(false);
        }
    }

    @Override
    protected int getLayoutId() {
        // Read here because the layout depends on it: "4" uses activity_stars, and any other
        // value, null included, uses activity_stars_voic.
        forumtype=getIntent().getStringExtra("forumtype");
       return "4".equals(forumtype)?R.layout.activity_stars:R.layout.activity_stars_voic;
    }

    @Override
    protected String initCountName() {
        // Maps "2" to voic, "3" to book and "4" to stars; any other value gives stars_voic.
        return "2".equals(forumtype)?"voic":("3".equals(forumtype)?"book":("4".equals(forumtype)?"stars":"stars_voic"));
    }

    /**
     * Fills the shared request map with the stored user id and token, an empty minid and the
     * forumtype. Types "2" and "3" fetch at once; type "4" only sets the title here, because
     * onResume does its fetch.
     */
    @Override
    protected void initData() {
        maphome.put("userid",(String) SPUtils.get(this, MyContains.USER_ID,""));
        maphome.put("token",(String) SPUtils.get(this,MyContains.TOKEN,""));
        maphome.put("minid","");
        maphome.put("forumtype",forumtype);
        if ("2".equals(forumtype)){
            stars_voic_title.setText("产业之声");
            GlobalApplication.app.initdata(maphome,"https://ios.shop.example/bbs/getForumList",this,this,0);
        }else if ("3".equals(forumtype)){
            stars_voic_title.setText("生意经");
            GlobalApplication.app.initdata(maphome,"https://ios.shop.example/bbs/getForumList",this,this,0);
        }else if ("4".equals(forumtype)){
            stars_voic_title.setText("产业之星");
        }

    }

    @Override
    protected void initEvent() {
        stars_breck.setOnClickListener(this);
        stars_list.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        stars_breck = (ImageView)findView(R.id.stars_breck);
        stars_voic_title = (TextView)findView(R.id.stars_voic_title);
        stars_list =(ListView) findView(R.id.stars_list);
        adapter = new StarsVoicAdapter(this,dataList);
        if ("4".equals(forumtype)){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) { getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
            // The button lives inside the startslayout view, which is looked up only for type "4".
            apply_for_list = (TextView)findViewById(R.id.startslayout).findViewById(R.id.apply_for_list);
            apply_for_list.setOnClickListener(this);
        }
        stars_list.setAdapter(adapter);
        // With these arguments image loading keeps running during touch scrolling and pauses only
        // while the list is flung.
        stars_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        no_internet_layout =findViewById(R.id.no_internet_layout);
        TextView notifydata_bt = (TextView) findViewById(R.id.notifydata_bt);
        no_data_prompt =(TextView) findViewById(R.id.no_data_prompt);
        // Retry button. Calling initData reloads types "2" and "3". Type "4" needs the extra call
        // here because initData does not fetch for it.
        notifydata_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                if ("4".equals(forumtype)){
                    GlobalApplication.app.initdata(maphome,"https://ios.shop.example/bbs/getForumList",StarsVoicActivity.this,StarsVoicActivity.this,0);
                }
            }
        });
        refresh =(SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                redfreshata();
            }
        });
        refresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                reLastdata();
            }
        });
    }

    /**
     * Shows the empty prompt when dataList has no items and the list otherwise; the no-network
     * view is hidden in both cases.
     */
    public void nulldataShow() {
        if (dataList.size() == 0) {
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.VISIBLE);
            stars_list.setVisibility(View.GONE);
        } else {
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
            stars_list.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
        case R.id.stars_breck:
            finish();
            break;
            case R.id.apply_for_list:
                // Acts only while nothing has been applied for yet; a return of 1 from tologin
                // ends the click without opening the page.
                if (TextUtils.isEmpty(applyListCount)||"0".equals(applyListCount)){
                    if (GlobalApplication.app.tologin(StarsVoicActivity.this) == 1) {
                        return;
                    }
                    intent = new Intent(this, ApplyListActivity.class);
                    startActivity(intent);
                }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, StarsVoicDetail.class);
        // Row positions are shifted by one against dataList: position 1 opens the item at index 0.
        intent.putExtra("forumid",dataList.get(position-1).getId());
        intent.putExtra("forumtype",forumtype);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type "4" reloads on every resume, so applyListCount and the button state are read again
        // each time the screen comes back.
        if ("4".equals(forumtype)){
            maphome.put("userid",(String) SPUtils.get(this, MyContains.USER_ID,""));
            maphome.put("token",(String) SPUtils.get(this,MyContains.TOKEN,""));
            maphome.put("minid","");
            maphome.put("forumtype",forumtype);
            GlobalApplication.app.initdata(maphome,"https://ios.shop.example/bbs/getForumList",this,this,0);
        }
    }

    /**
     * Sends type 0 to resolvedataone and types -1 and -2 to resolvedatatow; any other type is
     * ignored.
     */
    @Override
    public void resolve(String json,int requestType) {
        Log.i("jods", ">>>> "+json);
        switch (requestType) {
            case 0:
                resolvedataone(json);
                break;
            case -1:
            case -2:
                resolvedatatow(json,requestType);
                break;
        }
    }


    /**
     * Sets syncTag back to true and shows no_internet_layout in place of the list only when
     * dataList is empty; the type argument is not used.
     */
    @Override
    public void updata(int type) {
        syncTag=true;
        if (dataList.size() == 0) {
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
            stars_list.setVisibility(View.GONE);
        }else{
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
            stars_list.setVisibility(View.VISIBLE);
        }
    }
}
