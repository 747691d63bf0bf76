/*
 * A started service that downloads an APK from the "apkUrl" intent extra into a fixed file, shows
 * progress in a single notification with id 0, and opens the package installer when the download
 * finishes. onStartCommand passes the URL to downloadFile, whose OkHttpUtils FileCallBack drives
 * notifyMsg. Every tenth percent below 100 updates the progress bar, success posts 100, which
 * launches installApk, and an error posts a failure message. The service stops itself after
 * success or error. A null intent reports failure at once.
 */
package com.example.tjhd.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.example.base.Util;
import com.example.tjhd.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadService extends Service {

    /*下载包安装路径*/
    private static final String savePath = Util.getInnerSDCardPath();
    /**
     * This must match the directory and name passed to FileCallBack in downloadFile, because
     * installApk opens this exact path.
     */
    private static final String saveFileName = savePath + "tjhd.apk";

    private NotificationManager  mNotificationManager;
    private Notification         mNotification;

    private String mDownloadUrl;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is used only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            notifyMsg("升级提醒", "文件下载失败",0);
            stopSelf(); //关闭服务
            // The superclass return value decides the restart behaviour.
            return super.onStartCommand(intent, flags, startId);
        }
        mDownloadUrl = intent.getStringExtra("apkUrl");
        downloadFile(mDownloadUrl);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Progress 1 to 99 shows a determinate bar, 0 shows no bar, and 100 or more also starts
     * installation.
     */
    private void notifyMsg(String title, String msg, int progress) {

// 在Android进行通知处理，首先需要重系统哪里获得通知管理器NotificationManager，它是一个系统Service。
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channel id "0" is registered on every call. Registering the same id again does not
            // add a second channel.
            NotificationChannel channel = new NotificationChannel(String.valueOf(0), "chanel_name", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(DownloadService.this,String.valueOf(0));
        }else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.init_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.drawable.init_logo)).setContentTitle(title);
        // For example, 40 shows a bar at 40/100, while 0 or 100 calls setProgress(0,0,…), which
        // removes the bar.
        if(progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false).setColor(Color.parseColor("#409dfe"));
        } else {
            builder.setProgress(0, 0, false).setColor(Color.parseColor("#409dfe"));
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(msg);
        builder.setOnlyAlertOnce(true);
        // The installer starts first, and all of this app's notifications are cleared. The
        // completion notice below is then posted again under id 0.
        if (progress >= 100 ) {
            installApk();
            mNotificationManager.cancel(0);
            mNotificationManager.cancelAll();
        }
        mNotification = builder.build();
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * 安装应用
     */
    private void installApk() {
        // If the file is missing, the method returns without telling the user.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // From API 24 a content URI from FileProvider is used. Its authority must match the
        // provider declared for the app, and read permission is granted to the installer.
        if (Build.VERSION.SDK_INT >= 24) {
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            Uri apkUri = FileProvider.getUriForFile(this,
                    "com.example.tjhd.provider", apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
            // context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else {
            // setFlags replaces any earlier flags, unlike addFlags in the branch above.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
        }
        startActivity(i);
    }

    private void downloadFile(String url) {
        File saveFile = new File(savePath);
        if (!saveFile.exists()) {
            try {
                saveFile.mkdirs();
            } catch (Exception e) {

            }
        }
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(savePath, "tjhd.apk")//
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        notifyMsg("升级提醒", "文件下载失败",0);
                        stopSelf(); //关闭服务
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Passing 100 makes notifyMsg launch the installer.
                        notifyMsg("升级提醒", "文件下载已完成",100);
                        stopSelf(); //关闭服务
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction from 0 to 1. For example, 0.304 becomes 30, which
                        // passes the modulo test, while 31 is skipped. A tens value reported more
                        // than once is posted again, and setOnlyAlertOnce keeps those updates
                        // silent.
                        int p = (int) (progress * 100);
                        if((p%10) == 0 && p < 100) {
                            notifyMsg("升级提醒", "文件正在下载..", p);
                        }
                    }
                });
    }
}
