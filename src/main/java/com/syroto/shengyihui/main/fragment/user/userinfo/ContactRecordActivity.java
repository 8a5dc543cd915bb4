/*
 * Shows a two-tab screen whose pages, an OrderFragment and a SupplyFragment1, sit in a ViewPager
 * with a radio group kept in step. initView builds the fragment list and installs the adapter and
 * page listener. setChecked then wires the group back to the pager. Selecting a page checks the
 * matching button, and checking a button turns to the matching page. Only back has a click
 * handler, and it finishes the activity.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.order.fragment.OrderFragment;
import com.syroto.shengyihui.main.fragment.supply.SupplyFragment1;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;

public class ContactRecordActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_back)
    TextView textBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.order)
    RadioButton order;
    @BindView(R.id.supply)
    RadioButton supply;
    @BindView(R.id.my_rgs)
    AutoRadioGroup myRgs;
    @BindView(R.id.serach_vp)
    ViewPager serachVp;
    @BindView(R.id.vp_layout)
    AutoLinearLayout vpLayout;
    @BindView(R.id.search_layout)
    AutoLinearLayout searchLayout;
    /**
     * Insertion order defines page order: index 0 is the order fragment and index 1 the supply
     * fragment.
     */
    private final ArrayList<Fragment> listFm = new ArrayList<>();
    OrderFragment orderFragment;
    SupplyFragment1 supplyFragment;


    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white),-1);
        StatusUtil.setSystemStatus(this, false, true);

        // The null checks keep a repeated initView on this instance from creating and appending a
        // second copy of each fragment.
        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance(true, "Y", "false");
            listFm.add(orderFragment);
        }
        if (supplyFragment == null) {
            supplyFragment = SupplyFragment1.newInstance("Y", "false");
            listFm.add(supplyFragment);
        }
        // The adapter holds this same list, not a copy, so later changes to listFm change the
        // pager's pages.
        MyFragmentPagerAdapter mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFm);
        serachVp.setAdapter(mFragmentPagerAdapter);

        serachVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private RadioButton tab;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the group's child at each page index being that page's RadioButton.
                // Another child order would check the wrong tab, and a non-RadioButton child would
                // throw on the cast.
                tab = (RadioButton) myRgs.getChildAt(position);
                tab.setChecked(true);
            }
        });
        setChecked();

    }


    @Override
    protected void initData() {
        super.initData();
        title.setText("联系记录");

    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Ids map to fixed indexes 0 and 1, matching listFm's insertion order; any other id leaves the
     * page unchanged.
     */
    private void setChecked() {
        myRgs.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.order:
                    serachVp.setCurrentItem(0);
                    break;
                case R.id.supply:
                    serachVp.setCurrentItem(1);
                    break;
            }
        });
    }

    /**
     * getItem and getCount read straight from the shared list, so the page count equals listFm's
     * size.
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
        public int getCount() {
            return list.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_record;
    }

    @Override
    protected String initCountName() {
        return "ContactRecordActivity";
    }
}
