/*
 * Binds the search screen's edit box, pager and tab list to EmailSearchActivity fields, and routes
 * clicks on the back and search views to onViewClicked(View), which picks the branch by view id.
 * Every lookup is required and throws if a view is absent or has the wrong type. unbind() clears
 * target first, so calling it twice throws. It also detaches both listeners so the views no longer
 * reference the activity.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class EmailSearchActivity_ViewBinding implements Unbinder {
    private EmailSearchActivity target;

    /**
     * Back view, kept so unbind() can remove its listener.
     */
    private View view2131296417;

    /**
     * Search button, kept for the same reason.
     */
    private View view2131298730;

    @UiThread
    public EmailSearchActivity_ViewBinding(EmailSearchActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmailSearchActivity_ViewBinding(final EmailSearchActivity target, View source) {
        this.target = target;

        View view;
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.infoRecyclerview = Utils.findRequiredViewAsType(source, R.id.info_recyclerview, "field 'infoRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296417 = view;
        // Both listeners pass the clicked view on, and the activity tells back from search by its
        // id.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        EmailSearchActivity target = this.target;
        // Makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEdit = null;
        target.viewpager = null;
        target.infoRecyclerview = null;

        // Clearing the listeners releases the anonymous classes' references to the activity.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131298730.setOnClickListener(null);
        view2131298730 = null;
    }
}
