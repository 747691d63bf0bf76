// Stand-in for NetEase IM (nimlib): message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    audio,
    video,
    file,
    custom,
    notification,
    tip
}
