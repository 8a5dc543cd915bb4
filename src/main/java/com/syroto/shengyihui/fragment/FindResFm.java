/*
 * Hosts two pages, a ResourcesFm and an EnterpriseFm, in a ViewPager kept in step with a
 * two-button RadioGroup, and offers an industry filter in a popup grid. On creation it requests
 * the industry list; resolve fills the shared GlobalApplication.app.arrdataList and the local
 * arr_list, which gets an extra first entry. Picking a grid entry stores its position on the
 * application object and passes the entry's name to industryScreening on both pages. initag marks
 * the industry request as pending, and the popup is refused until resolve or updata clears it.
 */
package com.syroto.shengyihui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.HomePopGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.utitls.DataKeeper;

import java.util.ArrayList;
import java.util.List;

public class FindResFm extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ResolveData {

    /**
     * Backs the pager adapter, with index 0 the resources page and 1 the company page, each
     * replaced by the instance the pager actually creates.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private RadioGroup rgs;
    private ImageView lins;
    private ViewPager message_vp;
    private View messageView;
    ResourcesFm rFm;
    EnterpriseFm enterpriseFm;
    /**
     * The open popup, dismissed before a new one is built on each tap.
     */
    PopupWindow pop = null;
    private ImageView icon_industury;
    /**
     * Grid entries: the fetched industries with an extra first entry at index 0.
     */
    private ArrayList<GetIndustryBean.DataBean> arr_list = new ArrayList<>();
    /**
     * Adapter of the most recently built popup grid; it reads arr_list, so an open grid shows new
     * entries after notifyDataSetChanged.
     */
    public HomePopGridAdapter arr_adapter1;
    /**
     * True while the industry request is outstanding; set before each request and cleared by
     * resolve or updata.
     */
    boolean initag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rFm = new ResourcesFm();
        enterpriseFm = new EnterpriseFm();
        // Cleared first because onCreateView can run again when the view is recreated, and
        // getCount relies on the list holding exactly two pages.
        fragments.clear();
        fragments.add(rFm);
        fragments.add(enterpriseFm);
        messageView = inflater.inflate(R.layout.find_res_layout, container, false);
        View mseeage_siteLinear = messageView.findViewById(R.id.message_history);
        icon_industury = (ImageView) messageView.findViewById(R.id.icon_industury);
        lins = (ImageView) messageView.findViewById(R.id.lins);
        message_vp = (ViewPager) messageView.findViewById(R.id.message_vp);
        rgs = (RadioGroup) messageView.findViewById(R.id.message_layout_rgs);
        // getItem returns the instances kept in fragments, and instantiateItem stores the instances
        // actually shown, restored ones included. That makes rFm and enterpriseFm the pages the
        // popup filters.
        message_vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                if (fragment instanceof ResourcesFm) {
                    rFm = (ResourcesFm) fragment;
                } else if (fragment instanceof EnterpriseFm) {
                    enterpriseFm = (EnterpriseFm) fragment;
                }
                return fragment;
            }
            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        message_vp.setCurrentItem(0);
        // Page changes check the matching radio button and button changes select the matching
        // page, so either control drives the other.
        message_vp.addOnPageChangeListener(new myOnPageChangeListener());
        rgs.setOnCheckedChangeListener(this);
        icon_industury.setOnClickListener(this);
        // The popup is refused until this first industry request answers.
        initag = true;
        // Code 1 is passed to the callbacks, though resolve here does not read it.
        GlobalApplication.app.initdata(null, "https://www.app-server.example/system/getIndustry", getContext(), this, 1);
        return messageView;
    }

    public void setCurrentItem(int item) {
        message_vp.setCurrentItem(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_industury:
                // Any popup already shown is closed before deciding whether to show a new one.
                if (pop != null) {
                    pop.dismiss();
                }
                if (initag) {
                    Toast.makeText(getContext(), "数据正在加载中", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // An empty shared industry list leads to a new request rather than a popup,
                    // and a later tap shows the popup once it has answered.
                    if (GlobalApplication.app.arrdataList.size() > 0) {
                        pop = initPop();
                        pop.showAsDropDown(lins);
                        // Slides the content in with a view animation, since the window's own
                        // animation style is set to 0 in initPop.
                        pop.getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                    } else {
                        initag = true;
                        GlobalApplication.app.initdata(null, "https://www.app-server.example/system/getIndustry", getContext(), this, 1);
                    }
                }

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the two buttons to pages 0 and 1; other ids are ignored.
        switch (checkedId) {
            case R.id.message_history:
                message_vp.setCurrentItem(0);
                break;
            case R.id.interactive:
                message_vp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only page selection is acted on, and it mirrors the page back onto the radio group.
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {//选项卡变化监听
            switch (position) {
                case 0:
                    rgs.check(R.id.message_history);

                    break;
                case 1:
                    rgs.check(R.id.interactive);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void resolve(String json, int CODE) {
        // Any response, success or not, ends the pending state, so the next tap either shows the
        // popup or sends a new request.
        resolveGetIIndustry(json);
        initag = false;
    }

    @Override
    public void updata(int code) {
        // The other callback also clears the pending state, so the filter button does not stay
        // locked.
        initag = false;

    }

    private PopupWindow initPop() {

        // A new popup and grid adapter are built on each show, so the grid reads the current
        // arr_list.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_popwindow_layout0, null);

        /**
         * 实例化弹出框
         */
        PopupWindow pop = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        GridView arr_gv1 = (GridView) view.findViewById(R.id.home_pop_grid);
        arr_adapter1 = new HomePopGridAdapter(getContext(), arr_list);
        // Highlights the position stored on the application object, so the choice survives closing
        // and reopening the popup.
        arr_adapter1.setPositionisTagChoose(GlobalApplication.app.positionisTagChoose);
        arr_gv1.setAdapter(arr_adapter1);
        arr_gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the extra first entry: with fetched industries A and B,
                // tapping B gives position 2 and sends B's name to both pages.
                GlobalApplication.app.positionisTagChoose = position;
                enterpriseFm.industryScreening(arr_list.get(position).getName()+"");
                rFm.industryScreening(arr_list.get(position).getName()+"");
                pop.dismiss();
            }
        });
        // Tapping the popup's root view outside the grid closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // The rb1_cecl0 and rb1_ok0 views are hidden, and a grid tap applies the filter at once.
        view.findViewById(R.id.rb1_cecl0).setVisibility(View.GONE);

        view.findViewById(R.id.rb1_ok0).setVisibility(View.GONE);

        /**
         * 获得实例后设置背景
         */
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Focusable with outside touch enabled, so a tap outside the window dismisses it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // 弹出窗体动画在显示后对内容视图播放
        pop.setAnimationStyle(0);

        return pop;
    }

    private void resolveGetIIndustry(String json) {
        try {
            GetIndustryBean getIndustryBean = new Gson().fromJson(json, GetIndustryBean.class);
            if ("000000".equals(getIndustryBean.getCode())) {
                // Passes the shared list, as it was before this response, to DataKeeper under the
                // key arrdataList.
                DataKeeper.put(getActivity(), "arrdataList", GlobalApplication.app.arrdataList);
                GlobalApplication.app.arrdataList.clear();
                // The shared list gets only the fetched industries; the extra entry is inserted
                // afterwards into the response list, so arr_list ends with one more entry than
                // arrdataList.
                GlobalApplication.app.arrdataList.addAll(getIndustryBean.getData());

                GetIndustryBean.DataBean dataBean = new GetIndustryBean.DataBean();
                // A synthetic entry with id 0 is put first, so the grid offers it before the
                // industries.
                dataBean.setName("全部");
                dataBean.setId(0);
                getIndustryBean.getData().add(0, dataBean);
                // Replaces the contents of arr_list.
                arr_list.clear();
                arr_list.addAll(getIndustryBean.getData());
                arr_adapter1.notifyDataSetChanged();
            } else {
                // On a non-success code both lists keep their previous contents and the server
                // message is shown.
                Toast.makeText(getContext(), getIndustryBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parse errors are only logged.
            Log.i("jods", e.toString());
        }
    }
}
