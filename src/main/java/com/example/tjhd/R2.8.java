package com.example.tjhd;

// Generated resource identifier constants.
public final class R2 {

    /**
     * Each field is a static final int set from a literal, so each is a compile-time constant.
     * javac copies the value into every class that reads it, so a class compiled earlier keeps the
     * old number until it is rebuilt. Because they are constants, they can also be used as switch
     * case labels and annotation arguments, which a field set at run time could not.
     */
    public static final class attr {
        /**
         * The block runs from 0x024c (588) to 0x043b (1083), and each line is one more than the
         * line before. That gives 0x043b - 0x024c + 1 = 0x1f0 = 496 constants, which matches the
         * 496 fields here, so no value is skipped or repeated.
         */
        public static final int imageRotate = 0x024c;
        public static final int imageZoom = 0x024d;
        public static final int indeterminateAnimationType = 0x024e;
        public static final int indeterminateProgressStyle = 0x024f;
        public static final int indexPrefixes = 0x0250;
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
        public static final int keyPositionType = 0x0273;
        public static final int keyboardIcon = 0x0274;
        public static final int keylines = 0x0275;
        public static final int labelBehavior = 0x0276;
        public static final int labelStyle = 0x0277;
        public static final int labelVisibilityMode = 0x0278;
        public static final int lastBaselineToBottomHeight = 0x0279;
        /**
         * Names are sorted by ASCII code: uppercase letters (0x41 to 0x5A) come before '_' (0x5F),
         * and '_' comes before lowercase letters. So layout, layoutDescription,
         * layoutDuringTransition and layoutManager all come before layout_anchor, with
         * layoutManager at 0x027d and layout_anchor at 0x027e. An entry added by hand must keep
         * both this order and the one-step spacing, or two names end up sharing a value.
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
         * The layout_constraint names take the 44 values from 0x0285 to 0x02b0. They are sorted as
         * plain strings, not by side or axis, so related pairs are not next to each other. For
         * example, Height_max is 0x0297 and Width_max is 0x02ae.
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
        public static final int layout_srlBackgroundColor = 0x02c1;
        public static final int layout_srlSpinnerStyle = 0x02c2;
        public static final int layout_wrapBehaviorInParent = 0x02c3;
        /**
         * leftBottom_corner_radius (0x02c4) and left_bottom_radius (0x02c6) are separate constants
         * whose names differ only in spelling. 'B' and 'T' sort before '_', which is why both
         * leftBottom_ and leftTop_ come before left_bottom_.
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
         * The matProg_ names come before materialAlertDialogBodyTextStyle because 'P' (0x50) sorts
         * before 'e' (0x65), even though "mat" and "mate" look like they should sort the other
         * way.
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
        /**
         * 0x02ff is followed directly by 0x0300 (768), so crossing the byte boundary does not skip
         * a value.
         */
        public static final int materialCalendarStyle = 0x0300;
        public static final int materialCalendarTheme = 0x0301;
        public static final int materialCalendarYearNavigationButton = 0x0302;
        public static final int materialCardViewStyle = 0x0303;
        public static final int materialCircleRadius = 0x0304;
        public static final int materialClockStyle = 0x0305;
        public static final int materialThemeOverlay = 0x0306;
        public static final int materialTimePickerStyle = 0x0307;
        public static final int materialTimePickerTheme = 0x0308;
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
        /**
         * maxWidth (0x0313) comes before max_select (0x0314) because 'W' (0x57) sorts before '_'
         * (0x5F).
         */
        public static final int max_select = 0x0314;
        public static final int measureWithLargestChild = 0x0315;
        public static final int menu = 0x0316;
        public static final int menuGravity = 0x0317;
        public static final int methodName = 0x0318;
        /**
         * mhShadowColor is 0x031b, shadowColor is 0x03cc and srlShadowColor is 0x0422. These are
         * three different values, so code that handles one of them does not match the others.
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
        public static final int mock_diagonalsColor = 0x0323;
        public static final int mock_label = 0x0324;
        public static final int mock_labelBackgroundColor = 0x0325;
        public static final int mock_labelColor = 0x0326;
        public static final int mock_showDiagonals = 0x0327;
        public static final int mock_showLabel = 0x0328;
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
        /**
         * motionTarget (0x0342) comes before motion_postLayoutCollision (0x0343), following the
         * same rule that puts uppercase letters before the underscore.
         */
        public static final int motion_postLayoutCollision = 0x0343;
        public static final int motion_triggerOnCollision = 0x0344;
        public static final int moveWhenScrollAtTop = 0x0345;
        public static final int multiChoiceItemLayout = 0x0346;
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
        public static final int onCross = 0x0354;
        public static final int onHide = 0x0355;
        public static final int onNegativeCross = 0x0356;
        public static final int onPositiveCross = 0x0357;
        public static final int onShow = 0x0358;
        public static final int onStateTransition = 0x0359;
        public static final int onTouchUp = 0x035a;
        public static final int overlapAnchor = 0x035b;
        public static final int overlay = 0x035c;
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
         * progressBarStyle and progress_color come before psBottomNormal because 'r' sorts before
         * 's' in the second letter. In the same way, progressBarStyle comes before progress_color
         * because 'B' sorts before '_'.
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
        public static final int reactiveGuide_animateChange = 0x039b;
        public static final int reactiveGuide_applyToAllConstraintSets = 0x039c;
        public static final int reactiveGuide_applyToConstraintSet = 0x039d;
        public static final int reactiveGuide_valueId = 0x039e;
        public static final int recyclerViewStyle = 0x039f;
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
        /**
         * scaleFromTextSize (0x03ae) comes before the scale_text group (0x03af to 0x03b2) because
         * 'F' sorts before '_'.
         */
        public static final int scaleFromTextSize = 0x03ae;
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
        public static final int springBoundary = 0x03ed;
        public static final int springDamping = 0x03ee;
        public static final int springMass = 0x03ef;
        public static final int springStiffness = 0x03f0;
        public static final int springStopThreshold = 0x03f1;
        public static final int src = 0x03f2;
        public static final int srcCompat = 0x03f3;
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
        /**
         * 0x03ff (1023) is followed directly by 0x0400 (1024), so this line crosses the 1024
         * boundary with no gap.
         */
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
        /**
         * srlEnableRefresh comes after srlEnablePureScrollMode and before
         * srlEnableScrollContentWhenLoaded because 'R' (0x52) falls between 'P' and 'S'.
         */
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
        public static final int startIconCheckable = 0x0434;
        public static final int startIconContentDescription = 0x0435;
        public static final int startIconDrawable = 0x0436;
        public static final int startIconTint = 0x0437;
        public static final int startIconTintMode = 0x0438;
        public static final int state_above_anchor = 0x0439;
        public static final int state_collapsed = 0x043a;
        /**
         * This is the last value in the block, 0x043b (1083). A name that sorts after
         * state_collapsible and keeps the one-step spacing would get 0x043c.
         */
        public static final int state_collapsible = 0x043b;
    }
}
