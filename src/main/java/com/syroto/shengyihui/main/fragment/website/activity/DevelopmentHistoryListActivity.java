/*
 * Shows the development-history entries for the website whose id arrives in the Intent's
 * "websiteId" extra, and lets the user add an entry or open one for editing. initView wires the
 * RecyclerView to DevelopmentListAdapter and reads websiteId. initData calls getHistoryList, which
 * replaces mListData with the server response and hands it to the adapter. Adding and tapping an
 * item both open AddDevelopmentHistoryActivity with request code 1, and any RESULT_OK coming back
 * causes a fresh fetch so the list reflects the change.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.website.adapter.DevelopmentListAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.HistoryListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DevelopmentHistoryListActivity extends BaseActivity implements DevelopmentListAdapter.OnAdapterItemClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_develop_submit)
    Button addDevelopSubmit;
    @BindView(R.id.develop_recyclerview)
    RecyclerView developRecyclerview;
    /**
     * Same list instance is given to the adapter, used for the 20-entry cap and looked up by
     * position in onItemClick; it is refilled in place rather than reassigned.
     */
    private List<HistoryListBean.DataBean> mListData;
    DevelopmentListAdapter mAdapter;
    private String websiteId;

    @Override
    protected void initView() {
        super.initView();
        mListData = new ArrayList<>();
        mAdapter = new DevelopmentListAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        developRecyclerview.setLayoutManager(linearLayoutManager);
        developRecyclerview.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        developRecyclerview.setAdapter(mAdapter);
        if(mAdapter != null)
        {
            // Routes row taps back to onItemClick below.
            mAdapter.setItemClickListener(this);
        }
        Intent intent = this.getIntent();
        if(intent != null)
        {
            // Without this extra websiteId stays null, and getHistoryList then returns without
            // sending any request.
            websiteId = intent.getStringExtra("websiteId");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("发展历程");
        getHistoryList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_development_history_list;
    }

    @OnClick({R.id.back, R.id.add_develop_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Reports RESULT_OK to the starting activity on every back press, whether or not
                // anything was edited here.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.add_develop_submit:
                // Cap uses the count from the last fetch: with 19 entries the add screen opens,
                // with 20 or more a toast is shown instead.
                if (mListData.size() < 20) {
                    Intent intent = new Intent(this, AddDevelopmentHistoryActivity.class);
                    intent.putExtra("websiteId",websiteId);
                    startActivityForResult(intent,1);
                } else {
                    Toast.makeText(this, "最多添加二十条发展历程信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void getHistoryList() {
        // No id means no request; whatever the list already shows stays on screen.
        if(TextUtils.isEmpty(websiteId)) return;
        BaseObserver<List<HistoryListBean.DataBean>> historyListBeanBaseObserver = new BaseObserver<List<HistoryListBean.DataBean>>(this){

            @Override
            protected void onSuccess(BaseEntity<List<HistoryListBean.DataBean>> data) throws Exception {
                List<HistoryListBean.DataBean> data1 = data.getData();
                // A null payload keeps the previous list; otherwise clear plus addAll swaps the
                // contents while keeping the list object the adapter was given.
                if(data1 == null) return;
                mListData.clear();
                mListData.addAll(data1);
                //设置数据
                mAdapter.setAdapterData(mListData);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        // Token is set before the request is built so this call carries it.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .getHistoryList(websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(historyListBeanBaseObserver);
    }

    @Override
    public void onItemClick(int pos) {
        //传递数据，进行修改操作
        Intent intent = new Intent(this,AddDevelopmentHistoryActivity.class);
        // Hands the tapped entry to the editor; pos indexes mListData, which is the same data the
        // adapter displays.
        intent.putExtra("dataBean",mListData.get(pos));
        intent.putExtra("websiteId",websiteId);
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code is not checked, so an OK result from any started activity triggers a
        // refetch.
        if(resultCode == RESULT_OK)
        {
            getHistoryList();
        }
    }

    @Override
    protected String initCountName() {
        return "DevelopmentHistoryListActivity";
    }
}
