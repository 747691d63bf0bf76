/*
 * Stand-in server services of workers management. A team ("工队") is a leader's: its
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
 * Bids: a tender is the general contractor's (made through V3En.Bid.Create: partner_eid the
 * enterprise invited, is_pre "1" for a registration, name, main_status, deadline, guide_price and
 * the other detail fields); the invited enterprise's answer is a V3En.Bid.Partner record (bid_id,
 * partner_eid, status "0" open / "1" bid / "2" declined / "6" void, bid_price, bid_tax,
 * bid_price_tax, remark, bid_time, read_times).
 *   V3En.Bid.GetConstructorBidList  partner_eid, is_pre, keyword (in the name), sort ("1" newest
 *                                   first), page/perpage -> items: tender + answer, bid_id = its id
 *   V3En.Bid.GetMyBidDetail         bid_id + partner_eid -> the tender with enterprise{the answer}
 *   V3En.Bid.ReadBid                counts a reading of the tender (read_times)
 *   V3En.Bid.StartBid               status "1" with bid_price... (void when the price is off the
 *                                   guide price by more than 10%) or "2" with a remark; once only
 *   V3En.Bid.joinPreBid             registers (status "1") for a registration tender; once only
 *   V3En.Bid.GetList                the bids tab: partner_eid's tenders in tab 投标中 / 已中标 (answer
 *                                   "4") / 未中标 / 未参与, each with status_text and show_time
 *   V3En.Bid.GetMyWinNotice         bid_id + partner_eid, the winner -> data: the notice as HTML
 *                                   (from GetBidWinnerNotice); ret "400" 未中标 otherwise
 * Group chats (see "group chats" below): User.Im.CreateTeam / CreateTeamUser / DeleteTeamUser /
 * CheckTeamUserExist / GetTeamExt, User.im.RoleList (a member's duties on the group's project), and
 * the auth services of documents shared in a chat
 * (Task.User.Auth, V3En.Task.Auth, V3Tj.Brief.Auth).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ChatBidsAndWorkersServices {
    /** The trades a worker can choose from. */
    static final List<String> TRADES = List.of("木工", "瓦工", "水电工", "油漆工", "泥工", "焊工", "架子工", "杂工");

    private ChatBidsAndWorkersServices() {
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
        for (JsonObject o : StubServer.page(all, page, size)) items.add(o);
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
    // ---- bids ----

    /** The keys the bid screens read of a tender, each "" when the tender has none. */
    private static final List<String> BID_KEYS = List.of("code", "name", "area", "address", "enterprise_name",
            "plan_entry_date", "completion_date", "plan_cycle", "construction_period", "store_location",
            "guide_price", "guide_tax", "guide_price_tax", "ctime", "deadline", "contact_user", "remark",
            "evalute_time", "euser", "pause_time", "pause_remark", "end_time", "other_file", "main_status");
    /** The keys of the invited enterprise's answer. */
    private static final List<String> ANSWER_KEYS = List.of("status", "bid_time", "tuser", "bid_price", "bid_tax",
            "bid_price_tax", "remark", "result_remark", "avg_score", "competence_key", "point_level", "composite_level");

    private static JsonObject tender(StubServer server, String bidId) {
        for (JsonObject b : server.module("V3En.Bid")) if (str(b, "id").equals(bidId)) return b;
        return null;
    }

    private static JsonObject answer(StubServer server, String bidId, String eid, boolean make) {
        for (JsonObject a : server.module("V3En.Bid.Partner")) {
            if (str(a, "bid_id").equals(bidId) && str(a, "partner_eid").equals(eid)) return a;
        }
        if (!make) return null;
        JsonObject a = new JsonObject();
        a.addProperty("bid_id", bidId);
        a.addProperty("partner_eid", eid);
        a.addProperty("status", "0");
        server.module("V3En.Bid.Partner").add(a);
        return a;
    }

    /** The tender's fields the screens read, with the answer's status and bid time. */
    private static JsonObject bidRow(StubServer server, JsonObject b, String eid) {
        JsonObject row = new JsonObject();
        for (String k : BID_KEYS) row.addProperty(k, str(b, k));
        if (str(b, "main_status").isEmpty()) row.addProperty("main_status", "0");
        row.addProperty("bid_id", str(b, "id"));
        row.addProperty("is_pre", str(b, "is_pre"));
        JsonObject a = answer(server, str(b, "id"), eid, false);
        row.addProperty("status", a == null ? "0" : str(a, "status"));
        row.addProperty("bid_time", a == null ? "" : str(a, "bid_time"));
        row.addProperty("read_times", a == null ? "0" : str(a, "read_times"));
        return row;
    }

    static JsonObject bidList(StubServer server, Map<String, String> f) {
        String eid = f.getOrDefault("partner_eid", ""), keyword = f.getOrDefault("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : server.module("V3En.Bid")) {
            if (!str(b, "partner_eid").equals(eid) || !str(b, "is_pre").equals(f.getOrDefault("is_pre", "0"))) continue;
            if (!str(b, "name").contains(keyword)) continue;
            rows.add(bidRow(server, b, eid));
        }
        if ("1".equals(f.get("sort"))) Collections.reverse(rows);
        return page(rows, f, "perpage");
    }

    static JsonObject bidDetail(StubServer server, Map<String, String> f) {
        String eid = f.getOrDefault("partner_eid", "");
        JsonObject b = tender(server, f.getOrDefault("bid_id", ""));
        if (b == null || !str(b, "partner_eid").equals(eid)) return StubServer.error("400", "招标不存在");
        JsonObject data = bidRow(server, b, eid);
        JsonObject a = answer(server, str(b, "id"), eid, false);
        JsonObject enterprise = new JsonObject();
        for (String k : ANSWER_KEYS) enterprise.addProperty(k, a == null ? "" : str(a, k));
        if (a == null) enterprise.addProperty("status", "0");
        data.add("enterprise", enterprise);
        if (a != null) data.addProperty("bid_price_tax", str(a, "bid_price_tax"));
        return StubServer.ok(data);
    }

    static JsonObject readBid(StubServer server, Map<String, String> f) {
        String eid = f.getOrDefault("partner_eid", "");
        JsonObject b = tender(server, f.getOrDefault("bid_id", ""));
        if (b == null || !str(b, "partner_eid").equals(eid)) return StubServer.error("400", "招标不存在");
        JsonObject a = answer(server, str(b, "id"), eid, true);
        a.addProperty("read_times", String.valueOf(a.has("read_times") ? a.get("read_times").getAsInt() + 1 : 1));
        return StubServer.ok(new JsonObject());
    }

    /** GetMyWinNotice: data = the HTML notice to partner_eid, the winner (answer "4") of the evaluated tender bid_id. */
    static JsonObject winNotice(StubServer server, Map<String, String> f) {
        JsonObject a = answer(server, f.getOrDefault("bid_id", ""), f.getOrDefault("partner_eid", ""), false);
        if (a == null || !str(a, "status").equals("4")) return StubServer.error("400", "未中标");
        JsonObject n = MainTabsAndAccountServices.winnerNotice(server, f);
        if (!str(n, "ret").equals("200")) return n;
        JsonObject p = n.getAsJsonObject("data").getAsJsonObject("projectInfo");
        JsonObject w = n.getAsJsonObject("data").getAsJsonObject("bidWinnerResult");
        String html = "<h3>中标通知书</h3><p>" + html(str(w, "enterprise_name")) + "：</p><p>你方所投" + html(str(p, "project_name"))
                + "（" + html(str(p, "code")) + "）经评标确定为中标人，中标价（含税）" + html(str(w, "bid_price_tax"))
                + "元。</p><p>" + html(str(p, "enterprise_name")) + " " + html(str(w, "evalute_date")) + "</p>";
        return StubServer.ok(new JsonPrimitive(html));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** StartBid (a formal tender) and joinPreBid (a registration). */
    static JsonObject startBid(StubServer server, List<JsonObject> users, String caller, Map<String, String> f, boolean pre) {
        String eid = f.getOrDefault("partner_eid", ""), status = f.getOrDefault("status", "");
        JsonObject b = tender(server, f.getOrDefault("bid_id", ""));
        if (b == null || !str(b, "partner_eid").equals(eid) || !str(b, "is_pre").equals(pre ? "1" : "0")) {
            return StubServer.error("400", "招标不存在");
        }
        if (!str(b, "main_status").isEmpty() && !str(b, "main_status").equals("0")) return StubServer.error("400", "招标已结束");
        JsonObject a = answer(server, str(b, "id"), eid, true);
        if (!str(a, "status").equals("0")) return StubServer.error("400", pre ? "已报名" : "已投标");
        if (!status.equals("1") && !status.equals("2")) return StubServer.error("400", "状态错误");
        if (!pre && status.equals("1")) {
            double price, guide;
            try {
                price = Double.parseDouble(f.getOrDefault("bid_price", ""));
                guide = Double.parseDouble(str(b, "guide_price"));
            } catch (NumberFormatException e) {
                return StubServer.error("400", "请输入招标价");
            }
            for (String k : List.of("bid_price", "bid_tax", "bid_price_tax")) a.addProperty(k, f.getOrDefault(k, ""));
            // The evaluation rule the bid screen warns of: off the guide price by more than 10% is void.
            if (price < guide * 0.9 || price > guide * 1.1) status = "6";
        }
        a.addProperty("status", status);
        a.addProperty("remark", f.getOrDefault("remark", ""));
        a.addProperty("bid_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject u = user(users, caller);
        a.addProperty("tuser", u == null ? "" : str(u, "nickname"));
        return StubServer.ok(new JsonObject());
    }

    /** The bids tab: the tenders (not registrations) the enterprise partner_eid is invited to, by tab. */
    static JsonObject bidTab(StubServer server, Map<String, String> f) {
        String eid = f.getOrDefault("partner_eid", ""), tab = f.getOrDefault("tab", ""), keyword = f.getOrDefault("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : server.module("V3En.Bid")) {
            if (!str(b, "partner_eid").equals(eid) || str(b, "is_pre").equals("1") || !str(b, "name").contains(keyword)) continue;
            JsonObject a = answer(server, str(b, "id"), eid, false);
            String status = a == null ? "0" : str(a, "status");
            boolean open = str(b, "main_status").isEmpty() || str(b, "main_status").equals("0");
            String text = status.equals("4") ? "已中标"
                    : status.equals("2") || !open && status.equals("0") ? "未参与"
                    : !open ? "未中标" : status.equals("0") ? "未投标" : "已投标";
            if (!tab.equals(text.equals("未投标") || text.equals("已投标") ? "投标中" : text)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("bid_id", str(b, "id"));
            row.addProperty("name", str(b, "name"));
            row.addProperty("status", status);
            row.addProperty("status_text", text);
            boolean judged = text.equals("已中标") || text.equals("未中标");
            row.addProperty("show_time_name", judged ? "评标时间" : "截止时间");
            row.addProperty("show_time", str(b, judged ? "evalute_time" : "deadline"));
            rows.add(row);
        }
        return page(rows, f, "perpage");
    }

    // ---- group chats ----
    // A group is the backend's record "User.Im.Team" (id = the IM team id, name, icon, owner,
    // global_project_id, eid) with one "User.Im.TeamUser" per member (tid, uid, accid, history_at:
    // the join time in ms, from which the member reads the group's history, way). The backend makes
    // the IM team and its members through the IM service (NimStore), as it would through its API.

    static String accid(JsonObject user) {
        JsonElement im = user.get("im");
        String acc = im != null && im.isJsonObject() ? str(im.getAsJsonObject(), "accid") : "";
        return acc.isEmpty() ? "im" + str(user, "uid") : acc;
    }

    private static JsonObject team(StubServer server, String tid) {
        for (JsonObject t : server.module("User.Im.Team")) if (!tid.isEmpty() && str(t, "id").equals(tid)) return t;
        return null;
    }

    private static JsonObject teamUser(StubServer server, String tid, String key, String value) {
        for (JsonObject m : server.module("User.Im.TeamUser")) {
            if (str(m, "tid").equals(tid) && str(m, key).equals(value)) return m;
        }
        return null;
    }

    /** User.Im.CreateTeam: name, icon, global_project_id, eid, uids; the caller owns it and is in it. */
    static JsonObject createTeam(StubServer server, List<JsonObject> users, String caller, Map<String, String> f) {
        if (f.getOrDefault("name", "").isEmpty()) return StubServer.error("400", "请填写群名称");
        Map<String, String> fields = new java.util.HashMap<>();
        for (String k : List.of("name", "icon", "global_project_id", "eid")) fields.put(k, f.getOrDefault(k, ""));
        fields.put("owner", caller);
        JsonObject t = server.save("User.Im.Team.Create", fields, false).getAsJsonObject("data");
        JsonObject ext = new JsonObject();
        ext.addProperty("global_project_id", str(t, "global_project_id"));
        ext.addProperty("eid", str(t, "eid"));
        com.netease.nimlib.sdk.NimStore.putTeam(str(t, "id"), str(t, "name"), str(t, "icon"), ext.toString());
        Map<String, String> join = new java.util.HashMap<>(Map.of("tid", str(t, "id"), "way", "create"));
        join.put("uids", caller + "," + f.getOrDefault("uids", ""));
        JsonObject added = addTeamUsers(server, users, join);
        return str(added, "ret").equals("200") ? StubServer.ok(t) : added;
    }

    /** User.Im.CreateTeamUser: tid, uids (comma-joined), way; members already in stay as they are. */
    static JsonObject addTeamUsers(StubServer server, List<JsonObject> users, Map<String, String> f) {
        String tid = f.getOrDefault("tid", "");
        if (team(server, tid) == null) return StubServer.error("400", "群聊不存在");
        List<JsonObject> joining = new ArrayList<>();
        for (String uid : f.getOrDefault("uids", "").split(",")) {
            if (uid.trim().isEmpty()) continue;
            JsonObject u = user(users, uid.trim());
            if (u == null) return StubServer.error("400", "用户不存在");
            if (teamUser(server, tid, "uid", uid.trim()) == null && !joining.contains(u)) joining.add(u);
        }
        for (JsonObject u : joining) {
            JsonObject m = new JsonObject();
            m.addProperty("tid", tid);
            m.addProperty("uid", str(u, "uid"));
            m.addProperty("accid", accid(u));
            m.addProperty("history_at", String.valueOf(System.currentTimeMillis()));
            m.addProperty("way", f.getOrDefault("way", ""));
            server.module("User.Im.TeamUser").add(m);
            com.netease.nimlib.sdk.NimStore.putUser(accid(u), str(u, "nickname"), str(u, "avatar"), str(u, "phone"));
            com.netease.nimlib.sdk.NimStore.addTeamMember(tid, accid(u));
        }
        JsonObject data = new JsonObject();
        data.addProperty("tid", tid);
        return StubServer.ok(data);
    }

    /** User.Im.DeleteTeamUser: tid, members (comma-joined uids). */
    static JsonObject removeTeamUsers(StubServer server, Map<String, String> f) {
        String tid = f.getOrDefault("tid", "");
        if (team(server, tid) == null) return StubServer.error("400", "群聊不存在");
        for (String uid : f.getOrDefault("members", "").split(",")) {
            JsonObject m = teamUser(server, tid, "uid", uid.trim());
            if (m == null) continue;
            server.module("User.Im.TeamUser").remove(m);
            com.netease.nimlib.sdk.NimStore.removeTeamMember(tid, str(m, "accid"));
        }
        return StubServer.ok(new JsonObject());
    }

    /** User.Im.CheckTeamUserExist: tid, uid -> data true when the user is in the group. */
    static JsonObject inTeam(StubServer server, Map<String, String> f) {
        String tid = f.getOrDefault("tid", "");
        if (team(server, tid) == null) return StubServer.error("400", "群聊不存在");
        return StubServer.ok(new com.google.gson.JsonPrimitive(teamUser(server, tid, "uid", f.getOrDefault("uid", "")) != null));
    }

    /**
     * User.im.RoleList: tid, accid -> data: the member's duties on the group's project (the names of
     * the duties its phone holds in V3En.ProjectAuth.Member of global_project_id, joined by ","),
     * "" when it holds none.
     */
    static JsonObject memberRole(StubServer server, List<JsonObject> users, Map<String, String> f) {
        JsonObject t = team(server, f.getOrDefault("tid", ""));
        if (t == null) return StubServer.error("400", "群聊不存在");
        JsonObject m = teamUser(server, str(t, "id"), "accid", f.getOrDefault("accid", ""));
        JsonObject u = m == null ? null : user(users, str(m, "uid"));
        List<String> names = new ArrayList<>();
        for (JsonObject staff : server.module("V3En.ProjectAuth.Member")) {
            if (u == null || !str(staff, "global_id").equals(str(t, "global_project_id"))
                    || !str(staff, "phone").equals(str(u, "phone"))) continue;
            names.addAll(TjhdHyScreenServices.dutyNames(server, staff));
        }
        return StubServer.ok(new JsonPrimitive(String.join(",", names)));
    }

    /** User.Im.GetTeamExt: tid, accid -> data {history_at} of that member. */
    static JsonObject teamExt(StubServer server, Map<String, String> f) {
        JsonObject m = teamUser(server, f.getOrDefault("tid", ""), "accid", f.getOrDefault("accid", ""));
        if (m == null) return StubServer.error("400", "您不在该群聊中");
        JsonObject data = new JsonObject();
        data.addProperty("history_at", str(m, "history_at"));
        return StubServer.ok(data);
    }

    /** The auth services of documents shared in a chat: data {auth: the document is held, recall}. */
    static JsonObject documentAuth(StubServer server, Map<String, String> f, String... modules) {
        String code = f.getOrDefault("code", "");
        JsonObject data = new JsonObject();
        data.addProperty("auth", false);
        for (String module : modules) {
            for (JsonObject r : server.module(module)) {
                if (code.isEmpty() || !str(r, "code").equals(code)) continue;
                data.addProperty("auth", true);
                data.addProperty("recall", str(r, "status").equals("已撤回"));
                return StubServer.ok(data);
            }
        }
        return StubServer.ok(data);
    }

    /** V3Tj.Brief.Auth: id -> data "true" when the briefing is held. */
    static JsonObject briefAuth(StubServer server, Map<String, String> f) {
        boolean held = false;
        for (JsonObject b : server.module("V3Tj.Brief")) held |= str(b, "id").equals(f.getOrDefault("id", ""));
        return StubServer.ok(new com.google.gson.JsonPrimitive(String.valueOf(held)));
    }
}
