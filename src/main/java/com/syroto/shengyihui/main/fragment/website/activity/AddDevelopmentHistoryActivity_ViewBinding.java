/*
 * Connects AddDevelopmentHistoryActivity's annotated fields to the views in its layout and sends
 * clicks on five views to its onViewClicked. The constructor looks each view up under the source
 * view and casts it to the field's type. It also keeps each clickable view in a field of its own
 * so that unbind can detach its listener later. unbind may run only once; it clears the target's
 * view fields and every listener set here.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.zhy.autolayout.AutoFrameLayout;

public class AddDevelopmentHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it and uses null to detect a second call.
   */
  private AddDevelopmentHistoryActivity target;

  /**
   * Kept so unbind can remove this view's click listener; the four view fields below serve the
   * same purpose.
   */
  private View view2131296417;

  private View view2131296935;

  private View view2131298191;

  private View view2131298196;

  private View view2131297745;

  @UiThread
  public AddDevelopmentHistoryActivity_ViewBinding(AddDevelopmentHistoryActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevelopmentHistoryActivity_ViewBinding(final AddDevelopmentHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredView throws if the id is absent, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // Forwards clicks to onViewClicked through Butterknife's debouncing listener, which ignores a
    // click that follows the previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.develop_choose_time, "field 'developChooseTime' and method 'onViewClicked'");
    target.developChooseTime = Utils.castView(view, R.id.develop_choose_time, "field 'developChooseTime'", LinearLayout.class);
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.developContentEdit = Utils.findRequiredViewAsType(source, R.id.develop_content_edit, "field 'developContentEdit'", ContainsEmojiEditText.class);
    target.developContentNum = Utils.findRequiredViewAsType(source, R.id.develop_content_num, "field 'developContentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_delete, "field 'phoneDelete' and method 'onViewClicked'");
    target.phoneDelete = Utils.castView(view, R.id.phone_delete, "field 'phoneDelete'", Button.class);
    view2131298191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_save, "field 'phoneSave' and method 'onViewClicked'");
    target.phoneSave = Utils.castView(view, R.id.phone_save, "field 'phoneSave'", Button.class);
    view2131298196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    // linear_edit has no field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.linear_edit, "method 'onViewClicked'");
    view2131297745 = view;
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
    AddDevelopmentHistoryActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.developChooseTime = null;
    target.developContentEdit = null;
    target.developContentNum = null;
    target.phoneDelete = null;
    target.phoneSave = null;
    target.textTime = null;

    // Removing the listeners means these views no longer hold references back to the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131298191.setOnClickListener(null);
    view2131298191 = null;
    view2131298196.setOnClickListener(null);
    view2131298196 = null;
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
  }
}
