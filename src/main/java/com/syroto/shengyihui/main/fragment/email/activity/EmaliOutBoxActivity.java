/*
 * Mailbox screen that switches between outbox ("send") and inbox ("receive"), with five priority
 * tabs above a ViewPager of EmailBoxFragment pages. The starting box comes from the "action" extra
 * and can be flipped by tapping the title or the change view. Tab taps, swipes and box flips all
 * end in setFragmentData, which sets the current fragment's sender flag, resets it to page 1 and
 * reloads it. The search button opens EmailSearchActivity with the current action.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.email.adapter.EmailItemAdapter;
import com.syroto.shengyihui.main.fragment.email.fragment.EmailBoxFragment;

import java.util.ArrayList;

public class EmaliOutBoxActivity extends BaseActivity implements EmailItemAdapter.OnItemClickLitener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.info_recyclerview)
    RecyclerView infoRecyclerview;

    /**
     * Tab adapter; its selected index is kept equal to positionisTagChoose.
     */
    public EmailItemAdapter arrAdapter;
    private GridLayoutManager linearLayoutManager;
    //所有的fragment
    private final ArrayList<EmailBoxFragment> listFm = new ArrayList<>();
    private MyFragmentStatePagerAdapter vp;
    //选择类别集合
    private ArrayList<String> arrList = new ArrayList<>();
    /**
     * Selected tab and page index, starting at the first label.
     */
    private int positionisTagChoose = 0;

    /**
     * Current box; may stay null until the first toggle when the extra is missing.
     */
    private String action;
    /**
     * True while the inbox title is shown; always the opposite of whether action is "send".
     */
    private boolean isSender = false;


    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getStringExtra("action");
        }
        // Comparing against the literal tolerates a null action; null or anything other than
        // "send" opens as the inbox.
        if ("send".equals(action)) {
            title.setText("发件箱");
            isSender = false;
        } else {
            title.setText("收件箱");
            isSender = true;
        }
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
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wmail_type_activity;
    }

    @Override
    protected void initData() {
        // Depends on arrList being filled by initView; with an empty list no fragments or pages
        // would exist.
        for (int i = 0; i < arrList.size(); i++) {
            listFm.add(new EmailBoxFragment());
            arrAdapter.notifyDataSetChanged();
        }
        // The adapter shares listFm, so fragments replaced in instantiateItem are the ones later
        // reloaded.
        vp = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), listFm);
        vp.notifyDataSetChanged();
        viewpager.setAdapter(vp);
        viewpager.setCurrentItem(positionisTagChoose);
        // Brings the selected tab to the top of the tab list.
        moveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.back, R.id.search, R.id.change, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The change view and the title both flip the box.
            case R.id.change:
            case R.id.title:
                setTitleChange();
                break;
            case R.id.search:
                Intent intent = new Intent(this, EmailSearchActivity.class);
                // Passes the current action, including one set by a toggle, so the search screen
                // uses the same box.
                intent.putExtra("action", action);
                startActivity(intent);
                break;
        }
    }

    /**
     * 转变收件箱标题
     */
    private void setTitleChange() {
        // Flips the box; for example, from the inbox (isSender true) it sets action to "send",
        // shows the outbox title and clears isSender.
        if (isSender) {
            action = "send";
            title.setText("发件箱");
            isSender = false;
        } else {
            action = "receive";
            title.setText("收件箱");
            isSender = true;
        }
        // Reloads the fragment of the current tab only; other pages keep their old flag until they
        // are selected.
        viewpager.setCurrentItem(positionisTagChoose);
        setFragmentData(action);
    }

    private void setFragmentData(String action) {
        // String.valueOf turns a null action into "null", so the switch cannot throw; no case
        // matches, yet the fragment still reloads with its existing flag.
        switch (String.valueOf(action)) {
            case "send":
                // The outbox sets the fragment flag to "false" and the inbox sets it to "true".
                listFm.get(positionisTagChoose).isSender = "false";
                break;
            case "receive":
                listFm.get(positionisTagChoose).isSender = "true";
                break;
        }
        listFm.get(positionisTagChoose).page = 1;
        listFm.get(positionisTagChoose).getMailList();
    }

    @Override
    public void onItemClick(View view, int positionisTagChoose) {
        // With five labels, tabs 0 to 2 scroll to show the next tab; tabs 3 and 4 do not scroll.
        if (positionisTagChoose < (arrList.size() - 2)) {
            infoRecyclerview.smoothScrollToPosition(positionisTagChoose + 1);
        }
        arrAdapter.setPositionisTagChoose(positionisTagChoose);
        arrAdapter.notifyDataSetChanged();
        // A page change here also fires onPageSelected, which repeats the index update and the
        // reload.
        viewpager.setCurrentItem(positionisTagChoose);
        this.positionisTagChoose = positionisTagChoose;
        setFragmentData(action);
    }

    /**
     * Scrolls so the item at position sits at the top; getChildAt uses position minus firstItem
     * because children cover only visible items.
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
            rv.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rv.scrollToPosition(position);
        }
    }


    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<EmailBoxFragment> infroListFms;

        MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<EmailBoxFragment> infroListFms) {
            super(fm);
            this.infroListFms = infroListFms;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Hands back the prebuilt fragment, with "emailType" set to the page index as a string
            // and the current action as arguments.
            EmailBoxFragment fragment = infroListFms.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("emailType", position + "");
            bundle.putString("action", action);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmailBoxFragment fragment = (EmailBoxFragment) super.instantiateItem(container, position);
            // Stores the fragment the FragmentManager actually attached, which may be a restored
            // one, so listFm refers to the live page.
            infroListFms.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return infroListFms.size();
        }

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
            // Swipe counterpart of onItemClick: it moves the highlight and the shared index to the
            // page and then reloads its fragment.
            infoRecyclerview.smoothScrollToPosition(position);
            arrAdapter.setPositionisTagChoose(position);
            arrAdapter.notifyDataSetChanged();
            positionisTagChoose = position;
            moveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
            setFragmentData(action);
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
        return "EmaliOutBoxActivity";
    }
}
