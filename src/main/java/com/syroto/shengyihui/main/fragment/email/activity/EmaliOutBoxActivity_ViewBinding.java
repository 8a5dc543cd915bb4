/*
 * Binds EmaliOutBoxActivity's title, pager and tab list, and routes clicks on four views to
 * onViewClicked(View): title, back, search and change. The title is both a field and a click
 * source, so it is found once, cast to TextView and given a listener. All lookups are required and
 * throw if a view is absent or has the wrong type. unbind() works once: it nulls target first,
 * then clears the fields and detaches every listener.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class EmaliOutBoxActivity_ViewBinding implements Unbinder {
    private EmaliOutBoxActivity target;

    /**
     * Each stored view below exists only so unbind() can remove its click listener.
     */
    private View view2131296417;

    private View view2131298730;

    private View view2131296612;

    private View view2131299078;

    @UiThread
    public EmaliOutBoxActivity_ViewBinding(EmaliOutBoxActivity target) {
        // Searches the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmaliOutBoxActivity_ViewBinding(final EmaliOutBoxActivity target, View source) {
        this.target = target;

        View view;
        // Plain lookup first, because the same view is needed both as the title field and as a
        // click source.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        // castView checks the type and throws if the title is not a TextView.
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        view2131299078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Title taps reach the same handler as the change view, which flips the box.
                target.onViewClicked(p0);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.infoRecyclerview = Utils.findRequiredViewAsType(source, R.id.info_recyclerview, "field 'infoRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
        view2131298730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Change view, which is bound only for clicks and has no field.
        view = Utils.findRequiredView(source, R.id.change, "method 'onViewClicked'");
        view2131296612 = view;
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
        EmaliOutBoxActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.viewpager = null;
        target.infoRecyclerview = null;

        // Removing all four listeners drops the anonymous classes' references to the activity.
        view2131299078.setOnClickListener(null);
        view2131299078 = null;
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131298730.setOnClickListener(null);
        view2131298730 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
    }
}
