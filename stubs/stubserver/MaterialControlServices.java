/*
 * Stand-in server services of material control (the material_control screens). Their
 * rule lines are in StubServer's constructor.
 *
 * What it holds:
 *   Task.Material        the materials (by "code"): global_project_id, name, supply_mode, kind,
 *                        status, is_sample ...; "sample" (the current sample round), "samples"
 *                        (the earlier rounds, newest first), sample_total; daily records carry
 *                        "date" and plan_status
 *   Task.MaterialTrack   tracking records: code, target_stage, content, files, ext, created_at,
 *                        created_nickname
 *
 * Services:
 *   Task.Material.SendSample    material "code" in 待送样: sample {send_user, send_date,
 *                               sample_file, send_remarks}, status 待认样
 *   Task.Material.CheckSample   material "code" in 待认样: the verdict joins the sample; 合格 moves
 *                               on (待确认 for 唐吉e购 other than goods, else 待下单), 不合格 keeps the
 *                               round in "samples" and goes back to 待送样
 *   Task.Material.History       data [the earlier sample rounds, newest first]
 *   Task.Material.GetDiary      data {diary: [{date, status, report}]}: the project's days with
 *                               daily records (daily()), in date order; status 预警 when a record
 *                               of the day is 延迟 or 预警, else 正常
 *   Task.MaterialTrack.Create   stores a tracking record with its time and the caller's nickname
 *   Task.MaterialTrack.Item     data {stage, status, track}: the stages of material "code" (its
 *                               "stage" list, else those of its supply mode, less 核实 and 合同),
 *                               the stage in progress (from its
 *                               status) and its tracking records, oldest first
 *   Task.Material.Order/Measure/Deliver/Accept/Accept2/Contract/Scheme  the step of stage 下单,
 *                               复尺, 发货, 到验, 到验, 合同, 方案 for material "code" waiting on it
 *                               (status 待<stage>, 待确认<stage> for 合同/方案): keeps the posted
 *                               fields and moves on to the next stage of its held "stage" list, else
 *                               of its supply mode (MaterialControlNewServices.advance); a 下单, 复尺,
 *                               发货, 到验 record (the posted fields; <prefix>_user the caller's
 *                               nickname and <prefix>_date today unless posted) is also appended to
 *                               its list order, measure, deliver ("send" for 唐吉e购) or accept
 *   Task.Material.UpdateSupplier  supplier_nickname and supplier_phone of material "code"
 *   Task.Material.Count         data {status: how many of the project's materials have it}
 *   Enterprise.ProjectEarliest.GetPurchaseDate  data {receive_date: the earliest planned start of
 *                               the schedule tasks the resource lines res_ids serve, purchase_date:
 *                               that less the lines' longest cycle}, empty where unknown
 *   V3En.ProjectContract.Items  data [{id, contract_name, contract_code}]: the project's contracts
 *                               (module V3En.ProjectContract) of the posted type and main_contract_id
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

final class MaterialControlServices {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The stages whose records the details screen lists, by their field prefix. */
    private static final Map<String, String> RECORDS = Map.of("下单", "order", "复尺", "measure", "发货", "deliver", "到验", "accept");

    private final StubServer s;

    MaterialControlServices(StubServer s) {
        this.s = s;
    }

    /** Adds these services' rules through StubServer's rule(regex, handler). */
    void addRules(BiConsumer<String, BiFunction<String, Map<String, String>, JsonObject>> rule) {
        rule.accept("Task\\.Material\\.SendSample", this::sendSample);
        rule.accept("Task\\.Material\\.CheckSample", this::checkSample);
        rule.accept("Task\\.Material\\.History", this::history);
        rule.accept("Task\\.Material\\.GetDiary", this::diary);
        rule.accept("Task\\.MaterialTrack\\.Create", (sv, f) -> trackCreate(sv, f, StartOfWorkChangeAndGanttServices.nickname(s.users, s.caller)));
        rule.accept("Task\\.MaterialTrack\\.Item", this::trackItem);
        Map<String, String> steps = Map.of("Order", "下单", "Measure", "复尺", "Deliver", "发货", "Accept", "到验",
                "Accept2", "到验", "Contract", "合同", "Scheme", "方案");
        steps.forEach((name, stage) -> rule.accept("Task\\.Material\\." + name, (sv, f) -> step(stage, f)));
        rule.accept("Task\\.Material\\.UpdateSupplier", this::updateSupplier);
        rule.accept("Task\\.Material\\.Count", this::count);
        rule.accept("Enterprise\\.ProjectEarliest\\.GetPurchaseDate", this::purchaseDate);
        rule.accept("V3En\\.ProjectContract\\.Items", this::contracts);
    }

    private static String waitOn(String stage) {
        return stage.equals("方案") || stage.equals("合同") ? "待确认" + stage : "待" + stage;
    }

    JsonObject step(String stage, Map<String, String> f) {
        JsonObject m = material(f);
        if (m == null) return StubServer.error("400", "材料不存在");
        if (!str(m, "status").equals(waitOn(stage))) return StubServer.error("400", "当前状态不能" + stage);
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!List.of("service", "eid", "enterprise_id", "device_source", "code", "id").contains(e.getKey())) {
                m.addProperty(e.getKey(), e.getValue());
                record.addProperty(e.getKey(), e.getValue());
            }
        }
        String key = RECORDS.get(stage);
        if (key != null) {
            // The step's record joins the list the details screen shows (唐吉e购 deliveries under "send").
            if (!record.has(key + "_user")) record.addProperty(key + "_user", StartOfWorkChangeAndGanttServices.nickname(s.users, s.caller));
            if (!record.has(key + "_date")) record.addProperty(key + "_date", LocalDate.now().toString());
            record.addProperty(key + "_at", LocalDateTime.now().format(TIME));
            record.addProperty(key + "_nickname", StartOfWorkChangeAndGanttServices.nickname(s.users, s.caller));
            String list = key.equals("deliver") && str(m, "supply_mode").equals("唐吉e购") ? "send" : key;
            if (!m.has(list) || !m.get(list).isJsonArray()) m.add(list, new JsonArray());
            m.getAsJsonArray(list).add(record);
        }
        List<String> held = new ArrayList<>();
        JsonElement list = m.get("stage");
        if (list != null && list.isJsonPrimitive()) list = JsonParser.parseString(list.getAsString());
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(st -> held.add(st.getAsString()));
        int i = held.indexOf(stage);
        if (i < 0) MaterialControlNewServices.advance(m);
        else m.addProperty("status", i + 1 < held.size() ? waitOn(held.get(i + 1)) : "已到验");
        return StubServer.ok(m.deepCopy());
    }

    JsonObject updateSupplier(String service, Map<String, String> f) {
        JsonObject m = material(f);
        if (m == null) return StubServer.error("400", "材料不存在");
        m.addProperty("supplier_nickname", f.getOrDefault("supplier_nickname", ""));
        m.addProperty("supplier_phone", f.getOrDefault("supplier_phone", ""));
        return StubServer.ok(m.deepCopy());
    }

    JsonObject count(String service, Map<String, String> f) {
        JsonObject data = new JsonObject();
        for (JsonObject r : s.module("Task.Material")) {
            if (!str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) continue;
            String st = str(r, "status");
            data.addProperty(st, (data.has(st) ? data.get(st).getAsInt() : 0) + 1);
        }
        return StubServer.ok(data);
    }

    JsonObject purchaseDate(String service, Map<String, String> f) {
        List<String> ids = List.of(f.getOrDefault("res_ids", "").split(","));
        int cycle = 0;
        String start = "";
        for (JsonObject r : s.module("Enterprise.ProjectSumResource")) {
            if (!ids.contains(str(r, "id"))) continue;
            cycle = Math.max(cycle, str(r, "cycle").matches("\\d+") ? Integer.parseInt(str(r, "cycle")) : 0);
            for (JsonObject t : s.module("Enterprise.ProjectGanttTask")) {
                String ps = str(t, "planed_start");
                if (str(t, "id").equals(str(r, "task_id")) && !ps.isEmpty() && (start.isEmpty() || ps.compareTo(start) < 0)) start = ps;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("receive_date", start.isEmpty() ? "" : start.substring(0, 10));
        data.addProperty("purchase_date", start.isEmpty() ? "" : LocalDate.parse(start.substring(0, 10)).minusDays(cycle).toString());
        return StubServer.ok(data);
    }

    JsonObject contracts(String service, Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject r : s.module("V3En.ProjectContract")) {
            boolean ours = str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""));
            for (String k : List.of("type", "main_contract_id")) {
                if (f.containsKey(k) && !str(r, k).equals(f.get(k))) ours = false;
            }
            if (!ours) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("id", "contract_name", "contract_code")) o.addProperty(k, str(r, k));
            out.add(o);
        }
        return StubServer.ok(out);
    }

    private JsonObject material(Map<String, String> f) {
        String code = f.getOrDefault("code", "");
        for (JsonObject r : s.module("Task.Material")) {
            if (!code.isEmpty() && str(r, "code").equals(code)) return r;
        }
        return null;
    }

    JsonObject sendSample(String service, Map<String, String> f) {
        JsonObject m = material(f);
        if (m == null) return StubServer.error("400", "材料不存在");
        if (!str(m, "status").equals("待送样")) return StubServer.error("400", "当前状态不能送样");
        JsonObject sample = new JsonObject();
        for (String k : new String[]{"send_user", "send_date", "sample_file", "send_remarks"}) {
            sample.addProperty(k, f.getOrDefault(k, ""));
        }
        m.add("sample", sample);
        m.addProperty("status", "待认样");
        return StubServer.ok(m.deepCopy());
    }

    JsonObject checkSample(String service, Map<String, String> f) {
        JsonObject m = material(f);
        if (m == null) return StubServer.error("400", "材料不存在");
        if (!str(m, "status").equals("待认样") || !m.has("sample")) return StubServer.error("400", "当前状态不能认样");
        String result = f.getOrDefault("result", "");
        if (!result.equals("合格") && !result.equals("不合格")) return StubServer.error("400", "请选择认样结果");
        JsonObject sample = m.getAsJsonObject("sample");
        for (String k : new String[]{"result", "check_user", "check_date", "check_remarks", "check_file"}) {
            sample.addProperty(k, f.getOrDefault(k, ""));
        }
        if (result.equals("合格")) {
            boolean confirm = str(m, "supply_mode").equals("唐吉e购") && !str(m, "nature").equals("商品");
            m.addProperty("status", confirm ? "待确认" : "待下单");
        } else {
            JsonArray rounds = new JsonArray();
            rounds.add(sample.deepCopy());
            if (m.has("samples")) rounds.addAll(m.getAsJsonArray("samples"));
            m.add("samples", rounds);
            m.addProperty("sample_total", rounds.size());
            m.remove("sample");
            m.addProperty("status", "待送样");
        }
        return StubServer.ok(m.deepCopy());
    }

    JsonObject history(String service, Map<String, String> f) {
        JsonObject m = material(f);
        if (m == null) return StubServer.error("400", "材料不存在");
        return StubServer.ok(m.has("samples") ? m.getAsJsonArray("samples").deepCopy() : new JsonArray());
    }

    /** The step a material's status waits on, as the daily records' "todo". */
    private static final Map<String, String> TODO = Map.of("待送样", "send", "待认样", "receive", "待下单", "order",
            "待发货", "deliver", "待到验", "accept");

    /** A published material made in the app (no held "date"): it has a record each day from the day it was made. */
    private static boolean made(JsonObject m) {
        return str(m, "date").isEmpty() && str(m, "created_at").length() >= 10 && !str(m, "status").equals("待提交");
    }

    /**
     * The project's daily records of "date" (rows of Task.Material.DailyDetail): the records held
     * for that day and each material made by then up to today, with its plan status that day (延迟
     * past the plan date of the stage it waits on, 预警 three days or less before it, else 正常), its
     * todo and real [{report_date, real_status, remain, real_message}]; a held "real" is answered as
     * JSON.
     */
    static List<JsonObject> daily(StubServer s, String project, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.module("Task.Material")) {
            if (!str(m, "global_project_id").equals(project)) continue;
            boolean held = !date.isEmpty() && str(m, "date").equals(date);
            if (!held && !(made(m) && str(m, "created_at").substring(0, 10).compareTo(date) <= 0
                    && date.compareTo(LocalDate.now().toString()) <= 0)) continue;
            JsonObject r = m.deepCopy();
            for (String k : List.of("kind", "name", "supply_mode", "plan_status", "todo", "code", "mtype")) {
                if (!r.has(k)) r.addProperty(k, "");
            }
            JsonArray real = new JsonArray();
            if (held && str(m, "real").startsWith("[")) real = JsonParser.parseString(str(m, "real")).getAsJsonArray();
            if (!held) {
                String due = MaterialControlNewServices.due(m);
                long remain = due.isEmpty() ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.parse(due.substring(0, 10)));
                boolean near = !due.isEmpty() && remain <= 3;
                r.addProperty("plan_status", !near ? "正常" : remain < 0 ? "延迟" : "预警");
                r.addProperty("todo", TODO.getOrDefault(str(m, "status"), ""));
                JsonObject state = new JsonObject();
                state.addProperty("report_date", date);
                state.addProperty("real_status", str(m, "status"));
                state.addProperty("remain", String.valueOf(remain));
                state.addProperty("real_message", !near ? "" : remain < 0 ? "已超期" + (-remain) + "天" : "还剩" + remain + "天");
                real.add(state);
            }
            r.add("real", real);
            out.add(r);
        }
        return out;
    }

    JsonObject diary(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        java.util.Set<String> dates = new java.util.TreeSet<>();
        for (JsonObject m : s.module("Task.Material")) {
            if (!str(m, "global_project_id").equals(project)) continue;
            if (!str(m, "date").isEmpty()) dates.add(str(m, "date"));
            if (!made(m)) continue;
            for (LocalDate d = LocalDate.parse(str(m, "created_at").substring(0, 10)); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                dates.add(d.toString());
            }
        }
        Map<String, String> days = new TreeMap<>();
        for (String date : dates) {
            for (JsonObject r : daily(s, project, date)) {
                String plan = str(r, "plan_status");
                boolean late = plan.equals("延迟") || plan.equals("预警");
                days.put(date, late || "预警".equals(days.get(date)) ? "预警" : "正常");
            }
        }
        JsonArray diary = new JsonArray();
        for (Map.Entry<String, String> day : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", day.getKey());
            d.addProperty("status", day.getValue());
            d.addProperty("report", true);
            diary.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("diary", diary);
        return StubServer.ok(data);
    }

    JsonObject trackCreate(String service, Map<String, String> f, String nickname) {
        if (f.getOrDefault("code", "").isEmpty() || f.getOrDefault("target_stage", "").isEmpty()) {
            return StubServer.error("400", "缺少材料或阶段");
        }
        JsonObject saved = s.save(service, f, false).getAsJsonObject("data");
        for (JsonObject r : s.module("Task.MaterialTrack")) {
            if (str(r, "id").equals(str(saved, "id"))) {
                r.addProperty("created_at", LocalDateTime.now().format(TIME));
                r.addProperty("created_nickname", nickname);
                return StubServer.ok(r.deepCopy());
            }
        }
        return StubServer.ok(saved);
    }

    JsonObject trackItem(String service, Map<String, String> f) {
        JsonObject m = material(f);
        if (m == null) return StubServer.error("400", "材料不存在");
        JsonArray stages = new JsonArray();
        JsonElement held = m.get("stage");
        // A stage list posted in a form is held as its JSON text.
        if (held != null && held.isJsonPrimitive()) held = JsonParser.parseString(held.getAsString());
        if (held == null) {
            // A material made in the app holds no list: its stages follow from its supply mode.
            JsonArray worked = new JsonArray();
            MaterialControlNewServices.stages(m).forEach(worked::add);
            held = worked;
        }
        if (held != null && held.isJsonArray()) {
            for (JsonElement st : held.getAsJsonArray()) {
                if (!st.getAsString().equals("核实") && !st.getAsString().equals("合同")) stages.add(st);
            }
        }
        // The status names the stage waited for: 待下单 is in 下单; 已到验 has all stages done.
        String status = str(m, "status");
        String going = status.startsWith("待确认") ? "方案" : status.startsWith("待") ? status.substring(1) : "";
        JsonArray track = new JsonArray();
        for (JsonObject r : s.module("Task.MaterialTrack")) {
            if (str(r, "code").equals(str(m, "code"))) track.add(r.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("stage", stages);
        data.addProperty("status", going);
        data.add("track", track);
        return StubServer.ok(data);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // orders (session 3)

    /**
     * Task.Material.SetSku for a material "code" (确认e购, 替换商品): the goods sku_code must be on sale
     * (else ret "40001"); the material keeps them with the posted unit conversion and moves on from
     * 待确认 as step does. A code that names a procurement line (Task.MaterialOrder) goes to lines.
     */
    BiFunction<String, Map<String, String>, JsonObject> confirmSku(BiFunction<String, Map<String, String>, JsonObject> lines) {
        return (sv, f) -> {
            boolean line = s.module("Task.MaterialOrder").stream().anyMatch(r -> str(r, "id").equals(f.getOrDefault("code", "")));
            if (line || material(f) == null) return lines.apply(sv, f);
            boolean onSale = s.module("MallTj.Goods").stream()
                    .anyMatch(g -> str(g, "id").equals(f.getOrDefault("sku_code", "")) && str(g, "sku_status").equals("1"));
            return onSale ? step("确认", f) : StubServer.error("40001", "商品已失效");
        };
    }
}
