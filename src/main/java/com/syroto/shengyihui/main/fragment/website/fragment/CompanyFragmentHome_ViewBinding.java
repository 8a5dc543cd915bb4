/*
 * Connects a CompanyFragmentHome to the views of its inflated layout. The constructor looks up
 * each view by resource ID under a root view and stores it in a field of the fragment. Clickable
 * views also get a debounced listener that forwards the tap to the fragment's single onViewClicked
 * method. Each of those views is also kept in a field here, so unbind can later remove its
 * listener. Calls must happen in order: construct once, then call unbind at most once. Unbind sets
 * every fragment field that the constructor filled back to null, and a second call throws
 * IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object keeps it and calls unbind when
 * the fragment's views are torn down. All state lives in the fragment and in the click-view fields
 * below. Nothing is cached between the constructor and unbind.
 */
public class CompanyFragmentHome_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays non-null from construction until unbind. Unbind sets it to
   * null, and that null is how a second unbind call is detected and rejected.
   */
  private CompanyFragmentHome target;

  /**
   * This field and the twenty-five after it each hold a view that received a click listener in the
   * constructor. They exist only so unbind can detach those listeners. The last two,
   * bannerCreateBClickView and ruleClickView, have no matching field in the fragment, so these
   * fields are their only reference here.
   */
  private View backClickView;
  private View cardAddClickView;
  private View cardEditClickView;
  private View companyEditClickView;
  private View companyAddClickView;
  private View courseEditClickView;
  private View courseAddClickView;
  private View productEditClickView;
  private View productAddClickView;
  private View credentialsEditClickView;
  private View credentialsAddClickView;
  private View customerEditClickView;
  private View customerAddClickView;
  private View imageEditClickView;
  private View imageAddClickView;
  private View companyMoreClickView;
  private View courseMoreClickView;
  private View staffEditClickView;
  private View staffAddClickView;
  private View previewClickView;
  private View shareClickView;
  private View bannerCreateClickView;
  private View dynamicEditClickView;
  private View dynamicAddClickView;
  private View bannerCreateBClickView;
  private View ruleClickView;

  /**
   * Must run on the main thread, because it reads the view tree and installs listeners. The source
   * is the root of the inflated layout, and every ID is searched for beneath it. A required lookup
   * that finds nothing throws IllegalStateException, and so does a cast to the wrong type. The
   * exception message is built from the quoted description strings.
   */
  @UiThread
  public CompanyFragmentHome_ViewBinding(final CompanyFragmentHome target, View source) {
    this.target = target;

    // Scratch variable that is reused for each clickable view. The view is found once as a plain
    // View, then cast into the fragment's typed field, kept in this binding's own field, and given
    // a listener. Doing all three from one lookup keeps them pointing at the same object.
    View view;
    // The description string names both the field and the handler. It only matters in the
    // exception message when R.id.back is absent from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws if the layout put a different
    // widget type under this ID. The fragment then sees a typed field rather than a raw View.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
    // click's re-enable step has not yet run on the main thread. The flag behind this is shared by
    // every such listener, so fast taps across two different buttons here also collapse into one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself to the same fragment method. The fragment
        // must tell the controls apart, for example by the view's ID, which is why one handler can
        // serve all twenty-six clickable views.
        target.onViewClicked(p0);
      }
    });
    // Views that only display content use findRequiredViewAsType, which does the lookup and the
    // type check in one call. No listener is attached, so taps on these views never reach
    // onViewClicked.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logoinRlayout = Utils.findRequiredViewAsType(source, R.id.logoin_rlayout, "field 'logoinRlayout'", AutoRelativeLayout.class);
    target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'cardBg'", ImageView.class);
    target.cardLogo = Utils.findRequiredViewAsType(source, R.id.card_logo, "field 'cardLogo'", ImageView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    target.cardIndustry = Utils.findRequiredViewAsType(source, R.id.card_industry, "field 'cardIndustry'", TextView.class);
    target.cardScale = Utils.findRequiredViewAsType(source, R.id.card_scale, "field 'cardScale'", TextView.class);
    target.cardAddress = Utils.findRequiredViewAsType(source, R.id.card_address, "field 'cardAddress'", TextView.class);
    target.cardMail = Utils.findRequiredViewAsType(source, R.id.card_mail, "field 'cardMail'", TextView.class);
    // The card add and edit controls are wired the same way as back. Each tap on R.id.card_add or
    // R.id.card_edit arrives at onViewClicked with that view as the argument.
    view = Utils.findRequiredView(source, R.id.card_add, "field 'cardAdd' and method 'onViewClicked'");
    target.cardAdd = Utils.castView(view, R.id.card_add, "field 'cardAdd'", TextView.class);
    cardAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with ID constraintLayout is required to be a LinearLayout. Changing the layout file
    // to another widget type for this ID makes the cast throw at bind time.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_edit, "field 'cardEdit' and method 'onViewClicked'");
    target.cardEdit = Utils.castView(view, R.id.card_edit, "field 'cardEdit'", TextView.class);
    cardEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each content section follows the same pattern: a title TextView, edit and add
    // controls with click forwarding, a content TextView, an optional list and an enclosing
    // LinearLayout. A section the fragment hides or shows as a unit is reached through its View
    // field.
    target.companyTitle = Utils.findRequiredViewAsType(source, R.id.company_title, "field 'companyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.company_edit, "field 'companyEdit' and method 'onViewClicked'");
    target.companyEdit = Utils.castView(view, R.id.company_edit, "field 'companyEdit'", TextView.class);
    companyEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyCont = Utils.findRequiredViewAsType(source, R.id.company_cont, "field 'companyCont'", TextView.class);
    view = Utils.findRequiredView(source, R.id.company_add, "field 'companyAdd' and method 'onViewClicked'");
    target.companyAdd = Utils.castView(view, R.id.company_add, "field 'companyAdd'", TextView.class);
    companyAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyView = Utils.findRequiredViewAsType(source, R.id.company_view, "field 'companyView'", LinearLayout.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_edit, "field 'courseEdit' and method 'onViewClicked'");
    target.courseEdit = Utils.castView(view, R.id.course_edit, "field 'courseEdit'", TextView.class);
    courseEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course list is a LinearLayout rather than a RecyclerView. The fragment has to add child
    // views to it directly, whereas the product, credentials, customer, staff and dynamic lists
    // are RecyclerViews fed by adapters.
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", LinearLayout.class);
    target.courseCont = Utils.findRequiredViewAsType(source, R.id.course_cont, "field 'courseCont'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_add, "field 'courseAdd' and method 'onViewClicked'");
    target.courseAdd = Utils.castView(view, R.id.course_add, "field 'courseAdd'", TextView.class);
    courseAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseView = Utils.findRequiredViewAsType(source, R.id.course_view, "field 'courseView'", LinearLayout.class);
    // The business section's edit and add TextViews are bound only as fields, without listeners.
    // Unlike the sibling sections, tapping them does not call onViewClicked unless the fragment
    // attaches its own listener.
    target.businessTitle = Utils.findRequiredViewAsType(source, R.id.business_title, "field 'businessTitle'", TextView.class);
    target.businessEdit = Utils.findRequiredViewAsType(source, R.id.business_edit, "field 'businessEdit'", TextView.class);
    target.businessCont = Utils.findRequiredViewAsType(source, R.id.business_cont, "field 'businessCont'", TextView.class);
    target.businessAdd = Utils.findRequiredViewAsType(source, R.id.business_add, "field 'businessAdd'", TextView.class);
    target.businessView = Utils.findRequiredViewAsType(source, R.id.business_view, "field 'businessView'", LinearLayout.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_edit, "field 'productEdit' and method 'onViewClicked'");
    target.productEdit = Utils.castView(view, R.id.product_edit, "field 'productEdit'", TextView.class);
    productEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productCont = Utils.findRequiredViewAsType(source, R.id.product_cont, "field 'productCont'", TextView.class);
    // Must be a RecyclerView in the layout. Unbind later nulls the field, but it does not touch
    // any adapter the fragment set on the view.
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.product_add, "field 'productAdd' and method 'onViewClicked'");
    target.productAdd = Utils.castView(view, R.id.product_add, "field 'productAdd'", TextView.class);
    productAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productView = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'productView'", LinearLayout.class);
    target.credentialsTitle = Utils.findRequiredViewAsType(source, R.id.credentials_title, "field 'credentialsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.credentials_edit, "field 'credentialsEdit' and method 'onViewClicked'");
    target.credentialsEdit = Utils.castView(view, R.id.credentials_edit, "field 'credentialsEdit'", TextView.class);
    credentialsEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.credentialsCont = Utils.findRequiredViewAsType(source, R.id.credentials_cont, "field 'credentialsCont'", TextView.class);
    target.credentialsList = Utils.findRequiredViewAsType(source, R.id.credentials_list, "field 'credentialsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.credentials_add, "field 'credentialsAdd' and method 'onViewClicked'");
    target.credentialsAdd = Utils.castView(view, R.id.credentials_add, "field 'credentialsAdd'", TextView.class);
    credentialsAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.credentialsView = Utils.findRequiredViewAsType(source, R.id.credentials_view, "field 'credentialsView'", LinearLayout.class);
    target.customerTitle = Utils.findRequiredViewAsType(source, R.id.customer_title, "field 'customerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_edit, "field 'customerEdit' and method 'onViewClicked'");
    target.customerEdit = Utils.castView(view, R.id.customer_edit, "field 'customerEdit'", TextView.class);
    customerEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customerCont = Utils.findRequiredViewAsType(source, R.id.customer_cont, "field 'customerCont'", TextView.class);
    target.customerList = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'customerList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.customer_add, "field 'customerAdd' and method 'onViewClicked'");
    target.customerAdd = Utils.castView(view, R.id.customer_add, "field 'customerAdd'", TextView.class);
    customerAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customerView = Utils.findRequiredViewAsType(source, R.id.customer_view, "field 'customerView'", LinearLayout.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'imageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_edit, "field 'imageEdit' and method 'onViewClicked'");
    target.imageEdit = Utils.castView(view, R.id.image_edit, "field 'imageEdit'", TextView.class);
    imageEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageCont = Utils.findRequiredViewAsType(source, R.id.image_cont, "field 'imageCont'", TextView.class);
    // The image list is the project's NoScrollGridView, not a RecyclerView. The cast fails if the
    // layout uses a plain GridView under this ID.
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onViewClicked'");
    target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", TextView.class);
    imageAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", LinearLayout.class);
    // statusBar is fetched with findRequiredView and no cast, so any view type is accepted under
    // R.id.status_bar. The fragment receives it as a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The company and course sections each have a separate more control, which is bound with a
    // listener like the edit and add controls. The fragment tells it apart only by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.company_more, "field 'companyMore' and method 'onViewClicked'");
    target.companyMore = Utils.castView(view, R.id.company_more, "field 'companyMore'", TextView.class);
    companyMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_more, "field 'courseMore' and method 'onViewClicked'");
    target.courseMore = Utils.castView(view, R.id.course_more, "field 'courseMore'", TextView.class);
    courseMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These header views (a card badge image, a text logo and the banner container) are
    // display-only. Their types are fixed to ImageView, TextView and LinearLayout by the casts.
    target.cardV = Utils.findRequiredViewAsType(source, R.id.card_v, "field 'cardV'", ImageView.class);
    target.comTextLogo = Utils.findRequiredViewAsType(source, R.id.com_text_logo, "field 'comTextLogo'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", LinearLayout.class);
    target.staffTitle = Utils.findRequiredViewAsType(source, R.id.staff_title, "field 'staffTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.staff_edit, "field 'staffEdit' and method 'onViewClicked'");
    target.staffEdit = Utils.castView(view, R.id.staff_edit, "field 'staffEdit'", TextView.class);
    staffEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.staffCont = Utils.findRequiredViewAsType(source, R.id.staff_cont, "field 'staffCont'", TextView.class);
    target.staffList = Utils.findRequiredViewAsType(source, R.id.staff_list, "field 'staffList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.staff_add, "field 'staffAdd' and method 'onViewClicked'");
    target.staffAdd = Utils.castView(view, R.id.staff_add, "field 'staffAdd'", TextView.class);
    staffAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.staffView = Utils.findRequiredViewAsType(source, R.id.staff_view, "field 'staffView'", LinearLayout.class);
    // Preview and share are action buttons bound like the section controls. They also forward to
    // onViewClicked rather than to separate handler methods.
    view = Utils.findRequiredView(source, R.id.preview, "field 'preview' and method 'onViewClicked'");
    target.preview = Utils.castView(view, R.id.preview, "field 'preview'", TextView.class);
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerGb = Utils.findRequiredViewAsType(source, R.id.banner_gb, "field 'bannerGb'", ImageView.class);
    // banner_create gets both a typed field and a listener. Its sibling banner_create_b below gets
    // only a listener.
    view = Utils.findRequiredView(source, R.id.banner_create, "field 'bannerCreate' and method 'onViewClicked'");
    target.bannerCreate = Utils.castView(view, R.id.banner_create, "field 'bannerCreate'", TextView.class);
    bannerCreateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dynamicTitle = Utils.findRequiredViewAsType(source, R.id.dynamic_title, "field 'dynamicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_edit, "field 'dynamicEdit' and method 'onViewClicked'");
    target.dynamicEdit = Utils.castView(view, R.id.dynamic_edit, "field 'dynamicEdit'", TextView.class);
    dynamicEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dynamicCont = Utils.findRequiredViewAsType(source, R.id.dynamic_cont, "field 'dynamicCont'", TextView.class);
    target.dynamicList = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'dynamicList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_add, "field 'dynamicAdd' and method 'onViewClicked'");
    target.dynamicAdd = Utils.castView(view, R.id.dynamic_add, "field 'dynamicAdd'", TextView.class);
    dynamicAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dynamicView = Utils.findRequiredViewAsType(source, R.id.dynamic_view, "field 'dynamicView'", LinearLayout.class);
    // The youth Banner widget is only stored here. Any image loader, data or autoplay setup is
    // left to the fragment.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ratiolayout = Utils.findRequiredViewAsType(source, R.id.ratiolayout, "field 'ratiolayout'", ConstraintLayout.class);
    // bannerAdd is typed as ConstraintLayout, like ratiolayout, so the layout must use the
    // support-library ConstraintLayout under this ID.
    target.bannerAdd = Utils.findRequiredViewAsType(source, R.id.banner_add, "field 'bannerAdd'", ConstraintLayout.class);
    // container is also stored as an uncast View. This is the last field lookup before the two
    // listener-only bindings.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // Only a click handler is bound to this ID, so no fragment field is set and the description
    // mentions only the method. The lookup is still required, so the layout must contain
    // R.id.banner_create_b or binding fails.
    view = Utils.findRequiredView(source, R.id.banner_create_b, "method 'onViewClicked'");
    bannerCreateBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound the same way as banner_create_b. The rule view exists for the fragment only as the
    // argument passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rule, "method 'onViewClicked'");
    ruleClickView = view;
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
    // The target is copied to a local and the field is cleared before anything else. A repeated
    // call therefore hits the null check and throws, instead of clearing twice or failing on the
    // already-nulled click views.
    CompanyFragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view tree, so that tree
    // can be collected while the fragment object lives on. Any fragment code that reads these
    // fields after unbind gets null.
    target.back = null;
    target.name = null;
    target.logoinRlayout = null;
    target.cardBg = null;
    target.cardLogo = null;
    target.cardTitle = null;
    target.cardIndustry = null;
    target.cardScale = null;
    target.cardAddress = null;
    target.cardMail = null;
    target.cardAdd = null;
    target.constraintLayout = null;
    target.cardEdit = null;
    target.companyTitle = null;
    target.companyEdit = null;
    target.companyCont = null;
    target.companyAdd = null;
    target.companyView = null;
    target.courseTitle = null;
    target.courseEdit = null;
    target.courseList = null;
    target.courseCont = null;
    target.courseAdd = null;
    target.courseView = null;
    target.businessTitle = null;
    target.businessEdit = null;
    target.businessCont = null;
    target.businessAdd = null;
    target.businessView = null;
    target.productTitle = null;
    target.productEdit = null;
    target.productCont = null;
    target.productList = null;
    target.productAdd = null;
    target.productView = null;
    target.credentialsTitle = null;
    target.credentialsEdit = null;
    target.credentialsCont = null;
    target.credentialsList = null;
    target.credentialsAdd = null;
    target.credentialsView = null;
    target.customerTitle = null;
    target.customerEdit = null;
    target.customerCont = null;
    target.customerList = null;
    target.customerAdd = null;
    target.customerView = null;
    target.imageTitle = null;
    target.imageEdit = null;
    target.imageCont = null;
    target.imageList = null;
    target.imageAdd = null;
    target.imageView = null;
    target.statusBar = null;
    target.companyMore = null;
    target.courseMore = null;
    target.cardV = null;
    target.comTextLogo = null;
    target.bannerView = null;
    target.staffTitle = null;
    target.staffEdit = null;
    target.staffCont = null;
    target.staffList = null;
    target.staffAdd = null;
    target.staffView = null;
    target.preview = null;
    target.share = null;
    target.bannerGb = null;
    target.bannerCreate = null;
    target.dynamicTitle = null;
    target.dynamicEdit = null;
    target.dynamicCont = null;
    target.dynamicList = null;
    target.dynamicAdd = null;
    target.dynamicView = null;
    target.banner = null;
    target.ratiolayout = null;
    target.bannerAdd = null;
    target.container = null;

    // Each anonymous listener captures the fragment through the final constructor parameter.
    // Removing the listener breaks that view-to-fragment link, and nulling the field then drops
    // this binding's own reference to the view.
    backClickView.setOnClickListener(null);
    backClickView = null;
    cardAddClickView.setOnClickListener(null);
    cardAddClickView = null;
    cardEditClickView.setOnClickListener(null);
    cardEditClickView = null;
    companyEditClickView.setOnClickListener(null);
    companyEditClickView = null;
    companyAddClickView.setOnClickListener(null);
    companyAddClickView = null;
    courseEditClickView.setOnClickListener(null);
    courseEditClickView = null;
    courseAddClickView.setOnClickListener(null);
    courseAddClickView = null;
    productEditClickView.setOnClickListener(null);
    productEditClickView = null;
    productAddClickView.setOnClickListener(null);
    productAddClickView = null;
    credentialsEditClickView.setOnClickListener(null);
    credentialsEditClickView = null;
    credentialsAddClickView.setOnClickListener(null);
    credentialsAddClickView = null;
    customerEditClickView.setOnClickListener(null);
    customerEditClickView = null;
    customerAddClickView.setOnClickListener(null);
    customerAddClickView = null;
    imageEditClickView.setOnClickListener(null);
    imageEditClickView = null;
    imageAddClickView.setOnClickListener(null);
    imageAddClickView = null;
    companyMoreClickView.setOnClickListener(null);
    companyMoreClickView = null;
    courseMoreClickView.setOnClickListener(null);
    courseMoreClickView = null;
    staffEditClickView.setOnClickListener(null);
    staffEditClickView = null;
    staffAddClickView.setOnClickListener(null);
    staffAddClickView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    bannerCreateClickView.setOnClickListener(null);
    bannerCreateClickView = null;
    dynamicEditClickView.setOnClickListener(null);
    dynamicEditClickView = null;
    dynamicAddClickView.setOnClickListener(null);
    dynamicAddClickView = null;
    // These two views have no fragment field, so detaching their listeners here is the only
    // cleanup they receive. The order among these pairs does not matter, because each view is
    // handled independently.
    bannerCreateBClickView.setOnClickListener(null);
    bannerCreateBClickView = null;
    ruleClickView.setOnClickListener(null);
    ruleClickView = null;
  }
}
