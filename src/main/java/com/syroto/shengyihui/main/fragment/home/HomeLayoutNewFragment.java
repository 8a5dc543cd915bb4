/*
 * Builds the home screen from one home-data request: a banner, a scrolling headline ticker, a list
 * of purchase requests, a two-column grid of supply offers and a four-column grid of enterprises.
 * onCreateView inflates and caches the layout, then onViewCreated runs initView, getHomeData and
 * initEvent in that order, since initEvent registers listeners on the adapters that initView
 * creates. The success callback passes the same response to each section setter, and
 * pull-to-refresh reruns the whole request. Item, banner and header clicks log analytics events
 * and open screens using ids read from the lists this fragment keeps in step with its adapters.
 * Scrolling past the banner turns the title bar from transparent to white.
 */
package com.syroto.shengyihui.main.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.business.BusinessActivity;
import com.syroto.shengyihui.main.fragment.email.widget.NoInternetDialog;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter2;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeShangJiaAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeBean;
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.OrderListActivity;
import com.syroto.shengyihui.main.fragment.home.resource.ResourceActivity;
import com.syroto.shengyihui.main.fragment.home.serach.SerachActivity;
import com.syroto.shengyihui.main.fragment.home.widget.ObservableScrollView;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.GlideImageLoader;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for all three adapters, the scroll listener and the banner
 * listener, so every user callback on the home screen is handled in this one class.
 */
public class HomeLayoutNewFragment extends Fragment implements HomeCgAdapter.OnCgItemClickListener, HomeGyAdapter2.OnGyItemClickListener, HomeShangJiaAdapter.OnSjItemClickListener, ObservableScrollView.OnObservableScrollViewListener, com.youth.banner.listener.OnBannerListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.text_switcher)
    VerticalTextview textSwitcher;
    @BindView(R.id.hot_image)
    ImageView hotImage;
    @BindView(R.id.business)
    LinearLayout business;
    @BindView(R.id.sousuo)
    LinearLayout sousuo;
    @BindView(R.id.recyclerview_caiGou)
    RecyclerView recyclerviewCaiGou;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.supply_chain)
    LinearLayout supplyChain;
    @BindView(R.id.recyclerview_gongYing)
    RecyclerView recyclerviewGongYing;
    @BindView(R.id.shangjia_more)
    RelativeLayout shangJiaMore;
    @BindView(R.id.recyclerview_shangJia)
    RecyclerView recyclerviewShangJia;
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;
    @BindView(R.id.observableScrollView)
    ObservableScrollView observableScrollView;
    @BindView(R.id.resource)
    LinearLayout resource;

    /**
     * Backing lists for the purchase, supply and enterprise adapters. Click handlers index into
     * them by adapter position, so each one is cleared and refilled as a whole when a response
     * arrives, keeping positions aligned with what is shown.
     */
    private List<HomeCGBean.DataBeanX.DataBean> homeCgData = new ArrayList<>();
    private List<HomeGyBean.DataBeanX.DataBean> homeGyData = new ArrayList<>();
    private List<HomeBean.DataBean.EnterpriseBean> enterpriseBeans = new ArrayList<>();

    private HomeCgAdapter homeCgAdapter;
    private HomeGyAdapter2 homeGyAdapter;
    private HomeShangJiaAdapter homeSjAdapter;

    /**
     * Scroll offset in pixels at which the title bar turns white: banner height minus title bar
     * height. It is measured once after the first layout, and the scroll listener is registered
     * only after it is set.
     */
    private int mHeight;
    /**
     * The inflated layout is kept in this field and reused when onCreateView runs again, so the
     * same view tree and its state survive the fragment's view being recreated.
     */
    @SuppressLint("InflateParams")
    private View view = null;
    private Context context;
    private Unbinder unbinder;
    /**
     * Set by the first initView so the reused view tree does not receive a second set of item
     * spacings.
     */
    private boolean decorationsAdded;

    private List<HomeBean.DataBean.BannerBean> bannerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            // Inflating with a null parent means the root's layout attributes from XML are not
            // resolved against a container.
            view = inflater.inflate(R.layout.home_layout_new, null);
        }
        context = getContext();
        // Binding runs on every onCreateView, including when the cached view is reused, so the
        // bound fields and the unbinder belong to the current view cycle; onDestroyView releases
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the adapters that initEvent wires listeners to, and the
        // request started in between delivers its results asynchronously.
        initView();
        getHomeData();
        initEvent();
    }

    private void initView() {
        // Only pull-to-refresh is used; the sections show whatever the single home request
        // returns, with no paging.
        refresh.setEnableLoadmore(false);
        homeCgAdapter = new HomeCgAdapter(getContext());
        homeGyAdapter = new HomeGyAdapter2(getContext());
        homeSjAdapter = new HomeShangJiaAdapter(getContext());
        // The purchase list stacks one item per row, supply offers use two columns, and
        // enterprises use four.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 2);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(context, 4);
        // The cached view keeps its decorations, so they are added only the first time.
        boolean addDecorations = !decorationsAdded;
        decorationsAdded = true;
        if (addDecorations) recyclerviewCaiGou.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each purchase row gets a 10 dp gap above it, converted to pixels for the current
                // screen density.
                outRect.top = RongUtils.dip2px(10);
            }
        });
        if (addDecorations) recyclerviewGongYing.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Grid cells also get a 10 dp right margin, which spaces the columns apart.
                outRect.top = RongUtils.dip2px(10);
                outRect.right = RongUtils.dip2px(10);
            }
        });
        if (addDecorations) recyclerviewShangJia.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = RongUtils.dip2px(10);
                outRect.right = RongUtils.dip2px(10);
            }
        });
        recyclerviewCaiGou.setLayoutManager(linearLayoutManager);
        recyclerviewCaiGou.setHasFixedSize(true);
        // Nested scrolling is turned off so these lists do not scroll within the outer
        // ObservableScrollView; the outer view does all the scrolling and reports the offset used
        // for the title bar.
        recyclerviewCaiGou.setNestedScrollingEnabled(false);
        recyclerviewCaiGou.setAdapter(homeCgAdapter);
        recyclerviewGongYing.setLayoutManager(gridLayoutManager2);
        recyclerviewGongYing.setHasFixedSize(true);
        recyclerviewGongYing.setNestedScrollingEnabled(false);
        recyclerviewGongYing.setAdapter(homeGyAdapter);
        recyclerviewShangJia.setLayoutManager(gridLayoutManager4);
        recyclerviewShangJia.setHasFixedSize(true);
        recyclerviewShangJia.setNestedScrollingEnabled(false);
        recyclerviewShangJia.setAdapter(homeSjAdapter);
    }

    private void getHomeData() {
        // Runs on every load and on every refresh, before the request is built.
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API()
                .getHomeData()
                .compose(RxJavaUtils.setThread())
                .subscribe(new BaseObserver<HomeBean.DataBean>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // A failed request calls finishRefresh with false. Each section that loads
                        // successfully calls it with true.
                        if (refresh == null) return;
                        refresh.finishRefresh(false);
                    }

                    @Override
                    protected void onSuccess(BaseEntity<HomeBean.DataBean> baseEntity) {
                        // The response can arrive after onDestroyView, when unbinding has set the
                        // bound fields to null; returning early keeps the setters from touching
                        // views that are gone.
                        if (refresh == null) return;
                        HomeBean.DataBean data = baseEntity.getData();
                        // The refresh indicator is closed with true by whichever section finishes
                        // first: the banner synchronously when it has images, and the purchase and
                        // supply sections later through their own Rx chains.
                        setBannerInfo(data);
                        setOrderInfo(data);
                        setSupplyInfo(data);
                        setShangJiaInfo(data);
                        Log.d("wolf", "" + data.getHostMessage());
                        // The headline titles feed the vertical ticker, which starts cycling once
                        // its list is set.
                        setHotMessageInfo(data.getHostMessage());
                    }
                });
    }

    private void setHotMessageInfo(List<HomeBean.DataBean.HostMessage> hostMessage) {
        ArrayList<String> array = new ArrayList<>();
        // Only the title of each message is shown, in the order the server returned them; an empty
        // list gives the ticker nothing to show.
        for (int i = 0; i < hostMessage.size(); i++) {
            array.add(hostMessage.get(i).getTitle());
        }
        textSwitcher.setText(12, 0, context.getResources().getColor(R.color.color_enterprise_item_text));
        textSwitcher.setTextList(array);
        textSwitcher.setAnimTime(400);
        // Each headline stays for 3000 ms, and the change to the next one is animated over 400 ms.
        textSwitcher.setTextStillTime(3000);
        textSwitcher.startAutoScroll();
    }

    private void initEvent() {
        homeGyAdapter.setOnGyItemClickListener(this);
        homeCgAdapter.setOnCgItemClickListener(this);
        homeSjAdapter.setOnSjItemClickListener(this);
        // Views have zero height before their first layout, so the measurement waits for it. The
        // listener removes itself at once so it runs only once; for example, a 600 px banner under
        // a 150 px title bar gives mHeight 450.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = banner.getHeight() - linearTitle.getHeight();
                // The scroll listener is attached only here, after mHeight holds a measured value,
                // so color decisions never use the initial 0.
                observableScrollView.setOnObservableScrollViewListener(HomeLayoutNewFragment.this);

            }
        });

        // A pull reloads every section through the same request, so all lists are replaced
        // together.
        refresh.setOnRefreshListener((OnRefreshListener) refreshLayout -> getHomeData());
    }

    private void setSupplyInfo(HomeBean.DataBean data) {
        List<HomeBean.DataBean.SupplyBean> supply = data.getSupply();
        if (supply != null) {
            // The list is emitted on an io thread, but observeOn comes before flatMap, so both the
            // conversion and the subscriber run on the main thread and may update views and
            // adapters.
            Observable.create((io.reactivex.ObservableOnSubscribe<List<HomeBean.DataBean.SupplyBean>>) e -> e.onNext(supply))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .flatMap((Function<List<HomeBean.DataBean.SupplyBean>, ObservableSource<List<HomeGyBean.DataBeanX.DataBean>>>) supplyBeans -> {
                        List<HomeGyBean.DataBeanX.DataBean> beans = new ArrayList<>();
                        // Copies each supply item field by field into the bean type the supply
                        // adapter displays, keeping the order; for example, three supply items
                        // give three beans in the same positions.
                        for (int j = 0; j < supplyBeans.size(); j++) {
                            HomeBean.DataBean.SupplyBean supplyBean = supplyBeans.get(j);
                            HomeGyBean.DataBeanX.DataBean supBean = new HomeGyBean.DataBeanX.DataBean();
                            supBean.setId(supplyBean.getId());
                            supBean.setCompanyName(supplyBean.getCompanyName());
                            supBean.setImage(supplyBean.getImage());
                            supBean.setMoney(supplyBean.getMoney());
                            supBean.setProvinceName(supplyBean.getProvinceName());
                            supBean.setStatus(supplyBean.getStatus());
                            supBean.setTitle(supplyBean.getTitle());
                            beans.add(supBean);
                        }
                        return Observable.just(beans);
                    }).subscribe((Consumer<List<HomeGyBean.DataBeanX.DataBean>>) homeGyBean -> {
                // The fragment's list is replaced rather than appended to, so a refresh does not
                // duplicate entries and onGyItemClick positions match the grid.
                homeGyData.clear();
                homeGyData.addAll(homeGyBean);
                // Closes the pull-to-refresh indicator as a successful load once the supply grid
                // has data.
                refresh.finishRefresh(true);
                homeGyAdapter.setAdapterData(homeGyData);
            });
        }
    }

    private void setShangJiaInfo(HomeBean.DataBean data) {
        List<HomeBean.DataBean.EnterpriseBean> enterprise = data.getEnterprise();
        if (enterprise != null) {
            // Enterprises need no conversion, so they are copied straight into the backing list on
            // the calling thread. This section does not close the refresh indicator.
            enterpriseBeans.clear();
            enterpriseBeans.addAll(enterprise);
            homeSjAdapter.setAdapterData(enterpriseBeans);
        }
    }

    @SuppressLint("CheckResult")
    private void setOrderInfo(HomeBean.DataBean data) {
        List<HomeBean.DataBean.PurchaseBean> purchase = data.getPurchase();
        if (purchase != null) {
            // Same pattern as the supply section: emission on io, then conversion and adapter
            // update on the main thread after observeOn.
            Observable.create((io.reactivex.ObservableOnSubscribe<List<HomeBean.DataBean.PurchaseBean>>) e1 -> e1.onNext(purchase))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .flatMap((Function<List<HomeBean.DataBean.PurchaseBean>, ObservableSource<List<HomeCGBean.DataBeanX.DataBean>>>) purchaseBeans -> {
                        List<HomeCGBean.DataBeanX.DataBean> beans = new ArrayList<>();
                        for (int i = 0; i < purchaseBeans.size(); i++) {
                            HomeBean.DataBean.PurchaseBean purchaseBean = purchaseBeans.get(i);
                            HomeCGBean.DataBeanX.DataBean orderBean = new HomeCGBean.DataBeanX.DataBean();
                            // Maps each purchase into the adapter's order bean. The list of
                            // offering users is passed along unchanged, so the row can show who
                            // has made offers.
                            orderBean.setId(purchaseBean.getId());
                            orderBean.setEndTime(purchaseBean.getEndTime());
                            orderBean.setEntrust(purchaseBean.getEntrust());
                            orderBean.setImages(purchaseBean.getImages());
                            orderBean.setIndustry(purchaseBean.getIndustry());
                            orderBean.setMoney(purchaseBean.getMoney());
                            orderBean.setNumber(purchaseBean.getNumber());
                            orderBean.setProvinceName(purchaseBean.getProvinceName());
                            orderBean.setStatus(purchaseBean.getStatus());
                            orderBean.setTitle(purchaseBean.getTitle());
                            orderBean.setUserBeanList(purchaseBean.getOfferUserList());
                            List<HomeBean.DataBean.PurchaseBean.OfferUserListBean> userBeanList = new ArrayList<>();
                            userBeanList = purchaseBean.getOfferUserList();
                            beans.add(orderBean);
                        }
                        return Observable.just(beans);
                    })
                    .subscribe((Consumer<List<HomeCGBean.DataBeanX.DataBean>>) homeCGBeanList -> {
                        // Cleared and refilled so that onCgItemClick positions index the same rows
                        // the purchase list shows.
                        homeCgData.clear();
                        homeCgData.addAll(homeCGBeanList);
                        refresh.finishRefresh(true);
                        homeCgAdapter.setAdapterData(homeCgData);
                    });
        }
    }

    private void setBannerInfo(HomeBean.DataBean data) {
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The banner height follows the screen width at a 1.7 ratio; for example, a 1080 px wide
        // screen gives (int)(1080 / 1.7) = 635 px.
        int bannerHeight = (int) (RongUtils.getScreenWidth() / 1.7);
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // The banner is configured and started before its images are known; update then swaps in
        // the list when one arrives.
        banner.start();
        banner.startAutoPlay();
        banner.setOnBannerListener(this);

        //获取banner
        bannerList = data.getBanner();
        // With a null or empty list, the banner keeps whatever it showed before, and this section
        // does not close the refresh indicator.
        if (bannerList != null && bannerList.size() > 0 && banner != null) {
            banner.update(bannerList);
            refresh.finishRefresh(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (banner != null) {
            // Stops the banner's timed page changes when the view is torn down. The cached view
            // itself is kept for the next onCreateView.
            banner.stopAutoPlay();
        }
        // Unbinding sets the bound view fields to null, which is what the null check on refresh in
        // the request callbacks relies on.
        unbinder.unbind();
    }

    @Override
    public void onGyItemClick(View view, int position) {
        // 供应
        GlobalApplication.app.mapEvent.put("action", "首页");
        MobclickAgent.onEvent(context, CountUitls.SUPPLY_DETAIL_FROM, GlobalApplication.app.mapEvent);
        Intent intent = new Intent(context, SupplyDetailActivity.class);
        // The position comes from the supply adapter, which was given homeGyData, so it indexes
        // the same item the user tapped.
        intent.putExtra("supplyId", homeGyData.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onGyDeleteClick(View view, int position) {
    }

    @Override
    public void onCgItemClick(View view, int position) {
        // 采购
        GlobalApplication.app.mapEvent.put("action", "首页");
        MobclickAgent.onEvent(context, CountUitls.ORDER_DETAIL_FROM, GlobalApplication.app.mapEvent);
        Intent intent2 = new Intent(context, NewOrderDetailActivity.class);
        // The order id is read from homeCgData at the tapped position and passed to the detail
        // screen under the orderId key.
        intent2.putExtra("orderId", homeCgData.get(position).getId());
        startActivity(intent2);
    }

    @Override
    public void onCgDeleteClick(View view, int position) {
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // t is the current vertical scroll offset. At the top and anywhere within the first
        // mHeight pixels, the bar stays fully transparent (alpha 0); past that it turns white.
        // With mHeight 450, t = 200 leaves it transparent and t = 500 makes it white.
        if (t <= 0) {// 处于顶部
            linearTitle.setBackgroundColor(Color.argb(0, 48, 63, 159));
        } else if (t > 0 && t < mHeight) {// 滑动过程中
            linearTitle.setBackgroundColor(Color.argb(0, 48, 63, 159));
        } else {// 滑动到下部
            linearTitle.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    public void OnBannerClick(int positon) {
        GlobalApplication.app.mapEvent.put("action", "点击广告页banner");
        MobclickAgent.onEvent(context, CountUitls.HOME, GlobalApplication.app.mapEvent);
        // The banner entry's forward value picks the target: "1" opens supply detail and "2" opens
        // purchase detail, each with forwardid as the id; "3" opens a web page with linkurl and
        // title; "4" hands linkurl and forwardid to RouteUtil. Any other value does nothing.
        switch (bannerList.get(positon).getForward()) {
            case "1":
                //供应模块
                Intent intent = new Intent();
                intent.putExtra("supplyId", bannerList.get(positon).getForwardid());
                intent.setClass(getContext(), SupplyDetailActivity.class);
                getContext().startActivity(intent);
                break;
            case "2":
                // 采购
                Intent intent2 = new Intent();
                intent2.putExtra("orderId", bannerList.get(positon).getForwardid());
                intent2.setClass(getContext(), NewOrderDetailActivity.class);
                getContext().startActivity(intent2);
                break;
            case "3":
                Intent intent1 = new Intent(getContext(), CompanyMicroEditActivity.class);
                intent1.putExtra("url", bannerList.get(positon).getLinkurl());
                intent1.putExtra("title", bannerList.get(positon).getTitle());
                getContext().startActivity(intent1);
                break;
            case "4":
                RouteUtil.openActivity(getContext(), bannerList.get(positon).getLinkurl(), bannerList.get(positon).getForwardid());
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @OnClick({R.id.supply_chain, R.id.business, R.id.sousuo, R.id.caigou_more, R.id.gongying_more, R.id.shangjia_more, R.id.resource})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each button acts only when LockUtils.isFastClick() returns true; otherwise the tap
            // is ignored.
            case R.id.supply_chain:
                //订单池更多
                if (LockUtils.isFastClick()) {
                    MobclickAgent.onEvent(context, CountUitls.ORDER_POOL);
                    startActivity(new Intent(context, OrderListActivity.class));
                }
                break;
            case R.id.business:
                if(LockUtils.isFastClick()){
                    MobclickAgent.onEvent(context, CountUitls.BUSINESSCIRCLE);
                    startActivity(new Intent(getContext(), BusinessActivity.class));
                }

                break;
            case R.id.sousuo:
                if (LockUtils.isFastClick()) {
                    GlobalApplication.app.mapEvent.put("action", "搜索");
                    MobclickAgent.onEvent(context, CountUitls.HOME, GlobalApplication.app.mapEvent);
                    startActivity(new Intent(getContext(), SerachActivity.class));
                }
                break;
            case R.id.caigou_more:
                // 采购更多
                if(LockUtils.isFastClick()){
                    startActivity(new Intent(getContext(), OrderListActivity.class));
                }

                break;
            case R.id.gongying_more:
                // 供应更多
                if(LockUtils.isFastClick()){
                    // Instead of starting a new screen, this selects a tab in MainActivity through
                    // its static field.
                    MainActivity.tabOrdrePoolPager.setChecked(true);
                }

                break;
            // The enterprise "more" header and the resource entry share one action: both log the
            // same event and open ResourceActivity.
            case R.id.shangjia_more:
            case R.id.resource:
                // 商家
                if(LockUtils.isFastClick()){
                    MobclickAgent.onEvent(context, CountUitls.MICRO_WEB);
                    startActivity(new Intent(context, ResourceActivity.class));
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 marks an image selection result; the returned file list is shown in a
        // toast and written to the log.
        if (requestCode == 10) {
            Toast.makeText(context, "图片选择完成,内容看logcat", Toast.LENGTH_SHORT).show();
            Log.d("ImgsActivity", "filelist:" + data.getStringArrayListExtra("filelist"));
        }
    }

    @Override
    public void onSjItemClick(View view, int position) {
        // 官网
        HomeBean.DataBean.EnterpriseBean enterprise = enterpriseBeans.get(position);
        String tag = "3";
        // A website status of "3" shows a notice dialog instead of opening the page; any other
        // status, including null, opens it.
        if (!tag.equals(enterprise.getWebsiteStatus())) {
            GlobalApplication.app.mapEvent.put("action", "微官网详情");
            MobclickAgent.onEvent(context, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
            Intent intent = new Intent(context, CompanyMicroEditActivity.class);
            String url = enterprise.getWebsiteUrl();
            String newUrl = "https://www.tradehub.example/gw/" + url;
            String webPlamPath = "https://ios.tradehub.example/gw/" + url;
            boolean appInDebug = NetworkUtil.isApkInDebug(context);
            // The page address is a fixed base followed by the enterprise's websiteUrl; debug
            // builds use the second base address and release builds the first.
            intent.putExtra("url", appInDebug ? webPlamPath : newUrl);
            intent.putExtra("title", "微官网");
            context.startActivity(intent);
        } else {
            showNoInternetDialog("该官网正在完善资料…");
        }
    }

    /**
     * 弹出提示框
     */
    private void showNoInternetDialog(String title) {
        final NoInternetDialog dialog = new NoInternetDialog(getContext());
        dialog.setText(title);
        Window dialogWindow = dialog.getWindow();
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is sized from the display: 70% of its width and 10% of its height, so a 1080
        // x 1920 screen gives 756 x 192 px.
        p.height = (int) (display.getHeight() * 0.1);
        p.width = (int) (display.getWidth() * 0.7);
        dialogWindow.setAttributes(p);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
