/*
 * Turns the region tables held on GlobalApplication.app into a three-level picker and into name
 * lookups by id. jsonBean1 holds province beans with nested city and area lists that carry ids.
 * options11Items, options12Items and options13Items hold the names at the same indexes, and every
 * method relies on those positions matching. The picker callback reads names and ids at the chosen
 * indexes. The lookups find the index path through provinceIndex, then cityIndex, and return an
 * empty string when an id is missing.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.modles.JsonBean;

import java.util.List;

import pickerview.OptionsPickerView;

/**
 * 省市区：三级地址选择器，以及按ID取名字。数据是 GlobalApplication 启动时读入的地址表
 * （jsonBean1 为省列表，options11Items/12/13 为与之逐项对应的省、市、区名字）。
 */
public class AddressUtil {

    /**
     * Receives the chosen names together with their ids, all taken from the same three indexes.
     */
    public interface AddressSelectListener {
        void addressSelectListener(String province, String city, String area,
                                   Integer provinceId, Integer cityId, Integer areaId);
    }

    /**
     * 三级地址选择器，选中后回调名字和ID。调用方负责 show。
     */
    public static OptionsPickerView initAddressPickerView(Context context, final AddressSelectListener listener) {
        final GlobalApplication app = GlobalApplication.app;
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, android.view.View v) {
                // Names come from the option lists and ids from jsonBean1 at the same indexes. For
                // example, options1 2, option2 0 and options3 5 read the area id from
                // jsonBean1[2].cityList[0].area[5].
                String province = app.options11Items.get(options1);
                String city = app.options12Items.get(options1).get(option2);
                String area = app.options13Items.get(options1).get(option2).get(options3);
                JsonBean provinceBean = app.jsonBean1.get(options1);
                Integer provinceId = provinceBean.getProid();
                Integer cityId = provinceBean.getCityList().get(option2).getCityid();
                Integer areaId = provinceBean.getCityList().get(option2).getArea().get(options3).getCountyid();
                if (listener != null) {
                    listener.addressSelectListener(province, city, area, provinceId, cityId, areaId);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setTitleSize(18)
                .setContentTextSize(18)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .build();
        // Feeds the three name lists as linked levels, so the selected indexes line up with the
        // bean tree that the callback reads.
        pvOptions.setPicker(app.options11Items, app.options12Items, app.options13Items);
        return pvOptions;
    }

    /**
     * 按ID显示地址（"省\t市\t区"，与地址选择后显示的格式相同）；省找不到时不改动。
     */
    public static void setInitDataForEditView(TextView editView, Context context, int provinceId, int cityId, int areaId) {
        String province = getProvinceNameById(context, provinceId);
        // An unknown province leaves the view untouched, while an unknown city or area only leaves
        // an empty part between the tabs.
        if (province.isEmpty()) {
            return;
        }
        editView.setText(province + "\t" + getCityNameById(context, provinceId, cityId)
                + "\t" + getAreaName(context, provinceId, cityId, areaId));
    }

    public static String getProvinceNameById(Context context, int provinceId) {
        int p = provinceIndex(provinceId);
        return p < 0 ? "" : GlobalApplication.app.options11Items.get(p);
    }

    public static String getCityNameById(Context context, int provinceId, int cityId) {
        int p = provinceIndex(provinceId);
        int c = cityIndex(p, cityId);
        return c < 0 ? "" : GlobalApplication.app.options12Items.get(p).get(c);
    }

    public static String getAreaName(Context context, int provinceId, int cityId, int areaId) {
        int p = provinceIndex(provinceId);
        int c = cityIndex(p, cityId);
        // This also covers an unknown province, because cityIndex returns -1 when p is -1.
        if (c < 0) {
            return "";
        }
        List<?> areas = GlobalApplication.app.jsonBean1.get(p).getCityList().get(c).getArea();
        for (int i = 0; i < areas.size(); i++) {
            if (GlobalApplication.app.jsonBean1.get(p).getCityList().get(c).getArea().get(i).getCountyid() == areaId) {
                return GlobalApplication.app.options13Items.get(p).get(c).get(i);
            }
        }
        return "";
    }

    private static int provinceIndex(int provinceId) {
        GlobalApplication app = GlobalApplication.app;
        // Returns not-found before the region table is loaded, instead of throwing.
        if (app == null || app.jsonBean1 == null) {
            return -1;
        }
        for (int i = 0; i < app.jsonBean1.size(); i++) {
            if (app.jsonBean1.get(i).getProid() == provinceId) {
                return i;
            }
        }
        return -1;
    }

    private static int cityIndex(int provinceIndex, int cityId) {
        // Lets callers pass the -1 from provinceIndex straight through.
        if (provinceIndex < 0) {
            return -1;
        }
        List<?> cities = GlobalApplication.app.jsonBean1.get(provinceIndex).getCityList();
        for (int i = 0; i < cities.size(); i++) {
            if (GlobalApplication.app.jsonBean1.get(provinceIndex).getCityList().get(i).getCityid() == cityId) {
                return i;
            }
        }
        return -1;
    }
}
