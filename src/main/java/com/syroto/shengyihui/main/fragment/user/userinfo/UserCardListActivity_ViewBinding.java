/*
 * Binds UserCardListActivity's title, search box, list and refresh layout by id under the given
 * root, and sends clicks on the back view through a debouncing listener to onViewClicked. Only the
 * back view gets a listener, and it is kept in the single view field so unbind can detach it.
 * unbind nulls the four fields and throws if called a second time.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCardListActivity_ViewBinding implements Unbinder {
    private UserCardListActivity target;

    private View view2131296417;

    @UiThread
    public UserCardListActivity_ViewBinding(UserCardListActivity target) {
        // Searches from the window's decor view, so the ids must already be in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCardListActivity_ViewBinding(final UserCardListActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        // Bound for its click only; the activity has no back field.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296417 = view;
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
        UserCardListActivity target = this.target;
        // target also serves as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.searchEdit = null;
        target.recyclerview = null;
        target.smartRefresh = null;

        view2131296417.setOnClickListener(null);
        view2131296417 = null;
    }
}
