/*
 * Shows one forum post with its comments and lets the user comment, reply, follow or unfollow the
 * author, share, delete the post and load more comments. initView builds a ListView with the post
 * inflated as a header and a load-state footer, then initData requests the post detail. Every
 * request goes through GlobalApplication.app.initdata with this activity as callback and an
 * integer request code, and resolve routes the returned JSON by that code. The callbacks share the
 * parsed bean, the commentList behind the adapter, the paging fields minid, odatasize and syncTag,
 * the follow flag fllowTag, and the EditText tag that picks comment or reply mode. Leaving through
 * back or a successful delete returns userId and the follow state to the caller through result().
 */
package com.syroto.shengyihui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.TiedetailsAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.business.adapter.GridAdapterBusinessCricle;
import com.syroto.shengyihui.main.fragment.user.userinfo.EdtUserInfoActivity;
import com.syroto.shengyihui.modles.CreateCommentBean;
import com.syroto.shengyihui.modles.CreateReplyBean;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.ForumDetailBean;
import com.syroto.shengyihui.modles.MainBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, scroll, item-click, empty-list and response callback, so every listener
 * and network result in this screen lands on one of the methods below.
 */
public class TiedetailsActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdaperNodataListener, ResolveData {
    private RoundImageView forumItemAvar;
    private ImageView tieDetailsBreck;
    private TextView tieDetailsShare;
    private TextView forumTvname;
    private TextView forumTime;
    private TextView forumImgisfollow;
    private TextView forumImgisfollowtext;
    private TextView forumTvcontent;
    private NoScrollGridView forumIvphotos;
    private TextView forumComments;
    private TextView forumBrowse;
    private EditText etCommentes;
    private TextView btnSendCommentes;
    private ListView mylistviewBlist;

    private TiedetailsAdapter adapter;

    /**
     * Post id from the launching Intent, used as forumid in every request; replaced by the Intent
     * value again each time a page is loaded.
     */
    public String forumid = "";
    /**
     * Backing list handed to TiedetailsAdapter; each response appends to it, so its order is load
     * order and the adapter must be notified after every change.
     */
    private List<ForumDetailBean.DataBean.CommentListBean> commentList = new ArrayList<>();
    /**
     * Latest parsed ForumDetailBean, null until the first response, which is why the click
     * handlers check it before reading the forum data.
     */
    private ForumDetailBean bean;
    ImageView mivShadow;
    /**
     * Paging cursor taken from the last detail or page response; sent empty for the first request
     * and as-is for each later page.
     */
    String minid = "";
    /**
     * Gate for loading more: cleared when a page request starts and set again by a successful
     * response or updata, so repeated idle scroll events cannot fire duplicate requests.
     */
    private boolean syncTag = true;//标记是否同步数据
    /**
     * Number of comments in the last response; onScrollStateChanged loads another page only when
     * this is at least 10.
     */
    private int odatasize = 0;//接口返回数据个数
    private TextView allCommentNum;//全部评论。某某某条

    /**
     * One Toast is reused for the end-of-data message, so repeated scrolls re-show it instead of
     * stacking new toasts.
     */
    private Toast result = null;
    View footView;//脚布局
    TextView nodataView;//显示正在加载。。数据到底
    private TextView tvDelete;
    View footviewLayout;
    /**
     * Echoed back unchanged in result() so the caller can tell which user the returned follow
     * state belongs to.
     */
    private String userId;//跳入当前页面用户的id

    AutoRelativeLayout tieDetailsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tie_details;
    }

    @Override
    protected String initCountName() {
        return "tiedeail";
    }

    @Override
    protected void initData() {

        // Read before anything else because the adapter and every later request need the post id.
        forumid = getIntent().getStringExtra("forumid");
        userId = getIntent().getStringExtra("userId");
        // adapter is created in initView, so initView must have run before this line or it throws
        // NullPointerException.
        adapter.setForumid(forumid);

//        上来第一次请求详情
        Map<String, String> map = new HashMap();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        // An empty minid asks for the first page; later pages send the cursor kept from the
        // previous response.
        map.put("minid", "");
        map.put("forumid", forumid);

        // Request code 0, which resolve sends to resolveone to fill the header and the first page
        // of comments.
        GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/getForumDetail", TiedetailsActivity.this, this, 0);
    }

    @Override
    protected void initEvent() {
        mivShadow.setOnClickListener(this);
        btnSendCommentes.setOnClickListener(this);
        tieDetailsShare.setOnClickListener(this);
        forumItemAvar.setOnClickListener(this);
        tieDetailsBreck.setOnClickListener(this);
        forumImgisfollow.setOnClickListener(this);
        forumImgisfollowtext.setOnClickListener(this);
        // Tapping the input shows the dimming shadow only if the soft keyboard is already up as
        // measured by isSoftShowing; tapping the shadow later resets the input and hides the
        // keyboard.
        etCommentes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCommentes.requestFocus();
                if (isSoftShowing()) {
                    mivShadow.setVisibility(View.VISIBLE);
                } else {
                    mivShadow.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 帖子图片显示
     *
     * @param gv_images   设置显示图片的gridview
     * @param list        填充图片的集合
     * @param adapter_anc 数据填充
     */
    public void initInfoImages(NoScrollGridView gv_images, final List<MainBean.DataBean.OrderListBean.ImageListBean> list, final GridAdapterBusinessCricle
            adapter_anc) {
        //决定每行个数
        RelativeLayout view = (RelativeLayout) (findViewById(R.id.gv_layout));
        // The same LayoutParams object is changed inside the posted runnables, so the width set
        // there is what the grid gets once the runnable runs.
        final ViewGroup.LayoutParams lp = gv_images.getLayoutParams();
        // Picks columns from the image count: one image gives one column, two or four give a 2x1
        // or 2x2 grid, and any other count gives three columns at full width.
        switch (list.size()) {
            case 1:
                gv_images.setAdapter(adapter_anc);
                // Posted so it runs after layout, when gv_layout has a measured width; read
                // earlier, getWidth() can still be 0 and the grid would collapse.
                gv_images.post(new Runnable() {
                    public void run() {
                        Log.i("jods", "3333333333333333333333 ");
                        // Same two-thirds width as below, e.g. a 900 px container gives (900 / 3)
                        // * 2 = 600 px for both the single image's max height and the grid width.
                        adapter_anc.setMaxHeight((view.getWidth() / 3) * 2);
                        gv_images.setNumColumns(1);
                        lp.width = (view.getWidth() / 3) * 2;
                        gv_images.setLayoutParams(lp);
                    }
                });

                break;
            case 2:
            case 4:
                gv_images.setAdapter(adapter_anc);
                // Two columns at two-thirds width give each image the same size as one cell of a
                // three-column full-width grid, so two and four images sit as a square block.
                gv_images.post(new Runnable() {
                    public void run() {
                        gv_images.setNumColumns(2);
                        lp.width = (view.getWidth() / 3) * 2;
                        gv_images.setLayoutParams(lp);
                    }
                });
                break;
            default:
                // No post is needed here because MATCH_PARENT does not depend on the measured
                // width of gv_layout.
                gv_images.setNumColumns(3);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gv_images.setLayoutParams(lp);
                gv_images.setAdapter(adapter_anc);
                break;
        }
    }

    @Override
    protected void initView() {
        mylistviewBlist = (ListView) findViewById(R.id.mylistview_blist);

        etCommentes = (EditText) findViewById(R.id.etCommentes);

        // The tag is the send mode read in onClick: "0" posts a comment, "1" replies to a comment,
        // "2" replies to a reply; tags are Strings so they are compared with equals.
        etCommentes.setTag("0");//0评论
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        btnSendCommentes = (TextView) findViewById(R.id.btnSendCommentes);
        tieDetailsShare = (TextView) findViewById(R.id.tie_details_share);
        tieDetailsBreck = (ImageView) findViewById(R.id.tie_details_breck);
        // The post itself is a list header, so it scrolls with the comments and takes list
        // position 0.
        View head = LayoutInflater.from(TiedetailsActivity.this).inflate(R.layout.business_circlen_fm_item2, null);
        footView = LayoutInflater.from(this).inflate(R.layout.stars_foot, null);
        nodataView = (TextView) footView.findViewById(R.id.nodataView);//显示正在加载。。数据到底
        footviewLayout = footView.findViewById(R.id.footView_layout);
        nodataView.setVisibility(View.GONE);
        allCommentNum = (TextView) head.findViewById(R.id.allCommentNum);//全部评论。某某某条
        forumItemAvar = (RoundImageView) head.findViewById(R.id.forum_item_avar);
        forumTvname = (TextView) head.findViewById(R.id.forum_tvName);
        forumTime = (TextView) head.findViewById(R.id.forum_time);
        forumImgisfollow = (TextView) head.findViewById(R.id.forum_ImgisFollow);
        forumImgisfollowtext = (TextView) head.findViewById(R.id.forum_ImgisFollowText);
        forumTvcontent = (TextView) head.findViewById(R.id.forum_tvContent);
        forumIvphotos = (NoScrollGridView) head.findViewById(R.id.forum_ivPhotos);
        forumComments = (TextView) head.findViewById(R.id.forum_comments);

        forumBrowse = (TextView) head.findViewById(R.id.forum_browse);
        // The header is added before setAdapter; the findViewById calls on head above work because
        // its views exist as soon as it is inflated.
        mylistviewBlist.addHeaderView(head, null, true);
        // The footer's nodataView shows the "no more data" state; it starts hidden and is shown by
        // nodataListener or by resolveone when there are no comments.
        mylistviewBlist.addFooterView(footView, null, true);
        adapter = new TiedetailsAdapter(this, commentList, this);
        // The adapter gets the inner footer layout so it can switch that layout's visibility
        // itself.
        adapter.setFootView(footviewLayout);
        mylistviewBlist.setAdapter(adapter);

        // Header and footer clicks also arrive here, but onItemClick only handles the image grid,
        // so list clicks do nothing in this class.
        mylistviewBlist.setOnItemClickListener(this);
        mylistviewBlist.setOnScrollListener(this);

        // Shows the full post text without truncation; requestLayout makes the new limit take
        // effect.
        forumTvcontent.setMaxLines(Integer.MAX_VALUE);
        forumTvcontent.requestLayout();

//        添加点击回复的黑影
        mivShadow = (ImageView) findViewById(R.id.iv_mylistview_shadow);
        tieDetailsLayout = (AutoRelativeLayout) findViewById(R.id.tie_details_layout);
    }

    @Override
    public void nodataListener() {
        // Called back by the adapter through AdaperNodataListener to show the end-of-list message.
        nodataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        switch (id) {

            case R.id.btnSendCommentes:
                // Each protected action only runs when tologin does not return 1.
                if (1 != GlobalApplication.app.tologin(this)) {

                    //         发送评论接口
                    Map<String, String> map = new HashMap();
                    map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                    map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                    map.put("forumid", forumid);
                    // The content is put in the map before the mode checks, so all three send
                    // paths share the userid, token, forumid and content fields.
                    map.put("content", etCommentes.getText().toString().trim());
                    // Mode "0" posts a new comment as request code 1, handled by resolvetow.
                    if ("0".equals(etCommentes.getTag())) {//评论
                        if (TextUtils.isEmpty(etCommentes.getText().toString())) {
                            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/createComment", TiedetailsActivity.this, this, 1);
                    } else {
                        if ("1".equals(etCommentes.getTag())) {//回复评论
                            if (TextUtils.isEmpty(etCommentes.getText().toString())) {
                                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The target comment id is read from SPUtils under a key this class
                            // never writes, so it must have been stored before reply mode was
                            // entered.
                            map.put("commentid", SPUtils.get(this, "commentid", ""));
                            // Request code 2 goes to resolvethree, which appends the reply under
                            // commentList at GlobalApplication.app.replePosition.
                            GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/createReply", TiedetailsActivity.this, this, 2);

                        } else if ("2".equals(etCommentes.getTag())) {//回复回复
                            if (TextUtils.isEmpty(etCommentes.getText().toString())) {
                                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Reply-to-reply reads three stored values, the comment, the quoted
                            // user and the quoted reply, under their own keys; any that are
                            // missing are sent as empty strings.
                            map.put("commentid", SPUtils.get(this, "commentid_tiedetails", ""));
                            map.put("quoteuserid", SPUtils.get(this, "quoteuserid_tiedetails", ""));
                            map.put("quotereplyid", SPUtils.get(this, "quotecommentid_tiedetails", ""));
                            GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/createReply", TiedetailsActivity.this, this, 2);

                        }
                    }
                }
                break;
            // This view triggers deleting the post through a confirm dialog, despite its
            // follow-like id.
            case R.id.forum_ImgisFollow://删除帖子
                if (1 != GlobalApplication.app.tologin(this))
                    DeleteForumDialog();

                break;
            case R.id.forum_ImgisFollowText://关注

                if (1 != GlobalApplication.app.tologin(this))
                    if (bean != null && bean.getData() != null) {

                        // Disabled until a response arrives, so double taps cannot send two follow
                        // requests; resolve cases 4 and 5 and updata enable it again.
                        forumImgisfollowtext.setClickable(false);
                        // fllowTag picks the call: not following sends followUser (code 4),
                        // following sends unfollowUser (code 5); the flag only flips on a
                        // successful response.
                        if (!fllowTag) {
                            Map<String, String> map = new HashMap<>();

                            map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));

                            map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));

                            map.put("followuserid", bean.getData().getForum().getUserid());
                            GlobalApplication.app.initdata(map, "https://api.forum-app.example/user/followUser", TiedetailsActivity.this, this, 4);
                        } else {
                            Map<String, String> map = new HashMap<>();

                            map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));

                            map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));

                            map.put("followuserid", bean.getData().getForum().getUserid());
                            GlobalApplication.app.initdata(map, "https://api.forum-app.example/user/unfollowUser", TiedetailsActivity.this, this, 5);
                        }

                    }

                break;
            case R.id.tie_details_breck:
                result();
                break;
            // Sharing uses the icon, title, description and URL from the loaded post, so nothing
            // happens before the detail response has set bean.
            case R.id.tie_details_share:
                if (1 != GlobalApplication.app.tologin(this))
                    if (bean != null && bean.getData() != null) {
                        GlobalApplication.app.showShare(this, bean.getData().getForum().getShareicon(),
                                bean.getData().getForum().getSharetile(),
                                bean.getData().getForum().getSharedesc(),
                                bean.getData().getForum().getShareurl());
                    }

                break;

            case R.id.forum_item_avar://头像点击事件
                if (bean != null && bean.getData() != null) {
                    Intent intent = new Intent(this, OtherInfoActivity.class);
                    intent.putExtra("otheruserid", bean.getData().getForum().getUserid());
                    // With no stored user id the default "-1" is compared, so only the post's own
                    // author is sent to the profile editor instead of OtherInfoActivity.
                    if (SPUtils.get(this, MyContains.USER_ID, "-1").equals(bean.getData().getForum().getUserid())) {
                        intent.setClass(this, EdtUserInfoActivity.class);
                    }
                    startActivity(intent);
                }

                break;
            case R.id.iv_mylistview_shadow:
                // The hint, text and send-mode tag are reset to comment mode here.
                etCommentes.setHint("写评论");
                etCommentes.setText("");
                etCommentes.setTag("0");//0评论
                // assert is not checked on Android by default, so a null manager would fail on the
                // next call rather than here.
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                assert manager != null;
                // Hiding the keyboard together with the shadow leaves the screen in plain comment
                // mode, matching the tag reset above.
                manager.hideSoftInputFromWindow(etCommentes
                        .getWindowToken(), 0);
                mivShadow.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // upurl is a shared static list that onItemClick fills for SeeGridActivity; clearing it
        // here drops this post's image URLs when the screen goes away.
        GlobalApplication.upurl.clear();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through result() so the caller always gets userId and the follow state;
        // returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the image grid registers this listener with a matching id, so position is the index
        // of the tapped image in the post's image list.
        switch (parent.getId()) {
            case R.id.forum_ivPhotos:
                Intent intent = new Intent(this, SeeGridActivity.class);
                intent.putExtra("position", position);
                // Cleared first so the gallery gets only this post's URLs, in the same order as
                // the grid, making position line up with the URL list.
                GlobalApplication.upurl.clear();
                List<String> list = new ArrayList<>();
                for (MainBean.DataBean.OrderListBean.ImageListBean bean : this.bean.getData().getForum().getImageList()) {
                    list.add(bean.getImgurl());
                }
                GlobalApplication.upurl.addAll(list);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE://当屏幕停止滚动时

                // Runs only when scrolling stops with the last row visible; getCount includes the
                // header and footer, so this means the footer has come into view.
                if (view.getLastVisiblePosition() == view
                        .getCount() - 1 && syncTag) {
                    if (odatasize >= 10) {//上次返回不足十条时不再向网络拉取数据
                        // Cleared before the request so later idle events do nothing until
                        // resolvefour or updata sets it again.
                        syncTag = false;
                        forumid = getIntent().getStringExtra("forumid");
                        Map<String, String> map = new HashMap(0);
                        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                        // The cursor from the previous response asks for the comments that come
                        // after those already shown.
                        map.put("minid", minid);
                        map.put("forumid", forumid);
                        // Request code 3, handled by resolvefour, which appends the page to
                        // commentList.
                        GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/loadCommentList", TiedetailsActivity.this, this, 3);
                    } else {
                        // Created once and then re-shown, so repeated scrolls at the end reuse one
                        // toast.
                        if (result == null) {
                            result = Toast.makeText(this, "数据到底了~~", Toast.LENGTH_SHORT);
                            result.show();
                        } else {
                            result.show();
                        }
                    }
                }


                break;
            case SCROLL_STATE_TOUCH_SCROLL://手指拖动

                break;
            case SCROLL_STATE_FLING://快速滚动
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void resolve(String json, int code) {
        // Each case number matches the request code passed to initdata where the request was made.
        Log.i("jods", "ttt " + json);
        switch (code) {
            case 0:
                resolveone(json);
                break;
            case 1:
                resolvetow(json);
                break;
            case 2:
                resolvethree(json);
                break;
            case 3:
                resolvefour(json);
                break;
            case 4:
                // Re-enabled first so the button works again whether the follow succeeded or not.
                forumImgisfollowtext.setClickable(true);
                FollowBean fllowBean = new Gson().fromJson(json, FollowBean.class);
                // Only a response code of "000000" flips the button to its unfollow look and sets
                // fllowTag; otherwise the server message is shown and the state stays.
                if ("000000".equals(fllowBean.getCode())) {
                    forumImgisfollowtext.setText("取消关注");
                    forumImgisfollowtext.setTextColor(Color.parseColor("#838383"));
                    forumImgisfollowtext.setBackgroundResource(R.drawable.bt_selector1_gray);
                    fllowTag = true;
                } else {
                    Toast.makeText(this, fllowBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                break;
            case 5:
                forumImgisfollowtext.setClickable(true);
                FollowBean fllowBean2 = new Gson().fromJson(json, FollowBean.class);
                // Mirror of case 4: success clears fllowTag and restores the blue "+关注" follow
                // button.
                if ("000000".equals(fllowBean2.getCode())) {
                    fllowTag = false;
                    forumImgisfollowtext.setText("+关注");
                    forumImgisfollowtext.setTextColor(Color.parseColor("#46a0f0"));
                    forumImgisfollowtext.setBackgroundResource(R.drawable.bt_selector1);
                } else {
                    Toast.makeText(this, fllowBean2.getMsg(), Toast.LENGTH_SHORT).show();
                }

                break;
            case 6://删除帖子
                // A delete response closes the screen through result() without checking its code.
                result();
                break;

        }
    }

    @Override
    public void updata(int code) {
        // Enables the follow button again and lets paging run again, so a request that ends
        // through this callback cannot leave either stuck.
        forumImgisfollowtext.setClickable(true);
        syncTag = true;
    }

    /**
     * 判断软键盘是否显示
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A positive gap between the decor height and the bottom of the visible frame, less the
        // navigation bar height, counts as the keyboard showing, e.g. 1920 - 1200 = 720.
        return screenHeight - rect.bottom - getSoftButtonsBarHeight() > 0;
    }

    /**
     * The navigation bar height is the real display height minus the usable height, e.g. 1920 -
     * 1794 = 126 px, and is floored at 0 when the two are equal.
     */
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return Math.max(metrics.heightPixels - usableHeight, 0);
    }

    boolean fllowTag = false;//关注标记


    /**
     * Handles code 1: on success clears and resets the input, then appends the new comment to the
     * end of the list.
     */
    private void resolvetow(String json) {
//        1是评论返回数据
        try {
            CreateCommentBean beans = new Gson().fromJson(json, CreateCommentBean.class);
            if ("000000".equals(beans.getCode())) {

                mivShadow.setVisibility(View.GONE);
                etCommentes.setText("");
                etCommentes.setTag("0");//0评论
                ForumDetailBean.DataBean.CommentListBean commentListBean = beans.getData().getComment();
                // A new comment arrives without replies; an empty list is set so resolvethree can
                // later add to getReplyList() on it.
                commentListBean.setReplyList(new ArrayList<ForumDetailBean.DataBean.CommentListBean.ReplyListBean>());
                commentList.add(commentListBean);
                adapter.notifyDataSetChanged();
                // The block ends with stack-from-bottom on, so the list content is anchored to the
                // bottom, where the new comment was appended.
                if (mylistviewBlist.isStackFromBottom()) {
                    mylistviewBlist.setStackFromBottom(false);
                }
                mylistviewBlist.setStackFromBottom(true);
                if (commentList.size() < 1) {
                    footviewLayout.setVisibility(View.VISIBLE);
                } else {
                    footviewLayout.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A parse or null error shows the same failure toast as a non-success code, so the
            // user cannot tell the two apart.
            Log.i("jods", e.toString());
            Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles code 2, both reply modes: on success appends the returned reply under the comment at
     * replePosition.
     */
    private void resolvethree(String json) {
//        2是回复评论，回复回复的数据
        Log.i("jods", ">>>>>>>>wwww " + json);
        try {
            CreateReplyBean beanw = new Gson().fromJson(json, CreateReplyBean.class);
            if ("000000".equals(beanw.getCode())) {
                mivShadow.setVisibility(View.GONE);
                ForumDetailBean.DataBean.CommentListBean.ReplyListBean bean = beanw.getData().getReply();
                // replePosition comes from GlobalApplication, not this class; an index outside
                // commentList throws and is caught below, so the reply is then not shown.
                commentList.get(GlobalApplication.app.replePosition).getReplyList().add(bean);
                adapter.notifyDataSetChanged();
                if (commentList.size() < 1) {
                    footviewLayout.setVisibility(View.VISIBLE);
                } else {
                    footviewLayout.setVisibility(View.GONE);
                }

            }
            // Runs for both success and failure, showing whatever message the server returned.
            Toast.makeText(this, beanw.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("jods", e.toString());

        }
        // Runs after the try, so the input goes back to comment mode even when the response failed
        // or could not be parsed.
        etCommentes.setText("");
        etCommentes.setTag("0");//0评论
        etCommentes.setHint("写评论");

    }

    //    0是详情接口数据
    private void resolveone(String json) {
        try {
            // Assigned before the code check so the deleted-post branch and later click handlers
            // can read bean.
            bean = new Gson().fromJson(json, ForumDetailBean.class);

            if ("000000".equals(bean.getCode())) {
                List<ForumDetailBean.DataBean.CommentListBean> listmore = bean.getData().getCommentList();
                // A successful first page lets paging run; odatasize below 10 will still stop
                // onScrollStateChanged from asking for more.
                syncTag = true;
                minid = bean.getData().getMinid();
                odatasize = listmore.size();
                // Comments are appended rather than replaced, so a second detail response would
                // add the comments again.
                commentList.addAll(listmore);//评论列表数据
                if (commentList.size() < 1) {
                    nodataView.setVisibility(View.VISIBLE);

                } else {
                    nodataView.setVisibility(View.GONE);
                }
                allCommentNum.setVisibility(View.GONE);//全部评论。某某某条
                // The default avatar is set first so it shows until imageLoader has loaded the
                // user icon.
                forumItemAvar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
                GlobalApplication.imageLoader.displayImage(bean.getData().getForum().getUsericon(), forumItemAvar);
                // isfollow "0" shows the blue follow button and "1" the grey unfollow button; any
                // other value leaves the button and fllowTag as they were.
                if ("0".equals(bean.getData().getForum().getIsfollow())) {
                    fllowTag = false;
                    forumImgisfollowtext.setText("+关注");
                    forumImgisfollowtext.setTextColor(Color.parseColor("#46a0f0"));
                    forumImgisfollowtext.setBackgroundResource(R.drawable.bt_selector1);

                }
                if ("1".equals(bean.getData().getForum().getIsfollow())) {
                    fllowTag = true;
                    forumImgisfollowtext.setText("取消关注");
                    forumImgisfollowtext.setTextColor(Color.parseColor("#838383"));
                    forumImgisfollowtext.setBackgroundResource(R.drawable.bt_selector1_gray);
                }
                // The follow button is hidden on the user's own post; the "-1" default means a
                // logged-out user sees it.
                if (SPUtils.get(this, MyContains.USER_ID, "-1").equals(bean.getData().getForum().getUserid())) {
                    forumImgisfollowtext.setVisibility(View.GONE);
                } else {
                    forumImgisfollowtext.setVisibility(View.VISIBLE);
                }
                forumTvname.setText(bean.getData().getForum().getUsername());
                // createtime is parsed and shown as a relative time; a bad date throws and is
                // caught below, leaving the rest of the header unfilled.
                String dateFormat = RelativeDateFormat.format(DateUtils.parse(bean.getData().getForum().getCreatetime()));
                forumTime.setText(dateFormat);
                //判断是否有内容数据
                if (!TextUtils.isEmpty(bean.getData().getForum().getContent())) {
                    forumTvcontent.setText(bean.getData().getForum().getContent());
                    forumTvcontent.setVisibility(View.VISIBLE);
                } else {
                    forumTvcontent.setVisibility(View.GONE);
                }
                // The grid is only set up when there are images, so initInfoImages is never called
                // with an empty list from here.
                if (bean.getData().getForum().getImageList().size() > 0) {
                    //图片列表处理方法
                    forumIvphotos.setVisibility(View.VISIBLE);
                    initInfoImages(forumIvphotos, bean.getData().getForum().getImageList(), new GridAdapterBusinessCricle(this, bean.getData().getForum().getImageList()));
                    forumIvphotos.setOnItemClickListener(this);
                } else {
                    forumIvphotos.setVisibility(View.GONE);
                }

                // Count "0" shows the plain label from R.string.comments; any other value shows
                // the raw count string.
                if (!"0".equals(bean.getData().getForum().getCommentamount())) {
                    forumComments.setText(bean.getData().getForum().getCommentamount());
                } else {
                    forumComments.setText(getString(R.string.comments));
                }
                if (!"0".equals(bean.getData().getForum().getReadamount())) {
                    forumBrowse.setText(bean.getData().getForum().getReadamount() + getString(R.string.browse));
                } else {
                    forumBrowse.setText(getString(R.string.browse));
                }

                adapter.notifyDataSetChanged();

            } else {
                // Response code "400001" hides the post layout and share button and shows
                // tvDelete; any other failure code just toasts the server message.
                if ("400001".equals(bean.getCode())) {//帖子已被删除
                    tvDelete.setVisibility(View.VISIBLE);
                    tieDetailsLayout.setVisibility(View.GONE);
                    tieDetailsShare.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            Log.i("jods", e.toString());

        }

    }

    /**
     * Asks for confirmation before deleting; only the confirm button sends the request, as code 6.
     */
    private void DeleteForumDialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setTitle("确认删除帖子");

        builder.setPositiveButton("确认", new
                DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        Map<String, String> map = new HashMap();
                        map.put("userid", SPUtils.get(TiedetailsActivity.this, MyContains.USER_ID, ""));
                        map.put("token", SPUtils.get(TiedetailsActivity.this, MyContains.TOKEN, ""));
                        // Uses the post id from the loaded bean, not forumid from the Intent.
                        map.put("forumid", bean.getData().getForum().getId());

                        // On response, resolve case 6 finishes the screen through result().
                        GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/deleteForum", TiedetailsActivity.this, TiedetailsActivity.this, 6);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("取消", new
                        DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }

                        });

        builder.create().show();

    }

    /**
     * Handles code 3: appends the next page and moves the minid cursor forward.
     */
    private void resolvefour(String json) {
        try {
            // Overwrites bean with the page response, so later reads of bean see this page's data.
            bean = new Gson().fromJson(json, ForumDetailBean.class);

            if ("000000".equals(bean.getCode())) {
                List<ForumDetailBean.DataBean.CommentListBean> listmore = bean.getData().getCommentList();
                syncTag = true;
                minid = bean.getData().getMinid();
                odatasize = listmore.size();
                // Appended after the comments already shown, keeping load order.
                commentList.addAll(listmore);//评论列表数据
                adapter.notifyDataSetChanged();
                // minid is parsed as a number, e.g. "7" gives 7 < 10 and paging stops until updata
                // runs; a non-numeric minid throws after the page was already added, and the catch
                // leaves syncTag true.
                if (Integer.parseInt(minid) < 10) {
                    syncTag = false;
                }
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());

        }


    }

    /**
     * Packs userId and the follow flag as "1" or "0", sets RESULT_OK and closes; back, the back
     * arrow and a post delete all leave through here.
     */
    private void result() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();//该类用作携带数据
        bundle.putString("userId", userId);

        if (fllowTag) {
            bundle.putString("isfollow", "1");
        } else {
            bundle.putString("isfollow", "0");
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
