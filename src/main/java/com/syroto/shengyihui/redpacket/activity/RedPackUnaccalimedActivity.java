/*
 * Lists the user's unclaimed red packets in a swipe-to-load RecyclerView, paging with a row cursor
 * that the server returns. getRedPacketList fetches one page from starRow and hands it to
 * setRecyclerViewData, where operator state 1 means a first load or refresh and 2 means load-more.
 * Item taps and removals arrive as EventBus events, so the activity registers in initViews and
 * unregisters in onDestroy. Opening a packet passes the item position to the dialog, and an
 * UpdateRedpackList event removes that row and shows the empty layout when none remain.
 */
package com.syroto.shengyihui.redpacket.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockActivityUnaccalimedRedpackeBinding;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.adapter.UnaccalimedRedpackAdapter;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.base.BaseActivity;
import com.syroto.shengyihui.redpacket.event.SyhEvent;
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager;
import com.syroto.shengyihui.redpacket.model.RedPacketModel;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.widget.RedPacketDialog;
import com.syroto.shengyihui.utitls.DataKeeper;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPackUnaccalimedActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private RockActivityUnaccalimedRedpackeBinding mBinding;
    private UnaccalimedRedpackAdapter mAdapter;
    private LoginBean mLoginBean;
    /**
     * Paging cursor that is replaced by the server's starRow after each successful page and reset
     * to 0 on refresh, so load-more continues where the last page ended.
     */
    private int starRow = 0;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        mBinding = DataBindingUtil.setContentView(this, R.layout.rock_activity_unaccalimed_redpacke);
        // May be null, in which case getRedPacketList sends no request.
        mLoginBean = (LoginBean) DataKeeper.get(this, "loginmodel");
        // Registered here and unregistered in onDestroy so tap and removal events reach this
        // instance.
        EventBus.getDefault().register(this);

        initView();
        // State 1 is the initial load, starting from row 0.
        getRedPacketList(1);
    }

    @Override
    protected void setListener() {
        mBinding.collocationSwiptoload.setOnRefreshListener(this);
        mBinding.collocationSwiptoload.setOnLoadMoreListener(this);
        mBinding.barBackBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);
        UIConfigurationManager.initVerticalRecycleView(this, mBinding.swipeTarget);
        mAdapter = new UnaccalimedRedpackAdapter(this, R.layout.rock_unaccalimed_item, new ArrayList<>());
        mBinding.swipeTarget.setAdapter(mAdapter);
    }

    private void getRedPacketList(int operatorState) {
        // Without a login bean carrying data no request is made and the list stays empty.
        if (mLoginBean != null && mLoginBean.getData() != null) {
            SyhApi.getDefaultService().getRedPacketList(Integer.parseInt(mLoginBean.getData().getUser().getUserid()),
                    starRow,
                    mLoginBean.getData().getUser().getToken())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<RedPacketModel.Data>(this, TAG, true) {
                        @Override
                        public void onSuccess(RedPacketModel.Data data) {
                            // Stored before rendering so the next load-more asks for the following
                            // page.
                            starRow = data.starRow;
                            setRecyclerViewData(data, operatorState);
                        }

                        @Override
                        public void onErrors(int code) {
                            // Error code 3 is treated like an empty list and swaps in the no-data
                            // layout; other codes leave the screen as it is.
                            if (code == 3) {
                                mBinding.collocationSwiptoload.setVisibility(View.GONE);
                                mBinding.noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    private void setRecyclerViewData(RedPacketModel.Data data, int type) {
        // Only a first load or refresh can show the empty layout, and its list still goes to
        // addAllList either way.
        if (type == 1) {
            if (data.redPackets == null || data.redPackets.size() == 0) {
                mBinding.collocationSwiptoload.setVisibility(View.GONE);
                mBinding.noDataLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.addAllList(data.redPackets);
        } else {
            // Load-more pages go through addAll.
            mAdapter.addAll(data.redPackets);
        }
        // Load-more stays enabled only while a page returns at least 10 packets: a page of 10
        // enables it, while 7 or a null list disables it.
        mBinding.collocationSwiptoload.setLoadMoreEnabled(data.redPackets != null && data.redPackets.size() >= 10 ? true : false);
    }

    /**
     * 接受红包点击的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recyclerViewItemClick(SyhEvent.OpenRedpack openRedpack) {
        // Only packets with status 19 open the dialog; taps on any other status do nothing.
        if (openRedpack.mRedPacketsBean.status == 19) {
            // The dialog gets the packet id and the tapped position along with the flags.
            RedPacketDialog redPacketDialog = new RedPacketDialog(RedPackUnaccalimedActivity.this, true, openRedpack.mRedPacketsBean.rpId, false,openRedpack.position);
            redPacketDialog.setShareData(openRedpack.mRedPacketsBean.shareTile, openRedpack.mRedPacketsBean.shareDesc,
                    openRedpack.mRedPacketsBean.shareIcon, openRedpack.mRedPacketsBean.shareUrl);
            redPacketDialog.setUnopene(openRedpack.mRedPacketsBean.unopenedTitle, openRedpack.mRedPacketsBean.unopenedContent,
                    openRedpack.mRedPacketsBean.openTitle, openRedpack.mRedPacketsBean.openContent);
            redPacketDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRedpackrecycler(SyhEvent.UpdateRedpackList updateRedpackList){
        // Drops the row the event points to by position and redraws the whole list.
        mAdapter.getData().remove(updateRedpackList.position);
        mAdapter.notifyDataSetChanged();
        // When the last row is gone the list hides and the no-data layout shows.
        if(mAdapter.getData()==null||mAdapter.getData().size()==0){
            mBinding.collocationSwiptoload.setVisibility(View.GONE);
            mBinding.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // Waits 2 seconds, then asks for the next page with state 2; the loading indicator is
        // cleared as soon as the request is issued, not when it returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getRedPacketList(2);
                mBinding.collocationSwiptoload.setLoadingMore(false);
            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cursor is reset so the refresh starts again from the first row.
                starRow = 0;
                getRedPacketList(1);
                mBinding.collocationSwiptoload.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * 判断刷新是否正在执行
     */
    public void stopRefresh() {
        if (mBinding.collocationSwiptoload.isRefreshing()) {
            mBinding.collocationSwiptoload.setRefreshing(false);
        }
        if (mBinding.collocationSwiptoload.isLoadingMore()) {
            mBinding.collocationSwiptoload.setLoadingMore(false);
        }
    }

    /**
     * 解除时注意判断刷新是否正在进行
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears a still-running refresh or load-more indicator before unregistering from
        // EventBus.
        stopRefresh();
        EventBus.getDefault().unregister(this);
    }

}
