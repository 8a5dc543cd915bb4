/*
 * Shows a paged, searchable list of card entries returned by queryUnlockUsers. findAllFollow sends
 * the current page number, page size and name filter. On success it replaces the list when the
 * page is 1 and appends otherwise, then hands the whole list to the adapter. Pull-to-refresh and
 * every search edit reset paging to page 1, load-more advances the page, and a failed request
 * steps the page back. Tapping a row opens OtherInfoActivity for that row's user id.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.adapter.UserCardAdapter;
import com.syroto.shengyihui.main.fragment.user.bean.CardListBean;
import com.syroto.shengyihui.redpacket.util.log.Log;
import com.syroto.shengyihui.utitls.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own adapter listener, and only the row-click callback does anything.
 */
public class UserCardListActivity extends BaseActivity implements UserCardAdapter.OnItemClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * This name filter is sent with every page request. Search text updates it.
     */
    private String userName="";
    /**
     * Page size sent as total; it starts at 10 and refresh and search set it back to 10.
     */
    private int total=10;
    /**
     * 1-based page number of the latest request. Page 1 means the list is replaced rather than
     * extended.
     */
    private int startPage = 1;
    private String userId;
    UserCardAdapter mAdapter;
    /**
     * Holds every loaded page in order. onItemClickListener indexes it by adapter position, so it
     * must match what the adapter was last given.
     */
    private List<CardListBean.DataBeanX.DataBean> mListData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_card_list;
    }

    @Override
    protected String initCountName() {
        return "UserCardListActivity";
    }


    @Override
    protected void initView() {
        super.initView();
        mListData=new ArrayList<>();
        mAdapter=new UserCardAdapter(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(mAdapter);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        // Adds 30 dp of space below the last row only. For example, with 12 items only position 11
        // (count − 1) gets the bottom offset.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = RongUtils.dip2px(30.0F);
                }
            }
        });
        // Read from shared preferences with an empty default. Here it is only logged and is not
        // sent with the request.
        userId = SPUtils.get(this, MyContains.USER_ID, "");
        Log.i(TAG,"userId="+userId);
    }
    
    @Override
    protected void initData() {
        super.initData();
        title.setText("名片夹");
        // The first load runs with page 1, page size 10 and the initial filter.
        findAllFollow(userName);
    }

    /**
     * The parameter shadows the field of the same name; every caller in this class passes that
     * field.
     */
    private void findAllFollow(String userName) {
        Map<String,Object> map=new HashMap<>();
        map.put("startPage",startPage);
        map.put("total",total);
        map.put("userName",userName);
        // Runs before each request is built, so the token is set first.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .queryUnlockUsers(map)
                .compose(RxJavaUtils.<BaseEntity<CardListBean.DataBeanX>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CardListBean.DataBeanX>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<CardListBean.DataBeanX> baseEntity) {
                        List<CardListBean.DataBeanX.DataBean> data=baseEntity.getData().getData();
                        // Page 1 marks a fresh load (initial load, refresh or new search), so old
                        // rows are discarded. Later pages are appended.
                        if (startPage==1){
                            mListData.clear();
                        }
                        mListData.addAll(data);
                        mAdapter.setAdapterData(mListData);
                        // getCountPage is compared with the page just loaded. With 3 pages,
                        // loading page 3 (3 <= 3) ends load-more with no more data, while page 2
                        // (3 > 2) leaves it enabled.
                        if (baseEntity.getData().getCountPage()<=startPage){
                            smartRefresh.finishLoadmoreWithNoMoreData();
                        }else{
                            smartRefresh.finishLoadmore(true);
                        }
                        // Both indicators are finished whichever gesture started the request.
                        smartRefresh.finishRefresh(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Undoes the increment from onLoadmore so the next load-more asks for the
                        // same page again; page 1 is never decremented. For example, a failed page
                        // 4 leaves startPage at 3.
                        if (startPage>1){
                            startPage--;
                        }
                        smartRefresh.finishLoadmore(true);
                        smartRefresh.finishRefresh(true);
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startPage=1;
                total=10;
                // setText runs the text watcher right away, which sets userName to the new text
                // and sends its own page-1 request, so the call below uses the cleared filter.
                searchEdit.setText("");
                findAllFollow(userName);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page advances before the request, and onFailure steps it back if the request
                // fails.
                startPage++;
                findAllFollow(userName);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text, including each keystroke, starts a new page-1 request
                // with the full current text as the name filter.
                startPage=1;
                total=10;
                userName=s.toString();
                findAllFollow(userName);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the back view is bound to this handler, and it closes the screen.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Required by the adapter listener interface and left empty here.
     */
    @Override
    public void onClickListener(int position) {

    }

    @Override
    public void onItemClickListener(int position) {
        // position indexes mListData, which holds the same rows the adapter was last given.
        String unlockUserId=mListData.get(position).getUserId();
        Intent intent=new Intent(this, OtherInfoActivity.class);
        // The user id is passed under the extra key otheruserid, the same key VisitorActivity
        // reads.
        intent.putExtra("otheruserid",unlockUserId);
        startActivity(intent);
    }
}
