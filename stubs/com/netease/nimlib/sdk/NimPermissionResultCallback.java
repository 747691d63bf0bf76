// Stand-in for NetEase IM (nimlib): handed to a NimPermissionRequester; the app never answers it.
package com.netease.nimlib.sdk;

public interface NimPermissionResultCallback {
}
