/*
 * Connects the views of AptitudeDetailActivity to its fields and sends clicks on the back, delete
 * and edit views to its onViewClicked method, then undoes all of this in unbind. The constructor
 * must run on the UI thread after the layout is in place, since each required lookup throws if its
 * id is missing. unbind may run only once per binding.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class AptitudeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields. It is nulled in unbind, which is how a
     * second unbind is detected.
     */
    private AptitudeDetailActivity target;

    /**
     * The clickable views are kept here so that unbind can detach their listeners.
     */
    private View view2131296417;
    private View view2131296527;
    private View view2131296528;

    @UiThread
    public AptitudeDetailActivity_ViewBinding(AptitudeDetailActivity target) {
        // The window's decor view is the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AptitudeDetailActivity_ViewBinding(final AptitudeDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296417 = view;
        // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself
        // on the main thread, so a rapid double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step. A wrong view type throws
        // IllegalStateException naming the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete' and method 'onViewClicked'");
        target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", Button.class);
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_edit, "field 'buttonEdit' and method 'onViewClicked'");
        target.buttonEdit = Utils.castView(view, R.id.button_edit, "field 'buttonEdit'", Button.class);
        view2131296528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AptitudeDetailActivity target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.title = null;
        target.recyclerView = null;
        target.buttonDelete = null;
        target.buttonEdit = null;
        target.linearBottom = null;
        target.textContent = null;

        // The listeners capture the activity, so they are removed from the held views as well as
        // clearing the activity's fields.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
    }
}
