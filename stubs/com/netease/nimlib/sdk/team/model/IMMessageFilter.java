// Stand-in for NetEase IM (nimlib): drops incoming messages the app does not want (see MsgService.registerIMMessageFilter).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
