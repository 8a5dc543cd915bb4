/*
 * Hosts a search screen that switches between a panel of past and hot keywords and a pager of
 * result fragments. initView builds the fragments and chooses which ones to page from the "type"
 * extra, and initChildViews loads the saved history and wires the tag, text and focus listeners;
 * onCreate must run these in that order. A search, a tag tap or a tab change first writes the
 * keyword to SPUtils under "homekeyword128", then calls lazyLoad on the fragment for the current
 * page. History is a newest-first list of at most maxLength trimmed keywords, mirrored in the tag
 * adapter and saved as JSON under "mykeywordhisty".
 */
package com.syroto.shengyihui.main.fragment.home.serach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.TagAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseSerachActivity;
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SerachCompanyFm;
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SerachOrderFm;
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SerachSupplychainFm;
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SerachUserFm;
import com.syroto.shengyihui.modles.HotBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.widget.AlertDialog;
import com.syroto.shengyihui.utitls.KeyBoardUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.FlowTagLayout;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class SerachActivity extends BaseSerachActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    //搜索按钮、搜索框
    private FlowTagLayout flowTagLayout;
    private EditText searchEdit;
    //存放历史记录的
    private final List<String> searchHistory = new ArrayList<>();
    private FlowTagLayout flowtaglayoutHot;
    private TagAdapter tagAdapterHot;
    private TagAdapter tagAdapter;
    private RadioGroup myRgs;
    private View searchLayout;
    private View historyLayout;
    private View clearHistory;
    private View vpLayout;


    private ViewPager serachVp;
    /**
     * Pages in pager order. MyFragmentPagerAdapter replaces entries here with the instances the
     * FragmentManager actually attaches.
     */
    private final ArrayList<Fragment> listFm = new ArrayList<>();
    private SerachOrderFm serachFm;
    private SerachUserFm serachUserFm;
    private SerachCompanyFm serachCompanyFm;
    private SerachSupplychainFm serachSupplychainFm;

    /**
     * Limits history both when it is loaded from storage and after each new search.
     */
    private int maxLength = 10; //历史记录最多存储的条数
    /**
     * The "type" intent extra overrides this only when it is non-empty. Any value other than the
     * four handled strings adds no page, so the pager stays empty and startActivityToResult loads
     * nothing.
     */
    private String type = "all";//all--默认  supply  order  resource

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serach_activity);
        initView();
        initChildViews();
        initdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared keyword when the screen is destroyed, using the main activity from
        // GlobalApplication as the context rather than this activity.
        SPUtils.set(GlobalApplication.app.mainactivity, "homekeyword128", "");
    }

    private void initdata() {

    }

    /**
     * Fetches the hot labels and appends their names, in server order, to the hot tag adapter. The
     * this/"" /true arguments go to RxObserver and are used as it defines them.
     */
    private void getSearchLabel() {
        SyhApi.getDefaultService().getSearchLabel()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<HotBean.DataBean>(this, "", true) {
                    @Override
                    public void onSuccess(HotBean.DataBean dataBean) {
                        List<HotBean.DataBean.LabellistBean> labellist = dataBean.getLabellist();
                        List<String> tempList = new ArrayList<>();
                        // A null label list would throw here, because nothing checks it first.
                        for (HotBean.DataBean.LabellistBean labellistBean : labellist) {
                            tempList.add(labellistBean.getLabelname());
                        }
                        tagAdapterHot.onlyAddAll(tempList);
                    }
                });
    }

    private void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);
        ImageView act_search_back =  findViewById(R.id.act_search_back);
        searchLayout = findViewById(R.id.search_layout);
        searchEdit =  findViewById(R.id.et_search);
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_connection_search, 0, 0, 0);
        ImageView act_search_cearch = findViewById(R.id.act_search_cearch);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        historyLayout = findViewById(R.id.history_layout);
        clearHistory = findViewById(R.id.clear_history);
        vpLayout = findViewById(R.id.vp_layout);
        ImageView delete_history = findViewById(R.id.delete_history);
        flowTagLayout = findViewById(R.id.flowTagLayout);
        flowtaglayoutHot = findViewById(R.id.flowTagLayout_hot);
        tagAdapterHot = new TagAdapter(this);
        flowtaglayoutHot.setAdapter(tagAdapterHot);
        //页面
        myRgs = findViewById(R.id.my_rgs);
        myRgs.setOnCheckedChangeListener(this);
        serachVp = findViewById(R.id.serach_vp);
        // A limit of 2 keeps all three "all" pages alive, so the fields set by instantiateItem
        // keep pointing at attached fragments.
        serachVp.setOffscreenPageLimit(2);
        // The null checks keep an instance that was already assigned. In "all" mode the list order
        // sets the page indices: 0 order, 1 supply chain, 2 company. onCheckedChanged,
        // onPageSelected and startActivityToResult all rely on these indices.
        if (serachFm == null) {
            serachFm = new SerachOrderFm();
        }
        if (serachUserFm == null) {
            serachUserFm = new SerachUserFm();
        }
        if (serachCompanyFm == null) {
            serachCompanyFm = new SerachCompanyFm();
        }
        if (serachSupplychainFm == null) {
            serachSupplychainFm = new SerachSupplychainFm();
        }
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                this.type = type; //all--默认  supply  order  resource
            }
        }
        switch (this.type) {
            case "all":
                listFm.add(serachFm);
                listFm.add(serachSupplychainFm);
                listFm.add(serachCompanyFm);
                break;
            case "order":
                // Single-type modes hide the tab group because they have only one page.
                myRgs.setVisibility(View.GONE);
                listFm.add(serachFm);
                break;
            case "resource":
                myRgs.setVisibility(View.GONE);
                listFm.add(serachCompanyFm);
                break;
            case "supply":
                myRgs.setVisibility(View.GONE);
                listFm.add(serachSupplychainFm);
                break;


        }
        MyFragmentPagerAdapter myFm = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFm);
        serachVp.setAdapter(myFm);
        serachVp.addOnPageChangeListener(this);

        act_search_cearch.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        delete_history.setOnClickListener(this);
        act_search_back.setOnClickListener(this);
        // Gaining focus swaps the pager for the history panel. The clear control is shown only
        // when history is non-empty. Focus has to be moved elsewhere, as startActivityToResult and
        // search do, for a later tap to fire this again.
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                historyLayout.setVisibility(View.VISIBLE);
                vpLayout.setVisibility(View.GONE);
                if (searchHistory.size() > 0) {
                    clearHistory.setVisibility(View.VISIBLE);
                } else {
                    clearHistory.setVisibility(View.GONE);
                }
                searchEdit.setFocusable(true);
                searchEdit.requestFocus();
            }
        });

    }

    private void initChildViews() {
        //初始化数据()
        tagAdapter = new TagAdapter(this);
        // Mode 0 is passed to both tag layouts, and FlowTagLayout interprets it. Clicks are
        // handled through the OnTagClickListener callbacks set below.
        flowTagLayout.setTagCheckedMode(0);
        flowtaglayoutHot.setTagCheckedMode(0);

        flowTagLayout.setAdapter(tagAdapter);
        // A saved history opens the screen on the history panel instead of the pager.
        String json = SPUtils.get(this, "mykeywordhisty", "");
        if (!TextUtils.isEmpty(json)) {
            vpLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // Gson returns a raw list here. A JSON array of strings gives String elements, which
            // is what searchHistory expects.
            ArrayList<String> objects = gson.fromJson(json, ArrayList.class);
            // Keeps only the first maxLength entries, which are the newest. For example, 12 stored
            // entries load as indices 0 to 9.
            if (objects.size() > maxLength) {
                searchHistory.addAll(objects.subList(0, maxLength));
            } else {
                searchHistory.addAll(objects);
            }
            //使用tagAdapter添加每个item
            tagAdapter.onlyAddAll(searchHistory);
        }

        // Hides the clear control when no history was loaded, including when the stored JSON is an
        // empty array.
        if (searchHistory.size() < 1) {
            clearHistory.setVisibility(View.GONE);
        }

        //标签点击
        flowTagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The keyword is read from the tag of a freshly built adapter view for that
                // position, not from the clicked view.
                String str = (String) parent.getAdapter().getView(position, null, null).getTag();
                // Tapping a history tag runs the search directly. It does not pass through
                // search(), so the history order is left unchanged.
                SPUtils.set(SerachActivity.this, "homekeyword128", str);
                searchEdit.setText(str);
                startActivityToResult();
            }
        });
        //热搜标签点击
        flowtaglayoutHot.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                String str = (String) parent.getAdapter().getView(position, null, null).getTag();
                // Hot tags behave like history tags, and they are not added to history either.
                SPUtils.set(SerachActivity.this, "homekeyword128", str);
                searchEdit.setText(str);
                startActivityToResult();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String string = charSequence.toString();
                // A newline in the text, such as from an enter key, hides the keyboard. The toast
                // appears only when the field is empty or holds a lone "\n". The newline is not
                // removed and no search is started here.
                if (string.contains("\n") || string.contains("\r\n")) {
                    KeyBoardUtils.hideSoftInput(searchEdit);
                    if ("".equals(searchEdit.getText().toString()) || "\n".equals(searchEdit.getText().toString())) {
                        Toast.makeText(SerachActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void startActivityToResult() {
        // Shows the results pager and moves focus onto searchLayout. This takes focus off the edit
        // field so that its focus listener can fire again.
        historyLayout.setVisibility(View.GONE);
        vpLayout.setVisibility(View.VISIBLE);
        searchLayout.setFocusable(true);
        searchLayout.setFocusableInTouchMode(true);
        searchLayout.requestFocus();
        switch (this.type) {
            case "all":
                // In "all" mode only the fragment on the visible page is told to load. The other
                // pages load when the user switches tabs.
                switch (serachVp.getCurrentItem()) {
                    case 1:
                        serachSupplychainFm.lazyLoad();
                        break;
                    case 2:
                        serachCompanyFm.lazyLoad();
                        break;
                    case 0:
                        serachFm.lazyLoad();
                        break;
                }
                break;
            case "order":
                serachFm.lazyLoad();
                break;
            case "resource":
                serachCompanyFm.lazyLoad();
                break;
            case "supply":
                serachSupplychainFm.lazyLoad();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_search_back:
                finish();
                break;
            case R.id.act_search_cearch://点击搜索
            // The cancel text runs a search exactly as the search icon does.
            case R.id.tv_cancel:
                search();
                break;
            case R.id.delete_history://删除
                clearHistory();
                break;
        }
    }


    private void search() {
        KeyBoardUtils.hideSoftInput(searchEdit);
        searchLayout.setFocusable(true);
        searchLayout.setFocusableInTouchMode(true);
        searchLayout.requestFocus();
        // A blank or whitespace-only entry stops here with a toast, before anything is stored or
        // loaded.
        if ((searchEdit.getText() == null || "".equals(searchEdit.getText().toString().trim()))) {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared keyword is stored untrimmed, while the history below stores the trimmed form.
        SPUtils.set(this, "homekeyword128", searchEdit.getText().toString());
        startActivityToResult();
        // A repeated keyword still runs the search but returns here, so it keeps its old position
        // and nothing is re-saved.
        if (searchHistory.contains(searchEdit.getText().toString().trim())) {
            return;
        }
        searchHistory.add(0, searchEdit.getText().toString().trim());

        // Drops the oldest entries past the limit. For example, with 10 stored, adding one makes
        // 11, and index 10 is removed.
        if (searchHistory.size() > maxLength) {
            searchHistory.subList(maxLength, searchHistory.size()).clear();
        }
        // The adapter and the saved JSON are both rebuilt from the full, already trimmed list.
        ArrayList<String> searchList = new ArrayList<>(searchHistory);
        tagAdapter.clearAndAddAll(searchHistory);
        SPUtils.set(this, "mykeywordhisty", new Gson().toJson(searchList));

    }


    private void clearHistory() {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setContent("搜索历史", "是否确认清除历史记录？");
        dialog.setButName("取消", "确定");
        dialog.setListener(new AlertDialog.OnButtonListener() {
            @Override
            public void determineOnClick(AlertDialog alertDialog) {
                // Confirming empties the list and the adapter, then saves "[]", so the next launch
                // starts on the pager.
                searchHistory.clear();
                tagAdapter.clear();
                tagAdapter.notifyDataSetChanged();
                // At this point the list is always empty, so this branch always hides the clear
                // control.
                if (searchHistory.size() > 0) {
                    clearHistory.setVisibility(View.VISIBLE);
                } else {
                    clearHistory.setVisibility(View.GONE);
                }
                String s = new Gson().toJson(searchHistory);
                SPUtils.set(SerachActivity.this, "mykeywordhisty", s);
                alertDialog.dismiss();
            }

            @Override
            public void cancleOnClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        // Sizes the dialog from the display: 25% of its height and 65% of its width. On a
        // 1080×1920 display this gives 702×480.
        lp.height = (int) (d.getHeight() * 0.25);
        lp.width = (int) (d.getWidth() * 0.65);
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab stores the current text as the shared keyword before switching to its page. The
        // text is stored untrimmed.
        switch (checkedId) {
            case R.id.order:
                SPUtils.set(this, "homekeyword128", searchEdit.getText().toString());
                serachVp.setCurrentItem(0);
                break;
            case R.id.supply:
                SPUtils.set(this, "homekeyword128", searchEdit.getText().toString());
                serachVp.setCurrentItem(1);
                break;
            case R.id.company:
                SPUtils.set(this, "homekeyword128", searchEdit.getText().toString());
                serachVp.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab selection in step with swipes, using the same index-to-tab mapping as
        // onCheckedChanged.
        switch (position) {
            case 0:
                myRgs.check(R.id.order);
                break;
            case 1:
                myRgs.check(R.id.supply);
                break;
            case 2:
                myRgs.check(R.id.company);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages the fragments in listFm. It writes the live instances back into that list and into the
     * activity's fields.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> list;

        MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the FragmentManager may hand back an existing fragment instead of
            // the one from getItem. Recording it here lets the lazyLoad calls reach the fragment
            // that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            list.set(position, fragment);
            if (fragment instanceof SerachOrderFm) serachFm = (SerachOrderFm) fragment;
            if (fragment instanceof SerachUserFm) serachUserFm = (SerachUserFm) fragment;
            if (fragment instanceof SerachCompanyFm) serachCompanyFm = (SerachCompanyFm) fragment;
            if (fragment instanceof SerachSupplychainFm) serachSupplychainFm = (SerachSupplychainFm) fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
