package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Services of the change orders, candidates, favourites and settlement part (issue 7):
 *   Enterprise.ProjectUserRel.Roles  the people who can be added to project_id: the enterprise users
 *                                    (Enterprise.User) not yet on its staff (V3En.ProjectAuth.Member
 *                                    of the project's global id), as data {mine [{name}],
 *                                    mine_tree {name, children [], user [...]}, brand {...}}
 *   V3En.HandWork.Hand               hands the staff places of hand_uid in each PROJECT of
 *                                    hand_module (a JSON array of {module, id = global id}) to
 *                                    user_uid; a V3En.HandWork record keeps each handover
 */
final class Issue7Services {
    private Issue7Services() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String globalOf(StubServer server, String projectId) {
        for (JsonObject link : server.module("V3En.ProjectAuth.Project")) {
            if (str(link, "project_id").equals(projectId)) return str(link, "global_id");
        }
        return projectId;
    }

    private static boolean onStaff(StubServer server, String global, String uid) {
        for (JsonObject m : server.module("V3En.ProjectAuth.Member")) {
            if (str(m, "global_id").equals(global) && str(m, "uid").equals(uid)) return true;
        }
        return false;
    }

    static JsonObject roles(StubServer server, Map<String, String> f) {
        String global = globalOf(server, f.getOrDefault("project_id", ""));
        JsonArray users = new JsonArray();
        for (JsonObject u : server.module("Enterprise.User")) {
            if (onStaff(server, global, str(u, "id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uid", str(u, "id"));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("phone", str(u, "phone"));
            o.addProperty("eid", str(u, "eid"));
            o.addProperty("enterprise_name", str(u, "enterprise_name"));
            o.addProperty("type", "人员");
            o.add("default_duty", new JsonArray());
            users.add(o);
        }
        JsonObject tree = new JsonObject();
        tree.addProperty("id", "0");
        tree.addProperty("name", "我的企业");
        tree.add("children", new JsonArray());
        tree.add("user", users);
        JsonObject brand = new JsonObject();
        brand.addProperty("id", "0");
        brand.addProperty("name", "品牌方");
        brand.addProperty("enterprise_name", "品牌方");
        brand.add("children", new JsonArray());
        brand.add("user", new JsonArray());
        JsonObject mine = new JsonObject();
        mine.addProperty("name", "我的企业");
        JsonArray mines = new JsonArray();
        mines.add(mine);
        JsonObject data = new JsonObject();
        data.add("mine", mines);
        data.add("mine_tree", tree);
        data.add("brand", brand);
        return StubServer.ok(data);
    }

    static JsonObject handover(StubServer server, Map<String, String> f) {
        String from = f.getOrDefault("hand_uid", "");
        String to = f.getOrDefault("user_uid", "");
        if (to.isEmpty()) return StubServer.error("400", "请选择交接人");
        if (to.equals(from)) return StubServer.error("400", "不能交接给自己");
        JsonObject receiver = null;
        for (JsonObject u : server.module("Enterprise.User")) if (str(u, "id").equals(to)) receiver = u;
        if (receiver == null) return StubServer.error("400", "交接人不存在");
        JsonArray modules;
        try {
            modules = JsonParser.parseString(f.getOrDefault("hand_module", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.error("400", "交接模块有误");
        }
        int moved = 0;
        for (JsonElement e : modules) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "module").equals("PROJECT")) continue;
            for (JsonObject member : server.module("V3En.ProjectAuth.Member")) {
                if (!str(member, "global_id").equals(str(m, "id")) || !str(member, "uid").equals(from)) continue;
                member.addProperty("uid", to);
                member.addProperty("eid", f.getOrDefault("user_eid", ""));
                member.addProperty("phone", str(receiver, "phone"));
                member.addProperty("nickname", str(receiver, "nickname"));
                moved++;
            }
        }
        if (moved == 0) return StubServer.error("400", "该人员在项目中没有可交接的工作");
        server.save("V3En.HandWork.Hand", f, false);
        JsonObject data = new JsonObject();
        data.addProperty("count", moved);
        return StubServer.ok(data);
    }
}
