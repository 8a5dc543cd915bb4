/*
 * Lists the forum posts fetched for the stored user, with pull-to-refresh and paging, and lets the
 * user open a post, view its author or delete it. It follows the same request pattern as the
 * comment list: a shared parameter map, replies routed by model number through resolve, a syncTag
 * gate between refresh and load-more, and a minid cursor taken from the last reply. On creation it
 * also clears the unread marker for published posts, both locally and on the server. The empty
 * view offers a button that leads either to login or to post creation.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SendForumActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity;
import com.syroto.shengyihui.main.fragment.business.adapter.BusinessMyAdapter;
import com.syroto.shengyihui.main.fragment.business.listener.SendForumListenerManager;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.AllMsgBean;
import com.syroto.shengyihui.modles.ForumListBeanM;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTieFm extends Fragment implements ResolveData, AdapterView.OnItemClickListener, AdaperNodataListener, BusinessMyAdapter.TurnDetailListener, BusinessMyAdapter.OnClickListener {
    /**
     * Empty-state view; the response parsers show it when the list is empty and hide it otherwise.
     */
    View emptyBox;
    private Context context;
    private ArrayList<ForumListBeanM.DataBean.ForumListBean> listdata = new ArrayList<>();
    private BusinessMyAdapter adapter;
    /**
     * Paging cursor: the minid from the latest successful reply, sent back on the next load-more.
     */
    private String minid = "";
    private SmartRefreshLayout refresh;
    HashMap<String,String> mapParam = new HashMap<>();
    boolean syncTag  = true;
    /**
     * Row count of the latest page; load-more requests another page only when it is at least 10.
     */
    int odatasize = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fm_list, container, false);
        ListView fmTL = (ListView) view.findViewById(R.id.fm_lv_list);
        emptyBox = view.findViewById(R.id.empty_box);
        // The fragment is registered as the adapter's no-data listener, click listener for
        // deletes, and turn listener for navigation.
        adapter = new BusinessMyAdapter(listdata, getContext(), this);
        adapter.setOnClickListener(this);
        adapter.setTurnListener(this);
        fmTL.setAdapter(adapter);
        TextView emptySend = (TextView) view.findViewById(R.id.empty_send);
        emptySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored state of 1, which is also the default when nothing is stored, opens
                // login with model and backModel extras of 1. Any other value opens the post
                // editor.
                if ((int) SPUtils.get(getContext(), MyContains.LOGIN_STATE, 1) == 1) {
                    Intent i = new Intent(getContext(), LogoinActivity.class);
                    i.putExtra("model", 1);
                    i.putExtra("backModel", 1);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getContext(), SendForumActivity.class);
                    startActivity(i);
                }
            }
        });
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any no-more-data footer left by an earlier short page, so load-more works
                // again after a refresh.
                refresh.resetNoMoreData();
                redFreshata();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                reLastdata();
            }
        });
        fmTL.setOnItemClickListener(this);
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only during flings.
        fmTL.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader,false,true));
        initData(context);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myTieFm");
        // Also runs on first display, right after initData's model 0 request. Both replies replace
        // the list, so rows are not doubled.
        redFreshata();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myTieFm");
    }

    public void initData(Context context) {
        mapParam.put("userid",(String) SPUtils.get(getContext(), MyContains.USER_ID,""));
        mapParam.put("token",(String) SPUtils.get(getContext(), MyContains.TOKEN,""));
        // An empty minid asks for the first page.
        mapParam.put("minid","");
        GlobalApplication.app.initdata(mapParam,"https://www.app.example/bbs/myForumList",context,this,0);
        //清空动态贴小红点
        GlobalApplication.app.savemsg("social_update","publish");
        GlobalApplication.app.savemsg("tab_social","publish");

        //清空动态贴小红点-------服务器缓存
        Map<String,String> mapParams = new HashMap<>();
        mapParams.put("userid",(String) SPUtils.get(getContext(), MyContains.USER_ID,""));
        mapParams.put("token",(String) SPUtils.get(getContext(), MyContains.TOKEN,""));
        mapParams.put("modulekey","publish");
        // Reads the cached unread record stored as JSON under the key publish. Gson returns null
        // for the empty default, which covers the case where nothing is cached.
        AllMsgBean.DataBean.ConnectionBean bean  =  new Gson().fromJson((String) SPUtils.get(getContext(),"publish",""), AllMsgBean.DataBean.ConnectionBean.class);
        if(null == bean){
            mapParams.put("lastid","");
        }else{
            // The server is sent the last id already seen, and the cached count is set to 0 and
            // saved back so the local record matches.
            mapParams.put("lastid",bean.getLastid());
            bean.setCount("0");
            SPUtils.set(getContext(),"publish",new Gson().toJson(bean));
        }
        // Sent as model 1, which has no case in resolve, so its reply is not parsed.
        GlobalApplication.app.initdata(mapParams, "https://www.app.example/v1/msg/setMsgRead",getContext(),this,1);
    }

    @Override
    public void resolve(String result, int model) {
        // Any other model number matches no case and is ignored.
        switch (model) {
            case 0:
                resolvedataone(result);
                break;
            case -1:
                redfretow(result, -1);
                break;
            case -2:
                redfretow(result, -2);
                break;
        }
    }

    private void reLastdata() {
        if (syncTag) {
            // For example, a last page of 8 posts ends paging at once with the no-more-data
            // footer, and no request is sent.
            if (odatasize >= 10) {
                syncTag = false;
                mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
                // Continues from the cursor returned by the previous reply.
                mapParam.put("minid", minid);
                GlobalApplication.app.initdata(mapParam, "https://www.app.example/bbs/myForumList", context, this, -2);
                Log.i("jods", "000000-1 " + odatasize);
            } else {
                refresh.finishLoadmoreWithNoMoreData();
            }
        }
        // Both spinners are ended here in every case, including right after a load-more request is
        // sent, so the footer does not wait for the reply.
        refresh.finishRefresh(true);
        refresh.finishLoadmore(true);
    }

    private void redFreshata() {
        if (syncTag) {
            syncTag = false;
            mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
            mapParam.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
            mapParam.put("minid", "");
            GlobalApplication.app.initdatas(mapParam, "https://www.app.example/bbs/myForumList", context, this, -1);
        }
    }

    private void redfretow(String result, int model) {
        try {
            ForumListBeanM forumListBeanM = new Gson().fromJson(result, ForumListBeanM.class);
            // The list changes only when the reply code matches; any other code shows the server's
            // message.
            if ("000000".equals(forumListBeanM.getCode())) {
                // A refresh (-1) replaces the rows, while a load-more (-2) appends after them.
                if (model == -1) {
                    listdata.clear();
                }
                syncTag = true;
                List<ForumListBeanM.DataBean.ForumListBean> list = forumListBeanM.getData().getForumList();
                minid = forumListBeanM.getData().getMinid();
                // Stored for the page-size check in reLastdata.
                odatasize = list.size();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                // The empty view is shown or hidden on every successful parse, so it tracks the
                // current row count both ways.
                if(listdata.size() <= 0){
                    emptyBox.setVisibility(View.VISIBLE);
                }else{
                    emptyBox.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getContext(), forumListBeanM.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

        // The gate is reopened and both are finished on every path, including error codes and
        // exceptions, because this handler serves both refresh and load-more.
        syncTag = true;
        refresh.finishRefresh(true);
        refresh.finishLoadmore(true);
    }

    /**
     * Handles the model 0 response. It replaces the list with the first page and leaves syncTag alone.
     */
    private void resolvedataone(String result) {
        Log.i("jods","ssssssss "+result);
        try {
            ForumListBeanM forumListBeanM = new Gson().fromJson(result, ForumListBeanM.class);
            if ("000000".equals(forumListBeanM.getCode())) {
                List<ForumListBeanM.DataBean.ForumListBean> list = forumListBeanM.getData().getForumList();
                minid = forumListBeanM.getData().getMinid();
                odatasize = list.size();
                // The list is cleared only after the new page has been read, so a reply that fails
                // to parse leaves the current rows in place.
                listdata.clear();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                if(listdata.size() <= 0){
                    emptyBox.setVisibility(View.VISIBLE);
                }else{
                    emptyBox.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getContext(), forumListBeanM.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    @Override
    public void updata(int model) {
        // Reopens the request gate and stops the spinners. The empty view is handled by the
        // response parsers.
        syncTag = true;
        refresh.finishRefresh(false);
        refresh.finishLoadmore(false);
    }


    static Toast result;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(getContext(), NewTieDetailsActivity.class);
        // The position indexes listdata directly; the post id is passed as forumId, together with
        // the author's id and name.
        i.putExtra("forumId", listdata.get(position).getId());
        i.putExtra("userId", listdata.get(position).getUserid());
        i.putExtra("userName", listdata.get(position).getUsername());
        startActivity(i);
    }

    @Override
    public void turnClick(int position, String model) {
        // The adapter passes Tiedetails to open the post; any other value opens the author's
        // profile.
        if ("Tiedetails".equals(model)) {
            Intent i = new Intent(getContext(), NewTieDetailsActivity.class);
            i.putExtra("forumId", listdata.get(position).getId());
            i.putExtra("userId", listdata.get(position).getUserid());
            i.putExtra("userName", listdata.get(position).getUsername());
            startActivity(i);
        } else {
            Intent i = new Intent(getContext(), OtherInfoActivity.class);
            i.putExtra("forumid", listdata.get(position).getId());
            i.putExtra("userId", listdata.get(position).getUserid());
            // The author's id is sent under both userId and otheruserid.
            i.putExtra("otheruserid", listdata.get(position).getUserid());
            startActivity(i);
        }
    }

    @Override
    public void onDelete(int position) {
        // Asks for confirmation before deleting; only the positive button sends the delete
        // request.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("确认删除帖子");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String,String> param = new HashMap<>();
                param.put("userid",(String) SPUtils.get(context, MyContains.USER_ID,""));
                param.put("token",(String) SPUtils.get(context, MyContains.TOKEN,""));
                // The row is read when the button is pressed, using the position captured when the
                // dialog was opened.
                param.put("forumid",listdata.get(position).getId());
                SyhApi.getDefaultService().deleteForum(param)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxObserver(context,"",false) {
                            @Override
                            public void onSuccess(Object o) {
                                // On success, the manager first broadcasts the change to its
                                // listeners and then the list is refreshed. That refresh is
                                // skipped if another request currently holds the gate.
                                SendForumListenerManager.getInstance().sendBroadCast();
                                redFreshata();
                            }
                        });
                // The dialog closes at once, without waiting for the deletion to finish.
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void nodataListener() {
    }
}
