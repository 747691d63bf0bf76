/*
 * Stand-in server services of the mine, enterprise and examination screens. Their rule
 * lines are in StubServer's constructor:
 *   App.QuestionBank.GetForm        the questions held under the posted form_id (module
 *                                   App.QuestionBank, added through App.QuestionBank.AddItem with
 *                                   form_id, layout_type, name, filter_value and answer, both JSON
 *                                   arrays of option texts), without their answers
 *   App.QuestionBank.Submit         grades the posted "data" ([{item_id, select}]) against the held
 *                                   answers: data {total, right, wrong, passed (no wrong answer),
 *                                   brief ["right"|"wrong" per question], detail [{item_id,
 *                                   layout_type, myselect [{value, option_result 打勾|打叉}]}]};
 *                                   a pass of the exam "obj_id" is kept for the caller, and the
 *                                   points task (App.Point.Task) of that task_id still to do
 *                                   (status "3") becomes claimable (status "2")
 *   App.Exam.CheckExam              the first exam the caller still has to pass (module App.Exam,
 *                                   added through App.Exam.Add with exam_id, type, form_id, eid,
 *                                   exam_name, content_id, content_name and uid, none: everyone):
 *                                   data {type, exam_id, eid, form_id, exam_name, content
 *                                   {content_id, content_name}}; data [] when none is left
 *   V3Tj.Worker.GetQrcode           the worker-team code (ChatBidsAndWorkersServices) and the caller's eid
 *   V3En.Bid.GetMyConEid(2)         data {partner_eid: the caller's eid, mall_group}
 *   Enterprise.User.VerifyResetPhonePassword  picture captcha and the user's password -> a ticket
 *                                   in data.result.ticket; wrong captcha 10036, wrong password 10111
 *   Enterprise.User.ResetPhone      a ticket from either verification, the new phone and the MD5 of
 *                                   the SMS code sent to it: the user's phone becomes the new one;
 *                                   wrong code 10106
 *   Tj.Enterprise.Register          a new enterprise (module Tj.Enterprise) created by the caller,
 *                                   with a new eid; a name already held is refused
 *   Enterprise.User.Enterprise      data = the caller's enterprises [{eid, name, mall_group,
 *                                   default}], default marking the one the caller works in
 *   Enterprise.User.GetEnterprise   the enterprise the caller created: data {enterprise_name,
 *                                   enterprise_role [its role]}, or data [] when there is none
 *   V3En.User.ChangeEnterprise      makes the posted target_eid, one of the caller's, their
 *                                   current enterprise (module V3En.User)
 *   App.EnterpriseAdjust.*          the enterprise's settled-in data (module
 *                                   App.EnterpriseAdjust.Enterprise: enterprise_eid and the JSON sections
 *                                   personalInfo, serviceInfo, enterpriseInfo, behalfInfo) and the
 *                                   adjustment applications (module App.EnterpriseAdjust):
 *     GetEnterpriseDetail           the sections of "enterprise_eid"; status 待审核 while an application is
 *                                   pending, else 已通过; notice {id, status} of the latest decided
 *                                   application not yet closed
 *     Apply                         a pending application of enterprise_eid with the posted
 *                                   sections ("content"); one pending at a time; data = its id
 *     ApplyList                     the enterprise's applications, newest first, with the
 *                                   enterprise name and the caller's name and phone
 *     ApplyDetail                   the application "id": its sections and audit fields
 *     CloseNotice                   marks the decided application "id" as seen
 *   Tj.Dict.GetDictByType           data = the held Tj.Dict entries of the posted type
 *   Tj.Region.GetRegion             data = the Tj.Region entries under "pid" (their "pid"), each
 *                                   with its own in "child" when has_child is "1"
 *   Tj.Region.GetRegionOption       data = the provinces (pid "0") with their cities in "children"
 *   Enterprise.ProjectMaterial.GetMaterialList  the project's folders (records with parent_id,
 *                                   as AddFolder stores them) and files (records with folder_id)
 *                                   in the posted folder_id ("0" the top), names filtered by
 *                                   "search": data {navigation [top .. folder], folders, items}
 *   V3En.UserFrame.Frame            the organisation of the enterprise "eid" (else the caller's):
 *                                   data {mine [{id: the eid, name, number, user, children}],
 *                                   contractor, supplier: its V3Tj.Contractor/V3Tj.Supplier
 *                                   partners, as PartnerItems rows}; sub-frames are V3En.UserFrame records (name,
 *                                   enterprise_eid, parent_id: a frame id or the eid), each node
 *                                   with its users (Enterprise.User records, from
 *                                   Enterprise.User.Insert: phone, nickname, frame_ids holding the
 *                                   node's id; each listed with its name and uid)
 *   V3En.UserFrame.User             data {items, total}: the Enterprise.User people of "frame_id"
 *                                   or of "partner_eid", names or phones holding "search", paged by
 *                                   page/page_size
 *   V3Tj.Contractor.Check, V3Tj.Supplier.Check  data "false" when another partner of the
 *                                   enterprise (not "partner_id") has the phone as e_phone, else "true"
 *   V3Tj.Contractor/Supplier.Create  a partner of the enterprise "eid" (else the caller's current
 *                                   one, kept as owner_eid) with a new partner_eid; data = that eid
 *   V3Tj.Contractor/Supplier.Update  merges the posted fields into the partner "partner_id"
 *   V3Tj.Proprietor.Detail          the partner "partner_eid": its fields (unset ones ""), partner_id,
 *                                   joined, scope [{label, constant: "0" preset, "1" "other"}], region
 *                                   [labels]
 *   V3Tj.Proprietor.PartnerItems    the enterprise's contractors (type "2") or suppliers, filtered by
 *                                   keyword (name) and the comma lists scope/region: data {items [rows
 *                                   with eid, name], total, scope [{label}], region [{label}]: the
 *                                   labels of all its partners of that type}
 *   V3Tj.QrCode.Detail              the enterprise whose eid ends the scanned "code": data {eid,
 *                                   name, mall_group}
 *   V3Tj.Enterprise.SyncUser, V3Tj.Proprietor.SyncUser  the SyncList people "id" (comma list)
 *                                   become Enterprise.User people of "frame_id" / of their
 *                                   partner_eid; one already there is not added again
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class MineAndEnterpriseServices {
    private MineAndEnterpriseServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JSON array held as an array or as its text; empty when it is neither. */
    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        try {
            JsonElement parsed = JsonParser.parseString(e.getAsString());
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }

    private static Set<String> texts(JsonArray a) {
        Set<String> s = new HashSet<>();
        for (JsonElement e : a) s.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return s;
    }

    // ---- examination ----

    static JsonObject examForm(StubServer server, Map<String, String> f) {
        JsonArray items = new JsonArray();
        for (JsonObject q : server.module("App.QuestionBank")) {
            if (!str(q, "form_id").equals(f.getOrDefault("form_id", ""))) continue;
            JsonObject item = q.deepCopy();
            item.remove("answer");
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    static JsonObject examSubmit(StubServer server, Map<String, String> f, String caller) {
        JsonArray answers = array(new JsonPrimitive(f.getOrDefault("data", "")));
        if (answers.size() == 0) return StubServer.error("400", "请作答后提交");
        JsonArray brief = new JsonArray();
        JsonArray detail = new JsonArray();
        int right = 0;
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = null;
            for (JsonObject held : server.module("App.QuestionBank")) {
                if (str(held, "id").equals(str(a, "item_id"))) q = held;
            }
            if (q == null) return StubServer.error("400", "试题不存在");
            Set<String> chosen = texts(array(a.get("select")));
            Set<String> correct = texts(array(q.get("answer")));
            boolean ok = chosen.equals(correct);
            if (ok) right++;
            brief.add(ok ? "right" : "wrong");
            JsonArray myselect = new JsonArray();
            for (JsonElement o : array(q.get("filter_value"))) {
                String option = o.getAsString();
                if (!chosen.contains(option) && !correct.contains(option)) continue;
                JsonObject mark = new JsonObject();
                mark.addProperty("value", option);
                mark.addProperty("option_result", correct.contains(option) ? "打勾" : "打叉");
                myselect.add(mark);
            }
            JsonObject d = new JsonObject();
            d.addProperty("item_id", str(q, "id"));
            d.addProperty("layout_type", str(q, "layout_type"));
            d.add("myselect", myselect);
            detail.add(d);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", answers.size());
        data.addProperty("right", right);
        data.addProperty("wrong", answers.size() - right);
        data.addProperty("passed", right == answers.size());
        if (right == answers.size() && !f.getOrDefault("obj_id", "").isEmpty()) {
            JsonObject pass = new JsonObject();
            pass.addProperty("uid", caller);
            pass.addProperty("exam_id", f.get("obj_id"));
            server.module("App.Exam.Passed").add(pass);
            for (JsonObject task : server.module("App.Point.Task")) {
                if (!str(task, "task_id").equals(f.get("obj_id")) || !str(task, "status").equals("3")) continue;
                task.addProperty("status", "2");
            }
        }
        data.add("brief", brief);
        data.add("detail", detail);
        return StubServer.ok(data);
    }

    static JsonObject checkExam(StubServer server, String caller) {
        for (JsonObject exam : server.module("App.Exam")) {
            if (!str(exam, "uid").isEmpty() && !str(exam, "uid").equals(caller)) continue;
            String examId = str(exam, "exam_id").isEmpty() ? str(exam, "id") : str(exam, "exam_id");
            boolean passed = false;
            for (JsonObject p : server.module("App.Exam.Passed")) {
                if (str(p, "uid").equals(caller) && str(p, "exam_id").equals(examId)) passed = true;
            }
            if (passed) continue;
            JsonObject data = new JsonObject();
            for (String key : new String[]{"type", "eid", "form_id", "exam_name"}) data.addProperty(key, str(exam, key));
            data.addProperty("exam_id", examId);
            JsonObject content = new JsonObject();
            content.addProperty("content_id", str(exam, "content_id"));
            content.addProperty("content_name", str(exam, "content_name"));
            data.add("content", content);
            return StubServer.ok(data);
        }
        return StubServer.ok(new JsonArray());
    }

    // ---- account phone ----

    static JsonObject verifyPassword(Map<String, String> f, JsonObject user, boolean captchaOk,
                                     Map<String, String> tickets) {
        if (!captchaOk) return StubServer.error("10036", "图形验证码错误");
        if (user == null || !str(user, "password").equalsIgnoreCase(f.getOrDefault("password", ""))) {
            return StubServer.error("10111", "密码错误");
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(str(user, "phone"), ticket);
        JsonObject result = new JsonObject();
        result.addProperty("ticket", ticket);
        JsonObject data = new JsonObject();
        data.add("result", result);
        return StubServer.ok(data);
    }

    static JsonObject resetPhone(Map<String, String> f, List<JsonObject> users, Map<String, String> tickets,
                                 Map<String, String> smsCodes) {
        String phone = f.getOrDefault("phone", "");
        String oldPhone = null;
        for (Map.Entry<String, String> t : tickets.entrySet()) {
            if (t.getValue().equals(f.get("ticket"))) oldPhone = t.getKey();
        }
        if (oldPhone == null) return StubServer.error("400", "验证已过期，请重新验证");
        if (!f.getOrDefault("code", "").equalsIgnoreCase(smsCodes.get(phone))) {
            return StubServer.error("10106", "验证码错误");
        }
        JsonObject user = null;
        for (JsonObject u : users) {
            if (str(u, "phone").equals(phone)) return StubServer.error("400", "该手机号已注册");
            if (str(u, "phone").equals(oldPhone)) user = u;
        }
        if (user == null) return StubServer.error("400", "账号不存在");
        user.addProperty("phone", phone);
        tickets.remove(oldPhone);
        smsCodes.remove(phone);
        return StubServer.ok(new JsonObject());
    }

    // ---- enterprises ----

    static JsonObject registerEnterprise(StubServer server, String service, Map<String, String> f, String caller) {
        String name = f.getOrDefault("name", "").trim();
        if (name.isEmpty() || f.getOrDefault("role", "").isEmpty()) return StubServer.error("400", "请填写企业名称和角色");
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (str(e, "name").equals(name)) return StubServer.error("400", "该企业已存在");
        }
        f.put("uid", caller);
        JsonObject saved = server.save(service, f, false);
        JsonObject record = saved.getAsJsonObject("data");
        String eid = "E" + str(record, "id");
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (str(e, "id").equals(str(record, "id"))) e.addProperty("eid", eid);
        }
        record.addProperty("eid", eid);
        return saved;
    }

    private static String currentEid(StubServer server, String caller) {
        for (JsonObject u : server.module("V3En.User")) {
            if (str(u, "uid").equals(caller)) return str(u, "eid");
        }
        return "";
    }

    /** The caller's current enterprise, else the first one they created: its record, or null. */
    static JsonObject callerEnterprise(StubServer server, String caller) {
        String current = currentEid(server, caller);
        JsonObject first = null;
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (!str(e, "uid").equals(caller)) continue;
            if (str(e, "eid").equals(current)) return e;
            if (first == null) first = e;
        }
        return first;
    }

    static JsonObject qrcode(StubServer server, String caller) {
        JsonObject reply = ChatBidsAndWorkersServices.qrcode(caller);
        reply.getAsJsonObject("data").addProperty("eid", str(callerEnterprise(server, caller), "eid"));
        return reply;
    }

    static JsonObject myConEid(StubServer server, String caller) {
        JsonObject e = callerEnterprise(server, caller);
        JsonObject data = new JsonObject();
        data.addProperty("partner_eid", str(e, "eid"));
        data.addProperty("mall_group", str(e, "mall_group"));
        return StubServer.ok(data);
    }

    static JsonObject userEnterprises(StubServer server, String caller) {
        String current = currentEid(server, caller);
        JsonArray data = new JsonArray();
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (!str(e, "uid").equals(caller)) continue;
            if (current.isEmpty()) current = str(e, "eid");
            JsonObject item = new JsonObject();
            item.addProperty("eid", str(e, "eid"));
            item.addProperty("name", str(e, "name"));
            item.addProperty("mall_group", str(e, "mall_group"));
            item.addProperty("default", String.valueOf(str(e, "eid").equals(current)));
            data.add(item);
        }
        return StubServer.ok(data);
    }

    static JsonObject createdEnterprise(StubServer server, String caller) {
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (!str(e, "uid").equals(caller)) continue;
            JsonObject data = new JsonObject();
            data.addProperty("enterprise_name", str(e, "name"));
            JsonArray roles = new JsonArray();
            roles.add(str(e, "role"));
            data.add("enterprise_role", roles);
            return StubServer.ok(data);
        }
        return StubServer.ok(new JsonArray());
    }

    static JsonObject changeEnterprise(StubServer server, Map<String, String> f, String caller) {
        String target = f.getOrDefault("target_eid", "");
        boolean member = false;
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (str(e, "eid").equals(target) && str(e, "uid").equals(caller)) member = true;
        }
        if (!member) return StubServer.error("400", "您不是该企业成员");
        List<JsonObject> held = server.module("V3En.User");
        held.removeIf(u -> str(u, "uid").equals(caller));
        JsonObject current = new JsonObject();
        current.addProperty("uid", caller);
        current.addProperty("eid", target);
        held.add(current);
        return StubServer.ok(current.deepCopy());
    }

    // ---- project files ----

    static JsonObject materialList(StubServer server, Map<String, String> f) {
        String folder = f.getOrDefault("folder_id", "0");
        String project = f.getOrDefault("global_project_id", f.getOrDefault("prjId", ""));
        String search = f.getOrDefault("search", "");
        List<JsonObject> held = server.module("Enterprise.ProjectMaterial");
        JsonArray folders = new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonObject r : held) {
            boolean ofProject = project.isEmpty() || project.equals(str(r, "prjId")) || project.equals(str(r, "global_project_id"));
            if (!ofProject || !str(r, "name").contains(search)) continue;
            if (r.has("parent_id") && str(r, "parent_id").equals(folder)) folders.add(r.deepCopy());
            else if (r.has("folder_id") && str(r, "folder_id").equals(folder)) items.add(r.deepCopy());
        }
        JsonArray navigation = new JsonArray();
        String at = folder;
        while (!at.equals("0") && !at.isEmpty()) {
            JsonObject step = null;
            for (JsonObject r : held) if (r.has("parent_id") && str(r, "id").equals(at)) step = r;
            if (step == null) break;
            JsonObject crumb = new JsonObject();
            crumb.addProperty("id", at);
            crumb.addProperty("name", str(step, "name"));
            navigation.add(crumb);
            at = str(step, "parent_id");
        }
        JsonObject top = new JsonObject();
        top.addProperty("id", "0");
        top.addProperty("name", "项目资料");
        navigation.add(top);
        JsonArray ordered = new JsonArray();
        for (int i = navigation.size() - 1; i >= 0; i--) ordered.add(navigation.get(i));
        JsonObject data = new JsonObject();
        data.add("navigation", ordered);
        data.add("folders", folders);
        data.add("items", items);
        return StubServer.ok(data);
    }

    // ---- enterprise adjustments ----

    static JsonObject user(List<JsonObject> users, String uid) {
        for (JsonObject u : users) if (str(u, "uid").equals(uid)) return u;
        return null;
    }

    private static JsonObject settled(StubServer server, String eid) {
        for (JsonObject e : server.module("App.EnterpriseAdjust.Enterprise")) {
            if (!eid.isEmpty() && str(e, "enterprise_eid").equals(eid)) return e;
        }
        return null;
    }

    /** The four sections of a held record, each parsed from its JSON text. */
    private static JsonObject sections(JsonObject held) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"personalInfo", "serviceInfo", "enterpriseInfo", "behalfInfo"}) {
            JsonElement e = held.get(key);
            try {
                out.add(key, e == null ? new JsonObject() : e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()) : e);
            } catch (RuntimeException ex) {
                out.add(key, new JsonObject());
            }
        }
        return out;
    }

    static JsonObject enterpriseDetail(StubServer server, Map<String, String> f) {
        String eid = f.getOrDefault("enterprise_eid", "");
        JsonObject held = settled(server, eid);
        if (held == null) return StubServer.error("400", "企业不存在");
        JsonObject data = sections(held);
        data.addProperty("status", "已通过");
        for (JsonObject a : server.module("App.EnterpriseAdjust")) {
            if (!str(a, "eid").equals(eid)) continue;
            if (str(a, "status").equals("待审核")) data.addProperty("status", "待审核");
            else if (!str(a, "closed").equals("1")) {
                JsonObject notice = new JsonObject();
                notice.addProperty("id", str(a, "id"));
                notice.addProperty("status", str(a, "status"));
                data.add("notice", notice);
            }
        }
        return StubServer.ok(data);
    }

    static JsonObject apply(StubServer server, Map<String, String> f, JsonObject user) {
        String eid = f.getOrDefault("enterprise_eid", "");
        if (settled(server, eid) == null) return StubServer.error("400", "企业不存在");
        for (JsonObject a : server.module("App.EnterpriseAdjust")) {
            if (str(a, "eid").equals(eid) && str(a, "status").equals("待审核")) return StubServer.error("400", "已有待审核的调整申请");
        }
        JsonObject posted;
        try {
            posted = JsonParser.parseString(f.getOrDefault("content", "")).getAsJsonObject();
        } catch (RuntimeException ex) {
            return StubServer.error("400", "申请内容有误");
        }
        JsonObject record = sections(posted);
        record.addProperty("eid", eid);
        record.addProperty("status", "待审核");
        record.addProperty("title", "企业信息调整");
        record.addProperty("msg", "您的调整申请正在审核中，请耐心等待");
        record.addProperty("created_at", StubServer.now());
        record.addProperty("created_name", str(user, "nickname"));
        List<JsonObject> held = server.module("App.EnterpriseAdjust");
        long id = 1;
        for (JsonObject a : held) id = Math.max(id, Long.parseLong(str(a, "id")) + 1);
        record.addProperty("id", String.valueOf(id));
        held.add(record);
        return StubServer.ok(new JsonPrimitive(String.valueOf(id)));
    }

    static JsonObject applyList(StubServer server, Map<String, String> f, JsonObject user) {
        String eid = f.getOrDefault("enterprise_eid", "");
        JsonObject held = settled(server, eid);
        if (held == null) return StubServer.error("400", "企业不存在");
        JsonArray items = new JsonArray();
        for (JsonObject a : server.module("App.EnterpriseAdjust")) {
            if (!str(a, "eid").equals(eid)) continue;
            JsonObject item = a.deepCopy();
            for (String key : new String[]{"personalInfo", "serviceInfo", "enterpriseInfo", "behalfInfo"}) item.remove(key);
            items.add(item);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) newestFirst.add(items.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("enterprise_name", str(sections(held).getAsJsonObject("enterpriseInfo"), "enterprise_name"));
        data.addProperty("name", str(user, "nickname"));
        data.addProperty("phone", str(user, "phone"));
        data.add("items", newestFirst);
        return StubServer.ok(data);
    }

    static JsonObject applyDetail(StubServer server, Map<String, String> f) {
        for (JsonObject a : server.module("App.EnterpriseAdjust")) {
            if (str(a, "id").equals(f.getOrDefault("id", ""))) return StubServer.ok(a.deepCopy());
        }
        return StubServer.error("400", "申请不存在");
    }

    static JsonObject closeNotice(StubServer server, Map<String, String> f) {
        for (JsonObject a : server.module("App.EnterpriseAdjust")) {
            if (str(a, "id").equals(f.getOrDefault("id", "")) && !str(a, "status").equals("待审核")) {
                a.addProperty("closed", "1");
                return StubServer.ok(new JsonObject());
            }
        }
        return StubServer.error("400", "申请不存在");
    }

    // ---- dictionaries and regions ----

    static JsonObject dict(StubServer server, Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonObject d : server.module("Tj.Dict")) {
            if (str(d, "type").equals(f.getOrDefault("type", ""))) data.add(d.deepCopy());
        }
        return StubServer.ok(data);
    }

    /** The regions under pid, each with its own under childKey down to depth levels. */
    static JsonArray regions(StubServer server, String pid, String childKey, int depth) {
        JsonArray out = new JsonArray();
        for (JsonObject r : server.module("Tj.Region")) {
            if (!str(r, "pid").equals(pid)) continue;
            JsonObject item = r.deepCopy();
            if (depth > 1) item.add(childKey, regions(server, str(r, "id"), childKey, depth - 1));
            out.add(item);
        }
        return out;
    }

    // ---- organisation ----

    private static JsonObject enterpriseOf(StubServer server, Map<String, String> f, String caller) {
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (!str(e, "eid").isEmpty() && str(e, "eid").equals(f.getOrDefault("eid", ""))) return e;
        }
        return callerEnterprise(server, caller);
    }

    private static boolean inFrame(JsonObject person, String frameId) {
        for (String id : str(person, "frame_ids").split(",")) if (id.trim().equals(frameId)) return true;
        return false;
    }

    private static JsonObject personRow(StubServer server, JsonObject p) {
        JsonObject row = p.deepCopy();
        JsonObject u = null;
        for (JsonObject held : server.users) if (str(held, "phone").equals(str(p, "phone"))) u = held;
        row.addProperty("uid", u == null ? str(p, "id") : str(u, "uid"));
        row.addProperty("name", str(p, "nickname"));
        return row;
    }

    private static JsonObject frameNode(StubServer server, String id, String name, String eid) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty("name", name);
        JsonArray users = new JsonArray();
        for (JsonObject p : server.module("Enterprise.User")) if (inFrame(p, id)) users.add(personRow(server, p));
        node.addProperty("number", users.size());
        node.add("user", users);
        JsonArray children = new JsonArray();
        for (JsonObject fr : server.module("V3En.UserFrame")) {
            if (str(fr, "enterprise_eid").equals(eid) && str(fr, "parent_id").equals(id)) {
                children.add(frameNode(server, str(fr, "id"), str(fr, "name"), eid));
            }
        }
        node.add("children", children);
        return node;
    }

    static JsonObject frame(StubServer server, Map<String, String> f, String caller) {
        JsonObject e = enterpriseOf(server, f, caller);
        if (e == null) return StubServer.error("400", "请先加入企业");
        JsonObject root = frameNode(server, str(e, "eid"), str(e, "name"), str(e, "eid"));
        root.addProperty("eid", str(e, "eid"));
        JsonObject data = new JsonObject();
        JsonArray mine = new JsonArray();
        mine.add(root);
        data.add("mine", mine);
        for (String[] side : new String[][]{{"contractor", "V3Tj.Contractor"}, {"supplier", "V3Tj.Supplier"}}) {
            JsonArray partners = new JsonArray();
            for (JsonObject p : server.module(side[1])) if (str(p, "owner_eid").equals(str(e, "eid"))) partners.add(partnerRow(p));
            data.add(side[0], partners);
        }
        return StubServer.ok(data);
    }

    static JsonObject frameUsers(StubServer server, Map<String, String> f) {
        String frameId = f.getOrDefault("frame_id", ""), partner = f.getOrDefault("partner_eid", "");
        String search = f.getOrDefault("search", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : server.module("Enterprise.User")) {
            boolean of = !frameId.isEmpty() ? inFrame(p, frameId) : !partner.isEmpty() && str(p, "partner_eid").equals(partner);
            if (of && (str(p, "nickname").contains(search) || str(p, "phone").contains(search))) all.add(personRow(server, p));
        }
        int size = Math.max(1, Integer.parseInt(f.getOrDefault("page_size", "20")));
        JsonArray items = new JsonArray();
        for (JsonObject p : StubServer.page(all, Integer.parseInt(f.getOrDefault("page", "1")), size)) items.add(p);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", all.size());
        return StubServer.ok(data);
    }

    static JsonObject partnerCheck(StubServer server, String service, Map<String, String> f, String caller) {
        String phone = f.getOrDefault("phone", "");
        if (phone.isEmpty()) return StubServer.error("400", "请输入手机号");
        String owner = str(enterpriseOf(server, f, caller), "eid");
        for (JsonObject p : server.module(service.substring(0, service.lastIndexOf('.')))) {
            if (str(p, "owner_eid").equals(owner) && str(p, "e_phone").equals(phone)
                    && !str(p, "id").equals(f.getOrDefault("partner_id", ""))) {
                return StubServer.ok(new JsonPrimitive("false"));
            }
        }
        return StubServer.ok(new JsonPrimitive("true"));
    }

    static JsonObject syncUsers(StubServer server, String service, Map<String, String> f) {
        List<JsonObject> people = server.module("Enterprise.User");
        int added = 0;
        for (String id : f.getOrDefault("id", "").split(",")) {
            for (JsonObject s : server.module(service.substring(0, service.lastIndexOf('.')))) {
                if (id.isEmpty() || !str(s, "id").equals(id)) continue;
                String frameId = f.getOrDefault("frame_id", "");
                boolean there = false;
                for (JsonObject p : people) {
                    if (str(p, "phone").equals(str(s, "phone")) && (frameId.isEmpty()
                            ? str(p, "partner_eid").equals(str(s, "partner_eid")) : inFrame(p, frameId))) there = true;
                }
                if (there) continue;
                Map<String, String> person = new java.util.HashMap<>();
                person.put("nickname", str(s, "nickname"));
                person.put("phone", str(s, "phone"));
                person.put(frameId.isEmpty() ? "partner_eid" : "frame_ids", frameId.isEmpty() ? str(s, "partner_eid") : frameId);
                server.save("Enterprise.User.Insert", person, false);
                added++;
            }
        }
        if (added == 0 && f.getOrDefault("id", "").isEmpty()) return StubServer.error("400", "请选择人员");
        JsonObject data = new JsonObject();
        data.addProperty("added", added);
        return StubServer.ok(data);
    }

    // ---- partners (contractors and suppliers) ----

    /** The fields the partner screens read from a detail; those never posted answer "". */
    private static final String[] PARTNER_FIELDS = {"e_name", "e_contact", "e_phone", "credit_code", "e_address",
            "apply_type", "relation", "invoice", "teams", "manages", "turnover", "ability", "behalf", "behalf_address",
            "card", "license_img", "cert_img", "safety_permit", "money", "contact_name", "contact_number", "email",
            "e_nature", "register_date", "register_capital", "e_product", "contract_code", "purchasing_manager",
            "contract_op_date", "contract_ed_date"};

    private static JsonArray labels(String commaList, String constant) {
        JsonArray out = new JsonArray();
        for (String label : commaList.split(",")) {
            if (label.trim().isEmpty()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("label", label.trim());
            if (constant != null) item.addProperty("constant", constant);
            out.add(item);
        }
        return out;
    }

    /** A partner as the lists and the detail show it. */
    private static JsonObject partnerRow(JsonObject p) {
        JsonObject row = p.deepCopy();
        for (String key : PARTNER_FIELDS) if (!row.has(key)) row.addProperty(key, "");
        row.addProperty("eid", str(p, "partner_eid"));
        row.addProperty("name", str(p, "e_name"));
        row.addProperty("partner_id", str(p, "id"));
        if (!row.has("joined")) row.addProperty("joined", "0");
        if (!row.has("status")) row.addProperty("status", "1");
        JsonArray scope = labels(str(p, "scope"), "0");
        scope.addAll(labels(str(p, "other"), "1"));
        row.add("scope", scope);
        JsonArray region = new JsonArray();
        for (JsonElement r : labels(str(p, "region"), null)) region.add(str(r.getAsJsonObject(), "label"));
        row.add("region", region);
        return row;
    }

    static JsonObject savePartner(StubServer server, String service, Map<String, String> f, String caller) {
        String module = service.substring(0, service.lastIndexOf('.'));
        if (service.endsWith(".Update")) {
            for (JsonObject p : server.module(module)) {
                if (!str(p, "id").equals(f.getOrDefault("partner_id", ""))) continue;
                f.put("id", str(p, "id"));
                server.save(service, f, true);
                return StubServer.ok(new JsonPrimitive(str(p, "partner_eid")));
            }
            return StubServer.error("400", "单位不存在");
        }
        JsonObject e = enterpriseOf(server, f, caller);
        if (e == null) return StubServer.error("400", "请先加入企业");
        if (f.getOrDefault("e_name", "").isEmpty()) return StubServer.error("400", "请填写企业名称");
        f.put("owner_eid", str(e, "eid"));
        String id = str(server.save(service, f, false).getAsJsonObject("data"), "id");
        for (JsonObject p : server.module(module)) if (str(p, "id").equals(id)) p.addProperty("partner_eid", "P" + id);
        return StubServer.ok(new JsonPrimitive("P" + id));
    }

    static JsonObject partnerDetail(StubServer server, Map<String, String> f) {
        for (String module : new String[]{"V3Tj.Contractor", "V3Tj.Supplier"}) {
            for (JsonObject p : server.module(module)) {
                if (str(p, "partner_eid").equals(f.getOrDefault("partner_eid", ""))) return StubServer.ok(partnerRow(p));
            }
        }
        return StubServer.error("400", "单位不存在");
    }

    private static boolean anyOf(JsonArray held, String wanted) {
        Set<String> have = new HashSet<>();
        for (JsonElement e : held) have.add(e.isJsonObject() ? str(e.getAsJsonObject(), "label") : e.getAsString());
        for (String w : wanted.split(",")) if (have.contains(w.trim())) return true;
        return wanted.isEmpty();
    }

    static JsonObject partnerItems(StubServer server, Map<String, String> f, String caller) {
        String owner = str(enterpriseOf(server, f, caller), "eid");
        JsonArray items = new JsonArray();
        Set<String> scopes = new java.util.LinkedHashSet<>(), regions = new java.util.LinkedHashSet<>();
        for (JsonObject p : server.module("2".equals(f.get("type")) ? "V3Tj.Contractor" : "V3Tj.Supplier")) {
            if (owner.isEmpty() || !str(p, "owner_eid").equals(owner)) continue;
            JsonObject row = partnerRow(p);
            for (JsonElement s : row.getAsJsonArray("scope")) scopes.add(str(s.getAsJsonObject(), "label"));
            for (JsonElement r : row.getAsJsonArray("region")) regions.add(r.getAsString());
            if (str(p, "e_name").contains(f.getOrDefault("keyword", "")) && anyOf(row.getAsJsonArray("scope"),
                    f.getOrDefault("scope", "")) && anyOf(row.getAsJsonArray("region"), f.getOrDefault("region", ""))) items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        data.add("scope", labels(String.join(",", scopes), null));
        data.add("region", labels(String.join(",", regions), null));
        return StubServer.ok(data);
    }

    static JsonObject qrCodeDetail(StubServer server, Map<String, String> f) {
        String code = f.getOrDefault("code", "");
        for (JsonObject e : server.module("Tj.Enterprise")) {
            if (str(e, "eid").isEmpty() || !(code.equals(str(e, "eid")) || code.endsWith("/" + str(e, "eid")))) continue;
            JsonObject data = new JsonObject();
            data.addProperty("eid", str(e, "eid"));
            data.addProperty("name", str(e, "name"));
            data.addProperty("mall_group", str(e, "mall_group"));
            return StubServer.ok(data);
        }
        return StubServer.error("400", "无效二维码");
    }

    // ---- my projects ----

    /** The held projects shown ("enable" 1, the default) or hidden (2), by status filter, enterprise and
     *  keyword, paged; with the enterprises of all those shown or hidden. Filter codes: 2 待开始 (status 0),
     *  1 进行中 (1), 3 已完成 (2), 0 all. */
    static JsonObject ownList(StubServer server, Map<String, String> f) {
        String enable = f.getOrDefault("enable", "1"), eid = f.getOrDefault("enterprise_eid", "");
        String status = Map.of("2", "0", "1", "1", "3", "2").get(f.getOrDefault("status", "0"));
        List<JsonObject> matching = new ArrayList<>();
        Map<String, String> enterprises = new java.util.LinkedHashMap<>();
        for (JsonObject p : server.module("V3En.Polymerized")) {
            if (!enable.equals(str(p, "enable").isEmpty() ? "1" : str(p, "enable"))) continue;
            if (!str(p, "enterprise_eid").isEmpty()) enterprises.put(str(p, "enterprise_eid"), str(p, "enterprise_name"));
            if ((eid.isEmpty() || str(p, "enterprise_eid").equals(eid)) && (status == null || str(p, "status").equals(status))
                    && str(p, "project_name").contains(f.getOrDefault("keyword", ""))) matching.add(p);
        }
        int size = Math.max(1, Integer.parseInt(f.getOrDefault("page_size", "30")));
        JsonArray items = new JsonArray();
        for (JsonObject p : StubServer.page(matching, Integer.parseInt(f.getOrDefault("page", "1")), size)) items.add(p.deepCopy());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : enterprises.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("eid", e.getKey());
            o.addProperty("name", e.getValue());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("enterprise", list);
        data.addProperty("total", matching.size());
        return StubServer.ok(data);
    }

    /** Hides (enable 2) or shows (1) the project of the posted global_id. */
    static JsonObject setEnable(StubServer server, Map<String, String> f) {
        for (JsonObject p : server.module("V3En.Polymerized")) {
            if (str(p, "global_id").equals(f.getOrDefault("global_id", ""))) {
                p.addProperty("enable", f.getOrDefault("enable", "1"));
                return StubServer.ok(p.deepCopy());
            }
        }
        return StubServer.error("400", "项目不存在");
    }
    // enterprise creation (session 3)

    /**
     * V3Tj.Enterprise.SyncList, V3Tj.Proprietor.SyncList: data = the people held in the module
     * (V3Tj.Enterprise / V3Tj.Proprietor records with partner_eid, nickname, phone) of the posted
     * partner_eid, each with status "1" when a person of that phone is already one of the
     * enterprise's people (of its partner_eid, or in one of its frames), else "0".
     */
    static JsonObject syncList(StubServer server, String service, Map<String, String> f) {
        String eid = f.getOrDefault("partner_eid", "");
        Set<String> frames = new HashSet<>();
        frames.add(eid);
        for (JsonObject fr : server.module("V3En.UserFrame")) if (str(fr, "enterprise_eid").equals(eid)) frames.add(str(fr, "id"));
        JsonArray data = new JsonArray();
        for (JsonObject s : server.module(service.substring(0, service.lastIndexOf('.')))) {
            if (eid.isEmpty() || !str(s, "partner_eid").equals(eid)) continue;
            boolean there = false;
            for (JsonObject p : server.module("Enterprise.User")) {
                if (!str(p, "phone").equals(str(s, "phone"))) continue;
                if (str(p, "partner_eid").equals(eid)) there = true;
                for (String frame : frames) there |= inFrame(p, frame);
            }
            JsonObject row = s.deepCopy();
            row.addProperty("status", there ? "1" : "0");
            data.add(row);
        }
        return StubServer.ok(data);
    }
}
