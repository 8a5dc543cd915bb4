/*
 * Connects AptitudeListActivity's fields to the views in its layout and sends clicks on the back
 * and add views to its onViewClicked, which switches on the view id. All five lookups are
 * required, so binding fails at once if the layout lacks any of them. unbind may run only once; it
 * clears the fields and removes both click listeners.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class AptitudeListActivity_ViewBinding implements Unbinder {
  private AptitudeListActivity target;

  /**
   * Kept only so unbind can detach the back view's listener; the next field does the same for the
   * add button.
   */
  private View view2131296417;

  private View view2131296523;

  @UiThread
  public AptitudeListActivity_ViewBinding(AptitudeListActivity target) {
    // Searching from the decor view covers the whole window, including the content view the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AptitudeListActivity_ViewBinding(final AptitudeListActivity target, View source) {
    this.target = target;

    View view;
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
    // The view must be a RecyclerView, or the cast fails and binding throws with this description.
    target.aptitudeRecyclerview = Utils.findRequiredViewAsType(source, R.id.aptitude_recyclerview, "field 'aptitudeRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd' and method 'onViewClicked'");
    target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", Button.class);
    view2131296523 = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, which guards the add action against double starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AptitudeListActivity target = this.target;
    // Throws on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.aptitudeRecyclerview = null;
    target.buttonAdd = null;
    target.linearBottom = null;

    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
  }
}
