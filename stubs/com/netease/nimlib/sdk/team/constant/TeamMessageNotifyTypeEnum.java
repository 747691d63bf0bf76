// Stand-in for NetEase IM (nimlib): whether a team's messages notify the account.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All,
    Mute
}
