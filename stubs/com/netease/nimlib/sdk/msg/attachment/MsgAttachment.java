// Stand-in for NetEase IM (nimlib): the attachment of a message, as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
