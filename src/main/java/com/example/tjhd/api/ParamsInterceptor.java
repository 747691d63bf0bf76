/*
 * Rewrites every outgoing OkHttp request according to the type chosen when the client was built.
 * POST form bodies are rebuilt with optional login and enterprise fields. Every request gets an
 * Accept JSON header, and type 2 also gets a token and client headers. The enterprise ids and the
 * access token are read from global application state on each request, so changes there take
 * effect without rebuilding the client. Two private helpers build an escaped User-Agent string and
 * an MD5 signature over a map's values.
 */
package com.example.tjhd.api;

import android.webkit.WebSettings;

import com.example.application.MyApplication;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.tokenutils.Token_Utils;
import com.example.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {
    final private static String METHOD_POST = "POST";
    final private static String METHOD_GET = "GET";

    /**
     * 1 adds device_source to POST bodies, and 2 adds the Authorization, equipment and app
     * headers. Any other value adds only Accept and, when an enterprise is set, the enterprise
     * fields.
     */
    private int mType;


    public ParamsInterceptor(int type) {
        mType = type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();


        if (METHOD_GET.equals(request.method())) {
            // A GET keeps its URL and query unchanged.
            requestBuilder.url(httpUrlBuilder.build());
        } else if (METHOD_POST.equals(request.method())) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            // Only FormBody fields are copied. A POST with any other body type is sent as a form
            // holding just the fields added below.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    // addEncoded copies names and values as already encoded, so they aren't
                    // encoded a second time.
                    bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
                }
            }

            if (mType == 1) {
                bodyBuilder.addEncoded("device_source", "app");
            }

            if (MyApplication.mGlobalEnterprise != null) {
                String eid = MyApplication.mGlobalEnterprise.getEnterprise_eid();
                String id = MyApplication.mGlobalEnterprise.getEnterprise_id();

                // Both ids must be non-empty for either field to be sent.
                if (!eid.equals("") && !id.equals("")) {
                    bodyBuilder.addEncoded("eid", eid);
                    bodyBuilder.addEncoded("enterprise_id", id);
                }
            }

            // This build is only used to log each field. The request body is built again from the
            // same builder below.
            FormBody Build = bodyBuilder.build();
            for (int i = 0; i < Build.size(); i++) {
                LogUtil.e("apilogPOST", Build.name(i) + " : " + Build.value(i));
            }


            requestBuilder.post(bodyBuilder.build());
        }
        // addHeader appends, so a header the caller already set stays alongside this one.
        requestBuilder.addHeader("Accept", "application/json");

        if (mType == 2) {
            // The token is read on each request, so a refreshed token is used without rebuilding
            // the client.
            requestBuilder.addHeader("Authorization", Token_Utils.get_access_token(MyApplication.getContext()));

            requestBuilder.addHeader("equipment", "android");
            requestBuilder.addHeader("app", "9d");
        }
        Request build = requestBuilder.build();
        return chain.proceed(build);
    }

    private static String getUserAgent() {
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(MyApplication.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        // Appends "; Tjez/<version name>;" after the escaped agent.
        sb.append("; Tjez/" + Util.getVerName(MyApplication.getContext()) + ";");

        LogUtil.e("apilog__UserAgent", sb.toString());
        return sb.toString();
    }

    // Concatenates the map's values and returns their MD5
    private String getSign(TreeMap<String, String> map) {
        List<Map.Entry<String, String>> infoIds = new ArrayList<>(map.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        String signValue = "";

        // TreeMap values iterate in ascending key order, so the joined string follows the keys.
        // For example, {"b":"2","a":"1"} hashes "12".
        Collection<String> keyset = map.values();
        for (Iterator iter = keyset.iterator(); iter.hasNext(); ) {
            String tit = (String) iter.next();
            signValue = signValue + tit;
        }

        return MD5Util.encrypt(signValue);
    }

}
