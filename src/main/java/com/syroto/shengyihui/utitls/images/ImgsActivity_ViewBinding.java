/*
 * Connects ImgsActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view and casts it into the activity's field. For the four
 * clickable views it also keeps a reference and installs a debouncing listener that forwards to
 * onViewClicked. unbind() reverses this by clearing the target's fields and detaching each stored
 * listener. It may run only once, because the cleared target marks the binding as spent.
 * ImgsActivity calls it from onDestroy through the Unbinder returned by ButterKnife.bind.
 */
package com.syroto.shengyihui.utitls.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class ImgsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); its nullness is the only guard against a second unbind.
     */
    private ImgsActivity target;

    /**
     * Clickable views are kept separately so unbind() can remove their listeners after the
     * target's fields are nulled.
     */
    private View sendfilesView;
    private View ivBreakView;
    private View tvBreakView;
    private View folderView;

    @UiThread
    public ImgsActivity_ViewBinding(ImgsActivity target) {
        // Searches the whole window, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImgsActivity_ViewBinding(final ImgsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.sendfiles, "field 'sendfiles' and method 'onViewClicked'");
        target.sendfiles = Utils.castView(view, R.id.sendfiles, "field 'sendfiles'", TextView.class);
        sendfilesView = view;
        // Debouncing drops rapid repeat clicks, so a double tap on send or folder acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'onViewClicked'");
        target.ivBreak = Utils.castView(view, R.id.iv_break, "field 'ivBreak'", ImageView.class);
        ivBreakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_break, "field 'tvBreak' and method 'onViewClicked'");
        target.tvBreak = Utils.castView(view, R.id.tv_break, "field 'tvBreak'", TextView.class);
        tvBreakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views have no click handler, so only the typed lookup is needed.
        target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
        target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
        view = Utils.findRequiredView(source, R.id.folder, "field 'folder' and method 'onViewClicked'");
        target.folder = Utils.castView(view, R.id.folder, "field 'folder'", TextView.class);
        folderView = view;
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
        ImgsActivity target = this.target;
        // A second call fails fast instead of touching the already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendfiles = null;
        target.ivBreak = null;
        target.tvBreak = null;
        target.relativeLayout1 = null;
        target.gridView1 = null;
        target.folder = null;

        sendfilesView.setOnClickListener(null);
        sendfilesView = null;
        ivBreakView.setOnClickListener(null);
        ivBreakView = null;
        tvBreakView.setOnClickListener(null);
        tvBreakView = null;
        folderView.setOnClickListener(null);
        folderView = null;
    }
}
