package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Services of the reconnaissance reports, records of module V3En.ProjectSurvey:
 *   SetSurvey        survey_id "0" (or unknown) stores a new report of the posted project_id with
 *                    every posted field, its own id as survey_id, name "踏勘报告", mtime now and
 *                    the posted status; another survey_id merges the posted fields into that
 *                    report (a submitted report, status "2", can't be saved again)
 *   GetSurveyDetail  survey_id "0": data {} (a blank report); else that report of the project
 *   DeleteSurvey     removes that report of the project
 * GetSurveyList is the generic list (filtered by project_id).
 * The newer survey reports, records of module V3En.ProjectSurveyNew, built from survey types, records
 * of module V3En.ProjectSurveyType (stored with V3En.ProjectSurveyType.Add: "type" its name,
 * "pages" the JSON text of its pages [{"name", "children": [rows; a row of layout_type "页内二级标题"
 * holds its form items in "children"]}], optionally "project_id"):
 *   GetProjectSurveyType  data [the types held for the posted project_id]
 *   GetSurveyListNew      data {items: the project's reports, total}
 *   GetSurveyDetailNew    data {survey_id, status, type_name, pages}: the pages of the types (survey_id
 *                         "0": the posted "type", ids joined by commas; else the report's), every
 *                         row and item given the value the report holds for its id
 *   SetProjectSurvey      survey_id "0" (or unknown) stores a new report of the posted project_id and
 *                         type (type_name and name: the types' names joined by "、"), else merges into
 *                         that report; "data" the answers [{form_item_id, value}], status "2" ->
 *                         "已生效", else "未提交"; a report already "已生效" can't be saved again
 *   DeleteSurveyNew       removes that report
 *   GetHasOldSurvey       data true when the posted project_id holds reports of the older kind
 *                         (SetSurvey), so the project opens the older report list
 * App.Oss.GetSignature (the report's file uploads ask it first): an upload form for this server,
 * its host "127.0.0.1:<port>/" (the app puts the scheme before it), its policy naming the caller
 * and the time, signed with the policy's SHA-256.
 * api/oss/accredit/guest/ (GET, no login): an upload grant for the OSS SDK, data {access_key_id,
 * access_key_secret, security_token, endpoint: this server, bucket}.
 * Uploads, which carry their own proof instead of a login: a multipart POST signed by a policy of
 * GetSignature, or a PUT of the SDK with a granted security token, keeps the file under its key
 * (the "key" field; the PUT's path less the bucket) and answers data {key} (ETag: the file's MD5);
 * a wrong signature or token answers HTTP 403, no file HTTP 400.
 * Downloads (a GET of the key, no login, as the app's file and image loaders ask): the stored
 * file's bytes; a key not held answers HTTP 404.
 */
final class ReconnaissanceServices {
    private final StubServer s;
    /** Uploaded files by object key. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Security tokens of the upload grants given out. */
    private final Set<String> grants = new HashSet<>();

    ReconnaissanceServices(StubServer s) {
        this.s = s;
    }

    private List<JsonObject> held() {
        return s.module("V3En.ProjectSurvey");
    }

    private JsonObject find(Map<String, String> f) {
        String id = f.getOrDefault("survey_id", "0");
        for (JsonObject r : held()) {
            if (r.get("id").getAsString().equals(id)
                    && r.get("project_id").getAsString().equals(f.getOrDefault("project_id", ""))) return r;
        }
        return null;
    }

    JsonObject set(Map<String, String> f) {
        JsonObject r = find(f);
        if (r == null) {
            Map<String, String> fresh = new java.util.LinkedHashMap<>(f);
            fresh.remove("survey_id");
            fresh.remove("id");
            s.save("V3En.ProjectSurvey.SetSurvey", fresh, false);
            r = held().get(held().size() - 1);
            r.addProperty("name", "踏勘报告");
        } else if ("2".equals(r.get("status").getAsString())) {
            return StubServer.error("400", "报告已提交，不能再修改");
        } else {
            for (Map.Entry<String, String> e : f.entrySet()) {
                if (!List.of("service", "id", "eid", "enterprise_id", "device_source").contains(e.getKey()))
                    r.addProperty(e.getKey(), e.getValue());
            }
        }
        r.addProperty("survey_id", r.get("id").getAsString());
        r.addProperty("mtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return StubServer.ok(r.deepCopy());
    }

    JsonObject detail(Map<String, String> f) {
        if ("0".equals(f.getOrDefault("survey_id", "0"))) return StubServer.ok(new JsonObject());
        JsonObject r = find(f);
        return r == null ? StubServer.error("400", "报告不存在") : StubServer.ok(r.deepCopy());
    }

    JsonObject delete(Map<String, String> f) {
        JsonObject r = find(f);
        if (r == null) return StubServer.error("400", "报告不存在");
        held().remove(r);
        return StubServer.ok(new JsonObject());
    }

    // ---- the newer survey reports ----

    private JsonObject report(Map<String, String> f) {
        for (JsonObject r : s.module("V3En.ProjectSurveyNew")) {
            if (r.get("id").getAsString().equals(f.getOrDefault("survey_id", ""))) return r;
        }
        return null;
    }

    private JsonObject surveyType(String id) {
        for (JsonObject t : s.module("V3En.ProjectSurveyType")) {
            if (t.get("id").getAsString().equals(id.trim())) return t;
        }
        return null;
    }

    JsonObject hasOldSurvey(Map<String, String> f) {
        for (JsonObject r : held()) {
            if (r.get("project_id").getAsString().equals(f.getOrDefault("project_id", ""))) return StubServer.ok(new com.google.gson.JsonPrimitive(true));
        }
        return StubServer.ok(new com.google.gson.JsonPrimitive(false));
    }

    JsonObject surveyTypes(Map<String, String> f) {
        return StubServer.ok(s.list("V3En.ProjectSurveyType.List", f).getAsJsonObject("data").get("items"));
    }

    JsonObject surveyListNew(Map<String, String> f) {
        return s.list("V3En.ProjectSurveyNew.List", f);
    }

    JsonObject surveyDetailNew(Map<String, String> f) {
        JsonObject r = null;
        String types = f.getOrDefault("type", "");
        Map<String, String> values = new java.util.HashMap<>();
        if (!"0".equals(f.getOrDefault("survey_id", "0"))) {
            r = report(f);
            if (r == null) return StubServer.error("400", "报告不存在");
            types = r.get("type").getAsString();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.get("data").getAsString()).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                values.put(a.get("form_item_id").getAsString(), a.has("value") && !a.get("value").isJsonNull() ? a.get("value").getAsString() : "");
            }
        }
        com.google.gson.JsonArray pages = new com.google.gson.JsonArray();
        for (String id : types.split(",")) {
            JsonObject t = surveyType(id);
            if (t == null) return StubServer.error("400", "踏勘类型不存在");
            for (com.google.gson.JsonElement page : com.google.gson.JsonParser.parseString(t.get("pages").getAsString()).getAsJsonArray()) {
                fill(page.getAsJsonObject(), values);
                pages.add(page);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("survey_id", r == null ? "0" : r.get("id").getAsString());
        data.addProperty("status", r == null ? "未提交" : r.get("status").getAsString());
        data.addProperty("type_name", typeName(types));
        data.add("pages", pages);
        return StubServer.ok(data);
    }

    /** Gives each row and form item below o the held value of its id. */
    private static void fill(JsonObject o, Map<String, String> values) {
        if (o.has("id") && values.containsKey(o.get("id").getAsString())) o.addProperty("value", values.get(o.get("id").getAsString()));
        if (o.has("children")) {
            for (com.google.gson.JsonElement c : o.getAsJsonArray("children")) fill(c.getAsJsonObject(), values);
        }
    }

    private String typeName(String types) {
        StringBuilder name = new StringBuilder();
        for (String id : types.split(",")) {
            JsonObject t = surveyType(id);
            if (t == null) continue;
            if (name.length() > 0) name.append("、");
            name.append(t.get("type").getAsString());
        }
        return name.toString();
    }

    JsonObject setProjectSurvey(Map<String, String> f) {
        String status = "2".equals(f.get("status")) ? "已生效" : "未提交";
        JsonObject r = report(f);
        if (r != null && "已生效".equals(r.get("status").getAsString())) {
            return StubServer.error("400", "报告已提交，不能再修改");
        }
        if (r == null) {
            String types = f.getOrDefault("type", "");
            for (String id : types.split(",")) if (surveyType(id) == null) return StubServer.error("400", "踏勘类型不存在");
            Map<String, String> fresh = new java.util.LinkedHashMap<>();
            fresh.put("project_id", f.getOrDefault("project_id", ""));
            fresh.put("type", types);
            fresh.put("type_name", typeName(types));
            fresh.put("name", typeName(types));
            s.save("V3En.ProjectSurveyNew.SetProjectSurvey", fresh, false);
            List<JsonObject> held = s.module("V3En.ProjectSurveyNew");
            r = held.get(held.size() - 1);
        }
        r.addProperty("data", f.getOrDefault("data", "[]"));
        r.addProperty("status", status);
        r.addProperty("mtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return StubServer.ok(r.deepCopy());
    }

    JsonObject deleteSurveyNew(Map<String, String> f) {
        JsonObject r = report(f);
        if (r == null) return StubServer.error("400", "报告不存在");
        s.module("V3En.ProjectSurveyNew").remove(r);
        return StubServer.ok(new JsonObject());
    }

    JsonObject ossSignature(String host, String caller) {
        String policy = java.util.Base64.getEncoder().encodeToString(
                ("{\"uid\":\"" + caller + "\",\"time\":" + System.currentTimeMillis() + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("ossaccesskeyid", "stub-" + caller);
        data.addProperty("host", host);
        data.addProperty("policy", policy);
        data.addProperty("signature", sign(policy));
        data.addProperty("success_action_status", "200");
        return StubServer.ok(data);
    }

    /**
     * Real OSS signs a POST policy with HMAC-SHA1 keyed by the access key secret. This stub takes
     * an unkeyed SHA-256 of the policy text, and upload() checks that same digest.
     */
    private static String sign(String policy) {
        try {
            byte[] sum = java.security.MessageDigest.getInstance("SHA-256").digest(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(sum);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject ossAccredit(String endpoint) {
        String token = UUID.randomUUID().toString().replace("-", "");
        grants.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("access_key_id", "STS.stub" + grants.size());
        data.addProperty("access_key_secret", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("security_token", token);
        data.addProperty("endpoint", endpoint);
        data.addProperty("bucket", "tjhd");
        return StubServer.ok(data);
    }

    JsonObject upload(HttpExchange ex, String type, byte[] body) {
        Map<String, String> form = new HashMap<>();
        byte[] file = body;
        String key = ex.getRequestURI().getPath().substring(1).replaceFirst("^tjhd/", "");
        if ("PUT".equals(ex.getRequestMethod())) {
            // Real OSS also checks the request's Authorization signature and lets a security token
            // expire. This stub checks only that the x-oss-security-token header is a token it
            // granted, and grants are never removed.
            if (!grants.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"))) return StubServer.error("403", "InvalidAccessKeyId");
        } else {
            file = formParts(type, body, form);
            key = form.getOrDefault("key", "");
            if (!sign(form.getOrDefault("policy", "")).equals(form.get("signature"))) return StubServer.error("403", "SignatureDoesNotMatch");
        }
        if (file == null || key.isEmpty()) return StubServer.error("400", "文件上传失败");
        files.put(key, file);
        ex.getResponseHeaders().set("ETag", "\"" + StubServer.md5(file) + "\"");
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        // With success_action_status 200, real OSS answers an empty body. This stub answers data
        // {key}.
        return StubServer.ok(data);
    }

    /** The bytes stored under key, as the answer's body; HTTP 404 when none are. */
    JsonObject download(String key) {
        s.answer = files.get(key);
        return s.answer == null ? StubServer.error("404", "文件不存在 " + key) : StubServer.ok(new JsonObject());
    }

    /** Puts a multipart form's text fields into "into"; the bytes of its file part, or null. */
    private static byte[] formParts(String type, byte[] body, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] file = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head || !part.endsWith("\r\n")) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) file = value;
            else into.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
        return file;
    }
}
