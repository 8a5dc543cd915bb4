/*
 * Fills the four ButterKnife-annotated view fields of MoreSetMealFm from a given root view and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is
 * missing from the root or the view found has a different type.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class MoreSetMealFm_ViewBinding implements Unbinder {
    private MoreSetMealFm target;

    @UiThread
    public MoreSetMealFm_ViewBinding(MoreSetMealFm target, View source) {
        this.target = target;

        target.tvMeal = Utils.findRequiredViewAsType(source, R.id.tv_meal, "field 'tvMeal'", TextView.class);
        target.tvAdView = Utils.findRequiredViewAsType(source, R.id.tv_ad_view, "field 'tvAdView'", TextView.class);
        target.businessSetMeal = Utils.findRequiredViewAsType(source, R.id.business_set_meal, "field 'businessSetMeal'", LinearLayout.class);
        target.businessMealRecyclerview = Utils.findRequiredViewAsType(source, R.id.business_meal_recyclerview, "field 'businessMealRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreSetMealFm target = this.target;
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMeal = null;
        target.tvAdView = null;
        target.businessSetMeal = null;
        target.businessMealRecyclerview = null;
    }
}
