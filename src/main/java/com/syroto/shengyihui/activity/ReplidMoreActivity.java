/*
 * Shows one forum comment with its replies and lets the user post a reply. initData sends the
 * commentid and forumid extras to getCommentReply (code 0), and resolveone fills the header view
 * with the comment's author, time, text and avatar and adds the first page of replies.
 * Pull-to-refresh and load-more both call getLastData, which asks getReplyList for the page after
 * lastid (code 3); resolvefour appends that page. The send button posts to createReply (code 1),
 * with the EditText's tag choosing a plain reply or one quoting a listed reply, and resolvetow
 * appends the new reply locally. commentList backs the adapter and only grows.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.TieDetailsMoreAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.CreateReplyBean1;
import com.syroto.shengyihui.modles.ForumDetailBean;
import com.syroto.shengyihui.modles.RepledMoreBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplidMoreActivity extends BaseActivity implements ResolveData, AdapterView.OnItemClickListener, View.OnClickListener, AdaperNodataListener {
    private ListView mylistview_blist;
    private EditText etCommentes;

    private TextView btnSendCommentes;
    private TieDetailsMoreAdapter adapter;
    private ImageView tie_details_breck;

    private TextView tie_details_share;
    private TextView t_title;
    private SmartRefreshLayout refresh;
    private View forum_paren;
    private RoundImageView forum_item_avar;
    private TextView forum_tvName;
    private TextView forum_time;
    private TextView forum_tvContent;
    /**
     * Cursor from the latest list reply, sent by getLastData; initData always starts from an empty
     * one.
     */
    String lastid = "";
    /**
     * Set to false when a page has fewer than 10 replies, and back to true by any full page or by
     * updata.
     */
    boolean syncTag = true;
    int odatasize = 0;
    int commentTag = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tie_details;
    }

    @Override
    protected void initView() {
        mylistview_blist=(ListView)findViewById(R.id.mylistview_blist);
        etCommentes=(EditText)findViewById(R.id.etCommentes);

        tie_details_breck=(ImageView)findViewById(R.id.tie_details_breck);
        // The tag selects the send mode: "0" posts a reply to the comment, and "1" quotes the
        // reply at GlobalApplication.app.replePosition.
        etCommentes.setTag("0");
        btnSendCommentes=(TextView)findViewById(R.id.btnSendCommentes);
        tie_details_share=(TextView)findViewById(R.id.tie_details_share);
        t_title=(TextView)findViewById(R.id.t_title);
        tie_details_share.setVisibility(View.GONE);
        refresh=(SmartRefreshLayout)findViewById(R.id.refresh);
        // The comment itself is shown as a list header, added before setAdapter, which older
        // ListView versions require for header views.
        View view1=  LayoutInflater.from(this).inflate(R.layout.replid_more_head,null);
        forum_paren=(View)view1.findViewById(R.id.forum_paren);
        forum_item_avar=(RoundImageView)view1.findViewById(R.id.forumdatails_item_avar);
        forum_tvName=(TextView)view1.findViewById(R.id.forumdatails_item_tvName);
        forum_time=(TextView)view1.findViewById(R.id.forumdatails_item_time);
        forum_tvContent=(TextView)view1.findViewById(R.id.forumdatails_item_tvContent);
        mylistview_blist.addHeaderView(view1);
        adapter=new TieDetailsMoreAdapter(this,commentList,this);
        mylistview_blist.setAdapter(adapter);
        mylistview_blist.setOnItemClickListener(this);
        t_title.setText("回复");
        // Shadow overlay shown while typing; tapping it cancels the composition.
        mIv_shadow=(ImageView) findViewById(R.id.iv_mylistview_shadow);
        tie_details_layout=(AutoRelativeLayout)findViewById(R.id. tie_details_layout);
    }
     ImageView mIv_shadow;
    AutoRelativeLayout tie_details_layout;

    @Override
    protected void initEvent() {
        mIv_shadow.setOnClickListener(this);
        btnSendCommentes.setOnClickListener(this);
        tie_details_breck.setOnClickListener(this);
        forum_item_avar.setOnClickListener(this);
        t_title.setOnClickListener(this);
        // Shows the shadow only if the keyboard is already up when the field is tapped, as
        // measured by isSoftShowing.
        etCommentes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSoftShowing()){
                    mIv_shadow.setVisibility(View.VISIBLE);
                }else{
                    mIv_shadow.setVisibility(View.GONE);
                }
            }
        });
        // Refresh and load-more both fetch the page after lastid and append it; neither one clears
        // commentList.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               getLastData();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getLastData();
            }
        });

    }
    private String  commentid="";
    private String forumid="";



    private List<ForumDetailBean.DataBean.CommentListBean> commentList = new ArrayList<>();
    /**
     * Reads commentid from the intent again on each call.
     */
    private void getLastData() {
        commentid=getIntent().getStringExtra("commentid");
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token",SPUtils.get(this,MyContains.TOKEN,""));
        map.put("lastid", lastid);
        map.put("commentid",commentid);
        GlobalApplication.app.initdata(map, "https://api.example/bbs/getReplyList",this, this, 3);
    }
    /**
     * A keyboard is assumed whenever the visible frame ends above the bottom of the decor view.
     * For example, a decor height of 1920 with a visible bottom of 1140 gives 780, so true; any
     * difference larger than the system navigation bar height counts.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取当前App的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //计算差值
        int heightDifference = screenHeight - rect.bottom;
        // If the platform dimen is not found, the id is 0 and navHeight stays 0, so any positive
        // gap reads as a keyboard.
        int navId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = navId > 0 ? getResources().getDimensionPixelSize(navId) : 0;
        boolean isKeyboardShowing = heightDifference > navHeight;
        return isKeyboardShowing;
    }
    @Override
    protected void initData() {
        commentid=getIntent().getStringExtra("commentid");
        forumid=getIntent().getStringExtra("forumid");
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token",SPUtils.get(this,MyContains.TOKEN,""));
        map.put("lastid", "");
        map.put("commentid",commentid);
        GlobalApplication.app.initdata(map, "https://api.example/bbs/getCommentReply",this, this, 0);
    }

    @Override
    protected String initCountName() {
        return "replimore";
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tie_details_breck:
                finish();
                break;
            case R.id.forumdatails_item_avar:
                // bean stays null until resolveone or resolvefour has parsed a reply, so an early
                // avatar tap does nothing.
                if (bean == null || bean.getData() == null || bean.getData().getComment() == null) {
                    break;
                }
                Intent intent1 = new Intent(this, OtherInfoActivity.class);
                intent1.putExtra("otheruserid", bean.getData().getComment().getUserid());
                startActivity(intent1);
                break;
            // Resets the composer to a plain reply (tag "0"), empties it, and hides both the
            // keyboard and the shadow.
            case R.id.iv_mylistview_shadow:
                etCommentes.setHint("写评论");
                etCommentes.setText("");
                etCommentes.setTag("0");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                inputMethodManager.hideSoftInputFromWindow(etCommentes.getWindowToken(), 0);
                mIv_shadow.setVisibility(View.GONE); //隐藏阴影
                break;
            case R.id.btnSendCommentes:
                Map<String, String> map = new HashMap<>();
                map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                map.put("token",SPUtils.get(this,MyContains.TOKEN,""));
                map.put("commentid", commentid);
                map.put("forumid",forumid);
                map.put("content",etCommentes.getText().toString().trim());
                // A tag other than "0" or "1" sends nothing.
                Object toptag=etCommentes.getTag();
                if("0".equals(toptag)){
                    GlobalApplication.app.initdata(map, "https://api.example/bbs/createReply",this, this, 1);
                }else if("1".equals(toptag)){
                    // replePosition must be a valid index into commentList; it is read from the
                    // shared application object, not kept by this activity.
                    map.put("quoteuserid", commentList.get(GlobalApplication.app.replePosition).getUserid());
                    map.put("quotereplyid", commentList.get(GlobalApplication.app.replePosition).getId());
                    GlobalApplication.app.initdata(map, "https://api.example/bbs/createReply",this, this, 1);
                }

                break;
        }
    }

    /**
     * Code 0 is the initial comment load, 1 a posted reply and 3 a further page; other codes are
     * ignored.
     */
    @Override
    public void resolve(String s, int REQCODE) {
        switch (REQCODE) {
            case 0:
                resolveone(s);
                break;
            case 1:
                resolvetow(s);
                break;
            case 3:
                // Both animations are finished before parsing, so the spinner stops even when the
                // reply fails to parse or reports an error code.
                refresh.finishLoadmore(true);
                refresh.finishRefresh(true);
                resolvefour(s);
                break;
        }
    }
    /**
     * Reassigns bean, so later avatar taps read this reply's data.
     */
    private void resolvefour(String s) {

        try{
            bean=new Gson().fromJson(s, RepledMoreBean.class);
            String code=bean.getCode();
            if("000000".equals(code)){
                List<ForumDetailBean.DataBean.CommentListBean> list=bean.getData().getList();
                syncTag=true;
                lastid=bean.getData().getLastid();
                odatasize=list.size();
                commentList.addAll(list);
                adapter.notifyDataSetChanged();
                // Fewer than 10 items, for example 6, is taken as the last page and sets syncTag
                // to false.
                if(list.size()<10){
                    syncTag=false;
                }

            }else{
                Toast.makeText(this,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.i("jods",e.toString());
        }

    }
    /**
     * On success, resets the composer to plain-reply mode and appends the reply object returned by
     * the server; a non-success code changes nothing.
     */
    private void resolvetow(String s) {
        try{
            CreateReplyBean1   bean=new Gson().fromJson(s, CreateReplyBean1.class);
            String code=bean.getCode();
            if("000000".equals(code)){
                mIv_shadow.setVisibility(View.GONE);
                etCommentes.setText("");
                etCommentes.setTag("0");
                ForumDetailBean.DataBean.CommentListBean  list=bean.getData().getReply();
                // The new reply starts with an empty nested reply list and a createtime taken from
                // the device clock in yyyy-MM-dd HH:mm:ss form.
                list.setReplyList(new ArrayList<>());
                DateUtils.getInstands();
                list.setCreatetime(DateUtils.unixTimestampToDate1(new Date().getTime(),"yyyy-MM-dd HH:mm:ss"));
                commentList.add(list);
                adapter.notifyDataSetChanged();
                // Turning stack-from-bottom off and then on again makes the setting change even
                // when it was already on, which brings the list to its end so the new reply is
                // visible.
                if(mylistview_blist.isStackFromBottom()){
                    mylistview_blist.setStackFromBottom(false);
                }
                mylistview_blist.setStackFromBottom(true);

            }
        }catch (Exception e){
            Log.i("jods",e.toString());
        }
    }

    /**
     * Latest RepledMoreBean parsed by either resolveone or resolvefour; the avatar click reads the
     * comment's userid from it.
     */
    RepledMoreBean bean ;
    /**
     * Fills the header from data.comment and starts commentList with the first page of replies.
     */
    private void resolveone(String s) {
        try{
            bean=new Gson().fromJson(s,RepledMoreBean.class);
            String code=bean.getCode();
            if("000000".equals(code)){


                    //加载数据
                forum_tvName.setText(bean.getData().getComment().getUsername());
                RelativeDateFormat.getInstands();
                DateUtils.getInstands();
                // The stored createtime string is parsed into a date and then shown relative to
                // the current time by RelativeDateFormat.
                String resultdat= RelativeDateFormat.format(DateUtils.parse(bean.getData().getComment().getCreatetime()));
                forum_time.setText(resultdat);
                forum_tvContent.setText(bean.getData().getComment().getContent());
                GlobalApplication.imageLoader.displayImage(bean.getData().getComment().getUsericon(),forum_item_avar);
                List<ForumDetailBean.DataBean.CommentListBean> list=bean.getData().getList();
                    syncTag=true;
                    lastid=bean.getData().getLastid();
                    odatasize=list.size();
                    if(odatasize<10){
                        syncTag=false;
                    }

                commentList.addAll(list);
                adapter.notifyDataSetChanged();

            }else{
                Toast.makeText(this,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.i("jods",e.toString());
        }

    }
    /**
     * Only sets syncTag back to true; no view or list changes happen here.
     */
    @Override
    public void updata(int CONSCODE) {
        syncTag = true;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void nodataListener() {
    }
    static Toast result;
}
