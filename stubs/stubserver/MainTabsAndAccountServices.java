/*
 * Stand-in server services of the main tabs and account screens. Their rule lines are
 * in StubServer's constructor under the main tabs and account marker:
 *   User.Job.Items                 the held "User.Job" records (to-dos) of the posted job_status
 *                                  ("false" open, "true" done), of the posted type unless "全部"
 *                                  and of the posted global_project_id if any, paged by
 *                                  page/perpage; data {date, timestamp, items, and when count is
 *                                  "true" count: [{type, num}] per type of those job_status}
 *   User.Message.GetProject        data {items: [{global_project_id, project_name}]}: the distinct
 *                                  projects of the held "User.Message" records whose name holds the
 *                                  posted keyword
 *   Enterprise.User.RemovePublicity, RemoveInstructions
 *                                  data {content} of the newest record held under the service's
 *                                  own name (stored with "<service>.Add"), else ret "400"
 *   Enterprise.User.Confirm        a scanned web-login or join code: stored as an
 *                                  "Enterprise.User.Confirm" record and told to the code's socket
 *                                  group (StubServer header); an empty qrcode gets ret "400"
 *   User.Job.Add/Edit...           a to-do stored as the generic rules do, a new open one or one set
 *                                  done published to the caller's MQTT topic (StubServer header)
 *   Enterprise.User.GetMenu        data [the held "Enterprise.User.Menu" entries of the posted type],
 *                                  each {id: its func_id (the function's id), name, attribute, auth}
 *                                  (stored with "Enterprise.User.Menu.Add", whose "id" is the store's)
 *   Enterprise.User.Remove         deletes the caller's account (user and tokens): it can't log in
 *   Enterprise.User.SetNickname    the caller's username and nickname become the posted nickname
 *                                  (and the name of its chat profile)
 *   App.Content.GetContentTypeList data [{id, name}]: the categories (type_id, type_name) of the held
 *                                  articles (App.Content), in the order they first occur
 *   Enterprise.ProjectPraise.AddPraise / EliPraise
 *                                  the caller praises the update "upid" (once) / takes it back
 *   Enterprise.ProjectPraise.PraiseItems
 *                                  data {praise_list: the praisers' names, praise_count} of "upid"
 *   V3En.Polymerized.ProListNew    the projects held in module V3En.Polymerized (global_id,
 *                                  project_name, construction_type 施工项目|设计项目, stage...): status
 *                                  "1" those the caller follows, "2" construction ones (of the posted
 *                                  stage if any), "3" design ones; names holding "search"; paged by
 *                                  page/page_size. data {status {construction [{name 施工项目, number},
 *                                  {name: a stage, number}...], concern, design}, project [...each
 *                                  with concern "1"|"0"]}
 *   V3En.Favorite.SetCollect       status "1": the caller follows global_project_id (module
 *                                  V3En.Favorite.Project), "0": no longer
 *   V3Tj.Deposit.*                 the caller's security deposit: payments held in module
 *                                  V3Tj.Deposit.Record (uid, amount, ...; stored with its .Add),
 *                                  refund applications in V3Tj.Deposit.Refund
 *     GetStratRefundInfo           data {enterprise_name, ent_level of the caller's enterprise,
 *                                  amount: the sum of the payments}
 *     RecordsList                  data {items: the payments, auth {button show|gray, hint}}: gray
 *                                  with a hint while a refund is pending or nothing is paid
 *     ApplyRefund                  account, bank and number required; a pending application of
 *                                  the whole amount, one at a time; data = its id
 *     MyRefundList                 data [while anything is paid the current deposit {goto "list",
 *                                  amount, ent_level}, then the caller's applications, newest first,
 *                                  each with goto "detail", status_name (its status) and ent_level]
 *     Detail                       the application "id" (code, status 待审批|审批拒绝, amount...) with
 *                                  enterprise_name, ent_level, refund_info {account, bank, number},
 *                                  its flow and button {撤回, 再次申请}
 *     Delete                       withdraws the pending application "id"
 *   V3En.Bid.GetBidWinnerNotice    the evaluated tender bid_id (V3En.Bid) of partner_eid: data
 *                                  {projectInfo {code, project_name, enterprise_name, address,
 *                                  group_name, area, plan_cycle, bid_method}, bidWinnerResult
 *                                  {enterprise_name, bid_price_tax, evalute_date} of the answer in
 *                                  status "4", bidEvaluationResult [{bidEnName, fi_score, ev_score,
 *                                  re_score, score}] of every answer (V3En.Bid.Partner) scored}
 *   V3En.Polymerized.GetProjectData the held project whose global_id is the posted global_project_id
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainTabsAndAccountServices {
    private MainTabsAndAccountServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int number(Map<String, String> f, String key, int otherwise) {
        try {
            return Integer.parseInt(f.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JsonObject jobItems(StubServer server, Map<String, String> f) {
        String status = f.getOrDefault("job_status", "false");
        String type = f.getOrDefault("type", "全部");
        String project = f.getOrDefault("global_project_id", "");
        List<JsonObject> matching = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject job : server.module("User.Job")) {
            if (!str(job, "job_status").equals(status)) continue;
            if (!project.isEmpty() && !str(job, "global_project_id").equals(project)) continue;
            counts.merge(str(job, "type"), 1, Integer::sum);
            if (type.equals("全部") || str(job, "type").equals(type)) matching.add(job.deepCopy());
        }
        int perpage = Math.max(1, number(f, "perpage", 20));
        JsonArray items = new JsonArray();
        for (JsonObject job : StubServer.page(matching, number(f, "page", 1), perpage)) items.add(job);
        JsonObject data = new JsonObject();
        data.addProperty("date", LocalDate.now().toString());
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        data.add("items", items);
        if (f.getOrDefault("count", "").equals("true")) {
            JsonArray count = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("type", e.getKey());
                c.addProperty("num", String.valueOf(e.getValue()));
                count.add(c);
            }
            data.add("count", count);
        }
        return StubServer.ok(data);
    }

    static JsonObject messageProjects(StubServer server, Map<String, String> f) {
        String keyword = f.getOrDefault("keyword", "");
        Map<String, JsonObject> projects = new LinkedHashMap<>();
        for (JsonObject message : server.module("User.Message")) {
            String id = str(message, "global_project_id");
            String name = str(message, "project_name");
            if (id.isEmpty() || !name.contains(keyword)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("global_project_id", id);
            p.addProperty("project_name", name);
            projects.put(id, p);
        }
        JsonArray items = new JsonArray();
        projects.values().forEach(items::add);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    static JsonObject notice(StubServer server, String service) {
        List<JsonObject> held = server.module(service);
        if (held.isEmpty()) return StubServer.error("400", "暂无内容");
        JsonObject data = new JsonObject();
        data.addProperty("content", str(held.get(held.size() - 1), "content"));
        return StubServer.ok(data);
    }

    static JsonObject confirm(StubServer server, String service, Map<String, String> f, String caller) {
        String qrcode = f.getOrDefault("qrcode", "");
        if (qrcode.isEmpty()) return StubServer.error("400", "二维码已失效，请重新扫码");
        String name = StartOfWorkChangeAndGanttServices.nickname(server.users, caller);
        server.live.send(qrcode.substring(Math.max(0, qrcode.length() - 6)), new JsonPrimitive(name + "已扫描二维码"));
        return server.save(service + ".Record", f, false);
    }

    /**
     * Stores the to-do as the generic Add/Edit rules do; a new open one, or one an edit sets done, is
     * published to the caller's topic o/<uid>.
     */
    static JsonObject saveJob(StubServer server, String service, Map<String, String> f, boolean mergeById, String caller) {
        String was = "";
        for (JsonObject job : server.module("User.Job")) {
            if (mergeById && str(job, "id").equals(f.get("id"))) was = str(job, "job_status");
        }
        JsonObject answer = server.save(service, f, mergeById);
        JsonObject job = answer.getAsJsonObject("data");
        String now = str(job, "job_status");
        String event = was.isEmpty() && now.equals("false") ? "job.create"
                : was.equals("false") && now.equals("true") ? "job.done" : "";
        if (event.isEmpty()) return answer;
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        message.addProperty("type", str(job, "type"));
        message.addProperty("timestamp", System.currentTimeMillis() / 1000);
        JsonObject params = new JsonObject();
        params.addProperty("global_project_id", str(job, "global_project_id"));
        message.add("params", params);
        server.live.publish("o/" + caller, message);
        return answer;
    }

    static JsonObject removeUser(List<JsonObject> users, Map<String, String> tokens, String uid) {
        users.removeIf(u -> str(u, "uid").equals(uid));
        tokens.values().removeIf(uid::equals);
        return StubServer.ok(new JsonObject());
    }

    /** The caller's name (username and nickname) becomes the posted nickname, in its chat profile too. */
    static JsonObject setNickname(List<JsonObject> users, Map<String, String> f, String uid) {
        for (JsonObject u : users) {
            if (!str(u, "uid").equals(uid)) continue;
            u.addProperty("username", f.getOrDefault("nickname", ""));
            u.addProperty("nickname", f.getOrDefault("nickname", ""));
            StubServer.imProfile(u);
        }
        return StubServer.ok(new JsonObject());
    }

    private static List<JsonObject> praisesOf(StubServer server, String upid) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject p : server.module("Enterprise.ProjectPraise")) if (str(p, "upid").equals(upid)) of.add(p);
        return of;
    }

    static JsonObject praise(StubServer server, Map<String, String> f, String uid) {
        String upid = f.getOrDefault("upid", "");
        for (JsonObject p : praisesOf(server, upid)) {
            if (str(p, "uid").equals(uid)) return StubServer.error("400", "已点赞");
        }
        JsonObject p = new JsonObject();
        p.addProperty("upid", upid);
        p.addProperty("prjid", f.getOrDefault("prjid", ""));
        p.addProperty("uid", uid);
        server.module("Enterprise.ProjectPraise").add(p);
        return StubServer.ok(p.deepCopy());
    }

    static JsonObject unpraise(StubServer server, Map<String, String> f, String uid) {
        String upid = f.getOrDefault("upid", "");
        boolean removed = server.module("Enterprise.ProjectPraise")
                .removeIf(p -> str(p, "upid").equals(upid) && str(p, "uid").equals(uid));
        return removed ? StubServer.ok(new JsonObject()) : StubServer.error("400", "尚未点赞");
    }

    static JsonObject praises(StubServer server, Map<String, String> f, List<JsonObject> users) {
        JsonArray names = new JsonArray();
        for (JsonObject p : praisesOf(server, f.getOrDefault("upid", ""))) {
            for (JsonObject u : users) if (str(u, "uid").equals(str(p, "uid"))) names.add(str(u, "username"));
        }
        JsonObject data = new JsonObject();
        data.add("praise_list", names);
        data.addProperty("praise_count", String.valueOf(names.size()));
        return StubServer.ok(data);
    }

    static JsonObject menu(StubServer server, Map<String, String> f) {
        JsonArray entries = new JsonArray();
        for (JsonObject m : server.module("Enterprise.User.Menu")) {
            if (!str(m, "type").equals(f.getOrDefault("type", ""))) continue;
            JsonObject entry = m.deepCopy();
            entry.addProperty("id", str(m, "func_id"));
            entries.add(entry);
        }
        return StubServer.ok(entries);
    }

    private static boolean follows(StubServer server, String uid, String globalId) {
        for (JsonObject c : server.module("V3En.Favorite.Project")) {
            if (str(c, "uid").equals(uid) && str(c, "global_project_id").equals(globalId)) return true;
        }
        return false;
    }

    static JsonObject projects(StubServer server, Map<String, String> f, String uid) {
        String status = f.getOrDefault("status", "1");
        String stage = f.getOrDefault("stage", "");
        String search = f.getOrDefault("search", "");
        List<JsonObject> matching = new ArrayList<>();
        Map<String, Integer> stages = new LinkedHashMap<>();
        int construction = 0, concern = 0, design = 0;
        for (JsonObject p : server.module("V3En.Polymerized")) {
            if (!str(p, "project_name").contains(search)) continue;
            boolean isDesign = str(p, "construction_type").equals("设计项目");
            boolean followed = follows(server, uid, str(p, "global_id"));
            if (followed) concern++;
            if (isDesign) design++;
            else {
                construction++;
                if (!str(p, "stage").isEmpty()) stages.merge(str(p, "stage"), 1, Integer::sum);
            }
            boolean shown = status.equals("1") ? followed
                    : status.equals("3") ? isDesign
                    : !isDesign && (stage.isEmpty() || str(p, "stage").equals(stage));
            if (!shown) continue;
            JsonObject item = p.deepCopy();
            item.addProperty("concern", followed ? "1" : "0");
            matching.add(item);
        }
        int size = Math.max(1, number(f, "page_size", 10));
        JsonArray project = new JsonArray();
        for (JsonObject p : StubServer.page(matching, number(f, "page", 1), size)) project.add(p);
        JsonArray constructionCounts = new JsonArray();
        constructionCounts.add(count("施工项目", construction));
        for (Map.Entry<String, Integer> e : stages.entrySet()) constructionCounts.add(count(e.getKey(), e.getValue()));
        JsonObject counts = new JsonObject();
        counts.add("construction", constructionCounts);
        counts.addProperty("concern", String.valueOf(concern));
        counts.addProperty("design", String.valueOf(design));
        JsonObject data = new JsonObject();
        data.add("status", counts);
        data.add("project", project);
        return StubServer.ok(data);
    }

    private static JsonObject count(String name, int number) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("number", String.valueOf(number));
        return o;
    }

    static JsonObject setCollect(StubServer server, Map<String, String> f, String uid) {
        String globalId = f.getOrDefault("global_project_id", "");
        if (globalId.isEmpty()) return StubServer.error("400", "缺少项目");
        List<JsonObject> held = server.module("V3En.Favorite.Project");
        held.removeIf(c -> str(c, "uid").equals(uid) && str(c, "global_project_id").equals(globalId));
        if (f.getOrDefault("status", "").equals("1")) {
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("global_project_id", globalId);
            c.addProperty("favorite_ids", f.getOrDefault("favorite_ids", ""));
            held.add(c);
        }
        return StubServer.ok(new JsonObject());
    }

    // ---- security deposit ----

    private static double depositAmount(StubServer server, String uid) {
        double sum = 0;
        for (JsonObject r : server.module("V3Tj.Deposit.Record")) {
            if (!str(r, "uid").equals(uid)) continue;
            try {
                sum += Double.parseDouble(str(r, "amount"));
            } catch (NumberFormatException ignored) {
            }
        }
        return sum;
    }

    private static JsonObject pendingRefund(StubServer server, String uid) {
        for (JsonObject r : server.module("V3Tj.Deposit.Refund")) {
            if (str(r, "uid").equals(uid) && str(r, "status").equals("待审批")) return r;
        }
        return null;
    }

    private static String money(double amount) {
        return new java.math.BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static JsonObject refundInfo(StubServer server, String uid) {
        JsonObject e = MineAndEnterpriseServices.callerEnterprise(server, uid);
        JsonObject data = new JsonObject();
        data.addProperty("enterprise_name", e == null ? "" : str(e, "name"));
        data.addProperty("ent_level", e == null ? "" : str(e, "ent_level"));
        data.addProperty("amount", money(depositAmount(server, uid)));
        return StubServer.ok(data);
    }

    static JsonObject depositRecords(StubServer server, String uid) {
        JsonArray items = new JsonArray();
        for (JsonObject r : server.module("V3Tj.Deposit.Record")) if (str(r, "uid").equals(uid)) items.add(r.deepCopy());
        String hint = pendingRefund(server, uid) != null ? "退款申请审核中"
                : depositAmount(server, uid) <= 0 ? "暂无可退保证金" : "";
        JsonObject auth = new JsonObject();
        auth.addProperty("button", hint.isEmpty() ? "show" : "gray");
        auth.addProperty("hint", hint);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("auth", auth);
        return StubServer.ok(data);
    }

    static JsonObject applyRefund(StubServer server, Map<String, String> f, String uid) {
        for (String key : new String[]{"account", "bank", "number"}) {
            if (f.getOrDefault(key, "").trim().isEmpty()) return StubServer.error("400", "请填写收款账户信息");
        }
        if (pendingRefund(server, uid) != null) return StubServer.error("400", "已有审核中的退款申请");
        double amount = depositAmount(server, uid);
        if (amount <= 0) return StubServer.error("400", "暂无可退保证金");
        JsonObject r = new JsonObject();
        for (String key : new String[]{"account", "bank", "number"}) r.addProperty(key, f.get(key).trim());
        r.addProperty("uid", uid);
        r.addProperty("amount", money(amount));
        r.addProperty("status", "待审批");
        r.addProperty("created_at", LocalDate.now().toString());
        r.addProperty("id", String.valueOf(server.module("V3Tj.Deposit.Refund").size() + 1));
        r.addProperty("code", "TBZJ" + LocalDate.now().toString().replace("-", "") + str(r, "id"));
        server.module("V3Tj.Deposit.Refund").add(r);
        return StubServer.ok(new com.google.gson.JsonPrimitive(str(r, "id")));
    }

    static JsonObject refunds(StubServer server, String uid) {
        JsonArray data = new JsonArray();
        String level = str(refundInfo(server, uid).getAsJsonObject("data"), "ent_level");
        double amount = depositAmount(server, uid);
        if (amount > 0) {
            JsonObject current = new JsonObject();
            current.addProperty("goto", "list");
            current.addProperty("amount", money(amount));
            current.addProperty("ent_level", level);
            data.add(current);
        }
        List<JsonObject> held = server.module("V3Tj.Deposit.Refund");
        for (int i = held.size() - 1; i >= 0; i--) {
            if (!str(held.get(i), "uid").equals(uid)) continue;
            JsonObject r = held.get(i).deepCopy();
            r.addProperty("goto", "detail");
            r.addProperty("status_name", str(r, "status"));
            r.addProperty("ent_level", level);
            data.add(r);
        }
        return StubServer.ok(data);
    }

    static JsonObject refundDetail(StubServer server, Map<String, String> f, String uid) {
        for (JsonObject r : server.module("V3Tj.Deposit.Refund")) {
            if (!str(r, "id").equals(f.getOrDefault("id", "")) || !str(r, "uid").equals(uid)) continue;
            JsonObject data = refundInfo(server, uid).getAsJsonObject("data");
            r.entrySet().forEach(e -> data.add(e.getKey(), e.getValue().deepCopy()));
            JsonObject account = new JsonObject();
            for (String key : new String[]{"account", "bank", "number"}) account.addProperty(key, str(r, key));
            data.add("refund_info", account);
            JsonArray flow = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("name", "提交申请");
            step.addProperty("time", str(r, "created_at"));
            flow.add(step);
            data.add("flow", flow);
            JsonObject button = new JsonObject();
            button.addProperty("撤回", String.valueOf(str(r, "status").equals("待审批")));
            button.addProperty("再次申请", String.valueOf(str(r, "status").equals("审批拒绝")));
            data.add("button", button);
            return StubServer.ok(data);
        }
        return StubServer.error("400", "申请不存在");
    }

    static JsonObject withdrawRefund(StubServer server, Map<String, String> f, String uid) {
        boolean removed = server.module("V3Tj.Deposit.Refund").removeIf(r -> str(r, "id").equals(f.getOrDefault("id", ""))
                && str(r, "uid").equals(uid) && str(r, "status").equals("待审批"));
        return removed ? StubServer.ok(new JsonObject()) : StubServer.error("400", "该申请不能撤回");
    }

    private static String enterpriseName(StubServer server, String eid) {
        for (JsonObject e : server.module("Tj.Enterprise")) if (str(e, "eid").equals(eid)) return str(e, "name");
        return "";
    }

    static JsonObject contentTypes(StubServer server) {
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject a : server.module("App.Content")) {
            if (str(a, "type_id").isEmpty() || seen.contains(str(a, "type_id"))) continue;
            seen.add(str(a, "type_id"));
            JsonObject type = new JsonObject();
            type.addProperty("id", str(a, "type_id"));
            type.addProperty("name", str(a, "type_name"));
            data.add(type);
        }
        return StubServer.ok(data);
    }

    static JsonObject winnerNotice(StubServer server, Map<String, String> f) {
        JsonObject bid = null;
        for (JsonObject b : server.module("V3En.Bid")) {
            if (str(b, "id").equals(f.getOrDefault("bid_id", "")) && str(b, "partner_eid").equals(f.getOrDefault("partner_eid", ""))) bid = b;
        }
        if (bid == null) return StubServer.error("400", "招标不存在");
        if (str(bid, "evalute_time").isEmpty()) return StubServer.error("400", "尚未评标");
        JsonObject project = new JsonObject();
        for (String k : List.of("code", "enterprise_name", "address", "group_name", "area", "plan_cycle", "bid_method")) {
            project.addProperty(k, str(bid, k));
        }
        project.addProperty("project_name", str(bid, "name"));
        JsonObject winner = new JsonObject();
        JsonArray scores = new JsonArray();
        for (JsonObject a : server.module("V3En.Bid.Partner")) {
            if (!str(a, "bid_id").equals(str(bid, "id"))) continue;
            String name = enterpriseName(server, str(a, "partner_eid"));
            if (str(a, "status").equals("4")) {
                winner.addProperty("enterprise_name", name);
                winner.addProperty("bid_price_tax", str(a, "bid_price_tax"));
                winner.addProperty("evalute_date", str(bid, "evalute_time"));
            }
            if (str(a, "score").isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("bidEnName", name);
            for (String k : List.of("fi_score", "ev_score", "re_score", "score")) row.addProperty(k, str(a, k));
            scores.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("projectInfo", project);
        data.add("bidWinnerResult", winner);
        data.add("bidEvaluationResult", scores);
        return StubServer.ok(data);
    }

    static JsonObject projectData(StubServer server, Map<String, String> f) {
        for (JsonObject p : server.module("V3En.Polymerized")) {
            if (str(p, "global_id").equals(f.getOrDefault("global_project_id", ""))) return StubServer.ok(p.deepCopy());
        }
        return StubServer.error("400", "项目不存在");
    }
}
