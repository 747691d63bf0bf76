package com.example.tjhd;

/**
 * Holds int constants, one per name, grouped by kind in nested classes. Each field is public
 * static final with a literal value, so each is a compile-time constant. That lets callers use
 * them as case labels and annotation arguments, which need constant expressions. A non-final or
 * computed field could not be used there.
 */
public final class R2 {
    /**
     * Every name here maps to one int, and no two names share a value. Keep it that way: code that
     * branches on the value cannot tell two names with the same number apart.
     */
    public static final class style {

        /**
         * Callers compile the literal straight into their own class files and never read it from
         * here at run time. If a number changes and the classes that use it are not rebuilt, they
         * keep the old number without any error.
         */
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 12198;

        public static final int Base_Widget_AppCompat_PopupWindow = 12199;

        public static final int Base_Widget_AppCompat_ProgressBar = 12200;

        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 12201;

        public static final int Base_Widget_AppCompat_RatingBar = 12202;

        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 12203;

        public static final int Base_Widget_AppCompat_RatingBar_Small = 12204;

        public static final int Base_Widget_AppCompat_SearchView = 12205;

        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 12206;

        public static final int Base_Widget_AppCompat_SeekBar = 12207;

        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 12208;

        public static final int Base_Widget_AppCompat_Spinner = 12209;

        public static final int Base_Widget_AppCompat_Spinner_Underlined = 12210;

        public static final int Base_Widget_AppCompat_TextView = 12211;

        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 12212;

        public static final int Base_Widget_AppCompat_Toolbar = 12213;

        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 12214;

        public static final int Base_Widget_Design_TabLayout = 12215;

        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 12216;

        public static final int Base_Widget_MaterialComponents_CheckedTextView = 12217;

        public static final int Base_Widget_MaterialComponents_Chip = 12218;

        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 12219;

        public static final int Base_Widget_MaterialComponents_PopupMenu = 12220;

        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 12221;

        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 12222;

        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 12223;

        public static final int Base_Widget_MaterialComponents_Slider = 12224;

        public static final int Base_Widget_MaterialComponents_Snackbar = 12225;

        public static final int Base_Widget_MaterialComponents_TextInputEditText = 12226;

        public static final int Base_Widget_MaterialComponents_TextInputLayout = 12227;

        public static final int Base_Widget_MaterialComponents_TextView = 12228;

        /**
         * The numbers are not contiguous: 12228 is followed by 12230. Never derive one constant
         * from another by adding or subtracting, and look each up by name.
         */
        public static final int CalendarCell = 12230;

        public static final int CalendarCell_CalendarDate = 12231;

        public static final int CalendarCell_DayHeader = 12232;

        public static final int CalendarCell_ting = 12233;

        public static final int CalendarTitle = 12234;

        public static final int CardView = 12235;

        public static final int CardView_Dark = 12236;

        public static final int CardView_Light = 12237;

        public static final int DialogFadeAnimation = 12238;

        public static final int DialogRight = 12239;

        public static final int DialogSheetAnimation = 12240;

        public static final int DialogTheme_Base = 12241;

        public static final int DialogTheme_Fade = 12242;

        public static final int DialogTheme_Sheet = 12243;

        public static final int EmptyTheme = 12244;

        public static final int LFileCheckBoxTheme = 12245;

        public static final int LFileTheme = 12246;

        public static final int LFileToolbarTextStyle = 12247;

        public static final int LFile_item_text_detail = 12248;

        public static final int LFile_item_text_name = 12249;

        public static final int MaterialAlertDialog_MaterialComponents = 12250;

        public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 12251;

        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 12252;

        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 12253;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 12254;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 12255;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 12256;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 12257;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 12258;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 12259;

        public static final int MyCheckBox = 12260;

        public static final int MyCustomTextAppearance = 12261;

        /**
         * Declaration order and numeric order differ here. The three PictureTheme names, at 12266
         * to 12268, are declared before the four Picture_Theme names at 12262 to 12265. Scanning
         * the list for the next number gives the wrong answer, so find the largest number before
         * adding a name.
         */
        public static final int PictureThemeDialogFragmentAnim = 12266;

        public static final int PictureThemeDialogWindowStyle = 12267;

        public static final int PictureThemeWindowStyle = 12268;

        /**
         * These four values, 12262 to 12265, are lower than the PictureTheme group declared just
         * above them. Together the two groups fill 12262 to 12268 with no gaps and no repeats.
         */
        public static final int Picture_Theme_AlertDialog = 12262;

        public static final int Picture_Theme_Dialog = 12263;

        public static final int Picture_Theme_Dialog_AudioStyle = 12264;

        public static final int Picture_Theme_Translucent = 12265;

        public static final int Platform_AppCompat = 12269;

        public static final int Platform_AppCompat_Light = 12270;

        public static final int Platform_MaterialComponents = 12271;

        public static final int Platform_MaterialComponents_Dialog = 12272;

        public static final int Platform_MaterialComponents_Light = 12273;

        public static final int Platform_MaterialComponents_Light_Dialog = 12274;

        public static final int Platform_ThemeOverlay_AppCompat = 12275;

        public static final int Platform_ThemeOverlay_AppCompat_Dark = 12276;

        public static final int Platform_ThemeOverlay_AppCompat_Light = 12277;

        public static final int Platform_V21_AppCompat = 12278;

        public static final int Platform_V21_AppCompat_Light = 12279;

        public static final int Platform_V25_AppCompat = 12280;

        public static final int Platform_V25_AppCompat_Light = 12281;

        public static final int Platform_Widget_AppCompat_Spinner = 12282;

        public static final int PopupTopAnim = 12283;

        public static final int PopupcularAnim = 12284;

        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 12285;

        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 12286;

        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 12287;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 12288;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 12289;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 12290;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 12291;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 12292;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 12293;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 12294;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 12295;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 12296;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 12297;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 12298;

        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 12299;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 12300;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 12301;

        public static final int ShapeAppearance_MaterialComponents = 12302;

        public static final int ShapeAppearance_MaterialComponents_LargeComponent = 12303;

        public static final int ShapeAppearance_MaterialComponents_MediumComponent = 12304;

        public static final int ShapeAppearance_MaterialComponents_SmallComponent = 12305;

        public static final int ShapeAppearance_MaterialComponents_Test = 12306;

        public static final int ShapeAppearance_MaterialComponents_Tooltip = 12307;

        public static final int ShapeAppearanceOverlay = 12308;

        public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 12309;

        public static final int ShapeAppearanceOverlay_BottomRightCut = 12310;

        public static final int ShapeAppearanceOverlay_Cut = 12311;

        public static final int ShapeAppearanceOverlay_DifferentCornerSize = 12312;

        public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 12313;

        public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 12314;

        public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 12315;

        public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 12316;

        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 12317;

        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 12318;

        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 12319;

        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 12320;

        public static final int ShapeAppearanceOverlay_TopLeftCut = 12321;

        public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 12322;

        public static final int SmallGreyTextView = 12323;

        public static final int SmartRefreshStyle = 12324;

        public static final int TabLayoutDocuTextSelected = 12325;

        public static final int TabLayoutDocuTextUnSelected = 12326;

        public static final int TabLayoutTextSelected = 12327;

        public static final int TabLayoutTextUnSelected = 12328;

        public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 12329;

        public static final int Test_Theme_MaterialComponents_MaterialCalendar = 12330;

        public static final int Test_Widget_MaterialComponents_MaterialCalendar = 12331;

        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 12332;

        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 12333;

        public static final int TestStyleWithLineHeight = 12334;

        public static final int TestStyleWithLineHeightAppearance = 12335;

        public static final int TestStyleWithThemeLineHeightAttribute = 12336;

        public static final int TestStyleWithoutLineHeight = 12337;

        public static final int TestThemeWithLineHeight = 12338;

        public static final int TestThemeWithLineHeightDisabled = 12339;

        public static final int TextAppearance_AppCompat = 12340;

        public static final int TextAppearance_AppCompat_Body1 = 12341;

        public static final int TextAppearance_AppCompat_Body2 = 12342;

        public static final int TextAppearance_AppCompat_Button = 12343;

        public static final int TextAppearance_AppCompat_Caption = 12344;

        public static final int TextAppearance_AppCompat_Display1 = 12345;

        public static final int TextAppearance_AppCompat_Display2 = 12346;

        public static final int TextAppearance_AppCompat_Display3 = 12347;

        public static final int TextAppearance_AppCompat_Display4 = 12348;

        public static final int TextAppearance_AppCompat_Headline = 12349;

        public static final int TextAppearance_AppCompat_Inverse = 12350;

        public static final int TextAppearance_AppCompat_Large = 12351;

        public static final int TextAppearance_AppCompat_Large_Inverse = 12352;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 12353;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 12354;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 12355;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 12356;

        public static final int TextAppearance_AppCompat_Medium = 12357;

        public static final int TextAppearance_AppCompat_Medium_Inverse = 12358;

        public static final int TextAppearance_AppCompat_Menu = 12359;

        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 12360;

        public static final int TextAppearance_AppCompat_SearchResult_Title = 12361;

        public static final int TextAppearance_AppCompat_Small = 12362;

        public static final int TextAppearance_AppCompat_Small_Inverse = 12363;

        public static final int TextAppearance_AppCompat_Subhead = 12364;

        public static final int TextAppearance_AppCompat_Subhead_Inverse = 12365;

        public static final int TextAppearance_AppCompat_Title = 12366;

        public static final int TextAppearance_AppCompat_Title_Inverse = 12367;

        public static final int TextAppearance_AppCompat_Tooltip = 12368;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 12369;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 12370;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 12371;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 12372;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 12373;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 12374;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 12375;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 12376;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 12377;

        public static final int TextAppearance_AppCompat_Widget_Button = 12378;

        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 12379;

        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 12380;

        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 12381;

        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 12382;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 12383;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 12384;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 12385;

        public static final int TextAppearance_AppCompat_Widget_Switch = 12386;

        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 12387;

        public static final int TextAppearance_Compat_Notification = 12388;

        public static final int TextAppearance_Compat_Notification_Info = 12389;

        public static final int TextAppearance_Compat_Notification_Info_Media = 12390;

        public static final int TextAppearance_Compat_Notification_Line2 = 12391;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 12392;

        public static final int TextAppearance_Compat_Notification_Media = 12393;

        public static final int TextAppearance_Compat_Notification_Time = 12394;

        public static final int TextAppearance_Compat_Notification_Time_Media = 12395;

        public static final int TextAppearance_Compat_Notification_Title = 12396;

        public static final int TextAppearance_Compat_Notification_Title_Media = 12397;

        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 12398;

        public static final int TextAppearance_Design_Counter = 12399;

        public static final int TextAppearance_Design_Counter_Overflow = 12400;

        public static final int TextAppearance_Design_Error = 12401;

        public static final int TextAppearance_Design_HelperText = 12402;

        public static final int TextAppearance_Design_Hint = 12403;

        public static final int TextAppearance_Design_Placeholder = 12404;

        public static final int TextAppearance_Design_Prefix = 12405;

        public static final int TextAppearance_Design_Snackbar_Message = 12406;

        public static final int TextAppearance_Design_Suffix = 12407;

        public static final int TextAppearance_Design_Tab = 12408;

        public static final int TextAppearance_MaterialComponents_Badge = 12409;

        public static final int TextAppearance_MaterialComponents_Body1 = 12410;

        public static final int TextAppearance_MaterialComponents_Body2 = 12411;

        public static final int TextAppearance_MaterialComponents_Button = 12412;

        public static final int TextAppearance_MaterialComponents_Caption = 12413;

        public static final int TextAppearance_MaterialComponents_Chip = 12414;

        public static final int TextAppearance_MaterialComponents_Headline1 = 12415;

        public static final int TextAppearance_MaterialComponents_Headline2 = 12416;

        public static final int TextAppearance_MaterialComponents_Headline3 = 12417;

        public static final int TextAppearance_MaterialComponents_Headline4 = 12418;

        public static final int TextAppearance_MaterialComponents_Headline5 = 12419;

        public static final int TextAppearance_MaterialComponents_Headline6 = 12420;

        public static final int TextAppearance_MaterialComponents_Overline = 12421;

        public static final int TextAppearance_MaterialComponents_Subtitle1 = 12422;

        public static final int TextAppearance_MaterialComponents_Subtitle2 = 12423;

        public static final int TextAppearance_MaterialComponents_TimePicker_Title = 12424;

        public static final int TextAppearance_MaterialComponents_Tooltip = 12425;

        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 12426;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 12427;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 12428;

        public static final int Theme_AppCompat = 12429;

        public static final int Theme_AppCompat_CompactMenu = 12430;

        public static final int Theme_AppCompat_DayNight = 12431;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = 12432;

        public static final int Theme_AppCompat_DayNight_Dialog = 12433;

        /**
         * Another spot where declaration order and numeric order differ. DialogWhenLarge is 12436
         * but is declared before Dialog_Alert (12434) and Dialog_MinWidth (12435). Each value is
         * correct on its own, so moving lines to sort them changes nothing a caller sees.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 12436;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 12434;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 12435;

        public static final int Theme_AppCompat_DayNight_NoActionBar = 12437;

        public static final int Theme_AppCompat_Dialog = 12438;

        /**
         * The same pattern as the DayNight group above. DialogWhenLarge is 12441 and is declared
         * before Dialog_Alert (12439) and Dialog_MinWidth (12440). The numbers count up in the
         * order Dialog, Dialog_Alert, Dialog_MinWidth, DialogWhenLarge.
         */
        public static final int Theme_AppCompat_DialogWhenLarge = 12441;

        public static final int Theme_AppCompat_Dialog_Alert = 12439;

        public static final int Theme_AppCompat_Dialog_MinWidth = 12440;

        public static final int Theme_AppCompat_Empty = 12442;

        public static final int Theme_AppCompat_Light = 12443;

        public static final int Theme_AppCompat_Light_DarkActionBar = 12444;

        /**
         * The numbers jump from 12444 straight to 12506. A new constant given a number in that
         * range could still clash with a value assigned elsewhere under a name not listed in this
         * class. Check before reusing one.
         */
        public static final int ThemeOverlay_AppCompat = 12506;

        public static final int ThemeOverlay_AppCompat_ActionBar = 12507;

        public static final int ThemeOverlay_AppCompat_Dark = 12508;

        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 12509;

        public static final int ThemeOverlay_AppCompat_DayNight = 12510;

        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 12511;

        public static final int ThemeOverlay_AppCompat_Dialog = 12512;

        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 12513;

        public static final int ThemeOverlay_AppCompat_Light = 12514;

        public static final int ThemeOverlay_Design_TextInputEditText = 12515;

        public static final int ThemeOverlay_MaterialComponents = 12516;

        public static final int ThemeOverlay_MaterialComponents_ActionBar = 12517;

        public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 12518;

        public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 12519;

        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 12520;

        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 12521;

        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 12522;

        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 12523;

        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 12524;

        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 12525;

        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 12526;

        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 12527;

        public static final int ThemeOverlay_MaterialComponents_Dark = 12528;

        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 12529;

        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 12530;

        public static final int ThemeOverlay_MaterialComponents_Dialog = 12531;

        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 12532;

        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 12533;

        public static final int ThemeOverlay_MaterialComponents_Light = 12534;

        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 12535;

        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 12536;

        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 12537;

        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 12538;

        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 12539;

        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 12540;

        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 12541;

        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 12542;

        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 12543;

        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 12544;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 12545;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 12546;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 12547;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 12548;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 12549;

        public static final int ThemeOverlay_MaterialComponents_TimePicker = 12550;

        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 12551;

        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 12552;

        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 12553;

        /**
         * This is the highest value in the class at 12554. The ThemeOverlay_ names run from 12506
         * to 12553, and this name, with no underscore after ThemeOverlay, takes the next number
         * after them.
         */
        public static final int ThemeOverlayColorAccentRed = 12554;
    }

}
