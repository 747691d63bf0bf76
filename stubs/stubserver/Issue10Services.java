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
 * Services of the project details part (issue 10): projects by id, check-in (clock) records,
 * their configuration and statistics, material resource types. Answers are computed from the
 * records held:
 *   Enterprise.Project              projects; GetProjectById answers the one whose "id" is the
 *                                   posted global_project_id
 *   V3Tj.Clock.Config               one per global_project_id (SetConfig stores/merges it):
 *                                   qrcode, project_name, center "longitude,latitude", radius (m)
 *   V3Tj.Clock.Record               Insert adds one for the caller: uid, name, clock_day, clock_time
 *   Enterprise.ProjectEarliest      resource types (AddProjectResType): id, parent_id, code, name,
 *                                   project_id
 *   V3En.Construction.Shut          stop-work requests (SetShutDate): project_id, shut_date [dates],
 *                                   reason, created_at, created_name; a date can be stopped once,
 *                                   only inside the project's plan_start..plan_end
 */
final class Issue10Services {
    private final StubServer s;

    Issue10Services(StubServer s) {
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

    /** "true" when the posted "longitude,latitude" lies within the configured radius of the center. */
    JsonObject isInRange(String service, Map<String, String> f) {
        JsonObject c = find("V3Tj.Clock.Config", "global_project_id", f.getOrDefault("global_project_id", ""));
        if (c == null) return StubServer.error("400", "该项目未设置签到范围");
        double[] at = point(f.getOrDefault("clock_longitude_latitude", ""));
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
}
