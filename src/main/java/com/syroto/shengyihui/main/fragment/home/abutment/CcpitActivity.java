/*
 * Lists abutment items fetched page by page and opens an item's detail URL in
 * CompanyMicroEditActivity when the item is tapped. The row list is shared with CcpitAdapter, so
 * getData changes it in place and then notifies the adapter. Paging state lives in lastid: an
 * empty value asks for the first page, and each response supplies the cursor for the next request.
 * Pull-to-refresh clears the cursor before loading, while load-more reuses it.
 */
package com.syroto.shengyihui.main.fragment.home.abutment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.home.abutment.adapter.CcpitAdapter;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.CcpitBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CcpitActivity  extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ccpit__breck;
    private CcpitAdapter adapter;
    /**
     * Held by reference by the adapter, so it must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<CcpitBean.DataBean.AbutmentlistBean> listdata=new ArrayList<>();
    /**
     * Paging cursor: empty requests the first page, otherwise it holds the id returned by the
     * previous response.
     */
    private String lastid="";
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.ccpit_activity;
    }

    @Override
    protected String initCountName() {
        return "CcpitActivity";
    }

    @Override
    protected void initEvent() {
        ccpit__breck.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Turns load-more back on after a short page switched it off.
                refreshLayout.resetNoMoreData();
                lastid="";
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String, String> map=new HashMap<>();
        map.put("lastid",lastid);
        map.put("useid",SPUtils.get(this, MyContains.USER_ID,""));
        SyhApi.getDefaultService().getAbutment(map).compose(RxSchedulers.io_main()).subscribe(new RxObserver<CcpitBean.DataBean>(this,"",false) {
            @Override
            public void onSuccess(CcpitBean.DataBean dataBean) {
                // An empty cursor marks a first-page load, so old rows are dropped only then. This
                // check must run before lastid is overwritten below.
                if (TextUtils.isEmpty(lastid)){
                    listdata.clear();
                }
                lastid=dataBean.getLastid();
                List<CcpitBean.DataBean.AbutmentlistBean> abutmentlist = dataBean.getAbutmentlist();
                listdata.addAll(abutmentlist);
                adapter.notifyDataSetChanged();
                // Refresh and load-more share this one callback, so both indicators are finished
                // whichever gesture started the request.
                refreshLayout.finishRefresh(true);
                // A page with fewer than 10 rows is taken as the last. For example, 7 rows stops
                // further loading, while exactly 10 keeps it on, so the next request may come back
                // empty.
                if (abutmentlist.size()<10){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadmore(true);
                }

            }

            @Override
            public void onErrors(int code) {
                super.onErrors(code);
                // On failure both indicators stop in a failed state. lastid and the list stay
                // unchanged, so the next load-more asks for the same page again.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadmore(false);
            }
        });
    }

    @Override
    protected void initView() {
        ListView ccpit_lv= (ListView) findView(R.id.ccpit_lv);
        adapter = new CcpitAdapter(listdata,this);
        ccpit_lv.setAdapter(adapter);
        // Image loading keeps going during touch scrolling but pauses during a fling.
        ccpit_lv.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader,false,true));
        ccpit__breck = (ImageView) findView(R.id.ccpit__breck);
        ccpit_lv.setOnItemClickListener(this);
        ccpit_lv.setOnItemClickListener(this);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ccpit__breck:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes listdata directly, which is valid because the adapter's count is this
        // list's size.
        String detailurl= listdata.get(position).getDetailurl();
        // Rows without a detail URL ignore taps.
        if (!TextUtils.isEmpty(detailurl)){
            Intent intent=new Intent(CcpitActivity.this,CompanyMicroEditActivity.class);
            intent.putExtra("url", detailurl);
            intent.putExtra("title",listdata.get(position).getAbuname());
            startActivity(intent);
        }

    }
}
