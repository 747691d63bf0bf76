/*
 * Copies the three known entries of the pay SDK's result map into fields. Entries under any other
 * key are ignored.
 */
package com.example.tjhd.material_plan.material_details.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the pay SDK's payV2: its map holds "resultStatus" ("9000" paid, anything else
 * not), "result" and "memo".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * With a null map, or a key that is absent, the matching field stays null, so getResultStatus
     * can return null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
