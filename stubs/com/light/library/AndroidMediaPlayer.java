// Stand-in for com.light.library: the IMediaPlayer that Factory.createMediaPlayer returns, over
// android.media.MediaPlayer. A new media is prepared asynchronously and starts when ready unless
// the player was paused; while it plays the position is reported every half second.
package com.light.library;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class AndroidMediaPlayer implements IMediaPlayer, SurfaceHolder.Callback {
    private static final long POSITION_INTERVAL_MS = 500;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPositionTicker = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
                mListener.onPositionChanged(mPlayer.getCurrentPosition(), 0, mPlayer.getDuration());
                mHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };
    private MediaPlayer mPlayer;
    private SurfaceView mSurfaceView;
    private Config mConfig;
    private MediaEventListener mListener = new MediaEventListener() {
        public void onBuffering() { }
        public void onComplete() { }
        public void onReady(int width, int height) { }
        public void onNetWorse() { }
        public void onError(Exception e) { }
        public void onPause() { }
        public void onPlay() { }
        public void onPositionChanged(int position, int sourceIndex, int total) { }
    };
    private boolean mPrepared;
    private boolean mPaused;

    AndroidMediaPlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPlayer = new MediaPlayer();
    }

    @Override
    public void setSurface(SurfaceView surfaceView) {
        clearSurface();
        mSurfaceView = surfaceView;
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid() && mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void clearSurface() {
        if (mSurfaceView != null) mSurfaceView.getHolder().removeCallback(this);
        mSurfaceView = null;
        if (mPlayer != null) mPlayer.setDisplay(null);
    }

    @Override
    public void setConfig(Config config) {
        mConfig = config;
    }

    @Override
    public void setMediaEventListener(MediaEventListener listener) {
        if (listener != null) mListener = listener;
    }

    @Override
    public void setMedia(Media media) {
        if (mPlayer == null) return;
        mHandler.removeCallbacks(mPositionTicker);
        mPrepared = false;
        mPlayer.reset();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mListener.onReady(mp.getVideoWidth(), mp.getVideoHeight());
            if (!mPaused) play();
        });
        mPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mPositionTicker);
            mListener.onComplete();
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mHandler.removeCallbacks(mPositionTicker);
            mPrepared = false;
            mListener.onError(new Exception("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) mListener.onBuffering();
            return false;
        });
        try {
            mPlayer.setDataSource(mContext, Uri.parse(media.getUrl()));
            if (mSurfaceView != null && mSurfaceView.getHolder().getSurface().isValid()) {
                mPlayer.setDisplay(mSurfaceView.getHolder());
            }
            mListener.onBuffering();
            mPlayer.prepareAsync();
        } catch (Exception e) {
            mListener.onError(e);
        }
    }

    @Override
    public void resume() {
        mPaused = false;
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) play();
    }

    @Override
    public void pause() {
        mPaused = true;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mPositionTicker);
            mListener.onPause();
        }
    }

    @Override
    public void stop() {
        mHandler.removeCallbacks(mPositionTicker);
        if (mPlayer != null && mPrepared) mPlayer.stop();
        mPrepared = false;
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mPositionTicker);
        clearSurface();
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
        mPrepared = false;
    }

    private void play() {
        mPlayer.start();
        mListener.onPlay();
        mHandler.removeCallbacks(mPositionTicker);
        mHandler.post(mPositionTicker);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayer != null) mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) mPlayer.setDisplay(null);
    }
}
