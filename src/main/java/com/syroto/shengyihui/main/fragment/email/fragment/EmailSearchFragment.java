/*
 * Searches mail by title and shows the paged results in a pull-to-refresh list, using the same box
 * and category arguments as the mailbox list. Callers set searchContent from outside; while it is
 * empty, getMailList returns without sending anything, so the first load from initView sends a
 * request only if the text was set beforehand. One request runs at a time under the getData guard.
 * The success callback replaces or extends mListData depending on page, and both callbacks finish
 * the refresh layout's gestures and release the guard.
 */
package com.syroto.shengyihui.main.fragment.email.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.adapter.WmainAdapterAdapter;
import com.syroto.shengyihui.modles.MailListBean;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmailSearchFragment extends LazyLoadFragment {

    @BindView(R.id.list_view)
    ListView listView;
    Unbinder unbinder;

    private WmainAdapterAdapter adapter;
    /**
     * One-based page number sent as startPage: refresh resets it to 1, load-more raises it, and a
     * failed load-more lowers it back.
     */
    public int page = 1;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * True while no search request is in flight; getMailList clears it before posting and both
     * callbacks set it again.
     */
    private boolean getData = true;
    /**
     * Results gathered across pages; cleared only when a page-1 response arrives.
     */
    List<MailListBean.DataBeanX.DataBean> mListData = new ArrayList<>();
    @BindView(R.id.linear_empty)
    LinearLayout emptyLinear;

    /**
     * Rebuilt from emailType on each call; an empty value leaves that filter out of the request.
     */
    private String important = "N";//是否重要邮件
    private String urgent = "N";//是否急件

    @BindView(R.id.empty_text)
    TextView emptyText;

    public String isSender;
    /**
     * Sent as the title parameter; while it is null or empty, getMailList sends nothing.
     */
    public String searchContent;//搜索内容
    private String action;
    /**
     * This default applies only when there is no arguments bundle; a bundle without the key gives
     * null, and getMailList then returns at once.
     */
    private String emailType = "0";//邮件类型

    @Override
    public void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return  R.layout.layout_email_box_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before initView, which uses refresh, listView and, through getMailList,
        // emptyText.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null){
            action = bundle.getString("action");
            emailType = bundle.getString("emailType");
            // Any other action, including null, gives "true".
            if ("send".equals(action)){
                isSender = "false";
            }else {
                isSender = "true";
            }
        }
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A search is already running, so this gesture is closed as failed to stop its
                // spinner.
                if (!getData){
                    refresh.finishRefresh(false);
                    return;
                }
                // Page 1 makes the success callback replace the shown results, and resetNoMoreData
                // turns load-more back on.
                page = 1;
                refresh.resetNoMoreData();
                getMailList();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                if (!getData){
                    refresh.finishLoadmore(false);
                    return;
                }
                // If this page fails, onFailure lowers page back, so the next load-more asks for
                // the same page again.
                page++;
                getMailList();
            }
        });
        adapter = new WmainAdapterAdapter(mcontext);
        listView.setAdapter(adapter);
        getMailList();
    }

    public void getMailList(){

        if (emailType==null){
            return;
        }
        // "0" empties both filters so neither is sent; "1" gives Y/Y, "2" Y/N, "3" N/Y and "4"
        // N/N. Any other value keeps the previous filters.
        switch (emailType){

            case "0"://全部邮件
                important = "";
                urgent = "";
                break;
            case "1"://重要急件
                important = "Y";
                urgent = "Y";
                break;
            case "2"://重要
                important = "Y";
                urgent = "N";
                break;
            case "3"://急件
                important = "N";
                urgent = "Y";
                break;
            case "4"://普通
                important = "N";
                urgent = "N";
                break;
        }
        emptyText.setText("暂无邮件");
        // Checked before the guard, so with no search text getData stays true and no callback
        // runs.
        if (TextUtils.isEmpty(searchContent)){
            return;
        }
        if (!getData){
            return;
        }
        // Cleared before posting so overlapping calls return at the check above.
        getData = false;

        Map<String,String> map = new HashMap<>();
        map.put("startPage",String.valueOf(page));
        map.put("isSender",isSender);//是否是收件箱
        // page is not reset here, so a new search text reuses the current page unless page is set
        // to 1 first.
        map.put("title",searchContent);
        if (!TextUtils.isEmpty(important)){
            map.put("important",important);
        }
        if (!TextUtils.isEmpty(urgent)){
            map.put("urgent",urgent);
        }
        RetrofitFactory.getInstance()
                .API()
                .getMailList(map)
                .compose(this.<BaseEntity<MailListBean.DataBeanX>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MailListBean.DataBeanX>(mcontext) {
                    @Override
                    protected void onSuccess(BaseEntity<MailListBean.DataBeanX> respose) {

                        List<MailListBean.DataBeanX.DataBean> data = respose.getData().getData();
                        // Cleared only on a page-1 response, so the previous results stay on
                        // screen while a refresh loads.
                        if (page ==1){
                            mListData.clear();
                        }
                        if (data.size()>0){
                            emptyLinear.setVisibility(View.GONE);
                            mListData.addAll(data);
                            // Boolean.parseBoolean gives true only for "true"; "false" or null
                            // give false.
                            adapter.setIsSend(Boolean.parseBoolean(isSender));
                            adapter.setAdapterListData(mListData);
                            refresh.finishLoadmore(true);
                        }else {
                            if (page == 1){
                                // Pushes the list, cleared just above, to the adapter, so results
                                // from an earlier search go away when the new search finds
                                // nothing.
                                adapter.setAdapterListData(mListData);
                                emptyLinear.setVisibility(View.VISIBLE);
                            }else {
                                // An empty later page marks the end of results; load-more stays
                                // off until a refresh calls resetNoMoreData.
                                refresh.finishLoadmoreWithNoMoreData();
                            }

                        }

                        refresh.finishRefresh(true);
                        getData = true;
                    }



                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Both gestures are finished because either one may have started the
                        // request.
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                        if (page > 1){
                            page--;
                        }
                        // Released on failure too; otherwise no later search or gesture could
                        // post.
                        getData = true;
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call throws, so it must run once for each
        // onCreateView.
        unbinder.unbind();
    }
}
