// Stand-in for NetEase IM (nimlib): format of the extras put on a notification's intent.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationExtraTypeEnum {
    JSON_ARR_STR
}
