/*
 * Assigns SupplyFragment's five bound view fields from its inflated layout when constructed, and
 * sets them back to null in unbind. SupplyFragment creates this binding in onCreateView and calls
 * unbind in onDestroyView; its response handlers rely on refresh becoming null here to ignore
 * responses that arrive late.
 */
package com.syroto.shengyihui.main.fragment.supply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

    @UiThread
    public SupplyFragment_ViewBinding(SupplyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is absent or is not of the given
        // class, naming the field in the message.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplyFragment target = this.target;
        // unbind may run only once per binding; a repeated call raises this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, SupplyFragment's network callbacks see refresh == null and return
        // early.
        target.list = null;
        target.refresh = null;
        target.emptyIcon = null;
        target.emptyText = null;
        target.emptyView = null;
    }
}
