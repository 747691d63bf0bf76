/*
 * Stand-in server services of the material control screens (package
 * material_control_new). StubServer's constructor adds these rules with one line under the
 * material control marker.
 *
 * What it holds (modules; the tests add the project data through the generic Add services):
 *   Task.Material                  the materials; code "CL<id>", global_project_id, is_main ("1" a
 *                                  main order, "0" a sub-order of main_code), status, the form's
 *                                  fields (name, mtype, supply_mode, is_sample, quantity, res_ids
 *                                  ...), the verified dates (cycle, plan_accept, plan_deliver,
 *                                  plan_order, plan_contract, plan_scheme, check_name, check_at)
 *   Enterprise.ProjectSumResource  the project's resource lines: global_project_id, type (the cost
 *                                  type), type_name, name, spec, supply_mode, unit, quantity, cycle
 *                                  (supply days), task_id (the schedule task they serve)
 *   Enterprise.ProjectGanttTask    schedule tasks: global_project_id (or project_id linked by
 *                                  V3En.ProjectAuth.Project), name, planed_start, planed_end
 *   Enterprise.Project             the project's project_name and address
 *
 * A material runs through the stages of its supply mode (stages()): 核实, then 方案 for a sampled
 * main order, 合同 for 甲供, 确认 for 唐吉e购, then 下单, 发货, 到验; its status is "待" + the stage
 * it waits on (待确认方案, 待确认合同 for 方案/合同), 待提交 while unpublished, 已到验 at the end.
 * Services:
 *   Task.Material.Items    the project's materials newest first, by supply_mode, cost_type,
 *                          keyword (name or code), only_sub, status (a comma list); paged; with project_name,
 *                          project_address, team [] and button ["新建"]
 *   Task.Material.Item     the material "code" with its stage list, status, tip and colour (the
 *                          current stage's plan date: R overdue, Y three days or less) and buttons;
 *                          asked on task/ (the new details screen), order/deliver/accept are each
 *                          step's latest record rather than the list of them
 *   Task.Material.Create   the materials of the JSON list "data"; 待核实 when is_publish is "1"
 *   Task.Material.Update   merges the posted fields into "code" while 待提交 or 待核实
 *   Task.Material.Delete   removes "code" while 待提交 or 待核实
 *   Task.Material.Cancel   recalls "code" to the stage before its current one (or sample step:
 *                          待认样 to 待送样, 待送样 to 待核实); one still 待核实 is withdrawn (removed)
 *   Task.Material.CheckDate the cycle and plan dates of "code"; a first check (is_update "0")
 *                          moves it on from 待核实
 *   V3En.ProjectPrice.GetResourceParty / GetResponsibleParty  the cost types of the project's
 *                          resource lines: [{type, name}]
 *   Enterprise.ProjectSumResource.GetMaterialResource3  the lines of "type": [{name, spec,
 *                          supply_mode, unit, quantity, res_ids, selected}] (selected: a material
 *                          already names the line)
 *   Enterprise.ProjectSumResource.GetRes  {cycle: the longest cycle of the lines res_id, plan_start:
 *                          the earliest start of their tasks}, null where none
 *   V3En.TaskGantt.TaskList  the project's schedule tasks whose name holds "search"
 * advance() moves a material to its next stage, for the confirm steps of the material screens.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class MaterialControlNewServices {
    private static final String MODULE = "Task.Material";
    private static final String RESOURCES = "Enterprise.ProjectSumResource";
    private static final String TASKS = "Enterprise.ProjectGanttTask";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The plan date a stage is due by. */
    private static final Map<String, String> PLAN = Map.of("方案", "plan_scheme", "合同", "plan_contract",
            "下单", "plan_order", "发货", "plan_deliver", "到验", "plan_accept");
    /** The detail screen's button for a waiting stage. */
    private static final Map<String, List<String>> ACTION = Map.of("方案", List.of("确认方案"), "合同", List.of("确认合同"),
            "确认", List.of("确认e购", "替换商品"), "下单", List.of("下单"), "发货", List.of("发货"), "到验", List.of("到验"));

    private final StubServer s;
    final Map<String, BiFunction<String, Map<String, String>, JsonObject>> rules = new LinkedHashMap<>();

    MaterialControlNewServices(StubServer s) {
        this.s = s;
        rules.put("Task\\.Material\\.Items", (n, f) -> items(f));
        rules.put("Task\\.Material\\.Item", (n, f) -> item(f));
        rules.put("Task\\.Material\\.Create", (n, f) -> create(f));
        rules.put("Task\\.Material\\.Update", (n, f) -> update(f));
        rules.put("Task\\.Material\\.Delete", (n, f) -> delete(f));
        rules.put("Task\\.Material\\.Cancel", (n, f) -> cancel(f));
        rules.put("Task\\.Material\\.CheckDate", (n, f) -> checkDate(f));
        rules.put("V3En\\.ProjectPrice\\.Get(Resource|Responsible)Party", (n, f) -> parties(f));
        rules.put("Enterprise\\.ProjectSumResource\\.GetMaterialResource3", (n, f) -> resources(f));
        rules.put("Enterprise\\.ProjectSumResource\\.GetRes", (n, f) -> referenceTask(f));
        rules.put("V3En\\.TaskGantt\\.TaskList", (n, f) -> tasks(f));
    }

    // ---- stages ----

    static List<String> stages(JsonObject m) {
        String mode = str(m, "supply_mode");
        List<String> st = new ArrayList<>(List.of("核实"));
        if (mode.equals("品牌方自采")) {
            st.add("到验");
            return st;
        }
        if (mode.equals("唐吉e购")) {
            st.add("确认");
        } else {
            if (str(m, "is_sample").equals("1") && str(m, "is_main").equals("1")) st.add("方案");
            if (mode.equals("甲供")) st.add("合同");
        }
        st.addAll(List.of("下单", "发货", "到验"));
        return st;
    }

    private static String statusOf(String stage) {
        return stage.equals("方案") || stage.equals("合同") ? "待确认" + stage : "待" + stage;
    }

    /** The stage the material waits on; "" while unpublished or when done. */
    private static String current(JsonObject m) {
        for (String st : stages(m)) if (statusOf(st).equals(str(m, "status"))) return st;
        return "";
    }

    /** The plan date of the stage the material waits on; "" when it has none. */
    static String due(JsonObject m) {
        String now = current(m);
        return PLAN.containsKey(now) ? str(m, PLAN.get(now)) : "";
    }

    /** Moves the material to its next stage (已到验 after the last). */
    static void advance(JsonObject m) {
        List<String> st = stages(m);
        int i = st.indexOf(current(m));
        if (i < 0) return;
        m.addProperty("status", i + 1 < st.size() ? statusOf(st.get(i + 1)) : "已到验");
    }

    // ---- materials ----

    private JsonObject items(Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        String keyword = f.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : s.module(MODULE)) {
            if (!str(m, "global_project_id").equals(project)) continue;
            if (!f.getOrDefault("supply_mode", "").isEmpty() && !str(m, "supply_mode").equals(f.get("supply_mode"))) continue;
            if (!f.getOrDefault("cost_type", "").isEmpty() && !str(m, "cost_type").equals(f.get("cost_type"))) continue;
            if (f.getOrDefault("only_sub", "").equals("1") && str(m, "is_main").equals("1")) continue;
            if (!f.getOrDefault("status", "").isEmpty() && !Arrays.asList(f.get("status").split(",")).contains(str(m, "status"))) continue;
            if (!keyword.isEmpty() && !str(m, "name").contains(keyword) && !str(m, "code").contains(keyword)) continue;
            found.add(0, m);
        }
        int page = num(f.get("page"), 1), per = num(f.get("perpage"), 10);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * per; i >= 0 && i < Math.min(found.size(), page * per); i++) {
            JsonObject v = view(found.get(i));
            JsonObject row = new JsonObject();
            for (String k : List.of("code", "supply_mode", "name", "tip", "color", "status", "is_main", "cost_type", "stage")) {
                if (v.has(k)) row.add(k, v.get(k));
            }
            items.add(row);
        }
        JsonObject p = find(s.module("Enterprise.Project"), "id", project);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", found.size());
        data.addProperty("project_name", p == null ? "" : str(p, "project_name"));
        data.addProperty("project_address", p == null ? "" : str(p, "address"));
        data.add("team", new JsonArray());
        JsonArray button = new JsonArray();
        button.add("新建");
        data.add("button", button);
        return StubServer.ok(data);
    }

    private JsonObject item(Map<String, String> f) {
        JsonObject m = find(s.module(MODULE), "code", f.getOrDefault("code", ""));
        return m == null ? StubServer.error("400", "材料不存在") : StubServer.ok(view(m));
    }

    /** The material with its project, stage list, tip, colour and buttons. */
    private JsonObject view(JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject p = find(s.module("Enterprise.Project"), "id", str(m, "global_project_id"));
        v.addProperty("project_name", p == null ? "" : str(p, "project_name"));
        v.addProperty("address", p == null ? "" : str(p, "address"));
        JsonArray stage = new JsonArray();
        stages(m).forEach(stage::add);
        v.add("stage", stage);
        if (!v.has("check_at")) v.addProperty("check_at", ""); // not checked yet; the details screens read it always
        for (String step : List.of("order", "deliver", "accept")) {
            // The new details screen (asking on task/) reads each step's latest record as one object.
            JsonElement records = v.get(step);
            if (s.path.startsWith("/task/") && records != null && records.isJsonArray() && records.getAsJsonArray().size() > 0) {
                v.add(step, records.getAsJsonArray().get(records.getAsJsonArray().size() - 1));
            }
        }
        String now = current(m), status = str(m, "status");
        String tip = "", color = "";
        String due = PLAN.containsKey(now) ? str(m, PLAN.get(now)) : "";
        if (!due.isEmpty()) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(due.substring(0, 10)));
            if (days < 0) {
                tip = "已超期" + (-days) + "天";
                color = "R";
            } else if (days <= 3) {
                tip = "距计划" + now + "日期还剩" + days + "天";
                color = "Y";
            }
        }
        v.addProperty("tip", tip);
        v.addProperty("color", color);
        JsonArray button = new JsonArray();
        if (status.equals("待提交") || now.equals("核实")) {
            if (now.equals("核实")) button.add("核实日期");
            button.add("编辑");
            button.add("删除");
        } else {
            ACTION.getOrDefault(now, List.of()).forEach(button::add);
            button.add("跟踪");
            if (str(m, "is_main").equals("1")) button.add("创建子单");
            if (!now.isEmpty()) {
                button.add("撤回");
                button.add("编辑核实信息");
                if (!str(m, "supply_mode").equals("唐吉e购")) button.add("编辑供应商信息");
            }
        }
        v.add("button", button);
        return v;
    }

    private JsonObject create(Map<String, String> f) {
        JsonArray posted;
        try {
            posted = JsonParser.parseString(f.getOrDefault("data", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.error("400", "材料数据有误");
        }
        if (posted.size() == 0) return StubServer.error("400", "材料数据有误");
        JsonArray codes = new JsonArray();
        for (JsonElement e : posted) {
            JsonObject in = e.getAsJsonObject();
            JsonObject main = str(in, "main_code").isEmpty() ? null : find(s.module(MODULE), "code", str(in, "main_code"));
            if (!str(in, "main_code").isEmpty() && main == null) return StubServer.error("400", "主单不存在");
            String missing = str(in, "name").isEmpty() ? "请输入材料名称" : str(in, "supply_mode").isEmpty() ? "请选择供应方式"
                    : dec(str(in, "quantity")) <= 0 ? "请输入下单工程量" : "";
            if (main == null && str(in, "global_project_id").isEmpty()) missing = "项目不存在";
            if (!missing.isEmpty()) return StubServer.error("400", missing);
            Map<String, String> fields = new LinkedHashMap<>();
            in.entrySet().forEach(en -> fields.put(en.getKey(), str(in, en.getKey())));
            if (main != null) fields.put("global_project_id", str(main, "global_project_id"));
            fields.put("is_main", main == null ? "1" : "0");
            fields.put("status", str(in, "is_publish").equals("1") ? "待核实" : "待提交");
            fields.put("created_at", LocalDateTime.now().format(TIME));
            fields.put("created_name", callerName());
            fields.put("created_uid", s.caller);
            JsonObject saved = s.save(MODULE + ".Create", fields, false).getAsJsonObject("data");
            JsonObject held = find(s.module(MODULE), "id", str(saved, "id"));
            held.addProperty("code", "CL" + str(saved, "id"));
            codes.add("CL" + str(saved, "id"));
        }
        return StubServer.ok(codes);
    }

    private JsonObject update(Map<String, String> f) {
        JsonObject m = find(s.module(MODULE), "code", f.getOrDefault("code", ""));
        if (m == null) return StubServer.error("400", "材料不存在");
        if (!editable(m)) return StubServer.error("400", "当前状态不可编辑");
        if (f.containsKey("quantity") && dec(f.get("quantity")) <= 0) return StubServer.error("400", "请输入下单工程量");
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!List.of("service", "eid", "enterprise_id", "device_source", "version", "code", "id").contains(e.getKey())) {
                m.addProperty(e.getKey(), e.getValue());
            }
        }
        if (str(m, "status").equals("待提交") && f.getOrDefault("is_publish", "").equals("1")) m.addProperty("status", "待核实");
        return StubServer.ok(m.deepCopy());
    }

    private JsonObject delete(Map<String, String> f) {
        JsonObject m = find(s.module(MODULE), "code", f.getOrDefault("code", ""));
        if (m == null) return StubServer.error("400", "材料不存在");
        if (!editable(m)) return StubServer.error("400", "当前状态不可删除");
        s.module(MODULE).remove(m);
        return StubServer.ok(new JsonPrimitive(true));
    }

    private JsonObject cancel(Map<String, String> f) {
        JsonObject m = find(s.module(MODULE), "code", f.getOrDefault("code", ""));
        if (m == null) return StubServer.error("400", "材料不存在");
        List<String> st = stages(m);
        int i = st.indexOf(current(m));
        String back = Map.of("待送样", "待核实", "待认样", "待送样").get(str(m, "status")); // the older screens' sample steps
        if (back != null) {
            m.remove("sample");
            m.addProperty("status", back);
            return StubServer.ok(new JsonPrimitive(true));
        }
        if (i == 0) {
            s.module(MODULE).remove(m);
            return StubServer.ok(new JsonPrimitive(true));
        }
        if (i < 1) return StubServer.error("400", "当前状态不可撤回");
        m.addProperty("status", statusOf(st.get(i - 1)));
        return StubServer.ok(new JsonPrimitive(true));
    }

    private JsonObject checkDate(Map<String, String> f) {
        JsonObject m = find(s.module(MODULE), "code", f.getOrDefault("code", ""));
        if (m == null) return StubServer.error("400", "材料不存在");
        boolean first = !f.getOrDefault("is_update", "").equals("1");
        if (str(m, "status").equals("待提交") || (first && !current(m).equals("核实"))) {
            return StubServer.error("400", "当前状态不可核实");
        }
        if (num(f.get("cycle"), 0) <= 0) return StubServer.error("400", "请输入供货周期");
        if (!f.getOrDefault("plan_accept", "").matches("\\d{4}-\\d{2}-\\d{2}.*")) return StubServer.error("400", "请选择计划到验日期");
        for (String k : List.of("cycle", "plan_accept", "plan_deliver", "plan_order", "plan_contract", "plan_scheme")) {
            if (f.containsKey(k)) m.addProperty(k, f.get(k));
        }
        m.addProperty("check_name", callerName());
        m.addProperty("check_at", LocalDateTime.now().format(TIME));
        if (first) advance(m);
        return StubServer.ok(m.deepCopy());
    }

    private static boolean editable(JsonObject m) {
        return str(m, "status").equals("待提交") || str(m, "status").equals("待核实");
    }

    // ---- project resources and schedule ----

    private JsonObject parties(Map<String, String> f) {
        Map<String, String> seen = new LinkedHashMap<>();
        for (JsonObject r : lines(f)) seen.putIfAbsent(str(r, "type"), str(r, "type_name"));
        JsonArray out = new JsonArray();
        seen.forEach((type, name) -> {
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("name", name);
            out.add(o);
        });
        return StubServer.ok(out);
    }

    private JsonObject resources(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject r : lines(f)) {
            if (!str(r, "type").equals(f.getOrDefault("type", ""))) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("name", "spec", "supply_mode", "unit", "quantity")) o.addProperty(k, str(r, k));
            JsonArray ids = new JsonArray();
            ids.add(str(r, "id"));
            o.add("res_ids", ids);
            boolean taken = false;
            for (JsonObject m : s.module(MODULE)) {
                if (str(m, "global_project_id").equals(str(r, "global_project_id"))
                        && Arrays.asList(str(m, "res_ids").split(",")).contains(str(r, "id"))) taken = true;
            }
            o.addProperty("selected", String.valueOf(taken));
            out.add(o);
        }
        return StubServer.ok(out);
    }

    private JsonObject referenceTask(Map<String, String> f) {
        List<String> ids = Arrays.asList(f.getOrDefault("res_id", "").split(","));
        int cycle = 0;
        String start = "";
        for (JsonObject r : lines(f)) {
            if (!ids.contains(str(r, "id"))) continue;
            cycle = Math.max(cycle, num(str(r, "cycle"), 0));
            JsonObject t = find(s.module(TASKS), "id", str(r, "task_id"));
            String ps = t == null ? "" : str(t, "planed_start");
            if (!ps.isEmpty() && (start.isEmpty() || ps.compareTo(start) < 0)) start = ps;
        }
        JsonObject data = new JsonObject();
        data.add("cycle", cycle > 0 ? new JsonPrimitive(String.valueOf(cycle)) : JsonNull.INSTANCE);
        data.add("plan_start", start.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(start));
        return StubServer.ok(data);
    }

    private JsonObject tasks(Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        List<String> linked = new ArrayList<>();
        for (JsonObject l : s.module("V3En.ProjectAuth.Project")) {
            if (str(l, "global_id").equals(project)) linked.add(str(l, "project_id"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : s.module(TASKS)) {
            boolean ours = str(t, "global_project_id").equals(project) || linked.contains(str(t, "project_id"));
            if (!ours || !str(t, "name").contains(f.getOrDefault("search", ""))) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("id", "name", "planed_start", "planed_end")) o.addProperty(k, str(t, k));
            out.add(o);
        }
        return StubServer.ok(out);
    }

    private List<JsonObject> lines(Map<String, String> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.module(RESOURCES)) {
            if (str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) out.add(r);
        }
        return out;
    }

    // ---- helpers ----

    private String callerName() {
        for (JsonObject u : s.users) if (str(u, "uid").equals(s.caller)) return str(u, "nickname");
        return "";
    }

    private static JsonObject find(List<JsonObject> held, String key, String value) {
        for (JsonObject r : held) if (!value.isEmpty() && str(r, key).equals(value)) return r;
        return null;
    }

    private static int num(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private static double dec(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
