/*
 * Builds a fixed lookup table that maps screen identifiers, written as fully qualified class
 * names, to a pair of statistics labels: a module name and a page name. The table is filled once
 * in the static initializer when the class is initialized, and callers read it through the public
 * mMap field and the two getters of each StatisticsMapData entry. Most entries hold a constant
 * module name. The rest hold a TitledModule lambda that appends a fixed suffix to
 * StatisticsBase.current_module_title each time the module is read, so that shared title must be
 * set before the getter is called.
 */
package com.example.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * activity页面统计map，完全对应
 */
public class StatisticsMap {

    /**
     * Lookups match the key string exactly, character for character, and a screen name that is not
     * a key gets null from get, so callers must handle unmapped screens. The reference is final,
     * but the HashMap itself is not wrapped, so put or remove calls elsewhere still change its
     * contents.
     */
    public static final Map<String, StatisticsMapData> mMap;

    static {
        // The JVM runs this block once during class initialization, so the table is complete
        // before other classes can read mMap.
        mMap = new HashMap<>();
        // Entries built with two strings go through the String constructor and leave titled_module
        // null, so they return the same module on every read.
        mMap.put("com.example.tjhd.LoginActivity", new StatisticsMapData("登录", "登录页"));
        mMap.put("com.example.tjhd.RegisterActivity", new StatisticsMapData("注册", "企业注册"));
        //我的=======================================================================================s
        mMap.put("com.example.tjhd.fragment.mainFragmentMine", new StatisticsMapData("我的", "我的"));
        mMap.put("com.example.tjhd.fragment.mine.school.schoolListActivity", new StatisticsMapData("我的", "示例课堂"));
        mMap.put("com.example.tjhd.fragment.mine.reportActivity", new StatisticsMapData("我的", "举报"));

        mMap.put("com.example.tjhd.fragment.mine.MineInfoActivity", new StatisticsMapData("我的", "个人信息"));
        mMap.put("com.example.tjhd.my_activity.activity.ChangePhoneActivity", new StatisticsMapData("我的", "修改账号"));
        mMap.put("com.example.tjhd.my_activity.activity.ChangePasswordAct", new StatisticsMapData("我的", "修改密码"));

        // This key sits directly under the root package yet shares the module string of the
        // account screens around it. Grouping comes only from the module string, not from the
        // key's package path.
        mMap.put("com.example.tjhd.LogoutActivity", new StatisticsMapData("我的", "注销账号"));

        mMap.put("com.example.tjhd.fragment.mine.school.MyIntegralActivity", new StatisticsMapData("我的", "我的积分"));

        // All three worker screens share one module, so a report grouped by module counts them
        // together while the page name tells them apart.
        mMap.put("com.example.tjhd.workers_management.WorkersManagementActivity", new StatisticsMapData("我的", "工人管理"));
        mMap.put("com.example.tjhd.workers_management.WorkTeamActivity", new StatisticsMapData("我的", "我加入的工队"));
        mMap.put("com.example.tjhd.workers_management.WorkersTypeActivity", new StatisticsMapData("我的", "工种类别"));

        // The four deposit screens under the mine section use the same fixed module as the other
        // personal screens. They are distinct from the project deposit entries further down, which
        // use their own module string.
        mMap.put("com.example.tjhd.fragment.mine.security_deposit.MineSecurityDepositActivity", new StatisticsMapData("我的", "我的保证金"));
        mMap.put("com.example.tjhd.fragment.mine.security_deposit.SecurityDepositRecordActivity", new StatisticsMapData("我的", "保证金记录"));
        mMap.put("com.example.tjhd.fragment.mine.security_deposit.ApplyRefundDepositActivity", new StatisticsMapData("我的", "申请退保证金"));
        mMap.put("com.example.tjhd.fragment.mine.security_deposit.RefundDetailsActivity", new StatisticsMapData("我的", "查看退押金"));

        mMap.put("com.example.tjhd.enterprise.MyEnterpriseActivity", new StatisticsMapData("我的", "我的企业"));
        mMap.put("com.example.tjhd.enterprise.ApplyRecordActivity", new StatisticsMapData("我的", "申请记录"));
        mMap.put("com.example.tjhd.enterprise.ApplyAdjustmentEnterpriseActivity", new StatisticsMapData("我的", "申请调整"));
        //我的=======================================================================================e

        //项目=======================================================================================s
        mMap.put("com.example.tjhd.fragment.mainFragmentProject", new StatisticsMapData("项目", "特别关注"));
        //工作台======================================================================================s
        mMap.put("com.example.tjhd.project_details.navigation.fragment.WorkTableFragment", new StatisticsMapData("工作台", "工作台"));
        // This key uses the com.example.tjhd_hy root and carries its own module name instead of
        // the one its neighbours share, so its visits are grouped apart from the entries around
        // it.
        mMap.put("com.example.tjhd_hy.project.personnel_management.activity.Personnel_managementActivity", new StatisticsMapData("人员管理", "人员管理"));
        mMap.put("com.example.tjhd.multiple_projects.project_candidates.Work_handover_Activity", new StatisticsMapData("工作台", "工作交接"));
        mMap.put("com.example.tjhd_hy.project.personnel_management.activity.project_assign_permissions_Activity", new StatisticsMapData("工作台", "分配权限"));
        mMap.put("com.example.tjhd.project_details.attendance.AttendanceManagementActivity", new StatisticsMapData("工作台", "项目签到"));
        mMap.put("com.example.tjhd.project_details.attendance.AttendanceStatisticsActivity", new StatisticsMapData("工作台", "签到统计"));
        mMap.put("com.example.tjhd.project_details.attendance.AllStaffMonthAttendanceActivity", new StatisticsMapData("工作台", "全员月签到统计"));
        // The lambda calls isEmpty on the title, so the title must be non-null whenever this
        // module is read. For example, a title of "" gives "工作台", and a title of "A" gives
        // "A踏勘管理".
        mMap.put("com.example.tjhd.project_details.project_reconnaissance.SurveyManagementActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title.isEmpty() ? "工作台" : StatisticsBase.current_module_title + "踏勘管理", "踏勘管理"));
        // StatisticsBase.current_module_title is read at each visit, so the module follows the way
        // the screen was opened. If the title is empty then, the module is just "踏勘管理".
        mMap.put("com.example.tjhd.project_details.project_reconnaissance.SurveyActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "踏勘管理", "踏勘报告"));

        // Two keys map to equal module and page strings, so visits to either screen are counted as
        // the same page.
        mMap.put("com.example.tjhd.project_details.starts.OperatingDetails_Activity", new StatisticsMapData("开工准备", "开工准备"));
        mMap.put("com.example.tjhd.project_details.starts.Operating_Reserves_Activity", new StatisticsMapData("开工准备", "开工准备"));

        mMap.put("com.example.tjhd.project_details.set_shut.setShutDateActivity", new StatisticsMapData("设置停工", "设置停工"));

        mMap.put("com.example.tjhd.project_details.builder.BuilderDiaryActivity", new StatisticsMapData("施工日志", "施工日志"));
        // The title prefix is read at each visit, like every other entry that concatenates
        // current_module_title. If the title is empty then, the module is plain "施工日志".
        mMap.put("com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "施工日志", "某天日志"));
        // With a title of "A" this reads "A施工日志". With a null title, Java string concatenation
        // yields "null施工日志" rather than throwing.
        mMap.put("com.example.tjhd.project_details.construction_process.progress.new_progress_fill_Activity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "施工日志", "填报日志"));

        mMap.put("com.example.tjhd.project_details.change_negotiation.ChangeNegotiationActivity", new StatisticsMapData("变更洽商", "变更洽商"));
        mMap.put("com.example.tjhd.project_details.change_negotiation.ChangeNegotiationCollectActivity", new StatisticsMapData("变更洽商", "变更汇总"));
        // The three change screens from here on build their module at read time, while the two
        // entries above keep a fixed "变更洽商". The same module therefore appears with a prefix for
        // some screens and without one for others.
        mMap.put("com.example.tjhd.project_details.change_negotiation.NewChangeNegotiationActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "变更洽商", "新建变更（洽商）"));
        mMap.put("com.example.tjhd.change_order.ChangeDetailsActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "变更洽商", "查看变更（洽商）"));
        mMap.put("com.example.tjhd.change_order.EngApprovalActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "变更洽商", "审批"));

        // Both entries here exist only in prefixed form, so their module always depends on the
        // title at the moment of the read.
        mMap.put("com.example.tjhd.project_details.construction_process.fragment.Questions_submitted_fragment", new StatisticsMapData(() -> StatisticsBase.current_module_title + "问题提报", "问题提报"));
        mMap.put("com.example.tjhd.questions_submitted.RectificationActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "销项整改", "销项整改"));

        // The list screen and the quality screen share one fixed module and page pair. The two
        // detail screens below add the title prefix to the same suffix.
        mMap.put("com.example.tjhd.project_details.process_acceptance.processAcceptanceListActivity", new StatisticsMapData("过程验收", "过程验收"));
        mMap.put("com.example.tjhd.project_details.quality_acceptance.Quality_acceptance_Act", new StatisticsMapData("过程验收", "过程验收"));
        mMap.put("com.example.tjhd.project_details.process_acceptance.processAcceptanceDetailsActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "过程验收", "过程验收"));
        mMap.put("com.example.tjhd.project_details.quality_acceptance.activity.CheckAcceptActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "过程验收", "验收"));

        // Both record screens use a constant module, so they ignore the current title.
        mMap.put("com.example.tjhd.project_details.brief.BriefListActivity", new StatisticsMapData("交底记录", "交底记录"));
        mMap.put("com.example.tjhd.project_details.brief.BriefDetailActivity", new StatisticsMapData("交底记录", "查看交底记录"));

        mMap.put("com.example.tjhd.project_details.project_data.fragment.Data_file_fragment", new StatisticsMapData(() -> StatisticsBase.current_module_title + "资料管理", "资料管理"));
        // Unlike the data entry above, this one keeps a fixed module, so its module does not
        // follow the current title.
        mMap.put("com.example.tjhd.project_details.project_data.visible_set.Visible_set_Activity", new StatisticsMapData("资料管理", "可见设置"));

        mMap.put("com.example.tjhd.panorama.PanoramaActivity", new StatisticsMapData("全景图", "全景图"));

        // This is the only progress entry, and its module is always built from the title at read
        // time.
        mMap.put("com.example.tjhd.project_details.gantt.new_Gantt_chartActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "进度管理", "进度看板"));

        // The list, create and detail screens for penalties all share one fixed module and differ
        // only in their page names.
        mMap.put("com.example.tjhd.project_details.project_fund_management.penalize.penalizeListActivity", new StatisticsMapData("处罚管理", "处罚管理"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.penalize.newPenalizeActivity", new StatisticsMapData("处罚管理", "新建处罚"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.penalize.penalizeDetailsActivity", new StatisticsMapData("处罚管理", "查看处罚"));

        mMap.put("com.example.tjhd.project_details.project_fund_management.collect_money.CollectMoneyActivity", new StatisticsMapData("收款管理", "收款管理"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.collect_money.NewCollectMoneyActivity", new StatisticsMapData("收款管理", "新建收款"));

        mMap.put("com.example.tjhd.project_details.project_fund_management.invoice.InvoiceListActivity", new StatisticsMapData("发票管理", "发票管理"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.invoice.NewInvoiceActivity", new StatisticsMapData("发票管理", "上传发票"));

        // The list and list-item screens map to identical strings, so their visits merge. Only the
        // details screen below takes the title prefix.
        mMap.put("com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutListActivity", new StatisticsMapData("请款管理", "请款管理"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutListItemActivity", new StatisticsMapData("请款管理", "请款管理"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutActivity", new StatisticsMapData("请款管理", "请款"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.request_payout.RequestPayoutDetailsActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "请款管理", "查看请款"));

        // These two deposit screens and the warranty screens that follow all use fixed modules.
        mMap.put("com.example.tjhd.project_details.project_fund_management.security_deposit.SecurityDepositListActivity", new StatisticsMapData("保证金", "保证金管理"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.security_deposit.NewSecurityDepositActivity", new StatisticsMapData("保证金", "缴纳押金"));

        mMap.put("com.example.tjhd.project_details.project_fund_management.buckle_warranty_money.BuckleWarrantyMoneyActivity", new StatisticsMapData("扣质保金", "扣质保金"));
        mMap.put("com.example.tjhd.project_details.project_fund_management.buckle_warranty_money.NewBuckleWarrantyMoneyActivity", new StatisticsMapData("扣质保金", "新增扣款"));

        // The first three material entries use a fixed module. From the details screen through the
        // e-purchase confirmation, each entry prefixes the title instead.
        mMap.put("com.example.tjhd.project_details.material_control_new.MaterialControlListActivity", new StatisticsMapData("材料管控", "材料管控"));
        mMap.put("com.example.tjhd.project_details.material_control_new.CreateNewMaterialActivity", new StatisticsMapData("材料管控", "新建材料"));
        mMap.put("com.example.tjhd.project_details.material_control_new.AddSelectMaterialActivity", new StatisticsMapData("材料管控", "添加材料"));
        mMap.put("com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "材料管控", "材料详情"));
        mMap.put("com.example.tjhd.project_details.material_control_new.VerifyTheDateActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "材料管控", "核实日期"));
        mMap.put("com.example.tjhd.project_details.material_control_new.ViewTaskItemActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "材料管控", "查看任务项"));
        // These two keys come from the material_control package rather than material_control_new,
        // yet they report under the same module suffix as the new screens.
        mMap.put("com.example.tjhd.project_details.material_control.TractDetailsActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "材料管控", "跟踪"));
        mMap.put("com.example.tjhd.project_details.material_control.ConfirmEPurchaseActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "材料管控", "确认e购"));

        //e购下单
        mMap.put("com.example.tjhd.project_details.procurement.Commodity_list_Activity", new StatisticsMapData("e购下单", "e购下单"));
        // The tracking entry below uses a different module from these order screens, so order
        // visits and tracking visits are grouped apart.
        mMap.put("com.example.tjhd.project_details.procurement.Commodity_Fill_order_Activity", new StatisticsMapData("e购下单", "填写订单"));
        mMap.put("com.example.tjhd.project_details.material_tracking.material_tracking_Activity", new StatisticsMapData("e购跟踪", "e购跟踪"));

        // All three completion screens use one fixed module. The rectification page name here also
        // appears under settlement, so a page name alone does not identify a screen.
        mMap.put("com.example.tjhd.project_details.completion_acceptance.CompletionAcceptanceActivity", new StatisticsMapData("竣工验收", "竣工验收"));
        mMap.put("com.example.tjhd.project_details.completion_acceptance.AcceptanceRectificationListActivity", new StatisticsMapData("竣工验收", "整改"));
        mMap.put("com.example.tjhd.project_details.completion_acceptance.CompletionAcceptanceDetailsActivity", new StatisticsMapData("竣工验收", "查看详情"));

        mMap.put("com.example.tjhd.project_details.settlementManagement.settlementManagementActivity", new StatisticsMapData("结算管理", "结算管理"));
        // Only the two follow-up settlement screens take the title prefix. The main settlement
        // screen above stays fixed.
        mMap.put("com.example.tjhd.project_details.settlementManagement.PreliminaryHearingActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "结算管理", "结算资料初审"));
        mMap.put("com.example.tjhd.project_details.settlementManagement.PreliminaryHearingRectifyActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "结算管理", "整改"));

        // Both evaluation screens read the title at each visit. Neither has a plain fallback entry
        // for the list screen.
        mMap.put("com.example.tjhd.multiple_projects.evaluation.project_evaluation_list_details_Activity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "项目评价", "查看施工方评价"));
        mMap.put("com.example.tjhd.multiple_projects.evaluation.Add_project_evaluation_Activity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "项目评价", "评价"));
        //工作台======================================================================================e
        //我的导航
        mMap.put("com.example.tjhd.project_details.navigation.fragment.NavigationFragment", new StatisticsMapData("智能导航", "智能导航"));
        //项目=======================================================================================e

        //待办
        mMap.put("com.example.tjhd.fragment.mainFragmentBacklog", new StatisticsMapData("待办", "我的待办"));
        // Both backlog entries share a fixed module. The main backlog entry and this success
        // screen differ only by their page names.
        mMap.put("com.example.tjhd.fragment.backlog.backlogOperationSuccessActivity", new StatisticsMapData("待办", "操作成功"));

        //投标
        mMap.put("com.example.tjhd.fragment.mainFragmentBidList", new StatisticsMapData("投标", "投标"));
        // Two detail screens share the page name "查看详情" and the same module expression, so their
        // visits cannot be told apart by these labels.
        mMap.put("com.example.tjhd.bid.TendersPreDetailsActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "投标", "查看详情"));
        mMap.put("com.example.tjhd.bid.TendersDetailsActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "投标", "查看详情"));
        mMap.put("com.example.tjhd.bid.TendersBidActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "投标", "投标"));
        // The bid and decline screens share a module suffix and differ only by their page names.
        mMap.put("com.example.tjhd.bid.TendersParticiActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "投标", "投标-不参与"));


        //消息
        mMap.put("com.example.tjhd.fragment.mainFragmentIMmessage", new StatisticsMapData("消息", "消息中心"));
        // All three message entries use the fixed module "消息", whatever the current title is.
        mMap.put("com.example.tjhd.fragment.message.MessageMainActivity", new StatisticsMapData("消息", "消息通知"));

        mMap.put("com.example.tjhd.fragment.message.MessageProListActivity", new StatisticsMapData("消息", "全部项目-项目列表"));

        //开工准备
        mMap.put("com.example.tjhd.project_details.starts.Commencement_orderActivity", new StatisticsMapData(() -> StatisticsBase.current_module_title + "开工准备", "开工准备"));
        //im相关统计===================================================================================
        mMap.put("com.example.tjhd.yunxin.ChatListActivity", new StatisticsMapData("IM", "IM聊天"));
        // All six IM entries, including the one above, use the constant module "IM", so they are
        // grouped without regard to the current title.
        mMap.put("com.example.tjhd.yunxin.DocumentActivity", new StatisticsMapData("IM", "选择单据"));
        mMap.put("com.example.tjhd.yunxin.GroupSettingActivity", new StatisticsMapData("IM", "群设置"));
        mMap.put("com.example.tjhd.yunxin.GroupMemberActivity", new StatisticsMapData("IM", "头像"));
        mMap.put("com.example.tjhd.yunxin.GrouppeopleListActivity", new StatisticsMapData("IM", "群成员"));
        mMap.put("com.example.tjhd.yunxin.ImQR_Activity", new StatisticsMapData("IM", "群二维码"));


    }

    /**
     * Holds one module name and one page name. Both are set only through a constructor and have
     * no setters, so an entry keeps the strings it was built with; a module that carries the title
     * is built from it when read.
     */
    static class StatisticsMapData {
        /**
         * Builds a module name from the current title when it is read (java.util.function needs
         * API 24, above this app's minimum).
         */
        interface TitledModule {
            /**
             * In the shown code, this is called only from getCurrent_module and never while the
             * map is being built. Each implementation here reads
             * StatisticsBase.current_module_title at the moment of that call.
             */
            String get();
        }

        /**
         * Set only by the String constructor, so it stays null for entries built with a
         * TitledModule.
         */
        private String current_module;
        /**
         * Non-null only for entries built with the lambda constructor, where it takes precedence
         * over current_module.
         */
        private TitledModule titled_module;
        /**
         * Set by both constructors, so the page name never depends on the current title.
         */
        private String current_page;

        /**
         * Passing a lambda selects the other constructor. A bare null first argument would not
         * compile, because it fits both String and TitledModule.
         */
        public StatisticsMapData(String current_module, String current_page) {
            this.current_module = current_module;
            this.current_page = current_page;
        }

        /**
         * This leaves current_module null, so getCurrent_module relies on the lambda alone for
         * these entries.
         */
        public StatisticsMapData(TitledModule titled_module, String current_page) {
            this.titled_module = titled_module;
            this.current_page = current_page;
        }

        /**
         * Returns the string fixed at construction. For prefixed entries it is built from the
         * title current at the visit.
         */
        public String getCurrent_module() {
            // Checks titled_module first. For a lambda entry with suffix "投标" and a title of "A",
            // this returns "A投标", and a later title change alters the next result. For a String
            // entry it returns the stored name unchanged.
            return titled_module != null ? titled_module.get() : current_module;
        }

        /**
         * Unlike the module getter, this returns the same string on every call, so page names stay
         * stable across title changes.
         */
        public String getCurrent_page() {
            return current_page;
        }
    }
}
