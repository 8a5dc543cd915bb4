/*
 * Lists the user's business-card entries from the queryCard endpoint in a pull-to-refresh list and
 * opens NameCardActivity for a tapped entry. onResume fetches the first page with request code 0.
 * A pull or the to_jiazai button fetches it again with -1, and reaching the last row asks for the
 * next page with -2 and the stored lastid; resolve routes each reply by that code. listdata backs
 * the adapter and is cleared or appended in place, while lastid, odatasize and syncTag carry
 * paging state between requests. updata restores syncTag and switches between the list and
 * no_internet_layout.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.QueryCardAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.QueryCardBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryCardActivity extends BaseActivity implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView querycard_list;
    /**
     * Shared with QueryCardAdapter; it is only cleared or appended in place and then followed by
     * notifyDataSetChanged, so the adapter keeps reading the same list object.
     */
    private ArrayList<QueryCardBean.DataBean.ListBean> listdata = new ArrayList<>();
    ImageView  querycard_breck;
    QueryCardAdapter adapter;
     View no_internet_layout;
    /**
     * Reused for every request: each call overwrites the same userid, token and lastid keys before
     * sending.
     */
    HashMap<String, String> mapParam = new HashMap<>();
    /**
     * Paging cursor taken from the last successful reply; only the next-page request sends it,
     * while first-page requests send an empty lastid.
     */
    private String lastid = "";
    TextView no_data_prompt,to_jiazai;
    TextView querycard_new;
    TextView notifydata_bt;  //重新加载数据按钮
    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_card;
    }
  int clickPosition=-1;
    /**
     * Uses views that initView assigns, so it must run after initView.
     */
    @Override
    protected void initEvent() {
        querycard_breck.setOnClickListener(this);
        to_jiazai.setOnClickListener(this);
        querycard_new.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        querycard_new=(TextView)findView(R.id.querycard_new);
        querycard_list=(PullToRefreshListView)findView(R.id.querycard_list);
        adapter=new QueryCardAdapter(listdata,this);
        querycard_list.setAdapter(adapter);
        querycard_list.setOnLastItemVisibleListener(this);
        querycard_list.setOnRefreshListener(this);
        querycard_list.setOnItemClickListener(this);
        PauseOnScrollListener  listener=new PauseOnScrollListener(GlobalApplication.imageLoader,false,true);
        querycard_list.setOnScrollListener(listener);
        querycard_breck=(ImageView)findView(R.id.querycard_breck);
        no_internet_layout=findView(R.id.no_internet_layout);
        notifydata_bt=(TextView)findView(R.id.notifydata_bt);
        no_data_prompt=(TextView)findView(R.id.no_data_prompt);
        to_jiazai=(TextView)findView(R.id.to_jiazai);
        notifydata_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redfreshata();
            }
        });

        // setOnScrollListener keeps a single listener, so this one (pause on scroll, not on fling)
        // replaces the listener set a few lines above.
        PauseOnScrollListener  Listener=new PauseOnScrollListener(GlobalApplication.imageLoader,true,false);
        querycard_list.setOnScrollListener(Listener);
    }

    /**
     * Runs each time the activity comes back to the foreground, so the first page is fetched again
     * and resolvedataone replaces the list contents.
     */
    @Override
    protected void onResume() {
        super.onResume();


        mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        mapParam.put("token",SPUtils.get(this,MyContains.TOKEN,""));
        mapParam.put("lastid","");
        GlobalApplication.app.initdata(mapParam, "https://api.example/v1/businesscard/queryCard",this, this,0);

    }
    @Override
    protected String initCountName() {
        return "QueryCardActivity";
    }

    /**
     * Code 0 comes from onResume, -1 from redfreshata and -2 from reLastdata; other codes are
     * ignored.
     */
    @Override
    public void resolve(String s, int CONSCODE) {
        Log.i("jods","sssss"+s);
        switch (CONSCODE) {
            case 0:
                //更新第一次数据
           resolvedataone(s);
                break;
            case -1:
          redfretow(s,-1);
                break;
            case -2:
                redfretow(s,-2);
                break;
        }
    }
    /**
     * Blocks a second refresh or page load while one is in flight. A request clears it; any
     * -1/-2 response or updata sets it back.
     */
    boolean  syncTag=true;
    /**
     * Size of the most recent page; reLastdata treats a page of fewer than 10 entries as the end
     * of the data.
     */
    int odatasize=0;
    /**
     * Handles both a refresh (-1, list cleared first) and a next page (-2, appended). Every
     * branch, including a parse failure, sets syncTag back to true and ends the pull animation so
     * that another request can start.
     */
    private void redfretow(String s,int con) {
        try{
            QueryCardBean  bean=new Gson().fromJson(s, QueryCardBean.class);
            String code=bean.getCode();
            if("000000".equals(code)){
                if(con==-1){
                    listdata.clear();
                }
                syncTag=true;
                List<QueryCardBean.DataBean.ListBean> list=bean.getData().getList();
                lastid=bean.getData().getLastid();
                odatasize=list.size();

                listdata.addAll(list);
                adapter.notifyDataSetChanged();

             querycard_list.onRefreshComplete();

                // An empty result after success shows the no-card prompt and the to_jiazai reload
                // button in place of the list.
                if(listdata.size()==0){
                    querycard_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    no_data_prompt.setText("亲，您还没有好友名片数据哟~");
                    to_jiazai.setVisibility(View.VISIBLE);
                    querycard_new.setVisibility(View.GONE);


                }else{
                    querycard_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                    to_jiazai.setVisibility(View.GONE);
                    querycard_new.setVisibility(View.VISIBLE);
                }

            }else{
                syncTag=true;
                querycard_list.onRefreshComplete();
                Toast.makeText(this,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }


        }catch (Exception e){
            Log.i("jods",e.toString());
            syncTag=true;
            querycard_list.onRefreshComplete();
        }
    }

    /**
     * Unlike redfretow, it leaves syncTag and the pull animation alone, because the onResume
     * request never clears syncTag. A non-success code only shows the server message.
     */
    private void resolvedataone(String s) {

        try{

            QueryCardBean  bean=new Gson().fromJson(s, QueryCardBean.class);
            String code=bean.getCode();
            if("000000".equals(code)){
                listdata.clear();
                List<QueryCardBean.DataBean.ListBean> list=bean.getData().getList();
                lastid=bean.getData().getLastid();
                odatasize=list.size();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();



                if(listdata.size()==0){
                    querycard_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    to_jiazai.setVisibility(View.VISIBLE);
                    querycard_new.setVisibility(View.GONE);


                }else{
                    querycard_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);
                    to_jiazai.setVisibility(View.GONE);
                    querycard_new.setVisibility(View.VISIBLE);
                }
            }else{
                Toast.makeText(this,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }


        }catch (Exception e){
            Log.i("jods",e.toString());
        }
    }

    /**
     * Leaves listdata untouched; only when nothing has loaded yet does the screen switch to
     * no_internet_layout, otherwise the existing list stays visible.
     */
    @Override
    public void updata(int CONSCODE) {
        syncTag=true;
        //重新上拉加载数据
        querycard_list.onRefreshComplete();
        //暂无数据，显示断网
        if(listdata.size()==0){
            querycard_list.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
            to_jiazai.setVisibility(View.GONE);
            querycard_new.setVisibility(View.GONE);
        }else{
            querycard_list.setVisibility(View.VISIBLE);
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
            to_jiazai.setVisibility(View.GONE);
            querycard_new.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent  intent=new Intent(this, NameCardActivity.class);
        // The code treats row 0 as a leading header, so position is one higher than the listdata
        // index: position 1 opens listdata[0].
        intent.putExtra("cardid",listdata.get(position-1).getId());
        startActivity(intent);
        clickPosition=position-1;
    }

    @Override
    public void onLastItemVisible() {
        //去加载下一页数据
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //刷新第一页数据
        redfreshata();

    }
    /**
     * Dropped while another refresh or page load is in flight.
     */
    private void reLastdata() {
        if (!syncTag) {
            return;
        }
        // A full page means more may follow. After a page of 10 entries the next page is requested
        // with lastid; after a page of 7 the end-of-data toast shows instead.
        if (odatasize >= 10) {
            syncTag = false;
            // Stamps the pull header's last-updated text with the current date and time in
            // abbreviated form.
            String label = DateUtils.formatDateTime(QueryCardActivity.this, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 更新显示的label
            querycard_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            mapParam.put("token",SPUtils.get(this,MyContains.TOKEN,""));
            mapParam.put("lastid",lastid);
            GlobalApplication.app.initdata(mapParam, "https://api.example/v1/businesscard/queryCard",this, this,-2);
        } else {
            // The toast is built once with the application context, and later end-of-list hits
            // call show on that same instance instead of creating a new one.
            if (result == null) {
                result = Toast.makeText(getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                result.show();
            } else {
                result.show();
            }
            Log.i("jods","0000000 "+odatasize);
        }
    }

    static Toast result;
    /**
     * Sets syncTag to false before sending, so a second pull or button tap is dropped until
     * redfretow or updata sets it back.
     */
    private void redfreshata() {
        if (!syncTag) {
            return;
        }
        syncTag = false;

            mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            mapParam.put("token",SPUtils.get(this,MyContains.TOKEN,""));
            mapParam.put("lastid","");
            // Sends through initdatas with code -1, which resolve routes to redfretow so that the
            // list is cleared and refilled.
            GlobalApplication.app.initdatas(mapParam, "https://api.example/v1/businesscard/queryCard",this, this,-1);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.querycard_breck: //返回键
                finish();
                break;
            case R.id.to_jiazai: //去加载数据
                // to_jiazai is only visible when the list is empty, so this is the reload path
                // from the empty prompt.
                clickPosition=0;
                redfreshata();

                break;
        }
    }
}
