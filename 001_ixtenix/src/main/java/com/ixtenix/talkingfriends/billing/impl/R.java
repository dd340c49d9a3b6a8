package com.ixtenix.talkingfriends.billing.impl;

public final class R {
    public static final class color {
        public static final int tc_btn_login_inner_color = 2131558492;
        public static final int tc_btn_login_outline_color = 2131558493;
        public static final int tc_btn_login_passed_color = 2131558494;
        public static final int tc_input_text_color = 2131558495;
        public static final int tc_normal_text_color = 2131558496;
        public static final int tc_title_bar_bg = 2131558497;
        public static final int tc_user_rule_text_color = 2131558498;
        public static final int tc_user_rule_text_span_color = 2131558499;
    }

    public static final class drawable {
        public static final int ic_alipay = 2130837673;
        public static final int msdk_thrdcall_share_weixin = 2130837751;
        public static final int tc_btn_account_login = 2130837777;
        public static final int tc_btn_arrow = 2130837778;
        public static final int tc_btn_arrow_up = 2130837779;
        public static final int tc_btn_back_normal = 2130837780;
        public static final int tc_btn_back_passed = 2130837781;
        public static final int tc_btn_back_selector = 2130837782;
        public static final int tc_btn_close = 2130837783;
        public static final int tc_btn_eye_close = 2130837784;
        public static final int tc_btn_eye_open = 2130837785;
        public static final int tc_btn_guest_login = 2130837786;
        public static final int tc_btn_login_bg_normal = 2130837787;
        public static final int tc_btn_login_bg_passed = 2130837788;
        public static final int tc_btn_login_selector = 2130837789;
        public static final int tc_btn_menu = 2130837790;
        public static final int tc_checkbox_checked = 2130837791;
        public static final int tc_checkbox_unchecked = 2130837792;
        public static final int tc_dialog_loading_bg = 2130837793;
        public static final int tc_icon_lock = 2130837794;
        public static final int tc_icon_tan = 2130837795;
        public static final int tc_login_content_bg = 2130837796;
        public static final int tc_login_et_bg = 2130837797;
        public static final int tc_login_title_bg = 2130837798;
        public static final int tc_popwin_bg = 2130837799;
        public static final int tc_text_bg_pressed = 2130837800;
        public static final int tc_text_selector = 2130837801;
        public static final int tc_web_bg = 2130837802;
        public static final int tsdk_splash_img_landscape = 2130837805;
        public static final int tsdk_splash_img_portrait = 2130837806;
    }

    public static final class id {
        public static final int account_item_tv = 2131624306;
        public static final int tc_h5_wv = 2131624309;
        public static final int tc_login_btn_account_login = 2131624289;
        public static final int tc_login_btn_back = 2131624284;
        public static final int tc_login_btn_find_server = 2131624304;
        public static final int tc_login_btn_guest_login = 2131624288;
        public static final int tc_login_btn_register = 2131624305;
        public static final int tc_login_et_account = 2131624292;
        public static final int tc_login_et_passwd = 2131624294;
        public static final int tc_login_iv_agree_user_rule = 2131624298;
        public static final int tc_login_iv_eye = 2131624296;
        public static final int tc_login_iv_menu = 2131624286;
        public static final int tc_login_llyt_bottom = 2131624303;
        public static final int tc_login_llyt_content = 2131624283;
        public static final int tc_login_llyt_index = 2131624287;
        public static final int tc_login_llyt_input = 2131624290;
        public static final int tc_login_llyt_tologin = 2131624300;
        public static final int tc_login_llyt_user_rule = 2131624297;
        public static final int tc_login_pb_tologin = 2131624301;
        public static final int tc_login_rtyt_account_input = 2131624291;
        public static final int tc_login_rtyt_account_list = 2131624293;
        public static final int tc_login_rtyt_passwd_hint_show = 2131624295;
        public static final int tc_login_tv_title = 2131624285;
        public static final int tc_login_tv_tologin = 2131624302;
        public static final int tc_login_tv_user_rule = 2131624299;
        public static final int tc_popwin_lv_account_list = 2131624307;
        public static final int tc_proxy_activity_flyt_content = 2131624308;
        public static final int tc_web_close_btn = 2131624310;
    }

    public static final class style {
        public static final int tc_game_style_loading = 2131427743;
        public static final int tc_game_style_loading_t = 2131427744;
    }

    public static final class string {
        public static final int dialog_choose_platform_body = 2131231014;
        public static final int dialog_choose_platform_button_ali = 2131231015;
        public static final int dialog_choose_platform_button_wx = 2131231016;
        public static final int dialog_choose_platform_title = 2131231017;
        public static final int get_user_message = 2131231048;
        public static final int get_user_title = 2131231049;
        public static final int tc_account_input_hint = 2131231081;
        public static final int tc_account_login = 2131231082;
        public static final int tc_account_register = 2131231083;
        public static final int tc_agree_register_rule = 2131231084;
        public static final int tc_guest_login = 2131231085;
        public static final int tc_index_title = 2131231086;
        public static final int tc_login_loading_text = 2131231087;
        public static final int tc_login_text = 2131231088;
        public static final int tc_online_server = 2131231089;
        public static final int tc_password_input_hint = 2131231090;
        public static final int tc_qq_server_url = 2131231091;
        public static final int tc_register_account = 2131231092;
        public static final int tc_register_and_login_loading_text = 2131231093;
        public static final int tc_register_and_login_text = 2131231094;
        public static final int tc_register_rule_span_text = 2131231095;
        public static final int tc_user_rule_url = 2131231096;
    }

    public static final class layout {
        public static final int tc_dialog_loading = 2130968657;
        public static final int tc_login_fragment = 2130968658;
        public static final int tc_popwin_account_item = 2130968659;
        public static final int tc_popwin_account_list = 2130968660;
        public static final int tc_proxy_activity = 2130968661;
        public static final int tc_web_fragment = 2130968662;
    }
}
