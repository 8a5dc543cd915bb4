/*
 * Wires the DynamicEditActivity screen's views into the activity's fields and routes clicks on
 * back, submit and delete to its onViewClicked. The constructor looks up each view by id under a
 * root view and assigns it to the matching field. For the three clickable views it also keeps its
 * own reference, so their listeners can be removed later. unbind may run only once; it clears
 * every field on the activity and detaches the three listeners, after which the binding holds
 * nothing.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;

public class DynamicEditActivity_ViewBinding implements Unbinder {
  private DynamicEditActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener; the next two view fields serve
   * the submit and delete buttons the same way.
   */
  private View view2131296417;

  private View view2131296389;

  private View view2131296382;

  @UiThread
  public DynamicEditActivity_ViewBinding(DynamicEditActivity target) {
    // With no explicit root, the window's decor view is searched, so views anywhere in the
    // activity's layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicEditActivity_ViewBinding(final DynamicEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is absent, so a
    // layout that lacks any of these views fails at bind time instead of leaving a null field to
    // crash later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been
    // re-enabled on the main thread, so a very fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.aptitudeEdit = Utils.findRequiredViewAsType(source, R.id.aptitude_edit, "field 'aptitudeEdit'", EditText.class);
    target.aptitudeContentNum = Utils.findRequiredViewAsType(source, R.id.aptitude_content_num, "field 'aptitudeContentNum'", TextView.class);
    target.aptitudeRelative = Utils.findRequiredViewAsType(source, R.id.aptitude_relative, "field 'aptitudeRelative'", RelativeLayout.class);
    target.aptitudeGridview = Utils.findRequiredViewAsType(source, R.id.aptitude_gridview, "field 'aptitudeGridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.aptitude_submit, "field 'aptitudeSubmit' and method 'onViewClicked'");
    target.aptitudeSubmit = Utils.castView(view, R.id.aptitude_submit, "field 'aptitudeSubmit'", Button.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aptitude_delete, "field 'aptitudeDelete' and method 'onViewClicked'");
    target.aptitudeDelete = Utils.castView(view, R.id.aptitude_delete, "field 'aptitudeDelete'", Button.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aptitudeText = Utils.findRequiredViewAsType(source, R.id.aptitude_textview, "field 'aptitudeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicEditActivity target = this.target;
    // A second unbind has nothing to clear, so it throws instead of passing silently; target is
    // cleared first so that rule still holds if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.aptitudeEdit = null;
    target.aptitudeContentNum = null;
    target.aptitudeRelative = null;
    target.aptitudeGridview = null;
    target.aptitudeSubmit = null;
    target.aptitudeDelete = null;
    target.aptitudeText = null;

    // The listeners are removed because each anonymous listener captured target, and the view
    // would otherwise keep a path back to the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
