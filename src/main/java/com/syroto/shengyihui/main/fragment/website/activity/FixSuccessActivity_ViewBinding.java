package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

/**
 * Binds the four view fields of FixSuccessActivity and sends clicks on the two phone numbers and
 * the confirm button to onViewClicked.
 */
public class FixSuccessActivity_ViewBinding implements Unbinder {
  private FixSuccessActivity target;

  private View viewTextPhone1;

  private View viewTextPhone2;

  private View viewButtonConfirm;

  @UiThread
  public FixSuccessActivity_ViewBinding(FixSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixSuccessActivity_ViewBinding(final FixSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_phone1, "field 'textPhone1' and method 'onViewClicked'");
    target.textPhone1 = Utils.castView(view, R.id.text_phone1, "field 'textPhone1'", TextView.class);
    viewTextPhone1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_phone2, "field 'textPhone2' and method 'onViewClicked'");
    target.textPhone2 = Utils.castView(view, R.id.text_phone2, "field 'textPhone2'", TextView.class);
    viewTextPhone2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onViewClicked'");
    viewButtonConfirm = view;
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
    FixSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.textPhone1 = null;
    target.textPhone2 = null;

    viewTextPhone1.setOnClickListener(null);
    viewTextPhone1 = null;
    viewTextPhone2.setOnClickListener(null);
    viewTextPhone2 = null;
    viewButtonConfirm.setOnClickListener(null);
    viewButtonConfirm = null;
  }
}
