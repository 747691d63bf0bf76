package com.example.tjhd.project_details.material_control_new;

import com.example.tjhd.StubCalls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Test data of the material control screens, stored through the services the app calls. */
final class MaterialNewSeed {
    /**
     * Numbers project names within one test run. It is static, so it keeps counting across tests.
     */
    private static int projects;

    private MaterialNewSeed() {
    }

    /** A new project (its own id, so tests don't see each other's materials). */
    static String project() {
        // Logs in first, so callers need not.
        StubCalls.login();
        return StubCalls.data("service", "Enterprise.Project.Add", "project_name", "材料项目" + (++projects),
                "address", "上海市徐汇区1号").optString("id");
    }

    /** A published material of the project, the way the create form sends it; answers its code. */
    static String material(String project, String name, String supplyMode, String isSample) {
        try {
            // is_publish "1" makes the material published rather than a draft. quantity "20.00" is
            // what the sub-order form later prefills.
            JSONObject m = new JSONObject().put("global_project_id", project).put("name", name).put("mtype", "标准品")
                    .put("spec", "600x600").put("supply_mode", supplyMode).put("is_sample", isSample).put("unit", "块")
                    .put("quantity", "20.00").put("res_ids", "").put("is_publish", "1").put("cost_type", "2");
            // Version 2 takes the materials as a JSON array sent as a string.
            StubCalls.data("service", "Task.Material.Create", "version", "2", "data", new JSONArray().put(m).toString());
            return lastCode(project);
        } catch (JSONException e) {
            // Turns a JSON building error into a test failure.
            throw new AssertionError(e);
        }
    }

    private static String lastCode(String project) {
        JSONArray items = StubCalls.data("service", "Task.Material.Items", "global_project_id", project).optJSONArray("items");
        // Takes item 0 as the material just created. With no items, optJSONObject answers null and
        // this throws.
        return items.optJSONObject(0).optString("code");
    }

    /** The material as the details service answers it. */
    static JSONObject detail(String code) {
        return StubCalls.data("service", "Task.Material.Item", "code", code);
    }
}
