/*
 * Inflates the home layout and fills its ViewPager with a single HomePagerOneFm page. All the
 * list, refresh, click and data-callback methods it implements have empty bodies, so this fragment
 * sends no requests and handles no list events itself.
 */
package com.syroto.shengyihui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.HomeAdapter;
import com.syroto.shengyihui.app.iterface.ResolveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class TabHomeFm extends Fragment implements View.OnClickListener, ResolveData, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {
    private View viewHome;
    private ArrayList<Map<String, String>> listdata = new ArrayList<>();
    private PullToRefreshListView mLv;
    private List<Fragment> fmList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewHome = inflater.inflate(R.layout.home_layout, container,false);
        initView();
        return viewHome;
    }

    private void initView() {
        ViewPager viewPager= (ViewPager) viewHome.findViewById(R.id.viewPager);
        // onCreateView can run again for the same fragment instance. Clearing first keeps the
        // pager at one page; without it a second call would add a second HomePagerOneFm.
        fmList.clear();
        fmList.add(new HomePagerOneFm());
        // The pager's pages are managed by this fragment's child FragmentManager, not by the
        // activity's support manager.
        viewPager.setAdapter(new HomeAdapter(getChildFragmentManager(),(ArrayList<Fragment>) fmList));
    }

    /**
     * Empty, and not called anywhere in this class.
     */
    private void initdata() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void resolve(String data, int code) {
    }

    @Override
    public void updata(int code) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLastItemVisible() {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }
}
