/*
 * Stand-in server services of the tjhd_hy screens: enterprise users and roles, project
 * staffing (V3En.ProjectAuth), quality records, the construction schedule (Gantt tasks, progress
 * logs and reports) and the project messages. Their rule lines are in StubServer's constructor
 * under the tjhd_hy screens marker. Records are the ones the app or the tests stored:
 *   Enterprise.User                users added by Enterprise.User.Insert (phone, nickname), taken
 *                                  out by Enterprise.User.Delete
 *   Enterprise.Role.Roles          enterprise roles (name); a user's role is its "role_id"
 *   Enterprise.Role.ProjectUser    project members (user_id, project_id)
 *   V3En.ProjectAuth.Role          project duties (name); V3En.ProjectAuth.Project links a
 *                                  project_id to its global_id; V3En.ProjectAuth.Member holds the
 *                                  staff of a global_id (phone, duty as comma ids, order)
 *   Enterprise.ProjectQa           quality records (project_id, status, atime, user_id,
 *                                  to_user_id, copy_ids, content, resdata)
 *   Enterprise.ProjectGanttTask    schedule tasks (project_id, pid, name, full_name, type, ...)
 *   V3En.TaskGantt.Gantt           progress items of a task (task_id, gantt_id, group, ...) and
 *   V3En.TaskGantt                 their progress descriptions (gantt_id, detail, file, ...)
 *   V3En.ProjectTaskReport         reports of a task (project_id, task_id, gantt_id, rels, ...)
 *   V3Tj.Polymerized_Messages      project messages (project_id, project_name, keep "0" unread,
 *                                  ctime, app_params as JSON text, ...)
 * Removals from an enterprise or a project and changed roles or duties are told to the user's
 * socket group (see the StubServer header).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class TjhdHyScreenServices {
    private TjhdHyScreenServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A stored field that holds JSON text, as that JSON (the fallback when it is empty or no JSON). */
    private static JsonElement json(JsonObject r, String key, JsonElement fallback) {
        try {
            JsonElement e = JsonParser.parseString(str(r, key));
            return e.isJsonNull() ? fallback : e;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A copy with "" for each named field the record lacks (the screens read them all). */
    private static JsonObject filled(JsonObject r, String... keys) {
        JsonObject copy = r.deepCopy();
        for (String k : keys) if (!copy.has(k)) copy.addProperty(k, "");
        return copy;
    }

    private static JsonObject find(List<JsonObject> held, String key, String value) {
        for (JsonObject r : held) if (!value.isEmpty() && str(r, key).equals(value)) return r;
        return null;
    }

    private static List<JsonObject> where(List<JsonObject> held, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : held) if (keep.test(r)) out.add(r);
        return out;
    }

    private static boolean matches(JsonObject r, String search, String... keys) {
        if (search == null || search.isEmpty()) return true;
        for (String k : keys) if (str(r, k).contains(search)) return true;
        return false;
    }

    /** The page (1-based, posted page and perpage or page_size) of the list. */
    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int size = number(f.getOrDefault("perpage", f.get("page_size")), all.size());
        return size <= 0 ? all : StubServer.page(all, number(f.get("page"), 1), size);
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject items(List<JsonObject> page, int total) {
        JsonArray items = new JsonArray();
        page.forEach(items::add);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", total);
        return StubServer.ok(data);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---- enterprise users and roles ----

    /** A user the same frame or partner already has (same phone) is refused. */
    static JsonObject insertUser(StubServer server, String service, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (phone.isEmpty() || f.getOrDefault("nickname", "").isEmpty()) return StubServer.error("400", "请填写姓名和手机号");
        for (JsonObject r : server.module("Enterprise.User")) {
            if (str(r, "phone").equals(phone) && str(r, "frame_ids").equals(f.getOrDefault("frame_ids", ""))
                    && str(r, "partner_eid").equals(f.getOrDefault("partner_eid", ""))) {
                return StubServer.error("400", "该用户已添加");
            }
        }
        return server.save(service, f, false);
    }

    /** Takes the user "id" out of the enterprise (the caller's current one, "eid"). */
    static JsonObject removeUser(StubServer server, Map<String, String> f) {
        JsonObject user = find(server.module("Enterprise.User"), "id", f.getOrDefault("id", ""));
        if (user == null) return StubServer.error("400", "用户不存在");
        server.module("Enterprise.User").remove(user);
        server.live.tellUser(server, str(user, "phone"), "remove", "enterprise", f.getOrDefault("eid", ""));
        JsonObject data = new JsonObject();
        data.addProperty("deleted", 1);
        return StubServer.ok(data);
    }

    /** Every enterprise user matching "search", "selected" when a member of the posted project. */
    static JsonObject projectUsers(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : server.module("Enterprise.User")) {
            if (!matches(u, f.get("search"), "nickname", "phone")) continue;
            JsonObject o = filled(u, "nickname", "phone");
            o.addProperty("uid", str(u, "id"));
            boolean member = find(where(server.module("Enterprise.Role.ProjectUser"),
                    m -> str(m, "project_id").equals(project)), "user_id", str(u, "id")) != null;
            o.addProperty("selected", String.valueOf(member));
            out.add(o);
        }
        return items(out, out.size());
    }

    static JsonObject roles(StubServer server) {
        List<JsonObject> all = server.module("Enterprise.Role.Roles");
        return items(all, all.size());
    }

    static JsonObject rolesOf(StubServer server, Map<String, String> f) {
        JsonObject user = find(server.module("Enterprise.User"), "id", f.getOrDefault("sel_uid", ""));
        String role = user == null ? "" : str(user, "role_id");
        List<JsonObject> held = where(server.module("Enterprise.Role.Roles"), r -> !role.isEmpty() && str(r, "id").equals(role));
        return items(held, held.size());
    }

    static JsonObject changeRole(StubServer server, Map<String, String> f) {
        JsonObject user = find(server.module("Enterprise.User"), "id", f.getOrDefault("user_id", ""));
        if (user == null) return StubServer.error("400", "用户不存在");
        if (find(server.module("Enterprise.Role.Roles"), "id", f.getOrDefault("role_id", "")) == null) {
            return StubServer.error("400", "权限不存在");
        }
        user.addProperty("role_id", f.get("role_id"));
        server.live.tellUser(server, str(user, "phone"), "refresh", "enterprise", f.getOrDefault("eid", ""), f.get("role_id"));
        return StubServer.ok(new JsonPrimitive(true));
    }

    /** Takes the user off the project; data.total is how many members it has left. */
    static JsonObject leaveProject(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        List<JsonObject> held = server.module("Enterprise.Role.ProjectUser");
        boolean removed = held.removeIf(m -> str(m, "project_id").equals(project) && str(m, "user_id").equals(f.get("user_id")));
        if (!removed) return StubServer.error("400", "该人员不在项目中");
        JsonObject user = find(server.module("Enterprise.User"), "id", f.getOrDefault("user_id", ""));
        if (user != null) server.live.tellUser(server, str(user, "phone"), "remove", "project", globalOf(server, project));
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(where(held, m -> str(m, "project_id").equals(project)).size()));
        return StubServer.ok(data);
    }

    // ---- project staffing ----

    static JsonObject roleList(StubServer server) {
        return StubServer.ok(array(server.module("V3En.ProjectAuth.Role")));
    }

    private static String globalOf(StubServer server, String projectId) {
        JsonObject link = find(server.module("V3En.ProjectAuth.Project"), "project_id", projectId);
        return link == null ? projectId : str(link, "global_id");
    }

    /** The names of the project duties (V3En.ProjectAuth.Role) a staff member's duty ids hold, in the duties' order. */
    static List<String> dutyNames(StubServer server, JsonObject member) {
        List<String> duty = Arrays.asList(str(member, "duty").split(","));
        List<String> names = new ArrayList<>();
        for (JsonObject role : server.module("V3En.ProjectAuth.Role")) {
            if (duty.contains(str(role, "id"))) names.add(str(role, "name"));
        }
        return names;
    }

    /** The staff of the project, each with its duty ids and their names (position). */
    static JsonObject roleUsers(StubServer server, Map<String, String> f) {
        String global = globalOf(server, f.getOrDefault("project_id", ""));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : server.module("V3En.ProjectAuth.Member")) {
            if (!str(m, "global_id").equals(global) || !matches(m, f.get("keyword"), "nickname", "phone")) continue;
            JsonObject o = filled(m, "nickname", "uid", "phone", "eid", "order", "enterprise_name");
            JsonArray duty = new JsonArray();
            JsonArray position = new JsonArray();
            for (String id : str(m, "duty").split(",")) {
                JsonObject role = find(server.module("V3En.ProjectAuth.Role"), "id", id);
                if (role == null) continue;
                duty.add(id);
                position.add(str(role, "name"));
            }
            o.add("duty", duty);
            o.add("position", position);
            o.addProperty("deletable", "1");
            out.add(o);
        }
        return StubServer.ok(array(out));
    }

    /**
     * "delete" takes the listed phones off the staff of global_project_id, "update" (a JSON array of
     * {phone, eid, duty, order}) adds or changes members; a duty held by another member is refused.
     */
    static JsonObject setRoleUsers(StubServer server, Map<String, String> f) {
        String global = f.getOrDefault("global_project_id", "");
        List<JsonObject> staff = server.module("V3En.ProjectAuth.Member");
        String delete = f.getOrDefault("delete", "");
        String update = f.getOrDefault("update", "");
        if (delete.isEmpty() && update.isEmpty()) return StubServer.error("400", "没有要保存的人员");
        List<String> phones = Arrays.asList(delete.split(","));
        for (JsonObject m : where(staff, m -> str(m, "global_id").equals(global) && phones.contains(str(m, "phone")))) {
            staff.remove(m);
            server.live.tellUser(server, str(m, "phone"), "remove", "project", global);
        }
        if (!update.isEmpty()) {
            JsonArray people;
            try {
                people = JsonParser.parseString(update).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.error("400", "人员数据有误");
            }
            for (JsonElement p : people) {
                JsonObject person = p.getAsJsonObject();
                String phone = str(person, "phone");
                for (String duty : str(person, "duty").split(",")) {
                    JsonObject role = find(server.module("V3En.ProjectAuth.Role"), "id", duty);
                    if (role == null || str(role, "name").equals("项目访客")) continue;
                    for (JsonObject m : staff) {
                        if (str(m, "global_id").equals(global) && !str(m, "phone").equals(phone)
                                && Arrays.asList(str(m, "duty").split(",")).contains(duty)) {
                            return StubServer.error("400", str(role, "name") + "已存在人员");
                        }
                    }
                }
            }
            for (JsonElement p : people) {
                JsonObject person = p.getAsJsonObject();
                JsonObject m = find(where(staff, s -> str(s, "global_id").equals(global)), "phone", str(person, "phone"));
                if (m == null) {
                    m = new JsonObject();
                    m.addProperty("global_id", global);
                    m.addProperty("phone", str(person, "phone"));
                    JsonObject user = find(server.module("Enterprise.User"), "phone", str(person, "phone"));
                    m.addProperty("nickname", user == null ? str(person, "phone") : str(user, "nickname"));
                    m.addProperty("uid", user == null ? "" : str(user, "id"));
                    staff.add(m);
                }
                if (!str(m, "duty").equals(str(person, "duty"))) {
                    server.live.tellUser(server, str(person, "phone"), "refresh", "project", global, str(person, "duty").split(","));
                }
                for (String k : new String[]{"eid", "duty", "order"}) m.addProperty(k, str(person, k));
            }
        }
        return StubServer.ok(array(where(staff, m -> str(m, "global_id").equals(global))));
    }

    // ---- quality records ----

    /**
     * The project's records, newest first, filtered by status (comma list), atime range and
     * role_type: 1 those the caller is responsible for, 2 copied to, 3 recorded by the caller.
     */
    static JsonObject qaList(StubServer server, Map<String, String> f, String caller) {
        List<String> status = Arrays.asList(f.getOrDefault("status", "").split(","));
        String from = f.getOrDefault("start_time", "");
        String to = f.getOrDefault("end_time", "");
        String role = f.getOrDefault("role_type", "0");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : server.module("Enterprise.ProjectQa")) {
            String atime = str(r, "atime");
            if (!str(r, "project_id").equals(f.getOrDefault("project_id", ""))) continue;
            if (!f.getOrDefault("status", "").isEmpty() && !status.contains(str(r, "status"))) continue;
            if (!from.isEmpty() && atime.compareTo(from) < 0) continue;
            if (!to.isEmpty() && atime.substring(0, Math.min(atime.length(), to.length())).compareTo(to) > 0) continue;
            if (role.equals("1") && !str(r, "to_user_id").equals(caller)) continue;
            if (role.equals("2") && !Arrays.asList(str(r, "copy_ids").split(",")).contains(caller)) continue;
            if (role.equals("3") && !str(r, "user_id").equals(caller)) continue;
            out.add(filled(r, "project_id", "user_id", "status", "content", "resdata", "mtime", "atime",
                    "last_commit_id", "flag", "to_user_id"));
        }
        out.sort(Comparator.comparing((JsonObject r) -> str(r, "atime")).reversed());
        return items(page(out, f), out.size());
    }

    // ---- construction schedule ----

    /** Tasks of the project under "pid" ("0" the top level), matching "keyword", paged. */
    static JsonObject ganttTasks(StubServer server, Map<String, String> f) {
        String pid = f.getOrDefault("pid", "0").isEmpty() ? "0" : f.get("pid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : server.module("Enterprise.ProjectGanttTask")) {
            String parent = str(t, "pid").isEmpty() ? "0" : str(t, "pid");
            if (!str(t, "project_id").equals(f.getOrDefault("project_id", "")) || !parent.equals(pid)) continue;
            if (!matches(t, f.get("keyword"), "name", "full_name")) continue;
            out.add(filled(t, "name", "full_name", "planed_start", "planed_end", "progress", "type", "status",
                    "start_date", "end_date"));
        }
        return items(page(out, f), out.size());
    }

    static JsonObject ganttTask(StubServer server, Map<String, String> f) {
        JsonObject t = find(server.module("Enterprise.ProjectGanttTask"), "id", f.getOrDefault("id", ""));
        if (t == null) return StubServer.error("400", "任务不存在");
        return StubServer.ok(filled(t, "full_name", "progress", "status", "planed_start", "planed_end", "start_date", "end_date"));
    }

    /**
     * The task's progress items as a tree: one group (type "1") per "group" field, holding its
     * items (type "2") each with its progress descriptions in gantt_sub.
     */
    static JsonObject ganttList(StubServer server, Map<String, String> f) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject leaf : server.module("V3En.TaskGantt.Gantt")) {
            if (!str(leaf, "task_id").equals(f.getOrDefault("task_id", ""))) continue;
            JsonObject o = filled(leaf, "name", "status", "planed_start", "planed_end", "planed_duration", "real_start",
                    "real_end", "progress", "warntask", "gantt_id");
            o.addProperty("type", "2");
            JsonArray sub = new JsonArray();
            for (JsonObject d : server.module("V3En.TaskGantt")) {
                if (str(d, "gantt_id").equals(str(leaf, "gantt_id"))) sub.add(filled(d, "weather", "createtime", "detail", "file"));
            }
            o.add("gantt_sub", sub);
            String group = str(leaf, "group").isEmpty() ? "施工进度" : str(leaf, "group");
            groups.computeIfAbsent(group, g -> new JsonArray()).add(o);
        }
        JsonArray gantt = new JsonArray();
        groups.forEach((name, children) -> {
            JsonObject g = new JsonObject();
            g.addProperty("type", "1");
            g.addProperty("name", name);
            g.add("children", children);
            gantt.add(g);
        });
        JsonObject data = new JsonObject();
        data.add("gantt", gantt);
        return StubServer.ok(data);
    }

    /** Merges each posted {gantt_id, progress, real_start, real_end} into the task's item. */
    static JsonObject setGantt(StubServer server, Map<String, String> f) {
        JsonArray posted;
        try {
            posted = JsonParser.parseString(f.getOrDefault("gantt", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.error("400", "进度数据有误");
        }
        List<JsonObject> leaves = where(server.module("V3En.TaskGantt.Gantt"), l -> str(l, "task_id").equals(f.getOrDefault("task_id", "")));
        for (JsonElement p : posted) {
            JsonObject item = p.getAsJsonObject();
            JsonObject leaf = find(leaves, "gantt_id", str(item, "gantt_id"));
            if (leaf == null) return StubServer.error("400", "进度不存在");
            for (String k : new String[]{"progress", "real_start", "real_end"}) {
                if (item.has(k)) leaf.addProperty(k, str(item, k));
            }
        }
        return StubServer.ok(new JsonPrimitive(true));
    }

    /** A task's reports, rels given back as the JSON array it was posted as. */
    static JsonObject reports(StubServer server, Map<String, String> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : server.module("V3En.ProjectTaskReport")) {
            boolean keep = true;
            for (String k : new String[]{"project_id", "task_id", "gantt_id"}) {
                if (!f.getOrDefault(k, "").isEmpty() && r.has(k) && !str(r, k).equals(f.get(k))) keep = false;
            }
            if (!keep) continue;
            JsonObject o = filled(r, "project_id", "task_id", "user_id", "content", "resdata", "atime");
            o.add("rels", json(r, "rels", new JsonArray()));
            out.add(o);
        }
        return items(page(out, f), out.size());
    }

    static JsonObject shareReport(StubServer server, Map<String, String> f) {
        JsonObject r = find(server.module("V3En.ProjectTaskReport"), "id", f.getOrDefault("id", ""));
        if (r == null) return StubServer.error("400", "提报不存在");
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url() + "share/task_report?id=" + str(r, "id"));
        return StubServer.ok(data);
    }

    // ---- project messages ----

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonObject r) -> str(r, "ctime")).reversed());
        return out;
    }

    /** Projects with messages, latest first, each with its unread (keep "0") count. */
    static JsonObject recentProjects(StubServer server, Map<String, String> f) {
        Map<String, JsonObject> projects = new LinkedHashMap<>();
        for (JsonObject m : newestFirst(server.module("V3Tj.Polymerized_Messages"))) {
            JsonObject p = projects.computeIfAbsent(str(m, "project_id"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("project_id", id);
                o.addProperty("project_name", str(m, "project_name"));
                o.addProperty("eid", str(m, "eid"));
                o.addProperty("msg_count", 0);
                return o;
            });
            if (str(m, "keep").equals("0")) p.addProperty("msg_count", p.get("msg_count").getAsInt() + 1);
        }
        return StubServer.ok(array(page(new ArrayList<>(projects.values()), f)));
    }

    /** The project's messages, latest first, app_params as the object it was posted as. */
    static JsonObject projectMessages(StubServer server, Map<String, String> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newestFirst(server.module("V3Tj.Polymerized_Messages"))) {
            if (!str(m, "project_id").equals(f.getOrDefault("project_id", ""))) continue;
            JsonObject o = filled(m, "m_type", "msg_title", "evt_code", "keep", "ctime", "enterprise_id", "obj_exists");
            o.add("app_params", json(m, "app_params", new JsonObject()));
            out.add(o);
        }
        return StubServer.ok(array(page(out, f)));
    }

    /** Marks the message "msgid" of the module read, setting the field to "1". */
    static JsonObject read(StubServer server, String module, String field, Map<String, String> f) {
        JsonObject m = find(server.module(module), "id", f.getOrDefault("msgid", ""));
        if (m == null) return StubServer.error("400", "消息不存在");
        m.addProperty(field, "1");
        return StubServer.ok(new JsonPrimitive(true));
    }

    /** Opening a message's item is allowed while its project still has messages that exist. */
    static JsonObject authCheck(StubServer server, Map<String, String> f) {
        boolean allowed = !where(server.module("V3Tj.Polymerized_Messages"),
                m -> str(m, "project_id").equals(f.getOrDefault("projectId", "")) && !str(m, "obj_exists").equals("0")).isEmpty();
        return StubServer.ok(new JsonPrimitive(allowed));
    }
}
