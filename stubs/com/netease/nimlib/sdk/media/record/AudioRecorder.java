// Stand-in for NetEase IM (nimlib): records AAC audio from the microphone with
// android.media.MediaRecorder into the SDK storage folder (SDKOptions.sdkStorageRootPath) or the
// app's cache folder, and reports to its callback.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.netease.nimlib.sdk.NimStore;

import java.io.File;

/**
 * startRecord reports onRecordReady then onRecordStart, or onRecordFail if setup throws;
 * completeRecord and handleEndRecord both go through finish, which reports cancel, success with
 * the elapsed milliseconds, or failure when stop throws.
 */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSeconds;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public AudioRecorder(Context context, RecordType recordType, int maxDurationSeconds,
                         IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDurationSeconds = maxDurationSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        String root = NimStore.storageRoot();
        File dir = new File(root != null ? root : context.getCacheDir().getAbsolutePath(), "audio");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(context.getCacheDir(), "audio");
            dir.mkdirs();
        }
        file = new File(dir, System.currentTimeMillis() + ".aac");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.setMaxDuration(maxDurationSeconds * 1000);
            r.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    callback.onRecordReachedMaxTime(maxDurationSeconds);
                }
            });
            r.prepare();
            callback.onRecordReady();
            r.start();
        } catch (Exception e) {
            r.release();
            file.delete();
            file = null;
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startedAt = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
    }

    /** Ends the recording: cancel=true throws it away, otherwise it is reported as a success. */
    public void completeRecord(boolean cancel) {
        finish(!cancel);
    }

    /** Ends the recording (e.g. at the maximum length); isSuccess=false throws it away. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        finish(isSuccess);
    }

    public void destroyAudioRecorder() {
        if (recorder != null) {
            stopRecorder();
            file.delete();
        }
    }

    private void finish(boolean success) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startedAt;
        boolean stopped = stopRecorder();
        if (!success) {
            file.delete();
            callback.onRecordCancel();
        } else if (stopped) {
            callback.onRecordSuccess(file, length, recordType);
        } else {
            file.delete();
            callback.onRecordFail();
        }
    }

    private boolean stopRecorder() {
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when nothing usable was recorded.
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
