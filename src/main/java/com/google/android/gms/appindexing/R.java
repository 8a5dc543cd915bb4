package com.google.android.gms.appindexing;

public final class R
{
    private R()
    {
    }


    public static final class attr
    {
        private attr()
        {
        }


        public static final int buttonSize = 2130968679;
        public static final int circleCrop = 2130968695;
        public static final int colorScheme = 2130968719;
        public static final int imageAspectRatio = 2130968876;
        public static final int imageAspectRatioAdjust = 2130968877;
        public static final int scopeUris = 2130969209;
    }


    public static final class color
    {
        private color()
        {
        }


        public static final int common_action_bar_splitter = 2131099747;
        public static final int common_google_signin_btn_text_dark = 2131099748;
        public static final int common_google_signin_btn_text_dark_default = 2131099749;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099750;
        public static final int common_google_signin_btn_text_dark_focused = 2131099751;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099752;
        public static final int common_google_signin_btn_text_light = 2131099753;
        public static final int common_google_signin_btn_text_light_default = 2131099754;
        public static final int common_google_signin_btn_text_light_disabled = 2131099755;
        public static final int common_google_signin_btn_text_light_focused = 2131099756;
        public static final int common_google_signin_btn_text_light_pressed = 2131099757;
        public static final int common_plus_signin_btn_text_dark = 2131099758;
        public static final int common_plus_signin_btn_text_dark_default = 2131099759;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099760;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099761;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099762;
        public static final int common_plus_signin_btn_text_light = 2131099763;
        public static final int common_plus_signin_btn_text_light_default = 2131099764;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099765;
        public static final int common_plus_signin_btn_text_light_focused = 2131099766;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099767;
    }


    public static final class drawable
    {
        private drawable()
        {
        }


        public static final int common_full_open_on_phone = 2131230894;
        public static final int common_google_signin_btn_icon_dark = 2131230895;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131230896;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230897;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230898;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131230899;
        public static final int common_google_signin_btn_icon_light = 2131230900;
        public static final int common_google_signin_btn_icon_light_disabled = 2131230901;
        public static final int common_google_signin_btn_icon_light_focused = 2131230902;
        public static final int common_google_signin_btn_icon_light_normal = 2131230903;
        public static final int common_google_signin_btn_icon_light_pressed = 2131230904;
        public static final int common_google_signin_btn_text_dark = 2131230905;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230906;
        public static final int common_google_signin_btn_text_dark_focused = 2131230907;
        public static final int common_google_signin_btn_text_dark_normal = 2131230908;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230909;
        public static final int common_google_signin_btn_text_light = 2131230910;
        public static final int common_google_signin_btn_text_light_disabled = 2131230911;
        public static final int common_google_signin_btn_text_light_focused = 2131230912;
        public static final int common_google_signin_btn_text_light_normal = 2131230913;
        public static final int common_google_signin_btn_text_light_pressed = 2131230914;
        public static final int common_ic_googleplayservices = 2131230915;
        public static final int common_plus_signin_btn_icon_dark = 2131230916;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131230917;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131230918;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131230919;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131230920;
        public static final int common_plus_signin_btn_icon_light = 2131230921;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131230922;
        public static final int common_plus_signin_btn_icon_light_focused = 2131230923;
        public static final int common_plus_signin_btn_icon_light_normal = 2131230924;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131230925;
        public static final int common_plus_signin_btn_text_dark = 2131230926;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230927;
        public static final int common_plus_signin_btn_text_dark_focused = 2131230928;
        public static final int common_plus_signin_btn_text_dark_normal = 2131230929;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230930;
        public static final int common_plus_signin_btn_text_light = 2131230931;
        public static final int common_plus_signin_btn_text_light_disabled = 2131230932;
        public static final int common_plus_signin_btn_text_light_focused = 2131230933;
        public static final int common_plus_signin_btn_text_light_normal = 2131230934;
        public static final int common_plus_signin_btn_text_light_pressed = 2131230935;
    }


    public static final class id
    {
        private id()
        {
        }


        public static final int adjust_height = 2131296355;
        public static final int adjust_width = 2131296356;
        public static final int auto = 2131296407;
        public static final int book_now = 2131296454;
        public static final int buy_now = 2131296534;
        public static final int classic = 2131296630;
        public static final int dark = 2131296811;
        public static final int icon_only = 2131297350;
        public static final int light = 2131297730;
        public static final int none = 2131298091;
        public static final int normal = 2131298092;
        public static final int slide = 2131298841;
        public static final int standard = 2131298871;
        public static final int wide = 2131299476;
        public static final int wrap_content = 2131299484;
    }


    public static final class integer
    {
        private integer()
        {
        }


        public static final int google_play_services_version = 2131361805;
    }


    public static final class string
    {
        private string()
        {
        }


        public static final int auth_google_play_services_client_facebook_display_name = 2131689525;
        public static final int auth_google_play_services_client_google_display_name = 2131689526;
        public static final int common_google_play_services_api_unavailable_text = 2131689567;
        public static final int common_google_play_services_enable_button = 2131689568;
        public static final int common_google_play_services_enable_text = 2131689569;
        public static final int common_google_play_services_enable_title = 2131689570;
        public static final int common_google_play_services_install_button = 2131689571;
        public static final int common_google_play_services_install_text_phone = 2131689572;
        public static final int common_google_play_services_install_text_tablet = 2131689573;
        public static final int common_google_play_services_install_title = 2131689574;
        public static final int common_google_play_services_invalid_account_text = 2131689575;
        public static final int common_google_play_services_invalid_account_title = 2131689576;
        public static final int common_google_play_services_network_error_text = 2131689577;
        public static final int common_google_play_services_network_error_title = 2131689578;
        public static final int common_google_play_services_notification_ticker = 2131689579;
        public static final int common_google_play_services_restricted_profile_text = 2131689580;
        public static final int common_google_play_services_restricted_profile_title = 2131689581;
        public static final int common_google_play_services_sign_in_failed_text = 2131689582;
        public static final int common_google_play_services_sign_in_failed_title = 2131689583;
        public static final int common_google_play_services_unknown_issue = 2131689584;
        public static final int common_google_play_services_unsupported_text = 2131689585;
        public static final int common_google_play_services_unsupported_title = 2131689586;
        public static final int common_google_play_services_update_button = 2131689587;
        public static final int common_google_play_services_update_text = 2131689588;
        public static final int common_google_play_services_update_title = 2131689589;
        public static final int common_google_play_services_updating_text = 2131689590;
        public static final int common_google_play_services_updating_title = 2131689591;
        public static final int common_google_play_services_wear_update_text = 2131689592;
        public static final int common_open_on_phone = 2131689593;
        public static final int common_signin_button_text = 2131689594;
        public static final int common_signin_button_text_long = 2131689595;
    }


    public static final class styleable
    {
        private styleable()
        {
        }


        public static final int[] LoadingImageView = {2130968695, 2130968876, 2130968877};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130968679, 2130968719, 2130969209};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
