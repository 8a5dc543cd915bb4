/*
 * Connects GongYingFragment's annotated fields and click handler to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view, casts it into the
 * fragment's field, and for the two clickable views keeps a reference and installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind nulls the fields and removes
 * those listeners, and a second call throws IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.supply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class GongYingFragment_ViewBinding implements Unbinder {
    private GongYingFragment target;

    /**
     * The two clickable views are kept so that unbind can clear their listeners.
     */
    private View view2131298851;
    private View view2131297427;

    @UiThread
    public GongYingFragment_ViewBinding(final GongYingFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field and method when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onViewClicked'");
        target.sousuo = Utils.castView(view, R.id.sousuo, "field 'sousuo'", LinearLayout.class);
        view2131298851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_popclick, "field 'infoPopclick' and method 'onViewClicked'");
        target.infoPopclick = Utils.castView(view, R.id.info_popclick, "field 'infoPopclick'", ImageView.class);
        view2131297427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.infoRecyclerview = Utils.findRequiredViewAsType(source, R.id.info_recyclerview, "field 'infoRecyclerview'", RecyclerView.class);
        target.infoPopclickLayout = Utils.findRequiredViewAsType(source, R.id.info_popclick_layout, "field 'infoPopclickLayout'", RelativeLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GongYingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind is caught by the check above.
        this.target = null;

        target.sousuo = null;
        target.infoPopclick = null;
        target.infoRecyclerview = null;
        target.infoPopclickLayout = null;
        target.viewpager = null;

        view2131298851.setOnClickListener(null);
        view2131298851 = null;
        view2131297427.setOnClickListener(null);
        view2131297427 = null;
    }
}
