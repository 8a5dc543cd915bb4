/*
 * Shows the user's own supply listings with a checkbox per row, so they can pick which ones to
 * attach to a quote, and returns the picked rows to the caller. Pages come from getSupplyList,
 * which appends to listData and hands that list to the adapter. Pull-to-refresh, the search button
 * and clearing the search box all restart at page 1; load-more continues from startPage. The
 * adapter holds the chosen ids, and onGyItemClick copies them into chooseList and keeps removeList
 * up to date. setResultBack then turns those ids into beans and returns beans, ids and removed ids
 * in the result intent.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择需要报价的
 */
public class BaoJiaListActivity extends BaseActivity implements HomeGyAdapter.OnGyItemClickListener {
    @BindView(R.id.act_search_cearch)
    ImageView actSearchCearch;
    @BindView(R.id.clean)
    TextView clean;
    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.centre_title)
    AutoRelativeLayout centreTitle;
    @BindView(R.id.text_publish)
    TextView textPublish;
    @BindView(R.id.search_ic_tag)
    ImageView searchIcTag;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout refresh;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private HomeGyAdapter homeGyAdapter;
    /**
     * Every row loaded so far, across all pages, for the current search; page 1 replaces it and
     * later pages append.
     */
    private ArrayList<HomeGyBean.DataBeanX.DataBean> listData;
    /**
     * Beans passed in on open, then rebuilt by setResultBack to match chooseList; it is the
     * fallback for chosen ids whose rows were never loaded in this session.
     */
    private ArrayList<HomeGyBean.DataBeanX.DataBean> selectedItem;
    /**
     * Ids currently chosen. It starts as the ids passed in and is replaced by the adapter's list
     * on every row click.
     */
    private ArrayList<String> chooseList;
    /**
     * Ids chosen when the screen opened, kept in a separate list so later clicks do not change it;
     * removeList is measured against it.
     */
    private ArrayList<String> oldChooseList;
    /**
     * Ids that were chosen on open but are not chosen now; ids first chosen in this session never
     * enter it.
     */
    private ArrayList<String> removeList;
    /**
     * The next page to request. It is reset to 1 for a full reload and advances only after a
     * successful response. A failed request sets it back to the page after the last one loaded.
     */
    private int startPage = 1;
    /**
     * Last page whose response was applied, 0 before any; onFailure uses it to point startPage
     * back at the page after it.
     */
    private int loadedPage = 0;
    /**
     * Increases with every request; a response whose serial is no longer the latest is dropped, so
     * a slow old page cannot overwrite the result of a newer reload.
     */
    private int requestSerial = 0;
    /**
     * Title filter sent with each request; it is set only when the clean button is tapped and
     * cleared when the box becomes empty.
     */
    private String searchKey = "";
    private boolean choose_from_msg_send = false; //从消息中发送时选择

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_bao_jia;
    }

    @Override
    protected String initCountName() {
        return "BaoJiaListActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        // When true, the back icon closes the screen without returning any result.
        choose_from_msg_send = getIntent().getBooleanExtra("choose_from_msg_send", false);
        listData = new ArrayList<>();
        selectedItem = new ArrayList<>();
        chooseList = new ArrayList<>();
        oldChooseList = new ArrayList<>();
        removeList = new ArrayList<>();
        homeGyAdapter = new HomeGyAdapter(this);
        homeGyAdapter.setShowChoose(true);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        recyclerView.setLayoutManager(layout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(homeGyAdapter);

        // Both extras are optional; when absent the screen starts with nothing chosen and
        // removeList can never fill.
        ArrayList<HomeGyBean.DataBeanX.DataBean> selectData = (ArrayList<HomeGyBean.DataBeanX.DataBean>) getIntent().getSerializableExtra("baojiaData");
        ArrayList<String> chooseListTmp = getIntent().getStringArrayListExtra("baojiaInteger");
        if (selectData != null) {
            selectedItem.clear();
            selectedItem.addAll(selectData);
        }
        if (chooseListTmp != null) {
            oldChooseList.clear(); //原始数据
            chooseList.clear();
            chooseList.addAll(chooseListTmp);
            oldChooseList.addAll(chooseListTmp);
            // Gives the adapter the chosen ids so rows already picked show as checked.
            homeGyAdapter.setChooseItem(chooseList);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getSupplyList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        homeGyAdapter.setOnGyItemClickListener(this);

        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, so onSuccess clears listData before adding rows.
                startPage = 1;
                getSupplyList();
            }
        });

        //加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more uses startPage as left by the last success or failure.
                getSupplyList();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing alone never searches. Only emptying the box resets the filter and reloads
                // page 1 with no title.
                if (s.length() == 0) {
                    startPage = 1;
                    searchKey = "";
                    getSupplyList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.search_ic_tag, R.id.text_publish, R.id.clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ic_tag:
                // Here the back icon either discards the picks or returns them exactly as the
                // publish button does.
                if (choose_from_msg_send) {
                    finish();
                } else {
                    setResultBack();
                }
                break;
            case R.id.text_publish:   //发布
                setResultBack();
                break;
            case R.id.clean:
                // The key is stored even when the reload below is skipped, so the next refresh or
                // load-more will use it.
                searchKey = searchEdit.getText().toString().trim();
                // The reload runs only when LockUtils.isFastClick() returns true.
                if (LockUtils.isFastClick()) {
                    startPage = 1;
                    getSupplyList();
                }
                break;
        }
    }

    /**
     * Rebuilds selectedItem in chooseList order, using rows already loaded into listData, or else
     * the beans passed in on open. The cost is chooseList size × listData size comparisons, for example 20 ids ×
     * 100 rows gives up to 2000.
     */
    private void setResultBack() {
        // The old beans are copied out first because selectedItem is cleared and refilled in the
        // loop below. Example: chooseList [a, b], listData holds a row with id a, and previous
        // holds a bean with id b; the result is [row a, bean b]. An id found in neither list is
        // left out of selectedItem but stays in chooseList.
        ArrayList<HomeGyBean.DataBeanX.DataBean> previous = new ArrayList<>(selectedItem);
        selectedItem.clear();
        for (int i = 0; i < chooseList.size(); i++) {//在这里有可能会大量循环

            String chosenId = chooseList.get(i);
            boolean found = false;
            for (int j = 0; j < listData.size(); j++) {
                String id = listData.get(j).getId();
                // A match in freshly loaded rows wins over the older bean with the same id.
                if (id.equals(chosenId)) {
                    selectedItem.add(listData.get(j));
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (HomeGyBean.DataBeanX.DataBean bean : previous) {
                    if (chosenId.equals(bean.getId())) {
                        selectedItem.add(bean);
                        break;
                    }
                }
            }
        }
        Intent data = new Intent();
        // The extra keys match the ones read in initView, so the caller can pass this result back
        // in when it opens the screen again.
        data.putExtra("baojiaData", selectedItem);
        data.putExtra("baojiaInteger", chooseList);
        data.putExtra("baojiaRemove", removeList);//报价需要删除的数据
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onGyItemClick(View view, int position) {
        // The adapter's list replaces chooseList, so setResultBack returns exactly what the
        // adapter shows as checked.
        chooseList = homeGyAdapter.getChooseList();

        // Syncs removeList with the ids chosen on open. Example: old [a, b], now chosen [b, c]
        // gives removeList [a]. Checking a again takes it back out. The contains checks keep each
        // id in the list at most once.
        for (int i = 0; i < oldChooseList.size(); i++) {
            String s = oldChooseList.get(i);
            if (chooseList.contains(s)) {
                if (removeList.contains(s)) {
                    removeList.remove(s);
                }
            } else {
                if (!removeList.contains(s)) {
                    removeList.add(s);
                }
            }
        }
    }

    @Override
    public void onGyDeleteClick(View view, int position) {

    }

    private void getSupplyList() {
        // The page and serial are captured now, because startPage and requestSerial can change
        // before the response arrives.
        final int page = startPage;
        final int serial = ++requestSerial;
        Map<String, String> map = new HashMap<>();
        map.put("startPage", String.valueOf(page));
        map.put("total", "10");
        map.put("myself", "true");
        // searchKey is never null, so the title parameter is at least an empty string.
        map.put("title", searchKey);
        map.put("status", "1");
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().getSupplyList(map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeGyBean.DataBeanX>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeGyBean.DataBeanX> t) {
                        // A response from an older request is dropped whole, so it changes neither
                        // the list nor the paging fields.
                        if (serial != requestSerial) {
                            return;
                        }
                        HomeGyBean.DataBeanX data = t.getData();
                        List<HomeGyBean.DataBeanX.DataBean> dataBeans = data.getData();
                        // Page 1 means a new list, so old rows are dropped, the no-more-data flag
                        // is reset, and the empty view follows this page alone.
                        if (page == 1) {
                            listData.clear();
                            refresh.resetNoMoreData();
                            if (dataBeans.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        listData.addAll(dataBeans);
                        // When the page just loaded equals the server's page count, load-more is
                        // switched off. For example, with 3 pages this happens after page 3.
                        if (data.getCountPage() == page) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        homeGyAdapter.setAdapterData(listData);
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        // The paging fields advance only here, after the rows are in, so a failed
                        // request leaves them where the last success put them.
                        loadedPage = page;
                        startPage = page + 1;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // On failure listData is left as it was and startPage points at the page
                        // after the last one loaded, so a retry of load more asks for the same page.
                        if (serial != requestSerial) {
                            return;
                        }
                        // Example: pages 1 and 2 loaded, then a page-1 refresh fails. startPage
                        // becomes 3, so the next load-more continues the list already shown.
                        startPage = loadedPage + 1;
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }
                });
    }
}
