/*
 * Lists the banner images for one website, loaded from the server each time the screen resumes.
 * The views are looked up by hand in initView, which also reads the websiteId extra and sets up
 * the list. Tapping a row opens WebSiteBannerEdit with that entry, and the add button opens the
 * same screen empty, up to a cap of nine. The editor is started without a request code, so any
 * changes appear through the reload in onResume. mListData holds the last loaded entries and is
 * shared by the load callback, the add check and the row click handler.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.website.adapter.WebSiteBannerAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class WebSiteBannerActivity extends BaseActivity {

    private ImageView back;
    private TextView name;
    private TextView add;
    private LinearLayout emptylinear;
    private Button buttoncreate;
    private RecyclerView recyclerview;
    private WebSiteBannerAdapter mAdapter;
    /**
     * Initialised at declaration, so the size check in the add handler works even before the first
     * load finishes.
     */
    private List<AptitudeListBean.DataBean> mListData = new ArrayList<>(0);
    private View statusbar;
    /**
     * Stays null without the extra, and then no load is attempted.
     */
    private String websiteId;
    private AutoRelativeLayout logoinrlayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_site_banner;
    }

    @Override
    protected String initCountName() {
        return "WebSiteBannerActivity";
    }

    @Override
    protected void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        emptylinear = findViewById(R.id.empty_linear);
        buttoncreate = findViewById(R.id.button_create);
        logoinrlayout = findViewById(R.id.logoin_rlayout);
        add = findViewById(R.id.add);
        name = findViewById(R.id.name);
        back = findViewById(R.id.back);
        statusbar = findViewById(R.id.status_bar);

        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
        }

        initListView();
    }

    private void initListView() {
        // The adapter starts with no data and receives mListData only after a successful load.
        mAdapter = new WebSiteBannerAdapter(this);
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(myLinearLayoutManager);
        // The click position indexes mListData, which matches the adapter only after a load has
        // set its data.
        mAdapter.setItemClickListener(new WebSiteBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(WebSiteBannerActivity.this, WebSiteBannerEdit.class);
                intent.putExtra("websiteId", websiteId);
                intent.putExtra("dataBean", (Serializable) mListData.get(position));
                // Started without expecting a result, so the list is refreshed only by the
                // onResume load when this screen comes back.
                startActivity(intent);
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAptitudeList();
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result, unlike the back button in StaffListActivity.
                finish();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares against the last successful load: 8 banners still allow adding, and 9
                // show the toast.
                if (mListData.size() < 9) {
                    Intent intent = new Intent(WebSiteBannerActivity.this, WebSiteBannerEdit.class);
                    intent.putExtra("websiteId", websiteId);
                    startActivity(intent);
                } else {
                    Toast.makeText(WebSiteBannerActivity.this, "最多只能添加9张轮播图", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 网络请求
     */
    private void getAptitudeList() {
        // An empty id skips the request and leaves the list as it is.
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        BaseObserver<List<AptitudeListBean.DataBean>> baseObserver = new BaseObserver<List<AptitudeListBean.DataBean>>(this) {
            @Override
            protected void onSuccess(BaseEntity<List<AptitudeListBean.DataBean>> baseEntity) throws Exception {
                List<AptitudeListBean.DataBean> listData = baseEntity.getData();

                // The list is cleared before the null check, so a null payload empties the screen
                // and shows the empty layout.
                mListData.clear();
                if (listData != null) {
                    mListData.addAll(listData);
                }
                if (mListData.size() > 0) {
                    emptylinear.setVisibility(View.GONE);
                    // The adapter receives the data on every successful load, empty or not, so it
                    // never keeps items that are no longer in mListData.
                    mAdapter.setAdapterData(mListData);
                } else {
                    // An empty result swaps the list for the empty-state layout.
                    emptylinear.setVisibility(View.VISIBLE);
                    mAdapter.setAdapterData(mListData);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed load only shows a toast, and the banners already shown stay in place.
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .findProductAptitudeList("3", websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

}
