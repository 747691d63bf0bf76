/*
 * Plays the video at the path or URI string passed in the "path" extra in a VideoView with
 * standard media controls, and starts playback once the screen is created. The save button hands
 * that same path to VideoGalleryUtil, with a file name built from the path plus ".mp4". The close
 * button finishes the screen.
 */
package com.example.tjhd.yunxin;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.utils.VideoGalleryUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;

public class IMLocalVideoActivity extends BaseActivity implements BaseInterface {
    private VideoView videoView;
    private String videoUrl;
    private Button but_save;
    private ImageButton but_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_local_video);

        but_finish = findViewById(R.id.activity_im_local_video_finish);
        but_save = findViewById(R.id.activity_im_local_video_save);
        // The click handlers read videoUrl only when clicked, so wiring them before the extra is
        // read is in order.
        initViewOper();

        videoUrl = getIntent().getStringExtra("path");
        // Uri.parse throws on a null string, so this screen cannot open without the path extra.
        Uri videoUri = Uri.parse(videoUrl);

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());

        videoView.setVideoURI(videoUri);
        videoView.start();

        videoView.requestFocus();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewOper() {
        but_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        but_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds ".mp4" to the path for the saved file name. The video itself is read from the
                // original path.
                String filePath = videoUrl+".mp4";

                VideoGalleryUtil.saveVideoToGallery(act, videoUrl, getFileNameFromUrl(filePath));
            }
        });
    }

    /**
     * Returns the last path segment of the URL on API 26 and above, and the whole URL below that.
     * If the string is not a valid URL, such as a plain file path, it returns the file's name.
     */
    public String getFileNameFromUrl(String fileUrl) {
        try {
            URL url = new URL(fileUrl);
            String path = url.getPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Paths.get(path).getFileName().toString();
            } else {
                return fileUrl;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return new File(fileUrl).getName();
    }

    /**
     * This listener is registered on the VideoView but takes no action when playback ends.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {


        }
    }
}
