package com.example.tjhd.change_order;

import android.app.Activity;
import android.content.Intent;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the change forms (new change, change negotiation, adjustment, add change order) share:
 * reading the server's answer, adding picked paths, uploading every detail's files before a save,
 * and the files as the JSON a change_other entry carries.
 */
public final class ChangeDetailFiles {
    private ChangeDetailFiles() {
    }

    /** True for "200"; "10101" opens the login, other codes show the server's message. */
    public static boolean ok(Activity act, String body) {
        String result = Utils_Json.getCode_result(body);
        if (result.equals("200")) return true;
        // On "10101", stored preferences are cleared and every tracked activity is closed before
        // the login starts, so the login is not closed with them.
        if (result.equals("10101")) {
            Utils_Sp.DeleteAll(act);
            ActivityCollectorTJ.finishAll(act);
            act.startActivity(new Intent(act, LoginActivity.class));
        } else {
            Util.showToast(act, Utils_Json.getCode_msg(body));
        }
        return false;
    }

    /** Adds each picked path not in files yet (named by its last part, typed by its ending); the paths added. */
    public static List<String> addPicked(List<task_item.FileBean> files, List<String> paths) {
        List<String> added = new ArrayList<>();
        for (String path : paths) {
            boolean known = false;
            // Duplicates are found by comparing the url with the picked path.
            for (task_item.FileBean f : files) known |= f.getUrl().equals(path);
            if (known) continue;
            String name = path.substring(path.lastIndexOf("/") + 1);
            files.add(new task_item.FileBean(path, name.substring(name.lastIndexOf(".") + 1), name));
            added.add(path);
        }
        return added;
    }

    /**
     * Uploads each detail's files (empty lists are skipped), puts the uploaded files in place of the
     * local ones, then runs saved on the main thread; a failed upload closes the wait dialog and
     * says so instead.
     */
    public static void uploadAll(Activity act, List<List<task_item.FileBean>> details, Runnable save) {
        // The one-element array works as a counter the lambdas can change. Empty lists count at
        // once, because no callback will come for them.
        int[] uploaded = {0};
        for (List<task_item.FileBean> files : details) {
            if (files.isEmpty()) {
                uploaded[0]++;
                continue;
            }
            Upload_file_Management upload = new Upload_file_Management(act);
            // The upload callback is moved to the main thread before it touches the dialog and the
            // lists.
            upload.setOnUploadClickListener((status, result) -> act.runOnUiThread(() -> {
                // After a failure the counter never reaches the total, so save never runs. Other
                // uploads go on, and each failure shows its own toast.
                if (status != 200) {
                    Util.dialog_dismiss();
                    Util.showToast(act, "文件上传失败");
                    return;
                }
                // The list is replaced in place, because callers read the same list objects when
                // saving.
                files.clear();
                files.addAll(result);
                // save runs when the last upload finishes, whatever order they finish in.
                if (++uploaded[0] == details.size()) save.run();
            }));
            upload.GetSignature(files);
        }
        // This covers the case with nothing to upload, including no details at all, where no
        // callback comes.
        if (uploaded[0] == details.size()) save.run();
    }

    /** [{url, type, name}, ...] */
    public static JSONArray toJson(List<task_item.FileBean> files) throws JSONException {
        JSONArray array = new JSONArray();
        for (task_item.FileBean f : files) {
            array.put(new JSONObject().put("url", f.getUrl()).put("type", f.getType()).put("name", f.getName()));
        }
        return array;
    }
}
