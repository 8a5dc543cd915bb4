/*
 * Connects StaffEditActivity to its layout. Each view is looked up by id in the source view and
 * stored in the matching activity field, and the back, submit and delete views get click listeners
 * that call onViewClicked. unbind reverses this by clearing every field and listener, and it may
 * run only once.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

public class StaffEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private StaffEditActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them.
   */
  private View backView;

  private View submitView;

  private View deleteView;

  @UiThread
  public StaffEditActivity_ViewBinding(StaffEditActivity target) {
    // With no source given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffEditActivity_ViewBinding(final StaffEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks and forwards the rest to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.aptitudeEdit = Utils.findRequiredViewAsType(source, R.id.aptitude_edit, "field 'aptitudeEdit'", ContainsEmojiEditText.class);
    target.aptitudeContentNum = Utils.findRequiredViewAsType(source, R.id.aptitude_content_num, "field 'aptitudeContentNum'", TextView.class);
    target.aptitudeRelative = Utils.findRequiredViewAsType(source, R.id.aptitude_relative, "field 'aptitudeRelative'", LinearLayout.class);
    target.aptitudeGridview = Utils.findRequiredViewAsType(source, R.id.aptitude_gridview, "field 'aptitudeGridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.aptitude_submit, "field 'aptitudeSubmit' and method 'onViewClicked'");
    target.aptitudeSubmit = Utils.castView(view, R.id.aptitude_submit, "field 'aptitudeSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aptitude_delete, "field 'aptitudeDelete' and method 'onViewClicked'");
    target.aptitudeDelete = Utils.castView(view, R.id.aptitude_delete, "field 'aptitudeDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.urlEdit = Utils.findRequiredViewAsType(source, R.id.url_edit, "field 'urlEdit'", EditText.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    target.imageParent = Utils.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffEditActivity target = this.target;
    // A second call throws instead of silently doing nothing.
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
    target.save = null;
    target.centreTitle = null;
    target.urlEdit = null;
    target.linearBottom = null;
    target.imageParent = null;

    // Listeners are removed so the views no longer reference the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
