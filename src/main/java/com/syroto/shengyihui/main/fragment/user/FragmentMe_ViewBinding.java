/*
 * Attaches the views of a user-profile screen layout to the fields of a FragmentMe and sends their
 * taps to that fragment. The constructor finds each view by resource id inside the given root,
 * checks its type, and stores it in the fragment. For every tappable view it also keeps the view
 * in a private field and installs a listener that calls target.onViewClicked with the tapped view.
 * unbind reverses this once: it clears the fragment's view fields, detaches every listener and
 * drops the kept views. Calling unbind a second time throws.
 */
package com.syroto.shengyihui.main.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.RoundImageView;

/**
 * Holds the fragment being bound plus one View reference per tappable view. These references are
 * what let unbind detach the listeners later, including for views that have no matching field in
 * the fragment.
 */
public class FragmentMe_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until the first unbind, and unbind uses
   * null here to detect a repeated call.
   */
  private FragmentMe target;

  /**
   * One entry per view that received a click listener in the constructor, 27 in all. Each is set
   * exactly once there and is only read again in unbind, which calls setOnClickListener(null) on
   * it before clearing it.
   */
  private View meShareView;
  private View meUnloginTipsView;
  private View textLoginView;
  private View textRegisterView;
  private View meLoginConView;
  private View meImageIconView;
  private View meTextWaletView;
  private View meWaletLineView;
  private View mePortrayalLineView;
  private View meWebsiteLineView;
  private View meTaocanLineView;
  private View meBaojiaConView;
  private View meWebsiteConView;
  private View meFriendConView;
  private View mePublishConView;
  private View meMemberConView;
  private View meAuthConView;
  private View meCollectionConView;
  private View meVisitorConView;
  private View mePressionConView;
  private View meAboutConView;
  private View meServiceConView;
  private View meSettingConView;
  private View memberLayoutView;
  private View memberRenewalLayoutView;
  /**
   * me_phone and me_contact_con (the field below) are not stored in the fragment. This field and
   * meContactConView are the only references this class keeps to those two views.
   */
  private View mePhoneView;
  private View meContactConView;

  /**
   * Must run on the main thread. It installs click listeners and writes fields that the fragment's
   * UI code reads on that thread.
   */
  @UiThread
  public FragmentMe_ViewBinding(final FragmentMe target, View source) {
    // Stored before any lookup, so this binding refers to the fragment even if a later step
    // throws.
    this.target = target;

    // Views with no click handler are bound in one step that finds the view and casts it to the
    // requested class. If R.id.me_title is missing from source, or is not a TextView, an
    // IllegalStateException is thrown and the quoted description appears in its message.
    target.meTitle = Utils.findRequiredViewAsType(source, R.id.me_title, "field 'meTitle'", TextView.class);
    // Temporary reused for each tappable view. It holds the raw lookup result so the same instance
    // can be cast for the field, saved for unbind and given the listener.
    View view;
    // The description names both the field and the handler, so a missing me_share id produces an
    // exception message that mentions "field 'meShare' and method 'onViewClicked'". That tells the
    // reader which binding needs that id.
    view = Utils.findRequiredView(source, R.id.me_share, "field 'meShare' and method 'onViewClicked'");
    // castView checks the view found above against TextView. A mismatch throws instead of leaving
    // a view of the wrong type in the fragment field.
    target.meShare = Utils.castView(view, R.id.me_share, "field 'meShare'", TextView.class);
    // Kept so unbind can remove the listener from this exact view, even after the fragment's
    // meShare field has been set to null.
    meShareView = view;
    // DebouncingOnClickListener drops a click that arrives before the reset posted by the previous
    // click has run on the main thread. A fast double tap on this view, or on any other view bound
    // here, therefore reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tappable view forwards to this same method with the tapped view as p0. The
        // fragment has to tell the source apart from p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // me_unlogin_tips_black is only bound as a field, while its neighbour me_unlogin_tips below
    // also gets a click listener.
    target.meUnloginTipsBlack = Utils.findRequiredViewAsType(source, R.id.me_unlogin_tips_black, "field 'meUnloginTipsBlack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_unlogin_tips, "field 'meUnloginTips' and method 'onViewClicked'");
    target.meUnloginTips = Utils.castView(view, R.id.me_unlogin_tips, "field 'meUnloginTips'", TextView.class);
    meUnloginTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login and register texts each get their own listener. Both call the same handler, and
    // only the p0 view, with its id, differs between them.
    view = Utils.findRequiredView(source, R.id.text_login, "field 'textLogin' and method 'onViewClicked'");
    target.textLogin = Utils.castView(view, R.id.text_login, "field 'textLogin'", TextView.class);
    textLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'onViewClicked'");
    target.textRegister = Utils.castView(view, R.id.text_register, "field 'textRegister'", TextView.class);
    textRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as ViewGroup, so the layout can use any container class for me_unlogin_con and still
    // pass the cast.
    target.meUnloginCon = Utils.findRequiredViewAsType(source, R.id.me_unlogin_con, "field 'meUnloginCon'", ViewGroup.class);
    target.meTextName = Utils.findRequiredViewAsType(source, R.id.me_text_name, "field 'meTextName'", TextView.class);
    // The logged-in header container is itself tappable, and its p0 is the container view rather
    // than any child inside it.
    view = Utils.findRequiredView(source, R.id.me_login_con, "field 'meLoginCon' and method 'onViewClicked'");
    target.meLoginCon = Utils.castView(view, R.id.me_login_con, "field 'meLoginCon'", ViewGroup.class);
    meLoginConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meInfoCon = Utils.findRequiredViewAsType(source, R.id.me_info_con, "field 'meInfoCon'", ConstraintLayout.class);
    // The cast requires the project's RoundImageView. If the layout declares me_image_icon as a
    // plain ImageView, binding fails at this step with an IllegalStateException.
    view = Utils.findRequiredView(source, R.id.me_image_icon, "field 'meImageIcon' and method 'onViewClicked'");
    target.meImageIcon = Utils.castView(view, R.id.me_image_icon, "field 'meImageIcon'", RoundImageView.class);
    meImageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meInfoRl = Utils.findRequiredViewAsType(source, R.id.me_info_rl, "field 'meInfoRl'", RelativeLayout.class);
    // The badge image views come from a third-party badge widget library. They are bound here only
    // so the fragment can update them, and they have no listener.
    target.meBadgeWalet = Utils.findRequiredViewAsType(source, R.id.me_badge_walet, "field 'meBadgeWalet'", BGABadgeImageView.class);
    // For the wallet entry, both the text and its enclosing line below are tappable. A tap on the
    // text reaches onViewClicked with me_text_walet as p0, while a tap elsewhere on the line
    // arrives with me_walet_line.
    view = Utils.findRequiredView(source, R.id.me_text_walet, "field 'meTextWalet' and method 'onViewClicked'");
    target.meTextWalet = Utils.castView(view, R.id.me_text_walet, "field 'meTextWalet'", TextView.class);
    meTextWaletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_walet_line, "field 'meWaletLine' and method 'onViewClicked'");
    target.meWaletLine = Utils.castView(view, R.id.me_walet_line, "field 'meWaletLine'", LinearLayout.class);
    meWaletLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For this entry and the next two, only the enclosing line is tappable. The badge and text
    // views are bound as fields only.
    target.meBadgePortrayal = Utils.findRequiredViewAsType(source, R.id.me_badge_portrayal, "field 'meBadgePortrayal'", BGABadgeImageView.class);
    target.meTextPortrayal = Utils.findRequiredViewAsType(source, R.id.me_text_portrayal, "field 'meTextPortrayal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_portrayal_line, "field 'mePortrayalLine' and method 'onViewClicked'");
    target.mePortrayalLine = Utils.castView(view, R.id.me_portrayal_line, "field 'mePortrayalLine'", LinearLayout.class);
    mePortrayalLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meBadgeWebsite = Utils.findRequiredViewAsType(source, R.id.me_badge_website, "field 'meBadgeWebsite'", BGABadgeImageView.class);
    target.meTextWebsite = Utils.findRequiredViewAsType(source, R.id.me_text_website, "field 'meTextWebsite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_website_line, "field 'meWebsiteLine' and method 'onViewClicked'");
    target.meWebsiteLine = Utils.castView(view, R.id.me_website_line, "field 'meWebsiteLine'", LinearLayout.class);
    meWebsiteLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This badge and text pair belongs to the entry whose tappable line is R.id.me_taocan_line,
    // even though the fields carry a different suffix.
    target.meBadgeWeb = Utils.findRequiredViewAsType(source, R.id.me_badge_web, "field 'meBadgeWeb'", BGABadgeImageView.class);
    target.meTextWeb = Utils.findRequiredViewAsType(source, R.id.me_text_web, "field 'meTextWeb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_taocan_line, "field 'meTaocanLine' and method 'onViewClicked'");
    target.meTaocanLine = Utils.castView(view, R.id.me_taocan_line, "field 'meTaocanLine'", LinearLayout.class);
    meTaocanLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meCenterItem = Utils.findRequiredViewAsType(source, R.id.me_center_item, "field 'meCenterItem'", ConstraintLayout.class);
    // Bound as a plain View with no cast, so any view class the layout uses for me_center_gray is
    // accepted.
    target.meCenterGray = Utils.findRequiredView(source, R.id.me_center_gray, "field 'meCenterGray'");
    target.meBaojiaText = Utils.findRequiredViewAsType(source, R.id.me_baojia_text, "field 'meBaojiaText'", TextView.class);
    target.meBaojiaNext = Utils.findRequiredViewAsType(source, R.id.me_baojia_next, "field 'meBaojiaNext'", ImageView.class);
    // Each row from here on follows the same pattern: display-only icon, text and arrow fields,
    // then a tappable ConstraintLayout container. A tap anywhere in a row that no child consumes
    // arrives with the container's id.
    view = Utils.findRequiredView(source, R.id.me_baojia_con, "field 'meBaojiaCon' and method 'onViewClicked'");
    target.meBaojiaCon = Utils.castView(view, R.id.me_baojia_con, "field 'meBaojiaCon'", ConstraintLayout.class);
    meBaojiaConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meWebsite = Utils.findRequiredViewAsType(source, R.id.me_website, "field 'meWebsite'", ImageView.class);
    target.meWebsiteText = Utils.findRequiredViewAsType(source, R.id.me_website_text, "field 'meWebsiteText'", TextView.class);
    // The website row has an extra tip text and a hongbao image. Both are display-only, like the
    // friend row's hongbao further down.
    target.meWebsiteTipText = Utils.findRequiredViewAsType(source, R.id.me_website_tip_text, "field 'meWebsiteTipText'", TextView.class);
    target.meHongbao = Utils.findRequiredViewAsType(source, R.id.me_hongbao, "field 'meHongbao'", ImageView.class);
    target.meWebsiteNext = Utils.findRequiredViewAsType(source, R.id.me_website_next, "field 'meWebsiteNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_website_con, "field 'meWebsiteCon' and method 'onViewClicked'");
    target.meWebsiteCon = Utils.castView(view, R.id.me_website_con, "field 'meWebsiteCon'", ConstraintLayout.class);
    meWebsiteConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meFriend = Utils.findRequiredViewAsType(source, R.id.me_friend, "field 'meFriend'", ImageView.class);
    target.meFriendText = Utils.findRequiredViewAsType(source, R.id.me_friend_text, "field 'meFriendText'", TextView.class);
    target.meFriendHongbao = Utils.findRequiredViewAsType(source, R.id.me_friend_hongbao, "field 'meFriendHongbao'", ImageView.class);
    target.meFriendNext = Utils.findRequiredViewAsType(source, R.id.me_friend_next, "field 'meFriendNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_friend_con, "field 'meFriendCon' and method 'onViewClicked'");
    target.meFriendCon = Utils.castView(view, R.id.me_friend_con, "field 'meFriendCon'", ConstraintLayout.class);
    meFriendConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mePublish = Utils.findRequiredViewAsType(source, R.id.me_publish, "field 'mePublish'", ImageView.class);
    target.mePublishText = Utils.findRequiredViewAsType(source, R.id.me_publish_text, "field 'mePublishText'", TextView.class);
    // mePublishNoText is a second text in the publish row and, like the other texts, receives no
    // listener.
    target.mePublishNoText = Utils.findRequiredViewAsType(source, R.id.me_publish_no_text, "field 'mePublishNoText'", TextView.class);
    target.mePublishNext = Utils.findRequiredViewAsType(source, R.id.me_publish_next, "field 'mePublishNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_publish_con, "field 'mePublishCon' and method 'onViewClicked'");
    target.mePublishCon = Utils.castView(view, R.id.me_publish_con, "field 'mePublishCon'", ConstraintLayout.class);
    mePublishConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meMember = Utils.findRequiredViewAsType(source, R.id.me_member, "field 'meMember'", ImageView.class);
    target.meMemberText = Utils.findRequiredViewAsType(source, R.id.me_member_text, "field 'meMemberText'", TextView.class);
    // The member and auth rows each carry an extra "open" text next to their title. These are
    // plain fields that the fragment can fill or toggle.
    target.meMemberOpenText = Utils.findRequiredViewAsType(source, R.id.me_member_open_text, "field 'meMemberOpenText'", TextView.class);
    target.meMemberNext = Utils.findRequiredViewAsType(source, R.id.me_member_next, "field 'meMemberNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_member_con, "field 'meMemberCon' and method 'onViewClicked'");
    target.meMemberCon = Utils.castView(view, R.id.me_member_con, "field 'meMemberCon'", ConstraintLayout.class);
    meMemberConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meAuth = Utils.findRequiredViewAsType(source, R.id.me_auth, "field 'meAuth'", ImageView.class);
    target.meAuthText = Utils.findRequiredViewAsType(source, R.id.me_auth_text, "field 'meAuthText'", TextView.class);
    target.meAuthOpenText = Utils.findRequiredViewAsType(source, R.id.me_auth_open_text, "field 'meAuthOpenText'", TextView.class);
    target.meAuthNext = Utils.findRequiredViewAsType(source, R.id.me_auth_next, "field 'meAuthNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_auth_con, "field 'meAuthCon' and method 'onViewClicked'");
    target.meAuthCon = Utils.castView(view, R.id.me_auth_con, "field 'meAuthCon'", ConstraintLayout.class);
    meAuthConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meCollection = Utils.findRequiredViewAsType(source, R.id.me_collection, "field 'meCollection'", ImageView.class);
    target.meCollectionText = Utils.findRequiredViewAsType(source, R.id.me_collection_text, "field 'meCollectionText'", TextView.class);
    target.meCollectionNext = Utils.findRequiredViewAsType(source, R.id.me_collection_next, "field 'meCollectionNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_collection_con, "field 'meCollectionCon' and method 'onViewClicked'");
    target.meCollectionCon = Utils.castView(view, R.id.me_collection_con, "field 'meCollectionCon'", ConstraintLayout.class);
    meCollectionConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meVisitor = Utils.findRequiredViewAsType(source, R.id.me_visitor, "field 'meVisitor'", ImageView.class);
    target.meVisitorText = Utils.findRequiredViewAsType(source, R.id.me_visitor_text, "field 'meVisitorText'", TextView.class);
    target.meVisitorNext = Utils.findRequiredViewAsType(source, R.id.me_visitor_next, "field 'meVisitorNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_visitor_con, "field 'meVisitorCon' and method 'onViewClicked'");
    target.meVisitorCon = Utils.castView(view, R.id.me_visitor_con, "field 'meVisitorCon'", ConstraintLayout.class);
    meVisitorConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mePression = Utils.findRequiredViewAsType(source, R.id.me_pression, "field 'mePression'", ImageView.class);
    target.mePressionText = Utils.findRequiredViewAsType(source, R.id.me_pression_text, "field 'mePressionText'", TextView.class);
    target.mePressionNext = Utils.findRequiredViewAsType(source, R.id.me_pression_next, "field 'mePressionNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_pression_con, "field 'mePressionCon' and method 'onViewClicked'");
    target.mePressionCon = Utils.castView(view, R.id.me_pression_con, "field 'mePressionCon'", ConstraintLayout.class);
    mePressionConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meAbout = Utils.findRequiredViewAsType(source, R.id.me_about, "field 'meAbout'", ImageView.class);
    target.meAboutText = Utils.findRequiredViewAsType(source, R.id.me_about_text, "field 'meAboutText'", TextView.class);
    target.meAboutNext = Utils.findRequiredViewAsType(source, R.id.me_about_next, "field 'meAboutNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_about_con, "field 'meAboutCon' and method 'onViewClicked'");
    target.meAboutCon = Utils.castView(view, R.id.me_about_con, "field 'meAboutCon'", ConstraintLayout.class);
    meAboutConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meService = Utils.findRequiredViewAsType(source, R.id.me_service, "field 'meService'", ImageView.class);
    target.meServiceText = Utils.findRequiredViewAsType(source, R.id.me_service_text, "field 'meServiceText'", TextView.class);
    target.meServiceNext = Utils.findRequiredViewAsType(source, R.id.me_service_next, "field 'meServiceNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_service_con, "field 'meServiceCon' and method 'onViewClicked'");
    target.meServiceCon = Utils.castView(view, R.id.me_service_con, "field 'meServiceCon'", ConstraintLayout.class);
    meServiceConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meSetting = Utils.findRequiredViewAsType(source, R.id.me_setting, "field 'meSetting'", ImageView.class);
    target.meSettingText = Utils.findRequiredViewAsType(source, R.id.me_setting_text, "field 'meSettingText'", TextView.class);
    // The settings row carries a version text. It is bound like the other display-only texts.
    target.meSettingVersionText = Utils.findRequiredViewAsType(source, R.id.me_setting_version_text, "field 'meSettingVersionText'", TextView.class);
    target.meSettingNext = Utils.findRequiredViewAsType(source, R.id.me_setting_next, "field 'meSettingNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_setting_con, "field 'meSettingCon' and method 'onViewClicked'");
    target.meSettingCon = Utils.castView(view, R.id.me_setting_con, "field 'meSettingCon'", ConstraintLayout.class);
    meSettingConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two fields use underscore names that differ from the ids' camel-case pattern. The
    // description strings repeat the names exactly as written, so error messages match the
    // fragment's declarations.
    view = Utils.findRequiredView(source, R.id.me_member_layout, "field 'member_layout' and method 'onViewClicked'");
    target.member_layout = Utils.castView(view, R.id.me_member_layout, "field 'member_layout'", ViewGroup.class);
    memberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The renewal layout is a separate tappable ViewGroup. Its clicks arrive with
    // R.id.me_member_renewal_layout as the id, distinct from me_member_layout and me_member_con.
    view = Utils.findRequiredView(source, R.id.me_member_renewal_layout, "field 'member_renewal_layout' and method 'onViewClicked'");
    target.member_renewal_layout = Utils.castView(view, R.id.me_member_renewal_layout, "field 'member_renewal_layout'", ViewGroup.class);
    memberRenewalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only binding: the view is required to exist, but no type check is done and nothing is
    // written into the fragment. The description therefore names only the method.
    view = Utils.findRequiredView(source, R.id.me_phone, "method 'onViewClicked'");
    // Without this field nothing here would keep a reference to me_phone, and unbind could not
    // detach its listener.
    mePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same click-only pattern as me_phone. A missing me_contact_con id throws with the message
    // "method 'onViewClicked'".
    view = Utils.findRequiredView(source, R.id.me_contact_con, "method 'onViewClicked'");
    meContactConView = view;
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
    // Copied into a local before the field is cleared, so the steps below still reach the
    // fragment.
    FragmentMe target = this.target;
    // A second call finds the field already null and fails here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so any later call, even one made while this method is still
    // running, hits the check above.
    this.target = null;

    // Every view field the constructor assigned is reset, so the fragment no longer holds the old
    // view hierarchy. Fragment code that reads these fields after unbind sees null.
    target.meTitle = null;
    target.meShare = null;
    target.meUnloginTipsBlack = null;
    target.meUnloginTips = null;
    target.textLogin = null;
    target.textRegister = null;
    target.meUnloginCon = null;
    target.meTextName = null;
    target.meLoginCon = null;
    target.meInfoCon = null;
    target.meImageIcon = null;
    target.meInfoRl = null;
    target.meBadgeWalet = null;
    target.meTextWalet = null;
    target.meWaletLine = null;
    target.meBadgePortrayal = null;
    target.meTextPortrayal = null;
    target.mePortrayalLine = null;
    target.meBadgeWebsite = null;
    target.meTextWebsite = null;
    target.meWebsiteLine = null;
    target.meBadgeWeb = null;
    target.meTextWeb = null;
    target.meTaocanLine = null;
    target.meCenterItem = null;
    // meCenterGray is cleared like the typed fields, although it was bound without a cast.
    target.meCenterGray = null;
    target.meBaojiaText = null;
    target.meBaojiaNext = null;
    target.meBaojiaCon = null;
    target.meWebsite = null;
    target.meWebsiteText = null;
    target.meWebsiteTipText = null;
    target.meHongbao = null;
    target.meWebsiteNext = null;
    target.meWebsiteCon = null;
    target.meFriend = null;
    target.meFriendText = null;
    target.meFriendHongbao = null;
    target.meFriendNext = null;
    target.meFriendCon = null;
    target.mePublish = null;
    target.mePublishText = null;
    target.mePublishNoText = null;
    target.mePublishNext = null;
    target.mePublishCon = null;
    target.meMember = null;
    target.meMemberText = null;
    target.meMemberOpenText = null;
    target.meMemberNext = null;
    target.meMemberCon = null;
    target.meAuth = null;
    target.meAuthText = null;
    target.meAuthOpenText = null;
    target.meAuthNext = null;
    target.meAuthCon = null;
    target.meCollection = null;
    target.meCollectionText = null;
    target.meCollectionNext = null;
    target.meCollectionCon = null;
    target.meVisitor = null;
    target.meVisitorText = null;
    target.meVisitorNext = null;
    target.meVisitorCon = null;
    target.mePression = null;
    target.mePressionText = null;
    target.mePressionNext = null;
    target.mePressionCon = null;
    target.meAbout = null;
    target.meAboutText = null;
    target.meAboutNext = null;
    target.meAboutCon = null;
    target.meService = null;
    target.meServiceText = null;
    target.meServiceNext = null;
    target.meServiceCon = null;
    target.meSetting = null;
    target.meSettingText = null;
    target.meSettingVersionText = null;
    target.meSettingNext = null;
    target.meSettingCon = null;
    // The two underscore-named member layouts are the last fragment fields to clear. me_phone and
    // me_contact_con have no fragment field and appear only in the listener cleanup below.
    target.member_layout = null;
    target.member_renewal_layout = null;

    // Each listener captured the fragment through the constructor's final parameter. Setting the
    // listener to null breaks that view-to-fragment link, and nulling the saved reference releases
    // the view from this binding.
    meShareView.setOnClickListener(null);
    meShareView = null;
    meUnloginTipsView.setOnClickListener(null);
    meUnloginTipsView = null;
    textLoginView.setOnClickListener(null);
    textLoginView = null;
    textRegisterView.setOnClickListener(null);
    textRegisterView = null;
    meLoginConView.setOnClickListener(null);
    meLoginConView = null;
    meImageIconView.setOnClickListener(null);
    meImageIconView = null;
    meTextWaletView.setOnClickListener(null);
    meTextWaletView = null;
    meWaletLineView.setOnClickListener(null);
    meWaletLineView = null;
    mePortrayalLineView.setOnClickListener(null);
    mePortrayalLineView = null;
    meWebsiteLineView.setOnClickListener(null);
    meWebsiteLineView = null;
    meTaocanLineView.setOnClickListener(null);
    meTaocanLineView = null;
    meBaojiaConView.setOnClickListener(null);
    meBaojiaConView = null;
    meWebsiteConView.setOnClickListener(null);
    meWebsiteConView = null;
    meFriendConView.setOnClickListener(null);
    meFriendConView = null;
    mePublishConView.setOnClickListener(null);
    mePublishConView = null;
    meMemberConView.setOnClickListener(null);
    meMemberConView = null;
    meAuthConView.setOnClickListener(null);
    meAuthConView = null;
    meCollectionConView.setOnClickListener(null);
    meCollectionConView = null;
    meVisitorConView.setOnClickListener(null);
    meVisitorConView = null;
    mePressionConView.setOnClickListener(null);
    mePressionConView = null;
    meAboutConView.setOnClickListener(null);
    meAboutConView = null;
    meServiceConView.setOnClickListener(null);
    meServiceConView = null;
    meSettingConView.setOnClickListener(null);
    meSettingConView = null;
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;
    memberRenewalLayoutView.setOnClickListener(null);
    memberRenewalLayoutView = null;
    // The two click-only views are released only here, through the references saved in the
    // constructor. No fragment field points to them.
    mePhoneView.setOnClickListener(null);
    mePhoneView = null;
    meContactConView.setOnClickListener(null);
    meContactConView = null;
  }
}
