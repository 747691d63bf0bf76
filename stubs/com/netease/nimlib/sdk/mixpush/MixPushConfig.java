// Stand-in for NetEase IM (nimlib): vendor push settings, kept as given; no push is registered.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String vivoCertificateName;
    public String honorCertificateName;
}
