// Stand-in for NetEase IM (nimlib): audio recording formats.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
