// Stand-in for NetEase IM (nimlib): status bar notification settings. The stand-in keeps them
// (NIMClient.updateStatusBarNotificationConfig) but posts no notifications.
package com.netease.nimlib.sdk;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public NotificationExtraTypeEnum notificationExtraType;
    public int notificationSmallIconId;
    public StatusBarNotificationFilter notificationFilter;
    public boolean ring;
    public boolean vibrate;
    public boolean hideContent;
    public NotificationFoldStyle notificationFoldStyle;
    public boolean titleOnlyShowAppName;
    public NimPermissionRequester postNotificationsRequester;
}
