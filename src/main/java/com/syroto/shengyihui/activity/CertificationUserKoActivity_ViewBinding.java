/*
 * Attaches CertificationUserKoActivity's annotated fields and click method to views. The
 * constructor finds the content, re_send and help_bt views under the root view and casts them into
 * the target's fields. The two buttons get listeners that forward to onViewClicked. unbind
 * reverses all of this, and may be called only once.
 */
package com.syroto.shengyihui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class CertificationUserKoActivity_ViewBinding implements Unbinder {
    private CertificationUserKoActivity target;

    private View view2131298563;
    private View view2131297294;

    @UiThread
    public CertificationUserKoActivity_ViewBinding(CertificationUserKoActivity target) {
        // With no root given, the window's decor view is used, so lookups cover the whole
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificationUserKoActivity_ViewBinding(final CertificationUserKoActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an exception naming the field if the id is absent or of
        // the wrong type.
        target.content = (TextView) Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_send, "field 'reSend' and method 'onViewClicked'");
        target.reSend = (TextView) Utils.castView(view, R.id.re_send, "field 'reSend'", TextView.class);
        // The view is kept so unbind can remove its listener later.
        view2131298563 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_bt, "field 'helpBt' and method 'onViewClicked'");
        target.helpBt = (TextView) Utils.castView(view, R.id.help_bt, "field 'helpBt'", TextView.class);
        view2131297294 = view;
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
        CertificationUserKoActivity target = this.target;
        // Clearing target first lets a second unbind call be detected and rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.reSend = null;
        target.helpBt = null;

        // The listeners are removed and the view references dropped so the binding no longer holds
        // the screen's views.
        view2131298563.setOnClickListener(null);
        view2131298563 = null;
        view2131297294.setOnClickListener(null);
        view2131297294 = null;
    }
}
