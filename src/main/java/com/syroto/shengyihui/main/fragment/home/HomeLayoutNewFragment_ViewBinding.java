/*
 * Binds the home fragment's views to its fields and sends clicks from seven views to the
 * fragment's one onViewClicked handler, then undoes both in unbind. The constructor looks up each
 * view by id under the source view, casts it to the field's type and stores it on the target. For
 * each clickable view it also keeps a private reference, so unbind can later remove that view's
 * listener. unbind may run only once after construction: it clears the target's fields, detaches
 * every listener, and throws if called again.
 */
package com.syroto.shengyihui.main.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.home.widget.ObservableScrollView;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the fragment only between construction and unbind; a null target means the bindings were
 * already cleared.
 */
public class HomeLayoutNewFragment_ViewBinding implements Unbinder {
  private HomeLayoutNewFragment target;

  /**
   * Each view field here keeps a clickable view so unbind can remove its listener; for caigou_more
   * and gongying_more these fields are the only references, because the fragment has no field for
   * them.
   */
  private View view2131298218;

  private View view2131298397;

  private View view2131296456;

  private View view2131298453;

  private View view2131296499;

  private View view2131298376;

  private View view2131297072;

  public HomeLayoutNewFragment_ViewBinding(final HomeLayoutNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error; castView then checks the type, so a layout that
    // uses another widget class fails here instead of later.
    view = Utils.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onViewClicked'");
    target.sousuo = Utils.castView(view, R.id.sousuo, "field 'sousuo'", LinearLayout.class);
    view2131298397 = view;
    // All seven listeners forward to the same onViewClicked, so that method must tell the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.supply_chain, "field 'supplyChain' and method 'onViewClicked'");
    target.supplyChain = Utils.castView(view, R.id.supply_chain, "field 'supplyChain'", LinearLayout.class);
    view2131298453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resource, "field 'resource' and method 'onViewClicked'");
    target.resource = Utils.castView(view, R.id.resource, "field 'resource'", LinearLayout.class);
    view2131298218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business, "field 'business' and method 'onViewClicked'");
    target.business = Utils.castView(view, R.id.business, "field 'business'", LinearLayout.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewCaiGou = Utils.findRequiredViewAsType(source, R.id.recyclerview_caigou, "field 'recyclerviewCaiGou'", RecyclerView.class);
    target.recyclerviewGongYing = Utils.findRequiredViewAsType(source, R.id.recyclerview_gongying, "field 'recyclerviewGongYing'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.observableScrollView = Utils.findRequiredViewAsType(source, R.id.observable_scrollview, "field 'observableScrollView'", ObservableScrollView.class);
    target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
    target.hotImage = Utils.findRequiredViewAsType(source, R.id.hot_image, "field 'hotImage'", ImageView.class);
    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'textSwitcher'", VerticalTextview.class);
    view = Utils.findRequiredView(source, R.id.shangjia_more, "field 'shangJiaMore' and method 'onViewClicked'");
    target.shangJiaMore = Utils.castView(view, R.id.shangjia_more, "field 'shangJiaMore'", RelativeLayout.class);
    view2131298376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewShangJia = Utils.findRequiredViewAsType(source, R.id.recyclerview_shangjia, "field 'recyclerviewShangJia'", RecyclerView.class);
    // This view is bound only for its click, so the fragment has no field for it and only
    // view2131296499 refers to it.
    view = Utils.findRequiredView(source, R.id.caigou_more, "method 'onViewClicked'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongying_more, "method 'onViewClicked'");
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeLayoutNewFragment target = this.target;
    // Because target is set to null just below, a second unbind finds it null and throws here, so
    // callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sousuo = null;
    target.banner = null;
    target.supplyChain = null;
    target.resource = null;
    target.business = null;
    target.recyclerviewCaiGou = null;
    target.recyclerviewGongYing = null;
    target.refresh = null;
    target.observableScrollView = null;
    target.linearTitle = null;
    target.hotImage = null;
    target.textSwitcher = null;
    target.shangJiaMore = null;
    target.recyclerviewShangJia = null;

    // Listeners are removed before the references are dropped, so views that outlive this binding
    // stop holding listeners that capture the fragment.
    view2131298397.setOnClickListener(null);
    view2131298397 = null;
    view2131298453.setOnClickListener(null);
    view2131298453 = null;
    view2131298218.setOnClickListener(null);
    view2131298218 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131298376.setOnClickListener(null);
    view2131298376 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
  }
}
