/*
 * Connects PerfectCompanyActivity's annotated fields to views in its layout and forwards clicks
 * from seven of them to onViewClicked. The constructors look up each required view. For each
 * clickable view, they keep the view in a field so unbind can later remove its listener. unbind
 * clears every bound field on the activity and each listener, and it can run only once; a second
 * call throws.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;

public class PerfectCompanyActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null here marks the bindings as already released.
     */
    private PerfectCompanyActivity target;

    /**
     * Each clickable view is remembered here so unbind can detach its listener; views that are
     * only bound, such as title, get no stored reference.
     */
    private View backClickView;
    private View saveClickView;
    private View textHintScaleClickView;
    private View ivScaleClickView;
    private View textHintOutputValueClickView;
    private View ivOutputValueClickView;
    private View publishClickView;

    @UiThread
    public PerfectCompanyActivity_ViewBinding(PerfectCompanyActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectCompanyActivity_ViewBinding(final PerfectCompanyActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found, cast to the field's type, stored, then given a
        // listener. The description string names the field and method in the error raised when a
        // required view is missing.
        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backClickView = view;
        // Each click listener forwards the clicked view to onViewClicked, which switches on its
        // id; the listener is ButterKnife's debouncing type.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are bound with a single typed lookup and need no stored
        // reference.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
        target.textScale = Utils.findRequiredViewAsType(source, R.id.text_scale, "field 'textScale'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_hint_scale, "field 'textHintScale' and method 'onViewClicked'");
        target.textHintScale = Utils.castView(view, R.id.text_hint_scale, "field 'textHintScale'", TextView.class);
        textHintScaleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scale, "field 'ivScale' and method 'onViewClicked'");
        target.ivScale = Utils.castView(view, R.id.iv_scale, "field 'ivScale'", ImageView.class);
        ivScaleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlScale = Utils.findRequiredViewAsType(source, R.id.rl_scale, "field 'rlScale'", RelativeLayout.class);
        target.textOutputValue = Utils.findRequiredViewAsType(source, R.id.text_output_value, "field 'textOutputValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_hint_output_value, "field 'textHintOutputValue' and method 'onViewClicked'");
        target.textHintOutputValue = Utils.castView(view, R.id.text_hint_output_value, "field 'textHintOutputValue'", TextView.class);
        textHintOutputValueClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_output_value, "field 'ivOutputValue' and method 'onViewClicked'");
        target.ivOutputValue = Utils.castView(view, R.id.iv_output_value, "field 'ivOutputValue'", ImageView.class);
        ivOutputValueClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlOutputValue = Utils.findRequiredViewAsType(source, R.id.rl_output_value, "field 'rlOutputValue'", RelativeLayout.class);
        target.recyclerviewCompanyType = Utils.findRequiredViewAsType(source, R.id.recyclerview_company_type, "field 'recyclerviewCompanyType'", RecyclerView.class);
        target.recyclerviewQualification = Utils.findRequiredViewAsType(source, R.id.recyclerview_qualification, "field 'recyclerviewQualification'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
        target.publish = Utils.castView(view, R.id.publish, "field 'publish'", TextView.class);
        publishClickView = view;
        // publish is the seventh and last clickable view wired; like save, it ends up in
        // supplyPerfectCompany.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and nulls target first, so a second call throws IllegalStateException instead of
        // touching cleared views.
        PerfectCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity holds no view references after unbinding.
        target.back = null;
        target.title = null;
        target.save = null;
        target.centreTitle = null;
        target.textScale = null;
        target.textHintScale = null;
        target.ivScale = null;
        target.rlScale = null;
        target.textOutputValue = null;
        target.textHintOutputValue = null;
        target.ivOutputValue = null;
        target.rlOutputValue = null;
        target.recyclerviewCompanyType = null;
        target.recyclerviewQualification = null;
        target.publish = null;

        // Removes each listener before dropping the reference, so the views no longer call back
        // into the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        textHintScaleClickView.setOnClickListener(null);
        textHintScaleClickView = null;
        ivScaleClickView.setOnClickListener(null);
        ivScaleClickView = null;
        textHintOutputValueClickView.setOnClickListener(null);
        textHintOutputValueClickView = null;
        ivOutputValueClickView.setOnClickListener(null);
        ivOutputValueClickView = null;
        publishClickView.setOnClickListener(null);
        publishClickView = null;
    }
}
