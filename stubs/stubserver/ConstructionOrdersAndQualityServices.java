package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Services of the construction orders, material plans, questions, progress and quality screens:
 *   V3Tj.Product.GetSkuSupplierList  data = [the held V3Tj.Product records (stored by
 *                                    V3Tj.Product.AddSupplier) that have a supplier_name and
 *                                    agree with the posted product_id, spec, unit and brand_name]
 *                                    (a bare array, as the supplier picker reads it)
 *   V3En.TaskQuality.Check           stores the confirmed acceptance (task_id, check_id, global_id,
 *                                    check_commit_detail, method) as a V3En.TaskQuality record
 */
final class ConstructionOrdersAndQualityServices {
    private ConstructionOrdersAndQualityServices() {
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject skuSuppliers(StubServer server, Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject r : server.module("V3Tj.Product")) {
            if (str(r, "supplier_name").isEmpty()) continue;
            boolean agrees = true;
            for (String key : new String[]{"product_id", "spec", "unit", "brand_name"}) {
                String posted = f.getOrDefault(key, "");
                if (!posted.isEmpty() && r.has(key) && !str(r, key).equals(posted)) agrees = false;
            }
            if (agrees) out.add(r);
        }
        return StubServer.ok(out);
    }
}
