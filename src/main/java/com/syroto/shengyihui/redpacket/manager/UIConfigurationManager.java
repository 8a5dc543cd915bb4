/*
 * Static helpers that set up a vertical RecyclerView, a WebView, a date formatter and two option
 * pickers. The industry picker turns name and id beans into a name list plus a name-to-id map. It
 * takes the beans from ModelUtil's cached copy or, when that is null, from a network call whose
 * result is stored with DataKeeper before the picker is shown. The address picker reads three
 * nested option lists and the parallel jsonBean1 data from GlobalApplication.app, which must
 * already be filled when it is built and clicked.
 */
package com.syroto.shengyihui.redpacket.manager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.JsonBean;
import com.syroto.shengyihui.modles.MyBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.listener.SyhListener;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.util.ModelUtil;
import com.syroto.shengyihui.utitls.DataKeeper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pickerview.OptionsPickerView;

/**
 * 控件Util
 */
public class UIConfigurationManager {

    /**
     * 初始化竖直RecycleView
     *
     * @param context
     * @param recyclerView
     */
    public static void initVerticalRecycleView(Context context, RecyclerView recyclerView) {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL); //默认
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not alter the view's own size, so item
        // updates skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 初始化webview
     * @param mWebView
     */
    public static void initWebview(WebView mWebView){
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Each load goes to the network and ignores the HTTP cache, and the app cache is also
        // switched off below.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setDomStorageEnabled(true);
    }

    /**
     * 初始化行业选择Picker 需要用缓存数据
     * @param context
     */
    public static OptionsPickerView initIndustryPicker(Context context, SyhListener.IndustrySelectListener industrySelectListener) {
        // This stays null when nothing is cached. In that case the caller gets null, and the
        // picker is built and shown later from the network callback.
        OptionsPickerView pvOptions = null;
        if(ModelUtil.getIndustryDataModel(context) != null){
            pvOptions = procesData(context,ModelUtil.getIndustryDataModel(context),industrySelectListener);
        }else {
            //获取行业数据
            SyhApi.getDefaultService().getIndustryData().compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(context,"",true) {
                        @Override
                        public void onSuccess(List<GetIndustryBean.DataBean> s) {
                            // Stores the fetched list under "IndustryListModel" and then shows the
                            // picker here, because the method has already returned null to its
                            // caller.
                            DataKeeper.put(context,"IndustryListModel",s);
                            procesData(context,s,industrySelectListener).show();
                        }

                        @Override
                        public void onErrors(int code) {
                            super.onErrors(code);
                        }
                    });
        }
        return pvOptions;
    }

    /**
     * 数据处理
     */
    private static OptionsPickerView procesData(Context context,List<GetIndustryBean.DataBean> s, SyhListener.IndustrySelectListener industrySelectListener) {
        final ArrayList<String> mIndustryData = new ArrayList<>();
        // Maps each name to its id. With duplicate names the later id wins, so both entries report
        // that same id.
        final Map<String,Integer> mIndustryIdData = new HashMap<>();
        for (GetIndustryBean.DataBean mDataBean : s){
            mIndustryData.add(mDataBean.getName());
            mIndustryIdData.put(mDataBean.getName(),mDataBean.getId());
        }
        // 行业选择
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v) -> {
            // Only the first column index is read. For example, names A and B with ids 5 and 7,
            // plus index 1, give the listener (B, 7).
            industrySelectListener.industrySelectListener(mIndustryData.get(options1),mIndustryIdData.get(mIndustryData.get(options1)));
        })
                .setTitleText("行业选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setTitleSize(18)
                .setContentTextSize(18)
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(mIndustryData);


        return pvOptions;
    }

    /**
     * 初始化地址Picker
     *
     * @param context
     */
    public static OptionsPickerView initAddressPicker(Context context, SyhListener.AddressSelectListener addressSelectListener) {
        OptionsPickerView pvOptions = null;
        // 地址选择
        pvOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v) -> {
            String province = GlobalApplication.app.options11Items.get(options1);
            String city = GlobalApplication.app.options12Items.get(options1).get(option2);
            String county = GlobalApplication.app.options13Items.get(options1).get(option2).get(options3);
            //获取选中的省市区id
            Integer provinceId= GlobalApplication.app.jsonBean1.get(options1).getId();
            // Items from getCityList and getArea are cast to JsonBean.CityBean and MyBean, so
            // those lists must hold exactly those types or a ClassCastException is thrown.
            Integer cityId= ((JsonBean.CityBean) GlobalApplication.app.jsonBean1.get(options1).getCityList().get(option2)).getId();
            Integer countyId= ((MyBean) ((JsonBean.CityBean) GlobalApplication.app.jsonBean1.get(options1).getCityList().get(option2)).getArea().get(options3)).getId();
            addressSelectListener.addressSelectListener(province,city,county,provinceId,cityId,countyId);
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setTitleSize(18)
                .setContentTextSize(18)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .build();
        // The three lists must be nested the same way: a province list, one city list per province
        // and one county list per city.
        pvOptions.setPicker(GlobalApplication.app.options11Items, GlobalApplication.app.options12Items, GlobalApplication.app.options13Items);

        return pvOptions;
    }

    /**
     * 格式化日期
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state, and
        // sharing one across threads can garble output. The result is a four-digit year, two-digit
        // month and two-digit day joined by hyphens, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
