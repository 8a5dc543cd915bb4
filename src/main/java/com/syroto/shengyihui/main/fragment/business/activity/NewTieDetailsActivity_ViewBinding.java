/*
 * Looks up each view of NewTieDetailsActivity's screen by resource id, checks and casts it to the
 * type its field expects, and stores it in that field of the activity. Clicks on seven of these
 * views (back, detailsList, forumItemAvar, follow, forumBrowse, btnSendCommentes and etCommentes)
 * all go to the activity's one onViewClicked method, which has to tell them apart by view id. Each
 * of those clickable views is also kept in a private field of this binding, so unbind can later
 * detach its listener. The two-argument constructor does all the binding and the one-argument
 * constructor only supplies the window's root view. unbind clears every bound field of the
 * activity and may be called once; a second call throws.
 */
package com.syroto.shengyihui.main.fragment.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

public class NewTieDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, and a null value here is how unbind
   * detects that the bindings were already cleared.
   */
  private NewTieDetailsActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners set in the constructor;
   * the bound fields alone are not enough, because unbind nulls those first.
   */
  private View view2131296417;

  private View view2131296933;

  private View view2131297196;

  private View view2131297171;

  private View view2131297193;

  private View view2131296486;

  private View view2131297093;

  @UiThread
  public NewTieDetailsActivity_ViewBinding(NewTieDetailsActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it; the layout must already be set on the activity, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTieDetailsActivity_ViewBinding(final NewTieDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent; the description string names
    // the field and method so that error message says which binding broke.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the field description if the
    // layout holds another type.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // A debouncing listener drops a second click that arrives before the first one has been
    // handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter rather than this.target, so the call still
        // reaches the activity even though unbind sets this.target to null; unbind removes the
        // listener for that reason.
        target.onViewClicked(p0);
      }
    });
    // Views that take no click are looked up and cast in one step, and no reference to them is
    // kept in this binding.
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'tTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_list, "field 'detailsList' and method 'onViewClicked'");
    target.detailsList = Utils.castView(view, R.id.details_list, "field 'detailsList'", TextView.class);
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.forum_item_avar, "field 'forumItemAvar' and method 'onViewClicked'");
    target.forumItemAvar = Utils.castView(view, R.id.forum_item_avar, "field 'forumItemAvar'", RoundImageView.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forumTvName = Utils.findRequiredViewAsType(source, R.id.forum_tvName, "field 'forumTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'onViewClicked'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", TextView.class);
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.iconWebsite = Utils.findRequiredViewAsType(source, R.id.icon_website, "field 'iconWebsite'", ImageView.class);
    target.iconCompany = Utils.findRequiredViewAsType(source, R.id.icon_company, "field 'iconCompany'", ImageView.class);
    target.forumTvContent = Utils.findRequiredViewAsType(source, R.id.forum_tvContent, "field 'forumTvContent'", TextView.class);
    target.forumReceiveFair = Utils.findRequiredViewAsType(source, R.id.forum_receive_fair, "field 'forumReceiveFair'", CheckBox.class);
    target.forumIvPhotos = Utils.findRequiredViewAsType(source, R.id.forum_ivPhotos, "field 'forumIvPhotos'", NoScrollGridView.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted for this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.forumTime = Utils.findRequiredViewAsType(source, R.id.forum_time, "field 'forumTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forum_browse, "field 'forumBrowse' and method 'onViewClicked'");
    target.forumBrowse = Utils.castView(view, R.id.forum_browse, "field 'forumBrowse'", TextView.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forumComments = Utils.findRequiredViewAsType(source, R.id.forum_comments, "field 'forumComments'", TextView.class);
    target.headBtnBox = Utils.findRequiredViewAsType(source, R.id.head_btn_box, "field 'headBtnBox'", ConstraintLayout.class);
    target.headBox = Utils.findRequiredViewAsType(source, R.id.head_box, "field 'headBox'", ConstraintLayout.class);
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'listTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSendCommentes, "field 'btnSendCommentes' and method 'onViewClicked'");
    target.btnSendCommentes = Utils.castView(view, R.id.btnSendCommentes, "field 'btnSendCommentes'", TextView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment input box also gets a click listener, so taps on the EditText reach
    // onViewClicked with the etCommentes id as well.
    view = Utils.findRequiredView(source, R.id.etCommentes, "field 'etCommentes' and method 'onViewClicked'");
    target.etCommentes = Utils.castView(view, R.id.etCommentes, "field 'etCommentes'", EditText.class);
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rInput = Utils.findRequiredViewAsType(source, R.id.r_input, "field 'rInput'", AutoFrameLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
    target.emptyBox = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'emptyBox'", ConstraintLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
    target.linearPhoto = Utils.findRequiredViewAsType(source, R.id.linear_photo, "field 'linearPhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTieDetailsActivity target = this.target;
    // Guards against a double unbind, for example from two teardown paths calling it in turn.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a failure further down still leaves the binding marked as
    // used.
    this.target = null;

    // Nulling the activity's view fields lets the old view tree be released even while the
    // activity object itself stays reachable.
    target.back = null;
    target.tTitle = null;
    target.detailsList = null;
    target.topBar = null;
    target.forumItemAvar = null;
    target.forumTvName = null;
    target.follow = null;
    target.company = null;
    target.iconWebsite = null;
    target.iconCompany = null;
    target.forumTvContent = null;
    target.forumReceiveFair = null;
    target.forumIvPhotos = null;
    target.line = null;
    target.forumTime = null;
    target.forumBrowse = null;
    target.forumComments = null;
    target.headBtnBox = null;
    target.headBox = null;
    target.listTitle = null;
    target.list = null;
    target.refresh = null;
    target.btnSendCommentes = null;
    target.etCommentes = null;
    target.rInput = null;
    target.emptyIcon = null;
    target.emptyContent = null;
    target.emptyBox = null;
    target.scroll = null;
    target.linearEmpty = null;
    target.linearPhoto = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
  }
}
