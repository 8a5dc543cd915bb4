/*
 * Shows order lists split by industry for one order level: a horizontal strip of industry tags
 * sits above a ViewPager with one list fragment per tag. initView reads the level and an optional
 * preselected industry id from the intent, then builds the strip, the industry grid popup and the
 * level menu. initData fetches the industries, puts an all-industries entry first and builds the
 * pager. The strip, the grid popup and the pager share arr_list and the selected index
 * positionisTagChoose, and a selection in any of them moves the others. Picking another level from
 * the title menu fetches the list again and rebuilds the pager.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.GalleryAdapter;
import com.syroto.shengyihui.adapter.HomePopGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.order.fragment.OrderInfroListFm;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreListActivity extends BaseActivity implements View.OnClickListener, GalleryAdapter.OnItemClickLitener {

    private TextView info_list_title;
    private ImageView info_list_breck;
    private ImageView info_popclick;
    public RecyclerView infolist_gv;
    AutoRelativeLayout relativeLayout;

    private View info_popclick_layout;
    /**
     * Maps each industry id, as a string, to its index in arr_list; it is refilled on every
     * successful load.
     */
    public HashMap<String, Integer> arr_idMap = new HashMap<>();
    /**
     * Backing list shared by both tag adapters and the source of each page's industry id; after a
     * load, index 0 holds the all-industries entry.
     */
    private ArrayList<GetIndustryBean.DataBean> arr_list = new ArrayList<>();
    public GalleryAdapter arr_adapter;
    private HomePopGridAdapter arr_adapter1;
    private PopupWindow pop;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Order level, "1" or "2", passed to every page fragment; the title menu changes it.
     */
    private String ordertype;
    private String industryid = "";


    /**
     * Index of the selected tag and page, kept the same across the strip, the grid popup and the
     * pager.
     */
    private int positionisTagChoose = 0;
    public ViewPager info_list_vp;
    private MyFragmentStatePagerAdapter vp;

    /**
     * One fragment per tag, at the same index as its tag in arr_list; rebuilt on every load.
     */
    ArrayList<OrderInfroListFm> orderInfroListFm = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.order_more_list_activity;
    }

    @Override
    protected String initCountName() {
        return "MoreListActivity";
    }


    @Override
    protected void initData() {
        initIndestryid();
    }

    @Override
    protected void initEvent() {
        info_list_breck.setOnClickListener(this);
        info_popclick.setOnClickListener(this);
    }

    @Override
    protected void initView() {


        // The intent must carry orderLevel, because a switch on a null String throws
        // NullPointerException. Values other than "1" or "2" leave the title from the layout
        // unchanged.
        ordertype = getIntent().getStringExtra("orderLevel");
        industryid = getIntent().getStringExtra("industryid");
        info_list_title = findView(R.id.info_list_title);
        switch (ordertype) {
            case "1":
                info_list_title.setText("普通订单");
                break;
            case "2":
                info_list_title.setText("认证订单");
                break;
        }
        info_list_title.setOnClickListener(this);

        // initPop creates arr_adapter1 here; the load callback and the page listener later call it
        // without a null check.
        pop = initPop();
        infolist_gv = findView(R.id.info_recyclerview);
        //水平滑动
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infolist_gv.setLayoutManager(linearLayoutManager);
        arr_adapter = new GalleryAdapter(this, arr_list);
        infolist_gv.setAdapter(arr_adapter);
        arr_adapter.setOnItemClickLitener(this);


        info_list_breck = findView(R.id.info_list_breck);
        info_popclick = findView(R.id.info_popclick);
        relativeLayout = findView(R.id.relativelayout);
        info_popclick_layout = findView(R.id.info_popclick_layout);

        info_list_vp = findView(R.id.info_list_vp);
        info_list_vp.addOnPageChangeListener(new myOnPageChangeListener());
        // Keeps two pages on each side of the current one alive.
        info_list_vp.setOffscreenPageLimit(2);

        showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_list_breck:
                finish();
                break;
            case R.id.info_list_title:
                popupWindow.showAsDropDown(view);
                break;
            case R.id.info_popclick:
                // On API 24 the popup is placed by screen coordinates, at x 0 and y at the
                // layout's bottom edge: a top of 300 plus a height of 120 gives 420. Other
                // versions anchor it below the layout with showAsDropDown.
                if (Build.VERSION.SDK_INT == 24) {
                    int[] locations = new int[2];
                    info_popclick_layout.getLocationOnScreen(locations);
                    pop.showAtLocation(info_popclick_layout, Gravity.NO_GRAVITY, 0, locations[1] + info_popclick_layout.getHeight());
                } else {
                    pop.showAsDropDown(info_popclick_layout);
                }
                // initPop turns the window animation off, so the slide-in runs on the content view
                // here instead.
                pop.getContentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Scrolls one tag past the tapped one so the next tag comes into view, except near the
        // end. With 6 tags, position 3 scrolls to 4, while 4 and 5 do not scroll.
        if (position < arr_list.size() - 2) {
            infolist_gv.smoothScrollToPosition(position + 1);
        }
        arr_adapter.setPositionisTagChoose(position);
        arr_adapter.notifyDataSetChanged();

        if (arr_adapter1 != null) {
            arr_adapter1.setPositionisTagChoose(position);
            arr_adapter1.notifyDataSetChanged();
        }
        // When the page actually changes, this also fires onPageSelected, which applies the
        // selection to the strip and the popup again.
        info_list_vp.setCurrentItem(position);
        positionisTagChoose = position;
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager 设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n 要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // The visible range comes from the manager. For example, firstItem 3, lastItem 7 and n 5
        // give child index 2, and the list scrolls by that child's left edge. An n outside 3..7 jumps
        // directly.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int left = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.scrollBy(left, 0);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Runs at startup and again after each level change; the request runs on the io scheduler and
     * its result is handled on the main thread.
     */
    private void initIndestryid() {
        SyhApi.getDefaultService().getIndestryid()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(this, "", false) {
                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> list) {
                        // An added entry with id 0 becomes index 0, so the first tag and page
                        // cover all industries; getItem leaves industryid out for that page.
                        GetIndustryBean.DataBean data = new GetIndustryBean.DataBean();
                        data.setName("全部");
                        data.setId(0);
                        list.add(0, data);
                        arr_list.clear();
                        arr_list.addAll(list);
                        arr_adapter.notifyDataSetChanged();

                        orderInfroListFm.clear();
                        // For each tag, adds a new fragment and records the tag's index. If the
                        // intent's industryid equals the tag id, that index becomes the selection:
                        // ids [0, 7, 9] with industryid 9 select index 2.
                        for (int i = 0; i < arr_list.size(); i++) {
                            orderInfroListFm.add(new OrderInfroListFm());
                            arr_idMap.put(arr_list.get(i).getId() + "", i);
                            if (!TextUtils.isEmpty(industryid) && industryid.equals(String.valueOf(arr_list.get(i).getId()))) {
                                arr_adapter.setPositionisTagChoose(i);
                                arr_adapter.notifyDataSetChanged();
                                positionisTagChoose = i;
                                info_list_vp.setCurrentItem(i);
                                MoveToPosition(linearLayoutManager, infolist_gv, i);
                            }
                        }

                        // A new adapter is built on every load, so the pager gets the new
                        // fragments and the current ordertype. The selection is then applied to
                        // the pager, the strip and the popup grid.
                        vp = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), orderInfroListFm);
                        vp.notifyDataSetChanged();
                        info_list_vp.setAdapter(vp);
                        info_list_vp.setCurrentItem(positionisTagChoose);
                        MoveToPosition(linearLayoutManager, infolist_gv, positionisTagChoose);
                        arr_adapter1.setPositionisTagChoose(positionisTagChoose);
                    }

                    @Override
                    public void onErrors(int code) {
                        // On failure, arr_list and the pager keep whatever the last successful
                        // load left.
                        Toast.makeText(MoreListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Keeps the strip and the popup grid matched to the pager, whether the page changes by swipe
     * or by setCurrentItem.
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            infolist_gv.smoothScrollToPosition(position);
            arr_adapter.setPositionisTagChoose(position);
            arr_adapter.notifyDataSetChanged();
            positionisTagChoose = position;
            MoreListActivity.MoveToPosition(linearLayoutManager, infolist_gv, positionisTagChoose);
            arr_adapter1.setPositionisTagChoose(positionisTagChoose);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Returns the fragments built in the load instead of creating new ones, so fragment i always
     * matches tag i in arr_list.
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<OrderInfroListFm> infroListFms;

        MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<OrderInfroListFm> fragments) {
            super(fm);
            infroListFms = fragments;
        }

        @Override
        public int getCount() {
            return infroListFms.size();
        }

        @Override
        public Fragment getItem(int position) {
            OrderInfroListFm fm = infroListFms.get(position);
            // Arguments are rebuilt on each call from the current ordertype; page 0 gets no
            // industryid, which marks the all-industries list.
            Bundle bundle = new Bundle();
            bundle.putString("ordertype", ordertype);
            if (position != 0) {
                bundle.putString("industryid", String.valueOf(arr_list.get(position).getId()));
            }
            fm.setArguments(bundle);
            return fm;
        }
    }

    /**
     * 弹出框
     */

    private PopupWindow initPop() {
        // Industry grid popup built over the same arr_list as the strip, so one load updates both.
        View view = LayoutInflater.from(this).inflate(R.layout.home_popwindow_layout0, null);
        final PopupWindow pop = new PopupWindow(view,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        GridView gridView = (GridView) view.findViewById(R.id.home_pop_grid);
        arr_adapter1 = new HomePopGridAdapter(this, arr_list);
        arr_adapter1.setPositionisTagChoose(positionisTagChoose);
        gridView.setAdapter(arr_adapter1);
        // Scrolls the grid to the index held in the application's industrytag.
        gridView.setSelection(GlobalApplication.app.industrytag);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a grid cell closes the popup and moves the pager. The page change that
                // follows updates the strip through myOnPageChangeListener.
                arr_adapter1.setPositionisTagChoose(position);
                arr_adapter.notifyDataSetChanged();
                pop.dismiss();
                infolist_gv.smoothScrollToPosition(position);
                info_list_vp.setCurrentItem(position);
                infolist_gv.smoothScrollToPosition(position);
                positionisTagChoose = position;
            }
        });
        // A tap on the popup's own content outside the grid cells closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        view.findViewById(R.id.rb1_cecl0).setVisibility(View.GONE);
        view.findViewById(R.id.rb1_ok0).setVisibility(View.GONE);
        // A background drawable together with setOutsideTouchable lets taps outside the window
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(0);
        return pop;
    }

    private PopupWindow popupWindow;

    /**
     * Level menu shown from the title. Each choice sets the title and ordertype and then loads
     * again, which rebuilds every page with the new level.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wmail_menu_layout, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);

        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        TextView collection = (TextView) view.findViewById(R.id.collection);
        collection.setText("普通订单");
        collection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                info_list_title.setText("普通订单");
                popupWindow.dismiss();
                ordertype = "1";
                initIndestryid();

            }
        });
        TextView share = (TextView) view.findViewById(R.id.share);
        share.setText("认证订单");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                info_list_title.setText("认证订单");
                popupWindow.dismiss();
                ordertype = "2";
                initIndestryid();
            }
        });
    }
}
