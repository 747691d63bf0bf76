// Stand-in for NetEase IM (nimlib): options given to NIMClient.init. sdkStorageRootPath is where
// the stand-in's AudioRecorder writes its files; the others are kept as given.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public String sdkStorageRootPath;
    public boolean enableTeamMsgAck;
    public boolean sessionReadAck;
    public MixPushConfig mixPushConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
}
