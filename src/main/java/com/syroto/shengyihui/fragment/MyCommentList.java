/*
 * Shows the comment records fetched for the stored user id and token in a pull-to-refresh list
 * with paging. Each request goes through GlobalApplication.app with a shared parameter map and
 * this fragment as the ResolveData callback. resolve routes each reply by its model number: 0 for
 * the first load, -1 for refresh and -2 for load-more. The syncTag gate keeps refresh and
 * load-more from overlapping, and each load-more continues from the cursor in the previous reply.
 * Tapping a row opens the detail screen for that comment's post.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.MyCommentListAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity;
import com.syroto.shengyihui.modles.MyCommentLvBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommentList extends Fragment implements ResolveData,AdapterView.OnItemClickListener, AdaperNodataListener {
    Unbinder unbinder;
    /**
     * Passed to the adapter when it is created; the parsers change this list in place and then
     * call notifyDataSetChanged so the rows update.
     */
    private ArrayList<MyCommentLvBean.DataBean.CommentListBean> listData = new ArrayList<>();
    private MyCommentListAdapter adapter;
    /**
     * Paging cursor: the lastid from the latest successful reply, sent back as lastid on the next
     * load-more.
     */
    private String minId = "";
    @BindView(R.id.empty_box)
    ConstraintLayout emptyBox;
    private Context context;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.fm_comment_lv_list)
    ListView fmCommentLvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Reused for every request. Each send rewrites userid, token and lastid first, so a cursor set
     * by load-more never carries into a refresh.
     */
    HashMap<String,String> mapParam = new HashMap<>();
    /**
     * Gate that stops refresh and load-more requests from overlapping. It is cleared when a
     * request is sent and set again when its response is handled or by updata.
     */
    boolean syncTag  = true;
    /**
     * Row count of the most recent page. reLastdata compares it against 10 to decide whether
     * another page may exist.
     */
    int dataSize = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fm_comment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new MyCommentListAdapter(listData,getContext(),this);
        fmCommentLvList.setAdapter(adapter);
        fmCommentLvList.setOnItemClickListener(this);
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only during flings,
        // not during ordinary scrolling.
        fmCommentLvList.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader,false,true));
        // Sends the first-page request as model 0 before the refresh listeners are attached;
        // onResume then follows with a model -1 refresh.
        initData(context);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                  redfreshata();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                   reLastdata();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myCommentList");
        // This also runs on first display, so together with initData the first page is requested
        // twice, under models 0 and -1. Both parsers clear the list before adding rows, so the
        // rows are not doubled.
        redfreshata();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myCommentList");
    }

    public void initData(Context context) {
        // A missing stored value falls back to an empty string.
        mapParam.put("userid",(String) SPUtils.get(getContext(), MyContains.USER_ID,""));
        mapParam.put("token",(String) SPUtils.get(getContext(), MyContains.TOKEN,""));
        mapParam.put("lastid","");
        GlobalApplication.app.initdata(mapParam,"https://www.app.example/v143/bbs/myCommentList",context,this,0);
    }

    @Override
    public void resolve(String result, int model) {
        // Any other model number matches no case and is ignored.
        switch (model) {
            case 0:
                resolvedataone(result);
                break;
            case -1:
                redfretow(result,-1);
                break;
            case -2:
                redfretow(result,-2);
                break;
        }
    }

    private void reLastdata() {
        if(syncTag){
            // Only a page of at least ten rows may have more after it. For example, a last page of
            // 7 rows sets the footer to no more data without a request, and the gate stays open.
            if(dataSize >= 10){
                syncTag = false;
                mapParam.put("userid",(String) SPUtils.get(getContext(), MyContains.USER_ID,""));
                mapParam.put("token",(String) SPUtils.get(getContext(), MyContains.TOKEN,""));
                // Continues from the cursor returned by the previous reply.
                mapParam.put("lastid",minId);
                GlobalApplication.app.initdata(mapParam,"https://www.app.example/v143/bbs/myCommentList",context,this,-2);
                Log.i("jods","000000-1 "+dataSize);
            }else{
                refresh.finishLoadmoreWithNoMoreData();
                Log.i("jods","0000000 "+dataSize);
            }
        }
    }

    private void redfreshata() {
        if(syncTag){
            syncTag = false;
            mapParam.put("userid",(String) SPUtils.get(getContext(), MyContains.USER_ID,""));
            mapParam.put("token",(String) SPUtils.get(getContext(), MyContains.TOKEN,""));
            // An empty lastid asks for the first page again.
            mapParam.put("lastid","");
            GlobalApplication.app.initdatas(mapParam,"https://www.app.example/v143/bbs/myCommentList",context,this,-1);
        }
    }

    private void redfretow(String result,int model) {
        try {
            MyCommentLvBean myInfobean = new Gson().fromJson(result, MyCommentLvBean.class);
            // The list changes only when the reply code matches; any other code shows the server's
            // message instead.
            if ("000000".equals(myInfobean.getCode())) {
                // A refresh (-1) replaces the rows, while a load-more (-2) appends after them.
                if(model == -1 ){
                    listData.clear();
                }
                syncTag = true;
                List<MyCommentLvBean.DataBean.CommentListBean> list = myInfobean.getData().getCommentList();
                minId = myInfobean.getData().getLastid();
                // Stored for the page-size check in reLastdata.
                dataSize = list.size();
                listData.addAll(list);
                adapter.notifyDataSetChanged();
                if (listData.size() < 1) {
                    emptyBox.setVisibility(View.VISIBLE);
                }
                // Both spinners are finished because this handler serves both gestures.
                refresh.finishRefresh(true);
                refresh.finishLoadmore(true);
            } else {
                syncTag = true;
                refresh.finishRefresh(false);
                refresh.finishLoadmore(false);
                Toast.makeText(getContext(), myInfobean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            syncTag = true;
            refresh.finishRefresh(false);
            refresh.finishLoadmore(false);
            Log.i("jods",e.toString());
        }
    }

    /**
     * Handles the model 0 response. It replaces the current rows and leaves syncTag and the refresh
     * spinner untouched.
     */
    private void resolvedataone(String result) {
        try {
            MyCommentLvBean myInfobean = new Gson().fromJson(result, MyCommentLvBean.class);
            if ("000000".equals(myInfobean.getCode())) {
                listData.clear();
                List<MyCommentLvBean.DataBean.CommentListBean> list = myInfobean.getData().getCommentList();
                minId = myInfobean.getData().getLastid();
                dataSize = list.size();
                listData.addAll(list);
                adapter.notifyDataSetChanged();
                if (listData.size() < 1) {
                    emptyBox.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getContext(), myInfobean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods",e.toString());
        }

    }

    @Override
    public void updata(int model) {
        // Reopens the gate and ends both spinners as failed, then shows the empty view if there
        // are no rows to display.
        syncTag = true;
        refresh.finishRefresh(false);
        refresh.finishLoadmore(false);
        if (listData.size() < 1) {
            emptyBox.setVisibility(View.VISIBLE);
        }
    }

    static Toast result;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(getContext(), NewTieDetailsActivity.class);
        // The position indexes listData directly. The comment's forum id, user id and user name
        // are passed to the detail screen.
        i.putExtra("forumId", listData.get(position).getForumid());
        i.putExtra("userId", listData.get(position).getUserid());
        i.putExtra("userName", listData.get(position).getUsername());
        startActivity(i);
    }

    @Override
    public void nodataListener() {
        // Adapter callback: shows the empty view only when the backing list holds no rows.
        if(listData.size() < 1){
            emptyBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; it must be paired with that bind.
        unbinder.unbind();
    }
}
