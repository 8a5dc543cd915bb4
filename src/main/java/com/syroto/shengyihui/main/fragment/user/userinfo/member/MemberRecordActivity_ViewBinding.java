/*
 * ButterKnife binding for MemberRecordActivity that assigns its nine bound view fields from a root
 * view and routes clicks on back, save and linear_phone to onViewClicked. Every lookup is
 * required, so a missing id or a view of the wrong type throws during construction. The three
 * clickable views are also kept in fields of their own, so that unbind can remove their listeners
 * after it has nulled the activity's fields.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

public class MemberRecordActivity_ViewBinding implements Unbinder {
    private MemberRecordActivity target;

    /**
     * Held here rather than read back from the target, because unbind nulls the target's fields
     * before it removes the listeners.
     */
    private View backClickView;
    private View saveClickView;
    private View linearPhoneClickView;

    @UiThread
    public MemberRecordActivity_ViewBinding(MemberRecordActivity target) {
        // The window's decor view is used as the root, so any id in the activity's content layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberRecordActivity_ViewBinding(final MemberRecordActivity target, View source) {
        this.target = target;

        View view;
        // The same view serves as both the field and the click source; the message names the field
        // and the method so that a lookup failure points at both.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backClickView = view;
        // All three views use the same forwarding listener; onViewClicked tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.linear_phone, "field 'linearPhone' and method 'onViewClicked'");
        target.linearPhone = Utils.castView(view, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
        linearPhoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
        target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberRecordActivity target = this.target;
        // The target is cleared first, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.save = null;
        target.centreTitle = null;
        target.linearPhone = null;
        target.recyclerview = null;
        target.smartRefreshLayout = null;
        target.linearEmpty = null;
        target.textPhone = null;

        // The anonymous listeners hold the final target, so removing them drops the last
        // references this binding keeps to the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        linearPhoneClickView.setOnClickListener(null);
        linearPhoneClickView = null;
    }
}
