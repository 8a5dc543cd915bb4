/*
 * ButterKnife binder for GroupAddDialog. It looks up each bound id under a root view, stores the
 * views in the dialog's fields, and sends clicks on the clear, cancel and confirm views to
 * onViewClicked. GroupAddDialog.onCreate reaches the two-argument constructor through
 * ButterKnife.bind(this, view). unbind reverses all of this and may run only once.
 */
package com.syroto.shengyihui.main.fragment.business.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.ClearEditText;

public class GroupAddDialog_ViewBinding implements Unbinder {
    private GroupAddDialog target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View groupAddClearView;
    private View groupAddCancelView;
    private View groupAddConfirmView;

    @UiThread
    public GroupAddDialog_ViewBinding(GroupAddDialog target) {
        // Uses the dialog window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAddDialog_ViewBinding(final GroupAddDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted field description if the id is absent from the
        // layout. Renaming an id therefore needs both the layout and the annotation changed.
        target.groupAddEdit = Utils.findRequiredViewAsType(source, R.id.group_add_edit, "field 'groupAddEdit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.group_add_clear, "field 'groupAddClear' and method 'onViewClicked'");
        target.groupAddClear = Utils.castView(view, R.id.group_add_clear, "field 'groupAddClear'", ImageView.class);
        groupAddClearView = view;
        // ButterKnife's debouncing listener blocks further clicks until a posted reset runs, so a
        // quick double tap dispatches once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupAddTips = Utils.findRequiredViewAsType(source, R.id.group_add_tips, "field 'groupAddTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_add_cancel, "field 'groupAddCancel' and method 'onViewClicked'");
        target.groupAddCancel = Utils.castView(view, R.id.group_add_cancel, "field 'groupAddCancel'", TextView.class);
        groupAddCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_add_confirm, "field 'groupAddConfirm' and method 'onViewClicked'");
        target.groupAddConfirm = Utils.castView(view, R.id.group_add_confirm, "field 'groupAddConfirm'", TextView.class);
        groupAddConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAddDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupAddEdit = null;
        target.groupAddClear = null;
        target.groupAddTips = null;
        target.groupAddCancel = null;
        target.groupAddConfirm = null;

        // Listeners are removed and references dropped, so this binder no longer holds the views
        // or the dialog.
        groupAddClearView.setOnClickListener(null);
        groupAddClearView = null;
        groupAddCancelView.setOnClickListener(null);
        groupAddCancelView = null;
        groupAddConfirmView.setOnClickListener(null);
        groupAddConfirmView = null;
    }
}
