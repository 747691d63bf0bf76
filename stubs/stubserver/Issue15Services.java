/*
 * Stand-in server services of material control (issue 15, the material_control screens). Their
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
 *                               daily records, in date order; status 预警 when a record of the day
 *                               is 延迟 or 预警, else 正常
 *   Task.MaterialTrack.Create   stores a tracking record with its time and the caller's nickname
 *   Task.MaterialTrack.Item     data {stage, status, track}: the stages of material "code" (its
 *                               "stage" list less 核实 and 合同), the stage in progress (from its
 *                               status) and its tracking records, oldest first
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

final class Issue15Services {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer s;

    Issue15Services(StubServer s) {
        this.s = s;
    }

    /** Adds this part's rules through StubServer's rule(regex, handler). */
    void addRules(BiConsumer<String, BiFunction<String, Map<String, String>, JsonObject>> rule) {
        rule.accept("Task\\.Material\\.SendSample", this::sendSample);
        rule.accept("Task\\.Material\\.CheckSample", this::checkSample);
        rule.accept("Task\\.Material\\.History", this::history);
        rule.accept("Task\\.Material\\.GetDiary", this::diary);
        rule.accept("Task\\.MaterialTrack\\.Create", (sv, f) -> trackCreate(sv, f, Issue17Services.nickname(s.users, s.caller)));
        rule.accept("Task\\.MaterialTrack\\.Item", this::trackItem);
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

    JsonObject diary(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        Map<String, String> days = new TreeMap<>();
        for (JsonObject r : s.module("Task.Material")) {
            String date = str(r, "date");
            if (date.isEmpty() || !str(r, "global_project_id").equals(project)) continue;
            String plan = str(r, "plan_status");
            boolean late = plan.equals("延迟") || plan.equals("预警");
            days.put(date, late || "预警".equals(days.get(date)) ? "预警" : "正常");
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
}
