/*
 * Shows a website's qualification certificates in a three-column grid and lets the user open one
 * or add a new one, up to nine. The website id comes from the launching intent. Each onResume, and
 * each RESULT_OK from a child screen, fetches the list again through the Retrofit API, copies it
 * into mListData and hands it to the adapter. Adding opens AptitudeEditActivity and tapping an
 * item opens AptitudeDetailActivity, both with request code 1 and the tag "aptitude", and pressing
 * back returns RESULT_OK to the caller.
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
import com.syroto.shengyihui.main.fragment.website.adapter.AptitudeListAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质证书
 */

public class AptitudeListActivity extends BaseActivity implements AptitudeListAdapter.OnAdapterItemClickListener {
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
     * Read once in initView; while it is null or empty no fetch is made, so the grid keeps
     * whatever it last showed.
     */
    String websiteId;

    /**
     * Holds the result of the last successful fetch. It drives the nine-item limit and maps
     * adapter positions to ids, so it must exist before any click or result arrives.
     */
    List<AptitudeListBean.DataBean> mListData;
    private AptitudeListAdapter aptitudeListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aptitude_list;
    }

    @Override
    protected String initCountName() {
        return "AptitudeListActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("资质证书");
        mListData = new ArrayList<>();
        // Three columns, so positions 0, 1 and 2 make up the first row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        aptitudeRecyclerview.setLayoutManager(mGridLayoutManager);
        aptitudeRecyclerview.setNestedScrollingEnabled(false);
        aptitudeRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //第一行的格子顶部间距较大，其余格子顶部间距较小，左边距统一
                if (parent.getChildLayoutPosition(view) != 0 && parent.getChildLayoutPosition(view) != 1 && parent.getChildLayoutPosition(view) != 2) {
                    outRect.top = RongUtils.dip2px(15);
                } else {
                    outRect.top = RongUtils.dip2px(20);
                }
                // Only the left edge is set here; right and bottom keep what the superclass call
                // gave them.
                outRect.left = RongUtils.dip2px(10);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        aptitudeListAdapter = new AptitudeListAdapter(this);
        aptitudeRecyclerview.setAdapter(aptitudeListAdapter);
        // The adapter reports taps back through onItemClick with the tapped position.
        aptitudeListAdapter.setItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again every time the screen returns to the foreground, so changes made in the
        // edit or detail screens show even when they return no result.
        getAptitudeList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @OnClick({R.id.back, R.id.button_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The caller gets RESULT_OK on back whether or not anything changed here.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.button_add:
                // The count comes from the last fetch: with 8 certificates the editor opens, and
                // with 9 the toast shows instead.
                if (mListData.size() < 9) {
                    Intent intent = new Intent(AptitudeListActivity.this, AptitudeEditActivity.class);
                    intent.putExtra("websiteId", websiteId);
                    intent.putExtra("activityFrom", "aptitude");
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(AptitudeListActivity.this, "最多添加9个资质证书", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void getAptitudeList() {
        if(TextUtils.isEmpty(websiteId)){
            return;
        }
        BaseObserver<List<AptitudeListBean.DataBean>> baseObserver = new BaseObserver<List<AptitudeListBean.DataBean>>(this) {
            @Override
            protected void onSuccess(BaseEntity<List<AptitudeListBean.DataBean>> baseEntity) throws Exception {
                List<AptitudeListBean.DataBean> listBean = baseEntity.getData();
                // A null payload leaves the list, the grid's visibility and the adapter unchanged,
                // while an empty list hides the grid.
                if (listBean != null) {
                    mListData.clear();
                    mListData.addAll(listBean);
                    if (mListData.size() > 0) {
                        aptitudeRecyclerview.setVisibility(View.VISIBLE);
                    } else {
                        aptitudeRecyclerview.setVisibility(View.GONE);
                    }
                    aptitudeListAdapter.setAdapterData(mListData);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // The same network-check message appears for any failure, whether or not
                // isNetWorkError is set.
                Toast.makeText(mContext, AptitudeListActivity.this.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        // "2" is passed unchanged as the first argument, alongside the website id.
        Observable<BaseEntity<List<AptitudeListBean.DataBean>>> dataObservable = RetrofitFactory.getInstance().API().findProductAptitudeList("2",websiteId);
        // Results are observed on the main thread, which onSuccess needs because it changes view
        // visibility and the adapter's data.
        dataObservable.compose(setThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(AptitudeListActivity.this, AptitudeDetailActivity.class);
        intent.putExtra("websiteId", websiteId);
        // pos is used as an index into mListData, so the adapter must show items in the same order
        // as the list it was last given.
        intent.putExtra("id",mListData.get(pos).getId());
        intent.putExtra("activityFrom", "aptitude");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only a RESULT_OK from the edit or detail screen triggers a
        // reload.
        if (resultCode == RESULT_OK) {
            getAptitudeList();
        }
    }
}
