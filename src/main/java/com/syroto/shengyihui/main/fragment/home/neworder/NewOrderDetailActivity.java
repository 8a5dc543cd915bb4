/*
 * Shows one purchase order fetched from the server by id and lets the viewer share it, complain
 * about it, message or contact the poster, cancel it, or open and submit quotes. initView takes
 * the order id from a deep-link query parameter or from the "orderId" extra, with the extra taking
 * priority, and sets up the banner and the quote list. initData then calls getOrderDetail, and a
 * successful response stores orderDetail and calls setDetailInfo to fill the views and pick owner
 * or visitor controls. The click handlers, sendMessage, isWszl and onItemClickListener read
 * orderDetail, offerUserList and myUserId, so they rely on that fetch having finished. A quote
 * screen returning RESULT_OK triggers a reload, and a server code other than "1" shows the message
 * and closes the screen after three seconds.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.home.neworder.adapter.BaoJiaAdapter;
import com.syroto.shengyihui.main.fragment.message.custom.msg.OrderMessage;
import com.syroto.shengyihui.main.fragment.order.bean.NewOrderDetailBean;
import com.syroto.shengyihui.main.fragment.order.bean.OrderShareBean;
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete;
import com.syroto.shengyihui.main.fragment.user.userinfo.CheckLogin;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.redpacket.widget.AlertDialog;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.MyCustomDialog;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.StatusBarUtil;
import com.syroto.shengyihui.utitls.kotlin.DetailExtKt;
import com.syroto.shengyihui.utitls.kotlin.ExtKt;
import com.syroto.shengyihui.utitls.kotlin.OrderExtKt;
import com.syroto.shengyihui.utitls.kotlin.ShareExtKt;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import crossoverone.statuslib.StatusUtil;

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

import okhttp3.RequestBody;

/**
 * Registers itself as the banner click listener in initView and as the quote list item listener in
 * initEvent, so both callbacks below are dispatched here.
 */
public class NewOrderDetailActivity extends BaseActivity implements OnBannerListener, BaoJiaAdapter.OnItemClickListener {
    /**
     * Set in initView and cleared in onDestroy only while it still points at this object, so
     * destroying an older screen never clears the reference held by a newer one.
     */
    public static NewOrderDetailActivity instance;

    @BindView(R.id.detail_banner)
    Banner detailBanner;
    @BindView(R.id.detail_back)
    ImageView detailBack;
    @BindView(R.id.detail_message)
    TextView detailMessage;
    @BindView(R.id.detail_share)
    TextView detailShare;
    @BindView(R.id.detail_company)
    TextView detailCompany;
    @BindView(R.id.detail_address)
    TextView detailAddress;
    @BindView(R.id.detail_industry)
    TextView detailIndustry;
    @BindView(R.id.detail_user_name)
    TextView detailUserName;
    @BindView(R.id.detail_user_job)
    TextView detailUserJob;
    @BindView(R.id.detail_baojia_num)
    TextView detailBaojiaNum;
    @BindView(R.id.detail_baojia)
    TextView detailBaojia;
    @BindView(R.id.detail_recycler)
    RecyclerView detailRecycler;
    @BindView(R.id.detail_edit)
    TextView detailEdit;
    @BindView(R.id.detail_cancel)
    Button detailCancel;
    @BindView(R.id.detail_linear_desc)
    LinearLayout detailLinearDesc;
    @BindView(R.id.detail_line_baojia)
    LinearLayout detailLineBaojia;
    @BindView(R.id.detail_bottom_contract_linear)
    LinearLayout detailBottomContractLinear;
    @BindView(R.id.detail_bottom_contract_linear_self)
    LinearLayout detailBottomSelf;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.detail_desc)
    TextView detailDesc;
    @BindView(R.id.detail_num)
    TextView detailNum;
    @BindView(R.id.detail_money)
    TextView detailMoney;
    @BindView(R.id.detail_time)
    TextView detailTime;
    @BindView(R.id.detail_banner_title)
    RelativeLayout detailBannerTitle;
    @BindView(R.id.micro_site)
    TextView microSite;

    @BindView(R.id.centre_title)
    FrameLayout centreTitle;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.back)
    ImageView back;

    /**
     * Sent with the detail, share, cancel and complaint requests; stays null when neither the deep
     * link nor the extra supplies it.
     */
    private String orderId;
    @BindView(R.id.share)
    TextView share;


    /**
     * Built only when the order has images; OnBannerClick copies it for the full-screen viewer.
     */
    private List<String> imageList;
    /**
     * Null until getOrderDetail succeeds; setDetailInfo and sendMessage return early on null.
     */
    private NewOrderDetailBean.DataBean orderDetail;
    /**
     * Read from preferences with "" as the default, so a visitor with no stored id never matches
     * an order or offer uid.
     */
    private String myUserId;
    private BaoJiaAdapter adapter;
    private List<NewOrderDetailBean.DataBean.OfferUserListBean> offerUserList;
    /**
     * Assigned only when isOffer is true and an offer with the current user's uid is found;
     * otherwise it keeps its previous value.
     */
    NewOrderDetailBean.DataBean.OfferUserListBean myBaoJiaData;

    /**
     * Copied from the server response only when the offer list is non-empty, and chooses between
     * viewing the user's own quote and opening the new-quote screen.
     */
    private boolean isOffer;
    /**
     * Request code for BaoJiaActivity; matching it with RESULT_OK in onActivityResult reloads the
     * order.
     */
    private static final int REQUEST_BAO_JIA = 0x1;
    @BindView(R.id.container)
    ViewGroup container;

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, detailBannerTitle);
        StatusBarUtil.setPaddingSmart(this, centreTitle);
        adapter = new BaoJiaAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        detailRecycler.setLayoutManager(linearLayoutManager);
        detailRecycler.setHasFixedSize(true);
        detailRecycler.setNestedScrollingEnabled(false);
        detailRecycler.setAdapter(adapter);

        // A deep link from a web page carries the order id as the "orderId" query parameter.
        if (getIntent() != null && getIntent().getData() != null) {//如果是h5链接进来的
            Uri data = getIntent().getData();
            if (data != null)
                orderId = data.getQueryParameter("orderId");
        }
        // An explicit extra overrides the deep-link value when both are present.
        String extraOrderId = getIntent().getStringExtra("orderId");
        if (extraOrderId != null) orderId = extraOrderId;
        detailBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner passes each list entry as the path, so every entry must be a String
                // image URL or this cast fails.
                GlobalApplication.imageLoader.displayImage((String) path, imageView);
            }
        });
        ViewGroup.LayoutParams layoutParams = detailBanner.getLayoutParams();
        // Keeps the banner at a fixed aspect of width over 1.8; for example, a 1080-pixel-wide
        // screen gives a height of 600.
        layoutParams.height = (int) (RongUtils.getScreenWidth() / 1.8);
        detailBanner.setLayoutParams(layoutParams);
        //设置轮播时间
        detailBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        detailBanner.setIndicatorGravity(BannerConfig.CENTER);
        // The banner starts without images; setDetailInfo supplies them later through update once
        // the order arrives.
        detailBanner.start();
        detailBanner.setOnBannerListener(this);
        detailBanner.startAutoPlay();
        myUserId = (String) SPUtils.get(this, MyContains.USER_ID, "");
        // Records the order-detail analytics event each time the screen is created.
        MobclickAgent.onEvent(this, CountUitls.ORDER_DETAIL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the order after the views are set up, because the response handler writes directly
        // into them.
        getOrderDetail();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected String initCountName() {
        return "NewOrderDetailActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailBanner != null) detailBanner.stopAutoPlay();
        // Stopping autoplay here keeps the banner from scrolling after the screen is gone.
        if (instance == this) instance = null;
    }

    /**
     * One handler serves every bound click id; ids without a matching case below do nothing.
     */
    @OnClick({R.id.back, R.id.detail_share, R.id.detail_back, R.id.detail_phone, R.id.detail_cancel, R.id.share, R.id.detail_message, R.id.detail_edit, R.id.save, R.id.detail_baojia, 2131297988})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_phone: //联系方式
                // The phone button shows the contact dialog for this order id without any login or
                // fast-click check here.
                ExtKt.tryDialog(this, container, "1", orderId, false);
                break;
            case R.id.detail_share:
            case R.id.share:
                // A return value of 1 from tologin ends the handler, and so does isFastClick
                // returning false, so a rapid repeated tap shares nothing.
                if (1 == GlobalApplication.app.tologin(this)) return;
                if (!LockUtils.isFastClick()) return;
                GlobalApplication.app.mapEvent.put("action", "分享");
                MobclickAgent.onEvent(this, CountUitls.ORDER_DETAIL, GlobalApplication.app.mapEvent);
                NewOrderDetailActivity instance = this;
                // The share link combines the loaded order's id with the current user id read from
                // preferences, then getShareInfo fetches the title, image and text to show with
                // it.
                String shareUrl = "https://share.example/order_share/order_share1/index.html?orderid=" + orderDetail.getId() + "&userid=" + SPUtils.get(instance, MyContains.USER_ID, "");
                getShareInfo(orderId, shareUrl);
                break;
            case R.id.detail_message:
                NewOrderDetailActivity activity = this;
                // The "interested in this order" confirmation is passed to CheckLogin.check as a
                // callback; confirming it calls sendMessage.
                CheckLogin.check(this, () -> {
                    AlertDialog alertDialog = new AlertDialog(activity);
                    alertDialog.setContent("提示", "确认对该订单感兴趣？");
                    alertDialog.setButName("取消", "确认");
                    alertDialog.setListener(new AlertDialog.OnButtonListener() {
                        @Override
                        public void cancleOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void determineOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                            sendMessage();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    alertDialog.show();
                });
                break;
            case R.id.detail_baojia:
                // A stored login state of 1, which is also the default, opens the login screen
                // with model and backModel set to 1; any other value goes on to the profile check
                // in isWszl.
                if ((Integer) (SPUtils.get(this, MyContains.LOGIN_STATE, 1)) == 1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                } else {
                    isWszl();
                }
                break;
            case R.id.detail_cancel: //撤销订单
                // Cancelling sends its request only when isFastClick allows it, which blocks
                // duplicate delete calls from double taps.
                if (LockUtils.isFastClick()) cancelOrder(orderId);
                break;
            case R.id.detail_edit:
            case R.id.save: //投诉
                if (1 == GlobalApplication.app.tologin(this)) return;
                if (!LockUtils.isFastClick()) return;
                GlobalApplication.app.mapEvent.put("action", "投诉");
                MobclickAgent.onEvent(this, CountUitls.ORDER_DETAIL, GlobalApplication.app.mapEvent);
                // Both the edit and save buttons log a complaint event and open the complaint
                // dialog from DetailExtKt with type 0.
                DetailExtKt.showComplaintDialog(this, 0, orderId);
                break;
        }
    }


    /**
     * Hands a callback to CheckInfoComplete.check along with the prompt to complete personal
     * details; the callback logs a quote event and then opens either the user's existing quote or
     * a new quote for this order.
     */
    private void isWszl() {
        NewOrderDetailActivity activity = this;
        CheckInfoComplete.check(this, "您尚未完善个人信息\n请先完善信息后进行报价", () -> {
            GlobalApplication.app.mapEvent.put("action", "报价");
            MobclickAgent.onEvent(activity, CountUitls.ORDER_DETAIL, GlobalApplication.app.mapEvent);
            if (isOffer) {
                Intent intent3 = new Intent(activity, BaoJiaDetailActivity.class);
                intent3.putExtra("baojiaDetail", myBaoJiaData);
                startActivity(intent3);
            } else {
                Intent intent2 = new Intent(activity, BaoJiaActivity.class);
                intent2.putExtra("orderId", orderId);
                // Started for a result so that a submitted quote makes onActivityResult fetch the
                // order again.
                startActivityForResult(intent2, REQUEST_BAO_JIA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share helper first, together with the current order, before the
        // quote request code is checked.
        ShareExtKt.onResultSendOrder(this, requestCode, resultCode, data, orderDetail);
        if (Activity.RESULT_OK == resultCode && REQUEST_BAO_JIA == requestCode) {
            // Reloading refreshes the offer list and isOffer, so the next quote tap opens the new
            // quote's details.
            getOrderDetail();

        }
    }

    /**
     * Deletes the order on the server; on success it shows a toast and closes the screen, and on
     * any failure it shows the network-check message.
     */
    private void cancelOrder(String orderId) {
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .deleteOrder(orderId)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /*
     * 发送消息
     */
    final void sendMessage() {
        // Logs the send-message event before the login check, so the event is recorded even when
        // tologin ends the method.
        GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
        MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);

        if (1 == GlobalApplication.app.tologin(this))
            return;

        // Without a loaded order there is no poster uid to talk to, so nothing further happens.
        if (orderDetail == null) return;
        String name = orderDetail.getUserName();
        // Caches the poster's name under their uid and their icon under uid + "imicon" in
        // preferences, and refreshes the IM user cache so the conversation shows that name and
        // avatar.
        SPUtils.set(this, orderDetail.getUid(), name);
        SPUtils.set(this, orderDetail.getUid() + "imicon", orderDetail.getIconUrl());
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(orderDetail.getUid(), name, Uri.parse(orderDetail.getIconUrl())));
        // The current user's id, name and icon come from preferences with "" defaults and are
        // attached to outgoing messages.
        UserInfo userInfo = new UserInfo((String) SPUtils.get(this, MyContains.USER_ID, ""), (String) SPUtils.get(this, MyContains.USER_NAME, ""), Uri.parse((String) SPUtils.get(this, MyContains.USER_ICON, "")));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The fast-click check comes after the caching, so a rapid second tap still refreshes the
        // user info but does not start a second conversation.
        if (!LockUtils.isFastClick()) return;
        GlobalApplication.app.from_which_detail = 1;
        GlobalApplication.app.targetId = orderDetail.getUid();
        String imgUrl;
        // The first image URL goes on the order card, or "" when the list is null, empty or starts
        // with null.
        if (orderDetail.getImages() != null && !orderDetail.getImages().isEmpty() && orderDetail.getImages().get(0) != null) {
            imgUrl = orderDetail.getImages().get(0);
        } else {
            imgUrl = "";
        }
        /*创建自定义的订单信息*/
        String orderNumber = "";
        // Null values for number and unit become "", while the money value is converted with
        // String.valueOf.
        if (orderDetail.getNumber() != null && !orderDetail.getNumber().isEmpty())
            orderNumber = orderDetail.getNumber();
        String orderUnit = "";
        if (orderDetail.getUnit() != null) orderUnit = orderDetail.getUnit();
        // Builds the custom order card from the order's id, title, end time, province, image,
        // quantity, money and unit.
        OrderMessage orderMessage = new OrderMessage(orderDetail.getId(), orderDetail.getTitle(), orderDetail.getEndTime(), orderDetail.getProvinceName(),
                imgUrl, orderNumber, String.valueOf(orderDetail.getMoney()), orderUnit);
        // Stores the card, the poster uid and the detail-source flag in app-wide fields, then
        // opens a private conversation with the poster under their display name.
        GlobalApplication.app.orderMessage = orderMessage;
        GlobalApplication.app.targetId = orderDetail.getUid();
        GlobalApplication.app.from_which_detail = 1;
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, orderDetail.getUid(), name);

    }


    private void getOrderDetail() {
        InterceptorUtil.setToken(this);
        // Requests the order by orderId; the observer is created with the extra true argument, and
        // results arrive on the main thread because the handlers update views.
        RetrofitFactory.getInstance().API()
                .getNewOrderDetail(orderId)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewOrderDetailBean.DataBean>(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<NewOrderDetailBean.DataBean> baseEntity) throws Exception {
                        // Only a successful entity replaces orderDetail, so a failed reload leaves
                        // the previous order in place.
                        if (baseEntity.isSuccess()) {
                            orderDetail = baseEntity.getData();
                            setDetailInfo();
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<NewOrderDetailBean.DataBean> baseEntity) throws Exception {
                        super.onCodeError(baseEntity);
                        // Any code other than "1" shows the server message and posts a delayed
                        // message that finishes the screen after 3000 ms.
                        if (!"1".equals(baseEntity.getCode())) {
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                            Toast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Network or parse failures only show a toast and leave the screen open,
                        // which differs from the error-code path.
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Copies the loaded order into the views; it is called after every successful fetch, so each
     * branch sets visibility in both directions where it can change between loads.
     */
    private void setDetailInfo() {
        if (null == orderDetail) return;

        // The poster viewing their own order sees no complaint buttons and no contact bar;
        // everyone else sees all three.
        if (myUserId.equals(String.valueOf(orderDetail.getUid()))) {
            save.setVisibility(View.GONE);
            detailEdit.setVisibility(View.GONE);
            detailBottomContractLinear.setVisibility(View.GONE);
        } else {
            save.setVisibility(View.VISIBLE);
            detailEdit.setVisibility(View.VISIBLE);
            detailBottomContractLinear.setVisibility(View.VISIBLE);
        }

        // Share buttons are shown only for status 1; no branch here hides them, so a reload with
        // another status leaves them as they were.
        if (orderDetail.getStatus() == 1) {
            share.setVisibility(View.VISIBLE);
            detailShare.setVisibility(View.VISIBLE);
        }

        boolean hasImage = false;
        List<String> images = orderDetail.getImages();
        // Without images the plain centred title bar replaces the banner and its overlay title.
        if (null == images || images.size() == 0) {
            centreTitle.setVisibility(View.VISIBLE);
            detailBanner.setVisibility(View.GONE);
            detailBannerTitle.setVisibility(View.GONE);
        } else {
            hasImage = true;
            // With images, the status bar becomes transparent so the banner can extend under it.
            StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT);
            StatusUtil.setSystemStatus(this, true, false);
            detailBanner.setVisibility(View.VISIBLE);
            imageList = new ArrayList<>();
            // Copies the images into a new list so the banner and the full-screen viewer share a
            // list this method owns.
            for (int i = 0; i < images.size(); i++) {
                imageList.add(images.get(i));
            }
            detailBanner.update(imageList);
            centreTitle.setVisibility(View.GONE);
            detailBanner.setVisibility(View.VISIBLE);
            detailBannerTitle.setVisibility(View.VISIBLE);
        }

        //适当的自适应滑动view
        DetailExtKt.setupAutoFixScrollView(this, nestedScrollView, detailBannerTitle, hasImage);

        // Passes the company name to DetailExtKt.setParentGoneIfNullEmpty rather than setting the
        // text directly.
        DetailExtKt.setParentGoneIfNullEmpty(detailCompany, orderDetail.getCompanyName());

        detailAddress.setText(orderDetail.getAddress());
        detailIndustry.setText(orderDetail.getIndustry());
        detailUserName.setText(orderDetail.getUserName());
        detailUserJob.setText(orderDetail.getJob());

        offerUserList = orderDetail.getOfferUserList();
        // The quote section is shown only when at least one supplier has quoted; for example,
        // three offers produce the count text with 3 and three rows in the adapter.
        if (offerUserList != null && offerUserList.size() > 0) {
            detailLineBaojia.setVisibility(View.VISIBLE);
            detailBaojiaNum.setText(MessageFormat.format("已有{0}个供应商提供报价", offerUserList.size()));
            adapter.setAdapterData(offerUserList);
            // When the server says the user has quoted, the loop looks for the offer whose uid
            // equals myUserId and stops at the first match.
            isOffer = orderDetail.isIsOffer();
            if (isOffer) {
                for (int i = 0; i < offerUserList.size(); i++) {
                    if (myUserId.equals(offerUserList.get(i).getUid())) {
                        myBaoJiaData = offerUserList.get(i);
                        break;
                    }
                }
            }
        } else {
            detailLineBaojia.setVisibility(View.GONE);
        }
        String num = orderDetail.getNumber();
        String unit = "";
        if (!TextUtils.isEmpty(orderDetail.getUnit())) {
            unit = orderDetail.getUnit();
        }
        // An empty quantity or "0" shows the negotiable label; otherwise the quantity and unit are
        // joined, so num "500" with unit "kg" reads "采购数量: 500kg".
        if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
            detailNum.setText(MessageFormat.format("采购数量: {0}{1}", num, unit));
        } else {
            detailNum.setText("采购数量: 面议");
        }

        String endTime = orderDetail.getEndTime();
        // An empty end time leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(endTime)) {
            detailTime.setText(MessageFormat.format("截止时间: {0}", endTime));
        }
        detailTitle.setText(orderDetail.getTitle());
        String moreRequire = orderDetail.getMoreRequire();
        // The extra-requirements block is hidden when the text is empty and shown with the text
        // otherwise.
        if (TextUtils.isEmpty(moreRequire)) {
            detailLinearDesc.setVisibility(View.GONE);
        } else {
            detailLinearDesc.setVisibility(View.VISIBLE);
            detailDesc.setText(moreRequire);
        }

        View site = findViewById(R.id.website_card);
        //网站信息卡片
        DetailExtKt.setupMicroSiteCard(this, site, orderDetail.getWebsiteId(), orderDetail.getWebsiteCard());
        //相关推荐
        View lineRecommend = findViewById(R.id.detail_line_recommend);
        // The recommendation list is set up from the order's title and id.
        OrderExtKt.setupOrderRv(this, lineRecommend, orderDetail.getTitle(), orderDetail.getId());


    }

    /**
     * Any message finishes the screen; it is only posted by the error-code branch of
     * getOrderDetail.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    /**
     * Fetches the share title, image and text for the order and opens the custom share sheet with
     * the link built in onViewClicked.
     */
    private void getShareInfo(String orderId, String shareUrl) {
        Map<String, Object> allParams = new HashMap<>();
        allParams.put("orderId", orderId);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .getOrderShare(allParams)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderShareBean.DataBean>(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<OrderShareBean.DataBean> baseEntity) {
                        // Reads the image URL, title and content from the response data and passes
                        // false as the last argument to the share sheet.
                        ShareExtKt.showCustomShare(NewOrderDetailActivity.this,
                                baseEntity.getData().getImageUrl(),
                                baseEntity.getData().getTitle(),
                                baseEntity.getData().getContent(),
                                shareUrl, false);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a complaint dialog with radio-button reasons and a free-text remark; submitting posts
     * the checked reason as content along with the remark, the order id and a fixed order type.
     */
    private void showComplainDialog() {
        final MyCustomDialog.Builder builder = new MyCustomDialog.Builder(this);
        builder.setTitle("请选择投诉原因");
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            // Sent as orderSpecies with every complaint from this dialog.
            private String orderSpecies = "common_approve_order";

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = builder.getVies().findViewById(R.id.editText);
                AutoRadioGroup rg = builder.getVies().findViewById(R.id.Rg);
                String checkText = "";
                int id = rg.getCheckedRadioButtonId();
                // -1 means no reason is checked, which leaves content as "".
                if (id != -1) {
                    RadioButton radioB = (RadioButton) builder.getVies().findViewById(id);
                    checkText = radioB.getText().toString().trim();
                }
                String content = editText.getText().toString().trim();
                Map<String, Object> params;
                params = new HashMap<String, Object>();
                params.put("content", checkText);
                InterceptorUtil.setToken(NewOrderDetailActivity.this);
                params.put("orderSpecies", orderSpecies);
                params.put("orderId", orderId);
                params.put("remark", content);
                // The complaint parameters are converted into a request body instead of being sent
                // as a map.
                RequestBody body = RequestBodyUtils.getRequestBody(params);
                RetrofitFactory.getInstance().API()
                        .complain(body)
                        .compose(NewOrderDetailActivity.this.setThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver(NewOrderDetailActivity.this, true) {
                            @Override
                            protected void onSuccess(BaseEntity baseEntity) {
                                Toast.makeText(mContext, "投诉成功!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) {
                                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }
                        });
                // The dialog closes right after the request is sent, without waiting for the
                // response toast.
                dialog.dismiss();
            }
        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final CustomDialog dialog = builder.create();
        TextView textView = builder.getVies().findViewById(R.id.tv_dialog_context);
        final EditText editText = builder.getVies().findViewById(R.id.editText);
        final AutoRadioGroup rg = builder.getVies().findViewById(R.id.Rg);
        // The first reason is checked by default, so a submit normally carries a reason even if
        // the user changes nothing.
        RadioButton radioButton = (RadioButton) rg.getChildAt(0);
        radioButton.setChecked(true);
        // The remark field cannot take focus until the "other" reason is chosen.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        textView.setVisibility(View.GONE);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing "other" makes the remark editable, focuses it and opens the soft
                // keyboard; any other choice makes it unfocusable again.
                if (checkedId == R.id.check_other) {
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                } else {
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaces the shared upurl list with this order's images and opens the grid viewer at the
     * clicked position.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(imageList);
        startActivity(intent);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // position indexes offerUserList, the same list given to the adapter in setDetailInfo.
        NewOrderDetailBean.DataBean.OfferUserListBean offerUserListBean = offerUserList.get(position);
        String uid = orderDetail.getUid();
        // The poster sees every quote's details and a supplier sees their own; any other tap opens
        // the quoting user's profile instead.
        if (myUserId.equals(uid) || myUserId.equals(offerUserListBean.getUid())) {//我的报价详细或者发单人报价详细
            Intent intent2 = new Intent(this, BaoJiaDetailActivity.class);
            intent2.putExtra("baojiaDetail", offerUserListBean);
            startActivity(intent2);
        } else {
            Intent intent = new Intent(this, OtherInfoActivity.class);
            // The profile screen receives the current user id as "userId" and the quoting
            // supplier's uid as "otheruserid".
            intent.putExtra("userId", myUserId);
            intent.putExtra("otheruserid", offerUserListBean.getUid() + "");
            startActivity(intent);
        }
    }
}
