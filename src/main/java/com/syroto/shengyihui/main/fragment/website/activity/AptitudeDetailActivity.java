/*
 * Shows one product-service or qualification-certificate entry of a website, with its description
 * text and a vertical list of images, and lets the user edit or delete it. initView reads
 * activityFrom, websiteId and id from the Intent and maps activityFrom to the type code sent with
 * every request. initData then loads the entry through findProductAptitudeDetail. Edit opens
 * AptitudeEditActivity with the loaded entry, and a RESULT_OK coming back triggers a fresh load.
 * Delete posts the single id through deleteProductPertificate and, on success, returns RESULT_OK
 * and closes.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.website.adapter.AptitudeDetailAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * <p>title：查看资质证书、产品服务RecyclerView</>
 * <p>description：</>
 */
public class AptitudeDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.button_delete)
    Button buttonDelete;
    @BindView(R.id.button_edit)
    Button buttonEdit;

    /**
     * Identity of the entry shown, taken from the Intent; all three are passed unchanged to the
     * requests.
     */
    private String activityFrom, websiteId, id;
    /**
     * "1" for product and "2" for aptitude; any other activityFrom leaves it empty.
     */
    private String type = "";
    private AptitudeDetailAdapter mAdapter;
    /**
     * Backing list given to the adapter; its contents are replaced on each load that returns
     * images.
     */
    private List<AptitudeListBean.DataBean.ImageBean> imageList;
    /**
     * Rebuilt with only the current id before each delete.
     */
    private List<String> courseids = new ArrayList<>();
    /**
     * Last entry loaded; it is null until a load returns data, and it is what the edit screen
     * receives.
     */
    private AptitudeListBean.DataBean dataBean;
    /**
     * Set in initView. It points to the most recently created instance until that instance is destroyed.
     */
    public static AptitudeDetailActivity instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it, so a later screen
        // stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        imageList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            activityFrom = intent.getStringExtra("activityFrom");
            websiteId = intent.getStringExtra("websiteId");
            id = intent.getStringExtra("id");
        }
        if ("product".equals(activityFrom)) {
            type = "1";
            title.setText("产品服务");
        } else if ("aptitude".equals(activityFrom)) {
            type = "2";
            title.setText("资质证书");
        }
        mAdapter = new AptitudeDetailAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);//布局管理器
        recyclerView.setNestedScrollingEnabled(false);
        //设置RecyclerView的Item间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 15dp above it, and the last also gets 40dp below; e.g. with 3
                // images only position 2 gets the bottom gap.
                outRect.top = RongUtils.dip2px(15);
                if (parent.getChildAdapterPosition(view) == recyclerView.getLayoutManager().getItemCount() - 1) {
                    outRect.bottom = RongUtils.dip2px(40);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs here; later loads come only from onActivityResult.
        getAptitudeDetail();
    }

    @OnClick({R.id.back, R.id.button_edit, R.id.button_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button_edit:
                Intent intent = new Intent(AptitudeDetailActivity.this, AptitudeEditActivity.class);
                intent.putExtra("websiteId", websiteId);
                intent.putExtra("activityFrom", activityFrom);
                intent.putExtra("dataBean", dataBean);
                // Request code 1; onActivityResult reloads on RESULT_OK without checking the code.
                startActivityForResult(intent, 1);
                break;
            case R.id.button_delete:
                delAptitudeProduct(type);
                break;
        }
    }

    /**
     * 删除产品服务、资质证书
     */
    private void delAptitudeProduct(String type) {
        // Clearing first keeps the body to exactly one id, even after repeated taps.
        courseids.clear();
        courseids.add(id);
        BaseObserver baseObserver = new BaseObserver(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        RequestBody requestBody = RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .deleteProductPertificate(type, websiteId, requestBody)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    private void getAptitudeDetail() {
        BaseObserver baseObserver = new BaseObserver<List<AptitudeListBean.DataBean>>(this) {
            @Override
            protected void onSuccess(BaseEntity<List<AptitudeListBean.DataBean>> baseEntity) throws Exception {
                // An empty result leaves the current text and images on screen unchanged.
                if (baseEntity.getData().isEmpty()) {
                    return;
                }
                // Only the first entry of the returned list is shown.
                AptitudeListBean.DataBean dataBean1 = baseEntity.getData().get(0);
                if (dataBean1 != null) {
                    dataBean = dataBean1;
                }
                List<AptitudeListBean.DataBean.ImageBean> images = dataBean1.getImage();
                textContent.setText(dataBean1.getDescribe());
                // When images are null, the adapter keeps the images from the previous load.
                if (images != null) {
                    imageList.clear();
                    imageList.addAll(images);
                    mAdapter.setAdapterData(imageList);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .findProductAptitudeDetail(type, websiteId, id)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reloads from the server so that changes made on the edit screen appear.
            getAptitudeDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aptitude_detail;
    }
    @Override
    protected String initCountName() {
        return "AptitudeDetailActivity";
    }
}
