/*
 * Configures app-wide services once per process start and holds global state that other code reads
 * through static fields. onCreate builds the HTTP client, the image loader, the share platforms,
 * key-value storage and toasts, and it loads emoji data on a worker thread. It finishes by
 * initialising the instant-messaging SDK with options(), which supplies the storage path, read
 * receipts, vendor push and notification text. Vendor push and the custom message filter are set
 * up only in the main process. Screens hand objects to each other through the static put/get map,
 * and setEnterpriseId maintains one shared enterprise object.
 */
package com.example.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;

import com.example.auth.AuthImageDownloader;
import com.example.auth.GetMenuAuth;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.enterprise.GlobalEnterprise;
import com.example.tjhd.mqtt.MQTTHelper;
import com.example.tjhd.yunxin.CustomMessageFilter;
import com.example.utils.EmojiUtils;
import com.example.utils.Utils_Json;
import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushClient;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
public static String  downloadApkUrl;
    public static MQTTHelper mqttHelper;
    private static MyApplication mApplication;
    public static GlobalEnterprise mGlobalEnterprise;
    /**
     * Insertion-ordered map shared by every caller of put, get and remove. put returns the value
     * previously stored under the key, or null if there was none.
     */
    private static Map<String, Object> datas = new LinkedHashMap<>(); // 利用map 传值的
    /**
     * Assigned in onCreate only after MMKV.initialize, so it is null until the application has
     * been created.
     */
    public static  MMKV mkvData;
    public static Map<String, GetMenuAuth> mGetMenu = new LinkedHashMap<>();
    public static  boolean FROMNOTIFICATION;
    public static boolean isBidManagement = false;
    public static boolean isPasswordLevel = false;
    public static int isEnterpriseBacklog = 0;
    public static String global_project_idBacklog = "";
    public static boolean isBacklogBid = false;
    public static boolean backlogOperationSuccess = false;
    public static String DataManagementAuth = "";
    public static String DataManagementGlobal_project_id = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mqttHelper = new MQTTHelper();
        // Assigned before the emoji thread starts, because that thread reads it through
        // getContext().
        mApplication = this;
        download = false;
        // Both the connect and read timeouts are 10000 ms, and initClient makes this the client
        // that OkHttpUtils requests use.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);

        // universal-image-loader 初始化配置
        DisplayImageOptions options;
        // Memory caching is off and disk caching is on. RGB_565 stores 2 bytes per pixel instead
        // of the 4 used by ARGB_8888, which halves the size of each decoded bitmap.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .build();

        // The disk cache is capped at 50*1024*1024 = 52,428,800 bytes and 50 files, and images
        // load on 3 threads. Downloads go through an AuthImageDownloader built with this
        // application and two values of 5000.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)
                .defaultDisplayImageOptions(options)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(50)
                .writeDebugLogs().imageDownloader(new AuthImageDownloader(this, 5 * 1000, 5 * 1000))
                .build();
        // The loader must be initialised before any display call, so this happens at application
        // start.
        ImageLoader.getInstance().init(config);

        // Applied only from API 24. The empty builder enables no VM checks at all, so every
        // VM-level check is switched off, not only the one for file URIs.
        if(Build.VERSION.SDK_INT>=24){
            // 使用空的 VmPolicy，调用系统相机时可传递 file:// URI
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        UMConfigure.preInit(this,"YOUR_UMENG_APPKEY","umeng");

        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        // The same FileProvider authority is registered for WeChat, QQ and Weibo sharing.
        PlatformConfig.setWXFileProvider("com.example.tjhd.fileprovider");
//        qq
        PlatformConfig.setQQZone("YOUR_QQ_APPID","YOUR_QQ_APPKEY");
        PlatformConfig.setQQFileProvider("com.example.tjhd.fileprovider");
        // Declares to the Tencent SDK that permission has been granted, and does so
        // unconditionally at every start.
        Tencent.setIsPermissionGranted(true);
//        微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APPKEY", "YOUR_WEIBO_APPSECRET","http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.example.tjhd.fileprovider");

        // 读取emoji字库
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A failed read is caught and silently ignored. This thread runs alongside the
                // rest of onCreate, so emoji data may not be ready when onCreate returns.
                try {
                    EmojiUtils.readJson(MyApplication.getContext());
                } catch (IOException e) {
                }
            }
        }.start();
        // initialize must run before defaultMMKV, which is why mkvData is assigned only
        // afterwards.
        MMKV.initialize(this);
        mkvData = MMKV.defaultMMKV();
        ToastUtils.init(this);

        // The messaging SDK is set up last, after storage and toasts are ready.
        initYunXin();
    }
    private void  initYunXin(){
        // Runs in every process and passes null for the login info, so no account is supplied at
        // start-up.
        NIMClient.init(this, null, options());
        // Push clients and the message filter are registered only in the main process, and other
        // processes get only the SDK init.
        if (NIMUtil.isMainProcess(this)) {
            registerMessageFilter();
            HeytapPushManager.init(this, true);
            ActivityMgr.INST.init(this);
            HonorPushClient.getInstance().init(getApplicationContext(), true);
        }
    }
    // 注册自定义消息过滤器
    private void registerMessageFilter() {
        CustomMessageFilter filter = new CustomMessageFilter();
        NIMClient.getService(MsgService.class).registerIMMessageFilter(filter);
    }
    private SDKOptions options() {
        // 消息通知配置
        MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String nick, IMMessage message) {
                // The text is built as the sender nick, a colon, then the message body or a
                // bracketed label. The sender comes from message.getFromNick(), not from the nick
                // argument.
                String fromNick = message.getFromNick();
                String oneMsg = null;
                switch (message.getMsgType()) {
                    case text:
                        oneMsg = fromNick + ":" + message.getContent();
                        break;
                    case audio:
                        oneMsg = fromNick + ":" + "[语音消息]";
                        break;
                    case image:
                        oneMsg = fromNick + ":" + "[图片消息]";
                        break;
                    case video:
                        oneMsg = fromNick + ":" + "[视频消息]";
                        break;
                    case file:
                        oneMsg = fromNick + ":" + "[文件消息]";
                        break;
                    // A custom message starts as an empty string, so an unmatched custom_type
                    // yields empty text. Message types handled by default return null instead.
                    case custom:
                        oneMsg = "";
                        JSONObject attachjson = null;
                        try {
                            // Malformed JSON is caught and leaves attachjson null, which is then
                            // passed to Utils_Json.getStrVal.
                            attachjson = new JSONObject(message.getAttachStr());
                        } catch (JSONException e) {
                        }
                        String custom_type = Utils_Json.getStrVal(attachjson, "custom_type");
                        if (custom_type.equals("revoke")) {
                            oneMsg = fromNick + ":" + "[撤回消息]";
                        } else if (custom_type.equals("img")) {
                            oneMsg = fromNick + ":" + "[图片消息]";
                        } else if (custom_type.equals("order")) {
                            oneMsg = fromNick + ":" + "[单据消息]";
                        } else if (custom_type.equals("quote")) {
                            // A quote shows the quoted text itself. For example, custom_type
                            // "quote" with content "hi" gives "nick:hi".
                            oneMsg = fromNick + ":" + Utils_Json.getStrVal(attachjson, "content");
                        } else if (custom_type.equals("sku")) {
                            oneMsg = fromNick + ":" + "[商品消息]";
                        } else if (custom_type.equals("customized_order") || custom_type.equals("mall_order"))
                        {
                            oneMsg = fromNick + ":" + "[订单消息]";
                        }
                        break;
                    default:
                        break;
                }
                return oneMsg;
            }
            @Override
            public String makeRevokeMsgTip(String s, IMMessage message) {
                return null;
            }
            @Override
            public String makeTicker(String s, IMMessage message) {
                return null;
            }
            @Override
            public String makeCategory(IMMessage message) {
                return null;
            }
        };
        SDKOptions options = new SDKOptions();
        // 动态配置多媒体存储路径
        options.sdkStorageRootPath = Util.getTJHDFolderPath();
        options.enableTeamMsgAck = true; // 是否开启高级群消息已读回执机制
        options.sessionReadAck = true; // 是否开启单聊消息已读回执机制
        // 厂商推送配置
        MixPushConfig mixPushConfig = new MixPushConfig();
        // 小米推送
        mixPushConfig.xmAppId = "YOUR_XIAOMI_APPID";
        mixPushConfig.xmAppKey = "YOUR_XIAOMI_APPKEY";
        mixPushConfig.xmCertificateName = "唐吉e装-小米";
        // HUAWEI推送配置
        mixPushConfig.hwAppId = "YOUR_HUAWEI_APPID";
        mixPushConfig.hwCertificateName = "唐吉e装-华为";
        // OPPO推送配置
        mixPushConfig.oppoAppId = "YOUR_OPPO_APPID";
        mixPushConfig.oppoAppKey = "YOUR_OPPO_APPKEY";
        mixPushConfig.oppoAppSercet = "YOUR_OPPO_APPSECRET";
        mixPushConfig.oppoCertificateName = "唐吉e装-OPPO";
        //VIVO推送配置
        mixPushConfig.vivoCertificateName = "唐吉e装-VIVO";
        //荣耀推送配置
        mixPushConfig.honorCertificateName = "唐吉e装-荣耀";

        // Xiaomi and OPPO get ids, keys and certificate names, Huawei gets an id and a certificate
        // name, and VIVO and Honor get only certificate names.
        options.mixPushConfig = mixPushConfig;
        //消息提醒
        options.messageNotifierCustomization = messageNotifierCustomization;
        return options;
    }
    private LoginInfo loginInfo() {
        return null;
    }
    public static MyApplication getContext() {
        return mApplication;
    }

    /**
     * Per-instance flag that onCreate resets to false. Other code reaches it through
     * getContext().isDownload() and setDownload().
     */
    private boolean download;

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public static Object put(String key, Object value) {
        return datas.put(key, value);
    }

    /**
     * @param isRemove true移除，false不移除
     */
    public static Object get(String key, boolean isRemove) {
        // With isRemove true the entry is taken out as it is read, so a second get for the same
        // key returns null. A missing key returns null in both modes.
        if (isRemove) {
            return datas.remove(key);
        } else {
            return datas.get(key);
        }
    }

    public static void remove(String key) {
        datas.remove(key);
    }

    /**
     * Creates the shared GlobalEnterprise on the first call. Later calls update it in place, so
     * code holding the existing reference sees the new ids.
     */
    public static void setEnterpriseId(String enterpriseId, String enterprise_eid) {
        if (mGlobalEnterprise == null) {
            mGlobalEnterprise = new GlobalEnterprise(enterpriseId,enterprise_eid);
        }else{
            mGlobalEnterprise.setEnterprise_id(enterpriseId);
            mGlobalEnterprise.setEnterprise_eid(enterprise_eid);
        }

    }
}
