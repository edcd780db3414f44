package com.drabelia.mkwebview;

public final class R {

    private R() {}

    public static final class drawable {
        public static int background_picture_button = 2131230878;
        public static int bg_mkwebview_retry_button = 2131230921;
        public static int mkwebview_progress_horizontal = 2131231209;

        private drawable() {}
    }

    public static final class id {
        public static int bridge_web_view = 2131296398;
        public static int btn_cancel = 2131296435;
        public static int btn_retry = 2131296438;
        public static int common_title = 2131296586;
        public static int fl_content = 2131296710;
        public static int fragment_content = 2131296723;
        public static int ivAlbum = 2131296852;
        public static int ivTorch = 2131296874;
        public static int iv_icon = 2131296900;
        public static int line = 2131296951;
        public static int pop_more = 2131297164;
        public static int recyclerView1 = 2131297210;
        public static int recyclerView2 = 2131297211;
        public static int surfaceView = 2131297326;
        public static int tv_tips_msg = 2131297614;
        public static int tv_title = 2131297615;
        public static int tv_web_error_message = 2131297640;
        public static int viewfinderView = 2131297713;
        public static int web_error_view = 2131297718;
        public static int web_loading_progress = 2131297719;

        private id() {}
    }

    public static final class mipmap {
        public static int icon_top_back = 2131624022;
        public static int mkweb_icon_album = 2131624057;
        public static int mkweb_icon_back = 2131624058;
        public static int mkweb_icon_browser = 2131624059;
        public static int mkweb_icon_chrome = 2131624060;
        public static int mkweb_icon_cleanrefresh = 2131624061;
        public static int mkweb_icon_close = 2131624062;
        public static int mkweb_icon_close_b = 2131624063;
        public static int mkweb_icon_copy = 2131624064;
        public static int mkweb_icon_forward = 2131624065;
        public static int mkweb_icon_home = 2131624066;
        public static int mkweb_icon_more = 2131624067;
        public static int mkweb_icon_refresh = 2131624068;

        private mipmap() {}
    }

    public static final class layout {
        public static int activity_browser = 2131492919;
        public static int activity_scan = 2131492947;
        public static int customer_service_req_view = 2131492973;
        public static int fragment_mkwebview = 2131493000;
        public static int item_more_popup = 2131493038;
        public static int layout_mkwebview_more = 2131493054;
        public static int mkwebview_error_page = 2131493078;

        private layout() {}
    }

    public static final class string {
        public static int mkwebview_cancel = 2131822115;
        public static int mkwebview_page_error = 2131822116;
        public static int mkwebview_page_error_detail = 2131822117;
        public static int mkwebview_permission_audio_tip_title = 2131822118;
        public static int mkwebview_permission_camera_audio_tip_title = 2131822119;
        public static int mkwebview_permission_camera_file_denied = 2131822120;
        public static int mkwebview_permission_camera_file_tip_content = 2131822121;
        public static int mkwebview_permission_camera_scan_denied = 2131822122;
        public static int mkwebview_permission_camera_tip_title = 2131822123;
        public static int mkwebview_permission_camera_unsupported = 2131822124;
        public static int mkwebview_permission_generic_tip_title = 2131822125;
        public static int mkwebview_permission_location_denied = 2131822126;
        public static int mkwebview_permission_location_tip_content = 2131822127;
        public static int mkwebview_permission_location_tip_title = 2131822128;
        public static int mkwebview_permission_location_unsupported = 2131822129;
        public static int mkwebview_permission_web_denied = 2131822130;
        public static int mkwebview_permission_web_tip_content = 2131822131;
        public static int mkwebview_permission_web_unsupported = 2131822132;
        public static int mkwebview_premion_tip = 2131822133;
        public static int mkwebview_retry = 2131822134;
        public static int mkwebview_ssl_continue = 2131822135;
        public static int mkwebview_ssl_risk_message = 2131822136;
        public static int mkwebview_ssl_risk_title = 2131822137;
        public static int mkwebview_unknown_error = 2131822138;
        public static int scan_qrcode = 2131822472;

        private string() {}
    }
}
