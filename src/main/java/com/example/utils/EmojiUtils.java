package com.example.utils;

import android.content.Context;

import com.example.tjhd.yunxin.bean.EmojiModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat emoji, read once at start from assets/emoji.json: a list of {"tag", "name", "image"},
 * where image names a drawable.
 */
public class EmojiUtils {
    /** The emoji in panel order. */
    public static List<EmojiModel> emojiModelList = new ArrayList<>();
    /** Drawable of each tag, for showing tags in text as pictures. */
    public static Map<String, Integer> emotionsKeyString = new HashMap<>();

    public static void readJson(Context context) throws IOException {
        String text;
        try (InputStream in = context.getAssets().open("emoji.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        List<EmojiModel> list = new ArrayList<>();
        Map<String, Integer> drawables = new HashMap<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                EmojiModel model = new EmojiModel(o.getString("tag"), o.optString("name"), o.getString("image"));
                int id = context.getResources().getIdentifier(model.getImage(), "drawable", context.getPackageName());
                if (id == 0) continue;
                list.add(model);
                drawables.put(model.getTag(), id);
            }
        } catch (JSONException e) {
            throw new IOException("emoji.json is not a list of emoji", e);
        }
        emojiModelList = list;
        emotionsKeyString = drawables;
    }
}
