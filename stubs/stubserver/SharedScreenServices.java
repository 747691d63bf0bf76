/*
 * Stand-in server services of the shared screens: the change-order form, the acceptance
 * application and receipt, the material day states and the points screen. Their rule lines are in
 * StubServer's constructor; the header there says what each answers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class SharedScreenServices {
    private SharedScreenServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String moduleOf(String service) {
        return service.substring(0, service.lastIndexOf('.'));
    }

    /** Create-or-update keyed by a posted field instead of "id"; a new record's key is its id. */
    static JsonObject saveBy(StubServer server, String service, Map<String, String> f, String key) {
        List<JsonObject> held = server.module(moduleOf(service));
        String value = f.getOrDefault(key, "");
        for (JsonObject r : held) {
            if (!value.isEmpty() && str(r, key).equals(value)) {
                // Merged as the generic Update merges by id.
                f.put("id", str(r, "id"));
                return server.save(service, f, true);
            }
        }
        JsonObject saved = server.save(service, f, false);
        String id = str(saved.getAsJsonObject("data"), "id");
        for (JsonObject r : held) {
            if (str(r, "id").equals(id) && str(r, key).isEmpty()) r.addProperty(key, id);
            // A backend stamps when and by whom the record was made.
            if (str(r, "id").equals(id) && str(r, "created_at").isEmpty()) r.addProperty("created_at", StubServer.now());
            if (str(r, "id").equals(id) && str(r, "created_uid").isEmpty()) r.addProperty("created_uid", server.caller);
        }
        saved.getAsJsonObject("data").addProperty(key, value.isEmpty() ? id : value);
        return saved;
    }

    /**
     * A new acceptance application waits for its check (status "1"), with its applicant and the
     * application itself as its first item (type "1").
     */
    static JsonObject apply(StubServer server, String service, Map<String, String> f) {
        String code = str(saveBy(server, service, f, "code").getAsJsonObject("data"), "code");
        for (JsonObject r : server.module(moduleOf(service))) {
            if (!str(r, "code").equals(code)) continue;
            JsonObject item = AcceptanceAndSettlementServices.entry(server, "1", str(r, "content"), str(r, "files"), str(r, "created_at"));
            JsonArray items = new JsonArray();
            items.add(item);
            r.add("items", items);
            r.addProperty("status", "1");
            r.addProperty("created_name", str(item, "created_name"));
            return StubServer.ok(r.deepCopy());
        }
        return StubServer.error("400", "验收申请不存在");
    }

    /**
     * An edit of the application "code", merged as saveBy merges; posted content and files are its
     * application item's (type "1") too. A failed application ("3") is submitted again ("1").
     */
    static JsonObject update(StubServer server, String service, Map<String, String> f) {
        for (JsonObject r : server.module(moduleOf(service))) {
            if (!str(r, "code").equals(f.getOrDefault("code", "")) || !(r.get("items") instanceof JsonArray)) continue;
            if (str(r, "status").equals("3")) r.addProperty("status", "1");
            for (JsonElement e : r.getAsJsonArray("items")) {
                if (!str(e.getAsJsonObject(), "type").equals("1")) continue;
                for (String key : new String[]{"content", "files"}) if (f.containsKey(key)) e.getAsJsonObject().addProperty(key, f.get(key));
            }
        }
        return saveBy(server, service, f, "code");
    }

    static JsonObject config(StubServer server, Map<String, String> f) {
        for (JsonObject r : server.module("Task.Change.Config")) {
            if (str(r, "global_project_id").equals(f.getOrDefault("global_project_id", ""))) return StubServer.ok(r.deepCopy());
        }
        JsonObject none = new JsonObject();
        none.addProperty("ratio", "0");
        return StubServer.ok(none);
    }

    static JsonObject dailyDetail(StubServer server, Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (JsonObject r : MaterialControlServices.daily(server, f.getOrDefault("global_project_id", ""), f.getOrDefault("date", ""))) {
            list.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return StubServer.ok(data);
    }

    // ---- points: "App.Point.Task" tasks, "App.Point.Record" history, "App.Point.User" level ----

    private static int points(StubServer server) {
        int sum = 0;
        for (JsonObject r : server.module("App.Point.Record")) {
            try {
                sum += Integer.parseInt(str(r, "point"));
            } catch (NumberFormatException ignored) {
                // A record without a number adds nothing.
            }
        }
        return sum;
    }

    static JsonObject pointTasks(StubServer server) {
        JsonArray items = new JsonArray();
        for (JsonObject t : server.module("App.Point.Task")) items.add(t.deepCopy());
        List<JsonObject> user = server.module("App.Point.User");
        JsonObject data = new JsonObject();
        data.addProperty("user", items.size() == 0 ? "normal" : "contractor");
        data.addProperty("point", String.valueOf(points(server)));
        data.addProperty("point_level", user.isEmpty() ? "" : str(user.get(0), "point_level"));
        data.add("items", items);
        return StubServer.ok(data);
    }

    static JsonObject pointRecords(StubServer server, Map<String, String> f) {
        List<JsonObject> records = server.module("App.Point.Record");
        int perpage = 20, page = 1;
        try {
            perpage = Math.max(1, Integer.parseInt(f.getOrDefault("perpage", "20")));
            page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
            // Paging left at its defaults.
        }
        JsonArray items = new JsonArray();
        for (int i = records.size() - 1 - (page - 1) * perpage, n = 0; i >= 0 && n < perpage; i--, n++) {
            items.add(records.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", records.size());
        return StubServer.ok(data);
    }

    static JsonObject claimPoint(StubServer server, Map<String, String> f) {
        for (JsonObject t : server.module("App.Point.Task")) {
            if (!str(t, "point_id").equals(f.getOrDefault("point_id", ""))) continue;
            if (!str(t, "status").equals("2")) return StubServer.error("400", "该积分不可领取");
            t.addProperty("status", "1");
            JsonObject record = new JsonObject();
            record.addProperty("description", str(t, "task_name"));
            record.addProperty("point", str(t, "point"));
            record.addProperty("type", str(t, "type"));
            record.addProperty("created_at", StubServer.now());
            server.module("App.Point.Record").add(record);
            JsonObject data = new JsonObject();
            data.addProperty("point", String.valueOf(points(server)));
            return StubServer.ok(data);
        }
        return StubServer.error("400", "积分任务不存在");
    }
}
