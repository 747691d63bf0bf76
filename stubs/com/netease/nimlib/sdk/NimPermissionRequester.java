// Stand-in for NetEase IM (nimlib): lets the app ask for a permission the IM client needs.
package com.netease.nimlib.sdk;

public interface NimPermissionRequester {
    void requestPermission(String permission, NimPermissionResultCallback callback);
}
