/*
 * Stand-in server services of acceptance and settlement (issue 16): settlement audits and
 * rectification, the completion acceptance check and the opening confirmation. Their rule lines are in StubServer's constructor.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.Map;

final class Issue16Services {
    private final StubServer server;

    Issue16Services(StubServer server) {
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
        audit.addProperty("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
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
     * check is appended to its items as type "2"; a fail stores each rectification item as a
     * "V3Tj.CompletedBills.Rectify" record of the project, status "1" (to rectify).
     */
    JsonObject completedCheck(Map<String, String> f) {
        JsonObject bill = find("V3Tj.CompletedBills", "code", f.get("code"));
        if (bill == null) return StubServer.error("400", "验收申请不存在");
        String status = f.getOrDefault("status", "");
        if (!status.equals("3") && !status.equals("4")) return StubServer.error("400", "验收结果不正确");
        JsonArray rectify = json(f.get("rectify_items")).isJsonArray() ? json(f.get("rectify_items")).getAsJsonArray() : new JsonArray();
        if (status.equals("3") && rectify.size() == 0) return StubServer.error("400", "请添加整改项");
        String now = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        JsonObject check = new JsonObject();
        check.addProperty("type", "2");
        check.addProperty("content", f.getOrDefault("content", ""));
        check.addProperty("files", json(f.get("files")).toString());
        check.addProperty("updated_at", now);
        array(bill, "items").add(check);
        bill.addProperty("status", status);
        for (JsonElement e : rectify) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("files", item.has("files") ? item.get("files").toString() : "[]");
            item.addProperty("code", str(bill, "code"));
            item.addProperty("global_project_id", str(bill, "global_project_id"));
            item.addProperty("status", "1");
            item.addProperty("updated_at", now);
            server.module("V3Tj.CompletedBills.Rectify").add(item);
            item.addProperty("id", "r" + server.module("V3Tj.CompletedBills.Rectify").size());
        }
        return StubServer.ok(bill.deepCopy());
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
        opening.addProperty("created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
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
}
