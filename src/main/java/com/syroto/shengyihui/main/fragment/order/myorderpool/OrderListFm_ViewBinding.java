/*
 * Binds the five views used by OrderListFm by looking each one up by id in the inflated layout,
 * and clears them again on unbind. Nulling refresh in unbind is what the fragment's response
 * handlers check before touching views.
 */
package com.syroto.shengyihui.main.fragment.order.myorderpool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFm_ViewBinding implements Unbinder {
    private OrderListFm target;

    /**
     * Each lookup throws if the id is missing from the source view or the view has a different
     * type.
     */
    public OrderListFm_ViewBinding(OrderListFm target, View source) {
        this.target = target;

        target.collectionVp = Utils.findRequiredViewAsType(source, R.id.collection_vp, "field 'collectionVp'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderListFm target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectionVp = null;
        target.refresh = null;
        target.emptyIcon = null;
        target.emptyText = null;
        target.emptyView = null;
    }
}
