/*
 * Stand-in server services of the construction process and log. Their rule lines are in
 * StubServer's constructor.
 *
 * Held data:
 *   "V3En.Construction.Gantt"   a project's tasks (seeded with V3En.Construction.Gantt.Add): id,
 *                               project_id, name, planed_start, planed_end (yyyy-MM-dd), optional
 *                               workers (JSON {"trade":"planned count a day"}), check (JSON
 *                               [{main_id,name,hint,sampleImage:[url]}]), project_name,
 *                               global_project_id
 *   "V3En.Construction.Report"  one log a project and date, as V3En.Construction.Report posts it
 *   "V3En.ProblemBills"         problem reports and rectifications; "V3En.DailyComment" comments.
 *                               A bill is open (status "2", problem_status "1") till handled; its
 *                               creator (creator_uid) may recall it while open (status "3"). A main
 *                               handler handles it (Reform: problem_status "2", awaiting acceptance);
 *                               the creator accepts it (Confirm process_status "3": problem_status
 *                               "3", done) or sends it back (process_status "2": "1" again); each
 *                               handling is a "process" entry, newest first. Its todo, given to the
 *                               caller: RECALL and COMMENT to the creator, DOING to a main handler,
 *                               CONFIRM to the creator of a handled one, COPY to the creator of a
 *                               recalled one. main_id
 *                               "1".."4" is its inspection group, else "0" (other).
 *
 * The construction task list (V3En.Task.GetTaskList) and a task's detail (V3En.Task.GetTask) show
 * the "V3En.Construction.Gantt" tasks as they stand today: done at 100%, in progress once reported.
 *
 * A task's progress on a date is the one the latest log up to that date gave it; a log may set it
 * no lower than the log before and no higher than the log after. Plan progress runs linearly from
 * planed_start to planed_end.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

final class ConstructionProcessServices {
    private static final String TASKS = "V3En.Construction.Gantt";
    private static final String LOGS = "V3En.Construction.Report";
    private static final String PROBLEMS = "V3En.ProblemBills";

    private ConstructionProcessServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray array(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static int num(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> tasks(StubServer server, String project) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : server.module(TASKS)) if (str(t, "project_id").equals(project)) out.add(t);
        return out;
    }

    private static JsonObject task(StubServer server, String project, String id) {
        for (JsonObject t : tasks(server, project)) if (str(t, "id").equals(id)) return t;
        return null;
    }

    /** The project's logs by date. */
    private static TreeMap<String, JsonObject> logs(StubServer server, String project) {
        TreeMap<String, JsonObject> out = new TreeMap<>();
        for (JsonObject r : server.module(LOGS)) if (str(r, "project_id").equals(project)) out.put(str(r, "date"), r);
        return out;
    }

    /** The entry a log gave a task (gantt_id, progress, file, check_file), or null. */
    private static JsonObject entry(JsonObject log, String taskId) {
        if (log == null) return null;
        for (JsonElement e : array(str(log, "ganttDetail"))) {
            if (str(e.getAsJsonObject(), "gantt_id").equals(taskId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean covers(JsonObject task, String date) {
        return str(task, "planed_start").compareTo(date) <= 0 && str(task, "planed_end").compareTo(date) >= 0;
    }

    private static int planProgress(JsonObject task, String date) {
        try {
            LocalDate start = LocalDate.parse(str(task, "planed_start")), end = LocalDate.parse(str(task, "planed_end"));
            long all = ChronoUnit.DAYS.between(start, end) + 1, done = ChronoUnit.DAYS.between(start, LocalDate.parse(date)) + 1;
            return (int) Math.max(0, Math.min(100, done * 100 / all));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String status(int plan, int real, boolean reported) {
        if (!reported) return "未填报";
        return real > plan ? "提前" : real == plan ? "正常" : "延迟非关键";
    }

    /** A task as the progress form and the log read it, on a date. */
    private static JsonObject taskOn(StubServer server, JsonObject task, String date) {
        String project = str(task, "project_id"), id = str(task, "id");
        TreeMap<String, JsonObject> logs = logs(server, project);
        int min = 0, max = 100, progress = 0;
        boolean reported = false;
        for (Map.Entry<String, JsonObject> l : logs.entrySet()) {
            JsonObject e = entry(l.getValue(), id);
            if (e == null) continue;
            int p = num(str(e, "progress"));
            int c = l.getKey().compareTo(date);
            if (c < 0) min = p;
            if (c <= 0) {
                progress = p;
                reported = true;
            }
            if (c > 0) {
                max = p;
                break;
            }
        }
        JsonObject own = entry(logs.get(date), id);
        int plan = planProgress(task, date);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("gantt_id", id);
        out.addProperty("name", str(task, "name"));
        out.addProperty("planed_start", str(task, "planed_start"));
        out.addProperty("planed_end", str(task, "planed_end"));
        out.addProperty("planProgress", String.valueOf(plan));
        out.addProperty("plan_progress", String.valueOf(plan));
        out.addProperty("progress", String.valueOf(progress));
        out.addProperty("real_progress", String.valueOf(progress));
        out.addProperty("min", String.valueOf(min));
        out.addProperty("max", String.valueOf(max));
        out.addProperty("file", own == null ? "" : str(own, "file"));
        // Tasks planned for the day must be reported; tasks taken in ahead may be dropped.
        out.addProperty("delete_allow", covers(task, date) ? "false" : "true");
        out.addProperty("status", status(plan, progress, reported));
        JsonArray checks = array(str(task, "check"));
        JsonArray checkFiles = own == null ? new JsonArray() : array(str(own, "check_file"));
        for (JsonElement c : checks) {
            JsonArray files = new JsonArray();
            for (JsonElement f : checkFiles) {
                if (str(f.getAsJsonObject(), "main_id").equals(str(c.getAsJsonObject(), "main_id"))) files.add(f);
            }
            c.getAsJsonObject().add("file", files);
        }
        out.add("check", checks);
        return out;
    }

    /** The tasks of a log: those it reported, else those planned for its date. */
    private static JsonArray dayTasks(StubServer server, String project, String date) {
        JsonObject log = logs(server, project).get(date);
        JsonArray out = new JsonArray();
        for (JsonObject t : tasks(server, project)) {
            if (log != null ? entry(log, str(t, "id")) != null : covers(t, date)) out.add(taskOn(server, t, date));
        }
        return out;
    }

    /** Planned workers a day of the tasks covering the date, by trade. */
    private static TreeMap<String, Integer> planned(StubServer server, String project, String date) {
        TreeMap<String, Integer> out = new TreeMap<>();
        for (JsonObject t : tasks(server, project)) {
            if (!covers(t, date)) continue;
            for (Map.Entry<String, JsonElement> w : object(str(t, "workers")).entrySet()) {
                out.merge(w.getKey(), num(w.getValue().getAsString()), Integer::sum);
            }
        }
        return out;
    }

    // ---- the log calendar and the checks before filling ----

    /** The last 30 days up to today and every earlier day with a log, each marked filled or not. */
    static JsonObject calendar(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        TreeMap<String, JsonObject> logs = logs(server, project);
        LocalDate today = LocalDate.now();
        TreeSet<String> days = new TreeSet<>(logs.keySet());
        for (int i = 29; i >= 0; i--) days.add(today.minusDays(i).toString());
        JsonArray data = new JsonArray();
        for (String d : days) {
            JsonObject day = new JsonObject();
            day.addProperty("date", d);
            JsonArray status = new JsonArray();
            if (logs.containsKey(d)) status.add("已填报");
            day.add("status", status);
            day.addProperty("is_allowed", String.valueOf(d.compareTo(today.toString()) <= 0));
            data.add(day);
        }
        return StubServer.ok(data);
    }

    /** A log (source "1") can be filled only for a project that has tasks. */
    static JsonObject checkGantt(StubServer server, Map<String, String> f) {
        if (f.getOrDefault("source", "").equals("1") && tasks(server, f.getOrDefault("project_id", "")).isEmpty()) {
            return StubServer.error("400", "项目暂无施工任务，无法填报日志");
        }
        return StubServer.ok(new JsonObject());
    }

    static JsonObject checkReportStatus(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), date = f.getOrDefault("date", "");
        JsonObject data = new JsonObject();
        data.addProperty("fill_status", String.valueOf(logs(server, project).containsKey(date)));
        data.add("defaultGantts", dayTasks(server, project, date));
        return StubServer.ok(data);
    }

    /** Tasks of the project that may be added to a log, less those in exclude_id. */
    static JsonObject aheadGantt(StubServer server, Map<String, String> f) {
        List<String> excluded = Arrays.asList(f.getOrDefault("exclude_id", "").split(","));
        JsonArray data = new JsonArray();
        for (JsonObject t : tasks(server, f.getOrDefault("project_id", ""))) {
            if (excluded.contains(str(t, "id"))) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"name", "planed_start", "planed_end"}) item.addProperty(k, str(t, k));
            item.addProperty("gantt_id", str(t, "id"));
            data.add(item);
        }
        return StubServer.ok(data);
    }

    static JsonObject ganttDetail(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), date = f.getOrDefault("date", "");
        JsonArray data = new JsonArray();
        for (String id : f.getOrDefault("gantt_id", "").split(",")) {
            JsonObject t = task(server, project, id);
            if (t != null) data.add(taskOn(server, t, date));
        }
        if (data.size() == 0) return StubServer.error("400", "施工任务不存在");
        return StubServer.ok(data);
    }

    /** Trades planned by the project's tasks and those logs added; the given tasks' own are locked. */
    static JsonObject workerList(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        List<String> ids = Arrays.asList(f.getOrDefault("gantt_ids", "").split(","));
        TreeMap<String, Boolean> trades = new TreeMap<>();
        for (JsonObject t : tasks(server, project)) {
            for (String w : object(str(t, "workers")).keySet()) trades.merge(w, ids.contains(str(t, "id")), Boolean::logicalOr);
        }
        for (String w : otherTrades(server, project)) trades.putIfAbsent(w, false);
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Boolean> w : trades.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", w.getKey());
            item.addProperty("is_locked", String.valueOf(w.getValue()));
            data.add(item);
        }
        return StubServer.ok(data);
    }

    private static TreeSet<String> otherTrades(StubServer server, String project) {
        TreeSet<String> out = new TreeSet<>();
        for (JsonObject log : logs(server, project).values()) {
            for (JsonElement w : array(str(log, "other_worker"))) out.add(str(w.getAsJsonObject(), "name"));
        }
        return out;
    }

    static JsonObject otherWorker(StubServer server, Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (String w : otherTrades(server, f.getOrDefault("project_id", ""))) data.add(w);
        return StubServer.ok(data);
    }

    // ---- filling a log ----

    /** Keeps the log of the project and date, replacing an earlier one; checks dates and progress. */
    static JsonObject report(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), date = f.getOrDefault("date", "");
        if (date.compareTo(LocalDate.now().toString()) > 0) return StubServer.error("400", "不能填报今天之后的日志");
        JsonArray entries = array(f.getOrDefault("ganttDetail", ""));
        if (entries.size() == 0) return StubServer.error("400", "请选择至少1个任务进行填报");
        for (JsonElement e : entries) {
            JsonObject t = task(server, project, str(e.getAsJsonObject(), "gantt_id"));
            if (t == null) return StubServer.error("400", "施工任务不存在");
            JsonObject on = taskOn(server, t, date);
            int p = num(str(e.getAsJsonObject(), "progress"));
            if (p < num(str(on, "min")) || p > num(str(on, "max"))) {
                return StubServer.error("400", "“" + str(t, "name") + "”的进度须在" + str(on, "min") + "%到" + str(on, "max") + "%之间");
            }
        }
        JsonObject old = logs(server, project).get(date);
        Map<String, String> fields = new HashMap<>(f);
        if (old != null) {
            fields.put("id", str(old, "id"));
            fields.put("updated_at", StubServer.now());
        } else {
            fields.put("created_at", StubServer.now());
        }
        // The generic store keeps the posted fields; an earlier log of the day is merged by id.
        return server.save(LOGS + (old == null ? ".Add" : ".Save"), fields, old != null);
    }

    /** The log of a project and date as the log, progress and form screens read it. */
    static JsonObject reportDetail(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), date = f.getOrDefault("date", "");
        List<JsonObject> all = tasks(server, project);
        JsonObject first = all.isEmpty() ? null : all.get(0);
        JsonObject log = logs(server, project).get(date);
        JsonArray gantt = dayTasks(server, project, date);
        int plan = 0, real = 0, days = 0;
        for (JsonObject t : all) {
            JsonObject on = taskOn(server, t, date);
            plan += num(str(on, "planProgress"));
            real += num(str(on, "progress"));
            try {
                days = (int) Math.max(days, ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.parse(str(t, "planed_end"))));
            } catch (RuntimeException ignored) {
                // A task without dates leaves the days as they are.
            }
        }
        plan = all.isEmpty() ? 0 : plan / all.size();
        real = all.isEmpty() ? 0 : real / all.size();

        JsonArray labour = new JsonArray();
        JsonObject reportedFixed = log == null ? new JsonObject() : object(str(log, "plan_worker"));
        TreeMap<String, Integer> planned = planned(server, project, date);
        int plannedSum = 0, realSum = 0;
        for (Map.Entry<String, Integer> w : planned.entrySet()) {
            labour.add(labour(w.getKey(), str(reportedFixed, w.getKey()), String.valueOf(w.getValue()), "fixed"));
            plannedSum += w.getValue();
            realSum += num(str(reportedFixed, w.getKey()));
        }
        if (log != null) {
            for (JsonElement w : array(str(log, "other_worker"))) {
                labour.add(labour(str(w.getAsJsonObject(), "name"), str(w.getAsJsonObject(), "count"), "0", "custom"));
                realSum += num(str(w.getAsJsonObject(), "count"));
            }
        }
        JsonArray problems = new JsonArray();
        for (JsonObject p : server.module(PROBLEMS)) {
            if (log != null && str(p, "global_project_id").equals(str(first, "global_project_id")) && str(p, "task_date").startsWith(date)) {
                problems.add(p.deepCopy());
            }
        }

        JsonObject group = new JsonObject();
        group.addProperty("group_name", str(first, "project_name"));
        group.addProperty("mall_group", "1");
        group.add("gantt", gantt);
        group.add("labour", labour);
        group.addProperty("remark", log == null ? "" : str(log, "remark"));
        group.addProperty("file", log == null ? "" : str(log, "file"));
        group.add("problem", problems);
        group.addProperty("created_at", log == null ? "" : str(log, "created_at"));
        group.addProperty("updated_at", log == null ? "" : str(log, "updated_at"));

        String today = LocalDate.now().toString();
        JsonObject data = new JsonObject();
        data.addProperty("project_name", str(first, "project_name"));
        data.addProperty("global_project_id", str(first, "global_project_id"));
        data.addProperty("daily_id", log == null ? "" : str(log, "id"));
        // The share link is built on the reserved example domain, which never resolves, so opening
        // it from the log screen shows no page, whereas the real service hands back a link that
        // opens the shared log.
        data.addProperty("share_url", "https://share.example/log?project_id=" + project + "&date=" + date);
        data.addProperty("msg", log == null && date.compareTo(today) < 0 ? "该日未填报施工日志" : "");
        data.addProperty("mall_group", "1");
        data.addProperty("fill_status", String.valueOf(log != null));
        data.addProperty("button", log != null ? "edit" : date.compareTo(today) <= 0 ? "insert" : "");
        data.addProperty("is_comment", String.valueOf(log != null));
        data.addProperty("plan_progress", String.valueOf(plan));
        data.addProperty("real_progress", String.valueOf(real));
        data.addProperty("plan_worker", String.valueOf(plannedSum));
        data.addProperty("real_worker", String.valueOf(realSum));
        data.addProperty("surplus", String.valueOf(days));
        String status = real > plan ? "提前" : real == plan ? "正常" : "延迟";
        data.addProperty("status", status);
        data.addProperty("status_text", status);
        data.add("overview", log == null && gantt.size() == 0 && labour.size() == 0 ? new JsonArray() : single(group));
        data.add("gantt", gantt);
        return StubServer.ok(data);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject labour(String name, String real, String plan, String type) {
        JsonObject w = new JsonObject();
        w.addProperty("name", name);
        w.addProperty("real", real);
        w.addProperty("plan", plan);
        w.addProperty("type", type);
        return w;
    }

    // ---- workers by day ----

    /** Real (logged) or planned workers of each logged day, by trade, with totals. */
    static JsonObject workers(StubServer server, String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        boolean real = service.endsWith("GetRealWorker");
        TreeMap<String, Integer> fixed = new TreeMap<>(), other = new TreeMap<>();
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonObject> l : logs(server, project).entrySet()) {
            JsonArray value = new JsonArray();
            if (real) {
                for (Map.Entry<String, JsonElement> w : object(str(l.getValue(), "plan_worker")).entrySet()) {
                    value.add(cell(w.getKey(), w.getValue().getAsString()));
                    fixed.merge(w.getKey(), num(w.getValue().getAsString()), Integer::sum);
                }
                for (JsonElement w : array(str(l.getValue(), "other_worker"))) {
                    String name = str(w.getAsJsonObject(), "name"), count = str(w.getAsJsonObject(), "count");
                    value.add(cell(name, count));
                    other.merge(name, num(count), Integer::sum);
                }
            } else {
                for (Map.Entry<String, Integer> w : planned(server, project, l.getKey()).entrySet()) {
                    value.add(cell(w.getKey(), String.valueOf(w.getValue())));
                    fixed.merge(w.getKey(), w.getValue(), Integer::sum);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", l.getKey());
            row.add("value", value);
            rows.add(row);
        }
        int total = 0;
        JsonObject data = new JsonObject();
        for (Object[] part : new Object[][]{{"fixed", fixed}, {"other", other}}) {
            JsonArray list = new JsonArray();
            @SuppressWarnings("unchecked") TreeMap<String, Integer> sums = (TreeMap<String, Integer>) part[1];
            for (Map.Entry<String, Integer> w : sums.entrySet()) {
                list.add(cell(w.getKey(), String.valueOf(w.getValue())));
                total += w.getValue();
            }
            data.add((String) part[0], list);
        }
        data.addProperty("total", String.valueOf(total));
        data.add("data", rows);
        return StubServer.ok(data);
    }

    private static JsonObject cell(String name, String value) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("value", value);
        return c;
    }

    static JsonObject exportWorker(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        if (logs(server, project).isEmpty()) return StubServer.error("400", "暂无可导出的人工数据");
        JsonObject data = new JsonObject();
        data.addProperty("name", "人工详情.xlsx");
        data.addProperty("url", "export/worker/" + project + ".xlsx");
        return StubServer.ok(data);
    }

    /** The dates of the logs that reported a task. */
    static JsonObject taskReportDate(StubServer server, Map<String, String> f) {
        String id = f.getOrDefault("taskId", "");
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject log : server.module(LOGS)) if (entry(log, id) != null) dates.add(str(log, "date"));
        JsonArray calender = new JsonArray();
        for (String d : dates) {
            JsonObject day = new JsonObject();
            day.addProperty("date", d);
            calender.add(day);
        }
        JsonObject data = new JsonObject();
        data.add("calender", calender);
        return StubServer.ok(data);
    }

    // ---- the construction task list and a task's detail ----

    private static JsonObject project(StubServer server, String id) {
        for (JsonObject p : server.module("Enterprise.Project")) if (str(p, "id").equals(id)) return p;
        return null;
    }

    /** Days from start to end, both counted; 0 without dates. */
    private static long cycle(String start, String end) {
        try {
            return ChronoUnit.DAYS.between(LocalDate.parse(start), LocalDate.parse(end)) + 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A task as the task list shows it today; "state" 1 not started, 2 in progress, 3 done. */
    private static JsonObject taskRow(StubServer server, JsonObject t) {
        JsonObject on = taskOn(server, t, LocalDate.now().toString());
        int real = num(str(on, "progress"));
        String state = real >= 100 ? "3" : real > 0 || !str(on, "status").equals("未填报") ? "2" : "1";
        JsonObject row = new JsonObject();
        for (String k : new String[]{"task_id", "code", "global_id"}) row.addProperty(k, str(t, "id"));
        row.addProperty("name", str(t, "name"));
        row.addProperty("project_id", str(t, "project_id"));
        row.addProperty("plan_start", str(t, "planed_start"));
        row.addProperty("plan_end", str(t, "planed_end"));
        row.addProperty("plan_cycle", String.valueOf(cycle(str(t, "planed_start"), str(t, "planed_end"))));
        row.addProperty("state", state);
        row.addProperty("final_status", state.equals("3") ? "1" : "0");
        row.addProperty("trace_status", state.equals("1") ? "0" : "1");
        for (String k : new String[]{"price_status", "check_status", "issue_status", "is_check"}) row.addProperty(k, "0");
        row.addProperty("eid", "");
        row.addProperty("progress_type", "1");
        row.add("user_role", new JsonArray());
        row.addProperty("progress_real", String.valueOf(real));
        row.addProperty("progress_status", real < num(str(on, "planProgress")) ? "延迟" : "正常");
        row.addProperty("warntask", "false");
        return row;
    }

    /**
     * The project's tasks (project_id): status "0" all, else the row's state; keyword in the name;
     * by sort_field s_date (start) or c_time (made, as the ids run), sort_type asc/desc, those in
     * progress first with is_inprogress_prior "yes"; 30 a page. "project" sums the project (global_id)
     * up today as its log does, with the planned and real workers to date; a project without
     * data_version is of the first version, as the work table reads it.
     */
    static JsonObject taskList(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), status = f.getOrDefault("status", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks(server, project)) {
            JsonObject row = taskRow(server, t);
            boolean shown = status.isEmpty() || status.equals("0") || status.equals(str(row, "state"));
            if (shown && str(row, "name").contains(f.getOrDefault("keyword", ""))) rows.add(row);
        }
        Comparator<JsonObject> order = f.getOrDefault("sort_field", "").equals("c_time")
                ? Comparator.comparingInt(r -> num(str(r, "task_id"))) : Comparator.comparing(r -> str(r, "plan_start"));
        if (f.getOrDefault("sort_type", "").equals("desc")) order = order.reversed();
        if (f.getOrDefault("is_inprogress_prior", "").equals("yes")) {
            order = Comparator.comparing((JsonObject r) -> !str(r, "state").equals("2")).thenComparing(order);
        }
        rows.sort(order);
        JsonArray task = new JsonArray();
        for (JsonObject r : StubServer.page(rows, num(f.getOrDefault("page", "1")), 30)) task.add(r);
        JsonObject p = project(server, f.getOrDefault("global_id", ""));
        Map<String, String> today = Map.of("project_id", project, "date", LocalDate.now().toString());
        JsonObject day = reportDetail(server, today).getAsJsonObject("data");
        JsonObject sum = new JsonObject();
        sum.addProperty("data_version", str(p, "data_version").isEmpty() ? "1" : str(p, "data_version"));
        sum.addProperty("plan_start", str(p, "plan_start"));
        sum.addProperty("plan_end", str(p, "plan_end"));
        sum.addProperty("plan_cycle", String.valueOf(cycle(str(p, "plan_start"), str(p, "plan_end"))));
        for (String k : new String[]{"plan_progress", "real_progress", "surplus"}) sum.addProperty(k, str(day, k));
        sum.addProperty("plan_worker", str(workers(server, "GetPlanWorker", today).getAsJsonObject("data"), "total"));
        sum.addProperty("real_worker", str(workers(server, "GetRealWorker", today).getAsJsonObject("data"), "total"));
        JsonObject data = new JsonObject();
        data.add("project", sum);
        data.add("task", task);
        return StubServer.ok(data);
    }

    /** The task "code" of the project (project_id) as the task's detail reads it. */
    static JsonObject taskItem(StubServer server, Map<String, String> f) {
        JsonObject t = task(server, f.getOrDefault("project_id", ""), f.getOrDefault("code", ""));
        if (t == null) return StubServer.error("400", "施工任务不存在");
        JsonObject row = taskRow(server, t);
        JsonObject task = new JsonObject();
        for (String k : new String[]{"name", "code", "check_status", "trace_status", "final_status", "is_check"}) task.addProperty(k, str(row, k));
        task.addProperty("id", str(t, "id"));
        task.addProperty("s_date", str(t, "planed_start") + " 00:00:00");
        task.addProperty("e_date", str(t, "planed_end") + " 00:00:00");
        task.addProperty("cycle", str(row, "plan_cycle"));
        for (String k : new String[]{"remark", "wpsdata", "publish_time"}) task.addProperty(k, str(t, k));
        JsonObject p = project(server, str(t, "project_id")), project = new JsonObject();
        for (String k : new String[]{"name", "address", "project_manager_name", "enterprise_eid"}) project.addProperty(k, str(p, k));
        JsonObject item = new JsonObject(), gantt = new JsonObject(), quota = new JsonObject();
        item.addProperty("type", "2");
        item.addProperty("name", str(t, "name"));
        gantt.add("gantt", single(item));
        quota.add("quota", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("task", task);
        data.add("project", project);
        data.add("task_gantt", gantt);
        data.add("task_quota", quota);
        data.add("task_draw", new JsonArray());
        return StubServer.ok(data);
    }

    /** Comments of a log: those without ancestor_id, each with its replies in "children". */
    static JsonObject comments(StubServer server, Map<String, String> f) {
        String daily = f.getOrDefault("daily_id", "");
        JsonArray roots = new JsonArray();
        for (JsonObject c : server.module("V3En.DailyComment")) {
            if (!str(c, "daily_id").equals(daily) || !str(c, "ancestor_id").isEmpty()) continue;
            JsonObject root = c.deepCopy();
            root.addProperty("content", str(c, "comment"));
            JsonArray children = new JsonArray();
            for (JsonObject r : server.module("V3En.DailyComment")) {
                if (str(r, "ancestor_id").equals(str(c, "id"))) {
                    JsonObject child = r.deepCopy();
                    child.addProperty("content", str(r, "comment"));
                    children.add(child);
                }
            }
            root.add("children", children);
            roots.add(root);
        }
        return StubServer.ok(roots);
    }

    // ---- problem reports and rectifications ----

    /** A problem bill from posted fields; users are [{eid,uid,role}], role "4" responsible, "3" copied. */
    private static JsonObject problem(StubServer server, String project, String kind, JsonObject posted) {
        String id = str(server.save(PROBLEMS + ".Add", new HashMap<>(), false).getAsJsonObject("data"), "id");
        JsonObject p = null;
        for (JsonObject r : server.module(PROBLEMS)) if (str(r, "id").equals(id)) p = r;
        p.addProperty("code", "WT" + id);
        p.addProperty("global_project_id", project);
        // "1" problem report, "2" rectification, as posted and as the lists ask for them.
        p.addProperty("type", kind.equals("2") ? "2" : "1");
        for (String k : new String[]{"content", "details", "deadline", "task_date", "mall_group", "project_id"}) p.addProperty(k, str(posted, k));
        p.addProperty("notice_status", str(posted, "notice").equals("1") ? "1" : "0");
        p.addProperty("status", "2");
        p.addProperty("problem_status", "1");
        p.add("files", posted.has("files") && posted.get("files").isJsonArray() ? posted.get("files") : array(str(posted, "files")));
        JsonObject users = new JsonObject();
        JsonArray main = new JsonArray(), copy = new JsonArray();
        JsonElement given = posted.get("users");
        for (JsonElement u : given != null && given.isJsonArray() ? given.getAsJsonArray() : array(str(posted, "users"))) {
            (str(u.getAsJsonObject(), "role").equals("3") ? copy : main).add(u);
        }
        users.add("main", main);
        users.add("copy", copy);
        users.add("create", new JsonArray());
        p.add("user", users);
        p.add("users", users);
        p.addProperty("creator_uid", server.caller);
        p.addProperty("main_id", str(posted, "main_id").isEmpty() ? "0" : str(posted, "main_id"));
        p.addProperty("created_at", StubServer.now());
        return p;
    }

    /** A new problem bill, or with a known "code" that one with the posted content and deadline. */
    static JsonObject createProblem(StubServer server, Map<String, String> f) {
        if (f.getOrDefault("content", "").isEmpty()) return StubServer.error("400", "请输入问题概述");
        if (f.getOrDefault("deadline", "").isEmpty()) return StubServer.error("400", "请选择处理期限");
        for (JsonObject p : server.module(PROBLEMS)) {
            if (!f.getOrDefault("code", "").isEmpty() && str(p, "code").equals(f.get("code"))) {
                p.addProperty("content", f.get("content"));
                p.addProperty("deadline", f.get("deadline"));
                return StubServer.ok(p.deepCopy());
            }
        }
        JsonObject posted = new JsonObject();
        f.forEach(posted::addProperty);
        return StubServer.ok(problem(server, f.getOrDefault("global_project_id", ""), f.getOrDefault("type", "1"), posted).deepCopy());
    }

    /** data: the JSON list of reports a progress log raised. */
    static JsonObject multiCreate(StubServer server, Map<String, String> f) {
        JsonArray made = new JsonArray();
        for (JsonElement e : array(f.getOrDefault("data", ""))) {
            JsonObject posted = e.getAsJsonObject();
            posted.addProperty("mall_group", f.getOrDefault("mall_group", ""));
            made.add(problem(server, f.getOrDefault("global_project_id", ""), f.getOrDefault("type", "1"), posted).deepCopy());
        }
        if (made.size() == 0) return StubServer.error("400", "请填写问题提报");
        return StubServer.ok(made);
    }

    /** A project's bills, of one kind if "type" is given ("1" problems, "2" rectifications), by page. */
    static JsonObject problems(StubServer server, Map<String, String> f) {
        String kind = f.getOrDefault("type", "");
        String keyword = f.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : server.module(PROBLEMS)) {
            if (str(p, "global_project_id").equals(f.getOrDefault("global_project_id", ""))
                    && (kind.isEmpty() || str(p, "type").equals(kind)) && str(p, "content").contains(keyword)) found.add(p);
        }
        int perpage = Math.max(1, num(f.getOrDefault("perpage", "30"))), page = Math.max(1, num(f.getOrDefault("page", "1")));
        JsonArray items = new JsonArray();
        // Counts of each inspection group tab, then the tab asked for ("" all, "0" other).
        JsonObject totals = new JsonObject();
        String[] tabs = {"all", "zb", "fs", "yb", "wg", "qt"};
        for (String t : tabs) totals.addProperty(t, 0);
        String group = f.getOrDefault("main_id", "");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject p : found) {
            int g = num(str(p, "main_id"));
            String tab = g >= 1 && g <= 4 ? tabs[g] : "qt";
            totals.addProperty("all", totals.get("all").getAsInt() + 1);
            totals.addProperty(tab, totals.get(tab).getAsInt() + 1);
            if (group.isEmpty() || tab.equals(tabs[num(group) >= 1 && num(group) <= 4 ? num(group) : 5])) shown.add(p);
        }
        for (int i = (page - 1) * perpage; i < shown.size() && i < page * perpage; i++) items.add(asSeenBy(server, shown.get(i)));
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", shown.size());
        data.add("total_list", totals);
        return StubServer.ok(data);
    }

    /** A copy of the bill with the caller's todo. */
    private static JsonObject asSeenBy(StubServer server, JsonObject p) {
        JsonObject copy = p.deepCopy();
        boolean creator = str(p, "creator_uid").equals(server.caller), open = str(p, "status").equals("2");
        boolean handler = false;
        JsonObject users = object(str(p, "users"));
        for (JsonElement u : users.has("main") && users.get("main").isJsonArray() ? users.getAsJsonArray("main") : new JsonArray()) {
            handler |= str(u.getAsJsonObject(), "uid").equals(server.caller);
        }
        JsonArray todo = new JsonArray();
        if (open && str(p, "problem_status").equals("1")) {
            if (creator) todo.add("RECALL");
            if (handler) todo.add("DOING");
        }
        if (open && creator && str(p, "problem_status").equals("2")) todo.add("CONFIRM");
        if (open && (creator || handler)) todo.add("COMMENT");
        if (!open && creator) todo.add("COPY");
        copy.add("todo", todo);
        return copy;
    }

    /** The detail reads the kind as "problem" or "rectify". */
    static JsonObject problemItem(StubServer server, Map<String, String> f) {
        for (JsonObject p : server.module(PROBLEMS)) {
            if (!str(p, "code").equals(f.getOrDefault("code", ""))) continue;
            JsonObject seen = asSeenBy(server, p);
            seen.addProperty("type", str(p, "type").equals("2") ? "rectify" : "problem");
            return StubServer.ok(seen);
        }
        return StubServer.error("400", "问题不存在");
    }

    /** status "1": the creator recalls an open bill, which is then cancelled (status "3"). */
    static JsonObject changeProblemStatus(StubServer server, Map<String, String> f) {
        for (JsonObject p : server.module(PROBLEMS)) {
            if (!str(p, "code").equals(f.getOrDefault("code", ""))) continue;
            if (!f.getOrDefault("status", "").equals("1") || !asSeenBy(server, p).getAsJsonArray("todo").contains(new JsonPrimitive("RECALL"))) {
                return StubServer.error("400", "当前状态不能撤回");
            }
            p.addProperty("status", "3");
            return StubServer.ok(new JsonPrimitive(true));
        }
        return StubServer.error("400", "问题不存在");
    }

    private static JsonObject bill(StubServer server, String code) {
        for (JsonObject p : server.module(PROBLEMS)) if (str(p, "code").equals(code)) return p;
        return null;
    }

    private static String callerName(StubServer server) {
        JsonObject u = MineAndEnterpriseServices.user(server.users, server.caller);
        return u == null ? "" : str(u, "username");
    }

    /** A main handler handles an open bill: a new process entry, then it awaits acceptance. */
    static JsonObject reformProblem(StubServer server, Map<String, String> f) {
        JsonObject p = bill(server, f.getOrDefault("code", ""));
        if (p == null) return StubServer.error("400", "问题不存在");
        if (!asSeenBy(server, p).getAsJsonArray("todo").contains(new JsonPrimitive("DOING"))) {
            return StubServer.error("400", "当前状态不能处理");
        }
        if (f.getOrDefault("content", "").isEmpty()) return StubServer.error("400", "请输入说明");
        JsonObject step = new JsonObject();
        step.addProperty("manage", f.get("content"));
        step.addProperty("manage_file", f.getOrDefault("files", "[]"));
        step.addProperty("created_name", callerName(server));
        step.addProperty("created_at", StubServer.now());
        step.addProperty("deadline", str(p, "deadline"));
        for (String k : new String[]{"process_status", "opinion", "confirm_name", "confirm_at"}) step.addProperty(k, "");
        step.addProperty("confirm_file", "[]");
        JsonArray process = new JsonArray();
        process.add(step);
        if (p.has("process") && p.get("process").isJsonArray()) process.addAll(p.getAsJsonArray("process"));
        p.add("process", process);
        p.addProperty("problem_status", "2");
        return StubServer.ok(new JsonPrimitive(true));
    }

    /** The creator passes ("3": done) or sends back ("2": to be handled again) a handled bill. */
    static JsonObject confirmProblem(StubServer server, Map<String, String> f) {
        JsonObject p = bill(server, f.getOrDefault("code", ""));
        if (p == null) return StubServer.error("400", "问题不存在");
        String result = f.getOrDefault("process_status", "");
        if (!result.equals("2") && !result.equals("3")) return StubServer.error("400", "请选择结果");
        if (!asSeenBy(server, p).getAsJsonArray("todo").contains(new JsonPrimitive("CONFIRM"))) {
            return StubServer.error("400", "当前状态不能确认");
        }
        JsonObject step = p.getAsJsonArray("process").get(0).getAsJsonObject();
        step.addProperty("process_status", result);
        step.addProperty("opinion", f.getOrDefault("content", ""));
        step.addProperty("confirm_name", callerName(server));
        step.addProperty("confirm_at", StubServer.now());
        p.addProperty("problem_status", result.equals("3") ? "3" : "1");
        if (result.equals("3")) p.addProperty("finished_at", StubServer.now());
        return StubServer.ok(new JsonPrimitive(true));
    }

    /** Change orders may be made until a settlement of the project is sealed (status "2"). */
    static JsonObject changeSwitch(StubServer server, Map<String, String> f) {
        boolean sealed = false;
        for (JsonObject s : server.module("V3Tj.Settlement")) {
            sealed |= str(s, "global_project_id").equals(f.getOrDefault("global_project_id", "")) && str(s, "status").equals("2");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", sealed ? "2" : "1");
        data.addProperty("msg", sealed ? "项目已封账，不能新建变更单" : "");
        return StubServer.ok(data);
    }
}
