package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Services of the change orders, candidates, favourites and settlement screens:
 *   Enterprise.ProjectUserRel.Roles  the people who can be added to project_id: the enterprise users
 *                                    (Enterprise.User) not yet on its staff (V3En.ProjectAuth.Member
 *                                    of the project's global id), as data {mine [{name}],
 *                                    mine_tree {name, children [], user [...]}, brand {...}}
 *   V3En.HandWork.Hand               hands the staff places of hand_uid in each PROJECT of
 *                                    hand_module (a JSON array of {module, id = global id}) to
 *                                    user_uid; a V3En.HandWork record keeps each handover
 *   V3Tj.Settlement.GetList          data [the settlements (V3Tj.Settlement records) of
 *                                    global_project_id and type (JGJS / FBJS)]
 *   V3Tj.Settlement.Detail           the settlement of code as its sections base, contract, other,
 *                                    reward, deduction, settlement (each the flat record, its JSON
 *                                    text fields as arrays) and button: "export", and "confirm"
 *                                    while it is "待确认"
 *   V3Tj.Settlement.Confirm          confirms a "待确认" settlement with settlement_confirm_amount
 *                                    (required), confirm_files and confirm_content: "已生效",
 *                                    confirm_name (the caller), confirm_at
 *   V3En.SettlementConfig.ExportJgjs / ExportFbjs
 *                                    the settlement of code as an .xlsx (sheet 竣工结算书 /
 *                                    分包结算确认书): its details screen's sections (基本信息, 合同费用,
 *                                    其他费用 with one row per item, 结算信息, 结算确认) as label and
 *                                    value rows; an unknown code answers ret "400"
 *   V3En.Evaluate.Items              data [the partners of global_project_id of the posted type
 *                                    ("2" 施工方, "3" 供应商): V3En.ProjectPartner records (partner_eid,
 *                                    name, point_level, group_name, mall_group) with score,
 *                                    rw_score, zl_score, fw_score: the averages of their evaluations
 *                                    on the project, "0" while there are none]
 *   V3En.Evaluate.Detail             the partner_eid of global_project_id as listed (score as
 *                                    avg_score) with evaluate [its evaluations: scores, labels,
 *                                    content, file [{url, name}], duty (the evaluator's project
 *                                    roles), is_self "1" for the caller's]
 *   V3En.Evaluate.Add                the caller's evaluation (rw/zl/fw score and label, content,
 *                                    files) of a partner of the project, once
 *   Tj.Dict.GetEvaluateType          data [{name: a group (进度评价标签 ...), label [{id, name}]}]: the
 *                                    held Tj.Dict entries of type "evaluate" by their "group"
 */
final class ChangeOrdersAndSettlementServices {
    private ChangeOrdersAndSettlementServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String globalOf(StubServer server, String projectId) {
        for (JsonObject link : server.module("V3En.ProjectAuth.Project")) {
            if (str(link, "project_id").equals(projectId)) return str(link, "global_id");
        }
        return projectId;
    }

    private static boolean onStaff(StubServer server, String global, String uid) {
        for (JsonObject m : server.module("V3En.ProjectAuth.Member")) {
            if (str(m, "global_id").equals(global) && str(m, "uid").equals(uid)) return true;
        }
        return false;
    }

    static JsonObject roles(StubServer server, Map<String, String> f) {
        String global = globalOf(server, f.getOrDefault("project_id", ""));
        JsonArray users = new JsonArray();
        for (JsonObject u : server.module("Enterprise.User")) {
            if (onStaff(server, global, str(u, "id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uid", str(u, "id"));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("phone", str(u, "phone"));
            o.addProperty("eid", str(u, "eid"));
            o.addProperty("enterprise_name", str(u, "enterprise_name"));
            o.addProperty("type", "人员");
            o.add("default_duty", new JsonArray());
            users.add(o);
        }
        JsonObject tree = new JsonObject();
        tree.addProperty("id", "0");
        tree.addProperty("name", "我的企业");
        tree.add("children", new JsonArray());
        tree.add("user", users);
        JsonObject brand = new JsonObject();
        brand.addProperty("id", "0");
        brand.addProperty("name", "品牌方");
        brand.addProperty("enterprise_name", "品牌方");
        brand.add("children", new JsonArray());
        brand.add("user", new JsonArray());
        JsonObject mine = new JsonObject();
        mine.addProperty("name", "我的企业");
        JsonArray mines = new JsonArray();
        mines.add(mine);
        JsonObject data = new JsonObject();
        data.add("mine", mines);
        data.add("mine_tree", tree);
        data.add("brand", brand);
        return StubServer.ok(data);
    }

    static JsonObject handover(StubServer server, Map<String, String> f) {
        String from = f.getOrDefault("hand_uid", "");
        String to = f.getOrDefault("user_uid", "");
        if (to.isEmpty()) return StubServer.error("400", "请选择交接人");
        if (to.equals(from)) return StubServer.error("400", "不能交接给自己");
        JsonObject receiver = null;
        for (JsonObject u : server.module("Enterprise.User")) if (str(u, "id").equals(to)) receiver = u;
        if (receiver == null) return StubServer.error("400", "交接人不存在");
        JsonArray modules;
        try {
            modules = JsonParser.parseString(f.getOrDefault("hand_module", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.error("400", "交接模块有误");
        }
        int moved = 0;
        for (JsonElement e : modules) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "module").equals("PROJECT")) continue;
            for (JsonObject member : server.module("V3En.ProjectAuth.Member")) {
                if (!str(member, "global_id").equals(str(m, "id")) || !str(member, "uid").equals(from)) continue;
                member.addProperty("uid", to);
                member.addProperty("eid", f.getOrDefault("user_eid", ""));
                member.addProperty("phone", str(receiver, "phone"));
                member.addProperty("nickname", str(receiver, "nickname"));
                moved++;
            }
        }
        if (moved == 0) return StubServer.error("400", "该人员在项目中没有可交接的工作");
        server.save("V3En.HandWork.Hand", f, false);
        JsonObject data = new JsonObject();
        data.addProperty("count", moved);
        return StubServer.ok(data);
    }

    // ---- settlements ----

    private static JsonObject settlement(StubServer server, String code) {
        for (JsonObject r : server.module("V3Tj.Settlement")) if (!code.isEmpty() && str(r, "code").equals(code)) return r;
        return null;
    }

    static JsonObject settlementList(StubServer server, Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonObject r : server.module("V3Tj.Settlement")) {
            if (str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))
                    && str(r, "type").equals(f.getOrDefault("type", ""))) data.add(r.deepCopy());
        }
        return StubServer.ok(data);
    }

    static JsonObject settlementDetail(StubServer server, Map<String, String> f) {
        JsonObject r = settlement(server, f.getOrDefault("code", ""));
        if (r == null) return StubServer.error("400", "结算单不存在");
        JsonObject section = r.deepCopy();
        for (String key : new String[]{"contract_replenish", "items"}) {
            String text = str(r, key);
            section.add(key, text.startsWith("[") ? JsonParser.parseString(text) : new JsonArray());
        }
        if (str(r, "reward_sum").isEmpty()) section.addProperty("reward_sum", "0");
        if (str(r, "detuction_amount").isEmpty()) section.addProperty("detuction_amount", "0");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"base", "contract", "other", "reward", "deduction", "settlement"}) data.add(key, section);
        JsonArray button = new JsonArray();
        if (str(r, "status").equals("待确认")) button.add("confirm");
        button.add("export");
        data.add("button", button);
        return StubServer.ok(data);
    }

    static JsonObject settlementConfirm(StubServer server, Map<String, String> f, String nickname) {
        JsonObject r = settlement(server, f.getOrDefault("code", ""));
        if (r == null) return StubServer.error("400", "结算单不存在");
        if (!str(r, "status").equals("待确认")) return StubServer.error("400", "结算单已确认");
        String amount = f.getOrDefault("settlement_confirm_amount", "");
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return StubServer.error("400", "请输入结算确认金额");
        }
        r.addProperty("settlement_confirm_amount", amount);
        r.addProperty("confirm_files", f.getOrDefault("confirm_files", "[]"));
        r.addProperty("confirm_content", f.getOrDefault("confirm_content", ""));
        r.addProperty("status", "已生效");
        r.addProperty("confirm_name", nickname);
        r.addProperty("confirm_at", StubServer.now());
        return StubServer.ok(new JsonObject());
    }

    static JsonObject settlementExport(StubServer server, String service, Map<String, String> f) {
        JsonObject r = settlement(server, f.getOrDefault("code", ""));
        if (r == null) return StubServer.error("400", "结算单不存在");
        List<List<String>> rows = new ArrayList<>();
        rows(rows, r, "基本信息", "结算单号", "code", "项目名称", "project_name", "面积", "area", "状态", "status");
        rows(rows, r, "合同费用", "合同名称", "contract_name", "合同金额", "contract_amount",
                "补充协议金额", "contract_replenish_amount", "合同费用合计", "contract_sum");
        rows(rows, r, "其他费用", "其他费用合计", "other_sum", "说明", "other_content");
        String items = str(r, "items");
        for (JsonElement e : items.startsWith("[") ? JsonParser.parseString(items).getAsJsonArray() : new JsonArray()) {
            rows.add(List.of(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "amount")));
        }
        rows(rows, r, "结算信息", "结算申报金额", "settlement_amount", "质保金比例", "retention_rate",
                "质保金", "retention_money", "说明", "content");
        rows(rows, r, "结算确认", "结算确认金额", "settlement_confirm_amount", "确认说明", "confirm_content",
                "确认人", "confirm_name", "确认时间", "confirm_at");
        return workbook(server, service.endsWith("Jgjs") ? "竣工结算书" : "分包结算确认书", rows);
    }

    /** A section's title row, then a label and value row for each label and key of the record. */
    static void rows(List<List<String>> rows, JsonObject record, String title, String... labelsAndKeys) {
        rows.add(List.of(title));
        for (int i = 0; i < labelsAndKeys.length; i += 2) rows.add(List.of(labelsAndKeys[i], str(record, labelsAndKeys[i + 1])));
    }

    /** An .xlsx of one sheet holding the rows as text, answered as the body (StubServer.answer). */
    static JsonObject workbook(StubServer server, String sheet, List<List<String>> rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Workbook workbook = new Workbook(out, "tjhd", "1.0");
            Worksheet ws = workbook.newWorksheet(sheet);
            for (int i = 0; i < rows.size(); i++) {
                for (int j = 0; j < rows.get(i).size(); j++) ws.value(i, j, rows.get(i).get(j));
            }
            workbook.finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.answer = out.toByteArray();
        return StubServer.ok(new JsonObject());
    }

    // ---- evaluations of a project's partners ----

    private static List<JsonObject> evaluations(StubServer server, String project, String partner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : server.module("V3En.Evaluate")) {
            if (str(e, "global_project_id").equals(project) && str(e, "partner_eid").equals(partner)) out.add(e);
        }
        return out;
    }

    /** The partner with the averages of its evaluations on the project (one decimal, "0" for none). */
    private static JsonObject scored(StubServer server, JsonObject partner) {
        JsonObject row = partner.deepCopy();
        List<JsonObject> done = evaluations(server, str(partner, "global_project_id"), str(partner, "partner_eid"));
        double all = 0;
        for (String key : new String[]{"rw_score", "zl_score", "fw_score"}) {
            double sum = 0;
            for (JsonObject e : done) sum += Double.parseDouble(str(e, key));
            double avg = done.isEmpty() ? 0 : sum / done.size();
            all += avg / 3;
            row.addProperty(key, done.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", avg));
        }
        row.addProperty("score", done.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", all));
        return row;
    }

    private static JsonObject partner(StubServer server, Map<String, String> f) {
        for (JsonObject p : server.module("V3En.ProjectPartner")) {
            if (str(p, "global_project_id").equals(f.getOrDefault("global_project_id", ""))
                    && str(p, "partner_eid").equals(f.getOrDefault("partner_eid", ""))) return p;
        }
        return null;
    }

    static JsonObject evaluateItems(StubServer server, Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonObject p : server.module("V3En.ProjectPartner")) {
            if (str(p, "global_project_id").equals(f.getOrDefault("global_project_id", ""))
                    && str(p, "type").equals(f.getOrDefault("type", ""))) data.add(scored(server, p));
        }
        return StubServer.ok(data);
    }

    /** The user's roles on the project (V3En.ProjectAuth.Member duty ids named by V3En.ProjectAuth.Role). */
    static List<String> duties(StubServer server, String project, String uid) {
        List<String> names = new ArrayList<>();
        for (JsonObject m : server.module("V3En.ProjectAuth.Member")) {
            if (!str(m, "global_id").equals(project) || !str(m, "uid").equals(uid)) continue;
            names.addAll(TjhdHyScreenServices.dutyNames(server, m));
        }
        return names;
    }

    static JsonObject evaluateDetail(StubServer server, Map<String, String> f, String caller) {
        JsonObject p = partner(server, f);
        if (p == null) return StubServer.error("400", "单位不存在");
        JsonObject data = scored(server, p);
        data.addProperty("avg_score", str(data, "score"));
        JsonArray list = new JsonArray();
        for (JsonObject e : evaluations(server, str(p, "global_project_id"), str(p, "partner_eid"))) {
            JsonObject row = e.deepCopy();
            row.addProperty("is_self", str(e, "uid").equals(caller) ? "1" : "0");
            row.addProperty("duty", String.join("、", duties(server, str(e, "global_project_id"), str(e, "uid"))));
            row.add("file", str(e, "files").startsWith("[") ? JsonParser.parseString(str(e, "files")) : new JsonArray());
            list.add(row);
        }
        data.add("evaluate", list);
        return StubServer.ok(data);
    }

    static JsonObject evaluateTypes(StubServer server) {
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        for (JsonObject d : server.module("Tj.Dict")) {
            if (!str(d, "type").equals("evaluate")) continue;
            JsonObject label = new JsonObject();
            label.addProperty("id", str(d, "id"));
            label.addProperty("name", str(d, "name"));
            groups.computeIfAbsent(str(d, "group"), k -> new JsonArray()).add(label);
        }
        JsonArray data = new JsonArray();
        groups.forEach((name, labels) -> {
            JsonObject g = new JsonObject();
            g.addProperty("name", name);
            g.add("label", labels);
            data.add(g);
        });
        return StubServer.ok(data);
    }

    static JsonObject evaluateAdd(StubServer server, Map<String, String> f, String caller) {
        JsonObject p = partner(server, f);
        if (p == null) return StubServer.error("400", "单位不存在");
        for (JsonObject e : evaluations(server, str(p, "global_project_id"), str(p, "partner_eid"))) {
            if (str(e, "uid").equals(caller)) return StubServer.error("400", "已评价过该单位");
        }
        f.put("uid", caller);
        f.put("created_at", StubServer.now());
        return server.save("V3En.Evaluate.Add", f, false);
    }
}
