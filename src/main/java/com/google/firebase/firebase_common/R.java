package com.google.firebase.firebase_common;

public final class R {

    public static final class attr {
        public static final int font = 2130903332;
        public static final int fontProviderAuthority = 2130903334;
        public static final int fontProviderCerts = 2130903335;
        public static final int fontProviderFetchStrategy = 2130903336;
        public static final int fontProviderFetchTimeout = 2130903337;
        public static final int fontProviderPackage = 2130903338;
        public static final int fontProviderQuery = 2130903339;
        public static final int fontStyle = 2130903340;
        public static final int fontWeight = 2130903342;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034245;
        public static final int notification_icon_bg_color = 2131034246;
        public static final int notification_material_background_media_default_color = 2131034247;
        public static final int primary_text_default_material_dark = 2131034253;
        public static final int ripple_material_light = 2131034258;
        public static final int secondary_text_default_material_dark = 2131034259;
        public static final int secondary_text_default_material_light = 2131034260;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131100332;
        public static final int compat_button_inset_vertical_material = 2131100333;
        public static final int compat_button_padding_horizontal_material = 2131100334;
        public static final int compat_button_padding_vertical_material = 2131100335;
        public static final int compat_control_corner_material = 2131100336;
        public static final int notification_action_icon_size = 2131100469;
        public static final int notification_action_text_size = 2131100470;
        public static final int notification_big_circle_margin = 2131100471;
        public static final int notification_content_margin_start = 2131100472;
        public static final int notification_large_icon_height = 2131100473;
        public static final int notification_large_icon_width = 2131100474;
        public static final int notification_main_column_padding_top = 2131100475;
        public static final int notification_media_narrow_margin = 2131100476;
        public static final int notification_right_icon_size = 2131100477;
        public static final int notification_right_side_padding_top = 2131100478;
        public static final int notification_small_icon_background_padding = 2131100479;
        public static final int notification_small_icon_size_as_large = 2131100480;
        public static final int notification_subtext_size = 2131100481;
        public static final int notification_top_pad = 2131100482;
        public static final int notification_top_pad_large_text = 2131100483;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165413;
        public static final int notification_bg = 2131165414;
        public static final int notification_bg_low = 2131165415;
        public static final int notification_bg_low_normal = 2131165416;
        public static final int notification_bg_low_pressed = 2131165417;
        public static final int notification_bg_normal = 2131165418;
        public static final int notification_bg_normal_pressed = 2131165419;
        public static final int notification_icon_background = 2131165420;
        public static final int notification_template_icon_bg = 2131165422;
        public static final int notification_template_icon_low_bg = 2131165423;
        public static final int notification_tile_bg = 2131165424;
        public static final int notify_panel_notification_icon_bg = 2131165425;
    }

    public static final class id {
        public static final int action0 = 2131230745;
        public static final int action_container = 2131230753;
        public static final int action_divider = 2131230755;
        public static final int action_image = 2131230756;
        public static final int action_text = 2131230762;
        public static final int actions = 2131230763;
        public static final int async = 2131230777;
        public static final int blocking = 2131230783;
        public static final int cancel_action = 2131230803;
        public static final int chronometer = 2131230811;
        public static final int end_padder = 2131230866;
        public static final int forever = 2131230880;
        public static final int icon = 2131230898;
        public static final int icon_group = 2131230899;
        public static final int info = 2131230908;
        public static final int italic = 2131230910;
        public static final int line1 = 2131230927;
        public static final int line3 = 2131230928;
        public static final int media_actions = 2131230952;
        public static final int normal = 2131230980;
        public static final int notification_background = 2131230982;
        public static final int notification_main_column = 2131230983;
        public static final int notification_main_column_container = 2131230984;
        public static final int right_icon = 2131231019;
        public static final int right_side = 2131231020;
        public static final int status_bar_latest_event_content = 2131231076;
        public static final int text = 2131231091;
        public static final int text2 = 2131231092;
        public static final int time = 2131231103;
        public static final int title = 2131231105;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296269;
        public static final int status_bar_notification_info_maxnum = 2131296276;
    }

    public static final class layout {
        public static final int notification_action = 2131427423;
        public static final int notification_action_tombstone = 2131427424;
        public static final int notification_media_action = 2131427425;
        public static final int notification_media_cancel_action = 2131427426;
        public static final int notification_template_big_media = 2131427427;
        public static final int notification_template_big_media_custom = 2131427428;
        public static final int notification_template_big_media_narrow = 2131427429;
        public static final int notification_template_big_media_narrow_custom = 2131427430;
        public static final int notification_template_custom_big = 2131427431;
        public static final int notification_template_icon_group = 2131427432;
        public static final int notification_template_lines_media = 2131427433;
        public static final int notification_template_media = 2131427434;
        public static final int notification_template_media_custom = 2131427435;
        public static final int notification_template_part_chronometer = 2131427436;
        public static final int notification_template_part_time = 2131427437;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131689544;
        public static final int status_bar_notification_info_overflow = 2131689619;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755293;
        public static final int TextAppearance_Compat_Notification_Info = 2131755294;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755295;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755296;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755297;
        public static final int TextAppearance_Compat_Notification_Media = 2131755298;
        public static final int TextAppearance_Compat_Notification_Time = 2131755299;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755300;
        public static final int TextAppearance_Compat_Notification_Title = 2131755301;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755302;
        public static final int Widget_Compat_NotificationActionContainer = 2131755474;
        public static final int Widget_Compat_NotificationActionText = 2131755475;
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130903341, R.attr.fontWeight, 2130903681};
    }
}
