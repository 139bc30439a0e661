package com.huawei.android.hms.hwid;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int hwid_button_theme = 2130968912;

        public static final int hwid_color_policy = 2130968913;

        public static final int hwid_corner_radius = 2130968914;

        private attr() {
        }
    }

    public static final class color {

        public static final int emui_color_gray_1 = 2131099870;

        public static final int emui_color_gray_10 = 2131099871;

        public static final int emui_color_gray_7 = 2131099872;

        public static final int hwid_auth_button_color_black = 2131099898;

        public static final int hwid_auth_button_color_blue = 2131099899;

        public static final int hwid_auth_button_color_border = 2131099900;

        public static final int hwid_auth_button_color_gray = 2131099901;

        public static final int hwid_auth_button_color_red = 2131099902;

        public static final int hwid_auth_button_color_text_black = 2131099903;

        public static final int hwid_auth_button_color_text_white = 2131099904;

        public static final int hwid_auth_button_color_white = 2131099905;

        public static final int upsdk_blue_text_007dff = 2131100051;

        public static final int upsdk_category_button_select_pressed = 2131100052;

        public static final int upsdk_white = 2131100053;

        private color() {
        }
    }

    public static final class dimen {

        public static final int emui_master_body_2 = 2131165490;

        public static final int emui_master_subtitle = 2131165491;

        public static final int margin_l = 2131165530;

        public static final int margin_m = 2131165531;

        public static final int margin_xs = 2131165532;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int hwid_auth_button_background = 2131231017;

        public static final int hwid_auth_button_normal = 2131231018;

        public static final int hwid_auth_button_round_black = 2131231019;

        public static final int hwid_auth_button_round_normal = 2131231020;

        public static final int hwid_auth_button_round_white = 2131231021;

        public static final int hwid_auth_button_white = 2131231022;

        public static final int upsdk_btn_emphasis_normal_layer = 2131231660;

        public static final int upsdk_cancel_bg = 2131231661;

        public static final int upsdk_cancel_normal = 2131231662;

        public static final int upsdk_cancel_pressed_bg = 2131231663;

        public static final int upsdk_third_download_bg = 2131231664;

        public static final int upsdk_update_all_button = 2131231665;

        private drawable() {
        }
    }

    public static final class id {

        public static final int action = 2131296323;

        public static final int allsize_textview = 2131296359;

        public static final int appsize_textview = 2131296368;

        public static final int cancel_bg = 2131296490;

        public static final int cancel_imageview = 2131296492;

        public static final int content_layout = 2131296551;

        public static final int content_textview = 2131296553;

        public static final int divider = 2131296588;

        public static final int download_info_progress = 2131296597;

        public static final int enable_service_text = 2131296638;

        public static final int hms_message_text = 2131296708;

        public static final int hms_progress_bar = 2131296709;

        public static final int hms_progress_text = 2131296710;

        public static final int hwid_button_theme_full_title = 2131296714;

        public static final int hwid_button_theme_no_title = 2131296715;

        public static final int hwid_color_policy_black = 2131296716;

        public static final int hwid_color_policy_blue = 2131296717;

        public static final int hwid_color_policy_gray = 2131296718;

        public static final int hwid_color_policy_red = 2131296719;

        public static final int hwid_color_policy_white = 2131296720;

        public static final int hwid_color_policy_white_with_border = 2131296721;

        public static final int hwid_corner_radius_large = 2131296722;

        public static final int hwid_corner_radius_medium = 2131296723;

        public static final int hwid_corner_radius_small = 2131296724;

        public static final int name_layout = 2131296930;

        public static final int name_textview = 2131296931;

        public static final int scroll_layout = 2131297109;

        public static final int size_layout = 2131297155;

        public static final int third_app_dl_progress_text = 2131297285;

        public static final int third_app_dl_progressbar = 2131297286;

        public static final int third_app_warn_text = 2131297287;

        public static final int version_layout = 2131297383;

        public static final int version_textview = 2131297384;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_endisable_service = 2131492899;

        public static final int hms_download_progress = 2131492973;

        public static final int upsdk_app_dl_progress_dialog = 2131493181;

        public static final int upsdk_ota_update_view = 2131493182;

        private layout() {
        }
    }

    public static final class string {

        public static final int app_name = 2131820603;

        public static final int hms_abort = 2131820829;

        public static final int hms_abort_message = 2131820830;

        public static final int hms_base_google = 2131820831;

        public static final int hms_base_vmall = 2131820832;

        public static final int hms_bindfaildlg_message = 2131820833;

        public static final int hms_bindfaildlg_title = 2131820834;

        public static final int hms_cancel = 2131820835;

        public static final int hms_check_failure = 2131820836;

        public static final int hms_check_no_update = 2131820837;

        public static final int hms_checking = 2131820838;

        public static final int hms_confirm = 2131820839;

        public static final int hms_download_failure = 2131820840;

        public static final int hms_download_no_space = 2131820841;

        public static final int hms_download_retry = 2131820842;

        public static final int hms_downloading = 2131820843;

        public static final int hms_downloading_loading = 2131820844;

        public static final int hms_downloading_new = 2131820845;

        public static final int hms_gamebox_name = 2131820846;

        public static final int hms_install = 2131820847;

        public static final int hms_install_message = 2131820848;

        public static final int hms_retry = 2131820849;

        public static final int hms_update = 2131820850;

        public static final int hms_update_continue = 2131820851;

        public static final int hms_update_message = 2131820852;

        public static final int hms_update_message_new = 2131820853;

        public static final int hms_update_nettype = 2131820854;

        public static final int hms_update_title = 2131820855;

        public static final int hwid_huawei_login_button_text = 2131820856;

        public static final int upsdk_app_dl_installing = 2131821285;

        public static final int upsdk_app_download_info_new = 2131821286;

        public static final int upsdk_app_size = 2131821287;

        public static final int upsdk_app_version = 2131821288;

        public static final int upsdk_cancel = 2131821289;

        public static final int upsdk_checking_update_prompt = 2131821290;

        public static final int upsdk_choice_update = 2131821291;

        public static final int upsdk_connect_server_fail_prompt_toast = 2131821292;

        public static final int upsdk_detail = 2131821293;

        public static final int upsdk_getting_message_fail_prompt_toast = 2131821294;

        public static final int upsdk_install = 2131821295;

        public static final int upsdk_no_available_network_prompt_toast = 2131821296;

        public static final int upsdk_ota_app_name = 2131821297;

        public static final int upsdk_ota_cancel = 2131821298;

        public static final int upsdk_ota_force_cancel_new = 2131821299;

        public static final int upsdk_ota_notify_updatebtn = 2131821300;

        public static final int upsdk_ota_title = 2131821301;

        public static final int upsdk_storage_utils = 2131821302;

        public static final int upsdk_store_url = 2131821303;

        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821304;

        public static final int upsdk_third_app_dl_install_failed = 2131821305;

        public static final int upsdk_third_app_dl_sure_cancel_download = 2131821306;

        public static final int upsdk_update_check_no_new_version = 2131821307;

        public static final int upsdk_updating = 2131821308;

        private string() {
        }
    }

    public static final class style {

        public static final int upsdkDlDialog = 2131886741;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] HuaweiIdAuthButton = new int[] { 2130968912, 2130968913, 2130968914 };

        public static final int HuaweiIdAuthButton_hwid_button_theme = 0;

        public static final int HuaweiIdAuthButton_hwid_color_policy = 1;

        public static final int HuaweiIdAuthButton_hwid_corner_radius = 2;

        private styleable() {
        }
    }
}
