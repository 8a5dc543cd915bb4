/*
 * Shows orders grouped by industry: it fetches the industry list, puts an "all" entry with id 0 in
 * front, and builds one OrderFragment page per entry in a ViewPager. A horizontal tag strip
 * (GalleryAdapter) and a pop-up grid (HomePopGridAdapter) both read the same arrList and highlight
 * the selected index, which positionisTagChoose holds. Taps on a tag, taps in the grid and page
 * swipes each set the pager page and the highlighted tag, so all three views show one index.
 * initPop has to run before the list arrives, because the success callback uses arrAdapter1
 * directly.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.GalleryAdapter;
import com.syroto.shengyihui.adapter.HomePopGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.home.serach.SerachActivity;
import com.syroto.shengyihui.main.fragment.order.fragment.OrderFragment;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.CountUitls;
import com.umeng.analytics.MobclickAgent;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单列表界面
 */

public class OrderListActivity extends BaseActivity implements GalleryAdapter.OnItemClickLitener{
    //电子招标叉子
    @BindView(R.id.sousuo)
    ImageView sousuo;
    //电子招标搜索
    @BindView(R.id.suosouedt)
    TextView suosouedt;
    //后退
    @BindView(R.id.btn_back)
    ImageView btnBack;
    //搜索界面
    @BindView(R.id.btn_search)
    LinearLayout btnSearch;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    //点击小箭头能打开pop
    @BindView(R.id.info_popclick)
    ImageView infoPopclick;
    //顶部标签
    @BindView(R.id.info_recyclerview)
    RecyclerView infoRecyclerview;
    //小箭头控制pop开关
    @BindView(R.id.info_popclick_layout)
    RelativeLayout infoPopclickLayout;
    @BindView(R.id.supply_linear)
    LinearLayout supplyLinear;

    /**
     * Pager adapter, created only in the load callback once the industry list has arrived; null
     * until then.
     */
    private MyFragmentStatePagerAdapter vp;


    //存放各行业订单的fragment
    private final ArrayList<OrderFragment> listFm = new ArrayList<>();
    //集合数组
    private ArrayList<GetIndustryBean.DataBean> arrList = new ArrayList<>();
    public GalleryAdapter arrAdapter;

    /**
     * Assigned twice in initView; it ends up holding the manager installed on the strip, which
     * MoveToPosition queries for visible positions.
     */
    private LinearLayoutManager linearLayoutManager;


    private PopupWindow pop;
    private HomePopGridAdapter arrAdapter1;

    /**
     * Maps an industry id, as text, to its index in arrList, e.g. "0" to 0 for the prepended "全部"
     * entry.
     */
    public HashMap<String, Integer> arrIdmap = new HashMap<>();
    /**
     * Industry id to preselect after loading; compared as text with each entry's id, and ignored
     * while empty.
     */
    private String industryid = "";
    /**
     * Selected index shared by the pager, the tag strip and the pop grid; starts at 0, the "全部"
     * entry.
     */
    private int positionisTagChoose = 0;

    @Override
    protected void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);

        // The pop and its grid adapter must exist before the list loads, since onSuccess calls
        // arrAdapter1 without checking it.
        initPop();

        arrAdapter = new GalleryAdapter(this, arrList);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infoRecyclerview.setLayoutManager(linearLayoutManager);
        infoRecyclerview.setAdapter(arrAdapter);

        arrAdapter.setOnItemClickLitener(this);

        // A second manager replaces the first on the strip, so linearLayoutManager now refers to
        // the one whose visible positions MoveToPosition reads.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infoRecyclerview.setLayoutManager(linearLayoutManager);

        viewpager.addOnPageChangeListener(new myOnPageChangeListener());
        //缓存最多几页，
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.supply_chain_activity;
    }

    @Override
    protected void initData() {
        //获取行业列表
        initIndestryid();
    }

    @OnClick({R.id.btn_back, R.id.btn_search, R.id.info_popclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // The shared analytics map's "action" value is overwritten before each ORDER_POOL
                // event, so every event carries only the latest action.
                GlobalApplication.app.mapEvent.put("action", "搜索");
                MobclickAgent.onEvent(OrderListActivity.this, CountUitls.ORDER_POOL, GlobalApplication.app.mapEvent);

                Intent intent = new Intent(OrderListActivity.this, SerachActivity.class);
                intent.putExtra("type", "order");
                startActivity(intent);
                break;
            case R.id.info_popclick:
                // On API 24 the pop is placed by absolute screen coordinates: y is the strip
                // layout's top on screen plus its height, so it opens just below it; a top of 200
                // and height of 120 give y 320. Other versions anchor it with showAsDropDown.
                if (Build.VERSION.SDK_INT == 24) {
                    //判断版本是否为7.0
                    int[] location = new int[2];

                    infoPopclickLayout.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                    pop.showAtLocation(infoPopclickLayout,
                            Gravity.NO_GRAVITY,
                            0,
                            location[1] + infoPopclickLayout.getHeight());
                } else {
                    pop.showAsDropDown(infoPopclickLayout);
                }
                // The slide-in runs on the content view each time the pop opens, because initPop
                // sets the window's own animation style to 0.
                pop.getContentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                break;
        }
    }

    /**
     * 切换时跳转到红线位置
     *
     * @param position
     * @param view
     */
    @Override
    public void onItemClick(View view, int position) {
        // Scrolls to the tag after the tapped one so the next tag also comes into view; with 6
        // tags, tapping 3 scrolls to 4, while tapping 4 or 5 skips the scroll.
        if (position < arrList.size() - 2) {
            infoRecyclerview.smoothScrollToPosition(position + 1);
        }
        arrAdapter.setPositionisTagChoose(position);
        arrAdapter.notifyDataSetChanged();

        // Keeps the pop grid's highlight on the same index as the strip.
        if (arrAdapter1 != null) {
            arrAdapter1.setPositionisTagChoose(position);
            arrAdapter1.notifyDataSetChanged();
        }

        // When this changes the page, onPageSelected also fires and repeats the highlight, moves
        // the strip with MoveToPosition and logs the tag.
        viewpager.setCurrentItem(position);
        positionisTagChoose = position;
    }


    /**
     * 获取行业标题
     */
    private void initIndestryid() {
        // Loads the industry titles; on success it rebuilds the tag lists and the pages, and on
        // error only shows a "操作失败" toast.
        SyhApi.getDefaultService().getIndestryid()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(OrderListActivity.this, "", false) {
                    @Override
                    public void onSuccess(final List<GetIndustryBean.DataBean> data) {
                        // Puts an "all" entry with id 0 at index 0, so each server entry sits one
                        // index later in arrList, listFm and the pager.
                        GetIndustryBean.DataBean bean = new GetIndustryBean.DataBean();
                        bean.setName("全部");
                        bean.setId(0);
                        data.add(0, bean);
                        arrList.clear();
                        arrList.addAll(data);
                        //update ui
                        arrAdapter.notifyDataSetChanged();
                        arrAdapter1.notifyDataSetChanged();

                        listFm.clear();
                        //根据行业数量动态加入Fragment
                        for (int i = 0; i < arrList.size(); i++) {
                            // Every page is created with the same arguments; its industry id is
                            // attached later, in getItem, from arrList at the same index.
                            listFm.add(OrderFragment.newInstance(false, "N", null));

                            arrIdmap.put(arrList.get(i).getId() + "", i);

                            // Preselects the entry whose id matches industryid, e.g. industryid
                            // "5" selects the entry with id 5.
                            if (!TextUtils.isEmpty(industryid) && industryid.equals(String.valueOf(arrList.get(i).getId()))) {
                                arrAdapter.setPositionisTagChoose(i);
                                arrAdapter.notifyDataSetChanged();
                                viewpager.setCurrentItem(i);
                                MoveToPosition(linearLayoutManager, infoRecyclerview, i);
                            }
                        }

                        // A new adapter over listFm is built on each successful load.
                        vp = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), listFm);

                        //update ui
                        vp.notifyDataSetChanged();
                        viewpager.setAdapter(vp);

                        // Applies the kept selection (0 on first load) to the page, the strip
                        // scroll and the pop grid highlight.
                        viewpager.setCurrentItem(positionisTagChoose);
                        MoveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);

                        arrAdapter1.setPositionisTagChoose(positionisTagChoose);
                    }

                    @Override
                    public void onErrors(int code) {
                        Toast.makeText(OrderListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected String initCountName() {
        return "OrderListActivity";
    }

    /**
     * Serves the pre-built fragments from infroListFms, giving each a fresh argument Bundle when
     * the pager asks for its position.
     */
    class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<OrderFragment> infroListFms;

        MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<OrderFragment> infroListFms) {
            super(fm);
            this.infroListFms = infroListFms;
        }

        @Override
        public Fragment getItem(int position) {
            OrderFragment listRvFragment = infroListFms.get(position);
            Bundle bundle = new Bundle();
            // Position 0 is the "全部" entry, so its Bundle stays empty and that fragment gets no
            // industryid.
            if (position != 0)
                bundle.putString("industryid", String.valueOf(arrList.get(position).getId()));
            listRvFragment.setArguments(bundle);
            return listRvFragment;
        }

        @Override
        public int getCount() {
            return infroListFms.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    // 实现OnPageChangeListener接口,页面变化时调用
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        // state滑动中的状态 有三种状态（0，1，2） 1：正在滑动 2：滑动完毕 0：什么都没做。
        @Override
        public void onPageScrollStateChanged(int state) {


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Fires for swipes and for setCurrentItem alike; it moves the strip, updates both
            // highlights and records the index, and MoveToPosition logs an analytics event named
            // after the tag.
            infoRecyclerview.smoothScrollToPosition(position);
            arrAdapter.setPositionisTagChoose(position);
            arrAdapter.notifyDataSetChanged();
            positionisTagChoose = position;
            MoveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);

            arrAdapter1.setPositionisTagChoose(positionisTagChoose);
        }
    }


    /**
     * 切换时在顶部表现处跳转
     *
     * @param manager
     * @param mRecyclerView
     * @param n
     */
    private void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Scrolls the strip so tag n ends at its left edge where possible. If n is on screen, its
        // child index is n - firstItem, e.g. first 3, last 7 and n 5 give child 2, and scrolling
        // by that child's left offset brings it to the start; otherwise scrollToPosition brings it
        // into view. n must be a valid arrList index for the name lookup below.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int left = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.scrollBy(left, 0);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n);
        }
        // Each call logs an ORDER_POOL event with the tag's name, so every page change is counted.
        GlobalApplication.app.mapEvent.put("action", arrList.get(n).getName());
        MobclickAgent.onEvent(OrderListActivity.this, CountUitls.ORDER_POOL, GlobalApplication.app.mapEvent);

    }


    private void initPop() {
        // Inflated without a parent; the window spans the full width and is as tall as its
        // content.
        View view = LayoutInflater.from(this).inflate(R.layout.home_popwindow_layout0, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        GridView tag_gridview = view.findViewById(R.id.home_pop_grid);

        // The grid shares arrList, so it shows nothing until the industry list loads and onSuccess
        // notifies it.
        arrAdapter1 = new HomePopGridAdapter(this, arrList);
        arrAdapter1.setPositionisTagChoose(positionisTagChoose);
        tag_gridview.setAdapter(arrAdapter1);

        // Scrolls the grid to the index stored in GlobalApplication.app.industrytag.
        tag_gridview.setSelection(GlobalApplication.app.industrytag);

        tag_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a cell records the index, closes the pop and switches the page;
                // onPageSelected then updates the strip highlight and scroll.
                arrAdapter1.setPositionisTagChoose(position);
                arrAdapter.notifyDataSetChanged();
                pop.dismiss();

                infoRecyclerview.smoothScrollToPosition(position);
                viewpager.setCurrentItem(position);

                infoRecyclerview.smoothScrollToPosition(position);
                positionisTagChoose = position;
            }
        });

        // A tap on the pop's root view closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        view.findViewById(R.id.rb1_cecl0).setVisibility(View.GONE);
        view.findViewById(R.id.rb1_ok0).setVisibility(View.GONE);

        // A non-null background, together with focusable and outside-touchable, lets a tap outside
        // the window or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));

        pop.setFocusable(true); // 设置PopupWindow可获得焦点
        pop.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        // Window animation is turned off; the slide-in is started by hand in onViewClicked.
        pop.setAnimationStyle(0);
    }


}
