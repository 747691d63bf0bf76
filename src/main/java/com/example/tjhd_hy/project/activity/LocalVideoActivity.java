/*
 * Plays the video at the "path" string extra in a VideoView with a MediaController bar, and closes
 * when the finish button is pressed.
 */
package com.example.tjhd_hy.project.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class LocalVideoActivity extends BaseActivity implements BaseInterface {
    private VideoView videoView;
    private ImageButton but_finish;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        // The button must be found before initViewOper, which attaches its click listener.
        but_finish= (ImageButton) findViewById(R.id.activity_local_video_finish);
        initViewOper();
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // The launching intent has to supply a "path" extra that Uri.parse can read.
        Uri uri = Uri.parse(path);
        videoView = (VideoView) this.findViewById(R.id.videoView);
        //使用MediaController作为视频播放的控制条
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoView.setVideoURI(uri);
        // Playback starts as soon as the player is prepared; requestFocus afterwards gives the
        // view focus so the controller can be used.
        videoView.start();
        videoView.requestFocus();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewOper() {
        but_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Completion takes no action, so the activity stays open after the video ends until the user
     * closes it.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    }
}
