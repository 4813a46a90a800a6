package com.dorrobex.floatbutton.zhaofei;

/**
 * Wrapper class for the resources.
 */
public final class R {
    private R() {}
    public static final class anim {
        public static final int image_animation = 2131361792;
        public static final int image_enlarge = 2131361793;
        public static final int image_small = 2131361794;
        private anim() {}
    }
    public static final class attr {
        public static final int font = 2130837511;
        public static final int fontProviderAuthority = 2130837512;
        public static final int fontProviderCerts = 2130837513;
        public static final int fontProviderFetchStrategy = 2130837514;
        public static final int fontProviderFetchTimeout = 2130837515;
        public static final int fontProviderPackage = 2130837516;
        public static final int fontProviderQuery = 2130837517;
        public static final int fontStyle = 2130837518;
        public static final int fontWeight = 2130837519;
        public static final int freezesAnimation = 2130837520;
        public static final int gifSource = 2130837521;
        public static final int isOpaque = 2130837524;
        public static final int loopCount = 2130837526;
        private attr() {}
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
        private bool() {}
    }
    public static final class color {
        public static final int notification_action_color_filter = 2130968589;
        public static final int notification_icon_bg_color = 2130968590;
        public static final int notification_material_background_media_default_color = 2130968591;
        public static final int primary_text_default_material_dark = 2130968592;
        public static final int ripple_material_light = 2130968593;
        public static final int secondary_text_default_material_dark = 2130968594;
        public static final int secondary_text_default_material_light = 2130968595;
        private color() {}
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034114;
        public static final int compat_button_inset_vertical_material = 2131034115;
        public static final int compat_button_padding_horizontal_material = 2131034116;
        public static final int compat_button_padding_vertical_material = 2131034117;
        public static final int compat_control_corner_material = 2131034118;
        public static final int notification_action_icon_size = 2131034119;
        public static final int notification_action_text_size = 2131034120;
        public static final int notification_big_circle_margin = 2131034121;
        public static final int notification_content_margin_start = 2131034122;
        public static final int notification_large_icon_height = 2131034123;
        public static final int notification_large_icon_width = 2131034124;
        public static final int notification_main_column_padding_top = 2131034125;
        public static final int notification_media_narrow_margin = 2131034126;
        public static final int notification_right_icon_size = 2131034127;
        public static final int notification_right_side_padding_top = 2131034128;
        public static final int notification_small_icon_background_padding = 2131034129;
        public static final int notification_small_icon_size_as_large = 2131034130;
        public static final int notification_subtext_size = 2131034131;
        public static final int notification_top_pad = 2131034132;
        public static final int notification_top_pad_large_text = 2131034133;
        private dimen() {}
    }
    public static final class drawable {
        public static final int float_btn_icon = 2131099663;
        public static final int notification_action_background = 2131099680;
        public static final int notification_bg = 2131099681;
        public static final int notification_bg_low = 2131099682;
        public static final int notification_bg_low_normal = 2131099683;
        public static final int notification_bg_low_pressed = 2131099684;
        public static final int notification_bg_normal = 2131099685;
        public static final int notification_bg_normal_pressed = 2131099686;
        public static final int notification_icon_background = 2131099687;
        public static final int notification_template_icon_bg = 2131099688;
        public static final int notification_template_icon_low_bg = 2131099689;
        public static final int notification_tile_bg = 2131099690;
        public static final int notify_panel_notification_icon_bg = 2131099691;
        private drawable() {}
    }
    public static final class id {
        public static final int action0 = 2131165185;
        public static final int action_container = 2131165186;
        public static final int action_divider = 2131165187;
        public static final int action_image = 2131165188;
        public static final int action_text = 2131165190;
        public static final int actions = 2131165191;
        public static final int async = 2131165196;
        public static final int blocking = 2131165198;
        public static final int cancel_action = 2131165200;
        public static final int chronometer = 2131165203;
        public static final int end_padder = 2131165210;
        public static final int forever = 2131165219;
        public static final int icon = 2131165224;
        public static final int icon_group = 2131165225;
        public static final int info = 2131165226;
        public static final int italic = 2131165227;
        public static final int iv_floatbtn = 2131165228;
        public static final int line1 = 2131165230;
        public static final int line3 = 2131165231;
        public static final int media_actions = 2131165232;
        public static final int normal = 2131165241;
        public static final int notification_background = 2131165242;
        public static final int notification_main_column = 2131165243;
        public static final int notification_main_column_container = 2131165244;
        public static final int right_icon = 2131165259;
        public static final int right_side = 2131165260;
        public static final int status_bar_latest_event_content = 2131165267;
        public static final int text = 2131165270;
        public static final int text2 = 2131165271;
        public static final int time = 2131165275;
        public static final int title = 2131165276;
        private id() {}
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230722;
        private integer() {}
    }
    public static final class layout {
        public static final int float_button_view = 2131296263;
        public static final int notification_action = 2131296267;
        public static final int notification_action_tombstone = 2131296268;
        public static final int notification_media_action = 2131296269;
        public static final int notification_media_cancel_action = 2131296270;
        public static final int notification_template_big_media = 2131296271;
        public static final int notification_template_big_media_custom = 2131296272;
        public static final int notification_template_big_media_narrow = 2131296273;
        public static final int notification_template_big_media_narrow_custom = 2131296274;
        public static final int notification_template_custom_big = 2131296275;
        public static final int notification_template_icon_group = 2131296276;
        public static final int notification_template_lines_media = 2131296277;
        public static final int notification_template_media = 2131296278;
        public static final int notification_template_media_custom = 2131296279;
        public static final int notification_template_part_chronometer = 2131296280;
        public static final int notification_template_part_time = 2131296281;
        private layout() {}
    }
    public static final class string {
        public static final int app_name = 2131492865;
        public static final int status_bar_notification_info_overflow = 2131492933;
        private string() {}
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558406;
        public static final int TextAppearance_Compat_Notification_Info = 2131558407;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558408;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558409;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558410;
        public static final int TextAppearance_Compat_Notification_Media = 2131558411;
        public static final int TextAppearance_Compat_Notification_Time = 2131558412;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558413;
        public static final int TextAppearance_Compat_Notification_Title = 2131558414;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558415;
        public static final int Widget_Compat_NotificationActionContainer = 2131558416;
        public static final int Widget_Compat_NotificationActionText = 2131558417;
        private style() {}
    }
    public static final class styleable {
        public static final int[] FontFamily = { 2130837512, 2130837513, 2130837514, 2130837515, 2130837516, 2130837517 };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int[] FontFamilyFont = { 2130837511, 2130837518, 2130837519 };
        public static final int[] GifTextureView = { 2130837521, 2130837524 };
        public static final int[] GifView = { 2130837520, 2130837526 };
        private styleable() {}
    }
}
