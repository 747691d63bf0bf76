package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Services of the payment requests, records of module V3En.PaymentRequest (stored by
 * the generic V3En.PaymentRequest.Add*, with global_id, name, and the project documents
 * start_file / cover_note / safety_liability_insurance as JSON arrays of {url, name, type}; the
 * approvers "user", approve_info, commit_history, gantt, check, files, last_rectify posted as
 * JSON text are answered as JSON):
 *   GetPaymentRequestList    data {list: the requests of the posted global_id, pm {uid: the first request's
 *                            pm_uid}, project {stage: its stage}}
 *   GetPaymentRequestDetail  the request "id" with its documents under "project"; unknown
 *                            id: ret "400"
 *   StartPaymentRequest      sends the request "main_id" with the posted main_files: status "1"
 *                            (审批中) and a submission (rec_type "1") in commit_history; a request
 *                            already waiting for approval (status "1") is refused
 *   AddCommit (rec_type "1") the caller's approval of the request "main_id" waiting for it (status
 *                            "10", the caller's "user" entry check_open "1"): status "30" passes,
 *                            "20" fails (content required); the caller's approve_info entry takes
 *                            the result and ctime; a pass hands the check to the next approve_info
 *                            entry ("10", its user check_open "1") or, after the last, ends the
 *                            request (status "20" 已通过); a fail sends it back (status "5" 整改中).
 *                            commit_history gets {rec_type "1", name, status, status_name, ctime,
 *                            content, resdata}
 * V3Tj.WarrantyDeposit.Audit: the warranty deduction "code" (stored by V3Tj.WarrantyDeposit.Add*)
 * takes the posted status and gets {status, content, created_at} added to its "audit"; unknown
 * code: ret "400"
 * Warranty deductions (module V3Tj.WarrantyDeposit, listed by the generic List) against the
 * project's contracts (V3En.ProjectContract with project_id, global_project_id, type,
 * contract_name, company_name, warranty_amount):
 *   V3Tj.WarrantyDeposit.ButtonGray       data {button gray, hint} while the global_project_id has
 *                                         no contract, else {button show, hint ""}
 *   V3Tj.WarrantyDeposit.GetContractList  data [the project_id's contracts with contract_type and
 *                                         total_amount: the warranty not yet deducted]
 *   V3Tj.WarrantyDeposit.SetDeduct        stores the deduction with its contract_name; data its id;
 *                                         an unknown contract or an amount over what remains is refused
 * V3En.Punish.GetPunishItem: data [the penalty types held in module V3En.PunishItem (stored by
 *                            V3En.PunishItem.Add* with type, name, item_id and their check
 *                            "items" as a JSON array) whose is_auto, where they have one, is the
 *                            posted is_auto]
 * V3En.ProjectContract.GetCanSelectContract: data [the contracts of the posted project_id (module
 *                            V3En.ProjectContract, stored by its Add*) whose type is one of the
 *                            comma list contract_type and, where posted, whose is_positive agrees]
 * Invoices (module V3Tj.Receipt), against the project's contracts (V3En.ProjectContract with
 * project_id, global_project_id, type, contract_name, amount, main_contract_id of a side contract,
 * cm_uid of the construction manager who holds a labour subcontract):
 *   V3Tj.Receipt.ButtonGray      data true (adding blocked) while the global_project_id has no
 *                                subcontract (type "2")
 *   V3Tj.Receipt.GetProjectCm    data [the cm_uid of the global_project_id's contracts]
 *   V3En.ProjectContract.GetMylwfbContract  data [the project_id's contracts whose cm_uid is constructor_uid]
 *   V3Tj.Receipt.GetSelectedContractInfo  the contract_id of project_id with its side contracts'
 *                                names and amounts summed: accumulated_amount, accumulated_paid_amount
 *                                (the actual_amount of its paid payment nodes),
 *                                remain_amount, accumulated_receipted_amount (its invoices other than
 *                                待提交), remain_receipt_amount; unknown: ret "400" 找不到主合同
 * Payout requests on a contract's payment nodes (module V3En.ContractPayment.Node, stored by its
 * Add with contract_id, name, proportion, payable_amount; a paid node has status_name 已付款 and
 * actual_amount; the bank account posted with a request is kept as apply_account_info):
 *   V3En.ContractPayment.GetStartInfo  the node "id" with its contract's project_name,
 *                                company_name, contract_name, contract_amount (V3En.ProjectContract),
 *                                account_info (the last account applied with on the contract) and
 *                                price {accumulated_paid_amount, remain_paid_amount, request_amount,
 *                                accumulated_deducted_amount, detuction_amount}; unknown id: ret "400"
 *   V3En.ContractPayment.Start   keeps apply_account_info, status_name 待付款 and a submission in
 *                                its flow; a node already requested or paid is refused
 *   V3En.ContractPayment.Detail  the node as GetStartInfo with flow, history [], button false and
 *                                is_show_payinfo (true once paid)
 *   V3En.ContractPayment.List    data [a row per node of the posted contract_id (whose contract, where it
 *                                has one, is of the posted global_project_id): id, name, status_name
 *                                (待请款 until requested), status (0 待请款, 1 待付款, 2 已付款, else the
 *                                node's own), amount (payable_amount), actual_amount, time_name/time
 *                                (计划到账日期 plan_time, 实际到账日期 date), detail: the node's payout
 *                                requirements (posted as JSON text [{name, desc, result}]),
 *                                total_num and ok_num (those whose result isn't "false")]
 *   V3En.ContractPayment.GetDeductDetail  data {items [{reason, date, amount}]}: the violation
 *                                deductions, penalties (module V3En.Punish) held with the contract_id
 *                                of the posted contract_id or of the node main_id/detail_id; with
 *                                detail_id, or main_id and need_new_detuct "0", only those taken at
 *                                that node (held with its id as detail_id). The price blocks above
 *                                sum them as accumulated_deducted_amount and detuction_amount.
 *   V3Tj.Receipt.SetReceipt      stores or merges (by id) the invoice; data its id; an amount over
 *                                what remains to invoice is refused
 * Project security deposits (module V3Tj.Deposit, listed by the generic List with their
 * global_project_id) against the project's first contract (V3En.ProjectContract with project_id,
 * global_project_id, company_name, partner_eid, ent_level, amount, max_deposit: the deposit standard,
 * and the account to pay into: account_name, bank, card_num):
 *   V3Tj.Deposit.GetStartDepositInfo  data {eid, enterprise_name, project_volume, ent_level, max_deposit,
 *                                accumulated_deposited_amount (the deposits held), accumulated_deduct_amount 0,
 *                                remain_deposit_amount and should_deposit_amount (what is left to pay),
 *                                account_info {name, bank, card_num}}; no contract: ret "400"
 *   V3Tj.Deposit.CheckButtonStatus  data {button gray, hint} while the project has no contract or
 *                                nothing is left to pay, else {button normal, hint ""}
 *   V3Tj.Deposit.SetDeposit      stores the deposit of project_id with its global_project_id; data its
 *                                id; an amount over what is left to pay is refused
 * Receipts (module V3Tj.Finance, stored by its Add* or Set* with project_id, contract_id, status, and a
 * "flow" [{name, ad_name, time, color}] posted as JSON text):
 *   V3Tj.Finance.Detail    the receipt "id" with its contract (V3En.ProjectContract) as "contract", its
 *                          global_project_id, flow as JSON and button {撤回: while 待审批, 再次提交 and
 *                          删除: once 已撤回 or 审批拒绝}; unknown id: ret "400"
 *   V3Tj.Finance.SetCollection  stores or merges (by id) the receipt; data its id (StubServer's rule)
 *   V3Tj.Finance.Withdraw  a receipt 待审批 becomes 已撤回 with the caller's step (ad_name 已撤回) added
 *                          to its flow; other states are refused
 *   V3Tj.Finance.Calculate  data {received: the plan_amount of the contract_id's receipts 审批通过 (code
 *                          "1") or 已收款, left: the contract's amount less that}; a contract not of
 *                          project_id: ret "400"
 *   V3En.ProjectContract.GetRelatedContractCompanyName  data [the distinct company_name of the contract
 *                          "id" of project_id and of its side contracts (main_contract_id)]
 */
final class FundsAndPaymentsServices {
    private final StubServer s;

    FundsAndPaymentsServices(StubServer s) {
        this.s = s;
    }

    private JsonObject find(Map<String, String> f) {
        for (JsonObject r : s.module("V3En.PaymentRequest")) {
            if (r.get("id").getAsString().equals(f.getOrDefault("main_id", f.getOrDefault("id", "")))) return r;
        }
        return null;
    }

    /** The request as answered: its lists and objects, posted as JSON text, go back as JSON. */
    private static JsonObject answer(JsonObject r) {
        JsonObject a = r.deepCopy();
        for (String key : new String[]{"user", "approve_info", "commit_history", "gantt", "check", "files", "last_rectify"}) {
            if (a.has(key) && a.get(key).isJsonPrimitive()) a.add(key, JsonParser.parseString(a.get(key).getAsString()));
        }
        return a;
    }

    private static String str(JsonObject r, String key) {
        return r.has(key) ? r.get(key).getAsString() : "";
    }

    JsonObject list(Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (JsonObject r : s.module("V3En.PaymentRequest")) {
            if (str(r, "global_id").equals(f.getOrDefault("global_id", ""))) list.add(answer(r));
        }
        JsonObject pm = new JsonObject();
        JsonObject project = new JsonObject();
        JsonObject first = list.size() > 0 ? list.get(0).getAsJsonObject() : new JsonObject();
        pm.addProperty("uid", str(first, "pm_uid"));
        project.addProperty("stage", str(first, "stage"));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("pm", pm);
        data.add("project", project);
        return StubServer.ok(data);
    }

    JsonObject detail(Map<String, String> f) {
        JsonObject r = find(f);
        if (r == null) return StubServer.error("400", "请款不存在");
        JsonObject data = answer(r);
        JsonObject project = new JsonObject();
        for (String key : new String[]{"start_file", "cover_note", "safety_liability_insurance", "real_end"}) {
            project.addProperty(key, str(r, key));
        }
        data.add("project", project);
        return StubServer.ok(data);
    }

    JsonObject start(Map<String, String> f) {
        JsonObject r = find(f);
        if (r == null) return StubServer.error("400", "请款不存在");
        if ("1".equals(str(r, "status"))) return StubServer.error("400", "请款审批中，不能重复发起");
        JsonObject commit = new JsonObject();
        commit.addProperty("rec_type", "1");
        commit.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        commit.add("main_files", JsonParser.parseString(f.getOrDefault("main_files", "[]")));
        JsonArray history = r.has("commit_history") ? answer(r).getAsJsonArray("commit_history") : new JsonArray();
        history.add(commit);
        r.add("commit_history", history);
        r.add("main_files", commit.get("main_files").deepCopy());
        r.addProperty("status", "1");
        r.addProperty("status_name", "审批中");
        return StubServer.ok(new JsonObject());
    }

    JsonObject commit(Map<String, String> f, String nickname) {
        JsonObject r = find(f);
        if (r == null) return StubServer.error("400", "请款不存在");
        if (!"1".equals(f.get("rec_type"))) return StubServer.error("400", "不支持的提交类型");
        String status = f.getOrDefault("status", "");
        if (!status.equals("30") && !status.equals("20")) return StubServer.error("400", "请选择审批结果");
        if (status.equals("20") && f.getOrDefault("content", "").isEmpty()) return StubServer.error("400", "请输入不通过原因");
        JsonObject a = answer(r);
        JsonArray users = a.has("user") ? a.getAsJsonArray("user") : new JsonArray();
        JsonObject me = null;
        for (JsonElement u : users) {
            if (str(u.getAsJsonObject(), "uid").equals(s.caller) && str(u.getAsJsonObject(), "check_open").equals("1")) me = u.getAsJsonObject();
        }
        if (!str(r, "status").equals("10") || me == null) return StubServer.error("400", "当前请款不在您的审批中");
        me.addProperty("check_open", "0");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonArray info = a.has("approve_info") ? a.getAsJsonArray("approve_info") : new JsonArray();
        JsonObject next = null;
        boolean passed = false;
        for (JsonElement e : info) {
            JsonObject step = e.getAsJsonObject();
            if (passed && next == null) next = step;
            if (!passed && str(step, "uid").equals(s.caller)) {
                step.addProperty("status", status);
                step.addProperty("ctime", now);
                passed = true;
            }
        }
        if (status.equals("30") && next != null) {
            next.addProperty("status", "10");
            JsonObject open = new JsonObject();
            open.addProperty("uid", str(next, "uid"));
            open.addProperty("check_open", "1");
            users.add(open);
        } else {
            r.addProperty("status", status.equals("30") ? "20" : "5");
            r.addProperty("status_name", status.equals("30") ? "已通过" : "整改中");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("rec_type", "1");
        entry.addProperty("name", nickname);
        entry.addProperty("status", status);
        entry.addProperty("status_name", status.equals("30") ? "通过" : "不通过");
        entry.addProperty("ctime", now);
        entry.addProperty("content", f.getOrDefault("content", ""));
        entry.addProperty("resdata", f.getOrDefault("resdata", ""));
        JsonArray history = a.has("commit_history") ? a.getAsJsonArray("commit_history") : new JsonArray();
        history.add(entry);
        r.add("user", users);
        r.add("approve_info", info);
        r.add("commit_history", history);
        return StubServer.ok(new JsonObject());
    }

    JsonObject audit(Map<String, String> f) {
        for (JsonObject r : s.module("V3Tj.WarrantyDeposit")) {
            if (!r.get("id").getAsString().equals(f.getOrDefault("code", ""))) continue;
            JsonObject step = new JsonObject();
            step.addProperty("status", f.getOrDefault("status", ""));
            step.addProperty("content", f.getOrDefault("content", ""));
            step.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonArray audit = r.has("audit") ? r.getAsJsonArray("audit") : new JsonArray();
            audit.add(step);
            r.add("audit", audit);
            r.addProperty("status", step.get("status").getAsString());
            return StubServer.ok(new JsonObject());
        }
        return StubServer.error("400", "单据不存在");
    }

    JsonObject punishItems(Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonObject r : s.module("V3En.PunishItem")) {
            if (r.has("is_auto") && !str(r, "is_auto").equals(f.getOrDefault("is_auto", ""))) continue;
            JsonObject type = r.deepCopy();
            type.add("items", JsonParser.parseString(str(r, "items").isEmpty() ? "[]" : str(r, "items")));
            data.add(type);
        }
        return StubServer.ok(data);
    }

    JsonObject canSelectContracts(Map<String, String> f) {
        List<String> types = java.util.Arrays.asList(f.getOrDefault("contract_type", "").split(","));
        JsonArray out = new JsonArray();
        for (JsonObject r : s.module("V3En.ProjectContract")) {
            if (!str(r, "project_id").equals(f.getOrDefault("project_id", "")) || !types.contains(str(r, "type"))) continue;
            if (f.containsKey("is_positive") && r.has("is_positive") && !str(r, "is_positive").equals(f.get("is_positive"))) continue;
            out.add(r.deepCopy());
        }
        return StubServer.ok(out);
    }

    private static double num(JsonObject r, String key) {
        try {
            return Double.parseDouble(str(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private List<JsonObject> contracts(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.module("V3En.ProjectContract")) if (!value.isEmpty() && str(r, key).equals(value)) out.add(r);
        return out;
    }

    JsonObject receiptButtonGray(Map<String, String> f) {
        boolean sub = false;
        for (JsonObject r : contracts("global_project_id", f.getOrDefault("global_project_id", ""))) sub |= "2".equals(str(r, "type"));
        return StubServer.ok(new com.google.gson.JsonPrimitive(!sub));
    }

    JsonObject projectCm(Map<String, String> f) {
        JsonArray uids = new JsonArray();
        for (JsonObject r : contracts("global_project_id", f.getOrDefault("global_project_id", ""))) {
            com.google.gson.JsonPrimitive uid = new com.google.gson.JsonPrimitive(str(r, "cm_uid"));
            if (!str(r, "cm_uid").isEmpty() && !uids.contains(uid)) uids.add(uid);
        }
        return StubServer.ok(uids);
    }

    JsonObject mylwfbContracts(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject r : contracts("project_id", f.getOrDefault("project_id", ""))) {
            if (str(r, "cm_uid").equals(f.getOrDefault("constructor_uid", ""))) out.add(r.deepCopy());
        }
        return StubServer.ok(out);
    }

    /** The invoice figures of the contract_id, or null when the project has no such contract. */
    private JsonObject contractInfo(String projectId, String contractId) {
        JsonObject main = null;
        for (JsonObject r : contracts("project_id", projectId)) if (str(r, "id").equals(contractId)) main = r;
        if (main == null) return null;
        double amount = num(main, "amount");
        JsonArray sides = new JsonArray();
        for (JsonObject r : contracts("main_contract_id", contractId)) {
            sides.add(str(r, "contract_name"));
            amount += num(r, "amount");
        }
        double paid = 0;
        for (JsonObject r : s.module("V3En.ContractPayment.Node")) {
            if (str(r, "contract_id").equals(contractId) && "已付款".equals(str(r, "status_name"))) paid += num(r, "actual_amount");
        }
        double receipted = 0;
        for (JsonObject r : s.module("V3Tj.Receipt")) {
            if (str(r, "contract_id").equals(contractId) && !"待提交".equals(str(r, "status"))) receipted += num(r, "amount");
        }
        JsonObject d = new JsonObject();
        d.addProperty("contract_id", contractId);
        d.addProperty("main_contract_name", str(main, "contract_name"));
        d.add("side_contract_name", sides);
        d.addProperty("accumulated_amount_key", "合同金额");
        d.addProperty("accumulated_amount", money(amount));
        d.addProperty("accumulated_paid_amount", money(paid));
        d.addProperty("remain_amount", money(amount - paid));
        d.addProperty("accumulated_receipted_amount", money(receipted));
        d.addProperty("remain_receipt_amount", money(amount - receipted));
        return d;
    }

    JsonObject selectedContractInfo(Map<String, String> f) {
        JsonObject d = contractInfo(f.getOrDefault("project_id", ""), f.getOrDefault("contract_id", ""));
        return d == null ? StubServer.error("400", "找不到主合同") : StubServer.ok(d);
    }

    JsonObject setReceipt(Map<String, String> f) {
        JsonObject d = contractInfo(f.getOrDefault("project_id", ""), f.getOrDefault("contract_id", ""));
        if (d == null) return StubServer.error("400", "找不到主合同");
        double amount = f.containsKey("amount") ? Double.parseDouble(f.get("amount")) : 0;
        if (!"待提交".equals(f.get("status")) && amount > num(d, "remain_receipt_amount")) {
            return StubServer.error("400", "本次发票金额不能大于剩余收票金额");
        }
        JsonObject saved = s.save("V3Tj.Receipt.SetReceipt", f, true).getAsJsonObject("data");
        return StubServer.ok(saved.get("id"));
    }

    private JsonObject node(Map<String, String> f) {
        for (JsonObject r : s.module("V3En.ContractPayment.Node")) if (str(r, "id").equals(f.getOrDefault("id", ""))) return r;
        return null;
    }

    /** The node with its contract's figures and the price block both payout screens read. */
    private JsonObject payout(JsonObject n) {
        JsonObject a = n.deepCopy();
        String contractId = str(n, "contract_id");
        JsonObject contract = new JsonObject();
        for (JsonObject r : s.module("V3En.ProjectContract")) if (str(r, "id").equals(contractId)) contract = r;
        double amount = num(contract, "amount");
        double paid = 0;
        JsonObject account = new JsonObject();
        for (JsonObject r : s.module("V3En.ContractPayment.Node")) {
            if (!str(r, "contract_id").equals(contractId)) continue;
            if ("已付款".equals(str(r, "status_name"))) paid += num(r, "actual_amount");
            if (r.has("apply_account_info")) account = JsonParser.parseString(str(r, "apply_account_info")).getAsJsonObject();
        }
        for (String key : new String[]{"project_name", "company_name", "contract_name"}) a.addProperty(key, str(contract, key));
        a.addProperty("contract_amount", money(amount));
        a.add("account_info", account);
        JsonObject price = new JsonObject();
        price.addProperty("id", str(n, "id"));
        price.addProperty("accumulated_paid_amount", money(paid));
        price.addProperty("accumulated_deducted_amount", money(deducted(contractId, null)));
        price.addProperty("remain_paid_amount", money(amount - paid));
        price.addProperty("request_amount", money(num(n, "payable_amount")));
        price.addProperty("detuction_amount", money(deducted(contractId, str(n, "id"))));
        for (String key : new String[]{"apply_account_info", "actual_amount", "date", "plan_time"}) {
            if (n.has(key)) price.addProperty(key, str(n, key));
        }
        a.add("price", price);
        a.remove("apply_account_info");
        return a;
    }

    JsonObject startInfo(Map<String, String> f) {
        JsonObject n = node(f);
        return n == null ? StubServer.error("400", "付款节点不存在") : StubServer.ok(payout(n));
    }

    JsonObject startPayout(Map<String, String> f) {
        JsonObject n = node(f);
        if (n == null) return StubServer.error("400", "付款节点不存在");
        if (!str(n, "status_name").isEmpty()) return StubServer.error("400", "该节点已请款");
        JsonObject step = new JsonObject();
        step.addProperty("name", "发起请款");
        step.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        step.addProperty("color", "green");
        JsonArray flow = new JsonArray();
        flow.add(step);
        n.add("flow", flow);
        n.addProperty("apply_account_info", f.getOrDefault("apply_account_info", "{}"));
        n.addProperty("status_name", "待付款");
        return StubServer.ok(new JsonObject());
    }

    JsonObject payoutDetail(Map<String, String> f) {
        JsonObject n = node(f);
        if (n == null) return StubServer.error("400", "付款节点不存在");
        JsonObject a = payout(n);
        if (!a.has("flow")) a.add("flow", new JsonArray());
        a.add("history", new JsonArray());
        a.addProperty("button", "false");
        a.addProperty("is_show_payinfo", String.valueOf("已付款".equals(str(n, "status_name"))));
        return StubServer.ok(a);
    }

    private static final List<String> PAYOUT_STATES = List.of("待请款", "待付款", "已付款");

    JsonObject payoutList(Map<String, String> f) {
        JsonArray rows = new JsonArray();
        String global = f.getOrDefault("global_project_id", "");
        for (JsonObject n : s.module("V3En.ContractPayment.Node")) {
            if (!str(n, "contract_id").equals(f.getOrDefault("contract_id", ""))) continue;
            boolean other = false;
            for (JsonObject c : contracts("id", str(n, "contract_id"))) other |= c.has("global_project_id") && !str(c, "global_project_id").equals(global);
            if (other) continue;
            String state = str(n, "status_name").isEmpty() ? "待请款" : str(n, "status_name");
            JsonArray detail = JsonParser.parseString(str(n, "detail").isEmpty() ? "[]" : str(n, "detail")).getAsJsonArray();
            int met = 0;
            for (JsonElement d : detail) if (!"false".equals(str(d.getAsJsonObject(), "result"))) met++;
            boolean paid = "已付款".equals(state);
            JsonObject row = new JsonObject();
            row.addProperty("id", str(n, "id"));
            row.addProperty("name", str(n, "name"));
            row.addProperty("status_name", state);
            row.addProperty("status", PAYOUT_STATES.contains(state) ? String.valueOf(PAYOUT_STATES.indexOf(state)) : str(n, "status"));
            row.addProperty("amount", money(num(n, "payable_amount")));
            row.addProperty("actual_amount", money(num(n, "actual_amount")));
            row.addProperty("time_name", paid ? "实际到账日期" : "计划到账日期");
            row.addProperty("time", str(n, paid ? "date" : "plan_time"));
            row.add("detail", detail);
            row.addProperty("total_num", String.valueOf(detail.size()));
            row.addProperty("ok_num", String.valueOf(met));
            rows.add(row);
        }
        return StubServer.ok(rows);
    }

    /** The penalties held against the contract: all, or (nodeId given) those taken at that node. */
    private List<JsonObject> deductions(String contractId, String nodeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.module("V3En.Punish")) {
            if (!contractId.isEmpty() && str(p, "contract_id").equals(contractId) && (nodeId == null || str(p, "detail_id").equals(nodeId))) out.add(p);
        }
        return out;
    }

    private double deducted(String contractId, String nodeId) {
        double sum = 0;
        for (JsonObject p : deductions(contractId, nodeId)) sum += num(p, "amount");
        return sum;
    }

    JsonObject deductDetail(Map<String, String> f) {
        String nodeId = f.getOrDefault("detail_id", f.getOrDefault("main_id", ""));
        JsonObject n = null;
        for (JsonObject r : s.module("V3En.ContractPayment.Node")) if (str(r, "id").equals(nodeId)) n = r;
        String contractId = f.getOrDefault("contract_id", n == null ? "" : str(n, "contract_id"));
        boolean atNode = f.containsKey("detail_id") || "0".equals(f.get("need_new_detuct"));
        JsonArray items = new JsonArray();
        for (JsonObject p : deductions(contractId, atNode ? nodeId : null)) {
            JsonObject item = new JsonObject();
            item.addProperty("reason", str(p, "content").isEmpty() ? str(p, "punish_name") : str(p, "content"));
            item.addProperty("date", str(p, "date"));
            item.addProperty("amount", money(num(p, "amount")));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return StubServer.ok(data);
    }

    JsonObject warrantyButton(Map<String, String> f) {
        boolean none = contracts("global_project_id", f.getOrDefault("global_project_id", "")).isEmpty();
        JsonObject d = new JsonObject();
        d.addProperty("button", none ? "gray" : "show");
        d.addProperty("hint", none ? "暂无可扣质保金的合同" : "");
        return StubServer.ok(d);
    }

    /** The contract with contract_type and total_amount (its warranty less the deductions held). */
    private JsonObject warrantyContract(JsonObject contract) {
        double left = num(contract, "warranty_amount");
        for (JsonObject r : s.module("V3Tj.WarrantyDeposit")) if (str(r, "contract_id").equals(str(contract, "id"))) left -= num(r, "amount");
        JsonObject c = contract.deepCopy();
        c.addProperty("contract_type", str(contract, "type"));
        c.addProperty("total_amount", money(left));
        return c;
    }

    JsonObject warrantyContracts(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject r : contracts("project_id", f.getOrDefault("project_id", ""))) out.add(warrantyContract(r));
        return StubServer.ok(out);
    }

    JsonObject setDeduct(Map<String, String> f) {
        JsonObject c = null;
        for (JsonObject r : contracts("project_id", f.getOrDefault("project_id", ""))) if (str(r, "id").equals(f.getOrDefault("contract_id", ""))) c = warrantyContract(r);
        if (c == null) return StubServer.error("400", "找不到合同");
        if (Double.parseDouble(f.getOrDefault("amount", "0")) > num(c, "total_amount")) return StubServer.error("400", "扣款金额超出质保金金额");
        Map<String, String> record = new java.util.HashMap<>(f);
        record.put("contract_name", str(c, "contract_name"));
        return StubServer.ok(s.save("V3Tj.WarrantyDeposit.SetDeduct", record, true).getAsJsonObject("data").get("id"));
    }

    /** The deposit figures of the project's first contract (found by key), or null without one. */
    private JsonObject depositInfo(String key, String value) {
        List<JsonObject> held = contracts(key, value);
        if (held.isEmpty()) return null;
        JsonObject c = held.get(0);
        double paid = 0;
        for (JsonObject r : s.module("V3Tj.Deposit")) if (str(r, "global_project_id").equals(str(c, "global_project_id"))) paid += num(r, "amount");
        JsonObject d = new JsonObject();
        d.addProperty("global_project_id", str(c, "global_project_id"));
        d.addProperty("eid", str(c, "partner_eid"));
        d.addProperty("enterprise_name", str(c, "company_name"));
        d.addProperty("project_volume", str(c, "amount"));
        d.addProperty("ent_level", str(c, "ent_level"));
        d.addProperty("max_deposit", money(num(c, "max_deposit")));
        d.addProperty("accumulated_deposited_amount", money(paid));
        d.addProperty("accumulated_deduct_amount", money(0));
        d.addProperty("remain_deposit_amount", money(num(c, "max_deposit") - paid));
        d.addProperty("should_deposit_amount", money(num(c, "max_deposit") - paid));
        JsonObject account = new JsonObject();
        account.addProperty("name", str(c, "account_name"));
        account.addProperty("bank", str(c, "bank"));
        account.addProperty("card_num", str(c, "card_num"));
        d.add("account_info", account);
        return d;
    }

    JsonObject startDepositInfo(Map<String, String> f) {
        JsonObject d = depositInfo("global_project_id", f.getOrDefault("global_project_id", ""));
        return d == null ? StubServer.error("400", "暂无合同") : StubServer.ok(d);
    }

    JsonObject depositButton(Map<String, String> f) {
        JsonObject d = depositInfo("global_project_id", f.getOrDefault("global_project_id", ""));
        String hint = d == null ? "暂无合同，不能缴纳保证金" : num(d, "remain_deposit_amount") <= 0 ? "保证金已缴足" : "";
        JsonObject data = new JsonObject();
        data.addProperty("button", hint.isEmpty() ? "normal" : "gray");
        data.addProperty("hint", hint);
        return StubServer.ok(data);
    }

    private JsonObject collection(Map<String, String> f) {
        for (JsonObject r : s.module("V3Tj.Finance")) if (str(r, "id").equals(f.getOrDefault("id", ""))) return r;
        return null;
    }

    private static JsonArray flow(JsonObject r) {
        if (!r.has("flow")) return new JsonArray();
        return r.get("flow").isJsonArray() ? r.getAsJsonArray("flow").deepCopy() : JsonParser.parseString(str(r, "flow")).getAsJsonArray();
    }

    JsonObject collectionDetail(Map<String, String> f) {
        JsonObject r = collection(f);
        if (r == null) return StubServer.error("400", "收款不存在");
        JsonObject a = r.deepCopy();
        List<JsonObject> held = contracts("id", str(r, "contract_id"));
        JsonObject contract = held.isEmpty() ? new JsonObject() : held.get(0).deepCopy();
        a.add("contract", contract);
        if (contract.has("global_project_id")) a.addProperty("global_project_id", str(contract, "global_project_id"));
        a.add("flow", flow(r));
        String status = str(r, "status");
        boolean closed = status.equals("已撤回") || status.equals("审批拒绝");
        JsonObject button = new JsonObject();
        button.addProperty("撤回", String.valueOf(status.equals("待审批")));
        button.addProperty("再次提交", String.valueOf(closed));
        button.addProperty("删除", String.valueOf(closed));
        a.add("button", button);
        return StubServer.ok(a);
    }

    JsonObject withdrawCollection(Map<String, String> f, String name) {
        JsonObject r = collection(f);
        if (r == null) return StubServer.error("400", "收款不存在");
        if (!"待审批".equals(str(r, "status"))) return StubServer.error("400", "当前状态不能撤回");
        JsonObject step = new JsonObject();
        step.addProperty("name", name);
        step.addProperty("ad_name", "已撤回");
        step.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        step.addProperty("color", "gray");
        JsonArray steps = flow(r);
        steps.add(step);
        r.add("flow", steps);
        r.addProperty("status", "已撤回");
        return StubServer.ok(new JsonObject());
    }

    private static final List<String> RECEIVED = List.of("审批通过", "1", "已收款");

    JsonObject calculateCollection(Map<String, String> f) {
        String id = f.getOrDefault("contract_id", "");
        List<JsonObject> held = contracts("id", id);
        if (held.isEmpty() || !str(held.get(0), "project_id").equals(f.getOrDefault("project_id", ""))) return StubServer.error("400", "找不到合同");
        double received = 0;
        for (JsonObject r : s.module("V3Tj.Finance")) if (str(r, "contract_id").equals(id) && RECEIVED.contains(str(r, "status"))) received += num(r, "plan_amount");
        JsonObject d = new JsonObject();
        d.addProperty("received", money(received));
        d.addProperty("left", money(num(held.get(0), "amount") - received));
        return StubServer.ok(d);
    }

    JsonObject relatedCompanyNames(Map<String, String> f) {
        JsonArray names = new JsonArray();
        String id = f.getOrDefault("id", "");
        for (JsonObject c : contracts("project_id", f.getOrDefault("project_id", ""))) {
            boolean related = str(c, "id").equals(id) || (!id.isEmpty() && str(c, "main_contract_id").equals(id));
            com.google.gson.JsonPrimitive name = new com.google.gson.JsonPrimitive(str(c, "company_name"));
            if (related && !str(c, "company_name").isEmpty() && !names.contains(name)) names.add(name);
        }
        return StubServer.ok(names);
    }

    JsonObject setDeposit(Map<String, String> f) {
        JsonObject d = depositInfo("project_id", f.getOrDefault("project_id", ""));
        if (d == null) return StubServer.error("400", "暂无合同");
        if (Double.parseDouble(f.getOrDefault("amount", "0")) > num(d, "remain_deposit_amount")) return StubServer.error("400", "缴纳金额超出剩余未缴纳保证金");
        Map<String, String> record = new java.util.HashMap<>(f);
        record.put("global_project_id", str(d, "global_project_id"));
        return StubServer.ok(s.save("V3Tj.Deposit.SetDeposit", record, false).getAsJsonObject("data").get("id"));
    }
}
