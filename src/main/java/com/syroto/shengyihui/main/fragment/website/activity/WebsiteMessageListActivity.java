/*
 * Shows the paged list of messages for one website, identified by the websiteId extra. initView
 * finds the views and attaches MessageAdapter to listData, initEvent wires pull-to-refresh,
 * load-more and the back icon, and getList does every fetch. startPage is the shared state between
 * them: refresh sets it back to 1, each successful response advances it by one, and load-more
 * requests whatever page it points at.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.website.adapter.MessageAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.MessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebsiteMessageListActivity extends BaseActivity {
    private String websiteId;//微官网id
    private SmartRefreshLayout pullrefresh;
    private RecyclerView list;

    private MessageAdapter adapter;
    /**
     * Next page to request, not the last one loaded; it is incremented only on success.
     */
    private int startPage = 1;//当前页

    /**
     * The adapter is constructed with this list, and getList clears and appends to it in place
     * before notifyDataSetChanged.
     */
    private List<MessageBean.DataBeanX.DataBean> listData = new ArrayList<>(0);
    private LinearLayout emptyview;
    private TextView emptytext;
    private ImageView emptyicon;
    private View lins;
    private AutoRelativeLayout relativelayout;
    private TextView infolisttitle;
    private ImageView infolistbreck;

    @Override
    protected void initView() {
        pullrefresh = (SmartRefreshLayout) findViewById(R.id.pull_refresh);
        list = (RecyclerView) findViewById(R.id.list);
        emptyview = (LinearLayout) findViewById(R.id.emptyview);
        emptytext = (TextView) findViewById(R.id.empty_text);
        emptyicon = (ImageView) findViewById(R.id.empty_icon);
        lins = findViewById(R.id.lins);
        relativelayout = (AutoRelativeLayout) findViewById(R.id.relativelayout);
        infolisttitle = (TextView) findViewById(R.id.info_list_title);
        infolistbreck = (ImageView) findViewById(R.id.info_list_breck);

        Intent intent = getIntent();
        // websiteId stays null when the extra is absent and is passed as is into the request.
        if (intent != null){
            websiteId = intent.getStringExtra("websiteId");
        }

        adapter = new MessageAdapter(WebsiteMessageListActivity.this, listData);
        LinearLayoutManager manager = new LinearLayoutManager(WebsiteMessageListActivity.this, RecyclerView.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);//嵌套滑动
        // Adds 10dp of space above the first row only.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = RongUtils.dip2px(10);
                }
            }
        });
        list.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        getList();
    }

    @Override
    protected void initEvent() {
        pullrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the call makes the response take the page-1 branch, which
                // clears old rows and re-enables load-more.
                startPage = 1;
                getList();
            }
        });
        pullrefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Uses startPage as the last success left it; after a failed request it is
                // unchanged, so a retry asks for the same page.
                getList();
            }
        });

        infolistbreck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取咨询信息列表
     */
    private void getList() {
        InterceptorUtil.setToken(this);
        Map<String,String> map = new HashMap<>();
        map.put("startPage",String.valueOf(startPage));

        RetrofitFactory.getInstance().API()
                .findMessage(websiteId,map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MessageBean.DataBeanX>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<MessageBean.DataBeanX> baseEntity) {
                        // Only a first-page response clears listData and decides the empty view,
                        // so later pages append without changing it.
                        if (startPage == 1){
                            pullrefresh.resetNoMoreData();
                            listData.clear();
                            if (baseEntity.getData().getData().size()>0){
                                emptyview.setVisibility(View.GONE);
                            }else {
                                emptyview.setVisibility(View.VISIBLE);
                            }
                        }
                        listData.addAll(baseEntity.getData().getData());
                        adapter.notifyDataSetChanged();

                        // With countPage 3: the first load fetches page 1 and moves startPage to
                        // 2, two load-mores fetch pages 2 and 3, and on page 3 the check holds and
                        // load-more is switched off until a refresh calls resetNoMoreData.
                        if (baseEntity.getData().getCountPage() == startPage ) {
                            pullrefresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both spinners are finished whichever gesture started the request, since
                        // getList does not know which one did.
                        pullrefresh.finishLoadmore(true);
                        pullrefresh.finishRefresh(true);
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // On failure both spinners stop in the failed state, while listData and
                        // startPage stay as they were.
                        pullrefresh.finishLoadmore(false);
                        pullrefresh.finishRefresh(false);
                    }
                });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_website_message_list;
    }

    @Override
    protected String initCountName() {
        return "WebsiteMessageListActivity";
    }
}
