/*
 * Shows one supply listing and the actions a viewer can take on it. initView sets up the immersive
 * headers and the auto-playing image banner and reads the listing id from the launching Intent.
 * initData then fetches the listing, and setDetailInfo fills the views and keeps the response in
 * supplyDetail. Click handlers read that stored listing and the isCollection flag to toggle
 * favourites, fetch share data, open complaint or phone dialogs and start a private chat.
 * getSupplyDetail needs supplyId, which only initView sets, so initView must have run before
 * initData.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.message.custom.msg.SupplyMessage;
import com.syroto.shengyihui.main.fragment.order.bean.OrderShareBean;
import com.syroto.shengyihui.main.fragment.supply.bean.SupplyDetailBean;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CheckLogin;
import com.syroto.shengyihui.redpacket.util.log.Log;
import com.syroto.shengyihui.redpacket.widget.AlertDialog;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.MyCustomDialog;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.StatusBarUtil;
import com.syroto.shengyihui.utitls.kotlin.DetailExtKt;
import com.syroto.shengyihui.utitls.kotlin.ExtKt;
import com.syroto.shengyihui.utitls.kotlin.ShareExtKt;
import com.syroto.shengyihui.utitls.kotlin.SupplyExtKt;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.CustomDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

/**
 * Handles both grid item clicks and banner clicks by opening the full-screen image viewer at the
 * tapped position.
 */
public class SupplyDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnBannerListener {

    @BindView(R.id.supply_message)
    TextView supplyMessage;
    @BindView(R.id.supply_collection_other)
    TextView supplyCollectionOther;
    @BindView(R.id.micro_site)
    View microSite;
    @BindView(R.id.detail_banner)
    Banner detailBanner;
    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.detail_area)
    TextView detailArea;
    @BindView(R.id.detail_money)
    TextView detailMoney;
    @BindView(R.id.detail_num)
    TextView detailNum;
    @BindView(R.id.detail_collection)
    TextView detailCollection;
    @BindView(R.id.detail_company)
    TextView detailCompany;
    @BindView(R.id.detail_industry)
    TextView detailIndustry;
    @BindView(R.id.detail_user_name)
    TextView detailUserName;
    @BindView(R.id.detail_user_job)
    TextView detailUserJob;
    @BindView(R.id.detail_source)
    TextView detailSource;
    @BindView(R.id.detail_desc)
    TextView detailDesc;
    @BindView(R.id.detail_phone)
    TextView detailPhone;
    @BindView(R.id.linear_desc)
    LinearLayout linearDesc;
    @BindView(R.id.detail_back)
    ImageView detailBack;

    @BindView(R.id.share1)
    TextView share1;
    @BindView(R.id.share2)
    TextView share2;
    @BindView(R.id.supply_parent)
    LinearLayout supplyParent;
    @BindView(R.id.complaint1)
    TextView complaint1;
    @BindView(R.id.complaint2)
    TextView complaint2;
    @BindView(R.id.supply_linear_bottom)
    LinearLayout supplyLinearBottom;


    /**
     * Image URLs of the current listing. setDetailInfo replaces it with a fresh list whenever a
     * response carries images, and image taps copy it into GlobalApplication.upurl. It starts as
     * an empty list from initView, so a tap before data loads copies nothing.
     */
    private List<String> imageUrlList;
    /**
     * Listing id from the launching Intent's supplyId extra, and null if the extra is absent. It
     * keys the detail, favourite, share, complaint and chat requests.
     */
    private String supplyId;
    /**
     * True when the stored user name consists only of ASCII digits: "12345" gives true, while "a1"
     * or an empty name gives false. Refreshed on every onResume.
     */
    private boolean result;
    /**
     * Stored job title of the signed-in user, re-read on every onResume.
     */
    private String job;
    @BindView(R.id.title)
    TextView title;
    /**
     * Stored company name of the signed-in user, re-read on every onResume.
     */
    private String companyName;
    /**
     * Set by setDetailInfo: true when the listing's uid, as a string, equals myUserId.
     */
    private boolean isSelf;
    /**
     * Read once in initView and defaults to an empty string when nothing is stored. setDetailInfo
     * compares it with the listing owner.
     */
    private String myUserId;
    /**
     * Whether the listing is favourited. It is seeded from the detail response and then flipped by
     * the add and remove success callbacks. The favourite click reads it to pick which request to
     * send.
     */
    private boolean isCollection;
    /**
     * Last successful detail payload. It stays null until the first response with data, and
     * sendMessage returns early while it is null.
     */
    SupplyDetailBean.DataBean supplyDetail;
    /**
     * Header overlaid on the banner. It is visible only when the listing has images.
     */
    @BindView(R.id.detail_banner_title) RelativeLayout detailBannerTitle;
    @BindView(R.id.com_scrollView) NestedScrollView scrollView;
    @BindView(R.id.iv_back) ImageView back;
    /**
     * Plain header used instead of the banner header when the listing has no images.
     */
    @BindView(R.id.centre_title) AutoFrameLayout centreTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the text of the plain centred header.
        title.setText("供应信息");
        // Lays the content under the status bar. Both headers then get status-bar padding, because
        // which one is visible is decided only once the detail arrives.
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, detailBannerTitle);
        StatusBarUtil.setPaddingSmart(this, centreTitle);
        imageUrlList = new ArrayList<>();
        Intent intent = getIntent();

        // The banner passes each entry as an Object. The String cast holds because only
        // imageUrlList, a list of strings, is ever handed to update.
        detailBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlobalApplication.imageLoader.displayImage((String) path, imageView);
            }
        });

        // Banner height follows a 1.8 to 1 width-to-height ratio. For example, a 1080-pixel-wide
        // screen gives 1080 / 1.8 = 600 pixels, and the int cast drops any fraction.
        ViewGroup.LayoutParams layoutParams = detailBanner.getLayoutParams();
        double screenWidth = RongUtils.getScreenWidth();
        layoutParams.height= (int) (screenWidth / 1.8D);
        detailBanner.setLayoutParams(layoutParams);
        // Pages advance every 3000 ms. The banner starts with no images, and setDetailInfo later
        // supplies them through update.
        detailBanner.setDelayTime(3000);
        detailBanner.setIndicatorGravity(BannerConfig.CENTER);
        detailBanner.start();
        detailBanner.setOnBannerListener(this);
        detailBanner.startAutoPlay();

        // A missing Intent leaves supplyId null, and the detail request is then sent with that
        // null id.
        if (intent != null) {
            supplyId = intent.getStringExtra("supplyId");
        }

        myUserId = (String) SPUtils.get(this, MyContains.USER_ID, "");
        // Counts each opening of this screen as an analytics event.
        MobclickAgent.onEvent(this, CountUitls.SUPPLY_DETAIL);
    }

    /**
     * Toggles the banner header between two looks around a 170 dp scroll offset. Past the offset
     * the header becomes transparent and the light-status-bar flag is set; at or below it the
     * header is opaque white and only the fullscreen layout flag stays. On a density-3 screen the
     * threshold is about 510 px. View.setOnScrollChangeListener exists only from Android M, so
     * older devices keep the initial look.
     */
    private void setupScrollView() {
        final int bannerHeight = DensityUtil.dp2px(170);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX,
                                           int scrollY, int oldScrollX, int oldScrollY) {

                    int mScrollY = v.getScrollY();
                    Log.d("wolf", "current scroll content scrollY:" + mScrollY);
                    if (mScrollY > bannerHeight) {
                        detailBannerTitle.setBackgroundColor(Color.parseColor("#00000000"));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        detailBannerTitle.setBackgroundColor(Color.parseColor("#ffffffff"));
                    }
                }
            });
        }

    }


    @Override
    protected void initData() {
        super.initData();
        // Starts the detail request as soon as data loading begins.
        getSupplyDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These three values are re-read on each resume, so changes saved while this screen was in
        // the background are picked up.
        result = Pattern.compile("[0-9]+").matcher((String) SPUtils.get(this, MyContains.USER_NAME, "")).matches();
        job = (String) SPUtils.get(this, MyContains.USER_JOB, "");
        companyName = (String) SPUtils.get(this,MyContains.COMPANY,"");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Fetches the listing by supplyId. A non-null payload is stored and rendered, and network
     * failures only show a toast. When onCodeError is reached with a code other than "1", the
     * server message is shown and mHandler closes the screen 3000 ms later.
     */
    private void getSupplyDetail() {
        BaseObserver<SupplyDetailBean.DataBean> baseObserver =
                new BaseObserver<SupplyDetailBean.DataBean>(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<SupplyDetailBean.DataBean> baseEntity) throws Exception {
                        // A response without data leaves the views and supplyDetail unchanged.
                        if (baseEntity.getData() != null) {
                            supplyDetail = baseEntity.getData();
                            setDetailInfo(supplyDetail);
                        }
                    }


                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<SupplyDetailBean.DataBean> baseEntity) throws Exception {
                        super.onCodeError(baseEntity);
                        if (!"1".equals(baseEntity.getCode())){
                            Toast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            // Message 0 makes mHandler call finish once the delay passes, so the
                            // toast shows first.
                            mHandler.sendEmptyMessageDelayed(0,3000);
                        }
                    }
                };
        // Subscribing on the io scheduler and observing on the main thread keeps the network call
        // off the UI thread, while the callbacks still touch views.
        RetrofitFactory.getInstance().API()
                .supplyDetail(supplyId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);


    }


    /**
     * Renders one listing: owner check, favourite icon, text rows, description, images and header
     * choice, micro-site card and recommendations. Each branch sets visibility both ways, so a
     * later call fully overrides an earlier one.
     */
    private void setDetailInfo(SupplyDetailBean.DataBean detailBean) {
        if (detailBean == null) {
            return;
        }
        // The owner viewing their own listing gets no complaint buttons and no bottom contact bar;
        // anyone else gets all three. The uid is turned into a string so it can be compared with
        // the stored id.
        if (myUserId.equals(String.valueOf(detailBean.getUid()))){
            isSelf = true;
            complaint1.setVisibility(View.GONE);
            complaint2.setVisibility(View.GONE);
            supplyLinearBottom.setVisibility(View.GONE);
            //分享按钮
            if (detailBean.getStatus() == 1){
                share1.setVisibility(View.VISIBLE);
                share2.setVisibility(View.VISIBLE);
            }else {
                share1.setVisibility(View.GONE);
                share2.setVisibility(View.GONE);
            }
        }else {
            complaint1.setVisibility(View.VISIBLE);
            complaint2.setVisibility(View.VISIBLE);
            supplyLinearBottom.setVisibility(View.VISIBLE);
            isSelf = false;
            // In both branches sharing is offered only when status is 1. Any other status hides
            // both share buttons.
            if (detailBean.getStatus() == 1){
                share1.setVisibility(View.VISIBLE);
                share2.setVisibility(View.VISIBLE);
            }else {
                share1.setVisibility(View.GONE);
                share2.setVisibility(View.GONE);
            }
        }
        // The icon reflects the server's favourite state for this user.
        isCollection = detailBean.isIsCollection();
        if (isCollection){
            supplyCollectionOther.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.mipmap.ic_collection_blue, 0, 0);
        }else {
            supplyCollectionOther.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.mipmap.ic_collection_gray, 0, 0);
        }
        detailTitle.setText(detailBean.getTitle());
        detailArea.setText(detailBean.getProvinceName());
        // An empty or null minimum shows the negotiable text. Otherwise minimum and unit are
        // appended, so minimum "100" with unit "kg" ends in 100kg. A missing unit becomes an empty
        // string because MessageFormat would print a null argument as "null".
        String minimum = detailBean.getMinimum();
        String unit = "";
        if (!TextUtils.isEmpty(detailBean.getUnit())) {
            unit = detailBean.getUnit();
        }
        if (TextUtils.isEmpty(minimum)) {
            detailNum.setText("最低采购 面议");

        } else {
            detailNum.setText(MessageFormat.format("最低采购{0}{1}", minimum, unit));
        }
        // The favourite count shows only from 10 upward: 9 hides the line and 10 shows it. The
        // text is set either way, and MessageFormat groups digits by locale, so 12345 may display
        // as 12,345.
        int collection = detailBean.getCollection();
        if (collection < 10){
            detailCollection.setVisibility(View.GONE);
        }else {
            detailCollection.setVisibility(View.VISIBLE);
        }
        detailCollection.setText(MessageFormat.format("收藏量{0}", collection));

        DetailExtKt.setParentGoneIfNullEmpty(detailCompany,detailBean.getCompanyName());
        DetailExtKt.setParentGoneIfNullEmpty(detailIndustry,detailBean.getIndustry());
        DetailExtKt.setParentGoneIfNullEmpty(detailUserName,detailBean.getUserName());
        DetailExtKt.setParentGoneIfNullEmpty(detailUserJob,detailBean.getJob());
        DetailExtKt.setParentGoneIfNullEmpty(detailSource,detailBean.getAddress());

        //详情文本设置
        List<String> content = detailBean.getContent();
        // Description paragraphs are joined with no separator, so ["A", "B"] shows "AB". A null or
        // empty list hides the whole section.
        if (content != null && content.size() > 0) {
            linearDesc.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < content.size(); i++) {
                stringBuilder.append(content.get(i));
            }
            detailDesc.setText(stringBuilder.toString());
        } else {
            linearDesc.setVisibility(View.GONE);
        }


        //详情图片设置
        List<String> images = detailBean.getImages();

        // With images, the banner header is used and fed a fresh copy of the list, so imageUrlList
        // matches what the banner shows when a tap opens the viewer. Without images, the plain
        // centred header replaces the banner. The flag passed to setupAutoFixScrollView is true
        // only in the branch where the banner is shown.
        if (images != null && images.size() != 0) {
            detailBanner.setVisibility(View.VISIBLE);
            imageUrlList = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                imageUrlList.add(images.get(i));
            }
            detailBanner.update(imageUrlList);
            centreTitle.setVisibility(View.GONE);
            detailBanner.setVisibility(View.VISIBLE);
            detailBannerTitle.setVisibility(View.VISIBLE);
            DetailExtKt.setupAutoFixScrollView(this,scrollView,detailBannerTitle,true);
        }else {
            centreTitle.setVisibility(View.VISIBLE);
            detailBanner.setVisibility(View.GONE);
            detailBannerTitle.setVisibility(View.GONE);
            DetailExtKt.setupAutoFixScrollView(this,scrollView,detailBannerTitle,false);
        }

        //设置企业微名片
        DetailExtKt.setupMicroSiteCard(
                this,
                findViewById(R.id.website_card),
                detailBean.getWebsiteId(),
                detailBean.getWebsiteCard()
        );

        // Recommendations are requested with this listing's title and its id as a string.
        SupplyExtKt.setupSupplyrRv(this,
                findViewById(R.id.detail_line_recommend),
                detailBean.getTitle(),
                String.valueOf(detailBean.getId()));

    }


    /**
     * A single handler for every bound button. Favourite, share and complaint run only when
     * LockUtils.isFastClick returns true, and they stop if tologin returns 1. Chat goes through
     * CheckLogin.check and a confirmation dialog, and sendMessage checks tologin again.
     */
    @OnClick({R.id.iv_back, R.id.supply_phone, R.id.supply_collection_other, R.id.supply_message,
            R.id.share1, R.id.share2, R.id.detail_back, R.id.detail_phone, R.id.complaint1,
            R.id.complaint2})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.supply_message:
                // Only the dialog's confirm button reaches sendMessage. Cancel just dismisses the
                // dialog.
                CheckLogin.check(this, () -> {
                    AlertDialog alertDialog = new AlertDialog(SupplyDetailActivity.this);
                    alertDialog.setContent("提示", "确认对该供应产品感兴趣？");
                    alertDialog.setButName("取消", "确认");
                    alertDialog.setListener(new AlertDialog.OnButtonListener() {
                        @Override
                        public void determineOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                            sendMessage();
                        }

                        @Override
                        public void cancleOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    alertDialog.show();
                });
                break;
            case R.id.iv_back:
            case R.id.detail_back:
                finish();
                break;
            case R.id.supply_collection_other://收藏或者取消
                Log.d("wolf", "onDelete collect");
                if (LockUtils.isFastClick()) {

                    if (1 == GlobalApplication.app.tologin(this))
                        return;

                    // The current flag picks the request. Because the flag changes only in the
                    // success callbacks, a failed request leaves the next click trying the same
                    // action again.
                    if (isCollection) {
                        deleteCollectionSupply(supplyId);
                    } else {
                        collectionSupply(supplyId);
                    }
                }
                break;
            case R.id.share1://分享
            case R.id.share2:
                if (LockUtils.isFastClick()) {
                    if (1 == GlobalApplication.app.tologin(this))
                        return;
                    setShareInfo();
                }
                break;
            case R.id.complaint1://投诉
            case R.id.complaint2:
                if (LockUtils.isFastClick()) {
                    if (1 == GlobalApplication.app.tologin(this))
                        return;
                    DetailExtKt.showComplaintDialog(this,1,supplyId);
                }
                break;

            case R.id.supply_phone:
            case R.id.detail_phone:
                // Both phone buttons pass the parent layout, the code "2" and the listing id to
                // the shared dialog helper.
                ExtKt.tryDialog(this,supplyParent,"2",supplyId,false);
                break;
        }
    }

    /**
     * Builds a notice dialog. Its positive button logs an analytics event and opens
     * CompanyMicroEditActivity with the stored invite URL, falling back to a fixed default when
     * none is stored.
     */
    private void showBusinessDialog(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("您当日3次免费联系电话已用完");
        builder.setPositiveButton("获取更多", (dialog, which) -> {
            GlobalApplication.app.mapEvent.put("action", "邀请好友");
            MobclickAgent.onEvent(context, CountUitls.PROFILE, GlobalApplication.app.mapEvent);
            Intent intent = new Intent(context, CompanyMicroEditActivity.class);
            intent.putExtra("url", (String) SPUtils.get(context, MyContains.USER_INVITE_URL, "https://www.shop.example/"));
            intent.putExtra("title", "邀请好友");
            startActivity(intent);
            dialog.dismiss();
        }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        CustomDialog customDialog = builder.create();
        // The dialog's views are adjusted after create: the title image is hidden, the message is
        // centred and the title gets 35 pixels of top padding.
        View vies = builder.getVies();
        TextView msg = (TextView) vies.findViewById(R.id.tv_dialog_context);
        TextView title = (TextView) vies.findViewById(R.id.tv_dialog_title);
        ImageView img = (ImageView) vies.findViewById(R.id.iv_dialog_title);
        img.setVisibility(View.GONE);
        msg.setGravity(Gravity.CENTER);
        title.setPadding(0, 35, 0, 0);
        customDialog.show();
    }

    /**
     * Builds the share link from the loaded listing's id and the stored user id, then fetches the
     * share card. It reads supplyDetail, so it depends on the detail response having arrived.
     */
    private void setShareInfo() {
        String detailTitle = supplyDetail.getTitle();
        // For listing id 42 and user id 7, the link ends with supplyid=42&userid=7. With no stored
        // user id, the userid value is empty.
        String shareUrl = "https://www.shop.example/order_share/order_share1/supply.html?supplyid=" + supplyDetail.getId() + "&userid=" +
                SPUtils.get(this, MyContains.USER_ID, "");
        getShareInfo(supplyId, shareUrl);
    }


    /**
     * Sends the listing id under the orderId key. On success it opens the custom share panel with
     * the server's image, title and content plus the locally built link. Failures only show a
     * toast.
     */
    private void getShareInfo(String orderId, String shareUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        InterceptorUtil.setToken(this);
        BaseObserver<OrderShareBean.DataBean> baseObserver =
                new BaseObserver<OrderShareBean.DataBean>(this, false) {
                    @Override
                    protected void onSuccess(BaseEntity<OrderShareBean.DataBean> baseEntity) {
                        ShareExtKt.showCustomShare(SupplyDetailActivity.this,
                                baseEntity.getData().getImageUrl(),
                                baseEntity.getData().getTitle(),
                                baseEntity.getData().getContent(),
                                shareUrl,
                                false);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                };

        RetrofitFactory.getInstance().API()
                .getSupplyShare(params)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded together with the current listing, which is still null if the
        // result arrives before the detail response.
        ShareExtKt.onResultSendSupply(this,
                requestCode,
                resultCode,
                data,
                supplyDetail);
    }

    /**
     * Finishes the activity on any message. getSupplyDetail posts message 0 with a 3000 ms delay.
     * The handler is created along with the activity, so finish runs on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };


    private void collectionSupply(String supplyId) {
        // The shared mapEvent map is overwritten with this action before each event, so the event
        // carries whatever action was put last.
        GlobalApplication.app.mapEvent.put("action", "收藏");
        MobclickAgent.onEvent(this, CountUitls.SUPPLY_DETAIL, GlobalApplication.app.mapEvent);
        // Only success sets isCollection and turns the icon blue. A failure just shows a toast and
        // leaves both unchanged.
        BaseObserver baseEntityBaseObserver = new BaseObserver(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) throws Exception {

                Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                isCollection = true;
                supplyCollectionOther.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.mipmap.ic_collection_blue, 0, 0);

            }


            @Override
            protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        RetrofitFactory.getInstance().API().collectionSupply(supplyId)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntityBaseObserver);


    }

    private void deleteCollectionSupply(String supplyId) {
        InterceptorUtil.setToken(this);
        // Mirrors collectionSupply. Only success clears isCollection and turns the icon gray, and
        // no analytics event is logged for removal.
        RetrofitFactory.getInstance()
                .API()
                .deleteCollectionSupply(supplyId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {

                        Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        isCollection = false;
                        supplyCollectionOther.setCompoundDrawablesWithIntrinsicBounds(
                                0, R.mipmap.ic_collection_gray, 0, 0);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 发送消息
     **/
    final void sendMessage() {
        // Analytics is logged before the login check, so the event counts attempts even when login
        // stops the chat.
        GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
        MobclickAgent.onEvent(this, CountUitls.SUPPLY_DETAIL, GlobalApplication.app.mapEvent);

        if (1 == GlobalApplication.app.tologin(this)) {
            return;
        }

        if (supplyDetail == null) {
            return;
        }

        // Caches the seller's name and icon under keys built from the uid, so uid 15 uses "15" and
        // "15imicon". It then refreshes the IM user cache with that profile.
        String titleUserName = supplyDetail.getUserName();
        SPUtils.set(this, supplyDetail.getUid() + "", titleUserName);
        SPUtils.set(this, supplyDetail.getUid() + "imicon", supplyDetail.getIconUrl());
        // A null icon URL becomes a null Uri instead of being parsed.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(supplyDetail.getUid()+"",titleUserName,
                supplyDetail.getIconUrl() == null ? null : Uri.parse(supplyDetail.getIconUrl())));

        // The current user's profile comes from stored values. Attaching user info makes outgoing
        // IM messages carry it.
        UserInfo info = new UserInfo((String) SPUtils.get(this, MyContains.USER_ID, ""),
                (String) SPUtils.get(this, MyContains.USER_NAME, ""),
                Uri.parse((String) SPUtils.get(this, MyContains.USER_ICON, "")));
        RongIM.getInstance().setCurrentUserInfo(info);
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        String position;
        String title;
        // Only null values get the fallback texts. Empty strings pass through unchanged.
        if (null != supplyDetail.getProvinceName()) {
            position = supplyDetail.getProvinceName();
        } else {
            position = "地址未知";
        }
        if (null != supplyDetail.getCompanyName()) {
            title = supplyDetail.getCompanyName();
        } else {
            title = "公司未知";
        }
        // The listing card, the seller's uid as target and source flag 2 are written to
        // GlobalApplication before startConversation opens the chat. Anything reading those
        // globals during the chat therefore sees this listing.
        SupplyMessage supplyMessage = new SupplyMessage(supplyId, supplyDetail.getTitle(), title, position, supplyDetail.getIconUrl(), supplyDetail.getMoney());
        GlobalApplication.app.supplyMessage = supplyMessage;

        GlobalApplication.app.targetId = supplyDetail.getUid() + "";
        GlobalApplication.app.from_which_detail = 2;
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, supplyDetail.getUid() + "", titleUserName);
    }

    /**
     * Builds a complaint dialog with a group of reason options and a remark field. The first
     * option starts checked, and the remark field becomes editable only while the check_other
     * option is selected.
     */
    private void showComplainDialog() {
        GlobalApplication.app.mapEvent.put("action", "投诉");
        MobclickAgent.onEvent(this, CountUitls.SUPPLY_DETAIL, GlobalApplication.app.mapEvent);
        final MyCustomDialog.Builder builder = new MyCustomDialog.Builder(this);
        builder.setTitle("请选择投诉原因");
        //确认按钮
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = (EditText) builder.getVies().findViewById(R.id.editText);
                RadioButton checkRbtn;
                String reason;
                AutoRadioGroup radioGroup = (AutoRadioGroup) builder.getVies().findViewById(R.id.Rg);
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // -1 means no option is checked, and an empty reason is then sent.
                if (checkedRadioButtonId != -1) {
                    checkRbtn = (RadioButton) builder.getVies().findViewById(checkedRadioButtonId);
                    reason = checkRbtn.getText().toString().trim();
                } else {
                    reason = "";
                }
                String remark = editText.getText().toString().trim();

                // The request body holds the reason text, the fixed species supply_product, the
                // listing id and the trimmed remark.
                HashMap map = new HashMap<>();
                map.put("content", reason);
                InterceptorUtil.setToken(SupplyDetailActivity.this);
                map.put("orderSpecies", "supply_product");
                map.put("orderId", supplyId);
                map.put("remark", remark);
                RequestBody requestBody = RequestBodyUtils.getRequestBody(map);

                RetrofitFactory.getInstance().API().complain(requestBody)
                        .compose(setThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver(SupplyDetailActivity.this) {
                            @Override
                            protected void onSuccess(BaseEntity baseEntity) {
                                Toast.makeText(mContext, "投诉成功!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }
                        });

                // The dialog closes at once, without waiting for the request. The outcome arrives
                // later as a toast.
                dialog.dismiss();
            }
        });
        //取消按钮
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final CustomDialog customDialog = builder.create();
        TextView textView = (TextView) builder.getVies().findViewById(R.id.tv_dialog_context);
        final EditText editText = (EditText) builder.getVies().findViewById(R.id.editText);
        final AutoRadioGroup radioGroup = (AutoRadioGroup) builder.getVies().findViewById(R.id.Rg);
        // Relabels the rb3 option for supply listings.
        RadioButton checkOther = (RadioButton) builder.getVies().findViewById(R.id.rb3);
        checkOther.setText("供应信息不存在或者重复发布");
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        textView.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any option other than check_other locks the field again. Choosing check_other
                // focuses the field and asks the input method to show the keyboard.
                if (checkedId != R.id.check_other) {
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                } else {
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }
        });
        customDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces the contents of the shared GlobalApplication.upurl list with this listing's
        // images and passes the tapped index to SeeGridActivity. Clearing first drops anything
        // left there earlier.
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(imageUrlList);
        startActivity(intent);
    }

    @Override
    public void OnBannerClick(int position) {
        // Same steps as onItemClick, so banner taps and grid taps open the viewer in the same way.
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(imageUrlList);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailBanner != null) {
            // Stops auto-play when the screen is destroyed, so the banner stops changing pages for
            // a view that is gone.
            detailBanner.stopAutoPlay();
        }
    }

    @Override
    protected String initCountName() {
        return "SupplyDetailActivity";
    }


}
