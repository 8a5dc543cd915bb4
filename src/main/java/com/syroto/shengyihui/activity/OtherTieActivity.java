package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.business.adapter.BusinessCircleFmAdapter;
import com.syroto.shengyihui.main.fragment.user.userinfo.EdtUserInfoActivity;
import com.syroto.shengyihui.modles.ForumListBeanM;
import com.syroto.shengyihui.modles.MainBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类描述
 * 商界--他的动态
 *
 */

public class OtherTieActivity extends BaseActivity implements View
        .OnClickListener, AdapterView
        .OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener, AdaperNodataListener, ResolveData,
        BusinessCircleFmAdapter.TurnDetailListener,NoScrollGridView.OnTouchInvalidPositionListener {

    ImageView res_send_back;
    PullToRefreshListView res_send_list;
    View no_internet_layout;
    View no_data_layout;
    TextView no_data_prompt;
    TextView notifydata_bt;
    BusinessCircleFmAdapter adapter;
    ArrayList<ForumListBeanM.DataBean.ForumListBean> listdata =
            new ArrayList<>();
    int listsize;
    boolean syncTag = true;
    HashMap<String, String> hashMapParam =
            new HashMap<>();
    String minorderid;

    @Override
    public void updata(int tag) {
        syncTag = true;
        res_send_list.onRefreshComplete();
        res_send_list.setEmptyView(no_data_layout);
        if (listdata.size() > 0) {
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void resolve(String result, int type) {
        syncTag = true;
        resolveone(result, type);
    }

    /**
     * 解析数据
     */
    private void resolveone(String result, int type) {
        res_send_list.onRefreshComplete();
        try {
            Gson gson = new Gson();
            ForumListBeanM forumListBean = gson.fromJson(result,
                    ForumListBeanM.class);
            String code = forumListBean.getCode();
            if ("000000".equals(code)) {
                if (-1 != type) {
                    listdata.clear();
                }
                List<ForumListBeanM.DataBean.ForumListBean> forumList
                        =
                        forumListBean.getData().getForumList();
                minorderid = forumListBean.getData().getMinid();
                listsize = forumList.size();
                listdata.addAll(forumList);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, forumListBean.getMsg (), Toast
                        .LENGTH_SHORT ).show ();
            }
            res_send_list.setEmptyView(no_data_layout);
            if (listdata.size() > 0) {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    private void reLastdata() {
        if (syncTag) {
            if (listsize >= 10) {
                syncTag = false;
                String label = DateUtils.formatDateTime(
                        this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME |
                                DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_ABBREV_ALL);
                res_send_list.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                hashMapParam.put("minid", minorderid);
                String mainUrl = "https://ios.forum-app.example/bbs/getForumList";
                GlobalApplication.app.initdata(hashMapParam, mainUrl, this,
                        this,
                        -1);
            } else {
                if (result == null) {
                    result = Toast.makeText(getApplicationContext(),
                            "数据到底了~~",
                            Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            hashMapParam.put("minid", "");
            String mainUrl = "https://ios.forum-app.example/bbs/getForumList";
            GlobalApplication.app.initdatas(hashMapParam, mainUrl, this,
                    this, 0);
        }
    }

    @Override
    public void nodataListener() {

    }

    static Toast result = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tie_send_layout;
    }

    @Override
    protected void initView() {
        res_send_back = (ImageView) findView(R.id.res_send_back);
        res_send_list = (PullToRefreshListView)
                findView(R.id.res_send_list);
        TextView finusername = (TextView) findView(R.id.name);
        finusername.setText("TA的动态");
        no_internet_layout = findViewById(R.id.no_internet_layout);
        no_data_prompt = (TextView) findViewById(R.id.no_data_prompt);
        notifydata_bt = (TextView) findViewById(R.id.notifydata_bt);
        no_data_layout = findViewById(R.id.no_data_layout);
        no_data_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R
                .mipmap.ic_quesheng_tiezi, 0, 0);
        no_data_prompt.setText("对方暂未发布动态");
        adapter = new BusinessCircleFmAdapter(
                listdata, this, this);
        adapter.setLinsIsshows(true);
        adapter.setShareIsshows(false);
        res_send_list.setAdapter(adapter);
        adapter.setTurnListener(this);

    }

    @Override
    protected void initEvent() {
        res_send_back.setOnClickListener(this);
        notifydata_bt.setOnClickListener(this);
        res_send_list.setOnLastItemVisibleListener(this);
        res_send_list.setOnRefreshListener(this);
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    protected void initData() {
        String otheruserid = getIntent ().getStringExtra ("otheruserid");
        hashMapParam.put( "otheruserid", otheruserid );

        hashMapParam.put("userid", SPUtils.get(this,
                MyContains
                        .USER_ID,
                ""));
        hashMapParam.put("token", SPUtils.get(this,
                MyContains
                        .TOKEN,
                ""));
        hashMapParam.put("minid", "");
        hashMapParam.put("forumtype", "1");
        String mainUrl = "https://ios.forum-app.example/bbs/getForumList";
        GlobalApplication.app.initdata(hashMapParam, mainUrl, this, this, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_paren:
                int tag = (int) v.getTag();
                Intent intent = new Intent(this, TiedetailsActivity.class);
                intent.putExtra("forumid", listdata.get(tag).getId());
                startActivity(intent);
                break;
            case R.id.notifydata_bt:
                initData();
                break;
            case R.id.res_send_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApplication.upurl.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer tag = (Integer) parent.getTag();
        NoScrollGridView gridView = (NoScrollGridView) parent;
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        GlobalApplication.upurl.clear();
        ArrayList<String> urls = new ArrayList<>();
        List<MainBean.DataBean.OrderListBean.ImageListBean> imageList = listdata.get(tag).getImageList();
        for (MainBean.DataBean.OrderListBean.ImageListBean image : imageList) {
            String imgurl = image.getImgurl();
            urls.add(imgurl);
        }
        GlobalApplication.upurl.addAll(urls);
        startActivity(intent);
    }


    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    // 松手时打开对应动态的详情
    @Override
    public boolean onTouchInvalidPosition(MotionEvent event, int positionInGrid) {
        boolean isname = true;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP: {
                Intent intent = new Intent(this, TiedetailsActivity.class);
                intent.putExtra("forumid", listdata.get(positionInGrid).getId());
                startActivity(intent);
                isname = false;
            }
            break;
            default:
                isname = false;
                break;
        }
        return isname;
    }

    @Override
    public void turnClick(int tag, String string) {
        if ("Tiedetails".equals(string)) {
            // 详情
            Intent intent = new Intent(this,
                    TiedetailsActivity.class);
            intent.putExtra("forumid", listdata.get(tag)
                    .getId());
            intent.putExtra("userId",
                    listdata.get(tag).getUserid());
            startActivity(intent);
        } else if (listdata.get(tag).getUserid()
                .equals(SPUtils.get
                        (OtherTieActivity.this,
                                MyContains.USER_ID, ""))) {
            // 跳转到他人 或 自己的个人的中心
            Intent intent1 = new Intent(
                    this, EdtUserInfoActivity.class);
            intent1.putExtra("userinfoTag",
                    "0");
            startActivity(intent1);
        } else {
            Intent intent2 = new Intent(this,
                    OtherInfoActivity.class);
            intent2.putExtra("forumid", listdata.get(tag).getId());
            intent2.putExtra("userId",
                    listdata.get(tag).getUserid());
            intent2.putExtra("otheruserid",
                    listdata.get(tag).getUserid());
            startActivity(intent2);
        }

    }
}
