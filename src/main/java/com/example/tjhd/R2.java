package com.example.tjhd;

/**
 * All values here are compile-time constants, so the compiler copies them into every class that
 * reads them. Changing a number only reaches callers that are recompiled. For the same reason,
 * each constant can be used as a case label in a switch or as an annotation argument.
 */
public final class R2 {
  /**
   * No two fields in this class share a value: numbers run from 13112 to 13549 with no repeats.
   * Keep it that way, because a switch that lists two equal constants will not compile, and any
   * map keyed on these numbers would lose an entry. Source order is not numeric order either.
   * Several groups list their android_ entries alphabetically, but those entries take numbers in
   * some other sequence.
   */
  public static final class styleable {
    /**
     * The two CardView entries take 13112 and 13113, and the Carousel group continues from 13114.
     */
    public static final int CardView_contentPaddingRight = 13112;

    public static final int CardView_contentPaddingTop = 13113;

    /**
     * The Carousel entries run without gaps from 13114 to 13123, and Chip starts right after at
     * 13124.
     */
    public static final int Carousel_carousel_backwardTransition = 13114;

    public static final int Carousel_carousel_emptyViewsBehavior = 13115;

    public static final int Carousel_carousel_firstView = 13116;

    public static final int Carousel_carousel_forwardTransition = 13117;

    public static final int Carousel_carousel_infinite = 13118;

    public static final int Carousel_carousel_nextState = 13119;

    public static final int Carousel_carousel_previousState = 13120;

    public static final int Carousel_carousel_touchUpMode = 13121;

    public static final int Carousel_carousel_touchUp_dampeningFactor = 13122;

    public static final int Carousel_carousel_touchUp_velocityThreshold = 13123;

    /**
     * The seven Chip_android_ entries hold the lowest numbers of the group, 13124 to 13130, but
     * not in the order listed. For example, checkable is 13130, the last of the seven, while
     * textAppearance is 13124, the first. Code that walks these numbers in order will see
     * textAppearance, textSize, textColor, ellipsize, maxWidth, text, checkable.
     */
    public static final int Chip_android_checkable = 13130;

    public static final int Chip_android_ellipsize = 13127;

    public static final int Chip_android_maxWidth = 13128;

    public static final int Chip_android_text = 13129;

    public static final int Chip_android_textAppearance = 13124;

    public static final int Chip_android_textColor = 13126;

    public static final int Chip_android_textSize = 13125;

    /**
     * From checkedIcon at 13131 onward, Chip entries follow name order one step at a time, up to
     * textStartPadding at 13165.
     */
    public static final int Chip_checkedIcon = 13131;

    public static final int Chip_checkedIconEnabled = 13132;

    public static final int Chip_checkedIconTint = 13133;

    public static final int Chip_checkedIconVisible = 13134;

    public static final int Chip_chipBackgroundColor = 13135;

    public static final int Chip_chipCornerRadius = 13136;

    public static final int Chip_chipEndPadding = 13137;

    public static final int Chip_chipIcon = 13138;

    public static final int Chip_chipIconEnabled = 13139;

    public static final int Chip_chipIconSize = 13140;

    public static final int Chip_chipIconTint = 13141;

    public static final int Chip_chipIconVisible = 13142;

    public static final int Chip_chipMinHeight = 13143;

    public static final int Chip_chipMinTouchTargetSize = 13144;

    public static final int Chip_chipStartPadding = 13145;

    public static final int Chip_chipStrokeColor = 13146;

    public static final int Chip_chipStrokeWidth = 13147;

    public static final int Chip_chipSurfaceColor = 13148;

    public static final int Chip_closeIcon = 13149;

    public static final int Chip_closeIconEnabled = 13150;

    public static final int Chip_closeIconEndPadding = 13151;

    public static final int Chip_closeIconSize = 13152;

    public static final int Chip_closeIconStartPadding = 13153;

    public static final int Chip_closeIconTint = 13154;

    public static final int Chip_closeIconVisible = 13155;

    public static final int Chip_ensureMinTouchTargetSize = 13156;

    public static final int Chip_hideMotionSpec = 13157;

    public static final int Chip_iconEndPadding = 13158;

    public static final int Chip_iconStartPadding = 13159;

    public static final int Chip_rippleColor = 13160;

    public static final int Chip_shapeAppearance = 13161;

    public static final int Chip_shapeAppearanceOverlay = 13162;

    public static final int Chip_showMotionSpec = 13163;

    public static final int Chip_textEndPadding = 13164;

    public static final int Chip_textStartPadding = 13165;

    /**
     * ChipGroup continues straight on from Chip, 13166 to 13172. Because Chip_ and ChipGroup_
     * begin with the same letters, code that groups fields by name prefix must match the full
     * group name, not just "Chip".
     */
    public static final int ChipGroup_checkedChip = 13166;

    public static final int ChipGroup_chipSpacing = 13167;

    public static final int ChipGroup_chipSpacingHorizontal = 13168;

    public static final int ChipGroup_chipSpacingVertical = 13169;

    public static final int ChipGroup_selectionRequired = 13170;

    public static final int ChipGroup_singleLine = 13171;

    public static final int ChipGroup_singleSelection = 13172;

    public static final int CircleImageView_civ_border_color = 13173;

    public static final int CircleImageView_civ_border_overlay = 13174;

    public static final int CircleImageView_civ_border_width = 13175;

    public static final int CircleImageView_civ_circle_background_color = 13176;

    public static final int CircularProgressIndicator_indicatorDirectionCircular = 13177;

    public static final int CircularProgressIndicator_indicatorInset = 13178;

    public static final int CircularProgressIndicator_indicatorSize = 13179;

    /**
     * ClassicsFooter and ClassicsHeader share most attribute names but never their numbers. For
     * example, srlAccentColor is 13180 here and 13198 in the header group. A value taken from one
     * group cannot stand in for the same name in the other. The header also has entries the footer
     * lacks, such as srlEnableLastTime, srlTextSecondary and srlTextUpdate. The footer has
     * srlTextNothing, which the header does not.
     */
    public static final int ClassicsFooter_srlAccentColor = 13180;

    public static final int ClassicsFooter_srlClassicsSpinnerStyle = 13181;

    public static final int ClassicsFooter_srlDrawableArrow = 13182;

    public static final int ClassicsFooter_srlDrawableArrowSize = 13183;

    public static final int ClassicsFooter_srlDrawableMarginRight = 13184;

    public static final int ClassicsFooter_srlDrawableProgress = 13185;

    public static final int ClassicsFooter_srlDrawableProgressSize = 13186;

    public static final int ClassicsFooter_srlDrawableSize = 13187;

    public static final int ClassicsFooter_srlFinishDuration = 13188;

    public static final int ClassicsFooter_srlPrimaryColor = 13189;

    public static final int ClassicsFooter_srlTextFailed = 13190;

    public static final int ClassicsFooter_srlTextFinish = 13191;

    public static final int ClassicsFooter_srlTextLoading = 13192;

    public static final int ClassicsFooter_srlTextNothing = 13193;

    public static final int ClassicsFooter_srlTextPulling = 13194;

    public static final int ClassicsFooter_srlTextRefreshing = 13195;

    public static final int ClassicsFooter_srlTextRelease = 13196;

    public static final int ClassicsFooter_srlTextSizeTitle = 13197;

    /**
     * Header numbering picks up at 13198, directly after the footer's last value of 13197.
     */
    public static final int ClassicsHeader_srlAccentColor = 13198;

    public static final int ClassicsHeader_srlClassicsSpinnerStyle = 13199;

    public static final int ClassicsHeader_srlDrawableArrow = 13200;

    public static final int ClassicsHeader_srlDrawableArrowSize = 13201;

    public static final int ClassicsHeader_srlDrawableMarginRight = 13202;

    public static final int ClassicsHeader_srlDrawableProgress = 13203;

    public static final int ClassicsHeader_srlDrawableProgressSize = 13204;

    public static final int ClassicsHeader_srlDrawableSize = 13205;

    public static final int ClassicsHeader_srlEnableLastTime = 13206;

    public static final int ClassicsHeader_srlFinishDuration = 13207;

    public static final int ClassicsHeader_srlPrimaryColor = 13208;

    public static final int ClassicsHeader_srlTextFailed = 13209;

    public static final int ClassicsHeader_srlTextFinish = 13210;

    public static final int ClassicsHeader_srlTextLoading = 13211;

    public static final int ClassicsHeader_srlTextPulling = 13212;

    public static final int ClassicsHeader_srlTextRefreshing = 13213;

    public static final int ClassicsHeader_srlTextRelease = 13214;

    public static final int ClassicsHeader_srlTextSecondary = 13215;

    public static final int ClassicsHeader_srlTextSizeTime = 13216;

    public static final int ClassicsHeader_srlTextSizeTitle = 13217;

    public static final int ClassicsHeader_srlTextTimeMarginTop = 13218;

    public static final int ClassicsHeader_srlTextUpdate = 13219;

    public static final int ClockFaceView_clockFaceBackgroundColor = 13220;

    public static final int ClockFaceView_clockNumberTextColor = 13221;

    public static final int ClockHandView_clockHandColor = 13222;

    public static final int ClockHandView_materialCircleRadius = 13223;

    public static final int ClockHandView_selectorSize = 13224;

    /**
     * The CollapsingToolbarLayout entries run from 13225 to 13244 in name order.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 13225;

    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 13226;

    public static final int CollapsingToolbarLayout_contentScrim = 13227;

    public static final int CollapsingToolbarLayout_expandedTitleGravity = 13228;

    public static final int CollapsingToolbarLayout_expandedTitleMargin = 13229;

    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 13230;

    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 13231;

    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 13232;

    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 13233;

    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 13234;

    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 13235;

    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 13236;

    public static final int CollapsingToolbarLayout_maxLines = 13237;

    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 13238;

    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 13239;

    public static final int CollapsingToolbarLayout_statusBarScrim = 13240;

    public static final int CollapsingToolbarLayout_title = 13241;

    public static final int CollapsingToolbarLayout_titleCollapseMode = 13242;

    public static final int CollapsingToolbarLayout_titleEnabled = 13243;

    public static final int CollapsingToolbarLayout_toolbarId = 13244;

    /**
     * These two entries, 13245 and 13246, sit right after the CollapsingToolbarLayout group and
     * share its name prefix. A plain prefix match on "CollapsingToolbarLayout_" would lump them in
     * with the group above.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 13245;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 13246;

    /**
     * Here the listed order is the reverse of the numbers: color is 13247, android_alpha 13248,
     * and alpha 13249. alpha and android_alpha are separate constants with different values.
     */
    public static final int ColorStateListItem_alpha = 13249;

    public static final int ColorStateListItem_android_alpha = 13248;

    public static final int ColorStateListItem_android_color = 13247;

    /**
     * CompoundButton takes 13250 to 13253. The next group starts at 13378, so numbers are not
     * continuous across groups. Never derive one constant from another by adding an offset.
     */
    public static final int CompoundButton_android_button = 13250;

    public static final int CompoundButton_buttonCompat = 13251;

    public static final int CompoundButton_buttonTint = 13252;

    public static final int CompoundButton_buttonTintMode = 13253;

    /**
     * The android_ entries of ConstraintLayout_Layout fill 13378 to 13402 in an order unrelated to
     * their names. For example, orientation is 13378, width 13385, and elevation 13400. Start and
     * end variants follow in a separate run: paddingStart 13396, paddingEnd 13397, marginStart
     * 13398, marginEnd 13399. After those come marginHorizontal 13401 and marginVertical 13402.
     */
    public static final int ConstraintLayout_Layout_android_elevation = 13400;

    public static final int ConstraintLayout_Layout_android_layout_height = 13386;

    public static final int ConstraintLayout_Layout_android_layout_margin = 13387;

    public static final int ConstraintLayout_Layout_android_layout_marginBottom = 13391;

    public static final int ConstraintLayout_Layout_android_layout_marginEnd = 13399;

    public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 13401;

    public static final int ConstraintLayout_Layout_android_layout_marginLeft = 13388;

    public static final int ConstraintLayout_Layout_android_layout_marginRight = 13390;

    public static final int ConstraintLayout_Layout_android_layout_marginStart = 13398;

    public static final int ConstraintLayout_Layout_android_layout_marginTop = 13389;

    public static final int ConstraintLayout_Layout_android_layout_marginVertical = 13402;

    public static final int ConstraintLayout_Layout_android_layout_width = 13385;

    public static final int ConstraintLayout_Layout_android_maxHeight = 13393;

    public static final int ConstraintLayout_Layout_android_maxWidth = 13392;

    public static final int ConstraintLayout_Layout_android_minHeight = 13395;

    public static final int ConstraintLayout_Layout_android_minWidth = 13394;

    public static final int ConstraintLayout_Layout_android_orientation = 13378;

    public static final int ConstraintLayout_Layout_android_padding = 13379;

    public static final int ConstraintLayout_Layout_android_paddingBottom = 13383;

    public static final int ConstraintLayout_Layout_android_paddingEnd = 13397;

    public static final int ConstraintLayout_Layout_android_paddingLeft = 13380;

    public static final int ConstraintLayout_Layout_android_paddingRight = 13382;

    public static final int ConstraintLayout_Layout_android_paddingStart = 13396;

    public static final int ConstraintLayout_Layout_android_paddingTop = 13381;

    public static final int ConstraintLayout_Layout_android_visibility = 13384;

    /**
     * From barrierAllowsGoneWidgets at 13403 onward, numbers rise in name order through
     * layout_wrapBehaviorInParent at 13492.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 13403;

    public static final int ConstraintLayout_Layout_barrierDirection = 13404;

    public static final int ConstraintLayout_Layout_barrierMargin = 13405;

    public static final int ConstraintLayout_Layout_chainUseRtl = 13406;

    public static final int ConstraintLayout_Layout_circularflow_angles = 13407;

    public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 13408;

    public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 13409;

    public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 13410;

    public static final int ConstraintLayout_Layout_circularflow_viewCenter = 13411;

    public static final int ConstraintLayout_Layout_constraintSet = 13412;

    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 13413;

    public static final int ConstraintLayout_Layout_constraint_referenced_tags = 13414;

    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 13415;

    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 13416;

    public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 13417;

    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 13418;

    public static final int ConstraintLayout_Layout_flow_horizontalAlign = 13419;

    public static final int ConstraintLayout_Layout_flow_horizontalBias = 13420;

    public static final int ConstraintLayout_Layout_flow_horizontalGap = 13421;

    public static final int ConstraintLayout_Layout_flow_horizontalStyle = 13422;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 13423;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 13424;

    public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 13425;

    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 13426;

    public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 13427;

    public static final int ConstraintLayout_Layout_flow_verticalAlign = 13428;

    public static final int ConstraintLayout_Layout_flow_verticalBias = 13429;

    public static final int ConstraintLayout_Layout_flow_verticalGap = 13430;

    public static final int ConstraintLayout_Layout_flow_verticalStyle = 13431;

    public static final int ConstraintLayout_Layout_flow_wrapMode = 13432;

    public static final int ConstraintLayout_Layout_guidelineUseRtl = 13433;

    public static final int ConstraintLayout_Layout_layoutDescription = 13434;

    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 13435;

    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 13436;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 13437;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 13438;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf = 13439;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toTopOf = 13440;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 13441;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 13442;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 13443;

    public static final int ConstraintLayout_Layout_layout_constraintCircle = 13444;

    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 13445;

    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 13446;

    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 13447;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 13448;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 13449;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 13450;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 13451;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 13452;

    public static final int ConstraintLayout_Layout_layout_constraintHeight = 13453;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 13454;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 13455;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 13456;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 13457;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 13458;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 13459;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 13460;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 13461;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 13462;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 13463;

    public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 13464;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 13465;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 13466;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 13467;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 13468;

    public static final int ConstraintLayout_Layout_layout_constraintTag = 13469;

    public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 13470;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 13471;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 13472;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 13473;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 13474;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 13475;

    public static final int ConstraintLayout_Layout_layout_constraintWidth = 13476;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 13477;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 13478;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 13479;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 13480;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 13481;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 13482;

    public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 13483;

    public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 13484;

    public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 13485;

    public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 13486;

    public static final int ConstraintLayout_Layout_layout_goneMarginRight = 13487;

    public static final int ConstraintLayout_Layout_layout_goneMarginStart = 13488;

    public static final int ConstraintLayout_Layout_layout_goneMarginTop = 13489;

    public static final int ConstraintLayout_Layout_layout_marginBaseline = 13490;

    public static final int ConstraintLayout_Layout_layout_optimizationLevel = 13491;

    public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 13492;

    /**
     * The ReactiveGuide and placeholder entries continue the sequence from 13493 to 13498. They
     * share the "ConstraintLayout_" prefix but not "ConstraintLayout_Layout_".
     */
    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 13493;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 13494;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 13495;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 13496;

    public static final int ConstraintLayout_placeholder_content = 13497;

    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 13498;

    /**
     * ConstraintOverride reuses many attribute names from ConstraintLayout_Layout under different
     * numbers. For example, barrierDirection is 13529 here and 13404 there, so the two groups are
     * not interchangeable. Its android_ entries again run out of name order, from orientation at
     * 13499 up to elevation at 13525.
     */
    public static final int ConstraintOverride_android_alpha = 13512;

    public static final int ConstraintOverride_android_elevation = 13525;

    public static final int ConstraintOverride_android_id = 13500;

    public static final int ConstraintOverride_android_layout_height = 13503;

    public static final int ConstraintOverride_android_layout_marginBottom = 13507;

    public static final int ConstraintOverride_android_layout_marginEnd = 13523;

    public static final int ConstraintOverride_android_layout_marginLeft = 13504;

    public static final int ConstraintOverride_android_layout_marginRight = 13506;

    public static final int ConstraintOverride_android_layout_marginStart = 13522;

    public static final int ConstraintOverride_android_layout_marginTop = 13505;

    public static final int ConstraintOverride_android_layout_width = 13502;

    public static final int ConstraintOverride_android_maxHeight = 13509;

    public static final int ConstraintOverride_android_maxWidth = 13508;

    public static final int ConstraintOverride_android_minHeight = 13511;

    public static final int ConstraintOverride_android_minWidth = 13510;

    public static final int ConstraintOverride_android_orientation = 13499;

    public static final int ConstraintOverride_android_rotation = 13519;

    public static final int ConstraintOverride_android_rotationX = 13520;

    public static final int ConstraintOverride_android_rotationY = 13521;

    public static final int ConstraintOverride_android_scaleX = 13517;

    public static final int ConstraintOverride_android_scaleY = 13518;

    public static final int ConstraintOverride_android_transformPivotX = 13513;

    public static final int ConstraintOverride_android_transformPivotY = 13514;

    public static final int ConstraintOverride_android_translationX = 13515;

    public static final int ConstraintOverride_android_translationY = 13516;

    public static final int ConstraintOverride_android_translationZ = 13524;

    public static final int ConstraintOverride_android_visibility = 13501;

    /**
     * After the android_ entries, ConstraintOverride numbers rise in name order from 13526 to the
     * last value in the class, 13549.
     */
    public static final int ConstraintOverride_animateCircleAngleTo = 13526;

    public static final int ConstraintOverride_animateRelativeTo = 13527;

    public static final int ConstraintOverride_barrierAllowsGoneWidgets = 13528;

    public static final int ConstraintOverride_barrierDirection = 13529;

    public static final int ConstraintOverride_barrierMargin = 13530;

    public static final int ConstraintOverride_chainUseRtl = 13531;

    public static final int ConstraintOverride_constraint_referenced_ids = 13532;

    public static final int ConstraintOverride_drawPath = 13533;

    public static final int ConstraintOverride_flow_firstHorizontalBias = 13534;

    public static final int ConstraintOverride_flow_firstHorizontalStyle = 13535;

    public static final int ConstraintOverride_flow_firstVerticalBias = 13536;

    public static final int ConstraintOverride_flow_firstVerticalStyle = 13537;

    public static final int ConstraintOverride_flow_horizontalAlign = 13538;

    public static final int ConstraintOverride_flow_horizontalBias = 13539;

    public static final int ConstraintOverride_flow_horizontalGap = 13540;

    public static final int ConstraintOverride_flow_horizontalStyle = 13541;

    public static final int ConstraintOverride_flow_lastHorizontalBias = 13542;

    public static final int ConstraintOverride_flow_lastHorizontalStyle = 13543;

    public static final int ConstraintOverride_flow_lastVerticalBias = 13544;

    public static final int ConstraintOverride_flow_lastVerticalStyle = 13545;

    public static final int ConstraintOverride_flow_maxElementsWrap = 13546;

    public static final int ConstraintOverride_flow_verticalAlign = 13547;

    public static final int ConstraintOverride_flow_verticalBias = 13548;

    public static final int ConstraintOverride_flow_verticalGap = 13549;
  }
}
