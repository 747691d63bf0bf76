/*
 * Builds and caches one Retrofit client per backend entry point, each paired with a
 * ParamsInterceptor type that decides which form fields and headers are added. Every getter holds
 * the class lock, creates its client on the first call and returns that same object afterwards.
 * initializeApi first passes the base URL through onServer, so system properties can redirect it.
 * It then combines a Gson date format, a per-client cookie jar, the interceptors, 180-second
 * timeouts and main-thread callbacks. Type 1 serves login, type 2 the main and event-logging APIs,
 * and type 3 the token-less and api3 clients.
 */
package com.example.tjhd.api;

import android.os.Handler;
import android.os.Looper;

import com.example.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    public static final String VERSION_NUMBER = "版本号  5.43.0";

    public static final String BASE_URL = "https://api2.service.example/";
    public static final String BASE_LOGIN_AUTH_URL = "https://auth.service.example/";
    public final static String BURIED_LOGS_HEAD = "https://api2.service.example/biz/";//埋点
    public final static String MQTT_URL = "wss://message.service.example:8084/mqtt";//Mqtt
    public final static String MQTT_TOPIC = "o";//Mqtt Topic
    public static final String OSS_URL = "https://api3.service.example/";
    public static final String OSS_HEAD = "https://onlineoss.service.example/";


    public static final String SOCKET_HEAD = "wss://ws.service.example:443";//socket
    public final static String WEB_9D_HEAD = "https://9d.service.example/";//9D
    public final static String WEB_GL_HEAD = "https://modeling.service.example/main.html";


    public static final String POST_LOGIN = "login/";
    public static final String POST_FRAME = "frame/";
    public static final String POST_VERSION = "version/";
    public static final String POST_USER = "user/";
    public static final String POST_TASK = "task/";
    public static final String POST_FORM = "form/";
    public static final String POST_BIM = "bim/";

    public static final String POST_VALUE = " ";

    /**
     * Null until getInstance first runs. After that it is the single type-2 client for BASE_URL.
     */
    private static Retrofit Instance;
    private static Retrofit api3Instance;


    private static Retrofit loginInstance;

    public synchronized static Retrofit getLoginInstance() {
        if (null == loginInstance) {
            // Type 1 makes ParamsInterceptor add device_source=app to POST bodies and send no
            // Authorization header.
            loginInstance = initializeApi(BASE_LOGIN_AUTH_URL, 1);
        }
        return loginInstance;
    }

    private static Retrofit buriedInstance;

    public synchronized static Retrofit getBuriedInstance() {
        if (null == buriedInstance) {
            buriedInstance = initializeApi(BURIED_LOGS_HEAD, 2);
        }
        return buriedInstance;
    }


    public synchronized static Retrofit getInstance() {
        if (null == Instance) {
            // Type 2 adds the Authorization token plus the equipment and app headers to every
            // request.
            Instance = initializeApi(BASE_URL, 2);
        }
        return Instance;
    }

    private static Retrofit noTokenInstance;

    public synchronized static Retrofit getNoTokenInstance() {
        if (null == noTokenInstance) {
            // Same base URL as getInstance, but type 3 adds neither the login field nor the token
            // headers, so it is cached separately.
            noTokenInstance = initializeApi(BASE_URL, 3);
        }
        return noTokenInstance;
    }

    public synchronized static Retrofit getApi3Instance() {
        if (null == api3Instance) {
            api3Instance = initializeApi(OSS_URL, 3);
        }
        return api3Instance;
    }


    /**
     * The system property tjhd.server (for example http://127.0.0.1:8080/) points the URL at that
     * server, keeping its path; without it the URL stays as given. A socket address (wss://host:port)
     * goes the same way to tjhd.server.socket, the message server's (wss://host:port/mqtt) to
     * tjhd.server.mqtt (each ws://127.0.0.1:port), keeping the path.
     */
    public static String onServer(String url) {
        String server = System.getProperty("tjhd.server");
        // Chooses the mqtt property for URLs ending in /mqtt and the socket property for all
        // others. The value is only applied to wss URLs below.
        String live = System.getProperty(url.endsWith("/mqtt") ? "tjhd.server.mqtt" : "tjhd.server.socket");
        if (url.startsWith("wss://")) return live == null ? url : url.replaceFirst("^wss://[^/]+", live);
        return server == null ? url : url.replaceFirst("^https://[^/]+/", server);
    }

    private static Retrofit initializeApi(String BASE_URL, int type) {
        // Uses the same lock as the synchronized static getters, so client construction never runs
        // in parallel.
        synchronized (ApiManager.class) {
            // The rewrite happens before baseUrl is set, so a server override applies to every
            // client built here.
            BASE_URL = onServer(BASE_URL);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.e("apilog", "HttpMessage:" + message);
                }
            });
            // BODY level logs request and response headers and full bodies, each line going to
            // LogUtil under the tag "apilog".
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient mOkHttp = new OkHttpClient.Builder()

                    .cookieJar(
                            new CookieJar() {
                                // Cookies are kept in memory per client, keyed by host, so clients
                                // don't share cookies and nothing survives the process.
                                private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                                @Override
                                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                    // Each response replaces the whole stored list for its host,
                                    // so cookies from an earlier response to that host are
                                    // dropped.
                                    cookieStore.put(url.host(), cookies);
                                }

                                @Override
                                public List<Cookie> loadForRequest(HttpUrl url) {
                                    List<Cookie> cookies = cookieStore.get(url.host());
                                    // Hosts with no stored cookies get an empty list.
                                    if (cookies != null)
                                        return cookies;
                                    else
                                        return new ArrayList<>();
                                }
                            }

                    )
                    .addInterceptor(new ParamsInterceptor(type))
                    .connectTimeout(180, TimeUnit.SECONDS)//连接超时 180秒
                    .readTimeout(180, TimeUnit.SECONDS)//读取超时 180秒
                    .writeTimeout(180, TimeUnit.SECONDS)//上传超时 180秒
                    .addInterceptor(loggingInterceptor)
                    .build();

            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(mOkHttp)
                    .baseUrl(BASE_URL)
                    // Callbacks on the main thread, as Retrofit does by itself on a device; it
                    // doesn't take the Robolectric host for Android and would answer on OkHttp's.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
    }
}
