// Stand-in for NetEase IM (nimlib): decides whether a message gets a status bar notification.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface StatusBarNotificationFilter {
    enum FilterPolicy {
        DEFAULT
    }

    FilterPolicy apply(IMMessage message);
}
