/*
 * Shows report entries in a two-column staggered grid, loaded from a list endpoint that pages by
 * cursor. A refresh sends an empty lastid with dataType 0, and load-more sends the stored lastid
 * with dataType 1. GlobalApplication routes each response back through resolve, which hands it to
 * resolveone. A successful parse either replaces listDatas or appends to it, keeps the new lastid
 * and settles the refresh layout. A failure code or an exception ends both indicators as failed,
 * and a failure code also shows the server message.
 */
package com.syroto.shengyihui.main.fragment.order.prosperit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 繁荣榜
 */
public class ProsperityActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    /**
     * The same list instance the adapter holds. It is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<ProsperrityBean.DataBean.ReportlistBean> listDatas = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Reused for every request; both keys are overwritten before each call.
     */
    private final HashMap<String, String> mapParam = new HashMap<>();
    private ProsperityAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Cursor from the last successful response, sent back on load-more to get the next batch.
     */
    private String lastid;//分页信息

    private boolean isItemDeleted = false;

    @Override
    protected void initEvent() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                redfreshata();
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                reLastdata();
            }
        });

    }

    @Override
    protected void initData() {
        redfreshata();
    }

    @Override
    protected void initView() {
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        final RecyclerView rv = (RecyclerView) findViewById(R.id.main_act_recycler_view);
        // Two vertical columns. Gap handling is off, and the scroll listener below calls
        // invalidateSpanAssignments so items get reassigned to columns.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv.setLayoutManager(layoutManager);
        mAdapter = new ProsperityAdapter(this, listDatas);
        //默认添加间隔
        rv.addItemDecoration(new SpacesItemDecoration(8));
        //自定义添加间隔
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Only the item at adapter position 1 gets an 8-pixel top offset, added to the
                // spacing from the decoration above.
                if (position == 1) {
                    outRect.top = 8;
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        rv.setAdapter(mAdapter);
        ImageView itemprosper__breck = findView(R.id.prosperrity__breck);
        itemprosper__breck.setOnClickListener(this);
    }


    @Override
    public void updata(int dataType) {

    }

    @Override
    public void resolve(final String data, final int dataType) {
        // Only 0 (refresh) and 1 (load-more) are handled; any other dataType is ignored.
        switch (dataType) {
            case 0:
            case 1:
                resolveone(data, dataType);
                break;
        }

    }

    private void resolveone(String data, int dataType) {
        try {
            Gson gson = new Gson();
            ProsperrityBean prosperrityBean = gson.fromJson(data, ProsperrityBean.class);
            // Only the code "000000" counts as success. Anything else fails both indicators and
            // shows the server's msg.
            if ("000000".equals(prosperrityBean.getCode())) {
                // Only a refresh clears the list and re-enables load-more; load-more responses
                // append.
                if (dataType == 0) {
                    mRefresh.resetNoMoreData();//重置加载完毕状态
                    listDatas.clear();
                }
                //赋值分页id信息
                lastid = prosperrityBean.getData().getLastid();
                //赋值数据
                List<ProsperrityBean.DataBean.ReportlistBean> repotlist = prosperrityBean.getData().getReportlist();
                listDatas.addAll(repotlist);
                mAdapter.notifyDataSetChanged();
                mRefresh.finishRefresh(true);
                // A batch shorter than 10 is taken as the last one. For example, 7 entries turns
                // off load-more, while exactly 10 leaves it on.
                if (repotlist.size() < 10) {
                    mRefresh.finishLoadmoreWithNoMoreData();//加载完毕
                } else {
                    mRefresh.finishLoadmore(true);
                }
            } else {
                mRefresh.finishRefresh(false);
                mRefresh.finishLoadmore(false);
                Toast.makeText(this, prosperrityBean.getMsg(), Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            // Parse and other errors in this block are logged and end the refresh or load-more as failed.
            Log.i("jods", e.toString());
            mRefresh.finishRefresh(false);
            mRefresh.finishLoadmore(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prosperrity__breck:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prosper_activity_layout;
    }

    @Override
    protected String initCountName() {
        return "ProsperityActivity";
    }

    private void reLastdata() {
        // Sends the cursor from the previous response together with the stored user id, which
        // defaults to an empty string.
        mapParam.put("lastid", lastid);
        mapParam.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        // dataType 1 marks the response as load-more when it comes back through resolve.
        GlobalApplication.app.initdata(mapParam, "https://api.example/v1/dealreport/list", this, this, 1);
    }

    //再次获取数据
    private void redfreshata() {
        // An empty lastid asks for the list from the start, and dataType 0 makes resolveone
        // replace the existing entries.
        mapParam.put("lastid", "");
        mapParam.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        GlobalApplication.app.initdatas(mapParam, "https://api.example/v1/dealreport/list", this, this, 0);
    }
}
