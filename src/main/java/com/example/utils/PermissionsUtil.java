package com.example.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * Asks for permissions and runs the callback once all of them are granted. The explanation
 * banner of TopWindowUtils is taken away when the answer comes; a refusal is told in a toast.
 */
public class PermissionsUtil {
    private final Activity activity;
    private onPermissionsCallback mListener;

    public PermissionsUtil(Activity activity) {
        this.activity = activity;
    }

    public interface onPermissionsCallback {
        void onSuccess();
    }

    public void setOnPermissionsCallback(onPermissionsCallback listener) {
        this.mListener = listener;
    }

    public void requestPermissions(String... permissions) {
        XXPermissions request = XXPermissions.with(activity);
        for (String permission : permissions) {
            request.permission(permission);
        }
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    TopWindowUtils.dismiss();
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                TopWindowUtils.dismiss();
                ToastUtils.show("权限获取失败");
            }
        });
    }
}
