package com.huawei.android.hms.push;

public final class R {

    public static final class color {
        public static final int upsdk_black = 2131099924;
        public static final int upsdk_blue_text_007dff = 2131099925;
        public static final int upsdk_category_button_select_pressed = 2131099926;
        public static final int upsdk_category_button_select_stroke = 2131099927;
        public static final int upsdk_white = 2131099928;

        private color() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131165561;
        public static final int upsdk_dialog_subtitle_size = 2131165562;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231206;
        public static final int upsdk_cancel_normal = 2131231207;
        public static final int upsdk_cancel_pressed = 2131231208;
        public static final int upsdk_third_download_bg = 2131231209;
        public static final int upsdk_update_all_button = 2131231210;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 2131296269;
        public static final int appsize_textview = 2131296307;
        public static final int big_pic = 2131296322;
        public static final int cancel_imageview = 2131296351;
        public static final int content_layout = 2131296388;
        public static final int content_textview = 2131296389;
        public static final int divider = 2131296422;
        public static final int download_info_progress = 2131296427;
        public static final int hms_message_text = 2131296503;
        public static final int hms_progress_bar = 2131296504;
        public static final int hms_progress_text = 2131296505;
        public static final int icon = 2131296510;
        public static final int line1 = 2131296626;
        public static final int line3 = 2131296627;
        public static final int linear_buttons = 2131296628;
        public static final int linear_icons = 2131296630;
        public static final int name = 2131296743;
        public static final int name_layout = 2131296744;
        public static final int name_textview = 2131296745;
        public static final int right_btn = 2131296865;
        public static final int size = 2131296926;
        public static final int size_layout = 2131296927;
        public static final int small_btn = 2131296929;
        public static final int smallicon = 2131296930;
        public static final int status_bar_latest_event_content = 2131296950;
        public static final int text = 2131297008;
        public static final int third_app_dl_progress_text = 2131297032;
        public static final int third_app_dl_progressbar = 2131297033;
        public static final int third_app_warn_text = 2131297034;
        public static final int title = 2131297042;
        public static final int version = 2131297219;
        public static final int version_layout = 2131297220;
        public static final int version_textview = 2131297221;

        private id() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131492961;
        public static final int hwpush_buttons_layout = 2131492962;
        public static final int hwpush_icons_layout = 2131492963;
        public static final int hwpush_layout2 = 2131492964;
        public static final int hwpush_layout4 = 2131492965;
        public static final int hwpush_layout7 = 2131492966;
        public static final int hwpush_layout8 = 2131492967;
        public static final int upsdk_app_dl_progress_dialog = 2131493158;
        public static final int upsdk_ota_update_view = 2131493159;

        private layout() {
        }
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131755090;
        public static final int getting_message_fail_prompt_toast = 2131755135;
        public static final int hms_abort = 2131755143;
        public static final int hms_abort_message = 2131755144;
        public static final int hms_bindfaildlg_message = 2131755145;
        public static final int hms_bindfaildlg_title = 2131755146;
        public static final int hms_cancel = 2131755147;
        public static final int hms_check_failure = 2131755148;
        public static final int hms_check_no_update = 2131755149;
        public static final int hms_checking = 2131755150;
        public static final int hms_confirm = 2131755151;
        public static final int hms_download_failure = 2131755152;
        public static final int hms_download_no_space = 2131755153;
        public static final int hms_download_retry = 2131755154;
        public static final int hms_downloading = 2131755155;
        public static final int hms_downloading_loading = 2131755156;
        public static final int hms_downloading_new = 2131755157;
        public static final int hms_gamebox_name = 2131755158;
        public static final int hms_install = 2131755159;
        public static final int hms_install_message = 2131755160;
        public static final int hms_push_channel = 2131755161;
        public static final int hms_retry = 2131755162;
        public static final int hms_update = 2131755163;
        public static final int hms_update_message = 2131755164;
        public static final int hms_update_message_new = 2131755165;
        public static final int hms_update_title = 2131755166;
        public static final int no_available_network_prompt_toast = 2131755270;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131755547;
        public static final int third_app_dl_install_failed = 2131755548;
        public static final int third_app_dl_sure_cancel_download = 2131755549;
        public static final int upsdk_app_dl_installing = 2131755574;
        public static final int upsdk_app_download_info_new = 2131755575;
        public static final int upsdk_app_size = 2131755576;
        public static final int upsdk_app_version = 2131755577;
        public static final int upsdk_cancel = 2131755578;
        public static final int upsdk_checking_update_prompt = 2131755579;
        public static final int upsdk_choice_update = 2131755580;
        public static final int upsdk_detail = 2131755581;
        public static final int upsdk_install = 2131755582;
        public static final int upsdk_ota_app_name = 2131755583;
        public static final int upsdk_ota_cancel = 2131755584;
        public static final int upsdk_ota_force_cancel_new = 2131755585;
        public static final int upsdk_ota_notify_updatebtn = 2131755586;
        public static final int upsdk_ota_title = 2131755587;
        public static final int upsdk_update_check_no_new_version = 2131755588;
        public static final int upsdk_updating = 2131755589;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131821093;

        private style() {
        }
    }

    private R() {
    }
}
