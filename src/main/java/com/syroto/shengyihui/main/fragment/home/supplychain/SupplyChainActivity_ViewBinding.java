/*
 * Connects SupplyChainActivity to its layout by looking up each view by id under a root view and
 * storing it in the matching activity field. Clicks on five of those views go to the activity's
 * single onViewClicked(View) handler, which must tell them apart by the view it receives. unbind()
 * reverses both steps and may run only once per binding; a second call throws.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SupplyChainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(), so null here marks a binding that has
     * already been torn down.
     */
    private SupplyChainActivity target;

    /**
     * The five clickable views, kept so unbind() can remove their listeners after the activity's
     * own fields have been nulled.
     */
    private View view2131296446;
    private View view2131296454;
    private View view2131297558;
    private View view2131297169;
    private View view2131296676;

    /**
     * Uses the window's decor view as the search root, so every id must exist somewhere in the
     * activity's window; the content view has to be set before this runs.
     */
    public SupplyChainActivity_ViewBinding(SupplyChainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupplyChainActivity_ViewBinding(final SupplyChainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a layout change fails at bind time rather than leaving a null field.
        target.sousuo = Utils.findRequiredViewAsType(source, R.id.sousuo, "field 'sousuo'", ImageView.class);
        target.suosouedt = Utils.findRequiredViewAsType(source, R.id.suosouedt, "field 'suosouedt'", TextView.class);
        // Clickable views are found once as a plain View, cast for the field, and kept in a view
        // field so their listener can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view2131296446 = view;
        // DebouncingOnClickListener passes only the first of several rapid clicks to the handler;
        // the same pattern repeats for btn_search, my_supply, info_popclick and create.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", LinearLayout.class);
        view2131296454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_supply, "field 'btnNewSupply' and method 'onViewClicked'");
        target.btnNewSupply = Utils.castView(view, R.id.my_supply, "field 'btnNewSupply'", TextView.class);
        view2131297558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.info_popclick, "field 'infoPopclick' and method 'onViewClicked'");
        target.infoPopclick = Utils.castView(view, R.id.info_popclick, "field 'infoPopclick'", ImageView.class);
        view2131297169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.infoRecyclerview = Utils.findRequiredViewAsType(source, R.id.info_recyclerview, "field 'infoRecyclerview'", RecyclerView.class);
        target.infoPopclickLayout = Utils.findRequiredViewAsType(source, R.id.info_popclick_layout, "field 'infoPopclickLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onViewClicked'");
        target.create = Utils.castView(view, R.id.create, "field 'create'", AutoRelativeLayout.class);
        view2131296676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.supplyLinear = Utils.findRequiredViewAsType(source, R.id.supply_linear, "field 'supplyLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SupplyChainActivity target = this.target;
        // Guards against a second unbind, because target is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.sousuo = null;
        target.suosouedt = null;
        target.btnBack = null;
        target.btnSearch = null;
        target.btnNewSupply = null;
        target.viewpager = null;
        target.infoPopclick = null;
        target.infoRecyclerview = null;
        target.infoPopclickLayout = null;
        target.create = null;
        target.supplyLinear = null;

        // Removing the listeners drops the views' references back to the activity through the
        // captured target.
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
        view2131297558.setOnClickListener(null);
        view2131297558 = null;
        view2131297169.setOnClickListener(null);
        view2131297169 = null;
        view2131296676.setOnClickListener(null);
        view2131296676 = null;
    }
}
