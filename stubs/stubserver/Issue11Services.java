package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Services of the reconnaissance reports (issue 11), records of module V3En.ProjectSurvey:
 *   SetSurvey        survey_id "0" (or unknown) stores a new report of the posted project_id with
 *                    every posted field, its own id as survey_id, name "踏勘报告", mtime now and
 *                    the posted status; another survey_id merges the posted fields into that
 *                    report (a submitted report, status "2", can't be saved again)
 *   GetSurveyDetail  survey_id "0": data {} (a blank report); else that report of the project
 *   DeleteSurvey     removes that report of the project
 * GetSurveyList is the generic list (filtered by project_id).
 * App.Oss.GetSignature (the report's file uploads ask it first): an upload form for this server,
 * its policy naming the caller and the time, signed with the policy's SHA-256.
 */
final class Issue11Services {
    private final StubServer s;

    Issue11Services(StubServer s) {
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

    JsonObject ossSignature(String host, String caller) {
        String policy = java.util.Base64.getEncoder().encodeToString(
                ("{\"uid\":\"" + caller + "\",\"time\":" + System.currentTimeMillis() + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("ossaccesskeyid", "stub-" + caller);
        data.addProperty("host", host);
        data.addProperty("policy", policy);
        try {
            byte[] sum = java.security.MessageDigest.getInstance("SHA-256").digest(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            data.addProperty("signature", java.util.Base64.getEncoder().encodeToString(sum));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        data.addProperty("success_action_status", "200");
        return StubServer.ok(data);
    }
}
