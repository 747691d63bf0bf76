/*
 * Starts a watermark camera after asking for permissions and finding the location. On Android 6.0
 * and later, startCameraActivity shows a notice and requests camera, storage and location
 * permissions. startCameraAct then runs a location lookup on a background thread. Its callback
 * draws a watermark bitmap from the time, the date with weekday, the street address and the stored
 * user name, and passes it to CameraActivity. The photo result comes back to the calling activity
 * under the caller's requestCode, and both time helpers use GMT+8.
 */
package com.example.tjhd.watermark_camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import cn.cb.watermarkcamera.activity.CameraActivity;
import cn.cb.watermarkcamera.widget.Watermark;

import com.example.base.Util;
import com.example.tjhd.location.GetAddressUtil;
import com.example.tjhd.location.LocationUtils;
import com.example.utils.TopWindowUtils;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Calendar;
import java.util.TimeZone;

public class watermark_data {

    public final static int type_camera = 1111;//相机

    /**
     * 启动水印拍照
     */
    public static void startCameraActivity(Activity act, int requestCode) {
        TopWindowUtils.show(act, "相机、定位、存储权限使用说明:", "用于拍摄水印照片存储等场景");
        // Runtime permissions exist only from API 23; on older devices they are held from install,
        // so the code goes straight to the camera.
        if (Build.VERSION.SDK_INT >= 23) {

            RxPermissions rxPermission = new RxPermissions(act);
            rxPermission.request(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        TopWindowUtils.dismiss();
                        if (granted) {
                            startCameraAct(act, requestCode);
                        } else {
                            ToastUtils.show("请手动打开相机、定位、存储权限");
                        }
                    });
        } else {
            startCameraAct(act, requestCode);
        }
    }

    /**
     * 启动水印拍照
     */
    private static void startCameraAct(Activity act, int requestCode) {
        LocationUtils mLocationUtils = new LocationUtils(act);
        // Runs when LocationUtils reports a result; a null location leaves the address empty, and
        // the watermark is still drawn and the camera still opens.
        mLocationUtils.setOnFileCallback(location -> {
            String address = "";
            if (location != null) {
                GetAddressUtil mGetAddressUtil = new GetAddressUtil(act);
                address = mGetAddressUtil.getAddress(location.getLongitude(), location.getLatitude());
            }
            Bitmap bitmap = Watermark.getStyle1(getTime(), getWeek(), address, getName(act), act);
            // Photos go to the app's own DCIM directory under its external files, and this path is
            // passed to CameraActivity as outPath.
            String path = act.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
            Intent camera = new Intent(act, CameraActivity.class);
            camera.putExtra("bitmap", Watermark.bitmap2ByteArr(bitmap));
            camera.putExtra("gravity", 80);
            camera.putExtra("outPath", path);
            camera.putExtra("resolution", 1080);
            camera.putExtra("requestCode", 1);
            act.startActivityForResult(camera, requestCode);
            // Closes the progress dialog that was opened before the lookup started.
            Util.dialog_dismiss();
        });

        // The dialog is shown before the thread starts, so it stays visible while beginLocation
        // runs off the UI thread.
        Util.showdialog(act, "定位中...");
        new Thread() {
            public void run() {
                mLocationUtils.beginLocation();
            }
        }.start();
    }

    public static String getName(Activity act) {
        SharedPreferences pref = act.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Returns an empty string when no user name has been stored.
        return pref.getString("username", "");
    }

    public static String getTime() {
        Calendar calendar = Calendar.getInstance();
        // Fixed to GMT+8 so the stamp shows that zone's time whatever zone the device uses.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return Util.hour(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + Util.hour(calendar.get(Calendar.MINUTE));
    }

    public static String getWeek() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //获取年
        String year = String.valueOf(c.get(Calendar.YEAR));
        //获取月份，0表示1月份
        String month = Util.hour(c.get(Calendar.MONTH) + 1);
        //获取当前天数
        String day = Util.hour(c.get(Calendar.DAY_OF_MONTH));
        //获取当前星期
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

        // Calendar numbers weekdays from 1 for Sunday, so 1 maps to 天 and gives 星期天; for example,
        // a Wednesday has DAY_OF_WEEK 4 and the string ends with 星期三.
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return year + "." + month + "." + day + " " + "星期" + week;
    }


}
