/*
 * Shows a supply listing split by industry, using a horizontal tab strip (a RecyclerView), a popup
 * grid of the same tabs, and a ViewPager holding one SupplyFragment per industry. onViewCreated
 * wires both adapters to the shared arrList, builds the popup, then requests the industry list. On
 * success an extra id-0 entry is put at the head, one page per entry is created, and a new pager
 * adapter is installed. Tab taps, grid taps and page selections each update positionisTagChoose
 * and the highlighted index in both adapters, so the three views point at the same index.
 * industryRequest ties the network call to the view's lifetime.
 */
package com.syroto.shengyihui.main.fragment.supply;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.GalleryAdapter;
import com.syroto.shengyihui.adapter.HomePopGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.home.serach.SerachActivity;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.CountUitls;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the tab strip's click listener; its annotated view fields are only valid between
 * ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
public class GongYingFragment extends Fragment implements GalleryAdapter.OnItemClickLitener {
    @BindView(R.id.sousuo)
    LinearLayout sousuo;
    @BindView(R.id.info_popclick)
    ImageView infoPopclick;
    @BindView(R.id.info_recyclerview)
    RecyclerView infoRecyclerview;
    @BindView(R.id.info_popclick_layout)
    RelativeLayout infoPopclickLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private Unbinder unbinder;
    private PopupWindow pop;
    /**
     * Both GalleryAdapter and HomePopGridAdapter are given this same list, so it is cleared and
     * refilled in place rather than replaced; tab, grid and page positions all index into it.
     */
    private ArrayList<GetIndustryBean.DataBean> arrList = new ArrayList<>();
    private MyFragmentStatePagerAdapter vp;
    private ArrayList<HomeGyBean> homeGyData = new ArrayList<>();
    public GalleryAdapter arrAdapter;
    private HomePopGridAdapter arrAdapter1;
    /**
     * Selected index across the tab strip, the grid and the pager; it starts at 0, which after a
     * load is the id-0 entry.
     */
    private int positionisTagChoose = 0;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds one SupplyFragment per arrList entry at the same index; it is cleared and refilled on
     * each load, and the pager adapter reads it by reference.
     */
    private final ArrayList<SupplyFragment> listFm = new ArrayList<>();
    /**
     * Maps an industry id, written as a string, to its index in arrList; for example, after a load
     * giving [id 0, id 7], the key "7" maps to 1.
     */
    public HashMap<String, Integer> arrIdmap = new HashMap<>();
    /**
     * When non-empty, onSuccess highlights and scrolls to the arrList entry whose id, as a string,
     * equals this value.
     */
    private String industryid = "";
    /** The industry request in flight; released with the view, and onViewCreated starts it again. */
    private Disposable industryRequest;

    public GongYingFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gongying_gragment, container, false);
        // Binding has to happen here, because onViewCreated reads the bound fields right after;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the industry request first, so its callbacks never run against the unbound views.
        if (industryRequest != null) {
            industryRequest.dispose();
        }
        // Nulls the bound view fields and removes their click listeners.
        unbinder.unbind();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewpager.addOnPageChangeListener(new myOnPageChangeListener());
        // Keeps two pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(2);

        //初始化适配器
        arrAdapter = new GalleryAdapter(getContext(), arrList);
        // The horizontal layout turns the RecyclerView into a scrolling tab strip; the same
        // manager is later passed to MoveToPosition to read the visible range.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infoRecyclerview.setLayoutManager(linearLayoutManager);
        infoRecyclerview.setAdapter(arrAdapter);
        arrAdapter.setOnItemClickLitener(this);
        // onSuccess notifies both arrAdapter and arrAdapter1, so both are created during this
        // method.
        initIndestryid();
        initPop();
    }

    /**
     * Handles a tab tap: it scrolls the strip to the tab after the tapped one, marks the tab in
     * both adapters and switches the page. The scroll only happens while position < size - 2; with
     * 10 tabs, tapping 7 scrolls to 8, while tapping 8 or 9 does not scroll.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position < arrList.size() - 2) {
            infoRecyclerview.smoothScrollToPosition(position + 1);
        }
        arrAdapter.setPositionisTagChoose(position);
        arrAdapter.notifyDataSetChanged();
        if (arrAdapter1 != null) {
            arrAdapter1.setPositionisTagChoose(position);
            arrAdapter1.notifyDataSetChanged();
        }
        // When the page actually changes, ViewPager calls onPageSelected, which repeats the
        // selection and also runs MoveToPosition.
        viewpager.setCurrentItem(position);
        positionisTagChoose = position;
    }

    /**
     * ButterKnife binds this one handler to both the search area and the popup icon, and it
     * branches on the clicked view's id.
     */
    @OnClick({R.id.sousuo, R.id.info_popclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sousuo:
                // mapEvent is a map shared on the application object, so its "action" value is
                // overwritten before each analytics event.
                GlobalApplication.app.mapEvent.put("action", "搜索");
                MobclickAgent.onEvent(getContext(), CountUitls.SUPPLY_POOL, GlobalApplication.app.mapEvent);
                Intent intent = new Intent(getContext(), SerachActivity.class);
                intent.putExtra("type", "supply");
                startActivity(intent);
                break;
            case R.id.info_popclick:
                // On API level 24 only, the popup is placed with showAtLocation at the anchor's
                // screen y plus its height, directly under infoPopclickLayout; on other levels
                // showAsDropDown uses the same anchor.
                if (Build.VERSION.SDK_INT == 24) {
                    int[] location = new int[2];
                    infoPopclickLayout.getLocationOnScreen(location);
                    pop.showAtLocation(infoPopclickLayout, Gravity.NO_GRAVITY, 0,
                            location[1] + infoPopclickLayout.getHeight());
                } else {
                    pop.showAsDropDown(infoPopclickLayout);
                }
                // The slide-in animation is started on the content view on every show, because
                // initPop's setAnimationStyle(0) turns off the window's own animation.
                pop.getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                break;
        }
    }

    /**
     * 初始化行业数据
     */
    private void initIndestryid() {
        // Runs again each time the view is created, and every success rebuilds the tabs, the pages
        // and the pager adapter from scratch.
        SyhApi.getDefaultService()
                .getIndestryid()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(getContext(), "", false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that onDestroyView can dispose it; super still runs first.
                        industryRequest = d;
                    }

                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> data) {
                        // Prepends an entry with id 0, and getItem gives page 0 no industryid; a
                        // response of 5 industries therefore yields 6 tabs and 6 pages, with
                        // server item k at index k+1.
                        GetIndustryBean.DataBean dataBean = new GetIndustryBean.DataBean();
                        dataBean.setName("全部");
                        dataBean.setId(0);
                        data.add(0, dataBean);
                        // Refilled in place because both adapters hold this same list.
                        arrList.clear();
                        arrList.addAll(data);
                        arrAdapter.notifyDataSetChanged();
                        arrAdapter1.notifyDataSetChanged();
                        listFm.clear();
                        // Builds the pages and the id-to-index map in one pass; a match on
                        // industryid highlights and scrolls to that index, and after the loop the
                        // pager and strip are moved to positionisTagChoose.
                        for (int i = 0; i < arrList.size(); i++) {
                            listFm.add(SupplyFragment.newInstance("N", "false"));
                            arrIdmap.put(arrList.get(i).getId() + "", i);
                            if (!TextUtils.isEmpty(industryid) && industryid.equals(String.valueOf(arrList.get(i).getId()))) {
                                arrAdapter.setPositionisTagChoose(i);
                                arrAdapter.notifyDataSetChanged();
                                viewpager.setCurrentItem(i);
                                MoveToPosition(linearLayoutManager, infoRecyclerview, i);
                            }
                        }
                        // A new adapter over listFm, using the activity's FragmentManager, is made
                        // on each load; setAdapter resets the pager, so setCurrentItem after it
                        // restores the saved index.
                        vp = new MyFragmentStatePagerAdapter(getActivity().getSupportFragmentManager(), listFm);
                        vp.notifyDataSetChanged();
                        viewpager.setAdapter(vp);
                        viewpager.setCurrentItem(positionisTagChoose);
                        // Besides scrolling, this also logs an analytics event with the selected
                        // industry's name.
                        MoveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
                        arrAdapter1.setPositionisTagChoose(positionisTagChoose);
                    }

                    @Override
                    public void onErrors(int code) {
                        // On failure only a toast is shown, and the tabs and pages keep whatever
                        // they held before.
                        Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    //初始化pop
    private void initPop() {
        // Builds the popup grid once per view over the same arrList, so the grid fills in when
        // onSuccess notifies arrAdapter1. A tap on a grid item selects that index everywhere and
        // closes the popup, and a tap elsewhere on the content view also closes it.
        View views = LayoutInflater.from(getContext()).inflate(
                R.layout.home_popwindow_layout0, null);
        pop = new PopupWindow(views,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GridView gridView = views.findViewById(R.id.home_pop_grid);
        arrAdapter1 = new HomePopGridAdapter(getContext(), arrList);
        arrAdapter1.setPositionisTagChoose(positionisTagChoose);

        gridView.setAdapter(arrAdapter1);
        // The grid starts at the index stored in GlobalApplication.app.industrytag, which lives
        // outside this fragment.
        gridView.setSelection(GlobalApplication.app.industrytag);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The strip scrolls to the tapped index itself, and when the page changes,
                // onPageSelected also updates arrAdapter1 and logs the event.
                arrAdapter1.setPositionisTagChoose(position);
                arrAdapter.setPositionisTagChoose(position);
                arrAdapter.notifyDataSetChanged();
                viewpager.setCurrentItem(position);
                pop.dismiss();
                infoRecyclerview.smoothScrollToPosition(position);
                positionisTagChoose = position;


            }
        });
        views.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        views.findViewById(R.id.rb1_cecl0).setVisibility(View.GONE);
        views.findViewById(R.id.rb1_ok0).setVisibility(View.GONE);
        // The empty BitmapDrawable background, together with setFocusable and setOutsideTouchable,
        // lets outside touches and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);// 使其聚集
        pop.setOutsideTouchable(true);// 设置允许在外点击消失
        pop.setAnimationStyle(0);
    }

    /**
     * Brings tab n into view. If n is at or before the first visible item, or past the last,
     * scrollToPosition is used; inside the visible range, the strip scrolls by that child's left
     * edge so tab n lands at the start. For example, with items 3..8 visible and n = 5, child 2's
     * left offset is scrolled. Each call then logs one analytics event with arrList's name at n,
     * so n must be a valid index.
     */
    private void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.scrollBy(top, 0);
        } else {
            mRecyclerView.scrollToPosition(n);
        }

        GlobalApplication.app.mapEvent.put("action", arrList.get(n).getName());
        MobclickAgent.onEvent(getContext(), CountUitls.SUPPLY_POOL, GlobalApplication.app.mapEvent);
    }

    //滑动切换的Fragment的适配器
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list object as listFm, so each page is taken from it by index.
         */
        ArrayList<SupplyFragment> infroListFms;

        MyFragmentStatePagerAdapter(FragmentManager fm,
                                    ArrayList<SupplyFragment> listFms) {
            super(fm);
            infroListFms = listFms;
        }

        /**
         * Returns the SupplyFragment already built for this index and replaces its arguments on
         * every call; each page except 0 gets the id of arrList's entry at that index under
         * "industryid", and page 0 gets an empty bundle.
         */
        @Override
        public Fragment getItem(int position) {
            SupplyFragment fragmeng = infroListFms.get(position);
            Bundle args = new Bundle();
            if (position != 0) {
                args.putString("industryid", String.valueOf(arrList.get(position).getId()));
            }

            fragmeng.setArguments(args);
            return fragmeng;
        }

        /**
         * Empty, so the base class never removes a page's fragment when it leaves the offscreen
         * range; once created, pages stay in the FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * One page per entry of the shared list.
         */
        @Override
        public int getCount() {

            return infroListFms.size();
        }
    }

    /**
     * viewpager的滑动监听器
     *
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Runs on swipes and on setCurrentItem changes: smoothScrollToPosition starts a scroll,
         * MoveToPosition then adjusts it and logs one analytics event per selection.
         */
        @Override
        public void onPageSelected(int position) {
            //判断是否浏览滚动到的标签
            infoRecyclerview.smoothScrollToPosition(position);
            arrAdapter.setPositionisTagChoose(position);
            arrAdapter.notifyDataSetChanged();
            positionisTagChoose = position;
            MoveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
            arrAdapter1.setPositionisTagChoose(positionisTagChoose);
        }

    }


}
