/*
 * Lists the user's collected mails with pull-to-refresh, load-more paging, multi-select and batch
 * removal. getMailList fetches page `page`: page 1 replaces objects, later pages append, and an
 * empty page marks the end of data. Selection lives in the adapter. onCheckBoxClick syncs the
 * select-all box and isAll with the adapter's chosen positions. delMaill maps those positions to
 * mail ids, posts them as JSON, then reloads from page 1. onResume restores the bottom bar and
 * reloads page 1 each time the page is shown. Item taps open the mail detail only while the host
 * CollectActivity's manager control is unchecked.
 */
package com.syroto.shengyihui.main.fragment.user.collect.frgment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.activity.EmailDetailActivity;
import com.syroto.shengyihui.main.fragment.user.collect.CollectActivity;
import com.syroto.shengyihui.main.fragment.user.collect.adapter.MainCollertAdapterAdapter;
import com.syroto.shengyihui.modles.MailListBean;
import com.syroto.shengyihui.modles.MailTimeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**注释:邮件收藏Fragment，显示在 CollectActivity 中
 */
public class MailCollectActivityFragment extends Fragment implements MainCollertAdapterAdapter.OnClickEventListener {
    private ListView listView;
    private CheckBox allCheck;
    private TextView foot_tv_tips;
    private View layout_bottom;
    private boolean bottomLayoutisVisible = false;//底部批量管理条显示隐藏
    /**
     * Rows gathered across pages; positions reported by the adapter index into this list, and it
     * is passed back via setAdapterListData after every successful load.
     */
    private List<MailListBean.DataBeanX.DataBean> objects = new ArrayList<>();
    /**
     * Sent as startPage; set to 1 on refresh, on resume and after a successful delete.
     */
    private int page = 1;//分页数据
    private List<Integer> MailIds = new ArrayList<>();//选中的数据条目id
    private boolean isAll = false;//全部选中标识
    private View no_internet_haed_layout;
    private TextView no_data_haed_prompt;
    private MainCollertAdapterAdapter adapert;
    /**
     * Replaced by the adapter's chosen positions on each checkbox click and delete, then cleared
     * and handed back after a delete reply.
     */
    private ArrayList<Integer> mChooseList;//  收藏的选中的邮件item的postion值的数组
    SmartRefreshLayout refresh;

    /**
     * RxJava操作符简化线程调度
     */
    private <T> ObservableTransformer<T, T> setThread() {
        // Runs the request on the io scheduler and delivers results on the main thread, so
        // callbacks may touch views.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not applied, which is what the
        // SuppressLint covers.
        return inflater.inflate(R.layout.wmail_collect_activity, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mChooseList = new ArrayList<>();
        layout_bottom = view.findViewById(R.id.layout_bottom);
        listView = view.findViewById(R.id.list_view);
        allCheck = view.findViewById(R.id.allCheck);
        refresh = view.findViewById(R.id.refresh);
        foot_tv_tips = view.findViewById(R.id.foot_tv_tips);
        // The adapter and header must exist before listeners that call getMailList are attached,
        // and before onResume starts the first load.
        initData();
        initEvent();
    }

    //初始化适配器和空页面
    private void initData() {
        adapert = new MainCollertAdapterAdapter(getContext());
        adapert.setClickEventListener(this);

        View nodatahaedview = LayoutInflater.from(getContext()).inflate(R.layout.nodatahaedview, listView, false);
        no_data_haed_prompt = nodatahaedview.findViewById(R.id.no_data_haed_prompt);
        no_internet_haed_layout = nodatahaedview.findViewById(R.id.no_internet_haed_layout);
        listView.addHeaderView(nodatahaedview);
        listView.setAdapter(adapert);
    }

    private void initEvent() {
        //收藏管理删除
        foot_tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delMaill();
            }
        });
        //收藏管理全选
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAll, not the box's own toggled state, decides the direction; the explicit
                // setChecked keeps the box in step with it.
                if (isAll) {
                    allCheck.setChecked(false);
                    adapert.setSelectAll(false);
                    isAll = false;
                } else {
                    allCheck.setChecked(true);
                    adapert.setSelectAll(true);
                    isAll = true;
                }
            }
        });
        //分页下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess clear objects instead of appending.
                page = 1;
                getMailList();
            }
        });
        //上拉加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and stepped back if the request fails.
                page++;
                getMailList();
            }
        });

    }

    //底部批量管理条显示隐藏
    public boolean isBottomLayoutisVisible() {
        return bottomLayoutisVisible;
    }

    public void setBottomLayoutisVisible(boolean bottomLayoutisVisible) {
        this.bottomLayoutisVisible = bottomLayoutisVisible;
    }

    //底部管理条及列表选择框的显示隐藏
    public void seVisibleBottomLayout(boolean b) {
        adapert.setAllClick(b);
        adapert.notifyDataSetChanged();
        if (b) {
            layout_bottom.setVisibility(View.VISIBLE);
        } else {
            layout_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        seVisibleBottomLayout(isBottomLayoutisVisible());
        this.page = 1;
        getMailList();
    }

    //获取收藏邮件列表
    private void getMailList() {
        Map<String, String> map = new HashMap<>();
        // Only the page number is sent; setToken prepares the token on the interceptor before the
        // call.
        map.put("startPage", String.valueOf(page));
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getCollectMailList(map).compose(setThread()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MailListBean.DataBeanX>(getContext()) {
            @Override
            protected void onSuccess(BaseEntity<MailListBean.DataBeanX> model) {
                // On page 1 the old rows are dropped and the no-more-data state reset, so
                // load-more works again after a refresh.
                if (MailCollectActivityFragment.this.page == 1) {
                    objects.clear();
                    refresh.resetNoMoreData();
                }
                List<MailListBean.DataBeanX.DataBean> data = model.getData().getData();
                objects.addAll(data);
                adapert.setAdapterListData(objects);
                // For example, if page 3 returns 0 rows, the footer switches to "no more data" and
                // objects is unchanged.
                if (data.size() == 0) {
                    refresh.finishLoadmoreWithNoMoreData();
                } else {
                    refresh.finishLoadmore(true);
                }
                // Both finish calls run on success so whichever animation started, refresh or
                // load-more, stops.
                nulldataShow();
                refresh.finishRefresh(true);
            }

            @Override
            protected void onFailure(Throwable e, boolean netError) {
                // Page 1 is never decremented; a failed load of page 3 returns the counter to 2.
                if (MailCollectActivityFragment.this.page > 1) {
                    MailCollectActivityFragment.this.page--;
                }
                refresh.finishLoadmore(false);
                refresh.finishRefresh(false);
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void nulldataShow() {
        if (objects.size() == 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setText("亲，您还没有相关的收藏哟~");
            no_data_haed_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_quesheng_dingdan, 0, 0);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }

    //批量退出收藏
    private void delMaill() {
        // Chosen positions become ids: positions [0, 2] holding ids 11 and 15 give the body
        // "[11,15]". With nothing chosen the body is "[]" and the request is still sent.
        mChooseList = adapert.getChooseList();
        MailIds.clear();
        for (int i = 0; i < mChooseList.size(); i++) {
            MailIds.add(objects.get(mChooseList.get(i)).getId());
        }
        String s1 = new Gson().toJson(MailIds);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, s1);

        RetrofitFactory.getInstance().API().delMail("collect", requestBody).compose(setThread()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MailTimeBean.DataBean>(getContext()) {
            @Override
            protected void onSuccess(BaseEntity<MailTimeBean.DataBean> model) {
                // Selection and select-all are reset whatever the status; only a true status
                // reloads from page 1.
                mChooseList.clear();
                adapert.setChooseItem(mChooseList);
                allCheck.setChecked(false);
                isAll = false;
                if (model.isStatus()) {
                    page = 1;
                    objects.clear();
                    getMailList();
                    Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean netError) {
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckBoxClick(int position) {
        mChooseList = adapert.getChooseList();
        // The box is ticked only when the list is non-empty and every row is chosen. For example,
        // 4 rows with 4 chosen ticks it, but an empty list never does.
        if (objects.size() != 0 && mChooseList.size() == objects.size()){
            allCheck.setChecked(true);
            isAll = true;
        }else {
            allCheck.setChecked(false);
            isAll = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The host is cast to CollectActivity. While its manager control is checked, taps here do
        // nothing, so rows are only selected through their checkboxes.
        if (!((CollectActivity)getActivity()).manager.isChecked()){
            Intent intent = new Intent(getContext(), EmailDetailActivity.class);
            // Passes the mail id and Collert = 1 to the detail screen.
            intent.putExtra("EmailId",objects.get(position).getId());
            intent.putExtra("Collert",1);
            startActivity(intent);
        }

    }
}
