// Stand-in for com.light.library (IMediaPlayer): the player interface the callers use, made by
// Factory.createMediaPlayer as a wrapper over android.media.MediaPlayer that shows the video on a
// SurfaceView and reports its state and position to a MediaEventListener.
package com.light.library;

import android.content.Context;
import android.view.SurfaceView;

public interface IMediaPlayer {

    void setSurface(SurfaceView surfaceView);

    void clearSurface();

    void setConfig(Config config);

    void setMediaEventListener(MediaEventListener listener);

    /** Stops what is playing and starts the given media as soon as it is prepared. */
    void setMedia(Media media);

    void resume();

    void pause();

    void stop();

    void release();

    interface MediaEventListener {
        void onBuffering();

        void onComplete();

        void onReady(int width, int height);

        void onNetWorse();

        void onError(Exception e);

        void onPause();

        void onPlay();

        /** position and total in milliseconds; sourceIndex is always 0, one source at a time. */
        void onPositionChanged(int position, int sourceIndex, int total);
    }

    class Factory {
        public static IMediaPlayer createMediaPlayer(Context context) {
            return new AndroidMediaPlayer(context);
        }
    }
}
