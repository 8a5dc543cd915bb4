/*
 * Binds the views of AptitudeEditActivity's layout to its fields and sends clicks on the back,
 * submit and delete views to its single onViewClicked handler, which tells them apart by view id.
 * The constructor must run after the activity's content view is set, because every lookup is
 * required and fails otherwise. unbind undoes this work once: it nulls the fields and detaches the
 * three listeners kept in the view fields.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.syroto.shengyihui.widget.NoScrollGridView;

public class AptitudeEditActivity_ViewBinding implements Unbinder {
  private AptitudeEditActivity target;

  /**
   * Holds the back view so unbind can remove its click listener; the next two fields do the same
   * for the submit and delete views.
   */
  private View view2131296417;

  private View view2131296389;

  private View view2131296382;

  @UiThread
  public AptitudeEditActivity_ViewBinding(AptitudeEditActivity target) {
    // Uses the window's decor view as the search root, so any view anywhere in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AptitudeEditActivity_ViewBinding(final AptitudeEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent, so a layout without back fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // aptitudeEdit must be a ContainsEmojiEditText; a plain EditText with this id fails the type
    // check here and binding throws.
    target.aptitudeEdit = Utils.findRequiredViewAsType(source, R.id.aptitude_edit, "field 'aptitudeEdit'", ContainsEmojiEditText.class);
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
    AptitudeEditActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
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

    // Listeners are detached after the fields are cleared, and each stored view is then nulled so
    // the binding no longer holds the window's views.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
