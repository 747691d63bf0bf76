/*
 * Clears the cached OSS grant when the alarm fires, so the next request fetches a new one.
 */
package com.example.oss_upload_file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KvDataUtil.PutOSSAccredit("");
    }
}
