/*
 * Shows the user's withdrawal records in a list with pull-to-refresh and load-more paging.
 * Creating the screen reads the saved login, sets up the list and fetches the first page. Refresh
 * and load-more each wait two seconds, then call getCashRecordList with type 1 or 2. Paging state
 * lives in starRow: it is sent with each request and overwritten by the value the server returns,
 * and refresh resets it to 0 first. setRecyclerViewData routes each reply into the adapter and
 * decides whether load-more stays on.
 */
package com.syroto.shengyihui.redpacket.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockActivityRedpackeRecordBinding;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.adapter.RedPackeRecordingAdapter;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.base.BaseActivity;
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager;
import com.syroto.shengyihui.redpacket.model.RedPackeRecordingModel;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.DataKeeper;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;

/**
 * 提现记录
 *
 */
public class RedPackeRecordingActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    private RockActivityRedpackeRecordBinding mBinding;
    private RedPackeRecordingAdapter mAdapter;
    private LoginBean mLoginBean;
    /**
     * Paging cursor sent as the start row of each request; 0 asks for the first page, and each
     * successful reply replaces it with the server's starRow.
     */
    private int starRow = 0;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.rock_activity_redpacke_record);
        mLoginBean = (LoginBean) DataKeeper.get(this, "loginmodel");
        initView();
        // Type 1 sends this first fetch through the refresh branch of setRecyclerViewData.
        getCashRecordList(1);
    }

    @Override
    protected void setListener() {
        mBinding.collocationSwiptoload.setOnRefreshListener(this);
        mBinding.collocationSwiptoload.setOnLoadMoreListener(this);
        mBinding.barBackBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        UIConfigurationManager.initVerticalRecycleView(this, mBinding.swipeTarget);
        mAdapter = new RedPackeRecordingAdapter(this, R.layout.rock_activity_redpacke_record_item, new ArrayList<>());
        mBinding.swipeTarget.setAdapter(mAdapter);
    }


    /**
     * 获取提现记录
     *
     * @param type 1 为刷新，2 为加载更多
     */
    private void getCashRecordList(int type) {
        // Without a saved login or its data, no request is sent and the list stays as it is; the
        // stored user id is a string and is parsed to int here.
        if (mLoginBean != null && mLoginBean.getData() != null) {
            SyhApi.getDefaultService().getCashRecordList(Integer.parseInt(mLoginBean.getData().getUser().getUserid()), starRow, mLoginBean.getData().getUser().getToken())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<RedPackeRecordingModel.Data>(this, TAG, true) {
                        @Override
                        public void onSuccess(RedPackeRecordingModel.Data data) {
                            // The server's cursor is stored before binding, so the next load-more
                            // continues from where this page ended.
                            starRow = data.starRow;
                            setRecyclerViewData(data, type);
                        }

                        @Override
                        public void onErrors(int code) {
                            // Only error code 3 swaps the list for the no-data layout; other codes
                            // leave the screen unchanged.
                            if (code == 3) {
                                mBinding.collocationSwiptoload.setVisibility(View.GONE);
                                mBinding.noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * 为RecyclerView绑定数据
     *
     * @param type 1 为刷新，2 为加载更多
     */
    private void setRecyclerViewData(RedPackeRecordingModel.Data data, int type) {
        if (type == 1) {
            // A null or empty first page hides the list and shows the no-data layout, but the
            // records are still handed to the adapter below.
            if (data.cashRecords == null || data.cashRecords.size() == 0) {
                mBinding.collocationSwiptoload.setVisibility(View.GONE);
                mBinding.noDataLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.addAllList(data.cashRecords);
        } else {
            mAdapter.addAll(data.cashRecords);
        }

        // At least 10 records keeps load-more on: 10 records enable it, while 7 or a null list
        // disable it, so a short page ends paging.
        if (data.cashRecords != null && data.cashRecords.size() >= 10) {
            mBinding.collocationSwiptoload.setLoadMoreEnabled(true);
        } else {
            mBinding.collocationSwiptoload.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Waits 2000 ms on a Handler, then clears the loading indicator as soon as the request
        // starts, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCashRecordList(2);
                mBinding.collocationSwiptoload.setLoadingMore(false);
            }
        }, 2000);

    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cursor is reset before requesting, so the refresh starts again from the
                // first row.
                starRow = 0;
                getCashRecordList(1);
                mBinding.collocationSwiptoload.setRefreshing(false);
            }
        }, 2000);

    }

    /**
     * Clears whichever swipe indicator is still showing; onDestroy calls it so no refresh or
     * load-more animation is left running.
     */
    public void stopRefresh() {
        if (mBinding.collocationSwiptoload.isRefreshing()) {
            mBinding.collocationSwiptoload.setRefreshing(false);
        }
        if (mBinding.collocationSwiptoload.isLoadingMore()) {
            mBinding.collocationSwiptoload.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRefresh();
    }
}
