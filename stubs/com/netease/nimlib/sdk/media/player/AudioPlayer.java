// Stand-in for NetEase IM (nimlib): plays an audio file or URL with android.media.MediaPlayer.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
    private String dataSource;
    private OnPlayListener listener;
    private MediaPlayer player;

    public AudioPlayer(Context context) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return player != null;
    }

    /** Starts playing the data source on the given AudioManager stream. */
    public void start(int audioStreamType) {
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (listener != null) {
                listener.onPrepared();
            }
            p.start();
        });
        mp.setOnCompletionListener(p -> {
            release();
            if (listener != null) {
                listener.onCompletion();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            if (listener != null) {
                listener.onError("MediaPlayer error " + what + "/" + extra);
            }
            return true;
        });
        try {
            mp.setAudioStreamType(audioStreamType);
            mp.setDataSource(dataSource);
            mp.prepareAsync();
        } catch (Exception e) {
            release();
            if (listener != null) {
                listener.onError(String.valueOf(e));
            }
        }
    }

    /** Stops a playback in progress; the listener hears onInterrupt. */
    public void stop() {
        if (player != null) {
            release();
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
