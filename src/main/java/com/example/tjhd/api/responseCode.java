/*
 * Turns a raw Retrofit response into one JSON string for callers. A 200 body is returned as sent.
 * Every other outcome is a {"ret","msg"} object serialized by Gson from jsonData.
 */
package com.example.tjhd.api;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class responseCode {

    public static String getBodyString(Response<ResponseBody> response) {
        int code = response.code();

        // A 200 with a readable body returns the server's text. A null body or a read failure
        // falls back to {"ret":"200","msg":"200"}.
        if (code == 200) {
            if (null != response.body()) {
                try {
                    return response.body().string();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            return new Gson().toJson(new jsonData(code + "", code + ""));
        } else if (code == 401) {
            // A 401 always gets ret "10101", and msg is the error body's error_description. A
            // missing body, non-JSON text or a missing key all leave msg as "".
            String errorString = "";
            try {
                if (null != response.errorBody()) {
                    errorString = response.errorBody().string();
                }
                String error_description = "";
                try {
                    JSONObject jsonObject = new JSONObject(errorString);
                    error_description = jsonObject.getString("error_description");
                } catch ( JSONException e) {
                    // Do nothing.
                }
                errorString = error_description;
            } catch (IOException e) {
                // Do nothing.

            }
            return new Gson().toJson(new jsonData("10101", errorString));
        }
        // Any other code is echoed twice. For example, 500 gives {"ret":"500","msg":"500"}.
        return new Gson().toJson(new jsonData(code + "", code + ""));
    }


    /**
     * Gson uses the field names as JSON keys, so renaming ret or msg changes the output format.
     */
    static class jsonData {

        String ret;
        String msg;

        public jsonData(String ret, String msg) {
            this.ret = ret;
            this.msg = msg;
        }

    }


}
