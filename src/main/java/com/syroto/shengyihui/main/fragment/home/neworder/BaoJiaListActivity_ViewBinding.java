/*
 * Connects the views of BaoJiaListActivity to its annotated fields and routes taps on the back
 * icon, the clean button and the publish button to onViewClicked. The constructor looks up each
 * view and sets the listeners. unbind reverses this and may run only once.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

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
import com.syroto.shengyihui.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Holds the activity and the three clickable views so unbind can detach their listeners later.
 */
public class BaoJiaListActivity_ViewBinding implements Unbinder {
  private BaoJiaListActivity target;

  private View searchIcTagClickView;

  private View cleanClickView;

  private View textPublishClickView;

  @UiThread
  public BaoJiaListActivity_ViewBinding(BaoJiaListActivity target) {
    // Binds against the whole window's decor view, so every id is searched in the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoJiaListActivity_ViewBinding(final BaoJiaListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks this id. The message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.search_ic_tag, "field 'searchIcTag' and method 'onViewClicked'");
    target.searchIcTag = Utils.castView(view, R.id.search_ic_tag, "field 'searchIcTag'", ImageView.class);
    searchIcTagClickView = view;
    // The three clickable views all route to the same onViewClicked, which switches on the view
    // id. The debouncing listener ignores a repeat tap that comes in too quickly after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actSearchCearch = Utils.findRequiredViewAsType(source, R.id.act_search_cearch, "field 'actSearchCearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onViewClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", TextView.class);
    cleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_publish, "field 'textPublish' and method 'onViewClicked'");
    target.textPublish = Utils.castView(view, R.id.text_publish, "field 'textPublish'", TextView.class);
    textPublishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refresh'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoJiaListActivity target = this.target;
    // A second call throws, because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.searchIcTag = null;
    target.actSearchCearch = null;
    target.clean = null;
    target.searchEdit = null;
    target.centreTitle = null;
    target.textPublish = null;
    target.recyclerView = null;
    target.refresh = null;
    target.emptyView = null;

    // The listeners hold the target, so they are detached along with the stored views.
    searchIcTagClickView.setOnClickListener(null);
    searchIcTagClickView = null;
    cleanClickView.setOnClickListener(null);
    cleanClickView = null;
    textPublishClickView.setOnClickListener(null);
    textPublishClickView = null;
  }
}
