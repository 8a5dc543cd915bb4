/*
 * Shows four template pages in a ViewPager, each a SiteFragmentTemplate built with a different
 * "versionType" argument, in the order 1, 3, 2, 4. A page-change listener shows left_text only on
 * the first page and right_text only on the last page. After one second a runnable starts
 * advancing the pager one page at a time until it reaches the last page. The service-agreement and
 * legal-notice buttons open CompanyMicroEditActivity with a url and title extra.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.website.fragment.SiteFragmentTemplate;

import java.util.ArrayList;

public class SelectTemplateActivity extends BaseActivity {
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.left_text)
  TextView leftText;
  @BindView(R.id.right_text)
  TextView rightText;
  /**
   * Holds the four pages; the pager adapter reads from this same list, and its size defines the
   * last page for the indicators and the auto-advance.
   */
  private final ArrayList<Fragment> listFm = new ArrayList<>();
  private Runnable runnable;
  private Handler handler;

  @Override
  protected void initView() {
    super.initView();
    initViewpage();//初始化Viewpager
  }

  private void initViewpage() {
    // Pages are built only while the list is empty, so running this again does not add duplicate
    // fragments or a second timer.
    if (listFm.size() <= 0) {
      SiteFragmentTemplate siteFragmentTemplate = new SiteFragmentTemplate();
      Bundle bundle = new Bundle();
      // The versionType values give the page order 1, 3, 2, 4 from left to right.
      bundle.putInt("versionType", 1);
      siteFragmentTemplate.setArguments(bundle);
      listFm.add(siteFragmentTemplate);

      SiteFragmentTemplate siteFragmentTemplate1 = new SiteFragmentTemplate();
      Bundle bundle1 = new Bundle();
      bundle1.putInt("versionType", 3);
      siteFragmentTemplate1.setArguments(bundle1);
      listFm.add(siteFragmentTemplate1);

      SiteFragmentTemplate siteFragmentTemplate2 = new SiteFragmentTemplate();
      Bundle bundle2 = new Bundle();
      bundle2.putInt("versionType", 2);
      siteFragmentTemplate2.setArguments(bundle2);
      listFm.add(siteFragmentTemplate2);

      SiteFragmentTemplate siteFragmentTemplate3 = new SiteFragmentTemplate();
      Bundle bundle3 = new Bundle();
      bundle3.putInt("versionType", 4);
      siteFragmentTemplate3.setArguments(bundle3);
      listFm.add(siteFragmentTemplate3);

      MyFragmentPagerAdapter mapternity = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFm);
      // A limit of 3 offscreen pages on each side keeps all four fragments alive, so swiping back
      // does not recreate them.
      viewpager.setPageMargin(20);//设置分页间距
      viewpager.setOffscreenPageLimit(3);//设置预加载的页面数为3
      viewpager.setAdapter(mapternity);
      // The pager starts on page 0, so these match the state that onPageSelected would set for the
      // first page.
      leftText.setVisibility(View.VISIBLE);
      rightText.setVisibility(View.GONE);
      viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          // For example, position 3 of 4 hides left_text and shows right_text, and positions 1 and
          // 2 hide both.
          if (position == 0) {
            leftText.setVisibility(View.VISIBLE);
          } else {
            leftText.setVisibility(View.GONE);
          }
          if (position == listFm.size() - 1) {
            rightText.setVisibility(View.VISIBLE);
          } else {
            rightText.setVisibility(View.GONE);
          }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });
      //定时切换ViewPager页面
      runnable = new Runnable() {
        @Override
        public void run() {
          // viewpager becomes null once the bindings are cleared, so a post that runs late does
          // nothing.
          if (viewpager != null) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            // Traced: page 1 after 1000 ms, then page 2 and page 3 at 500 ms steps, and it stops
            // at 3 because 3 is not less than 3.
            if (viewpager.getCurrentItem() < listFm.size() - 1) {
              new Handler().postDelayed(runnable, 500);
            }
          }
        }
      };
      new Handler().postDelayed(runnable, 1000);
    }
  }
  /**
   * Serves pages from the shared list by position, so getCount tracks the list size.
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
    return R.layout.site_template_activity;
  }
  @Override
  protected String initCountName() {
    return "CompanyActivity";
  }
  /**
   * The two service buttons open the same screen, which differs only in the url and title extras.
   */
  @OnClick({R.id.back, R.id.protocols_service, R.id.legal_service})
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.protocols_service:
        intent = new Intent(SelectTemplateActivity.this, CompanyMicroEditActivity.class);
        intent.putExtra("url", "https://www.site-host.example/syh-api/serviceAgreement");
        intent.putExtra("title", "服务协议");
        startActivity(intent);
        break;
      case R.id.legal_service:
        intent = new Intent(SelectTemplateActivity.this, CompanyMicroEditActivity.class);
        intent.putExtra("url", "https://www.site-host.example/syh-api/legalNotice");
        intent.putExtra("title", "法律声明");
        startActivity(intent);
        break;
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
}
