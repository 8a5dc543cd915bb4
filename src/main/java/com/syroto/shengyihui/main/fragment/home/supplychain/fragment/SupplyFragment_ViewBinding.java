/*
 * Connects SupplyFragment's five view fields to the views with the matching ids in the inflated
 * layout, and clears them again on unbind. unbind may run only once per binding.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupplyFragment_ViewBinding implements Unbinder {
    private SupplyFragment target;

    public SupplyFragment_ViewBinding(SupplyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with that id is missing or has a different type,
        // so the layout must contain all five.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SupplyFragment target = this.target;
        // Calling unbind a second time throws, because target has already been cleared by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.refresh = null;
        target.emptyIcon = null;
        target.emptyText = null;
        target.emptyView = null;
    }
}
