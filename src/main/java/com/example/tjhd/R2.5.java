package com.example.tjhd;

/**
 * Holds only static int constants, grouped by nested class. Every value is a compile-time
 * constant, so it can be used where Java requires one, such as annotation arguments and switch
 * case labels.
 */
public final class R2 {

    /**
     * The lower-case nested class name is part of how callers refer to these values (R2.style.X),
     * so renaming it breaks every reference. The value range 12445 to 12775 keeps it apart from
     * any other group that uses the same scheme.
     */
    public static final class style {
        /**
         * Every field is static final int with a literal initializer, so javac copies the number
         * into each class that reads it. If a value changes here, every user must be recompiled;
         * an old class file would keep the old number with no error.
         */
        public static final int Theme_AppCompat_Light_Dialog = 12445;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 12446;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 12447;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 12448;
        public static final int Theme_AppCompat_Light_NoActionBar = 12449;
        public static final int Theme_AppCompat_NoActionBar = 12450;
        public static final int Theme_Design = 12451;
        public static final int Theme_Design_BottomSheetDialog = 12452;
        public static final int Theme_Design_Light = 12453;
        public static final int Theme_Design_Light_BottomSheetDialog = 12454;
        public static final int Theme_Design_Light_NoActionBar = 12455;
        public static final int Theme_Design_NoActionBar = 12456;
        public static final int Theme_MaterialComponents = 12457;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 12458;
        public static final int Theme_MaterialComponents_Bridge = 12459;
        public static final int Theme_MaterialComponents_CompactMenu = 12460;
        public static final int Theme_MaterialComponents_DayNight = 12461;
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 12462;
        public static final int Theme_MaterialComponents_DayNight_Bridge = 12463;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 12464;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 12465;
        public static final int Theme_MaterialComponents_DayNight_Dialog = 12466;
        /**
         * Declaration order does not follow value order. DialogWhenLarge is 12474 but is listed
         * before Dialog_Alert at 12467, which starts the 12467 to 12473 run of Dialog_ variants.
         * Code should look values up by name and never assume that the next field holds the next
         * number.
         */
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 12474;
        /**
         * The Dialog_ variants of DayNight take 12467 to 12473 in a row. DialogWhenLarge (12474)
         * comes after all of them in value, even though it is declared first.
         */
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 12467;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 12468;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 12469;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 12470;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 12471;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 12472;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 12473;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 12475;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 12476;
        public static final int Theme_MaterialComponents_Dialog = 12477;
        /**
         * Same pattern as the DayNight group. Dialog_ variants take 12478 to 12484, and
         * DialogWhenLarge follows at 12485 despite being listed first.
         */
        public static final int Theme_MaterialComponents_DialogWhenLarge = 12485;
        public static final int Theme_MaterialComponents_Dialog_Alert = 12478;
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 12479;
        public static final int Theme_MaterialComponents_Dialog_Bridge = 12480;
        public static final int Theme_MaterialComponents_Dialog_FixedSize = 12481;
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 12482;
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 12483;
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 12484;
        public static final int Theme_MaterialComponents_Light = 12486;
        public static final int Theme_MaterialComponents_Light_BarSize = 12487;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 12488;
        public static final int Theme_MaterialComponents_Light_Bridge = 12489;
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 12490;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 12491;
        public static final int Theme_MaterialComponents_Light_Dialog = 12492;
        /**
         * Same pattern again for Light. Dialog_ variants take 12493 to 12499, and DialogWhenLarge
         * follows at 12500.
         */
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 12500;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 12493;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 12494;
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 12495;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 12496;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 12497;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 12498;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 12499;
        public static final int Theme_MaterialComponents_Light_LargeTouch = 12501;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 12502;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 12503;
        public static final int Theme_MaterialComponents_NoActionBar = 12504;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 12505;
        /**
         * Values jump here from 12505 to 12555, so they are not one unbroken run. A check such as
         * "value minus the first value is less than the count of fields" will not work.
         */
        public static final int Translucent = 12555;
        public static final int WheelDefault = 12556;
        public static final int Widget_AppCompat_ActionBar = 12557;
        public static final int Widget_AppCompat_ActionBar_Solid = 12558;
        public static final int Widget_AppCompat_ActionBar_TabBar = 12559;
        public static final int Widget_AppCompat_ActionBar_TabText = 12560;
        public static final int Widget_AppCompat_ActionBar_TabView = 12561;
        public static final int Widget_AppCompat_ActionButton = 12562;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 12563;
        public static final int Widget_AppCompat_ActionButton_Overflow = 12564;
        public static final int Widget_AppCompat_ActionMode = 12565;
        public static final int Widget_AppCompat_ActivityChooserView = 12566;
        public static final int Widget_AppCompat_AutoCompleteTextView = 12567;
        public static final int Widget_AppCompat_Button = 12568;
        /**
         * Declared between Button and Borderless, but its value 12571 comes after
         * Borderless_Colored at 12570. Neither declaration order nor alphabetical order tells you
         * the number.
         */
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 12571;
        public static final int Widget_AppCompat_Button_Borderless = 12569;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 12570;
        /**
         * From here the Button group is back in step: declaration order matches value order up to
         * 12575.
         */
        public static final int Widget_AppCompat_Button_Colored = 12572;
        public static final int Widget_AppCompat_Button_Small = 12573;
        public static final int Widget_AppCompat_ButtonBar = 12574;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 12575;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 12576;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 12577;
        public static final int Widget_AppCompat_CompoundButton_Switch = 12578;
        public static final int Widget_AppCompat_DrawerArrowToggle = 12579;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 12580;
        public static final int Widget_AppCompat_EditText = 12581;
        public static final int Widget_AppCompat_ImageButton = 12582;
        public static final int Widget_AppCompat_Light_ActionBar = 12583;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 12584;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 12585;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 12586;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 12587;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 12588;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 12589;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 12590;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 12591;
        public static final int Widget_AppCompat_Light_ActionButton = 12592;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 12593;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 12594;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 12595;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 12596;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 12597;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 12598;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 12599;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 12600;
        public static final int Widget_AppCompat_Light_PopupMenu = 12601;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 12602;
        public static final int Widget_AppCompat_Light_SearchView = 12603;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 12604;
        public static final int Widget_AppCompat_ListMenuView = 12605;
        public static final int Widget_AppCompat_ListPopupWindow = 12606;
        /**
         * Listed before ListView, but its value 12608 is one more than ListView's 12607. Swapping
         * these lines keeps the values correct; only editing the literal changes them.
         */
        public static final int Widget_AppCompat_ListView_DropDown = 12608;
        /**
         * ListView keeps 12607 whatever its position in the list. A value stays tied to its name,
         * not to where the line sits.
         */
        public static final int Widget_AppCompat_ListView = 12607;
        public static final int Widget_AppCompat_ListView_Menu = 12609;
        public static final int Widget_AppCompat_PopupMenu = 12610;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 12611;
        public static final int Widget_AppCompat_PopupWindow = 12612;
        public static final int Widget_AppCompat_ProgressBar = 12613;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 12614;
        public static final int Widget_AppCompat_RatingBar = 12615;
        public static final int Widget_AppCompat_RatingBar_Indicator = 12616;
        public static final int Widget_AppCompat_RatingBar_Small = 12617;
        public static final int Widget_AppCompat_SearchView = 12618;
        public static final int Widget_AppCompat_SearchView_ActionBar = 12619;
        public static final int Widget_AppCompat_SeekBar = 12620;
        public static final int Widget_AppCompat_SeekBar_Discrete = 12621;
        public static final int Widget_AppCompat_Spinner = 12622;
        public static final int Widget_AppCompat_Spinner_DropDown = 12623;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 12624;
        public static final int Widget_AppCompat_Spinner_Underlined = 12625;
        public static final int Widget_AppCompat_TextView = 12626;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 12627;
        public static final int Widget_AppCompat_Toolbar = 12628;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 12629;
        /**
         * The Widget_ names come in families (AppCompat, Compat, Design, MaterialComponents,
         * Support). Each has its own stretch of numbers, and the whole block runs unbroken from
         * 12557 to 12762.
         */
        public static final int Widget_Compat_NotificationActionContainer = 12630;
        public static final int Widget_Compat_NotificationActionText = 12631;
        public static final int Widget_Design_AppBarLayout = 12632;
        public static final int Widget_Design_BottomNavigationView = 12633;
        public static final int Widget_Design_BottomSheet_Modal = 12634;
        public static final int Widget_Design_CollapsingToolbar = 12635;
        public static final int Widget_Design_FloatingActionButton = 12636;
        public static final int Widget_Design_NavigationView = 12637;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 12638;
        public static final int Widget_Design_Snackbar = 12639;
        public static final int Widget_Design_TabLayout = 12640;
        public static final int Widget_Design_TextInputEditText = 12641;
        public static final int Widget_Design_TextInputLayout = 12642;
        /**
         * The MaterialComponents widget values run 12643 to 12761 with no repeats. Every value in
         * this class must stay unique, because two equal constants used as case labels in one
         * switch do not compile.
         */
        public static final int Widget_MaterialComponents_ActionBar_Primary = 12643;
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 12644;
        public static final int Widget_MaterialComponents_ActionBar_Solid = 12645;
        public static final int Widget_MaterialComponents_ActionBar_Surface = 12646;
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 12647;
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 12648;
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 12649;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 12650;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 12651;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 12652;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 12653;
        public static final int Widget_MaterialComponents_Badge = 12654;
        public static final int Widget_MaterialComponents_BottomAppBar = 12655;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 12656;
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 12657;
        public static final int Widget_MaterialComponents_BottomNavigationView = 12658;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 12659;
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 12660;
        public static final int Widget_MaterialComponents_BottomSheet = 12661;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 12662;
        public static final int Widget_MaterialComponents_Button = 12663;
        public static final int Widget_MaterialComponents_Button_Icon = 12664;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 12665;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 12666;
        public static final int Widget_MaterialComponents_Button_TextButton = 12667;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 12668;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 12669;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 12670;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 12671;
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 12672;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 12673;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 12674;
        public static final int Widget_MaterialComponents_CardView = 12675;
        public static final int Widget_MaterialComponents_CheckedTextView = 12676;
        public static final int Widget_MaterialComponents_Chip_Action = 12677;
        public static final int Widget_MaterialComponents_Chip_Choice = 12678;
        public static final int Widget_MaterialComponents_Chip_Entry = 12679;
        public static final int Widget_MaterialComponents_Chip_Filter = 12680;
        public static final int Widget_MaterialComponents_ChipGroup = 12681;
        public static final int Widget_MaterialComponents_CircularProgressIndicator = 12682;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 12683;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 12684;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 12685;
        public static final int Widget_MaterialComponents_CollapsingToolbar = 12686;
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 12687;
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 12688;
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 12689;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 12690;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 12691;
        public static final int Widget_MaterialComponents_FloatingActionButton = 12692;
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 12693;
        public static final int Widget_MaterialComponents_LinearProgressIndicator = 12694;
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 12695;
        public static final int Widget_MaterialComponents_MaterialCalendar = 12696;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 12697;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 12698;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 12699;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 12700;
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 12701;
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 12702;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 12703;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 12704;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 12705;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 12706;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 12707;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 12708;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 12709;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 12710;
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 12711;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 12712;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 12713;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 12714;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 12715;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 12716;
        public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 12717;
        public static final int Widget_MaterialComponents_NavigationRailView = 12718;
        public static final int Widget_MaterialComponents_NavigationRailView_Colored = 12719;
        public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 12720;
        public static final int Widget_MaterialComponents_NavigationRailView_Compact = 12721;
        public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 12722;
        public static final int Widget_MaterialComponents_NavigationView = 12723;
        public static final int Widget_MaterialComponents_PopupMenu = 12724;
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 12725;
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 12726;
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 12727;
        public static final int Widget_MaterialComponents_ProgressIndicator = 12728;
        public static final int Widget_MaterialComponents_ShapeableImageView = 12729;
        public static final int Widget_MaterialComponents_Slider = 12730;
        public static final int Widget_MaterialComponents_Snackbar = 12731;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 12732;
        public static final int Widget_MaterialComponents_Snackbar_TextView = 12733;
        public static final int Widget_MaterialComponents_TabLayout = 12734;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 12735;
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 12736;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 12737;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 12738;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 12739;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 12740;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 12741;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 12742;
        /**
         * Long names are kept as written. Code that reads these names through reflection has to
         * match them exactly, including case and each underscore.
         */
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 12743;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 12744;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 12745;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 12746;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 12747;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 12748;
        public static final int Widget_MaterialComponents_TextView = 12749;
        public static final int Widget_MaterialComponents_TimePicker = 12750;
        public static final int Widget_MaterialComponents_TimePicker_Button = 12751;
        public static final int Widget_MaterialComponents_TimePicker_Clock = 12752;
        public static final int Widget_MaterialComponents_TimePicker_Display = 12753;
        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 12754;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton = 12755;
        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 12756;
        public static final int Widget_MaterialComponents_Toolbar = 12757;
        public static final int Widget_MaterialComponents_Toolbar_Primary = 12758;
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 12759;
        public static final int Widget_MaterialComponents_Toolbar_Surface = 12760;
        public static final int Widget_MaterialComponents_Tooltip = 12761;
        public static final int Widget_Support_CoordinatorLayout = 12762;
        /**
         * Names from here on start with a lower-case letter and use a different naming style from
         * the Theme_ and Widget_ entries. Their values still continue the same sequence, 12763 to
         * 12775.
         */
        public static final int baseTextStyle = 12763;
        public static final int bubble_dialog = 12764;
        /**
         * The digit in this name is part of the name and does not imply a related custom_dialog
         * entry in this class.
         */
        public static final int custom_dialog2 = 12765;
        public static final int dialog_bottom_full = 12766;
        public static final int dialog_change_clarity = 12767;
        public static final int imageFolderAnimator = 12768;
        public static final int menu_animation = 12769;
        public static final int myRatingBar = 12770;
        public static final int mystyle = 12771;
        public static final int picker_view_scale_anim = 12772;
        public static final int picker_view_slide_anim = 12773;
        public static final int share_animation = 12774;
        /**
         * This is the highest value in the class. A new field given a number already used here
         * would clash with an existing entry in any switch or lookup keyed by value.
         */
        public static final int time_dialog = 12775;
    }
}
