/*
 * Shows a paged mail list in a pull-to-refresh list, filtered by the box and mail category given
 * in the fragment arguments. onCreateView binds the views and calls initView, which reads the
 * arguments, wires the refresh and load-more gestures, attaches the adapter and makes the first
 * request. getMailList turns emailType into the important and urgent filters and posts one request
 * at a time, guarded by getData. Its callbacks merge the returned page into mListData, finish the
 * refresh layout's gestures and release the guard.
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

public class EmailBoxFragment extends LazyLoadFragment {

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
     * True while no request is in flight; getMailList clears it before posting and both callbacks
     * set it again, so gestures made during a request are closed at once instead of starting a
     * second request.
     */
    private boolean getData = true;
    /**
     * Holds every page loaded so far; it is cleared only when a page-1 response arrives and is
     * handed whole to the adapter after each non-empty page.
     */
    List<MailListBean.DataBeanX.DataBean> mListData = new ArrayList<>();
    @BindView(R.id.linear_empty)
    LinearLayout emptyLinear;

    /**
     * Filters sent to the server; getMailList overwrites both from emailType on every call, and an
     * empty string leaves that parameter out of the request.
     */
    private String important = "N";//是否重要邮件
    private String urgent = "N";//是否急件

    @BindView(R.id.empty_text)
    TextView emptyText;

    /**
     * Sent to the server as the string "true" or "false"; it stays null if the fragment has no
     * arguments.
     */
    public String isSender;
    private String action;
    /**
     * This default applies only when there is no arguments bundle; a bundle without the key gives
     * null, and getMailList then does nothing.
     */
    private String emailType = "0";//邮件类型

    /**
     * Left empty; loading starts from initView when the view is created.
     */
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
        // Binding must come before initView, because initView uses refresh and listView and
        // getMailList uses emptyText.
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
                // A request is already running, so this gesture is closed as failed to stop its
                // spinner, and the running request fills the list.
                if (!getData){
                    refreshLayout.finishRefresh(false);
                    return;
                }
                // Page 1 makes the success callback clear the old items, and resetNoMoreData lets
                // load-more work again after an earlier end of list.
                page = 1;
                refresh.resetNoMoreData();
                getMailList();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                if (!getData){
                    refreshLayout.finishLoadmore(false);
                    return;
                }
                // Raised before the request and lowered on failure; for example, if page 3 fails,
                // page returns to 2 and the next load-more asks for 3 again.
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
        // N/N. Any other value keeps the previous filters, at first "N" and "N".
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
        if (!getData){
            return;
        }
        // Cleared before posting, so any call made before a callback runs returns at the check
        // above.
        getData = false;

        // Example: page 2, action "send" and emailType "2" send startPage "2", isSender "false",
        // important "Y" and urgent "N".
        Map<String,String> map = new HashMap<>();
        map.put("startPage",String.valueOf(page));
        map.put("isSender",isSender);
        if (!TextUtils.isEmpty(important)){
            map.put("important",important);
        }
        if (!TextUtils.isEmpty(urgent)){
            map.put("urgent",urgent);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views and list are touched.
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
                        // The list is cleared only when the response arrives, so old items stay
                        // visible while a refresh is loading.
                        if (page ==1){
                            mListData.clear();
                        }
                        if (data.size()>0){
                            emptyLinear.setVisibility(View.GONE);
                            mListData.addAll(data);
                            // Boolean.parseBoolean gives true only for "true" (ignoring case);
                            // "false" or null give false.
                            adapter.setIsSend(Boolean.parseBoolean(isSender));
                            adapter.setAdapterListData(mListData);
                            refresh.finishLoadmore(true);
                        }else {
                            // An empty first page shows the empty view; an empty later page marks
                            // the end of data, so load-more stays off until resetNoMoreData.
                            if (page == 1){
                                emptyLinear.setVisibility(View.VISIBLE);
                            }else {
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
                        // Page 1 is never lowered, so page stays at 1 or above.
                        if (page > 1){
                            page--;
                        }
                        // The guard is released on failure too; otherwise every later gesture
                        // would be rejected.
                        getData = true;
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; calling it a second time throws, so it must run once for
        // each onCreateView.
        unbinder.unbind();
    }
}
