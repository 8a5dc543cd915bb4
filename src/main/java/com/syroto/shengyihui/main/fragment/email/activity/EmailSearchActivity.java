/*
 * Mail search screen with a row of five priority tabs in a RecyclerView and a ViewPager that holds
 * one EmailSearchFragment per tab. Tab taps and page swipes both update positionisTagChoose, move
 * the tab highlight and the pager together, and then call setFragmentData. setFragmentData pushes
 * three things into the current fragment: the send/receive flag from the "action" extra, the
 * keyword and page 1. It then asks that fragment to reload. The search button reloads only after a
 * non-blank keyword has been entered.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.email.adapter.EmailItemAdapter;
import com.syroto.shengyihui.main.fragment.email.fragment.EmailSearchFragment;

import java.util.ArrayList;

/**
 * 邮件收发件箱的
 */
public class EmailSearchActivity extends BaseActivity implements EmailItemAdapter.OnItemClickLitener {
    @BindView(R.id.info_recyclerview)
    RecyclerView infoRecyclerview;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab adapter; it keeps its own selected index, which every selection path updates before it
     * notifies.
     */
    public EmailItemAdapter arrAdapter;
    /**
     * A five-column grid, so all five tab labels sit on one row.
     */
    private GridLayoutManager linearLayoutManager;
    //所有的fragment
    private final ArrayList<EmailSearchFragment> listFm = new ArrayList<>();
    /**
     * Pager adapter that shares the listFm list instance.
     */
    private MyFragmentStatePagerAdapter vp;
    //选择类别集合
    private ArrayList<String> arrList = new ArrayList<>();
    /**
     * Index of the selected tab, shared by the tab row, the pager and listFm; starts at 0, the
     * first label.
     */
    private int positionisTagChoose = 0;

    /**
     * Expected to be "send" or "receive"; null or any other value makes setFragmentData return
     * without loading.
     */
    private String action;//从哪种方式进入
    /**
     * Trimmed keyword from the last search; reused each time another tab is chosen.
     */
    private String searchContent;//搜索关键词

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent, and then nothing is ever loaded.
            action = intent.getStringExtra("action");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_search;
    }

    @Override
    protected void initData() {
        super.initData();
        // Label order is the page order, and the page index goes to each fragment as "emailType"
        // ("0" to "4").
        arrList.add("全部");
        arrList.add("重要紧急");
        arrList.add("重要");
        arrList.add("紧急");
        arrList.add("普通");
        arrAdapter = new EmailItemAdapter(this, arrList);
        linearLayoutManager = new GridLayoutManager(this, 5);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRecyclerview.setLayoutManager(linearLayoutManager);
        infoRecyclerview.setAdapter(arrAdapter);
        arrAdapter.setOnItemClickLitener(this);
        viewpager.addOnPageChangeListener(new myOnPageChangeListener());
        // Keeps up to two pages on each side of the current one instantiated.
        viewpager.setOffscreenPageLimit(2);
        // One fragment per label, so pager pages and tabs stay in one-to-one order.
        for (int i = 0; i < arrList.size(); i++) {
            listFm.add(new EmailSearchFragment());
            arrAdapter.notifyDataSetChanged();
        }
        // Passes listFm itself, so fragments replaced in instantiateItem are the ones
        // setFragmentData later updates.
        vp = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), listFm);
        vp.notifyDataSetChanged();
        viewpager.setAdapter(vp);
        viewpager.setCurrentItem(positionisTagChoose);
        // Brings the selected tab to the top of the tab list.
        moveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @OnClick({R.id.back, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                searchData();
                break;
        }
    }

    /**
     * 搜索
     */
    private void searchData() {
        // Trimming makes whitespace-only input count as empty.
        searchContent = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            Toast.makeText(EmailSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps the pager on the selected tab so that the fragment being reloaded is the one on
        // screen.
        viewpager.setCurrentItem(positionisTagChoose);
        setFragmentData();
    }

    private void setFragmentData() {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // "send" sets the fragment flag to "false" and "receive" sets it to "true"; any other
        // action leaves the fragment's current value.
        switch (action) {
            case "send":
                listFm.get(positionisTagChoose).isSender = "false";
                break;
            case "receive":
                listFm.get(positionisTagChoose).isSender = "true";
                break;
        }
        listFm.get(positionisTagChoose).searchContent = searchContent;
        // Resets paging so a new keyword starts from the first page.
        listFm.get(positionisTagChoose).page = 1;
        listFm.get(positionisTagChoose).getMailList();
    }

    @Override
    public void onItemClick(View view, int positionisTagChoose) {
        // With five labels this holds for positions 0 to 2: tapping tab 1 scrolls to show tab 2,
        // while tabs 3 and 4 cause no scroll.
        if (positionisTagChoose < (arrList.size() - 2)) {
            infoRecyclerview.smoothScrollToPosition(positionisTagChoose + 1);
        }
        arrAdapter.setPositionisTagChoose(positionisTagChoose);
        arrAdapter.notifyDataSetChanged();
        // If this changes the page, onPageSelected also runs, which sets the same index and
        // reloads that fragment.
        viewpager.setCurrentItem(positionisTagChoose);
        this.positionisTagChoose = positionisTagChoose;
        setFragmentData();
    }

    /**
     * Scrolls the tab list so the item at position ends up at the top, or as close as the list
     * allows.
     */
    private void moveToPosition(LinearLayoutManager manager, RecyclerView rv, int position) {
        //先从RecyclerView的LayoutManager中获取可视范围内第一个item的position以及最后一个item的position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rv.scrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = rv.getChildAt(position - firstItem).getTop();
            // Child views cover only visible items, so the child index is position minus
            // firstItem; for example, with firstItem 2 and position 4, child 2's top offset is
            // scrolled away.
            rv.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rv.scrollToPosition(position);
        }
    }

    /**
     * ViewPager数据适配器
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The activity's listFm, not a copy.
         */
        ArrayList<EmailSearchFragment> infroListFms;

        MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<EmailSearchFragment> infroListFms) {
            super(fm);
            this.infroListFms = infroListFms;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than a new one, with "emailType" set to the
            // page index as a string and the current action attached.
            EmailSearchFragment fragment = infroListFms.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("emailType", position + "");
            bundle.putString("action", action);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmailSearchFragment fragment = (EmailSearchFragment) super.instantiateItem(container, position);
            // instantiateItem may hand back a fragment restored by the FragmentManager instead of
            // the one from getItem; writing it back keeps listFm pointing at the fragment that is
            // actually shown.
            infroListFms.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return infroListFms.size();
        }

        /**
         * Does not call super, so the adapter never removes or saves fragments when pages leave
         * the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }


    /**
     * 页面监听
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override//当前位置选中
        public void onPageSelected(int position) {
            // Same steps as onItemClick, but driven by swipes: the highlight, the shared index and
            // the tab scroll follow the page, and then the fragment reloads.
            infoRecyclerview.smoothScrollToPosition(position);
            arrAdapter.setPositionisTagChoose(position);
            arrAdapter.notifyDataSetChanged();
            positionisTagChoose = position;
            moveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
            setFragmentData();
        }

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    @Override
    protected String initCountName() {
        return "EmailSearchActivity";
    }
}
