package com.example.tjhd;

/**
 * Every constant here is a public static final int with a literal value, so it is a compile-time
 * constant. The Java compiler copies the number into every class that reads it. If a value
 * changes, classes compiled against the old one keep the old number until they are recompiled. The
 * same property lets these names be used as annotation arguments and as switch case labels.
 */
public final class R2 {

    /**
     * Animation ids numbered 1 to 75 with no gaps, in ascending order of name. Each value is
     * unique within this class, which matters when two of them appear as case labels in one
     * switch. A repeated value there is a compile error.
     */
    public static final class anim {
        /**
         * Numbering starts at 1 and rises by one per name in name order. Adding a name anywhere
         * but the end renumbers every later entry, and any class still compiled against the old
         * numbers would silently read the wrong id.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        public static final int calcu_in = 25;
        public static final int calcu_out = 26;
        public static final int design_bottom_sheet_slide_in = 27;
        public static final int design_bottom_sheet_slide_out = 28;
        public static final int design_snackbar_in = 29;
        public static final int design_snackbar_out = 30;
        public static final int dialog_enter = 31;
        public static final int dialog_exit = 32;
        public static final int dialog_right_in = 33;
        public static final int dialog_right_out = 34;
        public static final int dialog_sheet_enter = 35;
        public static final int dialog_sheet_exit = 36;
        public static final int dialog_slide_dismiss = 37;
        public static final int dialog_slide_show = 38;
        public static final int fade_ins = 39;
        public static final int fragment_fast_out_extra_slow_in = 40;
        public static final int init_anim = 41;
        public static final int menu_appear = 42;
        public static final int menu_disappear = 43;
        public static final int mtrl_bottom_sheet_slide_in = 44;
        public static final int mtrl_bottom_sheet_slide_out = 45;
        public static final int mtrl_card_lowers_interpolator = 46;
        public static final int pickerview_dialog_scale_in = 47;
        public static final int pickerview_dialog_scale_out = 48;
        public static final int pickerview_slide_in_bottom = 49;
        public static final int pickerview_slide_out_bottom = 50;
        public static final int popup_in = 51;
        public static final int popup_out = 52;
        public static final int ps_anim_album_dismiss = 53;
        public static final int ps_anim_album_show = 54;
        public static final int ps_anim_alpha_enter = 55;
        public static final int ps_anim_alpha_exit = 56;
        public static final int ps_anim_anticipate_interpolator = 57;
        public static final int ps_anim_down_out = 58;
        public static final int ps_anim_enter = 59;
        public static final int ps_anim_exit = 60;
        public static final int ps_anim_fade_in = 61;
        public static final int ps_anim_fade_out = 62;
        public static final int ps_anim_fall_enter = 63;
        public static final int ps_anim_layout_fall_enter = 64;
        public static final int ps_anim_modal_in = 65;
        public static final int ps_anim_modal_out = 66;
        public static final int ps_anim_overshoot_interpolator = 67;
        public static final int ps_anim_up_in = 68;
        public static final int push_bottom_in_2 = 69;
        public static final int svfade_in_center = 70;
        public static final int svfade_out_center = 71;
        public static final int svslide_in_bottom = 72;
        public static final int svslide_in_top = 73;
        public static final int svslide_out_bottom = 74;
        /**
         * Last animation id. The count is 75 - 1 + 1 = 75 entries, so a new entry at the end would
         * take 76.
         */
        public static final int svslide_out_top = 75;
    }

    /**
     * Attribute ids numbered 1084 to 1347 with no gaps, in ascending order of name. That is 1347 -
     * 1084 + 1 = 264 entries. This range never overlaps the 1 to 75 range in anim, so an anim id
     * and an attr id cannot be equal. Within this class every value is also unique.
     */
    public static final class attr {
        /**
         * The first attribute sits at 1084, not 1, and each following name adds one. For example,
         * statusBarBackground, three names later, is 1084 + 3 = 1087.
         */
        public static final int state_dragged = 1084;
        public static final int state_liftable = 1085;
        public static final int state_lifted = 1086;
        public static final int statusBarBackground = 1087;
        public static final int statusBarForeground = 1088;
        public static final int statusBarScrim = 1089;
        /**
         * strokeWidth (1091) and stroke_Width (1092) are two separate constants with different
         * values. Code that reads one is not reading the other, so they cannot be swapped for each
         * other.
         */
        public static final int strokeColor = 1090;
        public static final int strokeWidth = 1091;
        public static final int stroke_Width = 1092;
        public static final int stuckShadowDrawable = 1093;
        public static final int stuckShadowHeight = 1094;
        public static final int subMenuArrow = 1095;
        public static final int submitBackground = 1096;
        public static final int subsectionSeparator = 1097;
        public static final int subtitle = 1098;
        public static final int subtitleCentered = 1099;
        public static final int subtitleTextAppearance = 1100;
        public static final int subtitleTextColor = 1101;
        public static final int subtitleTextStyle = 1102;
        public static final int suffixText = 1103;
        public static final int suffixTextAppearance = 1104;
        public static final int suffixTextColor = 1105;
        public static final int suggestionRowLayout = 1106;
        /**
         * The svprogress_ names form one contiguous block from 1107 to 1111. An entry added inside
         * this block would shift every value after it, including all tab, text and wheel ids.
         */
        public static final int svprogress_max = 1107;
        public static final int svprogress_roundColor = 1108;
        public static final int svprogress_roundProgressColor = 1109;
        public static final int svprogress_roundWidth = 1110;
        public static final int svprogress_style = 1111;
        public static final int switchMinWidth = 1112;
        public static final int switchPadding = 1113;
        public static final int switchStyle = 1114;
        public static final int switchTextAppearance = 1115;
        public static final int tabBackground = 1116;
        public static final int tabContentStart = 1117;
        public static final int tabGravity = 1118;
        public static final int tabIconTint = 1119;
        public static final int tabIconTintMode = 1120;
        public static final int tabIndicator = 1121;
        public static final int tabIndicatorAnimationDuration = 1122;
        public static final int tabIndicatorAnimationMode = 1123;
        public static final int tabIndicatorColor = 1124;
        public static final int tabIndicatorFullWidth = 1125;
        public static final int tabIndicatorGravity = 1126;
        public static final int tabIndicatorHeight = 1127;
        public static final int tabInlineLabel = 1128;
        public static final int tabMaxWidth = 1129;
        public static final int tabMinWidth = 1130;
        public static final int tabMode = 1131;
        public static final int tabPadding = 1132;
        public static final int tabPaddingBottom = 1133;
        public static final int tabPaddingEnd = 1134;
        public static final int tabPaddingStart = 1135;
        public static final int tabPaddingTop = 1136;
        public static final int tabRippleColor = 1137;
        public static final int tabSelectedTextColor = 1138;
        public static final int tabStyle = 1139;
        public static final int tabTextAppearance = 1140;
        public static final int tabTextColor = 1141;
        public static final int tabUnboundedRipple = 1142;
        public static final int targetId = 1143;
        public static final int telltales_tailColor = 1144;
        public static final int telltales_tailScale = 1145;
        public static final int telltales_velocityMode = 1146;
        public static final int textAllCaps = 1147;
        public static final int textAppearanceBody1 = 1148;
        public static final int textAppearanceBody2 = 1149;
        public static final int textAppearanceButton = 1150;
        public static final int textAppearanceCaption = 1151;
        public static final int textAppearanceHeadline1 = 1152;
        public static final int textAppearanceHeadline2 = 1153;
        public static final int textAppearanceHeadline3 = 1154;
        public static final int textAppearanceHeadline4 = 1155;
        public static final int textAppearanceHeadline5 = 1156;
        public static final int textAppearanceHeadline6 = 1157;
        public static final int textAppearanceLargePopupMenu = 1158;
        public static final int textAppearanceLineHeightEnabled = 1159;
        public static final int textAppearanceListItem = 1160;
        public static final int textAppearanceListItemSecondary = 1161;
        public static final int textAppearanceListItemSmall = 1162;
        public static final int textAppearanceOverline = 1163;
        public static final int textAppearancePopupMenuHeader = 1164;
        public static final int textAppearanceSearchResultSubtitle = 1165;
        public static final int textAppearanceSearchResultTitle = 1166;
        public static final int textAppearanceSmallPopupMenu = 1167;
        public static final int textAppearanceSubtitle1 = 1168;
        public static final int textAppearanceSubtitle2 = 1169;
        public static final int textBackground = 1170;
        public static final int textBackgroundPanX = 1171;
        public static final int textBackgroundPanY = 1172;
        public static final int textBackgroundRotate = 1173;
        public static final int textBackgroundZoom = 1174;
        public static final int textColorAlertDialogListItem = 1175;
        public static final int textColorSearchUrl = 1176;
        public static final int textEndPadding = 1177;
        public static final int textFillColor = 1178;
        public static final int textInputLayoutFocusedRectEnabled = 1179;
        public static final int textInputStyle = 1180;
        public static final int textLocale = 1181;
        public static final int textOutlineColor = 1182;
        public static final int textOutlineThickness = 1183;
        public static final int textPanX = 1184;
        public static final int textPanY = 1185;
        public static final int textStartPadding = 1186;
        public static final int textureBlurFactor = 1187;
        public static final int textureEffect = 1188;
        public static final int textureHeight = 1189;
        public static final int textureWidth = 1190;
        public static final int theme = 1191;
        public static final int themeLineHeight = 1192;
        public static final int thickness = 1193;
        public static final int thumbColor = 1194;
        public static final int thumbElevation = 1195;
        public static final int thumbRadius = 1196;
        public static final int thumbStrokeColor = 1197;
        public static final int thumbStrokeWidth = 1198;
        public static final int thumbTextPadding = 1199;
        public static final int thumbTint = 1200;
        public static final int thumbTintMode = 1201;
        public static final int tickColor = 1202;
        public static final int tickColorActive = 1203;
        public static final int tickColorInactive = 1204;
        public static final int tickMark = 1205;
        public static final int tickMarkTint = 1206;
        public static final int tickMarkTintMode = 1207;
        public static final int tickVisible = 1208;
        public static final int tileBackgroundColor = 1209;
        public static final int tint = 1210;
        public static final int tintMode = 1211;
        public static final int title = 1212;
        public static final int titleCentered = 1213;
        public static final int titleCollapseMode = 1214;
        public static final int titleEnabled = 1215;
        public static final int titleMargin = 1216;
        public static final int titleMarginBottom = 1217;
        public static final int titleMarginEnd = 1218;
        public static final int titleMarginStart = 1219;
        public static final int titleMarginTop = 1220;
        public static final int titleMargins = 1221;
        public static final int titleTextAppearance = 1222;
        public static final int titleTextColor = 1223;
        public static final int titleTextStyle = 1224;
        public static final int toAddressesSection = 1225;
        public static final int toolbarId = 1226;
        public static final int toolbarNavigationButtonStyle = 1227;
        public static final int toolbarStyle = 1228;
        public static final int tooltipForegroundColor = 1229;
        public static final int tooltipFrameBackground = 1230;
        public static final int tooltipStyle = 1231;
        public static final int tooltipText = 1232;
        public static final int touchAnchorId = 1233;
        public static final int touchAnchorSide = 1234;
        public static final int touchRegionId = 1235;
        public static final int track = 1236;
        public static final int trackColor = 1237;
        public static final int trackColorActive = 1238;
        public static final int trackColorInactive = 1239;
        public static final int trackCornerRadius = 1240;
        public static final int trackHeight = 1241;
        public static final int trackThickness = 1242;
        public static final int trackTint = 1243;
        public static final int trackTintMode = 1244;
        public static final int transformPivotTarget = 1245;
        public static final int transitionDisable = 1246;
        public static final int transitionEasing = 1247;
        public static final int transitionFlags = 1248;
        public static final int transitionPathRotate = 1249;
        public static final int transitionShapeAppearance = 1250;
        public static final int triggerId = 1251;
        public static final int triggerReceiver = 1252;
        public static final int triggerSlack = 1253;
        public static final int trimmable = 1254;
        /**
         * The tsquare_ names run from 1255 to 1267. The seven tsquare_state_ entries (1260 to
         * 1266) are distinct ints like every other entry here, so each one can be told apart in a
         * comparison or a switch.
         */
        public static final int tsquare_dayBackground = 1255;
        public static final int tsquare_dayTextColor = 1256;
        public static final int tsquare_displayHeader = 1257;
        public static final int tsquare_dividerColor = 1258;
        public static final int tsquare_headerTextColor = 1259;
        public static final int tsquare_state_current_month = 1260;
        public static final int tsquare_state_highlighted = 1261;
        public static final int tsquare_state_range_first = 1262;
        public static final int tsquare_state_range_last = 1263;
        public static final int tsquare_state_range_middle = 1264;
        public static final int tsquare_state_selectable = 1265;
        public static final int tsquare_state_today = 1266;
        public static final int tsquare_titleTextColor = 1267;
        public static final int ttcIndex = 1268;
        public static final int type = 1269;
        public static final int upDuration = 1270;
        public static final int useCompatPadding = 1271;
        public static final int useMaterialThemeColors = 1272;
        public static final int userInputSection = 1273;
        public static final int userInputTag = 1274;
        public static final int userInputValue = 1275;
        public static final int values = 1276;
        public static final int verticalOffset = 1277;
        public static final int viewInflaterClass = 1278;
        public static final int viewTransitionMode = 1279;
        public static final int viewTransitionOnCross = 1280;
        public static final int viewTransitionOnNegativeCross = 1281;
        public static final int viewTransitionOnPositiveCross = 1282;
        public static final int visibilityMode = 1283;
        public static final int voiceIcon = 1284;
        public static final int warmth = 1285;
        public static final int waveDecay = 1286;
        public static final int waveOffset = 1287;
        public static final int wavePeriod = 1288;
        public static final int wavePhase = 1289;
        public static final int waveShape = 1290;
        public static final int waveVariesBy = 1291;
        /**
         * The wheel_ block runs from 1292 to 1326 (35 entries), followed directly by the
         * wheelview_ block from 1327 to 1333. The two prefixes never share a value. For example,
         * wheel_itemTextSize is 1312 and wheelview_textSize is 1333.
         */
        public static final int wheel_atmosphericEnabled = 1292;
        public static final int wheel_curtainColor = 1293;
        public static final int wheel_curtainEnabled = 1294;
        public static final int wheel_curvedEnabled = 1295;
        public static final int wheel_curvedIndicatorSpace = 1296;
        public static final int wheel_curvedMaxAngle = 1297;
        public static final int wheel_cyclicEnabled = 1298;
        public static final int wheel_dateMode = 1299;
        public static final int wheel_dayLabel = 1300;
        public static final int wheel_firstLabel = 1301;
        public static final int wheel_firstVisible = 1302;
        public static final int wheel_hourLabel = 1303;
        public static final int wheel_indicatorColor = 1304;
        public static final int wheel_indicatorEnabled = 1305;
        public static final int wheel_indicatorSize = 1306;
        public static final int wheel_isDecimal = 1307;
        public static final int wheel_itemSpace = 1308;
        public static final int wheel_itemTextAlign = 1309;
        public static final int wheel_itemTextColor = 1310;
        public static final int wheel_itemTextColorSelected = 1311;
        public static final int wheel_itemTextSize = 1312;
        public static final int wheel_label = 1313;
        public static final int wheel_maxNumber = 1314;
        public static final int wheel_maxWidthText = 1315;
        public static final int wheel_minNumber = 1316;
        public static final int wheel_minuteLabel = 1317;
        public static final int wheel_monthLabel = 1318;
        public static final int wheel_sameWidthEnabled = 1319;
        public static final int wheel_secondLabel = 1320;
        public static final int wheel_stepNumber = 1321;
        public static final int wheel_thirdLabel = 1322;
        public static final int wheel_thirdVisible = 1323;
        public static final int wheel_timeMode = 1324;
        public static final int wheel_visibleItemCount = 1325;
        public static final int wheel_yearLabel = 1326;
        /**
         * Because "wheel_" sorts before "wheelview", every wheel_ name gets a lower number than
         * every wheelview_ name. Renaming an entry across the two prefixes would change its number
         * and shift the entries between its old and new positions.
         */
        public static final int wheelview_dividerColor = 1327;
        public static final int wheelview_dividerWidth = 1328;
        public static final int wheelview_gravity = 1329;
        public static final int wheelview_lineSpacingMultiplier = 1330;
        public static final int wheelview_textColorCenter = 1331;
        public static final int wheelview_textColorOut = 1332;
        public static final int wheelview_textSize = 1333;
        public static final int windowActionBar = 1334;
        public static final int windowActionBarOverlay = 1335;
        public static final int windowActionModeOverlay = 1336;
        public static final int windowFixedHeightMajor = 1337;
        public static final int windowFixedHeightMinor = 1338;
        public static final int windowFixedWidthMajor = 1339;
        public static final int windowFixedWidthMinor = 1340;
        public static final int windowMinWidthMajor = 1341;
        public static final int windowMinWidthMinor = 1342;
        public static final int windowNoTitle = 1343;
        public static final int yearSelectedStyle = 1344;
        public static final int yearStyle = 1345;
        public static final int yearTodayStyle = 1346;
        /**
         * Last attribute id. A new entry placed after it would get 1348, and no existing value
         * would change.
         */
        public static final int zoomEnabled = 1347;
    }
}
