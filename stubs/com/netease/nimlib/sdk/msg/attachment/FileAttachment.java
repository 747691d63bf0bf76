// Stand-in for NetEase IM (nimlib): attachment of a file, image, audio or video message. It points
// at the local file ("path", "name", "size"; "w"/"h" for images and videos, "dur" in ms for audio
// and video). Nothing is uploaded, so there is no remote "url"; an audio attachment gives its
// local path as "url" because audio bubbles play the url as given.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private final JSONObject json = new JSONObject();

    public FileAttachment(File file, String displayName) {
        put("path", file.getAbsolutePath());
        put("name", displayName != null ? displayName : file.getName());
        put("size", file.length());
    }

    /** Adds a field such as "w", "h", "dur" or "url". */
    public FileAttachment put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    @Override
    public String toJson(boolean send) {
        return json.toString();
    }
}
