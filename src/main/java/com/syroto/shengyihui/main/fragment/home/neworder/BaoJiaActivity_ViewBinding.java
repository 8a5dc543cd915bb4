/*
 * Butter Knife view binding for BaoJiaActivity. The constructor finds each view by id under the
 * source view, casts it and stores it in the activity's field. For back, add and text_publish it
 * also attaches a debounced click listener that forwards to onViewClicked. unbind reverses this by
 * clearing the fields and detaching those listeners, and it may run only once.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;

public class BaoJiaActivity_ViewBinding implements Unbinder {
  private BaoJiaActivity target;

  /**
   * These three views are kept so unbind can detach their click listeners.
   */
  private View backView;
  private View addView;
  private View textPublishView;

  @UiThread
  public BaoJiaActivity_ViewBinding(BaoJiaActivity target) {
    // The default source is the window's decor view, so the layout must already be set;
    // findRequiredView throws when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoJiaActivity_ViewBinding(final BaoJiaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener drops further clicks until its re-enable, posted to the
    // main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'textBack'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.imageRecyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'imageRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productRecyclerview = Utils.findRequiredViewAsType(source, R.id.product_recyclerview, "field 'productRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_publish, "field 'textPublish' and method 'onViewClicked'");
    target.textPublish = Utils.castView(view, R.id.text_publish, "field 'textPublish'", TextView.class);
    textPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoJiaActivity target = this.target;
    // A second call throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textBack = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.imageRecyclerview = null;
    target.add = null;
    target.productRecyclerview = null;
    target.textPublish = null;
    target.editContent = null;

    // Detaching the listeners stops the views from holding the activity through these callbacks.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    textPublishView.setOnClickListener(null);
    textPublishView = null;
  }
}
