// Stand-in for NetEase IM (nimlib): makes messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageStore;

import java.io.File;

/**
 * Each builder wraps MessageStore.create, or createAnchor for the empty message, so the sender is
 * the logged-in account and the time is now; the image builder reads only the bitmap bounds and
 * stores 0 for a width or height it cannot decode.
 */
public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return MessageStore.create(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                MsgAttachment attachment) {
        return MessageStore.create(sessionId, sessionType, MsgTypeEnum.custom, null, attachment);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        FileAttachment attachment = new FileAttachment(file, displayName)
                .put("w", Math.max(bounds.outWidth, 0)).put("h", Math.max(bounds.outHeight, 0));
        return MessageStore.create(sessionId, sessionType, MsgTypeEnum.image, null, attachment);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration, int width, int height, String displayName) {
        FileAttachment attachment = new FileAttachment(file, displayName)
                .put("dur", duration).put("w", width).put("h", height);
        return MessageStore.create(sessionId, sessionType, MsgTypeEnum.video, null, attachment);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration) {
        FileAttachment attachment = new FileAttachment(file, null)
                .put("dur", duration).put("url", file.getAbsolutePath());
        return MessageStore.create(sessionId, sessionType, MsgTypeEnum.audio, null, attachment);
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                              String displayName) {
        return MessageStore.create(sessionId, sessionType, MsgTypeEnum.file, null,
                new FileAttachment(file, displayName));
    }

    /** A message that is not sent, marking a point in a session's history for pullMessageHistory(Ex). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return MessageStore.createAnchor(sessionId, sessionType, time);
    }
}
