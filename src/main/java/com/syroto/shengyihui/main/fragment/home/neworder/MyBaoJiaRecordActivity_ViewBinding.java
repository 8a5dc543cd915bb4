/*
 * Connects MyBaoJiaRecordActivity's views to its annotated fields and makes a tap on the back view
 * call onViewClicked, which closes the screen. Only the back view gets a listener. unbind clears
 * the fields, detaches the listener and throws if called a second time.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

public class MyBaoJiaRecordActivity_ViewBinding implements Unbinder {
  private MyBaoJiaRecordActivity target;

  /**
   * Kept only so unbind can detach the back view's click listener.
   */
  private View backClickView;

  @UiThread
  public MyBaoJiaRecordActivity_ViewBinding(MyBaoJiaRecordActivity target) {
    // Binds against the window's decor view, so ids are searched across the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBaoJiaRecordActivity_ViewBinding(final MyBaoJiaRecordActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout has no back id. The message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores a repeat tap that comes in too quickly, so a quick double
    // tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'textBack'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    // The refresh field is looked up by the refresh id, unlike the other record screen, whose
    // refresh layout uses a different id.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBaoJiaRecordActivity target = this.target;
    // Clearing the target first makes any later call fail here instead of touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textBack = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
    target.recyclerview = null;
    target.refresh = null;

    // The listener refers to the target, so it is removed before the view reference is dropped.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
