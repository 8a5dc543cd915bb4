/*
 * Shows assistant messages in a pull-to-refresh list and pages back through older ones. initView
 * connects the list to an adapter that shares orderList, and initData requests the first page with
 * an empty cursor. Each pull on the header asks for the page after the stored lastid. The rows
 * that come back are placed in front of the existing ones, and the list scrolls so the rows that
 * were visible stay in view. syncTag blocks a new pull until the previous request has ended, and
 * listize, the size of the last page, decides whether another page is asked for.
 */
package com.syroto.shengyihui.main.fragment.message.assistan;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.AssistantBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商务助手
 */
public class AssistantAcivity extends BaseActivity implements ResolveData, PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    private PullToRefreshListView list;
    private View emp_list;
    private final List<AssistantBean.DataBean.ListBean> orderList = new ArrayList<>();
    private AssistantAdapter adapter;
    /**
     * This is the cursor the server returns with each page; it is sent back to get the next page
     * and is empty for the first request.
     */
    private String lastid = "";
    private int listize = 0;
    private ListView listview;
    /**
     * This is true while no request is in flight. A pull sets it to false, and every completion
     * path sets it back to true.
     */
    private boolean syncTag = true;
    private ImageView business_assisstant_break;

    @Override
    protected void initEvent() {
        list.setOnRefreshListener(this);
        business_assisstant_break.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        /**
         * 商务助手消息详情
         */
        getBusinessAssistantMsg(SPUtils.get(this, MyContains.USER_ID, ""),
                SPUtils.get(this, MyContains.TOKEN, ""), lastid, 0);
    }


    /**
     * Puts a page in front of the existing rows. Example: orderList is [A,B] and the page is
     * [C,D]. The first reverse gives [B,A], appending gives [B,A,C,D], and the second reverse
     * gives [D,C,A,B]. setSelection(2) then brings A, the old first row, to the top of the view.
     */
    private void resolveone1(AssistantBean.DataBean page) {
        syncTag = true;
        list.onRefreshComplete();
        Collections.reverse(orderList);
        List<AssistantBean.DataBean.ListBean> data = page.getList();
        lastid = page.getLastid();
        listize = data.size();
        orderList.addAll(data);
        Collections.reverse(orderList);
        adapter.notifyDataSetChanged();
        listview.setSelection(listize);
    }


    /**
     * tag decides what onSuccess does. 0 (first load) and -1 (a further page) both merge the data.
     * -2 only collapses the refresh header and discards the response.
     */
    private void getBusinessAssistantMsg(String userId, String token, String lastid, int tag) {
        SyhApi.getDefaultService()
                .getBusinessAssistantMsg(userId, token, lastid)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<AssistantBean.DataBean>(this, "", false) {
                    @Override
                    public void onSuccess(AssistantBean.DataBean data) {
                        // The empty view is attached only after a response arrives, so no
                        // placeholder shows during the first load.
                        list.setEmptyView(emp_list);
                        switch (tag) {
                            case -2://无更多数据
                                //收回头部
                                syncTag = true;
                                list.onRefreshComplete();
                                break;
                            case -1://上拉时
                            case 0://初始化
                                resolveone1(data);
                                break;
                        }
                    }

                    @Override
                    public void onErrors(int code) {
                        // Errors must also reset syncTag and collapse the header; otherwise every
                        // later pull would be ignored.
                        syncTag = true;
                        list.onRefreshComplete();
                    }

                    @Override
                    public void onOther(String error) {
                        syncTag = true;
                        list.onRefreshComplete();
                        super.onOther(error);
                    }
                });
    }

    @Override
    protected void initView() {
        // 沉浸式状态栏
        StatusUtil.setUseStatusBarColor(AssistantAcivity.this, getResources().getColor(R.color.white),
                -1);
        StatusUtil.setSystemStatus(AssistantAcivity.this, false, true);
        business_assisstant_break = (ImageView) findViewById(R.id.business_assisstant_break);
        list = (PullToRefreshListView) findView(R.id.business_assisstant_list);
        emp_list = findView(R.id.emp_list);
        listview = list.getRefreshableView();
        adapter = new AssistantAdapter(orderList, this);
        list.setAdapter(adapter);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull made while a request is pending does nothing, and the header stays open until
        // that request finishes.
        if (syncTag) {
            Log.i("jods", "ttttt " + listize);
            // A last page of 10 or more rows is taken to mean more may exist. With fewer rows, for
            // example 4, the request goes out with tag -2 and its result is discarded, so the pull
            // only closes the header.
            if (listize >= 10) {
                syncTag = false;
                String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                getBusinessAssistantMsg(SPUtils.get(this, MyContains.USER_ID, ""),
                        SPUtils.get(this, MyContains.TOKEN, ""), lastid, -1);
            } else {
                syncTag = false;
                //不上拉了
                getBusinessAssistantMsg(SPUtils.get(this, MyContains.USER_ID, ""),
                        SPUtils.get(this, MyContains.TOKEN, ""), lastid, -2);
            }
        }

    }

    /**
     * This is the callback for the string-based request path; why uses the same codes as tag in
     * getBusinessAssistantMsg.
     */
    @Override
    public void resolve(String json, int why) {
        list.setEmptyView(emp_list);
        switch (why) {
            case -2://无更多数据
                //收回头部
                syncTag = true;
                list.onRefreshComplete();
                break;
            case -1://上拉时
            case 0://初始化
                resolveone(json);
                break;
        }
    }

    @Override
    public void updata(int exception) {
        list.setEmptyView(emp_list);
        list.onRefreshComplete();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.assistant_acivity;
    }

    /**
     * Does the same merge as resolveone1 but parses the raw JSON first. A response is merged only
     * when its code matches the expected string. Any other code shows the server's msg in a toast
     * and leaves the list unchanged.
     */
    private void resolveone(String json) {
        syncTag = true;
        list.onRefreshComplete();
        AssistantBean data = new Gson().fromJson(json, AssistantBean.class);
        if ("000000".equals(data.getCode())) {
            Collections.reverse(orderList);
            List<AssistantBean.DataBean.ListBean> rows = data.getData().getList();
            lastid = data.getData().getLastid();
            listize = rows.size();
            orderList.addAll(rows);
            Collections.reverse(orderList);
            adapter.notifyDataSetChanged();
            listview.setSelection(listize);
        } else {
            Toast.makeText(AssistantAcivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected String initCountName() {
        return "AssistantAcivity";
    }

    @Override
    public void onClick(View view) {
        // Tapping the back image closes the screen.
        switch (view.getId()) {
            case R.id.business_assisstant_break:
                this.finish();
                break;
        }
    }
}
