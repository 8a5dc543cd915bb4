/*
 * Binds CompanyCourseActivity's annotated view fields to views found under a root and sends taps
 * on back, manager, course_edit, allCheck and foot_tv_tips to its onViewClicked. The clickable
 * views are also kept in this object's own fields so unbind can detach their listeners. unbind
 * clears the activity's fields as well and may run only once. The single-argument constructor uses
 * the window's decor view as the root, so the activity's content view must already be set.
 */
package com.syroto.shengyihui.main.fragment.user.compancard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CompanyCourseActivity_ViewBinding implements Unbinder {
    private CompanyCourseActivity target;
    /**
     * Each of these fields holds one clickable view, so unbind can remove its listener.
     */
    private View view2131296417;
    private View view2131297815;
    private View view2131296778;
    private View view2131296362;
    private View view2131297178;

    @UiThread
    public CompanyCourseActivity_ViewBinding(CompanyCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyCourseActivity_ViewBinding(final CompanyCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source; the description string goes
        // into that error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296417 = view;
        // The debouncing listener ignores further taps until the main thread posts its re-enable,
        // so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // name and list have no click handler, so they are assigned directly and no view is kept
        // for them.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.manager, "field 'manager' and method 'onViewClicked'");
        target.manager = Utils.castView(view, R.id.manager, "field 'manager'", TextView.class);
        view2131297815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.course_edit, "field 'courseEdit' and method 'onViewClicked'");
        target.courseEdit = Utils.castView(view, R.id.course_edit, "field 'courseEdit'", TextView.class);
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.allCheck, "field 'allCheck' and method 'onViewClicked'");
        target.allCheck = Utils.castView(view, R.id.allCheck, "field 'allCheck'", CheckBox.class);
        view2131296362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.foot_tv_tips, "field 'footTvTips' and method 'onViewClicked'");
        target.footTvTips = Utils.castView(view, R.id.foot_tv_tips, "field 'footTvTips'", TextView.class);
        view2131297178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyCourseActivity target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means any later call sees the bindings as cleared.
        this.target = null;

        target.back = null;
        target.name = null;
        target.manager = null;
        target.list = null;
        target.courseEdit = null;
        target.allCheck = null;
        target.footTvTips = null;
        target.layoutBottom = null;

        // Removing the listeners releases the anonymous classes, which still hold the activity
        // through the captured target.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131297815.setOnClickListener(null);
        view2131297815 = null;
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296362.setOnClickListener(null);
        view2131296362 = null;
        view2131297178.setOnClickListener(null);
        view2131297178 = null;
    }
}
