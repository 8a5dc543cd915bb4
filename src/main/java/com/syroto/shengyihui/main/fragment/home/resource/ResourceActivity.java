/*
 * Shows a horizontal strip of industry tags above a ViewPager that holds one ResourceFragment page
 * per tag, and offers the same tags in a popup grid. initView builds the popup, the strip adapter
 * and the page listener. initData then fetches the industries, adds an "all" entry with id 0 at
 * the front, and builds the pages. The strip, the grid and the pager share arrList and the
 * selected index positionisTagChoose, and a tag click, a grid click or a swipe each updates the
 * others. Toolbar clicks log Umeng events and open the create, site-list or search screens.
 */
package com.syroto.shengyihui.main.fragment.home.resource;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.syroto.shengyihui.main.fragment.website.activity.SelectTemplateActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteListActivity;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.CountUitls;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tag-strip clicks arrive through GalleryAdapter's listener interface and are handled in
 * onItemClick.
 */
public class ResourceActivity extends BaseActivity implements GalleryAdapter.OnItemClickLitener {
    @BindView(R.id.info_popclick)
    ImageView infoPopclick;
    @BindView(R.id.info_recyclerview)
    RecyclerView infoRecyclerview;
    @BindView(R.id.info_popclick_layout)
    RelativeLayout infoPopclickLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.create)
    TextView create;
    /**
     * The strip adapter and the popup grid adapter are built over the same arrList object, so
     * refilling it in onSuccess updates both.
     */
    public GalleryAdapter arrAdapter;
    private ArrayList<GetIndustryBean.DataBean> arrList = new ArrayList<>();
    /**
     * Maps each tag id, as text, to its index in arrList; for example, the added "all" tag maps
     * "0" to 0.
     */
    public HashMap<String, Integer> arrIdMap = new HashMap<>();
    private String industryid = "";//industryid
    /**
     * Index of the selected tag, shared by the strip, the grid and the pager; it starts at 0, the
     * "all" page.
     */
    private int positionisTagChoose = 0;//inductry tag pos
    /**
     * Holds one page fragment per tag, at the same index as in arrList; the pager adapter nulls
     * entries when it destroys pages and refills them in getItem.
     */
    private final ArrayList<Fragment> listFm = new ArrayList<>();
    private MyFragmentStatePagerAdapter vp;
    private HomePopGridAdapter arrAdapter1;
    private PopupWindow pop;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.resource_activity;
    }

    @Override
    protected void initView() {
        // initPop must run first: it creates arrAdapter1, and onSuccess calls notifyDataSetChanged
        // on it.
        initPop();
        arrAdapter = new GalleryAdapter(this, arrList);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infoRecyclerview.setLayoutManager(linearLayoutManager);
        infoRecyclerview.setAdapter(arrAdapter);
        arrAdapter.setOnItemClickLitener(this);
        viewpager.addOnPageChangeListener(new myOnPageChangeListener());
        // Keeps up to two pages on each side of the current page alive, so short swipes do not
        // rebuild those fragments.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData() {
        initIndestryid();
    }

    private void initIndestryid() {
        SyhApi.getDefaultService().getIndestryid().compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(this, "", false) {

                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> datas) {
                        // The "all" tag with id 0 makes index 0 the unfiltered page; getItem
                        // relies on this by giving page 0 no industryid argument.
                        GetIndustryBean.DataBean dataBeanTag = new GetIndustryBean.DataBean();
                        dataBeanTag.setName("全部");
                        dataBeanTag.setId(0);
                        datas.add(0, dataBeanTag);

                        arrList.clear();
                        arrList.addAll(datas);
                        arrAdapter.notifyDataSetChanged();
                        arrAdapter1.notifyDataSetChanged();
                        // The pages are rebuilt from scratch with one new fragment per tag, so
                        // listFm and arrList stay the same length.
                        listFm.clear();
                        ResourceFragment fragment1;
                        for (int i = 0; i < arrList.size(); i++) {
                            fragment1 = new ResourceFragment();
                            listFm.add(fragment1);
                            arrIdMap.put("" + arrList.get(i).getId(), i);
                            if (!TextUtils.isEmpty(industryid)) {
                                if (industryid.equals(String.valueOf(arrList.get(i).getId()))) {
                                    arrAdapter.setPositionisTagChoose(i);
                                    arrAdapter.notifyDataSetChanged();
                                    viewpager.setCurrentItem(i);
                                    moveToPosition(linearLayoutManager, infoRecyclerview, i);
                                }
                            }

                        }
                        // A new pager adapter is made on every successful fetch, and the pager and
                        // strip then jump to the stored selection, which is 0 on the first load.
                        vp = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), listFm);
                        vp.notifyDataSetChanged();
                        viewpager.setAdapter(vp);
                        viewpager.setCurrentItem(positionisTagChoose);
                        moveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
                        arrAdapter1.setPositionisTagChoose(positionisTagChoose);
                    }

                    @Override
                    public void onErrors(int errorcode) {
                        // On any error code the user only sees a short failure toast, and the
                        // strip and pages stay as they were.
                        Toast.makeText(ResourceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * If tag n lies at or before the first visible item, or after the last one, the strip jumps
     * with scrollToPosition. If n is visible, the strip scrolls by that child's left edge so the
     * tag lines up at the left. For example, with items 2 to 6 visible and n = 4, the strip
     * scrolls by the left offset of child 2. Every call also sends one analytics event.
     */
    private void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int left = recyclerView.getChildAt(n - firstItem).getLeft();
            recyclerView.scrollBy(left, 0);
        } else {
            recyclerView.scrollToPosition(n);
        }
        // The shared event map's "action" key is overwritten with the tag name before the event is
        // sent.
        GlobalApplication.app.mapEvent.put("action", arrList.get(n).getName());
        MobclickAgent.onEvent(this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
    }

    @Override
    protected String initCountName() {
        return "ResourceActivity";
    }

    /**
     *  pop
     */
    private void initPop() {
        //pop layout
        View popview = LayoutInflater.from(this).inflate(R.layout.home_popwindow_layout0, null);
        pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GridView grid = popview.findViewById(R.id.home_pop_grid);
        arrAdapter1 = new HomePopGridAdapter(this, arrList);
        arrAdapter1.setPositionisTagChoose(positionisTagChoose);
        grid.setAdapter(arrAdapter1);
        grid.setSelection(GlobalApplication.app.industrytag);
        // A grid pick updates the grid's mark, refreshes the strip, closes the popup and moves the
        // pager. If the page really changes, onPageSelected then moves the strip's own mark.
        grid.setOnItemClickListener((adapterView, view, i, l) -> {
            arrAdapter1.setPositionisTagChoose(i);
            arrAdapter.notifyDataSetChanged();
            pop.dismiss();
            infoRecyclerview.smoothScrollToPosition(i);
            viewpager.setCurrentItem(i);
            infoRecyclerview.smoothScrollToPosition(i);
            positionisTagChoose = i;
        });
        // Tapping the popup's background closes it without changing the selection.
        popview.setOnClickListener(view -> pop.dismiss());
        // The layout's cancel and OK buttons are hidden, so a single grid tap acts at once.
        popview.findViewById(R.id.rb1_cecl0).setVisibility(View.GONE);
        popview.findViewById(R.id.rb1_ok0).setVisibility(View.GONE);
        // A background drawable, together with setOutsideTouchable, lets a touch outside the popup
        // dismiss it; older Android versions need the background for that.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true); // set can focus
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // For every tag except the last two, the strip scrolls one item past the tapped tag so the
        // next tag shows. With 10 tags, tapping index 7 scrolls to 8, while tapping 8 or 9 does
        // not scroll.
        if (position < arrList.size() - 2) {
            infoRecyclerview.smoothScrollToPosition(position + 1);
        }
        arrAdapter.setPositionisTagChoose(position);
        arrAdapter.notifyDataSetChanged();
        if (arrAdapter1 != null) {
            arrAdapter1.setPositionisTagChoose(position);
            arrAdapter1.notifyDataSetChanged();
        }
        viewpager.setCurrentItem(position);
        positionisTagChoose = position;
    }

    /**
     * Only onPageSelected does any work; the other two callbacks are empty.
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) { }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            // This runs for swipes and for setCurrentItem calls alike, so the strip and grid
            // follow the pager whatever moved it.
            infoRecyclerview.smoothScrollToPosition(position);
            arrAdapter.setPositionisTagChoose(position);
            arrAdapter.notifyDataSetChanged();
            positionisTagChoose = position;
            moveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
            arrAdapter1.setPositionisTagChoose(positionisTagChoose);
        }
    }

    /**
     * A pager adapter over listFm whose destroyItem also records the page's saved state and drops
     * it from listFm.
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager mFragmentManager;
        ArrayList<Fragment> infroListFms;
        private FragmentTransaction mCurTransaction;
        private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();

        MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> infroListFms) {
            super(fm);
            this.mFragmentManager = fm;
            this.infroListFms = infroListFms;
        }

        @Override
        public Fragment getItem(int position) {
            // A slot that destroyItem set to null gets a new ResourceFragment, which is stored
            // back at that index.
            Fragment fragment = infroListFms.get(position);
            if (fragment == null) {
                fragment = new ResourceFragment();
                infroListFms.set(position, fragment);
            }
            // The arguments are rebuilt on each call. Page 0 gets an empty bundle, and every other
            // page gets its tag id as a string, for example "12".
            Bundle args = new Bundle();
            if (position != 0) {
                args.putString("industryid", String.valueOf(arrList.get(position).getId()));
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return infroListFms.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment f = (Fragment) object;
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            // Pads the list with nulls so that set(position) cannot go out of bounds, e.g. padding
            // to 6 entries before setting position 5.
            while (mSavedState.size() <= position) {
                mSavedState.add(null);
            }
            mSavedState.set(position, f.isAdded() ? mFragmentManager.saveFragmentInstanceState(f) : null);
            infroListFms.set(position, null);
            if (f != null){
                mCurTransaction.remove(f);
            }
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            super.destroyItem(container, position, object);
        }
    }

    @OnClick({R.id.info_popclick, R.id.create, R.id.scale, R.id.sousuo, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info_popclick:
                // On API 24 the popup is placed by hand just below the layout, using its screen
                // position. On other versions it drops down from the layout as the anchor.
                if (Build.VERSION.SDK_INT == 24) { //compat 7.0
                    int[] location = new int[2];
                    infoPopclickLayout.getLocationOnScreen(location);
                    pop.showAtLocation(infoPopclickLayout, Gravity.NO_GRAVITY, 0,
                            location[1] + infoPopclickLayout.getHeight());
                } else {
                    pop.showAsDropDown(infoPopclickLayout);
                }
                pop.getContentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                break;
            case R.id.create:
                // A return of 1 from tologin ends the click here, before any event is logged or
                // screen opened.
                if (1 == GlobalApplication.app.tologin(this)) return;
                GlobalApplication.app.mapEvent.put("action", "创建");
                MobclickAgent.onEvent(this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
                startActivity(new Intent(this, SelectTemplateActivity.class));
                break;
            case R.id.scale:
                if (1 == GlobalApplication.app.tologin(this)) return;
                GlobalApplication.app.mapEvent.put("action", "我的微官网");
                MobclickAgent.onEvent(this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
                startActivity(new Intent(this, WebsiteListActivity.class));
                break;
            case R.id.sousuo:
                GlobalApplication.app.mapEvent.put("action", "搜索");
                MobclickAgent.onEvent(this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
                Intent intent = new Intent(this, SerachActivity.class);
                // The search screen gets type "resource" as an extra.
                intent.putExtra("type", "resource");
                startActivity(intent);
                break;
            case R.id.finish:
                finish();
                break;
        }
    }
}
