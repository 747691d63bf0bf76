package com.example.tjhd;

/**
 * Every field here is a static final int set from a literal, so Java treats it as a constant and
 * copies the number into each class that reads it. Changing a value here means recompiling every
 * class that reads it, or they keep the old number.
 */
public final class R2 {
  /**
   * The values run from 1351 to 1781 with a step of one and no gaps, which gives 1781 - 1351 + 1 =
   * 431 entries. Any code that treats this as a contiguous range depends on that count and on the
   * end points.
   */
  public static final class color {
    /**
     * This is the lowest value in color. Each of the next 430 names in sorted order adds one, so
     * the nth name (counting from 0) has the value 1351 + n.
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

    public static final int accent_material_dark = 1376;

    public static final int accent_material_light = 1377;

    public static final int androidx_core_ripple_material_light = 1378;

    public static final int androidx_core_secondary_text_default_material_light = 1379;

    public static final int background = 1380;

    public static final int background_floating_material_dark = 1381;

    public static final int background_floating_material_light = 1382;

    public static final int background_material_dark = 1383;

    public static final int background_material_light = 1384;

    /**
     * The name bgColor_overlay comes before bg_black because 'C' (67) sorts below '_' (95). Case
     * is compared by character code, not ignored.
     */
    public static final int bgColor_overlay = 1385;

    public static final int bgColor_overlay_black = 1386;

    public static final int bgColor_svprogressdefaultview = 1387;

    public static final int bg_black = 1388;

    public static final int black = 1389;

    public static final int bottom_menu_btn_bg_common_color = 1390;

    public static final int bottom_menu_btn_bg_press_color = 1391;

    public static final int bright_foreground_disabled_material_dark = 1392;

    public static final int bright_foreground_disabled_material_light = 1393;

    public static final int bright_foreground_inverse_material_dark = 1394;

    public static final int bright_foreground_inverse_material_light = 1395;

    public static final int bright_foreground_material_dark = 1396;

    public static final int bright_foreground_material_light = 1397;

    public static final int btntextcolor = 1398;

    public static final int button_material_dark = 1399;

    public static final int button_material_light = 1400;

    /**
     * In this block of names that start with c, uppercase and digit characters after the first
     * letter set the order. Names that differ only in letter case are separate constants with
     * separate values.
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

    /**
     * The name c9 falls between c712912 and c999999 because the second character is compared
     * first: '7' < '9'. On a tie, the shorter name sorts first.
     */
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
     * The mixed-case name cECf5ff sorts before cEDF5FF because the third character decides: 'C'
     * (67) < 'D' (68). The lowercase letters after that point play no part in the order.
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

    public static final int cancle_order = 1494;

    public static final int cardview_dark_background = 1495;

    public static final int cardview_light_background = 1496;

    public static final int cardview_shadow_end_color = 1497;

    public static final int cardview_shadow_start_color = 1498;

    public static final int checkbox_themeable_attribute_color = 1499;

    /**
     * The names colorAccent, colorPrimary and colorPrimaryDark come before color_8B72FF because
     * both 'A' (65) and 'P' (80) sort below '_' (95). The name colorPrimaryDark follows
     * colorPrimary because it is longer and starts with the same text.
     */
    public static final int colorAccent = 1500;

    public static final int colorPrimary = 1501;

    public static final int colorPrimaryDark = 1502;

    public static final int color_8B72FF = 1503;

    public static final int color_FF999999 = 1504;

    public static final int color_FFFF8F35 = 1505;

    public static final int color_gray_eaeaea = 1506;

    /**
     * The names color_primary and colorPrimary are separate fields with different values, 1507 and
     * 1501. Code that picks one by name gets a different number from the other.
     */
    public static final int color_primary = 1507;

    public static final int color_primary_dark = 1508;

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

    public static final int dialog_bg = 1558;

    public static final int dim_foreground_disabled_material_dark = 1559;

    public static final int dim_foreground_disabled_material_light = 1560;

    public static final int dim_foreground_material_dark = 1561;

    public static final int dim_foreground_material_light = 1562;

    public static final int emui_color_gray_1 = 1563;

    public static final int emui_color_gray_10 = 1564;

    public static final int emui_color_gray_7 = 1565;

    public static final int error_color_material_dark = 1566;

    public static final int error_color_material_light = 1567;

    public static final int foreground_material_dark = 1568;

    public static final int foreground_material_light = 1569;

    public static final int green = 1570;

    public static final int green1 = 1571;

    public static final int grey = 1572;

    public static final int highlighted_text_material_dark = 1573;

    public static final int highlighted_text_material_light = 1574;

    public static final int im_red = 1575;

    public static final int item_list_two1 = 1576;

    public static final int item_list_two2 = 1577;

    public static final int item_list_two3 = 1578;

    public static final int lfile_colorAccent = 1579;

    public static final int lfile_colorPrimary = 1580;

    public static final int lfile_colorPrimaryDark = 1581;

    public static final int lfile_defaultColor = 1582;

    public static final int lfile_gray = 1583;

    public static final int lfile_lightgray = 1584;

    public static final int lfile_white = 1585;

    public static final int main_bg_color = 1586;

    public static final int main_bg_color_off = 1587;

    public static final int material_blue_grey_800 = 1588;

    public static final int material_blue_grey_900 = 1589;

    public static final int material_blue_grey_950 = 1590;

    public static final int material_cursor_color = 1591;

    public static final int material_deep_teal_200 = 1592;

    public static final int material_deep_teal_500 = 1593;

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

    public static final int notification_action_color_filter = 1673;

    public static final int notification_icon_bg_color = 1674;

    public static final int notification_material_background_media_default_color = 1675;

    public static final int order_details_cancel = 1676;

    public static final int order_details_completed = 1677;

    public static final int order_details_process = 1678;

    public static final int pickerview_bgColor_default = 1679;

    public static final int pickerview_bgColor_overlay = 1680;

    public static final int pickerview_bg_topbar = 1681;

    public static final int pickerview_timebtn_nor = 1682;

    public static final int pickerview_timebtn_pre = 1683;

    public static final int pickerview_topbar_title = 1684;

    public static final int pickerview_wheelview_textcolor_center = 1685;

    public static final int pickerview_wheelview_textcolor_divider = 1686;

    public static final int pickerview_wheelview_textcolor_out = 1687;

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
     * The ps_color_ names run from 1698 to 1740, which is 43 consecutive values. Names of
     * different lengths, such as ps_color_20 and ps_color_20c064, sort by character, so the
     * shorter one comes first.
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

    public static final int switch_thumb_disabled_material_dark = 1760;

    public static final int switch_thumb_disabled_material_light = 1761;

    public static final int switch_thumb_material_dark = 1762;

    public static final int switch_thumb_material_light = 1763;

    public static final int switch_thumb_normal_material_dark = 1764;

    public static final int switch_thumb_normal_material_light = 1765;

    public static final int test_mtrl_calendar_day = 1766;

    public static final int test_mtrl_calendar_day_selected = 1767;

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
     * This is the highest value in color. Adding a name that sorts after it makes the new value
     * 1782, which is still below the dimen range.
     */
    public static final int white = 1781;
  }

  /**
   * The values run from 2362 to 2381, which is 20 entries, again with a step of one. This range
   * does not overlap the color range. No constant in either class uses a value from 1782 to 2361.
   */
  public static final class dimen {
    /**
     * This is the lowest value in dimen. Code that searches the two ranges in order can take a
     * value of 2362 or more as dimen and 1781 or less as color, but only while neither range grows
     * into the other.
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
     * The name textSize_svprogresshuddefault_msg sorts after test_navigation_bar_text_size because
     * at the fourth character 't' (116) > 't' ties and then 'S' versus '_' decides. Here 'S' (83)
     * < '_' (95), but "tex" > "tes" already settles the order at the third character.
     */
    public static final int textSize_svprogresshuddefault_msg = 2371;

    public static final int textsize = 2372;

    public static final int toolBarHeight = 2373;

    public static final int tooltip_corner_radius = 2374;

    public static final int tooltip_horizontal_padding = 2375;

    public static final int tooltip_margin = 2376;

    public static final int tooltip_precise_anchor_extra_offset = 2377;

    public static final int tooltip_precise_anchor_threshold = 2378;

    public static final int tooltip_vertical_padding = 2379;

    public static final int tooltip_y_offset_non_touch = 2380;

    /**
     * This is the highest value in dimen. Adding a name that sorts after this one makes the new
     * value 2382.
     */
    public static final int tooltip_y_offset_touch = 2381;
  }
}
