/*
 * Runs an order keyword search screen: a text field, up to ten past keywords, hot tags fetched
 * from the server, and a four-page ViewPager of result fragments switched by a RadioGroup. A
 * search, typed or picked from a tag, writes the keyword to shared preferences under
 * "homekeyword128", hides the history area, shows the pager and calls lazyLoad on the current
 * page's fragment. That preference is the only way this class passes the keyword on, and it is
 * reset to empty on destroy. History lives in searchHistory and is mirrored as a JSON array under
 * "mykeywordhisty". Page selection and radio checks call each other to keep tab and page in step.
 */
package com.syroto.shengyihui.main.fragment.order.search;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.TagAdapter;
import com.syroto.shengyihui.basemvp.BaseSerachActivity;
import com.syroto.shengyihui.main.fragment.home.serach.fragment.SerachOrderFm;
import com.syroto.shengyihui.modles.HotBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.widget.AlertDialog;
import com.syroto.shengyihui.utitls.KeyBoardUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchPoolActivity extends BaseSerachActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener{

    /*头*/
    private TagAdapter tagAdapter;
    /**
     * Newest keyword first, trimmed, capped at maxLength; the same list feeds tagAdapter and is
     * saved as JSON after each change.
     */
    private final List<String> searchHistory = new ArrayList<>();
    private FlowTagLayout flowTagLayout;
    private FlowTagLayout flowtaglayoutHot;
    private EditText searchEdit;
    private TagAdapter tagAdapterHot;
    /*有内容*/
    private View historyLayout;
    /*查询中*/
    private View searchLayout;
    private View clearHistory;
    private ViewPager serachVp;
    private View vpLayout;
    private RadioGroup myRgs;
    /**
     * Holds one fragment per page, index equal to page; instantiateItem overwrites entries with
     * the instances the FragmentManager really holds, so lazyLoad reaches attached fragments.
     */
    private final ArrayList<SerachOrderFm> listFm = new ArrayList<>();

    /**
     * Applied both when loading saved history and after each new search.
     */
    private int maxLength = 10;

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
        // Empties the shared keyword so it does not outlive this screen.
        SPUtils.set(this,"homekeyword128","");
    }

    private void initdata() {
        getSearchLabel();
    }

    private void getSearchLabel() {
        // On success the label names are added to the hot-tag adapter in the order the server
        // returned them.
        SyhApi.getDefaultService().getSearchLabel()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<HotBean.DataBean>(this,"",false) {
                    @Override
                    public void onSuccess(HotBean.DataBean hostBean) {

                        List<HotBean.DataBean.LabellistBean> hotlist = hostBean.getLabellist();
                        List<String> hots = new ArrayList<>();
                        // A null label list would throw here; an empty one adds nothing.
                        for (HotBean.DataBean.LabellistBean hotto :hotlist ){
                            hots.add(hotto.getLabelname());
                        }
                        tagAdapterHot.onlyAddAll(hots);
                    }
                });
    }

    private void initView() {
        /*顶部*/
        ImageView mainCityBack = (ImageView) findViewById(R.id.main_city_back);
        searchLayout = findViewById(R.id.search_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_connection_search, 0, 0, 0);
        ImageView actSearchCearch = (ImageView) findViewById(R.id.act_search_cearch);
        TextView searchCancel = (TextView) findViewById(R.id.search_cancel);
        /*历史*/
        historyLayout = findViewById(R.id.history_layout);
        clearHistory = findViewById(R.id.clear_history);
        vpLayout = findViewById(R.id.vp_layout);
        ImageView clearHistoryIv = (ImageView) findViewById(R.id.clear_history_iv);
        /*内容*/
        flowTagLayout = (FlowTagLayout) findViewById(R.id.flowTagLayout);
        flowtaglayoutHot = (FlowTagLayout) findViewById(R.id.flowTagLayout_hot);
        tagAdapterHot = new TagAdapter(this);
        flowtaglayoutHot.setAdapter(tagAdapterHot);
        myRgs = (RadioGroup) findViewById(R.id.my_rgs);
        myRgs.setOnCheckedChangeListener(this);
        RadioButton order = (RadioButton) findViewById(R.id.order);
        RadioButton user = (RadioButton) findViewById(R.id.user);
        RadioButton supply = (RadioButton) findViewById(R.id.supply);
        RadioButton company = (RadioButton) findViewById(R.id.company);
        serachVp = (ViewPager) findViewById(R.id.serach_vp);
        user.setVisibility(View.VISIBLE);
        // With a limit of 2, pages up to two away stay created: on page 0, pages 0 to 2 are kept
        // and page 3 is built only when approached.
        serachVp.setOffscreenPageLimit(2);
        // Resulting mapping of button, page index and "orderLevel": order is 0 "全部", user is 1
        // "星级订单", supply is 2 "高级订单", company is 3 "普通订单".
        order.setText("全部");
        company.setText("普通订单");
        user.setText("星级订单");
        supply.setText("高级订单");
        listFm.clear();
        listFm.add(new SerachOrderFm());
        listFm.add(new SerachOrderFm());
        listFm.add(new SerachOrderFm());
        listFm.add(new SerachOrderFm());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFm);
        serachVp.setAdapter(adapter);

        serachVp.addOnPageChangeListener(this);//设置viewpager页面滚动监听
        actSearchCearch.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        clearHistoryIv.setOnClickListener(this);
        mainCityBack.setOnClickListener(this);

        // Only gaining focus is handled: it swaps the results out for the history panel and shows
        // the clear button only when there is history to clear.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchEdit.setHint("");
                    historyLayout.setVisibility(View.VISIBLE);
                    vpLayout.setVisibility(View.GONE);
                    if(searchHistory.size()>0){
                        clearHistory.setVisibility(View.VISIBLE);
                    }else {
                        clearHistory.setVisibility(View.GONE);
                    }
                    searchEdit.setFocusable(true);
                    searchEdit.requestFocus();
                }
            }
        });
    }

    private void initChildViews() {
        tagAdapter = new TagAdapter(this);
        /*设置模式*/
        flowTagLayout.setTagCheckedMode(0);
        flowtaglayoutHot.setTagCheckedMode(0);

        flowTagLayout.setAdapter(tagAdapter);
        // A stored JSON string array becomes a list of strings; if 13 are stored, only the first
        // 10 are kept.
        String savedata = SPUtils.get(this, "mykeywordhisty", "");
        if(!TextUtils.isEmpty(savedata)){
            vpLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            // Any non-empty saved value, including "[]" written after clearing, hides the pager
            // and shows the history panel.
            List<String> hots = new Gson().fromJson(savedata, ArrayList.class);
            if(hots.size()> maxLength){
                searchHistory.addAll(hots.subList(0, maxLength));
            }else {
                searchHistory.addAll(hots);
            }
            tagAdapter.onlyAddAll(searchHistory);
        }

        // Hides the clear button when nothing was loaded.
        if(searchHistory.size()<1){
            clearHistory.setVisibility(View.GONE);
        }
        flowTagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Reads the tag from a newly built view for the clicked position rather than the
                // clicked view; the cast needs that tag to be a String. Picking a history or hot
                // tag searches without adding to history, since search() is not called.
                String tag = (String) parent.getAdapter().getView(position,null,null).getTag();
                SPUtils.set(OrderSearchPoolActivity.this,"homekeyword128",tag);
                searchEdit.setText(tag);
                startActivityToResult();
            }
        });
        flowtaglayoutHot.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Same as the history tag click, applied to the hot tags.
                String tag = (String) parent.getAdapter().getView(position,null,null).getTag();
                SPUtils.set(OrderSearchPoolActivity.this,"homekeyword128",tag);
                searchEdit.setText(tag);
                startActivityToResult();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString();
                // Enter inserts a newline into the text; this only hides the keyboard and, if the
                // text is empty or just a newline, shows a toast. No search starts and the newline
                // stays in the field.
                if(key.contains("\n") || key.contains("\r\n")){
                    KeyBoardUtils.hideSoftInput(searchEdit);
                    if ("".equals(searchEdit.getText().toString()) || "\n".equals(searchEdit.getText().toString())) {
                        Toast.makeText(OrderSearchPoolActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Moving focus to searchLayout takes it off the edit, so tapping the edit later fires the
     * focus listener again and brings the history back.
     */
    private void startActivityToResult() {
        historyLayout.setVisibility(View.GONE);
        vpLayout.setVisibility(View.VISIBLE);
        searchLayout.setFocusable(true);
        searchLayout.setFocusableInTouchMode(true);
        searchLayout.requestFocus();
        // Equivalent to lazyLoad on listFm at the current page for pages 0 to 3; any other index
        // does nothing.
        switch (serachVp.getCurrentItem()){
            case 0:
                listFm.get(0).lazyLoad();
                break;
            case 1:
                listFm.get(1).lazyLoad();
                break;
            case 2:
                listFm.get(2).lazyLoad();
                break;
            case 3:
                listFm.get(3).lazyLoad();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The search icon and the cancel text both run a search.
        switch (v.getId()) {
            case R.id.act_search_cearch:
            case R.id.search_cancel:
                search();
                break;
            case R.id.clear_history_iv:
                //创建清除搜索记录对话框
                clearHistory();
                break;
            case R.id.main_city_back:
                finish();
                break;
        }
    }

    private void search() {

        KeyBoardUtils.hideSoftInput(searchEdit);
        searchLayout.setFocusable(true);
        searchLayout.setFocusableInTouchMode(true);
        searchLayout.requestFocus();
        //判断内容是否为空
        if (searchEdit.getText() != null && !"".equals(searchEdit.getText().toString().trim())) {
            SPUtils.set(OrderSearchPoolActivity.this,"homekeyword128",searchEdit.getText().toString());
            startActivityToResult();
        } else {
            Toast.makeText(OrderSearchPoolActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A keyword already in history is not moved to the front, and nothing is saved.
        if (searchHistory.contains(searchEdit.getText().toString().trim())) {
            return;
        }
        // With 10 entries, inserting at index 0 makes 11, and clearing subList(10, 11) drops the
        // oldest.
        searchHistory.add(0, searchEdit.getText().toString().trim());
        if(searchHistory.size()> maxLength){
            searchHistory.subList(maxLength, searchHistory.size()).clear();
        }
        ArrayList<String> radiosLists = new ArrayList<String>(searchHistory);
        tagAdapter.clearAndAddAll(searchHistory);

        // Serializes a copy of the list, so the saved JSON matches the history at this moment.
        String historys = new Gson().toJson(radiosLists);
        SPUtils.set(this,"mykeywordhisty",historys);
    }

    /*清除历史*/
    private void clearHistory() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setContent("搜索历史","是否确认清除历史记录？");
        alertDialog.setButName("取消","确定");
        alertDialog.setListener(new AlertDialog.OnButtonListener() {
            @Override
            public void cancleOnClick(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void determineOnClick(AlertDialog dialog) {
                // Empties the memory list and the adapter, then saves an empty JSON array, "[]".
                searchHistory.clear();
                tagAdapter.clear();
                tagAdapter.notifyDataSetChanged();
                // The list was just cleared, so this always hides the clear button.
                if(searchHistory.size()>0){
                    clearHistory.setVisibility(View.VISIBLE);
                }else {
                    clearHistory.setVisibility(View.GONE);
                }
                String historys = new Gson().toJson(searchHistory);
                SPUtils.set(OrderSearchPoolActivity.this,"mykeywordhisty",historys);
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
        Window dialogWindow = alertDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // For example, on a 1080 by 1920 display the dialog becomes 702 wide and 480 high.
        p.height = (int) (d.getHeight() * 0.25); //高度设置为屏幕的0.25
        p.width = (int) (d.getWidth() * 0.65); //宽度设置为屏幕的0.65
        dialogWindow.setAttributes(p);
        alertDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the current text, even if empty and untrimmed, before switching pages.
        SPUtils.set(this,"homekeyword128",searchEdit.getText().toString());
        // Switching the page fires onPageSelected, which checks this same button again; RadioGroup
        // ignores a check of the id already checked, so the loop stops there.
        switch (checkedId) {
            case R.id.order:
                serachVp.setCurrentItem(0);
                break;
            case R.id.user:
                serachVp.setCurrentItem(1);
                break;
            case R.id.supply:
                serachVp.setCurrentItem(2);
                break;
            case R.id.company:
                serachVp.setCurrentItem(3);
                break;
        }
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<SerachOrderFm> list;

        MyFragmentPagerAdapter(FragmentManager fm, ArrayList<SerachOrderFm> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager has no fragment for this position; the
            // arguments are set before the fragment is attached, giving "orderLevel" 0 to 3.
            Fragment fragment = list.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("orderLevel", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call may return a fragment restored by the FragmentManager instead of one
            // from getItem; writing it back keeps listFm pointing at the live instance.
            SerachOrderFm fragment = (SerachOrderFm) super.instantiateItem(container, position);
            list.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the radio buttons using the same page-to-button mapping as
        // onCheckedChanged.
        switch (position) {
            case 0:
                myRgs.check(R.id.order);
                break;
            case 1:
                myRgs.check(R.id.user);
                break;
            case 2:
                myRgs.check(R.id.supply);
                break;
            case 3:
                myRgs.check(R.id.company);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
