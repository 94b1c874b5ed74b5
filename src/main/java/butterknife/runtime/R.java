package butterknife.runtime;

public final class R {
   public static final class attr {
        public static final int alpha = 2130968619;
        public static final int font = 2130968780;
        public static final int fontProviderAuthority = 2130968782;
        public static final int fontProviderCerts = 2130968783;
        public static final int fontProviderFetchStrategy = 2130968784;
        public static final int fontProviderFetchTimeout = 2130968785;
        public static final int fontProviderPackage = 2130968786;
        public static final int fontProviderQuery = 2130968787;
        public static final int fontStyle = 2130968788;
        public static final int fontWeight = 2130968789;
    }

   public static final class color {
        public static final int notification_action_color_filter = 2131099809;
        public static final int notification_icon_bg_color = 2131099810;
        public static final int ripple_material_light = 2131099850;
        public static final int secondary_text_default_material_light = 2131099853;
    }

   public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165273;
        public static final int compat_button_inset_vertical_material = 2131165274;
        public static final int compat_button_padding_horizontal_material = 2131165275;
        public static final int compat_button_padding_vertical_material = 2131165276;
        public static final int compat_control_corner_material = 2131165277;
        public static final int notification_action_icon_size = 2131165474;
        public static final int notification_action_text_size = 2131165475;
        public static final int notification_big_circle_margin = 2131165476;
        public static final int notification_content_margin_start = 2131165477;
        public static final int notification_large_icon_height = 2131165478;
        public static final int notification_large_icon_width = 2131165479;
        public static final int notification_main_column_padding_top = 2131165480;
        public static final int notification_media_narrow_margin = 2131165481;
        public static final int notification_right_icon_size = 2131165482;
        public static final int notification_right_side_padding_top = 2131165483;
        public static final int notification_small_icon_background_padding = 2131165484;
        public static final int notification_small_icon_size_as_large = 2131165485;
        public static final int notification_subtext_size = 2131165486;
        public static final int notification_top_pad = 2131165487;
        public static final int notification_top_pad_large_text = 2131165488;
    }

   public static final class drawable {
        public static final int notification_action_background = 2131230935;
        public static final int notification_bg = 2131230936;
        public static final int notification_bg_low = 2131230937;
        public static final int notification_bg_low_normal = 2131230938;
        public static final int notification_bg_low_pressed = 2131230939;
        public static final int notification_bg_normal = 2131230940;
        public static final int notification_bg_normal_pressed = 2131230941;
        public static final int notification_icon_background = 2131230942;
        public static final int notification_template_icon_bg = 2131230943;
        public static final int notification_template_icon_low_bg = 2131230944;
        public static final int notification_tile_bg = 2131230945;
        public static final int notify_panel_notification_icon_bg = 2131230946;
    }

   public static final class id {
        public static final int action_container = 2131296311;
        public static final int action_divider = 2131296313;
        public static final int action_image = 2131296314;
        public static final int action_text = 2131296320;
        public static final int actions = 2131296321;
        public static final int async = 2131296358;
        public static final int blocking = 2131296365;
        public static final int chronometer = 2131296405;
        public static final int forever = 2131296469;
        public static final int icon = 2131296529;
        public static final int icon_group = 2131296530;
        public static final int info = 2131296540;
        public static final int italic = 2131296542;
        public static final int line1 = 2131296552;
        public static final int line3 = 2131296553;
        public static final int normal = 2131296645;
        public static final int notification_background = 2131296647;
        public static final int notification_main_column = 2131296648;
        public static final int notification_main_column_container = 2131296649;
        public static final int right_icon = 2131296783;
        public static final int right_side = 2131296784;
        public static final int tag_transition_group = 2131296877;
        public static final int text = 2131296893;
        public static final int text2 = 2131296894;
        public static final int time = 2131296903;
        public static final int title = 2131296906;
    }

   public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

   public static final class layout {
        public static final int notification_action = 2131427462;
        public static final int notification_action_tombstone = 2131427463;
        public static final int notification_template_custom_big = 2131427470;
        public static final int notification_template_icon_group = 2131427471;
        public static final int notification_template_part_chronometer = 2131427475;
        public static final int notification_template_part_time = 2131427476;
    }

   public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624352;
    }

   public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689724;
        public static final int TextAppearance_Compat_Notification_Info = 2131689725;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689727;
        public static final int TextAppearance_Compat_Notification_Time = 2131689730;
        public static final int TextAppearance_Compat_Notification_Title = 2131689732;
        public static final int Widget_Compat_NotificationActionContainer = 2131689850;
        public static final int Widget_Compat_NotificationActionText = 2131689851;
    }

   public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] ColorStateListItem = {16843173, 16843551, R.attr.alpha};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
    }
}
