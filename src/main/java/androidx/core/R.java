package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130837543;
        public static final int font = 2130837624;
        public static final int fontProviderAuthority = 2130837626;
        public static final int fontProviderCerts = 2130837627;
        public static final int fontProviderFetchStrategy = 2130837628;
        public static final int fontProviderFetchTimeout = 2130837629;
        public static final int fontProviderPackage = 2130837630;
        public static final int fontProviderQuery = 2130837631;
        public static final int fontStyle = 2130837632;
        public static final int fontVariationSettings = 2130837633;
        public static final int fontWeight = 2130837634;
        public static final int ttcIndex = 2130837772;
    }

    public static final class color {
        private color() {
        }
        public static final int notification_action_color_filter = 2130968639;
        public static final int notification_icon_bg_color = 2130968640;
        public static final int ripple_material_light = 2130968650;
        public static final int secondary_text_default_material_light = 2130968652;
    }

    public static final class dimen {
        private dimen() {
        }
        public static final int compat_button_inset_horizontal_material = 2131034849;
        public static final int compat_button_inset_vertical_material = 2131034850;
        public static final int compat_button_padding_horizontal_material = 2131034851;
        public static final int compat_button_padding_vertical_material = 2131034852;
        public static final int compat_control_corner_material = 2131034853;
        public static final int compat_notification_large_icon_max_height = 2131034854;
        public static final int compat_notification_large_icon_max_width = 2131034855;
        public static final int notification_action_icon_size = 2131034872;
        public static final int notification_action_text_size = 2131034873;
        public static final int notification_big_circle_margin = 2131034874;
        public static final int notification_content_margin_start = 2131034875;
        public static final int notification_large_icon_height = 2131034876;
        public static final int notification_large_icon_width = 2131034877;
        public static final int notification_main_column_padding_top = 2131034878;
        public static final int notification_media_narrow_margin = 2131034879;
        public static final int notification_right_icon_size = 2131034880;
        public static final int notification_right_side_padding_top = 2131034881;
        public static final int notification_small_icon_background_padding = 2131034882;
        public static final int notification_small_icon_size_as_large = 2131034883;
        public static final int notification_subtext_size = 2131034884;
        public static final int notification_top_pad = 2131034885;
        public static final int notification_top_pad_large_text = 2131034886;
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int notification_action_background = 2131099861;
        public static final int notification_bg = 2131099862;
        public static final int notification_bg_low = 2131099863;
        public static final int notification_bg_low_normal = 2131099864;
        public static final int notification_bg_low_pressed = 2131099865;
        public static final int notification_bg_normal = 2131099866;
        public static final int notification_bg_normal_pressed = 2131099867;
        public static final int notification_icon_background = 2131099868;
        public static final int notification_template_icon_bg = 2131099869;
        public static final int notification_template_icon_low_bg = 2131099870;
        public static final int notification_tile_bg = 2131099871;
        public static final int notify_panel_notification_icon_bg = 2131099872;
    }

    public static final class id {
        private id() {
        }
        public static final int action_container = 2131165197;
        public static final int action_divider = 2131165199;
        public static final int action_image = 2131165200;
        public static final int action_text = 2131165206;
        public static final int actions = 2131165207;
        public static final int async = 2131165213;
        public static final int blocking = 2131165215;
        public static final int chronometer = 2131165223;
        public static final int forever = 2131165241;
        public static final int icon = 2131165260;
        public static final int icon_group = 2131165261;
        public static final int info = 2131165264;
        public static final int italic = 2131165265;
        public static final int line1 = 2131165275;
        public static final int line3 = 2131165276;
        public static final int normal = 2131165286;
        public static final int notification_background = 2131165287;
        public static final int notification_main_column = 2131165288;
        public static final int notification_main_column_container = 2131165289;
        public static final int right_icon = 2131165298;
        public static final int right_side = 2131165299;
        public static final int tag_transition_group = 2131165334;
        public static final int tag_unhandled_key_event_manager = 2131165335;
        public static final int tag_unhandled_key_listeners = 2131165336;
        public static final int text = 2131165337;
        public static final int text2 = 2131165338;
        public static final int time = 2131165341;
        public static final int title = 2131165342;
    }

    public static final class integer {
        private integer() {
        }
        public static final int status_bar_notification_info_maxnum = 2131230724;
    }

    public static final class layout {
        private layout() {
        }
        public static final int notification_action = 2131296295;
        public static final int notification_action_tombstone = 2131296296;
        public static final int notification_template_custom_big = 2131296297;
        public static final int notification_template_icon_group = 2131296298;
        public static final int notification_template_part_chronometer = 2131296299;
        public static final int notification_template_part_time = 2131296300;
    }

    public static final class string {
        private string() {
        }
        public static final int status_bar_notification_info_overflow = 2131492906;
    }

    public static final class style {
        private style() {
        }
        public static final int TextAppearance_Compat_Notification = 2131558636;
        public static final int TextAppearance_Compat_Notification_Info = 2131558637;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558638;
        public static final int TextAppearance_Compat_Notification_Time = 2131558639;
        public static final int TextAppearance_Compat_Notification_Title = 2131558640;
        public static final int Widget_Compat_NotificationActionContainer = 2131558744;
        public static final int Widget_Compat_NotificationActionText = 2131558745;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 2;
        public static final int[] ColorStateListItem = {
                android.R.attr.color,
                android.R.attr.alpha,
                R.attr.alpha
        };

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                R.attr.font,
                R.attr.fontStyle,
                R.attr.fontVariationSettings,
                R.attr.fontWeight,
                R.attr.ttcIndex
        };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };

        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = {
                android.R.attr.color,
                android.R.attr.offset
        };

        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int[] GradientColor = {
                android.R.attr.startColor,
                android.R.attr.endColor,
                android.R.attr.type,
                android.R.attr.centerX,
                android.R.attr.centerY,
                android.R.attr.gradientRadius,
                android.R.attr.tileMode,
                android.R.attr.centerColor,
                android.R.attr.startX,
                android.R.attr.startY,
                android.R.attr.endX,
                android.R.attr.endY
        };
    }
}
