/*
 * Shows one business-circle post fetched by its forum id: the author header, text that collapses
 * past three lines, an image grid, a follow button and the comment list. It also lets the
 * signed-in user comment or reply. initView reads the intent extras and the stored user id;
 * initData and pull-to-refresh both call findById, whose success callback hands the returned bean
 * to setView, setImageList, setContent, setFollow and setComment in turn. The fields replyType,
 * commentId, quoteUserId and quoteCommentId are set by the adapter's reply callbacks and reset by
 * dispatchTouchEvent; replyComments reads them to choose between a comment, a reply, or a reply to
 * a reply, and every successful send calls findById again to redraw. The activity registers as a
 * follow listener in initView and unregisters in onDestroy.
 */
package com.syroto.shengyihui.main.fragment.business.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.syroto.shengyihui.main.fragment.business.adapter.GridAdapterBusinessCricle;
import com.syroto.shengyihui.main.fragment.business.adapter.NewTieDetailsAdapter;
import com.syroto.shengyihui.main.fragment.business.adapter.OnItemClickListener;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.main.fragment.business.bean.TieDetailBean;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.CreateCommentBean;
import com.syroto.shengyihui.modles.CreateReplyBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTieDetailsActivity extends BaseActivity implements OnFollowListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.btnSendCommentes)
    TextView btnSendCommentes;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.details_list)
    TextView detailsList;
    @BindView(R.id.empty_box)
    ConstraintLayout emptyBox;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.etCommentes)
    EditText etCommentes;
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.forum_browse)
    TextView forumBrowse;
    @BindView(R.id.forum_comments)
    TextView forumComments;
    @BindView(R.id.forum_item_avar)
    RoundImageView forumItemAvar;
    @BindView(R.id.forum_ivPhotos)
    NoScrollGridView forumIvPhotos;
    @BindView(R.id.forum_receive_fair)
    CheckBox forumReceiveFair;
    @BindView(R.id.forum_time)
    TextView forumTime;
    @BindView(R.id.forum_tvContent)
    TextView forumTvContent;
    @BindView(R.id.forum_tvName)
    TextView forumTvName;
    @BindView(R.id.head_box)
    ConstraintLayout headBox;
    @BindView(R.id.head_btn_box)
    ConstraintLayout headBtnBox;
    @BindView(R.id.icon_company)
    ImageView iconCompany;
    @BindView(R.id.icon_website)
    ImageView iconWebsite;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.linear_empty)
    LinearLayout linearEmpty;
    @BindView(R.id.linear_photo)
    LinearLayout linearPhoto;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.list_title)
    TextView listTitle;
    @BindView(R.id.r_input)
    AutoFrameLayout rInput;
    @BindView(2131298594)
    SmartRefreshLayout refresh;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(2131299120)
    ConstraintLayout topBar;
    /**
     * Passed to BaseObserver on every detail request and cleared only after a successful,
     * non-deleted load, so every request up to that point is made with true.
     */
    private boolean isShowLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tie_details_new;
    }

    @Override
    protected String initCountName() {
        return "TieDetails";
    }

    @Override
    protected void initView() {
        StatusUtil.setUseStatusBarColor(this, this.getResources().getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        // Registered before any data arrives, which is why onFollowListener must cope with
        // dataBean still being null; onDestroy removes the registration.
        FollowListenerManager.getInstance().registerListtener(this);
        // forumId is the only key findById sends. userId and userName are fallbacks for the
        // details_list click before the post loads, and userId also decides the title in setView.
        forumId = getIntent().getStringExtra("forumId");
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        // With "" as the default, mUserId has a non-null receiver for the equals call in setView;
        // a missing userId extra simply compares as not equal.
        mUserId = (String) SPUtils.get(this, MyContains.USER_ID, "");
        // Writes the "action" key into the application's shared event map, then reports that map
        // as a BUSINESSCIRCLE analytics event.
        GlobalApplication.app.mapEvent.put("action", "动态详情");
        MobclickAgent.onEvent(this, CountUitls.BUSINESSCIRCLE, GlobalApplication.app.mapEvent);

    }


    @Override
    protected void initEvent() {
        // Pull-to-refresh re-fetches the whole post, because the comments arrive inside the detail
        // response. Load-more is disabled since there is no second page to request.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                findById();
            }
        });
        refresh.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        findById();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    private String userId;
    private String userName;
    private TieDetailBean.DataBean dataBean;
    private String forumId, mUserId;
    private String commentId, quoteUserId, quoteCommentId;
    private NewTieDetailsAdapter adapter;
    private LinearLayoutManager mManager;
    /**
     * Reset to 1 after a successful reply, or when the keyboard is dismissed while the input is
     * empty.
     */
    private int replyType = 1;//1代表是评论 2代表是回复 3回复回复
    /**
     * Set only by a successful top-level comment; the next setComment scrolls to the end once and
     * then clears it.
     */
    private boolean isSendComment = false;

    @OnClick({R.id.back, R.id.btnSendCommentes, R.id.details_list, R.id.etCommentes, R.id.follow, R.id.forum_browse, R.id.forum_item_avar})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnSendCommentes:
                replyComments();
                break;
            case R.id.details_list:
                Intent listintent = new Intent(this, OtherTieActivity.class);
                // Once the post has loaded, its author overwrites the intent's userId and userName
                // fields, so the author's post list opens for the loaded author.
                if (dataBean != null) {
                    userId = dataBean.getUserId();
                    userName = dataBean.getUser().getUserName();
                }
                listintent.putExtra("userId", userId);
                listintent.putExtra("userName", userName);
                startActivity(listintent);
                break;
            case R.id.etCommentes:
                // A stored state of 1, which is also the default when nothing is stored, sends the
                // user to the login screen without focusing the input.
                int loginState = (int) SPUtils.get(this, MyContains.LOGIN_STATE, 1);
                if (loginState == 1) {
                    intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                    return;
                }
                // Focusability has to be restored here because a successful top-level comment
                // turns it off to drop the keyboard.
                etCommentes.setFocusable(true);
                etCommentes.setFocusableInTouchMode(true);
                etCommentes.requestFocus();
                etCommentes.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) etCommentes.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCommentes, 0);
                break;
            case R.id.follow:
                // Returns early when tologin reports 1 or the post has not loaded. The group
                // dialog opens only for relation 1, the "+关注" state in setFollow; tapping in
                // states 2 and 3 does nothing here.
                if (1 == GlobalApplication.app.tologin(this) || dataBean == null) {
                    return;
                }
                GroupChooseDialog dialog = new GroupChooseDialog(this);
                dialog.setFollowUserId(dataBean.getUserId());
                if (dataBean.getUserRelation() == 1) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                break;
            case R.id.forum_browse:
                if (dataBean == null) {
                    break;
                }
                // The share link carries the post id and the author id as query parameters.
                String shareWeb = "https://www.shop-sample.example/share_order.jsp?forumId=" + dataBean.getId() + "&userid=" + dataBean.getUserId();
                String imageUrl;

                // The first image becomes the share thumbnail; a post with no images falls back to
                // a fixed logo URL.
                if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
                    imageUrl = dataBean.getImages().get(0).getImgurl();
                } else {
                    imageUrl = "http://assets.shop-sample.example/logo.jpg";//默认Logo
                }

                String imageContent = dataBean.getContent();

                // Text-less posts share the same "分享图片" placeholder that setContent displays.
                if (TextUtils.isEmpty(imageContent)) {
                    imageContent = "分享图片";
                }
                GlobalApplication.app.showShare(this, imageUrl, dataBean.getUser().getUserName() + "的" + "生意动态", imageContent, shareWeb);
                break;
            case R.id.forum_item_avar:
                if (dataBean == null) {
                    break;
                }
                // The author id is sent under both extra keys the profile screen reads.
                intent = new Intent(this, OtherInfoActivity.class);
                intent.putExtra("userId", dataBean.getUserId());
                intent.putExtra("otheruserid", dataBean.getUserId());
                startActivity(intent);
                break;
        }
    }

    private void findById() {
        // Sets the token before each request, since this method is re-run on refresh and after
        // every comment or reply.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().findById(forumId).compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TieDetailBean.DataBean>(this, isShowLoading) {
                    @Override
                    protected void onSuccess(BaseEntity<TieDetailBean.DataBean> baseModle) {
                        // dataBean is assigned even when it is null or deleted, so the click
                        // handlers and onFollowListener see null and skip their work. A delStatus
                        // of 1 is handled like a missing post: the empty view is shown, the
                        // generic title is set, and the refresh spinner is ended.
                        dataBean = baseModle.getData();
                        if (dataBean != null && dataBean.getDelStatus() != 1) {
                            linearEmpty.setVisibility(View.GONE);
                        } else {
                            tTitle.setText("动态详情");
                            linearEmpty.setVisibility(View.VISIBLE);
                            refresh.finishRefresh(true);
                            return;
                        }
                        // Every setter receives the same bean. setComment runs last and is the
                        // only one that reads and clears isSendComment.
                        setView(baseModle.getData());
                        setImageList(baseModle.getData());
                        setContent(baseModle.getData());
                        setFollow(baseModle.getData());
                        setComment(baseModle.getData());
                        // Hides the link to the author's other posts when the author is the stored
                        // current user.
                        if (dataBean.getUserId().equals(SPUtils.get(NewTieDetailsActivity.this, MyContains.USER_ID, ""))) {
                            detailsList.setVisibility(View.GONE);
                        }
                        refresh.finishRefresh(true);
                        isShowLoading = false;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Both the refresh and load-more indicators are ended as failed so neither
                        // keeps spinning; the toast asks the user to check the network.
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<TieDetailBean.DataBean> baseModle) throws Exception {
                        // Server error codes go to BaseObserver's own handling first, then the
                        // indicators are stopped the same way as on failure.
                        super.onCodeError(baseModle);
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                    }
                });
    }

    private void setView(TieDetailBean.DataBean data) {
        GlobalApplication.imageLoader.displayImage(data.getUser().getIconUrl(), forumItemAvar);
        // The title uses the userId intent extra, not the loaded author id: "我的动态" when it matches
        // the stored user, otherwise "<name>的动态".
        if (mUserId.equals(userId)) {
            tTitle.setText("我的动态");
        } else {
            tTitle.setText(MessageFormat.format("{0}的动态", data.getUser().getUserName()));
        }
        // Renders as name followed by the job in parentheses, for example "Wang(Manager)".
        forumTvName.setText(MessageFormat.format("{0}({1})", data.getUser().getUserName(), data.getUser().getJob()));
        company.setText(data.getUser().getCompanyName());
        // Each badge shows only when its flag is exactly "Y"; any other value hides it.
        if (data.getUser().getIsAuth().equals("Y")) {
            iconCompany.setVisibility(View.VISIBLE);
        } else {
            iconCompany.setVisibility(View.GONE);
        }
        if (data.getUser().getIsWebsite().equals("Y")) {
            iconWebsite.setVisibility(View.VISIBLE);
        } else {
            iconWebsite.setVisibility(View.GONE);
        }
        // Converts the server's create time into a relative label through DateUtils.parse and
        // RelativeDateFormat.
        String time = RelativeDateFormat.format(DateUtils.parse(data.getCreateTime()));
        forumTime.setText(time);
        // A zero count leaves the text the layout already holds, so only positive counts are
        // written.
        if (data.getCommentAmount() > 0) {
            forumComments.setText(String.valueOf(data.getCommentAmount()));
        }
    }

    private void setContent(TieDetailBean.DataBean data) {
        if (TextUtils.isEmpty(data.getContent())) {
            forumTvContent.setText("分享图片");
        } else {
            forumTvContent.setText(data.getContent());
        }
        // Runs after layout because getLineCount is only valid then. Text of five lines gets
        // capped at three with a "全文" toggle; checking it lifts the cap to Integer.MAX_VALUE and
        // relabels it "收起". Text of three lines or fewer hides the toggle and lifts the cap, so a
        // refreshed, shorter text is not left clamped from an earlier load.
        forumTvContent.post(new Runnable() {
            @Override
            public void run() {
                //布局完成后才能取到行数
                if (forumTvContent.getLineCount() > 3) {
                    forumReceiveFair.setVisibility(View.VISIBLE);
                    // Each reload starts collapsed, whatever state the toggle was in before the
                    // refresh.
                    forumReceiveFair.setChecked(false);
                    forumTvContent.setMaxLines(3);
                    forumReceiveFair.setText("全文");
                    forumReceiveFair.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                forumTvContent.setMaxLines(Integer.MAX_VALUE);
                                forumReceiveFair.setText("收起");
                                forumReceiveFair.setVisibility(View.VISIBLE);
                            } else {
                                forumTvContent.setMaxLines(3);
                                forumReceiveFair.setText("全文");
                                forumReceiveFair.setVisibility(View.VISIBLE);
                            }
                            forumTvContent.requestLayout();
                        }
                    });
                } else {
                    forumReceiveFair.setVisibility(View.GONE);
                    forumTvContent.setMaxLines(Integer.MAX_VALUE);
                }
                forumTvContent.requestLayout();
            }
        });
    }

    private void setImageList(TieDetailBean.DataBean data) {
        // The images are copied into BusinessBean image objects because GridAdapterBusinessCricle
        // takes that type; only the URL is carried over.
        if (data.getImages().size() > 0) {
            forumIvPhotos.setVisibility(View.VISIBLE);
            List<BusinessBean.DataBeanX.DataBean.ImagesBean> images = new ArrayList<>();
            for (TieDetailBean.DataBean.ImagesBean imagesBean : data.getImages()) {
                BusinessBean.DataBeanX.DataBean.ImagesBean imagesBean1 = new BusinessBean.DataBeanX.DataBean.ImagesBean();
                imagesBean1.setImgurl(imagesBean.getImgurl());
                images.add(imagesBean1);
            }
            final GridAdapterBusinessCricle adapter = new GridAdapterBusinessCricle(this, images);
            ViewGroup.LayoutParams params2 = forumIvPhotos.getLayoutParams();
            int imgCount = data.getImages().size();
            // The grid shape depends on the image count. One image sets the grid width and the
            // adapter's max height to two thirds of linearPhoto's current width, with integer
            // division: 900 gives 600, 1000 gives 666. Two or three images use MATCH_PARENT (-1)
            // with three columns. Four images use a two-thirds width with two columns, giving a
            // 2×2 block. Five or more use the full width with three columns.
            switch (imgCount) {
                case 1:
                    adapter.setMaxHeight(linearPhoto.getWidth() / 3 * 2);
                    params2.width = linearPhoto.getWidth() / 3 * 2;
                    forumIvPhotos.setLayoutParams(params2);
                    forumIvPhotos.setNumColumns(1);
                    break;
                case 2:
                case 3:
                    params2.width = -1;
                    forumIvPhotos.setLayoutParams(params2);
                    forumIvPhotos.setNumColumns(3);
                    break;
                case 4:
                    params2.width = linearPhoto.getWidth() / 3 * 2;
                    forumIvPhotos.setLayoutParams(params2);
                    forumIvPhotos.setNumColumns(2);
                    break;
                default:
                    params2.width = -1;
                    forumIvPhotos.setLayoutParams(params2);
                    forumIvPhotos.setNumColumns(3);
                    break;
            }
            forumIvPhotos.setAdapter(adapter);
            forumIvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(NewTieDetailsActivity.this, SeeGridActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("businessCircleFmAdapter", "businessCircleFmAdapter");
                    // SeeGridActivity gets its URLs through the shared GlobalApplication.upurl
                    // list, not through the intent. The list is cleared first so it holds only
                    // this post's images, in grid order, to match the position extra.
                    GlobalApplication.upurl.clear();
                    ArrayList<String> urls = new ArrayList<>();
                    for (BusinessBean.DataBeanX.DataBean.ImagesBean url : images) {
                        urls.add(url.getImgurl());
                    }
                    GlobalApplication.upurl.addAll(urls);
                    startActivity(intent);
                }
            });
        } else {
            forumIvPhotos.setVisibility(View.GONE);
        }
    }

    private void setFollow(TieDetailBean.DataBean data) {
        // Hides the button on the user's own post but still styles it below. Relation 1 shows
        // "+关注" in blue, 2 shows "已关注" in grey, and 3 shows "互相关注" with an icon; any other value
        // leaves the previous look in place.
        String id = (String) SPUtils.get(this, MyContains.USER_ID, "");
        if (data.getUserId().equals(id)) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
        }
        switch (data.getUserRelation()) {
            case 1:
                follow.setText("+关注");
                follow.setTextColor(Color.parseColor("#1D94FF"));
                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                follow.setBackgroundResource(R.drawable.bt_selector1);
                break;
            case 2:
                follow.setText("已关注");
                follow.setTextColor(Color.parseColor("#BFBCBC"));
                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                follow.setBackgroundResource(R.drawable.bt_selector1_gray);
                break;
            case 3:
                follow.setText("互相关注");
                follow.setTextColor(Color.parseColor("#BFBCBC"));
                follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xhgz, 0, 0, 0);
                follow.setBackgroundResource(R.drawable.bt_selector1_gray);
                break;
        }
    }

    private void setComment(final TieDetailBean.DataBean data) {
        // With no comments the list is detached and the method returns before any adapter or
        // scroll work.
        if (data.getCommentModels().size() > 0) {
            emptyBox.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.VISIBLE);
            list.setAdapter(null);
            return;
        }
        // A new adapter is built on every load, so the reply callbacks index into the latest
        // comment list.
        adapter = new NewTieDetailsAdapter(data.getCommentModels(), new OnItemClickListener() {
            @Override
            public void replyComments(int position) {
                etCommentes.setFocusable(true);
                etCommentes.setFocusableInTouchMode(true);
                etCommentes.requestFocus();
                String userName = data.getCommentModels().get(position).getUser().getUserName();
                replyType = 2;
                etCommentes.setHint(MessageFormat.format("回复:{0}", userName));
                commentId = data.getCommentModels().get(position).getId();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCommentes, 0);
            }

            @Override
            public void replyCommentToComment(int position, int child) {
                etCommentes.setFocusable(true);
                etCommentes.setFocusableInTouchMode(true);
                etCommentes.requestFocus();
                replyType = 3;
                String userNames = data.getCommentModels().get(position).getReplyModels().get(child).getUserName();
                etCommentes.setHint("@" + userNames);
                commentId = data.getCommentModels().get(position).getId();
                quoteUserId = data.getCommentModels().get(position).getReplyModels().get(child).getUserId();
                quoteCommentId = data.getCommentModels().get(position).getReplyModels().get(child).getId();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCommentes, 0);
            }
        });
        list.setNestedScrollingEnabled(false);      //禁止滑动，使滑动流畅
        mManager = new LinearLayoutManager(this);
        list.setLayoutManager(mManager);
        list.setAdapter(adapter);

        // Only after a top-level comment: the outer scroll view goes to the bottom and the list
        // scrolls to its last item.
        if (isSendComment) {
            scroll.fullScroll(View.FOCUS_DOWN);//滑动到最底部
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
        isSendComment = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused EditText, the keyboard is hidden and focus cleared.
        // If nothing was typed, the input also returns to top-level comment mode so a stale reply
        // target is not used. Typed text keeps its reply target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (TextUtils.isEmpty(etCommentes.getText().toString())) {
                        etCommentes.setHint("写评论");
                        replyType = 1;
                        commentId = "";
                    }
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events follow Activity's default dispatch order: the window gets them first,
        // then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return this.onTouchEvent(ev);
    }

    /**
     * Last focused EditText found by isShouldHideInput; dispatchTouchEvent clears its focus.
     */
    EditText editText = null;
    /**
     * Compares the touch point with the focused EditText's rectangle in window coordinates, with
     * strict inequalities. For a field at left 40 and top 1800 that is 600 by 100, a touch at
     * (300, 1850) is inside and returns false, and a touch at (300, 1700) returns true. A touch
     * exactly on an edge counts as outside. Any focus that is not an EditText returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            editText = (EditText)v;
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void replyComments() {
        String commentes = etCommentes.getText().toString();
        // The user id, token, forum id and content go with every send; each mode adds its own keys
        // below.
        HashMap<String, String> params = new HashMap();
        params.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        params.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
        params.put("forumid", forumId);
        params.put("content", commentes);
        // Mode 1 creates a top-level comment. On success it flags the scroll-to-end, refetches,
        // clears the text and drops focusability, which the etCommentes click restores.
        if (replyType == 1) {
            if (TextUtils.isEmpty(commentes)) {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            SyhApi.getDefaultService().createComment(params)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<CreateCommentBean.DataBean>(this, "", false) {
                        @Override
                        public void onErrors(int errorCode) {
                            super.onErrors(errorCode);
                            refresh.finishRefresh(false);
                        }

                        @Override
                        public void onSuccess(CreateCommentBean.DataBean data) {
                            isSendComment = true;
                            findById();
                            etCommentes.setText("");
                            etCommentes.setFocusable(false);
                            etCommentes.setFocusableInTouchMode(false);
                        }
                    });
        } else if (replyType == 2) {
            if (TextUtils.isEmpty(commentes)) {
                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // A reply to a comment needs a target; commentId is blank after a reset, and the send
            // is refused in that case.
            if (TextUtils.isEmpty(commentId)) {
                Toast.makeText(this, "回复对象错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(commentId)) {
                params.put("commentid", commentId);
            }
            SyhApi.getDefaultService().createReply(params)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<CreateReplyBean.DataBean>(this, "", false) {
                        @Override
                        public void onErrors(int errorCode) {
                            super.onErrors(errorCode);
                            refresh.finishRefresh(false);
                        }

                        @Override
                        public void onSuccess(CreateReplyBean.DataBean data) {
                            findById();
                            etCommentes.setText("");
                            etCommentes.setHint("写评论");
                            replyType = 1;
                            commentId = "";
                        }
                    });

        } else if (replyType == 3) {
            // Mode 3 checks only for text before sending the parent comment id together with the
            // quoted user and reply ids set by replyCommentToComment.
            if (TextUtils.isEmpty(etCommentes.getText().toString())) {
                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("commentid", commentId);
            params.put("quoteuserid", quoteUserId);
            params.put("quotereplyid", quoteCommentId);
            SyhApi.getDefaultService().createReply(params)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<CreateReplyBean.DataBean>(this, "", false) {
                        @Override
                        public void onErrors(int errorCode) {
                            super.onErrors(errorCode);
                            refresh.finishRefresh(false);
                        }

                        @Override
                        public void onSuccess(CreateReplyBean.DataBean data) {
                            // Like mode 2, success refetches and resets the input to top-level
                            // comment mode, so the next send is a plain comment unless another
                            // reply is chosen.
                            findById();
                            etCommentes.setText("");
                            etCommentes.setHint("写评论");
                            replyType = 1;
                            commentId = "";
                        }
                    });
        }
    }

    @Override
    public void onFollowListener(String followType, int followState) {
        Log.d("NewTieDetailsActivity", "关注");
        if (dataBean == null) {
            return;
        }
        dataBean.setUserRelation(followState);
        setFollow(dataBean);
    }

}
