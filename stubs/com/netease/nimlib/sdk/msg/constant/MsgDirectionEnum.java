// Stand-in for NetEase IM (nimlib): whether a message was sent by the logged-in account (Out) or to it (In).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
