/*
 * ButterKnife view binding for OrderPublishActivity. The constructor finds each view by id in a
 * source hierarchy, casts it and assigns it to the activity's package-visible fields. It also
 * wires the back button and the three create buttons to onViewClicked. unbind must be called at
 * most once; it clears those fields and removes the listeners it set.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Keeps the target and the four clickable views so that unbind can clear their listeners later.
 */
public class OrderPublishActivity_ViewBinding implements Unbinder {
  private OrderPublishActivity target;

  private View backView;
  private View publishTextCreateStartView;
  private View publishTextCreateAuthView;
  private View publishTextCreateNormalView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups will fail.
   */
  public OrderPublishActivity_ViewBinding(OrderPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPublishActivity_ViewBinding(final OrderPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // both the field and the click method for that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further debounced clicks until the main thread re-enables
    // them, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the
    // type-checked cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.publishImageStart = Utils.findRequiredViewAsType(source, R.id.publish_image_start, "field 'publishImageStart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_text_create_start, "field 'publishTextCreateStart' and method 'onViewClicked'");
    target.publishTextCreateStart = Utils.castView(view, R.id.publish_text_create_start, "field 'publishTextCreateStart'", TextView.class);
    publishTextCreateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publishConStart = Utils.findRequiredViewAsType(source, R.id.publish_con_start, "field 'publishConStart'", ConstraintLayout.class);
    target.publishImageAuth = Utils.findRequiredViewAsType(source, R.id.publish_image_auth, "field 'publishImageAuth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_text_create_auth, "field 'publishTextCreateAuth' and method 'onViewClicked'");
    target.publishTextCreateAuth = Utils.castView(view, R.id.publish_text_create_auth, "field 'publishTextCreateAuth'", TextView.class);
    publishTextCreateAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publishConAuth = Utils.findRequiredViewAsType(source, R.id.publish_con_auth, "field 'publishConAuth'", ConstraintLayout.class);
    target.publishImageNormal = Utils.findRequiredViewAsType(source, R.id.publish_image_normal, "field 'publishImageNormal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_text_create_normal, "field 'publishTextCreateNormal' and method 'onViewClicked'");
    target.publishTextCreateNormal = Utils.castView(view, R.id.publish_text_create_normal, "field 'publishTextCreateNormal'", TextView.class);
    publishTextCreateNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publishConNormal = Utils.findRequiredViewAsType(source, R.id.publish_con_normal, "field 'publishConNormal'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OrderPublishActivity target = this.target;
    // A second unbind throws. The target reference is cleared first, so the binding counts as
    // released even though the field clearing follows.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.publishImageStart = null;
    target.publishTextCreateStart = null;
    target.publishConStart = null;
    target.publishImageAuth = null;
    target.publishTextCreateAuth = null;
    target.publishConAuth = null;
    target.publishImageNormal = null;
    target.publishTextCreateNormal = null;
    target.publishConNormal = null;

    // Removing the listeners drops the link from each view back to the activity through the
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    publishTextCreateStartView.setOnClickListener(null);
    publishTextCreateStartView = null;
    publishTextCreateAuthView.setOnClickListener(null);
    publishTextCreateAuthView = null;
    publishTextCreateNormalView.setOnClickListener(null);
    publishTextCreateNormalView = null;
  }
}
