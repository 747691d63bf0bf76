// Stand-in for NetEase IM (nimlib): direction of a history query from its anchor.
package com.netease.nimlib.sdk.msg.model;

/**
 * Unlike nimlib's enum, there is no QUERY_OLD here.
 */
public enum QueryDirectionEnum {
    QUERY_NEW
}
