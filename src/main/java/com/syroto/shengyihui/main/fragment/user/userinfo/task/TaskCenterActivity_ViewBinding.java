/*
 * Connects TaskCenterActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each TextView by id and assigns it to the matching field. It then attaches
 * a listener to five clickable views, and each listener forwards the tapped view to onViewClicked.
 * unbind reverses all of this once.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private TaskCenterActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131296417;
    private View view2131298676;
    private View view2131298673;
    private View view2131298663;
    private View view2131298662;

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws an exception naming the field if the id is
        // missing or the view has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.textWszlGo = Utils.findRequiredViewAsType(source, R.id.text_wszl_go, "field 'textWszlGo'", TextView.class);
        target.textQyrzGo = Utils.findRequiredViewAsType(source, R.id.text_qyrz_go, "field 'textQyrzGo'", TextView.class);
        target.textClzkGo = Utils.findRequiredViewAsType(source, R.id.text_clzk_go, "field 'textClzkGo'", TextView.class);
        target.textClykGo = Utils.findRequiredViewAsType(source, R.id.text_clyk_go, "field 'textClykGo'", TextView.class);
        target.textWszlCoin = Utils.findRequiredViewAsType(source, R.id.text_wszl_coin, "field 'textWszlCoin'", TextView.class);
        target.textQyrzCoin = Utils.findRequiredViewAsType(source, R.id.text_qyrz_coin, "field 'textQyrzCoin'", TextView.class);
        target.textClzkCoin = Utils.findRequiredViewAsType(source, R.id.text_clzk_coin, "field 'textClzkCoin'", TextView.class);
        target.textClykCoin = Utils.findRequiredViewAsType(source, R.id.text_clyk_coin, "field 'textClykCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296417 = view;
        // ButterKnife's debouncing listener filters rapid repeat taps. All five listeners call the
        // same method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wszl_go, "method 'onViewClicked'");
        view2131298676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qyrz_go, "method 'onViewClicked'");
        view2131298673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clzk_go, "method 'onViewClicked'");
        view2131298663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clyk_go, "method 'onViewClicked'");
        view2131298662 = view;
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
        TaskCenterActivity target = this.target;
        // Calling unbind twice throws here, before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind.
        target.title = null;
        target.textWszlGo = null;
        target.textQyrzGo = null;
        target.textClzkGo = null;
        target.textClykGo = null;
        target.textWszlCoin = null;
        target.textQyrzCoin = null;
        target.textClzkCoin = null;
        target.textClykCoin = null;

        // Removing each listener drops the views' references to the activity through the
        // forwarding listeners.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131298676.setOnClickListener(null);
        view2131298676 = null;
        view2131298673.setOnClickListener(null);
        view2131298673 = null;
        view2131298663.setOnClickListener(null);
        view2131298663 = null;
        view2131298662.setOnClickListener(null);
        view2131298662 = null;
    }
}
