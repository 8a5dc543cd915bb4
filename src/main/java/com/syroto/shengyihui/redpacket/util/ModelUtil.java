/*
 * Reads the cached industry list from DataKeeper and returns it only when it is a non-empty List.
 */
package com.syroto.shengyihui.redpacket.util;

import android.content.Context;

import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.utitls.DataKeeper;

import java.util.List;

public class ModelUtil {

    /**
     * 缓存的行业列表（DataKeeper "IndustryListModel"），没有时为null。
     */
    @SuppressWarnings("unchecked")
    public static List<GetIndustryBean.DataBean> getIndustryDataModel(Context context) {
        Object model = DataKeeper.get(context, "IndustryListModel");
        if (model instanceof List && !((List<?>) model).isEmpty()) {
            // The cast is unchecked: element types are not verified, so a list of other objects
            // fails only when an element is used as GetIndustryBean.DataBean.
            return (List<GetIndustryBean.DataBean>) model;
        }
        return null;
    }
}
