package com.example.tjhd;

/*
 * Resource attribute index constants for the wheel, floating action button,
 * drawer, layout and progress views, held in the nested styleable class.
 */
public final class R2 {
  /**
   * Every field here is a static final int set from a literal, so Java treats it as a compile-time
   * constant and copies the number into each class that reads it. Changing a value here leaves
   * already-compiled readers holding the old number until they are rebuilt. The values run from
   * 13763 to 14112 without a gap or a repeat, so any of them can serve as a switch case label
   * beside the others.
   */
  public static final class styleable {
    /**
     * DateWheelLayout takes 16 consecutive values, 13763 to 13778. DatimeWheelLayout picks up at
     * 13779.
     */
    public static final int DateWheelLayout_wheel_cyclicEnabled=13763;

    public static final int DateWheelLayout_wheel_dateMode=13764;

    public static final int DateWheelLayout_wheel_dayLabel=13765;

    public static final int DateWheelLayout_wheel_indicatorColor=13766;

    public static final int DateWheelLayout_wheel_indicatorEnabled=13767;

    public static final int DateWheelLayout_wheel_indicatorSize=13768;

    public static final int DateWheelLayout_wheel_itemSpace=13769;

    public static final int DateWheelLayout_wheel_itemTextAlign=13770;

    public static final int DateWheelLayout_wheel_itemTextColor=13771;

    public static final int DateWheelLayout_wheel_itemTextColorSelected=13772;

    public static final int DateWheelLayout_wheel_itemTextSize=13773;

    public static final int DateWheelLayout_wheel_maxWidthText=13774;

    public static final int DateWheelLayout_wheel_monthLabel=13775;

    public static final int DateWheelLayout_wheel_sameWidthEnabled=13776;

    public static final int DateWheelLayout_wheel_visibleItemCount=13777;

    public static final int DateWheelLayout_wheel_yearLabel=13778;

    /**
     * DatimeWheelLayout adds atmospheric, curtain and curved entries and hour, minute and second
     * labels that DateWheelLayout lacks. Shared suffixes such as wheel_dateMode still differ:
     * 13764 in DateWheelLayout and 13786 here.
     */
    public static final int DatimeWheelLayout_wheel_atmosphericEnabled=13779;

    public static final int DatimeWheelLayout_wheel_curtainColor=13780;

    public static final int DatimeWheelLayout_wheel_curtainEnabled=13781;

    public static final int DatimeWheelLayout_wheel_curvedEnabled=13782;

    public static final int DatimeWheelLayout_wheel_curvedIndicatorSpace=13783;

    public static final int DatimeWheelLayout_wheel_curvedMaxAngle=13784;

    public static final int DatimeWheelLayout_wheel_cyclicEnabled=13785;

    public static final int DatimeWheelLayout_wheel_dateMode=13786;

    public static final int DatimeWheelLayout_wheel_dayLabel=13787;

    public static final int DatimeWheelLayout_wheel_hourLabel=13788;

    public static final int DatimeWheelLayout_wheel_indicatorColor=13789;

    public static final int DatimeWheelLayout_wheel_indicatorEnabled=13790;

    public static final int DatimeWheelLayout_wheel_indicatorSize=13791;

    public static final int DatimeWheelLayout_wheel_itemSpace=13792;

    public static final int DatimeWheelLayout_wheel_itemTextAlign=13793;

    public static final int DatimeWheelLayout_wheel_itemTextColor=13794;

    public static final int DatimeWheelLayout_wheel_itemTextColorSelected=13795;

    public static final int DatimeWheelLayout_wheel_itemTextSize=13796;

    public static final int DatimeWheelLayout_wheel_maxWidthText=13797;

    public static final int DatimeWheelLayout_wheel_minuteLabel=13798;

    public static final int DatimeWheelLayout_wheel_monthLabel=13799;

    public static final int DatimeWheelLayout_wheel_sameWidthEnabled=13800;

    public static final int DatimeWheelLayout_wheel_secondLabel=13801;

    public static final int DatimeWheelLayout_wheel_timeMode=13802;

    public static final int DatimeWheelLayout_wheel_visibleItemCount=13803;

    public static final int DatimeWheelLayout_wheel_yearLabel=13804;

    public static final int DigitEditText_maxDecimal=13805;

    public static final int DigitEditText_maxInteger=13806;

    /**
     * The two DrawableIndicator entries are adjacent: normal_drawable is 13807 and
     * selected_drawable is 13808.
     */
    public static final int DrawableIndicator_normal_drawable=13807;

    public static final int DrawableIndicator_selected_drawable=13808;

    public static final int DrawerArrowToggle_arrowHeadLength=13809;

    public static final int DrawerArrowToggle_arrowShaftLength=13810;

    public static final int DrawerArrowToggle_barLength=13811;

    public static final int DrawerArrowToggle_color=13812;

    public static final int DrawerArrowToggle_drawableSize=13813;

    public static final int DrawerArrowToggle_gapBetweenBars=13814;

    public static final int DrawerArrowToggle_spinBars=13815;

    public static final int DrawerArrowToggle_thickness=13816;

    /**
     * ExtendedFloatingActionButton and FloatingActionButton both have elevation, hideMotionSpec
     * and showMotionSpec, but with separate values. For example, elevation is 13818 here and 13831
     * in the plain group.
     */
    public static final int ExtendedFloatingActionButton_collapsedSize=13817;

    public static final int ExtendedFloatingActionButton_elevation=13818;

    public static final int ExtendedFloatingActionButton_extendMotionSpec=13819;

    public static final int ExtendedFloatingActionButton_hideMotionSpec=13820;

    public static final int ExtendedFloatingActionButton_showMotionSpec=13821;

    public static final int ExtendedFloatingActionButton_shrinkMotionSpec=13822;

    /**
     * The Behavior_Layout entries are numbered straight after their parent group: 13823 and 13824
     * follow shrinkMotionSpec at 13822.
     */
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide=13823;

    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink=13824;

    public static final int FeatureParam_paramName=13825;

    public static final int FeatureParam_paramValue=13826;

    /**
     * android_enabled is the lowest number in this group (13827), even though backgroundTint is
     * declared after it in name order.
     */
    public static final int FloatingActionButton_android_enabled=13827;

    public static final int FloatingActionButton_backgroundTint=13828;

    public static final int FloatingActionButton_backgroundTintMode=13829;

    public static final int FloatingActionButton_borderWidth=13830;

    public static final int FloatingActionButton_elevation=13831;

    public static final int FloatingActionButton_ensureMinTouchTargetSize=13832;

    public static final int FloatingActionButton_fabCustomSize=13833;

    public static final int FloatingActionButton_fabSize=13834;

    public static final int FloatingActionButton_hideMotionSpec=13835;

    public static final int FloatingActionButton_hoveredFocusedTranslationZ=13836;

    public static final int FloatingActionButton_maxImageSize=13837;

    public static final int FloatingActionButton_pressedTranslationZ=13838;

    public static final int FloatingActionButton_rippleColor=13839;

    public static final int FloatingActionButton_shapeAppearance=13840;

    public static final int FloatingActionButton_shapeAppearanceOverlay=13841;

    public static final int FloatingActionButton_showMotionSpec=13842;

    public static final int FloatingActionButton_useCompatPadding=13843;

    /**
     * This autoHide is 13844, not the 13823 used by the extended button's
     * Behavior_Layout_behavior_autoHide.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide=13844;

    public static final int FlowLayout_itemSpacing=13845;

    public static final int FlowLayout_lineSpacing=13846;

    public static final int FontFamily_fontProviderAuthority=13847;

    public static final int FontFamily_fontProviderCerts=13848;

    public static final int FontFamily_fontProviderFetchStrategy=13849;

    public static final int FontFamily_fontProviderFetchTimeout=13850;

    public static final int FontFamily_fontProviderPackage=13851;

    public static final int FontFamily_fontProviderQuery=13852;

    public static final int FontFamily_fontProviderSystemFontFamily=13853;

    public static final int FontFamilyFont_android_font=13854;

    /**
     * Declaration order is not numeric order. In this group, android_font is 13854,
     * android_fontWeight is 13855, android_fontStyle is 13856, android_ttcIndex is 13857 and
     * android_fontVariationSettings is 13858. Never work out a value from its neighbour by adding
     * one; read each constant by name.
     */
    public static final int FontFamilyFont_android_fontStyle=13856;

    public static final int FontFamilyFont_android_fontVariationSettings=13858;

    public static final int FontFamilyFont_android_fontWeight=13855;

    public static final int FontFamilyFont_android_ttcIndex=13857;

    /**
     * The unprefixed font entries (13859 to 13863) are separate from the android_ ones (13854 to
     * 13858). FontFamilyFont_font is 13859, while FontFamilyFont_android_font is 13854.
     */
    public static final int FontFamilyFont_font=13859;

    public static final int FontFamilyFont_fontStyle=13860;

    public static final int FontFamilyFont_fontVariationSettings=13861;

    public static final int FontFamilyFont_fontWeight=13862;

    public static final int FontFamilyFont_ttcIndex=13863;

    public static final int ForegroundLinearLayout_android_foreground=13864;

    public static final int ForegroundLinearLayout_android_foregroundGravity=13865;

    public static final int ForegroundLinearLayout_foregroundInsidePadding=13866;

    /**
     * The Fragment and FragmentContainerView entries are declared interleaved, but their numbers
     * are not. Fragment uses 13867 to 13869 (name 13867, id 13868, tag 13869) and
     * FragmentContainerView uses 13870 to 13871.
     */
    public static final int Fragment_android_id=13868;

    public static final int Fragment_android_name=13867;

    public static final int FragmentContainerView_android_name=13870;

    public static final int FragmentContainerView_android_tag=13871;

    public static final int Fragment_android_tag=13869;

    public static final int GlobalSearch_defaultIntentAction=13872;

    public static final int GlobalSearch_defaultIntentActivity=13873;

    public static final int GlobalSearch_defaultIntentData=13874;

    /**
     * GlobalSearchCorpus (13878) and GlobalSearchSection (13879, 13880) sit between GlobalSearch
     * entries in the declarations. All six GlobalSearch values still come first, from 13872 to
     * 13877.
     */
    public static final int GlobalSearchCorpus_allowShortcuts=13878;

    public static final int GlobalSearchSection_sectionContent=13879;

    public static final int GlobalSearchSection_sectionType=13880;

    public static final int GlobalSearch_searchEnabled=13875;

    public static final int GlobalSearch_searchLabel=13876;

    public static final int GlobalSearch_settingsDescription=13877;

    /**
     * The GradientColor values are spread across 13881 to 13892 in an order unrelated to the
     * names. For example, startColor is 13881, endColor is 13882 and centerColor is 13888. The two
     * GradientColorItem entries, declared among them, take 13893 and 13894 after the whole group.
     */
    public static final int GradientColor_android_centerColor=13888;

    public static final int GradientColor_android_centerX=13884;

    public static final int GradientColor_android_centerY=13885;

    public static final int GradientColor_android_endColor=13882;

    public static final int GradientColor_android_endX=13891;

    public static final int GradientColor_android_endY=13892;

    public static final int GradientColor_android_gradientRadius=13886;

    public static final int GradientColorItem_android_color=13893;

    public static final int GradientColor_android_startColor=13881;

    public static final int GradientColor_android_startX=13889;

    public static final int GradientColor_android_startY=13890;

    public static final int GradientColorItem_android_offset=13894;

    public static final int GradientColor_android_tileMode=13887;

    public static final int GradientColor_android_type=13883;

    public static final int IMECorpus_inputEnabled=13895;

    public static final int IMECorpus_sourceClass=13896;

    public static final int IMECorpus_toAddressesSection=13897;

    public static final int IMECorpus_userInputSection=13898;

    public static final int IMECorpus_userInputTag=13899;

    public static final int IMECorpus_userInputValue=13900;

    public static final int ImageFilterView_altSrc=13901;

    public static final int ImageFilterView_blendSrc=13902;

    public static final int ImageFilterView_brightness=13903;

    public static final int ImageFilterView_contrast=13904;

    public static final int ImageFilterView_crossfade=13905;

    public static final int ImageFilterView_imagePanX=13906;

    public static final int ImageFilterView_imagePanY=13907;

    public static final int ImageFilterView_imageRotate=13908;

    public static final int ImageFilterView_imageZoom=13909;

    public static final int ImageFilterView_overlay=13910;

    public static final int ImageFilterView_round=13911;

    public static final int ImageFilterView_roundPercent=13912;

    public static final int ImageFilterView_saturation=13913;

    public static final int ImageFilterView_warmth=13914;

    /**
     * The four Insets entries run 13915 to 13918 in bottom, left, right, top order, matching the
     * declarations.
     */
    public static final int Insets_paddingBottomSystemWindowInsets=13915;

    public static final int Insets_paddingLeftSystemWindowInsets=13916;

    public static final int Insets_paddingRightSystemWindowInsets=13917;

    public static final int Insets_paddingTopSystemWindowInsets=13918;

    /**
     * Within each group, the android_ entries take the lowest numbers. Here they fill 13919 to
     * 13930 (alpha 13919, elevation 13930), and curveFit begins the other entries at 13931.
     */
    public static final int KeyAttribute_android_alpha=13919;

    public static final int KeyAttribute_android_elevation=13930;

    public static final int KeyAttribute_android_rotation=13926;

    public static final int KeyAttribute_android_rotationX=13927;

    public static final int KeyAttribute_android_rotationY=13928;

    public static final int KeyAttribute_android_scaleX=13924;

    public static final int KeyAttribute_android_scaleY=13925;

    public static final int KeyAttribute_android_transformPivotX=13920;

    public static final int KeyAttribute_android_transformPivotY=13921;

    public static final int KeyAttribute_android_translationX=13922;

    public static final int KeyAttribute_android_translationY=13923;

    public static final int KeyAttribute_android_translationZ=13929;

    public static final int KeyAttribute_curveFit=13931;

    public static final int KeyAttribute_framePosition=13932;

    public static final int KeyAttribute_motionProgress=13933;

    public static final int KeyAttribute_motionTarget=13934;

    public static final int KeyAttribute_transformPivotTarget=13935;

    public static final int KeyAttribute_transitionEasing=13936;

    public static final int KeyAttribute_transitionPathRotate=13937;

    /**
     * This group follows the KeyAttribute pattern, with its android_ entries at 13938 to 13947 and
     * curveFit at 13948. The same suffix names carry different numbers in KeyAttribute, KeyCycle
     * and KeyTimeCycle, so never swap one group's constant for another's.
     */
    public static final int KeyCycle_android_alpha=13938;

    public static final int KeyCycle_android_elevation=13947;

    public static final int KeyCycle_android_rotation=13943;

    public static final int KeyCycle_android_rotationX=13944;

    public static final int KeyCycle_android_rotationY=13945;

    public static final int KeyCycle_android_scaleX=13941;

    public static final int KeyCycle_android_scaleY=13942;

    public static final int KeyCycle_android_translationX=13939;

    public static final int KeyCycle_android_translationY=13940;

    public static final int KeyCycle_android_translationZ=13946;

    public static final int KeyCycle_curveFit=13948;

    public static final int KeyCycle_framePosition=13949;

    public static final int KeyCycle_motionProgress=13950;

    public static final int KeyCycle_motionTarget=13951;

    public static final int KeyCycle_transitionEasing=13952;

    public static final int KeyCycle_transitionPathRotate=13953;

    public static final int KeyCycle_waveOffset=13954;

    public static final int KeyCycle_wavePeriod=13955;

    public static final int KeyCycle_wavePhase=13956;

    public static final int KeyCycle_waveShape=13957;

    public static final int KeyCycle_waveVariesBy=13958;

    public static final int KeyPosition_curveFit=13959;

    public static final int KeyPosition_drawPath=13960;

    public static final int KeyPosition_framePosition=13961;

    public static final int KeyPosition_keyPositionType=13962;

    public static final int KeyPosition_motionTarget=13963;

    public static final int KeyPosition_pathMotionArc=13964;

    public static final int KeyPosition_percentHeight=13965;

    public static final int KeyPosition_percentWidth=13966;

    public static final int KeyPosition_percentX=13967;

    public static final int KeyPosition_percentY=13968;

    public static final int KeyPosition_sizePercent=13969;

    public static final int KeyPosition_transitionEasing=13970;

    /**
     * KeyTimeCycle uses 13971 to 13991, with its android_ entries at 13971 to 13980. It has
     * waveDecay (13987) where KeyCycle has waveVariesBy (13958). The two groups are not
     * entry-for-entry alike.
     */
    public static final int KeyTimeCycle_android_alpha=13971;

    public static final int KeyTimeCycle_android_elevation=13980;

    public static final int KeyTimeCycle_android_rotation=13976;

    public static final int KeyTimeCycle_android_rotationX=13977;

    public static final int KeyTimeCycle_android_rotationY=13978;

    public static final int KeyTimeCycle_android_scaleX=13974;

    public static final int KeyTimeCycle_android_scaleY=13975;

    public static final int KeyTimeCycle_android_translationX=13972;

    public static final int KeyTimeCycle_android_translationY=13973;

    public static final int KeyTimeCycle_android_translationZ=13979;

    public static final int KeyTimeCycle_curveFit=13981;

    public static final int KeyTimeCycle_framePosition=13982;

    public static final int KeyTimeCycle_motionProgress=13983;

    public static final int KeyTimeCycle_motionTarget=13984;

    public static final int KeyTimeCycle_transitionEasing=13985;

    public static final int KeyTimeCycle_transitionPathRotate=13986;

    public static final int KeyTimeCycle_waveDecay=13987;

    public static final int KeyTimeCycle_waveOffset=13988;

    public static final int KeyTimeCycle_wavePeriod=13989;

    public static final int KeyTimeCycle_wavePhase=13990;

    public static final int KeyTimeCycle_waveShape=13991;

    public static final int KeyTrigger_framePosition=13992;

    public static final int KeyTrigger_motionTarget=13993;

    public static final int KeyTrigger_motion_postLayoutCollision=13994;

    public static final int KeyTrigger_motion_triggerOnCollision=13995;

    public static final int KeyTrigger_onCross=13996;

    public static final int KeyTrigger_onNegativeCross=13997;

    public static final int KeyTrigger_onPositiveCross=13998;

    public static final int KeyTrigger_triggerId=13999;

    public static final int KeyTrigger_triggerReceiver=14000;

    public static final int KeyTrigger_triggerSlack=14001;

    public static final int KeyTrigger_viewTransitionOnCross=14002;

    public static final int KeyTrigger_viewTransitionOnNegativeCross=14003;

    public static final int KeyTrigger_viewTransitionOnPositiveCross=14004;

    /**
     * The android_ entries fill 14005 to 14013, starting with orientation at 14005 and width at
     * 14006, in an order unlike the names. The remaining Layout entries run from
     * barrierAllowsGoneWidgets at 14014 through minWidth at 14080.
     */
    public static final int Layout_android_layout_height=14007;

    public static final int Layout_android_layout_marginBottom=14011;

    public static final int Layout_android_layout_marginEnd=14013;

    public static final int Layout_android_layout_marginLeft=14008;

    public static final int Layout_android_layout_marginRight=14010;

    public static final int Layout_android_layout_marginStart=14012;

    public static final int Layout_android_layout_marginTop=14009;

    public static final int Layout_android_layout_width=14006;

    /**
     * Layout_android_orientation is 14005, while LinearLayoutCompat_android_orientation is 14082.
     * Same-named attributes in different groups never share a value.
     */
    public static final int Layout_android_orientation=14005;

    public static final int Layout_barrierAllowsGoneWidgets=14014;

    public static final int Layout_barrierDirection=14015;

    public static final int Layout_barrierMargin=14016;

    public static final int Layout_chainUseRtl=14017;

    public static final int Layout_constraint_referenced_ids=14018;

    public static final int Layout_constraint_referenced_tags=14019;

    public static final int Layout_guidelineUseRtl=14020;

    public static final int Layout_layout_constrainedHeight=14021;

    public static final int Layout_layout_constrainedWidth=14022;

    public static final int Layout_layout_constraintBaseline_creator=14023;

    public static final int Layout_layout_constraintBaseline_toBaselineOf=14024;

    public static final int Layout_layout_constraintBaseline_toBottomOf=14025;

    public static final int Layout_layout_constraintBaseline_toTopOf=14026;

    public static final int Layout_layout_constraintBottom_creator=14027;

    public static final int Layout_layout_constraintBottom_toBottomOf=14028;

    public static final int Layout_layout_constraintBottom_toTopOf=14029;

    public static final int Layout_layout_constraintCircle=14030;

    public static final int Layout_layout_constraintCircleAngle=14031;

    public static final int Layout_layout_constraintCircleRadius=14032;

    public static final int Layout_layout_constraintDimensionRatio=14033;

    public static final int Layout_layout_constraintEnd_toEndOf=14034;

    public static final int Layout_layout_constraintEnd_toStartOf=14035;

    public static final int Layout_layout_constraintGuide_begin=14036;

    public static final int Layout_layout_constraintGuide_end=14037;

    public static final int Layout_layout_constraintGuide_percent=14038;

    public static final int Layout_layout_constraintHeight=14039;

    public static final int Layout_layout_constraintHeight_default=14040;

    public static final int Layout_layout_constraintHeight_max=14041;

    public static final int Layout_layout_constraintHeight_min=14042;

    public static final int Layout_layout_constraintHeight_percent=14043;

    public static final int Layout_layout_constraintHorizontal_bias=14044;

    public static final int Layout_layout_constraintHorizontal_chainStyle=14045;

    public static final int Layout_layout_constraintHorizontal_weight=14046;

    public static final int Layout_layout_constraintLeft_creator=14047;

    public static final int Layout_layout_constraintLeft_toLeftOf=14048;

    public static final int Layout_layout_constraintLeft_toRightOf=14049;

    public static final int Layout_layout_constraintRight_creator=14050;

    public static final int Layout_layout_constraintRight_toLeftOf=14051;

    public static final int Layout_layout_constraintRight_toRightOf=14052;

    public static final int Layout_layout_constraintStart_toEndOf=14053;

    public static final int Layout_layout_constraintStart_toStartOf=14054;

    public static final int Layout_layout_constraintTop_creator=14055;

    public static final int Layout_layout_constraintTop_toBottomOf=14056;

    public static final int Layout_layout_constraintTop_toTopOf=14057;

    public static final int Layout_layout_constraintVertical_bias=14058;

    public static final int Layout_layout_constraintVertical_chainStyle=14059;

    public static final int Layout_layout_constraintVertical_weight=14060;

    public static final int Layout_layout_constraintWidth=14061;

    public static final int Layout_layout_constraintWidth_default=14062;

    public static final int Layout_layout_constraintWidth_max=14063;

    public static final int Layout_layout_constraintWidth_min=14064;

    public static final int Layout_layout_constraintWidth_percent=14065;

    public static final int Layout_layout_editor_absoluteX=14066;

    public static final int Layout_layout_editor_absoluteY=14067;

    public static final int Layout_layout_goneMarginBaseline=14068;

    public static final int Layout_layout_goneMarginBottom=14069;

    public static final int Layout_layout_goneMarginEnd=14070;

    public static final int Layout_layout_goneMarginLeft=14071;

    public static final int Layout_layout_goneMarginRight=14072;

    public static final int Layout_layout_goneMarginStart=14073;

    public static final int Layout_layout_goneMarginTop=14074;

    public static final int Layout_layout_marginBaseline=14075;

    public static final int Layout_layout_wrapBehaviorInParent=14076;

    public static final int Layout_maxHeight=14077;

    public static final int Layout_maxWidth=14078;

    public static final int Layout_minHeight=14079;

    public static final int Layout_minWidth=14080;

    public static final int LinearLayoutCompat_android_baselineAligned=14083;

    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex=14084;

    public static final int LinearLayoutCompat_android_gravity=14081;

    public static final int LinearLayoutCompat_android_orientation=14082;

    public static final int LinearLayoutCompat_android_weightSum=14085;

    public static final int LinearLayoutCompat_divider=14086;

    public static final int LinearLayoutCompat_dividerPadding=14087;

    /**
     * This nested Layout group is numbered 14090 to 14093, after the parent's
     * measureWithLargestChild (14088) and showDividers (14089), even though it is declared before
     * them. Within the group, layout_gravity is 14090, layout_width is 14091, layout_height is
     * 14092 and layout_weight is 14093.
     */
    public static final int LinearLayoutCompat_Layout_android_layout_gravity=14090;

    public static final int LinearLayoutCompat_Layout_android_layout_height=14092;

    public static final int LinearLayoutCompat_Layout_android_layout_weight=14093;

    public static final int LinearLayoutCompat_Layout_android_layout_width=14091;

    public static final int LinearLayoutCompat_measureWithLargestChild=14088;

    public static final int LinearLayoutCompat_showDividers=14089;

    public static final int LinearProgressIndicator_indeterminateAnimationType=14094;

    public static final int LinearProgressIndicator_indicatorDirectionLinear=14095;

    /**
     * LinkageWheelLayout reuses the wheel_ suffixes under its own numbers from 14096. For example,
     * wheel_cyclicEnabled is 14102 here, 13785 in DatimeWheelLayout and 13763 in DateWheelLayout.
     */
    public static final int LinkageWheelLayout_wheel_atmosphericEnabled=14096;

    public static final int LinkageWheelLayout_wheel_curtainColor=14097;

    public static final int LinkageWheelLayout_wheel_curtainEnabled=14098;

    public static final int LinkageWheelLayout_wheel_curvedEnabled=14099;

    public static final int LinkageWheelLayout_wheel_curvedIndicatorSpace=14100;

    public static final int LinkageWheelLayout_wheel_curvedMaxAngle=14101;

    public static final int LinkageWheelLayout_wheel_cyclicEnabled=14102;

    public static final int LinkageWheelLayout_wheel_firstLabel=14103;

    public static final int LinkageWheelLayout_wheel_firstVisible=14104;

    public static final int LinkageWheelLayout_wheel_indicatorColor=14105;

    public static final int LinkageWheelLayout_wheel_indicatorEnabled=14106;

    public static final int LinkageWheelLayout_wheel_indicatorSize=14107;

    public static final int LinkageWheelLayout_wheel_itemSpace=14108;

    public static final int LinkageWheelLayout_wheel_itemTextAlign=14109;

    public static final int LinkageWheelLayout_wheel_itemTextColor=14110;

    public static final int LinkageWheelLayout_wheel_itemTextColorSelected=14111;

    public static final int LinkageWheelLayout_wheel_itemTextSize=14112;
  }
}
