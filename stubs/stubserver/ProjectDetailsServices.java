package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Services of the project details screens: projects by id, check-in (clock) records,
 * their configuration and statistics, material resource types. Answers are computed from the
 * records held:
 *   Enterprise.Project              projects; GetProjectById answers the one whose "id" is the
 *                                   posted global_project_id
 *   V3Tj.Clock.Config               one per global_project_id (SetConfig stores/merges it):
 *                                   qrcode, project_name, center "longitude,latitude", radius (m)
 *   V3Tj.Clock.Record               Insert adds one for the caller: uid, name, clock_day, clock_time
 *   Enterprise.ProjectEarliest      resource types (AddProjectResType): id, parent_id, code, name,
 *                                   project_id
 *   V3Tj.Brief                      briefings (AddBrief): global_project_id, name, content, type,
 *                                   start_time, end_time, call_user / in_user as JSON arrays of
 *                                   {uid, nickname, status} ("1" once known), publish_uid
 *   V3En.Construction.Shut          stop-work requests (SetShutDate): project_id, shut_date [dates],
 *                                   reason, created_at, created_name; a date can be stopped once,
 *                                   only inside the project's plan_start..plan_end
 *   V3En.ContractPayment            contracts: global_project_id, contract_name, is_default
 *   V3En.ToDoList                   to-do items: projectId, date, group (the answer's key: payment,
 *                                   diary, problem, change ...) and the row's own fields
 * The construction navigation reads the project's plan range, the construction process's tasks and logs
 * (V3En.Construction.Gantt/Report), the stopped dates and the material control's materials (Task.Material).
 * Its smart recommendation (Notice, NoticeSnooze, GetAiCrashingPrice, UserAiProgramme,
 * DelayGantt) is computed from today's tasks behind plan; snoozes are kept in
 * V3En.Construction.NoticeSnooze (notice_id, uid, date), an adopted programme as the project's
 * ai_programme_date and the tasks' extra "赶工" workers.
 */
final class ProjectDetailsServices {
    private final StubServer s;

    ProjectDetailsServices(StubServer s) {
        this.s = s;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonObject find(String module, String key, String value) {
        for (JsonObject r : s.module(module)) if (str(r, key).equals(value)) return r;
        return null;
    }

    JsonObject projectById(String service, Map<String, String> f) {
        JsonObject p = find("Enterprise.Project", "id", f.getOrDefault("global_project_id", ""));
        return p == null ? StubServer.error("400", "项目不存在") : StubServer.ok(p.deepCopy());
    }

    JsonObject setClockConfig(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        if (project.isEmpty()) return StubServer.error("400", "缺少项目");
        JsonObject c = find("V3Tj.Clock.Config", "global_project_id", project);
        if (c == null) {
            c = new JsonObject();
            s.module("V3Tj.Clock.Config").add(c);
        }
        for (Map.Entry<String, String> e : f.entrySet()) if (!e.getKey().equals("service")) c.addProperty(e.getKey(), e.getValue());
        return StubServer.ok(c.deepCopy());
    }

    /** The project's configuration with the caller's first and last check-in of today. */
    JsonObject clockConfig(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        JsonObject c = find("V3Tj.Clock.Config", "global_project_id", project);
        JsonObject data = c == null ? new JsonObject() : c.deepCopy();
        data.addProperty("global_project_id", project);
        if (!data.has("qrcode")) data.addProperty("qrcode", "");
        if (!data.has("project_name")) data.addProperty("project_name", "");
        List<String> times = times(project, s.caller, today());
        JsonObject info = new JsonObject();
        info.addProperty("clock_in_time", times.isEmpty() ? "" : times.get(0));
        info.addProperty("clock_out_time", times.size() < 2 ? "" : times.get(times.size() - 1));
        data.add("clock_info", info);
        data.add("auto_range", new JsonArray());
        return StubServer.ok(data);
    }

    /** "true" when the posted "latitude,longitude" lies within the configured radius of the center ("longitude,latitude"). */
    JsonObject isInRange(String service, Map<String, String> f) {
        JsonObject c = find("V3Tj.Clock.Config", "global_project_id", f.getOrDefault("global_project_id", ""));
        if (c == null) return StubServer.error("400", "该项目未设置签到范围");
        double[] posted = point(f.getOrDefault("clock_longitude_latitude", ""));
        double[] at = posted == null ? null : new double[]{posted[1], posted[0]};
        double[] center = point(str(c, "center"));
        if (at == null || center == null) return StubServer.error("400", "定位失败");
        double radius = Double.parseDouble(str(c, "radius").isEmpty() ? "500" : str(c, "radius"));
        return StubServer.ok(new com.google.gson.JsonPrimitive(String.valueOf(meters(at, center) <= radius)));
    }

    JsonObject clockInsert(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        if (find("V3Tj.Clock.Config", "global_project_id", project) == null) return StubServer.error("400", "该项目未设置签到范围");
        JsonObject r = new JsonObject();
        r.addProperty("global_project_id", project);
        r.addProperty("uid", s.caller);
        r.addProperty("name", userName(s.caller));
        r.addProperty("clock_day", today());
        r.addProperty("clock_time", new SimpleDateFormat("HH:mm").format(new Date()));
        r.addProperty("clock_method", f.getOrDefault("clock_method", ""));
        s.module("V3Tj.Clock.Record").add(r);
        return StubServer.ok(r.deepCopy());
    }

    /**
     * Type "4": the caller's month (date "yyyy-MM"): a row per day with check-ins (first in, last
     * out, hours between) and the counts. Type "3": every user who checked in that month (name
     * filter "name"): name, clock_day (days), clock_list (dates).
     */
    JsonObject clockStatistics(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        String month = f.getOrDefault("date", "");
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        if (f.getOrDefault("type", "").equals("3")) {
            Map<String, TreeMap<String, Boolean>> byUser = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonObject r : s.module("V3Tj.Clock.Record")) {
                if (!str(r, "global_project_id").equals(project) || !str(r, "clock_day").startsWith(month)) continue;
                if (!f.getOrDefault("name", "").isEmpty() && !str(r, "name").contains(f.get("name"))) continue;
                byUser.computeIfAbsent(str(r, "uid"), k -> new TreeMap<>()).put(str(r, "clock_day"), true);
                names.put(str(r, "uid"), str(r, "name"));
            }
            for (Map.Entry<String, TreeMap<String, Boolean>> e : byUser.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("name", names.get(e.getKey()));
                row.addProperty("clock_day", String.valueOf(e.getValue().size()));
                JsonArray days = new JsonArray();
                e.getValue().keySet().forEach(days::add);
                row.add("clock_list", days);
                list.add(row);
            }
            data.add("list", list);
            return StubServer.ok(data);
        }
        TreeMap<String, List<String>> days = new TreeMap<>();
        for (JsonObject r : s.module("V3Tj.Clock.Record")) {
            if (str(r, "global_project_id").equals(project) && str(r, "uid").equals(s.caller) && str(r, "clock_day").startsWith(month)) {
                days.computeIfAbsent(str(r, "clock_day"), k -> new ArrayList<>()).add(str(r, "clock_time"));
            }
        }
        int normal = 0, lack = 0;
        double hours = 0;
        for (Map.Entry<String, List<String>> e : days.entrySet()) {
            List<String> t = e.getValue();
            t.sort(String::compareTo);
            String in = t.get(0), out = t.size() > 1 ? t.get(t.size() - 1) : "";
            double h = out.isEmpty() ? 0 : (minutes(out) - minutes(in)) / 60.0;
            hours += h;
            if (out.isEmpty()) lack++; else normal++;
            JsonObject row = new JsonObject();
            row.addProperty("clock_day", e.getKey());
            row.addProperty("clock_in_time", in);
            row.addProperty("clock_out_time", out);
            row.addProperty("man_hour", String.format("%.1f", h));
            list.add(row);
        }
        data.add("list", list);
        data.addProperty("days", String.valueOf(days.size()));
        data.addProperty("normal_days", String.valueOf(normal));
        data.addProperty("lak_clock_days", String.valueOf(lack));
        data.addProperty("no_clock_days", String.valueOf(Math.max(0, elapsedDays(month) - days.size())));
        data.addProperty("count_man_hour", String.format("%.1f", hours));
        data.addProperty("deadline", today());
        return StubServer.ok(data);
    }

    /** The project's resource types as a tree: top level (parent_id "0" or empty) with "children". */
    JsonObject resTypeList(String service, Map<String, String> f) {
        return StubServer.ok(children("0", f.getOrDefault("project_id", "")));
    }

    private JsonArray children(String parent, String project) {
        JsonArray out = new JsonArray();
        for (JsonObject r : s.module("Enterprise.ProjectEarliest")) {
            String p = str(r, "parent_id").isEmpty() ? "0" : str(r, "parent_id");
            if (!p.equals(parent) || (!project.isEmpty() && !str(r, "project_id").equals(project))) continue;
            JsonObject node = r.deepCopy();
            node.add("children", children(str(r, "id"), project));
            out.add(node);
        }
        return out;
    }

    /** The plan range of a project: its plan_start/plan_end, else today and the 29 days after. */
    private String[] plan(String projectId) {
        JsonObject p = find("Enterprise.Project", "id", projectId);
        String start = str(p, "plan_start"), end = str(p, "plan_end");
        if (start.isEmpty() || end.isEmpty()) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            start = today();
            c.add(java.util.Calendar.DAY_OF_MONTH, 29);
            end = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        }
        return new String[]{start, end};
    }

    /** Stopped dates of the project with their reasons, and its plan range to pick from. */
    JsonObject invalidDate(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        JsonArray dates = new JsonArray();
        for (JsonObject r : s.module("V3En.Construction.Shut")) {
            if (!str(r, "project_id").equals(project)) continue;
            for (JsonElement d : r.getAsJsonArray("shut_date")) {
                JsonObject o = new JsonObject();
                o.addProperty("shut_date", d.getAsString());
                o.addProperty("reason", str(r, "reason"));
                dates.add(o);
            }
        }
        String[] plan = plan(project);
        JsonObject calendar = new JsonObject();
        calendar.addProperty("plan_start", plan[0]);
        calendar.addProperty("plan_end", plan[1]);
        calendar.addProperty("is_report_finish", "false");
        JsonObject data = new JsonObject();
        data.add("shut_date", dates);
        data.add("report_date", new JsonArray());
        data.add("shut_calendar", calendar);
        return StubServer.ok(data);
    }

    JsonObject setShutDate(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        String reason = f.getOrDefault("reason", "").trim();
        String[] days = f.getOrDefault("shut_date", "").split(",");
        if (reason.isEmpty() || days[0].isEmpty()) return StubServer.error("400", "请选择停工日期并填写原因");
        String[] plan = plan(project);
        JsonArray dates = new JsonArray();
        for (String d : days) {
            if (d.compareTo(plan[0]) < 0 || d.compareTo(plan[1]) > 0) return StubServer.error("400", d + "不在计划工期内");
            for (JsonObject r : s.module("V3En.Construction.Shut")) {
                if (str(r, "project_id").equals(project) && r.getAsJsonArray("shut_date").contains(new com.google.gson.JsonPrimitive(d))) {
                    return StubServer.error("400", d + "已停工");
                }
            }
            dates.add(d);
        }
        JsonObject r = new JsonObject();
        r.addProperty("project_id", project);
        r.add("shut_date", dates);
        r.addProperty("reason", reason);
        r.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.addProperty("created_name", userName(s.caller));
        s.module("V3En.Construction.Shut").add(r);
        return StubServer.ok(r.deepCopy());
    }

    /** The project's stop-work requests, latest first. */
    JsonObject shutDateList(String service, Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject r : s.module("V3En.Construction.Shut")) {
            if (str(r, "project_id").equals(f.getOrDefault("project_id", ""))) out.add(r.deepCopy());
        }
        JsonArray latestFirst = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) latestFirst.add(out.get(i));
        return StubServer.ok(latestFirst);
    }

    /**
     * Work-table groups of a project and their modules (ids as WorkTableJump routes them), each with
     * the caller's auth: "RW" for the project's creator_uid or a uid in its comma list "members",
     * "R" for anyone else; group "450" carries the same modules for permission look-ups and, as
     * "button", the actions the screens check, each with the auth of the module it belongs to.
     */
    JsonObject menu(String service, Map<String, String> f) {
        JsonObject p = find("Enterprise.Project", "id", f.getOrDefault("global_project_id", ""));
        if (p == null) return StubServer.error("400", "项目不存在");
        boolean member = str(p, "creator_uid").equals(s.caller) || ("," + str(p, "members") + ",").contains("," + s.caller + ",");
        String auth = member ? "RW" : "R";
        String[][] groups = {
                {"444", "项目管理", "445:待办事项,87:项目信息,84:人员管理,86:工人管理,88:项目考察,393:项目签到,446:使用须知,648:交底记录"},
                {"447", "施工管理", "90:进场准备,91:施工计划,92:进度看板,93:施工日志,94:施工管控,97:变更洽商,98:问题提报,99:销项整改,100:过程验收,407:竣工验收"},
                {"448", "材料管理", "95:e购下单,96:e购跟踪,387:材料管理,658:材料管控,388:材料日报"},
                {"449", "款项管理", "495:收款管理,496:发票管理,497:请款管理,498:押金管理,537:扣质保金,510:处罚管理"},
                {"494", "其他", "101:项目模型,102:资料管理,103:全景图,104:项目评价,697:竣工结算,698:分包结算"}};
        JsonArray data = new JsonArray();
        JsonArray all = new JsonArray();
        for (String[] g : groups) {
            JsonObject group = new JsonObject();
            group.addProperty("id", g[0]);
            group.addProperty("name", g[1]);
            JsonArray children = new JsonArray();
            for (String m : g[2].split(",")) {
                JsonObject child = new JsonObject();
                child.addProperty("id", m.split(":")[0]);
                child.addProperty("name", m.split(":")[1]);
                child.addProperty("auth", auth);
                children.add(child);
                all.add(child.deepCopy());
            }
            group.add("children", children);
            data.add(group);
        }
        JsonObject perms = new JsonObject();
        perms.addProperty("id", "450");
        perms.addProperty("name", "权限");
        JsonArray buttons = new JsonArray();
        // The buttons of 人员管理 (84), 施工日志 (93), 变更洽商 (97) and 材料日报 (388), which every
        // project holds with the one auth above.
        for (String b : "550:人员交接,tbsgrz:填报施工日志,690:新建变更,tbclrz:填报材料日志".split(",")) {
            JsonObject button = new JsonObject();
            button.addProperty("id", b.split(":")[0]);
            button.addProperty("name", b.split(":")[1]);
            button.addProperty("auth", auth);
            buttons.add(button);
        }
        perms.add("button", buttons);
        perms.add("children", all);
        data.add(perms);
        return StubServer.ok(data);
    }

    // ---- construction navigation (NavigationFragment) and the modules' entry look-ups ----

    /** The project's stop reason on a date, or null. */
    private String shutReason(String project, String date) {
        for (JsonObject r : s.module("V3En.Construction.Shut")) {
            if (str(r, "project_id").equals(project) && r.getAsJsonArray("shut_date").contains(new com.google.gson.JsonPrimitive(date))) {
                return str(r, "reason");
            }
        }
        return null;
    }

    /** The tasks of a date as the construction log has them (the construction process's tasks and logs). */
    private JsonArray dayTasks(String project, String date) {
        Map<String, String> q = new TreeMap<>();
        q.put("project_id", project);
        q.put("date", date);
        return ConstructionProcessServices.checkReportStatus(s, q).getAsJsonObject("data").getAsJsonArray("defaultGantts");
    }

    /** Days from a to b (negative when b is earlier). */
    private static long days(String a, String b) {
        try {
            return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(a), java.time.LocalDate.parse(b));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The calendar of the navigation: the project's plan range; history when the project says so. */
    JsonObject navigationCalendar(String service, Map<String, String> f) {
        JsonObject p = find("Enterprise.Project", "id", f.getOrDefault("global_project_id", ""));
        if (p == null) return StubServer.error("400", "项目不存在");
        String[] plan = plan(str(p, "id"));
        JsonObject d = new JsonObject();
        d.addProperty("project_id", str(p, "id"));
        d.addProperty("calendar_start_date", plan[0]);
        d.addProperty("calendar_end_date", plan[1]);
        d.addProperty("is_history_project", String.valueOf(str(p, "is_history_project").equals("true")));
        JsonObject notice = notice(str(p, "id"));
        d.addProperty("notice", str(notice, "notice"));
        d.addProperty("notice_id", str(notice, "notice_id"));
        return StubServer.ok(d);
    }

    /**
     * The header of a date: plan progress (days of the plan gone), real progress (mean of the day's
     * tasks), their status, days left, the plan range of the project's tasks and the stopped dates.
     */
    JsonObject navigationHeader(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), date = f.getOrDefault("date", "");
        JsonObject p = find("Enterprise.Project", "id", project);
        if (p == null) return StubServer.error("400", "项目不存在");
        String[] plan = plan(project);
        long all = days(plan[0], plan[1]) + 1, gone = Math.max(0, Math.min(all, days(plan[0], date) + 1));
        int planProgress = (int) (gone * 100 / all), real = 0;
        JsonArray tasks = dayTasks(project, date);
        for (JsonElement t : tasks) real += Integer.parseInt(str(t.getAsJsonObject(), "progress"));
        if (tasks.size() > 0) real /= tasks.size();
        String status = date.compareTo(plan[1]) > 0 && real < 100 ? "超期" : real < planProgress ? "延迟" : real > planProgress ? "提前" : "正常";
        long left = days(date, plan[1]);
        String start = "", end = "";
        for (JsonObject t : s.module("V3En.Construction.Gantt")) {
            if (!str(t, "project_id").equals(project)) continue;
            if (start.isEmpty() || str(t, "planed_start").compareTo(start) < 0) start = str(t, "planed_start");
            if (str(t, "planed_end").compareTo(end) > 0) end = str(t, "planed_end");
        }
        JsonObject today = new JsonObject();
        today.addProperty("plan_start", start);
        today.addProperty("plan_end", end);
        JsonArray shut = new JsonArray();
        for (JsonObject r : s.module("V3En.Construction.Shut")) if (str(r, "project_id").equals(project)) shut.addAll(r.getAsJsonArray("shut_date"));
        JsonObject d = new JsonObject();
        d.addProperty("project_name", str(p, "name"));
        d.addProperty("contract_start_date", plan[0]);
        d.addProperty("contract_end_date", plan[1]);
        d.add("today_progress", today);
        d.addProperty("status", status);
        d.addProperty("status_text", status);
        d.addProperty("plan_progress", String.valueOf(planProgress));
        d.addProperty("real_progress", String.valueOf(real));
        d.addProperty("tip", left >= 0 ? "剩余" + left + "天" : "超期" + (-left) + "天");
        d.addProperty("tip_color", left >= 0 ? "" : "red");
        d.add("shut_date", shut);
        return StubServer.ok(d);
    }

    /** The critical path: each day of the plan with its tasks, or its stop reason. */
    JsonObject criticalRoute(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        if (find("Enterprise.Project", "id", project) == null) return StubServer.error("400", "项目不存在");
        String[] plan = plan(project);
        JsonArray out = new JsonArray();
        for (java.time.LocalDate d = java.time.LocalDate.parse(plan[0]); !d.isAfter(java.time.LocalDate.parse(plan[1])); d = d.plusDays(1)) {
            String date = d.toString();
            JsonArray tasks = dayTasks(project, date);
            String status = "正常";
            for (JsonElement t : tasks) {
                String st = str(t.getAsJsonObject(), "status");
                if (st.startsWith("延迟")) status = "延迟";
                else if (st.equals("提前") && status.equals("正常")) status = "提前";
            }
            if (date.compareTo(today()) > 0) status = "未开始";
            else if (date.equals(today())) status = "进行中";
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.addProperty("status", status);
            day.addProperty("is_delay_one_day", "false");
            day.addProperty("is_surpass", "1");
            day.add("gantt", tasks);
            day.add("labour", new JsonArray());
            day.add("check", new JsonArray());
            String reason = shutReason(project, date);
            if (reason != null) {
                JsonObject shut = new JsonObject();
                shut.addProperty("reason", reason);
                day.add("shutDate", shut);
            }
            out.add(day);
        }
        return StubServer.ok(out);
    }

    /** Construction control of a date: its stop reason, else its tasks as one group and the day's log id. */
    JsonObject control(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), date = f.getOrDefault("date", "");
        JsonObject p = find("Enterprise.Project", "id", project);
        if (p == null) return StubServer.error("400", "项目不存在");
        String reason = shutReason(project, date), finish = str(p, "report_finish_date"), daily = "";
        for (JsonObject r : s.module("V3En.Construction.Report")) {
            if (str(r, "project_id").equals(project) && str(r, "date").equals(date)) daily = str(r, "id");
        }
        JsonObject d = new JsonObject();
        d.addProperty("shut_reason", reason == null ? "" : reason);
        d.addProperty("report_finish_date", !finish.isEmpty() && date.compareTo(finish) >= 0 ? finish : "");
        d.addProperty("daily_id", daily);
        JsonArray gantt = new JsonArray();
        JsonArray tasks = dayTasks(project, date);
        if (tasks.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("group_name", "施工任务");
            group.add("items", tasks);
            gantt.add(group);
        }
        d.add("gantt", gantt);
        d.add("labour", new JsonArray());
        return StubServer.ok(d);
    }

    /** The project's materials (the material control's Task.Material) with their stages, by supply_mode. */
    JsonObject snapshotMaterials(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", ""), mode = f.getOrDefault("supply_mode", "");
        JsonArray out = new JsonArray();
        for (JsonObject m : s.module("Task.Material")) {
            if (!str(m, "global_project_id").equals(project) || !(mode.isEmpty() || str(m, "supply_mode").equals(mode))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"code", "name", "supply_mode", "status"}) o.addProperty(k, str(m, k));
            o.addProperty("version", "2");
            JsonArray stage = new JsonArray();
            MaterialControlNewServices.stages(m).forEach(stage::add);
            o.add("stage", stage);
            out.add(o);
        }
        return StubServer.ok(out);
    }

    /** The project's contracts (V3En.ContractPayment records) and the default one (is_default "1", else the first). */
    JsonObject defaultContract(String service, Map<String, String> f) {
        JsonArray list = new JsonArray();
        String id = "";
        for (JsonObject c : s.module("V3En.ContractPayment")) {
            if (!str(c, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) continue;
            list.add(c.deepCopy());
            if (id.isEmpty() || str(c, "is_default").equals("1")) id = str(c, "id");
        }
        JsonObject d = new JsonObject();
        d.addProperty("contract_id", id);
        d.add("contract", list);
        return StubServer.ok(d);
    }

    /**
     * The to-do items of a project (V3En.ToDoList records added with projectId, date, group and the
     * row's fields) of the posted date, or of the day after when isTomorrow is "true", by group.
     */
    JsonObject todoList(String service, Map<String, String> f) {
        String date = f.getOrDefault("date", today());
        if (f.getOrDefault("isTomorrow", "").equals("true")) date = java.time.LocalDate.parse(date).plusDays(1).toString();
        JsonObject d = new JsonObject();
        for (JsonObject r : s.module("V3En.ToDoList")) {
            if (!str(r, "projectId").equals(f.getOrDefault("projectId", "")) || !str(r, "date").equals(date)) continue;
            if (!d.has(str(r, "group"))) d.add(str(r, "group"), new JsonArray());
            d.getAsJsonArray(str(r, "group")).add(r.deepCopy());
        }
        return StubServer.ok(d);
    }

    /** A briefing as stored, its JSON-text user lists turned into arrays. */
    private JsonObject brief(JsonObject r) {
        JsonObject b = r.deepCopy();
        for (String key : new String[]{"call_user", "in_user"}) {
            if (b.has(key) && b.get(key).isJsonPrimitive()) {
                b.add(key, com.google.gson.JsonParser.parseString(b.get(key).getAsString()));
            }
            if (!b.has(key)) b.add(key, new JsonArray());
        }
        return b;
    }

    /** Briefings of the project, newest first; "keyword" keeps those whose name contains it. */
    JsonObject briefList(String service, Map<String, String> f) {
        JsonArray out = new JsonArray();
        List<JsonObject> held = s.module("V3Tj.Brief");
        for (int i = held.size() - 1; i >= 0; i--) {
            JsonObject r = held.get(i);
            if (!str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) continue;
            if (!str(r, "name").contains(f.getOrDefault("keyword", ""))) continue;
            out.add(brief(r));
        }
        return StubServer.ok(out);
    }

    /** One briefing, its publisher's nickname, and button 知晓 "true" while the caller is called and hasn't confirmed. */
    JsonObject briefDetail(String service, Map<String, String> f) {
        JsonObject r = find("V3Tj.Brief", "id", f.getOrDefault("id", ""));
        if (r == null) return StubServer.error("400", "交底记录不存在");
        JsonObject b = brief(r);
        JsonObject publisher = new JsonObject();
        publisher.addProperty("nickname", userName(str(r, "publish_uid")));
        b.add("publish_user", publisher);
        boolean pending = false;
        for (JsonElement u : b.getAsJsonArray("call_user")) {
            if (str(u.getAsJsonObject(), "uid").equals(s.caller) && !str(u.getAsJsonObject(), "status").equals("1")) pending = true;
        }
        JsonObject button = new JsonObject();
        button.addProperty("知晓", String.valueOf(pending));
        b.add("button", button);
        return StubServer.ok(b);
    }

    /** The caller confirms a briefing: their call_user entry gets status "1". */
    JsonObject briefSetKnow(String service, Map<String, String> f) {
        JsonObject r = find("V3Tj.Brief", "id", f.getOrDefault("id", ""));
        if (r == null) return StubServer.error("400", "交底记录不存在");
        JsonObject b = brief(r);
        boolean called = false;
        for (JsonElement u : b.getAsJsonArray("call_user")) {
            if (str(u.getAsJsonObject(), "uid").equals(s.caller)) {
                u.getAsJsonObject().addProperty("status", "1");
                called = true;
            }
        }
        if (!called) return StubServer.error("400", "您不在交底人员中");
        r.add("call_user", b.getAsJsonArray("call_user"));
        return StubServer.ok(new JsonObject());
    }

    private List<String> times(String project, String uid, String day) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : s.module("V3Tj.Clock.Record")) {
            if (str(r, "global_project_id").equals(project) && str(r, "uid").equals(uid) && str(r, "clock_day").equals(day)) out.add(str(r, "clock_time"));
        }
        out.sort(String::compareTo);
        return out;
    }

    private String userName(String uid) {
        for (JsonObject u : s.users) if (str(u, "uid").equals(uid)) return str(u, "username");
        return "";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Days of the month up to today (all of a past month, none of a later one). */
    private static int elapsedDays(String month) {
        String now = today();
        if (month.compareTo(now.substring(0, 7)) > 0) return 0;
        if (month.equals(now.substring(0, 7))) return Integer.parseInt(now.substring(8));
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
            return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static double[] point(String lngLat) {
        String[] p = lngLat.split(",");
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }

    /** Distance in meters between two longitude,latitude points (haversine). */
    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
    // ---- smart recommendation (crashing) of the navigation ----

    /** Pay of one extra worker a day for the crashing price, unless the project holds crash_day_price. */
    private static final int CRASH_DAY_PRICE = 300;

    /** The tasks of the date behind their plan (plan_progress above progress). */
    private List<JsonObject> behind(String project, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : dayTasks(project, date)) {
            JsonObject o = t.getAsJsonObject();
            if (Integer.parseInt(str(o, "plan_progress")) > Integer.parseInt(str(o, "progress"))) out.add(o);
        }
        return out;
    }

    /** Planned workers a day of the task (the sum of its "workers" trades), at least 1. */
    private int workers(JsonObject task) {
        int n = 0;
        try {
            for (Map.Entry<String, JsonElement> w : com.google.gson.JsonParser.parseString(str(task, "workers")).getAsJsonObject().entrySet()) {
                n += Integer.parseInt(w.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            n = 0;
        }
        return Math.max(1, n);
    }

    /**
     * The recommendation of today: the project's tasks behind plan, unless the caller adopted the
     * programme today; snoozed notices are not repeated. notice_id is the project and the day.
     */
    private JsonObject notice(String project) {
        JsonObject p = find("Enterprise.Project", "id", project);
        List<JsonObject> late = behind(project, today());
        boolean open = !late.isEmpty() && !str(p, "ai_programme_date").equals(today());
        String id = project + "-" + today();
        boolean snoozed = false;
        for (JsonObject r : s.module("V3En.Construction.NoticeSnooze")) {
            if (str(r, "notice_id").equals(id) && str(r, "uid").equals(s.caller)) snoozed = true;
        }
        JsonObject d = new JsonObject();
        d.addProperty("isNewAiProgramme", String.valueOf(open));
        d.addProperty("notice", open && !snoozed ? late.size() + "项施工任务进度落后于计划，已为您生成智能赶工方案" : "");
        d.addProperty("notice_id", open ? id : "");
        return d;
    }

    JsonObject constructionNotice(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        if (find("Enterprise.Project", "id", project) == null) return StubServer.error("400", "项目不存在");
        return StubServer.ok(notice(project));
    }

    /** Mutes the notice for the caller (for its day). */
    JsonObject noticeSnooze(String service, Map<String, String> f) {
        String id = f.getOrDefault("notice_id", "");
        if (id.isEmpty()) return StubServer.error("400", "通知不存在");
        JsonObject r = new JsonObject();
        r.addProperty("notice_id", id);
        r.addProperty("uid", s.caller);
        r.addProperty("date", today());
        s.module("V3En.Construction.NoticeSnooze").add(r);
        return StubServer.ok(r.deepCopy());
    }

    /**
     * The crashing programme: for each task behind plan, its planned workers a day (origin) and
     * those needed to do the rest by its planned end (new); the price is the extra worker-days.
     */
    private JsonObject programme(String project, boolean adopt) {
        JsonObject p = find("Enterprise.Project", "id", project);
        int rate = str(p, "crash_day_price").isEmpty() ? CRASH_DAY_PRICE : Integer.parseInt(str(p, "crash_day_price"));
        JsonArray gantt = new JsonArray();
        long price = 0;
        for (JsonObject t : behind(project, today())) {
            JsonObject task = find("V3En.Construction.Gantt", "id", str(t, "id"));
            long all = days(str(t, "planed_start"), str(t, "planed_end")) + 1, left = Math.max(1, days(today(), str(t, "planed_end")) + 1);
            int origin = workers(task), rest = 100 - Integer.parseInt(str(t, "progress"));
            // Worker-days still needed at the planned rate of origin workers for 100% in all days.
            int needed = (int) Math.ceil(origin * all * rest / 100.0 / left);
            JsonObject row = new JsonObject();
            row.addProperty("name", str(t, "name"));
            row.addProperty("origin", String.valueOf(origin));
            row.addProperty("new", String.valueOf(needed));
            gantt.add(row);
            price += (long) Math.max(0, needed - origin) * left * rate;
            if (adopt && task != null && needed > origin) {
                JsonObject w = new JsonObject();
                w.addProperty("赶工", String.valueOf(needed - origin));
                JsonObject held;
                try {
                    held = com.google.gson.JsonParser.parseString(str(task, "workers")).getAsJsonObject();
                } catch (RuntimeException e) {
                    held = new JsonObject();
                }
                held.addProperty("赶工", String.valueOf(needed - origin + (str(held, "赶工").isEmpty() ? 0 : Integer.parseInt(str(held, "赶工")))));
                task.addProperty("workers", held.toString());
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", "智能赶工方案");
        d.addProperty("msg", gantt.size() == 0 ? "各项任务均按计划进行" : gantt.size() + "项任务落后于计划，按以下人数施工可按计划完工");
        d.addProperty("sum_price", String.valueOf(price));
        d.addProperty("confirm_button", String.valueOf(gantt.size() > 0 && !str(p, "ai_programme_date").equals(today())));
        d.add("gantt", gantt);
        return d;
    }

    JsonObject aiCrashingPrice(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        if (find("Enterprise.Project", "id", project) == null) return StubServer.error("400", "项目不存在");
        return StubServer.ok(programme(project, false));
    }

    /** Adopts the programme: the tasks behind plan get the extra workers; no new notice today. */
    JsonObject useAiProgramme(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        JsonObject p = find("Enterprise.Project", "id", project);
        if (p == null) return StubServer.error("400", "项目不存在");
        if (behind(project, today()).isEmpty()) return StubServer.error("400", "暂无需要赶工的任务");
        JsonObject d = programme(project, true);
        p.addProperty("ai_programme_date", today());
        return StubServer.ok(d);
    }

    /** The tasks of the date behind plan, by how far (delay_progress, %), and the days it costs. */
    JsonObject delayGantt(String service, Map<String, String> f) {
        String project = f.getOrDefault("project_id", ""), date = f.getOrDefault("date", "");
        if (find("Enterprise.Project", "id", project) == null) return StubServer.error("400", "项目不存在");
        JsonArray list = new JsonArray();
        long most = 0;
        for (JsonObject t : behind(project, date)) {
            int gap = Integer.parseInt(str(t, "plan_progress")) - Integer.parseInt(str(t, "progress"));
            JsonObject row = new JsonObject();
            row.addProperty("name", str(t, "name"));
            row.addProperty("delay_progress", String.valueOf(gap));
            list.add(row);
            most = Math.max(most, (long) Math.ceil(gap * (days(str(t, "planed_start"), str(t, "planed_end")) + 1) / 100.0));
        }
        JsonObject d = new JsonObject();
        d.addProperty("titile", date + " 延迟任务");
        d.addProperty("description", list.size() == 0 ? "当日任务均按计划进行" : list.size() + "项任务落后于计划，延迟" + most + "天");
        d.add("ganttList", list);
        return StubServer.ok(d);
    }
}
