package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Services of the change orders, candidates, favourites and settlement part (issue 7):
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
 */
final class Issue7Services {
    private Issue7Services() {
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
        r.addProperty("confirm_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return StubServer.ok(new JsonObject());
    }
}
