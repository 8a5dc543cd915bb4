/*
 * Looks up the back image and the title and content text views by id in the activity's window,
 * stores them in its fields, and sends back-image clicks to onViewClicked. Each lookup throws if
 * its id is missing, naming the field in the message. unbind clears the three fields and the
 * listener, and it may run only once.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class AssistanDetailActivity_ViewBinding implements Unbinder {
  private AssistanDetailActivity target;

  private View emailDetailBackView;

  @UiThread
  public AssistanDetailActivity_ViewBinding(AssistanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistanDetailActivity_ViewBinding(final AssistanDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.email_detail_back, "field 'emailDetailBack' and method 'onViewClicked'");
    target.emailDetailBack = Utils.castView(view, R.id.email_detail_back, "field 'emailDetailBack'", ImageView.class);
    // Held so unbind can detach the listener from this exact view after the activity's field has
    // been cleared.
    emailDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.conent = Utils.findRequiredViewAsType(source, R.id.conent, "field 'conent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistanDetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailDetailBack = null;
    target.title = null;
    target.conent = null;

    emailDetailBackView.setOnClickListener(null);
    emailDetailBackView = null;
  }
}
