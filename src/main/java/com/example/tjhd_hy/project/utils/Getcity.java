/*
 * Resolves the device's position as a "latitude,longitude" string, looks up the city for those
 * coordinates over HTTP, and then fetches weather text for that city through the app's API.
 * getLngAndLat and getLngAndLatWithNetwork answer synchronously, from fixes that Android has
 * already cached. getcity and init are asynchronous and chained: getcity's response hands the city
 * to init, and init writes the weather into the TextView. Every failure along that chain (request
 * error, missing JSON key, non-"200" code, empty city) sets the TextView to "未知". The
 * constructor's context is used only by the network fallback, while getLngAndLat uses its own
 * argument.
 */
package com.example.tjhd_hy.project.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class Getcity {
    private Context mContext;


    public Getcity(Context context) {
        mContext = context;

    }

    /**
     * Joins two doubles with a comma, e.g. 39.1 and 117.2 give "39.1,117.2". With no cached fix
     * the defaults stay, so the result is "0.0,0.0". If GPS is enabled but has no last fix, it
     * delegates to getLngAndLatWithNetwork, which reads mContext rather than this argument.
     */
    public String getLngAndLat(Context context) {
        double latitude = 0.0;

        double longitude = 0.0;

        LocationManager locationManager = (LocationManager) context

                .getSystemService(Context.LOCATION_SERVICE);

        //从gps获取经纬度

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            Location location = locationManager

                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location == null) {

                //当GPS信号弱没获取到位置时候

                return getLngAndLatWithNetwork();

            } else {

                latitude = location.getLatitude();

                longitude = location.getLongitude();

            }

        } else {

            //从网络获取经纬度

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);

            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            locationManager.removeUpdates(locationListener);

            if (location != null) {

                latitude = location.getLatitude();

                longitude = location.getLongitude();

            }

        }

        return latitude + "," + longitude;

    }

    /**
     * Every callback is empty; the listener exists only to be passed to requestLocationUpdates and
     * removeUpdates. It is shared by both lookup methods, so removeUpdates in either one cancels
     * any registration made with it.
     */
    LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开

        public void onProviderEnabled(String provider) {

        }


        public void onProviderDisabled(String provider) {

        }


        public void onLocationChanged(Location location) {

        }

    };

    /**
     * Same steps as the network branch of getLngAndLat, but the LocationManager comes from the
     * constructor's context. It also yields "0.0,0.0" when no network fix is cached.
     */
    public String getLngAndLatWithNetwork() {

        double latitude = 0.0;

        double longitude = 0.0;

        LocationManager locationManager = (LocationManager) mContext

                .getSystemService(Context.LOCATION_SERVICE);

        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);

        Location location = locationManager

                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        locationManager.removeUpdates(locationListener);

        if (location != null) {

            latitude = location.getLatitude(); // 纬度

            longitude = location.getLongitude(); // 经度

        }

        return latitude + "," + longitude;

    }
    /**
     * Sends the coordinate string, appended to the query as it is, to the geocoder with JSON
     * output. The TextView is written from OkHttp's callback, never from this method directly.
     */
    public void getcity(final TextView mtv,String latitude_longitude){
        final TextView finalMtv = mtv;
        String URl="http://api.map.baidu.com/geocoder?output=json&location="+latitude_longitude+"&ak=YOUR_BAIDU_AK";

        OkHttpUtils
                .get()
                .url(URl)
                .build()
                .execute(new StringCallback(){


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finalMtv.setText("未知");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String cityname="";
                        try {
                            // Expects {"result":{"addressComponent":{"city":...}}}. A missing
                            // level throws JSONException, and the catch shows "未知".
                            JSONObject json=new JSONObject(response).getJSONObject("result");
                            JSONObject json_data=json.getJSONObject("addressComponent");
                            cityname=json_data.getString("city");
                            init(finalMtv,json_data.getString("city"));


                        } catch (JSONException e) {
                            finalMtv.setText("未知");
                        }

                    }


                });
    }
    /**
     * An empty city shows "未知" with no request. That check must come first, because the substring
     * below would throw on a zero-length name.
     */
    public void init(final TextView mtv, String city){
        if (city.equals("")){
            mtv.setText("未知");
            return;
        }
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Drops the last character of the city before sending, e.g. "abc" is sent as "ab".
        retrofit2.Call<ResponseBody> bodyCall = apiService.postGetWeatherByCityName("Tj.Weather.GetWeatherByCityName", city.substring(0,city.length()-1));
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                // Only the extracted code is compared with "200"; the full body is then parsed
                // again for the data.
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")){
                    try {
                        JSONObject jsonObject=new JSONObject(body);
                        JSONObject json_temp;
                        // A missing "data" object is handled by this inner catch. A missing
                        // "weatherinfo" or field falls to the outer catch; both show "未知".
                        try {
                            json_temp = jsonObject.getJSONObject("data");
                        } catch (JSONException e) {
                            mtv.setText("未知");
                            return;
                        }
                        JSONObject json_weather = json_temp.getJSONObject("weatherinfo");
                        // Shown as weather, then temp, a comma, then wind, e.g. "A", "B", "C" give
                        // "AB,C".
                        mtv.setText(json_weather.getString("weather")+json_weather.getString("temp")+","+json_weather.getString("wind"));
                    } catch (JSONException e) {
                        mtv.setText("未知");
                        return;
                    }
                }else {
                    mtv.setText("未知");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                mtv.setText("未知");
            }
        });
    }
}
