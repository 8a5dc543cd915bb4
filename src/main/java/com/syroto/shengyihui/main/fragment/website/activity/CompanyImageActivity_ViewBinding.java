/*
 * Connects CompanyImageActivity's annotated fields to views found under a source view, which is
 * the activity's decor view by default. Clicks on back and add_image_submit go to onViewClicked
 * through debouncing listeners, which suppress rapid repeat clicks. Each lookup is required and is
 * cast to the field's declared type. The two clickable views are held in fields so unbind can
 * detach their listeners. unbind also nulls every bound field and the target.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;

public class CompanyImageActivity_ViewBinding implements Unbinder {
  private CompanyImageActivity target;

  private View view2131296417;

  private View view2131296334;

  @UiThread
  public CompanyImageActivity_ViewBinding(CompanyImageActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyImageActivity_ViewBinding(final CompanyImageActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method in the error raised when the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addImageGridview = Utils.findRequiredViewAsType(source, R.id.add_image_gridview, "field 'addImageGridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.add_image_submit, "field 'addImageSubmit' and method 'onViewClicked'");
    target.addImageSubmit = Utils.castView(view, R.id.add_image_submit, "field 'addImageSubmit'", Button.class);
    view2131296334 = view;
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
    CompanyImageActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.addImageGridview = null;
    target.addImageSubmit = null;

    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
