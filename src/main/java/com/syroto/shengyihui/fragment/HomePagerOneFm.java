/*
 * Shows the home tab's list of orders under a banner carousel, filtered by order type, location,
 * industry and keyword. Every request goes through GlobalApplication.app.initdata or initdatas
 * with this fragment as the callback and an integer tag. resolve switches on that tag: 0, 1 and -1
 * go to resolvedataone for a full list with banners, -2 appends the next page, and 2 loads the
 * industry list. Three popups set the filter fields (ordertype, provinceid, cityid, araeId,
 * industryid), and choosedata, pull refresh or paging then send them through the shared maphome.
 * Paging relies on minorderid and odatasize from the last response, and syncTag holds back a
 * second list request until the first one answers or fails.
 */
package com.syroto.shengyihui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.HomeOneClickVpFmActivity;
import com.syroto.shengyihui.activity.MyOrderDetailActivity;
import com.syroto.shengyihui.adapter.HomePagerFmOneAdapter;
import com.syroto.shengyihui.adapter.HomePopGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.MainBean;
import com.syroto.shengyihui.modles.TagBean;
import com.syroto.shengyihui.modles.UpHomedata;
import com.syroto.shengyihui.test.LevelListViewAdapter;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.MyViewPager;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rd.PageIndicatorView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the list callbacks itself: ResolveData receives responses and errors, the two
 * PullToRefresh listeners drive refresh and paging, and a single onClick serves the header buttons
 * and every popup button.
 */
public class HomePagerOneFm extends Fragment implements ResolveData,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener,View.OnClickListener {
    private View tv_supply_demand,layout_homeone_head;
    /**
     * Backing list of HomePagerFmOneAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps reading the same object.
     */
    private List<MainBean.DataBean.OrderListBean> orderList=new ArrayList<>();
    /**
     * Banner list given to the first AdvAdapter. Later, resolvedataone gives each new AdvAdapter
     * the response's own list and copies that data in here.
     */
    private List<MainBean.DataBean.BannerBean> bannerList=new ArrayList<>();

    private HomePagerFmOneAdapter adapter;
    private AdvAdapter vpAdapter;

    private PullToRefreshListView home_fm_one_lv;
    private ImageView sousuo;
    EditText suosouedt;

    private View tv_adds,tv_industry,click_title_layout;
    PopupWindow  pop;
    /**
     * One map reused by every filter, refresh, paging and search request. A key written by an
     * earlier call, such as keyword after a search, stays in it until a later call overwrites it.
     */
    HashMap<String,String> maphome =new HashMap<>();

    //地址选择参数
    int provinceid=0;
    /**
     * Area id picked from the level-3 location column; it is sent under the key areacode.
     */
    int araeId =0;
    int cityid=0;
    int industryid=0;
    MyViewPager pager;
    /**
     * Order type sent with filter, refresh and paging requests; the supply/demand popup sets it to
     * "1" or "2".
     */
    String ordertype="1";
    /**
     * Paging cursor returned by the server and sent back as minorderid to fetch the next page.
     * Refresh, filter and search send an empty string instead, so they start from the top.
     */
    String minorderid="";

    //地址选择
    ArrayList<TagBean> continentValues=new ArrayList<>();
    /**
     * Rows of the three location columns. dofor refills these lists in place, so adapters built
     * over them stay in step.
     */
    ArrayList<TagBean> countryValues=new ArrayList<>();
    ArrayList<TagBean> provinceValues=new ArrayList<>();

    /**
     * initPop replaces each of these adapters with a new one over the same list before the popup
     * is shown.
     */
    LevelListViewAdapter continentAdapter=new LevelListViewAdapter(getContext(),continentValues);
    LevelListViewAdapter countryAdapter=new LevelListViewAdapter(getContext(),countryValues);
    LevelListViewAdapter provinceAdapter=new LevelListViewAdapter(getContext(),provinceValues);

    HomePopGridAdapter arr_adapter;
    /**
     * Industry rows for the popup grid, including an added first entry with id 0.
     */
    ArrayList<GetIndustryBean.DataBean> arr_list=new ArrayList<>();

    //防止重复滑动
    boolean syncTag=true;
    /**
     * Number of orders in the most recent response; paging only continues while it is at least 10.
     */
    int  odatasize =0;

    PageIndicatorView indicatorView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        // The list comes from R.layout.history_list; the banner pager and its indicator live in a
        // separate header view that is added to the list.
        View getView=inflater.inflate(R.layout.history_list,group,false);

        click_title_layout=getView.findViewById(R.id.click_title_layout);
        tv_industry=getView.findViewById(R.id.tv_industry);
        sousuo=(ImageView)getView.findViewById(R.id.sousuo);
        suosouedt=(EditText)getView.findViewById(R.id.suosouedt);
        tv_adds=getView.findViewById(R.id.tv_adds);
        tv_supply_demand=getView.findViewById(R.id.tv_supply_demand);//gong ying xu qiu

        layout_homeone_head=getView.findViewById(R.id.layout_homeone_head);
        layout_homeone_head.setVisibility(View.VISIBLE);
        home_fm_one_lv=(PullToRefreshListView)getView.findViewById(R.id.history_list);
        View inflate= LayoutInflater.from(getActivity()).inflate(R.layout.home_pager_onefm_head,null);
        pager=(MyViewPager)inflate.findViewById(R.id.home_fm_viewPager);
        indicatorView=(PageIndicatorView)inflate.findViewById(R.id.pageindicatorview);
        vpAdapter =new AdvAdapter(bannerList);
        // The indicator is bound to the pager here, and AdvAdapter.getCount keeps its dot count
        // equal to the banner count.
        indicatorView.setViewPager(pager);
        pager.setAdapter(vpAdapter);

        // Added as a list header, so the carousel scrolls with the orders and takes position 0 of
        // the inner ListView.
        home_fm_one_lv.getRefreshableView().addHeaderView(inflate);

        adapter=new HomePagerFmOneAdapter(orderList,getActivity());
        home_fm_one_lv.setAdapter(adapter);

        home_fm_one_lv.setOnLastItemVisibleListener(this);
        home_fm_one_lv.setOnRefreshListener(this);
        // With the arguments false then true, image loading keeps going during touch scrolling and
        // pauses during a fling.
        home_fm_one_lv.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader,false,true));

        // The data requests are sent before the click listeners are set, and both steps run each
        // time the view is created.
        initdata();
        initeven();
        return getView;
    }

    private void initeven() {
        tv_industry.setOnClickListener(this);
        tv_adds.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        tv_supply_demand.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("home"); //统计页面
        // The app-wide homeLoadedRefresh flag asks for a reload on the next resume. It is cleared
        // after the reload is requested, so later resumes do not repeat it.
        if (GlobalApplication.homeLoadedRefresh){
            initdata();
            GlobalApplication.homeLoadedRefresh=false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("home");
    }

    /**
     * Initial load: sends two requests, the order list with banners under tag 0 and the industry
     * list under tag 2.
     */
    private void initdata() {
        HashMap<String, String> homemap = new HashMap<>();
        homemap.put("userid", (String) SPUtils.get(getContext(),MyContains.USER_ID,""));
        // Always asks for ordertype 1 here, whatever the ordertype field holds, and sends no
        // location, industry or paging keys.
        homemap.put("ordertype","1");//获取需求信息
        GlobalApplication.app.initdata(homemap,"https://api.example/index/main",getContext(),this,0);

        // No parameters are passed for the industry list.
        GlobalApplication.app.initdata(null, "https://api.example/system/getIndustry", getContext(), this, 2);
    }

    @Override
    public void resolve(String content, int type) {
        // Tags 0, 1 and -1 all go to resolvedataone, which uses the tag to decide whether to clear
        // the list first; -2 is the next-page answer to reLastdata.
        switch (type) {
            case 2:
                resolveGetIIndustry(content);
                break;
            case 0:
                resolvedataone(content, type);
                break;
            case -1:
                resolvedataone(content, type);
                break;
            case 1:
                resolvedataone(content, type);
                break;
            //底部刷新
            case -2:
                // Next-page response: the new orders are appended, minorderid and odatasize move
                // on to this page, and syncTag is released so reLastdata can fire again.
                try {
                    UpHomedata homedata = new Gson().fromJson(content, UpHomedata.class);
                    if ("000000".equals(homedata.getCode())) {
                        if (type == -1) {
                            orderList.clear();
                        }

                        //为底部加载做准备
                        List<MainBean.DataBean.OrderListBean> orderList1 = homedata.getData().getOrderList();
                        syncTag=true;
                        minorderid = homedata.getData().getMinorderid();
                        // For example, a page of 10 keeps paging open, while a page of 4 sets
                        // odatasize to 4, and the next time the bottom is reached the end-of-data
                        // toast shows instead of a request.
                        odatasize = orderList1.size();
                        orderList.addAll(orderList1);
                        adapter.notifyDataSetChanged();
                        home_fm_one_lv.onRefreshComplete();
                    } else {
                        syncTag=true;
                        home_fm_one_lv.onRefreshComplete();
                        Toast.makeText(getContext(), homedata.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Log.i("jods",e.toString());
                }
                break;
        }
    }

    /**
     * Stores the industry list twice: the server list as returned goes into
     * GlobalApplication.app.arrdataList, and a copy with an extra first entry goes into arr_list
     * for the popup grid.
     */
    private void resolveGetIIndustry(String content) {
        try{
            GetIndustryBean getIndustryBean = new Gson().fromJson(content, GetIndustryBean.class);

            if ("000000".equals(getIndustryBean.getCode())) {
                GlobalApplication.app.arrdataList.clear();
                GlobalApplication.app.arrdataList.addAll(getIndustryBean.getData());

                // Inserted after the global copy is filled, so only arr_list gets this entry. It
                // carries id 0, the same value industryid starts at, so grid position 0 maps to
                // that id.
                GetIndustryBean.DataBean dataBean = new GetIndustryBean.DataBean();
                dataBean.setName("全部");
                dataBean.setId(0);

                getIndustryBean.getData().add(0, dataBean);
                arr_list.clear();
                arr_list.addAll(getIndustryBean.getData());
                arr_adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), getIndustryBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.i("jods",e.toString());
        }
    }

    /**
     * Handles full-list responses. The banner pager gets a new AdvAdapter over the response's
     * banner list each time, and the orders are cleared or appended according to the tag.
     */
    private void resolvedataone(String content, int type) {
        try{
            MainBean mainBean = new Gson().fromJson(content, MainBean.class);
            if ("000000".equals(mainBean.getCode())) {
                List<MainBean.DataBean.BannerBean> bannerList = mainBean.getData().getBanner();
                List<MainBean.DataBean.OrderListBean> orderList_1 = mainBean.getData().getOrderList();


                minorderid = mainBean.getData().getMinorderid();
                // odatasize decides whether paging continues, and minorderid becomes the cursor
                // for the next page request.
                odatasize = orderList_1.size();
                // Types -1 and 0 clear the old orders; type 1 appends to what is already
                // shown.
                if (type == -1){
                    // Tag -1 comes from pull refresh, filters and search, so the refresh spinner
                    // is stopped and syncTag released here.
                    home_fm_one_lv.onRefreshComplete();
                    orderList.clear();
                    syncTag=true;
                }
                if (type == 0){
                    orderList.clear();
                }


                orderList.addAll(orderList_1);
                adapter.notifyDataSetChanged();
                if (vpAdapter !=null){
                    vpAdapter =null;
                }
                // Setting a new adapter makes the pager rebuild every page, so banners changed on
                // the server show up without touching the old adapter.
                vpAdapter =new AdvAdapter(bannerList);
                pager.setAdapter(vpAdapter);
                // The field copy is refilled after the pager is set; the new adapter reads the
                // response list, not this one.
                this.bannerList.clear();
                this.bannerList.addAll(bannerList);
            }else{
                // On a server error only tag -1 resets the pull state; the message from the
                // response is shown for every tag.
                if (type == -1){
                    syncTag=true;
                    home_fm_one_lv.onRefreshComplete();
                }
                Toast.makeText(getContext(), mainBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.i("jods",e.toString());
        }
    }

    @Override
    public void updata(int type) {//自定义解析错误返回方法
        // Releases syncTag and stops the refresh indicator whatever the tag, so refresh and paging
        // can be tried again.
        syncTag=true;
        home_fm_one_lv.onRefreshComplete();
    }

    @Override
    public void onLastItemVisible() {//底部刷新接口
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {//上拉刷新接口
        redfreshata();
    }

    //底部刷新
    private void reLastdata() {
        // Runs only when no list request is pending. A full page means 10 or more orders; a
        // shorter last page means there is nothing further to fetch.
        if (syncTag) {
            if (odatasize >= 10) {
                syncTag = false;
                // The current date and time, in abbreviated form, become the pull header's
                // last-updated label.
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                home_fm_one_lv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                maphome.put("userid", (String) SPUtils.get(getContext(),MyContains.USER_ID,""));
                maphome.put("ordertype", ordertype);
                maphome.put("areacode", "" + araeId);
                maphome.put("cityid", "" + cityid);
                maphome.put("provinceid", "" + provinceid);
                // The chosen industry id is kept when paging and refreshing.
                maphome.put("industryid", "" + industryid);
                // Cursor from the previous response, so the request asks for the orders that
                // follow it.
                maphome.put("minorderid", minorderid);
               // Tag -2 sends the answer to the append branch of resolve.
               GlobalApplication.app.initdata(maphome, "https://api.example/index/indexOrderList", getContext(), this, -2);
            } else {
                // The toast is created once, on the application context, and shown again on later
                // bottom reaches.
                if (result == null) {
                    result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }
    /**
     * Static, so every instance of this fragment shares the single end-of-data toast.
     */
    static Toast result;
    //上拉刷新
    private void redfreshata() {
        // Refresh from the top: it uses the same filters as paging, but with an empty cursor and
        // the current search text. It is sent through initdatas with tag -1, so resolvedataone
        // clears the list.
        if (syncTag) {
            syncTag = false;
            //上拉刷新时只需要重置分页参数minorderid即可
            maphome.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID,""));
            maphome.put("ordertype", ordertype);
            maphome.put("areacode", "" + araeId);
            maphome.put("cityid", "" + cityid);
            maphome.put("provinceid", "" + provinceid);
            maphome.put("industryid", "" + industryid);
            maphome.put("minorderid", "");
            maphome.put("keyword",suosouedt.getText().toString().trim());
            GlobalApplication.app.initdatas(maphome, "https://api.example/index/main", getContext(), this, -1);
        }
    }


    //搜索功能
    private void redfreshata1(String suosoustring) {
            // Sends empty strings for the location and industry keys, after onClick has already
            // reset the matching fields to 0, and uses tag -1 so the list is replaced.
            syncTag = false;
            maphome.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID,""));
            maphome.put("ordertype", ordertype);
            maphome.put("areacode", "" );
            maphome.put("cityid", "" );
            maphome.put("provinceid", "");
            maphome.put("industryid", "");
            maphome.put("minorderid", "");
            maphome.put("keyword",suosoustring);
            GlobalApplication.app.initdata(maphome, "https://api.example/index/main", getContext(), this, -1);
    }

    /**
     * Banner carousel adapter: one full-size ImageView per banner, and a click finds its banner
     * through the position stored in the view's tag.
     */
    public class AdvAdapter extends PagerAdapter implements View.OnClickListener {

        public AdvAdapter(List<MainBean.DataBean.BannerBean> bannerList){
            // Keeps the list passed in, not the fragment's bannerList field, which this inner
            // field shadows.
            this.bannerList=bannerList;
        }
        @Override
        public int getCount() {
            // Each time the pager asks for the count, the indicator's dot count is reset to the
            // banner count, so it follows whichever list this adapter holds.
            indicatorView.setCount(bannerList.size());
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
           ImageView imageView=new ImageView(getActivity().getApplicationContext());
            imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
            // A local placeholder image shows until the image loader fills in the banner from its
            // URL.
            imageView.setImageResource(R.mipmap.shouye_banner);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
           GlobalApplication.imageLoader.displayImage(bannerList.get(position).getImgurl(),imageView);

            ((ViewPager) container).addView(imageView, 0);
            imageView.setTag(position);
            imageView.setOnClickListener(this);
            return imageView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        List<MainBean.DataBean.BannerBean> bannerList;

        @Override
        public void onClick(View v) {
            int  position= (int) v.getTag();
            // The forward value picks the screen: "1" opens banner details by id and title, "2"
            // opens an order detail by forwardid and ordertype, and "3" opens the link URL with
            // its title. Any other value does nothing.
            switch (bannerList.get(position).getForward()){
                case "1"://详情
                    Intent intent=new Intent(getContext(), HomeOneClickVpFmActivity.class);
                    intent.putExtra("id",bannerList.get(position).getId());
                    intent.putExtra("title",bannerList.get(position).getTitle());
                        getContext().startActivity(intent);
                    break;
                case "2"://订单详情
                    Intent intent_1=new Intent(getContext(), MyOrderDetailActivity.class);
                    intent_1.putExtra("id",bannerList.get(position).getForwardid());
                    intent_1.putExtra("homeTag","homeTag");
                    intent_1.putExtra("userid","");
                    intent_1.putExtra("type",bannerList.get(position).getOrdertype());
                    getContext().startActivity(intent_1);
                    break;
                case "3"://内部链接
                    Intent intent_2=new Intent(getContext(), CompanyMicroEditActivity.class);
                    intent_2.putExtra("url",bannerList.get(position).getLinkurl());
                    intent_2.putExtra("title",bannerList.get(position).getTitle());
                    getContext().startActivity(intent_2);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Popup buttons only exist once their popup has been built, so each confirm and cancel
        // case relies on the matching init method having run first.
        switch (v.getId()){
            case R.id.tv_industry:
                // A new industry popup is built on every tap; the chosen row survives through
                // GlobalApplication.app.industrytag.
                pop0=initPop0();
                pop0.showAsDropDown(click_title_layout);
                pop0.getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                break;
            // Confirm buttons close their popup and then send, through choosedata, the choices
            // that the popup's row clicks already stored.
            case R.id.rb1_ok0:
                pop0.dismiss();
                choosedata();
                break;
            case R.id.rb1_cecl0:
                pop0.dismiss();
                break;
            case R.id.rb1_ok:
                pop.dismiss();
                choosedata();
                break;
            case R.id.sousuo://搜索功能
                // A blank keyword does nothing. Otherwise every location and industry choice,
                // including the popup marks kept in GlobalApplication, is reset to 0 before the
                // keyword search, so reopened popups start at their first rows.
                if (!TextUtils.isEmpty(suosouedt.getText().toString().trim())){
                    GlobalApplication.app.op1Tag=0;
                    GlobalApplication.app.op2Tag=0;
                    GlobalApplication.app.op3Tag=0;
                    GlobalApplication.app.industrytag=0;
                    provinceid=0;
                    cityid=0;
                    araeId =0;
                    industryid=0;
                    redfreshata1(suosouedt.getText().toString().trim());
                }
                break;
            case R.id.rb1_cecl:
                pop.dismiss();
                break;
            case R.id.tv_adds:
                pop=initPop();
                pop.showAsDropDown(click_title_layout);
                pop.getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                break;
            case R.id.tv_supply_demand:
                pop1=initPop1();
                pop1.showAsDropDown(click_title_layout);
                pop1.getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                break;
            // Picking a side sets ordertype and reloads at once; this popup has no separate
            // confirm button.
            case R.id.home_choose_caigou:
                pop1.dismiss();
                this.ordertype="1";
                choosedata();
                break;
            case R.id.home_choose_gongying:
                pop1.dismiss();
                this.ordertype="2";
                choosedata();
                break;
        }
    }

    /**
     * Sends the current filters with an empty cursor under tag -1, so the list is replaced and
     * paging restarts from the new first page. It does not set keyword, so any keyword left in
     * maphome is sent again.
     */
    public void choosedata(){
        maphome.put("userid", (String) SPUtils.get(getContext(),MyContains.USER_ID,""));
        maphome.put("ordertype", ordertype);
        maphome.put("areacode",""+araeId);
        maphome.put("cityid",""+cityid);
        maphome.put("provinceid",""+provinceid);
        maphome.put("industryid",""+industryid);
        maphome.put("minorderid","");
        GlobalApplication.app.initdata(maphome, "https://api.example/index/main", getContext(), this, -1);
    }
    PopupWindow pop0;
    PopupWindow pop1;
    /**
     * Popup for choosing the order type; a tap on its root layout, outside the two options,
     * dismisses it.
     */
    private PopupWindow initPop1() {
        final PopupWindow pop=new PopupWindow(getContext());
        View inflata= LayoutInflater.from(getContext()).inflate(R.layout.home_popwindow_layout1,null);
       inflata.findViewById(R.id.home_choose_caigou).setOnClickListener(this);
        inflata.findViewById(R.id.home_choose_gongying).setOnClickListener(this);
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT.
        pop.setWidth(-1);
        pop.setHeight(-2);
        // A background drawable together with focusable and outside-touchable settings lets a tap
        // outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(inflata);
        pop.setAnimationStyle(0);
        inflata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        return pop;
    }

    //行业
    private PopupWindow initPop0() {
        // Industry popup built over arr_list. Each time it makes a new HomePopGridAdapter and
        // stores it in arr_adapter, which resolveGetIIndustry also notifies.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.home_popwindow_layout0, null);
        final PopupWindow pop=new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        GridView home_pop_grid=(GridView)layout.findViewById(R.id.home_pop_grid);
        arr_adapter =new HomePopGridAdapter(getContext(),arr_list);
        // Only the entry at industrytag is marked; before the industry response arrives the list
        // is empty and nothing is marked.
        for (int a=0;a<arr_list.size();a++){
            arr_list.get(a).setTagChoose(a==GlobalApplication.app.industrytag);
        }
        home_pop_grid.setAdapter(arr_adapter);
        home_pop_grid.setSelection(GlobalApplication.app.industrytag);
        home_pop_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the stored position and industryid change here; no request is sent until
                // the confirm button.
                GlobalApplication.app.industrytag=position;
                for (int a=0;a<arr_list.size();a++){
                    if (a ==position){
                        arr_list.get(position).setTagChoose(true);
                    }else {
                        arr_list.get(a).setTagChoose(false);
                    }
                }

                // For example, tapping position 0, the added first entry, sets industryid to 0.
                industryid=arr_list.get(position).getId();
                arr_adapter.notifyDataSetChanged();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        layout.findViewById(R.id.rb1_cecl0).setOnClickListener(this);
        layout.findViewById(R.id.rb1_ok0).setOnClickListener(this);

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(0);


        return pop;
    }


    //地址选择
    private PopupWindow initPop() {
      // Three-column location picker. Row text comes from GlobalApplication.app.options1Items,
      // options2Items and options3Items, ids come from jsonBean, and op1Tag, op2Tag and op3Tag
      // keep each column's chosen row across popups. The stored tags must index into these lists
      // when the popup opens.
      final PopupWindow pop=new PopupWindow(getContext());
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.home_popwindow_layout, null);
        ListView lv_continent=(ListView)layout.findViewById(R.id.lv_continent);
        ListView lv_country=(ListView)layout.findViewById(R.id.lv_country);
        ListView lv_province=(ListView)layout.findViewById(R.id.lv_province);
        layout.findViewById(R.id.rb1_cecl).setOnClickListener(this);
        layout.findViewById(R.id.rb1_ok).setOnClickListener(this);
        //判断国家标志,准备contry数据

        dofor(GlobalApplication.app.options2Items.get(GlobalApplication.app.op1Tag),countryValues);

        // Marks the stored level-2 row before the adapter is built over the list.
        countryValues.get(GlobalApplication.app.op2Tag).setTagBar(true);
        countryAdapter=new LevelListViewAdapter(getContext(),countryValues);
        lv_country.setAdapter(countryAdapter);
        // Scrolls the column so the stored row is visible.
        lv_country.setSelection(GlobalApplication.app.op2Tag);

        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A level-2 click puts the level-3 column back on its first row and takes the area
                // id from that first row.
                GlobalApplication.app.op2Tag=position;

                dochooseNotify(countryValues,position);
                countryAdapter.notifyDataSetChanged();
                //地址表
                dofor(GlobalApplication.app.options3Items.get(GlobalApplication.app.op1Tag).get(position),provinceValues);
                dochooseNotify(provinceValues,0);
                provinceAdapter.notifyDataSetChanged();

                // All three ids are read from jsonBean using op1Tag and the op2Tag just stored.
                cityid=GlobalApplication.app.jsonBean.get(GlobalApplication.app.op1Tag).getCityList().get(GlobalApplication.app.op2Tag).getId();
                araeId =GlobalApplication.app.jsonBean.get(GlobalApplication.app.op1Tag).getCityList().get(GlobalApplication.app.op2Tag).getArea().get(0).getId();
                provinceid=GlobalApplication.app.jsonBean.get(GlobalApplication.app.op1Tag).getId();
            }
        });

        // Level-3 rows for the stored level-1 and level-2 picks.
        dofor(GlobalApplication.app.options3Items.get(GlobalApplication.app.op1Tag).get(GlobalApplication.app.op2Tag),provinceValues);

        ArrayList<String> provinceS=new ArrayList<>();
        provinceValues.get(GlobalApplication.app.op3Tag).setTagBar(true);

            provinceAdapter=new LevelListViewAdapter(getContext(), provinceValues);
            lv_province.setAdapter(provinceAdapter);
            lv_province.setSelection(GlobalApplication.app.op3Tag);

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A level-3 click sets all three ids; the area id is the one at the clicked
                // position under the stored level-1 and level-2 picks.
                GlobalApplication.app.op3Tag=position;
                dochooseNotify(provinceValues,position);
                provinceAdapter.notifyDataSetChanged();
                cityid=GlobalApplication.app.jsonBean.get(GlobalApplication.app.op1Tag).getCityList().get(GlobalApplication.app.op2Tag).getId();
                araeId =GlobalApplication.app.jsonBean.get(GlobalApplication.app.op1Tag).getCityList().get(GlobalApplication.app.op2Tag).getArea().get(position).getId();
                provinceid=GlobalApplication.app.jsonBean.get(GlobalApplication.app.op1Tag).getId();
            }
        });

        // The level-1 column is filled last, from the flat options1Items list.
        dofor(GlobalApplication.app.options1Items,continentValues);
        continentValues.get(GlobalApplication.app.op1Tag).setTagBar(true);
        continentAdapter=new LevelListViewAdapter(getContext(),continentValues);
        lv_continent.setAdapter(continentAdapter);
        lv_continent.setSelection(GlobalApplication.app.op1Tag);

        lv_continent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing level 1 sends the other two columns back to their first rows.
                GlobalApplication.app.op1Tag =position;
                GlobalApplication.app.op2Tag =0;
                GlobalApplication.app.op3Tag =0;
                dochooseNotify(continentValues,position);
                continentAdapter.notifyDataSetChanged();

                //地址表
                dofor(GlobalApplication.app.options2Items.get(position),countryValues);
                dochooseNotify(countryValues,0);
                countryAdapter.notifyDataSetChanged();

                // If the first level-2 entry has no level-3 names, provinceValues is emptied.
                if (!GlobalApplication.app.options3Items.get(position).get(0).isEmpty()){
                    dofor(GlobalApplication.app.options3Items.get(position).get(0),provinceValues);
                } else {
                    provinceValues.clear();
                }
                dochooseNotify(provinceValues,0);
                provinceAdapter.notifyDataSetChanged();
                // Only the level-1 id is set here. cityid and araeId go back to 0, so a confirm
                // straight after this sends 0 for city and area.
                provinceid=GlobalApplication.app.jsonBean.get(GlobalApplication.app.op1Tag).getId();
                cityid=0;
                araeId =0;
            }
        });


        // A tap on the root layout outside the lists dismisses the popup without sending a
        // request; ids already changed by row clicks stay in the fields.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.setWidth(-1);
        pop.setHeight(-2);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(layout);
        pop.setAnimationStyle(0);


        return pop;
    }

    /**
     * Marks only the row at position, and an empty list returns at once. For example, size 3 and
     * position 1 gives false, true, false; a position past the end leaves every row unmarked.
     */
    private void dochooseNotify(ArrayList<TagBean> continentValues, int position) {
       if (continentValues.isEmpty()){
           return;
       }
        int size=continentValues.size();
        for (int a=0;a<size;a++){
            if (a ==position){
                continentValues.get(a).setTagBar(true);
            }else{
                continentValues.get(a).setTagBar(false);
            }
        }
    }

    /**
     * Rebuilds tagList in place with one unmarked TagBean per string, so any adapter holding
     * tagList sees the new rows after notifyDataSetChanged. An empty listdata leaves tagList
     * empty.
     */
    public void  dofor(ArrayList<String> listdata,ArrayList<TagBean> tagList){
        tagList.clear();
        ArrayList<TagBean> tager=new ArrayList<>();
        for (String key:listdata) {
            TagBean tagBean = new TagBean();
            tagBean.setText(key);
            tagBean.setTagBar(false);
            tager.add(tagBean);
        }
        tagList.addAll(tager);
    }
}
