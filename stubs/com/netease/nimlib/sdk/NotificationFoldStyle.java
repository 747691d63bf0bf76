// Stand-in for NetEase IM (nimlib): how status bar notifications are folded.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    CONTACT
}
