/*
 * Stand-in server services of workers management (issue 6). A team ("工队") is a leader's: its
 * constructor eid is the leader's uid, which the leader's invitation QR code carries. Records:
 *   V3Tj.Worker          one per member of a team: eid (the team), uid, nickname, phone, worker_type
 *   V3Tj.Worker.Type     a user's own trades: uid, worker_type (comma-joined)
 *   V3Tj.Worker.Project  the workers put on a project: global_project_id, eid, uid, order
 *   Enterprise.ProjectPano.Stage  a project's panorama stages: project_id, name
 *   Enterprise.ProjectPano.Pano   a panorama: project_id, stage_id, status ("ok" when made), host,
 *                                 titile, thumb_img; its id is its mid
 * Their rule lines are in StubServer's constructor:
 *   V3Tj.Worker.GetQrcode          data {qrcode}: the picture of the caller's join link
 *   V3Tj.Worker.IsJoin / Create    constructor_eid -> data {constructor_info{name}} / joins that team;
 *                                  ret "400" for no such team or one's own, "18000" when already in it
 *   V3Tj.Worker.MyWorker           the caller's team, paged by page/size; with global_project_id
 *                                  each member says whether it is on that project ("exist")
 *   V3Tj.Worker.ConstructorList    the teams the caller is in: eid, name, phone (the leader's)
 *   V3Tj.Worker.DelWorker          constructor_eid (the caller's team) + worker_uid: removes it
 *   V3Tj.Worker.TypeList / Edit    the trades with the caller's ones selected / sets them
 *   V3Tj.Worker.GetProjectWorker   data [the project's workers, in order]
 *   V3Tj.Worker.WorkerToProject    update=[{eid,uid,order}] adds members of the caller's team,
 *                                  delete="uid,uid" removes them from the project
 *   Enterprise.ProjectPano.StageList   the project's stages, each with sum_number (its panoramas)
 *   Enterprise.ProjectPano.GetPanoAll  data {items: the stage's panoramas with mid, default: the
 *                                      first made one with its index}
 *   Enterprise.ProjectPano.GetPanoStatus  data {status} of the panorama "mid"
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Issue6Services {
    /** The trades a worker can choose from. */
    static final List<String> TRADES = List.of("木工", "瓦工", "水电工", "油漆工", "泥工", "焊工", "架子工", "杂工");

    private Issue6Services() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject user(List<JsonObject> users, String uid) {
        for (JsonObject u : users) if (str(u, "uid").equals(uid)) return u;
        return null;
    }

    private static String trades(StubServer server, String uid) {
        for (JsonObject t : server.module("V3Tj.Worker.Type")) if (str(t, "uid").equals(uid)) return str(t, "worker_type");
        return "";
    }

    private static JsonObject member(StubServer server, String eid, String uid) {
        for (JsonObject m : server.module("V3Tj.Worker")) {
            if (str(m, "eid").equals(eid) && str(m, "uid").equals(uid)) return m;
        }
        return null;
    }

    static JsonObject qrcode(String caller) {
        JsonObject data = new JsonObject();
        data.addProperty("qrcode", "qrcode/constructor/worker/join/" + caller + ".png");
        return StubServer.ok(data);
    }

    /** IsJoin when join is false, Create when true. */
    static JsonObject join(StubServer server, List<JsonObject> users, String caller, Map<String, String> f, boolean join) {
        String eid = f.getOrDefault("constructor_eid", "");
        JsonObject leader = user(users, eid);
        if (leader == null) return StubServer.error("400", "工队不存在");
        if (eid.equals(caller)) return StubServer.error("400", "不能加入自己的工队");
        if (member(server, eid, caller) != null) return StubServer.error("18000", "您已在该工队中");
        if (!join) {
            JsonObject info = new JsonObject();
            info.addProperty("name", str(leader, "nickname"));
            JsonObject data = new JsonObject();
            data.add("constructor_info", info);
            return StubServer.ok(data);
        }
        JsonObject me = user(users, caller);
        JsonObject m = new JsonObject();
        m.addProperty("eid", eid);
        m.addProperty("uid", caller);
        m.addProperty("nickname", me == null ? "" : str(me, "nickname"));
        m.addProperty("phone", me == null ? "" : str(me, "phone"));
        m.addProperty("worker_type", trades(server, caller));
        server.module("V3Tj.Worker").add(m);
        return StubServer.ok(m.deepCopy());
    }

    static JsonObject myWorkers(StubServer server, String caller, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject m : server.module("V3Tj.Worker")) {
            if (!str(m, "eid").equals(caller)) continue;
            JsonObject item = m.deepCopy();
            if (!project.isEmpty()) item.addProperty("exist", String.valueOf(onProject(server, project, str(m, "uid"))));
            team.add(item);
        }
        return page(team, f, "size");
    }

    static JsonObject teams(StubServer server, List<JsonObject> users, String caller, Map<String, String> f) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject m : server.module("V3Tj.Worker")) {
            if (!str(m, "uid").equals(caller)) continue;
            JsonObject leader = user(users, str(m, "eid"));
            JsonObject team = new JsonObject();
            team.addProperty("eid", str(m, "eid"));
            team.addProperty("name", leader == null ? "" : str(leader, "nickname"));
            team.addProperty("phone", leader == null ? "" : str(leader, "phone"));
            teams.add(team);
        }
        return page(teams, f, "size");
    }

    static JsonObject removeWorker(StubServer server, String caller, Map<String, String> f) {
        String eid = f.getOrDefault("constructor_eid", "");
        if (!eid.equals(caller)) return StubServer.error("403", "只能移除自己工队的工人");
        JsonObject m = member(server, eid, f.getOrDefault("worker_uid", ""));
        if (m == null) return StubServer.error("400", "工人不存在");
        server.module("V3Tj.Worker").remove(m);
        return StubServer.ok(new JsonObject());
    }

    static JsonObject tradeList(StubServer server, String caller) {
        List<String> mine = Arrays.asList(trades(server, caller).split(","));
        JsonArray data = new JsonArray();
        for (String t : TRADES) {
            JsonObject o = new JsonObject();
            o.addProperty("name", t);
            o.addProperty("selected", mine.contains(t));
            data.add(o);
        }
        return StubServer.ok(data);
    }

    static JsonObject setTrades(StubServer server, String caller, Map<String, String> f) {
        String types = f.getOrDefault("worker_type", "");
        for (String t : types.split(",")) {
            if (!TRADES.contains(t)) return StubServer.error("400", "工种类别不存在：" + t);
        }
        List<JsonObject> held = server.module("V3Tj.Worker.Type");
        held.removeIf(t -> str(t, "uid").equals(caller));
        JsonObject mine = new JsonObject();
        mine.addProperty("uid", caller);
        mine.addProperty("worker_type", types);
        held.add(mine);
        for (JsonObject m : server.module("V3Tj.Worker")) {
            if (str(m, "uid").equals(caller)) m.addProperty("worker_type", types);
        }
        return StubServer.ok(mine.deepCopy());
    }

    static JsonObject projectWorkers(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : server.module("V3Tj.Worker.Project")) {
            if (!str(p, "global_project_id").equals(project)) continue;
            JsonObject m = member(server, str(p, "eid"), str(p, "uid"));
            JsonObject row = m == null ? p.deepCopy() : m.deepCopy();
            row.addProperty("order", str(p, "order"));
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(num(str(a, "order")), num(str(b, "order"))));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return StubServer.ok(data);
    }

    static JsonObject toProject(StubServer server, String caller, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        if (project.isEmpty()) return StubServer.error("400", "缺少项目");
        List<JsonObject> held = server.module("V3Tj.Worker.Project");
        if (f.containsKey("update")) {
            for (JsonElement e : JsonParser.parseString(f.get("update")).getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                if (member(server, str(w, "eid"), str(w, "uid")) == null || !str(w, "eid").equals(caller)) {
                    return StubServer.error("400", "不是您工队的工人");
                }
                if (onProject(server, project, str(w, "uid"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("global_project_id", project);
                row.addProperty("eid", str(w, "eid"));
                row.addProperty("uid", str(w, "uid"));
                row.addProperty("order", str(w, "order"));
                held.add(row);
            }
        }
        if (f.containsKey("delete")) {
            List<String> uids = Arrays.asList(f.get("delete").split(","));
            held.removeIf(p -> str(p, "global_project_id").equals(project) && uids.contains(str(p, "uid")));
        }
        return StubServer.ok(new JsonObject());
    }

    private static boolean onProject(StubServer server, String project, String uid) {
        for (JsonObject p : server.module("V3Tj.Worker.Project")) {
            if (str(p, "global_project_id").equals(project) && str(p, "uid").equals(uid)) return true;
        }
        return false;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> f, String sizeKey) {
        int page = Math.max(num(f.getOrDefault("page", "1")), 1);
        int size = num(f.getOrDefault(sizeKey, "20"));
        if (size <= 0) size = 20;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", all.size());
        return StubServer.ok(data);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    static JsonObject panoStages(StubServer server, Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        JsonArray data = new JsonArray();
        for (JsonObject stage : server.module("Enterprise.ProjectPano.Stage")) {
            if (!str(stage, "project_id").equals(project)) continue;
            JsonObject o = stage.deepCopy();
            o.addProperty("sum_number", String.valueOf(panos(server, project, str(stage, "id")).size()));
            data.add(o);
        }
        return StubServer.ok(data);
    }

    static JsonObject panoAll(StubServer server, Map<String, String> f) {
        List<JsonObject> panos = panos(server, f.getOrDefault("project_id", ""), f.getOrDefault("stage_id", ""));
        JsonArray items = new JsonArray();
        JsonObject first = null;
        for (int i = 0; i < panos.size(); i++) {
            JsonObject item = panos.get(i).deepCopy();
            item.addProperty("mid", str(item, "id"));
            items.add(item);
            if (first == null && str(item, "status").equals("ok")) {
                first = item.deepCopy();
                first.addProperty("index", String.valueOf(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("default", first == null ? new JsonObject() : first);
        return StubServer.ok(data);
    }

    static JsonObject panoStatus(StubServer server, Map<String, String> f) {
        for (JsonObject p : server.module("Enterprise.ProjectPano.Pano")) {
            if (str(p, "id").equals(f.getOrDefault("mid", ""))) {
                JsonObject data = new JsonObject();
                data.addProperty("status", str(p, "status"));
                return StubServer.ok(data);
            }
        }
        return StubServer.error("400", "全景图不存在");
    }

    private static List<JsonObject> panos(StubServer server, String project, String stage) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.module("Enterprise.ProjectPano.Pano")) {
            if (str(p, "project_id").equals(project) && str(p, "stage_id").equals(stage)) list.add(p);
        }
        return list;
    }
}
