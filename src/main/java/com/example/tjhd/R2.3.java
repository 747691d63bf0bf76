package com.example.tjhd;

/**
 * R2 only holds int constants grouped in nested classes. Each field is public static final with a
 * literal value, so it is a compile-time constant and can serve as a switch case label or an
 * annotation argument. Callers compiled against these fields keep a copy of the number. Changing a
 * value here takes effect in those callers only after they are recompiled.
 */
public final class R2 {
	 /**
	  * The styleable values cover 14820 to 14930 without a gap or a repeat. None of them overlaps
	  * the style values below, so within these two classes a number maps back to exactly one name.
	  */
	 public static final class styleable {
	        /**
	         * The Toolbar group uses 14820 to 14835, sixteen consecutive values in listed order.
	         */
	        public static final int Toolbar_menu=14820;
	        public static final int Toolbar_navigationContentDescription=14821;
	        public static final int Toolbar_navigationIcon=14822;
	        public static final int Toolbar_popupTheme=14823;
	        public static final int Toolbar_subtitle=14824;
	        public static final int Toolbar_subtitleTextAppearance=14825;
	        public static final int Toolbar_subtitleTextColor=14826;
	        public static final int Toolbar_title=14827;
	        public static final int Toolbar_titleMargin=14828;
	        public static final int Toolbar_titleMarginBottom=14829;
	        public static final int Toolbar_titleMarginEnd=14830;
	        public static final int Toolbar_titleMarginStart=14831;
	        public static final int Toolbar_titleMarginTop=14832;
	        public static final int Toolbar_titleMargins=14833;
	        public static final int Toolbar_titleTextAppearance=14834;
	        public static final int Toolbar_titleTextColor=14835;
	        public static final int Tooltip_android_layout_margin=14838;
	        public static final int Tooltip_android_padding=14837;
	        public static final int Tooltip_android_minWidth=14839;
	        public static final int Tooltip_android_minHeight=14840;
	        public static final int Tooltip_android_text=14841;
	        /**
	         * Tooltip_android_textAppearance is the lowest Tooltip value at 14836, and padding at
	         * 14837 comes before layout_margin at 14838. Within a group the numbers follow neither
	         * the listed nor the alphabetical order. Code must use the names and never compute an
	         * offset from the first entry.
	         */
	        public static final int Tooltip_android_textAppearance=14836;
	        public static final int Tooltip_backgroundTint=14842;
	        /**
	         * The Transform group takes twelve values, 14843 to 14854. The pivots come first,
	         * elevation is 14853 and translationZ is 14852, so listed order is again not value
	         * order.
	         */
	        public static final int Transform_android_elevation=14853;
	        public static final int Transform_android_rotation=14849;
	        public static final int Transform_android_rotationX=14850;
	        public static final int Transform_android_rotationY=14851;
	        public static final int Transform_android_scaleX=14847;
	        public static final int Transform_android_scaleY=14848;
	        public static final int Transform_android_transformPivotX=14843;
	        public static final int Transform_android_transformPivotY=14844;
	        public static final int Transform_android_translationX=14845;
	        public static final int Transform_android_translationY=14846;
	        public static final int Transform_android_translationZ=14852;
	        public static final int Transform_transformPivotTarget=14854;
	        /**
	         * The Transition group runs 14855 to 14865 in the same order it is listed, unlike
	         * Transform above. Neither pattern can be assumed for any other group.
	         */
	        public static final int Transition_android_id=14855;
	        public static final int Transition_autoTransition=14856;
	        public static final int Transition_constraintSetEnd=14857;
	        public static final int Transition_constraintSetStart=14858;
	        public static final int Transition_duration=14859;
	        public static final int Transition_layoutDuringTransition=14860;
	        public static final int Transition_motionInterpolator=14861;
	        public static final int Transition_pathMotionArc=14862;
	        public static final int Transition_staggered=14863;
	        public static final int Transition_transitionDisable=14864;
	        public static final int Transition_transitionFlags=14865;
	        public static final int Variant_constraints=14866;
	        public static final int Variant_region_heightLessThan=14867;
	        public static final int Variant_region_heightMoreThan=14868;
	        public static final int Variant_region_widthLessThan=14869;
	        public static final int Variant_region_widthMoreThan=14870;
	        /**
	         * ViewBackgroundHelper_ continues directly after the View_ values at 14876 to 14878.
	         * It does not follow ViewTransition_, which comes before it in the text.
	         */
	        public static final int ViewBackgroundHelper_android_background=14876;
	        public static final int ViewBackgroundHelper_backgroundTint=14877;
	        public static final int ViewBackgroundHelper_backgroundTintMode=14878;
	        public static final int ViewPager2_android_orientation=14879;
	        public static final int ViewStubCompat_android_id=14880;
	        /**
	         * ViewStubCompat_android_inflatedId is 14882 while layout, listed after it, is 14881.
	         */
	        public static final int ViewStubCompat_android_inflatedId=14882;
	        public static final int ViewStubCompat_android_layout=14881;
	        public static final int ViewTransition_SharedValue=14884;
	        public static final int ViewTransition_SharedValueId=14885;
	        /**
	         * ViewTransition_android_id is the lowest of its group at 14883, although it is listed
	         * third. SharedValue and SharedValueId are listed first because upper-case letters
	         * sort before lower-case ones.
	         */
	        public static final int ViewTransition_android_id=14883;
	        public static final int ViewTransition_clearsTag=14886;
	        public static final int ViewTransition_duration=14887;
	        public static final int ViewTransition_ifTagNotSet=14888;
	        public static final int ViewTransition_ifTagSet=14889;
	        public static final int ViewTransition_motionInterpolator=14890;
	        public static final int ViewTransition_motionTarget=14891;
	        public static final int ViewTransition_onStateTransition=14892;
	        public static final int ViewTransition_pathMotionArc=14893;
	        public static final int ViewTransition_setsTag=14894;
	        public static final int ViewTransition_transitionDisable=14895;
	        public static final int ViewTransition_upDuration=14896;
	        public static final int ViewTransition_viewTransitionMode=14897;
	        /**
	         * The text lists View_ after ViewTransition_ because 'T' sorts before '_' by character
	         * code, yet View_ takes 14871 to 14875, just below ViewBackgroundHelper_ at 14876.
	         * Entries that sit next to each other in the file are not next to each other in value.
	         */
	        public static final int View_android_focusable=14872;
	        public static final int View_android_theme=14871;
	        public static final int View_paddingEnd=14873;
	        public static final int View_paddingStart=14874;
	        public static final int View_theme=14875;
	        /**
	         * The WheelView group holds eighteen values, 14898 to 14915, in listed order.
	         */
	        public static final int WheelView_wheel_atmosphericEnabled=14898;
	        public static final int WheelView_wheel_curtainColor=14899;
	        public static final int WheelView_wheel_curtainEnabled=14900;
	        public static final int WheelView_wheel_curvedEnabled=14901;
	        public static final int WheelView_wheel_curvedIndicatorSpace=14902;
	        public static final int WheelView_wheel_curvedMaxAngle=14903;
	        public static final int WheelView_wheel_cyclicEnabled=14904;
	        public static final int WheelView_wheel_indicatorColor=14905;
	        public static final int WheelView_wheel_indicatorEnabled=14906;
	        public static final int WheelView_wheel_indicatorSize=14907;
	        public static final int WheelView_wheel_itemSpace=14908;
	        public static final int WheelView_wheel_itemTextAlign=14909;
	        public static final int WheelView_wheel_itemTextColor=14910;
	        public static final int WheelView_wheel_itemTextColorSelected=14911;
	        public static final int WheelView_wheel_itemTextSize=14912;
	        public static final int WheelView_wheel_maxWidthText=14913;
	        public static final int WheelView_wheel_sameWidthEnabled=14914;
	        public static final int WheelView_wheel_visibleItemCount=14915;
	        /**
	         * The calendar_cell_tsquare_ names and all names after them start with a lower-case
	         * letter, so they sort after every upper-case name. Their values, 14916 to 14930,
	         * continue the run without a gap.
	         */
	        public static final int calendar_cell_tsquare_state_current_month=14916;
	        public static final int calendar_cell_tsquare_state_highlighted=14917;
	        public static final int calendar_cell_tsquare_state_range_first=14918;
	        public static final int calendar_cell_tsquare_state_range_last=14919;
	        public static final int calendar_cell_tsquare_state_range_middle=14920;
	        public static final int calendar_cell_tsquare_state_selectable=14921;
	        public static final int calendar_cell_tsquare_state_today=14922;
	        public static final int include_constraintSet=14923;
	        /**
	         * pickerview_wheelview_ is its own group of seven values, 14924 to 14930. None of them
	         * coincides with the WheelView_ values above, despite the similar names.
	         */
	        public static final int pickerview_wheelview_dividerColor=14924;
	        public static final int pickerview_wheelview_dividerWidth=14925;
	        public static final int pickerview_wheelview_gravity=14926;
	        public static final int pickerview_wheelview_lineSpacingMultiplier=14927;
	        public static final int pickerview_wheelview_textColorCenter=14928;
	        public static final int pickerview_wheelview_textColorOut=14929;
	        public static final int pickerview_wheelview_textSize=14930;
    }
	 /**
	  * Every style value here differs from every other value in both classes. One switch can mix
	  * labels from styleable and style without a duplicate-label compile error. Reusing an
	  * existing number would break that.
	  */
	 public static final class style {
		 /**
		  * ActionSheetDialogRight at 11993 is the lowest value in this class. The run from here to
		  * 12197 is unbroken apart from the outlier Base_Translucent.
		  */
		 public static final int ActionSheetDialogRight=11993;
		 public static final int AlertActivity_AlertStyle=11994;
	        public static final int AlertDialog_AppCompat=11995;
	        public static final int AlertDialog_AppCompat_Light=11996;
	        public static final int AndroidThemeColorAccentYellow=11997;
	        public static final int Animation_AppCompat_Dialog=11998;
	        public static final int Animation_AppCompat_DropDownUp=11999;
	        public static final int Animation_AppCompat_Tooltip=12000;
	        public static final int Animation_Design_BottomSheetDialog=12001;
	        public static final int Animation_MaterialComponents_BottomSheetDialog=12002;
	        public static final int AppTheme=12003;
	        /**
	         * AppTheme1 is listed right after AppTheme but has the value 12006. That is above
	         * AppTheme_NoActionBar at 12004 and AppTheme_customeTheme at 12005.
	         */
	        public static final int AppTheme1=12006;
	        public static final int AppTheme_MainActivity=12007;
	        public static final int AppTheme_NoActionBar=12004;
	        public static final int AppTheme_customeTheme=12005;
	        public static final int Base_AlertDialog_AppCompat=12008;
	        public static final int Base_AlertDialog_AppCompat_Light=12009;
	        public static final int Base_Animation_AppCompat_Dialog=12010;
	        public static final int Base_Animation_AppCompat_DropDownUp=12011;
	        public static final int Base_Animation_AppCompat_Tooltip=12012;
	        public static final int Base_CardView=12013;
	        /**
	         * DialogWindowTitleBackground at 12015 is listed before DialogWindowTitle at 12014.
	         * Listed order and value order differ here as well.
	         */
	        public static final int Base_DialogWindowTitleBackground_AppCompat=12015;
	        public static final int Base_DialogWindowTitle_AppCompat=12014;
	        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=12016;
	        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=12017;
	        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=12018;
	        public static final int Base_TextAppearance_AppCompat=12019;
	        public static final int Base_TextAppearance_AppCompat_Body1=12020;
	        public static final int Base_TextAppearance_AppCompat_Body2=12021;
	        public static final int Base_TextAppearance_AppCompat_Button=12022;
	        public static final int Base_TextAppearance_AppCompat_Caption=12023;
	        public static final int Base_TextAppearance_AppCompat_Display1=12024;
	        public static final int Base_TextAppearance_AppCompat_Display2=12025;
	        public static final int Base_TextAppearance_AppCompat_Display3=12026;
	        public static final int Base_TextAppearance_AppCompat_Display4=12027;
	        public static final int Base_TextAppearance_AppCompat_Headline=12028;
	        public static final int Base_TextAppearance_AppCompat_Inverse=12029;
	        public static final int Base_TextAppearance_AppCompat_Large=12030;
	        public static final int Base_TextAppearance_AppCompat_Large_Inverse=12031;
	        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=12032;
	        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=12033;
	        public static final int Base_TextAppearance_AppCompat_Medium=12034;
	        public static final int Base_TextAppearance_AppCompat_Medium_Inverse=12035;
	        public static final int Base_TextAppearance_AppCompat_Menu=12036;
	        public static final int Base_TextAppearance_AppCompat_SearchResult=12037;
	        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=12038;
	        public static final int Base_TextAppearance_AppCompat_SearchResult_Title=12039;
	        public static final int Base_TextAppearance_AppCompat_Small=12040;
	        public static final int Base_TextAppearance_AppCompat_Small_Inverse=12041;
	        public static final int Base_TextAppearance_AppCompat_Subhead=12042;
	        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=12043;
	        public static final int Base_TextAppearance_AppCompat_Title=12044;
	        public static final int Base_TextAppearance_AppCompat_Title_Inverse=12045;
	        public static final int Base_TextAppearance_AppCompat_Tooltip=12046;
	        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=12047;
	        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=12048;
	        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=12049;
	        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=12050;
	        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=12051;
	        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=12052;
	        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=12053;
	        public static final int Base_TextAppearance_AppCompat_Widget_Button=12054;
	        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=12055;
	        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=12056;
	        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=12057;
	        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=12058;
	        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=12059;
	        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=12060;
	        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=12061;
	        public static final int Base_TextAppearance_AppCompat_Widget_Switch=12062;
	        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=12063;
	        public static final int Base_TextAppearance_MaterialComponents_Badge=12064;
	        public static final int Base_TextAppearance_MaterialComponents_Button=12065;
	        public static final int Base_TextAppearance_MaterialComponents_Headline6=12066;
	        public static final int Base_TextAppearance_MaterialComponents_Subtitle2=12067;
	        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=12068;
	        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=12069;
	        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=12070;
	        /**
	         * The Base_ThemeOverlay_ entries are listed before Base_Theme_ because 'O' sorts
	         * before '_'. Their values are 12105 to 12116, after Base_Theme_ at 12071 to 12104.
	         */
	        public static final int Base_ThemeOverlay_AppCompat=12105;
	        public static final int Base_ThemeOverlay_AppCompat_ActionBar=12106;
	        public static final int Base_ThemeOverlay_AppCompat_Dark=12107;
	        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=12108;
	        public static final int Base_ThemeOverlay_AppCompat_Dialog=12109;
	        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=12110;
	        public static final int Base_ThemeOverlay_AppCompat_Light=12111;
	        public static final int Base_ThemeOverlay_MaterialComponents_Dialog=12112;
	        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert=12113;
	        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=12114;
	        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=12115;
	        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog=12116;
	        /**
	         * Base_Theme_AppCompat_DialogWhenLarge is 12077, above the three
	         * Base_Theme_AppCompat_Dialog_ entries at 12074 to 12076, though it is listed before
	         * them. The Light and MaterialComponents groups below follow the same pattern.
	         */
	        public static final int Base_Theme_AppCompat=12071;
	        public static final int Base_Theme_AppCompat_CompactMenu=12072;
	        public static final int Base_Theme_AppCompat_Dialog=12073;
	        public static final int Base_Theme_AppCompat_DialogWhenLarge=12077;
	        public static final int Base_Theme_AppCompat_Dialog_Alert=12074;
	        public static final int Base_Theme_AppCompat_Dialog_FixedSize=12075;
	        public static final int Base_Theme_AppCompat_Dialog_MinWidth=12076;
	        public static final int Base_Theme_AppCompat_Light=12078;
	        public static final int Base_Theme_AppCompat_Light_DarkActionBar=12079;
	        public static final int Base_Theme_AppCompat_Light_Dialog=12080;
	        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=12084;
	        public static final int Base_Theme_AppCompat_Light_Dialog_Alert=12081;
	        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=12082;
	        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=12083;
	        public static final int Base_Theme_MaterialComponents=12085;
	        public static final int Base_Theme_MaterialComponents_Bridge=12086;
	        public static final int Base_Theme_MaterialComponents_CompactMenu=12087;
	        public static final int Base_Theme_MaterialComponents_Dialog=12088;
	        public static final int Base_Theme_MaterialComponents_DialogWhenLarge=12093;
	        public static final int Base_Theme_MaterialComponents_Dialog_Alert=12089;
	        public static final int Base_Theme_MaterialComponents_Dialog_Bridge=12090;
	        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize=12091;
	        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth=12092;
	        public static final int Base_Theme_MaterialComponents_Light=12094;
	        public static final int Base_Theme_MaterialComponents_Light_Bridge=12095;
	        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar=12096;
	        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge=12097;
	        public static final int Base_Theme_MaterialComponents_Light_Dialog=12098;
	        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge=12103;
	        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert=12099;
	        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge=12100;
	        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize=12101;
	        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth=12102;
	        public static final int Base_Theme_NoActionBar=12104;
	        /**
	         * Base_Translucent is 12229, well past the 11993 to 12197 run that every other entry
	         * in this class fills. The values are not one dense range, so a check such as value <=
	         * 12197 would miss it.
	         */
	        public static final int Base_Translucent=12229;
	        /**
	         * The V14 group lists its ThemeOverlay names first but numbers them 12126 to 12129,
	         * after the Theme names at 12117 to 12125. The same split repeats for V21 (12138 to
	         * 12139 after 12130 to 12137) and for V7 (12153 after 12149 to 12152).
	         */
	        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog=12126;
	        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog=12127;
	        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert=12128;
	        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog=12129;
	        public static final int Base_V14_Theme_MaterialComponents=12117;
	        public static final int Base_V14_Theme_MaterialComponents_Bridge=12118;
	        public static final int Base_V14_Theme_MaterialComponents_Dialog=12119;
	        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge=12120;
	        public static final int Base_V14_Theme_MaterialComponents_Light=12121;
	        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge=12122;
	        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge=12123;
	        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog=12124;
	        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge=12125;
	        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog=12138;
	        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog=12139;
	        public static final int Base_V21_Theme_AppCompat=12130;
	        public static final int Base_V21_Theme_AppCompat_Dialog=12131;
	        public static final int Base_V21_Theme_AppCompat_Light=12132;
	        public static final int Base_V21_Theme_AppCompat_Light_Dialog=12133;
	        public static final int Base_V21_Theme_MaterialComponents=12134;
	        public static final int Base_V21_Theme_MaterialComponents_Dialog=12135;
	        public static final int Base_V21_Theme_MaterialComponents_Light=12136;
	        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog=12137;
	        public static final int Base_V22_Theme_AppCompat=12140;
	        public static final int Base_V22_Theme_AppCompat_Light=12141;
	        public static final int Base_V23_Theme_AppCompat=12142;
	        public static final int Base_V23_Theme_AppCompat_Light=12143;
	        public static final int Base_V26_Theme_AppCompat=12144;
	        public static final int Base_V26_Theme_AppCompat_Light=12145;
	        public static final int Base_V26_Widget_AppCompat_Toolbar=12146;
	        public static final int Base_V28_Theme_AppCompat=12147;
	        public static final int Base_V28_Theme_AppCompat_Light=12148;
	        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=12153;
	        public static final int Base_V7_Theme_AppCompat=12149;
	        public static final int Base_V7_Theme_AppCompat_Dialog=12150;
	        public static final int Base_V7_Theme_AppCompat_Light=12151;
	        public static final int Base_V7_Theme_AppCompat_Light_Dialog=12152;
	        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=12154;
	        public static final int Base_V7_Widget_AppCompat_EditText=12155;
	        public static final int Base_V7_Widget_AppCompat_Toolbar=12156;
	        public static final int Base_Widget_AppCompat_ActionBar=12157;
	        public static final int Base_Widget_AppCompat_ActionBar_Solid=12158;
	        public static final int Base_Widget_AppCompat_ActionBar_TabBar=12159;
	        public static final int Base_Widget_AppCompat_ActionBar_TabText=12160;
	        public static final int Base_Widget_AppCompat_ActionBar_TabView=12161;
	        public static final int Base_Widget_AppCompat_ActionButton=12162;
	        public static final int Base_Widget_AppCompat_ActionButton_CloseMode=12163;
	        public static final int Base_Widget_AppCompat_ActionButton_Overflow=12164;
	        public static final int Base_Widget_AppCompat_ActionMode=12165;
	        public static final int Base_Widget_AppCompat_ActivityChooserView=12166;
	        public static final int Base_Widget_AppCompat_AutoCompleteTextView=12167;
	        public static final int Base_Widget_AppCompat_Button=12168;
	        /**
	         * ButtonBar is listed before Button_Borderless, but at 12174 it is numbered after
	         * every Button_ entry from 12169 to 12173.
	         */
	        public static final int Base_Widget_AppCompat_ButtonBar=12174;
	        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=12175;
	        public static final int Base_Widget_AppCompat_Button_Borderless=12169;
	        public static final int Base_Widget_AppCompat_Button_Borderless_Colored=12170;
	        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=12171;
	        public static final int Base_Widget_AppCompat_Button_Colored=12172;
	        public static final int Base_Widget_AppCompat_Button_Small=12173;
	        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=12176;
	        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=12177;
	        public static final int Base_Widget_AppCompat_CompoundButton_Switch=12178;
	        public static final int Base_Widget_AppCompat_DrawerArrowToggle=12179;
	        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=12180;
	        public static final int Base_Widget_AppCompat_DropDownItem_Spinner=12181;
	        public static final int Base_Widget_AppCompat_EditText=12182;
	        public static final int Base_Widget_AppCompat_ImageButton=12183;
	        public static final int Base_Widget_AppCompat_Light_ActionBar=12184;
	        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=12185;
	        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=12186;
	        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=12187;
	        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=12188;
	        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=12189;
	        public static final int Base_Widget_AppCompat_Light_PopupMenu=12190;
	        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=12191;
	        public static final int Base_Widget_AppCompat_ListMenuView=12192;
	        public static final int Base_Widget_AppCompat_ListPopupWindow=12193;
	        public static final int Base_Widget_AppCompat_ListView=12194;
	        public static final int Base_Widget_AppCompat_ListView_DropDown=12195;
	        public static final int Base_Widget_AppCompat_ListView_Menu=12196;
	        public static final int Base_Widget_AppCompat_PopupMenu=12197;
	 }
}
