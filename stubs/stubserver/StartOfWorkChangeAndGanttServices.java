/*
 * Stand-in server services of start of work, change negotiation and the Gantt chart.
 * Their rule lines are in StubServer's constructor. What they hold:
 *   V3En.Polymerized          projects, keyed by global_id (project_name, address, enterprise_name,
 *                             stage, plan_date, gantt_duration, is_has_decorate, real_start...)
 *   V3Tj.PreWork.Item         a project's start-up preparation items: global_project_id, myid,
 *                             type ("部" a section), name, value_type ("date" or "select"),
 *                             special_mark ("0", else pictures)
 *   V3Tj.PreWork.Result       a project's answers: global_project_id, myid, result, result_remark, files
 *   V3Tj.PreWork.History      one saved copy of the preparation per save
 *   Task.Change               change negotiations (saved by Task.Change.CreateOrUpdate), by code
 *   Task.Change.File          signed confirmation files of a change: code, url, name, size...
 *   V3En.ProjectBoard.Task    a project's scheduled tasks: project_id, name, start, end (yyyy-MM-dd),
 *                             workers (planned people a day)
 *   V3En.ProjectBoard.Report  daily reports: project_id, task (its name), date, progress (percent
 *                             of the task done by then), workers, file, uploader
 *   V3En.ProjectBoard.Shut    stopped days: project_id, date, content
 * Answers:
 *   V3En.Polymerized.GetGlobalProjectInfo  the project of global_id (share_url with need_share
 *                             "1"); the envelope carries isHasDecorate
 *   V3En.Polymerized.UpdateStartFile       start_file / cover_note / safety_liability_insurance
 *   V3En.Polymerized.ProStatus status "1" starts the project: real_start, order_cycle days,
 *                             order_end, order_ctime, stage "P1"
 *   V3Tj.PreWork.ButtonStart  where the project stands: "1" stage M1 (team not confirmed), "2"
 *                             started, "7" no fine decoration (start at once), "4" no preparation
 *                             items, "3" preparation not filled, "5" preparation saved; with
 *                             is_has_decorate and gantt_duration
 *   V3Tj.PreWork.Detail       the items with the project's answers, each "1" doing or "2" done,
 *                             count, button; with id a saved copy; with share_date a share_url
 *   V3Tj.PreWork.Set          commits [{myid, result, result_remark, files}] stored, then a copy
 *   V3Tj.PreWork.History      data [{id, name, publish_at, count}], newest first
 *   V3Tj.PreWork.GetCycle     data = the project's gantt_duration
 *   Task.Change.Item          the change of code, with the list's defaults (its project's
 *                             project_name among them), the project's ratio
 *                             (Task.Change.GetConfig) and frozen "0" unless held, the caller's
 *                             duty on the project and todo: the actions its status leaves the
 *                             caller (its maker is created_uid)
 *   Task.Change.Items / Collect   the project's changes matching status (several, comma-joined),
 *                             cost_type, type and keyword; a change not yet audited is "待审批";
 *                             Collect adds name, total (brand) and total2 (labour), 含税
 *   Task.Change.Audit         status "1" takes effect ("变更生效"), or waits for its maker's
 *                             Confirm ("待确认") when the posted amount is not the applied one (its
 *                             side's total, 含税); "3" refuses ("变更拒绝"), or from the audit screen
 *                             (no files posted) sends it back to its maker ("待调整"); on a change
 *                             still open; keeps amount, content, files and an audit entry (handle,
 *                             status "已通过"/"不通过")
 *   Task.Change.Confirm       a "待确认" change takes effect ("变更生效"), entry "已确认"
 *   Task.Change.CreateOrUpdate   saved as SharedScreenServices.saveBy; a "待调整" change saved
 *                             again waits for approval ("待审批"), entry "已调整"
 *   Task.Change.ChangeStatus  status "1" withdraws an open change ("已撤回"), "2" deletes it
 *   Task.Change.Files / AddFiles / DelFiles   data = the change's files, newest first
 *   V3En.ChangeExport.ConfirmationSheet  the change of code as an .xlsx (sheet 变更(洽商)确认单):
 *                             code, project, reason, status, each detail's content and cost lines
 *                             (name, unit, quantity, price, price2), the brand and labour amounts
 *                             (含税, as Collect sums them) and the decision (amount, opinion); an
 *                             unknown code answers ret "400"
 *   V3En.ProjectBoard.Progress  the Gantt board of project_id: base (date range, plan end,
 *                             stopped days, plan/real progress and labour), per task its reports
 *                             (status ahead/normal/delay against the plan, shutdate) and labour by
 *                             day, and the lines (from 4 reported days on; later days predicted
 *                             from the last four)
 *   V3En.TaskReport.GetTaskReport  the tasks of projectId on date with that day's report, paged
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StartOfWorkChangeAndGanttServices {
    private StartOfWorkChangeAndGanttServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The nickname of the uid among the users, "" when unknown. */
    static String nickname(List<JsonObject> users, String uid) {
        for (JsonObject u : users) if (str(u, "uid").equals(uid)) return str(u, "nickname");
        return "";
    }

    // ---- projects ----

    private static JsonObject project(StubServer server, String globalId) {
        for (JsonObject p : server.module("V3En.Polymerized")) {
            if (!globalId.isEmpty() && (str(p, "global_id").equals(globalId) || str(p, "global_project_id").equals(globalId))) return p;
        }
        return null;
    }

    static JsonObject projectInfo(StubServer server, Map<String, String> f) {
        JsonObject p = project(server, f.getOrDefault("global_id", ""));
        if (p == null) return StubServer.error("400", "项目不存在");
        JsonObject data = p.deepCopy();
        if (f.getOrDefault("need_share", "").equals("1")) {
            data.addProperty("share_url", "https://share.example/start?global_id=" + f.get("global_id"));
        }
        JsonObject reply = StubServer.ok(data);
        reply.addProperty("isHasDecorate", str(p, "is_has_decorate").equals("true") ? "true" : "false");
        return reply;
    }

    static JsonObject updateStartFile(StubServer server, Map<String, String> f) {
        JsonObject p = project(server, f.getOrDefault("global_id", ""));
        if (p == null) return StubServer.error("400", "项目不存在");
        for (String key : List.of("start_file", "cover_note", "safety_liability_insurance")) {
            if (f.containsKey(key)) p.addProperty(key, f.get(key));
        }
        return StubServer.ok(new JsonObject());
    }

    /** Status "1": the project starts on real_start (yyyy-MM-dd) for order_cycle days. */
    static JsonObject proStatus(StubServer server, Map<String, String> f) {
        JsonObject p = project(server, f.getOrDefault("global_id", ""));
        if (p == null) return StubServer.error("400", "项目不存在");
        if (!f.getOrDefault("status", "").equals("1")) return StubServer.error("400", "不支持的状态");
        LocalDate start;
        int days;
        try {
            start = LocalDate.parse(f.getOrDefault("real_start", "").trim());
            days = Integer.parseInt(f.getOrDefault("order_cycle", "").trim());
        } catch (DateTimeParseException | NumberFormatException e) {
            return StubServer.error("400", "请填写开工日期和工期");
        }
        if (days <= 0) return StubServer.error("400", "工期须大于0天");
        p.addProperty("real_start", start + " 00:00:00");
        p.addProperty("order_cycle", String.valueOf(days));
        p.addProperty("order_end", start.plusDays(days - 1) + " 00:00:00");
        p.addProperty("order_ctime", StubServer.now());
        p.addProperty("stage", "P1");
        return StubServer.ok(new JsonObject());
    }

    // ---- start-up preparation ----

    private static List<JsonObject> items(StubServer server, String globalId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : server.module("V3Tj.PreWork.Item")) if (str(t, "global_project_id").equals(globalId)) out.add(t);
        return out;
    }

    private static JsonObject result(StubServer server, String globalId, String myid) {
        for (JsonObject r : server.module("V3Tj.PreWork.Result")) {
            if (str(r, "global_project_id").equals(globalId) && str(r, "myid").equals(myid)) return r;
        }
        return null;
    }

    /** Whether an answered item counts as done: a date, 不涉及, 否 with a remark, 是 (with pictures where asked). */
    static boolean done(JsonObject item) {
        String result = str(item, "result");
        if (str(item, "value_type").equals("date")) return !result.isEmpty();
        if (result.equals("不涉及")) return true;
        if (result.equals("否")) return !str(item, "result_remark").isEmpty();
        if (!result.equals("是")) return false;
        if (str(item, "special_mark").equals("0")) return true;
        JsonArray files = array(str(item, "files"));
        return files.size() > 0;
    }

    private static JsonArray array(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The preparation of a project as it stands. */
    private static JsonObject preWork(StubServer server, String globalId, JsonObject p) {
        JsonArray items = new JsonArray();
        int doing = 0, done = 0;
        for (JsonObject template : items(server, globalId)) {
            JsonObject item = template.deepCopy();
            if (!str(item, "type").equals("部")) {
                JsonObject r = result(server, globalId, str(item, "myid"));
                for (String key : List.of("result", "result_remark", "files")) item.addProperty(key, str(r, key));
                boolean isDone = done(item);
                item.addProperty("status", isDone ? "2" : "1");
                if (isDone) done++;
                else doing++;
            }
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        JsonObject count = new JsonObject();
        count.addProperty("doing", String.valueOf(doing));
        count.addProperty("done", String.valueOf(done));
        count.addProperty("total", String.valueOf(doing + done));
        data.add("count", count);
        data.addProperty("proect_name", str(p, "project_name"));
        data.addProperty("plan_date", str(p, "plan_date"));
        data.addProperty("project_plan_date", str(p, "plan_date"));
        data.addProperty("project_stage", str(p, "stage"));
        boolean open = str(p, "real_start").isEmpty();
        JsonObject button = new JsonObject();
        button.addProperty("start", open);
        button.addProperty("edit", open);
        data.add("button", button);
        JsonObject user = new JsonObject();
        user.addProperty("nickname", str(p, "prework_user"));
        data.add("last_user", user);
        data.addProperty("updated_at", str(p, "prework_at"));
        return data;
    }

    static JsonObject preWorkButton(StubServer server, Map<String, String> f) {
        String globalId = f.getOrDefault("global_project_id", "");
        JsonObject p = project(server, globalId);
        if (p == null) return StubServer.error("400", "项目不存在");
        boolean filled = false;
        for (JsonObject r : server.module("V3Tj.PreWork.Result")) filled |= str(r, "global_project_id").equals(globalId);
        String status = str(p, "stage").equals("M1") ? "1"
                : !str(p, "real_start").isEmpty() ? "2"
                : str(p, "is_has_decorate").equals("false") ? "7"
                : items(server, globalId).isEmpty() ? "4"
                : filled ? "5" : "3";
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("is_has_decorate", str(p, "is_has_decorate").isEmpty() ? "true" : str(p, "is_has_decorate"));
        data.addProperty("gantt_duration", str(p, "gantt_duration"));
        return StubServer.ok(data);
    }

    static JsonObject preWorkDetail(StubServer server, Map<String, String> f) {
        String globalId = f.getOrDefault("global_project_id", "");
        JsonObject p = project(server, globalId);
        if (p == null) return StubServer.error("400", "项目不存在");
        if (f.containsKey("share_date")) {
            JsonObject data = new JsonObject();
            data.addProperty("share_url", "https://share.example/prework?global_project_id=" + globalId
                    + "&date=" + f.get("share_date") + (f.containsKey("id") ? "&id=" + f.get("id") : ""));
            return StubServer.ok(data);
        }
        if (f.containsKey("id")) {
            for (JsonObject h : server.module("V3Tj.PreWork.History")) {
                if (str(h, "id").equals(f.get("id")) && str(h, "global_project_id").equals(globalId)) {
                    return StubServer.ok(h.getAsJsonObject("detail").deepCopy());
                }
            }
            return StubServer.error("400", "记录不存在");
        }
        return StubServer.ok(preWork(server, globalId, p));
    }

    static JsonObject preWorkSet(StubServer server, Map<String, String> f, String nickname) {
        String globalId = f.getOrDefault("global_project_id", "");
        JsonObject p = project(server, globalId);
        if (p == null) return StubServer.error("400", "项目不存在");
        JsonArray commits = array(f.getOrDefault("commits", ""));
        if (commits.size() == 0) return StubServer.error("400", "没有可保存的事项");
        List<String> known = new ArrayList<>();
        for (JsonObject t : items(server, globalId)) known.add(str(t, "myid"));
        for (JsonElement e : commits) {
            JsonObject c = e.getAsJsonObject();
            if (!known.contains(str(c, "myid"))) return StubServer.error("400", "事项不存在");
            if (str(c, "result").equals("否") && str(c, "result_remark").isEmpty()) return StubServer.error("400", "请输入情况说明");
        }
        for (JsonElement e : commits) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = result(server, globalId, str(c, "myid"));
            if (r == null) {
                r = new JsonObject();
                r.addProperty("global_project_id", globalId);
                r.addProperty("myid", str(c, "myid"));
                server.module("V3Tj.PreWork.Result").add(r);
            }
            r.addProperty("result", str(c, "result").equals("null") ? "" : str(c, "result"));
            r.addProperty("result_remark", str(c, "result_remark").equals("null") ? "" : str(c, "result_remark"));
            r.addProperty("files", c.has("files") ? c.get("files").toString() : "[]");
        }
        p.addProperty("prework_user", nickname);
        p.addProperty("prework_at", StubServer.now());
        // The copy gets its id from the generic store, then the detail as it now stands.
        Map<String, String> copy = new HashMap<>();
        copy.put("global_project_id", globalId);
        copy.put("name", str(p, "project_name") + "开工准备");
        copy.put("publish_at", StubServer.now().substring(0, 10));
        String id = str(server.save("V3Tj.PreWork.History.Add", copy, false).getAsJsonObject("data"), "id");
        for (JsonObject h : server.module("V3Tj.PreWork.History")) {
            if (str(h, "id").equals(id)) h.add("detail", preWork(server, globalId, p));
        }
        return StubServer.ok(new JsonObject());
    }

    static JsonObject preWorkHistory(StubServer server, Map<String, String> f) {
        String globalId = f.getOrDefault("global_project_id", "");
        JsonArray data = new JsonArray();
        List<JsonObject> held = server.module("V3Tj.PreWork.History");
        for (int i = held.size() - 1; i >= 0; i--) {
            JsonObject h = held.get(i);
            if (!str(h, "global_project_id").equals(globalId)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", Long.parseLong(str(h, "id")));
            row.addProperty("name", str(h, "name"));
            row.addProperty("publish_at", str(h, "publish_at"));
            row.add("count", h.getAsJsonObject("detail").get("count").deepCopy());
            data.add(row);
        }
        return StubServer.ok(data);
    }

    static JsonObject preWorkCycle(StubServer server, Map<String, String> f) {
        JsonObject p = project(server, f.getOrDefault("global_project_id", ""));
        if (p == null) return StubServer.error("400", "项目不存在");
        JsonObject reply = StubServer.ok(new JsonObject());
        reply.addProperty("data", str(p, "gantt_duration"));
        return reply;
    }

    // ---- change negotiations ----

    private static JsonObject change(StubServer server, String code) {
        for (JsonObject c : server.module("Task.Change")) if (!code.isEmpty() && str(c, "code").equals(code)) return c;
        return null;
    }

    /** Where a change's flow has ended. */
    private static final List<String> CLOSED = List.of("变更生效", "变更拒绝", "已撤回");

    private static String status(JsonObject change) {
        return str(change, "status").isEmpty() ? "待审批" : str(change, "status");
    }

    /** The first change_other entry's "after" (else "before") content. */
    private static String content(JsonObject change) {
        if (!str(change, "content").isEmpty()) return str(change, "content");
        JsonArray other = array(str(change, "change_other"));
        if (other.size() == 0 || !other.get(0).isJsonObject()) return "";
        JsonObject entry = other.get(0).getAsJsonObject();
        JsonObject state = entry.has("after") ? entry.getAsJsonObject("after") : entry.getAsJsonObject("before");
        return str(state, "content");
    }

    /** Sum over the cost lines of price (or price2) × quantity, with the rate on top. */
    private static double total(JsonObject change, String priceKey, String rateKey) {
        double sum = 0;
        for (JsonElement e : array(str(change, "change_other"))) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject state = entry.has("after") ? entry.getAsJsonObject("after") : entry.getAsJsonObject("before");
            JsonArray cost = state == null ? new JsonArray() : array(str(state, "cost"));
            for (JsonElement c : cost) {
                try {
                    sum += Double.parseDouble(str(c.getAsJsonObject(), priceKey)) * Double.parseDouble(str(c.getAsJsonObject(), "quantity"));
                } catch (NumberFormatException ignored) {
                    // A line without a number adds nothing.
                }
            }
        }
        double rate = 0;
        try {
            rate = Double.parseDouble(str(change, rateKey));
        } catch (NumberFormatException ignored) {
            // No rate: no tax on top.
        }
        return Math.round(sum * (100 + rate)) / 100.0;
    }

    static JsonObject changeItem(StubServer server, Map<String, String> f) {
        JsonObject c = change(server, f.getOrDefault("code", ""));
        if (c == null) return StubServer.error("400", "变更（洽商）不存在");
        JsonObject row = listed(server, c);
        // The details read the project's uplift ratio and whether the bill is frozen.
        Map<String, String> project = Map.of("global_project_id", str(c, "global_project_id"));
        if (!row.has("ratio")) row.add("ratio", SharedScreenServices.config(server, project).getAsJsonObject("data").get("ratio"));
        if (!row.has("frozen")) row.addProperty("frozen", "0");
        List<String> duty = ChangeOrdersAndSettlementServices.duties(server, str(c, "global_project_id"), server.caller);
        JsonArray names = new JsonArray();
        duty.forEach(names::add);
        row.add("duty", names);
        row.add("todo", todo(c, str(c, "created_uid").equals(server.caller), duty));
        return StubServer.ok(row);
    }

    /**
     * The actions of the caller on the change, as ChangeDetailsActivity takes them: its maker edits
     * it while nobody has acted on it and withdraws it while it is open, and deletes it once
     * withdrawn; the project manager confirms the decision (待决策, or 待审批 where a change starts
     * here) and a cost lead other than its maker audits it; once in force its maker and the project
     * manager keep its signed confirmation files and anyone may export its confirmation sheet;
     * anyone may copy it (the app offers that with RW).
     */
    private static JsonArray todo(JsonObject c, boolean maker, List<String> duty) {
        String status = status(c);
        JsonArray todo = new JsonArray();
        todo.add("COPY");
        if (maker && status.equals("待审批") && array(str(c, "audit")).size() == 0) todo.add("EDIT");
        if (maker && !CLOSED.contains(status)) todo.add("RECALL");
        if (maker && status.equals("已撤回")) todo.add("DELETE");
        // Its maker accepts a result audited at another amount, or adjusts a change sent back to it.
        if (maker && status.equals("待确认")) todo.add("CONFIRM");
        if (maker && status.equals("待调整")) todo.add("ADJUST");
        if (duty.contains("项目经理") && List.of("待决策", "待审批").contains(status)) todo.add("DECISION");
        if (!maker && duty.contains("成本负责人") && List.of("待核项", "待核价", "待审批").contains(status)) todo.add("AUDIT");
        if ((maker || duty.contains("项目经理")) && status.equals("变更生效")) todo.add("签字确认文件");
        if (status.equals("变更生效")) todo.add("EXPORT");
        return todo;
    }

    /** Status "1" withdraws a change still open ("已撤回"), "2" deletes it. */
    static JsonObject changeStatus(StubServer server, Map<String, String> f) {
        JsonObject c = change(server, f.getOrDefault("code", ""));
        if (c == null) return StubServer.error("400", "变更（洽商）不存在");
        String status = f.getOrDefault("status", "");
        if (status.equals("2")) {
            server.module("Task.Change").remove(c);
            return StubServer.ok(new JsonObject());
        }
        if (!status.equals("1")) return StubServer.error("400", "操作类型有误");
        if (CLOSED.contains(status(c))) return StubServer.error("400", "当前变更（洽商）已" + status(c).replace("变更", "") + "，不能撤回");
        c.addProperty("status", "已撤回");
        c.addProperty("updated_at", StubServer.now());
        return StubServer.ok(new JsonObject());
    }

    /** A copy with its project's name and the status, content and days a list shows. */
    private static JsonObject listed(StubServer server, JsonObject c) {
        JsonObject row = c.deepCopy();
        JsonObject p = project(server, str(c, "global_project_id"));
        if (p != null) row.addProperty("project_name", str(p, "project_name"));
        row.addProperty("status", status(c));
        row.addProperty("content", content(c));
        if (str(c, "days").isEmpty()) row.addProperty("days", "0");
        if (!row.has("decision_files")) row.addProperty("decision_files", "");
        // Lists and objects posted as form text are answered as JSON, as the detail screens read them.
        for (String key : List.of("todo", "audit", "change_other", "history", "next_user", "change_affect", "user")) {
            String text = row.has(key) && row.get(key).isJsonPrimitive() ? row.get(key).getAsString().trim() : "";
            if (text.startsWith("[") || text.startsWith("{")) row.add(key, JsonParser.parseString(text));
        }
        return row;
    }

    private static List<JsonObject> changes(StubServer server, Map<String, String> f) {
        String globalId = f.getOrDefault("global_project_id", "");
        List<String> statuses = f.getOrDefault("status", "").isEmpty() ? List.of() : List.of(f.get("status").split(","));
        String keyword = f.getOrDefault("keyword", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : server.module("Task.Change")) {
            if (!str(c, "global_project_id").equals(globalId)) continue;
            if (!statuses.isEmpty() && !statuses.contains(status(c))) continue;
            if (!f.getOrDefault("cost_type", "").isEmpty() && !str(c, "cost_type").equals(f.get("cost_type"))) continue;
            if (!f.getOrDefault("type", "").isEmpty() && !str(c, "type").equals(f.get("type"))) continue;
            if (!keyword.isEmpty() && !(str(c, "reason") + content(c) + str(c, "code")).contains(keyword)) continue;
            out.add(listed(server, c));
        }
        return out;
    }

    static JsonObject changeItems(StubServer server, Map<String, String> f) {
        JsonArray items = new JsonArray();
        for (JsonObject row : changes(server, f)) items.add(row);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    static JsonObject changeCollect(StubServer server, Map<String, String> f) {
        JsonArray items = new JsonArray();
        for (JsonObject row : changes(server, f)) {
            row.addProperty("name", str(row, "reason"));
            row.addProperty("total", String.valueOf(total(row, "price", "rate")));
            row.addProperty("total2", str(row, "cost_type").equals("0") ? "" : String.valueOf(total(row, "price2", "rate2")));
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    static JsonObject changeAudit(StubServer server, Map<String, String> f, String nickname) {
        JsonObject c = change(server, f.getOrDefault("code", ""));
        if (c == null) return StubServer.error("400", "变更（洽商）不存在");
        String status = f.getOrDefault("status", "");
        if (!status.equals("1") && !status.equals("3")) return StubServer.error("400", "请选择确认结果");
        if (CLOSED.contains(status(c))) return StubServer.error("400", "当前变更（洽商）已" + status(c).replace("变更", "") + "，不能再确认");
        // The decision screen posts its files, the audit screen (审核) none.
        boolean decision = f.containsKey("files");
        step(c, decision ? "决策确认" : "审核", status.equals("1") ? "已通过" : "不通过", f.getOrDefault("content", ""), f.getOrDefault("files", "[]"), nickname);
        String amount = f.getOrDefault("amount", "");
        boolean brand = str(c, "cost_type").equals("0");
        double applied = total(c, brand ? "price" : "price2", brand ? "rate" : "rate2");
        if (status.equals("3")) c.addProperty("status", decision ? "变更拒绝" : "待调整");
        else c.addProperty("status", amount.isEmpty() || Math.abs(number(amount) - applied) < 0.005 ? "变更生效" : "待确认");
        c.addProperty("decision_text", f.getOrDefault("content", ""));
        c.addProperty("decision_files", f.getOrDefault("files", "[]"));
        if (status.equals("1") && !amount.isEmpty()) {
            c.addProperty("amount", amount);
            c.addProperty(brand ? "price_tax" : "price2_tax", amount);
        }
        c.addProperty("updated_at", StubServer.now());
        return StubServer.ok(new JsonObject());
    }

    /** Adds a step of the change's flow (handle, its status, opinion and files) to its "audit". */
    private static void step(JsonObject c, String handle, String status, String content, String files, String nickname) {
        JsonObject entry = new JsonObject();
        entry.addProperty("handle", handle);
        entry.addProperty("status", status);
        entry.addProperty("content", content);
        entry.addProperty("files", files);
        entry.addProperty("username", nickname);
        entry.addProperty("created_at", StubServer.now());
        JsonArray audit = c.has("audit") && c.get("audit").isJsonArray() ? c.getAsJsonArray("audit") : new JsonArray();
        audit.add(entry);
        c.add("audit", audit);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Its maker accepts the result audited at another amount (待确认): the change takes effect. */
    static JsonObject changeConfirm(StubServer server, Map<String, String> f, String nickname) {
        JsonObject c = change(server, f.getOrDefault("code", ""));
        if (c == null) return StubServer.error("400", "变更（洽商）不存在");
        if (!status(c).equals("待确认")) return StubServer.error("400", "当前变更（洽商）" + status(c) + "，不能确认");
        step(c, "洽商确认", "已确认", "", "[]", nickname);
        c.addProperty("status", "变更生效");
        c.addProperty("updated_at", StubServer.now());
        return StubServer.ok(new JsonObject());
    }

    /** Saved as SharedScreenServices.saveBy saves by code; a change its maker adjusts (待调整) goes back for approval. */
    static JsonObject saveChange(StubServer server, String service, Map<String, String> f, String nickname) {
        JsonObject c = change(server, f.getOrDefault("code", ""));
        JsonObject saved = SharedScreenServices.saveBy(server, service, f, "code");
        if (c != null && status(c).equals("待调整")) {
            step(c, "洽商调整", "已调整", "", "[]", nickname);
            c.addProperty("status", "待审批");
        }
        return saved;
    }

    static JsonObject changeExport(StubServer server, Map<String, String> f) {
        JsonObject c = change(server, f.getOrDefault("code", ""));
        if (c == null) return StubServer.error("400", "变更（洽商）不存在");
        JsonObject row = listed(server, c);
        List<List<String>> rows = new ArrayList<>();
        ChangeOrdersAndSettlementServices.rows(rows, row, "单据信息", "单据编号", "code", "项目名称", "project_name",
                "变更原因", "reason", "状态", "status");
        JsonArray other = array(str(c, "change_other"));
        for (int i = 0; i < other.size(); i++) {
            JsonObject entry = other.get(i).getAsJsonObject();
            JsonObject state = entry.has("after") ? entry.getAsJsonObject("after") : entry.getAsJsonObject("before");
            rows.add(List.of("明细 " + (i + 1), str(state, "content")));
            rows.add(List.of("名称", "单位", "数量", "品牌方单价", "劳务单价"));
            for (JsonElement e : array(str(state, "cost"))) {
                JsonObject line = e.getAsJsonObject();
                rows.add(List.of(str(line, "name"), str(line, "unit"), str(line, "quantity"), str(line, "price"), str(line, "price2")));
            }
        }
        rows.add(List.of("品牌方金额（含税）", String.format(Locale.ROOT, "%.2f", total(c, "price", "rate"))));
        if (!str(c, "cost_type").equals("0")) {
            rows.add(List.of("劳务金额（含税）", String.format(Locale.ROOT, "%.2f", total(c, "price2", "rate2"))));
        }
        ChangeOrdersAndSettlementServices.rows(rows, row, "决策信息", "确认金额（含税）", "amount", "决策意见", "decision_text");
        return ChangeOrdersAndSettlementServices.workbook(server, "变更(洽商)确认单", rows);
    }

    static JsonObject changeFiles(StubServer server, Map<String, String> f) {
        if (change(server, f.getOrDefault("code", "")) == null) return StubServer.error("400", "变更（洽商）不存在");
        JsonArray data = new JsonArray();
        List<JsonObject> held = server.module("Task.Change.File");
        for (int i = held.size() - 1; i >= 0; i--) {
            if (str(held.get(i), "code").equals(f.get("code"))) data.add(held.get(i).deepCopy());
        }
        return StubServer.ok(data);
    }

    static JsonObject addChangeFiles(StubServer server, Map<String, String> f, String nickname) {
        if (change(server, f.getOrDefault("code", "")) == null) return StubServer.error("400", "变更（洽商）不存在");
        JsonArray files = array(f.getOrDefault("files", ""));
        if (files.size() == 0) return StubServer.error("400", "请选择文件");
        for (JsonElement e : files) {
            JsonObject file = e.getAsJsonObject();
            Map<String, String> record = new HashMap<>();
            record.put("code", f.get("code"));
            record.put("url", str(file, "url"));
            record.put("name", str(file, "name"));
            record.put("type", str(file, "type"));
            record.put("size", str(file, "size").isEmpty() ? "0" : str(file, "size"));
            record.put("created_at", StubServer.now());
            record.put("created_name", nickname);
            server.save("Task.Change.File.Add", record, false);
        }
        return StubServer.ok(new JsonObject());
    }

    static JsonObject delChangeFile(StubServer server, Map<String, String> f) {
        boolean removed = server.module("Task.Change.File").removeIf(r ->
                str(r, "code").equals(f.getOrDefault("code", "")) && str(r, "id").equals(f.getOrDefault("id", "")));
        return removed ? StubServer.ok(new JsonObject()) : StubServer.error("400", "文件不存在");
    }

    // ---- the Gantt board ----

    private static List<JsonObject> of(StubServer server, String module, String projectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : server.module(module)) if (str(r, "project_id").equals(projectId)) out.add(r);
        return out;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Share of the task's planned days passed by day d (0..1). */
    private static double planned(JsonObject task, LocalDate d) {
        LocalDate start = date(str(task, "start")), end = date(str(task, "end"));
        if (start == null || end == null || d.isBefore(start)) return 0;
        long days = end.toEpochDay() - start.toEpochDay() + 1;
        return Math.min(1, (d.toEpochDay() - start.toEpochDay() + 1) / (double) days);
    }

    /** The task's latest reported share done by day d (0..1). */
    private static double done(List<JsonObject> reports, String task, LocalDate d) {
        LocalDate best = null;
        double progress = 0;
        for (JsonObject r : reports) {
            LocalDate rd = date(str(r, "date"));
            if (!str(r, "task").equals(task) || rd == null || rd.isAfter(d) || (best != null && rd.isBefore(best))) continue;
            best = rd;
            progress = number(r, "progress") / 100;
        }
        return progress;
    }

    private static String fraction(double v) {
        return String.valueOf(Math.round(v * 1000) / 1000.0);
    }

    static JsonObject boardProgress(StubServer server, Map<String, String> f) {
        String projectId = f.getOrDefault("project_id", "");
        List<JsonObject> tasks = of(server, "V3En.ProjectBoard.Task", projectId);
        List<JsonObject> reports = of(server, "V3En.ProjectBoard.Report", projectId);
        Map<String, String> shut = new HashMap<>();
        for (JsonObject s : of(server, "V3En.ProjectBoard.Shut", projectId)) shut.put(str(s, "date"), str(s, "content"));
        LocalDate today = LocalDate.now(), min = null, max = null, end = null;
        for (JsonObject t : tasks) {
            LocalDate s = date(str(t, "start")), e = date(str(t, "end"));
            if (s != null && (min == null || s.isBefore(min))) min = s;
            if (e != null && (max == null || e.isAfter(max))) max = e;
            if (e != null && (end == null || e.isAfter(end))) end = e;
        }
        List<LocalDate> reported = new ArrayList<>();
        for (JsonObject r : reports) {
            LocalDate d = date(str(r, "date"));
            if (d == null) continue;
            if (min == null || d.isBefore(min)) min = d;
            if (max == null || d.isAfter(max)) max = d;
            if (!reported.contains(d)) reported.add(d);
        }
        JsonArray gantt = new JsonArray(), labor = new JsonArray();
        double plannedAll = 0, doneAll = 0, laborPlan = 0, laborReal = 0;
        for (JsonObject t : tasks) {
            String name = str(t, "name");
            LocalDate start = date(str(t, "start")), tEnd = date(str(t, "end"));
            JsonArray value = new JsonArray();
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject r : reports) if (str(r, "task").equals(name) && date(str(r, "date")) != null) own.add(r);
            own.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
            String status = "";
            for (JsonObject r : own) {
                LocalDate d = date(str(r, "date"));
                double real = number(r, "progress") / 100, plan = planned(t, d);
                status = shut.containsKey(d.toString()) ? "shutdate" : real > plan + 0.05 ? "ahead" : real < plan - 0.05 ? "delay" : "normal";
                JsonObject v = new JsonObject();
                v.addProperty("date", d.toString());
                v.addProperty("status", status);
                v.addProperty("progress", str(r, "progress"));
                value.add(v);
            }
            double real = done(reports, name, today);
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("start", str(t, "start"));
            row.addProperty("end", str(t, "end"));
            row.addProperty("status", status);
            row.addProperty("real", fraction(real));
            row.add("value", value);
            gantt.add(row);
            plannedAll += planned(t, today);
            doneAll += real;
            // Labour: planned people on each day of the task, reported people on each reported day.
            JsonArray days = new JsonArray();
            double plan = 0, seen = 0;
            if (start != null && tEnd != null) {
                LocalDate last = own.isEmpty() ? tEnd : Collections.max(List.of(tEnd, date(str(own.get(own.size() - 1), "date"))));
                for (LocalDate d = start; !d.isAfter(last); d = d.plusDays(1)) {
                    double p = d.isAfter(tEnd) ? 0 : number(t, "workers"), r = 0;
                    boolean has = false;
                    for (JsonObject rep : own) {
                        if (str(rep, "date").equals(d.toString())) {
                            r += number(rep, "workers");
                            has = true;
                        }
                    }
                    JsonObject v = new JsonObject();
                    v.addProperty("date", d.toString());
                    v.addProperty("plan", String.valueOf(p));
                    v.addProperty("real", String.valueOf(r));
                    v.addProperty("reported", has ? "true" : "false");
                    days.add(v);
                    plan += p;
                    seen += r;
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("plan", String.valueOf(plan));
            total.addProperty("real", String.valueOf(seen));
            JsonObject work = new JsonObject();
            work.addProperty("name", name);
            work.add("total", total);
            work.add("value", days);
            labor.add(work);
            laborPlan += plan;
            laborReal += seen;
        }
        JsonObject base = new JsonObject();
        JsonObject range = new JsonObject();
        range.addProperty("min", min == null ? "" : min.toString());
        range.addProperty("max", max == null ? "" : max.toString());
        base.add("date", range);
        base.addProperty("end", end == null ? "" : end.toString());
        JsonArray shutdate = new JsonArray();
        for (Map.Entry<String, String> e : shut.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("date", e.getKey());
            s.addProperty("content", e.getValue());
            shutdate.add(s);
        }
        base.add("shutdate", shutdate);
        JsonObject progress = new JsonObject();
        progress.addProperty("plan", tasks.isEmpty() ? "0" : String.valueOf(Math.round(plannedAll / tasks.size() * 1000) / 10.0));
        progress.addProperty("real", tasks.isEmpty() ? "0" : String.valueOf(Math.round(doneAll / tasks.size() * 1000) / 10.0));
        base.add("progress", progress);
        JsonObject laborTotal = new JsonObject();
        laborTotal.addProperty("plan", String.valueOf(laborPlan));
        laborTotal.addProperty("real", String.valueOf(laborReal));
        base.add("labor", laborTotal);
        JsonObject boards = new JsonObject();
        boards.add("gantt", gantt);
        boards.add("labor", labor);
        JsonObject data = new JsonObject();
        data.add("base", base);
        data.add("data", boards);
        data.add("line", lines(tasks, reports, reported, min, max));
        return StubServer.ok(data);
    }

    /**
     * Plan and real lines day by day over the range, from four reported days on: real up to the
     * last reported day, then predicted at the pace of the last four reported days ("type").
     */
    private static JsonObject lines(List<JsonObject> tasks, List<JsonObject> reports, List<LocalDate> reported,
                                    LocalDate min, LocalDate max) {
        JsonArray progress = new JsonArray(), labour = new JsonArray();
        double peak = 0;
        if (reported.size() >= 4 && !tasks.isEmpty()) {
            Collections.sort(reported);
            LocalDate last = reported.get(reported.size() - 1), fourth = reported.get(reported.size() - 4);
            double realLast = 0, realFourth = 0;
            for (JsonObject t : tasks) {
                realLast += done(reports, str(t, "name"), last) / tasks.size();
                realFourth += done(reports, str(t, "name"), fourth) / tasks.size();
            }
            double pace = (realLast - realFourth) / Math.max(1, last.toEpochDay() - fourth.toEpochDay());
            for (LocalDate d = min; !d.isAfter(max); d = d.plusDays(1)) {
                double plan = 0, real = 0, people = 0, seen = 0;
                for (JsonObject t : tasks) {
                    plan += planned(t, d) / tasks.size();
                    real += done(reports, str(t, "name"), d) / tasks.size();
                    LocalDate s = date(str(t, "start")), e = date(str(t, "end"));
                    if (s != null && e != null && !d.isBefore(s) && !d.isAfter(e)) people += number(t, "workers");
                }
                for (JsonObject r : reports) if (str(r, "date").equals(d.toString())) seen += number(r, "workers");
                boolean predicted = d.isAfter(last);
                if (predicted) real = Math.min(1, realLast + pace * (d.toEpochDay() - last.toEpochDay()));
                JsonObject p = new JsonObject();
                p.addProperty("date", d.toString());
                p.addProperty("type", predicted ? "predict" : "real");
                p.addProperty("plan", fraction(plan));
                p.addProperty("real", fraction(real));
                progress.add(p);
                JsonObject l = new JsonObject();
                l.addProperty("date", d.toString());
                l.addProperty("type", predicted ? "predict" : "real");
                l.addProperty("plan", String.valueOf(people));
                l.addProperty("real", String.valueOf(seen));
                labour.add(l);
                peak = Math.max(peak, Math.max(people, seen));
            }
        }
        JsonObject line = new JsonObject();
        JsonObject g = new JsonObject();
        g.add("value", progress);
        line.add("gantt", g);
        JsonObject l = new JsonObject();
        l.addProperty("max", String.valueOf(peak));
        l.add("value", labour);
        line.add("labor", l);
        return line;
    }

    /** The tasks running on date with that day's report, paged by page/perpage. */
    static JsonObject taskReport(StubServer server, Map<String, String> f) {
        String projectId = f.getOrDefault("projectId", "");
        LocalDate day = date(f.getOrDefault("date", ""));
        if (day == null) return StubServer.error("400", "日期不正确");
        int page = 1, perpage = 30;
        try {
            page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
            perpage = Math.max(1, Integer.parseInt(f.getOrDefault("perpage", "30")));
        } catch (NumberFormatException ignored) {
            // Paging left at its defaults.
        }
        String shut = null;
        for (JsonObject s : of(server, "V3En.ProjectBoard.Shut", projectId)) if (str(s, "date").equals(day.toString())) shut = str(s, "content");
        List<JsonObject> reports = of(server, "V3En.ProjectBoard.Report", projectId);
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject t : of(server, "V3En.ProjectBoard.Task", projectId)) {
            LocalDate s = date(str(t, "start")), e = date(str(t, "end"));
            if (s != null && e != null && !day.isBefore(s) && !day.isAfter(e)) running.add(t);
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perpage; i < running.size() && i < page * perpage; i++) {
            JsonObject t = running.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("name", str(t, "name"));
            row.addProperty("isShutDate", shut != null ? "true" : "false");
            row.addProperty("shutReason", shut == null ? "" : shut);
            JsonArray today = new JsonArray();
            String uploader = "", time = "";
            for (JsonObject r : reports) {
                if (!str(r, "task").equals(str(t, "name")) || !str(r, "date").equals(day.toString())) continue;
                JsonObject rep = new JsonObject();
                rep.addProperty("name", str(t, "name"));
                rep.addProperty("progress", str(r, "progress"));
                rep.addProperty("planProgress", String.valueOf(Math.round(planned(t, day) * 100)));
                rep.addProperty("file", str(r, "file").isEmpty() ? "[]" : str(r, "file"));
                today.add(rep);
                uploader = str(r, "uploader");
                time = str(r, "date");
            }
            row.addProperty("isReported", today.size() > 0 ? "true" : "false");
            row.add("reported", today);
            row.addProperty("uploader", uploader);
            row.addProperty("uploadTime", time);
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        data.addProperty("short_url", "https://share.example/report?project_id=" + projectId + "&date=" + day);
        return StubServer.ok(data);
    }
}
