/*
 * Finds the device's current position and reports it as a readable place name to one listener. The
 * instance method builds low-power, fine-accuracy criteria and hops to the UI thread before the
 * static getBestLocation chooses a provider. If no provider fits, or that provider has no last
 * known fix, it falls back to the network provider. Either path asks for one fresh update,
 * reverse-geocodes it with getLocationAddress, and hands the string to the listener. The context,
 * activity and listener all live in static fields, so every instance shares whatever was set last.
 */
package com.example.tjhd.progress_fill.positioning;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位工具类
 */
public class positioning_utils {

    /**
     * Each construction overwrites these. getLocationAddress reads mContext directly, so an
     * instance must be built before any fix is geocoded.
     */
    private static Context mContext;
    private static Activity mActivity;

    public positioning_utils(Context context,Activity activity){
        mContext = context;
        mActivity = activity;
    }


    /**
     * Both update paths call this without a null check, so it has to be set before a location
     * arrives.
     */
    public static OnClickListener mListener;
    public interface OnClickListener {
        void onClick(String address);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    //定位
    public void getBestLocation(){
        final Criteria criteria = new Criteria();
        //高精度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //不需要海拔信息
        criteria.setAltitudeRequired(false);
        //是否需要获取速度
        criteria.setSpeedRequired(false);
        //是否需要方位信息
        criteria.setBearingRequired(false);
        //是否允许产生费用
        criteria.setCostAllowed(false);
        //使用低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // requestSingleUpdate with a null Looper posts its callback to the calling thread's
        // looper. Running on the UI thread supplies that looper even when this method is called
        // from a thread without one.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBestLocation(mContext, criteria);
            }
        });
    }

    public static void getBestLocation(final Context mContext, Criteria criteria){
        //获取位置管理
        LocationManager locationManager = getLocationManager(mContext);
        // Passing true limits the choice to enabled providers, and a null criteria falls back to a
        // default one. A null or empty result sends the request to the network provider instead.
        String bestProvider = locationManager.getBestProvider(criteria != null ? criteria : new Criteria(), true);
        if (TextUtils.isEmpty(bestProvider)) {
            //找不到最佳定位,定位网络
            getNetWorkLocation(mContext);
        }else {
            // If neither permission is granted, the method returns without requesting anything and
            // the listener is never called.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
            // The last known fix only chooses the branch. Its coordinates are never used, and the
            // address always comes from the fresh single update.
            if (lastKnownLocation == null) {
                getNetWorkLocation(mContext);
            }else {
                locationManager.requestSingleUpdate(bestProvider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        String locationAddress  = getLocationAddress(location);
                        //返回位置信息
                        mListener.onClick(locationAddress);
                    }
                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                    @Override
                    public void onProviderEnabled(String provider) {
                    }
                    @Override
                    public void onStatusChanged(String provider, int status,Bundle extras) {
                    }
                }, null);
            }
        }

    }


    private static LocationManager getLocationManager(Context mContext){
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    //获取网络数据
    public static void  getNetWorkLocation(final Context mContext){
        LocationManager locationManager = getLocationManager(mContext);
        // Only the coarse permission is checked here. If it is missing, or the network provider is
        // disabled, nothing is requested and no callback follows.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (providerEnabled) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    String locationAddress = getLocationAddress(location);
                    //返回位置信息
                    mListener.onClick(locationAddress);
                }
                @Override
                public void onProviderDisabled(String provider) {
                }
                @Override
                public void onProviderEnabled(String provider) {
                }
                @Override
                public void onStatusChanged(String provider, int status,Bundle extras) {
                }
            }, null);
        }
    }

    //获取定位位置（地点·省份）
    private static String getLocationAddress(Location location) {
        String positionName = "";
        String province = "";
        // Locale.CHINESE asks the geocoder for place names in Chinese.
        Geocoder mGeocoder = new Geocoder(mContext, Locale.CHINESE);
        try {
            // At most one result is requested. If the list is empty, get(0) throws, the exception
            // is swallowed, address stays null, and "" is returned. An IOException also ends in
            // "".
            List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            Address address = null;
            try {
                address = addresses.get(0);
            }catch (Exception e){

            }
            if (address == null){
                return province;
            }
            // 区域定位
            if (address.getFeatureName() == null){
                String mAddressLine = "";
                for (int i=0;i<address.getMaxAddressLineIndex();i++){
                    if(i==0){
                        mAddressLine  = address.getAddressLine(i);
                    }else if(i==1){
                        mAddressLine  = address.getAddressLine(i);
                    }else {
                        break;
                    }
                }
                positionName = mAddressLine;
            }else {
                positionName = address.getFeatureName();
            }

            // The result has the form place·admin area, for example a feature name followed by "·"
            // and the province.
            province= positionName+"·"+address.getAdminArea();
            return province;
        } catch (IOException e) {
        }
        return province;
    }

}
