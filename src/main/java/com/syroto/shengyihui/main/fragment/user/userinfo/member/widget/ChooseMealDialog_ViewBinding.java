/*
 * Connects ChooseMealDialog to its views. The constructor looks up text_tips and the relative view
 * in the source view, assigns the tips field and attaches a debouncing click listener that calls
 * onViewClicked. unbind clears the field and the listener, and it can run only once.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class ChooseMealDialog_ViewBinding implements Unbinder {
    private ChooseMealDialog target;

    /**
     * The clicked view is held so that unbind can take its listener off later.
     */
    private View view2131298600;

    @UiThread
    public ChooseMealDialog_ViewBinding(ChooseMealDialog target) {
        // With no explicit source, the dialog window's decor view is searched for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseMealDialog_ViewBinding(final ChooseMealDialog target, View source) {
        this.target = target;

        View view;
        target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative, "method 'onViewClicked'");
        view2131298600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseMealDialog target = this.target;
        // Clearing target on the first call makes any second unbind throw instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTips = null;

        view2131298600.setOnClickListener(null);
        view2131298600 = null;
    }
}
