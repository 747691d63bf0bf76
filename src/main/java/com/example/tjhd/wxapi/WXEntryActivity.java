/*
 * Adds no code of its own; all WeChat callback handling is inherited from WXCallbackActivity.
 */
package com.example.tjhd.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
