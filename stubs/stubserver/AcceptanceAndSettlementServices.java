/*
 * Stand-in server services of acceptance and settlement: settlement audits and
 * rectification, the completion acceptance check and the opening confirmation, the checks around
 * an application, the process acceptance bills and the quality inspection tree. Their rule lines
 * are in StubServer's constructor.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class AcceptanceAndSettlementServices {
    private final StubServer server;

    AcceptanceAndSettlementServices(StubServer server) {
        this.server = server;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonObject find(String module, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject r : server.module(module)) if (str(r, key).equals(value)) return r;
        return null;
    }

    private static JsonElement json(String text) {
        try {
            return text == null || text.isEmpty() ? new JsonArray() : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static JsonArray array(JsonObject r, String key) {
        if (!(r.get(key) instanceof JsonArray)) r.add(key, new JsonArray());
        return r.getAsJsonArray(key);
    }

    /**
     * Task.Settlement.Audit: the bill "code" takes the posted status ("审批通过" or "审批不通过");
     * the audit with its opinion ("content") is appended; nothing is left to do on it. A fail
     * needs an opinion.
     */
    JsonObject audit(Map<String, String> f) {
        JsonObject bill = find("Task.Settlement", "code", f.get("code"));
        if (bill == null) return StubServer.error("400", "单据不存在");
        String status = f.getOrDefault("status", "");
        if (!status.equals("审批通过") && !status.equals("审批不通过")) return StubServer.error("400", "审批结果不正确");
        if (status.equals("审批不通过") && f.getOrDefault("content", "").isEmpty()) return StubServer.error("400", "请输入不通过原因");
        JsonObject audit = new JsonObject();
        audit.addProperty("status", status);
        audit.addProperty("content", f.getOrDefault("content", ""));
        audit.addProperty("time", StubServer.now());
        array(bill, "audit").add(audit);
        bill.addProperty("status", status);
        bill.addProperty("task", "");
        bill.add("todo", new JsonArray());
        return StubServer.ok(bill.deepCopy());
    }

    /** Task.Settlement.Rectify: the bill "code" takes the posted files as its settlement materials. */
    JsonObject rectify(Map<String, String> f) {
        JsonObject bill = find("Task.Settlement", "code", f.get("code"));
        if (bill == null) return StubServer.error("400", "单据不存在");
        JsonElement files = json(f.get("files"));
        if (!files.isJsonArray() || files.getAsJsonArray().size() == 0) return StubServer.error("400", "请上传结算资料");
        JsonObject material = new JsonObject();
        material.addProperty("files", files.toString());
        bill.add("js_material", material);
        bill.addProperty("status", "待审批");
        return StubServer.ok(bill.deepCopy());
    }

    /**
     * V3Tj.CompletedBills.Check: the application "code" passes (status "4") or fails ("3"); the
     * check, naming its checker, is appended to its items as type "2"; a fail stores each
     * rectification item as a "V3Tj.CompletedBills.Rectify" record of the project and the
     * application's type, status "2" (to rectify), with that check (the item's text and files) as
     * its round's entry. With a "rectify_id" it checks that rectified item only (rectifyAccept).
     */
    JsonObject completedCheck(Map<String, String> f) {
        JsonObject bill = find("V3Tj.CompletedBills", "code", f.get("code"));
        if (bill == null) return StubServer.error("400", "验收申请不存在");
        String status = f.getOrDefault("status", "");
        if (!status.equals("3") && !status.equals("4")) return StubServer.error("400", "验收结果不正确");
        if (!f.getOrDefault("rectify_id", "").isEmpty()) return rectifyAccept(bill, status, f);
        JsonArray rectify = json(f.get("rectify_items")).isJsonArray() ? json(f.get("rectify_items")).getAsJsonArray() : new JsonArray();
        if (status.equals("3") && rectify.size() == 0) return StubServer.error("400", "请添加整改项");
        String now = StubServer.now();
        array(bill, "items").add(entry(server, "2", f.getOrDefault("content", ""), json(f.get("files")).toString(), now));
        bill.addProperty("status", status);
        for (JsonElement e : rectify) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("files", item.has("files") ? item.get("files").toString() : "[]");
            item.addProperty("code", str(bill, "code"));
            item.addProperty("global_project_id", str(bill, "global_project_id"));
            item.addProperty("type", str(bill, "type"));
            item.addProperty("status", "2");
            item.addProperty("updated_at", now);
            array(item, "items").add(entry(server, "2", str(item, "content"), str(item, "files"), now));
            server.module("V3Tj.CompletedBills.Rectify").add(item);
            item.addProperty("id", "r" + server.module("V3Tj.CompletedBills.Rectify").size());
        }
        return StubServer.ok(bill.deepCopy());
    }

    /**
     * An entry of the caller on an application or a rectification item (type "1" application or
     * rectification, "2" check): its text, files and time, with who made it (created_name,
     * created_phone).
     */
    static JsonObject entry(StubServer server, String type, String content, String files, String time) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("content", content);
        entry.addProperty("files", files);
        entry.addProperty("updated_at", time);
        JsonObject u = MineAndEnterpriseServices.user(server.users, server.caller);
        if (u != null) {
            entry.addProperty("created_name", str(u, "nickname"));
            entry.addProperty("created_phone", str(u, "phone"));
        }
        return entry;
    }

    /**
     * V3Tj.CompletedBills.RectifyCheck: the rectification (text and files) of the item "rectify_id"
     * waiting for it (status "2") joins its round as type "1" and the item waits for its check
     * (status "1"); its application follows (follow). Needs a text.
     */
    JsonObject rectifyCheck(Map<String, String> f) {
        JsonObject item = find("V3Tj.CompletedBills.Rectify", "id", f.get("rectify_id"));
        if (item == null) return StubServer.error("400", "整改项不存在");
        if (!str(item, "status").equals("2")) return StubServer.error("400", "该整改项无需整改");
        if (f.getOrDefault("content", "").isEmpty()) return StubServer.error("400", "请输入整改说明");
        JsonArray round = new JsonArray();
        round.add(entry(server, "1", f.get("content"), json(f.get("files")).toString(), StubServer.now()));
        round.addAll(array(item, "items"));
        item.add("items", round);
        item.addProperty("status", "1");
        follow(find("V3Tj.CompletedBills", "code", str(item, "code")));
        return StubServer.ok(item.deepCopy());
    }

    /**
     * A failed application ("3", or "2" being rectified) follows its rectification items: passed
     * ("4") once all have passed, being rectified ("2") while one waits for its check, else waiting
     * to be submitted again ("3").
     */
    private void follow(JsonObject bill) {
        if (bill == null || !str(bill, "status").equals("2") && !str(bill, "status").equals("3")) return;
        boolean passed = true, waiting = false;
        for (JsonObject r : server.module("V3Tj.CompletedBills.Rectify")) {
            if (!str(r, "code").equals(str(bill, "code"))) continue;
            passed &= str(r, "status").equals("4");
            waiting |= str(r, "status").equals("1");
        }
        bill.addProperty("status", passed ? "4" : waiting ? "2" : "3");
    }

    /**
     * The check of the rectified ("1") item "rectify_id" of the application: it closes the item's
     * round (its entries go to the front of its history) and opens the next with the check, which
     * passes the item ("4") or has it rectified again ("2", the posted rectify_items kept on the
     * check); its application follows (follow).
     */
    private JsonObject rectifyAccept(JsonObject bill, String status, Map<String, String> f) {
        JsonObject item = find("V3Tj.CompletedBills.Rectify", "id", f.get("rectify_id"));
        if (item == null || !str(item, "code").equals(str(bill, "code"))) return StubServer.error("400", "整改项不存在");
        if (!str(item, "status").equals("1")) return StubServer.error("400", "该整改项尚未整改");
        JsonObject check = entry(server, "2", f.getOrDefault("content", ""), json(f.get("files")).toString(), StubServer.now());
        if (f.containsKey("rectify_items")) check.add("rectify_items", json(f.get("rectify_items")));
        JsonArray history = array(item, "items").deepCopy();
        history.addAll(array(item, "history"));
        item.add("history", history);
        JsonArray round = new JsonArray();
        round.add(check);
        item.add("items", round);
        item.addProperty("status", status.equals("4") ? "4" : "2");
        follow(bill);
        return StubServer.ok(item.deepCopy());
    }

    /**
     * V3Tj.CompletedBills.RectifyList: the rectification items of the project, in the posted
     * "status" if one is given, "size" a page from "page" 1.
     */
    JsonObject rectifyList(Map<String, String> f) {
        JsonArray items = new JsonArray();
        for (JsonObject r : server.module("V3Tj.CompletedBills.Rectify")) {
            if (!str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) continue;
            String status = f.getOrDefault("status", "");
            if (!status.isEmpty() && !str(r, "status").equals(status)) continue;
            items.add(r.deepCopy());
        }
        int page = Math.max(1, parse(f.get("page"), 1)), size = Math.max(1, parse(f.get("size"), 20));
        JsonArray shown = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(items.size(), page * size); k++) shown.add(items.get(k));
        JsonObject data = new JsonObject();
        data.add("items", shown);
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    /**
     * V3Tj.CompletedBills.RectifyDetail: the rectification item "rectify_id" (its status, code and
     * type) with the entries of its round as its items (newest first: any rectification, then
     * the check that opened the round) and the earlier rounds' entries as its history.
     */
    JsonObject rectifyDetail(Map<String, String> f) {
        JsonObject item = find("V3Tj.CompletedBills.Rectify", "id", f.get("rectify_id"));
        if (item == null) return StubServer.error("400", "整改项不存在");
        JsonObject data = item.deepCopy();
        array(data, "items");
        array(data, "history");
        return StubServer.ok(data);
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    /** V3Tj.CompletedBills.StartBusiness: the project's application takes the opening (item type "3"). */
    JsonObject startBusiness(Map<String, String> f) {
        String date = f.getOrDefault("start_business_date", "");
        if (date.isEmpty()) return StubServer.error("400", "请选择开业日期");
        JsonObject bill = find("V3Tj.CompletedBills", "global_project_id", f.get("global_project_id"));
        if (bill == null) return StubServer.error("400", "项目尚未申请验收");
        JsonObject opening = new JsonObject();
        opening.addProperty("type", "3");
        opening.addProperty("start_business_date", date);
        opening.addProperty("content", f.getOrDefault("content", ""));
        opening.addProperty("files", json(f.get("files")).toString());
        opening.addProperty("created_at", StubServer.now());
        array(bill, "items").add(opening);
        bill.addProperty("start_business_date", date);
        return StubServer.ok(bill.deepCopy());
    }

    /**
     * V3En.CheckAccept.Check: the terms of the process acceptance bill "main_id" (the held
     * "V3Tj.CheckAcceptBills" record's item tree) take the posted status, note, deadline and files
     * by id. Every posted term needs a status "3", "4" or "5"; a fail needs a note and a deadline.
     */
    JsonObject checkAccept(Map<String, String> f) {
        JsonObject bill = find("V3Tj.CheckAcceptBills", "main_id", f.get("main_id"));
        if (bill == null) return StubServer.error("400", "验收单不存在");
        JsonElement posted = json(f.get("items"));
        if (!posted.isJsonArray() || posted.getAsJsonArray().size() == 0) return StubServer.error("400", "没有验收项");
        for (JsonElement e : posted.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            String status = str(t, "status");
            if (!status.equals("3") && !status.equals("4") && !status.equals("5")) return StubServer.error("400", "有验收项未验收");
            if (status.equals("3") && (str(t, "content").isEmpty() || str(t, "deadline").isEmpty())) {
                return StubServer.error("400", "不合格项需填写说明和整改期限");
            }
        }
        JsonElement items = bill.get("items");
        JsonArray tree = items != null && items.isJsonArray() ? items.getAsJsonArray()
                : json(items == null ? "" : items.getAsString()).isJsonArray() ? json(items.getAsString()).getAsJsonArray() : new JsonArray();
        int updated = 0;
        for (JsonElement e : posted.getAsJsonArray()) updated += apply(tree, e.getAsJsonObject());
        bill.add("items", tree);
        JsonObject data = new JsonObject();
        data.addProperty("updated", updated);
        return StubServer.ok(data);
    }

    private static int apply(JsonArray nodes, JsonObject term) {
        int n = 0;
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (str(node, "id").equals(str(term, "id")) && !str(node, "type").equals("部")) {
                for (String key : new String[]{"status", "content", "deadline"}) node.addProperty(key, str(term, key));
                node.add("site_image", term.get("files"));
                n++;
            }
            if (node.get("children") instanceof JsonArray) n += apply(node.getAsJsonArray("children"), term);
        }
        return n;
    }

    /** V3Tj.CompletedBills.ApplyCheck: the project may apply unless it holds an application not failed ("3"). */
    JsonObject applyCheck(Map<String, String> f) {
        for (JsonObject r : server.module("V3Tj.CompletedBills")) {
            if (str(r, "global_project_id").equals(f.getOrDefault("global_project_id", "")) && !str(r, "status").equals("3")) {
                return StubServer.error("400", "已有验收申请，不能重复申请");
            }
        }
        return StubServer.ok(new JsonArray());
    }

    /** V3Tj.CompletedBills.ApplyRecall: removes the application "code" while it is not checked yet. */
    JsonObject applyRecall(Map<String, String> f) {
        JsonObject bill = find("V3Tj.CompletedBills", "code", f.get("code"));
        if (bill == null) return StubServer.error("400", "验收申请不存在");
        if (!str(bill, "status").equals("1")) return StubServer.error("400", "已验收，不能撤回");
        server.module("V3Tj.CompletedBills").remove(bill);
        return StubServer.ok(bill);
    }

    /** V3Tj.CompletedBills.ComplectedVerify: data = the code of the project's passed application without a receipt. */
    JsonObject complectedVerify(Map<String, String> f) {
        JsonObject r = passed(f);
        if (r == null) return StubServer.error("400", "验收尚未合格");
        if (!str(r, "content2").isEmpty()) return StubServer.error("400", "回执已提交");
        return StubServer.ok(r.get("code"));
    }

    /** The project's ("global_project_id") first passed ("4") completion acceptance application, or null. */
    private JsonObject passed(Map<String, String> f) {
        for (JsonObject r : server.module("V3Tj.CompletedBills")) {
            if (str(r, "global_project_id").equals(f.getOrDefault("global_project_id", "")) && str(r, "status").equals("4")) return r;
        }
        return null;
    }

    /**
     * V3Tj.CheckAcceptBills.CheckWgFinish: the work of the project's trades (mall_group) is finished
     * once the project holds a passed ("4") completion acceptance application; otherwise an error.
     */
    JsonObject checkWgFinish(Map<String, String> f) {
        return passed(f) != null ? StubServer.ok(new JsonObject()) : StubServer.error("400", "该工种尚未完工验收，暂不能评价");
    }

    /** V3Tj.CompletedBills.RectifyStatistics: data [{status, count}] of the project's rectification items by status. */
    JsonObject rectifyStatistics(Map<String, String> f) {
        Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject r : server.module("V3Tj.CompletedBills.Rectify")) {
            if (str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) counts.merge(str(r, "status"), 1, Integer::sum);
        }
        JsonArray data = new JsonArray();
        counts.forEach((status, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("count", String.valueOf(n));
            data.add(o);
        });
        return StubServer.ok(data);
    }

    private static final String[] BILL_STATUS = {"", "待申请", "待验收", "不合格", "合格"};

    /** Parses the keys of r that were stored as JSON text (as the generic Add stores them). */
    private static JsonObject parsed(JsonObject r, String... keys) {
        for (String key : keys) {
            if (r.get(key) != null && r.get(key).isJsonPrimitive()) r.add(key, json(r.get(key).getAsString()));
        }
        return r;
    }

    /** The bill "main_id" (of project "project_id" where the bill names one); its "base" and "items", if stored as text, parsed. */
    private JsonObject processBill(Map<String, String> f) {
        for (JsonObject r : server.module("V3Tj.CheckAcceptBills")) {
            if (!str(r, "main_id").equals(f.getOrDefault("main_id", ""))) continue;
            if (r.has("project_id") && !str(r, "project_id").equals(f.getOrDefault("project_id", ""))) continue;
            return parsed(r, "base", "items");
        }
        return null;
    }

    /** V3Tj.CheckAcceptBills.Detail: the bill "main_id" of the project with its base and items. */
    JsonObject processDetail(Map<String, String> f) {
        JsonObject bill = processBill(f);
        return bill == null ? StubServer.error("400", "验收单不存在") : StubServer.ok(bill.deepCopy());
    }

    /** V3Tj.CheckAcceptBills.GetRootList: data [{name, mall_group, children: the bills' bases}] of the project by group. */
    JsonObject processRootList(Map<String, String> f) {
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        for (JsonObject held : server.module("V3Tj.CheckAcceptBills")) {
            if (!str(held, "project_id").equals(f.getOrDefault("project_id", ""))) continue;
            JsonObject r = parsed(held, "base", "items");
            if (!(r.get("base") instanceof JsonObject)) continue;
            JsonObject row = r.getAsJsonObject("base").deepCopy();
            row.addProperty("main_id", str(r, "main_id"));
            int s = parse(str(row, "status"), 0);
            row.addProperty("status_name", s > 0 && s < BILL_STATUS.length ? BILL_STATUS[s] : "");
            groups.computeIfAbsent(str(r, "mall_group"), k -> new JsonArray()).add(row);
        }
        JsonArray data = new JsonArray();
        groups.forEach((group, rows) -> {
            JsonObject g = new JsonObject();
            g.addProperty("name", group);
            g.addProperty("mall_group", group);
            g.add("children", rows);
            data.add(g);
        });
        return StubServer.ok(data);
    }

    /** V3Tj.CheckAcceptBills.Apply ("1" to "2") and Revoke ("2" to "1") of the bill "main_id". */
    JsonObject processMove(Map<String, String> f, String from, String to) {
        JsonObject bill = processBill(f);
        if (bill == null || !(bill.get("base") instanceof JsonObject)) return StubServer.error("400", "验收单不存在");
        JsonObject base = bill.getAsJsonObject("base");
        if (!str(base, "status").equals(from)) return StubServer.error("400", from.equals("1") ? "该验收单已申请" : "该验收单不能撤回");
        base.addProperty("status", to);
        return StubServer.ok(bill.deepCopy());
    }

    // Quality inspection: roots ("V3En.QualityInspect.Root": global_project_id, main_id, name,
    // show_type, users {main, check: [{uid}]}) and their item tree ("V3En.QualityInspect.Item":
    // global_project_id, root_main_id, main_id, pid, type "1" part / "2" acceptance item, name,
    // status "0" to apply, "10" to check, "20" to rectify, "30" passed).

    private static String statusName(String status) {
        switch (status) {
            case "10": return "待验收";
            case "20": return "待整改";
            case "30": return "验收合格";
            default: return "待申请";
        }
    }

    private JsonObject qualityRoot(String global, String mainId) {
        for (JsonObject r : server.module("V3En.QualityInspect.Root")) {
            if (str(r, "global_project_id").equals(global) && str(r, "main_id").equals(mainId)) return parsed(r, "users");
        }
        return null;
    }

    private JsonObject qualityItem(String global, String mainId) {
        for (JsonObject r : server.module("V3En.QualityInspect.Item")) {
            if (str(r, "global_project_id").equals(global) && str(r, "main_id").equals(mainId)) return r;
        }
        return null;
    }

    /** V3En.QualityInspect.GetQualityRoot: data {worker_leader_uid, items: the project's roots}. */
    JsonObject qualityRoots(Map<String, String> f) {
        JsonArray items = new JsonArray();
        String leader = "";
        for (JsonObject r : server.module("V3En.QualityInspect.Root")) {
            if (!str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) continue;
            items.add(parsed(r, "users").deepCopy());
            if (leader.isEmpty()) leader = str(r, "worker_leader_uid");
        }
        JsonObject data = new JsonObject();
        data.addProperty("worker_leader_uid", leader);
        data.add("items", items);
        return StubServer.ok(data);
    }

    /**
     * V3En.QualityInspect.GetQualityInspectList: data = the item tree of root "root_main_id" (by
     * "pid", "children"); acceptance items are kept when their status is one of the posted
     * "status" list and their name holds "search"; parts left without items are dropped. A
     * single-layer root (posted show_type "0") answers its acceptance items flat as data {items, total}.
     */
    JsonObject qualityList(Map<String, String> f) {
        JsonArray tree = qualityChildren(f, "0");
        if (!f.getOrDefault("show_type", "").equals("0")) return StubServer.ok(tree);
        JsonArray items = new JsonArray();
        flatten(tree, items);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    private static void flatten(JsonArray nodes, JsonArray into) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (node.get("children") instanceof JsonArray) flatten(node.getAsJsonArray("children"), into);
            else into.add(node);
        }
    }

    private JsonArray qualityChildren(Map<String, String> f, String pid) {
        java.util.List<String> statuses = f.getOrDefault("status", "").isEmpty() ? null : java.util.Arrays.asList(f.get("status").split(","));
        String search = f.getOrDefault("search", "");
        JsonArray out = new JsonArray();
        for (JsonObject r : server.module("V3En.QualityInspect.Item")) {
            if (!str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))
                    || !str(r, "root_main_id").equals(f.getOrDefault("root_main_id", "")) || !str(r, "pid").equals(pid)) continue;
            JsonObject row = r.deepCopy();
            row.addProperty("id", str(r, "main_id"));
            if (str(r, "type").equals("1")) {
                JsonArray children = qualityChildren(f, str(r, "main_id"));
                if (children.size() == 0 && (statuses != null || !search.isEmpty())) continue;
                row.add("children", children);
            } else {
                String status = str(r, "status").isEmpty() ? "0" : str(r, "status");
                if (statuses != null && !statuses.contains(status)) continue;
                if (!str(r, "name").contains(search)) continue;
                row.addProperty("status", status);
                row.addProperty("status_name", statusName(status));
                if (!row.has("has_check")) row.addProperty("has_check", "0");
            }
            out.add(row);
        }
        return out;
    }

    /** V3En.QualityInspect.GetQualityInspectDetail: the item "main_id" with its root's show_type and users. */
    JsonObject qualityDetail(Map<String, String> f) {
        JsonObject item = qualityItem(f.getOrDefault("global_project_id", ""), f.getOrDefault("main_id", ""));
        if (item == null) return StubServer.error("400", "验收项不存在");
        JsonObject data = item.deepCopy();
        JsonObject root = qualityRoot(str(item, "global_project_id"), str(item, "root_main_id"));
        if (root != null) {
            data.add("show_type", root.get("show_type"));
            if (root.has("users")) data.add("users", root.get("users"));
            data.addProperty("worker_leader_uid", str(root, "worker_leader_uid"));
        }
        String status = str(item, "status").isEmpty() ? "0" : str(item, "status");
        data.addProperty("status_name", statusName(status));
        if (!data.has("has_check")) data.addProperty("has_check", "0");
        return StubServer.ok(data);
    }

    /**
     * V3En.QualityInspect.AddCommits: each commit of "commits" (main_id, rec_type 1 apply / 2
     * check / 3 rectify, content, resdata, status) sets its item's status; an apply or rectify
     * opens a round of commit_history and is its last_rectify, a check joins the round and is
     * its last_approve. A check needs an applied item, a failed check ("20") a note.
     */
    JsonObject qualityCommits(Map<String, String> f) {
        JsonElement posted = json(f.get("commits"));
        if (!posted.isJsonArray() || posted.getAsJsonArray().size() == 0) return StubServer.error("400", "请选择验收项");
        String global = f.getOrDefault("global_project_id", "");
        for (JsonElement e : posted.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = qualityItem(global, str(c, "main_id"));
            if (item == null) return StubServer.error("400", "验收项不存在");
            if (str(c, "rec_type").equals("2") && !str(item, "status").equals("10")) return StubServer.error("400", "该项尚未申请验收");
            if (str(c, "rec_type").equals("2") && str(c, "status").equals("20") && str(c, "content").isEmpty()) return StubServer.error("400", "请填写不合格原因");
        }
        for (JsonElement e : posted.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject item = qualityItem(global, str(c, "main_id"));
            c.addProperty("ctime", StubServer.now());
            c.addProperty("uid", server.caller);
            JsonArray history = array(item, "commit_history");
            if (str(c, "rec_type").equals("2")) {
                if (history.size() == 0) history.add(new JsonObject());
                array(history.get(history.size() - 1).getAsJsonObject(), "children").add(c);
                item.add("last_approve", c);
                item.addProperty("has_check", "1");
            } else {
                JsonObject round = new JsonObject();
                array(round, "children").add(c);
                history.add(round);
                item.add("last_rectify", c);
                item.addProperty("has_check", "0");
                item.addProperty("involved", str(c, "involved"));
            }
            item.addProperty("status", str(c, "status"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", posted.getAsJsonArray().size());
        return StubServer.ok(data);
    }

    /** V3En.QualityInspect.WithdrawApply: the applied, unchecked item "main_id" goes back to be applied for. */
    JsonObject qualityWithdraw(Map<String, String> f) {
        JsonObject item = qualityItem(f.getOrDefault("global_project_id", ""), f.getOrDefault("main_id", ""));
        if (item == null) return StubServer.error("400", "验收项不存在");
        if (!str(item, "status").equals("10") || str(item, "has_check").equals("1")) return StubServer.error("400", "该项不能撤回");
        item.addProperty("status", "0");
        return StubServer.ok(item.deepCopy());
    }

    /**
     * V3En.QualityInspect.CheckButtonStatus: of root "root_main_id", whether the caller is among
     * its users main (iCanApply) and check (iCanCheck), and whether every acceptance item is
     * applied for (allApplyStatus) or passed (allFinishStatus); all as "true"/"false".
     */
    JsonObject qualityButtons(Map<String, String> f) {
        String global = f.getOrDefault("global_project_id", "");
        JsonObject root = qualityRoot(global, f.getOrDefault("root_main_id", ""));
        if (root == null) return StubServer.error("400", "验收分类不存在");
        boolean allApplied = true, allPassed = true;
        for (JsonObject r : server.module("V3En.QualityInspect.Item")) {
            if (!str(r, "global_project_id").equals(global) || !str(r, "root_main_id").equals(str(root, "main_id")) || !str(r, "type").equals("2")) continue;
            String status = str(r, "status");
            allApplied &= !status.isEmpty() && !status.equals("0");
            allPassed &= status.equals("30");
        }
        JsonObject users = root.get("users") instanceof JsonObject ? root.getAsJsonObject("users") : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("iCanApply", String.valueOf(listed(users, "main")));
        data.addProperty("iCanCheck", String.valueOf(listed(users, "check")));
        data.addProperty("allApplyStatus", String.valueOf(allApplied));
        data.addProperty("allFinishStatus", String.valueOf(allPassed));
        return StubServer.ok(data);
    }

    private boolean listed(JsonObject users, String role) {
        if (!(users.get(role) instanceof JsonArray)) return false;
        for (JsonElement u : users.getAsJsonArray(role)) {
            if (u.isJsonObject() && str(u.getAsJsonObject(), "uid").equals(server.caller)) return true;
        }
        return false;
    }
    /**
     * Task.Settlement.Items: the project's Task.Settlement records of the posted list: "1" the
     * preliminary hearings (row type JSCS), "3" the labor list (JSLXH, FBJS) answered as a bare
     * array, "2" the completion settlements (every other row type) as {items, total}.
     */
    JsonObject settlementItems(Map<String, String> f) {
        String list = f.getOrDefault("type", "");
        JsonArray items = new JsonArray();
        for (JsonObject r : server.module("Task.Settlement")) {
            if (!str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) continue;
            String type = str(r, "type");
            String of = type.equals("JSCS") ? "1" : type.equals("JSLXH") || type.equals("FBJS") ? "3" : "2";
            if (of.equals(list)) items.add(r.deepCopy());
        }
        if (list.equals("3")) return StubServer.ok(items);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    /**
     * V3Tj.CompletedBills.ApplyList: data [the project's applications of the posted type], each
     * naming its applicant (apply_user) and its checkers so far (check_user): those of its own
     * checks and of its rectification items' checks, each once.
     */
    JsonObject applyList(Map<String, String> f) {
        JsonArray items = new JsonArray();
        for (JsonObject r : server.module("V3Tj.CompletedBills")) {
            if (!str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))
                    || !f.getOrDefault("type", "").isEmpty() && !str(r, "type").equals(f.get("type"))) continue;
            JsonObject row = r.deepCopy();
            JsonArray applicant = new JsonArray(), checkers = new JsonArray(), entries = array(r, "items").deepCopy();
            applicant.add(str(r, "created_name"));
            for (JsonObject item : server.module("V3Tj.CompletedBills.Rectify")) {
                if (!str(item, "code").equals(str(r, "code"))) continue;
                entries.addAll(array(item, "items"));
                entries.addAll(array(item, "history"));
            }
            for (JsonElement e : entries) {
                JsonPrimitive name = new JsonPrimitive(str(e.getAsJsonObject(), "created_name"));
                if (str(e.getAsJsonObject(), "type").equals("2") && !checkers.contains(name)) checkers.add(name);
            }
            row.add("apply_user", applicant);
            row.add("check_user", checkers);
            items.add(row);
        }
        return StubServer.ok(items);
    }
}
