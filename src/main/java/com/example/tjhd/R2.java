/*
 * Holds only named int constants, sorted into seven nested classes: styleable, style, id, color,
 * dimen, attr and anim. Every field is a public static final int with a literal initializer, so
 * each is a compile-time constant. The compiler copies the number into any class that reads it,
 * which is why callers can use these in switch case labels and annotation values. It also means a
 * changed number reaches those callers only when they are recompiled. The number ranges of the
 * classes do not overlap: anim 1–75, attr 588–1347, color 1351–1781, dimen 2362–2381, id
 * 4531–4909, style 11993–12775 and styleable 13112–14930.
 */
package com.example.tjhd;

/**
 * The class is final and holds nothing but nested classes, so callers always write two-level names
 * such as R2.id.activity_logout_finish. That name resolves to 0x12d7, which is 4823 in decimal.
 */
public final class R2 {
  /**
   * Group_attribute constants numbered from 13112 to 14930. When a group mixes names with an
   * android_ infix and names without one, the android_ names take that group's lowest numbers, for
   * example Chip (13124–13130) and ConstraintLayout_Layout (13378–13402). Declaration follows the
   * names, so declaration order and numeric order often differ inside a group. The numbering also
   * jumps three times: after CompoundButton (13253 to 13378), after ConstraintOverride (13549 to
   * 13763) and after LinkageWheelLayout (14112 to 14820).
   */
  public static final class styleable {
    /**
     * The two CardView constants are 13112 and 13113, the lowest in this class. Carousel starts at
     * 13114 right after them, so a new CardView entry given 13114 would carry the same number as
     * Carousel_carousel_backwardTransition.
     */
    public static final int CardView_contentPaddingRight = 13112;

    public static final int CardView_contentPaddingTop = 13113;

    /**
     * The ten Carousel_carousel_ constants run from 13114 to 13123, one apart, in declaration
     * order. The touchUpMode name comes before the two touchUp_ names in both position and number.
     */
    public static final int Carousel_carousel_backwardTransition = 13114;

    public static final int Carousel_carousel_emptyViewsBehavior = 13115;

    public static final int Carousel_carousel_firstView = 13116;

    public static final int Carousel_carousel_forwardTransition = 13117;

    public static final int Carousel_carousel_infinite = 13118;

    public static final int Carousel_carousel_nextState = 13119;

    public static final int Carousel_carousel_previousState = 13120;

    public static final int Carousel_carousel_touchUpMode = 13121;

    /**
     * The last two Carousel entries, 13122 and 13123, close the run. The next number, 13124,
     * belongs to Chip_android_textAppearance, even though that field is declared fifth in the Chip
     * block.
     */
    public static final int Carousel_carousel_touchUp_dampeningFactor = 13122;

    public static final int Carousel_carousel_touchUp_velocityThreshold = 13123;

    /**
     * The seven Chip_android_ constants share 13124–13130, but they are declared by name and not
     * by number. Chip_android_checkable is declared first yet holds the largest value, 13130. Code
     * that walks this range must therefore go by the numbers, not by the textual order.
     */
    public static final int Chip_android_checkable = 13130;

    public static final int Chip_android_ellipsize = 13127;

    public static final int Chip_android_maxWidth = 13128;

    public static final int Chip_android_text = 13129;

    /**
     * Chip_android_textAppearance is 13124, the smallest Chip number. textSize (13125) and
     * textColor (13126) follow it numerically, although both are declared after it.
     */
    public static final int Chip_android_textAppearance = 13124;

    public static final int Chip_android_textColor = 13126;

    public static final int Chip_android_textSize = 13125;

    /**
     * From Chip_checkedIcon at 13131 to Chip_textStartPadding at 13165, the remaining 35 Chip
     * constants rise by one in declaration order. Only the android_ block at the head of the group
     * breaks that order.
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

    /**
     * A suffix shared by several groups gets a separate number in each. Chip_hideMotionSpec is
     * 13157, ExtendedFloatingActionButton_hideMotionSpec is 13820 and
     * FloatingActionButton_hideMotionSpec is 13835, so one group's constant cannot stand in for
     * another's.
     */
    public static final int Chip_hideMotionSpec = 13157;

    public static final int Chip_iconEndPadding = 13158;

    public static final int Chip_iconStartPadding = 13159;

    /**
     * Chip_rippleColor (13160) and FloatingActionButton_rippleColor (13839) are two separate
     * values. The attr class also has its own rippleColor, 0x03a9, which is 937 in decimal.
     */
    public static final int Chip_rippleColor = 13160;

    /**
     * Chip_shapeAppearance is 13161 and Chip_shapeAppearanceOverlay is 13162. The
     * FloatingActionButton pair sits at 13840 and 13841, and attr.shapeAppearance is 0x03d0, or
     * 976.
     */
    public static final int Chip_shapeAppearance = 13161;

    public static final int Chip_shapeAppearanceOverlay = 13162;

    public static final int Chip_showMotionSpec = 13163;

    public static final int Chip_textEndPadding = 13164;

    public static final int Chip_textStartPadding = 13165;

    /**
     * The seven ChipGroup constants occupy 13166–13172 in declaration order, directly after the
     * last Chip number, 13165.
     */
    public static final int ChipGroup_checkedChip = 13166;

    public static final int ChipGroup_chipSpacing = 13167;

    public static final int ChipGroup_chipSpacingHorizontal = 13168;

    public static final int ChipGroup_chipSpacingVertical = 13169;

    /**
     * ChipGroup_selectionRequired (13170), singleLine (13171) and singleSelection (13172) each
     * have an attr counterpart at a different number: 0x03c7 (967), 0x03e0 (992) and 0x03e1 (993).
     */
    public static final int ChipGroup_selectionRequired = 13170;

    public static final int ChipGroup_singleLine = 13171;

    public static final int ChipGroup_singleSelection = 13172;

    /**
     * The four CircleImageView_civ_ constants take 13173–13176 in declaration order.
     */
    public static final int CircleImageView_civ_border_color = 13173;

    public static final int CircleImageView_civ_border_overlay = 13174;

    public static final int CircleImageView_civ_border_width = 13175;

    public static final int CircleImageView_civ_circle_background_color = 13176;

    /**
     * The three CircularProgressIndicator constants use 13177–13179. The LinearProgressIndicator
     * pair is numbered far away, at 14094 and 14095.
     */
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 13177;

    public static final int CircularProgressIndicator_indicatorInset = 13178;

    /**
     * CircularProgressIndicator_indicatorSize is 13179, while attr.indicatorSize is 0x0255, or
     * 597. The two are never interchangeable.
     */
    public static final int CircularProgressIndicator_indicatorSize = 13179;

    /**
     * The 18 ClassicsFooter constants run from 13180 to 13197 in order. Their suffixes largely
     * match the ClassicsHeader ones, but the two sets are numbered separately.
     */
    public static final int ClassicsFooter_srlAccentColor = 13180;

    public static final int ClassicsFooter_srlClassicsSpinnerStyle = 13181;

    public static final int ClassicsFooter_srlDrawableArrow = 13182;

    public static final int ClassicsFooter_srlDrawableArrowSize = 13183;

    public static final int ClassicsFooter_srlDrawableMarginRight = 13184;

    public static final int ClassicsFooter_srlDrawableProgress = 13185;

    public static final int ClassicsFooter_srlDrawableProgressSize = 13186;

    public static final int ClassicsFooter_srlDrawableSize = 13187;

    /**
     * Because the header group has the extra srlEnableLastTime entry, same-suffix pairs are not a
     * fixed distance apart. srlAccentColor is 13180 against 13198 (18 apart), while
     * srlFinishDuration is 13188 against 13207 (19 apart).
     */
    public static final int ClassicsFooter_srlFinishDuration = 13188;

    public static final int ClassicsFooter_srlPrimaryColor = 13189;

    public static final int ClassicsFooter_srlTextFailed = 13190;

    public static final int ClassicsFooter_srlTextFinish = 13191;

    public static final int ClassicsFooter_srlTextLoading = 13192;

    /**
     * ClassicsFooter_srlTextNothing (13193) has no counterpart among the ClassicsHeader names. Its
     * single slot is one reason the later footer and header numbers stop lining up.
     */
    public static final int ClassicsFooter_srlTextNothing = 13193;

    public static final int ClassicsFooter_srlTextPulling = 13194;

    public static final int ClassicsFooter_srlTextRefreshing = 13195;

    public static final int ClassicsFooter_srlTextRelease = 13196;

    /**
     * ClassicsFooter_srlTextSizeTitle is 13197, the last footer number.
     * ClassicsHeader_srlTextSizeTitle is 13217, 20 higher, because the header also carries
     * srlTextSecondary and srlTextSizeTime ahead of it.
     */
    public static final int ClassicsFooter_srlTextSizeTitle = 13197;

    /**
     * The 22 ClassicsHeader constants run from 13198 to 13219. They begin right after the footer's
     * last number and keep declaration order throughout.
     */
    public static final int ClassicsHeader_srlAccentColor = 13198;

    public static final int ClassicsHeader_srlClassicsSpinnerStyle = 13199;

    public static final int ClassicsHeader_srlDrawableArrow = 13200;

    public static final int ClassicsHeader_srlDrawableArrowSize = 13201;

    public static final int ClassicsHeader_srlDrawableMarginRight = 13202;

    public static final int ClassicsHeader_srlDrawableProgress = 13203;

    public static final int ClassicsHeader_srlDrawableProgressSize = 13204;

    public static final int ClassicsHeader_srlDrawableSize = 13205;

    /**
     * ClassicsHeader_srlEnableLastTime (13206) appears only in the header group. Its slot shifts
     * every later header number up by one relative to the footer.
     */
    public static final int ClassicsHeader_srlEnableLastTime = 13206;

    public static final int ClassicsHeader_srlFinishDuration = 13207;

    public static final int ClassicsHeader_srlPrimaryColor = 13208;

    public static final int ClassicsHeader_srlTextFailed = 13209;

    public static final int ClassicsHeader_srlTextFinish = 13210;

    public static final int ClassicsHeader_srlTextLoading = 13211;

    public static final int ClassicsHeader_srlTextPulling = 13212;

    public static final int ClassicsHeader_srlTextRefreshing = 13213;

    public static final int ClassicsHeader_srlTextRelease = 13214;

    /**
     * srlTextSecondary (13215), srlTextSizeTime (13216), srlTextTimeMarginTop (13218) and
     * srlTextUpdate (13219) exist only in the header group.
     */
    public static final int ClassicsHeader_srlTextSecondary = 13215;

    public static final int ClassicsHeader_srlTextSizeTime = 13216;

    public static final int ClassicsHeader_srlTextSizeTitle = 13217;

    public static final int ClassicsHeader_srlTextTimeMarginTop = 13218;

    /**
     * ClassicsHeader_srlTextUpdate is 13219, while the attr with the same suffix, srlTextUpdate,
     * is 0x0431, or 1073.
     */
    public static final int ClassicsHeader_srlTextUpdate = 13219;

    /**
     * ClockFaceView takes 13220–13221 and ClockHandView takes 13222–13224, so the two clock groups
     * form one unbroken run of five numbers.
     */
    public static final int ClockFaceView_clockFaceBackgroundColor = 13220;

    public static final int ClockFaceView_clockNumberTextColor = 13221;

    public static final int ClockHandView_clockHandColor = 13222;

    /**
     * ClockHandView_materialCircleRadius is 13223, while attr.materialCircleRadius is 0x0304, or
     * 772. A styleable entry and the attr of the same name never share a number here.
     */
    public static final int ClockHandView_materialCircleRadius = 13223;

    public static final int ClockHandView_selectorSize = 13224;

    /**
     * The 20 CollapsingToolbarLayout constants fill 13225–13244 in declaration order. They are
     * followed at once by the two CollapsingToolbarLayout_Layout entries.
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

    /**
     * CollapsingToolbarLayout_maxLines is 13237, while attr.maxLines is 0x0311, or 785.
     */
    public static final int CollapsingToolbarLayout_maxLines = 13237;

    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 13238;

    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 13239;

    public static final int CollapsingToolbarLayout_statusBarScrim = 13240;

    /**
     * CollapsingToolbarLayout_title (13241), Toolbar_title (14827) and attr.title (1212) are three
     * separate numbers for the same suffix.
     */
    public static final int CollapsingToolbarLayout_title = 13241;

    public static final int CollapsingToolbarLayout_titleCollapseMode = 13242;

    public static final int CollapsingToolbarLayout_titleEnabled = 13243;

    public static final int CollapsingToolbarLayout_toolbarId = 13244;

    /**
     * The two CollapsingToolbarLayout_Layout constants are 13245 and 13246. Their attr twins,
     * layout_collapseMode and layout_collapseParallaxMultiplier, are 0x0281 and 0x0282, or 641 and
     * 642.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 13245;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 13246;

    /**
     * The three ColorStateListItem constants are numbered in reverse of their declaration.
     * android_color is 13247, android_alpha is 13248, and the plain alpha, declared first, is
     * 13249.
     */
    public static final int ColorStateListItem_alpha = 13249;

    public static final int ColorStateListItem_android_alpha = 13248;

    public static final int ColorStateListItem_android_color = 13247;

    /**
     * The four CompoundButton constants take 13250–13253. After 13253 the numbering resumes at
     * 13378 with the ConstraintLayout_Layout entries, leaving the 124 numbers from 13254 to 13377
     * to no field in this class.
     */
    public static final int CompoundButton_android_button = 13250;

    public static final int CompoundButton_buttonCompat = 13251;

    public static final int CompoundButton_buttonTint = 13252;

    public static final int CompoundButton_buttonTintMode = 13253;

    /**
     * The 25 ConstraintLayout_Layout_android_ constants fill 13378–13402 in an order unrelated to
     * their names. android_elevation, declared first, is 13400. The smallest, 13378, is
     * android_orientation, declared near the end of the android_ block.
     */
    public static final int ConstraintLayout_Layout_android_elevation = 13400;

    public static final int ConstraintLayout_Layout_android_layout_height = 13386;

    public static final int ConstraintLayout_Layout_android_layout_margin = 13387;

    public static final int ConstraintLayout_Layout_android_layout_marginBottom = 13391;

    public static final int ConstraintLayout_Layout_android_layout_marginEnd = 13399;

    /**
     * android_layout_marginHorizontal (13401) and android_layout_marginVertical (13402) are the
     * two highest android_ numbers in this group. They come after android_elevation, although both
     * are declared on either side of the other margin names.
     */
    public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 13401;

    public static final int ConstraintLayout_Layout_android_layout_marginLeft = 13388;

    public static final int ConstraintLayout_Layout_android_layout_marginRight = 13390;

    public static final int ConstraintLayout_Layout_android_layout_marginStart = 13398;

    public static final int ConstraintLayout_Layout_android_layout_marginTop = 13389;

    public static final int ConstraintLayout_Layout_android_layout_marginVertical = 13402;

    /**
     * android_layout_width is 13385 and android_layout_height is 13386, the only pair in this
     * android_ block whose numbers match their naming order while their declarations are far
     * apart.
     */
    public static final int ConstraintLayout_Layout_android_layout_width = 13385;

    public static final int ConstraintLayout_Layout_android_maxHeight = 13393;

    public static final int ConstraintLayout_Layout_android_maxWidth = 13392;

    public static final int ConstraintLayout_Layout_android_minHeight = 13395;

    public static final int ConstraintLayout_Layout_android_minWidth = 13394;

    /**
     * android_orientation at 13378 opens the block. It is followed numerically by the five padding
     * entries (13379–13383) and by android_visibility (13384), none of which are next to it in the
     * declarations.
     */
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
     * From barrierAllowsGoneWidgets at 13403 to layout_wrapBehaviorInParent at 13492, the 90
     * non-android ConstraintLayout_Layout constants rise by one in declaration order.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 13403;

    public static final int ConstraintLayout_Layout_barrierDirection = 13404;

    public static final int ConstraintLayout_Layout_barrierMargin = 13405;

    public static final int ConstraintLayout_Layout_chainUseRtl = 13406;

    /**
     * The five circularflow_ entries occupy 13407–13411. Their names have no attr counterparts
     * among the attr constants listed in this file.
     */
    public static final int ConstraintLayout_Layout_circularflow_angles = 13407;

    public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 13408;

    public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 13409;

    public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 13410;

    public static final int ConstraintLayout_Layout_circularflow_viewCenter = 13411;

    /**
     * ConstraintLayout_Layout_constraintSet is 13412. The separate top-level include_constraintSet
     * styleable is 14923.
     */
    public static final int ConstraintLayout_Layout_constraintSet = 13412;

    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 13413;

    public static final int ConstraintLayout_Layout_constraint_referenced_tags = 13414;

    /**
     * The 18 flow_ constants run from 13415 to 13432. The same flow_ suffixes reappear under
     * ConstraintOverride at 13534–13549, numbered independently.
     */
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

    /**
     * ConstraintLayout_Layout_layoutDescription (13434) has no counterpart among the Layout_
     * constants further down, while attr.layoutDescription is 0x027b, or 635.
     */
    public static final int ConstraintLayout_Layout_layoutDescription = 13434;

    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 13435;

    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 13436;

    /**
     * One suffix can carry three numbers. layout_constraintBaseline_creator is 13437 here, 14023
     * under Layout_, and 0x0285 (645) in attr.
     */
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

    /**
     * layout_constraintDimensionRatio is 13447 here and 14033 under Layout_, 586 apart. That
     * distance holds for every shared layout_ name up to layout_constraintStart_toStartOf.
     */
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

    /**
     * ConstraintLayout_Layout_layout_constraintTag (13469) has no Layout_ twin, so the distance
     * between matching names drops by one after it. layout_constraintTop_creator is 13470 here
     * against 14055 under Layout_, 585 apart.
     */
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

    /**
     * layout_editor_absoluteX and Y are 13481 and 13482. The attr pair with the same names is
     * 0x02b2 and 0x02b3, or 690 and 691.
     */
    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 13481;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 13482;

    /**
     * The seven layout_goneMargin constants run from 13483 to 13489 in declaration order.
     */
    public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 13483;

    public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 13484;

    public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 13485;

    public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 13486;

    public static final int ConstraintLayout_Layout_layout_goneMarginRight = 13487;

    public static final int ConstraintLayout_Layout_layout_goneMarginStart = 13488;

    public static final int ConstraintLayout_Layout_layout_goneMarginTop = 13489;

    public static final int ConstraintLayout_Layout_layout_marginBaseline = 13490;

    /**
     * layout_optimizationLevel (13491) appears in this group but not among the Layout_ constants.
     * attr.layout_optimizationLevel is 0x02be, or 702.
     */
    public static final int ConstraintLayout_Layout_layout_optimizationLevel = 13491;

    public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 13492;

    /**
     * The four ConstraintLayout_ReactiveGuide constants take 13493–13496. Their attr twins begin
     * at reactiveGuide_animateChange, 0x039b, which is 923.
     */
    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 13493;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 13494;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 13495;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 13496;

    /**
     * The two ConstraintLayout_placeholder constants are 13497 and 13498. The attr
     * placeholder_emptyVisibility is 0x037c, or 892.
     */
    public static final int ConstraintLayout_placeholder_content = 13497;

    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 13498;

    /**
     * The 27 ConstraintOverride_android_ constants fill 13499–13525 in an order unrelated to their
     * names. android_orientation is 13499 and android_id is 13500, while android_alpha, declared
     * first, is 13512.
     */
    public static final int ConstraintOverride_android_alpha = 13512;

    public static final int ConstraintOverride_android_elevation = 13525;

    /**
     * ConstraintOverride_android_id is 13500. The other android_id constants sit at Fragment
     * 13868, Transition 14855, ViewStubCompat 14880 and ViewTransition 14883.
     */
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

    /**
     * The rotation, scale and translation entries in this group are 13515–13521 and 13524.
     * translationZ (13524) comes after the margin start and end entries (13522–13523), although
     * its name is declared among the other translations.
     */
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
     * From animateCircleAngleTo at 13526 to flow_verticalGap at 13549, the 24 non-android
     * ConstraintOverride constants rise by one in declaration order.
     */
    public static final int ConstraintOverride_animateCircleAngleTo = 13526;

    public static final int ConstraintOverride_animateRelativeTo = 13527;

    public static final int ConstraintOverride_barrierAllowsGoneWidgets = 13528;

    public static final int ConstraintOverride_barrierDirection = 13529;

    public static final int ConstraintOverride_barrierMargin = 13530;

    public static final int ConstraintOverride_chainUseRtl = 13531;

    /**
     * ConstraintOverride_constraint_referenced_ids is 13532, while the same suffix under
     * ConstraintLayout_Layout is 13413 and under Layout_ is 14018.
     */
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

    /**
     * ConstraintOverride_flow_verticalGap at 13549 is the last number in this part of the class.
     * The next declared value, 13763, skips 213 numbers.
     */
    public static final int ConstraintOverride_flow_verticalGap = 13549;
  

    /**
     * The 16 DateWheelLayout constants run from 13763 to 13778 in declaration order. From here the
     * fields are written without spaces around the equals sign, which changes nothing in the
     * values.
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

    /**
     * DateWheelLayout_wheel_visibleItemCount is 13777. DatimeWheelLayout_wheel_visibleItemCount is
     * 13803, WheelView_wheel_visibleItemCount is 14915 and attr.wheel_visibleItemCount is 1325.
     */
    public static final int DateWheelLayout_wheel_visibleItemCount=13777;

    public static final int DateWheelLayout_wheel_yearLabel=13778;

    /**
     * The 26 DatimeWheelLayout constants take 13779–13804. The group starts with
     * atmosphericEnabled and the curtain and curved entries, which DateWheelLayout does not have,
     * so same-suffix entries of the two groups are not a fixed distance apart.
     */
    public static final int DatimeWheelLayout_wheel_atmosphericEnabled=13779;

    public static final int DatimeWheelLayout_wheel_curtainColor=13780;

    public static final int DatimeWheelLayout_wheel_curtainEnabled=13781;

    public static final int DatimeWheelLayout_wheel_curvedEnabled=13782;

    public static final int DatimeWheelLayout_wheel_curvedIndicatorSpace=13783;

    public static final int DatimeWheelLayout_wheel_curvedMaxAngle=13784;

    /**
     * wheel_cyclicEnabled has five numbers across this file: DateWheelLayout 13763,
     * DatimeWheelLayout 13785, LinkageWheelLayout 14102, WheelView 14904 and attr 1298.
     */
    public static final int DatimeWheelLayout_wheel_cyclicEnabled=13785;

    public static final int DatimeWheelLayout_wheel_dateMode=13786;

    public static final int DatimeWheelLayout_wheel_dayLabel=13787;

    /**
     * DatimeWheelLayout_wheel_hourLabel (13788), minuteLabel (13798) and secondLabel (13801)
     * appear only in this group. Their attr twins are 1303, 1317 and 1320.
     */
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

    /**
     * DatimeWheelLayout_wheel_timeMode is 13802, while attr.wheel_timeMode is 1324.
     */
    public static final int DatimeWheelLayout_wheel_timeMode=13802;

    public static final int DatimeWheelLayout_wheel_visibleItemCount=13803;

    public static final int DatimeWheelLayout_wheel_yearLabel=13804;

    /**
     * DigitEditText_maxDecimal and maxInteger are 13805 and 13806. The attr pair is 0x030d and
     * 0x0310, or 781 and 784, with maxHeight and maxImageSize numbered between them.
     */
    public static final int DigitEditText_maxDecimal=13805;

    public static final int DigitEditText_maxInteger=13806;

    /**
     * DrawableIndicator takes 13807 and 13808. The attr twins are far apart: normal_drawable is
     * 0x0351 (849) and selected_drawable is 0x03c6 (966).
     */
    public static final int DrawableIndicator_normal_drawable=13807;

    public static final int DrawableIndicator_selected_drawable=13808;

    /**
     * The eight DrawerArrowToggle constants run from 13809 to 13816 in declaration order.
     * attr.spinBars is 0x03e9 (1001) and attr.thickness is 1193.
     */
    public static final int DrawerArrowToggle_arrowHeadLength=13809;

    public static final int DrawerArrowToggle_arrowShaftLength=13810;

    public static final int DrawerArrowToggle_barLength=13811;

    public static final int DrawerArrowToggle_color=13812;

    public static final int DrawerArrowToggle_drawableSize=13813;

    public static final int DrawerArrowToggle_gapBetweenBars=13814;

    public static final int DrawerArrowToggle_spinBars=13815;

    public static final int DrawerArrowToggle_thickness=13816;

    /**
     * The six ExtendedFloatingActionButton constants take 13817–13822. Its Behavior_Layout pair
     * follows at 13823–13824, before the FeatureParam entries.
     */
    public static final int ExtendedFloatingActionButton_collapsedSize=13817;

    /**
     * ExtendedFloatingActionButton_elevation is 13818 and FloatingActionButton_elevation is 13831.
     * The attr class has no elevation among the constants listed here.
     */
    public static final int ExtendedFloatingActionButton_elevation=13818;

    public static final int ExtendedFloatingActionButton_extendMotionSpec=13819;

    public static final int ExtendedFloatingActionButton_hideMotionSpec=13820;

    public static final int ExtendedFloatingActionButton_showMotionSpec=13821;

    public static final int ExtendedFloatingActionButton_shrinkMotionSpec=13822;

    /**
     * ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide is 13823, while the
     * FloatingActionButton_Behavior_Layout entry with the same suffix is 13844.
     */
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide=13823;

    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink=13824;

    /**
     * FeatureParam_paramName and paramValue are 13825 and 13826. attr.paramName and paramValue are
     * 0x0369 and 0x036a, or 873 and 874.
     */
    public static final int FeatureParam_paramName=13825;

    public static final int FeatureParam_paramValue=13826;

    /**
     * The 17 FloatingActionButton constants run from 13827 to 13843. The single android_ entry,
     * android_enabled, takes the group's lowest number, as android_ names do elsewhere.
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

    /**
     * FloatingActionButton_maxImageSize is 13837, while attr.maxImageSize is 0x030f, or 783.
     */
    public static final int FloatingActionButton_maxImageSize=13837;

    public static final int FloatingActionButton_pressedTranslationZ=13838;

    public static final int FloatingActionButton_rippleColor=13839;

    public static final int FloatingActionButton_shapeAppearance=13840;

    public static final int FloatingActionButton_shapeAppearanceOverlay=13841;

    public static final int FloatingActionButton_showMotionSpec=13842;

    public static final int FloatingActionButton_useCompatPadding=13843;

    /**
     * FloatingActionButton_Behavior_Layout_behavior_autoHide at 13844 is the only constant of its
     * group and directly follows useCompatPadding at 13843.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide=13844;

    /**
     * FlowLayout_itemSpacing and lineSpacing are 13845 and 13846. attr.itemSpacing is 0x026c (620)
     * and attr.lineSpacing is 0x02cc (716).
     */
    public static final int FlowLayout_itemSpacing=13845;

    public static final int FlowLayout_lineSpacing=13846;

    /**
     * The seven FontFamily_fontProvider constants occupy 13847–13853 in declaration order.
     */
    public static final int FontFamily_fontProviderAuthority=13847;

    public static final int FontFamily_fontProviderCerts=13848;

    public static final int FontFamily_fontProviderFetchStrategy=13849;

    public static final int FontFamily_fontProviderFetchTimeout=13850;

    public static final int FontFamily_fontProviderPackage=13851;

    public static final int FontFamily_fontProviderQuery=13852;

    public static final int FontFamily_fontProviderSystemFontFamily=13853;

    /**
     * The five FontFamilyFont_android_ constants (13854–13858) are numbered font, fontWeight,
     * fontStyle, ttcIndex, fontVariationSettings. That differs from the alphabetical order in
     * which they are declared.
     */
    public static final int FontFamilyFont_android_font=13854;

    public static final int FontFamilyFont_android_fontStyle=13856;

    public static final int FontFamilyFont_android_fontVariationSettings=13858;

    public static final int FontFamilyFont_android_fontWeight=13855;

    public static final int FontFamilyFont_android_ttcIndex=13857;

    /**
     * The five FontFamilyFont constants without android_ rise in name order from 13859 to 13863.
     * Matching names of the two sets are therefore unevenly spaced: fontStyle is 13856 against
     * 13860 (4 apart), while fontWeight is 13855 against 13862 (7 apart).
     */
    public static final int FontFamilyFont_font=13859;

    public static final int FontFamilyFont_fontStyle=13860;

    public static final int FontFamilyFont_fontVariationSettings=13861;

    public static final int FontFamilyFont_fontWeight=13862;

    /**
     * FontFamilyFont_ttcIndex is 13863, FontFamilyFont_android_ttcIndex is 13857 and attr.ttcIndex
     * is 1268.
     */
    public static final int FontFamilyFont_ttcIndex=13863;

    /**
     * The three ForegroundLinearLayout constants take 13864–13866. The two android_ ones are
     * lowest, in keeping with the rest of this class.
     */
    public static final int ForegroundLinearLayout_android_foreground=13864;

    public static final int ForegroundLinearLayout_android_foregroundGravity=13865;

    public static final int ForegroundLinearLayout_foregroundInsidePadding=13866;

    /**
     * Fragment_android_name is the lowest Fragment number (13867), ahead of android_id (13868),
     * although it is declared second. Fragment_android_tag (13869) is declared after the
     * FragmentContainerView entries, yet its number is below both of theirs.
     */
    public static final int Fragment_android_id=13868;

    public static final int Fragment_android_name=13867;

    /**
     * FragmentContainerView_android_name and android_tag are 13870 and 13871, numerically after
     * all three Fragment_ constants.
     */
    public static final int FragmentContainerView_android_name=13870;

    public static final int FragmentContainerView_android_tag=13871;

    public static final int Fragment_android_tag=13869;

    /**
     * The six GlobalSearch constants take 13872–13877, but only the first three are declared here.
     * searchEnabled, searchLabel and settingsDescription appear after the Corpus and Section
     * entries, whose numbers (13878–13880) are higher.
     */
    public static final int GlobalSearch_defaultIntentAction=13872;

    public static final int GlobalSearch_defaultIntentActivity=13873;

    public static final int GlobalSearch_defaultIntentData=13874;

    public static final int GlobalSearchCorpus_allowShortcuts=13878;

    /**
     * GlobalSearchSection_sectionContent and sectionType are 13879 and 13880. attr.sectionContent
     * is 0x03be (958) and attr.sectionType is 0x03c1 (961).
     */
    public static final int GlobalSearchSection_sectionContent=13879;

    public static final int GlobalSearchSection_sectionType=13880;

    public static final int GlobalSearch_searchEnabled=13875;

    public static final int GlobalSearch_searchLabel=13876;

    public static final int GlobalSearch_settingsDescription=13877;

    /**
     * The 12 GradientColor_android_ constants span 13881–13892 in a numeric order unrelated to
     * their names, and two GradientColorItem entries are declared among them. For example,
     * android_centerColor is declared first but is 13888, and android_startColor is 13881.
     */
    public static final int GradientColor_android_centerColor=13888;

    public static final int GradientColor_android_centerX=13884;

    public static final int GradientColor_android_centerY=13885;

    public static final int GradientColor_android_endColor=13882;

    public static final int GradientColor_android_endX=13891;

    public static final int GradientColor_android_endY=13892;

    public static final int GradientColor_android_gradientRadius=13886;

    /**
     * GradientColorItem_android_color is 13893 and android_offset is 13894. They are numbered
     * after all twelve GradientColor entries even though they are declared between them.
     */
    public static final int GradientColorItem_android_color=13893;

    public static final int GradientColor_android_startColor=13881;

    public static final int GradientColor_android_startX=13889;

    public static final int GradientColor_android_startY=13890;

    public static final int GradientColorItem_android_offset=13894;

    public static final int GradientColor_android_tileMode=13887;

    public static final int GradientColor_android_type=13883;

    /**
     * The six IMECorpus constants take 13895–13900. Their attr twins straddle both literal styles
     * of the attr class: inputEnabled is 0x0257 (599) and sourceClass is 0x03e7 (999), while
     * userInputSection is the decimal 1273.
     */
    public static final int IMECorpus_inputEnabled=13895;

    public static final int IMECorpus_sourceClass=13896;

    public static final int IMECorpus_toAddressesSection=13897;

    public static final int IMECorpus_userInputSection=13898;

    public static final int IMECorpus_userInputTag=13899;

    public static final int IMECorpus_userInputValue=13900;

    /**
     * The 14 ImageFilterView constants run from 13901 to 13914. attr.imageRotate, at 0x024c or
     * 588, is the lowest attr number of all.
     */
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

    /**
     * ImageFilterView_round and roundPercent are 13911 and 13912. attr.round and roundPercent are
     * 0x03ab and 0x03ac, or 939 and 940.
     */
    public static final int ImageFilterView_round=13911;

    public static final int ImageFilterView_roundPercent=13912;

    public static final int ImageFilterView_saturation=13913;

    public static final int ImageFilterView_warmth=13914;

    /**
     * The four Insets constants take 13915–13918. The attr versions are 0x035e, 0x0360, 0x0361 and
     * 0x0364, or 862, 864, 865 and 868, with other attrs between them.
     */
    public static final int Insets_paddingBottomSystemWindowInsets=13915;

    public static final int Insets_paddingLeftSystemWindowInsets=13916;

    public static final int Insets_paddingRightSystemWindowInsets=13917;

    public static final int Insets_paddingTopSystemWindowInsets=13918;

    /**
     * The 12 KeyAttribute_android_ constants fill 13919–13930 in the order alpha, the two
     * transformPivots, translationX and Y, scaleX and Y, the three rotations, translationZ,
     * elevation. Their declarations follow the names instead.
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

    /**
     * The seven remaining KeyAttribute constants run from curveFit at 13931 to
     * transitionPathRotate at 13937 in declaration order.
     */
    public static final int KeyAttribute_curveFit=13931;

    public static final int KeyAttribute_framePosition=13932;

    public static final int KeyAttribute_motionProgress=13933;

    public static final int KeyAttribute_motionTarget=13934;

    /**
     * KeyAttribute_transformPivotTarget is 13935. Transform_transformPivotTarget is 14854 and
     * attr.transformPivotTarget is 1245.
     */
    public static final int KeyAttribute_transformPivotTarget=13935;

    public static final int KeyAttribute_transitionEasing=13936;

    public static final int KeyAttribute_transitionPathRotate=13937;

    /**
     * The ten KeyCycle_android_ constants take 13938–13947 in the same pattern as KeyAttribute,
     * minus the two transformPivot entries. Translation therefore follows alpha directly:
     * translationX is 13939.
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

    /**
     * The eleven remaining KeyCycle constants run from curveFit at 13948 to waveVariesBy at 13958
     * in declaration order.
     */
    public static final int KeyCycle_curveFit=13948;

    public static final int KeyCycle_framePosition=13949;

    public static final int KeyCycle_motionProgress=13950;

    public static final int KeyCycle_motionTarget=13951;

    public static final int KeyCycle_transitionEasing=13952;

    public static final int KeyCycle_transitionPathRotate=13953;

    /**
     * waveOffset has three numbers here: KeyCycle 13954, KeyTimeCycle 13988 and attr 1287.
     */
    public static final int KeyCycle_waveOffset=13954;

    public static final int KeyCycle_wavePeriod=13955;

    public static final int KeyCycle_wavePhase=13956;

    public static final int KeyCycle_waveShape=13957;

    /**
     * KeyCycle_waveVariesBy (13958) has no KeyTimeCycle counterpart. attr.waveVariesBy is 1291.
     */
    public static final int KeyCycle_waveVariesBy=13958;

    /**
     * The 12 KeyPosition constants take 13959–13970 in declaration order.
     * KeyPosition_keyPositionType is 13962, while attr.keyPositionType is 0x0273 (627).
     */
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
     * The KeyTimeCycle_android_ entries mirror KeyCycle's at a fixed offset of 33. android_alpha
     * is 13938 + 33 = 13971, android_elevation is 13947 + 33 = 13980, and curveFit follows the
     * same rule, 13948 + 33 = 13981.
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

    /**
     * KeyTimeCycle_waveDecay (13987) exists only in this group, so the offset from KeyCycle grows
     * to 34 after it. waveOffset is 13954 in KeyCycle and 13988 here.
     */
    public static final int KeyTimeCycle_waveDecay=13987;

    public static final int KeyTimeCycle_waveOffset=13988;

    public static final int KeyTimeCycle_wavePeriod=13989;

    public static final int KeyTimeCycle_wavePhase=13990;

    /**
     * KeyTimeCycle_waveShape is 13991, the last KeyTimeCycle number. KeyCycle_waveShape is 13957
     * and attr.waveShape is 1290.
     */
    public static final int KeyTimeCycle_waveShape=13991;

    /**
     * The 13 KeyTrigger constants run from 13992 to 14004 in declaration order.
     */
    public static final int KeyTrigger_framePosition=13992;

    public static final int KeyTrigger_motionTarget=13993;

    public static final int KeyTrigger_motion_postLayoutCollision=13994;

    public static final int KeyTrigger_motion_triggerOnCollision=13995;

    public static final int KeyTrigger_onCross=13996;

    public static final int KeyTrigger_onNegativeCross=13997;

    public static final int KeyTrigger_onPositiveCross=13998;

    /**
     * KeyTrigger_triggerId (13999), triggerReceiver (14000) and triggerSlack (14001) have attr
     * twins at 1251, 1252 and 1253, which are also consecutive.
     */
    public static final int KeyTrigger_triggerId=13999;

    public static final int KeyTrigger_triggerReceiver=14000;

    public static final int KeyTrigger_triggerSlack=14001;

    public static final int KeyTrigger_viewTransitionOnCross=14002;

    public static final int KeyTrigger_viewTransitionOnNegativeCross=14003;

    public static final int KeyTrigger_viewTransitionOnPositiveCross=14004;

    /**
     * The nine Layout_android_ constants take 14005–14013. orientation is lowest, then width and
     * height, then the margins as left, top, right, bottom, start, end. Their declarations go by
     * name.
     */
    public static final int Layout_android_layout_height=14007;

    public static final int Layout_android_layout_marginBottom=14011;

    public static final int Layout_android_layout_marginEnd=14013;

    public static final int Layout_android_layout_marginLeft=14008;

    public static final int Layout_android_layout_marginRight=14010;

    public static final int Layout_android_layout_marginStart=14012;

    public static final int Layout_android_layout_marginTop=14009;

    public static final int Layout_android_layout_width=14006;

    public static final int Layout_android_orientation=14005;

    /**
     * From barrierAllowsGoneWidgets at 14014 to minWidth at 14080, the 67 non-android Layout
     * constants rise by one in declaration order.
     */
    public static final int Layout_barrierAllowsGoneWidgets=14014;

    public static final int Layout_barrierDirection=14015;

    public static final int Layout_barrierMargin=14016;

    public static final int Layout_chainUseRtl=14017;

    public static final int Layout_constraint_referenced_ids=14018;

    public static final int Layout_constraint_referenced_tags=14019;

    public static final int Layout_guidelineUseRtl=14020;

    public static final int Layout_layout_constrainedHeight=14021;

    public static final int Layout_layout_constrainedWidth=14022;

    /**
     * Layout_layout_constraintBaseline_creator is 14023, exactly 586 above the
     * ConstraintLayout_Layout entry with the same suffix (13437).
     */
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

    /**
     * Layout_layout_constraintTop_creator is 14055. With no constraintTag in this group, the
     * distance to ConstraintLayout_Layout_layout_constraintTop_creator (13470) is 585, one less
     * than for the earlier names.
     */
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

    /**
     * Layout_layout_wrapBehaviorInParent is 14076, while attr.layout_wrapBehaviorInParent is
     * 0x02c3, or 707.
     */
    public static final int Layout_layout_wrapBehaviorInParent=14076;

    /**
     * The four Layout size limits, maxHeight 14077 to minWidth 14080, carry no android_ infix.
     * ConstraintLayout_Layout uses android_maxHeight (13393) and its siblings instead, and
     * attr.maxHeight is 0x030e (782).
     */
    public static final int Layout_maxHeight=14077;

    public static final int Layout_maxWidth=14078;

    public static final int Layout_minHeight=14079;

    public static final int Layout_minWidth=14080;

    /**
     * The LinearLayoutCompat_android_ entries are numbered gravity 14081, orientation 14082,
     * baselineAligned 14083, baselineAlignedChildIndex 14084, weightSum 14085. That is not their
     * declaration order.
     */
    public static final int LinearLayoutCompat_android_baselineAligned=14083;

    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex=14084;

    public static final int LinearLayoutCompat_android_gravity=14081;

    public static final int LinearLayoutCompat_android_orientation=14082;

    public static final int LinearLayoutCompat_android_weightSum=14085;

    /**
     * LinearLayoutCompat_divider and dividerPadding are 14086 and 14087. measureWithLargestChild
     * (14088) and showDividers (14089) follow them numerically but are declared after the Layout
     * entries.
     */
    public static final int LinearLayoutCompat_divider=14086;

    public static final int LinearLayoutCompat_dividerPadding=14087;

    /**
     * The four LinearLayoutCompat_Layout constants take 14090–14093 in the order gravity, width,
     * height, weight. They are numbered above measureWithLargestChild and showDividers, which are
     * declared below them.
     */
    public static final int LinearLayoutCompat_Layout_android_layout_gravity=14090;

    public static final int LinearLayoutCompat_Layout_android_layout_height=14092;

    public static final int LinearLayoutCompat_Layout_android_layout_weight=14093;

    public static final int LinearLayoutCompat_Layout_android_layout_width=14091;

    public static final int LinearLayoutCompat_measureWithLargestChild=14088;

    public static final int LinearLayoutCompat_showDividers=14089;

    /**
     * LinearProgressIndicator takes 14094 and 14095. attr.indeterminateAnimationType is 0x024e
     * (590) and attr.indicatorDirectionLinear is 0x0253 (595).
     */
    public static final int LinearProgressIndicator_indeterminateAnimationType=14094;

    public static final int LinearProgressIndicator_indicatorDirectionLinear=14095;

    /**
     * The 17 LinkageWheelLayout constants listed here run from 14096 to 14112 in declaration
     * order. After 14112 the next declared number is Toolbar_menu at 14820, 707 higher.
     */
    public static final int LinkageWheelLayout_wheel_atmosphericEnabled=14096;

    public static final int LinkageWheelLayout_wheel_curtainColor=14097;

    public static final int LinkageWheelLayout_wheel_curtainEnabled=14098;

    public static final int LinkageWheelLayout_wheel_curvedEnabled=14099;

    public static final int LinkageWheelLayout_wheel_curvedIndicatorSpace=14100;

    public static final int LinkageWheelLayout_wheel_curvedMaxAngle=14101;

    public static final int LinkageWheelLayout_wheel_cyclicEnabled=14102;

    /**
     * LinkageWheelLayout_wheel_firstLabel and firstVisible are 14103 and 14104, with attr twins
     * wheel_firstLabel 1301 and wheel_firstVisible 1302.
     */
    public static final int LinkageWheelLayout_wheel_firstLabel=14103;

    public static final int LinkageWheelLayout_wheel_firstVisible=14104;

    public static final int LinkageWheelLayout_wheel_indicatorColor=14105;

    public static final int LinkageWheelLayout_wheel_indicatorEnabled=14106;

    public static final int LinkageWheelLayout_wheel_indicatorSize=14107;

    public static final int LinkageWheelLayout_wheel_itemSpace=14108;

    public static final int LinkageWheelLayout_wheel_itemTextAlign=14109;

    public static final int LinkageWheelLayout_wheel_itemTextColor=14110;

    public static final int LinkageWheelLayout_wheel_itemTextColorSelected=14111;

    /**
     * LinkageWheelLayout_wheel_itemTextSize is 14112. The same suffix is 13773 under
     * DateWheelLayout, 13796 under DatimeWheelLayout, 14912 under WheelView and 1312 in attr.
     */
    public static final int LinkageWheelLayout_wheel_itemTextSize=14112;
  

	        /**
	         * The 16 Toolbar constants listed here take 14820–14835 in declaration order. From
	         * this point fields are indented with tabs and have no blank lines between them, which
	         * does not affect their values.
	         */
	        public static final int Toolbar_menu=14820;
	        public static final int Toolbar_navigationContentDescription=14821;
	        public static final int Toolbar_navigationIcon=14822;
	        public static final int Toolbar_popupTheme=14823;
	        public static final int Toolbar_subtitle=14824;
	        public static final int Toolbar_subtitleTextAppearance=14825;
	        public static final int Toolbar_subtitleTextColor=14826;
	        /**
	         * Toolbar_title is 14827 and Toolbar_titleTextColor is 14835. attr.title is 1212 and
	         * attr.titleTextColor is 1223.
	         */
	        public static final int Toolbar_title=14827;
	        public static final int Toolbar_titleMargin=14828;
	        public static final int Toolbar_titleMarginBottom=14829;
	        public static final int Toolbar_titleMarginEnd=14830;
	        public static final int Toolbar_titleMarginStart=14831;
	        public static final int Toolbar_titleMarginTop=14832;
	        public static final int Toolbar_titleMargins=14833;
	        public static final int Toolbar_titleTextAppearance=14834;
	        public static final int Toolbar_titleTextColor=14835;
	        /**
	         * The seven Tooltip constants span 14836–14842. Among the android_ ones,
	         * textAppearance is lowest (14836), although it is declared last of them, and
	         * layout_margin, declared first, is 14838.
	         */
	        public static final int Tooltip_android_layout_margin=14838;
	        public static final int Tooltip_android_padding=14837;
	        public static final int Tooltip_android_minWidth=14839;
	        public static final int Tooltip_android_minHeight=14840;
	        public static final int Tooltip_android_text=14841;
	        public static final int Tooltip_android_textAppearance=14836;
	        /**
	         * Tooltip_backgroundTint is 14842. FloatingActionButton_backgroundTint (13828) and
	         * ViewBackgroundHelper_backgroundTint (14877) are separate numbers.
	         */
	        public static final int Tooltip_backgroundTint=14842;
	        /**
	         * The twelve Transform constants take 14843–14854. Numerically the android_ entries go
	         * pivots, translations X and Y, scales, rotations, translationZ, then elevation, the
	         * same pattern as KeyAttribute minus alpha.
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
	         * The eleven Transition constants run from android_id at 14855 to transitionFlags at
	         * 14865 in declaration order.
	         */
	        public static final int Transition_android_id=14855;
	        public static final int Transition_autoTransition=14856;
	        public static final int Transition_constraintSetEnd=14857;
	        public static final int Transition_constraintSetStart=14858;
	        /**
	         * Transition_duration is 14859 and ViewTransition_duration is 14887.
	         * Transition_pathMotionArc (14862) and ViewTransition_pathMotionArc (14893) are
	         * likewise separate.
	         */
	        public static final int Transition_duration=14859;
	        public static final int Transition_layoutDuringTransition=14860;
	        public static final int Transition_motionInterpolator=14861;
	        public static final int Transition_pathMotionArc=14862;
	        public static final int Transition_staggered=14863;
	        public static final int Transition_transitionDisable=14864;
	        public static final int Transition_transitionFlags=14865;
	        /**
	         * The five Variant constants take 14866–14870. Their attr twins start at
	         * region_heightLessThan, 0x03a0, which is 928.
	         */
	        public static final int Variant_constraints=14866;
	        public static final int Variant_region_heightLessThan=14867;
	        public static final int Variant_region_heightMoreThan=14868;
	        public static final int Variant_region_widthLessThan=14869;
	        public static final int Variant_region_widthMoreThan=14870;
	        /**
	         * ViewBackgroundHelper takes 14876–14878. It is numbered after the five View constants
	         * (14871–14875), which are declared further down after ViewTransition.
	         */
	        public static final int ViewBackgroundHelper_android_background=14876;
	        public static final int ViewBackgroundHelper_backgroundTint=14877;
	        public static final int ViewBackgroundHelper_backgroundTintMode=14878;
	        /**
	         * ViewPager2_android_orientation is 14879. The other android_orientation constants are
	         * ConstraintLayout_Layout 13378, ConstraintOverride 13499, Layout 14005 and
	         * LinearLayoutCompat 14082.
	         */
	        public static final int ViewPager2_android_orientation=14879;
	        /**
	         * ViewStubCompat is numbered android_id 14880, android_layout 14881,
	         * android_inflatedId 14882, so inflatedId is highest though declared second.
	         */
	        public static final int ViewStubCompat_android_id=14880;
	        public static final int ViewStubCompat_android_inflatedId=14882;
	        public static final int ViewStubCompat_android_layout=14881;
	        /**
	         * The 15 ViewTransition constants fill 14883–14897. android_id is lowest (14883)
	         * though declared third. SharedValue (14884) and SharedValueId (14885) follow it and
	         * precede the lowercase names.
	         */
	        public static final int ViewTransition_SharedValue=14884;
	        public static final int ViewTransition_SharedValueId=14885;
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
	         * The five View constants are 14871–14875. They are declared after all ViewTransition
	         * entries but numbered before ViewBackgroundHelper.
	         */
	        public static final int View_android_focusable=14872;
	        public static final int View_android_theme=14871;
	        /**
	         * View_paddingEnd and paddingStart are 14873 and 14874. attr.paddingEnd is 0x035f
	         * (863) and attr.paddingStart is 0x0362 (866).
	         */
	        public static final int View_paddingEnd=14873;
	        public static final int View_paddingStart=14874;
	        /**
	         * View_theme is 14875 and View_android_theme is 14871. attr.theme is the decimal 1191.
	         */
	        public static final int View_theme=14875;
	        /**
	         * The 18 WheelView constants run from 14898 to 14915 in declaration order. Unlike
	         * DatimeWheelLayout, this group has no date or time label entries.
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
	         * The seven calendar_cell_tsquare_state_ constants take 14916–14922 in the same order
	         * as attr.tsquare_state_current_month through tsquare_state_today (1260–1266). Each is
	         * exactly 13656 higher: 14916 − 1260 = 13656.
	         */
	        public static final int calendar_cell_tsquare_state_current_month=14916;
	        public static final int calendar_cell_tsquare_state_highlighted=14917;
	        public static final int calendar_cell_tsquare_state_range_first=14918;
	        public static final int calendar_cell_tsquare_state_range_last=14919;
	        public static final int calendar_cell_tsquare_state_range_middle=14920;
	        public static final int calendar_cell_tsquare_state_selectable=14921;
	        public static final int calendar_cell_tsquare_state_today=14922;
	        /**
	         * include_constraintSet is 14923, a styleable with no group prefix. It sits between
	         * the calendar and pickerview runs.
	         */
	        public static final int include_constraintSet=14923;
	        /**
	         * The seven pickerview_wheelview_ constants take 14924–14930 in the same order as
	         * attr.wheelview_dividerColor through wheelview_textSize (1327–1333). Each is exactly
	         * 13597 higher.
	         */
	        public static final int pickerview_wheelview_dividerColor=14924;
	        public static final int pickerview_wheelview_dividerWidth=14925;
	        public static final int pickerview_wheelview_gravity=14926;
	        public static final int pickerview_wheelview_lineSpacingMultiplier=14927;
	        public static final int pickerview_wheelview_textColorCenter=14928;
	        public static final int pickerview_wheelview_textColorOut=14929;
	        /**
	         * pickerview_wheelview_textSize, at 14930, is the largest number anywhere in this
	         * file.
	         */
	        public static final int pickerview_wheelview_textSize=14930;
  }

  /**
   * 783 constants spanning 11993 to 12775, a range of exactly 783 numbers. They are declared in
   * three runs set apart by blank lines, and one run of Theme_ names is split by the ThemeOverlay_
   * names. Names are mostly alphabetical, but several entries have numbers that break that order,
   * as noted below.
   */
  public static final class style {
		 /**
		  * ActionSheetDialogRight is 11993, the lowest style number. The first two fields are
		  * indented differently from the rest, which has no effect on their values.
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
	        /**
	         * The five AppTheme constants take 12003–12007 in the order AppTheme,
	         * AppTheme_NoActionBar, AppTheme_customeTheme, AppTheme1, AppTheme_MainActivity.
	         * Neither declaration order nor plain name order gives that sequence.
	         */
	        public static final int AppTheme=12003;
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
	         * Base_DialogWindowTitleBackground_AppCompat (12015) is declared before
	         * Base_DialogWindowTitle_AppCompat (12014), so here the shorter name has the smaller
	         * number.
	         */
	        public static final int Base_DialogWindowTitleBackground_AppCompat=12015;
	        public static final int Base_DialogWindowTitle_AppCompat=12014;
	        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=12016;
	        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=12017;
	        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=12018;
	        /**
	         * The 52 Base_TextAppearance_ constants run from 12019 to 12070 in declaration order.
	         */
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
	         * The twelve Base_ThemeOverlay_ constants (12105–12116) are declared before the
	         * Base_Theme_ ones but numbered after all of them. The Base_Theme_ run covers
	         * 12071–12104.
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
	        public static final int Base_Theme_AppCompat=12071;
	        public static final int Base_Theme_AppCompat_CompactMenu=12072;
	        public static final int Base_Theme_AppCompat_Dialog=12073;
	        /**
	         * Base_Theme_AppCompat_DialogWhenLarge is 12077, after Dialog_Alert (12074),
	         * Dialog_FixedSize (12075) and Dialog_MinWidth (12076), even though it is declared
	         * before them. The Light and MaterialComponents DialogWhenLarge entries follow the
	         * same rule.
	         */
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
	        /**
	         * Base_Theme_NoActionBar at 12104 ends the Base_Theme_ run. The next number, 12105,
	         * goes to Base_ThemeOverlay_AppCompat, declared above.
	         */
	        public static final int Base_Theme_NoActionBar=12104;
	        /**
	         * Base_Translucent is 12229, numbered after every Base_Widget_ entry (the last being
	         * 12228). It is declared among the Base_V14 names instead.
	         */
	        public static final int Base_Translucent=12229;
	        /**
	         * The Base_V14_ThemeOverlay_ entries are 12126–12129 and the Base_V14_Theme_ entries
	         * are 12117–12125. The overlays come first in the declarations and last in the
	         * numbers, as with the unversioned Base_ names.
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
	        /**
	         * Base_V21_ThemeOverlay_ takes 12138–12139 and Base_V21_Theme_ takes 12130–12137, the
	         * same swap as for V14.
	         */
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
	        /**
	         * The Base_V22 to Base_V28 entries run from 12140 to 12148 in declaration order, with
	         * V26 holding the only Widget name among them (12146).
	         */
	        public static final int Base_V22_Theme_AppCompat=12140;
	        public static final int Base_V22_Theme_AppCompat_Light=12141;
	        public static final int Base_V23_Theme_AppCompat=12142;
	        public static final int Base_V23_Theme_AppCompat_Light=12143;
	        public static final int Base_V26_Theme_AppCompat=12144;
	        public static final int Base_V26_Theme_AppCompat_Light=12145;
	        public static final int Base_V26_Widget_AppCompat_Toolbar=12146;
	        public static final int Base_V28_Theme_AppCompat=12147;
	        public static final int Base_V28_Theme_AppCompat_Light=12148;
	        /**
	         * Base_V7_ThemeOverlay_AppCompat_Dialog (12153) is declared first but numbered after
	         * the four Base_V7_Theme_ entries (12149–12152). The three Base_V7_Widget_ entries
	         * follow at 12154–12156.
	         */
	        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=12153;
	        public static final int Base_V7_Theme_AppCompat=12149;
	        public static final int Base_V7_Theme_AppCompat_Dialog=12150;
	        public static final int Base_V7_Theme_AppCompat_Light=12151;
	        public static final int Base_V7_Theme_AppCompat_Light_Dialog=12152;
	        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=12154;
	        public static final int Base_V7_Widget_AppCompat_EditText=12155;
	        public static final int Base_V7_Widget_AppCompat_Toolbar=12156;
	        /**
	         * Base_Widget_AppCompat_ begins at 12157. Inside it, ButtonBar (12174) and
	         * ButtonBar_AlertDialog (12175) come after every Button_ name (12168–12173), although
	         * they are declared between Button and Button_Borderless.
	         */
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
	        /**
	         * Base_Widget_AppCompat_PopupMenu is 12197, and the run continues unbroken after the
	         * blank lines with Base_Widget_AppCompat_PopupMenu_Overflow at 12198.
	         */
	        public static final int Base_Widget_AppCompat_PopupMenu=12197;
  


        /**
         * From here to ThemeOverlayColorAccentRed, fields are separated by blank lines and rise by
         * one from 12198 to 12554 in declaration order.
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

        /**
         * Base_Widget_Design_TabLayout is 12215, and the 13 Base_Widget_MaterialComponents_
         * constants follow at 12216–12228.
         */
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
         * The four CalendarCell styles take 12230–12233 and CalendarTitle takes 12234, right after
         * Base_Translucent's 12229.
         */
        public static final int CalendarCell = 12230;

        public static final int CalendarCell_CalendarDate = 12231;

        public static final int CalendarCell_DayHeader = 12232;

        public static final int CalendarCell_ting = 12233;

        public static final int CalendarTitle = 12234;

        /**
         * The style CardView is 12235, unrelated to the styleable CardView_ constants
         * (13112–13113) or to the color cardview_ constants (1495–1498).
         */
        public static final int CardView = 12235;

        public static final int CardView_Dark = 12236;

        public static final int CardView_Light = 12237;

        /**
         * The six Dialog styles, DialogFadeAnimation through DialogTheme_Sheet, take 12238–12243
         * in declaration order.
         */
        public static final int DialogFadeAnimation = 12238;

        public static final int DialogRight = 12239;

        public static final int DialogSheetAnimation = 12240;

        public static final int DialogTheme_Base = 12241;

        public static final int DialogTheme_Fade = 12242;

        public static final int DialogTheme_Sheet = 12243;

        /**
         * EmptyTheme is 12244 and the five LFile styles follow at 12245–12249.
         */
        public static final int EmptyTheme = 12244;

        public static final int LFileCheckBoxTheme = 12245;

        public static final int LFileTheme = 12246;

        public static final int LFileToolbarTextStyle = 12247;

        public static final int LFile_item_text_detail = 12248;

        public static final int LFile_item_text_name = 12249;

        /**
         * The ten MaterialAlertDialog_MaterialComponents styles take 12250–12259 in declaration
         * order.
         */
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
         * The three PictureTheme styles (12266–12268) are declared before the four Picture_Theme_
         * ones but numbered after them (12262–12265). The underscore names take the lower numbers,
         * while the declarations put them second.
         */
        public static final int PictureThemeDialogFragmentAnim = 12266;

        public static final int PictureThemeDialogWindowStyle = 12267;

        public static final int PictureThemeWindowStyle = 12268;

        public static final int Picture_Theme_AlertDialog = 12262;

        public static final int Picture_Theme_Dialog = 12263;

        public static final int Picture_Theme_Dialog_AudioStyle = 12264;

        public static final int Picture_Theme_Translucent = 12265;

        /**
         * The 14 Platform_ styles take 12269–12282 in declaration order.
         */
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

        /**
         * PopupTopAnim is 12283 and PopupcularAnim is 12284. The anim class has separate popup_in
         * and popup_out entries at 51 and 52.
         */
        public static final int PopupTopAnim = 12283;

        public static final int PopupcularAnim = 12284;

        /**
         * The 15 RtlOverlay_ styles take 12285–12299, followed by the two RtlUnderlay_ styles at
         * 12300–12301.
         */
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

        /**
         * The six ShapeAppearance_MaterialComponents styles (12302–12307) come before the 15
         * ShapeAppearanceOverlay styles (12308–12322) in both declaration and number.
         */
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

        /**
         * SmallGreyTextView is 12323 and SmartRefreshStyle is 12324. Neither is tied in code to
         * any srl attr.
         */
        public static final int SmallGreyTextView = 12323;

        public static final int SmartRefreshStyle = 12324;

        /**
         * The four TabLayout text styles take 12325–12328 in declaration order.
         */
        public static final int TabLayoutDocuTextSelected = 12325;

        public static final int TabLayoutDocuTextUnSelected = 12326;

        public static final int TabLayoutTextSelected = 12327;

        public static final int TabLayoutTextUnSelected = 12328;

        /**
         * The five Test_ styles (12329–12333) come before the six TestStyle and TestTheme styles
         * (12334–12339). Here the underscore names lead in both declaration and number.
         */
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

        /**
         * The 48 TextAppearance_AppCompat_ styles run from 12340 to 12387, followed by ten
         * TextAppearance_Compat_Notification_ styles at 12388–12397.
         */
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

        /**
         * TextAppearance_Design_ takes 12398–12408, TextAppearance_MaterialComponents_ takes
         * 12409–12425 and TextAppearance_Widget_ takes 12426–12428.
         */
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

        /**
         * The first sixteen Theme_AppCompat_ styles run from 12429 to 12444. The Theme_ run
         * resumes with 12445 only after the ThemeOverlay_ block declared below.
         */
        public static final int Theme_AppCompat = 12429;

        public static final int Theme_AppCompat_CompactMenu = 12430;

        public static final int Theme_AppCompat_DayNight = 12431;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = 12432;

        public static final int Theme_AppCompat_DayNight_Dialog = 12433;

        /**
         * Theme_AppCompat_DayNight_DialogWhenLarge is 12436, after DayNight_Dialog_Alert (12434)
         * and Dialog_MinWidth (12435), although it is declared before them.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 12436;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 12434;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 12435;

        public static final int Theme_AppCompat_DayNight_NoActionBar = 12437;

        public static final int Theme_AppCompat_Dialog = 12438;

        /**
         * Theme_AppCompat_DialogWhenLarge is 12441, after Dialog_Alert (12439) and Dialog_MinWidth
         * (12440), matching the DayNight case above.
         */
        public static final int Theme_AppCompat_DialogWhenLarge = 12441;

        public static final int Theme_AppCompat_Dialog_Alert = 12439;

        public static final int Theme_AppCompat_Dialog_MinWidth = 12440;

        public static final int Theme_AppCompat_Empty = 12442;

        public static final int Theme_AppCompat_Light = 12443;

        public static final int Theme_AppCompat_Light_DarkActionBar = 12444;

        /**
         * The 49 ThemeOverlay styles from ThemeOverlay_AppCompat to ThemeOverlayColorAccentRed
         * take 12506–12554. They are declared in the middle of the Theme_ names, whose numbers end
         * at 12505.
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
         * ThemeOverlayColorAccentRed at 12554 is the last number of the blank-line-separated run.
         * The declarations that follow jump back to 12445.
         */
        public static final int ThemeOverlayColorAccentRed = 12554;
  

        /**
         * Theme_AppCompat_Light_Dialog, at 12445, continues the Theme_ numbering that stopped at
         * Theme_AppCompat_Light_DarkActionBar (12444).
         */
        public static final int Theme_AppCompat_Light_Dialog = 12445;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 12446;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 12447;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 12448;
        public static final int Theme_AppCompat_Light_NoActionBar = 12449;
        public static final int Theme_AppCompat_NoActionBar = 12450;
        /**
         * The six Theme_Design styles take 12451–12456, and Theme_MaterialComponents_ starts at
         * 12457.
         */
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
         * Theme_MaterialComponents_DayNight_DialogWhenLarge is 12474, after all eight
         * DayNight_Dialog_ entries (12466–12473). The plain and Light DialogWhenLarge entries sit
         * at 12485 and 12500.
         */
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 12474;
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
        /**
         * Theme_MaterialComponents_NoActionBar_Bridge, at 12505, is the last Theme_ number. 12506
         * belongs to ThemeOverlay_AppCompat, declared above.
         */
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 12505;
        /**
         * Translucent is 12555 and Base_Translucent is 12229, two unrelated numbers. WheelDefault
         * follows at 12556.
         */
        public static final int Translucent = 12555;
        public static final int WheelDefault = 12556;
        /**
         * The Widget_AppCompat_ styles run from 12557 to 12629. Inside them,
         * Button_ButtonBar_AlertDialog (12571) is declared before Button_Borderless (12569) and
         * Borderless_Colored (12570) but numbered after them.
         */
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
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 12571;
        public static final int Widget_AppCompat_Button_Borderless = 12569;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 12570;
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
         * Widget_AppCompat_ListView_DropDown (12608) is declared before Widget_AppCompat_ListView
         * (12607), so the two numbers appear in descending order here.
         */
        public static final int Widget_AppCompat_ListView_DropDown = 12608;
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
         * Widget_Compat_ takes 12630–12631 and the eleven Widget_Design_ styles take 12632–12642.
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
         * The Widget_MaterialComponents_ styles take 12643–12761 in declaration order.
         * Widget_Support_CoordinatorLayout follows at 12762.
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
         * The 13 styles with lowercase names, baseTextStyle through time_dialog, take 12763–12775,
         * numbered after every capitalized style name.
         */
        public static final int baseTextStyle = 12763;
        public static final int bubble_dialog = 12764;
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
        public static final int time_dialog = 12775;
  }

  /**
   * 379 constants written as hexadecimal literals from 0x11b3 to 0x132d, which is 4531 to 4909 in
   * decimal. Each entry is one above the one before it, across the Chinese-labelled groups and the
   * blank line. A hex value converts as 4531 plus its distance from 0x11b3; for example, 0x11c0 is
   * 4531 + 13 = 4544.
   */
  public static final class id {
    /**
     * The four activity_contact_letter_ ids are 0x11b3–0x11b6, or 4531–4534, the lowest ids in the
     * class.
     */
    public static final int activity_contact_letter_fl_video = 0x11b3;
    public static final int activity_contact_letter_relative = 0x11b4;
    public static final int activity_contact_letter_title = 0x11b5;
    public static final int activity_contact_letter_webView = 0x11b6;
    /**费用明细*/
    public static final int activity_cost_details_address = 0x11b7;
    /**
     * activity_cost_details_address_linear is 0x11b8, or 4536. The whole activity_cost_details_
     * group runs from 0x11b7 to 0x11ce, which is 24 ids, 4535–4558.
     */
    public static final int activity_cost_details_address_linear = 0x11b8;
    public static final int activity_cost_details_button = 0x11b9;
    public static final int activity_cost_details_button_linear = 0x11ba;
    public static final int activity_cost_details_c_name = 0x11bb;
    public static final int activity_cost_details_code = 0x11bc;
    public static final int activity_cost_details_content = 0x11bd;
    public static final int activity_cost_details_csr = 0x11be;
    public static final int activity_cost_details_csr_linear = 0x11bf;
    public static final int activity_cost_details_ctime = 0x11c0;
    public static final int activity_cost_details_finish = 0x11c1;
    public static final int activity_cost_details_instructions = 0x11c2;
    public static final int activity_cost_details_instructions_linear = 0x11c3;
    public static final int activity_cost_details_noscrollgridview = 0x11c4;
    public static final int activity_cost_details_prj_name = 0x11c5;
    public static final int activity_cost_details_professional = 0x11c6;
    public static final int activity_cost_details_qrr = 0x11c7;
    public static final int activity_cost_details_title_image = 0x11c8;
    public static final int activity_cost_details_title_linear = 0x11c9;
    public static final int activity_cost_details_title_name = 0x11ca;
    public static final int activity_cost_details_title_name_title = 0x11cb;
    public static final int activity_cost_details_title_time = 0x11cc;
    public static final int activity_cost_details_title_time_title = 0x11cd;
    public static final int activity_cost_details_title_type = 0x11ce;
    /**企业注册*/
    public static final int activity_create_enterprise_button = 0x11cf;
    /**
     * The activity_create_enterprise_ ids run from 0x11cf to 0x11e7, 25 values or 4559–4583. The
     * _zx_ names (0x11e0–0x11e5) sit inside that run by name.
     */
    public static final int activity_create_enterprise_cjr = 0x11d0;
    public static final int activity_create_enterprise_dhh = 0x11d1;
    public static final int activity_create_enterprise_finish = 0x11d2;
    public static final int activity_create_enterprise_fwqy = 0x11d3;
    public static final int activity_create_enterprise_fwqy_tv = 0x11d4;
    public static final int activity_create_enterprise_ghqy = 0x11d5;
    public static final int activity_create_enterprise_ghqy_tv = 0x11d6;
    public static final int activity_create_enterprise_gylx = 0x11d7;
    public static final int activity_create_enterprise_gylx_tv = 0x11d8;
    public static final int activity_create_enterprise_linear_gys = 0x11d9;
    public static final int activity_create_enterprise_linear_qyjs = 0x11da;
    public static final int activity_create_enterprise_linear_qyjs_tv = 0x11db;
    public static final int activity_create_enterprise_linear_sgf = 0x11dc;
    public static final int activity_create_enterprise_qydz = 0x11dd;
    public static final int activity_create_enterprise_qyfr = 0x11de;
    public static final int activity_create_enterprise_qymc = 0x11df;
    public static final int activity_create_enterprise_zx_button = 0x11e0;
    public static final int activity_create_enterprise_zx_finish = 0x11e1;
    public static final int activity_create_enterprise_zx_gr = 0x11e2;
    public static final int activity_create_enterprise_zx_qy = 0x11e3;
    public static final int activity_create_enterprise_zx_recycler = 0x11e4;
    public static final int activity_create_enterprise_zx_title = 0x11e5;
    public static final int activity_create_enterprise_zyfw = 0x11e6;
    public static final int activity_create_enterprise_zyfw_tv = 0x11e7;
    /**创建新物料*/
    public static final int activity_create_new_material_brand = 0x11e8;
    /**
     * The activity_create_new_material_ group covers 0x11e8–0x1202, 27 ids or 4584–4610. It
     * crosses from 0x11ff to 0x1200 without a gap.
     */
    public static final int activity_create_new_material_code = 0x11e9;
    public static final int activity_create_new_material_finish = 0x11ea;
    public static final int activity_create_new_material_fire_rating_linear = 0x11eb;
    public static final int activity_create_new_material_fire_rating_tv = 0x11ec;
    public static final int activity_create_new_material_gridview = 0x11ed;
    public static final int activity_create_new_material_gridview_head = 0x11ee;
    public static final int activity_create_new_material_identification_no = 0x11ef;
    public static final int activity_create_new_material_identification_yes = 0x11f0;
    public static final int activity_create_new_material_location = 0x11f1;
    public static final int activity_create_new_material_material_name = 0x11f2;
    public static final int activity_create_new_material_name = 0x11f3;
    public static final int activity_create_new_material_order_quantity = 0x11f4;
    public static final int activity_create_new_material_phone = 0x11f5;
    public static final int activity_create_new_material_project_address = 0x11f6;
    public static final int activity_create_new_material_project_name = 0x11f7;
    public static final int activity_create_new_material_remark = 0x11f8;
    public static final int activity_create_new_material_specialized_linear = 0x11f9;
    public static final int activity_create_new_material_specialized_tv = 0x11fa;
    public static final int activity_create_new_material_specification = 0x11fb;
    public static final int activity_create_new_material_submit = 0x11fc;
    public static final int activity_create_new_material_supply_linear = 0x11fd;
    public static final int activity_create_new_material_supply_tv = 0x11fe;
    public static final int activity_create_new_material_title = 0x11ff;
    public static final int activity_create_new_material_type_bzp = 0x1200;
    public static final int activity_create_new_material_type_dzp = 0x1201;
    public static final int activity_create_new_material_unit = 0x1202;
    /**创建新子订单*/
    public static final int activity_create_new_suborder_finish = 0x1203;
    /**
     * The ten activity_create_new_suborder_ ids take 0x1203–0x120c, or 4611–4620.
     */
    public static final int activity_create_new_suborder_name = 0x1204;
    public static final int activity_create_new_suborder_order_quantity = 0x1205;
    public static final int activity_create_new_suborder_phone = 0x1206;
    public static final int activity_create_new_suborder_project_address = 0x1207;
    public static final int activity_create_new_suborder_project_name = 0x1208;
    public static final int activity_create_new_suborder_recycler = 0x1209;
    public static final int activity_create_new_suborder_remark = 0x120a;
    public static final int activity_create_new_suborder_submit = 0x120b;
    public static final int activity_create_new_suborder_title = 0x120c;
    /**决策确认*/
    public static final int activity_decision_confirmation_DragGridView = 0x120d;
    /**
     * activity_decision_confirmation_ runs from 0x120d to 0x1219, 13 ids or 4621–4633. The
     * DragGridView name takes the first slot because its uppercase letter sorts before the
     * lowercase suffixes.
     */
    public static final int activity_decision_confirmation_amount = 0x120e;
    public static final int activity_decision_confirmation_amount_lienar = 0x120f;
    public static final int activity_decision_confirmation_button = 0x1210;
    public static final int activity_decision_confirmation_content = 0x1211;
    public static final int activity_decision_confirmation_finish = 0x1212;
    public static final int activity_decision_confirmation_linear = 0x1213;
    public static final int activity_decision_confirmation_no = 0x1214;
    public static final int activity_decision_confirmation_price2_tax = 0x1215;
    public static final int activity_decision_confirmation_price2_tax_linear = 0x1216;
    public static final int activity_decision_confirmation_ratio = 0x1217;
    public static final int activity_decision_confirmation_ratio_linear = 0x1218;
    public static final int activity_decision_confirmation_yes = 0x1219;
    /**抵扣详情*/
    public static final int activity_deduction_details_item_finish = 0x121a;
    /**
     * The two activity_deduction_details_item_ ids are 0x121a and 0x121b, or 4634 and 4635.
     */
    public static final int activity_deduction_details_item_recycler = 0x121b;
    /**交货和验收***/
    public static final int activity_delivery_acceptance_acceptance_NoScrollGridView = 0x121c;
    /**
     * activity_delivery_acceptance_ runs from 0x121c to 0x1232, 23 ids or 4636–4658. The
     * capitalized NoScrollGridView names lead each subgroup.
     */
    public static final int activity_delivery_acceptance_acceptance_NoScrollGridView_linear = 0x121d;
    public static final int activity_delivery_acceptance_acceptance_content = 0x121e;
    public static final int activity_delivery_acceptance_acceptance_content_linear = 0x121f;
    public static final int activity_delivery_acceptance_acceptance_jg = 0x1220;
    public static final int activity_delivery_acceptance_acceptance_name = 0x1221;
    public static final int activity_delivery_acceptance_acceptance_sj_time = 0x1222;
    public static final int activity_delivery_acceptance_acceptance_time = 0x1223;
    public static final int activity_delivery_acceptance_delivery_NoScrollGridView = 0x1224;
    public static final int activity_delivery_acceptance_delivery_NoScrollGridView_lienar = 0x1225;
    public static final int activity_delivery_acceptance_delivery_code = 0x1226;
    public static final int activity_delivery_acceptance_delivery_code_linear = 0x1227;
    public static final int activity_delivery_acceptance_delivery_content = 0x1228;
    public static final int activity_delivery_acceptance_delivery_content_linear = 0x1229;
    public static final int activity_delivery_acceptance_delivery_expecttime = 0x122a;
    public static final int activity_delivery_acceptance_delivery_lxr = 0x122b;
    public static final int activity_delivery_acceptance_delivery_lxr_linear = 0x122c;
    public static final int activity_delivery_acceptance_delivery_name = 0x122d;
    public static final int activity_delivery_acceptance_delivery_phone = 0x122e;
    public static final int activity_delivery_acceptance_delivery_phone_linear = 0x122f;
    public static final int activity_delivery_acceptance_delivery_time = 0x1230;
    public static final int activity_delivery_acceptance_finish = 0x1231;
    public static final int activity_delivery_acceptance_title = 0x1232;
    /**
     * The four activity_demo_ ids are 0x1233–0x1236, or 4659–4662.
     */
    public static final int activity_demo_button1 = 0x1233;
    public static final int activity_demo_test_inquire = 0x1234;
    public static final int activity_demo_test_insert = 0x1235;
    public static final int activity_demo_test_post = 0x1236;
    /**编辑人员*/
    public static final int activity_editor_person_button = 0x1237;
    /**
     * The six activity_editor_person_ ids are 0x1237–0x123c (4663–4668), and the four
     * activity_editor_shut_why_ ids follow at 0x123d–0x1240 (4669–4672).
     */
    public static final int activity_editor_person_enterprise_name = 0x1238;
    public static final int activity_editor_person_finish = 0x1239;
    public static final int activity_editor_person_name = 0x123a;
    public static final int activity_editor_person_role = 0x123b;
    public static final int activity_editor_person_role_linear = 0x123c;
    /**关停原因*/
    public static final int activity_editor_shut_why_TagFlowLayout = 0x123d;
    public static final int activity_editor_shut_why_but = 0x123e;
    public static final int activity_editor_shut_why_edittext = 0x123f;
    public static final int activity_editor_shut_why_finish = 0x1240;
    /**工程审批详情*/
    public static final int activity_engapproval_add_detail = 0x1241;
    /**
     * The eight activity_engapproval_ ids are 0x1241–0x1248, or 4673–4680.
     */
    public static final int activity_engapproval_impact = 0x1242;
    public static final int activity_engapproval_impact_content = 0x1243;
    public static final int activity_engapproval_impact_day = 0x1244;
    public static final int activity_engapproval_instructions = 0x1245;
    public static final int activity_engapproval_processing_result = 0x1246;
    public static final int activity_engapproval_processing_result_linear = 0x1247;
    public static final int activity_engapproval_total = 0x1248;
    /**企业客户*/
    public static final int activity_enterprise_customers_SwipeRefreshLayout = 0x1249;
    /**
     * The eleven activity_enterprise_customers_ ids take 0x1249–0x1253, or 4681–4691.
     * SwipeRefreshLayout comes first because of its capital letter.
     */
    public static final int activity_enterprise_customers_but = 0x124a;
    public static final int activity_enterprise_customers_button = 0x124b;
    public static final int activity_enterprise_customers_cancel = 0x124c;
    public static final int activity_enterprise_customers_edit = 0x124d;
    public static final int activity_enterprise_customers_fanhui_img = 0x124e;
    public static final int activity_enterprise_customers_liner = 0x124f;
    public static final int activity_enterprise_customers_recycler = 0x1250;
    public static final int activity_enterprise_customers_so = 0x1251;
    public static final int activity_enterprise_customers_title_RelativeLayout = 0x1252;
    public static final int activity_enterprise_customers_title_tv = 0x1253;
    /**添加企业人员*/
    public static final int activity_enterprises_add_personnel_button1 = 0x1254;
    /**
     * The four activity_enterprises_add_personnel_ ids are 0x1254–0x1257, or 4692–4695.
     */
    public static final int activity_enterprises_add_personnel_button2 = 0x1255;
    public static final int activity_enterprises_add_personnel_content = 0x1256;
    public static final int activity_enterprises_add_personnel_finish = 0x1257;
    /**审批详情/工程变更*/
    public static final int activity_examine_approve_change_DragGridView = 0x1258;
    /**
     * activity_examine_approve_change_ runs from 0x1258 to 0x126f, 24 ids or 4696–4719, with
     * DragGridView first.
     */
    public static final int activity_examine_approve_change_continue_linear = 0x1259;
    public static final int activity_examine_approve_change_continue_no = 0x125a;
    public static final int activity_examine_approve_change_continue_yes = 0x125b;
    public static final int activity_examine_approve_change_csr = 0x125c;
    public static final int activity_examine_approve_change_csr_linear = 0x125d;
    public static final int activity_examine_approve_change_detail_linear = 0x125e;
    public static final int activity_examine_approve_change_detail_recycler = 0x125f;
    public static final int activity_examine_approve_change_detail_recycler_button = 0x1260;
    public static final int activity_examine_approve_change_finish = 0x1261;
    public static final int activity_examine_approve_change_flowlayout_csr = 0x1262;
    public static final int activity_examine_approve_change_impact = 0x1263;
    public static final int activity_examine_approve_change_impact_linear = 0x1264;
    public static final int activity_examine_approve_change_opinion = 0x1265;
    public static final int activity_examine_approve_change_opinion_title = 0x1266;
    public static final int activity_examine_approve_change_person = 0x1267;
    public static final int activity_examine_approve_change_person_image = 0x1268;
    public static final int activity_examine_approve_change_person_linear = 0x1269;
    public static final int activity_examine_approve_change_person_sp = 0x126a;
    public static final int activity_examine_approve_change_results_linear = 0x126b;
    public static final int activity_examine_approve_change_results_no = 0x126c;
    public static final int activity_examine_approve_change_results_yes = 0x126d;
    public static final int activity_examine_approve_change_save = 0x126e;
    public static final int activity_examine_approve_change_situation_edit = 0x126f;
    /**收藏项目*/
    public static final int activity_favor_project_list_cancel = 0x1270;
    /**
     * The eight activity_favor_project_list_ ids are 0x1270–0x1277 (4720–4727), and the four
     * activity_fill_progress_ ids follow at 0x1278–0x127b (4728–4731).
     */
    public static final int activity_favor_project_list_edit = 0x1271;
    public static final int activity_favor_project_list_finish = 0x1272;
    public static final int activity_favor_project_list_recycler = 0x1273;
    public static final int activity_favor_project_list_relativeLayout = 0x1274;
    public static final int activity_favor_project_list_smartRefresh = 0x1275;
    public static final int activity_favor_project_list_so = 0x1276;
    public static final int activity_favor_project_list_title = 0x1277;
    /**填报进度*/
    public static final int activity_fill_progress_SwipeRefreshLayout = 0x1278;
    public static final int activity_fill_progress_finish = 0x1279;
    public static final int activity_fill_progress_recyclerView = 0x127a;
    public static final int activity_fill_progress_title_tv = 0x127b;
    /**竣工验收*/
    public static final int activity_finished_acceptance_receipt = 0x127c;
    /**
     * The three activity_finished_acceptance_receipt ids are 0x127c–0x127e, or 4732–4734.
     */
    public static final int activity_finished_acceptance_receipt_DragGridView = 0x127d;
    public static final int activity_finished_acceptance_receipt_button = 0x127e;
    /**忘记密码*/
    public static final int activity_forgot_password_button = 0x127f;
    /**
     * The activity_forgot_password_ ids are 0x127f–0x1286 (4735–4742), followed by three
     * activity_group_ ids at 0x1287–0x1289 (4743–4745).
     */
    public static final int activity_forgot_password_code_button = 0x1280;
    public static final int activity_forgot_password_code_codeEdittext = 0x1281;
    public static final int activity_forgot_password_code_code_button = 0x1282;
    public static final int activity_forgot_password_code_finish = 0x1283;
    public static final int activity_forgot_password_code_title = 0x1284;
    public static final int activity_forgot_password_edittext = 0x1285;
    public static final int activity_forgot_password_finish = 0x1286;
    public static final int activity_group_document_edittext = 0x1287;
    public static final int activity_group_document_tablayout = 0x1288;
    public static final int activity_group_people_edittext = 0x1289;
    /**群设置*/
    public static final int activity_group_setting_name = 0x128a;
    /**
     * activity_group_setting_name is 0x128a (4746). The ten activity_head_with_viewpager_ ids take
     * 0x128b–0x1294 (4747–4756), then _yj at 0x1295 (4757).
     */
    public static final int activity_head_with_viewpager_button = 0x128b;
    public static final int activity_head_with_viewpager_button_linear = 0x128c;
    public static final int activity_head_with_viewpager_name = 0x128d;
    public static final int activity_head_with_viewpager_title_endtime_tv = 0x128e;
    public static final int activity_head_with_viewpager_title_planedtime = 0x128f;
    public static final int activity_head_with_viewpager_title_starttime_tv = 0x1290;
    public static final int activity_head_with_viewpager_title_time_delete2 = 0x1291;
    public static final int activity_head_with_viewpager_title_timeline = 0x1292;
    public static final int activity_head_with_viewpager_title_timeline_tv = 0x1293;
    public static final int activity_head_with_viewpager_type = 0x1294;
    public static final int activity_head_with_viewpager_yj = 0x1295;
    /**历史问题详情*/
    public static final int activity_historical_question_details_finish = 0x1296;
    /**
     * The historical question ids are 0x1296 and 0x1297 (4758, 4759), and
     * activity_history_im_edittext is 0x1298 (4760).
     */
    public static final int activity_historical_question_details_recycler = 0x1297;
    /**历史IM*/
    public static final int activity_history_im_edittext = 0x1298;
    /**热点抽查*/
    public static final int activity_hot_spot_check_describe = 0x1299;
    /**
     * The activity_hot_spot_check_ ids are 0x1299–0x129e (4761–4766) and the activity_hot_webview_
     * ids are 0x129f–0x12a1 (4767–4769).
     */
    public static final int activity_hot_spot_check_finish = 0x129a;
    public static final int activity_hot_spot_check_image = 0x129b;
    public static final int activity_hot_spot_check_image_linear = 0x129c;
    public static final int activity_hot_spot_check_linerms = 0x129d;
    public static final int activity_hot_spot_check_name = 0x129e;
    public static final int activity_hot_webview_fanhui = 0x129f;
    public static final int activity_hot_webview_textview = 0x12a0;
    public static final int activity_hot_webview_web = 0x12a1;
    /**
     * The twelve activity_i_create_enterprise_ ids take 0x12a2–0x12ad, or 4770–4781.
     */
    public static final int activity_i_create_enterprise_button = 0x12a2;
    public static final int activity_i_create_enterprise_button_linear = 0x12a3;
    public static final int activity_i_create_enterprise_finish = 0x12a4;
    public static final int activity_i_create_enterprise_linear1 = 0x12a5;
    public static final int activity_i_create_enterprise_linear2 = 0x12a6;
    public static final int activity_i_create_enterprise_linear2_linear1 = 0x12a7;
    public static final int activity_i_create_enterprise_linear2_linear2 = 0x12a8;
    public static final int activity_i_create_enterprise_linear2_tv1 = 0x12a9;
    public static final int activity_i_create_enterprise_linear2_tv2 = 0x12aa;
    public static final int activity_i_create_enterprise_linear2_tv3 = 0x12ab;
    public static final int activity_i_create_enterprise_linear2_tv4 = 0x12ac;
    public static final int activity_i_create_enterprise_name = 0x12ad;
    /**IM本地视频*/
    public static final int activity_im_local_video_finish = 0x12ae;
    /**
     * The two activity_im_local_video_ ids are 0x12ae and 0x12af (4782, 4783), and the five
     * activity_invite_members_ ids follow at 0x12b0–0x12b4 (4784–4788).
     */
    public static final int activity_im_local_video_save = 0x12af;
    /**邀请成员*/
    public static final int activity_invite_members_finish = 0x12b0;
    public static final int activity_invite_members_linaer1 = 0x12b1;
    public static final int activity_invite_members_linaer2 = 0x12b2;
    public static final int activity_invite_members_linaer3 = 0x12b3;
    public static final int activity_invite_members_linaer4 = 0x12b4;
    /**人员邀请码*/
    public static final int activity_inviteworkerscode_content = 0x12b5;
    /**
     * The seven activity_inviteworkerscode_ ids are 0x12b5–0x12bb (4789–4795). The nine
     * activity_invoice_list_ ids continue at 0x12bc–0x12c4 (4796–4804).
     */
    public static final int activity_inviteworkerscode_finish = 0x12b6;
    public static final int activity_inviteworkerscode_image = 0x12b7;
    public static final int activity_inviteworkerscode_linear = 0x12b8;
    public static final int activity_inviteworkerscode_name = 0x12b9;
    public static final int activity_inviteworkerscode_save = 0x12ba;
    public static final int activity_inviteworkerscode_title = 0x12bb;
    public static final int activity_invoice_list_button = 0x12bc;
    public static final int activity_invoice_list_filter = 0x12bd;
    public static final int activity_invoice_list_filter_image = 0x12be;
    public static final int activity_invoice_list_filter_tv = 0x12bf;
    public static final int activity_invoice_list_finish = 0x12c0;
    public static final int activity_invoice_list_noData_linear = 0x12c1;
    public static final int activity_invoice_list_recycler = 0x12c2;
    public static final int activity_invoice_list_smartRefresh = 0x12c3;
    public static final int activity_invoice_list_title = 0x12c4;
    /**工单**/
    public static final int activity_jobs_finish = 0x12c5;
    /**
     * The activity_jobs_ ids are 0x12c5–0x12c7 (4805–4807). The nine
     * activity_labor_settlement_details_ ids take 0x12c8–0x12d0 (4808–4816).
     */
    public static final int activity_jobs_recycler = 0x12c6;
    public static final int activity_jobs_recycler_button = 0x12c7;
    public static final int activity_labor_settlement_details_DragLayout = 0x12c8;
    public static final int activity_labor_settlement_details_SwipeRefreshLayout = 0x12c9;
    public static final int activity_labor_settlement_details_Tips = 0x12ca;
    public static final int activity_labor_settlement_details_TipsLinear = 0x12cb;
    public static final int activity_labor_settlement_details_button = 0x12cc;
    public static final int activity_labor_settlement_details_button_linear = 0x12cd;
    /**
     * activity_labor_settlement_details_draglayout (0x12ce, 4814) and
     * activity_labor_settlement_details_DragLayout (0x12c8, 4808) differ only in letter case. Java
     * treats them as two separate fields with different values.
     */
    public static final int activity_labor_settlement_details_draglayout = 0x12ce;
    public static final int activity_labor_settlement_details_finish = 0x12cf;
    public static final int activity_labor_settlement_details_recyclerView = 0x12d0;

    /**直播列表*/
    public static final int activity_live_video_SwipeRefreshLayout = 0x12d1;
    /**
     * The four activity_live_video_ ids run on from the previous group across the blank line, at
     * 0x12d1–0x12d4 (4817–4820).
     */
    public static final int activity_live_video_off = 0x12d2;
    public static final int activity_live_video_open = 0x12d3;
    public static final int activity_live_video_recycler = 0x12d4;
    /**本地视频*/
    public static final int activity_local_video_finish = 0x12d5;
    /**
     * activity_local_video_finish is 0x12d5 (4821), and the seven activity_logout_ ids take
     * 0x12d6–0x12dc (4822–4828).
     */
    public static final int activity_logout_comeback = 0x12d6;
    public static final int activity_logout_finish = 0x12d7;
    public static final int activity_logout_linear = 0x12d8;
    public static final int activity_logout_nextstep = 0x12d9;
    public static final int activity_logout_title = 0x12da;
    public static final int activity_logout_tv = 0x12db;
    public static final int activity_logout_webView = 0x12dc;
    /**查看验收结果*/
    public static final int activity_look_acceptance_results_SwipeRefreshLayout = 0x12dd;
    /**
     * The four activity_look_acceptance_results_ ids are 0x12dd–0x12e0, or 4829–4832.
     */
    public static final int activity_look_acceptance_results_finish = 0x12de;
    public static final int activity_look_acceptance_results_recycler = 0x12df;
    public static final int activity_look_acceptance_results_title = 0x12e0;
    /**查看变更单详情*/
    public static final int activity_look_change_order_ADJUST = 0x12e1;
    /**
     * activity_look_change_order_ takes 0x12e1–0x12eb (4833–4843). The all-caps names ADJUST,
     * AUDIT, CONFIRM, EDIT and RECALL are numbered among the capitalized DragLayout and
     * SwipeRefreshLayout, ahead of the lowercase suffixes.
     */
    public static final int activity_look_change_order_AUDIT = 0x12e2;
    public static final int activity_look_change_order_CONFIRM = 0x12e3;
    public static final int activity_look_change_order_DragLayout = 0x12e4;
    public static final int activity_look_change_order_EDIT = 0x12e5;
    public static final int activity_look_change_order_RECALL = 0x12e6;
    public static final int activity_look_change_order_SwipeRefreshLayout = 0x12e7;
    public static final int activity_look_change_order_button_linear = 0x12e8;
    /**
     * activity_look_change_order_draglayout (0x12e9) and activity_look_change_order_DragLayout
     * (0x12e4) differ only in case and are two distinct ids, 4841 and 4836.
     */
    public static final int activity_look_change_order_draglayout = 0x12e9;
    public static final int activity_look_change_order_finish = 0x12ea;
    public static final int activity_look_change_order_recyclerView = 0x12eb;
    /**查看问题*/
    public static final int activity_look_question_SwipeRefreshLayout = 0x12ec;
    /**
     * The twelve activity_look_question_ ids run from 0x12ec to 0x12f7, or 4844–4855.
     */
    public static final int activity_look_question_button = 0x12ed;
    public static final int activity_look_question_button_comment = 0x12ee;
    public static final int activity_look_question_button_linear = 0x12ef;
    public static final int activity_look_question_delete = 0x12f0;
    public static final int activity_look_question_finish = 0x12f1;
    public static final int activity_look_question_recycler = 0x12f2;
    public static final int activity_look_question_recycler_two = 0x12f3;
    public static final int activity_look_question_title = 0x12f4;
    public static final int activity_look_question_top = 0x12f5;
    public static final int activity_look_question_top_image = 0x12f6;
    public static final int activity_look_question_top_tv = 0x12f7;
    /**查看踏勘记录*/
    public static final int activity_look_reconnaissance_report_finish = 0x12f8;
    /**
     * activity_look_reconnaissance_report_ spans 0x12f8–0x130a, 19 ids or 4856–4874. It crosses
     * from 0x12ff to 0x1300 without a gap.
     */
    public static final int activity_look_reconnaissance_report_linear1 = 0x12f9;
    public static final int activity_look_reconnaissance_report_linear1_image = 0x12fa;
    public static final int activity_look_reconnaissance_report_linear1_textview = 0x12fb;
    public static final int activity_look_reconnaissance_report_linear2 = 0x12fc;
    public static final int activity_look_reconnaissance_report_linear2_image = 0x12fd;
    public static final int activity_look_reconnaissance_report_linear2_textview = 0x12fe;
    public static final int activity_look_reconnaissance_report_linear3 = 0x12ff;
    public static final int activity_look_reconnaissance_report_linear3_image = 0x1300;
    public static final int activity_look_reconnaissance_report_linear3_textview = 0x1301;
    public static final int activity_look_reconnaissance_report_linear4 = 0x1302;
    public static final int activity_look_reconnaissance_report_linear4_image = 0x1303;
    public static final int activity_look_reconnaissance_report_linear4_textview = 0x1304;
    public static final int activity_look_reconnaissance_report_linear5 = 0x1305;
    public static final int activity_look_reconnaissance_report_linear5_image = 0x1306;
    public static final int activity_look_reconnaissance_report_linear5_textview = 0x1307;
    public static final int activity_look_reconnaissance_report_title_but1 = 0x1308;
    public static final int activity_look_reconnaissance_report_title_but2 = 0x1309;
    public static final int activity_look_reconnaissance_report_viewpager = 0x130a;
    /**用户管理*/
    public static final int activity_management_user_SwipeRefreshLayout = 0x130b;
    /**
     * The eight activity_management_user_ ids take 0x130b–0x1312, or 4875–4882.
     */
    public static final int activity_management_user_cancel = 0x130c;
    public static final int activity_management_user_edit = 0x130d;
    public static final int activity_management_user_img = 0x130e;
    public static final int activity_management_user_recycler = 0x130f;
    public static final int activity_management_user_so = 0x1310;
    public static final int activity_management_user_title_RelativeLayout = 0x1311;
    public static final int activity_management_user_title_tv = 0x1312;
    /**操作手册*/
    public static final int activity_manual_for_details_Recycler = 0x1313;
    /**
     * The nine activity_manual_for_details_ ids are 0x1313–0x131b, or 4883–4891. The three
     * Recycler names lead because of the capital R.
     */
    public static final int activity_manual_for_details_Recycler_left = 0x1314;
    public static final int activity_manual_for_details_Recycler_title = 0x1315;
    public static final int activity_manual_for_details_finish = 0x1316;
    public static final int activity_manual_for_details_fx = 0x1317;
    public static final int activity_manual_for_details_linear = 0x1318;
    public static final int activity_manual_for_details_nodata = 0x1319;
    public static final int activity_manual_for_details_title = 0x131a;
    public static final int activity_manual_for_details_title_tv = 0x131b;
    /**物料控制*/
    public static final int activity_material_control_details_SwipeRefreshLayout = 0x131c;
    /**
     * The activity_material_control_details_ ids are 0x131c–0x1322 (4892–4898) and
     * activity_material_control_finish is 0x1323 (4899). The ten activity_material_control_list_
     * ids end the class at 0x1324–0x132d (4900–4909).
     */
    public static final int activity_material_control_details_button = 0x131d;
    public static final int activity_material_control_details_button_linear = 0x131e;
    public static final int activity_material_control_details_delete = 0x131f;
    public static final int activity_material_control_details_finish = 0x1320;
    public static final int activity_material_control_details_recycler = 0x1321;
    public static final int activity_material_control_details_recycler_top = 0x1322;
    public static final int activity_material_control_finish = 0x1323;
    public static final int activity_material_control_list_add = 0x1324;
    public static final int activity_material_control_list_create = 0x1325;
    public static final int activity_material_control_list_filter = 0x1326;
    public static final int activity_material_control_list_filter_image = 0x1327;
    public static final int activity_material_control_list_filter_tv = 0x1328;
    public static final int activity_material_control_list_finish = 0x1329;
    public static final int activity_material_control_list_noData_linear = 0x132a;
    public static final int activity_material_control_list_project_name = 0x132b;
    public static final int activity_material_control_list_recycler = 0x132c;
    public static final int activity_material_control_list_search = 0x132d;
  }

  /**
   * 431 constants from 1351 to 1781, a range of exactly 431 numbers, declared one per two lines
   * and rising by one each. Each field holds only that sequence number; reading R2.color.c333333
   * yields 1412, not a number spelled by its name.
   */
  public static final class color {
    /**
     * The 25 abc_ constants take 1351–1375 in declaration order, the lowest numbers in this class.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 1351;

    public static final int abc_background_cache_hint_selector_material_light = 1352;

    public static final int abc_btn_colored_borderless_text_material = 1353;

    public static final int abc_btn_colored_text_material = 1354;

    public static final int abc_color_highlight_material = 1355;

    public static final int abc_decor_view_status_guard = 1356;

    public static final int abc_decor_view_status_guard_light = 1357;

    public static final int abc_hint_foreground_material_dark = 1358;

    public static final int abc_hint_foreground_material_light = 1359;

    public static final int abc_primary_text_disable_only_material_dark = 1360;

    public static final int abc_primary_text_disable_only_material_light = 1361;

    public static final int abc_primary_text_material_dark = 1362;

    public static final int abc_primary_text_material_light = 1363;

    public static final int abc_search_url_text = 1364;

    public static final int abc_search_url_text_normal = 1365;

    public static final int abc_search_url_text_pressed = 1366;

    public static final int abc_search_url_text_selected = 1367;

    public static final int abc_secondary_text_material_dark = 1368;

    public static final int abc_secondary_text_material_light = 1369;

    public static final int abc_tint_btn_checkable = 1370;

    public static final int abc_tint_default = 1371;

    public static final int abc_tint_edittext = 1372;

    public static final int abc_tint_seek_thumb = 1373;

    public static final int abc_tint_spinner = 1374;

    public static final int abc_tint_switch_track = 1375;

    /**
     * accent_material_dark and _light are 1376 and 1377, and the two androidx_core_ entries follow
     * at 1378–1379.
     */
    public static final int accent_material_dark = 1376;

    public static final int accent_material_light = 1377;

    public static final int androidx_core_ripple_material_light = 1378;

    public static final int androidx_core_secondary_text_default_material_light = 1379;

    /**
     * background is 1380 and the four background_ variants take 1381–1384. bgColor_ and bg_black
     * continue at 1385–1388.
     */
    public static final int background = 1380;

    public static final int background_floating_material_dark = 1381;

    public static final int background_floating_material_light = 1382;

    public static final int background_material_dark = 1383;

    public static final int background_material_light = 1384;

    public static final int bgColor_overlay = 1385;

    public static final int bgColor_overlay_black = 1386;

    public static final int bgColor_svprogressdefaultview = 1387;

    public static final int bg_black = 1388;

    /**
     * black is 1389. The bottom_menu_ and bright_foreground_ entries follow at 1390–1397.
     */
    public static final int black = 1389;

    public static final int bottom_menu_btn_bg_common_color = 1390;

    public static final int bottom_menu_btn_bg_press_color = 1391;

    public static final int bright_foreground_disabled_material_dark = 1392;

    public static final int bright_foreground_disabled_material_light = 1393;

    public static final int bright_foreground_inverse_material_dark = 1394;

    public static final int bright_foreground_inverse_material_light = 1395;

    public static final int bright_foreground_material_dark = 1396;

    public static final int bright_foreground_material_light = 1397;

    /**
     * btntextcolor is 1398 and the two button_material_ entries are 1399–1400.
     */
    public static final int btntextcolor = 1398;

    public static final int button_material_dark = 1399;

    public static final int button_material_light = 1400;

    /**
     * The 80 constants whose names start with a lowercase c and a digit or capital run from
     * c000000 at 1401 to cFFFFFF at 1480. They are ordered by name, so c9 (1420) lands between
     * c712912 (1419) and c999999 (1421).
     */
    public static final int c000000 = 1401;

    public static final int c001114 = 1402;

    public static final int c00C49D = 1403;

    public static final int c111111 = 1404;

    public static final int c1A1A1A = 1405;

    public static final int c1A88FF = 1406;

    public static final int c1C1C1E = 1407;

    public static final int c1CCD9D = 1408;

    public static final int c222222 = 1409;

    public static final int c26282F = 1410;

    public static final int c3171F1 = 1411;

    public static final int c333333 = 1412;

    public static final int c409dfe = 1413;

    public static final int c414E59 = 1414;

    public static final int c4D1B06 = 1415;

    public static final int c4DE8C8 = 1416;

    public static final int c555555 = 1417;

    public static final int c666666 = 1418;

    public static final int c712912 = 1419;

    public static final int c9 = 1420;

    public static final int c999999 = 1421;

    public static final int cAAAAAA = 1422;

    public static final int cADC6FA = 1423;

    public static final int cB8C3CE = 1424;

    public static final int cBBBBBB = 1425;

    public static final int cC6E2FF = 1426;

    public static final int cCBE4FF = 1427;

    public static final int cCCCCCC = 1428;

    public static final int cD90C0C = 1429;

    public static final int cDBEDFF = 1430;

    public static final int cDDDDDD = 1431;

    public static final int cE10000 = 1432;

    public static final int cE1E1E1 = 1433;

    public static final int cE3E3E3 = 1434;

    public static final int cE42121 = 1435;

    public static final int cE4F1FF = 1436;

    public static final int cE5E5E5 = 1437;

    public static final int cE5F9F5 = 1438;

    public static final int cE6E6E6 = 1439;

    public static final int cE7E7E7 = 1440;

    public static final int cE8F9F5 = 1441;

    public static final int cE9F4FF = 1442;

    public static final int cE9FFF8 = 1443;

    public static final int cEAEAEA = 1444;

    public static final int cEAEFF3 = 1445;

    public static final int cEAF1F7 = 1446;

    /**
     * cECf5ff is 1447. Its mixed-case name sorts between cEAF1F7 (1446) and cEDF5FF (1448) because
     * uppercase C precedes D.
     */
    public static final int cECf5ff = 1447;

    public static final int cEDF5FF = 1448;

    public static final int cEEEEEE = 1449;

    public static final int cEFEFEF = 1450;

    public static final int cEFF5F9 = 1451;

    public static final int cF03939 = 1452;

    public static final int cF0F0F0 = 1453;

    public static final int cF2F2F2 = 1454;

    public static final int cF3D17E = 1455;

    public static final int cF3F3F3 = 1456;

    public static final int cF3F4F6 = 1457;

    public static final int cF3F4F8 = 1458;

    public static final int cF4F4F4 = 1459;

    public static final int cF6F6F6 = 1460;

    public static final int cF7F7F7 = 1461;

    public static final int cF8F8F8 = 1462;

    public static final int cF95252 = 1463;

    public static final int cFF5050 = 1464;

    public static final int cFF9600 = 1465;

    public static final int cFF9D36 = 1466;

    public static final int cFFA200 = 1467;

    public static final int cFFA800 = 1468;

    public static final int cFFC600 = 1469;

    public static final int cFFE9C5 = 1470;

    public static final int cFFEADC = 1471;

    public static final int cFFEAEA = 1472;

    public static final int cFFEEEE = 1473;

    public static final int cFFF5E5 = 1474;

    public static final int cFFF6E2 = 1475;

    public static final int cFFF6E5 = 1476;

    public static final int cFFF6E6 = 1477;

    public static final int cFFF8E5 = 1478;

    public static final int cFFFBEC = 1479;

    public static final int cFFFFFF = 1480;

    /**
     * The 13 calendar_ constants take 1481–1493. They are separate from the calendar_cell_
     * styleable entries (14916–14922).
     */
    public static final int calendar_active_month_bg = 1481;

    public static final int calendar_bg = 1482;

    public static final int calendar_divider = 1483;

    public static final int calendar_highlighted_day_bg = 1484;

    public static final int calendar_inactive_month_bg = 1485;

    public static final int calendar_selected_day_bg = 1486;

    public static final int calendar_selected_range_bg = 1487;

    public static final int calendar_text_active = 1488;

    public static final int calendar_text_highlighted = 1489;

    public static final int calendar_text_inactive = 1490;

    public static final int calendar_text_selected = 1491;

    public static final int calendar_text_selector = 1492;

    public static final int calendar_text_unselectable = 1493;

    /**
     * cancle_order is 1494 and the four cardview_ constants are 1495–1498.
     */
    public static final int cancle_order = 1494;

    public static final int cardview_dark_background = 1495;

    public static final int cardview_light_background = 1496;

    public static final int cardview_shadow_end_color = 1497;

    public static final int cardview_shadow_start_color = 1498;

    public static final int checkbox_themeable_attribute_color = 1499;

    /**
     * colorAccent, colorPrimary and colorPrimaryDark are 1500–1502. The unrelated color_primary
     * and color_primary_dark come later at 1507–1508.
     */
    public static final int colorAccent = 1500;

    public static final int colorPrimary = 1501;

    public static final int colorPrimaryDark = 1502;

    public static final int color_8B72FF = 1503;

    public static final int color_FF999999 = 1504;

    public static final int color_FFFF8F35 = 1505;

    public static final int color_gray_eaeaea = 1506;

    public static final int color_primary = 1507;

    public static final int color_primary_dark = 1508;

    /**
     * The ten common_ constants take 1509–1518 in declaration order, and cursor follows at 1519.
     */
    public static final int common_google_signin_btn_text_dark = 1509;

    public static final int common_google_signin_btn_text_dark_default = 1510;

    public static final int common_google_signin_btn_text_dark_disabled = 1511;

    public static final int common_google_signin_btn_text_dark_focused = 1512;

    public static final int common_google_signin_btn_text_dark_pressed = 1513;

    public static final int common_google_signin_btn_text_light = 1514;

    public static final int common_google_signin_btn_text_light_default = 1515;

    public static final int common_google_signin_btn_text_light_disabled = 1516;

    public static final int common_google_signin_btn_text_light_focused = 1517;

    public static final int common_google_signin_btn_text_light_pressed = 1518;

    public static final int cursor = 1519;

    /**
     * The design_ constants run from 1520 to 1557. Within them the dark_default_ group (1522–1534)
     * precedes the plain default_ group (1535–1547).
     */
    public static final int design_bottom_navigation_shadow_color = 1520;

    public static final int design_box_stroke_color = 1521;

    public static final int design_dark_default_color_background = 1522;

    public static final int design_dark_default_color_error = 1523;

    public static final int design_dark_default_color_on_background = 1524;

    public static final int design_dark_default_color_on_error = 1525;

    public static final int design_dark_default_color_on_primary = 1526;

    public static final int design_dark_default_color_on_secondary = 1527;

    public static final int design_dark_default_color_on_surface = 1528;

    public static final int design_dark_default_color_primary = 1529;

    public static final int design_dark_default_color_primary_dark = 1530;

    public static final int design_dark_default_color_primary_variant = 1531;

    public static final int design_dark_default_color_secondary = 1532;

    public static final int design_dark_default_color_secondary_variant = 1533;

    public static final int design_dark_default_color_surface = 1534;

    public static final int design_default_color_background = 1535;

    public static final int design_default_color_error = 1536;

    public static final int design_default_color_on_background = 1537;

    public static final int design_default_color_on_error = 1538;

    public static final int design_default_color_on_primary = 1539;

    public static final int design_default_color_on_secondary = 1540;

    public static final int design_default_color_on_surface = 1541;

    public static final int design_default_color_primary = 1542;

    public static final int design_default_color_primary_dark = 1543;

    public static final int design_default_color_primary_variant = 1544;

    public static final int design_default_color_secondary = 1545;

    public static final int design_default_color_secondary_variant = 1546;

    public static final int design_default_color_surface = 1547;

    public static final int design_error = 1548;

    public static final int design_fab_shadow_end_color = 1549;

    public static final int design_fab_shadow_mid_color = 1550;

    public static final int design_fab_shadow_start_color = 1551;

    public static final int design_fab_stroke_end_inner_color = 1552;

    public static final int design_fab_stroke_end_outer_color = 1553;

    public static final int design_fab_stroke_top_inner_color = 1554;

    public static final int design_fab_stroke_top_outer_color = 1555;

    public static final int design_icon_tint = 1556;

    public static final int design_snackbar_background_color = 1557;

    /**
     * dialog_bg is 1558 and the four dim_foreground_ entries take 1559–1562.
     */
    public static final int dialog_bg = 1558;

    public static final int dim_foreground_disabled_material_dark = 1559;

    public static final int dim_foreground_disabled_material_light = 1560;

    public static final int dim_foreground_material_dark = 1561;

    public static final int dim_foreground_material_light = 1562;

    /**
     * The three emui_color_ entries are 1563–1565, ordered by name, so gray_10 (1564) comes before
     * gray_7 (1565).
     */
    public static final int emui_color_gray_1 = 1563;

    public static final int emui_color_gray_10 = 1564;

    public static final int emui_color_gray_7 = 1565;

    public static final int error_color_material_dark = 1566;

    public static final int error_color_material_light = 1567;

    public static final int foreground_material_dark = 1568;

    public static final int foreground_material_light = 1569;

    /**
     * green is 1570, green1 is 1571 and grey is 1572.
     */
    public static final int green = 1570;

    public static final int green1 = 1571;

    public static final int grey = 1572;

    public static final int highlighted_text_material_dark = 1573;

    public static final int highlighted_text_material_light = 1574;

    public static final int im_red = 1575;

    public static final int item_list_two1 = 1576;

    public static final int item_list_two2 = 1577;

    public static final int item_list_two3 = 1578;

    /**
     * The seven lfile_ constants take 1579–1585, unrelated to the LFile styles at 12245–12249.
     */
    public static final int lfile_colorAccent = 1579;

    public static final int lfile_colorPrimary = 1580;

    public static final int lfile_colorPrimaryDark = 1581;

    public static final int lfile_defaultColor = 1582;

    public static final int lfile_gray = 1583;

    public static final int lfile_lightgray = 1584;

    public static final int lfile_white = 1585;

    /**
     * main_bg_color and main_bg_color_off are 1586 and 1587. The material_ constants run from 1588
     * to 1621.
     */
    public static final int main_bg_color = 1586;

    public static final int main_bg_color_off = 1587;

    public static final int material_blue_grey_800 = 1588;

    public static final int material_blue_grey_900 = 1589;

    public static final int material_blue_grey_950 = 1590;

    public static final int material_cursor_color = 1591;

    public static final int material_deep_teal_200 = 1592;

    public static final int material_deep_teal_500 = 1593;

    /**
     * The material_grey_ entries are ordered by name, not by the number in the name: grey_100 is
     * 1594, grey_300 is 1595 and grey_50 is 1596.
     */
    public static final int material_grey_100 = 1594;

    public static final int material_grey_300 = 1595;

    public static final int material_grey_50 = 1596;

    public static final int material_grey_600 = 1597;

    public static final int material_grey_800 = 1598;

    public static final int material_grey_850 = 1599;

    public static final int material_grey_900 = 1600;

    public static final int material_on_background_disabled = 1601;

    public static final int material_on_background_emphasis_high_type = 1602;

    public static final int material_on_background_emphasis_medium = 1603;

    public static final int material_on_primary_disabled = 1604;

    public static final int material_on_primary_emphasis_high_type = 1605;

    public static final int material_on_primary_emphasis_medium = 1606;

    public static final int material_on_surface_disabled = 1607;

    public static final int material_on_surface_emphasis_high_type = 1608;

    public static final int material_on_surface_emphasis_medium = 1609;

    public static final int material_on_surface_stroke = 1610;

    public static final int material_slider_active_tick_marks_color = 1611;

    public static final int material_slider_active_track_color = 1612;

    public static final int material_slider_halo_color = 1613;

    public static final int material_slider_inactive_tick_marks_color = 1614;

    public static final int material_slider_inactive_track_color = 1615;

    public static final int material_slider_thumb_color = 1616;

    public static final int material_timepicker_button_background = 1617;

    public static final int material_timepicker_button_stroke = 1618;

    public static final int material_timepicker_clock_text_color = 1619;

    public static final int material_timepicker_clockface = 1620;

    public static final int material_timepicker_modebutton_tint = 1621;

    /**
     * The mtrl_ constants take 1622–1672 in declaration order.
     */
    public static final int mtrl_btn_bg_color_selector = 1622;

    public static final int mtrl_btn_ripple_color = 1623;

    public static final int mtrl_btn_stroke_color_selector = 1624;

    public static final int mtrl_btn_text_btn_bg_color_selector = 1625;

    public static final int mtrl_btn_text_btn_ripple_color = 1626;

    public static final int mtrl_btn_text_color_disabled = 1627;

    public static final int mtrl_btn_text_color_selector = 1628;

    public static final int mtrl_btn_transparent_bg_color = 1629;

    public static final int mtrl_calendar_item_stroke_color = 1630;

    public static final int mtrl_calendar_selected_range = 1631;

    public static final int mtrl_card_view_foreground = 1632;

    public static final int mtrl_card_view_ripple = 1633;

    public static final int mtrl_chip_background_color = 1634;

    public static final int mtrl_chip_close_icon_tint = 1635;

    public static final int mtrl_chip_surface_color = 1636;

    public static final int mtrl_chip_text_color = 1637;

    public static final int mtrl_choice_chip_background_color = 1638;

    public static final int mtrl_choice_chip_ripple_color = 1639;

    public static final int mtrl_choice_chip_text_color = 1640;

    public static final int mtrl_error = 1641;

    public static final int mtrl_fab_bg_color_selector = 1642;

    public static final int mtrl_fab_icon_text_color_selector = 1643;

    public static final int mtrl_fab_ripple_color = 1644;

    public static final int mtrl_filled_background_color = 1645;

    public static final int mtrl_filled_icon_tint = 1646;

    public static final int mtrl_filled_stroke_color = 1647;

    public static final int mtrl_indicator_text_color = 1648;

    public static final int mtrl_navigation_bar_colored_item_tint = 1649;

    public static final int mtrl_navigation_bar_colored_ripple_color = 1650;

    public static final int mtrl_navigation_bar_item_tint = 1651;

    public static final int mtrl_navigation_bar_ripple_color = 1652;

    public static final int mtrl_navigation_item_background_color = 1653;

    public static final int mtrl_navigation_item_icon_tint = 1654;

    public static final int mtrl_navigation_item_text_color = 1655;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 1656;

    public static final int mtrl_on_surface_ripple_color = 1657;

    public static final int mtrl_outlined_icon_tint = 1658;

    public static final int mtrl_outlined_stroke_color = 1659;

    public static final int mtrl_popupmenu_overlay_color = 1660;

    public static final int mtrl_scrim_color = 1661;

    public static final int mtrl_tabs_colored_ripple_color = 1662;

    public static final int mtrl_tabs_icon_color_selector = 1663;

    public static final int mtrl_tabs_icon_color_selector_colored = 1664;

    public static final int mtrl_tabs_legacy_text_color_selector = 1665;

    public static final int mtrl_tabs_ripple_color = 1666;

    public static final int mtrl_text_btn_text_color_selector = 1667;

    public static final int mtrl_textinput_default_box_stroke_color = 1668;

    public static final int mtrl_textinput_disabled_color = 1669;

    public static final int mtrl_textinput_filled_box_default_background_color = 1670;

    public static final int mtrl_textinput_focused_box_stroke_color = 1671;

    public static final int mtrl_textinput_hovered_box_stroke_color = 1672;

    /**
     * The three notification_ entries are 1673–1675 and the three order_details_ entries are
     * 1676–1678.
     */
    public static final int notification_action_color_filter = 1673;

    public static final int notification_icon_bg_color = 1674;

    public static final int notification_material_background_media_default_color = 1675;

    public static final int order_details_cancel = 1676;

    public static final int order_details_completed = 1677;

    public static final int order_details_process = 1678;

    /**
     * The nine pickerview_ colors take 1679–1687. They are separate from the styleable
     * pickerview_wheelview_ entries (14924–14930) and the attr wheelview_ entries (1327–1333).
     */
    public static final int pickerview_bgColor_default = 1679;

    public static final int pickerview_bgColor_overlay = 1680;

    public static final int pickerview_bg_topbar = 1681;

    public static final int pickerview_timebtn_nor = 1682;

    public static final int pickerview_timebtn_pre = 1683;

    public static final int pickerview_topbar_title = 1684;

    public static final int pickerview_wheelview_textcolor_center = 1685;

    public static final int pickerview_wheelview_textcolor_divider = 1686;

    public static final int pickerview_wheelview_textcolor_out = 1687;

    /**
     * possible_result_points is 1688. The primary_ constants follow at 1689–1696 and project_find
     * at 1697.
     */
    public static final int possible_result_points = 1688;

    public static final int primary_dark_material_dark = 1689;

    public static final int primary_dark_material_light = 1690;

    public static final int primary_material_dark = 1691;

    public static final int primary_material_light = 1692;

    public static final int primary_text_default_material_dark = 1693;

    public static final int primary_text_default_material_light = 1694;

    public static final int primary_text_disabled_material_dark = 1695;

    public static final int primary_text_disabled_material_light = 1696;

    public static final int project_find = 1697;

    /**
     * The 43 ps_color_ constants run from 1698 to 1740, ordered by name, so ps_color_20 (1699)
     * precedes ps_color_20c064 (1700).
     */
    public static final int ps_color_0077F6 = 1698;

    public static final int ps_color_20 = 1699;

    public static final int ps_color_20c064 = 1700;

    public static final int ps_color_33 = 1701;

    public static final int ps_color_394a3e = 1702;

    public static final int ps_color_4d = 1703;

    public static final int ps_color_4e4d4e = 1704;

    public static final int ps_color_529BeA = 1705;

    public static final int ps_color_53575e = 1706;

    public static final int ps_color_66 = 1707;

    public static final int ps_color_70 = 1708;

    public static final int ps_color_80 = 1709;

    public static final int ps_color_8D57FC = 1710;

    public static final int ps_color_99_black = 1711;

    public static final int ps_color_9b = 1712;

    public static final int ps_color_E4E4E4 = 1713;

    public static final int ps_color_a83 = 1714;

    public static final int ps_color_aab2bd = 1715;

    public static final int ps_color_ba3 = 1716;

    public static final int ps_color_bd = 1717;

    public static final int ps_color_bfe85d = 1718;

    public static final int ps_color_black = 1719;

    public static final int ps_color_blue = 1720;

    public static final int ps_color_e = 1721;

    public static final int ps_color_e0ff6100 = 1722;

    public static final int ps_color_eb = 1723;

    public static final int ps_color_ec = 1724;

    public static final int ps_color_f0 = 1725;

    public static final int ps_color_f2 = 1726;

    public static final int ps_color_fa = 1727;

    public static final int ps_color_fa632d = 1728;

    public static final int ps_color_ff572e = 1729;

    public static final int ps_color_ffd042 = 1730;

    public static final int ps_color_ffe85d = 1731;

    public static final int ps_color_grey = 1732;

    public static final int ps_color_grey_3e = 1733;

    public static final int ps_color_half_grey = 1734;

    public static final int ps_color_half_white = 1735;

    public static final int ps_color_light_grey = 1736;

    public static final int ps_color_transparent = 1737;

    public static final int ps_color_transparent_e0db = 1738;

    public static final int ps_color_transparent_white = 1739;

    public static final int ps_color_white = 1740;

    /**
     * The constants from radiobutton_themeable_attribute_color (1741) to split_line (1759)
     * continue the sequence in name order.
     */
    public static final int radiobutton_themeable_attribute_color = 1741;

    public static final int react = 1742;

    public static final int result_view = 1743;

    public static final int ripple_material_dark = 1744;

    public static final int ripple_material_light = 1745;

    public static final int roundColor_svprogresshuddefault = 1746;

    public static final int roundProgressColor_svprogresshuddefault = 1747;

    public static final int scanLineColor = 1748;

    public static final int secondary_text_default_material_dark = 1749;

    public static final int secondary_text_default_material_light = 1750;

    public static final int secondary_text_disabled_material_dark = 1751;

    public static final int secondary_text_disabled_material_light = 1752;

    public static final int select_change_clarity_color = 1753;

    public static final int shape_gradient_409DFE = 1754;

    public static final int shop_cart = 1755;

    public static final int shop_label = 1756;

    public static final int shop_labels = 1757;

    public static final int shop_price = 1758;

    public static final int split_line = 1759;

    /**
     * The six switch_thumb_ entries take 1760–1765, and the two test_mtrl_calendar_ entries are
     * 1766–1767.
     */
    public static final int switch_thumb_disabled_material_dark = 1760;

    public static final int switch_thumb_disabled_material_light = 1761;

    public static final int switch_thumb_material_dark = 1762;

    public static final int switch_thumb_material_light = 1763;

    public static final int switch_thumb_normal_material_dark = 1764;

    public static final int switch_thumb_normal_material_light = 1765;

    public static final int test_mtrl_calendar_day = 1766;

    public static final int test_mtrl_calendar_day_selected = 1767;

    /**
     * text, text1 and text2 are 1768–1770. The remaining text-prefixed entries run to text_seach
     * at 1774.
     */
    public static final int text = 1768;

    public static final int text1 = 1769;

    public static final int text2 = 1770;

    public static final int textColor_svprogresshuddefault_msg = 1771;

    public static final int text_bg_gray = 1772;

    public static final int text_color_white = 1773;

    public static final int text_seach = 1774;

    public static final int tooltip_background_dark = 1775;

    public static final int tooltip_background_light = 1776;

    public static final int transparent = 1777;

    public static final int view = 1778;

    public static final int view_adress_select = 1779;

    public static final int viewfinder_mask = 1780;

    /**
     * white, at 1781, is the highest color number. The next number used in the file belongs to the
     * dimen class, starting at 2362.
     */
    public static final int white = 1781;
  }

  /**
   * 20 constants from 2362 to 2381, rising by one in declaration order.
   */
  public static final class dimen {
    /**
     * The nine test_navigation_bar_ dimens take 2362–2370.
     */
    public static final int test_navigation_bar_active_text_size = 2362;

    public static final int test_navigation_bar_elevation = 2363;

    public static final int test_navigation_bar_height = 2364;

    public static final int test_navigation_bar_icon_size = 2365;

    public static final int test_navigation_bar_item_max_width = 2366;

    public static final int test_navigation_bar_item_min_width = 2367;

    public static final int test_navigation_bar_label_padding = 2368;

    public static final int test_navigation_bar_shadow_height = 2369;

    public static final int test_navigation_bar_text_size = 2370;

    /**
     * textSize_svprogresshuddefault_msg (2371), textsize (2372) and toolBarHeight (2373) sit
     * between the test_ and tooltip_ runs by name.
     */
    public static final int textSize_svprogresshuddefault_msg = 2371;

    public static final int textsize = 2372;

    public static final int toolBarHeight = 2373;

    /**
     * The eight tooltip_ dimens run from 2374 to 2381, ending the class.
     */
    public static final int tooltip_corner_radius = 2374;

    public static final int tooltip_horizontal_padding = 2375;

    public static final int tooltip_margin = 2376;

    public static final int tooltip_precise_anchor_extra_offset = 2377;

    public static final int tooltip_precise_anchor_threshold = 2378;

    public static final int tooltip_vertical_padding = 2379;

    public static final int tooltip_y_offset_non_touch = 2380;

    public static final int tooltip_y_offset_touch = 2381;
  }

  /**
   * 760 constants covering 588 to 1347, a range of exactly 760 numbers. They are written in
   * hexadecimal from 0x024c to 0x043b and then in decimal from 1084, and the switch is seamless
   * because 0x043b is 1083. A hex value converts as 512 times its second digit plus its last two
   * digits, so 0x02cc is 512 + 204 = 716.
   */
  public static final class attr {
        /**
         * imageRotate at 0x024c (588) is the lowest attr number. imageZoom is 0x024d (589).
         */
        public static final int imageRotate = 0x024c;
        public static final int imageZoom = 0x024d;
        public static final int indeterminateAnimationType = 0x024e;
        public static final int indeterminateProgressStyle = 0x024f;
        public static final int indexPrefixes = 0x0250;
        /**
         * The indicator attrs run from 0x0251 to 0x0255, or 593–597.
         */
        public static final int indicatorColor = 0x0251;
        public static final int indicatorDirectionCircular = 0x0252;
        public static final int indicatorDirectionLinear = 0x0253;
        public static final int indicatorInset = 0x0254;
        public static final int indicatorSize = 0x0255;
        public static final int initialActivityCount = 0x0256;
        public static final int inputEnabled = 0x0257;
        public static final int insetForeground = 0x0258;
        public static final int isLightTheme = 0x0259;
        public static final int isMaterialTheme = 0x025a;
        /**
         * The item attrs take 0x025b–0x0272, 24 values or 603–626, in declaration order.
         */
        public static final int itemBackground = 0x025b;
        public static final int itemFillColor = 0x025c;
        public static final int itemHorizontalPadding = 0x025d;
        public static final int itemHorizontalTranslationEnabled = 0x025e;
        public static final int itemIconPadding = 0x025f;
        public static final int itemIconSize = 0x0260;
        public static final int itemIconTint = 0x0261;
        public static final int itemMaxLines = 0x0262;
        public static final int itemPadding = 0x0263;
        public static final int itemRippleColor = 0x0264;
        public static final int itemShapeAppearance = 0x0265;
        public static final int itemShapeAppearanceOverlay = 0x0266;
        public static final int itemShapeFillColor = 0x0267;
        public static final int itemShapeInsetBottom = 0x0268;
        public static final int itemShapeInsetEnd = 0x0269;
        public static final int itemShapeInsetStart = 0x026a;
        public static final int itemShapeInsetTop = 0x026b;
        public static final int itemSpacing = 0x026c;
        public static final int itemStrokeColor = 0x026d;
        public static final int itemStrokeWidth = 0x026e;
        public static final int itemTextAppearance = 0x026f;
        public static final int itemTextAppearanceActive = 0x0270;
        public static final int itemTextAppearanceInactive = 0x0271;
        public static final int itemTextColor = 0x0272;
        /**
         * keyPositionType is 0x0273 (627), while KeyPosition_keyPositionType in styleable is
         * 13962.
         */
        public static final int keyPositionType = 0x0273;
        public static final int keyboardIcon = 0x0274;
        public static final int keylines = 0x0275;
        public static final int labelBehavior = 0x0276;
        public static final int labelStyle = 0x0277;
        public static final int labelVisibilityMode = 0x0278;
        public static final int lastBaselineToBottomHeight = 0x0279;
        /**
         * layout is 0x027a (634). layoutDescription, layoutDuringTransition and layoutManager
         * follow at 635–637.
         */
        public static final int layout = 0x027a;
        public static final int layoutDescription = 0x027b;
        public static final int layoutDuringTransition = 0x027c;
        public static final int layoutManager = 0x027d;
        public static final int layout_anchor = 0x027e;
        public static final int layout_anchorGravity = 0x027f;
        public static final int layout_behavior = 0x0280;
        public static final int layout_collapseMode = 0x0281;
        public static final int layout_collapseParallaxMultiplier = 0x0282;
        public static final int layout_constrainedHeight = 0x0283;
        public static final int layout_constrainedWidth = 0x0284;
        /**
         * The 44 layout_constraint attrs run from 0x0285 to 0x02b0, or 645–688. Each differs from
         * its ConstraintLayout_Layout styleable twin; for example,
         * layout_constraintBaseline_creator is 645 here and 13437 there.
         */
        public static final int layout_constraintBaseline_creator = 0x0285;
        public static final int layout_constraintBaseline_toBaselineOf = 0x0286;
        public static final int layout_constraintBaseline_toBottomOf = 0x0287;
        public static final int layout_constraintBaseline_toTopOf = 0x0288;
        public static final int layout_constraintBottom_creator = 0x0289;
        public static final int layout_constraintBottom_toBottomOf = 0x028a;
        public static final int layout_constraintBottom_toTopOf = 0x028b;
        public static final int layout_constraintCircle = 0x028c;
        public static final int layout_constraintCircleAngle = 0x028d;
        public static final int layout_constraintCircleRadius = 0x028e;
        public static final int layout_constraintDimensionRatio = 0x028f;
        public static final int layout_constraintEnd_toEndOf = 0x0290;
        public static final int layout_constraintEnd_toStartOf = 0x0291;
        public static final int layout_constraintGuide_begin = 0x0292;
        public static final int layout_constraintGuide_end = 0x0293;
        public static final int layout_constraintGuide_percent = 0x0294;
        public static final int layout_constraintHeight = 0x0295;
        public static final int layout_constraintHeight_default = 0x0296;
        public static final int layout_constraintHeight_max = 0x0297;
        public static final int layout_constraintHeight_min = 0x0298;
        public static final int layout_constraintHeight_percent = 0x0299;
        public static final int layout_constraintHorizontal_bias = 0x029a;
        public static final int layout_constraintHorizontal_chainStyle = 0x029b;
        public static final int layout_constraintHorizontal_weight = 0x029c;
        public static final int layout_constraintLeft_creator = 0x029d;
        public static final int layout_constraintLeft_toLeftOf = 0x029e;
        public static final int layout_constraintLeft_toRightOf = 0x029f;
        public static final int layout_constraintRight_creator = 0x02a0;
        public static final int layout_constraintRight_toLeftOf = 0x02a1;
        public static final int layout_constraintRight_toRightOf = 0x02a2;
        public static final int layout_constraintStart_toEndOf = 0x02a3;
        public static final int layout_constraintStart_toStartOf = 0x02a4;
        public static final int layout_constraintTag = 0x02a5;
        public static final int layout_constraintTop_creator = 0x02a6;
        public static final int layout_constraintTop_toBottomOf = 0x02a7;
        public static final int layout_constraintTop_toTopOf = 0x02a8;
        public static final int layout_constraintVertical_bias = 0x02a9;
        public static final int layout_constraintVertical_chainStyle = 0x02aa;
        public static final int layout_constraintVertical_weight = 0x02ab;
        public static final int layout_constraintWidth = 0x02ac;
        public static final int layout_constraintWidth_default = 0x02ad;
        public static final int layout_constraintWidth_max = 0x02ae;
        public static final int layout_constraintWidth_min = 0x02af;
        public static final int layout_constraintWidth_percent = 0x02b0;
        public static final int layout_dodgeInsetEdges = 0x02b1;
        public static final int layout_editor_absoluteX = 0x02b2;
        public static final int layout_editor_absoluteY = 0x02b3;
        public static final int layout_goneMarginBaseline = 0x02b4;
        public static final int layout_goneMarginBottom = 0x02b5;
        public static final int layout_goneMarginEnd = 0x02b6;
        public static final int layout_goneMarginLeft = 0x02b7;
        public static final int layout_goneMarginRight = 0x02b8;
        public static final int layout_goneMarginStart = 0x02b9;
        public static final int layout_goneMarginTop = 0x02ba;
        public static final int layout_insetEdge = 0x02bb;
        public static final int layout_keyline = 0x02bc;
        public static final int layout_marginBaseline = 0x02bd;
        public static final int layout_optimizationLevel = 0x02be;
        public static final int layout_scrollFlags = 0x02bf;
        public static final int layout_scrollInterpolator = 0x02c0;
        /**
         * layout_srlBackgroundColor and layout_srlSpinnerStyle are 0x02c1 and 0x02c2, or 705 and
         * 706, separate from the srl attrs that start at 0x03f4.
         */
        public static final int layout_srlBackgroundColor = 0x02c1;
        public static final int layout_srlSpinnerStyle = 0x02c2;
        public static final int layout_wrapBehaviorInParent = 0x02c3;
        /**
         * The corner attrs come in two spellings with separate numbers. leftBottom_corner_radius
         * is 0x02c4 (708) and left_bottom_radius is 0x02c6 (710); the right-side pairs repeat this
         * at 0x03a5–0x03a8.
         */
        public static final int leftBottom_corner_radius = 0x02c4;
        public static final int leftTop_corner_radius = 0x02c5;
        public static final int left_bottom_radius = 0x02c6;
        public static final int left_top_radius = 0x02c7;
        public static final int liftOnScroll = 0x02c8;
        public static final int liftOnScrollTargetViewId = 0x02c9;
        public static final int limitBoundsTo = 0x02ca;
        public static final int lineHeight = 0x02cb;
        public static final int lineSpacing = 0x02cc;
        public static final int linearProgressIndicatorStyle = 0x02cd;
        public static final int listChoiceBackgroundIndicator = 0x02ce;
        public static final int listChoiceIndicatorMultipleAnimated = 0x02cf;
        public static final int listChoiceIndicatorSingleAnimated = 0x02d0;
        public static final int listDividerAlertDialog = 0x02d1;
        public static final int listItemLayout = 0x02d2;
        public static final int listLayout = 0x02d3;
        public static final int listMenuViewStyle = 0x02d4;
        public static final int listPopupWindowStyle = 0x02d5;
        public static final int listPreferredItemHeight = 0x02d6;
        public static final int listPreferredItemHeightLarge = 0x02d7;
        public static final int listPreferredItemHeightSmall = 0x02d8;
        public static final int listPreferredItemPaddingEnd = 0x02d9;
        public static final int listPreferredItemPaddingLeft = 0x02da;
        public static final int listPreferredItemPaddingRight = 0x02db;
        public static final int listPreferredItemPaddingStart = 0x02dc;
        public static final int logo = 0x02dd;
        public static final int logoDescription = 0x02de;
        public static final int lookAt = 0x02df;
        public static final int lookLength = 0x02e0;
        public static final int lookPosition = 0x02e1;
        public static final int lookWidth = 0x02e2;
        /**
         * The ten matProg_ attrs take 0x02e3–0x02ec, or 739–748.
         */
        public static final int matProg_barColor = 0x02e3;
        public static final int matProg_barSpinCycleTime = 0x02e4;
        public static final int matProg_barWidth = 0x02e5;
        public static final int matProg_circleRadius = 0x02e6;
        public static final int matProg_fillRadius = 0x02e7;
        public static final int matProg_linearProgress = 0x02e8;
        public static final int matProg_progressIndeterminate = 0x02e9;
        public static final int matProg_rimColor = 0x02ea;
        public static final int matProg_rimWidth = 0x02eb;
        public static final int matProg_spinSpeed = 0x02ec;
        /**
         * The material attrs run from materialAlertDialogBodyTextStyle at 0x02ed (749) to
         * materialTimePickerTheme at 0x0308 (776).
         */
        public static final int materialAlertDialogBodyTextStyle = 0x02ed;
        public static final int materialAlertDialogTheme = 0x02ee;
        public static final int materialAlertDialogTitleIconStyle = 0x02ef;
        public static final int materialAlertDialogTitlePanelStyle = 0x02f0;
        public static final int materialAlertDialogTitleTextStyle = 0x02f1;
        public static final int materialButtonOutlinedStyle = 0x02f2;
        public static final int materialButtonStyle = 0x02f3;
        public static final int materialButtonToggleGroupStyle = 0x02f4;
        public static final int materialCalendarDay = 0x02f5;
        public static final int materialCalendarFullscreenTheme = 0x02f6;
        public static final int materialCalendarHeaderCancelButton = 0x02f7;
        public static final int materialCalendarHeaderConfirmButton = 0x02f8;
        public static final int materialCalendarHeaderDivider = 0x02f9;
        public static final int materialCalendarHeaderLayout = 0x02fa;
        public static final int materialCalendarHeaderSelection = 0x02fb;
        public static final int materialCalendarHeaderTitle = 0x02fc;
        public static final int materialCalendarHeaderToggleButton = 0x02fd;
        public static final int materialCalendarMonth = 0x02fe;
        public static final int materialCalendarMonthNavigationButton = 0x02ff;
        public static final int materialCalendarStyle = 0x0300;
        public static final int materialCalendarTheme = 0x0301;
        public static final int materialCalendarYearNavigationButton = 0x0302;
        public static final int materialCardViewStyle = 0x0303;
        public static final int materialCircleRadius = 0x0304;
        public static final int materialClockStyle = 0x0305;
        public static final int materialThemeOverlay = 0x0306;
        public static final int materialTimePickerStyle = 0x0307;
        public static final int materialTimePickerTheme = 0x0308;
        /**
         * The max attrs take 0x0309–0x0313 (777–787), with max_select after them at 0x0314 (788)
         * because the underscore sorts after letters.
         */
        public static final int maxAcceleration = 0x0309;
        public static final int maxActionInlineWidth = 0x030a;
        public static final int maxButtonHeight = 0x030b;
        public static final int maxCharacterCount = 0x030c;
        public static final int maxDecimal = 0x030d;
        public static final int maxHeight = 0x030e;
        public static final int maxImageSize = 0x030f;
        public static final int maxInteger = 0x0310;
        public static final int maxLines = 0x0311;
        public static final int maxVelocity = 0x0312;
        public static final int maxWidth = 0x0313;
        public static final int max_select = 0x0314;
        public static final int measureWithLargestChild = 0x0315;
        public static final int menu = 0x0316;
        public static final int menuGravity = 0x0317;
        public static final int methodName = 0x0318;
        /**
         * The five mh attrs are 0x0319–0x031d, or 793–797.
         */
        public static final int mhPrimaryColor = 0x0319;
        public static final int mhScrollableWhenRefreshing = 0x031a;
        public static final int mhShadowColor = 0x031b;
        public static final int mhShadowRadius = 0x031c;
        public static final int mhShowBezierWave = 0x031d;
        public static final int minHeight = 0x031e;
        public static final int minHideDelay = 0x031f;
        public static final int minSeparation = 0x0320;
        public static final int minTouchTargetSize = 0x0321;
        public static final int minWidth = 0x0322;
        /**
         * The six mock_ attrs take 0x0323–0x0328, or 803–808.
         */
        public static final int mock_diagonalsColor = 0x0323;
        public static final int mock_label = 0x0324;
        public static final int mock_labelBackgroundColor = 0x0325;
        public static final int mock_labelColor = 0x0326;
        public static final int mock_showDiagonals = 0x0327;
        public static final int mock_showLabel = 0x0328;
        /**
         * The motion attrs run from motionDebug at 0x0329 (809) to motion_triggerOnCollision at
         * 0x0344 (836). The motion_ names with an underscore come last.
         */
        public static final int motionDebug = 0x0329;
        public static final int motionDurationLong1 = 0x032a;
        public static final int motionDurationLong2 = 0x032b;
        public static final int motionDurationMedium1 = 0x032c;
        public static final int motionDurationMedium2 = 0x032d;
        public static final int motionDurationShort1 = 0x032e;
        public static final int motionDurationShort2 = 0x032f;
        public static final int motionEasingAccelerated = 0x0330;
        public static final int motionEasingDecelerated = 0x0331;
        public static final int motionEasingEmphasized = 0x0332;
        public static final int motionEasingLinear = 0x0333;
        public static final int motionEasingStandard = 0x0334;
        public static final int motionEffect_alpha = 0x0335;
        public static final int motionEffect_end = 0x0336;
        public static final int motionEffect_move = 0x0337;
        public static final int motionEffect_start = 0x0338;
        public static final int motionEffect_strict = 0x0339;
        public static final int motionEffect_translationX = 0x033a;
        public static final int motionEffect_translationY = 0x033b;
        public static final int motionEffect_viewTransition = 0x033c;
        public static final int motionInterpolator = 0x033d;
        public static final int motionPath = 0x033e;
        public static final int motionPathRotate = 0x033f;
        public static final int motionProgress = 0x0340;
        public static final int motionStagger = 0x0341;
        public static final int motionTarget = 0x0342;
        public static final int motion_postLayoutCollision = 0x0343;
        public static final int motion_triggerOnCollision = 0x0344;
        public static final int moveWhenScrollAtTop = 0x0345;
        public static final int multiChoiceItemLayout = 0x0346;
        /**
         * The navigation attrs are 0x0347–0x034c, or 839–844.
         */
        public static final int navigationContentDescription = 0x0347;
        public static final int navigationIcon = 0x0348;
        public static final int navigationIconTint = 0x0349;
        public static final int navigationMode = 0x034a;
        public static final int navigationRailStyle = 0x034b;
        public static final int navigationViewStyle = 0x034c;
        public static final int nestedScrollFlags = 0x034d;
        public static final int nestedScrollViewStyle = 0x034e;
        public static final int nestedScrollable = 0x034f;
        public static final int noIndex = 0x0350;
        public static final int normal_drawable = 0x0351;
        public static final int number = 0x0352;
        public static final int numericModifiers = 0x0353;
        /**
         * The on attrs, onCross through onTouchUp, take 0x0354–0x035a, or 852–858.
         */
        public static final int onCross = 0x0354;
        public static final int onHide = 0x0355;
        public static final int onNegativeCross = 0x0356;
        public static final int onPositiveCross = 0x0357;
        public static final int onShow = 0x0358;
        public static final int onStateTransition = 0x0359;
        public static final int onTouchUp = 0x035a;
        public static final int overlapAnchor = 0x035b;
        public static final int overlay = 0x035c;
        /**
         * The padding attrs take 0x035d–0x0364, or 861–868, mixing the SystemWindowInsets names
         * with paddingEnd and paddingStart.
         */
        public static final int paddingBottomNoButtons = 0x035d;
        public static final int paddingBottomSystemWindowInsets = 0x035e;
        public static final int paddingEnd = 0x035f;
        public static final int paddingLeftSystemWindowInsets = 0x0360;
        public static final int paddingRightSystemWindowInsets = 0x0361;
        public static final int paddingStart = 0x0362;
        public static final int paddingTopNoTitle = 0x0363;
        public static final int paddingTopSystemWindowInsets = 0x0364;
        public static final int panEnabled = 0x0365;
        public static final int panelBackground = 0x0366;
        public static final int panelMenuListTheme = 0x0367;
        public static final int panelMenuListWidth = 0x0368;
        public static final int paramName = 0x0369;
        public static final int paramValue = 0x036a;
        public static final int passwordToggleContentDescription = 0x036b;
        public static final int passwordToggleDrawable = 0x036c;
        public static final int passwordToggleEnabled = 0x036d;
        public static final int passwordToggleTint = 0x036e;
        public static final int passwordToggleTintMode = 0x036f;
        /**
         * pathMotionArc is 0x0370 (880) and path_percent is 0x0371 (881). The percent attrs follow
         * at 0x0373–0x0376 (883–886).
         */
        public static final int pathMotionArc = 0x0370;
        public static final int path_percent = 0x0371;
        public static final int perAccountTemplate = 0x0372;
        public static final int percentHeight = 0x0373;
        public static final int percentWidth = 0x0374;
        public static final int percentX = 0x0375;
        public static final int percentY = 0x0376;
        public static final int perpendicularPath_percent = 0x0377;
        public static final int pivotAnchor = 0x0378;
        public static final int placeholderText = 0x0379;
        public static final int placeholderTextAppearance = 0x037a;
        public static final int placeholderTextColor = 0x037b;
        public static final int placeholder_emptyVisibility = 0x037c;
        public static final int polarRelativeTo = 0x037d;
        public static final int popupMenuBackground = 0x037e;
        public static final int popupMenuStyle = 0x037f;
        public static final int popupTheme = 0x0380;
        public static final int popupWindowStyle = 0x0381;
        /**
         * The three prefix attrs are 0x0382–0x0384, or 898–900.
         */
        public static final int prefixText = 0x0382;
        public static final int prefixTextAppearance = 0x0383;
        public static final int prefixTextColor = 0x0384;
        public static final int preserveIconSpacing = 0x0385;
        public static final int pressedTranslationZ = 0x0386;
        public static final int progressBarPadding = 0x0387;
        public static final int progressBarStyle = 0x0388;
        public static final int progress_color = 0x0389;
        public static final int progress_height = 0x038a;
        /**
         * psBottomNormal, psCorners and psTopNormal are 0x038b–0x038d, or 907–909.
         */
        public static final int psBottomNormal = 0x038b;
        public static final int psCorners = 0x038c;
        public static final int psTopNormal = 0x038d;
        public static final int quantizeMotionInterpolator = 0x038e;
        public static final int quantizeMotionPhase = 0x038f;
        public static final int quantizeMotionSteps = 0x0390;
        public static final int queryBackground = 0x0391;
        public static final int queryHint = 0x0392;
        public static final int queryPatterns = 0x0393;
        public static final int quickScaleEnabled = 0x0394;
        public static final int radioButtonStyle = 0x0395;
        public static final int radius = 0x0396;
        public static final int rangeFillColor = 0x0397;
        public static final int ratingBarStyle = 0x0398;
        public static final int ratingBarStyleIndicator = 0x0399;
        public static final int ratingBarStyleSmall = 0x039a;
        /**
         * The four reactiveGuide_ attrs take 0x039b–0x039e, or 923–926.
         */
        public static final int reactiveGuide_animateChange = 0x039b;
        public static final int reactiveGuide_applyToAllConstraintSets = 0x039c;
        public static final int reactiveGuide_applyToConstraintSet = 0x039d;
        public static final int reactiveGuide_valueId = 0x039e;
        public static final int recyclerViewStyle = 0x039f;
        /**
         * The four region_ attrs are 0x03a0–0x03a3, or 928–931.
         */
        public static final int region_heightLessThan = 0x03a0;
        public static final int region_heightMoreThan = 0x03a1;
        public static final int region_widthLessThan = 0x03a2;
        public static final int region_widthMoreThan = 0x03a3;
        public static final int reverseLayout = 0x03a4;
        public static final int rightBottom_corner_radius = 0x03a5;
        public static final int rightTop_corner_radius = 0x03a6;
        public static final int right_bottom_radius = 0x03a7;
        public static final int right_top_radius = 0x03a8;
        public static final int rippleColor = 0x03a9;
        public static final int rotationCenterId = 0x03aa;
        public static final int round = 0x03ab;
        public static final int roundPercent = 0x03ac;
        public static final int saturation = 0x03ad;
        public static final int scaleFromTextSize = 0x03ae;
        /**
         * The four scale_text attrs are 0x03af–0x03b2, or 943–946.
         */
        public static final int scale_text = 0x03af;
        public static final int scale_text_color = 0x03b0;
        public static final int scale_text_padding = 0x03b1;
        public static final int scale_text_size = 0x03b2;
        public static final int schemaOrgProperty = 0x03b3;
        public static final int schemaOrgType = 0x03b4;
        public static final int scopeUris = 0x03b5;
        public static final int scrimAnimationDuration = 0x03b6;
        public static final int scrimBackground = 0x03b7;
        public static final int scrimVisibleHeightTrigger = 0x03b8;
        public static final int searchEnabled = 0x03b9;
        public static final int searchHintIcon = 0x03ba;
        public static final int searchIcon = 0x03bb;
        public static final int searchLabel = 0x03bc;
        public static final int searchViewStyle = 0x03bd;
        /**
         * The five section attrs take 0x03be–0x03c2, or 958–962.
         */
        public static final int sectionContent = 0x03be;
        public static final int sectionFormat = 0x03bf;
        public static final int sectionId = 0x03c0;
        public static final int sectionType = 0x03c1;
        public static final int sectionWeight = 0x03c2;
        public static final int seekBarStyle = 0x03c3;
        public static final int selectableItemBackground = 0x03c4;
        public static final int selectableItemBackgroundBorderless = 0x03c5;
        public static final int selected_drawable = 0x03c6;
        public static final int selectionRequired = 0x03c7;
        public static final int selectorSize = 0x03c8;
        public static final int semanticallySearchable = 0x03c9;
        public static final int setsTag = 0x03ca;
        public static final int settingsDescription = 0x03cb;
        public static final int shadowColor = 0x03cc;
        public static final int shadowRadius = 0x03cd;
        public static final int shadowX = 0x03ce;
        public static final int shadowY = 0x03cf;
        /**
         * The five shapeAppearance attrs are 0x03d0–0x03d4, or 976–980.
         */
        public static final int shapeAppearance = 0x03d0;
        public static final int shapeAppearanceLargeComponent = 0x03d1;
        public static final int shapeAppearanceMediumComponent = 0x03d2;
        public static final int shapeAppearanceOverlay = 0x03d3;
        public static final int shapeAppearanceSmallComponent = 0x03d4;
        public static final int shortcutMatchRequired = 0x03d5;
        public static final int showAnimationBehavior = 0x03d6;
        public static final int showAsAction = 0x03d7;
        public static final int showDelay = 0x03d8;
        public static final int showDividers = 0x03d9;
        public static final int showMotionSpec = 0x03da;
        public static final int showPaths = 0x03db;
        public static final int showText = 0x03dc;
        public static final int showTitle = 0x03dd;
        public static final int shrinkMotionSpec = 0x03de;
        public static final int singleChoiceItemLayout = 0x03df;
        public static final int singleLine = 0x03e0;
        public static final int singleSelection = 0x03e1;
        public static final int sizePercent = 0x03e2;
        public static final int sliderStyle = 0x03e3;
        public static final int snackbarButtonStyle = 0x03e4;
        public static final int snackbarStyle = 0x03e5;
        public static final int snackbarTextViewStyle = 0x03e6;
        public static final int sourceClass = 0x03e7;
        public static final int spanCount = 0x03e8;
        public static final int spinBars = 0x03e9;
        public static final int spinnerDropDownItemStyle = 0x03ea;
        public static final int spinnerStyle = 0x03eb;
        public static final int splitTrack = 0x03ec;
        /**
         * The five spring attrs take 0x03ed–0x03f1, or 1005–1009.
         */
        public static final int springBoundary = 0x03ed;
        public static final int springDamping = 0x03ee;
        public static final int springMass = 0x03ef;
        public static final int springStiffness = 0x03f0;
        public static final int springStopThreshold = 0x03f1;
        public static final int src = 0x03f2;
        public static final int srcCompat = 0x03f3;
        /**
         * The srl attrs run from srlAccentColor at 0x03f4 (1012) to srlTextUpdate at 0x0431
         * (1073), 62 values. They are separate from the ClassicsFooter and ClassicsHeader
         * styleable entries with the same suffixes.
         */
        public static final int srlAccentColor = 0x03f4;
        public static final int srlClassicsSpinnerStyle = 0x03f5;
        public static final int srlDisableContentWhenLoading = 0x03f6;
        public static final int srlDisableContentWhenRefresh = 0x03f7;
        public static final int srlDragRate = 0x03f8;
        public static final int srlDrawableArrow = 0x03f9;
        public static final int srlDrawableArrowSize = 0x03fa;
        public static final int srlDrawableMarginRight = 0x03fb;
        public static final int srlDrawableProgress = 0x03fc;
        public static final int srlDrawableProgressSize = 0x03fd;
        public static final int srlDrawableSize = 0x03fe;
        public static final int srlEnableAutoLoadMore = 0x03ff;
        public static final int srlEnableClipFooterWhenFixedBehind = 0x0400;
        public static final int srlEnableClipHeaderWhenFixedBehind = 0x0401;
        public static final int srlEnableFooterFollowWhenLoadFinished = 0x0402;
        public static final int srlEnableFooterFollowWhenNoMoreData = 0x0403;
        public static final int srlEnableFooterTranslationContent = 0x0404;
        public static final int srlEnableHeaderTranslationContent = 0x0405;
        public static final int srlEnableHorizontalDrag = 0x0406;
        public static final int srlEnableLastTime = 0x0407;
        public static final int srlEnableLoadMore = 0x0408;
        public static final int srlEnableLoadMoreWhenContentNotFull = 0x0409;
        public static final int srlEnableNestedScrolling = 0x040a;
        public static final int srlEnableOverScrollBounce = 0x040b;
        public static final int srlEnableOverScrollDrag = 0x040c;
        public static final int srlEnablePreviewInEditMode = 0x040d;
        public static final int srlEnablePureScrollMode = 0x040e;
        public static final int srlEnableRefresh = 0x040f;
        public static final int srlEnableScrollContentWhenLoaded = 0x0410;
        public static final int srlEnableScrollContentWhenRefreshed = 0x0411;
        public static final int srlFinishDuration = 0x0412;
        public static final int srlFixedFooterViewId = 0x0413;
        public static final int srlFixedHeaderViewId = 0x0414;
        public static final int srlFooterHeight = 0x0415;
        public static final int srlFooterInsetStart = 0x0416;
        public static final int srlFooterMaxDragRate = 0x0417;
        public static final int srlFooterTranslationViewId = 0x0418;
        public static final int srlFooterTriggerRate = 0x0419;
        public static final int srlHeaderHeight = 0x041a;
        public static final int srlHeaderInsetStart = 0x041b;
        public static final int srlHeaderMaxDragRate = 0x041c;
        public static final int srlHeaderTranslationViewId = 0x041d;
        public static final int srlHeaderTriggerRate = 0x041e;
        public static final int srlPrimaryColor = 0x041f;
        public static final int srlReboundDuration = 0x0420;
        public static final int srlScrollableWhenRefreshing = 0x0421;
        public static final int srlShadowColor = 0x0422;
        public static final int srlShadowRadius = 0x0423;
        public static final int srlShowBezierWave = 0x0424;
        public static final int srlStyle = 0x0425;
        public static final int srlTextFailed = 0x0426;
        public static final int srlTextFinish = 0x0427;
        public static final int srlTextLoading = 0x0428;
        public static final int srlTextNothing = 0x0429;
        public static final int srlTextPulling = 0x042a;
        public static final int srlTextRefreshing = 0x042b;
        public static final int srlTextRelease = 0x042c;
        public static final int srlTextSecondary = 0x042d;
        public static final int srlTextSizeTime = 0x042e;
        public static final int srlTextSizeTitle = 0x042f;
        public static final int srlTextTimeMarginTop = 0x0430;
        public static final int srlTextUpdate = 0x0431;
        public static final int stackFromEnd = 0x0432;
        public static final int staggered = 0x0433;
        /**
         * The five startIcon attrs take 0x0434–0x0438, or 1076–1080.
         */
        public static final int startIconCheckable = 0x0434;
        public static final int startIconContentDescription = 0x0435;
        public static final int startIconDrawable = 0x0436;
        public static final int startIconTint = 0x0437;
        public static final int startIconTintMode = 0x0438;
        /**
         * The state_ attrs begin at 0x0439 (1081). They run through 0x043b (1083) and then
         * continue in decimal at 1084 with state_dragged.
         */
        public static final int state_above_anchor = 0x0439;
        public static final int state_collapsed = 0x043a;
        public static final int state_collapsible = 0x043b;
  

        /**
         * From here the attr values are written in decimal and continue the hex run directly:
         * state_dragged is 1084, one above state_collapsible's 0x043b (1083).
         */
        public static final int state_dragged = 1084;
        public static final int state_liftable = 1085;
        public static final int state_lifted = 1086;
        public static final int statusBarBackground = 1087;
        public static final int statusBarForeground = 1088;
        public static final int statusBarScrim = 1089;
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
         * The five svprogress_ attrs take 1107–1111.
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
        /**
         * The 27 tab attrs run from tabBackground at 1116 to tabUnboundedRipple at 1142.
         */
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
        /**
         * The three telltales_ attrs are 1144–1146.
         */
        public static final int telltales_tailColor = 1144;
        public static final int telltales_tailScale = 1145;
        public static final int telltales_velocityMode = 1146;
        public static final int textAllCaps = 1147;
        /**
         * The textAppearance attrs take 1148–1169, and the other text attrs continue to
         * textureWidth at 1190.
         */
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
        /**
         * The thumb attrs take 1194–1201 and the tick attrs take 1202–1208.
         */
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
        /**
         * The title attrs run from title at 1212 to titleTextStyle at 1224.
         */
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
        /**
         * The track attrs take 1236–1244.
         */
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
         * The 13 tsquare_ attrs take 1255–1267. The seven tsquare_state_ ones among them
         * (1260–1266) match the calendar_cell_ styleable entries one for one.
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
        /**
         * The three userInput attrs are 1273–1275.
         */
        public static final int userInputSection = 1273;
        public static final int userInputTag = 1274;
        public static final int userInputValue = 1275;
        public static final int values = 1276;
        public static final int verticalOffset = 1277;
        public static final int viewInflaterClass = 1278;
        public static final int viewTransitionMode = 1279;
        /**
         * The three viewTransitionOn attrs are 1280–1282, separate from the KeyTrigger styleable
         * entries at 14002–14004.
         */
        public static final int viewTransitionOnCross = 1280;
        public static final int viewTransitionOnNegativeCross = 1281;
        public static final int viewTransitionOnPositiveCross = 1282;
        public static final int visibilityMode = 1283;
        public static final int voiceIcon = 1284;
        public static final int warmth = 1285;
        /**
         * The six wave attrs take 1286–1291.
         */
        public static final int waveDecay = 1286;
        public static final int waveOffset = 1287;
        public static final int wavePeriod = 1288;
        public static final int wavePhase = 1289;
        public static final int waveShape = 1290;
        public static final int waveVariesBy = 1291;
        /**
         * The 35 wheel_ attrs run from wheel_atmosphericEnabled at 1292 to wheel_yearLabel at
         * 1326. Several, such as wheel_maxNumber (1314) and wheel_stepNumber (1321), have no
         * styleable counterpart in this file.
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
         * The seven wheelview_ attrs take 1327–1333, each exactly 13597 below its
         * pickerview_wheelview_ styleable twin.
         */
        public static final int wheelview_dividerColor = 1327;
        public static final int wheelview_dividerWidth = 1328;
        public static final int wheelview_gravity = 1329;
        public static final int wheelview_lineSpacingMultiplier = 1330;
        public static final int wheelview_textColorCenter = 1331;
        public static final int wheelview_textColorOut = 1332;
        public static final int wheelview_textSize = 1333;
        /**
         * The ten window attrs are 1334–1343.
         */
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
        /**
         * The three year attrs are 1344–1346. zoomEnabled, at 1347, is the highest attr number.
         */
        public static final int yearSelectedStyle = 1344;
        public static final int yearStyle = 1345;
        public static final int yearTodayStyle = 1346;
        public static final int zoomEnabled = 1347;
  }

  public static final class anim {
        /**
         * 75 constants numbered 1 to 75 in declaration order, the smallest numbers in the file;
         * none is 0.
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
        /**
         * The twelve btn_ animations, six checkbox and six radio, take 13–24.
         */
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
        /**
         * calcu_in and calcu_out are 25 and 26, and the four design_ animations follow at 27–30.
         */
        public static final int calcu_in = 25;
        public static final int calcu_out = 26;
        public static final int design_bottom_sheet_slide_in = 27;
        public static final int design_bottom_sheet_slide_out = 28;
        public static final int design_snackbar_in = 29;
        public static final int design_snackbar_out = 30;
        /**
         * The eight dialog_ animations take 31–38 in declaration order.
         */
        public static final int dialog_enter = 31;
        public static final int dialog_exit = 32;
        public static final int dialog_right_in = 33;
        public static final int dialog_right_out = 34;
        public static final int dialog_sheet_enter = 35;
        public static final int dialog_sheet_exit = 36;
        public static final int dialog_slide_dismiss = 37;
        public static final int dialog_slide_show = 38;
        /**
         * fade_ins (39), fragment_fast_out_extra_slow_in (40) and init_anim (41) each stand alone.
         */
        public static final int fade_ins = 39;
        public static final int fragment_fast_out_extra_slow_in = 40;
        public static final int init_anim = 41;
        /**
         * menu_appear and menu_disappear are 42 and 43, separate from the style menu_animation
         * (12769).
         */
        public static final int menu_appear = 42;
        public static final int menu_disappear = 43;
        /**
         * The three mtrl_ animations are 44–46 and the four pickerview_ animations are 47–50.
         */
        public static final int mtrl_bottom_sheet_slide_in = 44;
        public static final int mtrl_bottom_sheet_slide_out = 45;
        public static final int mtrl_card_lowers_interpolator = 46;
        /**
         * pickerview_dialog_scale_in and _out are 47 and 48. The styles picker_view_scale_anim and
         * picker_view_slide_anim are 12772 and 12773.
         */
        public static final int pickerview_dialog_scale_in = 47;
        public static final int pickerview_dialog_scale_out = 48;
        public static final int pickerview_slide_in_bottom = 49;
        public static final int pickerview_slide_out_bottom = 50;
        /**
         * popup_in and popup_out are 51 and 52.
         */
        public static final int popup_in = 51;
        public static final int popup_out = 52;
        /**
         * The 16 ps_anim_ animations take 53–68 in declaration order.
         */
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
        /**
         * push_bottom_in_2 is 69. The six sv-prefixed animations end the class at 70–75.
         */
        public static final int push_bottom_in_2 = 69;
        public static final int svfade_in_center = 70;
        public static final int svfade_out_center = 71;
        public static final int svslide_in_bottom = 72;
        public static final int svslide_in_top = 73;
        public static final int svslide_out_bottom = 74;
        public static final int svslide_out_top = 75;
  }
}
