/*
 * Runs a one-shot location lookup as a demo. Tapping the button shows an explanation window and
 * asks for fine and coarse location. Once access is granted, LocationUtils starts, and its
 * callback toasts and logs the coordinates, an address looked up from them, and the result of
 * CoordinateConverter.wgs84ToBd09. initData and initViewOper are empty and exist only to meet
 * BaseInterface.
 */
package com.example.tjhd;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.location.CoordinateConverter;
import com.example.tjhd.location.GetAddressUtil;
import com.example.tjhd.location.LocationUtils;
import com.example.utils.PermissionsUtil;
import com.example.utils.TopWindowUtils;
import com.hjq.toast.ToastUtils;

/**
 * description：demo
 */
public class DemoActivity extends BaseActivity implements BaseInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        initView();
        initData();
        initViewOper();
    }


    @Override
    public void initView() {
        findViewById(R.id.activity_demo_button1).setOnClickListener(view->{
            // Each tap builds a new PermissionsUtil and callback, so every tap starts its own
            // request and location run.
            PermissionsUtil permissionsUtil=new PermissionsUtil(act);
            permissionsUtil.setOnPermissionsCallback(new PermissionsUtil.onPermissionsCallback() {
                @Override
                public void onSuccess() {

                    LocationUtils utils = new LocationUtils(act);

                    /***设置结果回调****/
                    utils.setOnFileCallback(new LocationUtils.onFileCallback() {
                        @Override
                        public void onFileSuccess(Location location) {
                            // The callback reports failure as a null location, and only a toast is
                            // shown.
                            if (location == null) {
                               ToastUtils.show("定位失败");
                            } else {
                                /***定位成功后，根据经纬度获取详细地址****/
                               GetAddressUtil addressUtil=new GetAddressUtil(act);
                               // getAddress is called again for the log below, so the address is
                               // looked up twice for each fix.
                               ToastUtils.show("经度："+location.getLongitude()+"纬度："+location.getLatitude()+"详细地址:"+addressUtil.getAddress(location.getLongitude(),location.getLatitude()));
                               Log.e("demo_loc","经度："+location.getLongitude()+"纬度："+location.getLatitude());
                                // Latitude is passed first, and the code reads index 0 of the
                                // result as longitude and index 1 as latitude.
                                double[] bd09Coordinate = CoordinateConverter.wgs84ToBd09(location.getLatitude(),location.getLongitude());
                                double  bd09Lng = bd09Coordinate[0];
                                double  bd09Lat = bd09Coordinate[1];
                                Log.e("demo_loc_baidu","经度："+bd09Lat+"纬度："+bd09Lng);
                                Log.e("demo_loc_详细地址",addressUtil.getAddress(location.getLongitude(),location.getLatitude()));
                            }

                        }
                    });
                    /****开始获取定位******/
                    utils.beginLocation();

                }
            });

            // The explanation window is shown before the permission request is made.
            TopWindowUtils.show(act, "定位权限使用说明:", "用于项目签到");
            permissionsUtil.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {

    }

    }
