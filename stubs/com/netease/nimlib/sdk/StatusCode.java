// Stand-in for NetEase IM (nimlib): login state of the client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED
}
