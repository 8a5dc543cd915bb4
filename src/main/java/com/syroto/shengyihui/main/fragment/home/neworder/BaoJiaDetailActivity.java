/*
 * Shows the details of one quote. The quote passed in the "baojiaDetail" extra supplies an id, and
 * initView requests the full detail from the server by that id. The success callback then fills
 * the author header, the content text, a four-column image grid and a vertical list of linked
 * supplies. Supply rows are converted to the home supply bean so the shared HomeGyAdapter can show
 * them, and the converted list is kept so row clicks can find the supply id. The message button
 * checks login, caches both users' names and icons, and then opens a private RongIM chat with the
 * quote's author.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeBjImageAdapter;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.home.neworder.Bean.BaoJiaDetailBean;
import com.syroto.shengyihui.main.fragment.order.bean.NewOrderDetailBean;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks from both adapters, so row and image taps arrive at onGyItemClick and
 * onItemClick below.
 */
public class BaoJiaDetailActivity extends BaseActivity implements HomeGyAdapter.OnGyItemClickListener, HomeBjImageAdapter.OnItemClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_icon)
    RoundImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_job)
    TextView userJob;
    @BindView(R.id.user_company)
    TextView userCompany;
    @BindView(R.id.linear_info)
    LinearLayout linearInfo;
    @BindView(R.id.image_recyclerview)
    RecyclerView imageRecyclerview;
    @BindView(R.id.product_recyclerview)
    RecyclerView productRecyclerview;
    @BindView(R.id.detail_content)
    TextView detailContent;
    @BindView(R.id.linear_bao_jia)
    LinearLayout linearBaoJia;
    @BindView(R.id.detail_bottom_contract_linear)
    LinearLayout detailBottomContractLinear;

    private HomeBjImageAdapter adapter;
    /**
     * Set by setDetailInfo; onItemClick copies it for the image viewer, so it is null until the
     * detail has loaded.
     */
    private List<String> images;
    private HomeGyAdapter gyAdapter;
    /**
     * Holds the converted supply rows in the same order the adapter shows them, so an adapter
     * position indexes this list directly.
     */
    private List<HomeGyBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    /**
     * Read from the intent; its id drives the detail request and its uid, name, company, job and
     * icon drive sendMessage.
     */
    private NewOrderDetailBean.DataBean.OfferUserListBean offerUserListBean;
    /**
     * Defaults to "" when no user id is stored, which never equals a numeric uid.
     */
    private String myUserId;

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves this null, so no request is made and the page keeps its empty
            // layout.
            offerUserListBean = (NewOrderDetailBean.DataBean.OfferUserListBean)
                    intent.getSerializableExtra("baojiaDetail");
        }
        if (offerUserListBean != null) {
            // Turns the numeric id into the string the API call takes.
            getBaoJiaDetail(offerUserListBean.getId() + "");
        }

        adapter = new HomeBjImageAdapter(this);
        gyAdapter = new HomeGyAdapter(this);

        // Four image cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        imageRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each image cell a 10dp gap on its right and top.
                outRect.right = RongUtils.dip2px(10);
                outRect.top = RongUtils.dip2px(10);
            }
        });
        imageRecyclerview.setLayoutManager(manager);
        imageRecyclerview.setAdapter(adapter);

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each supply row a 10dp gap below it.
                outRect.bottom = RongUtils.dip2px(10);
            }
        });
        productRecyclerview.setLayoutManager(linearManager);
        productRecyclerview.setAdapter(gyAdapter);

        // The cast assumes the stored user id is a String.
        myUserId = (String) SPUtils.get(this, MyContains.USER_ID,"");

    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("报价详情");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(this);
        gyAdapter.setOnGyItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao_jia_detail;
    }

    @Override
    protected String initCountName() {
        return "BaoJiaDetailActivity";
    }

    /**
     * The back view is also bound to onViewClicked(View), and both handlers run on one tap.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void getBaoJiaDetail(String offerId) {
        // The result is observed on the main thread, so it arrives after initView has finished
        // creating the adapters it fills.
        BaseObserver observer = new BaseObserver<BaoJiaDetailBean.DataBean>(this) {
            @Override
            protected void onSuccess(BaseEntity<BaoJiaDetailBean.DataBean> t) {
                BaoJiaDetailBean.DataBean data = t.getData();

                // data may be null, and setDetailInfo then returns without touching the views.
                setDetailInfo(data);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // Every failure, network or not, shows the same check-network toast.
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        // Sets the token before the request is built.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .baoJiaDetail(offerId)
                .compose(RxJavaUtils.<BaseEntity<BaoJiaDetailBean.DataBean>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Emits the list once, maps each SupplyModelBean to a HomeGyBean.DataBeanX.DataBean by copying
     * id, company, image, money, province, status and title, and hands the result to gyAdapter.
     * Because observeOn comes before concatMap, both the mapping and the consumer run on the main
     * thread.
     */
    private void setBaoJiaList(final List<BaoJiaDetailBean.DataBean.SupplyModelBean> supplyModelList) {
        Observable.create(new ObservableOnSubscribe<List<BaoJiaDetailBean.DataBean.SupplyModelBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BaoJiaDetailBean.DataBean.SupplyModelBean>> e) throws Exception {
                e.onNext(supplyModelList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Function<List<BaoJiaDetailBean.DataBean.SupplyModelBean>, ObservableSource<List<HomeGyBean.DataBeanX.DataBean>>>() {

                    @Override
                    public ObservableSource<List<HomeGyBean.DataBeanX.DataBean>> apply(List<BaoJiaDetailBean.DataBean.SupplyModelBean> supplyModelBeans) throws Exception {
                        List<HomeGyBean.DataBeanX.DataBean> homeList = new ArrayList<>();
                        // One output row per input row, in the same order. For example, 3 supplies
                        // give 3 rows, and row i stands for supply i.
                        for (int i = 0; i < supplyModelBeans.size(); i++) {
                            BaoJiaDetailBean.DataBean.SupplyModelBean bean = supplyModelBeans.get(i);

                            HomeGyBean.DataBeanX.DataBean homeBean = new HomeGyBean.DataBeanX.DataBean();
                            homeBean.setId(bean.getId());
                            homeBean.setCompanyName(bean.getCompanyName());
                            homeBean.setImage(bean.getImage());
                            homeBean.setMoney(bean.getMoney());
                            homeBean.setProvinceName(bean.getProvinceName());
                            homeBean.setStatus(bean.getStatus());
                            homeBean.setTitle(bean.getTitle());
                            homeList.add(homeBean);
                        }
                        return Observable.just(homeList);
                    }
                }).subscribe(new Consumer<List<HomeGyBean.DataBeanX.DataBean>>() {
            @Override
            public void accept(List<HomeGyBean.DataBeanX.DataBean> dataBeans) throws Exception {
                // Clear then addAll replaces rather than appends, and keeps the same list instance
                // that is passed to the adapter.
                BaoJiaDetailActivity.this.dataBeans.clear();
                BaoJiaDetailActivity.this.dataBeans.addAll(dataBeans);

                gyAdapter.setAdapterData(BaoJiaDetailActivity.this.dataBeans);
            }
        });

    }

    /**
     * Fills every detail view from one server result. Sections without data are hidden instead of
     * being left empty.
     */
    private void setDetailInfo(BaoJiaDetailBean.DataBean data) {
        if (data == null) {
            return;
        }
        //自己不能跟自己联系
        int uid = data.getUid();
        // The int uid is compared as a string. A stored id "42" with uid 42 hides the contact bar;
        // with no stored id ("") the bar is shown.
        if (myUserId.equals("" + uid)) {
            detailBottomContractLinear.setVisibility(View.GONE);
        } else {
            detailBottomContractLinear.setVisibility(View.VISIBLE);
        }
        images = data.getImages();


        // A null or empty image list hides the grid.
        if (images != null && images.size() > 0) {
            imageRecyclerview.setVisibility(View.VISIBLE);
            adapter.setAdapterData(images);
        } else {
            imageRecyclerview.setVisibility(View.GONE);
        }

        List<BaoJiaDetailBean.DataBean.SupplyModelBean> supplyModel = data.getSupplyModel();
        // With no supplies, the whole quote block is hidden. Otherwise the list is filled by
        // setBaoJiaList.
        if (supplyModel != null && supplyModel.size() > 0) {
            setBaoJiaList(supplyModel);
        } else {
            linearBaoJia.setVisibility(View.GONE);
        }
        GlobalApplication.imageLoader.displayImage(data.getIconUrl(), userIcon);
        userCompany.setText(data.getCompanyName());
        userJob.setText(data.getJob());
        userName.setText(data.getUserName());

        String content = data.getContent();
        // isEmpty covers both null and "", and either one hides the content view.
        if (TextUtils.isEmpty(content)) {
            detailContent.setVisibility(View.GONE);
        } else {
            detailContent.setVisibility(View.VISIBLE);
            detailContent.setText(content);
        }
    }

    /**
     * Shared handler for the back and message views, told apart by view id.
     */
    @OnClick({R.id.back, R.id.detail_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.detail_message:
                sendMessage();
                break;
        }
    }

    private void sendMessage() {
        // The analytics event is sent before the login check, so it is counted even when the
        // method stops there.
        GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
        MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
        //检查是否登录
        if (1 == GlobalApplication.app.tologin(this)) {
            return;
        }
        //个人信息
        String userDesc = offerUserListBean.getUserName() + "·" + offerUserListBean.getCompanyName() + "·" + offerUserListBean.getJob();
        // Caches the label under the peer's uid and the icon under uid + "imicon".
        SPUtils.set(this, offerUserListBean.getUid(), userDesc);
        SPUtils.set(this, offerUserListBean.getUid() + "imicon", offerUserListBean.getIconUrl());


        // Gives RongIM the peer's name and icon for display in the chat.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(offerUserListBean.getUid() + "", userDesc,
                Uri.parse(offerUserListBean.getIconUrl())));
        //本人用户信息
        UserInfo info = new UserInfo((String) SPUtils.get(this, MyContains.USER_ID, ""),
                (String) SPUtils.get(this, MyContains.USER_NAME, ""),
                Uri.parse((String) SPUtils.get(this, MyContains.USER_ICON, "")));

        RongIM.getInstance().setCurrentUserInfo(info);
        // Attaches the sender's user info to outgoing messages, so the other side can show this
        // user's name and icon.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE
                , offerUserListBean.getUid(), userDesc);
    }

    @Override
    public void onGyItemClick(View itemView, int position) {
        Intent intent = new Intent(this, SupplyDetailActivity.class);
        // position indexes dataBeans, which has the same order as the adapter rows.
        intent.putExtra("supplyId", dataBeans.get(position).getId());
        startActivity(intent);
    }

    /**
     * Supply rows here offer no delete action, so this is left empty.
     */
    @Override
    public void onGyDeleteClick(View itemView, int position) {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        // Replaces the shared url list with this quote's images, so the viewer opens at position
        // within exactly these images.
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(images);
        startActivity(intent);
    }
}
