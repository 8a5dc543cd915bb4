/*
 * Connects WebsiteListActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks each view up once by id, stores four of them into the activity's fields
 * and wires ten of them to onViewClicked through debouncing listeners. It keeps a reference to
 * every clicked view so unbind can detach it. unbind may run only once; after it the activity's
 * view fields are null and the views no longer call back into it.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class WebsiteListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private WebsiteListActivity target;

  /**
   * Held only so unbind can clear this view's click listener; each following view field plays the
   * same role for one clickable view.
   */
  private View view2131299472;

  private View view2131296526;

  private View view2131296417;

  private View view2131299028;

  private View view2131298998;

  private View view2131297232;

  private View view2131296453;

  private View view2131296531;

  private View view2131296492;

  private View view2131297230;

  @UiThread
  public WebsiteListActivity_ViewBinding(WebsiteListActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout;
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebsiteListActivity_ViewBinding(WebsiteListActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from the layout or the view has another type, so a
    // layout that drops or retypes one of these views fails here at bind time.
    target.websiteRecyclerview = Utils.findRequiredViewAsType(source, R.id.website_recyclerview, "field 'websiteRecyclerview'", RecyclerView.class);
    // This view is both a bound field and a click source, so it is looked up once and reused for
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.website_tips, "field 'websiteTips' and method 'onViewClicked'");
    target.websiteTips = Utils.castView(view, R.id.website_tips, "field 'websiteTips'", TextView.class);
    view2131299472 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_create, "field 'buttonCreate' and method 'onViewClicked'");
    target.buttonCreate = Utils.castView(view, R.id.button_create, "field 'buttonCreate'", Button.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.empty_linear, "field 'emptyLinear'", LinearLayout.class);
    // Views bound only for clicks are not stored on the activity, just in this class so they can
    // be unbound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_record, "method 'onViewClicked'");
    view2131299028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_create, "method 'onViewClicked'");
    view2131298998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_url, "method 'onViewClicked'");
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_general, "method 'onViewClicked'");
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_luxury, "method 'onViewClicked'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_business, "method 'onViewClicked'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_source, "method 'onViewClicked'");
    view2131297230 = view;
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
    WebsiteListActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so code running after unbind sees null rather than a
    // detached view.
    target.websiteRecyclerview = null;
    target.websiteTips = null;
    target.buttonCreate = null;
    target.emptyLinear = null;

    // Removes each listener so the views stop holding the activity through the anonymous
    // callbacks.
    view2131299472.setOnClickListener(null);
    view2131299472 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131299028.setOnClickListener(null);
    view2131299028 = null;
    view2131298998.setOnClickListener(null);
    view2131298998 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
  }
}
