package com.example.tjhd;

/**
 * Holds view id numbers as plain int constants. Each field is static final with a constant
 * initializer, so Java copies the number into every class that reads it when that class is
 * compiled. A class built against an older copy of this file keeps the old number until it is
 * compiled again.
 */
public final class R2 {
  /**
   * Each id is a compile-time constant, so it can be used where Java requires one, such as a
   * switch case label or an annotation argument. Two fields with the same number would be rejected
   * as duplicate case labels in one switch. The field type is only int, so the compiler will not
   * stop an id from one screen being passed where another screen's id is expected.
   */
  public static final class id {
    /**
     * Values start here at 0x11b3 (4531) and rise by exactly one per field, with no gap or repeat,
     * through 0x132d (4909) at the end of the class. That makes 4909 - 4531 + 1 = 379 ids. A value
     * placed out of step would collide with a neighbour or break the one-per-field run.
     */
    public static final int activity_contact_letter_fl_video = 0x11b3;
    public static final int activity_contact_letter_relative = 0x11b4;
    public static final int activity_contact_letter_title = 0x11b5;
    public static final int activity_contact_letter_webView = 0x11b6;
    /**费用明细*/
    public static final int activity_cost_details_address = 0x11b7;
    /**
     * The cost details group runs from 0x11b7 to 0x11ce, which is 24 ids. The next group starts at
     * 0x11cf with no gap.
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
    /**
     * type_bzp (0x1200) and type_dzp (0x1201) are adjacent only because of name order. Nothing in
     * this file makes them a pair.
     */
    public static final int activity_create_new_material_type_bzp = 0x1200;
    public static final int activity_create_new_material_type_dzp = 0x1201;
    public static final int activity_create_new_material_unit = 0x1202;
    /**创建新子订单*/
    public static final int activity_create_new_suborder_finish = 0x1203;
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
    public static final int activity_decision_confirmation_amount = 0x120e;
    /**
     * The name is spelled amount_lienar, and code must use it exactly that way, because a
     * differently spelled name is a different field.
     */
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
    public static final int activity_deduction_details_item_recycler = 0x121b;
    /**交货和验收***/
    public static final int activity_delivery_acceptance_acceptance_NoScrollGridView = 0x121c;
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
     * The activity_demo_ fields sit between the delivery acceptance group and the editor person
     * group only because of name order. They have no heading of their own and take 0x1233 to
     * 0x1236.
     */
    public static final int activity_demo_button1 = 0x1233;
    public static final int activity_demo_test_inquire = 0x1234;
    public static final int activity_demo_test_insert = 0x1235;
    public static final int activity_demo_test_post = 0x1236;
    /**编辑人员*/
    public static final int activity_editor_person_button = 0x1237;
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
    public static final int activity_engapproval_impact = 0x1242;
    public static final int activity_engapproval_impact_content = 0x1243;
    public static final int activity_engapproval_impact_day = 0x1244;
    public static final int activity_engapproval_instructions = 0x1245;
    public static final int activity_engapproval_processing_result = 0x1246;
    public static final int activity_engapproval_processing_result_linear = 0x1247;
    public static final int activity_engapproval_total = 0x1248;
    /**企业客户*/
    public static final int activity_enterprise_customers_SwipeRefreshLayout = 0x1249;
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
    public static final int activity_enterprises_add_personnel_button2 = 0x1255;
    public static final int activity_enterprises_add_personnel_content = 0x1256;
    public static final int activity_enterprises_add_personnel_finish = 0x1257;
    /**审批详情/工程变更*/
    public static final int activity_examine_approve_change_DragGridView = 0x1258;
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
    public static final int activity_finished_acceptance_receipt_DragGridView = 0x127d;
    public static final int activity_finished_acceptance_receipt_button = 0x127e;
    /**忘记密码*/
    public static final int activity_forgot_password_button = 0x127f;
    public static final int activity_forgot_password_code_button = 0x1280;
    public static final int activity_forgot_password_code_codeEdittext = 0x1281;
    public static final int activity_forgot_password_code_code_button = 0x1282;
    public static final int activity_forgot_password_code_finish = 0x1283;
    public static final int activity_forgot_password_code_title = 0x1284;
    public static final int activity_forgot_password_edittext = 0x1285;
    public static final int activity_forgot_password_finish = 0x1286;
    /**
     * The group document and group people fields (0x1287 to 0x1289) come before the group setting
     * heading because of name order, not because they belong to it.
     */
    public static final int activity_group_document_edittext = 0x1287;
    public static final int activity_group_document_tablayout = 0x1288;
    public static final int activity_group_people_edittext = 0x1289;
    /**群设置*/
    public static final int activity_group_setting_name = 0x128a;
    /**
     * The head_with_viewpager fields follow group_setting_name directly, at 0x128b to 0x1295,
     * under no heading of their own.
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
    public static final int activity_historical_question_details_recycler = 0x1297;
    /**历史IM*/
    public static final int activity_history_im_edittext = 0x1298;
    /**热点抽查*/
    public static final int activity_hot_spot_check_describe = 0x1299;
    public static final int activity_hot_spot_check_finish = 0x129a;
    public static final int activity_hot_spot_check_image = 0x129b;
    public static final int activity_hot_spot_check_image_linear = 0x129c;
    public static final int activity_hot_spot_check_linerms = 0x129d;
    public static final int activity_hot_spot_check_name = 0x129e;
    /**
     * hot_webview_ sorts after hot_spot_check_ because 'w' follows 's'. Its three ids, 0x129f to
     * 0x12a1, continue the same run.
     */
    public static final int activity_hot_webview_fanhui = 0x129f;
    public static final int activity_hot_webview_textview = 0x12a0;
    public static final int activity_hot_webview_web = 0x12a1;
    /**
     * activity_i_create_enterprise_ is a different prefix from activity_create_enterprise_. Its
     * ids, 0x12a2 to 0x12ad, do not overlap the 0x11cf to 0x11e7 group.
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
    public static final int activity_im_local_video_save = 0x12af;
    /**邀请成员*/
    public static final int activity_invite_members_finish = 0x12b0;
    public static final int activity_invite_members_linaer1 = 0x12b1;
    public static final int activity_invite_members_linaer2 = 0x12b2;
    public static final int activity_invite_members_linaer3 = 0x12b3;
    public static final int activity_invite_members_linaer4 = 0x12b4;
    /**人员邀请码*/
    public static final int activity_inviteworkerscode_content = 0x12b5;
    public static final int activity_inviteworkerscode_finish = 0x12b6;
    public static final int activity_inviteworkerscode_image = 0x12b7;
    public static final int activity_inviteworkerscode_linear = 0x12b8;
    public static final int activity_inviteworkerscode_name = 0x12b9;
    public static final int activity_inviteworkerscode_save = 0x12ba;
    public static final int activity_inviteworkerscode_title = 0x12bb;
    /**
     * The invoice list fields come after the invite code group under no heading, at 0x12bc to
     * 0x12c4.
     */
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
    public static final int activity_jobs_recycler = 0x12c6;
    public static final int activity_jobs_recycler_button = 0x12c7;
    /**
     * activity_labor_settlement_details_DragLayout (0x12c8) and
     * activity_labor_settlement_details_draglayout (0x12ce) differ only in letter case. Java
     * treats them as two separate fields with two different numbers, and a lookup with one will
     * not find a view tagged with the other.
     */
    public static final int activity_labor_settlement_details_DragLayout = 0x12c8;
    public static final int activity_labor_settlement_details_SwipeRefreshLayout = 0x12c9;
    public static final int activity_labor_settlement_details_Tips = 0x12ca;
    public static final int activity_labor_settlement_details_TipsLinear = 0x12cb;
    public static final int activity_labor_settlement_details_button = 0x12cc;
    public static final int activity_labor_settlement_details_button_linear = 0x12cd;
    /**
     * Lowercase twin of the DragLayout field above. Six fields sort between them, so the numbers
     * are 0x12c8 and 0x12ce, six apart.
     */
    public static final int activity_labor_settlement_details_draglayout = 0x12ce;
    public static final int activity_labor_settlement_details_finish = 0x12cf;
    public static final int activity_labor_settlement_details_recyclerView = 0x12d0;

    /**直播列表*/
    public static final int activity_live_video_SwipeRefreshLayout = 0x12d1;
    public static final int activity_live_video_off = 0x12d2;
    public static final int activity_live_video_open = 0x12d3;
    public static final int activity_live_video_recycler = 0x12d4;
    /**本地视频*/
    public static final int activity_local_video_finish = 0x12d5;
    /**
     * The activity_logout_ fields follow local_video_finish under no heading of their own, at
     * 0x12d6 to 0x12dc.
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
    public static final int activity_look_acceptance_results_finish = 0x12de;
    public static final int activity_look_acceptance_results_recycler = 0x12df;
    public static final int activity_look_acceptance_results_title = 0x12e0;
    /**查看变更单详情*/
    public static final int activity_look_change_order_ADJUST = 0x12e1;
    public static final int activity_look_change_order_AUDIT = 0x12e2;
    public static final int activity_look_change_order_CONFIRM = 0x12e3;
    /**
     * activity_look_change_order_DragLayout (0x12e4) and activity_look_change_order_draglayout
     * (0x12e9) also differ only in case. They are separate ids, five apart.
     */
    public static final int activity_look_change_order_DragLayout = 0x12e4;
    public static final int activity_look_change_order_EDIT = 0x12e5;
    public static final int activity_look_change_order_RECALL = 0x12e6;
    public static final int activity_look_change_order_SwipeRefreshLayout = 0x12e7;
    public static final int activity_look_change_order_button_linear = 0x12e8;
    public static final int activity_look_change_order_draglayout = 0x12e9;
    public static final int activity_look_change_order_finish = 0x12ea;
    public static final int activity_look_change_order_recyclerView = 0x12eb;
    /**查看问题*/
    public static final int activity_look_question_SwipeRefreshLayout = 0x12ec;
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
    public static final int activity_management_user_cancel = 0x130c;
    public static final int activity_management_user_edit = 0x130d;
    public static final int activity_management_user_img = 0x130e;
    public static final int activity_management_user_recycler = 0x130f;
    public static final int activity_management_user_so = 0x1310;
    public static final int activity_management_user_title_RelativeLayout = 0x1311;
    public static final int activity_management_user_title_tv = 0x1312;
    /**操作手册*/
    public static final int activity_manual_for_details_Recycler = 0x1313;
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
    public static final int activity_material_control_details_button = 0x131d;
    public static final int activity_material_control_details_button_linear = 0x131e;
    public static final int activity_material_control_details_delete = 0x131f;
    public static final int activity_material_control_details_finish = 0x1320;
    public static final int activity_material_control_details_recycler = 0x1321;
    public static final int activity_material_control_details_recycler_top = 0x1322;
    /**
     * activity_material_control_finish (0x1323) sorts between the details_ names and the list_
     * names because "finish" falls between "details" and "list".
     */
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
    /**
     * This is the last and highest id, 0x132d. A field added after it in order would take 0x132e.
     */
    public static final int activity_material_control_list_search = 0x132d;
  }
}
