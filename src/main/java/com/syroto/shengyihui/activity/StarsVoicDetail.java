/*
 * Shows one forum post with its comments and lets the user comment, reply and share. initData
 * sends request code 0 for the post and first comment page, and resolve() routes each response by
 * its code to a parser that fills the header views and the shared commentList behind the adapter.
 * Scrolling to the last row sends code 3 with the stored minid to append the next page, gated by
 * syncTag. The send button posts a new comment (code 1) or a reply (code 2), chosen by the string
 * tag on the input field. Replies are added to the comment at GlobalApplication.app.replePosition,
 * so that index must point into commentList when a reply succeeds.
 */
package com.syroto.shengyihui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.syroto.shengyihui.modles.CreateCommentBean;
import com.syroto.shengyihui.modles.CreateReplyBean;
import com.syroto.shengyihui.modles.ForumDetailBean;
import com.syroto.shengyihui.modles.MainBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.JustifyTextView;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarsVoicDetail extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdaperNodataListener, ResolveData {
    /**
     * Post id read from the "forumid" extra and sent with every request.
     */
    private String forumid = "";
    /**
     * Type code from the "forumtype" extra; "2", "3" and "4" pick the title text, and "2" and "3"
     * also pick the count name.
     */
    private String forumtype = "";
    private EditText etCommentes;
    private TextView btnSendCommentes;
    private ListView mylistview_blist;
    private TextView tie_details_share;
    private TiedetailsAdapter adapter;
    /**
     * Backing list owned by this activity and handed to the adapter; it is only changed in place,
     * so notifyDataSetChanged shows each change.
     */
    private List<ForumDetailBean.DataBean.CommentListBean> commentList = new ArrayList<ForumDetailBean.DataBean.CommentListBean>();
    private ImageView tie_details_breck;
    private TextView allCommentNum;
    private AutoLinearLayout addView_layout;
    private TextView title_startvoic;
    private TextView forum_time;
    private TextView forum_title;
    private TextView forum_browse;
    private TextView forum_comments;
    /**
     * Paging cursor returned by the server with each page and sent back as "minid" to fetch the
     * following page; empty means the first page.
     */
    private String minid = "";
    private ImageView mIv_shadow;
    /**
     * True while another comment page may be requested. It is cleared while a page request is in
     * flight and once a page returns fewer than 10 items, and set again by updata() or a failed
     * page.
     */
    private boolean syncTag = true;  //控制上拉加载
    /**
     * Size of the most recent page; a page under 10 items ends paging.
     */
    private int odatasize = 0;

    /**
     * 判断Activity下的键盘是收起还是显示
     */
    private boolean isSoftShowing() {

        // Compares the full decor height with the bottom of the visible frame; a gap larger than
        // the system navigation bar height counts as the keyboard being shown.
        int screenHeight = getWindow().getDecorView()
                .getHeight();

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The navigation bar height is looked up by resource name; when it is not found the
        // threshold is 0, so any gap counts. Example: decor height 2000, visible bottom 1200, bar
        // 120 gives 800 > 120, so the keyboard is reported shown.
        int navId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = navId > 0 ? getResources().getDimensionPixelSize(navId) : 0;
        return screenHeight - rect.bottom > navHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activityy_starsvoic_detail;
    }

    @Override
    protected String initCountName() {
        // Any type other than "2" or "3", including "4" or a missing extra, maps to
        // "stars_detail"'s fallback "stars_voic_detail".
        return "2".equals(forumtype) ? "voic_detail" : "3".equals(forumtype) ? "stars_detail" : "stars_voic_detail";
    }

    @Override
    protected void initData() {
        // title_startvoic is assigned in initView, so this method relies on initView having run
        // first.
        forumid = getIntent().getStringExtra("forumid");
        forumtype = getIntent().getStringExtra("forumtype");
        if ("2".equals(forumtype)) {
            title_startvoic.setText("产业之声详情");
        } else if ("3".equals(forumtype)) {
            title_startvoic.setText("生意经详情");
        } else if ("4".equals(forumtype)) {
            title_startvoic.setText("产业之星详情");
        }
        String forumtypetitle = getIntent().getStringExtra("forumtypetitle");
        // A non-empty "forumtypetitle" extra replaces whatever title the type code chose.
        if (!TextUtils.isEmpty(forumtypetitle)) {
            title_startvoic.setText(forumtypetitle);
        }
        Map map = new HashMap<>();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        map.put("minid", "");  //最小评论id(翻页使用)
        map.put("forumid", forumid);  //帖子id
        // Request code 0 is routed by resolve() to resolveone, which builds the header and the
        // first page.
        GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/getSelfForumDetail", StarsVoicDetail.this, this, 0);
        //首次加载
    }

    @Override
    protected void initEvent() {
        btnSendCommentes.setOnClickListener(this);
        tie_details_share.setOnClickListener(this);
        tie_details_breck.setOnClickListener(this);
        mIv_shadow.setOnClickListener(this);
        // The overlay is shown only if the keyboard is already up when the field is tapped; a tap
        // that opens it leaves the overlay hidden.
        etCommentes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoftShowing()) {
                    mIv_shadow.setVisibility(View.VISIBLE);
                } else {
                    mIv_shadow.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mylistview_blist = (ListView) findViewById(R.id.mylistview_blist);
        title_startvoic = (TextView) findViewById(R.id.title_startvoic);
        etCommentes = (EditText) findViewById(R.id.etCommentes);
        // Tag "0" is new-comment mode; "1" and "2" are the two reply modes read in onClick.
        etCommentes.setTag("0");
        mIv_shadow = (ImageView) findViewById(R.id.iv_mylistview_shadow);
        btnSendCommentes = (TextView) findViewById(R.id.btnSendCommentes);
        tie_details_share = (TextView) findViewById(R.id.tie_details_share);
        tie_details_breck = (ImageView) findViewById(R.id.tie_details_breck);
        // The header holds the post body and counters; it scrolls as the list's first row.
        final View headView = LayoutInflater.from(this).inflate(R.layout.stars_head, null);
        View footView = LayoutInflater.from(this).inflate(R.layout.stars_foot, null);
        footView_layout = footView.findViewById(R.id.nodataView);
        nodataView = (TextView) footView.findViewById(R.id.nodataView);
        nodataView.setVisibility(View.GONE);
        allCommentNum = (TextView) headView.findViewById(R.id.allCommentNum);
        addView_layout = (AutoLinearLayout) headView.findViewById(R.id.addView_layout);
        headView.findViewById(R.id.forum_paren);

        forum_time = (TextView) headView.findViewById(R.id.forum_time);
        forum_title = (TextView) headView.findViewById(R.id.forum_title);
        forum_title.getPaint().setFakeBoldText(true);
        NoScrollGridView forum_ivPhotos = (NoScrollGridView) headView.findViewById(R.id.forum_ivPhotos);
        forum_comments = (TextView) headView.findViewById(R.id.forum_comments);
        forum_browse = (TextView) headView.findViewById(R.id.forum_browse);
        // Header and footer are added before setAdapter, so both are counted in the list's item
        // count used by the paging check.
        mylistview_blist.addHeaderView(headView);
        mylistview_blist.addFooterView(footView);
        adapter = new TiedetailsAdapter(this, commentList, this);
        adapter.setFootView(footView_layout);
        mylistview_blist.setAdapter(adapter);
        mylistview_blist.setOnItemClickListener(this);
        mylistview_blist.setOnScrollListener(this);
        AutoLinearLayout tie_details_layout = (AutoLinearLayout) findViewById(R.id.tie_details_layout);
    }

    @Override
    public void nodataListener() {
        nodataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendCommentes:
                // The send path continues only when tologin does not return 1.
                if (1 != GlobalApplication.app.tologin(StarsVoicDetail.this)) {
                    Map map = new HashMap<>();
                    map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                    map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                    map.put("forumid", forumid);  //帖子id
                    map.put("content", etCommentes.getText().toString().trim());
                    // The field's tag picks the request: "0" creates a comment, "1" replies to a
                    // comment, "2" replies to a reply; any other tag sends nothing.
                    if ("0".equals((String) etCommentes.getTag())) {
                        if (TextUtils.isEmpty(etCommentes.getText().toString().trim())) {
                            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        } else {
                            GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/createComment", StarsVoicDetail.this, this, 1);
                        }
                    } else if ("1".equals((String) etCommentes.getTag())) { //回复评论
                        if (TextUtils.isEmpty(etCommentes.getText().toString().trim())) {
                            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                        } else {
                            // The target comment id for mode "1" is read from preferences under
                            // "commentid".
                            map.put("commentid", SPUtils.get(this, "commentid", ""));  //回复帖子的评论id
                            GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/createReply", StarsVoicDetail.this, this, 2);
                        }
                    } else if ("2".equals((String) etCommentes.getTag())) { //回复评论
                        if (TextUtils.isEmpty(etCommentes.getText().toString().trim())) {
                            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                        } else {
                            // Mode "2" reads its comment id and the quoted user and reply ids from
                            // the "_tiedetails" preference keys.
                            map.put("commentid", SPUtils.get(this, "commentid_tiedetails", ""));  //回复帖子的评论id
                            map.put("quoteuserid", SPUtils.get(this, "quoteuserid_tiedetails", ""));   //引用用户id
                            map.put("quotereplyid", SPUtils.get(this, "quotecommentid_tiedetails", ""));  //引用用户回复id
                            GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/createReply", StarsVoicDetail.this, this, 2);
                        }
                    }
                }
                break;
            case R.id.iv_mylistview_shadow:
                // Tapping the dimmed overlay drops the draft, returns to new-comment mode, hides
                // the keyboard and hides the overlay itself.
                etCommentes.setHint("写评论");
                etCommentes.setText("");
                etCommentes.setTag("0");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etCommentes.getWindowToken(), 0);
                mIv_shadow.setVisibility(View.GONE);
                break;
            case R.id.tie_details_breck:
                finish();
                break;
            case R.id.tie_details_share:
                // Sharing needs a loaded post, which only resolveone sets, and passes its share
                // icon, title, description and url.
                if (bean != null && bean.getData() != null && bean.getData().getForum() != null && 1 != GlobalApplication.app.tologin(StarsVoicDetail.this)) {
                    GlobalApplication.app.showShare(StarsVoicDetail.this, bean.getData().getForum().getShareicon(), bean.getData().getForum().getSharetile(), bean.getData().getForum().getSharedesc(), bean.getData().getForum().getShareurl());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last parsed detail response; null until resolveone runs, and read by sharing and the photo
     * viewer.
     */
    private ForumDetailBean bean;
    private TextView nodataView;
    private View footView_layout;

    @Override
    public void resolve(String result, int requestCode) {
        // Codes 0 to 3 match the detail, comment, reply and comment-page requests; other codes are
        // ignored.
        switch (requestCode) {
            case 0:
                resolveone(result);
                break;
            case 1:
                resolvetow(result);
                break;
            case 2:
                resolvethree(result);
                break;
            case 3:
                resolvefour(result);
                break;
        }
    }

    @Override
    public void updata(int requestCode) {
        // Paging is re-enabled whenever this callback arrives, whatever the request code.
        syncTag = true;
    }

    /**
     * Handles code 1: on code "000000" it hides the overlay, clears the input, returns to
     * new-comment mode and appends the created comment at the end of the list; otherwise, or on a
     * parse failure, it shows a failure toast.
     */
    private void resolvetow(String result) {
        try {
            CreateCommentBean bean = new Gson().fromJson(result, CreateCommentBean.class);
            if ("000000".equals(bean.getCode())) {
                mIv_shadow.setVisibility(View.GONE);
                etCommentes.setText("");
                etCommentes.setTag("0");
                ForumDetailBean.DataBean.CommentListBean comment2 = bean.getData().getComment();
                // The new comment gets an empty reply list so resolvethree can later add replies
                // to it.
                comment2.setReplyList(new ArrayList<ForumDetailBean.DataBean.CommentListBean.ReplyListBean>());
                commentList.add(comment2);
                adapter.notifyDataSetChanged();
                // Clearing the flag first means setting it true always changes the value, which
                // makes the list lay out again anchored at the bottom and show the new comment.
                if (mylistview_blist.isStackFromBottom()) {
                    mylistview_blist.setStackFromBottom(false);
                }
                mylistview_blist.setStackFromBottom(true);
                if (commentList.size() < 1) {
                    footView_layout.setVisibility(View.VISIBLE);
                } else {
                    footView_layout.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
            Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles code 2: on success the reply is added under the comment at replePosition; the server
     * message is shown for success and failure alike.
     */
    private void resolvethree(String result) {
        try {
            CreateReplyBean bean = new Gson().fromJson(result, CreateReplyBean.class);
            if ("000000".equals(bean.getCode())) {
                mIv_shadow.setVisibility(View.GONE);
                ForumDetailBean.DataBean.CommentListBean.ReplyListBean reply = bean.getData().getReply();
                // An index outside commentList throws here and is caught below, leaving the list
                // unchanged.
                commentList.get(GlobalApplication.app.replePosition).getReplyList().add(reply);
                adapter.notifyDataSetChanged();
                if (commentList.size() < 1) {
                    footView_layout.setVisibility(View.VISIBLE);
                } else {
                    footView_layout.setVisibility(View.GONE);
                }
            }
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
        // These resets sit outside the try, so the input returns to new-comment mode even after a
        // failed or unparsable reply.
        etCommentes.setText("");
        etCommentes.setTag("0");
        etCommentes.setHint("写评论");
    }

    /**
     * Handles code 3 by appending the next comment page and saving its cursor.
     */
    private void resolvefour(String result) {
        try {
            ForumDetailBean bean = new Gson().fromJson(result, ForumDetailBean.class);
            if ("000000".equals(bean.getCode())) {
                List<ForumDetailBean.DataBean.CommentListBean> commentList1 = bean.getData().getCommentList();
                // Server errors and parse failures also set syncTag back to true, so the next
                // scroll to the bottom can retry.
                syncTag = true;
                minid = bean.getData().getMinid();
                odatasize = commentList1.size();
                commentList.addAll(commentList1);
                adapter.notifyDataSetChanged();
                // Example: a page of 7 stops further requests, while a page of 10 keeps paging on.
                if (odatasize < 10) {
                    syncTag = false;
                }
            } else {
                syncTag = true;
                Toast.makeText(StarsVoicDetail.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            syncTag = true;
            Log.i("jods", e.toString());
        }
    }

    static Toast result = null;


    /**
     * Handles code 0: parses the post, appends its first comment page and fills the header with
     * time, title, body blocks and counters; any exception stops the remaining header steps and is
     * only logged.
     */
    private void resolveone(String result) {
        Log.i("jods", "sssssss " + result);
        try {
            // Stored in the field so sharing and the photo viewer can read the post later.
            bean = new Gson().fromJson(result, ForumDetailBean.class);
            if ("000000".equals(bean.getCode())) {
                List<ForumDetailBean.DataBean.CommentListBean> commentList1 = bean.getData().getCommentList();
                syncTag = true;
                minid = bean.getData().getMinid();
                odatasize = commentList1.size();
                commentList.addAll(commentList1);
                if (commentList.size() < 1) {
                    nodataView.setVisibility(View.VISIBLE);
                } else {
                    nodataView.setVisibility(View.GONE);
                }
                allCommentNum.setVisibility(View.GONE);
                //设置时间
                forum_time.setText(bean.getData().getForum().getCreatetime());
                //设置标题
                forum_title.setText(bean.getData().getForum().getTitle());

                // Each content entry adds an image block, a text block or both, image first, in
                // list order.
                for (int i = 0; i < bean.getData().getForum().getContentList().size(); i++) {
                    if (!TextUtils.isEmpty(bean.getData().getForum().getContentList().get(i).getImgurl())) {
                        View view = LayoutInflater.from(this).inflate(R.layout.addstarsvoicdetail_tv, null);
                        // Height and width arrive as strings; a non-numeric value throws and ends
                        // the header fill through the catch below.
                        float height = Float.parseFloat(bean.getData().getForum().getContentList().get(i).getHeight());
                        float width = Float.parseFloat(bean.getData().getForum().getContentList().get(i).getWidth());
                        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
                        //调整图片的尺寸
                        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        // The image is sized to screen width keeping its aspect ratio. Example:
                        // screen 1080, image 600 wide and 400 high gives 1080 * 400 / 600 = 720
                        // high.
                        layoutParams.height = (int) (wm.getDefaultDisplay().getWidth() * height / width);
                        layoutParams.width = wm.getDefaultDisplay().getWidth();
                        iv_image.setLayoutParams(layoutParams);
                        // The placeholder stays until the image loader shows the downloaded
                        // picture.
                        iv_image.setImageResource(R.mipmap.ic_wode_touxiang_moren);
                        GlobalApplication.imageLoader.displayImage(bean.getData().getForum().getContentList().get(i).getImgurl(), iv_image, GlobalApplication.options2);
                        addView_layout.addView(view);
                    }
                    if (!TextUtils.isEmpty(bean.getData().getForum().getContentList().get(i).getContent())) {
                        View view = LayoutInflater.from(this).inflate(R.layout.addstarsvoicdetail_iv, null);
                        ((JustifyTextView) view.findViewById(R.id.news_text)).setText(bean.getData().getForum().getContentList().get(i).getContent());
                        addView_layout.addView(view);
                    }
                }

                //设置评论数量
                if (!"0".equals(bean.getData().getForum().getCommentamount())) {
                    // A count of "0" is replaced by a label string instead of the number; the
                    // browse count below works the same way.
                    forum_comments.setText(bean.getData().getForum().getCommentamount());
                } else {
                    forum_comments.setText(getString(R.string.comments));
                }
                //设置浏览量
                if (!"0".equals(bean.getData().getForum().getReadamount())) {
                    forum_browse.setText(bean.getData().getForum().getReadamount());
                } else {
                    forum_browse.setText(getString(R.string.browse));
                }
                // Runs after the header is built so the first comment page appears with it.
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(StarsVoicDetail.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            /**
             OnScrollListener.SCROLL_STATE_IDLE 表示滚动停止
             OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 表示正在滚动
             OnScrollListener.SCROLL_STATE_FLING 表示手指抛动时，即手指离开屏幕，在滑动
             */
            case SCROLL_STATE_IDLE:
                //如果停止滚动，则判断listview滚动的位置是否是最后一项
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (syncTag) {
                        // The post id is read again from the intent before each page request.
                        forumid = getIntent().getStringExtra("forumid");
                        Map map = new HashMap<>();
                        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                        map.put("minid", minid);  //最小评论id(翻页使用)
                        map.put("forumid", forumid);  //帖子id
                        // Cleared before sending so later idle events cannot send a second request
                        // for the same page; the response or updata sets it again.
                        syncTag = false;
                        GlobalApplication.app.initdata(map, "https://api.forum-app.example/bbs/loadCommentList", this, this, 3);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the photo grid id is handled; taps from any other list are ignored.
        switch (parent.getId()) {
            case R.id.forum_ivPhotos:
                Intent intent = new Intent(this, SeeGridActivity.class);
                intent.putExtra("position", position);
                // The shared upurl list is refilled with the post's image urls for
                // SeeGridActivity, and "position" tells it which image was tapped.
                GlobalApplication.upurl.clear();
                List<String> list=new ArrayList<>();
                for (MainBean.DataBean.OrderListBean.ImageListBean s:bean.getData().getForum().getImageList()){
                    list.add(s.getImgurl());
                }
                GlobalApplication.upurl.addAll(list);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared url list is emptied when this screen goes away.
        GlobalApplication.upurl.clear();
    }
}
