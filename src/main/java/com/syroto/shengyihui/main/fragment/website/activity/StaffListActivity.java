/*
 * Shows a three-column grid of staff entries for one website and lets the user add or edit them in
 * StaffEditActivity. The websiteId extra is read in initView, and every load is skipped while it
 * is empty. The list is fetched when the screen resumes and again when the editor returns
 * RESULT_OK. mListData is shared state: the load callback replaces its contents and passes it to
 * the adapter, the add button checks its size against a cap of nine, and item clicks index into it
 * to pick the entry handed to the editor.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syroto.shengyihui.main.fragment.website.adapter.StaffListAdapterAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述:员工风采列表
 */

public class StaffListActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.aptitude_recyclerview)
    RecyclerView aptitudeRecyclerview;
    @BindView(R.id.button_add)
    Button buttonAdd;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;

    /**
     * Holds the result of the last successful load. It is created in initView and then refilled in
     * place by onSuccess rather than replaced, so the same list object is the one passed to the
     * adapter and read by the click handler.
     */
    List<AptitudeListBean.DataBean> mListData;
    private StaffListAdapterAdapter aptitudeListAdapter;
    /**
     * Read once from the launching intent. It stays null when the extra is absent, and then
     * getAptitudeList returns without sending a request.
     */
    String websiteId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_list;
    }

    @Override
    protected void initData() {
        super.initData();
        aptitudeListAdapter = new StaffListAdapterAdapter(this, mListData);
        aptitudeRecyclerview.setAdapter(aptitudeListAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("员工风采");
        mListData = new ArrayList<>();
        // Three columns with vertical scrolling, so nine entries fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        aptitudeRecyclerview.setLayoutManager(gridLayoutManager);

        aptitudeRecyclerview.setNestedScrollingEnabled(false);
        aptitudeRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @OnClick({R.id.back, R.id.button_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Reports RESULT_OK to whichever screen started this one for a result, and only
                // then closes.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.button_add:
                // Uses the count from the last successful load. With 8 entries the editor opens,
                // and with 9 or more a toast is shown instead. Request code 1 is never checked on
                // return, so any RESULT_OK reloads.
                if (mListData.size() < 9) {
                    Intent intent = new Intent(this, StaffEditActivity.class);
                    intent.putExtra("websiteId", websiteId);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(this, "最多只能添加9条数据", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the editor. Android delivers onActivityResult before onResume,
        // so a RESULT_OK return triggers the load there as well as this one.
        getAptitudeList();
    }

    /**
     * 网络请求
     */
    private void getAptitudeList() {
        // With no website id no request is made, and the grid and mListData keep their current
        // state.
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        BaseObserver<List<AptitudeListBean.DataBean>> baseObserver = new BaseObserver<List<AptitudeListBean.DataBean>>(this) {
            @Override
            protected void onSuccess(BaseEntity<List<AptitudeListBean.DataBean>> baseEntity) throws Exception {
                List<AptitudeListBean.DataBean> listData = baseEntity.getData();
                // A null payload leaves the list, the grid visibility and the click listener
                // untouched. An empty payload clears the list and hides the grid.
                if (listData != null) {

                    mListData.clear();
                    mListData.addAll(listData);
                    if (mListData.size() > 0) {
                        aptitudeRecyclerview.setVisibility(View.VISIBLE);
                    } else {
                        aptitudeRecyclerview.setVisibility(View.GONE);
                    }
                    aptitudeListAdapter.setAdapterData(mListData);
                    // The listener is set again on each successful load. It reads mListData at
                    // click time, so the position maps to the entry from the latest load, which is
                    // sent to the editor as dataBean.
                    aptitudeListAdapter.setItemClickListener(new StaffListAdapterAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(StaffListActivity.this, StaffEditActivity.class);
                            intent.putExtra("websiteId", websiteId);
                            intent.putExtra("dataBean", mListData.get(position));
                            startActivityForResult(intent, 1);
                        }
                    });
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed load only shows a toast, so the previously loaded entries stay on
                // screen.
                Toast.makeText(mContext,getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .findProductAptitudeList("5", websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getAptitudeList();
        }

    }

    @Override
    protected String initCountName() {
        return "StaffListActivity";
    }
}
