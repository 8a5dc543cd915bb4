/*
 * Shows supply listings split by industry: a horizontal tab row, a pop-up grid and a ViewPager of
 * SupplyFragment pages all index the same industry list, which is loaded from the server with an
 * extra first entry added for all industries. A tap on a tab, a tap in the grid or a page swipe
 * each moves the other two views to the same index, and positionisTagChoose keeps that index. The
 * "my supply" and "create" buttons check the login state, then fetch the company's user list. The
 * member roles in that list decide whether to open the target screen, a certification screen or a
 * dialog that asks the user to complete their details.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CertificationActivity;
import com.syroto.shengyihui.activity.CertificationKoActivity;
import com.syroto.shengyihui.activity.CertificationUserActivity;
import com.syroto.shengyihui.activity.CertificationUserKoActivity;
import com.syroto.shengyihui.activity.LogoinActivity;
import com.syroto.shengyihui.adapter.GalleryAdapter;
import com.syroto.shengyihui.adapter.HomePopGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.main.fragment.home.serach.SerachActivity;
import com.syroto.shengyihui.main.fragment.home.supplychain.fragment.SupplyFragment;
import com.syroto.shengyihui.main.fragment.supply.activity.CreateSupplyActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SupplyChainActivity extends BaseActivity implements GalleryAdapter.OnItemClickLitener {

    /**
     * One SupplyFragment per entry of arr_list, filled in the same order, so page i shows the
     * industry at arr_list index i.
     */
    private final ArrayList<SupplyFragment> listFm = new ArrayList<>();
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_new_supply)
    TextView btnNewSupply;
    @BindView(R.id.btn_search)
    LinearLayout btnSearch;
    @BindView(R.id.create)
    AutoRelativeLayout create;
    @BindView(R.id.info_recyclerview)
    RecyclerView infoRecyclerview;
    @BindView(R.id.info_popclick_layout)
    RelativeLayout infoPopclickLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.info_popclick)
    ImageView infoPopclick;
    @BindView(R.id.my_supply)
    LinearLayout supplyLinear;
    @BindView(R.id.sousuo)
    ImageView sousuo;
    @BindView(R.id.editText1)
    TextView suosouedt;
    /**
     * Adapter for the horizontal tab row; it holds the same arr_list instance as the pop-up grid
     * adapter, so one refill followed by notify calls updates both views.
     */
    public GalleryAdapter arr_adapter;
    private MyFragmentStatePagerAdapter vp;
    private LinearLayoutManager linearLayoutManager;
    private PopupWindow pop;
    /**
     * Industry list shared by both adapters and the pager; index 0 is always the locally added
     * entry with id 0 once loading succeeds.
     */
    private ArrayList<GetIndustryBean.DataBean> arr_list = new ArrayList<>();
    /**
     * Maps an industry id, as a string, to its index in arr_list; it is rebuilt on each successful
     * load.
     */
    public HashMap<String, Integer> arr_idMap = new HashMap<>();
    private String companyManager, job, companyName;
    /**
     * Only compared, never assigned in this class, so the preselect branch in the load callback
     * runs only if something else sets it to a non-empty id.
     */
    private String industryid = "";
    private HomePopGridAdapter arr_adapter1;

    @Override
    protected int getLayoutId() {
        return R.layout.supply_chain_activity;
    }

    @Override
    protected String initCountName() {
        return "SupplyChainActivity";
    }

    @Override
    protected void initData() {
        getUserInfo();
        initIndestryid();
    }

    @Override
    protected void initView() {
        // The pop-up is built before the tab adapter, and both take the same arr_list, which is
        // still empty here and is filled later by initIndestryid.
        initPop();
        arr_adapter = new GalleryAdapter(this, arr_list);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infoRecyclerview.setLayoutManager(linearLayoutManager);
        infoRecyclerview.setAdapter(arr_adapter);
        arr_adapter.setOnItemClickLitener(this);
        // A second manager replaces the first one on the RecyclerView; the field ends up holding
        // the installed one, which MoveToPosition must query for visible positions.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infoRecyclerview.setLayoutManager(linearLayoutManager);
        viewpager.addOnPageChangeListener(new myOnPageChangeListener());
        // Keeps two pages on each side of the current one alive in memory.
        viewpager.setOffscreenPageLimit(2);
    }

    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.home_popwindow_layout0, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GridView gridView = (GridView) view.findViewById(R.id.home_pop_grid);
        arr_adapter1 = new HomePopGridAdapter(this, arr_list);
        // positionisTagChoose is still 0 here, so the grid starts with the first entry marked.
        arr_adapter1.setPositionisTagChoose(positionisTagChoose);
        gridView.setAdapter(arr_adapter1);
        gridView.setSelection(GlobalApplication.app.industrytag);
        // A grid pick marks the grid entry, closes the pop-up and moves the pager. The tab row's
        // own highlight is updated by the page-change listener when the page actually changes; if
        // the picked page is already shown, only the notify here runs.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                arr_adapter1.setPositionisTagChoose(position);
                arr_adapter.notifyDataSetChanged();
                pop.dismiss();
                infoRecyclerview.smoothScrollToPosition(position);
                viewpager.setCurrentItem(position);
                infoRecyclerview.smoothScrollToPosition(position);
                positionisTagChoose = position;
            }
        });
        // A tap anywhere on the pop-up content outside a grid item closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // This screen uses the grid without its cancel and confirm buttons; each pick applies at
        // once.
        view.findViewById(R.id.rb1_cecl0).setVisibility(View.GONE);
        view.findViewById(R.id.rb1_ok0).setVisibility(View.GONE);
        // A background drawable is set together with focusable and outside-touchable so a touch
        // outside the pop-up dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(0);

    }

    private void initIndestryid() {
        // Loads the industry list on an IO thread and handles the result on the main thread. On
        // failure it only shows a short toast, and the pager keeps whatever adapter it had.
        SyhApi.getDefaultService().getIndestryid()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(this, "", false) {
                    @Override
                    public void onErrors(int code) {
                        Toast.makeText(SupplyChainActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> data) {
                        // Adds a synthetic "all" entry with id 0 at index 0. For example, server
                        // ids 5 and 8 give arr_list ids [0, 5, 8], arr_idMap {"0":0, "5":1, "8":2}
                        // and three fragments.
                        GetIndustryBean.DataBean dataBean = new GetIndustryBean.DataBean();
                        dataBean.setName("全部");
                        dataBean.setId(0);
                        data.add(0, dataBean);
                        arr_list.clear();
                        arr_list.addAll(data);
                        arr_adapter.notifyDataSetChanged();
                        arr_adapter1.notifyDataSetChanged();
                        // Earlier fragments are dropped so the page count always equals
                        // arr_list.size() after a reload.
                        listFm.clear();
                        for (int i = 0; i < arr_list.size(); i++) {
                            listFm.add(new SupplyFragment());
                            arr_idMap.put(arr_list.get(i).getId() + "", i);
                            if (!TextUtils.isEmpty(industryid) && industryid.equals(String.valueOf(arr_list.get(i).getId()))) {
                                arr_adapter.setPositionisTagChoose(i);
                                arr_adapter.notifyDataSetChanged();
                                viewpager.setCurrentItem(i);
                                MoveToPosition(linearLayoutManager, infoRecyclerview, i);
                            }
                        }
                        // A new pager adapter is created on every successful load. It shares
                        // listFm, so later changes to that list show up after a notify.
                        vp = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), listFm);
                        vp.notifyDataSetChanged();
                        viewpager.setAdapter(vp);
                        // Restores the previously chosen index, which is 0 on first load. This
                        // runs after the preselect loop, so it overrides the pager position chosen
                        // there.
                        viewpager.setCurrentItem(positionisTagChoose);
                        MoveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
                        arr_adapter1.setPositionisTagChoose(positionisTagChoose);
                    }
                });
    }

    private boolean result;

    /**
     * Reads profile fields from preferences; result is true when the stored user name is made only
     * of digits, for example "13800000000", and false for names with any other character or an
     * empty name.
     */
    private void getUserInfo() {
        Pattern digits = Pattern.compile("[0-9]+");
        result = digits.matcher(SPUtils.get(SupplyChainActivity.this, MyContains.USER_NAME, "")).matches();
        job = (String) SPUtils.get(SupplyChainActivity.this, MyContains.USER_JOB, "");
        companyName = (String) SPUtils.get(SupplyChainActivity.this, MyContains.COMPANY, "");
    }

    @OnClick({R.id.btn_back, R.id.btn_search, R.id.create, R.id.info_popclick, R.id.my_supply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                Intent intent1 = new Intent(this, SerachActivity.class);
                intent1.putExtra("type", "sypply");
                startActivity(intent1);
                break;
            case R.id.info_popclick:

                // On API level 24 exactly, the pop-up is placed by screen coordinates: x 0 and y
                // equal to the layout's top on screen plus its height, just under the layout.
                // Other levels anchor it with showAsDropDown.
                if (Build.VERSION.SDK_INT == 24) {
                    int[] loc = new int[2];
                    infoPopclickLayout.getLocationOnScreen(loc);
                    pop.showAtLocation(infoPopclickLayout, Gravity.NO_GRAVITY,
                            0, loc[1] + infoPopclickLayout.getHeight());
                } else {
                    pop.showAsDropDown(infoPopclickLayout);
                }
                pop.getContentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));

                break;
            case R.id.my_supply:
                // A stored login state of 1, which is also the default when nothing is saved,
                // sends the user to the login screen instead of querying the server.
                if ((int) SPUtils.get(getApplicationContext(), MyContains.LOGIN_STATE, 1) == 1 && view.getId() != R.id.me_setting_con) {
                    Intent intent = new Intent(getApplicationContext(), LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                } else {
                    // Attaches the current token before the company-users request is built.
                    InterceptorUtil.setToken(SupplyChainActivity.this);
                    RetrofitFactory.getInstance()
                            .API()
                            .getCompanyUsers(SPUtils.get(SupplyChainActivity.this, MyContains.COMPANY_ID, ""))
                            .compose(this.<BaseEntity<List<ContractBean.DataBean>>>setThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<List<ContractBean.DataBean>>(this) {
                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) {
                                    Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onSuccess(BaseEntity<List<ContractBean.DataBean>> resp) {
                                    // USER_ID must be stored as a decimal integer string for
                                    // parseInt. The loop takes the role of the member whose id
                                    // matches the current user, and sets companyIsAuth if any
                                    // member's role is "SuperAdmin".
                                    if (resp.getData().size() > 0) {
                                        int userId = Integer.parseInt((String) SPUtils.get(SupplyChainActivity.this, MyContains.USER_ID, ""));
                                        for (ContractBean.DataBean contract : resp.getData()) {
                                            if (userId == contract.getUserId()) {
                                                companyManager = contract.getCompanyManager();
                                            }
                                            if (contract.getCompanyManager().equals("SuperAdmin")) {
                                                companyIsAuth = true;
                                            }
                                        }
                                        // Routing: in a company with a SuperAdmin, a user role
                                        // other than empty, "Default" or "Refuse" opens
                                        // MySupplyChainActivity, "Default" opens the user
                                        // certification status screen, and anything else shows the
                                        // dialog with type 1. Without a SuperAdmin, "Default"
                                        // opens the company certification status screen and
                                        // anything else shows the dialog with type 0.
                                        if (companyIsAuth) {
                                            if (!TextUtils.isEmpty(companyManager) && !"Default".equals(companyManager) && !"Refuse".equals(companyManager)) {
                                                Intent intent = new Intent(getApplication(), MySupplyChainActivity.class);
                                                startActivity(intent);
                                            } else if ("Default".equals(companyManager)) {
                                                Intent intent = new Intent(getApplication(), CertificationUserKoActivity.class);
                                                startActivity(intent);
                                            } else {
                                                showAuthUser(1);
                                            }
                                        } else {
                                            if ("Default".equals(companyManager)) {
                                                Intent intent = new Intent(getApplication(), CertificationKoActivity.class);
                                                startActivity(intent);
                                            } else {
                                                showAuthUser(0);
                                            }
                                        }
                                    } else {
                                        // An empty member list means no company record, so the
                                        // dialog takes the company-certification path.
                                        showAuthUser(0);
                                    }
                                }
                            });
                }
                break;
            case R.id.create:
                // Same login gate and role check as the my-supply branch; only the screen reached
                // by a fully approved user differs (CreateSupplyActivity).
                if ((int) SPUtils.get(getApplicationContext(), MyContains.LOGIN_STATE, 1) == 1 && view.getId() != R.id.me_setting_con) {
                    Intent intent = new Intent(getApplicationContext(), LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                } else {
                    InterceptorUtil.setToken(SupplyChainActivity.this);
                    RetrofitFactory.getInstance()
                            .API()
                            .getCompanyUsers(SPUtils.get(SupplyChainActivity.this, MyContains.COMPANY_ID, ""))
                            .compose(this.<BaseEntity<List<ContractBean.DataBean>>>setThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<List<ContractBean.DataBean>>(this) {
                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) {
                                    Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onSuccess(BaseEntity<List<ContractBean.DataBean>> resp) {
                                    // companyManager and companyIsAuth are fields and are not
                                    // cleared before this loop, so values found on an earlier
                                    // click stay in effect when no member matches on a later one.
                                    if (resp.getData().size() > 0) {
                                        int userId = Integer.parseInt((String) SPUtils.get(SupplyChainActivity.this, MyContains.USER_ID, ""));
                                        for (ContractBean.DataBean contract : resp.getData()) {
                                            if (userId == contract.getUserId()) {
                                                companyManager = contract.getCompanyManager();
                                            }
                                            if (contract.getCompanyManager().equals("SuperAdmin")) {
                                                companyIsAuth = true;
                                            }
                                        }
                                        if (companyIsAuth) {
                                            if (!TextUtils.isEmpty(companyManager) && !"Default".equals(companyManager) && !"Refuse".equals(companyManager)) {
                                                Intent intent = new Intent(SupplyChainActivity.this, CreateSupplyActivity.class);
                                                startActivity(intent);
                                            } else if ("Default".equals(companyManager)) {
                                                Intent intent = new Intent(getApplication(), CertificationUserKoActivity.class);
                                                startActivity(intent);
                                            } else {
                                                showAuthUser(1);
                                            }
                                        } else {
                                            if ("Default".equals(companyManager)) {
                                                Intent intent = new Intent(getApplication(), CertificationKoActivity.class);
                                                startActivity(intent);
                                            } else {
                                                showAuthUser(0);
                                            }
                                        }
                                    } else {
                                        showAuthUser(0);
                                    }
                                }
                            });
                }

                break;

        }
    }

    /**
     * Set when the company-users response contains a "SuperAdmin" member; nothing in this class
     * sets it back to false.
     */
    private boolean companyIsAuth;

    /**
     * type 1 leads to user certification and type 0 to company certification, but only once the
     * profile is complete. Otherwise the dialog sends the user to CreateInFoActivity with UserAuth
     * 1.
     */
    private void showAuthUser(final int type) {
        // Reloads the profile fields so the check in the positive button uses current preference
        // values.
        getUserInfo();
        CustomDialog.Builder builder = new CustomDialog.Builder(SupplyChainActivity.this);
        builder.setTitle("创建供应信息");
        builder.setMessage("1，完善个人信息\n" + "2，完善企业认证");
        builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The profile counts as complete when the company name and job are non-empty and
                // the user name is not all digits. For example, company "A", job "B" and user name
                // "12345" still lead to the profile screen.
                if (companyName.length() > 0 && job.length() > 0 && !result) {
                    if (type == 1) {
                        Intent intent = new Intent(getApplicationContext(), CertificationUserActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplication(), CertificationActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), CreateInFoActivity.class);
                    intent.putExtra("UserAuth", 1);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        CustomDialog dialog = builder.create();
        // Adjusts the dialog's own view after create(): it hides the title icon, centres the
        // message and adds 35 px of padding above the title.
        View vies = builder.getVies();
        TextView tv_dialog_context = (TextView) vies.findViewById(R.id.tv_dialog_context);
        TextView tv_dialog_title = (TextView) vies.findViewById(R.id.tv_dialog_title);
        ImageView iv_dialog_title = (ImageView) vies.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setVisibility(View.GONE);
        tv_dialog_context.setGravity(Gravity.CENTER);
        tv_dialog_title.setPadding(0, 35, 0, 0);
        dialog.show();
    }

    //RecycleView  的监听
    @Override
    public void onItemClick(View view, int position) {
        // Scrolls one item past the tapped tab so the next tab comes into view. With 6 entries,
        // taps on 0 to 3 scroll to 1 to 4, and taps on 4 or 5 do not scroll.
        if (position < arr_list.size() - 2) {
            infoRecyclerview.smoothScrollToPosition(position + 1);
        }
        arr_adapter.setPositionisTagChoose(position);
        arr_adapter.notifyDataSetChanged();
        // The null check guards the grid adapter, which is created in initPop.
        if (arr_adapter1 != null) {
            arr_adapter1.setPositionisTagChoose(position);
            arr_adapter1.notifyDataSetChanged();
        }
        // Moving the pager also fires onPageSelected, which repeats the tab update and the scroll.
        viewpager.setCurrentItem(position);
        positionisTagChoose = position;
    }

    //RecyclerView 改变滑动的位置
    private void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // When the row has no children, both positions are -1 (RecyclerView.NO_POSITION), so any n
        // of 0 or more takes the last branch.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // An n at or before firstItem, or after lastItem, is reached with scrollToPosition. An n
        // in between is scrolled by the left edge of its child, found at child index n - firstItem. With
        // firstItem 2 and n 5, the child at index 3 is used.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);

        } else if (n <= lastItem) {
            int left = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.scrollBy(left, 0);

        } else {
            mRecyclerView.scrollToPosition(n);

        }
    }

    /**
     * Index of the selected industry, shared by the tab row, the grid and the pager. Each
     * selection path writes it, and a reload restores it.
     */
    private int positionisTagChoose = 0;

    /**
     * Keeps the tab row and the grid in step with swipes; the two scroll-state callbacks are left
     * empty.
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {


        public void onPageSelected(int position) {
            // Scrolls smoothly to the page's tab, then MoveToPosition shifts the row so that a
            // visible tab lines up with the left edge.
            infoRecyclerview.smoothScrollToPosition(position);
            arr_adapter.setPositionisTagChoose(position);
            arr_adapter.notifyDataSetChanged();
            positionisTagChoose = position;
            MoveToPosition(linearLayoutManager, infoRecyclerview, positionisTagChoose);
            // Only the grid's chosen index is updated here, with no notify; the grid shows the
            // change when it is next drawn, for example when the pop-up opens again.
            arr_adapter1.setPositionisTagChoose(positionisTagChoose);

        }

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }
    }

    /**
     * Serves the prebuilt fragments from the list it is given, not new ones on each request, so
     * the fragment for a position is the same object every time.
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<SupplyFragment> infroListFms;

        MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<SupplyFragment> infroListFms) {
            super(fm);
            this.infroListFms = infroListFms;
        }

        public int getCount() {
            return infroListFms.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call replaces the fragment's arguments. Page 0, the "all" entry, gets an empty
            // bundle with no industryid; every other page gets its industry id as a string.
            SupplyFragment supplyFragment = infroListFms.get(position);
            Bundle bundle = new Bundle();
            if (position != 0) {
                bundle.putString("industryid", String.valueOf(arr_list.get(position).getId()));
            }
            supplyFragment.setArguments(bundle);
            return supplyFragment;
        }

        /**
         * The body is empty and super is not called, so the adapter neither removes nor saves the
         * state of a fragment whose page leaves the offscreen range.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
