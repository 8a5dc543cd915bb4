/*
 * Wires CreateSupplyActivity to its layout by looking up each view by id, casting it and assigning
 * it to the activity's field. Eight of the views also get a click listener that forwards to the
 * activity's single onViewClicked method, which therefore must tell the clicks apart by the view
 * passed in. Each clickable view is kept in a private field, so unbind can null the activity's
 * fields, detach those listeners, and drop its own references. unbind may run only once.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

public class CreateSupplyActivity_ViewBinding implements Unbinder {
    private CreateSupplyActivity target;
    /**
     * These eight fields keep the clickable views after binding. The activity's own fields are
     * nulled first in unbind, so these are the only references left for removing the listeners.
     */
    private View backView;
    private View saveView;
    private View supplyButtonView;
    private View supplyImageTimeView;
    private View supplyImageAreaView;
    private View supplyImageIndustryView;
    private View createTextBottomView;
    private View supplyCancelView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this constructor runs.
     */
    public CreateSupplyActivity_ViewBinding(CreateSupplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateSupplyActivity_ViewBinding(CreateSupplyActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found without a type check first, then cast. The error text names
        // both the field and onViewClicked, so a missing id or wrong type points at either
        // binding.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The listener captures the constructor's target parameter rather than this.target, so it
        // would keep calling the activity after unbind unless it is removed there.
        // DebouncingOnClickListener drops a rapid second tap before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler use a typed lookup, which checks the type and casts in one
        // step.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.supplyAddview = Utils.findRequiredViewAsType(source, R.id.supply_addview, "field 'supplyAddview'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.supply_button, "field 'supplyButton' and method 'onViewClicked'");
        target.supplyButton = Utils.castView(view, R.id.supply_button, "field 'supplyButton'", Button.class);
        supplyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.supplyEditName = Utils.findRequiredViewAsType(source, R.id.supply_edit_name, "field 'supplyEditName'", EditText.class);
        target.supplyEditNum = Utils.findRequiredViewAsType(source, R.id.supply_edit_num, "field 'supplyEditNum'", EditText.class);
        target.supplyEditUnit = Utils.findRequiredViewAsType(source, R.id.supply_edit_unit, "field 'supplyEditUnit'", EditText.class);
        target.supplyTextTime = Utils.findRequiredViewAsType(source, R.id.supply_text_time, "field 'supplyTextTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.supply_image_time, "field 'supplyImageTime' and method 'onViewClicked'");
        target.supplyImageTime = Utils.castView(view, R.id.supply_image_time, "field 'supplyImageTime'", ImageView.class);
        supplyImageTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.supplyTextArea = Utils.findRequiredViewAsType(source, R.id.supply_text_area, "field 'supplyTextArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.supply_image_area, "field 'supplyImageArea' and method 'onViewClicked'");
        target.supplyImageArea = Utils.castView(view, R.id.supply_image_area, "field 'supplyImageArea'", ImageView.class);
        supplyImageAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.supplyTextIndustry = Utils.findRequiredViewAsType(source, R.id.supply_text_industry, "field 'supplyTextIndustry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.supply_image_industry, "field 'supplyImageIndustry' and method 'onViewClicked'");
        target.supplyImageIndustry = Utils.castView(view, R.id.supply_image_industry, "field 'supplyImageIndustry'", ImageView.class);
        supplyImageIndustryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.supplyEditAptitude = Utils.findRequiredViewAsType(source, R.id.supply_edit_aptitude, "field 'supplyEditAptitude'", EditText.class);
        target.createTextMore = Utils.findRequiredViewAsType(source, R.id.create_text_more, "field 'createTextMore'", TextView.class);
        target.supplyEditMore = Utils.findRequiredViewAsType(source, R.id.supply_edit_more, "field 'supplyEditMore'", EditText.class);
        // The grid and frame layout are project and library classes; a view with this id of any
        // other type makes the lookup throw.
        target.supplyGridview = Utils.findRequiredViewAsType(source, R.id.supply_gridview, "field 'supplyGridview'", NoScrollGridView.class);
        target.imageParent = Utils.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", LinearLayout.class);
        target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.create_text_bottom, "field 'createTextBottom' and method 'onViewClicked'");
        target.createTextBottom = Utils.castView(view, R.id.create_text_bottom, "field 'createTextBottom'", TextView.class);
        createTextBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.supply_cancel, "field 'supplyCancel' and method 'onViewClicked'");
        target.supplyCancel = Utils.castView(view, R.id.supply_cancel, "field 'supplyCancel'", Button.class);
        supplyCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a repeated call hits the
        // IllegalStateException above instead of re-running the cleanup.
        CreateSupplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, including those with click handlers, so the activity holds
        // no view references from this binding afterwards.
        target.back = null;
        target.title = null;
        target.save = null;
        target.supplyAddview = null;
        target.supplyButton = null;
        target.supplyEditName = null;
        target.supplyEditNum = null;
        target.supplyEditUnit = null;
        target.supplyTextTime = null;
        target.supplyImageTime = null;
        target.supplyTextArea = null;
        target.supplyImageArea = null;
        target.supplyTextIndustry = null;
        target.supplyImageIndustry = null;
        target.supplyEditAptitude = null;
        target.createTextMore = null;
        target.supplyEditMore = null;
        target.supplyGridview = null;
        target.imageParent = null;
        target.centreTitle = null;
        target.createTextBottom = null;
        target.supplyCancel = null;

        // Listeners are detached through the kept views, since the activity's fields are already
        // null, and each kept reference is then dropped. This breaks the link from the views back
        // to the activity held by the captured target.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        supplyButtonView.setOnClickListener(null);
        supplyButtonView = null;
        supplyImageTimeView.setOnClickListener(null);
        supplyImageTimeView = null;
        supplyImageAreaView.setOnClickListener(null);
        supplyImageAreaView = null;
        supplyImageIndustryView.setOnClickListener(null);
        supplyImageIndustryView = null;
        createTextBottomView.setOnClickListener(null);
        createTextBottomView = null;
        supplyCancelView.setOnClickListener(null);
        supplyCancelView = null;
    }
}
